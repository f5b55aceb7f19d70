/*
 * A one-button notice whose text is filled from the order's P15 and P6 values through the
 * order_tip_format string; the sure button only closes it.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.ActivityOrderBean;

/**
 * 用车提示: B 类订单支付后, 车辆已在网点等候
 */
public class OrderTipDialog extends Dialog {

    /**
     * Built entirely in the constructor, so the caller only has to call show().
     */
    public OrderTipDialog(Context context, ActivityOrderBean order) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_order_tip);
        ((TextView) findViewById(R.id.tv_order_tip)).setText(context.getString(R.string.order_tip_format, order.getP15(), order.getP6()));
        findViewById(R.id.tv_order_tip_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
