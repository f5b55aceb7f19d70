/*
 * Renders one cell per calendar day in a RecyclerView and lets the user pick a rental start day
 * and end day. Each cell shows the day number, a special marker, and either a booked-out label or
 * a daily price. Days outside minDate..maxDate are greyed and ignore clicks. The picked range
 * lives in the static MonthTimeActivity.startDay and endDay objects: clicks update them and then
 * post an UpdataCalendar event, and binding reads them to draw the start, end and in-between
 * backgrounds. When the last cell is bound, the cells that match the startDate and endDate strings
 * are reported through ListenerManager's first-data listener.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.applibrary.bean.ActivityBean;
import com.android.applibrary.bean.DayTimeEntity;
import com.android.applibrary.bean.UpdataCalendar;
import com.android.applibrary.utils.StringUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.actitvity.MonthTimeActivity;
import com.valvavo.ucarselfdrive.manager.ListenerManager;

import java.util.ArrayList;
import java.util.List;

public class CalendarDayAdapter extends RecyclerView.Adapter<DayViewHolder> {

    private ArrayList<DayTimeEntity> dayList;
    private Context context;
    /**
     * Expected as text that begins with yyyy-MM-dd, optionally followed by 00:00:00; binding
     * strips it down to yyyyMMdd to find the matching cell.
     */
    private String startDate;
    /**
     * Built from the cell whose date equals startDate when that cell is bound; it stays null until
     * then, and while it is null the last-cell report is skipped.
     */
    private DayTimeEntity startEntity;
    private String endDate;
    /**
     * Set from the cell that matches endDate, or rebuilt from the endDate text when the last cell
     * is bound and no match was seen.
     */
    private DayTimeEntity endEntity;
    /**
     * When false, every cell click returns at once and the shared selection never changes.
     */
    private boolean selectable;
    /**
     * Inclusive bounds compared with yyyyMMdd numbers such as 20240305, so both must use that same
     * form.
     */
    private long minDate = 0;
    private long maxDate = 0;
    /**
     * Promotion chips whose TextViews are reset to the unselected style on each click that passes
     * the guards.
     */
    private List<ActivityBean> activities;


    public CalendarDayAdapter(long minDate, long maxDate, String startDate, String endDate, ArrayList<DayTimeEntity> dayList, Context context, List<ActivityBean> activities, boolean selectable) {
        this.dayList = dayList;
        this.context = context;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.startDate = startDate;
        this.endDate = endDate;
        this.selectable = selectable;
        this.activities = activities;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so it gets layout params, but not attached, because
        // RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_selectday, parent, false);
        DayViewHolder dayViewHolder = new DayViewHolder(view);
        return dayViewHolder;
    }

    @Override
    public void onBindViewHolder(DayViewHolder dayViewHolder, final int position) {
        final DayTimeEntity entity = dayList.get(position);

        // The booked-out flag wins over a price; with neither, the price text is made INVISIBLE
        // rather than removed.
        if ("1".equals(entity.getHasLast())) {
            dayViewHolder.moneyText.setVisibility(View.VISIBLE);
            dayViewHolder.moneyText.setText("已订满");
            dayViewHolder.moneyText.setTextColor(context.getResources().getColor(R.color.color_dc5050));
        } else if (!StringUtils.isEmpty(entity.getDayCost())) {
            dayViewHolder.moneyText.setVisibility(View.VISIBLE);
            dayViewHolder.moneyText.setText("￥" + entity.getDayCost());
            dayViewHolder.moneyText.setTextColor(context.getResources().getColor(R.color.color_646464));
        } else {
            dayViewHolder.moneyText.setVisibility(View.INVISIBLE);
        }

        // Day 0 marks a blank filler cell. It is disabled, shows no day number, and its price is
        // hidden even if set above.
        if (entity.getDay() == 0) {
            dayViewHolder.dayText.setText("");
            dayViewHolder.dayLayout.setEnabled(false);
            dayViewHolder.dayLayout.setBackgroundResource(com.jdpaysdk.author.R.color.white);
            dayViewHolder.specialText.setVisibility(View.INVISIBLE);
            dayViewHolder.moneyText.setVisibility(View.INVISIBLE);
        } else {
            dayViewHolder.dayText.setText(entity.getDay() + "");
            dayViewHolder.dayLayout.setEnabled(true);
            if (entity.isSpecial()) {
                dayViewHolder.specialText.setVisibility(View.VISIBLE);
            } else {
                dayViewHolder.specialText.setVisibility(View.INVISIBLE);
            }
        }
        // Concatenates the year with the zero-padded month and day and reads the result as a
        // number, e.g. 2024, 3, 5 gives 20240305; a filler cell yields day 00.
        int dateValue = Integer.valueOf(entity.getYear() + padTwoDigits(entity.getMonth()) + padTwoDigits(entity.getDay()));
        // Both bounds are inclusive, so a day equal to minDate or maxDate stays black.
        boolean isDateInvalid = dateValue < minDate || maxDate < dateValue;
        if (isDateInvalid){
            dayViewHolder.dayText.setTextColor(context.getResources().getColor(R.color.black_999999));
        }else {
            dayViewHolder.dayText.setTextColor(context.getResources().getColor(com.jdpaysdk.author.R.color.black));
        }
        // A click picks the start day first, then the end day; picking an earlier day restarts the range
        dayViewHolder.dayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when selection is off or the day lies outside the allowed
                // range, which leaves the shared start and end untouched.
                if (!selectable) return;
                int dateValue = Integer.valueOf(entity.getYear() + padTwoDigits(entity.getMonth()) + padTwoDigits(entity.getDay()));
                if (dateValue < minDate || maxDate < dateValue) {
                    return;
                }
                // Any accepted day pick deselects all promotions first, even when the pick only
                // restarts the range.
                for (ActivityBean bean : activities) {
                    bean.setSelect(false);
                    bean.getTextView().setTextColor(context.getResources().getColor(R.color.color_646464));
                    bean.getTextView().setBackgroundResource(R.drawable.un_fete_background);
                }

                // Year 0 in startDay means nothing has been picked yet, so this day becomes the
                // start.
                if (MonthTimeActivity.startDay.getYear() == 0) {
                    MonthTimeActivity.startDay.setDay(entity.getDay());
                    MonthTimeActivity.startDay.setMonth(entity.getMonth());
                    MonthTimeActivity.startDay.setYear(entity.getYear());
                    MonthTimeActivity.startDay.setMonthPosition(entity.getMonthPosition());
                    MonthTimeActivity.startDay.setDayPosition(position);
                } else if (MonthTimeActivity.startDay.getYear() > 0 && MonthTimeActivity.endDay.getYear() == -1) {
                    if (entity.getYear() > MonthTimeActivity.startDay.getYear()) {
                        MonthTimeActivity.endDay.setDay(entity.getDay());
                        MonthTimeActivity.endDay.setMonth(entity.getMonth());
                        MonthTimeActivity.endDay.setYear(entity.getYear());
                        MonthTimeActivity.endDay.setMonthPosition(entity.getMonthPosition());
                        MonthTimeActivity.endDay.setDayPosition(position);
                    } else if (entity.getYear() == MonthTimeActivity.startDay.getYear()) {

                        if (entity.getMonth() > MonthTimeActivity.startDay.getMonth()) {
                            MonthTimeActivity.endDay.setDay(entity.getDay());
                            MonthTimeActivity.endDay.setMonth(entity.getMonth());
                            MonthTimeActivity.endDay.setYear(entity.getYear());
                            MonthTimeActivity.endDay.setMonthPosition(entity.getMonthPosition());
                            MonthTimeActivity.endDay.setDayPosition(position);
                        } else if (entity.getMonth() == MonthTimeActivity.startDay.getMonth()) {

                            if (entity.getDay() > MonthTimeActivity.startDay.getDay()) {
                                MonthTimeActivity.endDay.setDay(entity.getDay());
                                MonthTimeActivity.endDay.setMonth(entity.getMonth());
                                MonthTimeActivity.endDay.setYear(entity.getYear());
                                MonthTimeActivity.endDay.setMonthPosition(entity.getMonthPosition());
                                MonthTimeActivity.endDay.setDayPosition(position);
                            } else {

                                if (entity.getDay() > MonthTimeActivity.startDay.getDay())
                                    return;
                                // Reached for the same day as the start or an earlier day in the
                                // start month. That day becomes the new start, and all five endDay
                                // fields go back to -1, the no-end marker.
                                MonthTimeActivity.startDay.setDay(entity.getDay());
                                MonthTimeActivity.startDay.setMonth(entity.getMonth());
                                MonthTimeActivity.startDay.setYear(entity.getYear());
                                MonthTimeActivity.startDay.setMonthPosition(entity.getMonthPosition());
                                MonthTimeActivity.startDay.setDayPosition(position);
                                MonthTimeActivity.endDay.setDay(-1);
                                MonthTimeActivity.endDay.setMonth(-1);
                                MonthTimeActivity.endDay.setYear(-1);
                                MonthTimeActivity.endDay.setMonthPosition(-1);
                                MonthTimeActivity.endDay.setDayPosition(-1);
                            }
                        } else {

                            // An earlier month in the start year restarts the range the same way.
                            MonthTimeActivity.startDay.setDay(entity.getDay());
                            MonthTimeActivity.startDay.setMonth(entity.getMonth());
                            MonthTimeActivity.startDay.setYear(entity.getYear());
                            MonthTimeActivity.startDay.setMonthPosition(entity.getMonthPosition());
                            MonthTimeActivity.startDay.setDayPosition(position);
                            MonthTimeActivity.endDay.setDay(-1);
                            MonthTimeActivity.endDay.setMonth(-1);
                            MonthTimeActivity.endDay.setYear(-1);
                            MonthTimeActivity.endDay.setMonthPosition(-1);
                            MonthTimeActivity.endDay.setDayPosition(-1);
                        }
                    } else {

                        // An earlier year also restarts the range.
                        MonthTimeActivity.startDay.setDay(entity.getDay());
                        MonthTimeActivity.startDay.setMonth(entity.getMonth());
                        MonthTimeActivity.startDay.setYear(entity.getYear());
                        MonthTimeActivity.startDay.setMonthPosition(entity.getMonthPosition());
                        MonthTimeActivity.startDay.setDayPosition(position);
                        MonthTimeActivity.endDay.setDay(-1);
                        MonthTimeActivity.endDay.setMonth(-1);
                        MonthTimeActivity.endDay.setYear(-1);
                        MonthTimeActivity.endDay.setMonthPosition(-1);
                        MonthTimeActivity.endDay.setDayPosition(-1);
                    }
                } else if (MonthTimeActivity.startDay.getYear() > 0 && MonthTimeActivity.endDay.getYear() > 1) {
                    MonthTimeActivity.startDay.setDay(entity.getDay());
                    MonthTimeActivity.startDay.setMonth(entity.getMonth());
                    MonthTimeActivity.startDay.setYear(entity.getYear());
                    MonthTimeActivity.startDay.setMonthPosition(entity.getMonthPosition());
                    MonthTimeActivity.startDay.setDayPosition(position);
                    MonthTimeActivity.endDay.setDay(-1);
                    MonthTimeActivity.endDay.setMonth(-1);
                    MonthTimeActivity.endDay.setYear(-1);
                    MonthTimeActivity.endDay.setMonthPosition(-1);
                    MonthTimeActivity.endDay.setDayPosition(-1);
                }
                // Posted on the default EventBus after each click that passes the guards; this
                // adapter only writes the shared state and does not call notify itself.
                org.greenrobot.eventbus.EventBus.getDefault().post(new UpdataCalendar(true));
            }
        });

        // The same yyyyMMdd form as dateValue, kept as text so it can be matched against the date
        // strings.
        String nowDate = entity.getYear() + padTwoDigits(entity.getMonth()) +padTwoDigits( entity.getDay());
        // For example, "2024-03-05 00:00:00" becomes "20240305" after the time, the dashes and the
        // leftover space are removed.
        if (nowDate.equals(startDate.replace("00:00:00", "").replace("-", "").trim())) {

            // Copies only the date and the month position, passes false and empty strings for the
            // other constructor arguments, then records this cell's list position.
            startEntity = new DayTimeEntity(entity.getDay(), entity.getMonth(), entity.getYear(), entity.getMonthPosition(), false, "", "");
            startEntity.setDayPosition(position);

        }
        if (nowDate.equals(endDate.replace("00:00:00", "").replace("-", "").trim())) {
            endEntity = new DayTimeEntity(entity.getDay(), entity.getMonth(), entity.getYear(), entity.getMonthPosition(), false, "", "");
            endEntity.setDayPosition(position);
        }
        // A start and end on the same day use the single-day start-stop background.
        if (MonthTimeActivity.startDay.getYear() == entity.getYear() && MonthTimeActivity.startDay.getMonth() == entity.getMonth() && MonthTimeActivity.startDay.getDay() == entity.getDay() &&
                MonthTimeActivity.endDay.getYear() == entity.getYear() && MonthTimeActivity.endDay.getMonth() == entity.getMonth() && MonthTimeActivity.endDay.getDay() == entity.getDay()) {
            dayViewHolder.dayLayout.setBackgroundResource(R.drawable.bg_time_startstop);
        } else if (MonthTimeActivity.startDay.getYear() == entity.getYear() && MonthTimeActivity.startDay.getMonth() == entity.getMonth() && MonthTimeActivity.startDay.getDay() == entity.getDay()) {
            // A start with no end yet (endDay day -1) is also drawn as a single-day block.
            if (-1 == MonthTimeActivity.endDay.getDay()) {
                dayViewHolder.dayLayout.setBackgroundResource(R.drawable.bg_time_startstop);
            } else {
                dayViewHolder.dayLayout.setBackgroundResource(R.drawable.bg_time_start);
            }
        } else if (MonthTimeActivity.endDay.getYear() == entity.getYear() && MonthTimeActivity.endDay.getMonth() == entity.getMonth() && MonthTimeActivity.endDay.getDay() == entity.getDay()) {
            dayViewHolder.dayLayout.setBackgroundResource(R.drawable.bg_time_stop);
        } else if (entity.getMonthPosition() >= MonthTimeActivity.startDay.getMonthPosition() && entity.getMonthPosition() <= MonthTimeActivity.endDay.getMonthPosition()) {

            // When the range sits inside one month, only days strictly between start and end are
            // shaded; e.g. start 5 and end 9 shades days 6 to 8.
            if (entity.getMonthPosition() == MonthTimeActivity.startDay.getMonthPosition() && entity.getMonthPosition() == MonthTimeActivity.endDay.getMonthPosition()) {
                if (entity.getDay() > MonthTimeActivity.startDay.getDay() && entity.getDay() < MonthTimeActivity.endDay.getDay()) {
                    dayViewHolder.dayLayout.setBackgroundResource(R.color.color_ececec);
                } else {
                    dayViewHolder.dayLayout.setBackgroundResource(com.jdpaysdk.author.R.color.white);
                }
            } else if (MonthTimeActivity.startDay.getMonthPosition() != MonthTimeActivity.endDay.getMonthPosition()) {
                // In the start month, days after the start are shaded. Filler cells have day 0 and
                // never pass this test, so they stay white.
                if (entity.getMonthPosition() == MonthTimeActivity.startDay.getMonthPosition() && entity.getDay() > MonthTimeActivity.startDay.getDay()) {
                    dayViewHolder.dayLayout.setBackgroundResource(R.color.color_ececec);
                } else if (entity.getMonthPosition() == MonthTimeActivity.endDay.getMonthPosition() && entity.getDay() < MonthTimeActivity.endDay.getDay()) {
                    // In the end month, filler cells also pass the day test because day 0 is below
                    // any end day, so they are checked for here and kept white.
                    if (entity.getDay() == 0) {
                        dayViewHolder.dayLayout.setBackgroundResource(com.jdpaysdk.author.R.color.white);
                    } else {
                        dayViewHolder.dayLayout.setBackgroundResource(R.color.color_ececec);
                    }
                } else if (entity.getMonthPosition() != MonthTimeActivity.startDay.getMonthPosition() && entity.getMonthPosition() != MonthTimeActivity.endDay.getMonthPosition()) {
                    // Whole months strictly between the start and end months are shaded, except
                    // their filler cells.
                    if (entity.getDay() == 0) {
                        dayViewHolder.dayLayout.setBackgroundResource(com.jdpaysdk.author.R.color.white);
                    } else {
                        dayViewHolder.dayLayout.setBackgroundResource(R.color.color_ececec);
                    }
                } else {
                    dayViewHolder.dayLayout.setBackgroundResource(com.jdpaysdk.author.R.color.white);
                }
            }
        } else {

            // Any cell outside the range's month span is reset to white, which also clears a
            // background left on a recycled holder.
            dayViewHolder.dayLayout.setBackgroundResource(com.jdpaysdk.author.R.color.white);
        }


        // Once the last day is bound, report the initial start and end days
        if (position == dayList.size() - 1 && startEntity != null) {
            // Either no cell matched endDate or the matched entity has month -1, so the end is
            // rebuilt from the endDate text.
            if (endEntity == null || endEntity.getMonth() == -1) {
                // The fixed offsets assume endDate starts with yyyy-MM-dd; e.g. "2024-04-02" gives
                // 2024, 4 and 2.
                int year = Integer.valueOf(endDate.substring(0, 4));
                int month = Integer.valueOf(endDate.substring(5, 7));
                int day = Integer.valueOf(endDate.substring(8, 10));
                // The end's month position is the start's position plus the month gap; e.g. a
                // start in 2024-11 at position 3 and an end in 2025-02 give 3 + 3 = 6. Its day
                // position is set to 0.
                int monthPosition = monthsBetween(startEntity.getYear(), startEntity.getMonth(), year, month);
                monthPosition = startEntity.getMonthPosition() + monthPosition;
                endEntity = new DayTimeEntity(day, month, year, monthPosition, false, "", "");
                endEntity.setDayPosition(0);
            }
            // Fires each time the last cell is bound, not just the first time, as long as a start
            // cell has been seen.
            if (ListenerManager.getInstance().getDataFirstListener() != null) {
                ListenerManager.getInstance().getDataFirstListener().onFirsted(startEntity, endEntity);
            }
        }
    }

    /**
     * Counts the month steps from start to end. The same-year branch gives the same value as the
     * general formula; e.g. 2024-11 to 2025-02 is 12 + (2 - 11) = 3. A negative result means the
     * end comes earlier.
     */
    private int monthsBetween(int startYear, int startMonth, int endYear, int endMonth) {
        if (startYear == endYear) {
            return endMonth - startMonth;
        }
        int months = (endYear - startYear) * 12 + ((endMonth - startMonth));
        return months;
    }

    /**
     * Pads to two digits so the concatenated dates compare correctly as yyyyMMdd numbers; e.g. 3
     * gives "03" and 0 gives "00".
     */
    private String padTwoDigits(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }

    @Override
    public int getItemCount() {
        // A null day list yields an empty calendar.
        return null != dayList ? dayList.size() : 0;
    }

}
