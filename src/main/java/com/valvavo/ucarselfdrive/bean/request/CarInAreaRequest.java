/*
 * Sends the order, the car and the current position. Longitude and latitude are separate strings
 * here, unlike the single "longitude,latitude" strings in other beans, so a combined value must be
 * split before it is set.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

/**
 * 还车前判断车辆是否在还车区域: 订单, 车辆, 当前位置
 */
public class CarInAreaRequest extends BaseRequestParams {
    private String orderID;
    private String deviceNum;
    private String longitude;
    private String latitude;

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
