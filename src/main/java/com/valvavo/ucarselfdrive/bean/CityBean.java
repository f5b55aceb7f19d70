/*
 * A city where cars can be booked, with its operator id and a long-rent flag kept as a string.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 可以预约用车的城市
 */
public class CityBean {
    private String cityName;
    private String cityOperatorId;
    private String hasLong;

    public String getCityName() {
        return cityName;
    }

    public String getCityOperatorId() {
        return cityOperatorId;
    }

    /**
     * Whether the city offers long-rent booking.
     */
    public boolean hasLongActivity() {
        // Only the exact string "1" counts; null or any other value gives false.
        return "1".equals(hasLong);
    }
}
