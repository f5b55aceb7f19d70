/*
 * Names one activity within one city operator. Both ids are strings set separately, and either one
 * left unset stays null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class ActivityStatusParams extends BaseRequestParams {
    private String activityId;
    private String cityOperatorId;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setCityOperatorId(String cityOperatorId) {
        this.cityOperatorId = cityOperatorId;
    }
}
