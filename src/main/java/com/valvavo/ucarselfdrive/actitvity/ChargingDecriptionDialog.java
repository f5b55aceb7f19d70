/*
 * Shows the charge-and-return explanation as a BaseDialog with the NavigatePopupDialog style. Its
 * sure button closes the dialog and then tells the optional listener, which is where the caller
 * moves on.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.app.Activity;
import android.view.View;

import com.android.applibrary.ui.view.BaseDialog;
import com.bjev.szwl.travelingrainbow.R;

/**
 * 充电还车说明: 确认后去扫充电桩的二维码
 */
public class ChargingDecriptionDialog extends BaseDialog {
    private OnChargeDecriptionListener listener;

    public interface OnChargeDecriptionListener {
        void onChargeDecriptionSure();
    }

    public ChargingDecriptionDialog(Activity activity) {
        super(activity, R.style.custom_dialog, R.style.NavigatePopupDialog);
        setContentView(View.inflate(context, R.layout.dialog_charging_decription, null));
        findViewById(R.id.tv_charging_decription_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the listener can open its next screen over a closed
                // dialog; with no listener set the tap only closes.
                dismiss();
                if (listener != null) {
                    listener.onChargeDecriptionSure();
                }
            }
        });
    }

    public void setOnChargeDecriptionListener(OnChargeDecriptionListener listener) {
        this.listener = listener;
    }
}
