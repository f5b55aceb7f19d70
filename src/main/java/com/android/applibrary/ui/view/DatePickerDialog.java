/*
 * Wraps the date picker in an AlertDialog whose title tracks the chosen date. The dialog keeps its
 * own Calendar, seeded from the constructor arguments and overwritten on every picker change.
 * Pressing the confirm button reports that calendar's time in milliseconds to the registered
 * listener.
 */
package com.android.applibrary.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 自定义日期选择功能
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private DatePicker datePicker;
	private OnDateSetListener dateSetListener;
	/**
	 * Keeps the time of day at which the dialog was created, because only the year, month and day
	 * are ever set.
	 */
	private Calendar calendar = Calendar.getInstance();

	/**
	 * 时间选择回调
	 */
	public interface OnDateSetListener {
		/**
		 * 
		 * @param dialog
		 * @param dateTimeStamp
		 *            选择日期的时间戳
		 */
		public void OnDateTimeSet(final AlertDialog dialog, final long dateTimeStamp);
	}

	public DatePickerDialog(Context context, int year, int mouth, int day) {
		super(context);

		datePicker = new DatePicker(context, year, mouth, day);
		setView(datePicker);

		calendar.set(Calendar.YEAR, year);
		// mouth is 0-based, as Calendar.MONTH expects; the picker is given the same value.
		calendar.set(Calendar.MONTH, mouth);
		calendar.set(Calendar.DAY_OF_MONTH, day);

		datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateTimeChanged(DatePicker view, int year, int month, int day) {
				calendar.set(Calendar.YEAR, year);
				// month arrives 0-based from the picker, so it can be stored directly.
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);

				updateTitle(calendar.getTimeInMillis());
			}
		});

		setButton("确定", this);
		updateTitle(calendar.getTimeInMillis());
		
	}

	/**
	 * 更新弹窗title
	 * 
	 * @param date
	 */
	private void updateTitle(long date) {
		// Formats with the default locale, e.g. "2024-02-29" followed by the full weekday name.
		this.setTitle(new SimpleDateFormat("yyyy-MM-dd EEEE").format(new Date(date)));
	}

	public void setOnDateSetListener(OnDateSetListener dateSetListener) {
		this.dateSetListener = dateSetListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a listener, the button only closes the dialog.
		if (dateSetListener != null)
			dateSetListener.OnDateTimeSet(this, calendar.getTimeInMillis());
	}

}
