/*
 * Shows a read-only price calendar for a rental period chosen on another screen. initView reads
 * the city operator, car type and selected rental time from the launching Intent and shows the
 * start and end as month-day labels. Only when a rental time is present does it post a fixed-price
 * calendar request. The response supplies the range P1 to P2, from which one MonthTimeEntity per
 * month is built and handed, with prices and activities, to MonthTimeAdapter, and the list then
 * scrolls to the selected start month. Tapping the bottom bar reopens date selection in
 * MonthTimeActivity and closes this screen.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.bean.DayTimeEntity;
import com.android.applibrary.bean.MonthTimeEntity;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.manager.StatisticsManager;
import com.android.applibrary.utils.TimeUtils;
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
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class MonthTimeBrowseActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton ibBack;
    private TextView tvTitle;
    private View view_title_under_line;
    private String cityOperatorId = "";
    private String carTypeId = "";

    private RecyclerView rv_calendar;
    private MonthTimeAdapter mThisMonthTimeAdapter;

    private RentCarTimeInfo selectTimeInfo;

    /**
     * Null until the first successful calendar response assigns them.
     */
    public static DayTimeEntity startDay;
    public static DayTimeEntity endDay;
    private ArrayList<MonthTimeEntity> monthList;

    private TextView plan_time_txt_start, plan_time_txt_stop;
    private LinearLayout lin_bottom;

    private LinearLayoutManager layoutManager;

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_browse_calandar;
    }

    @Override
    public void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_title_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        view_title_under_line = findViewById(R.id.title_under_line);
        tvTitle.setText("价格日历");
        view_title_under_line.setVisibility(View.GONE);
        plan_time_txt_start = (TextView) findViewById(R.id.plan_time_txt_start);
        plan_time_txt_stop = (TextView) findViewById(R.id.plan_time_txt_stop);
        lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);

        rv_calendar = (RecyclerView)findViewById(R.id.plan_time_calender);
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_calendar.setLayoutManager(layoutManager);

        if (getIntent().hasExtra("cityOperatorId")) {
            cityOperatorId = getIntent().getStringExtra("cityOperatorId");
        }
        if (getIntent().hasExtra("carTypeId")) {
            carTypeId = getIntent().getStringExtra("carTypeId");
        }
        if (getIntent().hasExtra("selectRentCarTimeInfo")) {
            selectTimeInfo = (RentCarTimeInfo) getIntent().getSerializableExtra("selectRentCarTimeInfo");
            // Dropping the first five characters of a yyyy-MM-dd date leaves MM-dd; the dash
            // becomes 月 and 日 is appended to form a month-day label.
            plan_time_txt_start.setText(selectTimeInfo.getStartDate().substring(5,selectTimeInfo.getStartDate().length()).replace("-","月")+"日");
            plan_time_txt_stop.setText(selectTimeInfo.getEndDate().substring(5,selectTimeInfo.getEndDate().length()).replace("-","月")+"日");
        }

        // Without a rental time no request is made and the calendar list never gets an adapter.
        if (selectTimeInfo != null) {

            // 请求日历数据
            loadCalendarData();
        }
    }

    @Override
    public void initListener() {
        ibBack.setOnClickListener(this);
        lin_bottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_title_left:
                finish();
                break;
            case R.id.lin_bottom:
                // The dates to pick again come from the rental time passed in; without it there
                // is nothing to open.
                if (selectTimeInfo == null) {
                    break;
                }
                StatisticsManager.getInstance().onEvent("0000804");
                Intent intent = new Intent(MonthTimeBrowseActivity.this,MonthTimeActivity.class);
                intent.putExtra("cityOperatorId", cityOperatorId);
                intent.putExtra("beginTime", selectTimeInfo.getStartDate());
                intent.putExtra("endTime", selectTimeInfo.getEndDate());
                startActivity(intent);
                // The registered listener, if any, gets onSelected after the new screen is started
                // and before this one finishes.
                if (ListenerManager.getInstance().getChooseDataAgainListener() != null) {
                    ListenerManager.getInstance().getChooseDataAgainListener().onSelected();
                }
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Requires selectTimeInfo to be set; the loading dialog shown here is dismissed on both the
     * data path and the error path.
     */
    private void loadCalendarData() {
        showLoadingDialog("");
        CalendarParams calendarParams = new CalendarParams();
        calendarParams.setCityOperatorId(cityOperatorId);
        // Both bounds take the pick-up time with ':00' appended, so an HH:mm pick time yields
        // 'yyyy-MM-dd HH:mm:00' for the start and for the end.
        calendarParams.setBeginTime(selectTimeInfo.getStartDate() + " " + selectTimeInfo.getPickTime() + ":00");
        calendarParams.setEndTime(selectTimeInfo.getEndDate() + " " + selectTimeInfo.getPickTime() + ":00");
        calendarParams.setCarTypeId(carTypeId);
        NetworkManager.getInstance().postRequest(calendarParams,ApiEndpoints.fixedPriceCalendarUrl,CalendarResponse.class,
                new ResultCallBack<CalendarResponse>() {
                    @Override
                    public void onDataReturn(CalendarResponse data) {
                        dismissLoadingDialog();
                        // When the response check fails or the data is null, nothing further
                        // happens once the dialog has closed.
                        if (NetworkManager.getInstance().checkResponse(data)) {
                            if (data.getData() != null) {
                                CalendarBean calendarBean = data.getData();
                                ArrayList<CalendarActivityBean> activities = calendarBean.getMonthActivity();
                                ArrayList<CalendarPriceBean> priceList = calendarBean.getCalendarPriceList();
                                // These are static, so every successful response replaces them for
                                // all instances; 0 and -1 mark the start and end of the range. The
                                // day adapters read the range from MonthTimeActivity, so it gets them.
                                startDay = new DayTimeEntity(0, 0, 0, 0, false, "", "");  //设定预约时间段起始时间
                                endDay = new DayTimeEntity(-1, -1, -1, -1, false, "", "");         //设定预约时间段终止时间
                                MonthTimeActivity.startDay = startDay;
                                MonthTimeActivity.endDay = endDay;
                                monthList = new ArrayList<>();

                                //月份列表
                                Calendar calendar = Calendar.getInstance();
                                String dateTime = calendarBean.getP1();
                                // P1 is read by fixed positions as yyyy-MM-dd; Calendar months are
                                // zero-based, hence the minus one.
                                calendar.set(Integer.valueOf(dateTime.substring(0, 4)), Integer.valueOf(dateTime.substring(5, 7)) - 1, Integer.valueOf(dateTime.substring(8, 10)));
                                try {
                                    // getMonthsBetween compares only the yyyy-MM prefixes, and the
                                    // +1 makes the range inclusive: a P1 and P2 two months apart
                                    // give three entries.
                                    int monthCount = TimeUtils.getMonthsBetween(calendarBean.getP1().substring(0, 7), calendarBean.getP2().substring(0, 7)) + 1;
                                    for (int i = 0; i < monthCount; i++) {
                                        // Year and month are read before the calendar advances, so
                                        // the first entry is P1's own month; adding to MONTH rolls
                                        // the year over after December, and month + 1 restores
                                        // 1-based numbering.
                                        int year = calendar.get(Calendar.YEAR);
                                        int month = calendar.get(Calendar.MONTH);
                                        calendar.add(Calendar.MONTH, 1);
                                        monthList.add(new MonthTimeEntity(year, month + 1));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Removing the dashes turns yyyy-MM-dd into a number of the form
                                // yyyyMMdd, which the adapter uses as day bounds and which is
                                // split again below: dividing by 10000 keeps yyyy, and the
                                // remainder of 10000 divided by 100 keeps MM.
                                long minDate = Long.valueOf(calendarBean.getP1().replace("-", ""));
                                long maxDate = Long.valueOf(calendarBean.getP2().replace("-", ""));
                                mThisMonthTimeAdapter = new MonthTimeAdapter(minDate, maxDate, selectTimeInfo.getStartDate(), selectTimeInfo.getEndDate(), selectTimeInfo.getActivityId(), monthList, activities, priceList, false, MonthTimeBrowseActivity.this);
                                rv_calendar.setAdapter(mThisMonthTimeAdapter);
                                // Because monthList begins at P1's month, the offset of the
                                // selected start month from P1's month is that month's index in
                                // the list.
                                scrollToMonth(layoutManager, rv_calendar, calculateMonthOffset(
                                        (int)(minDate /10000), (int)((minDate% 10000)/100),
                                        Integer.valueOf(selectTimeInfo.getStartDate().substring(0, 4)),
                                        Integer.valueOf(selectTimeInfo.getStartDate().substring(5, 7))));
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, String errorMsg) {
                        // No retry is made; after an error the calendar stays empty.
                        super.onError(volleyError, errorMsg);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Returns how many months the start lies after the current month, negative if it lies before.
     * The else formula would also cover the same year; for example, current month 11 of one year
     * and start month 2 of the next give 12 + 2 - 11 = 3.
     */
    private int calculateMonthOffset(int currentYear, int currentMonth, int startYear, int startMonth) {
        if (currentYear == startYear) {
            return startMonth - currentMonth;
        } else {
            return (startYear - currentYear) * 12 + startMonth - currentMonth;
        }
    }

    /**
     * Brings the item at position to the top where it can. Right after setAdapter no children are
     * laid out, so both lookups return RecyclerView.NO_POSITION and a non-negative position takes
     * the final branch.
     */
    public static void scrollToMonth(LinearLayoutManager layoutManager,RecyclerView rv, int position) {
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItemPosition) {
            rv.scrollToPosition(position);
        } else if (position <= lastItemPosition) {
            // Child views are indexed from the first visible item, so the target's index is its
            // offset from firstItemPosition; scrolling by its top moves it to the top edge.
            int top = rv.getChildAt(position - firstItemPosition).getTop();
            rv.scrollBy(0, top);
        } else {
            // For a position below the visible range, scrollToPosition only scrolls far enough to
            // make the item visible, so it does not necessarily reach the top.
            rv.scrollToPosition(position);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
