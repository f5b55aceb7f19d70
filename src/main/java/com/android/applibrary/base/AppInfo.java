/*
 * Returns the app_version and operator_id settings through ConfigUtils; BaseUrlConfig.appContext
 * must be set first, since both reads use it.
 */
package com.android.applibrary.base;

import com.android.applibrary.utils.ConfigUtils;

/**
 * 应用信息: 版本和运营方, 来自设置文件 (app_version, operator_id)
 */
public class AppInfo {

    public static String getVersion() {
        return ConfigUtils.getString(BaseUrlConfig.appContext, "app_version");
    }

    public static String getOperatorId() {
        return ConfigUtils.getString(BaseUrlConfig.appContext, "operator_id");
    }
}
