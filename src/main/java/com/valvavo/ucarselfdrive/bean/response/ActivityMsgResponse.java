/*
 * Wraps the reply with an activity's message details in its data field.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.ActivityMsgBean;

public class ActivityMsgResponse extends BaseResponse {
    private ActivityMsgBean data;

    public ActivityMsgBean getData() {
        return data;
    }
}
