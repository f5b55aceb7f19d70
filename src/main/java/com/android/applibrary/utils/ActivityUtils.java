package com.android.applibrary.utils;

import android.app.Activity;

public class ActivityUtils {

    /**
     * True once the activity is finishing or gone, so a late callback must not touch its views.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Takes the screen that opens a floating page, which shows it as its background.
     */
    public static void prepareTransition(Activity activity) {
        ViewSnapshotUtils.capture(activity.getWindow().getDecorView());
    }
}
