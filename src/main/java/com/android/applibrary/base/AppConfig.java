package com.android.applibrary.base;

import com.android.applibrary.utils.ConfigUtils;

/**
 * 功能开关: 读 assets/config.properties 里的设置
 */
public class AppConfig {

    /**
     * 芝麻信用 (免押) 功能是否开启, 设置 zmxy_enabled.
     */
    public static boolean isZmxyEnabled() {
        return Boolean.parseBoolean(ConfigUtils.getString(BaseUrlConfig.appContext, "zmxy_enabled"));
    }
}
