package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 订单可选的一种优惠; index "-100" 表示不使用优惠
 */
public class OrderDiscountBean implements Serializable {
    private String index;
    private String name;
    private String helpRefresh;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only changes the bean, so that a list showing it redraws.
     */
    public void setHelpRefresh(String helpRefresh) {
        this.helpRefresh = helpRefresh;
    }
}
