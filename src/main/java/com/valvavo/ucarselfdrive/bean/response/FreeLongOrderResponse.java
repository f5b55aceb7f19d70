/*
 * Wraps the reply with a free long-rent order in its data field.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.FreeLongBean;

public class FreeLongOrderResponse extends BaseResponse {
    private FreeLongBean data;

    public FreeLongBean getData() {
        return data;
    }
}
