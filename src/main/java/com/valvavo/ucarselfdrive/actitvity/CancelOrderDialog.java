/*
 * Wraps an iOS-style alert whose message is the cancellation fee text taken from the given
 * charging-cancel info. The back button has no listener of its own, and the sure button hands the
 * current order to the use-car listener's onCancleOrder.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.view.View;

import com.android.applibrary.ui.view.iosdialogstyle.IosAlertDialog;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.AOrderAutoChargingCancleInfo;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OrderManager;

/**
 * 取消已开始计费的套餐订单: 说明取消要付的费用, 确认后取消订单
 */
public class CancelOrderDialog {
    private final IosAlertDialog dialog;

    public CancelOrderDialog(Context context, AOrderAutoChargingCancleInfo info) {
        dialog = new IosAlertDialog(context).builder()
                .setTitle(context.getString(R.string.cancel_order_title))
                .setMessage(info.getCancelMessage())
                .setNegativeButton(context.getString(R.string.cancel_order_back), null)
                .setPositiveButton(context.getString(R.string.cancel_order_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order is read from OrderManager at tap time, not from info, and the
                        // use-car listener is expected to be registered in ListenerManager by
                        // then.
                        ListenerManager.getInstance().getUseCarListener().onCancleOrder(OrderManager.getInstance().getCurrentOrder());
                    }
                });
    }

    public void show() {
        dialog.show();
    }
}
