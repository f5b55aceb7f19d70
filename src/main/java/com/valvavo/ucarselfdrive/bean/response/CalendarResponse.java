/*
 * Wraps the reply with calendar data. The bean is returned by getData.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.CalendarBean;

public class CalendarResponse extends BaseResponse {
    private CalendarBean data;

    public CalendarBean getData() {
        return data;
    }
}
