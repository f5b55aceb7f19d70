/*
 * Read-only holder for a JD payment reply: the order fields passed on to the payment SDK and the
 * coupon outcome. It has no setters, so its values are written into the fields directly rather
 * than by callers.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 京东支付参数: 京东支付 SDK 的订单字段, 以及抵价券结果
 */
public class JDpayParams {
    private String orderId;
    private String merchant;
    private String appId;
    /**
     * Passed through unchanged; nothing in this class builds or checks the signature.
     */
    private String signData;
    private String couponStatus;
    private String couponMsg;

    public String getOrderId() {
        return orderId;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getAppId() {
        return appId;
    }

    public String getSignData() {
        return signData;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public String getCouponMsg() {
        return couponMsg;
    }
}
