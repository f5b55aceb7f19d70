/*
 * Holds one car type offered by a special-offer activity: its number, name and image. It is
 * Serializable like the coupon and discount beans.
 */
package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 特惠活动的车型: p7_1 车型号, p7_2 名称, p7_3 图片
 */
public class CarTypeBean implements Serializable {
    private String p7_1;
    private String p7_2;
    private String p7_3;

    public String getP7_1() {
        return p7_1;
    }

    public String getP7_2() {
        return p7_2;
    }

    public String getP7_3() {
        return p7_3;
    }
}
