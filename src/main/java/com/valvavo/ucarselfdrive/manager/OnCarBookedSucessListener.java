package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.Order;

/**
 * Booking events: the car was booked, or the booking countdown ran out.
 */
public interface OnCarBookedSucessListener {
    void onCarBookedSucess(Order order);
    void onOrderCountDownFinished(Order order);
}
