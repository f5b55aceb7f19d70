package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 当前 (未完成) 的订单
 */
public class Order implements Serializable {
    private String orderID;
    private String orderStatus;
    private String orderMoney;
    private String payStatus;
    private boolean aOrder;
    private boolean b2BOrder;
    /**
     * A booked package order whose time has begun, so it is charged from then on.
     */
    private boolean aOrderAutoStartCharging;
    /**
     * The rent type: "0" by time, "100" night, "200" day, "300" weekend package.
     */
    private String orderFixedPriceType;
    /**
     * Seconds left to take the booked car or to pay.
     */
    private String countTime;
    /**
     * Milliseconds charged so far.
     */
    private String usedTime;
    private OrderForA fixedPrice4TypeA;
    /**
     * The car of the order.
     */
    private Car car;

    public String getOrderID() {
        return orderID;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    /**
     * "1" once paid.
     */
    public String getPayStatus() {
        return payStatus;
    }

    public boolean isAOrder() {
        return aOrder;
    }

    public boolean isB2BOrder() {
        return b2BOrder;
    }

    public boolean isAOrderAutoStartCharging() {
        return aOrderAutoStartCharging;
    }

    public String getOrderFixedPriceType() {
        return orderFixedPriceType;
    }

    public String getCountTime() {
        return countTime;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public OrderForA getFixedPrice4TypeA() {
        return fixedPrice4TypeA;
    }

    public Car getCar() {
        return car;
    }
}
