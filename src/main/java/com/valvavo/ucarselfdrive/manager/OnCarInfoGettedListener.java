package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.Car;

/**
 * Car details were loaded.
 */
public interface OnCarInfoGettedListener {
    void onCarInfoGetted(Car car);
}
