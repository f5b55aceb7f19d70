package com.android.applibrary.base;

import android.content.Context;

/**
 * 接口地址配置的基类: 保存读取配置所用的 Context
 */
public class BaseUrlConfig {
    /**
     * Set by the Application before the subclass's static URLs are first built.
     */
    public static Context appContext;

    public BaseUrlConfig(Context context) {
        appContext = context.getApplicationContext();
    }
}
