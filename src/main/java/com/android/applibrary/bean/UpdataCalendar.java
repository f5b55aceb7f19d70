package com.android.applibrary.bean;

/**
 * EventBus event: the calendar selection changed, from a day cell (true) or an activity tag (false).
 */
public class UpdataCalendar {
    private boolean fromDay;

    public UpdataCalendar(boolean fromDay) {
        this.fromDay = fromDay;
    }

    public boolean isFromDay() {
        return fromDay;
    }
}
