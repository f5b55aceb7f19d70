/*
 * Renders a vertical calendar of months for picking a rental period, with one RecyclerView row per
 * MonthTimeEntity. Each bound row gets a title, a strip of tags for activities whose month
 * matches, and a grid of day cells that is built here and handed to a new CalendarDayAdapter.
 * Clicking a tag writes the chosen span into the static MonthTimeActivity.startDay and endDay
 * objects, restyles the other tags through the shared selectedActivities list, and posts
 * UpdataCalendar on EventBus. rangeStart is read as a yyyyMMdd number throughout, and monthOffset
 * turns pairs of year and month into distances between rows.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.applibrary.bean.ActivityBean;
import com.android.applibrary.bean.DayTimeEntity;
import com.android.applibrary.bean.MonthTimeEntity;
import com.android.applibrary.bean.UpdataCalendar;
import com.android.applibrary.ui.view.calendar.CalendarAdapter;
import com.android.applibrary.utils.StringUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.actitvity.MonthTimeActivity;
import com.valvavo.ucarselfdrive.bean.CalendarActivityBean;
import com.valvavo.ucarselfdrive.bean.CalendarPriceBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Rows use CalendarAdapter.MonthViewHolder, and this adapter only touches its monthTitle,
 * activityLayout and dayList views.
 */
public class MonthTimeAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthViewHolder>{
    private Context context;
    private ArrayList<MonthTimeEntity> months;
    private ArrayList<CalendarActivityBean> activities;
    private ArrayList<CalendarPriceBean> prices;
    /**
     * Auto id (getP3_1) of the selected activity tag, where empty means none. On bind, a tag is
     * coloured as selected when its id matches, and clicks set or clear this value.
     */
    private String selectedId = "";
    /**
     * startDate and endDate are only forwarded to each CalendarDayAdapter.
     */
    private String endDate;
    private String startDate;
    //日期选中的范围
    long rangeStart = 0;
    /**
     * Both bounds are yyyyMMdd values such as 20240315. The click code splits rangeStart with
     * /10000 and %10000/100, while rangeEnd is only forwarded to the day adapters.
     */
    long rangeEnd = 0;

