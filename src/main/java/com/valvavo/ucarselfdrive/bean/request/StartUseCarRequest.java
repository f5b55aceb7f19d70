/*
 * Carries the request to start using a car. The device number is set here, and startUseCar sets
 * the user id and phone through the base class.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

/**
 * 开始用车: 用户和车辆
 */
public class StartUseCarRequest extends BaseRequestParams {
    private String deviceNum;

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }
}
