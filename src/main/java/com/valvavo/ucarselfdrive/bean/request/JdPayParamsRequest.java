/*
 * Carries the same price, ordertype, type and carOrderId as GetChargeOrderRequest, plus a
 * payOrderCode. All are strings, so the price is sent as text, and any value left unset stays
 * null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class JdPayParamsRequest extends BaseRequestParams {
    private String price;
    private String ordertype;
    private String type;
    private String carOrderId;
    private String payOrderCode;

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

    public void setPayOrderCode(String payOrderCode) {
        this.payOrderCode = payOrderCode;
    }
}
