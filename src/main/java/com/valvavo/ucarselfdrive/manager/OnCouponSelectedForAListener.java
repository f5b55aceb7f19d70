package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.Coupon;

/**
 * A coupon was picked for an A order; null means none.
 */
public interface OnCouponSelectedForAListener {
    void onCouponSelected(Coupon selectedCoupon);
}
