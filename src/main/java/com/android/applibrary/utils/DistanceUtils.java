/*
 * One static value shared by the whole process; it reads 0 until something sets it.
 */
package com.android.applibrary.utils;

/**
 * 距离: 到所选车辆的步行距离 (米), 由路线搜索得出
 */
public class DistanceUtils {
    private static int walkDistance;

    public static void setWalkDistance(int meters) {
        walkDistance = meters;
    }

    public static int getWalkDistance() {
        return walkDistance;
    }
}
