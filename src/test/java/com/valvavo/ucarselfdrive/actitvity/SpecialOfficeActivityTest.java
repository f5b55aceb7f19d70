/*
 * Tests SpecialOfficeActivity, the booking screen for the activity named by the p1 extra, against
 * the test backend. Helpers open the screen and wait for its total, and follow a click into the
 * child screen it starts, building that child from the same intent. Other helpers pick a list row
 * that must finish the child and wait out the loading dialog shown while the price is recomputed.
 * Every controller built is kept in opened and torn down after each test. Booking confirms a
 * dialog and then creates an order and starts OfficeForBResultActivity, or stops on a missing
 * branch or time, or on an earlier unpaid order.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bjev.szwl.travelingrainbow.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvavo.ucarselfdrive.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpecialOfficeActivityTest extends TestSupport.AppTestCase {
    /**
     * Collects every screen built in a test, child pickers included, so close() can run each
     * through pause, stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        TestSupport.signIn();
    }

    /** Closes the screens, which leave EventBus then. */
    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the activity SA01 as the activity hub does and waits for it. */
    private SpecialOfficeActivity open() {
        ActivityController<SpecialOfficeActivity> controller = Robolectric.buildActivity(SpecialOfficeActivity.class,
                new Intent().putExtra("p1", "SA01")).setup();
        opened.add(controller);
        SpecialOfficeActivity activity = controller.get();
        // The total text is set only once the activity's data arrives, so a non-empty value marks
        // the load done.
        TestSupport.waitFor(() -> text(activity, R.id.tx_result_money).length() > 0);
        return activity;
    }

    /** Clicks the view and opens the screen that the click starts. */
    private <T extends Activity> T next(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target class is asserted before building, so a wrong screen fails here rather than
        // on a cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The child is built from the captured intent, so it receives exactly the extras the
        // parent sent.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void pick(Activity picker, int listId, int position) {
        ((ListView) picker.findViewById(listId)).performItemClick(null, position, position);
        assertTrue(picker.isFinishing());
    }

    /** Waits for the reply that the loading dialog stands for. */
    private static void settle() {
        // Assumes some dialog has been shown and that the loading dialog is the latest;
        // getLatestDialog returning null would throw here.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Object parent, int id) {
        // The parent must be a Dialog or an Activity, and the view a TextView; anything else
        // throws ClassCastException.
        return ((TextView) (parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((Activity) parent).findViewById(id))).getText().toString();
    }

    private static void book(SpecialOfficeActivity activity) {
        activity.findViewById(R.id.tv_office_pay).performClick();
        // The confirmation is pressed right after the click, which assumes the dialog is shown
        // synchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ios_dialog_positive).performClick();
    }

    private static void payOldOrders() {
        // Both seed orders are set to status 1, so booking is not stopped by the unpaid-order
        // notice that anUnpaidOrderLeadsToPayingItFirst expects.
        TestSupport.order("B1001").addProperty("orderStatus", "1");
        TestSupport.order("B1002").addProperty("orderStatus", "1");
    }

    @Test
    public void bookingTheChosenCarBranchTimeAndCouponCreatesTheOrder() {
        payOldOrders();
        SpecialOfficeActivity activity = open();
        // Nine fields are joined with spaces, so a mismatch shows them all in one message.
        assertEquals("望京SOHO网点 12月26日 周六 09:00 北汽EU5 693.00 7天 673.00 2张可用优惠券", text(activity, R.id.tx_branches) + " "
                + text(activity, R.id.tx_pick_day) + " " + text(activity, R.id.tx_pick_week) + " " + text(activity, R.id.tx_pick_time) + " "
                + text(activity, R.id.tv_car_type_name) + " " + text(activity, R.id.tx_base_money) + " " + text(activity, R.id.tx_car_rent_days)
                + " " + text(activity, R.id.tx_result_money) + " " + text(activity, R.id.tv_coupon_choose_info));

        // Choosing the second car type triggers a price request, hence the settle before its name
        // and total are read.
        pick(next(activity, R.id.lin_chose_car_type, ChooseCarTypeForBActivity.class), R.id.lv_choose, 1);
        settle();
        assertEquals("北汽EX360 533.00", text(activity, R.id.tv_car_type_name) + " " + text(activity, R.id.tx_result_money));
        pick(next(activity, R.id.tx_branches, ChoosePartsetActivty.class), R.id.lv_choose, 1);
        assertEquals("中关村网点", text(activity, R.id.tx_branches));
        activity.findViewById(R.id.lin_picktime).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        ((NumberPicker) times.findViewById(R.id.np_invoice_pick)).setValue(1);
        times.findViewById(R.id.tv_invoice_pick_sure).performClick();
        settle();
        assertEquals("10:00", text(activity, R.id.tx_pick_time));
        // The sheet's list has a header row first.
        pick(next(activity, R.id.rl_choose_coupone, ActivityForACouponActivity.class), R.id.lv_valid_coupon, 2);
        settle();
        // The chosen coupon takes 50 off the 533.00 total for the second car type, giving 483.00.
        assertEquals("-50 483.00", text(activity, R.id.tv_coupon_choose_info) + " " + text(activity, R.id.tx_result_money));

        activity.findViewById(R.id.tv_office_pay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation states the amount due, which must equal the discounted total.
        assertEquals("本次需支付483.00元，确认预订吗？", text(confirm, R.id.tv_ios_dialog_msg));
        confirm.findViewById(R.id.tv_ios_dialog_positive).performClick();
        TestSupport.waitFor(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfficeForBResultActivity.class.getName(), result.getComponent().getClassName());
        JsonObject order = TestSupport.order(result.getStringExtra("orderId"));
        // The backend order must be unpaid (status 0) and carry the final price, branch, pick-up
        // time, car type and coupon id chosen above.
        assertEquals("0 483.00 中关村网点 2026-12-26 10:00 北汽EX360 C02", order.get("orderStatus").getAsString() + " " + order.get("price").getAsString()
                + " " + order.get("branch").getAsString() + " " + order.get("pickTime").getAsString() + " "
                + order.get("carTypeName").getAsString() + " " + order.get("couponId").getAsString());
    }

    @Test
    public void aMissingBranchOrPickUpTimeShowsItsOwnNotice() {
        payOldOrders();
        // The order count is taken first, because neither notice may create an order.
        int orders = TestSupport.BACKEND.state.getAsJsonArray("orders").size();
        JsonObject activity = TestSupport.BACKEND.state.getAsJsonArray("specialActivities").get(0).getAsJsonObject();
        JsonArray branches = activity.getAsJsonArray("branches");
        // The original branches are kept so they can be restored before the second case blanks
        // pickTime instead.
        activity.add("branches", new JsonArray());
        book(open());
        // The bracketed codes -11 and -12 distinguish the missing-branch and missing-time toasts.
        TestSupport.waitFor(() -> "请选择取车网点[-11]".equals(ShadowToast.getTextOfLatestToast()));
        activity.add("branches", branches);
        activity.addProperty("pickTime", "");
        book(open());
        TestSupport.waitFor(() -> "请选择取车时间[-12]".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders, TestSupport.BACKEND.state.getAsJsonArray("orders").size());
    }

    @Test
    public void anActivityNotLoadedOffersNoBookingNorPickUpTimes() {
        ActivityController<SpecialOfficeActivity> controller = Robolectric.buildActivity(SpecialOfficeActivity.class,
                new Intent().putExtra("p1", "SA99")).setup();
        opened.add(controller);
        SpecialOfficeActivity activity = controller.get();
        // Once the loading dialog from the failed load is dismissed, the clicks on pay and pick-up
        // time must open no new dialog, so the latest stays the same object.
        settle();
        Dialog loading = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.tv_office_pay).performClick();
        activity.findViewById(R.id.lin_picktime).performClick();
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnpaidOrderLeadsToPayingItFirst() {
        SpecialOfficeActivity activity = open();
        book(activity);
        // The message view is checked first because the latest dialog may still be one lacking it,
        // for which findViewById returns null.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ios_dialog_msg) != null
                && "您有未支付的订单，请先完成支付".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_ios_dialog_msg)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ios_dialog_positive).performClick();
        assertEquals(OrderDetailAndPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnpaidOrderPastItsPayTimeIsCancelledAndANewBookingGoesThrough() {
        // The seed's unpaid orders were booked long before their pay time.
        TestSupport.order("B1001").addProperty("createTime", 0);
        TestSupport.order("B1002").addProperty("createTime", 0);
        SpecialOfficeActivity activity = open();
        book(activity);
        TestSupport.waitFor(activity::isFinishing);
        // With createTime 0 both unpaid orders are past their pay time, so booking must move each
        // to status 4 before creating the new order.
        assertEquals("4 4", TestSupport.order("B1001").get("orderStatus").getAsString() + " " + TestSupport.order("B1002").get("orderStatus").getAsString());
        Intent result = shadowOf(activity).getNextStartedActivity();
        // The newly created order starts with orderStatus 0.
        assertEquals("0", TestSupport.order(result.getStringExtra("orderId")).get("orderStatus").getAsString());
    }

    @Test
    public void theCouponSheetReportsTheCouponChosenOrNone() {
        SpecialOfficeActivity activity = open();
        pick(next(activity, R.id.rl_choose_coupone, ActivityForACouponActivity.class), R.id.lv_valid_coupon, 1);
        settle();
        // Position 1, the row after the header, chooses the first coupon: 673.00 minus 30 gives
        // 643.00.
        assertEquals("-30 643.00", text(activity, R.id.tv_coupon_choose_info) + " " + text(activity, R.id.tx_result_money));
        ActivityForACouponActivity sheet = next(activity, R.id.rl_choose_coupone, ActivityForACouponActivity.class);
        // Declining a coupon must finish the sheet and restore the available-coupon count and the
        // 673.00 total.
        sheet.findViewById(R.id.tv_not_use_coupon).performClick();
        assertTrue(sheet.isFinishing());
        settle();
        assertEquals("2张可用优惠券 673.00", text(activity, R.id.tv_coupon_choose_info) + " " + text(activity, R.id.tx_result_money));
    }

    @Test
    public void failedRequestsLetTheirLoadingDialogGo() {
        SpecialOfficeActivity activity = open();
        // The failures are set after open, so the initial load succeeds. Each following step then
        // hits one failing request: the car type's price, the booking, and a fresh screen's
        // activity load.
        TestSupport.BACKEND.fail("prebookActivity/getReceivableAmount");
        TestSupport.BACKEND.fail("use_car/prebookActivity");
        TestSupport.BACKEND.fail("prebookActivity/getActivityMsg");
        TestSupport.loadingDialogGoesAfter(() -> pick(next(activity, R.id.lin_chose_car_type, ChooseCarTypeForBActivity.class), R.id.lv_choose, 1));
        TestSupport.loadingDialogGoesAfter(() -> book(activity));
        TestSupport.loadingDialogGoesAfter(() -> opened.add(Robolectric.buildActivity(SpecialOfficeActivity.class, new Intent().putExtra("p1", "SA01")).setup()));
    }
}
