/*
 * Holds one coupon's number and amount. A number of "-100" stands for choosing no coupon, and
 * setP11_1 lets a caller build that entry.
 */
package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 特惠活动的优惠券: p11_1 券号 ("-100" 表示不用券), p11_4 面额
 */
public class ActivityCouponsBean implements Serializable {
    private String p11_1;
    private String p11_4;

    public String getP11_1() {
        return p11_1;
    }

    public String getP11_4() {
        return p11_4;
    }    public void setP11_1(String p11_1) {
        this.p11_1 = p11_1;
    }
}
