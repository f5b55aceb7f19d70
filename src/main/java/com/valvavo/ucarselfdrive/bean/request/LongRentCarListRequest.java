/*
 * Holds the city operator and the begin and end time used to ask for the long-rent car list. Each
 * field has a setter but no getter, and all three are plain strings.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class LongRentCarListRequest extends BaseRequestParams {
    private String cityOperatorId;
    private String beginTime;
    private String endTime;

    public void setCityOperatorId(String cityOperatorId) {
        this.cityOperatorId = cityOperatorId;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
