/*
 * Tests for the emergency contact screen, which fills its three fields from preferences and saves
 * them through UPDATE. Before each test the user signs in and the contacts are synced from the
 * backend, and the test waits until the stored name is non-empty, so the screen opens pre-filled.
 * The save test checks the toast, the backend record and the pre-fill of the next screen. The
 * validation test empties one field at a time and checks that the backend call count does not
 * move.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.widget.EditText;

import com.android.applibrary.utils.PreferenceUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.manager.UserSettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valvavo.ucarselfdrive.TestSupport.BACKEND;
import static org.junit.Assert.assertEquals;

public class EmergerSettingsActivityTest extends TestSupport.AppTestCase {
    /**
     * The backend path of the save request, used both to count calls and to make it fail.
     */
    private static final String UPDATE = "app_member/updateUserUrgentPeopleMsg";

    @Before
    public void signInAndSync() {
        TestSupport.signIn();
        UserSettingsManager.getInstance().syncEmergencyContacts();
        // The "" default keeps the wait from reading null before the sync has written anything.
        TestSupport.waitFor(() -> !PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "emegency_persion_name", "").isEmpty());
    }

    private static String text(EmergerSettingsActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void savesTheContactAndPrefillsItNextTime() {
        EmergerSettingsActivity activity = Robolectric.buildActivity(EmergerSettingsActivity.class).setup().get();
        // The pre-filled name matches the backend's urgentPeople field, so the sync reached the
        // screen.
        assertEquals(BACKEND.user(TestSupport.USER_ID).get("urgentPeople").getAsString(), text(activity, R.id.et_emergence_person_name));

        ((EditText) activity.findViewById(R.id.et_emergence_person_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.et_emergence_person_relationship)).setText("同事");
        ((EditText) activity.findViewById(R.id.et_emergence_person_phone_number)).setText("13700000003");
        activity.findViewById(R.id.tv_title_right).performClick();
        // The save is asynchronous. The stored phone changes only after the reply, so the checks
        // below wait for it.
        TestSupport.waitFor(() -> "13700000003".equals(PreferenceUtils.getString(activity, "emegency_persion_phone_number", "")));

        assertEquals(activity.getString(R.string.save_emegency_contact_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals("王五", BACKEND.user(TestSupport.USER_ID).get("urgentPeople").getAsString());
        // A new screen reads back the values that the save wrote to preferences.
        EmergerSettingsActivity next = Robolectric.buildActivity(EmergerSettingsActivity.class).setup().get();
        assertEquals("王五", text(next, R.id.et_emergence_person_name));
        assertEquals("同事", text(next, R.id.et_emergence_person_relationship));
        assertEquals("13700000003", text(next, R.id.et_emergence_person_phone_number));
    }

    @Test
    public void eachEmptyFieldShowsItsOwnToastAndSendsNothing() {
        // fields and toasts are matched by index: the first field goes with the first toast, and
        // so on.
        int[] fields = {R.id.et_emergence_person_name, R.id.et_emergence_person_relationship, R.id.et_emergence_person_phone_number};
        int[] toasts = {R.string.please_input_emegency_person_name, R.string.please_input_emegency_persion_releationship, R.string.please_input_emegenc_sersion_phone_number};
        int sent = BACKEND.calls(UPDATE);
        for (int i = 0; i < fields.length; i++) {
            // Each round builds a fresh, pre-filled screen, so only the field of that round is
            // empty.
            EmergerSettingsActivity activity = Robolectric.buildActivity(EmergerSettingsActivity.class).setup().get();
            ((EditText) activity.findViewById(fields[i])).setText("");
            activity.findViewById(R.id.tv_title_right).performClick();
            // The toast is read right after the click with no wait, because the check happens
            // before any request.
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        // The count is compared over all three rounds, so no empty field sent the update.
        assertEquals(sent, BACKEND.calls(UPDATE));
    }

    @Test
    public void aFailedSaveLetsItsLoadingDialogGo() {
        BACKEND.fail(UPDATE);
        EmergerSettingsActivity activity = Robolectric.buildActivity(EmergerSettingsActivity.class).setup().get();
        TestSupport.loadingDialogGoesAfter(() -> activity.findViewById(R.id.tv_title_right).performClick());
    }
}
