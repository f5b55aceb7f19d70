/*
 * Carries a city operator id and an activity id on top of the base request fields; either one left
 * unset stays null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class GetPreBookOrderMsgRequest extends BaseRequestParams {
    private String cityOperatorId;
    private String activityId;

    public void setCityOperatorId(String cityOperatorId) {
        this.cityOperatorId = cityOperatorId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
