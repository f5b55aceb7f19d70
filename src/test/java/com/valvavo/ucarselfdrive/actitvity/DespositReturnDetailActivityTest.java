/*
 * Robolectric tests drive the refund detail screen against the shared fake backend in TestSupport.
 * Each test signs in, builds the screen from a seed refund record held in BACKEND.state, and waits
 * for the audit-status reply before it checks any view. Refunds r1 to r4 cover the steps the
 * screen shows. Cancelling r1 changes the backend's record, so opening r1 a second time in that
 * test shows the cancelled status. The failure test marks a backend path as failing and checks
 * that the loading dialog still goes.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.applibrary.utils.PreferenceUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.bean.DespositRequestRecoder;
import com.valvavo.ucarselfdrive.manager.UserSettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valvavo.ucarselfdrive.TestSupport.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DespositReturnDetailActivityTest extends TestSupport.AppTestCase {

    @Before
    public void signIn() {
        TestSupport.signIn();
    }

    /** Opens the detail of a seed refund, as the refund list does, and waits for its audit status. */
    private static DespositReturnDetailActivity open(String refundId) {
        // If several refunds share the id, the last one wins.
        JsonObject record = null;
        for (JsonElement refund : BACKEND.state.getAsJsonArray("refunds")) {
            if (refund.getAsJsonObject().get("id").getAsString().equals(refundId)) {
                record = refund.getAsJsonObject();
            }
        }
        // Gson turns the JSON record into the bean, and the bean is put under the bean class's
        // full name as the extra key.
        Intent intent = new Intent().putExtra(DespositRequestRecoder.class.getName(), new Gson().fromJson(record, DespositRequestRecoder.class));
        // setup() runs the create, start and resume steps, so the status request is already sent
        // when the screen is returned.
        return Robolectric.buildActivity(DespositReturnDetailActivity.class, intent).setup().get();
    }

    private static String text(DespositReturnDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The step's note stands whole within its row, as tall as its text. */
    private static void assertNoteReadable(DespositReturnDetailActivity activity) {
        // Idling the main looper runs pending layout passes, so the sizes read below are measured
        // ones.
        shadowOf(Looper.getMainLooper()).idle();
        TextView note = activity.findViewById(R.id.tv_checking);
        // A height of at least one line height means the note is not collapsed, and the left and
        // right bounds keep it inside its parent's width.
        assertTrue(note.getHeight() >= note.getLineHeight());
        assertTrue(note.getLeft() >= 0 && note.getRight() <= ((View) note.getParent()).getWidth());
    }

    @Test
    public void cancellingARefundUnderReviewCancelsItOnTheBackend() {
        DespositReturnDetailActivity activity = open("r1");
        // The cancel action in the title turns visible for r1 only after the status reply is
        // handled, so it serves as the signal that the reply has arrived.
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_title_right).getVisibility() == View.VISIBLE);
        assertEquals("￥1000.00", text(activity, R.id.tv_desposit_price));
        assertEquals("正在审核您的申请", text(activity, R.id.tv_checking));
        assertNoteReadable(activity);

        // The click sends the cancel request; on success the screen finishes and shows the success
        // toast.
        activity.findViewById(R.id.tv_title_right).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.calcel_deposit_suc), ShadowToast.getTextOfLatestToast());

        // A fresh screen asks the backend again, and the backend now reports r1 as cancelled, so
        // the cancel action stays hidden.
        DespositReturnDetailActivity again = open("r1");
        TestSupport.waitFor(() -> "申请已取消".equals(text(again, R.id.tv_desposit_des)));
        assertEquals(View.GONE, again.findViewById(R.id.tv_title_right).getVisibility());
    }

    @Test
    public void eachAuditStatusShowsItsStep() {
        DespositReturnDetailActivity refunding = open("r2");
        TestSupport.waitFor(() -> "已提交银行处理".equals(text(refunding, R.id.tv_checking)));
        assertEquals(View.GONE, refunding.findViewById(R.id.tv_title_right).getVisibility());
        assertNoteReadable(refunding);

        DespositReturnDetailActivity refunded = open("r3");
        TestSupport.waitFor(() -> "退款成功".equals(text(refunded, R.id.tv_desposit_des)));
        // A refunded record has no extra reason, so that line is gone.
        assertEquals(View.GONE, refunded.findViewById(R.id.tv_desposit_other).getVisibility());

        // Rejected for violations without a note of its own: the default reason and the way to the violations.
        DespositReturnDetailActivity rejected = open("r4");
        TestSupport.waitFor(() -> "审核未通过".equals(text(rejected, R.id.tv_desposit_des)));
        assertEquals(rejected.getString(R.string.desposit_ill_str), text(rejected, R.id.tv_desposit_other));
        // The arrow beside the reason starts the violation list.
        rejected.findViewById(R.id.iv_go_ill).performClick();
        assertEquals(IllegalDriveListActivity.class.getName(), shadowOf(rejected).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callingServiceDialsTheStoredServicePhone() {
        // The sync stores service_phone in preferences. The screen dials the stored number, so the
        // test waits for it before opening.
        UserSettingsManager.getInstance().syncUserSettings();
        TestSupport.waitFor(() -> PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "service_phone") != null);
        DespositReturnDetailActivity activity = open("r3");
        activity.findViewById(R.id.tv_call_custom_server).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries a tel URI whose number is the one the sync stored.
        assertTrue(dial.getData().toString().endsWith("400-800-1234"));
    }

    @Test
    public void aFailedStatusOrCancelLetsItsLoadingDialogGo() {
        DespositReturnDetailActivity activity = open("r1");
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_title_right).getVisibility() == View.VISIBLE);
        // loadingDialogGoesAfter runs the action and then checks that the loading dialog is
        // dismissed, here after a failed cancel.
        BACKEND.fail("app_deposit/canceldepositrefund");
        TestSupport.loadingDialogGoesAfter(() -> activity.findViewById(R.id.tv_title_right).performClick());
        // Opening the screen again now fails its first status request.
        BACKEND.fail("app_deposit/getRefundAuditStatus");
        TestSupport.loadingDialogGoesAfter(() -> open("r1"));
    }
}
