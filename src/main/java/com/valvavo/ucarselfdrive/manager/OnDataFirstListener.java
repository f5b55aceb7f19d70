package com.valvavo.ucarselfdrive.manager;

import com.android.applibrary.bean.DayTimeEntity;

/**
 * Start and end day picked in the calendar.
 */
public interface OnDataFirstListener {
    void onFirsted(DayTimeEntity startDay, DayTimeEntity endDay);
}
