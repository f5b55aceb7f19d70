/*
 * Request for long-rent pricing for one car type in one city operator over a period, with the
 * chosen discount and coupon. The begin time uses the full date-and-time format noted below, while
 * PreBookOrderBean offers its first period as a bare date, so a time of day must be added before
 * the date is set here.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class GetPreBookOrderPriceMsgParams extends BaseRequestParams {
    private String cityOperatorId;
    private String carTypeId;
    private String autoSelect;
    private String orderDiscountIndex;
    private String couponId;
    private String beginTime;
    private String endTime;

    public void setCityOperatorId(String cityOperatorId) {
        this.cityOperatorId = cityOperatorId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    /**
     * "1": the backend picks the best discount.
     */
    public void setAutoSelect(String autoSelect) {
        this.autoSelect = autoSelect;
    }

    /**
     * Takes an OrderDiscountBean index, where "-100" means no discount.
     */
    public void setOrderDiscountIndex(String orderDiscountIndex) {
        this.orderDiscountIndex = orderDiscountIndex;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
