/*
 * Holds three constant string tags: one plain main-activity tag and two main-activity variants.
 */
package com.valvavo.ucarselfdrive.manager;

public class ActivityTags {
    public static final String MAIN_ACTIVITY = "main_activity";
    public static final String MAIN_ACTIVITY_TAKE_PHOTO_USE_CAR = "main_activity_take_photo_use_car";
    public static final String MAIN_ACTIVITY_LIMITED_PART = "main_activity_limted_part";
}
