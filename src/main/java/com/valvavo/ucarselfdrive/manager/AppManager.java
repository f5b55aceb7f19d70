package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.ActivityCouponsBean;
import com.valvavo.ucarselfdrive.bean.Coupon;

import org.greenrobot.eventbus.EventBus;

/**
 * 特惠活动的监听: 选券, 选网点, 活动列表的刷新
 */
public class AppManager {
    private static AppManager instance;
    private OnPartsetChoosedListener partsetChoosedListener;
    /**
     * Posts the coupon chosen on the coupon sheet to the screens waiting on EventBus; no coupon
     * goes as a coupon whose id is "-100", a Coupon so that the screens waiting for either coupon
     * type hear it.
     */
    private final OnCouponSelectedListener couponListener = new OnCouponSelectedListener() {
        @Override
        public void onCouponSelected(ActivityCouponsBean coupon) {
            if (coupon == null) {
                coupon = new Coupon();
                coupon.setP11_1("-100");
            }
            EventBus.getDefault().post(coupon);
        }
    };

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public OnCouponSelectedListener getCouponListener() {
        return couponListener;
    }

    /**
     * The special-activity list's listener, which the activity hub registers in ListenerManager.
     */
    public SpecilActivityUpdateListener getActivitysUpdateListener() {
        return ListenerManager.getInstance().getSpecialActivityUpdateListener();
    }

    public OnPartsetChoosedListener getOnPartsetChoosedListener() {
        return partsetChoosedListener;
    }

    public void setOnPartsetChoosedListener(OnPartsetChoosedListener listener) {
        partsetChoosedListener = listener;
    }
}
