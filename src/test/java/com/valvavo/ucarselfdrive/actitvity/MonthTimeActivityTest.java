/*
 * Tests the long-rent calendar screen and its month adapter. The tall-screen qualifier lays out
 * all three months, so findViewHolderForAdapterPosition finds each month and day cell. open()
 * builds the screen with a period, waits until the start label shows it, and checks that exactly
 * one calendar request went out. day() maps a date to its cell. The chosen period comes back
 * through the listener registered in ListenerManager. The last test binds MonthTimeAdapter
 * directly to fixed May 2024 data.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.applibrary.bean.DayTimeEntity;
import com.android.applibrary.bean.MonthTimeEntity;
import com.android.applibrary.ui.view.calendar.CalendarAdapter;
import com.bjev.szwl.travelingrainbow.R;
import com.google.gson.Gson;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.adapter.MonthTimeAdapter;
import com.valvavo.ucarselfdrive.bean.CalendarActivityBean;
import com.valvavo.ucarselfdrive.bean.RentCarTimeInfo;
import com.valvavo.ucarselfdrive.manager.ListenerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static com.valvavo.ucarselfdrive.TestSupport.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen lays out the calendar's three months at once. */
@Config(qualifiers = "h2000dp")
public class MonthTimeActivityTest extends TestSupport.AppTestCase {
    /**
     * Package-visible, so other tests here can count or fail the same request.
     */
    static final String CALENDAR = "fixed_price_b_new/calendar";
    private static final LocalDate TODAY = LocalDate.now();
    /** Far enough ahead that today's pick-up hours don't matter. */
    private static final LocalDate FIRST = TODAY.plusMonths(1).withDayOfMonth(1);

