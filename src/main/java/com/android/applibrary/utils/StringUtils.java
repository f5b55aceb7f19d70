/*
 * Small text helpers: empty and blank checks, date formatting with a new SimpleDateFormat for each
 * call in the Chinese locale, and styled text built from SpanStyle ranges.
 */
package com.android.applibrary.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String text) {
        // Null or zero length only; " " is not empty here, unlike with isBlank.
        return TextUtils.isEmpty(text);
    }

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String formatDate(long millis, String pattern) {
        // A new formatter for each call means no formatter state is shared between threads; the
        // device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long millis) {
        return formatDate(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * The text with each style's colour, and strike-through where set, over its range.
     */
    public static CharSequence buildSpannable(String text, SpanStyle[] styles) {
        SpannableString spannable = new SpannableString(text);
        for (SpanStyle style : styles) {
            // EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge unstyled. end is exclusive,
            // so (0, 3) colours the first three characters; a range outside the text throws.
            spannable.setSpan(new ForegroundColorSpan(style.color), style.start, style.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (style.strikeThrough) {
                spannable.setSpan(new StrikethroughSpan(), style.start, style.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
