/*
 * Drives the main screen through Robolectric while one order, A2001, is in use on the test
 * backend, and checks the car-control panel against that backend's state. Before each test the
 * user is signed in and every other seeded order is set to status '6'. Each test then builds
 * MainActivity and waits for the panel's cost to appear, and helpers tap buttons, advance the main
 * looper, and read text or the next started screen. Assertions read both the views and the
 * backend's JSON, such as order status, door state and call counts. A tap is therefore checked by
 * what the backend received as well as by what is shown.
 */
package com.valvavo.ucarselfdrive.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bjev.szwl.travelingrainbow.R;
import com.google.gson.JsonElement;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.actitvity.ChargingDecriptionDialog;
import com.valvavo.ucarselfdrive.actitvity.MainActivity;
import com.valvavo.ucarselfdrive.actitvity.OrderDetailAndPayActivity;
import com.valvavo.ucarselfdrive.actitvity.PayOrRechargeDialog;
import com.valvavo.ucarselfdrive.actitvity.ReturnCarAreaDialog;
import com.valvavo.ucarselfdrive.actitvity.ReturnCarSureActivity;
import com.valvavo.ucarselfdrive.actitvity.ReturnCarTypeDialog;
import com.valvavo.ucarselfdrive.manager.OrderManager;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car in use, as the map screen shows it while the user's order A2001 is in use. */
public class CarControllFragmentTest extends TestSupport.AppTestCase {
    private MainActivity activity;

    @Before
    public void orderInUse() {
        TestSupport.signIn();
        // The seed's booked orders are over: A2001 is the user's open order.
        for (JsonElement order : TestSupport.BACKEND.state.getAsJsonArray("orders")) {
            // Every order except A2001 is set to '6', so A2001 is the order the panel opens with.
            if (!"A2001".equals(order.getAsJsonObject().get("orderID").getAsString())) {
                order.getAsJsonObject().addProperty("orderStatus", "6");
            }
        }
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting on the cost text makes sure the order has been bound before the tests read other
        // fields.
        TestSupport.waitFor(() -> text(R.id.tv_use_car_cost_money).length() > 0);
    }

