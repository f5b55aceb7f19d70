/*
 * A three-column year/month/day picker built from three NumberPickers, with one Calendar as the
 * shared state. The year column always shows seven labels around the calendar's year and is
 * recentred after each spin. A year or month change recomputes the last valid day before the
 * listener is told. The listener receives the year, a 0-based month and the day.
 */
package com.android.applibrary.ui.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.android.applibrary.R;

import java.util.Calendar;

/**
 * 自定义日期选择器
 */
public class DatePicker extends FrameLayout {
	/**
	 * 选择的年，月，日
	 */
	private int month, day, selectedYear;

	/**
	 * 年，月，日选择控件
	 */
	private final NumberPicker yearPicker, monthPicker, dayPicker;

	/**
	 * 对应的年列表
	 */
	private String labels[] = new String[7];

	/**
	 * Maps the month column's 1-based value to Calendar's 0-based month through monthIndexes[month
	 * - 1].
	 */
	private int[] monthIndexes = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };

	private OnDateChangedListener dateChangeListener;

	/**
	 * 默认日历
	 */
	private Calendar calendar = Calendar.getInstance();

	public DatePicker(Context context, int year, int mouth, int day) {
		super(context);

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, mouth);
		calendar.set(Calendar.DAY_OF_MONTH, day);

		// This assigns the parameter, not a field, so the normalised year is only used to seed the
		// year column below, which refreshYearRange then resets to index 3.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		this.day = calendar.get(Calendar.DAY_OF_MONTH);

		inflate(context, R.layout.data_pick_dialog_layout, this);

		// 年份选择
		yearPicker = (NumberPicker) findViewById(R.id.np_year);
		yearPicker.setMinValue(0);
		yearPicker.setMaxValue(6);
		yearPicker.setValue(year);
		refreshYearRange();
		yearPicker.setOnValueChangedListener(yearChangeListener);

		monthPicker = (NumberPicker) findViewById(R.id.np_mouth);
		// The month arguments are 0-based as in Calendar.MONTH, but the column shows 1..12, which
		// is why month adds 1 above.
		monthPicker.setMaxValue(12);
		monthPicker.setMinValue(1);
		monthPicker.setValue(month);
		monthPicker.setOnValueChangedListener(monthChangeListener);

		dayPicker = (NumberPicker) findViewById(R.id.np_day);
		// Starts at the largest possible month length (31) so setValue(day) is accepted, then
		// refreshDayRange trims it to the real length of the chosen month.
		dayPicker.setMaxValue(calendar.getMaximum(Calendar.DAY_OF_MONTH));
		dayPicker.setMinValue(1);
		dayPicker.setValue(day);
		refreshDayRange();
		dayPicker.setOnValueChangedListener(dayChangeListener);

		yearPicker.setLongClickable(false);
		monthPicker.setLongClickable(false);
		dayPicker.setLongClickable(false);

		yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * 初始化年份部分的列表，3前3后一共7个
	 */
	private void refreshYearRange() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(calendar.getTimeInMillis());

		// Going back four years and adding one before each label gives year-3 through year+3; for
		// 2020 the labels are 2017..2023.
		cal.add(Calendar.YEAR, -4);
		// Clearing first makes the picker take the reused labels array, with its new contents, as
		// a fresh set.
		yearPicker.setDisplayedValues(null);
		for (int i = 0; i < 7; i++) {
			cal.add(Calendar.YEAR, 1);
			labels[i] = (String) DateFormat.format("yyyy", cal);
		}
		yearPicker.setDisplayedValues(labels);

		// Recentring on index 3 lets the next spin's old/new difference be read as a year offset
		// from the current year.
		yearPicker.setValue(3);
		yearPicker.invalidate();
	}

	private NumberPicker.OnValueChangeListener yearChangeListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldValue, int newVal) {
			// The index difference is the year offset, so spinning from 3 to 5 moves the calendar
			// forward two years.
			calendar.add(Calendar.YEAR, newVal - oldValue);
			selectedYear = Integer.valueOf(labels[3]);
			refreshDayRange();
			// Read back after refreshDayRange because lowering the maximum can clamp the day, e.g.
			// 29 becomes 28 when leaving a leap year in February.
			day = dayPicker.getValue();
			refreshYearRange();

			// 发出回调
			notifyDateChanged();
		}
	};
	private NumberPicker.OnValueChangeListener monthChangeListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			month = monthPicker.getValue();
			refreshDayRange();
			day = dayPicker.getValue();
			// 发出回调
			notifyDateChanged();
		}
	};
	private NumberPicker.OnValueChangeListener dayChangeListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			day = dayPicker.getValue();
			// 发出回调
			notifyDateChanged();
		}
	};

	/**
	 * 日期选择变化监听
	 * 
	 */
	public interface OnDateChangedListener {
		public void onDateTimeChanged(DatePicker view, int year, int month, int day);
	}

	public void setOnDateChangedListener(OnDateChangedListener listener) {
		this.dateChangeListener = listener;
	}

	/**
	 * 通知上层当前选择时间
	 */
	private void notifyDateChanged() {
		if (this.dateChangeListener != null)
			dateChangeListener.onDateTimeChanged(DatePicker.this, calendar.get(Calendar.YEAR),
					monthIndexes[month - 1], day);
	}

	/**
	 * 根据所选年月刷新日的最大值
	 */
	private void refreshDayRange() {
		// Setting the day to 1 before the month stops a rollover; from the 31st, setting February
		// would otherwise land in March. For 2024 with month 2 the result is 29.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		cal.set(Calendar.MONTH, monthIndexes[month - 1]);
		int dayRange = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayPicker.setMaxValue(dayRange);
		dayPicker.invalidate();
	}
}
