package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 当前 (未完成) 的订单
 */
public class Order implements Serializable {
    private String orderID;
    private String orderStatus;
    private String orderMoney;

    public String getOrderID() {
        return orderID;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderMoney() {
        return orderMoney;
    }
}
