/*
 * Carries a rental's start date, end date, pick time and activity id, with a setter for every
 * field, so it can be built up one value at a time. It is Serializable, and all four values are
 * strings stored as given with no format check.
 */
package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

public class RentCarTimeInfo implements Serializable {
    private String startDate;
    private String endDate;
    private String pickTime;
    private String activityId;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPickTime() {
        return pickTime;
    }

    public void setPickTime(String pickTime) {
        this.pickTime = pickTime;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
