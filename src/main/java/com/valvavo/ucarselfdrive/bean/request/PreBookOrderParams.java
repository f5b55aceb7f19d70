/*
 * Collects the fields of a pre-book order: the city operator, car type, pick-up branch, price,
 * coupon, discount choice and the booking window. The price, coupon id and discount index are
 * strings, so any number is sent as its text form.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class PreBookOrderParams extends BaseRequestParams {
    private String cityOperatorId;
    private String carTypeId;
    private String railId;
    private String price;
    private String couponId;
    private String orderDiscountIndex;
    /**
     * The begin and end times are primitive longs, so a time that is never set goes out as 0
     * rather than being left out.
     */
    private long prebookTimeBegin;
    private long prebookTimeEnd;

    public void setCityOperatorId(String cityOperatorId) {
        this.cityOperatorId = cityOperatorId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    /**
     * The pick-up branch.
     */
    public void setRailId(String railId) {
        this.railId = railId;
    }

    /**
     * The price is kept as text, for example "120.00", and no parsing or rounding happens here.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setOrderDiscountIndex(String orderDiscountIndex) {
        this.orderDiscountIndex = orderDiscountIndex;
    }

    /**
     * Milliseconds.
     */
    public void setPrebookTimeBegin(long prebookTimeBegin) {
        this.prebookTimeBegin = prebookTimeBegin;
    }

    public void setPrebookTimeEnd(long prebookTimeEnd) {
        this.prebookTimeEnd = prebookTimeEnd;
    }
}
