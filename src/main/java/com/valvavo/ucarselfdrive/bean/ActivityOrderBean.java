package com.valvavo.ucarselfdrive.bean;

import java.util.List;

/**
 * 活动 (B 类) 订单: p1 订单号, p2 状态, p3 状态文字, p4 订单信息, p5 网点 [经度, 纬度], p6 网点,
 * p7 取车时间, p11 车型, p12 车型图片, p13 金额, p14 剩余支付秒数, p15 车牌, p17 提示,
 * p18 / p19 开始 / 结束 [年, 月, 日, 时, 分], p20 限制里程
 */
public class ActivityOrderBean {
    private String p1;
    private String p2;
    private String p3;
    private String p4;
    private List<String> p5;
    private String p6;
    private String p7;
    private String p11;
    private String p12;
    private String p13;
    private String p14;
    private String p15;
    private String p17;
    private List<String> p18;
    private List<String> p19;
    private String p20;
    private String devId;
    private boolean supportBluetooth;

    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    public String getP3() {
        return p3;
    }

    public String getP4() {
        return p4;
    }

    public List<String> getP5() {
        return p5;
    }

    public String getP6() {
        return p6;
    }

    public String getP7() {
        return p7;
    }

    public String getP11() {
        return p11;
    }

    public String getP12() {
        return p12;
    }

    public String getP13() {
        return p13;
    }

    public String getP14() {
        return p14;
    }

    public String getP15() {
        return p15;
    }

    public String getP17() {
        return p17;
    }

    public List<String> getP18() {
        return p18;
    }

    public List<String> getP19() {
        return p19;
    }

    public String getP20() {
        return p20;
    }

    public String getDevId() {
        return devId;
    }

    public boolean supportBluetooth() {
        return supportBluetooth;
    }
}
