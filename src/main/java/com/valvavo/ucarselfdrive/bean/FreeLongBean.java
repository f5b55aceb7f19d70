/*
 * Holds only the order id returned after a long-rent booking.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 长租预约成功后的订单
 */
public class FreeLongBean {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
