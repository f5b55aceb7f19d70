/*
 * Wraps a date-time picker in an AlertDialog whose title shows the chosen date, weekday and time.
 * The dialog's Calendar starts at the given millisecond time and is overwritten on every picker
 * change. Pressing the confirm button hands that time to the registered listener.
 */
package com.android.applibrary.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 */
public class DateTimePickerDialog extends AlertDialog implements
		DialogInterface.OnClickListener {
	private DateTimePicker dateTimePicker;
	private Calendar calendar = Calendar.getInstance();
	private OnDateTimeSetListener dateTimeSetListener;

	public interface OnDateTimeSetListener {
		public void OnDateTimeSet(final AlertDialog dialog, final long date);
	}

	public DateTimePickerDialog(Context context, long date) {
		super(context);

		dateTimePicker = new DateTimePicker(context, date);
		setView(dateTimePicker);
		// Registered before the calendar is seeded, so the constructor's own setTimeInMillis below
		// decides the starting value whatever the picker reports.
		dateTimePicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
			@Override
			public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hours, int minute) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				calendar.set(Calendar.HOUR_OF_DAY, hours);
				calendar.set(Calendar.MINUTE, minute);
				// Seconds are zeroed so the reported time is a whole minute; milliseconds are left
				// as they were.
				calendar.set(Calendar.SECOND, 0);

				updateTitle(calendar.getTimeInMillis());
			}
		});

		setButton("确定", this);
		calendar.setTimeInMillis(date);
		updateTitle(calendar.getTimeInMillis());
	}

	private void updateTitle(long date) {
		int flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY
				| DateUtils.FORMAT_SHOW_TIME;
		this.setTitle(DateUtils.formatDateTime(getContext(), date, flag));
		Date mDate = new Date(date);
		// The title that stays on screen is yyyy-MM-dd, then the locale's weekday, then the time
		// in the device's time format.
		this.setTitle(new SimpleDateFormat("yyyy-MM-dd").format(mDate) + " "
				+ DateUtils.formatDateTime(getContext(), date, DateUtils.FORMAT_SHOW_WEEKDAY) + " "
				+ DateUtils.formatDateTime(getContext(), date, DateUtils.FORMAT_SHOW_TIME));

	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener dateTimeSetListener) {
		this.dateTimeSetListener = dateTimeSetListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The value reported is the last picker change, or the constructor's date if nothing was
		// changed.
		if (dateTimeSetListener != null)
			dateTimeSetListener.OnDateTimeSet(this, calendar.getTimeInMillis());
	}
}
