package com.valvavo.ucarselfdrive.bean;

import java.util.List;

/**
 * 长租预约页的基本信息
 */
public class PreBookOrderBean {
    private String p1;
    private String p2;
    private String p3;
    private String p4;
    private String p5;
    private List<NodeBeanForLong> p6;
    private String longDes;
    private String beginTime;
    private String endTime;

    /**
     * The title text.
     */
    public String getP1() {
        return p1;
    }

    /**
     * The long-rent instructions page, may be empty.
     */
    public String getP2() {
        return p2;
    }

    /**
     * The pick-up date label before a period is chosen.
     */
    public String getP3() {
        return p3;
    }

    /**
     * The return date label before a period is chosen.
     */
    public String getP4() {
        return p4;
    }

    /**
     * The door-delivery service fee.
     */
    public String getP5() {
        return p5;
    }

    /**
     * The city's pick-up branches.
     */
    public List<NodeBeanForLong> getP6() {
        return p6;
    }

    /**
     * The papers to bring, may be empty.
     */
    public String getLongDes() {
        return longDes;
    }

    /**
     * The period offered first, "yyyy-MM-dd".
     */
    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
