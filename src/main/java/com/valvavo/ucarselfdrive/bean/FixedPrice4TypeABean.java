/*
 * Carries a package order's prices recomputed after a discount or coupon is chosen: the coupon
 * amount, the best discount, the amount to pay and the list of discounts that apply, all as
 * strings.
 */
package com.valvavo.ucarselfdrive.bean;

import java.util.List;

/**
 * 套餐订单按所选优惠或优惠券重算的价格
 */
public class FixedPrice4TypeABean {
    /**
     * The coupon's amount.
     */
    private String countMoney;
    private String bestDiscount;
    private String resultPay;
    private List<ActivitysDiscountBean> discountList;

    public String getCountMoney() {
        return countMoney;
    }

    public String getBestDiscount() {
        return bestDiscount;
    }

    public String getResultPay() {
        return resultPay;
    }

    public List<ActivitysDiscountBean> getDiscountList() {
        return discountList;
    }
}
