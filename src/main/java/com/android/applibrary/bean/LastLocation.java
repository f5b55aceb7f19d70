/*
 * Immutable result of the last location lookup: city and district names, plus coordinates when the
 * four-argument constructor is used.
 */
package com.android.applibrary.bean;

/**
 * 最后一次定位的结果
 */
public class LastLocation {
    private String lastCity;
    private String lastDistrict;
    private double lastLat;
    private double lastLon;

    /**
     * Lat and lon stay 0.0 with this constructor.
     */
    public LastLocation(String lastCity, String lastDistrict) {
        this.lastCity = lastCity;
        this.lastDistrict = lastDistrict;
    }

    /**
     * Used by LocationAndMapManager.getLastLocation, with the coordinates parsed from the
     * settings.
     */
    public LastLocation(String lastCity, String lastDistrict, double lastLat, double lastLon) {
        this(lastCity, lastDistrict);
        this.lastLat = lastLat;
        this.lastLon = lastLon;
    }

    public String getLastCity() {
        return lastCity;
    }

    public String getLastDistrict() {
        return lastDistrict;
    }

    public double getLastLat() {
        return lastLat;
    }

    public double getLastLon() {
        return lastLon;
    }
}
