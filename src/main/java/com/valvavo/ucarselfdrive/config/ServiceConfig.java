/*
 * Answers whether the current location has an operator. It does this by checking the city operator
 * id in AppConfig, through one lazily created shared instance.
 */
package com.valvavo.ucarselfdrive.config;

import com.android.applibrary.base.AppConfig;
import com.android.applibrary.utils.StringUtils;

/**
 * 服务范围: 定位所在的城市是否有运营商
 */
public class ServiceConfig {
    private static ServiceConfig instance;

    /**
     * Synchronized so that two threads asking at once still share one instance. The instance holds
     * no state.
     */
    public static synchronized ServiceConfig getInstance() {
        if (instance == null) {
            instance = new ServiceConfig();
        }
        return instance;
    }

    /**
     * Reads AppConfig each time rather than caching it, so the answer changes as soon as the city
     * operator id is set or cleared. An empty id means outside the service area.
     */
    public boolean isInServiceArea() {
        return !StringUtils.isEmpty(AppConfig.getCityOperatorId());
    }
}
