/*
 * Wraps an IosAlertDialog built once with a title, the pay-success message and an OK button, so
 * callers create it and call show.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;

import com.android.applibrary.ui.view.iosdialogstyle.IosAlertDialog;
import com.bjev.szwl.travelingrainbow.R;

/**
 * 支付成功的提示
 */
public class PaySuccessDialog {
    private final IosAlertDialog dialog;

    /**
     * The OK button gets no listener of its own.
     */
    public PaySuccessDialog(Context context) {
        dialog = new IosAlertDialog(context).builder()
                .setTitle(context.getString(R.string.notify_title_str))
                .setMessage(context.getString(R.string.pay_success_str))
                .setPositiveButton(context.getString(R.string.app_ok), null);
    }

    public void show() {
        dialog.show();
    }
}
