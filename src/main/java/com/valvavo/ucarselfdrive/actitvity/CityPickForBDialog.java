package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.android.applibrary.ui.view.BaseDialog;
import com.bjev.szwl.travelingrainbow.R;

import java.util.ArrayList;

/**
 * 选择用车城市: 一列城市名, 确定时报出所选的城市名, 然后请调用方关闭
 */
public class CityPickForBDialog extends BaseDialog {
    private ArrayList<String> names;
    private NumberPicker namePicker;
    private InvoicePickListener invoicePickListener;

    public interface InvoicePickListener {
        void onChoose(String name);

        void onDismiss(Object dialog);
    }

    public CityPickForBDialog(Context context, ArrayList<String> names) {
        super(context, R.style.custom_dialog, R.style.NavigatePopupDialog);
        this.names = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_pick_for_b);
        namePicker = (NumberPicker) findViewById(R.id.np_city_for_b);
        namePicker.setMinValue(0);
        namePicker.setMaxValue(names.size() - 1);
        namePicker.setDisplayedValues(names.toArray(new String[0]));
        findViewById(R.id.tv_city_for_b_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invoicePickListener != null) {
                    invoicePickListener.onChoose(names.get(namePicker.getValue()));
                    invoicePickListener.onDismiss(CityPickForBDialog.this);
                }
            }
        });
        findViewById(R.id.tv_city_for_b_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invoicePickListener != null) {
                    invoicePickListener.onDismiss(CityPickForBDialog.this);
                }
            }
        });
    }

    public void setInvoicePickListener(InvoicePickListener listener) {
        invoicePickListener = listener;
    }
}
