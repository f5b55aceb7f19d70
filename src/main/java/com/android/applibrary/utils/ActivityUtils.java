package com.android.applibrary.utils;

import android.app.Activity;

public class ActivityUtils {

    /**
     * True once the activity is finishing or gone, so a late callback must not touch its views.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
