/*
 * Live trip figures for an order in use, all read-only. Times and distances arrive as strings in
 * the units noted above, so display code must convert them; for example, a usedTime of "5400000"
 * milliseconds is 90 minutes. Package orders also fill the start and end fields and the distance
 * limit.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 用车中的行程信息: 用时 (毫秒), 里程 (米), 费用, 电量, 续航; 套餐订单另有起止时间和限定里程
 */
public class UserCarInfo {
    private String startDay;
    private String startWeekTime;
    private String endDay;
    private String endWeekTime;
    private String limtedDriveDistance;
    private String usedTime;
    private String activityTotalTime;
    private String driverDistance;
    private String overCostMoney;
    /**
     * A separate boolean, defaulting to false, that this class does not tie to the overCostMoney
     * amount.
     */
    private boolean hasOverCostMoney;
    private String overDriverTime;
    private String overDriverDistance;
    private String price;
    private boolean showRisk;
    /**
     * This and powerPercent are strings, so a battery percentage must be parsed before it is
     * compared with a threshold.
     */
    private String mileage;
    private String powerPercent;

    public String getStartDay() {
        return startDay;
    }

    public String getStartWeekTime() {
        return startWeekTime;
    }

    public String getEndDay() {
        return endDay;
    }

    public String getEndWeekTime() {
        return endWeekTime;
    }

    public String getLimtedDriveDistance() {
        return limtedDriveDistance;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public String getActivityTotalTime() {
        return activityTotalTime;
    }

    public String getDriverDistance() {
        return driverDistance;
    }

    public String getOverCostMoney() {
        return overCostMoney;
    }

    public boolean hasOverCostMoney() {
        return hasOverCostMoney;
    }

    public String getOverDriverTime() {
        return overDriverTime;
    }

    public String getOverDriverDistance() {
        return overDriverDistance;
    }

    public String getPrice() {
        return price;
    }

    public boolean isShowRisk() {
        return showRisk;
    }

    public String getMileage() {
        return mileage;
    }

    public String getPowerPercent() {
        return powerPercent;
    }
}
