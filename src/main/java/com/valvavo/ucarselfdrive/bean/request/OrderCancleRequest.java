/*
 * Carries the order id and the token-check URL for cancelling an order. Both values are strings
 * with setters only.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class OrderCancleRequest extends BaseRequestParams {
    private String verifyTokenUrl;
    private String orderID;

    public void setVerifyTokenUrl(String verifyTokenUrl) {
        this.verifyTokenUrl = verifyTokenUrl;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
