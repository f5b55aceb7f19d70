/*
 * Wraps one private preferences file, opened by name on every call. Writes use apply(), so they
 * reach memory at once and disk in the background, with no result returned. The two-argument
 * getString gives null for a missing key; the other getters give the caller's default.
 */
package com.android.applibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences 读写
 */
public class PreferenceUtils {
    private static final String PREFERENCE_NAME = "app_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }
}
