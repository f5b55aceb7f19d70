package com.valvavo.ucarselfdrive.manager;

/**
 * The order status changed.
 */
public interface OnOrderStatusChangeListener {
    void onOrderChanged(String status);
}
