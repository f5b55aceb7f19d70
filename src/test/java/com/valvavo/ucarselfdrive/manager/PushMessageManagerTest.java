/*
 * Checks how a JSON push text, delivered by local broadcast, is handled by its type. Type 1 shows
 * its message and signs the user out. Type 4 reloads the member only for status 1. Type 2 reaches
 * the pay listener only for payStatus 1. The backend's call count for app_member/getMemberInfo
 * tells whether a reload happened.
 */
package com.valvavo.ucarselfdrive.manager;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.android.applibrary.manager.PushListenerManager;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.actitvity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageManagerTest extends TestSupport.AppTestCase {
    private static final String MEMBER_INFO = "app_member/getMemberInfo";

    /** Delivers a message as the push service does. */
    private static void push(String message) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(PushListenerManager.ACTION_PUSH_MESSAGE).putExtra(PushListenerManager.EXTRA_MESSAGE, message));
        // Idling the main looper delivers the broadcast before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedInElsewhereSignsThisDeviceOut() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.signIn();
        push("{\"type\":\"1\",\"message\":\"您的账号已在其他设备登录\"}");
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getInstance().getUserInfo());
    }

    @Test
    public void userInfoChangeReloadsTheUserOnlyForStatusOne() {
        TestSupport.signIn();
        // Counting starts after sign-in, since signing in may call the same endpoint.
        int calls = TestSupport.BACKEND.calls(MEMBER_INFO);
        push("{\"type\":\"4\",\"message\":{\"status\":0}}");
        // A text that is not JSON must be dropped without stopping the messages after it.
        push("not json");
        push("{\"type\":\"4\",\"message\":{\"status\":1}}");
        TestSupport.waitFor(() -> TestSupport.BACKEND.calls(MEMBER_INFO) > calls);
        // Exactly one more call shows that status 0 and the bad text loaded nothing.
        assertEquals(calls + 1, TestSupport.BACKEND.calls(MEMBER_INFO));
    }

    @Test
    public void orderPaidReachesThePayListenerOnlyWhenPaid() {
        // An array holds the count because a lambda can only capture effectively final locals.
        final int[] paid = {0};
        ListenerManager.getInstance().setOrderPayPushMessageListener(() -> paid[0]++);
        push("{\"type\":\"2\",\"message\":{\"payStatus\":\"0\"}}");
        push("{\"type\":\"2\",\"message\":{\"payStatus\":\"1\"}}");
        // Clearing the singleton's listener keeps it from counting in later tests.
        ListenerManager.getInstance().setOrderPayPushMessageListener(null);
        assertEquals(1, paid[0]);
    }
}
