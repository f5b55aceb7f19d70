package com.valvavo.ucarselfdrive.bean;

/**
 * One day of the price calendar: p6_1 date "yyyy-MM-dd", p6_2 "1" when booked out, p6_4 the price.
 */
public class CalendarPriceBean {
    private String p6_1;
    private String p6_2;
    private String p6_4;

    public String getP6_1() {
        return p6_1;
    }

    public String getP6_2() {
        return p6_2;
    }

    public String getP6_4() {
        return p6_4;
    }
}
