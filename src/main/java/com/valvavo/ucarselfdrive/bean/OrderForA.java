/*
 * A package order's times, prices, discount options and coupons. Getters return the stored lists
 * themselves, not copies, so changes a caller makes to a returned list show in this object. p10,
 * p9 and p7 are the only writable fields, which lets a caller overwrite the amount due and the
 * applied discounts without rebuilding the object.
 */
package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 套餐 (A) 订单的详情. p10 是要付的金额, p9 是已用的优惠, p7 是优惠券的面额
 */
public class OrderForA implements Serializable {
    private String orderId;
    private String startTime;
    private String endTime;
    private String p16;
    private String orderName;
    private String orderMoney;
    private String carSafePrice;
    private String discountPrice;
    /**
     * Read through getDiscountList and replaced through setP9; it is null until filled.
     */
    private List<ActivitysDiscountBean> p9;
    /**
     * Declared as ArrayList rather than List, so getCouponList hands callers the concrete type.
     */
    private ArrayList<Coupon> couponList;
    private List<OrderDiscountBean> orderDiscountList;
    private String bestDiscount;
    /**
     * Read through getResultMoney, so search for that name rather than p10 to find its readers.
     */
    private String p10;
    private String p7;
    /**
     * Read through canConpanyPay rather than an is-prefixed getter; false unless filled.
     */
    private boolean canConpanyPay;

    public String getOrderId() {
        return orderId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The distance the package includes.
     */
    public String getP16() {
        return p16;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getCarSafePrice() {
        return carSafePrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public List<ActivitysDiscountBean> getDiscountList() {
        return p9;
    }

    public ArrayList<Coupon> getCouponList() {
        return couponList;
    }

    public List<OrderDiscountBean> getOrderDiscountList() {
        return orderDiscountList;
    }

    public String getBestDiscount() {
        return bestDiscount;
    }

    public String getResultMoney() {
        return p10;
    }

    /**
     * The order may be paid from the balance of the user's company.
     */
    public boolean canConpanyPay() {
        return canConpanyPay;
    }

    public void setP10(String p10) {
        this.p10 = p10;
    }

    public void setP9(List<ActivitysDiscountBean> p9) {
        this.p9 = p9;
    }

    public void setP7(String p7) {
        this.p7 = p7;
    }
}
