/*
 * Copies latitude and longitude from AMap search points into map LatLng objects, either one at a
 * time or as a new ArrayList in the same order; a null list throws.
 */
package com.android.applibrary.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果的坐标转成地图坐标
 */
public class MapUtils {

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> points) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint point : points) {
            latLngs.add(toLatLng(point));
        }
        return latLngs;
    }
}
