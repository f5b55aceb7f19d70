package com.android.applibrary.utils;

import java.util.Locale;

/**
 * 时间的格式化和换算
 */
public class TimeUtils {

    /**
     * A countdown as minutes and seconds, e.g. 899000 ms -> "14:59".
     */
    public static String formatCountDown(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
