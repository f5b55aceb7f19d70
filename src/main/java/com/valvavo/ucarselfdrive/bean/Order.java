package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 当前 (未完成) 的订单
 */
public class Order implements Serializable {
    private String orderID;
    private String orderStatus;
    private String orderMoney;
    private String devId;
    private String plateNum;
    private String batteryPercentage;
    private String leftKm;
    private String carImgUrl;
    private String buyRiskOfDriving;
    /**
     * "1" while the doors are unlocked, "0" once locked.
     */
    private String hasOpenDoor;
    private boolean specialOffer;
    private boolean aOrder;
    private boolean freeLong;
    private String payStatus;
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

    public String getDevID() {
        return devId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getBatteryPercentage() {
        return batteryPercentage;
    }

    public String getLeftKm() {
        return leftKm;
    }

    public String getCarImgUrl() {
        return carImgUrl;
    }

    public String getBuyRiskOfDriving() {
        return buyRiskOfDriving;
    }

    public void setHasOpenDoor(String hasOpenDoor) {
        this.hasOpenDoor = hasOpenDoor;
    }

    public boolean isSpecialOffer() {
        return specialOffer;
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

    public boolean isFreeLong() {
        return freeLong;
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
