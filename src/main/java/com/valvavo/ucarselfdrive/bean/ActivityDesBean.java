package com.valvavo.ucarselfdrive.bean;

import java.util.ArrayList;

/**
 * 活动首页列出的一个活动: 名称, 所在城市, 活动时间
 */
public class ActivityDesBean {
    private String p2_1;
    private ArrayList<CityActivityBean> p2_2;
    private String p2_3;

    public String getP2_1() {
        return p2_1;
    }

    /**
     * The cities the activity runs in.
     */
    public ArrayList<CityActivityBean> getP2_2() {
        return p2_2;
    }

    /**
     * The activity's dates.
     */
    public String getP2_3() {
        return p2_3;
    }
}
