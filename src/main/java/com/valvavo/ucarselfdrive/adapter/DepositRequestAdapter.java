/*
 * Binds deposit refund request records to list rows, inflating a new row on every call rather than
 * reusing convertView. Each row shows the refund amount, the apply time formatted as yyyy-MM-dd,
 * and a status label chosen from the record's numeric status code.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.applibrary.base.BaseListAdapter;
import com.android.applibrary.utils.StringUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.DespositRequestRecoder;

public class DepositRequestAdapter extends BaseListAdapter<DespositRequestRecoder>{

    public DepositRequestAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(baseContext, R.layout.desposit_request_list_item,null);
        TextView moneyText = (TextView)convertView.findViewById(R.id.tv_desposit_money);
        TextView dateText = (TextView)convertView.findViewById(R.id.tv_desposit_request_time);
        TextView statusText = (TextView)convertView.findViewById(R.id.tv_desposit_status);
        DespositRequestRecoder recode = dataList.get(position);
        // applytime must be numeric text; Long.parseLong throws NumberFormatException otherwise,
        // including for null or empty text.
        dateText.setText(StringUtils.formatDate(Long.parseLong(recode.getApplytime()),"yyyy-MM-dd"));
        moneyText.setText(recode.getOutdeposit());
        String status = recode.getStatus();
        // Codes 1 to 5 map to fixed labels for refunding, refunded, rejected in review, cancelled
        // by the user and under review; any other value is shown as received.
        if("1".equals(status)){
            status = "退款中";
        }else if("2".equals(status)){
            status="退款成功";
        }else if("3".equals(status)){
            status = "审核不通过";
        }else if("4".equals(status)){
            status = "用户取消";
        }else if("5".equals(status)){
            status = "审核中";
        }


        statusText.setText(status);
        return convertView;

    }
}
