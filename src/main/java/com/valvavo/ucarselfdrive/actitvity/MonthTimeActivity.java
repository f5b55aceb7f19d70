/*
 * Lets the user pick a rental start date, end date and pick-up time from a vertical list of month
 * calendars, then hands the choice to the long-rent time listener and closes. initView reads the
 * city operator id and the start and end times from the intent, closes at once if any is missing,
 * and otherwise requests the calendar from the server. The server's reply sets the day limits,
 * today's date and the pick-up time lists, and builds the month list and adapter. Date picks
 * arrive through the first-dates listener and through UpdataCalendar events; both read the static
 * startDay and endDay fields and rewrite the labels and the beginTime and endTime strings. The
 * next button checks those strings against the server's limits before opening the pick-up time
 * dialog.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.bean.DayTimeEntity;
import com.android.applibrary.bean.MonthTimeEntity;
import com.android.applibrary.bean.UpdataCalendar;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.utils.StringUtils;
import com.android.applibrary.utils.TimeUtils;
import com.android.applibrary.utils.ToastUtils;
import com.android.volley.VolleyError;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.adapter.MonthTimeAdapter;
import com.valvavo.ucarselfdrive.bean.CalendarActivityBean;
import com.valvavo.ucarselfdrive.bean.CalendarBean;
import com.valvavo.ucarselfdrive.bean.CalendarPriceBean;
import com.valvavo.ucarselfdrive.bean.RentCarTimeInfo;
import com.valvavo.ucarselfdrive.bean.request.CalendarParams;
import com.valvavo.ucarselfdrive.bean.response.CalendarResponse;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OnDataFirstListener;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日历选择开始、结束日期及取车时间
 */

