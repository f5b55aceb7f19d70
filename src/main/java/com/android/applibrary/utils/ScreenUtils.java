/*
 * Height from the display metrics of the given context's resources.
 */
package com.android.applibrary.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * In pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
