/*
 * Wraps the reply with an activity's cost details in its data field.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.ActivityCostBean;

public class ActivityCostResponse extends BaseResponse {
    private ActivityCostBean data;

    public ActivityCostBean getData() {
        return data;
    }
}
