/*
 * Lists traffic violation records. Each row shows the time, address and action, then the fine and
 * points through one format string, and a handled or unhandled label. Rows are reused through
 * convertView, and every field is rewritten on each bind.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.applibrary.base.BaseListAdapter;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.IllegalDriveInfo;

/**
 * 违章列表: 时间, 地点, 行为, 罚款扣分, 是否已处理
 */
public class IllegalDriveListAdapter extends BaseListAdapter<IllegalDriveInfo> {

    public IllegalDriveListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_illegal_drive_list, null);
        }
        IllegalDriveInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_illegal_time)).setText(info.getIllegalTime());
        ((TextView) convertView.findViewById(R.id.tv_illegal_address)).setText(info.getIllegalAddress());
        ((TextView) convertView.findViewById(R.id.tv_illegal_action)).setText(info.getIllegalAction());
        ((TextView) convertView.findViewById(R.id.tv_illegal_fine))
                .setText(context.getString(R.string.illegal_fine_format, info.getFine(), info.getScore()));
        TextView status = (TextView) convertView.findViewById(R.id.tv_illegal_status);
        // The label text and its color both follow hasHandle: handled rows get the grey color and
        // unhandled rows the unhandled color. Both must be set each time, or a reused row could
        // keep the other state's color.
        status.setText(info.hasHandle() ? R.string.illegal_handled : R.string.illegal_unhandled);
        status.setTextColor(context.getResources().getColor(info.hasHandle() ? R.color.color_b4b4b4 : R.color.illegal_unhandled));
        return convertView;
    }
}
