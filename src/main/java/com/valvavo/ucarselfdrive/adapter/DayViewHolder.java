/*
 * Caches the four views of one calendar-day cell, looked up once per inflated item: the clickable
 * day container, the day number, the special marker and the one-day price text. CalendarDayAdapter
 * writes to these fields directly when it binds a cell.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bjev.szwl.travelingrainbow.R;

public class DayViewHolder extends RecyclerView.ViewHolder {

    public TextView dayText;
    public LinearLayout dayLayout;
    public TextView specialText;
    public TextView moneyText;

    public DayViewHolder(View itemView) {
        super(itemView);
        dayLayout = (LinearLayout) itemView.findViewById(R.id.select_ly_day);
        dayText = (TextView)itemView.findViewById(R.id.select_txt_day);
        specialText = (TextView)itemView.findViewById(R.id.tv_special);
        moneyText = (TextView)itemView.findViewById(R.id.tv_one_day_money);
    }
}
