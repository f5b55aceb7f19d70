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

    public boolean isAOrder() {
        return aOrder;
    }

    public boolean isFreeLong() {
        return freeLong;
    }

    public Car getCar() {
        return car;
    }
}
