package com.android.applibrary.base;

import com.android.applibrary.utils.ConfigUtils;

/**
 * 功能开关: 从应用的设置文件 (assets/config.properties) 读取
 */
public class AppConfig {

    public static boolean isWeixinPayEnabled() {
        return isEnabled("weixin_pay_enabled");
    }

    public static boolean isAliPayEnabled() {
        return isEnabled("ali_pay_enabled");
    }

    public static boolean isJdPayEnabled() {
        return isEnabled("jd_pay_enabled");
    }

    /**
     * 芝麻信用 (免押) 功能是否开启
     */
    public static boolean isZmxyEnabled() {
        return isEnabled("zmxy_enabled");
    }

    /**
     * 定位所在城市的运营商 id (设置 city_operator_id); 空表示所在地没有运营商
     */
    public static String getCityOperatorId() {
        return ConfigUtils.getString(BaseUrlConfig.appContext, "city_operator_id");
    }

    /**
     * The query that web page addresses end with: the operator id (BaseConfig.getUrlSuffix).
     */
    public static String getUrlParams() {
        return "?operatorId=" + BaseConfig.getUrlSuffix();
    }

    private static boolean isEnabled(String key) {
        return Boolean.parseBoolean(ConfigUtils.getString(BaseUrlConfig.appContext, key));
    }
}
