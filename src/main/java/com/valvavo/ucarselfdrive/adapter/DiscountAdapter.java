/*
 * Lists the discounts offered for an order, each row with a check box, and tracks the chosen one
 * by its index string. The chosen index starts from the discount passed to the constructor. A
 * check-box click changes it and reports the discount to the pick listener; setSelectedIndex
 * changes it from outside and redraws the list.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.applibrary.base.BaseListAdapter;
import com.android.applibrary.utils.StringUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.actitvity.ChooseDiscountDialog;
import com.valvavo.ucarselfdrive.bean.OrderDiscountBean;

public class DiscountAdapter extends BaseListAdapter<OrderDiscountBean>{

    /**
     * Empty or "-100" means no discount is chosen, and in that case the first row shows as
     * checked.
     */
    private String selectedIndex = "";
    private ChooseDiscountDialog.DiscountPickListener pickListener;

    public DiscountAdapter(Context context, OrderDiscountBean discountBean, ChooseDiscountDialog.DiscountPickListener listener) {
        super(context);
        if(discountBean!=null){
            selectedIndex = discountBean.getIndex();
        }
        this.pickListener = listener;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(baseContext, R.layout.item_discount,null);
        TextView discountText = (TextView)convertView.findViewById(R.id.tv_discount_name);
        final CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.cb_choose_discount);
        final OrderDiscountBean discountBean = dataList.get(position);

        discountText.setText(discountBean.getName());
        // The first item is checked when no discount is chosen
        if(position==0){
            if(StringUtils.isEmpty(selectedIndex)||("-100".equals(selectedIndex))){
                checkBox.setChecked(true);
            }else if(selectedIndex.equals(discountBean.getIndex())){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
        }else{
            // Matching is by index text, so only rows whose index equals selectedIndex are
            // checked.
            if(selectedIndex.equals(discountBean.getIndex())){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row's box is checked here; other rows keep their checked state until
                // the list is next redrawn.
                checkBox.setChecked(true);
                selectedIndex = discountBean.getIndex();
                if(pickListener!=null){
                    pickListener.onChoose(discountBean);
                }
            }
        });

        return convertView;
    }

    public void setSelectedIndex(String index){
        this.selectedIndex = index;
        // Before redrawing, stamps the first item's helpRefresh with the current time in
        // milliseconds, so that field gets a new value on each call.
        long timeLong = System.currentTimeMillis();
        if(getItem(0)!=null){
            getItem(0).setHelpRefresh(timeLong+"");
        }
        this.notifyDataSetChanged();
    }
}
