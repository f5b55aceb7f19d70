/*
 * Request to book a special offer: activity, car type, railId, coupon and the booked period. The
 * period bounds are long milliseconds, unlike the string times in the long-rent price request, so
 * a begin of 1000 and an end of 3601000 spans one hour.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

/**
 * 预订特惠活动; 时间为毫秒
 */
public class BookActivityRequestParams extends BaseRequestParams {
    private String activityId;
    private String carTypeId;
    private String railId;
    private String couponId;
    /**
     * Left unset, the begin and end stay 0 rather than null.
     */
    private long prebookTimeBegin;
    private long prebookTimeEnd;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setRailId(String railId) {
        this.railId = railId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setPrebookTimeBegin(long prebookTimeBegin) {
        this.prebookTimeBegin = prebookTimeBegin;
    }

    public void setPrebookTimeEnd(long prebookTimeEnd) {
        this.prebookTimeEnd = prebookTimeEnd;
    }
}
