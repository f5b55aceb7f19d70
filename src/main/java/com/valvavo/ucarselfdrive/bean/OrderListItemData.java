/*
 * One row of the order list: order id and status, car type, plate, money, start and used time,
 * distance and three flags. All values are read-only strings or booleans, and the two violation
 * flags are read through has-prefixed getters.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 订单列表的一行
 */
public class OrderListItemData {
    private String orderID;
    private String orderStatus;
    private String carTypeImg;
    private String carTypeName;
    private String plateNum;
    private String money;
    private String startTime;
    private String usedTime;
    private String kilometre;
    private boolean specialOffer;
    /**
     * This flag and violationHandleFinished are independent booleans with no check tying them, so
     * any of the four combinations can arrive.
     */
    private boolean notHandleViolation;
    private boolean violationHandleFinished;

    public String getOrderID() {
        return orderID;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getCarTypeImg() {
        return carTypeImg;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getMoney() {
        return money;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public String getKilometre() {
        return kilometre;
    }

    public boolean isSpecialOffer() {
        return specialOffer;
    }

    public boolean hasNotHandleViolation() {
        return notHandleViolation;
    }

    public boolean hasViolationHandleFinished() {
        return violationHandleFinished;
    }
}
