/*
 * Wraps the reply with one car's details. Used by getCarInfo.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.Car;

public class CarInfoResponse extends BaseResponse {
    private Car data;

    public Car getData() {
        return data;
    }
}
