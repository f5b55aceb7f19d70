package com.android.applibrary.manager;

import com.android.applibrary.base.BaseUrlConfig;
import com.android.applibrary.bean.LastLocation;
import com.android.applibrary.utils.ConfigUtils;

/**
 * 定位和地图: 没有定位设备时, 最后的位置来自设置 (location_city, location_district, location_lat, location_lon)
 */
public class LocationAndMapManager {
    private static LocationAndMapManager instance;

    public static synchronized LocationAndMapManager getInstance() {
        if (instance == null) {
            instance = new LocationAndMapManager();
        }
        return instance;
    }

    public LastLocation getLastLocation() {
        return new LastLocation(ConfigUtils.getString(BaseUrlConfig.appContext, "location_city"),
                ConfigUtils.getString(BaseUrlConfig.appContext, "location_district"),
                Double.parseDouble(ConfigUtils.getString(BaseUrlConfig.appContext, "location_lat")),
                Double.parseDouble(ConfigUtils.getString(BaseUrlConfig.appContext, "location_lon")));
    }
}
