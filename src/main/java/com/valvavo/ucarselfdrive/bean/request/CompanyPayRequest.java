/*
 * Names the order to pay by its id; an id left unset stays null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

/**
 * 用所属企业的余额支付订单
 */
public class CompanyPayRequest extends BaseRequestParams {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
