/*
 * Runs a promotional-activity booking screen: it loads the activity by the id in the "p1" extra,
 * fills in operating point, pick and return times, car type, discounts, coupons and price, then
 * books an order on confirmation. The data flows through three server calls: requestActivityMsg
 * fills activityMsg and the default choices, requestActivityCost re-prices whenever the car type,
 * coupon or pick time changes, and requestBookActivity places the order. Car type and coupon
 * choices arrive as EventBus events, and the operating point arrives through a listener held by
 * AppManager. The bus registration made in initViews and the AppManager listener set in
 * initListeners are both undone in onDestroy.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.ui.view.SimpleAnimationListener;
import com.android.applibrary.ui.view.iosdialogstyle.IosAlertDialog;
import com.android.applibrary.utils.ActivityUtils;
import com.android.applibrary.utils.StringUtils;
import com.android.applibrary.utils.TimeUtils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.j;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.ActivityBookOrderBean;
import com.valvavo.ucarselfdrive.bean.ActivityCostBean;
import com.valvavo.ucarselfdrive.bean.ActivityCouponsBean;
import com.valvavo.ucarselfdrive.bean.ActivityMsgBean;
import com.valvavo.ucarselfdrive.bean.ActivitysDiscountBean;
import com.valvavo.ucarselfdrive.bean.CarTypeBean;
import com.valvavo.ucarselfdrive.bean.NodeBean;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.ActivityCostRequestParams;
import com.valvavo.ucarselfdrive.bean.request.ActivityMsgRequestParams;
import com.valvavo.ucarselfdrive.bean.request.BookActivityRequestParams;
import com.valvavo.ucarselfdrive.bean.response.ActivityBookOrderResponse;
import com.valvavo.ucarselfdrive.bean.response.ActivityCostResponse;
import com.valvavo.ucarselfdrive.bean.response.ActivityMsgResponse;
import com.valvavo.ucarselfdrive.manager.AppManager;
import com.valvavo.ucarselfdrive.manager.OnPartsetChoosedListener;
import com.valvavo.ucarselfdrive.manager.OrderManager;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.navi.NaviManager;
import com.android.applibrary.utils.ToastUtils;
import com.valvavo.ucarselfdrive.utils.UrlConstants;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动预约：选择运营点、取车时间、车型和优惠券后下单
 *
 */
