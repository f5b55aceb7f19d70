/*
 * Books one car by its device number. Every value is a string, including the rent type and the
 * risk choice, so pass the quoted codes rather than numbers or booleans; unset values stay null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

/**
 * 预订车辆: 车辆, 租车方式 (0 分时, 100/200/300 套餐) 和是否购买风险保障 ("1"/"0")
 */
public class BookCarRequest extends BaseRequestParams {
    private String deviceNum;
    private String orderFixedPriceType;
    private String shouldByRisk;

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setOrderFixedPriceType(String orderFixedPriceType) {
        this.orderFixedPriceType = orderFixedPriceType;
    }

    public void setShouldByRisk(String shouldByRisk) {
        this.shouldByRisk = shouldByRisk;
    }
}
