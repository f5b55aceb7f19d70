/*
 * Wraps the reply with a pre-book order's details in a PreBookOrderBean.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.PreBookOrderBean;

public class GetPreBookOrderMsgResponse extends BaseResponse {
    private PreBookOrderBean data;

    public PreBookOrderBean getData() {
        return data;
    }
}
