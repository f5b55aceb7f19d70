/*
 * Drives the long-rent hub on the map screen of MainActivity through Robolectric, against the
 * state held in TestSupport.BACKEND. Each test builds the screen in openTheMapScreen. It then taps
 * the activity list, a banner, the city picker or the go-book button, and checks the toast, dialog
 * or FreeLongOfficeActivity start that follows. The helpers share the main activity and the list.
 * tap and reload wait for the hub's dialogs before a test asserts. assertBooking takes the next
 * started intent, so bookings are checked once each, in the order they happen.
 */
package com.valvavo.ucarselfdrive.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bjev.szwl.travelingrainbow.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.actitvity.FreeLongOfficeActivity;
import com.valvavo.ucarselfdrive.actitvity.MainActivity;
import com.valvavo.ucarselfdrive.actitvity.WebActivity;
import com.valvavo.ucarselfdrive.adapter.AutoSwitchForBView;
import com.valvavo.ucarselfdrive.manager.ListenerManager;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SepcialOfficeFragmentTest extends TestSupport.AppTestCase {
    private MainActivity main;
    private ListView list;

    /** The hub is the map screen's panel while there is no car or order. */
    @Before
    public void openTheMapScreen() {
        // setup() takes the activity through create, start and resume, so the hub fragment exists
        // when the views are looked up.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) main.findViewById(R.id.lv_all_activitys);
        // Tests read both the list adapter and the city view, so setup waits until both are
        // present.
        TestSupport.waitFor(() -> list.getAdapter() != null && main.findViewById(R.id.tv_citys) != null);
    }

    @Test
    public void listsTheBackendsActivitiesBannersAndCities() {
        // Rows less header and footer views give the activity count, which the test expects to be
        // five.
        assertEquals(5, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("北京市", text(R.id.tv_mycity));
        AutoSwitchForBView banners = (AutoSwitchForBView) main.findViewById(R.id.loopswitch);
        assertEquals(2, banners.getAdapter().getCount());
        // Clicking the first banner page is expected to start WebActivity, with the banner's URL
        // as its data.
        banners.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.rental.example/resources/HTML5/longRentBanner.html", web.getDataString());
    }

    @Test
    public void goBookOpensTheLongRentScreenOfTheCityChosen() {
        // Before any city is picked, go-book books for 北京市 under operator c01 and passes no
        // activityId.
        main.findViewById(R.id.tv_go_office_car).performClick();
        assertBooking("c01", null);
        main.findViewById(R.id.tv_citys).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_invoice_pick)).setValue(2);
        picker.findViewById(R.id.tv_invoice_pick_sure).performClick();
        assertEquals("上海市", text(R.id.tv_mycity));
        main.findViewById(R.id.tv_go_office_car).performClick();
        assertEquals("您选的城市尚未开通预约用车业务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anActivityIsCheckedAndAnotherCitysAsksToSwitch() {
        // Indexes 1 and 2 are turned down by status with a toast and start nothing. Index 0 books
        // activity h1 in the current city, c01.
        tap(1);
        assertEquals("活动尚未开始，敬请期待", ShadowToast.getTextOfLatestToast());
        tap(2);
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        tap(0);
        assertBooking("c01", "h1");
        // Index 3 lies in 天津市, so the hub asks whether to switch. Confirming books h4 under that
        // city's operator, c02.
        tap(3);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("活动所在城市为天津市，是否切换到天津市去下单？", ((TextView) ask.findViewById(R.id.tv_ios_dialog_msg)).getText().toString());
        ask.findViewById(R.id.tv_ios_dialog_positive).performClick();
        assertBooking("c02", "h4");
    }

    @Test
    public void aRunningActivityIsBookedAfterAReloadWithoutCities() {
        // The fifth row opens a picker. The backend then loses its cities and activities and the
        // hub reloads. A booking of h5 in c01 after the confirm shows that the pick still uses the
        // data held before the reload.
        list.performItemClick(null, list.getHeaderViewsCount() + 4, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        JsonObject longRent = TestSupport.BACKEND.state.getAsJsonObject("longRent");
        longRent.remove("cities");
        longRent.add("activities", new JsonArray());
        reload();
        // Restores the seed state before the confirm.
        TestSupport.BACKEND.reset();
        picker.findViewById(R.id.tv_invoice_pick_sure).performClick();
        // Peek leaves the intent in the queue, so assertBooking can still take it.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertBooking("c01", "h5");
    }

    /** A reload's loading dialog goes when it fails, and when its reply outlives the hub. */
    @Test
    public void aReloadLetsItsLoadingDialogGoWhenItFailsOrTheHubHasGone() {
        // With the index endpoint failing, reload can only pass if the loading dialog hides after
        // the failure.
        TestSupport.BACKEND.fail("fixed_price_b_new/index");
        reload();
        SepcialOfficeFragment hub = (SepcialOfficeFragment) main.getSupportFragmentManager().findFragmentById(R.id.rl_function_view_contain);
        TestSupport.BACKEND.reset();
        // A second update shows a new loading dialog. The hub is removed with commitNow before
        // that reply arrives, so it must leave EventBus and still let the dialog hide.
        ListenerManager.getInstance().getSpecialActivityUpdateListener().updateActivitys();
        Dialog loading = ShadowDialog.getLatestDialog();
        main.getSupportFragmentManager().beginTransaction().remove(hub).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(hub));
        TestSupport.waitFor(() -> !loading.isShowing());
    }

    /** Reloads the hub as an update does, and waits for its loading dialog to go. */
    private void reload() {
        // The assert that follows needs the update to show its dialog synchronously, or
        // getLatestDialog would not return it yet.
        ListenerManager.getInstance().getSpecialActivityUpdateListener().updateActivitys();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestSupport.waitFor(() -> !loading.isShowing());
    }

    /** Taps the activity and waits for its status, or its switch question. */
    private void tap(int index) {
        list.performItemClick(null, list.getHeaderViewsCount() + index, 0);
        // Waits until the latest dialog hides, or until it is the switch question with a message
        // view. The question stays open, so waiting for it to hide would never end.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() || ShadowDialog.getLatestDialog().findViewById(R.id.tv_ios_dialog_msg) != null);
    }

    private void assertBooking(String cityOperatorId, String activityId) {
        // getNextStartedActivity removes the intent from the queue, so a later call sees the next
        // start.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FreeLongOfficeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(cityOperatorId, intent.getStringExtra("cityOperatorId"));
        // A null activityId marks a booking from the go-book button rather than from an activity
        // row.
        assertEquals(activityId, intent.getStringExtra("activityId"));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
