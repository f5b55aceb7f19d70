package com.valvavo.ucarselfdrive.manager;

/**
 * A push message reported that the order was paid.
 */
public interface OnOrderPayPushMessageListener {
    void onOrderPaySucessPush();
}
