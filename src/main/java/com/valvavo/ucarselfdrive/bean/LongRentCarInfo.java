/*
 * One car type offered for a long rental, read-only through getters. The price is a string, so it
 * must be parsed before any arithmetic and stays null if it was never filled.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 长租可选的车型, 及所选时段的租金
 */
public class LongRentCarInfo {
    private String carTypeId;
    private String carName;
    private String carImageUrl;
    private String price;

    public String getCarTypeId() {
        return carTypeId;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarImageUrl() {
        return carImageUrl;
    }

    /**
     * The rent for the period asked about.
     */
    public String getPrice() {
        return price;
    }
}
