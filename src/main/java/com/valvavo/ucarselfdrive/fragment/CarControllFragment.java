/*
 * Shows the details and trip figures of the car now in use, and turns taps on the control buttons
 * into car commands. initView reads the current order from OrderManager to fill the car panel,
 * then updateUseCarInfo fills the trip figures; later pushes arrive through the listener set in
 * setListener and pass through refreshUseCarInfo. Find-car, lock and unlock go through
 * CarOperatorHelp, whose callbacks start and stop a blinking icon on uiHandler and set busy flags;
 * canOperateCar refuses a new command while any flag, or the return-area check, is still set.
 * Returning the car first asks the server whether the car's position is acceptable, then moves on
 * through dialogs, a camera permission check and activities. onDestroy clears the two manager
 * listeners when they are still this fragment's own.
 */
package com.valvavo.ucarselfdrive.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.applibrary.base.BaseFragment;
import com.android.applibrary.bean.LastLocation;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.manager.LocationAndMapManager;
import com.android.applibrary.manager.SoundPlayManager;
import com.android.applibrary.permission.manager.PermissionCallback;
import com.android.applibrary.permission.manager.PermissionManager;
import com.android.applibrary.ui.view.SimpleAnimatorListener;
import com.android.applibrary.utils.DensityUtils;
import com.android.applibrary.utils.StringUtils;
import com.android.applibrary.utils.TimeUtils;
import com.android.applibrary.utils.ToastUtils;
import com.android.applibrary.utils.ViewUtils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.j;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.actitvity.ChargingDecriptionDialog;
import com.valvavo.ucarselfdrive.actitvity.ReturnCarAreaDialog;
import com.valvavo.ucarselfdrive.actitvity.ReturnCarSureActivity;
import com.valvavo.ucarselfdrive.actitvity.ReturnCarTypeDialog;
import com.valvavo.ucarselfdrive.bean.Car;
import com.valvavo.ucarselfdrive.bean.Order;
import com.valvavo.ucarselfdrive.bean.UserCarInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.CarInAreaRequest;
import com.valvavo.ucarselfdrive.bean.response.CloseDoorResponse;
import com.valvavo.ucarselfdrive.bean.response.FindCarResponse;
import com.valvavo.ucarselfdrive.bean.response.JustmentReturnCarResponse;
import com.valvavo.ucarselfdrive.bean.response.OpenCarDoorResponse;
import com.valvavo.ucarselfdrive.manager.CarOperatorHelp;
import com.valvavo.ucarselfdrive.manager.ChargeManager;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OnUseCarInfoUpdataListener;
import com.valvavo.ucarselfdrive.manager.OrderManager;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;
import com.valvavo.ucarselfdrive.utils.ClickGuard;
import com.zbar.lib.CaptureActivity;

/**
 * 车辆控制页面
 */
public class CarControllFragment extends BaseFragment {
    //订单消息展示布局
    private LinearLayout orderInfoLayout;
    //特殊订单标志布局
    private RelativeLayout specialOrderLayout;
    //下线通知栏消息显示
    private LinearLayout underlineNoticeLayout;
    //用车时间标签
    private TextView driveTimeLabel;
    //用车时长
    private TextView driveTime;
    //行驶距离标签
    private TextView driverDistanceLabel;
    //用车行驶里程
    private TextView driveDistance;
    //用车花费
    private TextView costMoney;
    //分割线
    private View splitLine;
    //限制里程后面的单位
    private TextView limitedTypeText;
    //超时
    private RelativeLayout overTimeLayout;
    //超里程
    private RelativeLayout overDistanceLayout;
    //用车开始日期
    private TextView startDay;
    //用车开始时间
    private TextView startTime;
    //限制里程
    private TextView days;
    //用车结束日期
    private TextView endDay;
    //用车结束时间
    private TextView endTime;
    //已用时间
    private TextView usedTime;
    //限制天数
    private TextView driveDays;
    //已行驶里程
    private TextView usedDistance;
    //费用标签
    private TextView costLabel;
    //超时
    private TextView overTimeText;
    //超里程
    private TextView overDistanceText;

    /**
     * Full height of the order panel, measured again at the end of each updateUseCarInfo;
     * togglePanel animates between 0 and this value, so it stays 0 until trip info has been
     * rendered once.
     */
    private int panelHeight;
    private ImageView panelSlideIcon;
    //车牌号
    private TextView carNumberText;
    //车辆类型
    private TextView carTypeText;
    //车辆状态
    private TextView useCarStatusText;
    //充电信息显示
    private TextView chargeInfoText;
    //剩余续航里程
    private TextView distanceLeftText;
    //电池电量显示
    private ImageView batteryIcon;
    //是否显示蓝牙图标，即说明该车是否是蓝牙车
    private LinearLayout bluetoothLayout;
    //公车标记
    private TextView companyCarLabel;
    //风险提示
    private ImageView riskProtectIcon;
    /**
     * Tip bubble for the risk icon; its left margin is set on each tap so it sits centred under
     * the icon, and a tap on the bubble hides it.
     */
    private TextView popInfoText;
    private ImageView carIcon;
    private View rootView;
    /**
     * Plain handler used only to clear a busy flag 1500 ms after a successful Bluetooth command.
     */
    private Handler handler = new Handler();
    /**
     * Kept so that onDestroy can check by identity that ListenerManager still holds this instance
     * before clearing it.
     */
    private OnUseCarInfoUpdataListener useCarInfoUpdateListener;
    /**
     * Kept for the same identity check against ChargeManager in onDestroy.
     */
    private ChargeManager.OnChargeBatteryUpdate chargeBatteryUpdate;

