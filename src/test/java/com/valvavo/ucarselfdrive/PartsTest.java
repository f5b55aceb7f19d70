package com.valvavo.ucarselfdrive;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.android.applibrary.ui.view.DatePickerDialog;
import com.android.applibrary.ui.view.DateTimePickerDialog;
import com.bjev.szwl.travelingrainbow.R;
import com.google.gson.Gson;
import com.valvavo.ucarselfdrive.actitvity.*;
import com.valvavo.ucarselfdrive.adapter.*;
import com.valvavo.ucarselfdrive.bean.*;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;
import com.valvavo.ucarselfdrive.utils.ContainsEmojiEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PartsTest extends TestSupport.AppTestCase {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private static <T> List<T> list(String json, Class<T[]> type) {
        return Arrays.asList(new Gson().fromJson(json, type));
    }

    private static String text(Object parent, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            View view = parent instanceof View ? ((View) parent).findViewById(id) : ((Dialog) parent).findViewById(id);
            out.append(out.length() > 0 ? " " : "").append(view instanceof TextView ? ((TextView) view).getText() : ((NumberPicker) view).getValue());
        }
        return out.toString();
    }

    private int dp(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void recordRowsShowTheirStatus() {
        DepositRequestAdapter requests = new DepositRequestAdapter(activity);
        requests.setData(list("[{applytime:'1704067200000',outdeposit:'500',status:'1'},{applytime:'0',status:'5'},"
                + "{applytime:'0',status:'9'}]", DespositRequestRecoder[].class));
        View row = requests.getView(0, null, null);
        String shown = text(row, R.id.tv_desposit_money, R.id.tv_desposit_request_time, R.id.tv_desposit_status);
        for (int i = 1; i < 3; i++) {
            shown += " " + text(requests.getView(i, row, null), R.id.tv_desposit_status);
        }
        assertEquals("500 2024-01-01 退款中 审核中 9", shown);

        FeedBackAdapter feedback = new FeedBackAdapter(activity);
        feedback.setData(list("[{timestamp:'05-01 10:00',idea:'dirty',status:'2',remark:'washed'},{status:'0',remark:''},"
                + "{status:'1'}]", FeedBackBean[].class));
        row = feedback.getView(0, null, null);
        assertEquals("05-01 10:00 dirty 已处理 washed", text(row, R.id.tx_time, R.id.tx_opinion_des, R.id.tx_type, R.id.tx_feedback_str));
        assertEquals("待处理 8 处理中", text(feedback.getView(1, row, null), R.id.tx_type) + " "
                + row.findViewById(R.id.tx_feedback_str).getVisibility() + " " + text(feedback.getView(2, row, null), R.id.tx_type));
    }

    @Test
    public void refundReasonsToggle() {
        List<DespositeReasonBean> reasons = list("[{name:'a'},{name:'b'},{name:'c'}]", DespositeReasonBean[].class);
        DepositReasonAdapter adapter = new DepositReasonAdapter(activity, reasons, new EditText(activity));
        View row = adapter.getView(0, null, null);
        assertEquals("2 a b", adapter.getCount() + " " + text(row, R.id.tv_desposite_reason1, R.id.tv_desposite_reason2));
        TextView first = row.findViewById(R.id.tv_desposite_reason1);
        first.performClick();
        row.findViewById(R.id.tv_desposite_reason2).performClick();
        assertEquals(activity.getColor(R.color.white), first.getCurrentTextColor());
        // a recycled row shows its own reason, unselected
        View last = adapter.getView(1, adapter.getView(0, null, null), null);
        TextView third = last.findViewById(R.id.tv_desposite_reason1);
        assertEquals("c 4 " + activity.getColor(R.color.gray_b5b5b5), third.getText() + " "
                + last.findViewById(R.id.tv_desposite_reason2).getVisibility() + " " + third.getCurrentTextColor());
        first.performClick();
        third.performClick();
        assertEquals(activity.getColor(R.color.gray_b5b5b5), first.getCurrentTextColor());
        assertEquals(List.of(reasons.get(1), reasons.get(2)), adapter.getSelectedReasons());
    }

    @Test
    public void costDetailLoadsItsPage() {
        CarCostDetailDialog dialog = new CarCostDetailDialog(activity, "http://127.0.0.1/fee", () -> events.add("loaded"));
        dialog.show();
        WebView web = dialog.findViewById(R.id.wv_webpage);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1/fee true", shadow.getLastLoadedUrl() + " " + web.getSettings().getJavaScriptEnabled());
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/rules"));
        assertEquals("[loaded] http://127.0.0.1/rules", events + " " + shadow.getLastLoadedUrl());
    }

    @Test
    public void noticesSwitchUntilClosed() {
        NoticeDialog dialog = new NoticeDialog(activity, list("[{title:'t1',content:'c1'},{title:'t2'}]", MainActivitysBean[].class),
                () -> events.add("loaded"));
        assertEquals("[loaded]", events.toString());
        dialog.show();
        idle(0);
        AutoSwitchView pager = dialog.findViewById(R.id.loopswitch);
        assertEquals(dp(300), pager.getWidth());
        assertEquals("t1 c1 t2", text(pager.getChildAt(0), R.id.tv_notice_title, R.id.tv_notice_content) + " "
                + text(pager.getChildAt(1), R.id.tv_notice_title));
        idle(3);
        int second = pager.getCurrentItem();
        idle(3);
        assertEquals("1 0", second + " " + pager.getCurrentItem());
        dialog.findViewById(R.id.ib_close_button).performClick();
        idle(6);
        assertEquals(false + " 0", dialog.isShowing() + " " + pager.getCurrentItem());
    }

    /** The dialog for the cover, compulsory or not (null: no cover info). */
    private RiskOfDrivingDialog risk(Boolean compulsory) {
        RiskInfoBean info = compulsory == null ? null : new Gson().fromJson("{riskOfDrivingName:'n',riskOfDrivingCharge:'5',riskOfDrivingSynopsis:'s',"
                + "riskOfDrivingText:'t',compulsoryRiskOfDriving:" + compulsory + "}", RiskInfoBean.class);
        RiskOfDrivingDialog dialog = new RiskOfDrivingDialog(activity, info, new RiskOfDrivingDialog.OnNext() {
            public void goNext(String policy) {
                events.add(policy);
            }

            public void cancel() {
                events.add("cancel");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void riskCoverReportsTheChoice() {
        RiskOfDrivingDialog dialog = risk(true);
        idle(0);
        assertEquals(dp(300), dialog.getWindow().getDecorView().getWidth());
        assertEquals("n 5 s t 同意并购买", text(dialog, R.id.tv_risk_drive_name, R.id.tv_risk_price,
                R.id.risk_drive_more_info, R.id.tv_promise_info, R.id.tv_risk_next));
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close_dialog).getVisibility());
        dialog.findViewById(R.id.tv_risk_next).performClick();
        assertEquals("请阅读并同意购买驾意险后预订车辆 true", ShadowToast.getTextOfLatestToast() + " " + dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.cb_risk_xy)).setChecked(true);
        dialog.findViewById(R.id.tv_risk_next).performClick();
        risk(true).findViewById(R.id.tv_risk_cancel).performClick();
        risk(true).findViewById(R.id.iv_risk_drive_info).performClick();
        assertEquals(ApiEndpoints.insuranceDescriptionUrl + "1", shadowOf(activity).getNextStartedActivity().getDataString());

        dialog = risk(false);
        assertEquals(View.GONE + " 下一步", dialog.findViewById(R.id.lin_risk_cancel).getVisibility() + " " + text(dialog, R.id.tv_risk_next));
        dialog.findViewById(R.id.tv_risk_next).performClick();
        risk(false).findViewById(R.id.iv_close_dialog).performClick();
        // Without cover info the layout's optional offer goes on.
        risk(null).findViewById(R.id.tv_risk_next).performClick();
        assertEquals("[1, cancel, 0, 0]", events.toString());
    }

    @Test
    public void emojiInputIsUndoneWithAToast() {
        ContainsEmojiEditText edit = new ContainsEmojiEditText(activity);
        edit.setText("ab");
        edit.getText().append("c");
        edit.getText().append("de");
        edit.getText().insert(1, "😀");
        assertEquals("abcde 5 不支持输入Emoji表情符号", edit.getText() + " " + edit.getSelectionEnd() + " "
                + ShadowToast.getTextOfLatestToast());
        assertTrue(ContainsEmojiEditText.containsEmoji("a😀") && ContainsEmojiEditText.containsEmoji("a\u0007"));
        assertFalse(ContainsEmojiEditText.containsEmoji("中文 ok\t\n"));
    }

    private static void turn(Dialog dialog, int id, int value) {
        NumberPicker picker = dialog.findViewById(id);
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private void confirm(AlertDialog dialog, long[] millis) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        events.add(String.format("%tF %<tT", millis[0]));
    }

    @Test
    public void datePickerDayRangeFollowsMonthAndYear() {
        long[] millis = new long[1];
        DatePickerDialog dialog = new DatePickerDialog(activity, 2024, 0, 31);
        dialog.setOnDateSetListener((d, picked) -> millis[0] = picked);
        dialog.show();
        NumberPicker years = dialog.findViewById(R.id.np_year);
        assertEquals("2024 1 31", years.getDisplayedValues()[years.getValue()] + " " + text(dialog, R.id.np_mouth, R.id.np_day));
        turn(dialog, R.id.np_mouth, 2);
        assertEquals(29, ((NumberPicker) dialog.findViewById(R.id.np_day)).getMaxValue());
        confirm(dialog, millis);
        turn(dialog, R.id.np_year, 4);
        assertEquals("2025 28", years.getDisplayedValues()[years.getValue()] + " " + text(dialog, R.id.np_day));
        confirm(dialog, millis);
        assertEquals("2024-02-29 2025-02-28", events.get(0).substring(0, 10) + " " + events.get(1).substring(0, 10));
    }

    @Test
    public void dateTimePickerReportsWholeMinutes() {
        Calendar start = Calendar.getInstance();
        start.set(2024, 2, 10, 8, 30, 45);
        long[] millis = new long[1];
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, start.getTimeInMillis());
        dialog.setOnDateTimeSetListener((d, picked) -> millis[0] = picked);
        dialog.show();
        turn(dialog, R.id.np_minute, 45);
        turn(dialog, R.id.np_day, 12);
        confirm(dialog, millis);
        assertEquals("[2024-03-12 08:45:00]", events.toString());
    }
}
