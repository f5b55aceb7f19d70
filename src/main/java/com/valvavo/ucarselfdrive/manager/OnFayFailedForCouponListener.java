package com.valvavo.ucarselfdrive.manager;

/**
 * Payment failed because of a coupon problem.
 */
public interface OnFayFailedForCouponListener {
    void onPayFailed();
}