    private String text(int id) {
        View view = activity.findViewById(id);
        // A missing view reads as an empty string rather than throwing, so open() can poll before
        // the panel exists.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private static void later() {
        // Advances the main looper's clock by one second, so delayed posts due within it run
        // before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** Taps "return" and waits for the backend's area check to answer with the return choice. */
    private Dialog returnTypes() {
        later();
        activity.findViewById(R.id.lin_carcontroll_panle_return_car).performClick();
        // The area check answers asynchronously, so the choice dialog is awaited rather than read
        // right after the tap.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReturnCarTypeDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private String nextScreen() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent with no component is reported by its action, so the caller can still compare
        // the result with a class name.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void thePanelShowsTheTripAndFollowsTheBackend() {
        open();
        assertEquals("京A2C001", text(R.id.tv_car_number));
        assertEquals("北汽新能源 EU5（5座）", text(R.id.tv_car_type));
        assertEquals("30分钟", text(R.id.tv_use_car_drive_time));
        assertEquals("15.0公里", text(R.id.tv_use_car_drive_distance));
        assertEquals("￥15.00元", text(R.id.tv_use_car_cost_money));
        // The range shown first, from the order, is the one the poll shows.
        assertEquals("231", text(R.id.tv_distance_left_value));
        // The range shown first comes from the order held by OrderManager, so the two must agree
        // before any poll changes it.
        assertEquals("231", OrderManager.getInstance().getCurrentOrder().getLeftKm());

        // Moves the order's start 90 minutes back on the backend; 30 seconds of looper time then
        // let the poll fetch the new figures.
        TestSupport.order("A2001").addProperty("startedMinutesAgo", 90);
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        // 90 minutes shows as one hour 30 minutes. The cost rises from ￥15.00 at 30 minutes to
        // ￥45.00, and the range falls from 231 to 213.
        TestSupport.waitFor(() -> "1小时30分钟".equals(text(R.id.tv_use_car_drive_time)));
        assertEquals("￥45.00元", text(R.id.tv_use_car_cost_money));
        assertEquals("213", text(R.id.tv_distance_left_value));

        // The first tap folds the panel (and the map takes the room), the second unfolds it.
        View orderInfo = activity.findViewById(R.id.ll_car_order_info);
        View map = activity.findViewById(R.id.map_view);
        activity.findViewById(R.id.rl_car_and_order_info_layout).performClick();
        later();
        // Folded, the info block has zero height and the map drops its bottom padding, so the map
        // fills the freed space.
        assertEquals(0, orderInfo.getLayoutParams().height);
        assertEquals(0, map.getPaddingBottom());
        activity.findViewById(R.id.rl_car_and_order_info_layout).performClick();
        later();
        assertTrue(orderInfo.getLayoutParams().height > 0);
        assertTrue(map.getPaddingBottom() > 0);
    }

    @Test
    public void lockAndUnlockReachTheCarOneAtATime() {
        open();
        // The unlock tap comes right after the lock tap, while the lock request is still pending.
        activity.findViewById(R.id.lin_car_lock).performClick();
        // While the lock is on its way, unlocking is not sent.
        activity.findViewById(R.id.lin_open_door).performClick();
        TestSupport.waitFor(() -> "锁车成功".equals(ShadowToast.getTextOfLatestToast()));
        // hasOpenDoor is still '0' after the lock succeeds, which shows the unlock tapped during
        // the lock never reached the backend.
        assertEquals("0", TestSupport.order("A2001").get("hasOpenDoor").getAsString());
        // After a second of looper time, the next unlock goes through and the backend records '1'.
        later();
        activity.findViewById(R.id.lin_open_door).performClick();
        TestSupport.waitFor(() -> "开锁成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", TestSupport.order("A2001").get("hasOpenDoor").getAsString());
    }

    @Test
    public void findingTheCarFlashesItsLights() {
        open();
        // Counting calls before and after makes the check independent of any earlier calls to the
        // same endpoint.
        int flashes = TestSupport.BACKEND.calls("app_car/carDoubleFlash");
        activity.findViewById(R.id.lin_car_light).performClick();
        TestSupport.waitFor(() -> "闪灯鸣笛成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(flashes + 1, TestSupport.BACKEND.calls("app_car/carDoubleFlash"));
    }

    @Test
    public void aCarOutsideTheReturnAreasCannotBeReturned() {
        // Moves the car's longitude before the screen opens, so the return-area check comes back
        // negative.
        TestSupport.order("A2001").getAsJsonObject("car").addProperty("longitude", "116.6");
        open();
        activity.findViewById(R.id.lin_carcontroll_panle_return_car).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReturnCarAreaDialog);
        // The order stays in status '2', so a refused return leaves the trip running.
        assertEquals("2", TestSupport.order("A2001").get("orderStatus").getAsString());
    }

    @Test
    public void aPlainReturnEndsTheOrderOnceTheChecklistIsTicked() {
        open();
        // Picking the plain return in the choice dialog opens the checklist screen.
        returnTypes().findViewById(R.id.tv_return_car).performClick();
        Intent checklist = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReturnCarSureActivity.class.getName(), checklist.getComponent().getClassName());
        ReturnCarSureActivity sure = Robolectric.buildActivity(ReturnCarSureActivity.class, checklist).setup().get();
        sure.findViewById(R.id.ll_return_car_under_floor).performClick();
        sure.findViewById(R.id.iv_sure_return_car).performClick();
        // With one of the four items ticked, confirming shows a reminder toast and the checklist
        // stays open.
        assertEquals("请确认以上还车事项", ShadowToast.getTextOfLatestToast());
        assertFalse(sure.isFinishing());

        sure.findViewById(R.id.ll_return_car_in_area).performClick();
        sure.findViewById(R.id.ll_return_car_power_off).performClick();
        sure.findViewById(R.id.ll_return_car_close_window).performClick();
        // With all four items ticked, confirming closes the checklist and ends the order. The
        // backend sets status '13' and price 15.00, and the car panel leaves the main screen.
        sure.findViewById(R.id.iv_sure_return_car).performClick();
        assertTrue(sure.isFinishing());
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_car_number) == null);
        assertEquals("13", TestSupport.order("A2001").get("orderStatus").getAsString());
        assertEquals("15.00", TestSupport.order("A2001").get("price").getAsString());

        // The trip to pay opens over the map and is paid from the balance; the map shows the hub.
        Intent toPay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailAndPayActivity.class.getName(), toPay.getComponent().getClassName());
        OrderDetailAndPayActivity detail = Robolectric.buildActivity(OrderDetailAndPayActivity.class, toPay).setup().get();
        assertEquals("￥15.00", ((TextView) detail.findViewById(R.id.tv_order_detail_money)).getText().toString());
        detail.findViewById(R.id.tv_order_detail_pay).performClick();
        // The pay dialog is awaited until its balance-unavailable overlay is gone, so the balance
        // can be used when the pay row is tapped.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayOrRechargeDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.view_pay_by_blance_unable).getVisibility() == View.GONE);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_recharge_or_pay).performClick();
        TestSupport.waitFor(detail::isFinishing);
        // Once paid, the order reaches '6' and the main screen swaps in the office fragment.
        assertEquals("6", TestSupport.order("A2001").get("orderStatus").getAsString());
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rl_function_view_contain) instanceof SepcialOfficeFragment);
    }

    @Test
    public void aChargingReturnOpensTheScannerWithTheCameraOnly() {
        // Camera permission is granted up front so the first charging return can reach the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        returnTypes().findViewById(R.id.tv_charging_return_car).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof ChargingDecriptionDialog);
        // Confirming the one-time charging notice opens the scanner.
        notice.findViewById(R.id.tv_charging_decription_sure).performClick();
        assertEquals(CaptureActivity.class.getName(), nextScreen());

        // The notice is shown once; then the scanner opens straight away while the camera is held...
        returnTypes().findViewById(R.id.tv_charging_return_car).performClick();
        assertEquals(CaptureActivity.class.getName(), nextScreen());
        // While the camera is granted, no permission request is made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // ...and the camera is asked for when it is not.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        returnTypes().findViewById(R.id.tv_charging_return_car).performClick();
        // After the camera is denied, the tap requests it and no scanner screen is started.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(CaptureActivity.class.getName().equals(nextScreen()));
    }

    @Test
    public void aFailedAreaCheckLetsItsLoadingDialogGo() {
        // The backend fails the area check, so the loading dialog has to close on the error path
        // as well.
        TestSupport.BACKEND.fail("app_opecar/isCarArea");
        open();
        later();
        activity.findViewById(R.id.lin_carcontroll_panle_return_car).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The test passes only if the dialog is dismissed after the failed call.
        TestSupport.waitFor(() -> !loading.isShowing());
    }
}
