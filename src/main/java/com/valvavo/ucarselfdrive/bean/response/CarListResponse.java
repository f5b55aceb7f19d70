/*
 * Wraps the list of all cars that loadCars puts on the map as markers.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.Car;

import java.util.List;

public class CarListResponse extends BaseResponse {
    private List<Car> data;

    public List<Car> getData() {
        return data;
    }
}
