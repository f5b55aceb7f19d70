/*
 * Request for the amount due on a special-offer booking: activity, car type, coupon and the
 * period. The times are long milliseconds, so a two-hour period has endTime minus startTime equal
 * to 7200000. Unset longs stay 0, while unset strings stay null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

/**
 * 特惠活动的应付; 时间为毫秒
 */
public class ActivityCostRequestParams extends BaseRequestParams {
    private String activityId;
    private String carTypeId;
    private String couponId;
    private long startTime;
    private long endTime;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
