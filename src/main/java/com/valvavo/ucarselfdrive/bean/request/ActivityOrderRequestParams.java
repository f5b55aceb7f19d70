/*
 * Names one order by its id on top of the base request fields; left unset, the id stays null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class ActivityOrderRequestParams extends BaseRequestParams {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
