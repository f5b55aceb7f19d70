/*
 * Lists accident records, filling each row with the record's time, address and handling status
 * exactly as the bean holds them, with no formatting. Rows are inflated once and then reused
 * through convertView, and item data comes from the base list adapter's getItem.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.applibrary.base.BaseListAdapter;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.IllegalAccidentListInfo;

/**
 * 事故列表: 时间, 地点, 处理状态
 */
public class IllegalAccidentListAdapter extends BaseListAdapter<IllegalAccidentListInfo> {

    public IllegalAccidentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Every field is set on each call, so a reused row never keeps text from an earlier
        // record.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_illegal_accident_list, null);
        }
        IllegalAccidentListInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_accident_time)).setText(info.getAccidentTime());
        ((TextView) convertView.findViewById(R.id.tv_accident_address)).setText(info.getAccidentAddress());
        ((TextView) convertView.findViewById(R.id.tv_accident_status)).setText(info.getHandleStatus());
        return convertView;
    }
}