public class MonthTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so the value is shared by every instance of this screen. Once the calendar loads, a
     * day of 0 means no start date is chosen; for endDay, a day of -1 means no end date is chosen.
     */
    public static DayTimeEntity startDay;
    public static DayTimeEntity endDay;
    private RecyclerView calendarView;
    private TextView titleView;
    private ImageButton backButton;
    private TextView nextButton;
    private LinearLayoutManager layoutManager;
    private TextView startDateText;
    private TextView startDayLabel;
    private TextView endDateText;
    private TextView endDayLabel;
    private MonthTimeAdapter calendarAdapter;
    private ArrayList<MonthTimeEntity> months;
    private String cityOperatorId = "";
    /**
     * Holds either a date-only "yyyy-MM-dd" value written by the label code, or that value with "
     * 00:00:00" appended; it is empty when no start date is chosen. endTime follows the same rule.
     */
    private String beginTime = "";
    private String endTime = "";
    /**
     * Pick-up times for today and for other days are replaced by the server reply. Each of the two
     * group lists gets the server's list added as one element.
     */
    private ArrayList<String> takeCarTimesToday = new ArrayList<>();
    private ArrayList<ArrayList<String>> takeCarTimesTodayGroups = new ArrayList<>();
    private ArrayList<String> takeCarTimesOther = new ArrayList<>();
    private ArrayList<ArrayList<String>> takeCarTimesOtherGroups = new ArrayList<>();
    private String todayDate = "";
    private List<String> todayTimeList = new ArrayList<>();
    private List<String> everyDayTimeList = new ArrayList<>();
    /**
     * Limits in days taken from the server reply. They stay 0 until the calendar has loaded.
     */
    private int leastDays = 0;
    private int mostDays = 0;
    private int earliestDay = 0;
    private View titleUnderLine;
    private String activityId = "";

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pickdata_calandar;
    }

    @Override
    public void initView() {
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        backButton = (ImageButton) findViewById(R.id.ib_title_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        nextButton = (TextView) findViewById(R.id.tv_title_right2);
        titleUnderLine = findViewById(R.id.title_under_line);
        titleView.setText("");
        titleUnderLine.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setBackgroundResource(R.drawable.long_rent_instruction);
        nextButton.setText("下一步");
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nextButton.setTextColor(getResources().getColor(R.color.actionsheet_red));
        startDateText = (TextView) findViewById(R.id.plan_time_txt_start);
        startDayLabel = (TextView) findViewById(R.id.plan_time_str_start);
        endDateText = (TextView) findViewById(R.id.plan_time_txt_stop);
        endDayLabel = (TextView) findViewById(R.id.plan_time_str_stop);
        calendarView = (RecyclerView) findViewById(R.id.plan_time_calender);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        calendarView.setLayoutManager(layoutManager);
        if (getIntent().hasExtra("cityOperatorId")) {
            cityOperatorId = getIntent().getStringExtra("cityOperatorId");
        }
        if (getIntent().hasExtra("beginTime")) {
            beginTime = getIntent().getStringExtra("beginTime");
            // A date-only value of 10 characters gets midnight appended, so every value reaching
            // the server has the same full form.
            if (beginTime.length() < 11)
                beginTime += " 00:00:00";
        }
        if (getIntent().hasExtra("choseActivityId")) {
            activityId = getIntent().getStringExtra("choseActivityId");
        }
        if (getIntent().hasExtra("endTime")) {
            endTime = getIntent().getStringExtra("endTime");
            if (endTime.length() < 11)
                endTime += " 00:00:00";
        }
        // A missing extra leaves the field as "", so the screen closes before any request is sent.
        if (StringUtils.isEmpty(cityOperatorId) || StringUtils.isEmpty(beginTime) || StringUtils.isEmpty(endTime)) {
            finish();
        } else {
            loadCalendarData();
        }
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Only non-null arguments overwrite the static dates. The labels are refreshed only once
        // both dates are set, either by this call or by earlier ones.
        ListenerManager.getInstance().setDataFirstListener(new OnDataFirstListener() {
            @Override
            public void onFirsted(DayTimeEntity _startDay, DayTimeEntity _endDay) {
                // A Handler built with no arguments is bound to the Looper of the thread running
                // this callback, so the posted label work runs on that thread.
                final Handler handler = new Handler();
                if (_startDay != null) {
                    startDay = _startDay;
                }
                if (_endDay != null) {
                    endDay = _endDay;
                }
                if (startDay != null && endDay != null) {
                    updateDateLabels(handler);
                }
            }
        });
    }


    /**
     * 刷新第一个和最后一个时间，列表仍在布局时延后重试
     *
     * @param handler handle
     */
    protected void updateDateLabels(Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // While the list is still computing its layout, the same Runnable is posted again
                // on the same handler, so the labels are written only once the layout is done. The
                // retry has no limit.
                if (!calendarView.isComputingLayout()) {
                    // Clearing the listener here means only the first completed update goes
                    // through this path.
                    ListenerManager.getInstance().setDataFirstListener(null);
                    // A day of 0 is the "no start date" sentinel set in loadCalendarData.
                    // padTwoDigits turns a month of 3 into "03", giving a "yyyy-MM-dd" string.
                    if (startDay.getDay() != 0) {
                        startDayLabel.setVisibility(View.VISIBLE);
                        startDateText.setText(startDay.getMonth() + "月" + startDay.getDay() + "日");
                        startDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        beginTime = startDay.getYear() + "-" + padTwoDigits(startDay.getMonth()) + "-" + padTwoDigits(startDay.getDay());
                    } else {
                        startDateText.setText("开始日期");
                        startDayLabel.setVisibility(View.GONE);
                        startDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        beginTime = "";
                    }
                    // A day of -1 is the "no end date" sentinel, so any other value is treated as
                    // a chosen end date.
                    if (endDay.getDay() == -1) {
                        endDateText.setText("结束日期");
                        endDayLabel.setVisibility(View.GONE);
                        endDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        endTime = "";
                    } else {
                        endDayLabel.setVisibility(View.VISIBLE);
                        endDateText.setText(endDay.getMonth() + "月" + endDay.getDay() + "日");
                        endDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        endTime = endDay.getYear() + "-" + padTwoDigits(endDay.getMonth()) + "-" + padTwoDigits(endDay.getDay());
                    }
                    // Redraws the month list so the adapter shows the new selection.
                    calendarAdapter.notifyDataSetChanged();
                } else {
                    updateDateLabels(handler);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_left:
                finish();
                break;
            case R.id.tv_title_right2: // 下一步
                if (StringUtils.isEmpty(beginTime)) {
                    ToastUtils.show(this, "请选择开始日期");
                    return;
                }
                if (StringUtils.isEmpty(endTime)) {
                    ToastUtils.show(this, "请选择结束日期");
                    return;
                }
                try {
                    // The label code stores date-only strings, so midnight is appended here before
                    // both values are turned into timestamps.
                    if (beginTime.length() < 11)
                        beginTime += " 00:00:00";
                    if (endTime.length() < 11)
                        endTime += " 00:00:00";
                    // Both times are midnight, so the millisecond difference divided by 86,400,000
                    // gives whole days. For example, a start on day 5 and an end on day 8 of the
                    // same month gives 3.
                    int days = (int) ((Long.valueOf(TimeUtils.dateToTimestamp(endTime)) - Long.valueOf(TimeUtils.dateToTimestamp(beginTime))) / (24 * 60 * 60 * 1000));
                    // leastDays and mostDays come from the server. A result equal to either limit
                    // is accepted.
                    if (days < leastDays) {
                        ToastUtils.show(this, "预约的最小租车时间为" + leastDays + "天，请您重新选择时间");
                        return;
                    }
                    if (days > mostDays) {
                        ToastUtils.show(this, "预约的最大租车时间为" + mostDays + "天，请您重新选择时间");
                        return;
                    }
                    // Counts the days from today's midnight to the start date. With earliestDay
                    // 30, a start 30 days away passes and one 31 days away is rejected.
                    int nowDays = (int) ((Long.valueOf(TimeUtils.dateToTimestamp(beginTime)) - Long.valueOf(TimeUtils.dateToTimestamp(todayDate + " 00:00:00"))) / (24 * 60 * 60 * 1000));
                    if (nowDays > earliestDay) {
                        ToastUtils.show(this, "只能预约" + earliestDay + "天之内的订单，请您重新选择时间");
                        return;
                    }
                } catch (ParseException e) {
                    // Dates that cannot be checked (e.g. no today's date without the calendar)
                    // go no further.
                    e.printStackTrace();
                    return;
                }
                // Stripping the appended midnight and trimming leaves the bare date, which is
                // compared with the server's today. A start of today with slots left uses today's
                // lists, a start on any other day uses the other-day lists, and a start of today
                // with no slots left only shows a message.
                if (beginTime.replace("00:00:00", "").trim().equals(todayDate) && takeCarTimesToday.size() > 0) {
                    showTakeCarTimeDialog(takeCarTimesToday, takeCarTimesTodayGroups);
                } else if (!beginTime.replace("00:00:00", "").trim().equals(todayDate)) {
                    showTakeCarTimeDialog(takeCarTimesOther, takeCarTimesOtherGroups);
                } else {
                    ToastUtils.show(this, "今日可选取车时间段已过，请选择其他日期");
                }
                break;
        }
    }

    /**
     * 获取选中日期
     *
     * @param update 设置更新
     */
    @Subscribe(priority = 20, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataCalendar update) {
        // A day-driven update clears the adapter's selected activity id before the list is
        // redrawn.
        if (update.isFromDay()) {
            calendarAdapter.setSelectedId("");
        }
        calendarAdapter.notifyDataSetChanged();
        // Applies the same sentinel checks and date formatting as updateDateLabels, but runs
        // directly on the main thread without waiting for layout.
        if (startDay.getDay() != 0) {
            startDayLabel.setVisibility(View.VISIBLE);
            startDateText.setText(startDay.getMonth() + "月" + startDay.getDay() + "日");
            startDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            beginTime = startDay.getYear() + "-" + padTwoDigits(startDay.getMonth()) + "-" + padTwoDigits(startDay.getDay());
        } else {
            startDateText.setText("开始日期");
            startDayLabel.setVisibility(View.GONE);
            startDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            beginTime = "";
        }
        if (endDay.getDay() == -1) {
            endDateText.setText("结束日期");
            endDayLabel.setVisibility(View.GONE);
            endDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            endTime = "";
        } else {
            endDayLabel.setVisibility(View.VISIBLE);
            endDateText.setText(endDay.getMonth() + "月" + endDay.getDay() + "日");
            endDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            endTime = endDay.getYear() + "-" + padTwoDigits(endDay.getMonth()) + "-" + padTwoDigits(endDay.getDay());
        }
    }

    /**
     * 获取日历显示
     */
    private void loadCalendarData() {
        // The loading dialog is dismissed in both the success and error callbacks.
        showLoadingDialog("");
        CalendarParams params = new CalendarParams();
        params.setCityOperatorId(cityOperatorId);
        params.setBeginTime(beginTime);
        params.setEndTime(endTime);
        NetworkManager.getInstance().sendRequest(params, ApiEndpoints.fixedPriceCalendarUrl, CalendarResponse.class, new ResultCallBack<CalendarResponse>() {
            @Override
            public void onDataReturn(CalendarResponse data) {
                dismissLoadingDialog();
                if (NetworkManager.getInstance().isSuccess(data) && data.getData() != null) {
                    CalendarBean calendarBean = data.getData();
                    // The today list is replaced, while the group list gets the server's list
                    // added as a new element rather than replacing what it held.
                    takeCarTimesToday = calendarBean.getP12().getP12_1();
                    takeCarTimesTodayGroups.add(calendarBean.getP12().getP12_2());
                    takeCarTimesOther = calendarBean.getP12().getP12_3();
                    takeCarTimesOtherGroups.add(calendarBean.getP12().getP12_4());
                    todayTimeList = calendarBean.getTodayTimeList();
                    everyDayTimeList = calendarBean.getEveryDayTimeList();
                    todayDate = calendarBean.getP12().getP12_6();
                    // The limits arrive as strings, so Integer.valueOf throws
                    // NumberFormatException on a non-numeric value.
                    leastDays = Integer.valueOf(calendarBean.getLestDays());
                    mostDays = Integer.valueOf(calendarBean.getMostDays());
                    earliestDay = Integer.valueOf(calendarBean.getEarliEstDay());
                    ArrayList<CalendarActivityBean> calendarActivityBeans = calendarBean.getMonthActivity();
                    ArrayList<CalendarPriceBean> calendarPriceBeans = calendarBean.getCalendarPriceList();
                    // Resets both dates to their "nothing chosen" sentinels each time data loads.
                    startDay = new DayTimeEntity(0, 0, 0, 0, false, "", "");
                    endDay = new DayTimeEntity(-1, -1, -1, -1, false, "", "");
                    months = new ArrayList<>();
                    Calendar calendar = Calendar.getInstance();
                    String p1 = calendarBean.getP1();
                    // P1 is read as "yyyy-MM-dd" by fixed character positions. One is subtracted
                    // from the month because Calendar months start at 0. Only the date is set; the
                    // current time of day is kept.
                    calendar.set(Integer.valueOf(p1.substring(0, 4)), Integer.valueOf(p1.substring(5, 7)) - 1, Integer.valueOf(p1.substring(8, 10)));
                    try {
                        // The +1 makes the range include both the first and the last month. The
                        // loop reads the year and month before advancing one month, and
                        // Calendar.add rolls the year over, so starting at month 11 with a count
                        // of 4 yields months 11, 12, 1 and 2.
                        int monthCount = TimeUtils.getMonthsBetween(calendarBean.getP1().substring(0, 7), calendarBean.getP2().substring(0, 7)) + 1;
                        for (int i = 0; i < monthCount; i++) {
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH) + 1;
                            calendar.add(Calendar.MONTH, 1);
                            months.add(new MonthTimeEntity(year, month));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long minDate = Long.valueOf(calendarBean.getP1().replace("-", ""));
                    long maxDate = Long.valueOf(calendarBean.getP2().replace("-", ""));
                    // With no off-screen cache, month views that scroll back into sight are
                    // rebound from the adapter instead of being reused as they were.
                    calendarView.setItemViewCacheSize(0);
                    calendarAdapter = new MonthTimeAdapter(minDate, maxDate, beginTime, endTime, activityId, months, calendarActivityBeans, calendarPriceBeans, true, MonthTimeActivity.this);
                    calendarView.setAdapter(calendarAdapter);
                    // The target position is the start month's offset from the first listed month,
                    // read from beginTime's year and month characters.
                    scrollToPosition(layoutManager, calendarView, monthsBetween((int) (minDate / 10000), (int) ((minDate % 10000) / 100), Integer.valueOf(beginTime.substring(0, 4)), Integer.valueOf(beginTime.substring(5, 7))));
                }
            }

            @Override
            public void onError(VolleyError error, String errorMsg) {
                dismissLoadingDialog();
                super.onError(error, errorMsg);
            }
        });
    }

    private int monthsBetween(int year1, int month1, int year2, int month2) {
        // Both branches compute the same value. For example, month 11 of one year to month 2 of
        // the next gives 1 * 12 + (2 - 11) = 3.
        return year1 == year2 ? month2 - month1 : (year2 - year1) * 12 + (month2 - month1);
    }

    public static void scrollToPosition(LinearLayoutManager mLinearLayoutManager, RecyclerView mRecyclerView, int pos) {
        // Before the list has laid out any child, both calls return RecyclerView.NO_POSITION (-1),
        // so any position of 0 or more falls through to the last branch.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (pos <= firstItem) {
            mRecyclerView.scrollToPosition(pos);
        } else if (pos <= lastItem) {
            // Children are indexed from the first visible item, so pos - firstItem picks the
            // target's view. Scrolling by its top offset brings it to the top of the list.
            int top = mRecyclerView.getChildAt(pos - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(pos);
        }
    }


    /**
     * 选择取车时间
     *
     * @param timeList 时间
     */
    private void showTakeCarTimeDialog(ArrayList<String> timeList, ArrayList<ArrayList<String>> timeGroups) {
        // The caller picks either today's lists or the other-day lists. The checks inside onChoose
        // still decide which bound list applies, based on beginTime.
        final TakeCarTimeDialog takeCarDialog = new TakeCarTimeDialog(this, "选择取车时间", timeList, timeGroups);
        takeCarDialog.show();
        //设置确认按钮点击接口
        takeCarDialog.setInvoicePickListener(new TakeCarTimeDialog.InvoicePickListener() {
            @Override
            public void onDismiss(Object obj) {
                takeCarDialog.dismiss();
            }

            @Override
            public void onChoose(String value) {
                RentCarTimeInfo rentCarTimeInfo = new RentCarTimeInfo();
                if (beginTime.replace("00:00:00", "").trim().equals(todayDate)) {
                    if (todayTimeList != null && todayTimeList.size() > 0) {
                        // Times are compared as numbers with the colon removed, so "09:30" becomes
                        // 930 and "18:00" becomes 1800. The first and last entries of the list are
                        // used as the earliest and latest allowed times.
                        if (Integer.valueOf(todayTimeList.get(0).replace(":", "")) > Integer.valueOf(value.replace(":", ""))) {
                            ToastUtils.show(MonthTimeActivity.this, "可选取车时间最早为" + todayTimeList.get(0) + "，请重新选择");
                            // On a rejected time the dialog stays open so the user can choose
                            // again.
                            return;
                        }
                        if (Integer.valueOf(todayTimeList.get(todayTimeList.size() - 1).replace(":", "")) < Integer.valueOf(value.replace(":", ""))) {
                            ToastUtils.show(MonthTimeActivity.this, "可选取车时间最晚为" + todayTimeList.get(todayTimeList.size() - 1) + "，请重新选择");
                            return;
                        }
                        rentCarTimeInfo.setPickTime(value);
                    } else {
                        ToastUtils.show(MonthTimeActivity.this, "当日可选取车时段已过");
                        return;
                    }
                } else {
                    // The same bound checks as above, applied to the list of times allowed on days
                    // other than today.
                    if (everyDayTimeList != null && everyDayTimeList.size() > 0) {
                        if (Integer.valueOf(everyDayTimeList.get(0).replace(":", "")) > Integer.valueOf(value.replace(":", ""))) {
                            ToastUtils.show(MonthTimeActivity.this, "可选取车时间最早为" + everyDayTimeList.get(0) + "，请重新选择");
                            return;
                        }
                        if (Integer.valueOf(everyDayTimeList.get(everyDayTimeList.size() - 1).replace(":", "")) < Integer.valueOf(value.replace(":", ""))) {
                            ToastUtils.show(MonthTimeActivity.this, "可选取车时间最晚为" + everyDayTimeList.get(everyDayTimeList.size() - 1) + "，请重新选择");
                            return;
                        }
                        rentCarTimeInfo.setPickTime(value);
                    } else {
                        ToastUtils.show(MonthTimeActivity.this, "当日可选取车时段已过");
                        return;
                    }
                }
                // The result carries bare dates with the appended midnight removed, together with
                // the activity id currently selected in the adapter.
                rentCarTimeInfo.setStartDate(beginTime.replace("00:00:00", "").trim());
                rentCarTimeInfo.setEndDate(endTime.replace("00:00:00", "").trim());
                rentCarTimeInfo.setActivityId(calendarAdapter.getSelectedId());
                // Without a registered long-rent listener, the choice is dropped but the screen
                // still closes.
                if (ListenerManager.getInstance().getLongRentTimeSelectListener() != null) {
                    ListenerManager.getInstance().getLongRentTimeSelectListener().onTimeSelected(rentCarTimeInfo);
                }
                takeCarDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 转化时间
     *
     * @param timeNumber 输入
     * @return 时间
     */
    private String padTwoDigits(int timeNumber) {
        // Only values below 10 get a leading zero, so 0 becomes "00" and 12 stays "12".
        return timeNumber < 10 ? "0" + timeNumber : String.valueOf(timeNumber);
    }


    /**
     * 注销总线
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the registration in initView, so the bus no longer delivers
        // UpdataCalendar events to a destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The first-dates listener is still set when the screen closes before the first update.
        ListenerManager.getInstance().setDataFirstListener(null);
    }
}
