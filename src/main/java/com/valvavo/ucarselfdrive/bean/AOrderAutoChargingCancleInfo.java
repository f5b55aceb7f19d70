/*
 * Holds the message shown when a package order that is already being charged is cancelled.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 已开始计费的套餐订单取消时的说明: 取消要付的费用
 */
public class AOrderAutoChargingCancleInfo {
    private String cancelMessage;

    public String getCancelMessage() {
        return cancelMessage;
    }
}
