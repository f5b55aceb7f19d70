package com.valvavo.ucarselfdrive;

import android.app.Dialog;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.manager.UserManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in before the app first reads its base_url, signs in its seed user
 * and waits for the replies that arrive on the main looper.
 */
public final class TestSupport {
    public static final Backend BACKEND = Backend.start();
    public static final String USER_ID = "10001";

    /**
     * Robolectric makes a new Application for each test in one class loader, so the singletons
     * that keep the first Application's context are let go after each test.
     */
    private static final Class<?>[] SINGLETONS = {com.android.applibrary.db.DbManager.class,
            com.valvavo.ucarselfdrive.manager.UserSettingsManager.class,
            com.valvavo.ucarselfdrive.manager.UserDataHelper.class,
            com.valvavo.ucarselfdrive.manager.PushMessageManager.class,
            com.android.applibrary.http.NetWorkListener.class,
            com.valvavo.ucarselfdrive.manager.OrderManager.class,
            com.valvavo.ucarselfdrive.manager.ListenerManager.class,
            com.valvavo.ucarselfdrive.manager.AppManager.class,
            com.valvavo.ucarselfdrive.manager.ChargeManager.class,
            com.valvavo.ucarselfdrive.manager.DataAndMarkerManager.class,
            com.valvavo.ucarselfdrive.utils.ClickGuard.class};

    private TestSupport() {
    }

    /** The base of the app's tests. */
    @RunWith(RobolectricTestRunner.class)
    public abstract static class AppTestCase {
        /** Starts the stand-in before any test can load ApiEndpoints, which reads base_url once. */
        static final Backend STARTED = BACKEND;

        @After
        public void releaseSingletons() throws ReflectiveOperationException {
            BACKEND.reset();
            for (Class<?> singleton : SINGLETONS) {
                Field field = singleton.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** The backend's order with the id. */
    public static JsonObject order(String orderId) {
        for (JsonElement order : BACKEND.state.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderID").getAsString().equals(orderId)) {
                return order.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** Signs in the seed user, as the sign-in screen keeps it. */
    public static void signIn() {
        UserManager.getInstance().setUserInfo(new Gson().fromJson(BACKEND.user(USER_ID), UserInfo.class));
    }

    /** The page at the app's address, fetched as a web view does (non-ASCII characters percent-encoded); it is HTML. */
    public static String page(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(new URI(address).toASCIIString()).openConnection();
            assertEquals("text/html; charset=utf-8", connection.getContentType());
            try (InputStream in = connection.getInputStream()) {
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        } catch (IOException | URISyntaxException e) {
            throw new AssertionError(e);
        }
    }

    /** Does what shows a loading dialog, then waits for that dialog, the latest shown, to go. */
    public static void loadingDialogGoesAfter(Runnable action) {
        int shown = ShadowDialog.getShownDialogs().size();
        action.run();
        assertTrue(ShadowDialog.getShownDialogs().size() > shown);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
