package com.valvavo.ucarselfdrive.bean;

/**
 * 特惠活动的应付: p1 金额, p2 支付确认提示
 */
public class ActivityCostBean {
    private String p1;
    private String p2;

    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }
}
