package com.android.applibrary.base;

import com.android.applibrary.utils.ConfigUtils;

/**
 * 网页地址的公共设置
 */
public class BaseConfig {

    /**
     * The operator id (setting operator_id), for page addresses that end in "operatorId=".
     */
    public static String getUrlSuffix() {
        return ConfigUtils.getString(BaseUrlConfig.appContext, "operator_id");
    }
}
