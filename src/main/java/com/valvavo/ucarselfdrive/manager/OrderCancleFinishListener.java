package com.valvavo.ucarselfdrive.manager;

/**
 * Called after an order has been cancelled.
 */
public interface OrderCancleFinishListener {
    void onOrderCancleFinished();
}
