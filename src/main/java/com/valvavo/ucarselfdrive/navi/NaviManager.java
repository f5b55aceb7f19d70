/*
 * Hands a destination to an installed map app through a geo intent. It picks the first package, in
 * MAP_PACKAGES order, that has a launch entry.
 */
package com.valvavo.ucarselfdrive.navi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.valvavo.ucarselfdrive.utils.AppConstants;

/**
 * 导航: 把目的地交给手机上的地图应用 (高德, 百度, 谷歌, 腾讯中第一个装了的; 都没有时由系统选择)
 */
public class NaviManager {
    /**
     * The order is the preference: the first installed package wins.
     */
    private static final String[] MAP_PACKAGES = {AppConstants.autonaviMapPackage, AppConstants.baiduMapPackage,
            AppConstants.googleMapPackage, AppConstants.tencentMapPackage};
    private static NaviManager instance;

    public static synchronized NaviManager getInstance() {
        if (instance == null) {
            instance = new NaviManager();
        }
        return instance;
    }

    /**
     * @param mode the callers' navigation mode; the map app chooses its own
     */
    public void startNavi(Activity activity, int mode, LatLng destination, String destinationName) {
        // Latitude comes first. For example, 39.9, 116.4 named "Gate A" gives
        // geo:39.9,116.4?q=39.9,116.4(Gate%20A), where the q part carries the pin and its label.
        String point = destination.latitude + "," + destination.longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(destinationName) + ")"));
        PackageManager packageManager = activity.getPackageManager();
        for (String mapPackage : MAP_PACKAGES) {
            // Only an installed app with a launcher entry returns a launch intent. When none
            // matches, the intent keeps no package and the system chooses the app.
            if (packageManager.getLaunchIntentForPackage(mapPackage) != null) {
                intent.setPackage(mapPackage);
                break;
            }
        }
        activity.startActivity(intent);
    }
}
