package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 一条优惠明细: 名称和金额
 */
public class ActivitysDiscountBean implements Serializable {
    private String p9_2;
    private String p9_3;

    /**
     * The amount.
     */
    public String getP9_2() {
        return p9_2;
    }

    /**
     * The name.
     */
    public String getP9_3() {
        return p9_3;
    }
}
