package com.valvavo.ucarselfdrive.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 长租的费用: 套餐价, 可选的优惠和优惠券, 应付金额
 */
public class PreBookOrderPriceMsg {
    private List<OrderDiscountBean> orderDiscountList;
    private String bestDiscount;
    private ArrayList<Coupon> couponsList;
    private String p4;
    private String packagePrice;
    private String resultCost;
    private ArrayList<ActivitysDiscountBean> activityDiscountList;

    public List<OrderDiscountBean> getOrderDiscountList() {
        return orderDiscountList;
    }

    /**
     * The index of the discount the price holds, empty for none.
     */
    public String getBestDiscount() {
        return bestDiscount;
    }

    public ArrayList<Coupon> getCouponsList() {
        return couponsList;
    }

    /**
     * The chosen coupon's deduction.
     */
    public String getP4() {
        return p4;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    /**
     * The amount to pay.
     */
    public String getResultCost() {
        return resultCost;
    }

    public ArrayList<ActivitysDiscountBean> getActivityDiscountList() {
        return activityDiscountList;
    }
}
