/*
 * Tests the record screen with violation, accident and policy tabs, each backed by its own
 * XListView. Setup gives the user the deposit-free flag only while signing in, then waits for the
 * first page of ten violations. rows() counts data rows through the HeaderViewListAdapter wrapper,
 * so headers and the footer are left out. Tests switch tabs, load more, fail backend paths, remove
 * seed lists or change connectivity, then check which list or empty notice is shown.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.android.applibrary.ui.view.XListView;
import com.bjev.szwl.travelingrainbow.R;
import com.google.gson.JsonElement;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.valvavo.ucarselfdrive.TestSupport.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IllegalDriveListActivityTest extends TestSupport.AppTestCase {
    private static final String VIOLATIONS = "app_member/getIllegalTraficList";
    private IllegalDriveListActivity activity;

    @Before
    public void openWithTheFirstPage() {
        BACKEND.user(TestSupport.USER_ID).addProperty("allowedFreeDesposit", true);
        TestSupport.signIn();
        // Only the sign-in sees the flag; the backend record is put back as seeded.
        BACKEND.user(TestSupport.USER_ID).remove("allowedFreeDesposit");
        activity = Robolectric.buildActivity(IllegalDriveListActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(R.id.xls_illega_drive_list) == 10);
    }

    private XListView list(int id) {
        return (XListView) activity.findViewById(id);
    }

    private int rows(int id) {
        // The XListView wraps its adapter to add headers and the load-more footer, and the wrapped
        // adapter counts data rows only.
        return ((HeaderViewListAdapter) list(id).getAdapter()).getWrappedAdapter().getCount();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the list's first record, as a finger does, and returns the screen it opens. */
    private Intent tapFirst(int id) {
        XListView list = list(id);
        // The first record sits after the headers. A real row view is passed to the click, as a
        // finger tap would have one.
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void violationsShowTheWarningAndLoadMoreFetchesPageTwo() {
        // A deposit-free user with an unhandled violation gets the credit warning above the list.
        XListView list = list(R.id.xls_illega_drive_list);
        // The warning is added as a second header next to the list's own, so the count reaches 2.
        TestSupport.waitFor(() -> list.getHeaderViewsCount() == 2);
        assertEquals(BACKEND.state.get("zmxyIllegalWarn").getAsString(), text(R.id.tv_accident_warn));

        int calls = BACKEND.calls(VIOLATIONS);
        // The last item of the full adapter is the footer, and clicking it loads the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // The second page adds two records: 10 + 2 = 12.
        TestSupport.waitFor(() -> rows(R.id.xls_illega_drive_list) == 12);
        assertEquals(calls + 1, BACKEND.calls(VIOLATIONS));
    }

    @Test
    public void loadMoreAfterAFailedOneFetchesPageTwo() {
        XListView list = list(R.id.xls_illega_drive_list);
        // The footer view is kept across both rounds.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        String idle = activity.getString(R.string.xlistview_footer_hint_normal);
        BACKEND.fail(VIOLATIONS);
        for (int attempt = 0; attempt < 2; attempt++) {
            footer.performClick();
            // After a failed load the footer returns to its idle hint. Reaching 12 rows after the
            // retry shows that the failed round did not skip page two.
            TestSupport.waitFor(() -> idle.equals(((TextView) footer).getText().toString()));
            // The network is back.
            BACKEND.reset();
        }
        assertEquals(12, rows(R.id.xls_illega_drive_list));
    }

    @Test
    public void tappingAViolationOpensItsDetail() {
        Intent intent = tapFirst(R.id.xls_illega_drive_list);
        IllegalDriveInfoActivity detail = Robolectric.buildActivity(IllegalDriveInfoActivity.class, intent).setup().get();
        assertEquals("违章地点：北京市朝阳区建国路", ((TextView) detail.findViewById(R.id.tv_illegal_address)).getText().toString());
        assertEquals("未处理", ((TextView) detail.findViewById(R.id.tv_illegal_status)).getText().toString());
    }

    @Test
    public void tappingAPolicyOpensItsPage() {
        activity.findViewById(R.id.tv_policy_record).performClick();
        TestSupport.waitFor(() -> rows(R.id.xls_policy_list) == 1);
        Intent intent = tapFirst(R.id.xls_policy_list);
        // The policy page is opened with an empty title.
        assertEquals("", intent.getStringExtra("TITLE"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The web screen loads the policy URL with the policy's id as a query.
        assertEquals(ApiEndpoints.policyDetailsUrl + "?id=P01", shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
        // TestSupport.page reads the page the intent's URL points to, which must show the
        // insurance type, policy number and period.
        assertTrue(TestSupport.page(intent.getDataString()).matches(".*租车驾乘意外险.*保单号：PICC2017050001.*保险期间：2017-05-16 至 2017-05-17.*"));
    }

    @Test
    public void accidentAndPolicyTabsShowTheirRecordsOrTheirEmptyNotice() {
        activity.findViewById(R.id.tv_accident_record).performClick();
        TestSupport.waitFor(() -> rows(R.id.xls_illega_accident_list) == 2);
        assertEquals(View.GONE, list(R.id.xls_illega_drive_list).getVisibility());
        activity.findViewById(R.id.tv_policy_record).performClick();
        TestSupport.waitFor(() -> rows(R.id.xls_policy_list) == 1);

        // The seed lists are removed so the tabs get empty replies. The finally block puts them
        // back even if a check fails.
        JsonElement accidents = BACKEND.state.remove("accidents");
        JsonElement policys = BACKEND.state.remove("policys");
        try {
            activity.findViewById(R.id.tv_accident_record).performClick();
            TestSupport.waitFor(() -> "没有事故记录".equals(text(R.id.tv_null_list)));
            activity.findViewById(R.id.tv_policy_record).performClick();
            TestSupport.waitFor(() -> "没有保单记录".equals(text(R.id.tv_null_list)));
            // The empty notice layout replaces the list.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_illega_layou).getVisibility());
            assertEquals(View.GONE, list(R.id.xls_policy_list).getVisibility());
        } finally {
            BACKEND.state.add("accidents", accidents);
            BACKEND.state.add("policys", policys);
        }
    }

    @Test
    public void offlineShowsItsNoticeAndTheNetworkBackReloads() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // No active network means offline. The broadcast reaches the screen's connectivity
        // receiver as a real change would.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> "暂无可用网络".equals(text(R.id.tv_null_list)));
        assertEquals(View.GONE, list(R.id.xls_illega_drive_list).getVisibility());

        int calls = BACKEND.calls(VIOLATIONS);
        shadowOf(manager).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> list(R.id.xls_illega_drive_list).getVisibility() == View.VISIBLE);
        // Coming back online reloads the violations exactly once.
        assertEquals(calls + 1, BACKEND.calls(VIOLATIONS));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_illega_layou).getVisibility());
    }

    @Test
    public void failedListsLetTheirLoadingDialogGo() {
        BACKEND.fail(VIOLATIONS);
        BACKEND.fail("carAccident/queryUserAccidentList");
        BACKEND.fail("app_policy/getPolicysOfUser");
        // Each tab click fetches its failing list, and the violations tab, fetched last, ends back
        // where setup left the screen.
        for (int tab : new int[]{R.id.tv_accident_record, R.id.tv_policy_record, R.id.tv_violation_record}) {
            TestSupport.loadingDialogGoesAfter(() -> activity.findViewById(tab).performClick());
        }
    }
}
