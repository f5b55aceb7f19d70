/*
 * Holds one discount of an order, its amount and its name, both kept as strings.
 */
package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 一条优惠: p9_2 金额, p9_3 名称
 */
public class ActivitysDiscountBean implements Serializable {
    private String p9_2;
    private String p9_3;

    public String getP9_2() {
        return p9_2;
    }

    public String getP9_3() {
        return p9_3;
    }
}
