package com.valvavo.ucarselfdrive.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.android.applibrary.base.AppInfo;
import com.android.applibrary.base.BaseFragment;
import com.android.applibrary.bean.BaseResponse;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.manager.LocationAndMapManager;
import com.android.applibrary.manager.StatisticsManager;
import com.android.applibrary.permission.manager.PermissionCallback;
import com.android.applibrary.permission.manager.PermissionManager;
import com.android.applibrary.ui.view.SimpleAnimatorListener;
import com.android.applibrary.ui.view.iosdialogstyle.IosAlertDialog;
import com.android.applibrary.utils.DensityUtils;
import com.android.applibrary.utils.DistanceUtils;
import com.android.applibrary.utils.SpanStyle;
import com.android.applibrary.utils.StringUtils;
import com.android.applibrary.utils.TimeUtils;
import com.android.applibrary.utils.ToastUtils;
import com.android.applibrary.utils.ViewUtils;
import com.android.volley.VolleyError;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.actitvity.ActivityForACouponActivity;
import com.valvavo.ucarselfdrive.actitvity.CancelOrderDialog;
import com.valvavo.ucarselfdrive.actitvity.ChooseDiscountDialog;
import com.valvavo.ucarselfdrive.actitvity.PayOrRechargeDialog;
import com.valvavo.ucarselfdrive.actitvity.PaySuccessDialog;
import com.valvavo.ucarselfdrive.actitvity.TakePhotoActivity;
import com.valvavo.ucarselfdrive.actitvity.WebActivity;
import com.valvavo.ucarselfdrive.actitvity.WebDialog;
import com.valvavo.ucarselfdrive.bean.AOrderAutoChargingCancleInfo;
import com.valvavo.ucarselfdrive.bean.ActivitysDiscountBean;
import com.valvavo.ucarselfdrive.bean.Car;
import com.valvavo.ucarselfdrive.bean.Coupon;
import com.valvavo.ucarselfdrive.bean.FixedPrice4TypeABean;
import com.valvavo.ucarselfdrive.bean.FixedPriceTypes;
import com.valvavo.ucarselfdrive.bean.Order;
import com.valvavo.ucarselfdrive.bean.OrderDiscountBean;
import com.valvavo.ucarselfdrive.bean.OrderForA;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.CanPreBookCarRequest;
import com.valvavo.ucarselfdrive.bean.request.CompanyPayRequest;
import com.valvavo.ucarselfdrive.bean.request.GetFixedPrice4TypeAParams;
import com.valvavo.ucarselfdrive.bean.response.CanBookCarResponse;
import com.valvavo.ucarselfdrive.bean.response.FindCarResponse;
import com.valvavo.ucarselfdrive.bean.response.FixedPrice4TypeARespone;
import com.valvavo.ucarselfdrive.bean.response.PayInfoResponse;
import com.valvavo.ucarselfdrive.manager.CarOperatorHelp;
import com.valvavo.ucarselfdrive.manager.DataAndMarkerManager;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OnCarBookedSucessListener;
import com.valvavo.ucarselfdrive.manager.OnCloseRentTypeNotOpenPanlePopListener;
import com.valvavo.ucarselfdrive.manager.OnCouponSelectedForAListener;
import com.valvavo.ucarselfdrive.manager.OnWalkRouteSearchedListener;
import com.valvavo.ucarselfdrive.manager.OrderCancleFinishListener;
import com.valvavo.ucarselfdrive.manager.OrderManager;
import com.valvavo.ucarselfdrive.manager.PayManager;
import com.valvavo.ucarselfdrive.manager.TimeCountForListener;
import com.valvavo.ucarselfdrive.manager.TimeCountUpForListener;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;
import com.valvavo.ucarselfdrive.utils.AppConstants;
import com.valvavo.ucarselfdrive.utils.ClickGuard;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State lives in fields shared by the handlers below: car and rentType decide what is shown and
 * requested, while selectedCoupon, selectedDiscount, discountList and autoSelect carry the A-order
 * pricing choices from one fixed-price request to the next.
 */
public class FaciliesCarFragment extends BaseFragment {

    private LinearLayout carInfoLayout;
    private TextView carTypeText;
    private TextView plateNumText;
    private TextView locationText;
    private ImageView carIcon;
    private TextView leftKmText;
    private TextView limitedMarker;
    private ImageView batteryIcon;
    private LinearLayout startUseCarLayout;
    private LinearLayout panelTopStartLayout;
    private LinearLayout panelTopRentLayout;
    private LinearLayout timeCostLayout;
    private TextView timeCostText;
    private TextView distanceCostText;
    private LinearLayout packageCostLayout;
    private TextView packageOriginPriceText;
    private TextView packageCurrentPriceText;
    private ImageView costDetailIcon;
    private LinearLayout takePhotoLayout;
    private TextView orderDiscountText;
    private TextView orderRiskText;
    private TextView waitForPayText;
    private Car car;
    private TextView bookCarText;
    private LinearLayout bookCarLayout;
    private TextView cancelLabelText;
    private TextView bookedCountDownText;
    private TextView payCountDownText;
    private LayoutInflater inflater;
    private ViewGroup rootLayout;
    private View rootView;
    private TextView notOpenText;
    private ImageView notSupportIcon;
    private TextView notSupportMessageText;
    private View notSupportView;
    private LinearLayout notOpenLayout;
    private LinearLayout doubleLightLayout;
    private ImageView doubleLightIcon;
    private OrderCancleFinishListener orderCancelFinishListener;
    private boolean costDetailExpanded = false;
    /**
     * Pixel height of orderBaseInfoLayout, measured at the end of refreshAOrderInfo once its texts
     * are set; toggleCostDetail animates between 0 and this value, so it stays 0 until that method
     * has filled the order info.
     */
    private int costDetailHeight = 0;
    private LinearLayout costDetailLayout;
    private TextView startTimeText;
    private TextView returnTimeText;
    private TextView rentKmText;
    private TextView serviceDescText;
    private LinearLayout cancelOrderLayout;
    private LinearLayout cancelForPayLayout;
    private TextView orderIdText;
    private TextView tenancyValueText;
    private TextView carSafePriceText;
    private TextView tenancyNameText;
    /**
     * Account balance read once in initViews and passed as text to the pay dialog; nothing in this
     * fragment reads it again after paying.
     */
    private double balance=0.00;
    /**
     * Set while a find-car request runs so findCar ignores further taps; cleared by the failure,
     * result and bluetooth-result callbacks.
     */
    private boolean findingCar = false;
    private LinearLayout orderInfoLayout;
    private RelativeLayout chooseCouponLayout;
    private TextView couponInfoText;
    private TextView payResultText;
    /**
     * Coupon and discount choices exclude each other: requestFixedPrice drops the discount when a
     * coupon is set and drops the coupon when a real discount is chosen.
     */
    private Coupon selectedCoupon;
    private LinearLayout discountContainer;
    /**
     * Built on the first refreshAOrderInfo that fills order info, from the order's discount list
     * with a no-discount entry of index "-100" put first; the null check there keeps that entry
     * from being added twice.
     */
    private List<OrderDiscountBean> discountList;
    private RelativeLayout chooseDiscountLayout;
    private TextView discountChooseInfoText;
    private ImageView discountIcon;
    private RelativeLayout panelTopLayout;
    private LinearLayout orderBaseInfoLayout;
    private OrderDiscountBean selectedDiscount;
    private ChooseDiscountDialog chooseDiscountDialog;
    private LinearLayout doubleLightTextLayout;
    /**
     * Runs refreshPriceTask; the task is removed from it in selectRentType for time rent, on a
     * bookable answer and in onDestroy.
     */
    private Handler delayHandler = new Handler();
    private RelativeLayout riskChooseLayout;
    private TextView driveRiskInfoText;
    private CheckBox riskCheckBox;
    private ImageView riskHelpIcon;
    private LinearLayout packagePriceLayout;
    private RelativeLayout showPackageLayout;
    private TextView showPackageText;
    private ImageView showPackageArrow;
    private RelativeLayout riskLayout;
    private TextView companyLimitText;
    private WebDialog webDialog;
    private TextView riskPriceText;
    private ImageView slideLineIcon;
    /**
     * Selected rent mode as sent to the server: the tabs set 0 for time rent, 200 for day, 100 for
     * night and 300 for weekend, and an active order overrides it with its parsed fixed price
     * type.
     */
    private int rentType = 0;
    /**
     * "1" for fixed-price requests until the first successful answer, "0" for every request after
     * it.
     */
    private String autoSelect = "1";
    private boolean packageDetailExpanded=false;
    private LinearLayout bluetoothLayout;
    private PaySuccessDialog paySuccessDialog;
    private TextView payForAOrderText;
    private LinearLayout rentTypeRootLayout;
    private LinearLayout timeRentLayout, dayRentLayout, nightRentLayout, weekendRentLayout;

