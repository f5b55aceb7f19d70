/*
 * Tests the month price browser. Given a city operator, a car type and a chosen rental period, it
 * loads the calendar once from the test backend and shows each day's price or a fully-booked
 * label. Its bottom bar reopens the date picker with the chosen start date. A second test checks
 * that a failed calendar request still dismisses its loading dialog.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.bean.RentCarTimeInfo;
import com.valvavo.ucarselfdrive.manager.ListenerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import static com.valvavo.ucarselfdrive.TestSupport.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on a 2000dp-tall screen, so the RecyclerView lays out more month rows than a default screen
 * would.
 */
@Config(qualifiers = "h2000dp")
public class MonthTimeBrowseActivityTest extends TestSupport.AppTestCase {

    @Test
    public void showsTheCarTypesPricesAndChoosesTheDatesAgain() {
        LocalDate today = LocalDate.now();
        // The start is five days ahead and the end three days after it. Both reach the activity as
        // ISO strings, since LocalDate.toString gives yyyy-MM-dd.
        LocalDate start = today.plusDays(5);
        RentCarTimeInfo period = new RentCarTimeInfo();
        period.setStartDate(start.toString());
        period.setEndDate(today.plusDays(8).toString());
        period.setPickTime("10:00");
        // Counting calendar calls before the launch lets the later assertion check that exactly
        // one request was made, whatever earlier tests did.
        int asked = BACKEND.calls(MonthTimeActivityTest.CALENDAR);
        boolean[] again = {false};
        // The one-element array lets the lambda record the callback, because a lambda can only
        // capture effectively final locals.
        ListenerManager.getInstance().setChooseDataAgainListener(() -> again[0] = true);
        Intent intent = new Intent().putExtra("cityOperatorId", "c01").putExtra("carTypeId", "t1")
                .putExtra("selectRentCarTimeInfo", period);
        MonthTimeBrowseActivity activity = Robolectric.buildActivity(MonthTimeBrowseActivity.class, intent).setup().get();
        RecyclerView months = (RecyclerView) activity.findViewById(R.id.plan_time_calender);
        // The calendar loads asynchronously, so waiting for the first child ensures the reply is
        // bound before any price is read.
        TestSupport.waitFor(() -> months.getChildCount() > 0);
        assertEquals(asked + 1, BACKEND.calls(MonthTimeActivityTest.CALENDAR));
        assertEquals("已订满", MonthTimeActivityTest.money(activity, today.plusDays(3)));
        // The expected price depends on the start's weekday. getValue runs from 1 for Monday to 7
        // for Sunday, so a Saturday start gives 6, above 5, and expects "￥239", while a Wednesday
        // start gives 3 and expects "￥199".
        assertEquals(start.getDayOfWeek().getValue() > 5 ? "￥239" : "￥199", MonthTimeActivityTest.money(activity, start));

        // One click on the bottom bar must do three things: start the date picker with the
        // period's start as beginTime, fire the choose-again listener, and finish this screen.
        activity.findViewById(R.id.lin_bottom).performClick();
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonthTimeActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(start.toString(), calendar.getStringExtra("beginTime"));
        assertTrue(again[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedCalendarLetsItsLoadingDialogGo() {
        // The calendar endpoint is failed before the launch, so the very request made during setup
        // fails and its loading dialog must still go away.
        BACKEND.fail(MonthTimeActivityTest.CALENDAR);
        RentCarTimeInfo period = new RentCarTimeInfo();
        period.setStartDate(LocalDate.now().plusDays(5).toString());
        period.setEndDate(LocalDate.now().plusDays(8).toString());
        period.setPickTime("10:00");
        TestSupport.loadingDialogGoesAfter(() -> Robolectric.buildActivity(MonthTimeBrowseActivity.class, new Intent().putExtra("cityOperatorId", "c01")
                .putExtra("carTypeId", "t1").putExtra("selectRentCarTimeInfo", period)).setup());
    }
}
