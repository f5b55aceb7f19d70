package com.android.applibrary.bean;

/**
 * 最后一次定位的结果
 */
public class LastLocation {
    private String lastCity;
    private String lastDistrict;

    public LastLocation(String lastCity, String lastDistrict) {
        this.lastCity = lastCity;
        this.lastDistrict = lastDistrict;
    }

    public String getLastCity() {
        return lastCity;
    }

    public String getLastDistrict() {
        return lastDistrict;
    }
}
