/*
 * Carries the order id and the token-check URL for paying an order. Both values are strings with
 * setters only.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class PayRequest extends BaseRequestParams {
    private String orderID;
    private String verifyTokenUrl;

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setVerifyTokenUrl(String verifyTokenUrl) {
        this.verifyTokenUrl = verifyTokenUrl;
    }
}
