package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.Order;

/**
 * Outcome of starting to use the car for a B order.
 */
public interface OnBOrderUseCarListener {
    void onUseCarSucess(Order order);
    void onUseCarFailed(String errorCode);
}
