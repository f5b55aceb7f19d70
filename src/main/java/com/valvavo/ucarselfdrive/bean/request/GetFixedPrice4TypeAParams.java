/*
 * Names the package order along with a coupon id, an order discount index and the autoSelect flag,
 * all as strings. An index of "-100" is the OrderDiscountBean value for using no discount, and
 * unset values stay null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

/**
 * 按优惠券或订单优惠重算套餐订单的价格; autoSelect "1" 时由服务端选最优的优惠
 */
public class GetFixedPrice4TypeAParams extends BaseRequestParams {
    private String couponId;
    private String orderDiscountIndex;
    private String autoSelect;
    private String orderId;

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setOrderDiscountIndex(String orderDiscountIndex) {
        this.orderDiscountIndex = orderDiscountIndex;
    }

    public void setAutoSelect(String autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
