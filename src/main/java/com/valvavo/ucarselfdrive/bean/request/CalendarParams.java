/*
 * Carries a city operator, a car type and a begin and end time, all as strings. The times are
 * passed as given with no format check, and any value left unset stays null.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class CalendarParams extends BaseRequestParams {
    private String cityOperatorId;
    private String beginTime;
    private String endTime;
    private String carTypeId;

    public void setCityOperatorId(String cityOperatorId) {
        this.cityOperatorId = cityOperatorId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }
}
