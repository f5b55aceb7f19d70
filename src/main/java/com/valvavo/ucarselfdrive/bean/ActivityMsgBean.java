package com.valvavo.ucarselfdrive.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 特惠活动: p2 说明, p3 取车网点, p4 / p5 取 / 还车时间 [年, 月, 日, 时, 分, 秒, 星期], p6 天数, p7 车型,
 * p8 租金, p9 优惠, p10 应付, p11 可用优惠券, p12 支付确认提示, p13 可选的取车时间 "HH:mm"
 */
public class ActivityMsgBean {
    private String p2;
    private List<NodeBean> p3;
    private List<String> p4;
    private List<String> p5;
    private String p6;
    private ArrayList<CarTypeBean> p7;
    private String p8;
    private ArrayList<ActivitysDiscountBean> p9;
    private String p10;
    private ArrayList<ActivityCouponsBean> p11;
    private String p12;
    private ArrayList<String> p13;

    public String getP2() {
        return p2;
    }

    public List<NodeBean> getP3() {
        return p3;
    }

    public List<String> getP4() {
        return p4;
    }

    public List<String> getP5() {
        return p5;
    }

    public String getP6() {
        return p6;
    }

    public ArrayList<CarTypeBean> getP7() {
        return p7;
    }

    public String getP8() {
        return p8;
    }

    public ArrayList<ActivitysDiscountBean> getP9() {
        return p9;
    }

    public String getP10() {
        return p10;
    }

    public ArrayList<ActivityCouponsBean> getP11() {
        return p11;
    }

    public String getP12() {
        return p12;
    }

    public ArrayList<String> getP13() {
        return p13;
    }
}
