package com.valvavo.ucarselfdrive.bean;

/**
 * 套餐和长租订单的优惠券: 券号 ("-100" 表示不用券) 和面额. 它是一种活动优惠券, 所以同一个选券页能列出它,
 * 选中的券也能送到等待它的页面
 */
public class Coupon extends ActivityCouponsBean {

    public String getId() {
        return getP11_1();
    }

    public String getCouponPrice() {
        return getP11_4();
    }
}
