/*
 * Sends a device number and a rent type code as strings, the same pair that BookCarRequest and
 * CanPreBookCarRequest carry; either one left unset stays null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

/**
 * 车辆详情: 车辆和所选的租车方式
 */
public class CarInfoRequest extends BaseRequestParams {
    private String deviceNum;
    private String orderFixedPriceType;

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setOrderFixedPriceType(String orderFixedPriceType) {
        this.orderFixedPriceType = orderFixedPriceType;
    }
}
