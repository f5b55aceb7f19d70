/*
 * Wraps the reply with a city's activity status in its data field.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.CityActivityBean;

public class ActivityStatusResponse extends BaseResponse {
    private CityActivityBean data;

    public CityActivityBean getData() {
        return data;
    }
}
