/*
 * Keeps one Calendar, seeded from the start millis, and lets three controls edit it: an embedded
 * DatePicker for year, month and day, and two NumberPickers for hour and minute. Each change is
 * written into the calendar first, and then the whole date and time go to the one listener, if
 * set. The hour and minute pickers share one value listener that reads both pickers, so a change
 * in either rewrites both fields.
 */
package com.android.applibrary.ui.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.android.applibrary.R;

import java.util.Calendar;

/**
 * 日期时间选择器: 年月日 (DatePicker) 加上时和分
 */
public class DateTimePicker extends FrameLayout {
	private final Calendar calendar = Calendar.getInstance();
	private final NumberPicker hourPicker, minutePicker;
	private OnDateTimeChangedListener dateTimeChangedListener;

	public DateTimePicker(Context context, long date) {
		super(context);
		calendar.setTimeInMillis(date);
		inflate(context, R.layout.date_time_pick_layout, this);

		DatePicker datePicker = new DatePicker(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		((ViewGroup) findViewById(R.id.fl_date_picker)).addView(datePicker);
		datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateTimeChanged(DatePicker view, int year, int month, int day) {
				// calendar.set(year, month, day) leaves hour and minute untouched, so changing the
				// date keeps the chosen time.
				calendar.set(year, month, day);
				notifyDateTimeChanged();
			}
		});

		hourPicker = (NumberPicker) findViewById(R.id.np_hour);
		// The ranges 0-23 and 0-59 match HOUR_OF_DAY and MINUTE, so picker values go into the
		// calendar unchanged.
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
		minutePicker = (NumberPicker) findViewById(R.id.np_minute);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setValue(calendar.get(Calendar.MINUTE));
		NumberPicker.OnValueChangeListener timeChangeListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Both pickers are read instead of newVal because the shared listener does not
				// know which picker fired.
				calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
				calendar.set(Calendar.MINUTE, minutePicker.getValue());
				notifyDateTimeChanged();
			}
		};
		hourPicker.setOnValueChangedListener(timeChangeListener);
		minutePicker.setOnValueChangedListener(timeChangeListener);
	}

	/**
	 * 日期时间变化监听; month 从 0 开始, 同 Calendar.MONTH
	 */
	public interface OnDateTimeChangedListener {
		public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hours, int minute);
	}

	public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
		this.dateTimeChangedListener = listener;
	}

	private void notifyDateTimeChanged() {
		if (dateTimeChangedListener != null)
			dateTimeChangedListener.onDateTimeChanged(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
	}
}
