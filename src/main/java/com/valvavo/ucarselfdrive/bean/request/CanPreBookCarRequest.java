/*
 * Pairs a device number with a rent type code, both strings. These are the same two values that
 * CarInfoRequest and BookCarRequest carry.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

/**
 * 能否预订车辆的某种套餐
 */
public class CanPreBookCarRequest extends BaseRequestParams {
    private String orderFixedPriceType;
    private String deviceNum;

    public void setOrderFixedPriceType(String orderFixedPriceType) {
        this.orderFixedPriceType = orderFixedPriceType;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }
}
