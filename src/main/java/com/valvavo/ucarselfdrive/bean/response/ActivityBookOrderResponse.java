/*
 * Wraps the reply to booking an activity order. The booking details are in data.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.ActivityBookOrderBean;

public class ActivityBookOrderResponse extends BaseResponse {
    private ActivityBookOrderBean data;

    public ActivityBookOrderBean getData() {
        return data;
    }
}