    /**
     * Supplies the content view to BaseFragment; the inflated root is also kept in rootView.
     */
    @Override
    public View initContentView() {
        rootView = View.inflate(getActivity(), R.layout.activity_car_controll, null);
        return rootView;
    }

    private ImageView lightIcon;
    private ImageView unlockIcon;
    private ImageView lockIcon;
    private LinearLayout lightLayout;
    private LinearLayout openDoorLayout;
    private LinearLayout lockLayout;
    private LinearLayout returnCarLayout;
    /**
     * Recomputed on every tap of the risk icon as 80dp in pixels and treated as the bubble's width
     * when centring it.
     */
    private int popWidth = 0;
    /**
     * Read from the icon on the first tap that finds it 0; if the icon has not been laid out yet
     * the width is still 0, and the next tap tries again.
     */
    private int riskIconWidth = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Renders the trip figures again from OrderManager's cached info each time the fragment
        // comes back to the foreground; skipped while no info has arrived, because
        // updateUseCarInfo reads fields of it without a null check.
        if (OrderManager.getInstance().getUserCarInfo() != null) {
            updateUseCarInfo(OrderManager.getInstance().getUserCarInfo());
        }
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView(View view) {
        // Also needed by setListener, which sets a click listener on it, so initView has to run
        // before setListener.
        carAndOrderInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_car_and_order_info_layout);
        panelSlideIcon = (ImageView) view.findViewById(R.id.iv_car_info_panle_slide_line);
        carNumberText = (TextView) view.findViewById(R.id.tv_car_number);
        riskProtectIcon = (ImageView) view.findViewById(R.id.iv_risk_protect);
        popInfoText = (TextView) view.findViewById(R.id.tv_pop_info);
        carTypeText = (TextView) view.findViewById(R.id.tv_car_type);
        useCarStatusText = (TextView) view.findViewById(R.id.tv_use_car_status);
        chargeInfoText = (TextView) view.findViewById(R.id.tv_charge_electric_info);
        distanceLeftText = (TextView) view.findViewById(R.id.tv_distance_left_value);
        batteryIcon = (ImageView) view.findViewById(R.id.iv_battery_lever_icon);
        bluetoothLayout = (LinearLayout) view.findViewById(R.id.ll_bluetooth_icon_show_layout);
        companyCarLabel = (TextView) view.findViewById(R.id.tv_car_company_limted);
        lightIcon = (ImageView) view.findViewById(R.id.iv_car_light);
        unlockIcon = (ImageView) view.findViewById(R.id.iv_car_unlock);
        lockIcon = (ImageView) view.findViewById(R.id.iv_car_lock);
        carIcon = (ImageView) view.findViewById(R.id.iv_car_icon);
        lightLayout = (LinearLayout) view.findViewById(R.id.lin_car_light);
        openDoorLayout = (LinearLayout) view.findViewById(R.id.lin_open_door);
        lockLayout = (LinearLayout) view.findViewById(R.id.lin_car_lock);
        returnCarLayout = (LinearLayout) view.findViewById(R.id.lin_carcontroll_panle_return_car);
        //初始化正在用车信息布局
        initOrderViews(view);
        //填充正在用车信息布局
        fillOrderInfo();
        // The order views must already be bound by initOrderViews, because updateUseCarInfo writes
        // to them; the car panel has already been filled from the order by fillOrderInfo just
        // above.
        if (OrderManager.getInstance().getUserCarInfo() != null) {
            updateUseCarInfo(OrderManager.getInstance().getUserCarInfo());
        }
    }

    //初始化正在用车信息布局
    private void initOrderViews(View view) {
        orderInfoLayout = (LinearLayout) view.findViewById(R.id.ll_car_order_info);
        // Looked up inside orderInfoLayout, so orderInfoLayout must be found first; the notice
        // layout and split line are instead searched from the whole root view.
        specialOrderLayout = (RelativeLayout) orderInfoLayout.findViewById(R.id.rl_use_car_info_special_order_info);
        underlineNoticeLayout = (LinearLayout) view.findViewById(R.id.ll_handle_undler_line_notice);
        driveTimeLabel = (TextView) orderInfoLayout.findViewById(R.id.tv_user_car_drive_time_lable);
        driveTime = (TextView) orderInfoLayout.findViewById(R.id.tv_use_car_drive_time);
        driverDistanceLabel = (TextView) orderInfoLayout.findViewById(R.id.tv_dirver_distance_lable);
        driveDistance = (TextView) orderInfoLayout.findViewById(R.id.tv_use_car_drive_distance);
        costMoney = (TextView) orderInfoLayout.findViewById(R.id.tv_use_car_cost_money);
        splitLine = view.findViewById(R.id.view_car_info_use_car_info_split_line);
        limitedTypeText = (TextView) orderInfoLayout.findViewById(R.id.tv_limted_type_utils);
        startDay = (TextView) orderInfoLayout.findViewById(R.id.tv_start_day);
        startTime = (TextView) orderInfoLayout.findViewById(R.id.tv_start_time);
        days = (TextView) orderInfoLayout.findViewById(R.id.tv_days);
        endDay = (TextView) orderInfoLayout.findViewById(R.id.tv_end_day);
        endTime = (TextView) orderInfoLayout.findViewById(R.id.tv_end_time);
        // Uses the same view id as driveTime, so both fields point to one TextView; the
        // special-order branch of updateUseCarInfo writes it through usedTime and the regular
        // branch through driveTime.
        usedTime = (TextView) orderInfoLayout.findViewById(R.id.tv_use_car_drive_time);
        driveDays = (TextView) orderInfoLayout.findViewById(R.id.tv_drive_days);
        // Same view id as driveDistance, so both fields name one TextView and whichever branch
        // runs sets its text.
        usedDistance = (TextView) orderInfoLayout.findViewById(R.id.tv_use_car_drive_distance);
        costLabel = (TextView) orderInfoLayout.findViewById(R.id.tv_cost_lable);
        overTimeLayout = (RelativeLayout) orderInfoLayout.findViewById(R.id.ll_over_time);
        overDistanceLayout = (RelativeLayout) orderInfoLayout.findViewById(R.id.ll_over_distance);
        overTimeText = (TextView) orderInfoLayout.findViewById(R.id.tv_over_time);
        overDistanceText = (TextView) orderInfoLayout.findViewById(R.id.tv_over_distance);
        //特殊订单显示特殊标志
        if (OrderManager.getInstance().getCurrentOrder() != null && (OrderManager.getInstance().getCurrentOrder().isSpecialOffer()
                || OrderManager.getInstance().getCurrentOrder().isAOrder() || OrderManager.getInstance().getCurrentOrder().isFreeLong())) {
            // The badge shows for special-offer, A and free-long orders, while the branch in
            // updateUseCarInfo tests only the first two, so a free-long order gets the badge
            // together with the regular figures layout.
            specialOrderLayout.setVisibility(View.VISIBLE);
        } else {
            specialOrderLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 填充用车信息
     */
    private void fillOrderInfo() {
        // Runs once from initView and reads the cached order; if there is none, every car view
        // keeps its layout default.
        Order order = OrderManager.getInstance().getCurrentOrder();
        if (order != null) {
            //车牌号
            carNumberText.setText(order.getPlateNum());
            //电池电量
            updateBatteryLevel(order.getBatteryPercentage());
            //电池续航里程
            distanceLeftText.setText(TextUtils.isEmpty(order.getLeftKm()) ?
                    getActivity().getResources().getString(R.string.text_view_place_hole_2) : order.getLeftKm());
            //车辆图片
            if (!StringUtils.isEmpty(order.getCarImgUrl())) {
                // Runs only when the image URL is not empty; otherwise the image from the layout
                // stays in carIcon.
                NetworkManager.getInstance().loadImage(order.getCarImgUrl(), carIcon, R.drawable.icon_ev_car,
                        R.drawable.icon_ev_car, j.ORIGINAL);
            }
            // The car is looked up from the order; when none is found the type text and the
            // Bluetooth and company-car markers keep their layout defaults.
            Car car = OrderManager.getInstance().getCarByOrder(order);
            if (car != null) {
                //名称和品牌
                String nameAndBranch = (StringUtils.isEmpty(car.getSystemCarTypeName()) ?
                        getActivity().getResources().getString(R.string.text_view_place_hole_4) : car.getSystemCarTypeName()) + " " +
                        (StringUtils.isEmpty(car.getCarTypeName()) ? getActivity().getResources().
                                getString(R.string.text_view_place_hole_4) : car.getCarTypeName());
                // The seat count is added only when present, through the car_seat_number format
                // resource. With system type "A", type "B" and seats "5", the text is "A B"
                // followed by that formatted string; a missing type name is replaced by the
                // text_view_place_hole_4 resource.
                if (!StringUtils.isEmpty(car.getCarSeatNum())) {
                    nameAndBranch = nameAndBranch + String.format(getResources().getString(R.string.car_seat_number), car.getCarSeatNum());
                }
                //车辆名称
                carTypeText.setText(nameAndBranch);
                //是否显示蓝牙图标
                if (car.supportBluetooth()) {
                    bluetoothLayout.setVisibility(View.VISIBLE);
                } else {
                    bluetoothLayout.setVisibility(View.GONE);
                }
                //是否是公车
                if (car.isCompanyCar()) {
                    companyCarLabel.setVisibility(View.VISIBLE);
                } else {
                    companyCarLabel.setVisibility(View.GONE);
                }
            }
            //是否保护风险
            if ("1".equals(order.getBuyRiskOfDriving())) {
                // The icon shows only when the field is exactly "1"; "1".equals tolerates a null
                // value and then hides both icon and bubble. updateUseCarInfo later sets the same
                // icon again from userCarInfo.isShowRisk(), and that call wins.
                riskProtectIcon.setVisibility(View.VISIBLE);
            } else {
                riskProtectIcon.setVisibility(View.GONE);
                popInfoText.setVisibility(View.GONE);
            }
            updateOrderStatus(order);
            //如果订单正在充电中，显示充电电量标志
            if (ChargeManager.getInstance().isCharging()) {
                // Only ever made visible here; it is hidden again only through the onEndCharge
                // callback set in setListener.
                chargeInfoText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 车辆状态
     */
    private void updateOrderStatus(Order order) {
        // Only statuses "2", "10" and "11" change the label; any other status leaves its
        // visibility, text and background as they were.
        if (order != null) {
            /* 2 用车中；10 超时；11 订单已线下处理 */
            if (order.getOrderStatus().equals("2")) {
                useCarStatusText.setVisibility(View.GONE);
            } else if (order.getOrderStatus().equals("10")) {
                useCarStatusText.setVisibility(View.VISIBLE);
                useCarStatusText.setText(getResources().getString(R.string.use_car_over_time_lable_str));
                useCarStatusText.setBackgroundResource(R.drawable.fragment_car_controll_car_overtime_background);
            } else if (order.getOrderStatus().equals("11")) {
                useCarStatusText.setVisibility(View.VISIBLE);
                useCarStatusText.setText(getResources().getString(R.string.order_has_handler_under_line));
                useCarStatusText.setBackgroundResource(R.drawable.fragment_car_controll_car_overtime_background);
            }
        }
    }

    /**
     * 更新用车信息
     */
    private void updateUseCarInfo(UserCarInfo userCarInfo) {
        //订单状态
        updateOrderStatus(OrderManager.getInstance().getCurrentOrder());
        //特价或A类订单
        if (OrderManager.getInstance().getCurrentOrder() != null && (OrderManager.getInstance().getCurrentOrder().isSpecialOffer()
                || OrderManager.getInstance().getCurrentOrder().isAOrder())) {
            // Special-offer and A orders show start and end dates, the day and distance limits and
            // the over-limit figures; the else branch shows only time used, distance and amount
            // spent.
            costLabel.setText(R.string.over_cost_str);
            splitLine.setVisibility(View.GONE);
            driverDistanceLabel.setText(getResources().getString(R.string.driver_distance_lable_A_B_type_order_str));
            startDay.setText(userCarInfo.getStartDay());
            startTime.setText(userCarInfo.getStartWeekTime());
            //限制里程及其单位
            if (OrderManager.getInstance().isLimitDistanceOrder() || OrderManager.getInstance().isLimitDistanceActivityOrder()) {
                // Set only for distance-limited orders; for other orders days and limitedTypeText
                // keep their layout or earlier text.
                days.setText(userCarInfo.getLimtedDriveDistance());
                limitedTypeText.setText("公里");
            }
            endDay.setText(userCarInfo.getEndDay());
            endTime.setText(userCarInfo.getEndWeekTime());
            // Used time comes in milliseconds as a string and must parse as a long; "5400000"
            // becomes 5400 seconds, passed to formatDuration as "5400".
            usedTime.setText(TimeUtils.formatDuration(String.valueOf(Long.parseLong(userCarInfo.getUsedTime()) / 1000)));
            driveDays.setText(userCarInfo.getActivityTotalTime() + "天");
            // Distance comes in metres and is shown in km by dividing as a double: "12500" gives
            // "12.5" and "12000" gives "12.0", because of Double's toString; the limit is put in
            // the same format string unchanged.
            usedDistance.setText(String.format(getString(R.string.drive_distance_and_limted_distance),
                    String.valueOf(Double.parseDouble(userCarInfo.getDriverDistance()) / 1000),
                    userCarInfo.getLimtedDriveDistance()));
            // Replaced a few lines down by the hasOverCostMoney branch, which sets the final
            // amount and colour.
            costMoney.setText("￥" + userCarInfo.getOverCostMoney() + "元");
            //超时
            if (!StringUtils.isEmpty(userCarInfo.getOverDriverTime())) {
                //是否显示超时布局
                overTimeLayout.setVisibility(View.VISIBLE);
                // A non-empty overtime value is shown as given and turned yellow.
                overTimeText.setText(userCarInfo.getOverDriverTime());
                overTimeText.setTextColor(getResources().getColor(R.color.color_yellow_E0B368));
            } else {
                // The layout stays visible even with no overtime, showing "0分钟"; its text colour
                // is not reset here, so it keeps whatever colour the view last had.
                overTimeLayout.setVisibility(View.VISIBLE);
                overTimeText.setText("0分钟");
            }
            //超里程
            if (!StringUtils.isEmpty(userCarInfo.getOverDriverDistance())) {
                //是否显示超公里布局
                overDistanceLayout.setVisibility(View.VISIBLE);
                // Same pattern as overtime: a non-empty value is shown in yellow.
                overDistanceText.setText(userCarInfo.getOverDriverDistance());
                overDistanceText.setTextColor(getResources().getColor(R.color.color_yellow_E0B368));
            } else {
                overDistanceLayout.setVisibility(View.VISIBLE);
                // With no extra distance the text is "0公里", and the colour is again left as it
                // was.
                overDistanceText.setText("0公里");
            }
            costMoney.setTextColor(getResources().getColor(R.color.color_yellow_E0B368));
            // This second call wins, so grey is the base colour before the over-cost check below
            // can turn it yellow.
            costMoney.setTextColor(getResources().getColor(R.color.color_646464));
            // Only an over-cost amount is shown in yellow; otherwise a fixed "￥0.00元" stays grey.
            if (userCarInfo.hasOverCostMoney()) {
                costMoney.setText("￥" + userCarInfo.getOverCostMoney() + "元");
                costMoney.setTextColor(getResources().getColor(R.color.color_yellow_E0B368));
            } else {
                costMoney.setText("￥" + "0.00" + "元");
            }
        } else {
            // Regular orders show the amount spent so far, with the split line shown between the
            // figures.
            costLabel.setText("已消费");
            splitLine.setVisibility(View.VISIBLE);
            driverDistanceLabel.setText(getResources().getString(R.string.driver_distance_lable_order_str));
            // Same millisecond to second conversion as in the special branch; the used time must
            // be an integer string.
            driveTime.setText(TimeUtils.formatDuration(String.valueOf(Long.parseLong(userCarInfo.getUsedTime()) / 1000)));
            driveDistance.setText(String.format(getString(R.string.drive_using_car_distance),
                    String.valueOf(Double.parseDouble(userCarInfo.getDriverDistance()) / 1000)));
            // The price string is shown as given, between the yuan sign and the yuan_str resource.
            costMoney.setText("￥" + userCarInfo.getPrice() + getText(R.string.yuan_str));
        }
        //下线消息显示
        if (OrderManager.getInstance().hasUsingOrder() && OrderManager.getInstance().isOrderHandledUnderLine()) {
            // Only ever shown here, never hidden, so once an order has been handled offline the
            // notice stays for the life of this view.
            underlineNoticeLayout.setVisibility(View.VISIBLE);
        }
        // Measured after all texts are set, so the next togglePanel animates to the height of the
        // current content.
        panelHeight = ViewUtils.getViewHeight(getActivity(), orderInfoLayout);
        //是否保护风险
        if (userCarInfo.isShowRisk()) {
            // Risk visibility from the pushed info replaces what fillOrderInfo set from the order.
            riskProtectIcon.setVisibility(View.VISIBLE);
        } else {
            riskProtectIcon.setVisibility(View.GONE);
            popInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * 更新电量
     */
    private void updateBatteryLevel(String powerPercent) {
        // An empty value leaves the icon alone; any other value must parse as a float. Ranges are
        // (lo, hi], except that the first also includes 0, and they do not overlap, so at most one
        // branch applies: "35.5" falls in 30–40 and picks icon_40. Values below 0 or above 100
        // match none and leave the icon unchanged.
        if (!StringUtils.isEmpty(powerPercent)) {
            float powerPercentFlaot = Float.valueOf(powerPercent);
            if (powerPercentFlaot <= 10 && powerPercentFlaot >= 0) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_10);
            }
            if (powerPercentFlaot <= 20 && powerPercentFlaot > 10) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_20);
            }
            if (powerPercentFlaot <= 30 && powerPercentFlaot > 20) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_30);
            }
            if (powerPercentFlaot <= 40 && powerPercentFlaot > 30) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_40);
            }
            if (powerPercentFlaot <= 50 && powerPercentFlaot > 40) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_50);
            }
            if (powerPercentFlaot <= 60 && powerPercentFlaot > 50) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_60);
            }
            if (powerPercentFlaot <= 70 && powerPercentFlaot > 60) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_70);
            }
            if (powerPercentFlaot <= 80 && powerPercentFlaot > 70) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_80);
            }
            if (powerPercentFlaot <= 90 && powerPercentFlaot > 80) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_90);
            }
            if (powerPercentFlaot <= 100 && powerPercentFlaot > 90) {
                batteryIcon.setImageResource(R.drawable.fragment_car_info_battery_level_icon_100);
            }
        }
    }

    private RelativeLayout carAndOrderInfoLayout;

    /**
     * 注册监听器
     */
    @Override
    public void setListener() {
        //车辆信息和订单信息面板
        carAndOrderInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the car and order card collapses or expands the order panel.
                togglePanel();
            }
        });
        //保护风险显示
        riskProtectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the bubble and places its left edge at icon x − popWidth/2 + iconWidth/2,
                // using the icon's screen position. For example, icon x 300px, popWidth 240px
                // (80dp at density 3) and icon width 60px give a margin of 300 − 120 + 30 = 210px.
                popInfoText.setVisibility(View.VISIBLE);
                int[] location = new int[2];
                riskProtectIcon.getLocationOnScreen(location);
                if (riskIconWidth == 0) {
                    riskIconWidth = riskProtectIcon.getWidth();
                }
                popWidth = DensityUtils.dip2px(getContext(), 80.0f);
                setViewMargins(popInfoText, location[0] - (popWidth / 2) + (riskIconWidth / 2), 0, 0, 0);
            }
        });
        //隐藏保护风险提示
        popInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popInfoText.setVisibility(View.GONE);
            }
        });
        //还车
        returnCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickGuard decides per view id; when it refuses, the tap is dropped without any
                // message.
                if (!ClickGuard.getInstance().canClick(returnCarLayout.getId())) {
                    return;
                }
                // Returning the car begins with the server area check, not with returnCar
                // directly.
                checkCarInArea();
            }
        });
        // Light button runs the find-car command.
        lightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.getInstance().canClick(lightLayout.getId())) {
                    return;
                }
                startFindCar();
            }
        });
        // Lock button runs the lock command.
        lockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.getInstance().canClick(lockLayout.getId())) {
                    return;
                }
                startLockCar();
            }
        });
        // Door button runs the unlock command.
        openDoorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.getInstance().canClick(openDoorLayout.getId())) {
                    return;
                }
                startUnLockCar();
            }
        });
        // Registers with ListenerManager and keeps the instance for onDestroy; pushed info then
        // passes through refreshUseCarInfo, which ignores it once the fragment is detached.
        ListenerManager.getInstance().setUseCarInfoUpdateListener(useCarInfoUpdateListener = new OnUseCarInfoUpdataListener() {
            @Override
            public void onUseCarInfoUpdata(UserCarInfo useCarInfo) {
                refreshUseCarInfo(useCarInfo);
            }
        });
        // All three callbacks only toggle chargeInfoText; the battery level and charge info
        // strings they receive are not displayed. Each checks isAdded because the manager may call
        // after the fragment is detached.
        ChargeManager.getInstance().setOnChargeBatteryUpdate(chargeBatteryUpdate = new ChargeManager.OnChargeBatteryUpdate() {

            @Override
            public void onStartCharge(String batteryLevel) {
                if (isAdded()) {
                    chargeInfoText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEndCharge() {
                if (isAdded()) {
                    chargeInfoText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChargeInfoUpdate(String chargeInfo) {
                if (isAdded()) {
                    chargeInfoText.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Does nothing when the view's params are not margin params; otherwise sets all four margins
     * and requests layout so the change takes effect.
     */
    public static void setViewMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * 更新正在用车信息
     */
    private void refreshUseCarInfo(UserCarInfo userCarInfo) {
        // Pushes may arrive after the fragment is detached, so views are touched only while it is
        // added.
        if (isAdded()) {
            //续航里程
            distanceLeftText.setText(TextUtils.isEmpty(userCarInfo.getMileage()) ?
                            getActivity().getResources().getString(R.string.text_view_place_hole_2) :
                            userCarInfo.getMileage()
            );
            //电池电量
            if (!StringUtils.isEmpty(userCarInfo.getPowerPercent())) {
                updateBatteryLevel(userCarInfo.getPowerPercent());
            }
            //下方订单费用行程信息
            updateUseCarInfo(userCarInfo);
        }
    }

    /**
     * One of the four busy flags read by canOperateCar; set when the find-car command starts and
     * cleared on result, failure or the Bluetooth delay.
     */
    private boolean isFindingCar = false;

    /**
     * 开始寻车功能
     */
    private void startFindCar() {
        // While any command or the area check is in progress, the tap does nothing.
        if (canOperateCar()) {
            CarOperatorHelp.getInstance(getActivity())
                           .findCar(new CarOperatorHelp.OnFindCarListener() {
                               @Override
                               public void onStartFindCar() {
                                   // The network path starts the blink loop and sets the flag; the
                                   // Bluetooth path just below sets only the flag, without
                                   // blinking.
                                   uiHandler.post(lightBlinkTask);
                                   isFindingCar = true;
                               }

                               @Override
                               public void onStartFindCarByBluetooth() {
                                   isFindingCar = true;
                               }

                               @Override
                               public void onFindCarByBluetoothResult(boolean result) {
                                   if (result) {
                                       // After a Bluetooth success the flag stays set for another
                                       // 1500 ms, so canOperateCar keeps refusing new commands
                                       // during that time; a failure clears it at once.
                                       handler.postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               isFindingCar = false;
                                           }
                                       }, 1500);
                                   } else {
                                       isFindingCar = false;
                                   }
                               }

                               // Left empty; the outcome is handled in the success and failure
                               // callbacks.
                               @Override
                               public void onRequestSucessed() {

                               }

                               @Override
                               public void onFindCarSucessed(FindCarResponse response) {
                                   onFindCarResult(response);
                               }

                               @Override
                               public void onFindCarFaild() {
                                   // Failure clears the flag, stops the blink loop and puts the
                                   // normal selector back on the light icon.
                                   isFindingCar = false;
                                   uiHandler.removeCallbacks(lightBlinkTask);
                                   lightIcon.setImageResource(R.drawable.light_car_selector);
                               }
                           });
        }
    }

    /**
     * 寻车接口请求返回之后
     */
    private void onFindCarResult(FindCarResponse response) {
        // The flag and icon are reset before the response is checked, so an error response still
        // ends the blink and frees the buttons.
        isFindingCar = false;
        //结束车灯闪烁
        uiHandler.removeCallbacks(lightBlinkTask);
        lightIcon.setImageResource(R.drawable.light_car_selector);
        if (!NetworkManager.getInstance().checkResponse(response)) {
            return;
        }
        // The success toast shows only while the fragment is visible.
        if (isVisible()) {
            ToastUtils.show(getActivity(), getString(R.string.car_light_sucess));
        }
    }

    /**
     * Adds nothing to Handler; used only to post and cancel the three blink runnables.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 车灯闪烁
     */
    Runnable lightBlinkTask = new Runnable() {
        // The counter lives in the single runnable instance and is never reset, so a new blink run
        // starts from wherever the last one stopped.
        int blinkCount = 0;

        @Override
        public void run() {
            // Each tick flips the icon every 300 ms: odd counts show light_icon, even counts the
            // pressed image, e.g. count 1 gives light_icon and 300 ms later count 2 gives the
            // pressed one. Once the fragment is not visible the loop stops posting itself.
            if (isVisible()) {
                blinkCount += 1;
                if (blinkCount % 2 == 0) {
                    lightIcon.setImageResource(R.drawable.light_icon_press);
                } else {
                    lightIcon.setImageResource(R.drawable.light_icon);
                }
                //循环闪动
                uiHandler.postDelayed(this, 300);
            } else {
                uiHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * Busy flag for unlocking, read by canOperateCar.
     */
    private boolean isUnlocking = false;
    /**
     * Same blink loop as lightBlinkTask, for the unlock icon, at 500 ms per frame.
     */
    Runnable unlockBlinkTask = new Runnable() {
        int blinkCount = 0;

        @Override
        public void run() {
            if (isVisible()) {
                blinkCount += 1;
                if (blinkCount % 2 == 0) {
                    unlockIcon.setImageResource(R.drawable.car_open_icon_press);
                } else {
                    unlockIcon.setImageResource(R.drawable.car_open_icon);
                }
                //循环闪动
                uiHandler.postDelayed(this, 500);
            } else {
                uiHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * Busy flag for locking, read by canOperateCar.
     */
    private boolean isLocking;

    /**
     * 车锁闪烁
     */
    Runnable lockBlinkTask = new Runnable() {
        // Counter kept across runs, as in the other blink tasks; frames change every 500 ms.
        int blinkCount = 0;

        @Override
        public void run() {
            if (isVisible()) {
                blinkCount += 1;
                if (blinkCount % 2 == 0) {
                    lockIcon.setImageResource(R.drawable.car_lock_press_icon);
                } else {
                    lockIcon.setImageResource(R.drawable.car_lock_icon);
                }
                //循环闪动
                uiHandler.postDelayed(this, 500);
            } else {
                uiHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * 开始锁车功能
     */
    private void startLockCar() {
        // Same flow as startFindCar: the network path blinks the lock icon, the Bluetooth path
        // only sets the flag, and success over Bluetooth keeps it set 1500 ms longer.
        if (canOperateCar()) {
            CarOperatorHelp.getInstance(getActivity())
                           .lockCar(new CarOperatorHelp.OnLockCarListener() {
                               @Override
                               public void onStartLockCar() {
                                   uiHandler.post(lockBlinkTask);
                                   isLocking = true;
                               }

                               @Override
                               public void onStartLockCarByBluetooth() {
                                   isLocking = true;
                               }

                               @Override
                               public void onLockCarByBluetoothResult(boolean result) {
                                   if (result) {
                                       handler.postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               isLocking = false;
                                           }
                                       }, 1500);
                                   } else {
                                       isLocking = false;
                                   }
                               }

                               @Override
                               public void onRequestSucessed() {

                               }

                               @Override
                               public void onLockCarSucessed(CloseDoorResponse response) {
                                   onLockCarResult(response);
                               }

                               @Override
                               public void onLockCarFaild() {
                                   // Failure clears the flag, stops the blink and restores the
                                   // lock selector.
                                   isLocking = false;
                                   uiHandler.removeCallbacks(lockBlinkTask);
                                   lockIcon.setImageResource(R.drawable.car_lock_selecter);
                               }
                           });
        }
    }

    private void onLockCarResult(CloseDoorResponse response) {
        // State is reset before the response check, as in onFindCarResult.
        isLocking = false;
        uiHandler.removeCallbacks(lockBlinkTask);
        lockIcon.setImageResource(R.drawable.car_lock_selecter);
        if (!NetworkManager.getInstance().checkResponse(response)) {
            return;
        }
        if (isVisible()) {
            // Sound playback is stopped before the toast, and only while visible.
            SoundPlayManager.getInstance().stopPlay();
            ToastUtils.show(getActivity(), getString(R.string.car_lock_sucess));
        }
        // After a good response the current order is marked as door closed with "0"; this line
        // needs a current order to exist.
        OrderManager.getInstance().getCurrentOrder().setHasOpenDoor("0");//上锁了
    }

    /**
     * 开始开锁车功能
     */
    private void startUnLockCar() {
        // Mirrors startLockCar for unlocking, with its own flag and blink task.
        if (canOperateCar()) {
            CarOperatorHelp.getInstance(getActivity())
                           .unLockCar(new CarOperatorHelp.OnUnLockCarListener() {
                               @Override
                               public void onStartUnLockCar() {
                                   uiHandler.post(unlockBlinkTask);
                                   isUnlocking = true;
                               }

                               @Override
                               public void onStartUnLockCarByBluetooth() {
                                   isUnlocking = true;
                               }

                               @Override
                               public void onUnLockCarByBluetoothResult(boolean result) {
                                   if (result) {
                                       handler.postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               isUnlocking = false;
                                           }
                                       }, 1500);
                                   } else {
                                       isUnlocking = false;
                                   }
                               }

                               @Override
                               public void onRequestSucessed() {

                               }

                               @Override
                               public void onUnLockCarSucessed(OpenCarDoorResponse response) {
                                   onUnLockCarResult(response);
                               }

                               @Override
                               public void onUnLockCarFaild() {
                                   // Failure clears the flag, stops the blink and restores the
                                   // open-door selector.
                                   isUnlocking = false;
                                   uiHandler.removeCallbacks(unlockBlinkTask);
                                   unlockIcon.setImageResource(R.drawable.car_open_selecter);
                               }
                           });
        }
    }

    private void onUnLockCarResult(OpenCarDoorResponse response) {
        // Resets unlock state before checking the response, so a failed response still frees the
        // buttons.
        isUnlocking = false;
        uiHandler.removeCallbacks(unlockBlinkTask);
        unlockIcon.setImageResource(R.drawable.car_open_selecter);
        if (!NetworkManager.getInstance().checkResponse(response)) {
            return;
        }
        if (isVisible()) {
            SoundPlayManager.getInstance().stopPlay();
            ToastUtils.show(getActivity(), getString(R.string.car_unlock_sucess));
        }
        // After a good response the current order is marked as door opened with "1".
        OrderManager.getInstance().getCurrentOrder().setHasOpenDoor("1");//已经开锁
    }

    //还车操作
    private void returnCar() {
        // While charging, the type dialog is skipped: charge-return is set to false and the
        // confirm screen opens directly.
        if (ChargeManager.getInstance().isCharging()) {
            ChargeManager.getInstance().setReturnCarByCharging(false);
            startActivity(new Intent(getActivity(), ReturnCarSureActivity.class));
        } else {
            // Otherwise the user chooses between returning while charging and a plain return.
            final ReturnCarTypeDialog typeDialog = new ReturnCarTypeDialog(getActivity());
            typeDialog.setListener(new ReturnCarTypeDialog.OnReturnCarTypeChooseListener() {
                @Override
                public void onReturnCarByCharging() {
                    typeDialog.dismiss();
                    popInfoText.setVisibility(View.GONE);
                    // The charge-return choice sets the flag, may first show a description dialog,
                    // and then opens CaptureActivity with a bottom-to-top transition.
                    ChargeManager.getInstance().setReturnCarByCharging(true);
                    if (ChargeManager.getInstance().needShowChargeDescription()) {
                        final ChargingDecriptionDialog decriptionDialog = new ChargingDecriptionDialog(getActivity());
                        decriptionDialog.show();
                        decriptionDialog.setOnChargeDecriptionListener(new ChargingDecriptionDialog.OnChargeDecriptionListener() {
                            @Override
                            public void onChargeDecriptionSure() {
                                // Built before the permission check and declared final so the
                                // permission callback can start it.
                                final Intent intent =
                                        new Intent(getActivity(), CaptureActivity.class);
                                // Without camera permission, the activity starts only from
                                // onGranted; if permission is refused nothing else happens here.
                                if (!PermissionManager.getInstance().checkCameraPermission(getActivity())) {
                                    PermissionManager.getInstance().requestCameraPermission(getActivity(), new PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            super.onGranted();
                                            startActivity(intent);
                                            getActivity().overridePendingTransition(R.anim.activity_bottom_to_top,
                                                    R.anim.activity_stay);
                                        }
                                    }, true);
                                } else {
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.activity_bottom_to_top,
                                            R.anim.activity_stay);
                                }
                            }
                        });
                    } else {
                        // Same permission and launch path as above, without the description
                        // dialog.
                        final Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        if (!PermissionManager.getInstance().checkCameraPermission(getActivity())) {
                            PermissionManager.getInstance().requestCameraPermission(getActivity(), new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    super.onGranted();
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.activity_bottom_to_top,
                                            R.anim.activity_stay);
                                }
                            }, true);

                        } else {
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.activity_bottom_to_top,
                                    R.anim.activity_stay);
                        }
                    }
                }

                @Override
                public void onReutrnCar() {
                    // A plain return clears the charge-return flag and opens the confirm screen.
                    typeDialog.dismiss();
                    popInfoText.setVisibility(View.GONE);
                    ChargeManager.getInstance().setReturnCarByCharging(false);
                    Intent intent = new Intent(getActivity(), ReturnCarSureActivity.class);
                    startActivity(intent);
                }
            });
            typeDialog.show();
        }
    }

    /**
     * Set just before the area request and cleared in both of its callbacks; while set,
     * canOperateCar blocks every car command.
     */
    private boolean isCheckingReturn = false;

    /**
     * 点击还车按钮
     */
    private void checkCarInArea() {
        if (canOperateCar()) {
            // The loading dialog is dismissed in both callbacks.
            showLoadingDialog("");
            //获取当前位置点坐标发给服务端
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            LastLocation lastLocation = LocationAndMapManager.getInstance().getLastLocation();
            CarInAreaRequest request = new CarInAreaRequest();
            Order info = OrderManager.getInstance().getCurrentOrder();
            request.setPhone(userInfo.getPhone());
            request.setUserId(userInfo.getUserId());
            request.setOrderID(info.getOrderID());
            request.setDeviceNum(info.getDevID());
            // Sends the last known coordinates as strings built with String.valueOf.
            request.setLongitude(String.valueOf(lastLocation.getLastLon()));
            request.setLatitude(String.valueOf(lastLocation.getLastLat()));
            isCheckingReturn = true;
            NetworkManager.getInstance().sendRequest(request, ApiEndpoints.carAreaUrl,
                    JustmentReturnCarResponse.class, new ResultCallBack<JustmentReturnCarResponse>() {
                        @Override
                        public void onDataReturn(final JustmentReturnCarResponse justmentReturnCarResponse) {
                            // The flag and dialog are cleared before the response check, so a bad
                            // response does not leave the buttons blocked.
                            isCheckingReturn = false;
                            dismissLoadingDialog();
                            // A failed check or missing data ends here without moving on to the
                            // return flow.
                            if (!NetworkManager.getInstance().checkResponse(justmentReturnCarResponse)
                                    || justmentReturnCarResponse.getData() == null) {
                                return;
                            }
                            //返回值为1时弹框提示，否则进入还车流程
                            if (!justmentReturnCarResponse.getData().getResult().equals("1")) {
                                returnCar();
                            } else {
                                ReturnCarAreaDialog returnCarDialog = new ReturnCarAreaDialog(getActivity());
                                returnCarDialog.show();
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError, String errorMsg) {
                            super.onError(volleyError, errorMsg);
                            // Network errors also clear the flag and close the loading dialog, so
                            // the return button can be used again.
                            isCheckingReturn = false;
                            dismissLoadingDialog();
                        }
                    });
        }
    }

    private boolean canOperateCar() {
        // True only when no find, unlock or lock command and no area check is in progress.
        return !isFindingCar && !isUnlocking && !isLocking && !isCheckingReturn;
    }

    private void togglePanel() {
        // Makes sure the panel can be seen before any animation; after a collapse it stays visible
        // with a height of 0.
        if (orderInfoLayout.getVisibility() == View.GONE) {
            orderInfoLayout.setVisibility(View.VISIBLE);
        }
        // With panelHeight 400 and the panel expanded, it animates 400 to 0; otherwise 0 to 400.
        // The flag flips before the animation starts, so inside the listeners it holds the target
        // state.
        ValueAnimator animator = panelExpanded ? ValueAnimator.ofInt(panelHeight, 0) :
                ValueAnimator.ofInt(0, panelHeight);
        panelExpanded = !panelExpanded;
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // A collapse notifies OrderManager and the layout-change listener as soon as it
                // starts; an expand notifies only at the end, once the panel is full height.
                if (!panelExpanded) {
                    OrderManager.getInstance().onOrderPanelCollapse();
                    if (ListenerManager.getInstance().getUsingOrderPanelLayoutChangeListener() != null) {
                        ListenerManager.getInstance().getUsingOrderPanelLayoutChangeListener().onUsingOrderPanleLayoutChange(false);
                    }
                    panelSlideIcon.setImageResource(R.drawable.car_fragment_panle_slide_down);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (panelExpanded) {
                    if (ListenerManager.getInstance().getUsingOrderPanelLayoutChangeListener() != null) {
                        ListenerManager.getInstance().getUsingOrderPanelLayoutChangeListener().onUsingOrderPanleLayoutChange(true);
                    }
                    panelSlideIcon.setImageResource(R.drawable.car_fragment_panle_slide_up);
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value straight into the layout height and asks
                // for a new layout.
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = orderInfoLayout.getLayoutParams();
                params.height = value;
                orderInfoLayout.requestLayout();
            }

        });
        // 200 ms with deceleration.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Starts true, so the first tap collapses the panel.
     */
    private boolean panelExpanded = true;

    /**
     * Lets go of the managers' listeners, each unless a newer panel has set its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compared by reference: if another instance has registered since, the manager holds that
        // one and it is left in place.
        if (ListenerManager.getInstance().getUseCarInfoUpdateListener() == useCarInfoUpdateListener) {
            ListenerManager.getInstance().setUseCarInfoUpdateListener(null);
        }
        if (ChargeManager.getInstance().getOnChargeBatteryUpdate() == chargeBatteryUpdate) {
            ChargeManager.getInstance().setOnChargeBatteryUpdate(null);
        }
    }
}
