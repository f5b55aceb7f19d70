/*
 * Lists insurance policies, one row each, showing the policy name, its number through a format
 * string, and its start and end time through a second format string. Rows are reused through
 * convertView, and all three fields are rewritten on each bind, so a recycled row shows the
 * current policy.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.applibrary.base.BaseListAdapter;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.Policys;

/**
 * 保单列表: 名称, 保单号, 保险期间
 */
public class PolicyListAdapter extends BaseListAdapter<Policys> {

    public PolicyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_policy_list, null);
        }
        Policys policy = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_policy_name)).setText(policy.getPolicyName());
        ((TextView) convertView.findViewById(R.id.tv_policy_no))
                .setText(context.getString(R.string.policy_no_format, policy.getPolicyNo()));
        ((TextView) convertView.findViewById(R.id.tv_policy_time))
                .setText(context.getString(R.string.policy_time_format, policy.getStartTime(), policy.getEndTime()));
        return convertView;
    }
}
