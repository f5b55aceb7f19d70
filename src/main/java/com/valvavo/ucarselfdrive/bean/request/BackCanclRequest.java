/*
 * Identifies one refund by its id on top of the base request fields; an id left unset stays null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class BackCanclRequest extends BaseRequestParams {
    private String refundId;

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }
}
