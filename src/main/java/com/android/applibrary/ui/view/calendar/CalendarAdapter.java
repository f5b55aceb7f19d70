/*
 * Holds only the view holder for one month row. It looks up the title, the activity strip and an
 * inner RecyclerView, and gives that RecyclerView a seven-column grid.
 */
package com.android.applibrary.ui.view.calendar;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.applibrary.R;

/**
 * 日历: 每个月一行 (标题, 活动标签, 按周日开头七列排的日期)
 */
public class CalendarAdapter {

    public static class MonthViewHolder extends RecyclerView.ViewHolder {
        public TextView monthTitle;
        public LinearLayout activityLayout;
        public RecyclerView dayList;

        public MonthViewHolder(View itemView, Context context) {
            super(itemView);
            monthTitle = (TextView) itemView.findViewById(R.id.tv_month_title);
            activityLayout = (LinearLayout) itemView.findViewById(R.id.ll_month_activity);
            dayList = (RecyclerView) itemView.findViewById(R.id.rv_month_days);
            // Seven spans make every eighth day cell start a new row, so the days wrap into weeks.
            dayList.setLayoutManager(new GridLayoutManager(context, 7));
        }
    }
}
