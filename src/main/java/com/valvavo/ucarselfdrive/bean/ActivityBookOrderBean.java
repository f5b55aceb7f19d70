/*
 * Carries the order number returned by booking a special-offer activity.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 特惠活动下单的结果: p1 订单号
 */
public class ActivityBookOrderBean {
    private String p1;

    public String getP1() {
        return p1;
    }
}
