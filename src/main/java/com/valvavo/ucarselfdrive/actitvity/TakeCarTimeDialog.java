/*
 * A two-column picker for a pickup time. The first column lists the entries of times, and the
 * second lists the minutes from the group matched to the chosen hour; turning the hour column
 * refills the minute column. Confirm passes the joined text to the InvoicePickListener, and cancel
 * calls its onDismiss; neither button closes the dialog itself.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.applibrary.ui.view.BaseDialog;
import com.bjev.szwl.travelingrainbow.R;

import java.util.ArrayList;

/**
 * 选择取车时间: 第一列为小时, 第二列为该小时的分钟 (一组分钟时各小时共用), 确定时报出 "HH:mm"
 */
public class TakeCarTimeDialog extends BaseDialog {
    private String title;
    private ArrayList<String> times;
    /**
     * Minute lists by hour index; an hour past the last list uses the last one, so a single list
     * serves every hour. It must not be empty.
     */
    private ArrayList<ArrayList<String>> groups;
    private NumberPicker timePicker;
    private NumberPicker groupPicker;
    private InvoicePickListener invoicePickListener;

    public interface InvoicePickListener {
        void onChoose(String value);

        void onDismiss(Object obj);
    }

    public TakeCarTimeDialog(Context context, String title, ArrayList<String> times, ArrayList<ArrayList<String>> groups) {
        super(context, R.style.custom_dialog, R.style.NavigatePopupDialog);
        this.title = title;
        this.times = times;
        this.groups = groups;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_car_time);
        ((TextView) findViewById(R.id.tv_take_car_time_title)).setText(title);
        timePicker = (NumberPicker) findViewById(R.id.np_take_car_hour);
        groupPicker = (NumberPicker) findViewById(R.id.np_take_car_minute);
        fill(timePicker, times);
        // The hour column starts at index 0, so the minutes start from the first group.
        fill(groupPicker, group(0));
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Refilling resets the minute to its first entry, so a minute from the old hour is
                // never kept.
                fill(groupPicker, group(newVal));
            }
        });
        findViewById(R.id.tv_take_car_time_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invoicePickListener != null) {
                    invoicePickListener.onChoose(times.get(timePicker.getValue()) + ":" + group(timePicker.getValue()).get(groupPicker.getValue()));
                }
            }
        });
        findViewById(R.id.tv_take_car_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invoicePickListener != null) {
                    invoicePickListener.onDismiss(null);
                }
            }
        });
    }

    public void setInvoicePickListener(InvoicePickListener listener) {
        invoicePickListener = listener;
    }

    /**
     * Clamps the index: with 3 groups, hour index 5 gives min(5, 2) = 2, the third group.
     */
    private ArrayList<String> group(int timeIndex) {
        return groups.get(Math.min(timeIndex, groups.size() - 1));
    }

    private static void fill(NumberPicker picker, ArrayList<String> values) {
        // Old labels are cleared first so they never have to fit the new range while min and max
        // change; an empty list would set max to -1, which NumberPicker rejects.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        picker.setValue(0);
    }
}
