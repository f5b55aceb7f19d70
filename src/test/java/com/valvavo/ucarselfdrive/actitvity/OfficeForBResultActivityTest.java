/*
 * Tests the booked-order screen opened by orderId. It reads the order from the test backend and
 * shows its status, with a payment countdown for unpaid orders. It pays through
 * PayOrRechargeDialog, cancels behind a confirmation dialog, starts car use, and hands off to
 * navigation and dialer intents. Each test signs in first, then edits the shared backend state
 * through TestSupport.order or BACKEND.fail before or after opening the screen. Each then checks
 * both the screen and the order the backend has stored.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bjev.szwl.travelingrainbow.R;
import com.google.gson.JsonElement;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OfficeForBResultActivityTest extends TestSupport.AppTestCase {

    @Before
    public void signIn() {
        TestSupport.signIn();
    }

    /** Opens a booked order's screen as the booking screens do and waits for its status. */
    private static OfficeForBResultActivity open(String orderId) {
        OfficeForBResultActivity activity = Robolectric.buildActivity(OfficeForBResultActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        // The status text is filled only after the order's reply arrives, so a non-empty status
        // marks the screen as loaded.
        TestSupport.waitFor(() -> text(activity, R.id.tv_order_status).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Returns an empty string while the view is absent, so waitFor conditions can poll early;
        // a view that is not a TextView would throw ClassCastException.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    @Test
    public void anUnpaidOrderCountsDownAndIsPaidFromTheBalance() {
        OfficeForBResultActivity activity = open("B1001");
        assertEquals("待支付", text(activity, R.id.tv_order_status));
        // Idling the main looper one second lets the countdown tick. The regex accepts minutes 14
        // or 15 followed by two-digit seconds, so it holds whichever side of a minute boundary the
        // tick lands in a roughly fifteen-minute window.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(text(activity, R.id.tv_count_down).matches("1[45]:\\d\\d"));

        activity.findViewById(R.id.tv_office_pay).performClick();
        // The sheet offers the balance, chosen, once the backend's balance has been read.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayOrRechargeDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.view_pay_by_blance_unable).getVisibility() == View.GONE);
        // The sheet found by the wait is the one clicked. With the balance row already chosen, the
        // pay button pays straight from the balance.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_recharge_or_pay).performClick();
        TestSupport.waitFor(() -> "预订成功".equals(text(activity, R.id.tv_order_status)));
        // The backend's payStatus "1" marks the order paid, and the pay button must then be
        // hidden.
        assertEquals("1", TestSupport.order("B1001").get("payStatus").getAsString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_office_pay).getVisibility());
    }

    @Test
    public void cancellingCancelsTheOrderOnTheBackend() {
        OfficeForBResultActivity activity = open("B1002");
        activity.findViewById(R.id.tv_title_right2).performClick();
        // The wait requires the positive button's view as well, because the latest dialog may
        // still be one without that view, for which findViewById returns null.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ios_dialog_positive) != null);
        // The backend already holds orderStatus 3 while the confirmation dialog is still open, so
        // the cancel has happened before its positive button is pressed; that button only has to
        // close the screen.
        assertEquals("3", TestSupport.order("B1002").get("orderStatus").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ios_dialog_positive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStatusChangeStopsThePayCountdown() {
        OfficeForBResultActivity activity = open("B1002");
        // The order is taken into use elsewhere; the failed cancel reloads its status.
        TestSupport.order("B1002").addProperty("orderStatus", "2");
        activity.findViewById(R.id.tv_title_right2).performClick();
        TestSupport.waitFor(() -> "用车中".equals(text(activity, R.id.tv_order_status)));
        // Runs the clock twenty minutes, past the whole pay countdown; the screen staying open
        // shows the status change stopped the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MINUTES);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancellingSignedOutLeavesTheOrderOpen() {
        OfficeForBResultActivity activity = open("B1002");
        // Clearing the user info signs out in-process. The call count taken next lets the wait
        // confirm that a cancel request was still sent.
        UserManager.getInstance().setUserInfo(null);
        int cancels = TestSupport.BACKEND.calls("app_carinfo/cancelOrder");
        activity.findViewById(R.id.tv_title_right2).performClick();
        // The wait ends once a further cancelOrder call is counted and the latest dialog is
        // dismissed. Then the backend order must still read "0" and the screen must stay open.
        TestSupport.waitFor(() -> TestSupport.BACKEND.calls("app_carinfo/cancelOrder") > cancels && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", TestSupport.order("B1002").get("orderStatus").getAsString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aReadyOrderStartsUsingTheCar() {
        // The seed's other orders are over: B1004 is the user's open order.
        for (JsonElement order : TestSupport.BACKEND.state.getAsJsonArray("orders")) {
            // Every other order is set to orderStatus 6, so B1004 is the only one left active.
            if (!"B1004".equals(order.getAsJsonObject().get("orderID").getAsString())) {
                order.getAsJsonObject().addProperty("orderStatus", "6");
            }
        }
        // The order's screen opens over the map, which comes back when it closes.
        ActivityController<MainActivity> map = Robolectric.buildActivity(MainActivity.class).setup().pause();
        OfficeForBResultActivity activity = open("B1004");
        assertEquals("开始用车", text(activity, R.id.tv_office_pay));
        assertEquals("京A8B123", text(activity, R.id.tv_car_num));
        activity.findViewById(R.id.tv_office_pay).performClick();
        // Starting use must finish this screen, with the backend then recording orderStatus 2 for
        // the order.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("2", TestSupport.order("B1004").get("orderStatus").getAsString());
        // The map's control panel shows the trip from the backend: just started, with the car's battery range.
        MainActivity main = map.resume().get();
        TestSupport.waitFor(() -> text(main, R.id.tv_use_car_cost_money).length() > 0);
        // The four fields are joined with spaces, so a mismatch shows all of them in one message.
        assertEquals("京A8B123 0分钟 ￥0.00元 270", text(main, R.id.tv_car_number) + " " + text(main, R.id.tv_use_car_drive_time)
                + " " + text(main, R.id.tv_use_car_cost_money) + " " + text(main, R.id.tv_distance_left_value));
    }

    @Test
    public void navigationAndServiceCallLeaveTheApp() {
        OfficeForBResultActivity activity = open("B1004");
        activity.findViewById(R.id.navi).performClick();
        // getNextStartedActivity pops intents in start order, so the first call reads the geo:
        // navigation intent and the second reads the tel: dial intent.
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertTrue(navigation.getDataString().startsWith("geo:39.996,116.481"));
        activity.findViewById(R.id.tv_custom_server_number).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aFailedRequestLetsItsLoadingDialogGo() {
        // An order of nothing to pay is paid from the balance straight away.
        TestSupport.order("B1001").addProperty("price", "0.00");
        // balancePayOrder is failed before opening, so the immediate balance payment of the
        // zero-price order fails.
        TestSupport.BACKEND.fail("app_balance/balancePayOrder");
        OfficeForBResultActivity free = open("B1001");
        TestSupport.loadingDialogGoesAfter(() -> free.findViewById(R.id.tv_office_pay).performClick());
        OfficeForBResultActivity activity = open("B1002");
        // A second screen covers the cancel request failing.
        TestSupport.BACKEND.fail("app_carinfo/cancelOrder");
        TestSupport.loadingDialogGoesAfter(() -> activity.findViewById(R.id.tv_title_right2).performClick());
        // Failing the order fetch itself checks the loading dialog of a fresh screen's initial
        // load.
        TestSupport.BACKEND.fail("fixed_price_b/getFixedPriceOrderTypeB");
        TestSupport.loadingDialogGoesAfter(() -> Robolectric.buildActivity(OfficeForBResultActivity.class, new Intent().putExtra("orderId", "B1002")).setup());
    }
}
