package com.android.applibrary.bean;

/**
 * One day cell of the rent calendar. Day 0 is a blank filler cell; the range-end sentinels use
 * 0 (no start) and -1 (no end).
 */
public class DayTimeEntity {
    private int day;
    private int month;
    private int year;
    private int monthPosition;
    private int dayPosition;
    private boolean special;
    private String hasLast;
    private String dayCost;

    public DayTimeEntity(int day, int month, int year, int monthPosition, boolean special, String hasLast, String dayCost) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.monthPosition = monthPosition;
        this.special = special;
        this.hasLast = hasLast;
        this.dayCost = dayCost;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * 1-based month.
     */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonthPosition() {
        return monthPosition;
    }

    public void setMonthPosition(int monthPosition) {
        this.monthPosition = monthPosition;
    }

    public void setDayPosition(int dayPosition) {
        this.dayPosition = dayPosition;
    }

    /**
     * True when the day lies inside an activity.
     */
    public boolean isSpecial() {
        return special;
    }

    /**
     * "1" means the day is fully booked.
     */
    public String getHasLast() {
        return hasLast;
    }

    /**
     * Price shown as "￥" + value; empty hides it.
     */
    public String getDayCost() {
        return dayCost;
    }
}
