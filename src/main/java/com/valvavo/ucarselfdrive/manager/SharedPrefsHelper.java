/*
 * Singleton wrapper that stores and reads boolean preferences through PreferenceUtils, taking the
 * Context on each call.
 */
package com.valvavo.ucarselfdrive.manager;

import android.content.Context;

import com.android.applibrary.utils.PreferenceUtils;

/**
 * 对SharePrefrence 进行帮助类
 */
public class SharedPrefsHelper {
    private static SharedPrefsHelper instance;

    private SharedPrefsHelper() {
    }

    public static SharedPrefsHelper getInstance() {
        if (instance == null) {
            instance = new SharedPrefsHelper();
        }
        return instance;
    }

    public void putBoolean(Context context, String key, boolean value) {
        PreferenceUtils.putBoolean(context, key, value);
    }

    /**
     * Returns true for a key that was never stored, because true is the default passed.
     */
    public boolean getBoolean(Context context, String key) {
        return PreferenceUtils.getBoolean(context, key, true);
    }

}
