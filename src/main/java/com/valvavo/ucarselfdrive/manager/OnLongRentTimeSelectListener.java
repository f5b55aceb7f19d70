package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.RentCarTimeInfo;

/**
 * A long-rent period was chosen.
 */
public interface OnLongRentTimeSelectListener {
    void onTimeSelected(RentCarTimeInfo rentCarTimeInfo);
}