    private LayoutInflater inflater;
    /**
     * Tags recorded so far, at most one per auto id, each holding its TextView. Bind uses this
     * list to cap the tags per month, clicks use it to unselect the other tags, and every day
     * adapter receives it.
     */
    public List<ActivityBean> selectedActivities = new ArrayList<>();
    /**
     * When false, tag clicks do nothing; the flag is also passed to the day adapters.
     */
    private boolean selectable;
    public MonthTimeAdapter(long rangeStart, long rangeEnd, String startDate, String endDate, String selectedId, ArrayList<MonthTimeEntity> months, ArrayList<CalendarActivityBean> activities,
                            ArrayList<CalendarPriceBean> prices, boolean selectable, Context context) {
        this.months = months;
        this.context = context;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.activities = activities;
        this.prices = prices;
        this.selectable = selectable;
        this.selectedId = selectedId;
        this.startDate=startDate;
        this.endDate=endDate;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CalendarAdapter.MonthViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_timeplan, viewGroup, false);
        return new CalendarAdapter.MonthViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(CalendarAdapter.MonthViewHolder holder, int i) {
        final MonthTimeEntity entity = months.get(i);
        // The month number becomes a Chinese name through monthName.
        holder.monthTitle.setText(monthName(entity.getMonth()));

        holder.activityLayout.setTag(i);
        holder.monthTitle.setTag(i);
        // Holders are recycled, so without this a row bound earlier would keep the previous
        // month's tags next to the new ones.
        holder.activityLayout.removeAllViews();//去掉所有活动布局
        for (final CalendarActivityBean bean: activities) {
            String activityMonth = bean.getP3_4();//app活动的月份
            // Only the month is compared: getP3_4 must equal the two-digit month, for example "03"
            // for entity month 3. The year is not checked here.
            if (padNumber(entity.getMonth()).equals(activityMonth)) {
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_activity_background, null);
                //活动名称
                final TextView textView = (TextView)view.findViewById(R.id.tv_activity_name);
                textView.setText(bean.getP3_2());
                final ActivityBean activityBean = new ActivityBean();
                // The first and last strings of getP3_3 are read as yyyy-MM-dd, taking the year
                // from chars 0–4, the month from 5–7 and the day from 8–10. An empty list or a
                // shorter string throws here.
                activityBean.setStartYear(Integer.valueOf(bean.getP3_3().get(0).substring(0, 4)));
                activityBean.setStartMonth(Integer.valueOf(bean.getP3_3().get(0).substring(5, 7)));
                activityBean.setStartDay(Integer.valueOf(bean.getP3_3().get(0).substring(8, 10)));
                // The start position is this row minus the months from the activity's start to
                // this month. For example, row 2 showing 2024-02, with an activity starting
                // 2023-12, gives 2 - monthOffset(2023,12,2024,2) = 2 - 2 = 0.
                activityBean.setStartMonthPosition(i-monthOffset(Integer.valueOf(bean.getP3_3().get(0).substring(0, 4)),Integer.valueOf(bean.getP3_3().get(0).substring(5, 7)),
                        entity.getYear(),entity.getMonth()));
                activityBean.setEndYear(Integer.valueOf(bean.getP3_3().get(bean.getP3_3().size()-1).substring(0, 4)));
                activityBean.setEndMonth(Integer.valueOf(bean.getP3_3().get(bean.getP3_3().size()-1).substring(5, 7)));
                activityBean.setEndDay(Integer.valueOf(bean.getP3_3().get(bean.getP3_3().size()-1).substring(8, 10)));
                // The end position counts forward the same way. For example, row 0 showing
                // 2024-03, with an activity ending 2024-05, gives 0 + 2 = 2.
                activityBean.setEndMonthPosition( monthOffset(entity.getYear(),entity.getMonth(),
                        Integer.valueOf(bean.getP3_3().get(bean.getP3_3().size()-1).substring(0, 4)),
                        Integer.valueOf(bean.getP3_3().get(bean.getP3_3().size()-1).substring(5, 7)))+i);
                activityBean.setAutoId(bean.getP3_1());
                activityBean.setAutoId(bean.getP3_1());
                activityBean.setTextView(textView);
                // The selected or unselected style is set again on every bind, using selectedId as
                // it stands at that moment.
                if (bean.getP3_1().equals(selectedId)) {
                    activityBean.setSelect(true);
                    textView.setBackgroundResource(R.drawable.fete_background);
                    textView.setTextColor(context.getResources().getColor(com.jdpaysdk.author.R.color.white));
                }else {
                    activityBean.setSelect(false);
                    textView.setTextColor(context.getResources().getColor(R.color.color_646464));
                    textView.setBackgroundResource(R.drawable.un_fete_background);
                }
                // Counts recorded activities other than this one that start at this month's
                // position. Once three are found, the break leaves the whole activity loop, so
                // this month gets no further tags.
                int count =0;
                for (ActivityBean activiBean : selectedActivities){
                    if (i==activiBean.getStartMonthPosition()&&!activiBean.getAutoId().equals(activityBean.getAutoId())){
                        count++;
                        if (3==count){
                                break;
                        }
                    }
                }
                if (count>=3) break;
                // A month strictly between the activity's start and end months shows no tag.
                if (activityBean.getStartMonthPosition()<i&&activityBean.getEndMonthPosition()>i){
                            continue;
                        }
                // Any earlier entry with the same auto id is dropped before adding, so rebinding a
                // month replaces its record, including the TextView that the click handler
                // restyles.
                Iterator<ActivityBean> it = selectedActivities.iterator();
                while (it.hasNext()){
                    ActivityBean earlier = it.next();
                    if (earlier.getAutoId().equals(activityBean.getAutoId())){
                        it.remove();
                    }

                }
                selectedActivities.add(activityBean);

                holder.activityLayout.addView(view);
                // The listener captures this bind's activityBean and textView.
                textView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (selectable) {
                            if (activityBean.isSelect()) {
                                // Unselecting clears selectedId, writes 0 into every startDay
                                // field and writes -1 into every endDay field.
                                activityBean.setSelect(false);
                                selectedId="";
                                textView.setBackgroundResource(R.drawable.un_fete_background);
                                textView.setTextColor(context.getResources().getColor(R.color.color_646464));
                                MonthTimeActivity.startDay.setDay(0);
                                MonthTimeActivity.startDay.setMonth(0);
                                MonthTimeActivity.startDay.setYear(0);
                                MonthTimeActivity.startDay.setMonthPosition(0);
                                MonthTimeActivity.startDay.setDayPosition(0);
                                MonthTimeActivity.endDay.setDay(-1);
                                MonthTimeActivity.endDay.setMonth(-1);
                                MonthTimeActivity.endDay.setYear(-1);
                                MonthTimeActivity.endDay.setMonthPosition(-1);
                                MonthTimeActivity.endDay.setDayPosition(-1);

                            } else {
                                // Dates become yyyyMMdd ints so they can be compared with
                                // rangeStart. For example, year 2024, month 3 and day 5 become
                                // "20240305", which is 20240305.
                                int start = Integer.valueOf(activityBean.getStartYear() + padNumber(activityBean.getStartMonth()) + padNumber(activityBean.getStartDay()));
                                int end = Integer.valueOf(activityBean.getEndYear() + padNumber(activityBean.getEndMonth()) + padNumber(activityBean.getEndDay()));
                                // When the activity ends before rangeStart, the click returns
                                // here before anything is selected. The later refresh post does
                                // not happen.
                                if (end < rangeStart) {//活动结束时间小于开始时间
                                    return;
                                }
                                activityBean.setSelect(true);
                                selectedId = activityBean.getAutoId();
                                textView.setBackgroundResource(R.drawable.fete_background);
                                textView.setTextColor(context.getResources().getColor(com.jdpaysdk.author.R.color.white));
                                // An activity that starts before rangeStart is moved to
                                // rangeStart. 20240315 splits into year 2024, month 315/100 = 3
                                // and day 315%100 = 15. The row position is the activity's start
                                // row plus the months from its start month to 2024-03.
                                if (start < rangeStart) {//活动的开始时间小于起租时间
                                    MonthTimeActivity.startDay.setDay((int) (rangeStart % 10000 % 100 % 100));
                                    MonthTimeActivity.startDay.setMonth((int) (rangeStart % 10000 / 100));
                                    MonthTimeActivity.startDay.setYear((int) (rangeStart / 10000));
                                    MonthTimeActivity.startDay.setMonthPosition(activityBean.getStartMonthPosition() + monthOffset(activityBean.getStartYear(), activityBean.getStartMonth(),
                                            (int) (rangeStart / 10000), (int) (rangeStart % 10000 / 100)));
                                } else {
                                    MonthTimeActivity.startDay.setDay(activityBean.getStartDay());
                                    MonthTimeActivity.startDay.setMonth(activityBean.getStartMonth());
                                    MonthTimeActivity.startDay.setYear(activityBean.getStartYear());
                                    MonthTimeActivity.startDay.setMonthPosition(activityBean.getStartMonthPosition());
                                }

                                // The end always takes the activity's own end date and position,
                                // with no check against rangeEnd.
                                MonthTimeActivity.endDay.setDay(activityBean.getEndDay());
                                MonthTimeActivity.endDay.setMonth(activityBean.getEndMonth());
                                MonthTimeActivity.endDay.setYear(activityBean.getEndYear());
                                MonthTimeActivity.endDay.setMonthPosition(activityBean.getEndMonthPosition());

                                // Other tags are unselected by comparing start and end dates, not
                                // auto id, so a recorded activity with the same span as this one
                                // keeps its state. Each one is restyled through the TextView kept
                                // from its latest bind.
                                for (ActivityBean recorded : selectedActivities){
                                    if (recorded.getStartYear()==activityBean.getStartYear()&&recorded.getStartMonth()==activityBean.getStartMonth()&&
                                            recorded.getStartDay()==activityBean.getStartDay()&&recorded.getEndDay()==activityBean.getEndDay()&&
                                            recorded.getEndMonth()==activityBean.getEndMonth()&&recorded.getEndYear()==activityBean.getEndYear()){
                                        continue;
                                    }else {
                                        recorded.setSelect(false);
                                        recorded.getTextView().setTextColor(context.getResources().getColor(R.color.color_646464));
                                        recorded.getTextView().setBackgroundResource(R.drawable.un_fete_background);
                                    }
                                }

                            }

                            // Reached from both the unselect and the select branch; the early
                            // return above is the only path that skips it.
                            EventBus.getDefault().post(new UpdataCalendar(false));//通知界面刷新

                        }
                    }
                });

            }
        }

        // Every field is set before any get, so the date resolves to the 1st of the entity's
        // month. Calendar.MONTH counts from zero, hence the -1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, entity.getYear());
        calendar.set(Calendar.MONTH, entity.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int weekdayOfFirstDay = calendar.get(Calendar.DAY_OF_WEEK);
        ArrayList<DayTimeEntity> dayTimeEntities = new ArrayList<>();
        // DAY_OF_WEEK is 1 for Sunday, so a month that starts on a Wednesday (4) gets three
        // leading cells with day 0 and empty texts.
        for (int j = 0; j < weekdayOfFirstDay-1; j++) {
            dayTimeEntities.add(new DayTimeEntity(0, entity.getMonth(), entity.getYear(),i,false,"",""));
        }
        calendar.add(Calendar.MONTH, 1);//调为下月
        calendar.add(Calendar.DAY_OF_MONTH, -1);//得到下月的一日，再减一天就是上月最后一天
        // The bound is the month's last day. For February 2024, moving to March 1 and back one day
        // gives 29.
        for (int j = 1; j <= calendar.get(Calendar.DAY_OF_MONTH); j++) {
            String date = entity.getYear() + "-" + padNumber(entity.getMonth()) + "-" + padNumber(j);
            String priceText = "";
            String noteText = "";
            // When no price entry matches the date, both the price and the note text stay empty.
            CalendarPriceBean calendarPriceBean = findPrice(date);
            if (calendarPriceBean!=null){
                priceText = calendarPriceBean.getP6_4();
                noteText = calendarPriceBean.getP6_2();

            }

            // Days that appear in any activity's date list are built with the flag set to true.
            if (hasActivity(date)) {
                dayTimeEntities.add(new DayTimeEntity(j, entity.getMonth(), entity.getYear(),i,true,noteText,priceText));
            } else {
                dayTimeEntities.add(new DayTimeEntity(j, entity.getMonth(), entity.getYear(),i,false,noteText,priceText));
            }

        }

        // A new day adapter is created on each bind. It receives the range, the date strings,
        // these cells and the same selectedActivities list object.
        CalendarDayAdapter adapter = new CalendarDayAdapter(rangeStart,rangeEnd,startDate,endDate,dayTimeEntities, context,selectedActivities,selectable);
        holder.dayList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null months list gives zero rows.
        return months != null ? months.size() : 0;
    }


    /**
     * True when any activity's getP3_3 list holds the exact yyyy-MM-dd string. A null or empty
     * activities list gives false.
     */
    private boolean hasActivity( String date) {
        if (activities != null && activities.size() > 0) {
            for (CalendarActivityBean bean : activities) {
                if (bean.getP3_3().contains(date)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first price whose getP6_1 equals the date and whose getP6_2 or getP6_4 is
     * non-empty. Entries with both empty are passed over, so a later entry for the same date can
     * still match.
     */
    private CalendarPriceBean findPrice(String date) {
        if (prices != null && prices.size() > 0) {
            for (CalendarPriceBean bean : prices) {
                if (bean.getP6_1().equals(date) && (!StringUtils.isEmpty(bean.getP6_2()) || !StringUtils.isEmpty(bean.getP6_4()))) {
                    return bean;
                }
            }
        }
        return null;
    }


    /**
     * Pads 0–9 to two digits, for example 3 becomes "03". Values of 10 and above, and negative
     * values, come back unchanged.
     */
    private String padNumber(int i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    /**
     * Counts the months from the start year-month to the end one, and is negative when the end
     * comes earlier. For example, (2023, 11) to (2024, 2) gives 12 + 2 - 11 = 3. The same-year
     * branch gives the same value as the general formula.
     */
    private int monthOffset(int startYear, int startMonth, int endYear, int endMonth) {

        if (startYear == endYear) {
            return endMonth - startMonth;
        } else {
            return (endYear - startYear) * 12 + endMonth - startMonth;
        }
    }

    /**
     * Gives the Chinese name for months 1–12. 0 also maps to December, and any other number gives
     * an empty string.
     */
    private String monthName(int month) {
        String monthName = "";
        switch (month) {
            case 0:
                monthName = "十二月";
                break;
            case 1:
                monthName = "一月";
                break;
            case 2:
                monthName = "二月";
                break;
            case 3:
                monthName = "三月";
                break;
            case 4:
                monthName = "四月";
                break;
            case 5:
                monthName = "五月";
                break;
            case 6:
                monthName = "六月";
                break;
            case 7:
                monthName = "七月";
                break;
            case 8:
                monthName = "八月";
                break;
            case 9:
                monthName = "九月";
                break;
            case 10:
                monthName = "十月";
                break;
            case 11:
                monthName = "十一月";
                break;
            case 12:
                monthName = "十二月";
                break;
            default:
        }
        return monthName;
    }

    public String getSelectedId() {
        return selectedId;
    }

    /**
     * Nothing is redrawn here; a new id only affects tag styles on the next bind.
     */
    public void setSelectedId(String id) {
        this.selectedId = id;
    }


}
