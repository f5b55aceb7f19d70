/*
 * Links one city to an activity: the city name, the activity id, the city's operator id and the
 * activity's status code as a string.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 一个城市里的活动
 */
public class CityActivityBean {
    private String cityName;
    private String activityId;
    private String chooseCityOPId;
    private String activityStatus;

    public String getCityName() {
        return cityName;
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * The city's operator id.
     */
    public String getChooseCityOPId() {
        return chooseCityOPId;
    }

    /**
     * "1" running, "2" not started yet, "3" ended.
     */
    public String getActivityStatus() {
        return activityStatus;
    }
}
