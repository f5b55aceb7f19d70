/*
 * Tests the station-request screen. An area is chosen in the city-picker dialog and an address
 * typed, then the title's right button posts both to the insertOpeBuiltStation endpoint. The
 * screen then toasts success and finishes. Without an area nothing is sent, and a failing endpoint
 * must still dismiss the loading dialog.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bjev.szwl.travelingrainbow.R;
import com.google.gson.JsonObject;
import com.valvavo.ucarselfdrive.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.valvavo.ucarselfdrive.TestSupport.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RushUsBuildStationActivityTest extends TestSupport.AppTestCase {
    private static final String INSERT = "app_station/insertOpeBuiltStation";

    @Test
    public void submitsTheAreaChosenInTheCityPicker() {
        TestSupport.signIn();
        RushUsBuildStationActivity activity = Robolectric.buildActivity(RushUsBuildStationActivity.class).setup().get();
        activity.findViewById(R.id.tv_choose_area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker without scrolling takes its initial city and district, and the
        // chosen text must replace the area label and close the picker.
        picker.findViewById(R.id.tv_city_pick_sure).performClick();
        // The picker starts on the last location's city and district.
        assertEquals("北京市北京市朝阳区", ((TextView) activity.findViewById(R.id.tv_choose_area)).getText().toString());
        assertFalse(picker.isShowing());

        ((EditText) activity.findViewById(R.id.et_build_station_address)).setText("望京SOHO");
        activity.findViewById(R.id.tv_title_right).performClick();
        TestSupport.waitFor(activity::isFinishing);

        assertEquals("信息提交成功", ShadowToast.getTextOfLatestToast());
        // get(0) relies on this being the first request recorded in the test's backend state. The
        // area is stored as buildingAddress and the typed text as enclosure.
        JsonObject request = BACKEND.state.getAsJsonArray("stationRequests").get(0).getAsJsonObject();
        assertEquals("北京市北京市朝阳区", request.get("buildingAddress").getAsString());
        assertEquals("望京SOHO", request.get("enclosure").getAsString());
    }

    @Test
    public void withoutAnAreaNothingIsSent() {
        TestSupport.signIn();
        // Comparing the call count before and after proves a click with no area made no request;
        // the screen must also stay open.
        int sent = BACKEND.calls(INSERT);
        RushUsBuildStationActivity activity = Robolectric.buildActivity(RushUsBuildStationActivity.class).setup().get();
        activity.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请输选择地址", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, BACKEND.calls(INSERT));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aFailedSubmitLetsItsLoadingDialogGo() {
        TestSupport.signIn();
        BACKEND.fail(INSERT);
        RushUsBuildStationActivity activity = Robolectric.buildActivity(RushUsBuildStationActivity.class).setup().get();
        activity.findViewById(R.id.tv_choose_area).performClick();
        // An area is chosen first, so the submit passes the empty-area check and reaches the
        // failing request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_city_pick_sure).performClick();
        TestSupport.loadingDialogGoesAfter(() -> activity.findViewById(R.id.tv_title_right).performClick());
    }
}
