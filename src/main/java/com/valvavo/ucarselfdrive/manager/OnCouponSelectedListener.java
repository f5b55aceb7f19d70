package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.ActivityCouponsBean;

/**
 * A coupon of the special-activity flow was picked.
 */
public interface OnCouponSelectedListener {
    void onCouponSelected(ActivityCouponsBean coupon);
}
