/*
 * Binds each ActivityDesBean from BaseListAdapter's items to one row of a list.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.applibrary.base.BaseListAdapter;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.ActivityDesBean;

/**
 * 活动列表: 每行显示活动名称和活动时间
 */
public class ActivityListAdapter extends BaseListAdapter<ActivityDesBean> {

    public ActivityListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when the list has none to reuse; a reused row is overwritten by
        // both setText calls, so no old text stays.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_activity_list, null);
        }
        ActivityDesBean activity = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_activity_list_name)).setText(activity.getP2_1());
        ((TextView) convertView.findViewById(R.id.tv_activity_list_time)).setText(activity.getP2_3());
        return convertView;
    }
}
