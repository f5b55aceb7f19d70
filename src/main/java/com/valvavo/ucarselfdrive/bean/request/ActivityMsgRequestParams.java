/*
 * Carries only the activity id on top of the base request fields; an id left unset stays null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

/**
 * 特惠活动的信息
 */
public class ActivityMsgRequestParams extends BaseRequestParams {
    private String activityId;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
