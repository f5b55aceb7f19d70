/*
 * Shows the offered coupons in a list, one row per coupon, with its amount formatted through a
 * string resource. setCoupons replaces the data held by the base list adapter and refreshes the
 * list. getItemView reuses a recycled row when one is given and only inflates a new row otherwise.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.applibrary.base.BaseListAdapter;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.ActivityCouponsBean;

import java.util.ArrayList;

/**
 * 可用优惠券列表, 每行一张券的面额
 */
public class CouponAdapter extends BaseListAdapter<ActivityCouponsBean> {

    public CouponAdapter(Context context) {
        super(context);
    }

    public void setCoupons(ArrayList<ActivityCouponsBean> coupons) {
        setData(coupons);
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_coupon_amount)).setText(
                context.getString(R.string.coupon_amount_format, getItem(position).getP11_4()));
        return convertView;
    }
}
