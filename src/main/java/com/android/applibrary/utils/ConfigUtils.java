/*
 * Looks up a key in the JVM system properties first and falls back to the bundled properties
 * asset, reading the file again on every call. A null context, a missing file or an absent key all
 * give null.
 */
package com.android.applibrary.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取 assets/config.properties 里的设置; 同名的系统属性优先
 */
public class ConfigUtils {
    private static final String CONFIG_FILE = "config.properties";

    public static String getString(Context context, String key) {
        String value = System.getProperty(key);
        if (value != null || context == null) {
            return value;
        }
        Properties properties = new Properties();
        try (Reader in = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty(key);
    }
}
