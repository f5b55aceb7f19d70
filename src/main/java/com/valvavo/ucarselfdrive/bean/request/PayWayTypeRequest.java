/*
 * Carries the chosen payment type for a pay-way request, as a string with a setter only.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class PayWayTypeRequest extends BaseRequestParams {
    private String payType;

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
