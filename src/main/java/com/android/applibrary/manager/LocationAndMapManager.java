package com.android.applibrary.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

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

    /**
     * Whether the device's location service is on.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Opens the system's location settings.
     */
    public void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
