package com.android.applibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds.
     */
    public static long dateToTimestamp(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
    }

    /**
     * Months from the first "yyyy-MM" to the second; negative when the second comes first.
     */
    public static int getMonthsBetween(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Calendar from = Calendar.getInstance();
        from.setTime(format.parse(start));
        Calendar to = Calendar.getInstance();
        to.setTime(format.parse(end));
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }

    /**
     * A countdown as minutes and seconds, e.g. 899000 ms -> "14:59".
     */
    public static String formatCountDown(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A duration in seconds as hours and minutes, e.g. "5400" -> "1小时30分钟", "600" -> "10分钟".
     */
    public static String formatDuration(String seconds) {
        long total = Long.parseLong(seconds);
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }
}