    @Test
    public void reportsThePeriodAndPickUpTimeChosen() {
        RentCarTimeInfo[] chosen = new RentCarTimeInfo[1];
        // The one-element array lets the lambda store the reported info.
        ListenerManager.getInstance().setLongRentTimeSelectListener(info -> chosen[0] = info);
        MonthTimeActivity activity = open(FIRST, FIRST.plusDays(2));
        // Both car types are booked out then.
        assertEquals("已订满", money(activity, TODAY.plusDays(4)));

        day(activity, FIRST.plusDays(1)).performClick();
        // Idling after each click lets the selection finish before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        day(activity, FIRST.plusDays(5)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_title_right2).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_take_car_hour)).setValue(2);
        ((NumberPicker) picker.findViewById(R.id.np_take_car_minute)).setValue(1);
        picker.findViewById(R.id.tv_take_car_time_sure).performClick();

        assertEquals(FIRST.plusDays(1).toString(), chosen[0].getStartDate());
        assertEquals(FIRST.plusDays(5).toString(), chosen[0].getEndDate());
        assertEquals("10:30", chosen[0].getPickTime());
        // No activity was chosen, so the activity id is empty.
        assertEquals("", chosen[0].getActivityId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTooShortTooLongOrTooLatePeriodShowsItsNotice() {
        // Days 5 to 6 span one day, below the minimum of 2; days 5 to 36 span 31, above 30; day 50
        // is past the 45-day limit.
        assertNotice(TODAY.plusDays(5), TODAY.plusDays(6), "预约的最小租车时间为2天，请您重新选择时间");
        assertNotice(TODAY.plusDays(5), TODAY.plusDays(36), "预约的最大租车时间为30天，请您重新选择时间");
        assertNotice(TODAY.plusDays(50), TODAY.plusDays(53), "只能预约45天之内的订单，请您重新选择时间");
    }

    @Test
    public void anActivityTagShowsInItsStartAndEndMonthsOnly() {
        RecyclerView months = (RecyclerView) open(FIRST, FIRST.plusDays(2)).findViewById(R.id.plan_time_calender);
        StringBuilder tags = new StringBuilder();
        // Each tag is prefixed with its month index, so the string shows which month holds which
        // tag.
        for (int i = 0; i < 3; i++) {
            LinearLayout row = ((CalendarAdapter.MonthViewHolder) months.findViewHolderForAdapterPosition(i)).activityLayout;
            for (int j = 0; j < row.getChildCount(); j++) {
                tags.append(i).append(((TextView) row.getChildAt(j).findViewById(R.id.tv_activity_name)).getText()).append(' ');
            }
        }
        assertEquals("0跨月特惠 1月初特惠 2跨月特惠 ", tags.toString());
    }

    /** May 2024 opens on a Wednesday and has three activities; the calendar starts on the 10th. */
    @Test
    public void aMonthBoundAgainShowsItsOwnTagsAndDaysAndAnEndedActivityIsNotChosen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarActivityBean[] tags = new Gson().fromJson("[{p3_1:'a',p3_3:['2024-05-01','2024-05-03'],p3_4:'05'},"
                + "{p3_1:'b',p3_3:['2024-05-12'],p3_4:'05'},{p3_1:'c',p3_3:['2024-05-20'],p3_4:'05'}]", CalendarActivityBean[].class);
        // The period and the one month are passed straight to the adapter; the list of tags is a
        // mutable copy.
        MonthTimeAdapter adapter = new MonthTimeAdapter(20240510, 20240630, "2024-05-12", "2024-05-14", "",
                new ArrayList<>(List.of(new MonthTimeEntity(2024, 5))), new ArrayList<>(List.of(tags)), null, true, activity);
        // startDay and endDay are static fields read while binding, so they are set here to a
        // known selection.
        MonthTimeActivity.startDay = new DayTimeEntity(0, 0, 0, 0, false, "", "");
        MonthTimeActivity.endDay = new DayTimeEntity(-1, -1, -1, -1, false, "", "");
        CalendarAdapter.MonthViewHolder month = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(month, 0);
        // A second bind of the same holder must still leave three tags, so rebinding does not add
        // tags twice.
        adapter.onBindViewHolder(month, 0);
        assertEquals(3, month.activityLayout.getChildCount());

        RecyclerView.Adapter days = month.dayList.getAdapter();
        RecyclerView.ViewHolder cell = days.createViewHolder(month.dayList, 0);
        // Position 3 is the 1st, since May 2024 opens on a Wednesday and weeks start on Sunday.
        // Rebinding to blank position 0 must clear the day's text.
        days.bindViewHolder(cell, 3);
        days.bindViewHolder(cell, 0);
        assertEquals("", ((TextView) cell.itemView.findViewById(R.id.select_txt_day)).getText().toString());

        // Tag 'a' falls before the calendar's start on the 10th, so clicking it selects nothing.
        month.activityLayout.getChildAt(0).findViewById(R.id.tv_activity_name).performClick();
        assertEquals("", adapter.getSelectedId());
    }

    private static void assertNotice(LocalDate begin, LocalDate end, String notice) {
        MonthTimeActivity activity = open(begin, end);
        activity.findViewById(R.id.tv_title_right2).performClick();
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Opened as the long-rent screen opens it, until it shows the period passed in. */
    private static MonthTimeActivity open(LocalDate begin, LocalDate end) {
        // The count before opening, to prove that exactly one calendar request is sent.
        int asked = BACKEND.calls(CALENDAR);
        Intent intent = new Intent().putExtra("cityOperatorId", "c01")
                .putExtra("beginTime", begin.toString()).putExtra("endTime", end.toString());
        MonthTimeActivity activity = Robolectric.buildActivity(MonthTimeActivity.class, intent).setup().get();
        TextView start = (TextView) activity.findViewById(R.id.plan_time_txt_start);
        TestSupport.waitFor(() -> start.getText().toString().equals(begin.getMonthValue() + "月" + begin.getDayOfMonth() + "日"));
        assertEquals(asked + 1, BACKEND.calls(CALENDAR));
        return activity;
    }

    /** The calendar starts this month; weeks start on Sunday. */
    static View day(Activity activity, LocalDate date) {
        RecyclerView months = (RecyclerView) activity.findViewById(R.id.plan_time_calender);
        RecyclerView days = ((CalendarAdapter.MonthViewHolder) months.findViewHolderForAdapterPosition(
                (int) ChronoUnit.MONTHS.between(YearMonth.from(TODAY), YearMonth.from(date)))).dayList;
        // Sunday's 7 % 7 is 0, so the 1st's weekday gives the number of blank cells before it. For
        // May 2024, the 1st is a Wednesday (3), and the 12th is at position 3 + 11 = 14.
        return days.findViewHolderForAdapterPosition(date.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + date.getDayOfMonth() - 1).itemView;
    }

    static String money(Activity activity, LocalDate date) {
        // The price line of a day cell also carries the booked-out mark.
        return ((TextView) day(activity, date).findViewById(R.id.tv_one_day_money)).getText().toString();
    }
}