    @Override
    public View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_car_info_layout, null);
        rootView.requestFocus();
        return rootView;
    }

    /**
     * Handler used to post and cancel lightBlinkTask; its handleMessage adds nothing to the
     * default.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void initViews(View rootView) {
        inflater = LayoutInflater.from(getActivity());
        // The not-supported popup is added to this activity-level layout rather than to the
        // fragment's view, so it can sit above the panel; onDestroyView removes it again.
        rootLayout = (ViewGroup) getActivity().findViewById(android.R.id.content).findViewById(R.id.rl_main_activity);
        // Guarded so a second initViews on the same instance does not register twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        // The arguments must hold a Car under carInfoKey; the no-order branch below and later
        // handlers use car without a null check.
        car = (Car) bundle.getSerializable(AppConstants.carInfoKey);
        // Inflated once and reused by showNotSupportView for every rent type; only its texts, icon
        // and background change.
        notSupportView = View.inflate(getActivity(), R.layout.fragment_car_info_layout_rent_model_not_support, null);
        notSupportMessageText = (TextView) notSupportView.findViewById(R.id.tv_rent_model_not_support_message);
        notSupportIcon = (ImageView) notSupportView.findViewById(R.id.iv_rent_model_not_spuort_icon);
        notOpenLayout = (LinearLayout) notSupportView.findViewById(R.id.ll_rent_time_not_open);
        notOpenText = (TextView) notSupportView.findViewById(R.id.tv_rent_model_not_open);
        slideLineIcon = (ImageView) rootView.findViewById(R.id.iv_car_info_panle_slide_line);
        riskLayout = (RelativeLayout) rootView.findViewById(R.id.rl_risk);
        riskPriceText = (TextView) rootView.findViewById(R.id.tv_risk_price);
        companyLimitText = (TextView) rootView.findViewById(R.id.tv_car_company_limted);
        discountChooseInfoText = (TextView) rootView.findViewById(R.id.tv_discount_choose_info);
        discountIcon = (ImageView) rootView.findViewById(R.id.iv_hasdiscount);
        chooseDiscountLayout = (RelativeLayout) rootView.findViewById(R.id.rl_choose_discount);
        panelTopLayout = (RelativeLayout) rootView.findViewById(R.id.rl_car_info_panle_top_layout);
        panelTopStartLayout = (LinearLayout) rootView.findViewById(R.id.ll_car_info_panle_top_for_start_use_car);
        panelTopRentLayout = (LinearLayout) rootView.findViewById(R.id.ll_car_info_panle_top_for_rent_car);
        orderBaseInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_a_order_base_info);
        bluetoothLayout = (LinearLayout) rootView.findViewById(R.id.ll_bluetooth_icon_show_layout);
        doubleLightIcon = (ImageView) rootView.findViewById(R.id.iv_main_page_double_light);
        startUseCarLayout = (LinearLayout) rootView.findViewById(R.id.ll_start_use_car);
        timeCostLayout = (LinearLayout) rootView.findViewById(R.id.ll_time_cost_detail);
        timeCostText = (TextView) rootView.findViewById(R.id.tv_time_time_cost);
        distanceCostText = (TextView) rootView.findViewById(R.id.tv_time_distance_cost);
        packageCostLayout = (LinearLayout) rootView.findViewById(R.id.ll_package_cost_detail);
        packageOriginPriceText = (TextView) rootView.findViewById(R.id.tv_package_orgin_price);
        packageCurrentPriceText = (TextView) rootView.findViewById(R.id.tv_package_current_price);
        costDetailIcon = (ImageView) rootView.findViewById(R.id.iv_cost_detail);
        orderDiscountText = (TextView) rootView.findViewById(R.id.tv_order_discount);
        orderRiskText = (TextView) rootView.findViewById(R.id.tv_order_risk);
        waitForPayText = (TextView) rootView.findViewById(R.id.tv_wait_for_pay);
        riskChooseLayout = (RelativeLayout) rootView.findViewById(R.id.rl_rish_choose_layout);
        driveRiskInfoText = (TextView) rootView.findViewById(R.id.tv_drive_risk_info);
        riskCheckBox = (CheckBox) rootView.findViewById(R.id.cb_drive_risk_choose);
        riskHelpIcon = (ImageView) rootView.findViewById(R.id.iv_drive_rish_help);
        packagePriceLayout = (LinearLayout) rootView.findViewById(R.id.ll_packge_price_info);
        showPackageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_show_package_detail);
        showPackageText = (TextView) rootView.findViewById(R.id.tv_show_package_detail);
        showPackageArrow = (ImageView) rootView.findViewById(R.id.iv_show_package_detail_arrow);
        takePhotoLayout = (LinearLayout) rootView.findViewById(R.id.ll_take_photo_start_use_car);
        plateNumText = (TextView) rootView.findViewById(R.id.tv_car_number);
        locationText = (TextView) rootView.findViewById(R.id.tv_car_location);
        carTypeText = (TextView) rootView.findViewById(R.id.tv_car_type);
        limitedMarker = (TextView) rootView.findViewById(R.id.tv_limted_marker);
        carIcon = (ImageView) rootView.findViewById(R.id.iv_car_icon);
        batteryIcon = (ImageView) rootView.findViewById(R.id.iv_battery_lever_icon);
        leftKmText = (TextView) rootView.findViewById(R.id.tv_distance_left_value);
        bookCarLayout = (LinearLayout) rootView.findViewById(R.id.ll_book_car);
        bookCarText = (TextView) rootView.findViewById(R.id.tv_book_car);
        carInfoLayout = (LinearLayout) rootView.findViewById(R.id.include_car_info_layout);
        orderInfoLayout = (LinearLayout) rootView.findViewById(R.id.include_a_order_info_layout);
        doubleLightLayout = (LinearLayout) rootView.findViewById(R.id.ll_double_light);
        doubleLightTextLayout = (LinearLayout) rootView.findViewById(R.id.ll_double_light_image_and_text);
        startTimeText = (TextView) rootView.findViewById(R.id.tv_a_order_start_time);
        rentKmText = (TextView) rootView.findViewById(R.id.tx_car_rent_km);
        returnTimeText = (TextView) rootView.findViewById(R.id.tv_a_order_return_time);
        serviceDescText = (TextView) rootView.findViewById(R.id.tv_service_des);
        orderIdText = (TextView) rootView.findViewById(R.id.tv_orderId);
        tenancyNameText = (TextView) rootView.findViewById(R.id.tv_tenancy_name);
        tenancyValueText = (TextView) rootView.findViewById(R.id.tv_tenancy_value);
        carSafePriceText = (TextView) rootView.findViewById(R.id.tv_car_safe_price);
        bookedCountDownText = (TextView) rootView.findViewById(R.id.tv_booked_car_time_count_down);
        cancelLabelText = (TextView) rootView.findViewById(R.id.tv_booked_car_cancle_lable);
        this.cancelOrderLayout = (LinearLayout) rootView.findViewById(R.id.ll_cancle_order);
        this.payCountDownText = (TextView) rootView.findViewById(R.id.tv_booked_car_for_pay_time_count_down);
        this.cancelForPayLayout = (LinearLayout) rootView.findViewById(R.id.ll_cancle_for_pay_order);
        costDetailLayout = (LinearLayout) rootView.findViewById(R.id.ll_time_and_package_cost_detail_layout);
        discountContainer = (LinearLayout) rootView.findViewById(R.id.lin_discount_contant);
        chooseCouponLayout = (RelativeLayout) rootView.findViewById(R.id.rl_choose_coupone);
        couponInfoText = (TextView) rootView.findViewById(R.id.tv_coupon_choose_info);
        payResultText = (TextView) rootView.findViewById(R.id.tv_pay_result);
        payForAOrderText=(TextView)rootView.findViewById(R.id.tv_order_pay_for_a_order);
        balance= UserDataHelper.getInstance(getActivity()).getBalance();

        rentTypeRootLayout = (LinearLayout) rootView.findViewById(R.id.ll_rent_type);
        timeRentLayout = (LinearLayout) rootView.findViewById(R.id.ll_time_rent);
        dayRentLayout = (LinearLayout) rootView.findViewById(R.id.ll_day_rent);
        nightRentLayout = (LinearLayout) rootView.findViewById(R.id.ll_night_rent);
        weekendRentLayout = (LinearLayout) rootView.findViewById(R.id.ll_weekend_rent);


        // An order that exists, is booked or awaiting payment, and has not ended takes over the
        // panel: the car comes from the order and rentType from the order's fixed price type.
        // Otherwise the car from the arguments is shown as available to book.
        if (OrderManager.getInstance().getCurrentOrder() != null && (OrderManager.getInstance().isWaitingForPay()
                || OrderManager.getInstance().isCarBooked())
                && !OrderManager.getInstance().isOrderEnded()) {
            if(!StringUtils.isEmpty(OrderManager.getInstance().getCurrentOrder().getOrderFixedPriceType())){
                // The type is a numeric string such as "200"; a non-numeric value throws
                // NumberFormatException here.
                rentType=Integer.parseInt(OrderManager.getInstance().getCurrentOrder().getOrderFixedPriceType());
            }
            Order order = OrderManager.getInstance().getCurrentOrder();
            car = OrderManager.getInstance().getCarByOrder(order);
            bindCarInfo(car);
            // Shows the remaining time at once instead of waiting for the first timer tick; when
            // no time is left and the booking of an A order has run out, the finish handling is
            // started from here.
            if (isVisible() && OrderManager.getInstance().isCarBooked()) {
                if (hasCountDown()) {
                    bookedCountDownText.setText(TimeUtils.formatCountTime(Long.parseLong(OrderManager.getInstance()
                            .getCurrentOrder().getCountTime())));
                } else if (OrderManager.getInstance().isCurrentAOrder() && OrderManager.getInstance().isBookCountDownFinished()) {
                    OrderManager.getInstance().onBookCountDownFinished();
                }
            }
            // refreshAOrderInfo calls updatePanelVisibility itself, so each branch lays out the
            // panel once.
            if (OrderManager.getInstance().getCurrentOrder().isAOrder() && OrderManager.getInstance().isWaitingForPay()) {
                refreshAOrderInfo();
            } else {
                updatePanelVisibility();
            }
            // An auto-charging A order shows elapsed use time in the booking countdown text
            // instead of time left.
            if (OrderManager.getInstance().isCurrentAOrder()
                    && OrderManager.getInstance().getCurrentOrder().isAOrderAutoStartCharging()) {
                updateCountUp();
            }
            // A missing plate or device number triggers a full fetch, which binds the car again
            // when it returns.
            if (isCarInfoIncomplete()) {
                loadCarInfo(car);
            }
        } else {
            // Risk purchase is reset to "0" before binding; bindCostInfo then sets it again from
            // the forced flag or the checkbox when cover is open for the rent type.
            car.setShouldByRisk("0");
            bindCarInfo(car);
            updatePanelVisibility();
            if (isCarInfoIncomplete()) {
                loadCarInfo(car);
            }
        }
        // Runs after both branches, using whichever car ended up in the field.
        if (car.isLimit()) {
            limitedMarker.setVisibility(View.VISIBLE);
        } else {
            limitedMarker.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus delivers posted Coupon objects here on the main thread at priority 20. An id of
     * "-100" clears the coupon; any other value, null included, becomes the selection. Both paths
     * re-price the order, so a current order with A info must exist when the event arrives.
     */
    @Subscribe(priority = 20, threadMode = ThreadMode.MAIN)
    public void getCoupon(Coupon coupon) throws ParseException {
        OrderForA orderForA= OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA();
        String orderId=orderForA.getOrderId();
        if(coupon!=null&&"-100".equals(coupon.getId())){
            selectedCoupon=null;
            requestFixedPrice(orderId);
        }else{
            selectedCoupon=coupon;
            requestFixedPrice(orderId);
        }
    }

    /**
     * Returns false when an order exists and its countTime is empty or at most 0, and true
     * otherwise, including when there is no current order. Examples: "125" gives true, "0" or ""
     * gives false. A non-numeric countTime throws NumberFormatException.
     */
    private boolean hasCountDown() {
        long count = 0;
        if (OrderManager.getInstance().getCurrentOrder() != null) {
            String countStr = OrderManager.getInstance().getCurrentOrder().getCountTime();
            if (!StringUtils.isEmpty(countStr)) {
                count = Long.parseLong(countStr);
            }
            if (count <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the A-order panel from the order's A info: the pay countdown, rent type and, unless
     * the car is already booked, times, kilometres, order id, price lines, discount and coupon
     * rows and the payable amount. It runs again from the booking and order-refresh callbacks.
     */
    private void refreshAOrderInfo() {
        updatePanelVisibility();
        if (isVisible() && OrderManager.getInstance().isCurrentAOrder() && hasCountDown()) {
            payCountDownText.setText(TimeUtils.formatCountTime(Long
                    .parseLong(OrderManager.getInstance().getCurrentOrder().getCountTime())));
        }

        if (OrderManager.getInstance().isCurrentAOrder()) {
            if(!StringUtils.isEmpty(OrderManager.getInstance().getCurrentOrder().getOrderFixedPriceType())){
                rentType=Integer.parseInt(OrderManager.getInstance().getCurrentOrder().getOrderFixedPriceType());
            }
            // The risk row is hidden for the current A order.
            riskLayout.setVisibility(View.GONE);
        }
        OrderForA orderForA = OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA();
        // Booked: show the cost rows and hide the pay text. Awaiting payment: hide the cost rows
        // and show the pay text without an amount until the panel is toggled.
        if (OrderManager.getInstance().isCarBooked()) {
            costDetailLayout.setVisibility(View.VISIBLE);
            updateWaitForPay(false, false);
        } else {
            if (OrderManager.getInstance().isWaitingForPay()) {
                costDetailLayout.setVisibility(View.GONE);
                updateWaitForPay(true, false);
            }
            // Everything from here reads orderForA, so an order that is not booked must carry its
            // A info.
            startTimeText.setText(orderForA.getStartTime());
            returnTimeText.setText(orderForA.getEndTime());
            rentKmText.setText(orderForA.getP16());
            orderIdText.setText(orderForA.getOrderId());
            tenancyNameText.setText(orderForA.getOrderName());
            tenancyValueText.setText("￥" + orderForA.getOrderMoney());
            // The safe price goes through a string resource with a format placeholder, so its unit
            // comes from the resource.
            carSafePriceText.setText(String.format(getResources().getString(R.string.balance_unit_for_repleace), orderForA.getCarSafePrice()));


            if (orderForA.getDiscountList() != null && orderForA.getDiscountList().size() > 0) {
                discountContainer.setVisibility(View.VISIBLE);
                // Cleared first because this method runs again on order refreshes and booking
                // callbacks; without it the discount items would pile up.
                discountContainer.removeAllViews();
                for (ActivitysDiscountBean bean : orderForA.getDiscountList()) {
                    LinearLayout itemlayout = (LinearLayout) inflater.inflate(R.layout.specil_activity_discount_item, null);
                    discountContainer.addView(itemlayout);
                    TextView tv_DiscountName = (TextView) itemlayout.findViewById(R.id.tx_discount_name);
                    TextView tv_officialDiscount = (TextView) itemlayout.findViewById(R.id.tv_official_discount);
                    tv_DiscountName.setText(bean.getP9_3());
                    tv_officialDiscount.setText("￥" + bean.getP9_2());
                }
            } else {
                discountContainer.setVisibility(View.GONE);
            }

            // With no coupons the row is also disabled; requestFixedPrice disables it the same
            // way, and nothing in this fragment enables it again.
            if (orderForA.getCouponList() != null && orderForA.getCouponList().size() > 0) {
                couponInfoText.setText("您有" + orderForA.getCouponList().size() + "张可用优惠券");
            } else {
                //禁用优惠券
                chooseCouponLayout.setEnabled(false);
                couponInfoText.setText("暂无可用优惠券");
            }

            // Example: two discounts from the server become three entries, the no-discount entry
            // at position 0. A null or empty server list gets no entry.
            if (discountList == null) {
                discountList = orderForA.getOrderDiscountList();
                if (discountList != null && discountList.size() > 0) {
                    OrderDiscountBean bean = new OrderDiscountBean();
                    bean.setIndex("-100");
                    bean.setName("不使用优惠");
                    discountList.add(0, bean);
                }
            }
            // More than one entry means at least one real discount besides the no-discount entry.
            // The server's best discount index, when given, preselects the matching entry; no
            // match leaves the previous selection and text.
            if (discountList != null && discountList.size() > 1) {
                discountIcon.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(orderForA.getBestDiscount())) {
                    for (OrderDiscountBean bean : discountList) {
                        if (orderForA.getBestDiscount().equals(bean.getIndex())) {
                            selectedDiscount = bean;
                            discountChooseInfoText.setText(selectedDiscount.getName());
                            couponInfoText.setBackgroundResource(R.drawable.coupon_enable_backgournd);
                            break;
                        }
                    }
                } else {
                    discountChooseInfoText.setText("不使用优惠");
                }
            } else {
                discountChooseInfoText.setText("无可用优惠");
                discountIcon.setVisibility(View.GONE);
            }

            payResultText.setText(String.format(getResources().getString(R.string.yuan_format_str), orderForA.getResultMoney()));
            // Measured after all texts are set so toggleCostDetail moves between 0 and the full
            // content height.
            costDetailHeight = ViewUtils.getViewHeight(getActivity(), orderBaseInfoLayout);
        }
    }

    /**
     * usedTime is divided by 1000 before formatting, e.g. "90000" becomes 90; an empty or
     * non-numeric value throws NumberFormatException.
     */
    private void updateCountUp() {
        if (OrderManager.getInstance().isCurrentAOrder()
                && OrderManager.getInstance().getCurrentOrder().isAOrderAutoStartCharging()) {
            String usedTimeStr = OrderManager.getInstance().getCurrentOrder().getUsedTime();
            bookedCountDownText.setText(TimeUtils.formatCountTime(Long.parseLong(usedTimeStr) / 1000));
        }
    }

    /**
     * With false as first argument the pay text is hidden. Otherwise, if the order has A info, it
     * is shown: with the formatted payable amount and the up slide arrow when hasAmount is true,
     * or with an empty amount and the down arrow when it is false.
     */
    private void updateWaitForPay(boolean isAOrder, boolean hasAmount) {
        if (!isAOrder) {
            waitForPayText.setVisibility(View.GONE);
        } else {
            OrderForA orderForA = OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA();
            if (orderForA != null) {
                if (hasAmount) {
                    waitForPayText.setVisibility(View.VISIBLE);
                    waitForPayText.setText(String.format(getResources().getString(R.string.wart_for_pay_for_a_order), String.format(getResources().getString(R.string.yuan_format_str), orderForA.getResultMoney())));
                    slideLineIcon.setImageResource(R.drawable.car_fragment_panle_slide_up);
                } else {
                    waitForPayText.setVisibility(View.VISIBLE);
                    waitForPayText.setText(String.format(getResources().getString(R.string.wart_for_pay_for_a_order), ""));
                    slideLineIcon.setImageResource(R.drawable.car_fragment_panle_slide_down);
                }
            }
        }
    }

    @Override
    public void initListeners() {
        // initRentTypeTabs calls the rent-type listener without a null check, so that listener has
        // to be registered in ListenerManager before this runs.
        initRentTypeTabs();
        // Registered globally so selectRentType can close the popup through ListenerManager.
        ListenerManager.getInstance().setCloseRentTypeNotOpenPanelPopListener(new OnCloseRentTypeNotOpenPanlePopListener() {
            @Override
            public void closenPanlePop() {
                hideNotSupportView();
            }
        });

        carInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an A order awaiting payment has the collapsible cost block.
                if(OrderManager.getInstance().isCurrentAOrder()&&OrderManager.getInstance().isWaitingForPay()){
                    toggleCostDetail();
                }
            }
        });

        this.startUseCarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes on only when ClickGuard allows it for this view id.
                if (ClickGuard.getInstance().canClick(startUseCarLayout.getId())) {
                    if (ListenerManager.getInstance().getUseCarListener() != null) {
                        ListenerManager.getInstance().getUseCarListener().onStartUseCar(car);
                    }
                }
            }
        });
        this.takePhotoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openTakePhoto();
            }
        });

        this.chooseDiscountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (discountList == null || discountList.size() <= 0) {
                    return;
                }
                // The dialog is created once with the list and selection of that moment and reused
                // on later taps.
                if (chooseDiscountDialog == null) {
                    chooseDiscountDialog = new ChooseDiscountDialog(getActivity(), selectedDiscount, discountList, new ChooseDiscountDialog.DiscountPickListener() {
                        @Override
                        public void onChoose(OrderDiscountBean bean) {
                            selectedDiscount = bean;
                            chooseDiscountDialog.dismiss();
                            OrderForA orderForA = OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA();
                            String orderId = orderForA.getOrderId();
                            // A real discount clears the coupon, while the "-100" entry keeps any
                            // coupon; requestFixedPrice then applies the same exclusion and
                            // re-prices.
                            if (selectedDiscount != null && !"-100".equals(selectedDiscount.getIndex())) {
                                //选择非不使用优惠项
                                selectedCoupon = null;
                            }
                            requestFixedPrice(orderId);
                        }
                    });
                }
                chooseDiscountDialog.show();
            }
        });

        costDetailIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without plate and device number the car is reloaded instead. Otherwise the cost
                // page opens with plate, app version, device, rentType and operator in the query.
                if (isCarInfoIncomplete()) {
                    loadCarInfo(car);
                } else {
                    // 打开费用明细
                    String url = ApiEndpoints.chargingDetailV2Url + car.getPlateNum() + "&version=" + AppInfo.getVersion() + "&deviceNum=" + car.getDeviceNum() + "&orderFixedPriceType=" + rentType + "&operatorId=" + AppInfo.getOperatorId();
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.setData(Uri.parse(url));
                    intent.putExtra("WEB_SHOW_BOTTOM_LINE_FLAG", false);
                    getActivity().startActivity(intent);
                }
            }
        });
        this.bookCarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCarInfoIncomplete()) {
                    loadCarInfo(car);
                } else {
                    // && binds tighter than ||, so this branch runs when a not-ended order exists
                    // or no use-car listener is set. In it, booking goes ahead only for an order
                    // with status "6" that is a B2B or A order, with a listener present. With no
                    // active order and a listener set, the tap books directly.
                    if (OrderManager.getInstance().getCurrentOrder() != null && !OrderManager.getInstance().isOrderEnded()
                            || ListenerManager.getInstance().getUseCarListener() == null) {
                        if (OrderManager.getInstance().getCurrentOrder() != null && OrderManager.getInstance().getCurrentOrder().getOrderStatus().equals("6")) {
                            if (((OrderManager.getInstance().getCurrentOrder().isB2BOrder() || OrderManager.getInstance().getCurrentOrder().isAOrder())) && ListenerManager.getInstance().getUseCarListener() != null) {
                                ListenerManager.getInstance().getUseCarListener().onBookCar(car);
                            }
                        }
                    } else {
                        ListenerManager.getInstance().getUseCarListener().onBookCar(car);
                    }
                }
            }
        });
        this.cancelOrderLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An auto-charging A order first fetches cancel info behind a loading dialog and
                // shows it in CancelOrderDialog; any other active order goes straight to the
                // use-car listener.
                if (OrderManager.getInstance().getCurrentOrder() != null && !OrderManager.getInstance().isOrderEnded() && OrderManager.getInstance().getCurrentOrder().isAOrderAutoStartCharging()) {
                    OrderManager.getInstance().getAOrderAutoChargingCancleInfo(new OrderManager.OnAOrderAutoChargingCancleInfoListener() {
                        @Override
                        public void onStartRequest() {
                            showLoadingDialog("");
                        }

                        @Override
                        public void onCancleInfoGetted(AOrderAutoChargingCancleInfo aOrderAutoChargingCancleInfo) {
                            dismissLoadingDialog();
                            new CancelOrderDialog(getActivity(), aOrderAutoChargingCancleInfo).show();
                        }

                        @Override
                        public void onError() {
                            dismissLoadingDialog();
                        }
                    });
                } else if (OrderManager.getInstance().getCurrentOrder() != null && !OrderManager.getInstance().isOrderEnded()) {
                    if (ListenerManager.getInstance().getUseCarListener() != null) {
                        ListenerManager.getInstance().getUseCarListener().onCancleOrder(OrderManager.getInstance().getCurrentOrder());
                    }
                }
            }
        });

        this.cancelForPayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OrderManager.getInstance().getCurrentOrder() != null && !OrderManager.getInstance().isOrderEnded()) {
                    if (ListenerManager.getInstance().getUseCarListener() != null) {
                        ListenerManager.getInstance().getUseCarListener().onCancleOrder(OrderManager.getInstance().getCurrentOrder());
                    }
                }
            }
        });


        showPackageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePackageDetail();
            }
        });

        serviceDescText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base URL carries plate and version; with a car, the device, rentType and
                // operator are added.
                String chargingChargeUrl;
                String url = ApiEndpoints.chargingDetailUrl + car.getPlateNum() + "&version=" + AppInfo.getVersion();
                if (car != null) {
                    chargingChargeUrl = ApiEndpoints.chargingDetailUrl + car.getPlateNum() + "&version=" + AppInfo.getVersion() + "&deviceNum=" + car.getDeviceNum() + "&orderFixedPriceType=" + rentType + "&operatorId=" + AppInfo.getOperatorId();
                } else {
                    chargingChargeUrl = url;
                }
                showLoadingDialog("");
                // The dialog loads its page before it is shown: the loading dialog stays up until
                // onPageLoaded, and a failed load shows nothing.
                webDialog = new WebDialog(getActivity(), chargingChargeUrl, new WebDialog.OnPageLoadListener() {
                    @Override
                    public void onPageLoaded(boolean success) {
                        dismissLoadingDialog();
                        if (success) {
                            webDialog.show();
                        }
                    }
                });
            }
        });

        ListenerManager.getInstance().setCarBookedSuccessListener(new OnCarBookedSucessListener() {
            @Override
            public void onCarBookedSucess(Order order) {
                // Ignored while the fragment is hidden, so a hidden panel is not updated for the
                // booking.
                if (!FaciliesCarFragment.this.isVisible()) {
                    return;
                }
                // The popup is removed, not just hidden, so a later showNotSupportView adds and
                // positions it again.
                removeNotSupportView();
                updatePanelVisibility();
                if (isVisible() && OrderManager.getInstance().isCarBooked() && hasCountDown()) {
                    bookedCountDownText.setText(TimeUtils.formatCountTime(Long.parseLong(OrderManager.getInstance().getCurrentOrder().getCountTime())));
                }
                // Discount, risk name and risk choice hints belong to the pre-booking state and
                // are hidden once the car is booked.
                orderDiscountText.setVisibility(View.GONE);
                orderRiskText.setVisibility(View.GONE);
                // 隐藏风险保障
                riskChooseLayout.setVisibility(View.GONE);

                //如果是A订单，膨胀A订单详情
                if (OrderManager.getInstance().getCurrentOrder() != null && OrderManager.getInstance().getCurrentOrder().isAOrder()) {
                    refreshAOrderInfo();
                }
            }

            @Override
            public void onOrderCountDownFinished(Order order) {
                if (!FaciliesCarFragment.this.isVisible()) {
                    return;
                }
                // Finish handling for the expired booking runs only while the panel is visible.
                OrderManager.getInstance().onBookCountDownFinished();
            }
        });

        orderCancelFinishListener = new OrderCancleFinishListener() {
            @Override
            public void onOrderCancleFinished() {
                // Returns only when the fragment is neither added nor visible. The listener
                // removes itself after hiding the find-car row, so it acts on one cancellation;
                // onDestroy removes it as well in case it never fired.
                if (!FaciliesCarFragment.this.isAdded() && !FaciliesCarFragment.this.isVisible()) {
                    return;
                }
                doubleLightLayout.setVisibility(View.GONE);
                ListenerManager.getInstance().removeOrderCancelFinishListener(this);
            }
        };

        ListenerManager.getInstance().addOrderCancelFinishListener(orderCancelFinishListener);

        this.doubleLightTextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gated by ClickGuard for this view id; findCar also ignores taps while a request
                // is in flight.
                if (ClickGuard.getInstance().canClick(doubleLightTextLayout.getId())) {
                    findCar();
                }
            }
        });

        ListenerManager.getInstance().setWalkRouteSearchedListener(new OnWalkRouteSearchedListener() {
            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
                // Only the first path is used; its distance, truncated to int, and its duration
                // are stored in the shared DistanceUtils and TimeUtils.
                if (walkRouteResult != null && walkRouteResult.getPaths() != null && walkRouteResult.getPaths().size() > 0) {
                    WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    DistanceUtils.setWalkDistance((int) walkPath.getDistance());
                    TimeUtils.setWalkTime(String.valueOf(walkPath.getDuration()));
                }
            }
        });

        chooseCouponLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a current order with A info; its coupon list goes to the picker as the
                // "coupons" extra.
                Intent intent = new Intent(getActivity(), ActivityForACouponActivity.class);
                OrderForA orderForA = OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA();
                intent.putExtra("coupons", orderForA.getCouponList());
                startActivity(intent);
            }
        });

        ListenerManager.getInstance().setTimeCountForListener(
                new TimeCountForListener() {
                    @Override
                    public void onCountDownTimeUpdate(String countTimeStr) {
                        // Ticks go to the pay countdown for an A order awaiting payment and to the
                        // booking countdown in every other state.
                        if (!OrderManager.getInstance().isCurrentAOrder()
                                || !OrderManager.getInstance().isWaitingForPay()) {
                            bookedCountDownText.setText(countTimeStr);
                        } else {
                            payCountDownText.setText(countTimeStr);
                        }
                    }
                });

        ListenerManager.getInstance().setTimeCountUpForListener(new TimeCountUpForListener() {
            @Override
            public void onCountUpTimeUpdate(String countUpTime) {
                // Elapsed time of an auto-charging order shares the booking countdown text.
                bookedCountDownText.setText(countUpTime);
            }
        });

        ListenerManager.getInstance().setCouponSelectedForAListener(new OnCouponSelectedForAListener() {
            @Override
            public void onCouponSelected(Coupon selectedCoupon) {
                // Applies only to an A order awaiting payment. A coupon shows its price as a
                // negative amount and null returns to the coupon count; either way the order is
                // re-priced.
                if (OrderManager.getInstance().getCurrentOrder() != null && OrderManager.getInstance().getCurrentOrder().isAOrder() && OrderManager.getInstance().isWaitingForPay()) {
                    if (selectedCoupon != null) {
                        couponInfoText.setText("￥-" + selectedCoupon.getCouponPrice());
                        FaciliesCarFragment.this.selectedCoupon = selectedCoupon;
                        requestFixedPrice(OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA().getOrderId());
                    } else {
                        couponInfoText.setText(OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA().getCouponList().size() + "张可用优惠券");
                        FaciliesCarFragment.this.selectedCoupon = null;
                        requestFixedPrice(OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA().getOrderId());
                    }
                }
            }
        });

        // Lets OrderManager redraw the A-order panel after it refreshes the order.
        OrderManager.getInstance().setRefushFaciliesCarFragmentListener(new OrderManager.RefushFaciliesCarFragmentListener() {
            @Override
            public void onRefushOrder() {
                refreshAOrderInfo();
            }
        });

        payForAOrderText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(OrderManager.getInstance().getCurrentOrder()!=null){
                    final OrderForA orderForA = OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA();
                    if(orderForA!=null){
                        // For a company-payable order a confirm dialog appears: its cancel button
                        // pays the order personally through payOrder, and its OK button charges
                        // the company.
                        if(orderForA.canConpanyPay()){
                            IosAlertDialog dialogs = new IosAlertDialog(getActivity()).builder();
                            dialogs.setTitle(getString(R.string.notify_title_str)).setMessage("此订单的费用将从您所属企业中扣除。");
                            dialogs.setNegativeButton(getString(R.string.app_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    payOrder(orderForA);
                                }
                            });
                            dialogs.setPositiveButton(getString(R.string.app_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                   payByCompany(orderForA);
                                }
                            });
                            dialogs.show();
                        }else{
                            payOrder(orderForA);
                        }
                    }
                }
            }
        });

        riskCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The checkbox sets only the car's flag; bindCostInfo reads the checkbox again on
                // each rent-type change.
                if (isChecked) {
                    car.setShouldByRisk("1");
                } else {
                    car.setShouldByRisk("0");
                }
            }
        });
    }

    /**
     * The flag is flipped first, so true means the package block now opens from 0 to 94 dp over
     * 100 ms, with the label and arrow switched to match; false runs the reverse.
     */
    private void togglePackageDetail() {
        packageDetailExpanded=!packageDetailExpanded;
        ValueAnimator heightAnimator = null;
        if(packageDetailExpanded){
            heightAnimator = ValueAnimator.ofInt(0, DensityUtils.dip2px(getActivity(), 94));
            showPackageText.setText(getResources().getString(R.string.up_shouqi_str));
            showPackageArrow.setImageResource(R.drawable.package_price_detail_arrow_up);
        }else{
            heightAnimator = ValueAnimator.ofInt(DensityUtils.dip2px(getActivity(), 94), 0);
            showPackageText.setText(getResources().getString(R.string.show_package_price_info_str));
            showPackageArrow.setImageResource(R.drawable.package_price_detail_arrow_down);
        }
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the height into the layout params and requests layout, because
                // changing the params alone does not trigger a new layout pass.
                int height = (int) valueAnimator.getAnimatedValue();
                packagePriceLayout.getLayoutParams().height = height;
                packagePriceLayout.requestLayout();
            }
        });
        heightAnimator.setDuration(100);
        heightAnimator.start();
    }

    /**
     * Starts on time rent with booking enabled and tells the rent-type listener 0. setBookEnabled
     * does nothing while the fragment is not visible, so at setup it may leave the button as it
     * was.
     */
    private void initRentTypeTabs() {

        timeRentLayout.setSelected(true);
        setBookEnabled(true);
        rentType = 0;
        ListenerManager.getInstance().getRentTypeChangedListener().onRentTypeChanged(0);
        timeRentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps on the selected tab are ignored. rentType is set before bindCostInfo
                // because that method reads it to pick prices and risk cover.
                if (!timeRentLayout.isSelected()) {
                    rentType = 0;
                    bindCostInfo(car);
                    hideNotSupportView();
                    selectRentType(timeRentLayout);
                }
            }
        });

        dayRentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dayRentLayout.isSelected()) {
                    rentType = 200;
                    bindCostInfo(car);
                    hideNotSupportView();
                    selectRentType(dayRentLayout);
                }
            }
        });

        nightRentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!nightRentLayout.isSelected()) {
                    rentType = 100;
                    bindCostInfo(car);
                    hideNotSupportView();
                    selectRentType(nightRentLayout);
                }
            }
        });
        weekendRentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!weekendRentLayout.isSelected()) {
                    rentType = 300;
                    bindCostInfo(car);
                    hideNotSupportView();
                    selectRentType(weekendRentLayout);
                }
            }
        });
    }

    /**
     * Closes any popup, marks only the given tab as selected, then checks bookability and starts
     * or stops the minute refresh before telling the listener the new type.
     */
    private void selectRentType(LinearLayout rentTypeLayout) {

        if (ListenerManager.getInstance().getCloseRentTypeNotOpenPanelPopListener() != null) {
            ListenerManager.getInstance().getCloseRentTypeNotOpenPanelPopListener().closenPanlePop();
        }
        ArrayList<LinearLayout> rentLayoutArray = new ArrayList<>();
        rentLayoutArray.add(timeRentLayout);
        rentLayoutArray.add(dayRentLayout);
        rentLayoutArray.add(nightRentLayout);
        rentLayoutArray.add(weekendRentLayout);
        for (LinearLayout rentLayout : rentLayoutArray) {
            if (rentTypeLayout == rentLayout) {
                rentLayout.setSelected(true);
                bookCarText.requestLayout();
            } else {
                rentLayout.setSelected(false);
                bookCarText.requestLayout();
            }
        }

        if (ListenerManager.getInstance().getRentTypeChangedListener() != null) {
            // Only package types the car supports (any, when it lists none) are checked with the
            // server. Time rent (0) needs no check, and any pending refresh is cancelled.
            if (rentType != 0 && (car.getSuportRentType() == null || car.getSuportRentType().contains(rentType))) {
                requestCanBookCar(rentType);
                startPriceRefresh();
            } else {
                delayHandler.removeCallbacks(refreshPriceTask);
            }
            // The listener hears the new type whether or not a server check was sent.
            ListenerManager.getInstance()
                    .getRentTypeChangedListener().onRentTypeChanged(rentType);
        }

        // Checks the car's own support list; a server refusal can later force the not-open popup
        // through onCanBookResult.
        showRentModeState(rentType, false);
    }

    /**
     * Three states: booked shows the start, cancel and find-car rows; an A order awaiting payment
     * hides the top panel and shows order info with the slide line; anything else shows the rent
     * panel. Child layouts inside a hidden panelTopLayout keep their earlier visibility.
     */
    private void updatePanelVisibility() {
        // 根据订单来配置底部界面显示
        if (OrderManager.getInstance().isCarBooked()) {
            this.panelTopRentLayout.setVisibility(View.GONE);
            this.orderInfoLayout.setVisibility(View.GONE);
            this.slideLineIcon.setVisibility(View.GONE);
            this.panelTopLayout.setVisibility(View.VISIBLE);
            this.panelTopStartLayout.setVisibility(View.VISIBLE);
            this.doubleLightLayout.setVisibility(View.VISIBLE);
        } else if (OrderManager.getInstance().isCurrentAOrder()
                && OrderManager.getInstance().isWaitingForPay()) {
            this.panelTopLayout.setVisibility(View.GONE);
            this.doubleLightLayout.setVisibility(View.GONE);
            this.orderInfoLayout.setVisibility(View.VISIBLE);
            this.slideLineIcon.setVisibility(View.VISIBLE);
        } else {
            this.panelTopStartLayout.setVisibility(View.GONE);
            this.doubleLightLayout.setVisibility(View.GONE);
            this.orderInfoLayout.setVisibility(View.GONE);
            this.slideLineIcon.setVisibility(View.GONE);
            this.panelTopLayout.setVisibility(View.VISIBLE);
            this.panelTopRentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same enter and stay animation is used whether the camera permission was already held or
     * granted now; a denied request starts nothing here.
     */
    private void openTakePhoto() {
        final Intent takePhotoIntent = new Intent(getActivity(), TakePhotoActivity.class);
        if (!PermissionManager.getInstance().checkCameraPermission(getActivity())) {
            PermissionManager.getInstance().requestCameraPermission(getActivity(), new PermissionCallback() {
                @Override
                public void onGranted() {
                    super.onGranted();
                    startActivity(takePhotoIntent);
                    getActivity().overridePendingTransition(
                            R.anim.activity_bottom_to_top,
                            R.anim.activity_stay);
                }
            }, true);
        } else {
            startActivity(takePhotoIntent);
            getActivity().overridePendingTransition(
                    R.anim.activity_bottom_to_top,
                    R.anim.activity_stay);
        }
    }

    private void payOrder(OrderForA orderForA) {
        // A payable amount that parses to zero, e.g. "0.00", goes to balance payment without the
        // dialog; a non-empty, non-numeric amount throws NumberFormatException.
        if (!StringUtils.isEmpty(orderForA.getResultMoney())&&Double.valueOf(orderForA.getResultMoney()) == 0) {
            payByBalance();
        } else {
            // The dialog gets the order id, amount and the balance snapshot as text, and loads pay
            // ways behind a loading dialog.
            PayOrRechargeDialog payOrRechargeDialog = new PayOrRechargeDialog(getActivity(), orderForA.getOrderId(), "pay", orderForA.getResultMoney(), String.valueOf(balance));
            payOrRechargeDialog.setPayTypeTextRes(R.string.insure_pay_str);
            payOrRechargeDialog.loadPayWays(new PayOrRechargeDialog.OnGetPayWayListener() {
                @Override
                public void onStartGetPay() {
                    showLoadingDialog("");
                }

                @Override
                public void onGetPaySucessed(boolean hasPay) {
                    dismissLoadingDialog();
                }
            });
            payOrRechargeDialog.setOrderPayListener(new PayOrRechargeDialog.OrderPayListener() {
                @Override
                public void onOrderStartPay() {
                    showLoadingDialog("");
                }

                @Override
                public void onOrderPaySucess(int sucess) {
                    // A success that arrives after the order has left the awaiting-payment state
                    // is ignored, loading dialog included.
                    if (!OrderManager.getInstance().isWaitingForPay()) {
                        return;
                    }
                    dismissLoadingDialog();
                    OrderManager.getInstance().refreshOrder();
                    paySuccessDialog = new PaySuccessDialog(getActivity());
                    paySuccessDialog.show();
                    OrderManager.getInstance().notifyOrderStateChanged();
                }

                @Override
                public void onOrderPayFaild(String errorCode, String errorMessage) {
                    // Error "1" only shows its message. Any other code refreshes and re-notifies
                    // the order state, and "2" also shows its message first.
                    if ("1".equals(errorCode)) {
                        ToastUtils.show(getContext(), errorMessage);
                    } else {
                        if ("2".equals(errorCode)) {
                            ToastUtils.show(getContext(), errorMessage);
                        }
                        OrderManager.getInstance().refreshOrder();
                        OrderManager.getInstance().notifyOrderStateChanged();
                    }
                    dismissLoadingDialog();
                }

                @Override
                public void onPayDataGetSucess() {
                    dismissLoadingDialog();
                }

                @Override
                public void onGetpayOrderSucess() {

                }
            });
        }
    }

    /**
     * Posts user and order ids to the company balance endpoint. A successful answer refreshes the
     * order, an unsuccessful one only closes the loading dialog, and a network error shows the
     * pay-failed toast.
     */
    private void payByCompany(OrderForA orderForA){
        showLoadingDialog("");
        UserInfo userInfo=UserManager.getInstance().getUserInfo();
        final CompanyPayRequest payRequest=new CompanyPayRequest();
        payRequest.setUserId(userInfo.getUserId());
        payRequest.setPhone(userInfo.getPhone());
        payRequest.setOrderId(orderForA.getOrderId());
        NetworkManager.getInstance().post(payRequest, ApiEndpoints.companyBalancePayUrl, BaseResponse.class, new ResultCallBack<BaseResponse>() {

            @Override
            public void onDataReturn(BaseResponse baseResponse) {
                dismissLoadingDialog();
                if (NetworkManager.getInstance().isSuccess(baseResponse)) {
                    OrderManager.getInstance().refreshOrder();
                }
            }

            @Override
            public void onError(VolleyError volleyError, String message) {
                super.onError(volleyError, message);
                dismissLoadingDialog();
                ToastUtils.show(getContext(), getContext().getString(R.string.order_pay_faild_str));
            }
        });
    }

    /**
     * Pays the current A order from the balance. Success with isBalancePay "1" records a
     * statistics event, shows a toast and refreshes; coupon status "1" only shows its message; "2"
     * shows it, refreshes and re-notifies; other data shows pay failed. An unsuccessful response
     * or missing data shows nothing.
     */
    private void payByBalance(){
        OrderForA orderForA= OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA();
        PayManager.payByBalance(getActivity(), orderForA.getOrderId(), new PayManager.OnPayByBalanceSucessListener() {
            @Override
            public void onPayByBalanceStart() {
                showLoadingDialog("");
            }

            @Override
            public void onPayByBalanceSucess(PayInfoResponse payInfoResponse) {
                dismissLoadingDialog();
                if (NetworkManager.getInstance().isSuccess(payInfoResponse) && payInfoResponse.getData() != null) {
                    if ("1".equals(payInfoResponse.getData().getIsBalancePay())) {
                        StatisticsManager.getInstance().onEvent("0000601");
                        ToastUtils.show(getActivity(), getActivity().getString(R.string.pay_order_fora));
                        OrderManager.getInstance().refreshOrder();
                    } else if ("1".equals(payInfoResponse.getData().getCouponStatus())) {
                        ToastUtils.show(getContext(), payInfoResponse.getData().getCouponMsg());
                    } else if ("2".equals(payInfoResponse.getData().getCouponStatus())) {
                        ToastUtils.show(getContext(), payInfoResponse.getData().getCouponMsg());
                        OrderManager.getInstance().refreshOrder();
                        OrderManager.getInstance().notifyOrderStateChanged();
                    } else {
                        ToastUtils.show(getContext(), getContext().getString(R.string.order_pay_faild_str));
                    }
                }
            }
        });
    }

    private void requestFixedPrice(String orderId) {

        GetFixedPrice4TypeAParams requestBean = new GetFixedPrice4TypeAParams();
        // The user info must be present; phone and user id are read from it without a null check.
        final UserInfo userInfo = UserManager.getInstance().getUserInfo();

        // A coupon wins over a discount: it clears selectedDiscount before the discount check.
        // Example: a coupon plus discount 2 sends only the coupon id; discount 2 alone sends index
        // 2 and clears the coupon; the "-100" discount sends neither.
        if (selectedCoupon != null) {
            requestBean.setCouponId(selectedCoupon.getId());
            selectedDiscount = null;
        }
        if (selectedDiscount != null && !"-100".equals(selectedDiscount.getIndex())) {//选择非不使用优惠项
            requestBean.setOrderDiscountIndex(selectedDiscount.getIndex());
            selectedCoupon = null;
        }
        // autoSelect stays "1" until the first successful answer below.
        requestBean.setAutoSelect(autoSelect);
        requestBean.setOrderId(orderId);
        requestBean.setPhone(userInfo.getPhone());
        requestBean.setUserId(userInfo.getUserId());
        showLoadingDialog("");
        NetworkManager.getInstance().post(requestBean, ApiEndpoints.fixedPrice4TypeAUrl, FixedPrice4TypeARespone.class, new ResultCallBack<FixedPrice4TypeARespone>() {
            @Override
            public void onDataReturn(FixedPrice4TypeARespone respone) {
                dismissLoadingDialog();
                if (NetworkManager.getInstance().isSuccess(respone)) {
                    autoSelect = "0";
                    // With a coupon the row shows the saved amount from the answer. Without one it
                    // returns to the coupon count, with its background depending on whether a real
                    // discount is active.
                    FixedPrice4TypeABean data = respone.getData();
                    //处理优惠券信息
                    if (selectedCoupon != null) {
                        couponInfoText.setText("￥-" + data.getCountMoney());
                        couponInfoText.setBackgroundResource(R.drawable.btn_background_for_marker);
                    } else {
                        OrderForA orderForA = OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA();
                        if (orderForA.getCouponList() != null && orderForA.getCouponList().size() > 0) {
                            if (selectedDiscount == null || "-100".equals(selectedDiscount.getIndex())) {
                                couponInfoText.setBackgroundResource(R.drawable.btn_background_for_marker);
                            } else {
                                couponInfoText.setBackgroundResource(R.drawable.coupon_enable_backgournd);
                            }
                            couponInfoText.setText("您有" + orderForA.getCouponList().size() + "张可用优惠券");
                        } else {
                            chooseCouponLayout.setEnabled(false);
                            couponInfoText.setText("暂无可用优惠券");
                        }
                    }
                    // The server's best discount replaces the selection by index; when none is
                    // given the text reads no discount, while selectedDiscount itself keeps its
                    // value.
                    if (discountList != null && discountList.size() > 0) {
                        discountIcon.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(data.getBestDiscount())) {
                            for (OrderDiscountBean bean : discountList) {
                                if (data.getBestDiscount().equals(bean.getIndex())) {
                                    selectedDiscount = bean;
                                    discountChooseInfoText.setText(selectedDiscount.getName());
                                    break;
                                }
                            }
                        } else {
                            discountChooseInfoText.setText("不使用优惠");
                        }
                    } else {
                        discountChooseInfoText.setText("无可用优惠");
                        discountIcon.setVisibility(View.GONE);
                    }

                    payResultText.setText(String.format(getResources().getString(R.string.yuan_format_str), data.getResultPay()));
                    // 处理优惠信息
                    if (data.getDiscountList() != null && data.getDiscountList().size() > 0) {
                        discountContainer.setVisibility(View.VISIBLE);
                        discountContainer.removeAllViews();
                        for (ActivitysDiscountBean bean : data.getDiscountList()) {
                            LinearLayout itemlayout = (LinearLayout) inflater.inflate(R.layout.specil_activity_discount_item, null);
                            discountContainer.addView(itemlayout);
                            TextView tv_DiscountName = (TextView) itemlayout.findViewById(R.id.tx_discount_name);
                            TextView tv_officialDiscount = (TextView) itemlayout.findViewById(R.id.tv_official_discount);
                            tv_DiscountName.setText(bean.getP9_3());
                            tv_officialDiscount.setText("￥" + bean.getP9_2());
                        }
                    } else {
                        discountContainer.setVisibility(View.GONE);
                    }
                    // The new amounts and discount list are written back into the shared order's A
                    // info, so later readers of that object see the re-priced values.
                    if (OrderManager.getInstance().getCurrentOrder() != null && OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA() != null) {
                        OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA().setP10(data.getResultPay());
                        OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA().setP9(data.getDiscountList());
                        OrderManager.getInstance().getCurrentOrder().getFixedPrice4TypeA().setP7(data.getCountMoney());
                    }
                }
            }

            // Errors only close the loading dialog, and the earlier price stays on screen.
            @Override
            public void onError(VolleyError volleyError, String message) {
                super.onError(volleyError, message);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Answers for a rent type the user has since left are dropped: a check sent for 200 that
     * arrives after switching to 100 changes nothing. A non-empty message becomes the popup text.
     * For 200, 100 and 300, a bookable answer enables booking, and a refusal disables it and
     * forces the not-open popup.
     */
    private void onCanBookResult(int rentType, String message, boolean canBook) {
        if (this.rentType == rentType) {
            if (!StringUtils.isEmpty(message)) {
                notSupportMessageText.setText(message);
            }
            if (rentType == 0) {
                setBookEnabled(true);
            }
            if (rentType == 200) {
                if (canBook) {
                    setBookEnabled(true);
                } else {
                    setBookEnabled(false);
                    showRentModeState(rentType, true);
                }
            }
            if (rentType == 100) {
                if (canBook) {
                    setBookEnabled(true);
                } else {
                    setBookEnabled(false);
                    showRentModeState(rentType, true);
                }
            }
            if (rentType == 300) {
                if (canBook) {
                    setBookEnabled(true);
                } else {
                    setBookEnabled(false);
                    showRentModeState(rentType, true);
                }
            }
        }
    }

    /**
     * Does nothing while the fragment is not visible, so calls during setup or from late callbacks
     * can leave the button unchanged.
     */
    private void setBookEnabled(boolean isEnabled) {
        if (!isVisible()) {
            return;
        }
        bookCarLayout.setEnabled(isEnabled);
        if (isEnabled) {
            bookCarText.setEnabled(true);
        } else {
            bookCarText.setEnabled(false);
        }
    }

    /**
     * Two popup variants share one view. Unforced, a car whose support list lacks the chosen
     * package gets the not-supported text, that type's background and disabled booking; a null
     * list or time rent enables booking, and a listed type changes nothing. Forced, as after a
     * refused check, the not-open block shows with the type's icon and background.
     */
    private void showRentModeState(int rentType, boolean forceShowNoSupport) {
        if (car != null) {
            if (!forceShowNoSupport) {
                //如果车已经禁用了此种租车模式
                ArrayList<Integer> suportRentTypeList = car.getSuportRentType();
                if (suportRentTypeList != null && rentType != 0) {
                    if (!suportRentTypeList.contains(rentType)) {
                        notOpenLayout.setVisibility(View.GONE);
                        notOpenText.setVisibility(View.VISIBLE);
                        notSupportIcon.setImageResource(R.drawable.rent_rent_mode_not_suport_icon);
                        if (rentType == 200) {
                            notOpenText.setText(getActivity().getResources().getString(R.string.rent_model_not_supoprt_day_str));
                            notSupportView.setBackgroundResource(R.drawable.rent_car_time_not_open_background_1);
                            setBookEnabled(false);
                        }
                        if (rentType == 100) {
                            notOpenText.setText(getActivity().getResources().getString(R.string.rent_model_not_supoprt_night_str));
                            notSupportView.setBackgroundResource(R.drawable.rent_car_time_not_open_background_2);
                            setBookEnabled(false);
                        }
                        if (rentType == 300) {
                            notOpenText.setText(getActivity().getResources().getString(R.string.rent_model_not_supoprt_weekday_str));
                            notSupportView.setBackgroundResource(R.drawable.rent_car_time_not_open_background_3);
                            setBookEnabled(false);
                        }
                        showNotSupportView(rentType);
                    }
                } else {
                    setBookEnabled(true);
                }
            }

            if (forceShowNoSupport) {
                notOpenLayout.setVisibility(View.VISIBLE);
                notOpenText.setVisibility(View.GONE);
                if (rentType == 200) {
                    notSupportIcon.setImageResource(R.drawable.rent_car_time_not_open_icon);
                    notSupportView.setBackgroundResource(R.drawable.rent_car_time_not_open_background_1);
                }
                if (rentType == 100) {
                    notSupportIcon.setImageResource(R.drawable.rent_car_time_not_open_night_icon);
                    notSupportView.setBackgroundResource(R.drawable.rent_car_time_not_open_background_2);
                }
                if (rentType == 300) {
                    // Weekend reuses the night icon; only the background differs.
                    notSupportIcon.setImageResource(R.drawable.rent_car_time_not_open_night_icon);
                    notSupportView.setBackgroundResource(R.drawable.rent_car_time_not_open_background_3);
                }
                showNotSupportView(rentType);
            }
        }
    }

    /**
     * A tag on rootLayout, keyed by the popup's layout id, records whether the popup is attached:
     * if so it is just made visible again, otherwise it is added at the bottom with a fade-in.
     */
    private synchronized void showNotSupportView(int rentType) {
        if (rootLayout.getTag(R.layout.fragment_car_info_layout_rent_model_not_support) != null) {
            ((View) rootLayout.getTag(R.layout.fragment_car_info_layout_rent_model_not_support)).setVisibility(View.VISIBLE);
        } else {
            // bottomMargin is the panel's measured height less 14 dp. Example: a 600 px panel and
            // 14 dp of 42 px give a margin of 558 px.
            int position = ViewUtils.getViewHeight(getActivity(), rootView);
            int toast_bottom_space = DensityUtils.dip2px(getActivity(), 14);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_BOTTOM);
            position -= toast_bottom_space;
            layoutParams.bottomMargin = position;
            rootLayout.setTag(R.layout.fragment_car_info_layout_rent_model_not_support, notSupportView);
            rootLayout.addView(notSupportView, layoutParams);
            notSupportView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in));
        }
    }

    /**
     * Hides without detaching, so the tag still marks the popup as attached and the next show only
     * changes its visibility.
     */
    private void hideNotSupportView() {
        if (rootLayout.getTag(R.layout.fragment_car_info_layout_rent_model_not_support) != null) {
            ((View) rootLayout.getTag(R.layout.fragment_car_info_layout_rent_model_not_support)).setVisibility(View.GONE);
        }
    }

    /**
     * Detaches the popup and clears the tag, so the next show adds it again with a fresh position
     * and fade-in.
     */
    private void removeNotSupportView() {
        if (rootLayout.getTag(R.layout.fragment_car_info_layout_rent_model_not_support) != null) {
            rootLayout.removeView(notSupportView);
            rootLayout.setTag(R.layout.fragment_car_info_layout_rent_model_not_support, null);
        }
    }

    /**
     * The find-car request runs through CarOperatorHelp. The network path blinks the light icon
     * through lightBlinkTask, while the bluetooth path only sets the busy flag.
     */
    private void findCar() {
        if (!findingCar) {
            CarOperatorHelp.getInstance(getActivity()).findCar(new CarOperatorHelp.OnFindCarListener() {
                @Override
                public void onStartFindCar() {
                    uiHandler.post(lightBlinkTask);
                    findingCar = true;
                }

                @Override
                public void onStartFindCarByBluetooth() {
                    findingCar = true;
                }

                @Override
                public void onFindCarByBluetoothResult(boolean success) {
                    findingCar = false;
                }

                @Override
                public void onRequestSucessed() {
                }

                @Override
                public void onFindCarSucessed(FindCarResponse findCarResponse) {
                    onFindCarResult(findCarResponse);
                }

                @Override
                public void onFindCarFaild() {
                    uiHandler.removeCallbacks(lightBlinkTask);
                    findingCar = false;
                    doubleLightIcon.setImageResource(R.drawable.main_page_double_light_selector);
                }
            });
        }
    }

    /**
     * Stops the blink and restores the icon for any answer; the success toast appears only for a
     * successful response.
     */
    private void onFindCarResult(FindCarResponse findCarResponse) {
        uiHandler.removeCallbacks(lightBlinkTask);
        findingCar = false;
        doubleLightIcon.setImageResource(R.drawable.main_page_double_light_selector);
        if (NetworkManager.getInstance().isSuccess(findCarResponse)) {
            ToastUtils.show(getActivity(), getString(R.string.car_light_sucess));
        }
    }

    /**
     * Skipped when the fragment is not attached, since the activity and resources are read below.
     */
    private void bindCarInfo(Car car) {
        if(!isAdded()) return;
        // The car-info listener hears about the car only when no order is booked or awaiting
        // payment and the device number is known.
        if (!OrderManager.getInstance().isWaitingForPay() && !OrderManager.getInstance().isCarBooked()) {
            if (!StringUtils.isEmpty(car.getDeviceNum())) {
                if (ListenerManager.getInstance().getCarInfoGettedListener() != null) {
                    ListenerManager.getInstance().getCarInfoGettedListener().onCarInfoGetted(car);
                }
            }
        }
        plateNumText.setText(StringUtils.isEmpty(car.getPlateNum()) ? getActivity().getResources().getString(R.string.text_view_place_hole_6) : car.getPlateNum());
        // Model text is the system type, a space and the car type, plus the seat format when a
        // seat count exists; each empty part uses a placeholder.
        String carTypeStr = (StringUtils.isEmpty(car.getSystemCarTypeName()) ? getActivity().getResources()
                .getString(R.string.text_view_place_hole_4) : car.getSystemCarTypeName())
                + " " + (StringUtils.isEmpty(car.getCarTypeName())
                ? getActivity().getResources().getString(R.string.text_view_place_hole_4)
                : car.getCarTypeName());

        if (!StringUtils.isEmpty(car.getCarSeatNum())) {
            carTypeStr = carTypeStr + String.format(getResources().getString(R.string.car_seat_number), car.getCarSeatNum());
        }

        // 配置企业限制标记
        if (car.isCompanyCar()) {
            companyLimitText.setVisibility(View.VISIBLE);
        } else {
            companyLimitText.setVisibility(View.GONE);
        }

        // Prices and risk cover follow the current rentType.
        bindCostInfo(car);
        carTypeText.setText(carTypeStr);

        if(car.supportBluetooth()) {
            bluetoothLayout.setVisibility(View.VISIBLE);
        } else {
            bluetoothLayout.setVisibility(View.GONE);
        }

        // Without a stored address a reverse geocode fills the text later; resolveAddress also
        // stores the address on the car so the next bind shows it directly.
        if (StringUtils.isEmpty(car.getAddress()))
            resolveAddress(car);
        else
            locationText.setText(car.getAddress());

        leftKmText.setText(TextUtils.isEmpty(car.getLeftKm()) ? getActivity().getResources().getString(R.string.text_view_place_hole_2) : car.getLeftKm());
        this.updateBatteryIcon(car.getPower());

        if (!StringUtils.isEmpty(car.getCarImgUrl())) {
            // Loads the car image with the default car icon as placeholder and error image.
            NetworkManager.getInstance().loadImage(car.getCarImgUrl(), carIcon, R.drawable.icon_ev_car, R.drawable.icon_ev_car, com.android.volley.toolbox.j.ORIGINAL);
        }

        if (car.getDriveRiskInfo() != null) {//租前风险保障
            driveRiskInfoText.setText(String.format(getResources().getString(R.string.risk_info_str), car.getDriveRiskInfo().getDriveRiskDescription(), car.getDriveRiskInfo().getDriveRiskPrice()));
        }
    }

    /**
     * Picks the price block by rentType: time rent shows the time and mileage prices, a package
     * with data shows its struck-through list price beside the discount price, and with neither,
     * the current A order's own money values are used. It also decides risk visibility and sets
     * the car's purchase flag.
     */
    private void bindCostInfo(Car car) {
        if (car.getDriveRiskInfo() != null) {
            if (car.getDriveRiskInfo().isRiskOpen(rentType) && car.getDriveRiskInfo().isDriveRiskOpen()) {
                riskChooseLayout.setVisibility(View.VISIBLE);
                // Forced cover hides the checkbox and always marks the risk as bought; otherwise
                // the checkbox says. A rent type without cover buys none.
                if (car.getDriveRiskInfo().isDriveRiskFocus()) {
                    //强制购买
                    riskCheckBox.setVisibility(View.GONE);
                    car.setShouldByRisk("1");
                } else {
                    riskCheckBox.setVisibility(View.VISIBLE);
                    car.setShouldByRisk(riskCheckBox.isChecked() ? "1" : "0");
                }
            } else {
                riskChooseLayout.setVisibility(View.GONE);
                car.setShouldByRisk("0");
            }
        }
        if (rentType == 0) {
            timeCostLayout.setVisibility(View.VISIBLE);
            packageCostLayout.setVisibility(View.GONE);

            String timeBeyondPrice = car.getTimeBeyondPrice();
            String mileageStartPrice = car.getMileageStartPrice();

            if (!StringUtils.isEmpty(timeBeyondPrice)) {
                // The colour span starts at index 0 of the formatted text and runs for the length
                // of the price string.
                SpanStyle timePriceRange = new SpanStyle(0, timeBeyondPrice.length(), Color.parseColor("#505163"));
                timeCostText.setText(StringUtils.buildSpannable(String.format(getResources().getString(R.string.time_rent_time_price), timeBeyondPrice), new SpanStyle[]{timePriceRange}));
            }
            if (!StringUtils.isEmpty(mileageStartPrice)) {
                SpanStyle distancePriceRange = new SpanStyle(0, mileageStartPrice.length(), Color.parseColor("#505163"));
                distanceCostText.setText(StringUtils.buildSpannable(String.format(getResources().getString(R.string.time_rent_distance_price), mileageStartPrice), new SpanStyle[]{distancePriceRange}));
            }

            if (!StringUtils.isEmpty(car.getOrderDiscountName())) {
                orderDiscountText.setVisibility(View.VISIBLE);
                orderDiscountText.setText(car.getOrderDiscountName());
            } else {
                orderDiscountText.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(car.getDriveRiskName())) {
                orderRiskText.setVisibility(View.VISIBLE);
                orderRiskText.setText(car.getDriveRiskName());
            } else {
                orderRiskText.setVisibility(View.GONE);
            }

        } else if (car.getFixedPriceTypeData(rentType) != null) {
            timeCostLayout.setVisibility(View.GONE);
            packageCostLayout.setVisibility(View.VISIBLE);
            FixedPriceTypes fixedPriceTypes = car.getFixedPriceTypeData(rentType);
            String priceIntegerStr = fixedPriceTypes.getPrice();
            String priceDiscount = fixedPriceTypes.getPriceDiscount();
            if (!StringUtils.isEmpty(priceIntegerStr)) {
                SpanStyle originPriceRange = new SpanStyle(0, priceIntegerStr.length(), Color.parseColor("#B4B4B4"));
                originPriceRange.setStrikeThrough(true);
                packageOriginPriceText.setText(StringUtils.buildSpannable(priceIntegerStr, new SpanStyle[]{originPriceRange}));
            }
            if (!StringUtils.isEmpty(priceDiscount)) {
                SpanStyle currentPriceRange = new SpanStyle(0, priceDiscount.length(), Color.parseColor("#646464"));
                packageCurrentPriceText.setText(StringUtils.buildSpannable(priceDiscount, new SpanStyle[]{currentPriceRange}));
            }

            // A discount name shows the struck-through list price; without one the list price is
            // shown alone as the current price.
            if (!StringUtils.isEmpty(fixedPriceTypes.getOrderDiscountName())) {
                orderDiscountText.setVisibility(View.VISIBLE);
                orderDiscountText.setText(fixedPriceTypes.getOrderDiscountName());
                packageOriginPriceText.setVisibility(View.VISIBLE);
            } else {
                orderDiscountText.setVisibility(View.GONE);
                packageOriginPriceText.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(priceIntegerStr)) {
                    SpanStyle currentPriceRange = new SpanStyle(0, priceIntegerStr.length(), Color.parseColor("#646464"));
                    packageCurrentPriceText.setText(StringUtils.buildSpannable(priceIntegerStr, new SpanStyle[]{currentPriceRange}));
                }
            }

            if (!StringUtils.isEmpty(fixedPriceTypes.getDriveRiskName())) {
                orderRiskText.setVisibility(View.VISIBLE);
                orderRiskText.setText(fixedPriceTypes.getDriveRiskName());
            } else {
                orderRiskText.setVisibility(View.GONE);
            }
        } else if (OrderManager.getInstance().isCurrentAOrder()) {
            timeCostLayout.setVisibility(View.GONE);
            packageCostLayout.setVisibility(View.VISIBLE);
            Order order= OrderManager.getInstance().getCurrentOrder();
            if(order!=null){
                OrderForA orderForA=order.getFixedPrice4TypeA();
                if(orderForA==null){
                    packageOriginPriceText.setVisibility(View.GONE);
                    packageCurrentPriceText.setVisibility(View.GONE);
                }else{
                    String orderMoneyStr=orderForA.getOrderMoney();
                    String discountPrice=orderForA.getDiscountPrice();
                    if(!StringUtils.isEmpty(orderMoneyStr)){
                        SpanStyle originPriceRange = new SpanStyle(0, orderMoneyStr.length(), Color.parseColor("#B4B4B4"));
                        originPriceRange.setStrikeThrough(true);
                        packageOriginPriceText.setText(StringUtils.buildSpannable(orderMoneyStr, new SpanStyle[]{originPriceRange}));
                    }
                    if(!StringUtils.isEmpty(discountPrice)){
                        SpanStyle currentPriceRange = new SpanStyle(0,discountPrice.length(), Color.parseColor("#646464"));
                        packageCurrentPriceText.setText(StringUtils.buildSpannable(discountPrice, new SpanStyle[]{currentPriceRange}));
                    }
                    // With no discount price the order money becomes the current price and the
                    // struck-through line is hidden.
                    if(StringUtils.isEmpty(discountPrice)){
                        packageOriginPriceText.setVisibility(View.GONE);
                        SpanStyle currentPriceRange = new SpanStyle(0,orderMoneyStr.length(), Color.parseColor("#646464"));
                        packageCurrentPriceText.setText(StringUtils.buildSpannable(orderMoneyStr, new SpanStyle[]{currentPriceRange}));
                    }
                }
            }
        }
    }

    /**
     * Maps power to icons in steps of 10, each range open below and closed above, except 0 to 10,
     * which includes both ends. Example: 35 shows the 40 icon, 10 shows the 10 icon, 10.5 shows
     * 20. Values below 0 or above 100 leave the icon unchanged; non-numeric text throws
     * NumberFormatException.
     */
    private void updateBatteryIcon(String power) {
        if (!StringUtils.isEmpty(power)) {
            Float powerFloat = Float.valueOf(power);
            if (powerFloat <= 10f && powerFloat >= 0f) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_10);
            }
            if (powerFloat <= 20f && powerFloat > 10f) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_20);
            }
            if (powerFloat <= 30f && powerFloat > 20f) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_30);
            }
            if (powerFloat <= 40f && powerFloat > 30f) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_40);
            }
            if (powerFloat <= 50f && powerFloat > 40f) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_50);
            }
            if (powerFloat <= 60f && powerFloat > 50f) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_60);
            }
            if (powerFloat <= 70f && powerFloat > 60f) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_70);
            }
            if (powerFloat <= 80f && powerFloat > 70f) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_80);
            }
            if (powerFloat <= 90f && powerFloat > 80f) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_90);
            }
            if (powerFloat <= 100f && powerFloat > 90f) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_100);
            }
        }
    }

    /**
     * Latitude and longitude are parsed from strings, so empty or non-numeric values throw before
     * the search starts. The result code is not checked.
     */
    private void resolveAddress(final Car car) {
        LocationAndMapManager.getInstance().regeocodeSearch(
                new LatLonPoint(Double.parseDouble(car.getLatitude()), Double
                        .parseDouble(car.getLongitude())),
                new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        String addrStr = LocationAndMapManager.getInstance().getAddress(regeocodeResult);
                        car.setAddress(addrStr);
                        locationText.setText(addrStr);
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                }
        );
    }

    /**
     * Removing first keeps a single pending task; the first run comes 60 seconds later.
     */
    private void startPriceRefresh() {
        delayHandler.removeCallbacks(refreshPriceTask);
        delayHandler.postDelayed(refreshPriceTask, 60 * 1000);
    }

    /**
     * Runs every 60 seconds and reposts itself after each run, so it stops only when removed from
     * delayHandler. Once the package's non-zero pre-book start time has been reached, it asks the
     * server again. Example: with a start time 90 seconds ahead, the first run skips the check and
     * the second sends it.
     */
    private Runnable refreshPriceTask = new Runnable() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            if (car.getFixedPriceTypeData(rentType) != null) {
                long preStartTime = car.getFixedPriceTypeData(rentType).getPreTimeLongBegin();
                if (0 != preStartTime && currentTime >= preStartTime) {
                    requestCanBookCar(rentType);
                }
            }
            delayHandler.postDelayed(refreshPriceTask, 60 * 1000);
        }
    };

    /**
     * Phone and user id are sent only when logged in. Answers for time rent are ignored. A
     * bookable answer stops the minute refresh; a refusal or missing data reports false, the
     * latter with an empty message so the popup text stays. An unsuccessful response changes
     * nothing here.
     */
    private void requestCanBookCar(final int rentType) {
        CanPreBookCarRequest canPreBookCarRequest = new CanPreBookCarRequest();
        if (UserManager.getInstance().isLogin()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            canPreBookCarRequest.setPhone(userInfo.getPhone());
            canPreBookCarRequest.setUserId(userInfo.getUserId());
        }
        canPreBookCarRequest.setOrderFixedPriceType(String.valueOf(rentType));
        canPreBookCarRequest.setDeviceNum(car.getDeviceNum());
        NetworkManager.getInstance().post(canPreBookCarRequest, ApiEndpoints.canPreBookCarUrl, CanBookCarResponse.class, new ResultCallBack<CanBookCarResponse>() {
            @Override
            public void onDataReturn(CanBookCarResponse canBookCarResponse) {
                //不响应返回结果
                if (rentType == 0) {
                    return;
                }

                if (NetworkManager.getInstance().isSuccess(canBookCarResponse)) {
                    if (canBookCarResponse.getData() != null) {
                        if (canBookCarResponse.getData().canBookCar()) {
                            delayHandler.removeCallbacks(refreshPriceTask);
                            onCanBookResult(rentType, canBookCarResponse.getData().getMessage(), true);
                        } else {
                            onCanBookResult(rentType, canBookCarResponse.getData().getMessage(), false);
                        }
                    } else {
                        onCanBookResult(rentType, "", false);
                    }
                }
            }
        });

    }

    /**
     * Stops the price refresh, closes a shown web dialog, leaves the event bus and drops its
     * cancel listener, so nothing calls back into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacks(refreshPriceTask);
        if (webDialog != null && webDialog.isShowing()) {
            webDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ListenerManager.getInstance().removeOrderCancelFinishListener(orderCancelFinishListener);
    }

    /**
     * True when plate or device number is empty; the book and cost handlers then reload the car
     * instead of acting.
     */
    private boolean isCarInfoIncomplete() {
        return StringUtils.isEmpty(car.getPlateNum())
                || StringUtils.isEmpty(car.getDeviceNum());
    }

    /**
     * Fetches the car for the current rentType behind a loading dialog; on success the returned
     * car is bound, and on failure only the dialog closes.
     */
    public void loadCarInfo(final Car car) {
        showLoadingDialog(getResources().getString(R.string.loading_car_info_str));
        DataAndMarkerManager.getInstance().getCarInfo(car, rentType, new DataAndMarkerManager.OnCarInfoGettedListener() {
            @Override
            public void onCarInfoGetted(Car car) {
                FaciliesCarFragment.this.bindCarInfo(car);
                dismissLoadingDialog();
            }

            @Override
            public void onCarInfoGetFaild(Car car) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * One cycle, starting with the flag false: the block shrinks from costDetailHeight to 0 and
     * the flag turns true. The layout listener then receives true, and at the end the pay text
     * shows the amount with the up arrow. The next tap grows the block back and reverts both.
     */
    private void toggleCostDetail() {
        ValueAnimator heightAnimator;
        if (costDetailExpanded) {
            heightAnimator = ValueAnimator.ofInt(0, costDetailHeight);
        } else {
            heightAnimator = ValueAnimator.ofInt(costDetailHeight, 0);
        }

        // Flipped before start so both listeners below see the new value.
        costDetailExpanded = !costDetailExpanded;

        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int height = (int) valueAnimator.getAnimatedValue();
                orderBaseInfoLayout.getLayoutParams().height = height;
                orderBaseInfoLayout.requestLayout();
            }
        });

        heightAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (ListenerManager.getInstance().getAOrderBookingPanelLayoutChangedListener() != null) {
                    ListenerManager.getInstance()
                            .getAOrderBookingPanelLayoutChangedListener().onAorderBookingPanalLayoutChanged(costDetailExpanded);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                updateWaitForPay(true, costDetailExpanded);
            }
        });

        heightAnimator.setInterpolator(new DecelerateInterpolator());
        heightAnimator.setDuration(200);
        heightAnimator.start();
    }

    /**
     * count persists across runs and across finds; each 500 ms tick shows the lit or normal icon
     * by its parity, and the task stops itself once the fragment is hidden.
     */
    Runnable lightBlinkTask = new Runnable() {

        int count = 0;

        @Override
        public void run() {
            if (isVisible()) {
                count++;
                if (count % 2 == 0) {
                    doubleLightIcon.setImageResource(R.drawable.main_page_double_light_normal);
                } else {
                    doubleLightIcon.setImageResource(R.drawable.main_page_double_light_lighting);
                }
                uiHandler.postDelayed(this, 500);
            } else {
                uiHandler.removeCallbacks(this);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets shared state on the way out: the data manager closes the panel, the rent-type
        // listener goes back to time rent, and the popup is hidden and detached, because it lives
        // in the activity layout and not in the fragment view.
        DataAndMarkerManager.getInstance().onCarInfoPanelClosed();
        ListenerManager.getInstance().getRentTypeChangedListener().onRentTypeChanged(0);
        hideNotSupportView();
        removeNotSupportView();
    }
}
