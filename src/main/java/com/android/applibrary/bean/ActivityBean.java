/*
 * Plain holder filled through its setters; it does no checks, so the dates, month row positions
 * and tag view are exactly as the calendar code sets them.
 */
package com.android.applibrary.bean;

import android.widget.TextView;

/**
 * An activity tag shown on the rent calendar: its date range, the month rows it starts and ends
 * in, and the tag view.
 */
public class ActivityBean {
    /**
     * Start and end are each stored as separate year, month and day fields; nothing here compares
     * them, so an end before the start is kept as set.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    /**
     * Index of the month row where the activity starts, paired with endMonthPosition for the row
     * where it ends.
     */
    private int startMonthPosition;
    private int endYear;
    private int endMonth;
    private int endDay;
    private int endMonthPosition;
    private String autoId;
    /**
     * Holds the tag view itself, so the bean keeps that view alive for as long as the bean is
     * referenced.
     */
    private TextView textView;
    /**
     * Defaults to false until setSelect is called.
     */
    private boolean select;

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public int getStartMonthPosition() {
        return startMonthPosition;
    }

    public void setStartMonthPosition(int startMonthPosition) {
        this.startMonthPosition = startMonthPosition;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public int getEndMonthPosition() {
        return endMonthPosition;
    }

    public void setEndMonthPosition(int endMonthPosition) {
        this.endMonthPosition = endMonthPosition;
    }

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
