package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.LongRentCarInfo;

/**
 * Long-rent car type actions: chosen, or show its calendar.
 */
public interface OnLongRentCarOperatorListener {
    void onLongRentCarChoosed(LongRentCarInfo longRentCarInfo);
    void showLongRentCarCalendar(LongRentCarInfo longRentCarInfo);
}
