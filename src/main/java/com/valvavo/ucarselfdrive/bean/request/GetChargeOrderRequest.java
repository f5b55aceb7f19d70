/*
 * Sends a price, an order type, a type and a car order id, all as strings. JdPayParamsRequest
 * carries the same four plus payOrderCode, and values left unset stay null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class GetChargeOrderRequest extends BaseRequestParams {
    private String price;
    private String ordertype;
    private String type;
    private String carOrderId;

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCarOrderId(String carOrderId) {
        this.carOrderId = carOrderId;
    }
}
