package com.valvavo.ucarselfdrive.bean;

/**
 * 长租和按单计费的优惠券: 与特惠活动的券是同一种券 (券号 p11_1, 面额 p11_4), 由同一个选券页选择
 */
public class Coupon extends ActivityCouponsBean {

    /**
     * The coupon's number; "-100" stands for no coupon.
     */
    public String getId() {
        return getP11_1();
    }

    public String getCouponPrice() {
        return getP11_4();
    }
}
