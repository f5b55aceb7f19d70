/*
 * Shows the order's available discounts in a bottom-sheet list through a DiscountAdapter seeded
 * with the current choice. The adapter's pick callback first marks the picked bean's index as
 * selected, then passes the bean to the caller's listener. Nothing here dismisses the dialog after
 * a pick.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.android.applibrary.ui.view.BaseDialog;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.adapter.DiscountAdapter;
import com.valvavo.ucarselfdrive.bean.OrderDiscountBean;

import java.util.List;

/**
 * 选择订单优惠: 列出可选的优惠, 勾选所选的一项并报给调用方
 */
public class ChooseDiscountDialog extends BaseDialog {
    private DiscountAdapter adapter;

    public interface DiscountPickListener {
        void onChoose(OrderDiscountBean bean);
    }

    public ChooseDiscountDialog(Context context, OrderDiscountBean selected, List<OrderDiscountBean> discounts, final DiscountPickListener listener) {
        super(context, R.style.custom_dialog, R.style.NavigatePopupBottomAnimation);
        adapter = new DiscountAdapter(context, selected, new DiscountPickListener() {
            @Override
            public void onChoose(OrderDiscountBean bean) {
                // Selection is tracked by the bean's index value, so the check mark moves before
                // the caller hears of the pick.
                adapter.setSelectedIndex(bean.getIndex());
                listener.onChoose(bean);
            }
        });
        // Data goes in at construction, before onCreate attaches the adapter to the list.
        adapter.setData(discounts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_discount);
        ((ListView) findViewById(R.id.lv_discount)).setAdapter(adapter);
    }

    /**
     * Shows no discount chosen.
     */
    public void clearSelection() {
        adapter.setSelectedIndex("");
    }
}
