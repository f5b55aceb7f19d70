package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 车辆的一种套餐 (100 夜租, 200 日租, 300 周末租) 的价格
 */
public class FixedPriceTypes implements Serializable {
    private int orderFixedPriceType;
    private String price;
    private String priceDiscount;
    private String orderDiscountName;
    private String driveRiskName;
    /**
     * When the package can first be booked (ms); 0 when it can be booked now.
     */
    private long preTimeLongBegin;

    public int getOrderFixedPriceType() {
        return orderFixedPriceType;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceDiscount() {
        return priceDiscount;
    }

    public String getOrderDiscountName() {
        return orderDiscountName;
    }

    public String getDriveRiskName() {
        return driveRiskName;
    }

    public long getPreTimeLongBegin() {
        return preTimeLongBegin;
    }
}
