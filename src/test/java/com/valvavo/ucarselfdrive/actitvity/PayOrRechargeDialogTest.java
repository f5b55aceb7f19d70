/*
 * Tests PayOrRechargeDialog hosted by a signed-in MainActivity. Each test opens the sheet for an
 * order id, price and balance, optionally picks a row, and presses the pay button. It reads the
 * outcome from the listener callbacks recorded in events. The rows offered follow the backend's
 * paySettings. Balance payments change the backend user's balance and the order's payStatus, while
 * the online rows first request a recharge order or a uniOrderSend. Call counts are taken before
 * acting, so assertions hold whatever earlier calls did.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.valvavo.ucarselfdrive.TestSupport.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PayOrRechargeDialogTest extends TestSupport.AppTestCase {
    /**
     * Holds the callbacks as strings in call order, for example "paid 1", "failed <status><msg>"
     * and "data". Tests clear it between sheets.
     */
    private final List<String> events = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void signInAndOpenTheHost() {
        TestSupport.signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the sheet for an order as its callers do; the listener's calls go to events. */
    private PayOrRechargeDialog open(String orderId, String price, String... balance) {
        // The balance varargs go to the constructor as-is, and the method returns only once the
        // sheet is showing, so callers can find its rows.
        PayOrRechargeDialog dialog = new PayOrRechargeDialog(activity, orderId, "pay", price, balance);
        dialog.loadPayWays(null);
        dialog.setOrderPayListener(new PayOrRechargeDialog.OrderPayListener() {
            public void onOrderPaySucess(int payType) { events.add("paid " + payType); }
            public void onOrderPayFaild(String status, String msg) { events.add("failed " + status + msg); }
            public void onOrderStartPay() { }
            public void onGetpayOrderSucess() { }
            public void onPayDataGetSucess() { events.add("data"); }
        });
        TestSupport.waitFor(dialog::isShowing);
        return dialog;
    }

    private List<String> payWith(PayOrRechargeDialog dialog, int row) {
        // A row of 0 keeps the preselected way, the balance. Any other id is clicked first to
        // choose that row.
        if (row != 0) {
            dialog.findViewById(row).performClick();
        }
        dialog.findViewById(R.id.ll_recharge_or_pay).performClick();
        // && binds tighter than ||, so the wait ends when the last event is a failure or once
        // "paid 1" appears anywhere. For example, [data, failed ] stops at the failure, while
        // [data] alone keeps waiting.
        TestSupport.waitFor(() -> !events.isEmpty() && events.get(events.size() - 1).startsWith("failed") || events.contains("paid 1"));
        return events;
    }


    @Test
    public void paysTheOrderFromTheBalance() {
        String before = BACKEND.user(TestSupport.USER_ID).get("balance").getAsString();
        PayOrRechargeDialog dialog = open("B1001", "128.50", before);
        // With the seed's settings, these four rows are listed for an order payment and the bank
        // row is hidden.
        for (int row : new int[]{R.id.rl_weichat_pay, R.id.rl_ali_pay, R.id.rl_jd_pay, R.id.rl_blance_pay}) {
            assertEquals(View.VISIBLE, dialog.findViewById(row).getVisibility());
        }
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_bank_pay).getVisibility());
        assertTrue(((CheckBox) dialog.findViewById(R.id.cb_blance_pay)).isChecked());
        UserDataHelper balances = UserDataHelper.getInstance(activity);
        // The local balance comes from the backend asynchronously, so the test waits until it
        // matches before paying.
        TestSupport.waitFor(() -> balances.getBalance() == Double.parseDouble(before));

        // payType 1 is what a balance payment reports to onOrderPaySucess.
        assertEquals("[paid 1]", payWith(dialog, 0).toString());
        assertEquals(activity.getString(R.string.pay_sucess_str), ShadowToast.getTextOfLatestToast());
        assertEquals("1", TestSupport.order("B1001").get("payStatus").getAsString());
        // BigDecimal avoids binary rounding. A balance of 500.00 minus 128.50 gives exactly
        // 371.50, and BigDecimal.equals also requires the backend's string to have the same scale.
        BigDecimal after = new BigDecimal(before).subtract(new BigDecimal("128.50"));
        assertEquals(after, new BigDecimal(BACKEND.user(TestSupport.USER_ID).get("balance").getAsString()));
        TestSupport.waitFor(() -> balances.getBalance() == after.doubleValue());

        // Without JD Pay in the backend's ways for orders, the sheet doesn't list it.
        BACKEND.state.getAsJsonObject("paySettings").getAsJsonObject("paymentModes").getAsJsonArray("1").remove(2);
        // A new sheet is opened because pay ways are read when a sheet loads. isShown also
        // accounts for ancestors' visibility.
        dialog = open("B1002", "66.00", "500.00");
        assertFalse(dialog.findViewById(R.id.rl_jd_pay).isShown());
        assertTrue(dialog.findViewById(R.id.rl_ali_pay).isShown() && dialog.findViewById(R.id.rl_weichat_pay).isShown());
    }

    @Test
    public void eachOnlineWayReachesItsStandInAndReportsTheFailure() {
        // Both counts are taken up front, so each row's backend request is checked by its
        // difference.
        int charges = BACKEND.calls("app_member/getRechargeOrder");
        int jdOrders = BACKEND.calls("jdPay/uniOrderSend");
        // The rl_weichat_pay row requests a recharge order, then fails with empty status and
        // message and toasts not_install_weichat_str.
        assertEquals("[failed ]", payWith(open("B1002", "66.00", "500.00"), R.id.rl_weichat_pay).toString());
        assertEquals(activity.getString(R.string.not_install_weichat_str), ShadowToast.getTextOfLatestToast());
        assertEquals(charges + 1, BACKEND.calls("app_member/getRechargeOrder"));

        for (int row : new int[]{R.id.rl_ali_pay, R.id.rl_jd_pay}) {
            events.clear();
            // Each of these two rows reports pay data, then fails and shows the pay_faild_string
            // dialog. Across the whole test, recharge orders rise by two (weichat and ali rows)
            // and uniOrderSend by one (jd row).
            assertEquals("[data, failed ]", payWith(open("B1002", "66.00", "500.00"), row).toString());
            TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ios_dialog_title);
            assertEquals(activity.getString(R.string.pay_faild_string), title.getText().toString());
        }
        assertEquals(charges + 2, BACKEND.calls("app_member/getRechargeOrder"));
        assertEquals(jdOrders + 1, BACKEND.calls("jdPay/uniOrderSend"));
        // None of the attempts may mark the order paid.
        assertEquals("0", TestSupport.order("B1002").get("payStatus").getAsString());
    }

    @Test
    public void aNetworkErrorIsReportedAsTheFailure() {
        // With both endpoints failing, the ali row and the balance row each end in one empty
        // failure, with no data callback before it.
        BACKEND.fail("app_member/getRechargeOrder");
        BACKEND.fail("app_balance/balancePayOrder");
        assertEquals("[failed ]", payWith(open("B1002", "66.00", "500.00"), R.id.rl_ali_pay).toString());
        events.clear();
        assertEquals("[failed ]", payWith(open("B1002", "66.00", "500.00"), 0).toString());
        assertEquals("0", TestSupport.order("B1002").get("payStatus").getAsString());
    }

    @Test
    public void noWayChosenShowsItsToast() {
        int payments = BACKEND.calls("app_balance/balancePayOrder");
        PayOrRechargeDialog dialog = open("B1002", "66.00", "500.00");
        // Clicking the preselected balance row unchecks it, so the pay button only toasts and
        // sends no payment.
        dialog.findViewById(R.id.rl_blance_pay).performClick();
        dialog.findViewById(R.id.ll_recharge_or_pay).performClick();
        assertEquals(activity.getString(R.string.please_choose_pay_type_str), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(payments, BACKEND.calls("app_balance/balancePayOrder"));
    }

    @Test
    public void anOrderAlreadyPaidIsRefused() {
        // JD's reply carries [-802]: the sheet reports the failure without starting JD Pay.
        assertEquals("[failed ]", payWith(open("B1003", "88.00", "500.00"), R.id.rl_jd_pay).toString());
        events.clear();
        // The balance path reports status 2 with the backend's message. The recorded event joins
        // the two with no separator, giving "failed 2订单已支付".
        assertEquals("[failed 2订单已支付]", payWith(open("B1003", "88.00", "500.00"), 0).toString());
    }
}