public class SpecialOfficeActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;// 常规返回按钮
    private TextView titleText;// 常规标题
    private TextView naviButton;// 导航按钮
    private TextView officeText;// 活动描述
    private ImageView pullDownIcon;// 展开按钮
    private ImageView pullUpIcon;// 收起按钮
    private TextView branchText;// 选择的支行名称
    private TextView pickDayText;// 取车日期
    private TextView pickTimeText;// 取车时间
    private TextView pickWeekText;// 取车星期
    private TextView rentDaysText;// 租车时长
    private TextView returnDayText;// 还车日期
    private ImageView carTypeIcon;// 选择的车型缩略图
    private TextView carTypeNameText;// 选择的车型名称
    private TextView returnTimeText;// 还车时间
    private TextView baseMoneyText;// 车辆租金
    private TextView resultMoneyText;// 实付车费
    private TextView payButton;// 支付按钮
    private TextView couponInfoText;// 优惠券信息
    private LinearLayout carTypeLayout;// 选车型框
    private LinearLayout pickTimeLayout;// 选取车时间框
    private LinearLayout discountLayout;// 优惠布局
    private RelativeLayout couponLayout;// 代金券选择框

    private LayoutInflater inflater;// 加载器
    private int animDuration = 350;// 动画时长
    /**
     * Holds the description's full line count once the activity loads; the expand animation grows
     * the text to this many line heights.
     */
    private int maxLines = 1;// 总行数
    /**
     * Pixel change applied across one expand or collapse animation; positive when expanding,
     * negative when collapsing.
     */
    private int heightOffset;// 高度变化量
    private int startHeight;// 起始高度

    /**
     * Null means no coupon, so no coupon id is sent when pricing or booking.
     */
    private ActivityCouponsBean selectedCoupon;// 选中优惠券
    private CarTypeBean selectedCarType;// 选中的车型
    private String activityId;// 活动码
    private ActivityMsgBean activityMsg;// 活动信息
    private Animation expandAnimation;// 展开/收起动画
    /**
     * Starts as the first node list from the activity; it is passed to the operating-point picker
     * and searched by name for navigation.
     */
    private List<NodeBean> partSetNodes = new ArrayList<>();// 运营点
    /**
     * Replaced by the activity's P13 list once it loads; an empty or null list makes the pick-time
     * row ignore taps.
     */
    private ArrayList<String> pickTimeOptions = new ArrayList<>();// 取车时间选项
    /**
     * Built on the first pick-time tap and reused after that, so it keeps the options it was built
     * with.
     */
    private InvoicePickDialog pickTimeDialog;// 取车时间选择框
    /**
     * Id of the chosen operating point, sent with the booking; empty until the activity or the
     * picker sets it.
     */
    private String railId = "";// 运营点
    /**
     * Message for the pay confirmation dialog: set from the activity's P12, then replaced by the
     * P2 of each successful cost response.
     */
    private String payTip = "";

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_specialoffice;
    }

    @Override
    public void initViews() {
        // Registration lets getCoupon and geeCar receive posted coupon and car-type events on the
        // main thread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(this);
        backButton = (ImageButton) findViewById(R.id.ib_title_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        naviButton = (TextView) findViewById(R.id.navi);
        officeText = (TextView) findViewById(R.id.mtv_officeses);
        pullDownIcon = (ImageView) findViewById(R.id.iv_pulldown);
        pullUpIcon = (ImageView) findViewById(R.id.iv_pullup);
        branchText = (TextView) findViewById(R.id.tx_branches);
        pickDayText = (TextView) findViewById(R.id.tx_pick_day);
        pickTimeText = (TextView) findViewById(R.id.tx_pick_time);
        pickWeekText = (TextView) findViewById(R.id.tx_pick_week);
        rentDaysText = (TextView) findViewById(R.id.tx_car_rent_days);
        returnDayText = (TextView) findViewById(R.id.tx_return_day);
        carTypeIcon = (ImageView) findViewById(R.id.iv_chose_car_type);
        carTypeNameText = (TextView) findViewById(R.id.tv_car_type_name);
        returnTimeText = (TextView) findViewById(R.id.tx_return_time);
        baseMoneyText = (TextView) findViewById(R.id.tx_base_money);
        discountLayout = (LinearLayout) findViewById(R.id.lin_official_discount);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_choose_coupone);
        resultMoneyText = (TextView) findViewById(R.id.tx_result_money);
        payButton = (TextView) findViewById(R.id.tv_office_pay);
        couponInfoText = (TextView) findViewById(R.id.tv_coupon_choose_info);
        carTypeLayout = (LinearLayout) findViewById(R.id.lin_chose_car_type);
        pickTimeLayout = (LinearLayout) findViewById(R.id.lin_picktime);

        // Without the "p1" extra no request is made, activityMsg stays null, and the pricing,
        // coupon, car-type and pay actions all return early.
        if (getIntent().hasExtra("p1")) {
            activityId = getIntent().getStringExtra("p1");
            requestActivityMsg();
        }
        titleText.setText(getResources().getString(R.string.activity_specil_str));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 20)
    public void getCoupon(ActivityCouponsBean coupon) {
        if (coupon != null && "-100".equals(coupon.getP11_1())) {
            // Clearing the coupon drops its id from the next cost request, which is sent right
            // after the label is reset.
            selectedCoupon = null;
            if (activityMsg.getP11() == null || activityMsg.getP11().size() <= 0) {
                couponLayout.setEnabled(false);
                couponInfoText.setText("暂无可用优惠券");
            } else {
                couponInfoText.setText(activityMsg.getP11().size() + "张可用优惠券");
            }
            requestActivityCost();
        } else {
            selectedCoupon = coupon;
            // Shows the chosen coupon's P11_4 value with a leading minus sign, then re-prices with
            // that coupon id.
            couponInfoText.setText("-" + selectedCoupon.getP11_4());
            requestActivityCost();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 20)
    public void geeCar(CarTypeBean carType) {
        selectedCarType = carType;
        carTypeNameText.setText(carType.getP7_2());
        // The EV car drawable serves as both placeholder and error image while the thumbnail
        // loads.
        NetworkManager.getInstance().loadImage(carType.getP7_3(), R.drawable.icon_ev_car, R.drawable.icon_ev_car,
                carTypeIcon, j.ORIGINAL);

        requestActivityCost();
    }

    /**
     * Fetches the price for the current car type, coupon and pick time. Without activityMsg and
     * selectedCarType there is nothing to price, and it does nothing. It runs again whenever any of
     * those three choices changes.
     */
    private void requestActivityCost() {
        if (activityMsg == null || selectedCarType == null) {
            return;
        }
        // Both callbacks dismiss this loading dialog, whether the response succeeds or fails.
        showLoadingDialog("");
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        ActivityCostRequestParams params = new ActivityCostRequestParams();
        params.setActivityId(activityId);
        params.setCarTypeId(selectedCarType.getP7_1());
        if (selectedCoupon != null) {
            params.setCouponId(selectedCoupon.getP11_1());
        }
        // Builds a "year-month-day HH:mm:00" string from P4 indexes 0 to 2 and the pick-time
        // label; a label of "09:30" gives a time part of "09:30:00".
        String startString = activityMsg.getP4().get(0) + "-" + activityMsg.getP4().get(1) + "-"
                + activityMsg.getP4().get(2) + " " + pickTimeText.getText().toString().trim() + ":00";
        // The return moment comes from P5 indexes 0 to 5 as year, month, day, hour, minute and
        // second, so P5 needs at least six entries.
        String endString = activityMsg.getP5().get(0) + "-" + activityMsg.getP5().get(1) + "-"
                + activityMsg.getP5().get(2) + " " + activityMsg.getP5().get(3) + ":" + activityMsg.getP5().get(4) + ":"
                + activityMsg.getP5().get(5);
        // A parse failure is only printed; the request is still posted without that time.
        try {
            params.setStartTime(TimeUtils.dateToTimestamp(startString));
            params.setEndTime(TimeUtils.dateToTimestamp(endString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // With no logged-in user, phone and user id are left out of the request.
        if (userInfo != null) {
            params.setPhone(userInfo.getPhone());
            params.setUserId(userInfo.getUserId());
        }

        NetworkManager.getInstance().post(params, UrlConstants.ACTIVITY_COST, ActivityCostResponse.class,
                new ResultCallBack<ActivityCostResponse>() {
                    @Override
                    public void onDataReturn(ActivityCostResponse result) {
                        dismissLoadingDialog();
                        if (NetworkManager.getInstance().isSuccess(result)
                                && result.getData() != null) {
                            ActivityCostBean activityCost = result.getData();
                            // Only the price label and payTip are updated; the rest of the screen
                            // keeps what the activity load set.
                            if (activityMsg != null) {
                                resultMoneyText.setText(activityCost.getP1());
                                payTip = activityCost.getP2();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, String errorMsg) {
                        super.onError(volleyError, errorMsg);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Places the order with the current activity, car type, operating point, coupon and pick time,
     * using the same time strings as the cost request.
     */
    private void requestBookActivity() {
        showLoadingDialog("");
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        BookActivityRequestParams params = new BookActivityRequestParams();
        params.setActivityId(activityId);
        // Callers reach this only through the pay confirmation, which onClick opens only when
        // activityMsg and selectedCarType are set.
        params.setCarTypeId(selectedCarType.getP7_1());
        params.setRailId(railId);
        if (selectedCoupon != null) {
            params.setCouponId(selectedCoupon.getP11_1());
        }

        String startString = activityMsg.getP4().get(0) + "-" + activityMsg.getP4().get(1) + "-"
                + activityMsg.getP4().get(2) + " " + pickTimeText.getText().toString().trim() + ":00";
        String endString = activityMsg.getP5().get(0) + "-" + activityMsg.getP5().get(1) + "-"
                + activityMsg.getP5().get(2) + " " + activityMsg.getP5().get(3) + ":" + activityMsg.getP5().get(4) + ":"
                + activityMsg.getP5().get(5);
        try {
            params.setPrebookTimeBegin(TimeUtils.dateToTimestamp(startString));
            params.setPrebookTimeEnd(TimeUtils.dateToTimestamp(endString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (userInfo != null) {
            params.setPhone(userInfo.getPhone());
            params.setUserId(userInfo.getUserId());
        }
        NetworkManager.getInstance().post(params, UrlConstants.BOOK_ACTIVITY, ActivityBookOrderResponse.class,
                new ResultCallBack<ActivityBookOrderResponse>() {
                    @Override
                    public void onDataReturn(ActivityBookOrderResponse result) {
                        dismissLoadingDialog();
                        // On success the result screen opens with the new order id, any registered
                        // activities listener is told to refresh, and this screen closes.
                        if (NetworkManager.getInstance().isSuccess(result)
                                && result.getData() != null) {
                            ActivityBookOrderBean mActivityBookOrderBean = result.getData();
                            Intent intent = new Intent(SpecialOfficeActivity.this, OfficeForBResultActivity.class);
                            intent.putExtra("orderId", mActivityBookOrderBean.getP1());
                            startActivity(intent);
                            if (AppManager.getInstance().getActivitysUpdateListener() != null) {
                                AppManager.getInstance().getActivitysUpdateListener().updateActivitys();
                            }
                            finish();
                        } else {
                            // A failure message containing "[-15]" shows the unpaid-order dialog;
                            // any other failure with a response shows its message as a toast.
                            if (result != null && !StringUtils.isEmpty(result.getMessage())
                                    && result.getMessage().contains("[-15]")) {
                                showNoPayOrderDialog();
                            } else {
                                if (result != null) {
                                    ToastUtils.show(SpecialOfficeActivity.this, result.getMessage());
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, String errorMsg) {
                        super.onError(volleyError, errorMsg);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Offers to dismiss or to open the order detail screen for the order OrderManager currently
     * holds.
     */
    public void showNoPayOrderDialog() {
        IosAlertDialog dialog = new IosAlertDialog(this).builder();
        dialog.setTitle(getString(R.string.notify_title_str));
        dialog.setMsg(getString(R.string.you_have_no_pay_order_please_pay_first));
        dialog.setNegativeButton(getString(R.string.yes_i_know_str), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoadingDialog();
            }
        });
        dialog.setPositiveButton(getString(R.string.go_to_pay_str), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpecialOfficeActivity.this, OrderDetailAndPayActivity.class);
                // Passes whatever order OrderManager holds at tap time; this screen does not set
                // it.
                intent.putExtra("order", OrderManager.getInstance().getCurrentOrder());
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Loads the activity by activityId and fills every section of the screen; the defaults it
     * picks (first operating point, first car type, P4 pick time) feed the later cost and booking
     * requests.
     */
    private void requestActivityMsg() {
        showLoadingDialog("");
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        ActivityMsgRequestParams params = new ActivityMsgRequestParams();
        params.setActivityId(activityId);
        if (userInfo != null) {
            params.setPhone(userInfo.getPhone());
            params.setUserId(userInfo.getUserId());
        }
        NetworkManager.getInstance().post(params, UrlConstants.ACTIVITY_MSG, ActivityMsgResponse.class,
                new ResultCallBack<ActivityMsgResponse>() {
                    @Override
                    public void onDataReturn(ActivityMsgResponse activityMsgResponse) {
                        dismissLoadingDialog();
                        if (NetworkManager.getInstance().isSuccess(activityMsgResponse)
                                && activityMsgResponse.getData() != null) {
                            activityMsg = activityMsgResponse.getData();
                            // pickTimeOptions is reassigned here, before the null check below.
                            pickTimeOptions = activityMsg.getP13();
                            if (activityMsg != null) {
                                partSetNodes = activityMsg.getP3();
                                officeText.setText(activityMsg.getP2());
                                // The description starts at one line's height so the expand
                                // animation can grow it from there.
                                officeText.setHeight(officeText.getLineHeight());
                                // Line count is read after the text is set; a count of 1 hides the
                                // expand icon, and anything else collapses the text to one line
                                // ending in an ellipsis.
                                maxLines = officeText.getLineCount();
                                if (1 == maxLines) {
                                    pullDownIcon.setVisibility(View.GONE);
                                } else {
                                    officeText.setSingleLine();
                                    officeText.setMaxLines(1);
                                    officeText.setEllipsize(TextUtils.TruncateAt.END);
                                }

                                // 运营点
                                if (activityMsg.getP3() != null && activityMsg.getP3().size() > 0) {
                                    branchText.setText(activityMsg.getP3().get(0).getP3_2());
                                    railId = activityMsg.getP3().get(0).getP3_1();
                                }
                                // 取车时间
                                if (activityMsg.getP4() != null && 6 < activityMsg.getP4().size()) {
                                    pickDayText.setText(activityMsg.getP4().get(1) + "月"
                                            + activityMsg.getP4().get(2) + "日");
                                    pickWeekText.setText(activityMsg.getP4().get(6));
                                    // This label is later read back by the cost and booking
                                    // requests as the HH:mm part of the start time.
                                    pickTimeText.setText(activityMsg.getP4().get(3) + ":"
                                            + activityMsg.getP4().get(4));
                                }
                                // 还车时间
                                if (activityMsg.getP5() != null && 6 < activityMsg.getP5().size()) {
                                    returnDayText.setText(activityMsg.getP5().get(1) + "月"
                                            + activityMsg.getP5().get(2) + "日");
                                    returnTimeText.setText(activityMsg.getP5().get(6) + " "
                                            + activityMsg.getP5().get(3) + ":" + activityMsg.getP5().get(4));
                                }
                                rentDaysText.setText(activityMsg.getP6());
                                baseMoneyText.setText(activityMsg.getP8());

                                // 优惠明细
                                ArrayList<ActivitysDiscountBean> discounts = activityMsg.getP9();
                                // Each discount adds an inflated row showing its P9_3 name and
                                // P9_2 amount; with none the whole discount section is hidden.
                                if (discounts != null && discounts.size() > 0) {
                                    discountLayout.setVisibility(View.VISIBLE);
                                    for (ActivitysDiscountBean mActivitysDiscountBean : discounts) {
                                        LinearLayout discountItem = (LinearLayout) inflater.inflate(
                                                R.layout.specil_activity_discount_item, null);
                                        discountLayout.addView(discountItem);
                                        TextView discountName = (TextView) discountItem
                                                .findViewById(R.id.tx_discount_name);
                                        TextView discountPrice = (TextView) discountItem
                                                .findViewById(R.id.tv_official_discount);
                                        discountName.setText(mActivitysDiscountBean.getP9_3());
                                        discountPrice.setText(mActivitysDiscountBean.getP9_2());
                                    }
                                } else {
                                    discountLayout.setVisibility(View.GONE);
                                }

                                // 车型
                                ArrayList<CarTypeBean> carTypes = activityMsg.getP7();
                                // The first car type becomes the default choice, which enables
                                // pricing and booking; no cost request is sent here, since the
                                // initial price comes from P10.
                                if (carTypes != null && carTypes.size() > 0) {
                                    selectedCarType = carTypes.get(0);
                                    carTypeNameText.setText(selectedCarType.getP7_2());
                                    NetworkManager.getInstance().loadImage(selectedCarType.getP7_3(),
                                            R.drawable.icon_ev_car, R.drawable.icon_ev_car, carTypeIcon, j.ORIGINAL);
                                }
                                // 优惠券显示
                                if (activityMsg.getP11() != null && activityMsg.getP11().size() > 0) {
                                    couponInfoText.setText(activityMsg.getP11().size() + "张可用优惠券");
                                } else {
                                    couponLayout.setEnabled(false);
                                    couponInfoText.setText("暂无可用优惠券");
                                }
                                // Initial price and confirmation tip come from the activity itself
                                // until a cost request replaces them.
                                resultMoneyText.setText(activityMsg.getP10());
                                payTip = activityMsg.getP12();
                            } else {
                                finish();
                            }
                        }

                    }

                    @Override
                    public void onError(VolleyError volleyError, String errorMsg) {
                        super.onError(volleyError, errorMsg);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The dialog is built once, on the first tap after the activity has brought its pick times,
     * from pickTimeOptions as it stands at that moment.
     */
    private void initInvoiceDialog() {
        // Uses the same list object that pickTimeOptions refers to when the dialog is built.
        pickTimeDialog = new InvoicePickDialog(this, pickTimeOptions);
        pickTimeDialog.setInvoicePickListener(new InvoicePickDialog.InvoicePickListener() {
            @Override
            public void onChoose(String value) {
                pickTimeText.setText(value);
                requestActivityCost();
            }

            @Override
            public void onDismiss(Object obj) {
                // Dismissal is driven by the dialog's own callback rather than by this activity.
                pickTimeDialog.dismiss();
            }
        });
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        carTypeLayout.setOnClickListener(this);
        pullDownIcon.setOnClickListener(this);
        pullUpIcon.setOnClickListener(this);
        branchText.setOnClickListener(this);
        naviButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        pickTimeLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        // The operating-point picker reports back through this listener on AppManager; a new
        // choice updates railId and the label but does not re-price.
        AppManager.getInstance().setOnPartsetChoosedListener(new OnPartsetChoosedListener() {
            @Override
            public void onPartsetChoosed(NodeBean node) {
                railId = node.getP3_1();
                branchText.setText(node.getP3_2());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_left:
                finish();
                break;
            case R.id.tx_branches:// 运营点
                // Operating points go to the picker as a Serializable extra; the choice comes back
                // through the AppManager listener.
                Intent intent = new Intent(getApplicationContext(), ChoosePartsetActivty.class);
                intent.putExtra("part_sets", (Serializable) partSetNodes);
                startActivity(intent);
                break;
            case R.id.navi:// 导航
                // Navigation finds the operating point whose P3_2 name matches the label text, so
                // the label must match a node name exactly.
                String branchNameString = branchText.getText().toString().trim();
                String naviPosition = "";
                String naviBranch = "";
                for (NodeBean node : partSetNodes) {
                    if (branchNameString.equals(node.getP3_2())) {
                        naviPosition = node.getP3_3();
                        String branchPosition = node.getPartAddress();
                        // The node's address is used as the destination name when present,
                        // otherwise the branch name.
                        if (!StringUtils.isEmpty(branchPosition)) {
                            naviBranch = branchPosition;
                        } else {
                            naviBranch = branchNameString;
                        }
                        break;
                    }
                }
                // When no node matches or it has no P3_3 position, no navigation starts.
                if (!StringUtils.isEmpty(naviPosition)) {
                    // P3_3 is read as "longitude,latitude": "120.5,30.25" becomes LatLng(30.25,
                    // 120.5).
                    LatLng destination = new LatLng(Double.parseDouble(naviPosition.split(",")[1]),
                            Double.parseDouble(naviPosition.split(",")[0]));
                    NaviManager.getInstance().startNavi(this, 2, destination, naviBranch);
                }
                break;
            case R.id.rl_choose_coupone:
                // Coupon selection opens only when the activity has coupons; the choice returns as
                // an ActivityCouponsBean event.
                if (activityMsg == null || activityMsg.getP11() == null || activityMsg.getP11().isEmpty()) {
                    return;
                }
                Intent couponIntent = new Intent(getApplicationContext(), ActivityForACouponActivity.class);
                couponIntent.putExtra("coupons", activityMsg.getP11());
                startActivity(couponIntent);
                // The transition is set right after startActivity so the coupon screen fades in
                // over this one.
                ActivityUtils.prepareTransition(this);
                overridePendingTransition(R.anim.alpha_in, R.anim.activity_stay);
                break;
            case R.id.iv_pulldown:
                // Any running animation on the description is cleared first so its current height
                // is the start point.
                officeText.clearAnimation();
                startHeight = officeText.getHeight();
                // With a line height of 40, maxLines of 3 and a start height of 40, heightOffset
                // is 80, and halfway through the height is 40 + 80 * 0.5 = 80.
                heightOffset = officeText.getLineHeight() * maxLines - startHeight;
                expandAnimation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime,
                                                       Transformation t) {
                        // Height is set directly on each frame, interpolating linearly from
                        // startHeight to startHeight + heightOffset.
                        officeText
                                .setHeight((int) (startHeight + heightOffset * interpolatedTime));
                    }
                };
                expandAnimation.setDuration(animDuration);
                officeText.startAnimation(expandAnimation);
                expandAnimation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        super.onAnimationStart(animation);
                        // The line limit and ellipsis are lifted as the growth starts so the added
                        // height shows the extra lines.
                        officeText.setMaxLines(maxLines);
                        officeText.setEllipsize(null);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationStart(animation);
                        // After expanding, the text may wrap to several lines, and the collapse
                        // icon replaces the expand icon.
                        officeText.setSingleLine(false);
                        pullDownIcon.setVisibility(View.GONE);
                        pullUpIcon.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.iv_pullup:
                officeText.startAnimation(expandAnimation);
                officeText.clearAnimation();
                startHeight = officeText.getHeight();
                // Collapsing targets a single line's height, so heightOffset is negative: from 120
                // down to a line height of 40 gives -80.
                heightOffset = officeText.getLineHeight() - startHeight;
                expandAnimation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime,
                                                       Transformation t) {
                        officeText
                                .setHeight((int) (startHeight + heightOffset * interpolatedTime));
                    }
                };
                expandAnimation.setDuration(animDuration);
                officeText.startAnimation(expandAnimation);
                expandAnimation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        // Once shrunk, the text returns to one ellipsized line and the expand icon
                        // is shown again.
                        officeText.setSingleLine();
                        officeText.setMaxLines(1);
                        officeText.setEllipsize(TextUtils.TruncateAt.END);
                        pullUpIcon.setVisibility(View.GONE);
                        pullDownIcon.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.lin_picktime:
                // The pick times come with the activity, so the dialog is built once they are
                // there.
                if (pickTimeOptions == null || pickTimeOptions.isEmpty()) {
                    return;
                }
                // Built only on the first tap; later taps reuse the same dialog.
                if (pickTimeDialog == null) {
                    initInvoiceDialog();
                }
                pickTimeDialog.show();
                break;
            case R.id.lin_chose_car_type:
                // Car type selection opens only when the activity lists car types; the choice
                // returns as a CarTypeBean event.
                if (activityMsg == null || activityMsg.getP7() == null || activityMsg.getP7().isEmpty()) {
                    return;
                }
                intent = new Intent(getApplicationContext(), ChooseCarTypeForBActivity.class);
                intent.putExtra("cartype", activityMsg.getP7());
                startActivity(intent);
                ActivityUtils.prepareTransition(this);
                overridePendingTransition(R.anim.alpha_in, R.anim.activity_stay);
                break;
            case R.id.tv_office_pay:
                // Booking needs the activity and a car type, as the cost request does.
                if (activityMsg == null || selectedCarType == null) {
                    return;
                }
                showPayConfirmDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Shows payTip as the message; confirming places the order through requestBookActivity.
     */
    public void showPayConfirmDialog() {
        IosAlertDialog dialog = new IosAlertDialog(this).builder();
        dialog.setTitle(getString(R.string.notify_title_str));
        dialog.setMsg(payTip);
        dialog.setNegativeButton(getString(R.string.app_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only dismisses the loading dialog; nothing is booked.
                dismissLoadingDialog();
            }
        });
        dialog.setPositiveButton(getString(R.string.app_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBookActivity();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this finished screen, matching the
        // registration in initViews.
        EventBus.getDefault().unregister(this);// 反注册EventBus
        // Clearing the shared listener stops AppManager from calling back into this destroyed
        // activity.
        AppManager.getInstance().setOnPartsetChoosedListener(null);
    }
}
