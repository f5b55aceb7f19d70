/*
 * Exercises the map screen's car panel end to end with Robolectric against the test backend:
 * tapping a car's marker, choosing time or package rent, booking, paying, starting and cancelling.
 * Before each test the user is signed in, every seeded order is set to '6', and MainActivity is
 * built and kept in a list of controllers until the map has markers. After each test, every
 * controller in that list is paused, stopped and destroyed. Helpers find markers by plate title,
 * read and click views, and read or edit the backend's JSON state directly, so most checks compare
 * what the panel shows with what the backend recorded. Some tests change a car on the backend and
 * then reopen the screen so it loads the changed data.
 */
package com.valvavo.ucarselfdrive.fragment;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bjev.szwl.travelingrainbow.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.actitvity.ActivityForACouponActivity;
import com.valvavo.ucarselfdrive.actitvity.LoginActivity;
import com.valvavo.ucarselfdrive.actitvity.MainActivity;
import com.valvavo.ucarselfdrive.actitvity.PayOrRechargeDialog;
import com.valvavo.ucarselfdrive.actitvity.TakePhotoActivity;
import com.valvavo.ucarselfdrive.actitvity.WebActivity;
import com.valvavo.ucarselfdrive.actitvity.WebDialog;
import com.valvavo.ucarselfdrive.manager.OrderManager;
import com.valvavo.ucarselfdrive.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.valvavo.ucarselfdrive.TestSupport.BACKEND;
import static com.valvavo.ucarselfdrive.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FaciliesCarFragmentTest extends TestSupport.AppTestCase {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;

    /** The signed-in user with the seed orders over, and the map with its cars. */
    @Before
    public void openMap() {
        TestSupport.signIn();
        for (JsonElement order : BACKEND.state.getAsJsonArray("orders")) {
            // Every seed order is set to '6', so the map opens with no open order.
            order.getAsJsonObject().addProperty("orderStatus", "6");
        }
        main = open();
    }

    /** Closes the screens, whose panels leave EventBus then. */
    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        // The map's markers come from the backend asynchronously, so setting up the activity is
        // not enough; the helper waits until at least one marker is on the map.
        waitFor(() -> map(controller.get()).getMapScreenMarkers().size() > 0);
        return controller.get();
    }

    private static AMap map(MainActivity activity) {
        return ((MapView) activity.findViewById(R.id.map_view)).getMap();
    }

    /** Taps the car's marker and waits for its panel to show its address. */
    private void tap(String plate) {
        // Every marker titled with the plate is clicked. The wait then requires the panel to show
        // that plate and a non-empty address.
        for (Marker marker : map(main).getMapScreenMarkers()) {
            if (plate.equals(marker.getTitle())) {
                map(main).clickMarker(marker);
            }
        }
        waitFor(() -> main.findViewById(R.id.tv_car_location) != null && plate.equals(text(R.id.tv_car_number))
                && text(R.id.tv_car_location).length() > 0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private boolean shown(int id) {
        // A view absent from the layout counts as not shown, so it can be polled while panels are
        // being swapped.
        return main.findViewById(id) != null && main.findViewById(id).isShown();
    }

    /** Books the car by time and waits for the booked panel. */
    private void book(String plate) {
        tap(plate);
        click(R.id.ll_book_car);
        waitFor(() -> shown(R.id.ll_car_info_panle_top_for_start_use_car));
    }

    /** The backend's car, changed before the map is opened again. */
    private static JsonObject car(String deviceNum) {
        for (JsonElement car : BACKEND.state.getAsJsonArray("cars")) {
            if (deviceNum.equals(car.getAsJsonObject().get("deviceNum").getAsString())) {
                return car.getAsJsonObject();
            }
        }
        // An unknown device number fails the test and names that number.
        throw new AssertionError(deviceNum);
    }

    private void reopen() {
        // The first screen built is destroyed before a new one opens, so the old panel is torn
        // down before the new screen loads the changed car.
        opened.remove(0).pause().stop().destroy();
        main = open();
    }

    private static JsonObject lastOrder() {
        // New orders are looked up as the last element of the backend's orders array.
        return BACKEND.state.getAsJsonArray("orders").get(BACKEND.state.getAsJsonArray("orders").size() - 1).getAsJsonObject();
    }

    @Test
    public void aCarShowsItselfAndItsPackagesAskTheBackend() {
        // Counting calls from here makes the later checks relative to any calls made while the map
        // opened.
        int checks = BACKEND.calls("use_car/canPreBookCar4FixedPriceTypeA");
        tap("京B10001");
        assertEquals("京B10001", text(R.id.tv_car_number));
        assertEquals("北汽 EU5（5座）", text(R.id.tv_car_type));
        assertEquals("北纬39.9930 东经116.4780附近", text(R.id.tv_car_location));
        assertEquals("260", text(R.id.tv_distance_left_value));
        // The battery icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.fragment_car_info_battery_level_icon_90,
                shadowOf(((ImageView) main.findViewById(R.id.iv_battery_lever_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("0.5元/分钟", text(R.id.tv_time_time_cost));

        // Choosing day rent asks the backend once whether the package can be booked; the price and
        // the book button follow its answer.
        click(R.id.ll_day_rent);
        waitFor(() -> BACKEND.calls("use_car/canPreBookCar4FixedPriceTypeA") == checks + 1);
        // idle() runs the posted work, so the package price is bound before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("168.00", text(R.id.tv_package_current_price));
        assertTrue(main.findViewById(R.id.ll_book_car).isEnabled());

        // Night rent is listed, but the car has no night package: the backend says it isn't open.
        click(R.id.ll_night_rent);
        waitFor(() -> !main.findViewById(R.id.ll_book_car).isEnabled());
        assertEquals("该车辆的这种套餐暂未开放", text(R.id.tv_rent_model_not_support_message));
        assertTrue(shown(R.id.ll_rent_time_not_open));
        // Weekend rent isn't listed: the panel says so without asking.
        click(R.id.ll_weekend_rent);
        assertEquals("该车辆暂不支持周末租", text(R.id.tv_rent_model_not_open));
        // Day and night rent each asked the backend and weekend rent did not, so the count rose by
        // two.
        assertEquals(checks + 2, BACKEND.calls("use_car/canPreBookCar4FixedPriceTypeA"));
    }

    @Test
    public void bookingCountsDownAndCancellingClosesThePanel() {
        // Signed out, the tap leads to signing in; then the car is booked.
        UserManager.getInstance().setUserInfo(null);
        tap("京B10001");
        click(R.id.ll_book_car);
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_code)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        // Once signed in, the car is tapped and booked again; the new order is the backend's last
        // one, on device D10001.
        book("京B10001");
        JsonObject order = lastOrder();
        assertEquals("1", order.get("orderStatus").getAsString());
        assertEquals("D10001", order.get("devId").getAsString());
        // The booking countdown starts at 15:00, and two seconds of looper time bring it to 14:58.
        assertEquals("15:00", text(R.id.tv_booked_car_time_count_down));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("14:58", text(R.id.tv_booked_car_time_count_down));

        click(R.id.ll_cancle_order);
        // Cancelling hides the car panel, sets the order to '3', shows the cancelled toast and
        // clears the walking route from the map.
        waitFor(() -> !shown(R.id.rl_car_info_panle_top_layout));
        assertEquals("3", order.get("orderStatus").getAsString());
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(map(main).getPolylines().isEmpty());
    }

    @Test
    public void startingTheBookedCarStartsItsOrder() {
        book("京B10001");
        // Camera permission is granted before the photo tap, which then starts the photo screen.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.ll_take_photo_start_use_car);
        assertEquals(TakePhotoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Starting use swaps in the car-control fragment, and the backend moves the order from '1'
        // to '2'.
        click(R.id.ll_start_use_car);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.rl_function_view_contain) instanceof CarControllFragment);
        assertEquals("2", lastOrder().get("orderStatus").getAsString());
    }

    @Test
    public void aStartLostOnTheNetworkSaysSo() {
        book("京B10001");
        // With the start call failing, the order stays booked at '1' and the start-failed message
        // is shown.
        BACKEND.fail("app_carinfo/startUserCar");
        click(R.id.ll_start_use_car);
        waitFor(() -> main.getString(R.string.start_use_car_faild_str).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", lastOrder().get("orderStatus").getAsString());
    }

    @Test
    public void aPackageOrderIsPricedWithACouponOrDiscountAndPaidFromTheBalance() throws ReflectiveOperationException {
        tap("京B10001");
        click(R.id.ll_day_rent);
        // A package booking creates an unpaid order in status '0' and shows the pay panel at the
        // day price of ￥168.00.
        click(R.id.ll_book_car);
        waitFor(() -> shown(R.id.tv_order_pay_for_a_order));
        assertEquals("0", lastOrder().get("orderStatus").getAsString());
        assertEquals("￥168.00", text(R.id.tv_pay_result));
        // The panel, its rent tabs hidden, still spans the screen.
        assertEquals(main.getWindow().getDecorView().getWidth(),
                main.getSupportFragmentManager().findFragmentById(R.id.rl_function_view_contain).getView().getWidth());

        // The app restarts: the map reopens the unpaid order's panel.
        opened.remove(0).pause().stop().destroy();
        // Clearing OrderManager's static instance by reflection drops its cached order, as a fresh
        // process would, so the reopened screen has to rebuild the pay panel from the backend.
        Field orders = OrderManager.class.getDeclaredField("instance");
        orders.setAccessible(true);
        orders.set(null, null);
        main = open();
        waitFor(() -> shown(R.id.tv_order_pay_for_a_order));
        click(R.id.rl_choose_coupone);
        Intent sheet = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityForACouponActivity.class.getName(), sheet.getComponent().getClassName());
        // The coupon screen goes into opened so that @After destroys it as well.
        ActivityController<ActivityForACouponActivity> coupons = Robolectric.buildActivity(ActivityForACouponActivity.class, sheet).setup();
        opened.add(coupons);
        ((ListView) coupons.get().findViewById(R.id.lv_valid_coupon)).performItemClick(null, 1, 1);
        // Picking position 1 of the valid coupons takes 30.00 off, from 168.00 to 138.00, and the
        // backend's order price follows.
        waitFor(() -> "￥138.00".equals(text(R.id.tv_pay_result)));
        assertEquals("138.00", lastOrder().get("price").getAsString());
        // A discount takes the coupon's place.
        click(R.id.rl_choose_discount);
        ListView discounts = ShadowDialog.getLatestDialog().findViewById(R.id.lv_discount);
        waitFor(() -> discounts.getChildCount() > 1);
        // The discount in row 1 takes 10% off the full price with the coupon dropped: 168.00 × 0.9
        // is 151.20.
        discounts.getChildAt(1).findViewById(R.id.cb_choose_discount).performClick();
        waitFor(() -> "￥151.20".equals(text(R.id.tv_pay_result)));
        assertEquals("会员九折", text(R.id.tv_discount_choose_info));

        click(R.id.tv_order_pay_for_a_order);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayOrRechargeDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.view_pay_by_blance_unable).getVisibility() == View.GONE);
        // Paying from the balance moves the order to '1' and switches the panel to the booked car;
        // the user's backend balance then reads 348.80.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_recharge_or_pay).performClick();
        waitFor(() -> shown(R.id.ll_car_info_panle_top_for_start_use_car));
        assertEquals("1", lastOrder().get("orderStatus").getAsString());
        assertEquals("348.80", BACKEND.user(TestSupport.USER_ID).get("balance").getAsString());
    }

    @Test
    public void theFeePagesOpen() throws ReflectiveOperationException {
        tap("京B10001");
        click(R.id.iv_cost_detail);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The full-page fee link carries vs=v2 with the plate, app version, device number,
        // orderFixedPriceType=0 while no package is chosen, and operatorId.
        assertTrue(page.getDataString().endsWith("getChargigDetailPage.html?vs=v2&plate=京B10001&version=1.0.0&deviceNum=D10001&orderFixedPriceType=0&operatorId=1"));
        // The page holds the car's rates by time.
        assertTrue(TestSupport.page(page.getDataString()).matches(".*京B10001 北汽 EU5.*时长费：0.5元/分钟.*里程费：1.2元/公里.*"));

        click(R.id.tv_service_des);
        // The fragment's webDialog field is read by reflection because the dialog stays hidden
        // until its page has finished loading.
        Field field = FaciliesCarFragment.class.getDeclaredField("webDialog");
        field.setAccessible(true);
        WebDialog dialog = (WebDialog) field.get(main.getSupportFragmentManager().findFragmentById(R.id.rl_function_view_contain));
        assertFalse(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.wv_webpage);
        // The dialog's link carries the same parameters as the full page but no vs parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("getChargigDetailPage.html?&plate=京B10001&version=1.0.0&deviceNum=D10001&orderFixedPriceType=0&operatorId=1"));
        assertTrue(TestSupport.page(shadowOf(web).getLastLoadedUrl()).contains("时长费：0.5元/分钟"));
        // The test calls onPageFinished itself, and the dialog is shown only after that callback.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(dialog.isShowing());

        // With day rent chosen, the page holds the car's day package.
        click(R.id.ll_day_rent);
        // With day rent chosen, the fee page lists the day package's price, hours and included
        // distance instead of the time rates.
        click(R.id.iv_cost_detail);
        assertTrue(TestSupport.page(shadowOf(main).getNextStartedActivity().getDataString())
                .matches(".*日租套餐：￥168.00（原价￥198.00）.*用车时段：08:00-20:00.*含200公里.*"));
    }

    @Test
    public void findingTheBookedCarFlashesItsLights() {
        book("京B10001");
        int flashes = BACKEND.calls("app_car/carDoubleFlash");
        // The booked panel has its own flash button, which is counted against the same backend
        // endpoint.
        click(R.id.ll_double_light_image_and_text);
        waitFor(() -> "闪灯鸣笛成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(flashes + 1, BACKEND.calls("app_car/carDoubleFlash"));
    }

    @Test
    public void theWalkToTheChosenCarIsDrawnAndNoted() {
        tap("京B10001");
        // The walking route starts at latitude 39.996 and ends at longitude 116.4780, the car's
        // position shown in the panel's address.
        waitFor(() -> !map(main).getPolylines().isEmpty());
        List<LatLng> line = map(main).getPolylines().get(0).getPoints();
        assertEquals(39.996, line.get(0).latitude, 1e-9);
        assertEquals(116.4780, line.get(line.size() - 1).longitude, 1e-9);
        Marker car = null;
        // Keeps the last marker titled with the plate. The walk of 420 m, about 6 minutes, is put
        // in its snippet and its info window is opened.
        for (Marker marker : map(main).getMapScreenMarkers()) {
            car = "京B10001".equals(marker.getTitle()) ? marker : car;
        }
        assertEquals("步行420米，约6分钟", car.getSnippet());
        assertTrue(car.isInfoWindowShown());
    }

    @Test
    public void aTakenCarIsRefusedTheCompanyPaysForItsCarAndAnExpiredBookingIsCancelled() {
        tap("京B10001");
        // Someone else books the car meanwhile.
        JsonObject other = new JsonObject();
        // Another user's order in status '1' on device D10001 makes the backend refuse this
        // booking with an error toast, and the book button stays.
        other.addProperty("orderID", "X1");
        other.addProperty("userId", "10009");
        other.addProperty("orderStatus", "1");
        other.addProperty("devId", "D10001");
        BACKEND.state.getAsJsonArray("orders").add(other);
        click(R.id.ll_book_car);
        waitFor(() -> "车辆已被预订[-32]".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(R.id.ll_book_car));

        // For 京B20002 the pay tap opens a confirmation, and confirming charges the first company
        // member's balance rather than the user's.
        tap("京B20002");
        click(R.id.ll_day_rent);
        click(R.id.ll_book_car);
        waitFor(() -> shown(R.id.tv_order_pay_for_a_order));
        click(R.id.tv_order_pay_for_a_order);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ios_dialog_positive).performClick();
        waitFor(() -> shown(R.id.ll_car_info_panle_top_for_start_use_car));
        assertEquals("832.00", BACKEND.state.getAsJsonArray("companyMembers").get(0).getAsJsonObject().get("balance").getAsString());

        // With createTime 0 the booking is old. 901 seconds of looper time pass the 15:00
        // countdown of 900 seconds, so the order ends in status '4' and the office fragment
        // returns.
        lastOrder().addProperty("createTime", 0);
        shadowOf(Looper.getMainLooper()).idleFor(901, TimeUnit.SECONDS);
        waitFor(() -> !shown(R.id.rl_car_info_panle_top_layout));
        assertEquals("4", lastOrder().get("orderStatus").getAsString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.rl_function_view_contain) instanceof SepcialOfficeFragment);
    }

    @Test
    public void aForcedCoverIsBought() {
        // A forced cover set on the backend car is loaded only by reopening the screen; booking
        // then records buyRiskOfDriving '1'.
        car("D10001").getAsJsonObject("driveRiskInfo").addProperty("driveRiskFocus", true);
        reopen();
        book("京B10001");
        assertEquals("1", lastOrder().get("buyRiskOfDriving").getAsString());
    }

    @Test
    public void aPackageWithoutCoverBuysNoneAndACarListingNoRentTypesAsksForItsPackages() {
        JsonObject cover = car("D10001").getAsJsonObject("driveRiskInfo");
        cover.addProperty("driveRiskFocus", true);
        // Removing element 1 of riskRentTypes leaves the day package without the forced cover.
        // Removing suportRentType from D88001 leaves that car with no rent types listed.
        cover.getAsJsonArray("riskRentTypes").remove(1);
        car("D88001").remove("suportRentType");
        reopen();
        int checks = BACKEND.calls("use_car/canPreBookCar4FixedPriceTypeA");
        tap("京A8B123");
        click(R.id.ll_day_rent);
        // With no rent types listed, day rent on 京A8B123 still asks the backend, unlike the
        // unlisted weekend rent in the first test.
        waitFor(() -> BACKEND.calls("use_car/canPreBookCar4FixedPriceTypeA") == checks + 1);

        // The cover forced on time rent isn't offered with the day package, so none is bought.
        tap("京B10001");
        click(R.id.ll_day_rent);
        click(R.id.ll_book_car);
        waitFor(() -> shown(R.id.tv_order_pay_for_a_order));
        assertEquals("0", lastOrder().get("buyRiskOfDriving").getAsString());
    }

    @Test
    public void aFailedCompanyPaymentSaysSo() {
        tap("京B20002");
        click(R.id.ll_day_rent);
        click(R.id.ll_book_car);
        waitFor(() -> shown(R.id.tv_order_pay_for_a_order));
        // The company payment fails after the unpaid order exists, so the loading dialog closes, a
        // payment-failed toast shows and the order stays at '0'.
        BACKEND.fail("use_car/companyBalancePay");
        click(R.id.tv_order_pay_for_a_order);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ios_dialog_positive).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
        assertEquals("0", lastOrder().get("orderStatus").getAsString());
    }
}
