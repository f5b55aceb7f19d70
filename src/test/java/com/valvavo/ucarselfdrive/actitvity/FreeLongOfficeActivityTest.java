/*
 * Tests the long-rent booking screen by walking the real chain of screens. open() sets the
 * signed-in user and builds the screen for city operator c01. choose() picks the period on
 * MonthTimeActivity, the car type on the car list and the first branch. next() clicks a view,
 * asserts which activity the click started and builds that activity from the same intent, so the
 * choices made on it reach the booking page. Every controller built is kept in opened and torn
 * down after each test. Prices are checked against rent() minus the discount or coupon in force,
 * and failed backend paths are checked to let the loading dialog go.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.applibrary.utils.PreferenceUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.bean.LongRentCarInfo;
import com.valvavo.ucarselfdrive.bean.RentCarTimeInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.UserManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.valvavo.ucarselfdrive.TestSupport.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FreeLongOfficeActivityTest extends TestSupport.AppTestCase {
    /**
     * Tomorrow, the first day of the period the calendar offers; choose(0) also checks the
     * calendar's start label against it.
     */
    private static final LocalDate FIRST = LocalDate.now().plusDays(1);
    /**
     * Holds the booking page and every screen opened through next(), so that close() can tear all
     * of them down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private FreeLongOfficeActivity page;

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy follow the lifecycle order from the resumed state that
            // setup() left.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void choicesMadeOnTheirScreensPriceTheBooking() {
        open("10001");
        choose();
        // Example: if tomorrow is a Friday, rent is 159.00 + 189.00 = 348.00, and the default 50
        // off gives ￥298.00.
        BigDecimal rent = rent();
        assertEquals("立减50元", text(page, R.id.tv_discount_choose_info));
        assertEquals("￥" + rent.subtract(new BigDecimal(50)), text(page, R.id.tv_pay_result));

        page.findViewById(R.id.tv_discount_choose_info).performClick();
        // The discount list lives in the latest dialog, and the list reference is kept to check
        // the rows again later.
        ListView discounts = (ListView) latest().findViewById(R.id.lv_discount);
        // row returns the check box of the second discount.
        row(discounts, 1).performClick();
        // settle() waits until the loading dialog of the re-pricing request closes.
        settle();
        // With 348.00, the product is 313.200 (scale 3), and setScale(2) gives 313.20 with no
        // rounding needed.
        assertEquals("￥" + rent.multiply(new BigDecimal("0.9")).setScale(2), text(page, R.id.tv_pay_result));
        page.findViewById(R.id.tv_discount_choose_info).performClick();
        // When the dialog is opened again, only the row chosen before is checked.
        assertTrue(((CheckBox) row(discounts, 1)).isChecked() && !((CheckBox) row(discounts, 0)).isChecked());
        latest().dismiss();

        Activity coupons = next(page, R.id.rl_choose_coupone, ActivityForACouponActivity.class);
        ListView couponList = (ListView) coupons.findViewById(R.id.lv_valid_coupon);
        // The first coupon sits right after the list's headers.
        couponList.performItemClick(null, couponList.getHeaderViewsCount(), 0);
        settle();
        // The coupon takes 30 off, and choosing it switches the discount to none, as the next
        // check shows.
        assertEquals("￥" + rent.subtract(new BigDecimal(30)), text(page, R.id.tv_pay_result));
        assertEquals("不使用优惠", text(page, R.id.tv_discount_choose_info));
    }

    @Test
    public void eachMissingChoiceIsToldThenTheBookingOpensItsResult() {
        open("10001");
        // The toasts in the order the screen checks them. Each round clicks book, reads the toast,
        // then fills that gap, so the next click meets the next gap.
        String[] missing = {"请先选择取车时间", "请先选择车型", "请选择取车网点", "请先仔细阅读并同意用户自驾协议"};
        for (int step = 0; step < missing.length; step++) {
            page.findViewById(R.id.tv_office_car).performClick();
            assertEquals(missing[step], ShadowToast.getTextOfLatestToast());
            choose(step);
        }
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        page.findViewById(R.id.tv_office_car).performClick();
        // A successful booking finishes the page after the toast.
        TestSupport.waitFor(page::isFinishing);
        assertEquals("预约成功！", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(OfficeForBResultActivity.class.getName(), result.getComponent().getClassName());
        // The order is looked up in the fake backend by the id passed to the result screen. Its
        // price is the rent less the default 50, e.g. "298.00".
        JsonObject order = TestSupport.order(result.getStringExtra("orderId"));
        assertEquals(rent().subtract(new BigDecimal(50)).toString(), order.get("price").getAsString());
        assertEquals("望京SOHO网点", order.get("branch").getAsString());
    }

    @Test
    public void aUserWithoutDepositIsLedToTheDepositPaymentSheet() {
        // The backend takes deposits by Alipay and JD Pay only.
        BACKEND.state.getAsJsonObject("paySettings").getAsJsonObject("paymentModes").getAsJsonArray("0").remove(0);
        open("10002");
        choose();
        // The order count before the attempt, to prove below that no order was created.
        int orders = BACKEND.state.getAsJsonArray("orders").size();
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        page.findViewById(R.id.tv_office_car).performClick();
        // [-17]: the deposit dialog's button, then the deposit form.
        TestSupport.waitFor(() -> latest().findViewById(R.id.tv_ios_dialog_positive) != null);
        latest().findViewById(R.id.tv_ios_dialog_positive).performClick();
        // Both the view and its text are awaited, because the deposit form fills in after its own
        // request.
        TestSupport.waitFor(() -> latest().findViewById(R.id.tx_money_info) != null
                && text(latest(), R.id.tx_money_info).equals("应缴押金1000.00元，已缴押金0.00元"));
        Dialog deposit = latest();
        // The amount field is pre-filled with the deposit still owed.
        assertEquals("1000", ((EditText) deposit.findViewById(R.id.et_changer_money_count)).getText().toString());
        deposit.findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming the form opens the pay sheet, a PayOrRechargeDialog.
        TestSupport.waitFor(() -> latest() instanceof PayOrRechargeDialog && latest().isShowing());
        assertFalse(latest().findViewById(R.id.rl_weichat_pay).isShown());
        assertTrue(latest().findViewById(R.id.rl_ali_pay).isShown() && latest().findViewById(R.id.rl_jd_pay).isShown());
        // Paying a deposit does not create a booking.
        assertEquals(orders, BACKEND.state.getAsJsonArray("orders").size());
    }

    @Test
    public void aUserToCompleteTheCertificationIsLedToIt() {
        // Set on the backend record before open(), so the local user built from it carries the
        // same status.
        BACKEND.user("10001").addProperty("certStatus", "2");
        open("10001");
        choose();
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        page.findViewById(R.id.tv_office_car).performClick();
        // [-204]: the guided dialog, then the certification screen.
        TestSupport.waitFor(() -> latest().findViewById(R.id.tv_ios_dialog_positive) != null);
        assertEquals(page.getString(R.string.sured_supplement_cert), text(latest(), R.id.tv_ios_dialog_msg));
        latest().findViewById(R.id.tv_ios_dialog_positive).performClick();
        // The certification screen starts only after the dialog's follow-up work, hence the wait.
        TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The refresh before it is lost on the network: the user is led on with the data kept.
        page.findViewById(R.id.tv_office_car).performClick();
        TestSupport.waitFor(() -> latest().findViewById(R.id.tv_ios_dialog_positive) != null);
        // The member-info refresh behind the dialog now fails. The check below shows the
        // certification screen still starts.
        BACKEND.fail("app_member/getMemberInfo");
        TestSupport.loadingDialogGoesAfter(() -> latest().findViewById(R.id.tv_ios_dialog_positive).performClick());
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnsignedUserSignsInWithPhoneAndCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open(null);
        // With nobody signed in, tapping the period starts LoginActivity instead of the calendar.
        LoginActivity login = next(page, R.id.tv_choose_data, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_login_code)).setText("654321");
        login.findViewById(R.id.tv_login).performClick();
        TestSupport.waitFor(login::isFinishing);
        // Signing in by phone and code leaves user 10002 in UserManager.
        assertEquals("10002", UserManager.getInstance().getUserInfo().getUserId());
        // The new user's member settings are synced, as at the app's start.
        TestSupport.waitFor(() -> "400-800-1234".equals(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "service_phone")));
    }

    @Test
    public void failedRequestsAndAnUnparsablePickTimeLetTheLoadingDialogGo() {
        open("10001");
        choose();
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        // The booking request itself fails.
        BACKEND.fail("fixed_price_b/preBookOrder");
        TestSupport.loadingDialogGoesAfter(() -> page.findViewById(R.id.tv_office_car).performClick());
        BACKEND.fail("fixed_price_b/getPreBookOrderPriceMsg");
        // Picking the branch re-prices the booking, and that price request fails.
        TestSupport.loadingDialogGoesAfter(() -> choose(2));
        // A period with an empty pick time is fed through the same listener the calendar screen
        // reports to.
        RentCarTimeInfo time = new RentCarTimeInfo();
        time.setStartDate(FIRST.toString());
        time.setEndDate(FIRST.plusDays(2).toString());
        time.setPickTime("");
        ListenerManager.getInstance().getLongRentTimeSelectListener().onTimeSelected(time);
        // Choosing a car type through its listener asks for a price with the unreadable time,
        // under a loading dialog.
        TestSupport.loadingDialogGoesAfter(() -> ListenerManager.getInstance().getLongRentCarOperatorListener()
                .onLongRentCarChoosed(new Gson().fromJson("{carTypeId:'t2'}", LongRentCarInfo.class)));
        // The booking stops at the pick time that can't be read.
        TestSupport.loadingDialogGoesAfter(() -> page.findViewById(R.id.tv_office_car).performClick());
        BACKEND.fail("fixed_price_b/getPreBookOrderMsg");
        // The screen's first data request fails. The controller is kept in opened so it is torn
        // down like the others.
        TestSupport.loadingDialogGoesAfter(() -> opened.add(Robolectric.buildActivity(FreeLongOfficeActivity.class, new Intent().putExtra("cityOperatorId", "c01")).setup()));
    }

    @Test
    public void theDrivingProtocolOpensOverHttps() {
        open("10001");
        page.findViewById(R.id.tv_go_protocol).performClick();
        // The protocol link opens a browser intent whose URL uses https.
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().startsWith("https://app.rental.example/resources/HTML5/userProtocol.html"));
    }

    /** Opens the long-rent screen of Beijing as the hub does, signed in as the user (null: nobody). */
    private void open(String userId) {
        // The user comes from the backend record through Gson; null leaves nobody signed in.
        UserManager.getInstance().setUserInfo(userId == null ? null : new Gson().fromJson(BACKEND.user(userId), UserInfo.class));
        ActivityController<FreeLongOfficeActivity> controller = Robolectric.buildActivity(FreeLongOfficeActivity.class,
                new Intent().putExtra("cityOperatorId", "c01").putExtra("activityCityName", "北京市")).setup();
        opened.add(controller);
        page = controller.get();
        // The title fills once the screen's first data arrives.
        TestSupport.waitFor(() -> text(page, R.id.tv_title_info).length() > 0);
    }

    /** Picks the period offered, the car type t2 and the first branch on their screens. */
    private void choose() {
        choose(0);
        choose(1);
        choose(2);
    }

    private void choose(int step) {
        if (step == 0) {
            MonthTimeActivity month = next(page, R.id.tv_choose_data, MonthTimeActivity.class);
            // The label is month and day without zero padding; for the 3rd of March it reads
            // "3月3日".
            TestSupport.waitFor(() -> text(month, R.id.plan_time_txt_start).equals(FIRST.getMonthValue() + "月" + FIRST.getDayOfMonth() + "日"));
            // The title action opens the pick-time dialog, which is confirmed with its default
            // time.
            month.findViewById(R.id.tv_title_right2).performClick();
            latest().findViewById(R.id.tv_take_car_time_sure).performClick();
        } else if (step == 1) {
            LongRentCarChooseActivity cars = next(page, R.id.rl_free_long_rent_car_choose, LongRentCarChooseActivity.class);
            // The car list gets the period start at the default pick time of 08:00:00.
            assertEquals(FIRST + " 08:00:00", cars.getIntent().getStringExtra("BEGIN_TIME"));
            // Row 1 of the car list is type t2.
            row((ListView) cars.findViewById(R.id.lv_long_rent_cars), 1).performClick();
        } else {
            ListView nodes = (ListView) next(page, R.id.rl_choose_node, ChoosePartsetActivty.class).findViewById(R.id.lv_choose);
            // Position 0 is the first branch; this list has no header.
            nodes.performItemClick(null, 0, 0);
            settle();
        }
    }

    /** t2's rent for the two days from tomorrow. */
    private static BigDecimal rent() {
        BigDecimal rent = BigDecimal.ZERO;
        for (LocalDate day = FIRST; day.isBefore(FIRST.plusDays(2)); day = day.plusDays(1)) {
            // getValue runs 1 for Monday to 7 for Sunday, so Saturday and Sunday cost 189.00 and
            // other days 159.00.
            rent = rent.add(new BigDecimal(day.getDayOfWeek().getValue() >= DayOfWeek.SATURDAY.getValue() ? "189.00" : "159.00"));
        }
        return rent;
    }

    /** Clicks the view and opens the screen that the click starts. */
    private <T extends Activity> T next(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the queue, so each started screen is read
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started screen is built from its own intent, so it sees the extras the click put in.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The list's row once it is shown (a discount row's check box). */
    private static View row(ListView list, int position) {
        TestSupport.waitFor(() -> list.getChildCount() > position);
        // Discount rows hold a check box that takes the click; rows of other lists don't, and the
        // whole row is returned.
        View box = list.getChildAt(position).findViewById(R.id.cb_choose_discount);
        return box != null ? box : list.getChildAt(position);
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the reply that the loading dialog stands for. */
    private static void settle() {
        // A dialog must have been shown before, or latest() returns null and the wait fails.
        TestSupport.waitFor(() -> !latest().isShowing());
    }

    private static String text(Object parent, int id) {
        // Works for both dialogs and activities, since both find views by id.
        return ((TextView) (parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((Activity) parent).findViewById(id))).getText().toString();
    }
}
