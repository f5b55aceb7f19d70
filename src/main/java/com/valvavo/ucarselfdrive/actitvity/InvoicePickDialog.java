/*
 * Shows a one-column NumberPicker whose positions 0 to size-1 display the given strings. Sure
 * reports the string at the picker's position and then asks the listener to close the dialog,
 * while cancel only asks it to close. Neither button dismisses the dialog itself, and with no
 * listener set both do nothing.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.android.applibrary.ui.view.BaseDialog;
import com.bjev.szwl.travelingrainbow.R;

import java.util.ArrayList;

/**
 * 单列选择 (取车时间 "HH:mm", 城市): 确定时报出选中的一项; 确定和取消之后由调用方关闭
 */
public class InvoicePickDialog extends BaseDialog {
    private ArrayList<String> options;
    private NumberPicker picker;
    private InvoicePickListener invoicePickListener;

    public interface InvoicePickListener {
        void onChoose(String value);

        void onDismiss(Object obj);
    }

    public InvoicePickDialog(Context context, ArrayList<String> options) {
        super(context, R.style.custom_dialog, R.style.NavigatePopupDialog);
        this.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invoice_pick);
        picker = (NumberPicker) findViewById(R.id.np_invoice_pick);
        picker.setMinValue(0);
        // Expects at least one option: for three options the range is 0 to 2, and the displayed
        // values line up with options by index.
        picker.setMaxValue(options.size() - 1);
        picker.setDisplayedValues(options.toArray(new String[0]));
        findViewById(R.id.tv_invoice_pick_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invoicePickListener != null) {
                    // getValue is an index into options; for example, position 2 of "09:00",
                    // "09:30", "10:00" yields "10:00".
                    invoicePickListener.onChoose(options.get(picker.getValue()));
                    // The dialog itself is passed so the caller can dismiss it.
                    invoicePickListener.onDismiss(InvoicePickDialog.this);
                }
            }
        });
        findViewById(R.id.tv_invoice_pick_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invoicePickListener != null) {
                    invoicePickListener.onDismiss(InvoicePickDialog.this);
                }
            }
        });
    }

    public void setInvoicePickListener(InvoicePickListener listener) {
        invoicePickListener = listener;
    }
}
