/*
 * Drives the booking screen for a free long-term rental activity. It fetches the activity's preset
 * texts, default dates and pickup nodes, then lets the user pick a rental period, a car type and a
 * pickup node in other screens. The node and car callbacks request a price quote once period, car
 * and node are all set, and the office-car button submits the booking. The choosing screens report
 * back through callbacks stored on the ListenerManager singleton, and coupon picks arrive as
 * EventBus events; all of them write shared fields (rentTimeInfo, carInfo, selectedNode,
 * selectedCoupon, selectedDiscount, autoSelect) that loadPriceMsg and submitPreBook read. initView
 * registers for events and starts the first load, initListener installs the callbacks, and
 * onDestroy removes both. A rejected booking whose message carries a bracketed code goes to
 * showErrorDialog, which can lead on to a deposit recharge dialog or the authentication screen.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.applibrary.base.AppConfig;
import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.manager.LocationAndMapManager;
import com.android.applibrary.manager.StatisticsManager;
import com.android.applibrary.permission.manager.PermissionCallback;
import com.android.applibrary.permission.manager.PermissionManager;
import com.android.applibrary.ui.view.iosdialogstyle.IosAlertDialog;
import com.android.applibrary.utils.StringUtils;
import com.android.applibrary.utils.TimeUtils;
import com.android.applibrary.utils.ToastUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.ActivitysDiscountBean;
import com.valvavo.ucarselfdrive.bean.ChargeDespositInfo;
import com.valvavo.ucarselfdrive.bean.Coupon;
import com.valvavo.ucarselfdrive.bean.FreeLongBean;
import com.valvavo.ucarselfdrive.bean.LongRentCarInfo;
import com.valvavo.ucarselfdrive.bean.NodeBean;
import com.valvavo.ucarselfdrive.bean.NodeBeanForLong;
import com.valvavo.ucarselfdrive.bean.OrderDiscountBean;
import com.valvavo.ucarselfdrive.bean.PreBookOrderBean;
import com.valvavo.ucarselfdrive.bean.PreBookOrderPriceMsg;
import com.valvavo.ucarselfdrive.bean.RentCarTimeInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.GetPreBookOrderMsgRequest;
import com.valvavo.ucarselfdrive.bean.request.GetPreBookOrderPriceMsgParams;
import com.valvavo.ucarselfdrive.bean.request.PreBookOrderParams;
import com.valvavo.ucarselfdrive.bean.response.FreeLongOrderResponse;
import com.valvavo.ucarselfdrive.bean.response.GetPreBookOrderMsgResponse;
import com.valvavo.ucarselfdrive.bean.response.GetPreBookOrderPriceMsgResponse;
import com.valvavo.ucarselfdrive.config.ServiceConfig;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OnFayFailedForCouponListener;
import com.valvavo.ucarselfdrive.manager.OnLongRentCarOperatorListener;
import com.valvavo.ucarselfdrive.manager.OnLongRentTimeSelectListener;
import com.valvavo.ucarselfdrive.manager.OnPartsetChoosedListener;
import com.valvavo.ucarselfdrive.manager.OrderManager;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.utils.UrlConstants;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：免费长租预约页面
 */
public class FreeLongOfficeActivity extends BaseActivity implements View.OnClickListener {

    //标题
    private ImageButton backButton;
    private TextView titleText;
    private TextView rightTitleText;
    private TextView cityNameText;
    /**
     * 取车类型
     */
    private RelativeLayout freeLongRentCarLayout;
    private TextView titleInfoText;
    private TextView startDateText;
    private TextView pickTimeText;
    private TextView endDateText;
    private TextView chooseDateText;
    private TextView carTypeNameText;
    private ImageView carTypeImage;
    private TextView nodeChooseText;
    private RelativeLayout nodeLayout;
    private TextView paperworkText;
    private CheckBox agreeCheckBox;
    private TextView goProtocolText;
    private TextView officeCarText;
    private TextView serviceMoneyText;
    private TextView sendToDoorText;
    private View titleUnderLine;
    /**
     * Pickup nodes from the pre-book data. loadOrderMsg replaces the initial empty list with the
     * server's list, which may be null, and onClick converts the entries to NodeBean when the node
     * chooser opens.
     */
    private List<NodeBeanForLong> nodeBeans = new ArrayList<>();
    /**
     * Set only when the pre-book data carries a non-empty instruction link; while it is null the
     * right title button does nothing.
     */
    private Uri instructionUri;
    /**
     * Node picked in ChoosePartsetActivty and delivered by the partset callback. submitPreBook
     * refuses to run without it and sends its id as the rail id; the quote request does not use
     * it.
     */
    private NodeBean selectedNode;
    /**
     * Period chosen in the calendar screen. Its start date, end date and pick time build every
     * begin and end time string this screen sends, so loadPriceMsg and submitPreBook both need it
     * non-null.
     */
    private RentCarTimeInfo rentTimeInfo;
    /**
     * Car type chosen after the period. It is set back to null whenever a new period is selected,
     * so after a period change no quote is requested until a car is picked again.
     */
    private LongRentCarInfo carInfo;
    /**
     * Seeded from the pre-book data and later overwritten with the chosen start and end dates.
     * Both are passed to MonthTimeActivity as the beginTime and endTime extras.
     */
    private String beginTime = "";
    private String endTime = "";
    /**
     * Activity id carried by the chosen period, handed back to MonthTimeActivity as
     * choseActivityId. It is separate from activityId, which comes from the launching intent.
     */
    private String chosenActivityId = "";
    /**
     * 优惠券
     */
    private RelativeLayout couponLayout;
    private LinearLayout discountContainer;
    /**
     * A quote or booking sends at most one of selectedCoupon and selectedDiscount: loadPriceMsg
     * drops the coupon when a real discount is set, and drops the discount when a coupon remains.
     */
    private Coupon selectedCoupon;
    /**
     * Coupons from the first quote that returned a non-empty list. The list is kept across later
     * quotes and cleared when a new car is chosen, so the next quote fills it again.
     */
    private ArrayList<Coupon> coupons;
    private PreBookOrderPriceMsg priceMsg;
    private TextView discountChooseInfo;
    /**
     * Activity id from the launching intent, sent with the pre-book data request; it stays empty
     * when the extra is absent.
     */
    private String activityId = "";
    /**
     * Value of the autoSelect quote parameter. It is "1" for the first quote after the screen
     * opens or after a new period is picked, and every successful quote switches it to "0".
     */
    private String autoSelect = "1";
    private LinearLayout packageDesLayout;
    private TextView rentPriceText;
    private TextView couponChooseInfo;

    private TextView payResultText;
    /**
     * Read from the intent and sent with every request here. It is also passed on to the car,
     * calendar and date screens, and it stays null when the extra is missing.
     */
    private String cityOperatorId;
    private ArrayList<ActivitysDiscountBean> activityDiscountList;
    private LayoutInflater inflater;
    /**
     * Final cost from the latest successful quote. submitPreBook sends it as the booking price, so
     * it holds null until a quote has returned data.
     */
    private String resultCost;
    /**
     * Deposit input dialog currently shown by showDepositDialog; its button handlers and the pay
     * success callback dismiss it through this field.
     */
    private AlertDialog dialog;
    private ImageView hasDiscountImage;
    /**
     * Discount options from the first quote that returned a list, with a 不使用优惠 (no discount) entry
     * at position 0 whose index is "-100". The same list object is handed to discountDialog.
     */
    private List<OrderDiscountBean> discountList;
    /**
     * Created lazily on the first tap of the discount text and reused afterwards. getCoupon clears
     * its selection when a real coupon is picked.
     */
    private ChooseDiscountDialog discountDialog;
    /**
     * Discount chosen in the dialog or set from the quote's best discount. The entry with index
     * "-100" means no discount and is never sent to the server.
     */
    private OrderDiscountBean selectedDiscount;


    @Override
    public int getTitleLayout() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_longoffice_des;
    }

    /**
     * Binds the views, styles the right title button as the 长租说明 (long-rent instructions) link and
     * reads the intent extras before starting loadOrderMsg. The extras must be read first because
     * that request sends cityOperatorId and activityId.
     */
    @Override
    public void initView() {
        // The guard keeps a repeated initView from registering twice, because EventBus throws when
        // an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        inflater = LayoutInflater.from(this);
        backButton = (ImageButton) findViewById(R.id.ib_title_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightTitleText = (TextView) findViewById(R.id.tv_title_right2);
        titleUnderLine = findViewById(R.id.title_under_line);
        cityNameText = (TextView) findViewById(R.id.tv_activity_cityname);
        freeLongRentCarLayout = (RelativeLayout) findViewById(R.id.rl_free_long_rent_car_choose);
        titleInfoText = (TextView) findViewById(R.id.tv_title_info);
        startDateText = (TextView) findViewById(R.id.tv_start_data);
        pickTimeText = (TextView) findViewById(R.id.tv_pick_time);
        endDateText = (TextView) findViewById(R.id.tv_end_data);
        chooseDateText = (TextView) findViewById(R.id.tv_choose_data);
        carTypeNameText = (TextView) findViewById(R.id.tv_car_type_name);
        carTypeImage = (ImageView) findViewById(R.id.iv_car_type_image);
        nodeChooseText = (TextView) findViewById(R.id.tv_node_choose);
        nodeLayout = (RelativeLayout) findViewById(R.id.rl_choose_node);
        serviceMoneyText = (TextView) findViewById(R.id.tv_service_money);
        paperworkText = (TextView) findViewById(R.id.tv_paperwork);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        sendToDoorText = (TextView) findViewById(R.id.tv_send_to_door);
        goProtocolText = (TextView) findViewById(R.id.tv_go_protocol);
        officeCarText = (TextView) findViewById(R.id.tv_office_car);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_choose_coupone);
        discountContainer = (LinearLayout) findViewById(R.id.lin_discount_contant);
        discountChooseInfo = (TextView) findViewById(R.id.tv_discount_choose_info);
        hasDiscountImage = (ImageView) findViewById(R.id.iv_hasdiscount);
        packageDesLayout = (LinearLayout) findViewById(R.id.lin_package_des);
        rentPriceText = (TextView) findViewById(R.id.tv_rent_price);
        couponChooseInfo = (TextView) findViewById(R.id.tv_coupon_choose_info);
        payResultText = (TextView) findViewById(R.id.tv_pay_result);
        titleText.setText("");
        titleUnderLine.setVisibility(View.GONE);
        rightTitleText.setVisibility(View.VISIBLE);
        rightTitleText.setBackgroundResource(R.drawable.long_rent_instruction);
        rightTitleText.setText("长租说明");
        rightTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        rightTitleText.setTextColor(getResources().getColor(R.color.actionsheet_red));
        // Each extra is read only when present, so a missing activityId keeps its empty default
        // rather than becoming null.
        if (getIntent().hasExtra("cityOperatorId")) {
            cityOperatorId = getIntent().getStringExtra("cityOperatorId");
        }
        if (getIntent().hasExtra("activityId")) {
            activityId = getIntent().getStringExtra("activityId");
        }
        if (getIntent().hasExtra("activityCityName")) {
            cityNameText.setText(getIntent().getStringExtra("activityCityName"));
        }
        loadOrderMsg();
    }

    /**
     * Requests the activity's pre-book data under a loading dialog. A valid response fills the
     * title info, start date, end date and service texts, the node list, the optional instruction
     * link, the paperwork text and the default begin and end times.
     */
    private void loadOrderMsg() {
        showLoadingDialog("");
        GetPreBookOrderMsgRequest msgRequest = new GetPreBookOrderMsgRequest();
        msgRequest.setCityOperatorId(cityOperatorId);
        msgRequest.setActivityId(activityId);
        NetworkManager.getInstance().post(msgRequest, UrlConstants.GET_PRE_BOOK_ORDER_MSG, GetPreBookOrderMsgResponse.class, new ResultCallBack<GetPreBookOrderMsgResponse>() {
            @Override
            public void onDataReturn(GetPreBookOrderMsgResponse dataBack) {
                dismissLoadingDialog();
                // The response passes only when checkResponse accepts it and it carries data;
                // anything else ends the activity.
                if (NetworkManager.getInstance().checkResponse(dataBack) && dataBack.getData() != null) {
                    PreBookOrderBean dataBean = dataBack.getData();
                    titleInfoText.setText(dataBean.getP1());
                    startDateText.setText(dataBean.getP3());
                    endDateText.setText(dataBean.getP4());
                    serviceMoneyText.setText(dataBean.getP5());
                    // May replace the list with null; onClick checks for null before converting
                    // the entries.
                    nodeBeans = dataBean.getP6();
                    if (!StringUtils.isEmpty(dataBean.getP2())) {
                        instructionUri = Uri.parse(dataBean.getP2());
                    }
                    // The paperwork text is the placeholder shown while no quote is on screen. It
                    // is hidden here only when the server sends no description, and loadPriceMsg
                    // hides it again while a quote is shown.
                    if (StringUtils.isEmpty(dataBean.getLongDes())) {
                        paperworkText.setVisibility(View.GONE);
                    } else {
                        paperworkText.setVisibility(View.VISIBLE);
                        paperworkText.setText(dataBean.getLongDes());
                    }
                    // These defaults are what MonthTimeActivity receives until the user picks a
                    // period.
                    beginTime = dataBean.getBeginTime();
                    endTime = dataBean.getEndTime();
                } else {
                    finish();
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error, String errorMsg) {
                super.onError(error, errorMsg);
                // A network error only removes the loading dialog and leaves the screen open with
                // its layout defaults, unlike a failed response, which finishes the activity.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Receives Coupon events on the main thread; priority 20 orders this subscriber ahead of
     * lower-priority Coupon subscribers. A coupon whose id is "-100" only clears the coupon and
     * requotes, keeping any discount. A real coupon replaces the discount and clears the dialog's
     * selection, because a quote carries only one of them. Both paths call loadPriceMsg, which
     * needs carInfo and rentTimeInfo to be set.
     */
    @Subscribe(priority = 20, threadMode = ThreadMode.MAIN)
    public void getCoupon(Coupon coupon) throws ParseException {
        if (coupon != null && "-100".equals(coupon.getId())) {
            selectedCoupon = null;
            loadPriceMsg();
            return;
        }
        selectedCoupon = coupon;
        selectedDiscount = null;
        if (discountDialog != null) {
            discountDialog.clearSelection();
        }
        loadPriceMsg();
    }

    /**
     * 设置点击及各类选择监听
     */
    @Override
    public void initListener() {
        // Every view below except the car layout routes to onClick. The callbacks that follow are
        // stored on the ListenerManager singleton and hold this activity until onDestroy sets them
        // to null.
        backButton.setOnClickListener(this);
        chooseDateText.setOnClickListener(this);
        nodeLayout.setOnClickListener(this);
        goProtocolText.setOnClickListener(this);
        officeCarText.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        sendToDoorText.setOnClickListener(this);
        rightTitleText.setOnClickListener(this);
        discountChooseInfo.setOnClickListener(this);
        // Opening the car chooser needs a logged-in user and a chosen period. Without a period
        // only a toast asking for the pickup time is shown.
        freeLongRentCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkLogin()) {
                    return;
                }
                if (rentTimeInfo != null) {
                    Intent intent = new Intent(FreeLongOfficeActivity.this, LongRentCarChooseActivity.class);
                    intent.putExtra("city_operator_id", cityOperatorId);
                    // Begin and end both use the pick time and give yyyy-MM-dd HH:mm:ss strings.
                    // For a pick time of 09:30 both strings end in " 09:30:00".
                    intent.putExtra("BEGIN_TIME", rentTimeInfo.getStartDate() + " " + rentTimeInfo.getPickTime() + ":00");
                    intent.putExtra("END_TIME", rentTimeInfo.getEndDate() + " " + rentTimeInfo.getPickTime() + ":00");
                    startActivity(intent);
                } else {
                    ToastUtils.show(FreeLongOfficeActivity.this, "请先选择取车时间");
                }
            }
        });

        // A chosen node updates the label. If a period and a car are also set it requests a new
        // quote; otherwise it swaps the quote area back for the paperwork text. A null bean is
        // ignored and leaves the previous node in place.
        ListenerManager.getInstance().setPartsetChoosedListener(new OnPartsetChoosedListener() {
            @Override
            public void onPartsetChoosed(NodeBean bean) {
                if (bean != null) {
                    selectedNode = bean;
                    if (selectedNode == null || rentTimeInfo == null || carInfo == null) {
                        paperworkText.setVisibility(View.VISIBLE);
                        packageDesLayout.setVisibility(View.GONE);
                    } else {
                        try {
                            loadPriceMsg();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    nodeChooseText.setText(bean.getPartsetName());
                }
            }
        });
        // When a payment fails, the coupon choice is dropped and the price is requested again
        // without it.
        ListenerManager.getInstance().setFayFailedForCouponListener(new OnFayFailedForCouponListener() {
            @Override
            public void onPayFailed() {
                try {
                    selectedCoupon = null;
                    loadPriceMsg();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // A new period resets the car choice, the car label and the car image, and redraws the
        // date and time labels. It also records the new dates for the next calendar visit and
        // hides the quote until a car is picked again.
        ListenerManager.getInstance().setLongRentTimeSelectListener(new OnLongRentTimeSelectListener() {
            @Override
            public void onTimeSelected(RentCarTimeInfo rentCarTimeInfo) {
                // The next quote is sent with autoSelect "1" again, the same as on first use.
                autoSelect = "1";
                rentTimeInfo = rentCarTimeInfo;
                carInfo = null;
                carTypeNameText.setText(getString(R.string.chose_cartype_str));
                NetworkManager.getInstance().loadImage("", carTypeImage, R.drawable.special_car_defalt, R.drawable.special_car_defalt,
                        com.android.volley.toolbox.j.ORIGINAL);
                // Characters 5 to 9 of a yyyy-MM-dd date are MM-dd. Replacing the dash with 月 and
                // appending 日 gives MM月dd日, so both dates must be at least 10 characters long.
                startDateText.setText(rentTimeInfo.getStartDate().substring(5, 10).replace("-", "月") + "日");
                endDateText.setText(rentTimeInfo.getEndDate().substring(5, 10).replace("-", "月") + "日");
                pickTimeText.setText(rentTimeInfo.getPickTime());
                // Overwrites the server defaults so that MonthTimeActivity reopens with the
                // current choice.
                beginTime = rentTimeInfo.getStartDate();
                endTime = rentTimeInfo.getEndDate();
                chosenActivityId = rentTimeInfo.getActivityId();
                paperworkText.setVisibility(View.VISIBLE);
                packageDesLayout.setVisibility(View.GONE);
            }
        });
        // One car callback records the chosen car and may requote; the other opens the month
        // calendar for a given car.
        ListenerManager.getInstance().setLongRentCarOperatorListener(new OnLongRentCarOperatorListener() {
            @Override
            public void onLongRentCarChoosed(LongRentCarInfo longRentCarInfo) {
                carInfo = longRentCarInfo;
                carTypeNameText.setText(carInfo.getCarName());
                if (!StringUtils.isEmpty(longRentCarInfo.getCarImageUrl())) {
                    NetworkManager.getInstance().loadImage(longRentCarInfo.getCarImageUrl(), carTypeImage, R.drawable.special_car_defalt,
                            R.drawable.special_car_defalt, com.android.volley.toolbox.j.ORIGINAL);
                } else {
                    carTypeImage.setImageResource(R.drawable.special_car_defalt);
                }
                // Clearing coupons makes the next successful quote take its coupon list afresh,
                // through the null-or-empty refill check in loadPriceMsg. Clearing the coupon also
                // means it is not sent for the new car.
                coupons = null;
                selectedCoupon = null;
                // carInfo was just set, so only a missing node or a missing period keeps the quote
                // hidden.
                if (selectedNode == null || rentTimeInfo == null || carInfo == null) {
                    paperworkText.setVisibility(View.VISIBLE);
                    packageDesLayout.setVisibility(View.GONE);
                } else {
                    try {
                        loadPriceMsg();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void showLongRentCarCalendar(LongRentCarInfo longRentCarInfo) {
                // Sends the car type, the city operator and the current period. The period is null
                // if no time has been chosen yet.
                Intent intent = new Intent(FreeLongOfficeActivity.this, MonthTimeBrowseActivity.class);
                intent.putExtra("carTypeId", longRentCarInfo.getCarTypeId());
                intent.putExtra("cityOperatorId", cityOperatorId);
                intent.putExtra("selectRentCarTimeInfo", rentTimeInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * 加载费用信息
     *
     * @throws ParseException
     */
    private void loadPriceMsg() throws ParseException {
        // Swaps the paperwork text for the quote area before the request is sent. Preconditions:
        // carInfo, rentTimeInfo and the logged-in user's UserInfo must be non-null, because each
        // is dereferenced without a check.
        paperworkText.setVisibility(View.GONE);
        packageDesLayout.setVisibility(View.VISIBLE);
        showLoadingDialog("");
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        GetPreBookOrderPriceMsgParams priceMsgParams = new GetPreBookOrderPriceMsgParams();
        priceMsgParams.setCityOperatorId(cityOperatorId);
        priceMsgParams.setCarTypeId(carInfo.getCarTypeId());
        priceMsgParams.setUserId(userInfo.getUserId());
        priceMsgParams.setPhone(userInfo.getPhone());
        priceMsgParams.setAutoSelect(autoSelect);
        // A real discount wins over a coupon. With a discount of index 2 and a coupon both set,
        // the coupon is cleared and only index 2 is sent. With the "-100" entry selected, the
        // coupon is kept and sent, and the coupon branch then clears selectedDiscount.
        if (selectedDiscount != null && !"-100".equals(selectedDiscount.getIndex())) {
            selectedCoupon = null;
            priceMsgParams.setOrderDiscountIndex(selectedDiscount.getIndex());
        }
        if (selectedCoupon != null) {
            selectedDiscount = null;
            priceMsgParams.setCouponId(selectedCoupon.getId());
        }
        // submitPreBook parses these same strings into timestamps.
        priceMsgParams.setBeginTime(rentTimeInfo.getStartDate() + " " + rentTimeInfo.getPickTime() + ":00");
        priceMsgParams.setEndTime(rentTimeInfo.getEndDate() + " " + rentTimeInfo.getPickTime() + ":00");
        NetworkManager.getInstance().post(priceMsgParams, UrlConstants.GET_PRE_BOOK_ORDER_PRICE_MSG, GetPreBookOrderPriceMsgResponse.class,
                new ResultCallBack<GetPreBookOrderPriceMsgResponse>() {
                    @Override
                    public void onDataReturn(GetPreBookOrderPriceMsgResponse dataBack) {
                        dismissLoadingDialog();
                        if (NetworkManager.getInstance().checkResponse(dataBack)) {
                            if (dataBack.getData() != null) {
                                priceMsg = dataBack.getData();
                                // Quotes now use autoSelect "0" until a new period is picked.
                                autoSelect = "0";
                                // The discount list is taken from the first quote that carries one
                                // and then kept, so the dialog built from it keeps the same
                                // entries. The no-discount entry is added only once: a server list
                                // [A, B] becomes [不使用优惠, A, B]. While quotes return no list,
                                // discountList stays null and a later quote may still fill it.
                                if (discountList == null) {
                                    discountList = priceMsg.getOrderDiscountList();
                                    if (discountList != null && discountList.size() > 0) {
                                        OrderDiscountBean bean = new OrderDiscountBean();
                                        bean.setIndex("-100");
                                        bean.setName("不使用优惠");
                                        discountList.add(0, bean);
                                    }
                                }

                                // The discount text can be tapped only while options exist, and
                                // the marker image shows the same state.
                                if (discountList != null && discountList.size() > 0) {
                                    discountChooseInfo.setEnabled(true);
                                    hasDiscountImage.setVisibility(View.VISIBLE);
                                } else {
                                    discountChooseInfo.setEnabled(false);
                                    hasDiscountImage.setVisibility(View.GONE);
                                }
                                if (discountList != null && discountList.size() > 0) {
                                    // The quote's best discount index picks the matching option,
                                    // which becomes selectedDiscount and is sent with the next
                                    // quote. If no option matches, the label and the selection
                                    // stay as they were. With no best discount the label reads
                                    // 不使用优惠, but selectedDiscount is left as it is.
                                    if (!StringUtils.isEmpty(priceMsg.getBestDiscount())) {
                                        for (OrderDiscountBean bean : discountList) {
                                            if (priceMsg.getBestDiscount().equals(bean.getIndex())) {
                                                selectedDiscount = bean;
                                                discountChooseInfo.setText(selectedDiscount.getName());
                                                break;
                                            }
                                        }
                                    } else {
                                        discountChooseInfo.setText("不使用优惠");
                                    }
                                }

                                // Coupons are refreshed only while the kept list is null or empty,
                                // so a coupon picked from it stays in the list across requotes.
                                if (coupons == null || coupons.size() <= 0) {
                                    coupons = priceMsg.getCouponsList();
                                }
                                // With a coupon applied, the label uses the marker background.
                                // Without one, it either counts the available coupons or reports
                                // none and disables the coupon row; the row's click handler also
                                // refuses an empty list.
                                if (selectedCoupon != null) {
                                    couponChooseInfo.setText("￥-" + priceMsg.getP4());
                                    couponChooseInfo.setBackgroundResource(R.drawable.btn_background_for_marker);
                                } else {
                                    if (coupons != null && coupons.size() > 0) {
                                        // The count keeps the marker background only when no real
                                        // discount is selected. With a discount chosen it gets
                                        // coupon_enable_backgournd, the same style used when no
                                        // coupon exists.
                                        if (selectedDiscount == null || "-100".equals(selectedDiscount.getIndex())) {
                                            couponChooseInfo.setBackgroundResource(R.drawable.btn_background_for_marker);

                                        } else {
                                            couponChooseInfo.setBackgroundResource(R.drawable.coupon_enable_backgournd);
                                        }
                                        couponLayout.setEnabled(true);
                                        couponChooseInfo.setText("您有" + coupons.size() + "张可用优惠券");
                                    } else {
                                        couponLayout.setEnabled(false);
                                        couponChooseInfo.setText("无可用优惠券");
                                        couponChooseInfo.setBackgroundResource(R.drawable.coupon_enable_backgournd);
                                    }
                                }


                                rentPriceText.setText("￥" + priceMsg.getPackagePrice());
                                resultCost = priceMsg.getResultCost();
                                // resultCost is kept for submitPreBook; a null cost shows a plain
                                // 0 without the currency sign.
                                payResultText.setText(resultCost == null ? "0" : ("￥" + resultCost));
                                activityDiscountList = priceMsg.getActivityDiscountList();

                                // Rows from the previous quote are removed first so that repeated
                                // quotes do not stack. Each activity discount then adds one
                                // inflated row that fills its name and official-discount text
                                // views.
                                discountContainer.removeAllViews();
                                //加载活动优惠信息
                                if (activityDiscountList != null && activityDiscountList.size() > 0) {
                                    discountContainer.setVisibility(View.VISIBLE);
                                    for (ActivitysDiscountBean tempBean : activityDiscountList) {
                                        // Inflated with a null parent, so layout params declared
                                        // on the item's root are not applied before addView.
                                        LinearLayout discountItemLayout = (LinearLayout) inflater.inflate(R.layout.specil_activity_discount_item, null);
                                        discountContainer.addView(discountItemLayout);
                                        TextView discountNameText = (TextView) discountItemLayout.findViewById(R.id.tx_discount_name);
                                        TextView officialDiscount = (TextView) discountItemLayout.findViewById(R.id.tv_official_discount);
                                        discountNameText.setText(tempBean.getP9_3());
                                        officialDiscount.setText(tempBean.getP9_2());
                                    }
                                } else {
                                    discountContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(com.android.volley.VolleyError error, String errorMsg) {
                        // A network error only removes the loading dialog, and the previous quote
                        // values stay on screen.
                        super.onError(error, errorMsg);
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * 检测是否已登录，未登录时引导登录
     *
     * @return true：已登录，false：未登录
     */
    private boolean checkLogin() {
        // Returns true only for a logged-in user. Otherwise it returns false after one step:
        // without location permission it shows the GPS dialog, outside the service area it shows
        // the unavailable dialog, and only when both checks pass does it open LoginActivity with a
        // slide-up animation.
        boolean result = false;
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            if (!PermissionManager.getInstance().hasLocationPermission(this)) {
                showGpsPermissionDialog(intent);
                return result;
            }
            if (!ServiceConfig.getInstance().isInServiceArea()) {
                showServiceUnavailableDialog();
            } else {
                startActivity(intent);
                overridePendingTransition(R.anim.activity_bottom_to_top, R.anim.activity_stay);
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 弹出GPS权限提示对话框
     *
     * @param intent 继续操作意图
     */
    private void showGpsPermissionDialog(final Intent intent) {
        // The app name from the library resource is supplied for both format arguments of the
        // permission message. The dialog cannot be dismissed with back or an outside touch; only
        // its buttons close it.
        IosAlertDialog iosDialog = new IosAlertDialog(this);
        iosDialog.builder().setTitle(getString(R.string.notify_title_str))
                .setMessage(String.format(getResources().getString(R.string.app_fouce_gps_perimison_request_message),
                        getResources().getString(com.jdpaysdk.author.R.string.app_name),
                        getResources().getString(com.jdpaysdk.author.R.string.app_name)))
                .setPositiveButton(getString(R.string.go_to_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the system will still show the permission prompt, the permission is
                        // requested again and the login intent is started on grant. Otherwise the
                        // app settings screen is opened. Cancel only closes the dialog.
                        if (PermissionManager.getInstance().shouldRequestPermission(FreeLongOfficeActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                            requestLocationPermission(intent);
                        } else {
                            startActivity(PermissionManager.getInstance().getAppSettingsIntent(FreeLongOfficeActivity.this));
                        }
                    }
                }).setNegativeButton(getString(R.string.cancle_str), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setCancelable(false).setCanceledOnTouchOutside(false).show();
    }

    /**
     * 请求GPS权限
     *
     * @param targetAction 获取权限后启动的意图
     */
    private void requestLocationPermission(final Intent targetAction) {
        // On grant the deferred intent, the login screen from checkLogin, starts with the slide-up
        // animation. On denial the GPS dialog is shown again, so the cycle ends only with a grant,
        // the settings screen or the cancel button.
        PermissionManager.getInstance().requestLocationPermission(this, new PermissionCallback() {
            @Override
            public void onGranted() {
                super.onGranted();
                if (targetAction != null) {
                    FreeLongOfficeActivity.this.startActivity(targetAction);
                    overridePendingTransition(R.anim.activity_bottom_to_top, R.anim.activity_stay);
                }
            }

            @Override
            public void onDenied(String err) {
                super.onDenied(err);
                showGpsPermissionDialog(targetAction);
            }
        }, false);
    }

    /**
     * 服务不可用时提示打开相关权限
     */
    private void showServiceUnavailableDialog() {
        // Starts with the not-in-service message and a single confirm button. When location
        // services are off, the message and button text are replaced and a second button opens the
        // location settings.
        IosAlertDialog iosDialog = new IosAlertDialog(this).builder();
        iosDialog.setTitle(getResources().getString(R.string.notify_title_str))
                .setMessage(getResources().getString(R.string.service_not_in_service))
                .setNegativeButton(getResources().getString(R.string.sure_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        if (!LocationAndMapManager.getInstance().isLocationEnabled(this)) {
            iosDialog.setMessage(String.format(getResources().getString(
                    R.string.get_operation_id_faild_please_check_locition_and_permission_open),
                    getResources().getString(com.jdpaysdk.author.R.string.app_name)));
            iosDialog.setNegativeButtonText(getResources().getString(R.string.yes_i_know_str));
            iosDialog.setPositiveButton(getResources().getString(R.string.go_to_setting_for_location), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocationAndMapManager.getInstance().openLocationSettings(FreeLongOfficeActivity.this);
                }
            });
        }
        iosDialog.show();
    }


    @Override
    public void onClick(View v) {
        // The date and node actions need login; the coupon action needs only a non-empty coupon
        // list from a quote.
        switch (v.getId()) {
            case R.id.ib_title_left:
                finish();
                break;
            case R.id.tv_office_car:
                // submitPreBook can throw ParseException only when parsing the time strings; the
                // catch closes the loading dialog it may already have shown.
                try {
                    submitPreBook();
                } catch (ParseException e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
                break;
            case R.id.tv_choose_data:
                if (!checkLogin()) {
                    return;
                }
                // MonthTimeActivity receives the current begin and end strings, the city operator
                // and the chosen activity id.
                Intent intent = new Intent(this, MonthTimeActivity.class);
                intent.putExtra("cityOperatorId", cityOperatorId);
                intent.putExtra("beginTime", beginTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("choseActivityId", chosenActivityId);
                startActivity(intent);
                break;
            case R.id.rl_choose_node:
                if (!checkLogin()) {
                    return;
                }
                Intent nodeIntent = new Intent(this, ChoosePartsetActivty.class);
                // NodeBeanForLong entries are converted one by one so the chooser receives
                // NodeBean objects. A null or empty node list still sends an empty ArrayList.
                ArrayList<NodeBean> tempBeans = new ArrayList<>();
                if (!(nodeBeans == null || nodeBeans.isEmpty())) {
                    for (NodeBeanForLong bean : nodeBeans) {
                        NodeBean nodeBean = bean.conventToPartSetNoteBean();
                        tempBeans.add(nodeBean);
                    }
                }
                nodeIntent.putExtra("part_sets", tempBeans);
                startActivity(nodeIntent);
                break;
            case R.id.tv_send_to_door:
                // Door delivery is not offered; the toast says the feature is not open yet.
                ToastUtils.show(this, "该功能暂未开启，敬请期待");
                break;
            case R.id.tv_discount_choose_info:
                showDiscountDialog();
                break;
            case R.id.rl_choose_coupone:
                // The coupon chooser opens only when a quote has supplied coupons.
                if (coupons == null || coupons.isEmpty()) {
                    return;
                }
                Intent couponeIntent = new Intent(getApplicationContext(), ActivityForACouponActivity.class);
                couponeIntent.putExtra("coupons", coupons);
                startActivity(couponeIntent);
                break;
            case R.id.tv_go_protocol:
                Intent webIntent = new Intent(getApplicationContext(), WebActivity.class);
                webIntent.putExtra("TITLE", getString(R.string.protocol_name_web_title));
                // The protocol page URL gets AppConfig's URL parameters appended.
                webIntent.setData(Uri.parse(UrlConstants.USER_PROTOCOL + AppConfig.getUrlParams()));
                startActivity(webIntent);
                break;
            case R.id.tv_title_right2:
                // The instruction page opens only when the pre-book data supplied a non-empty
                // link.
                if (instructionUri != null && !StringUtils.isEmpty(instructionUri.toString())) {
                    Intent instructionIntent = new Intent(getApplicationContext(), WebActivity.class);
                    instructionIntent.putExtra("TITLE", "");
                    instructionIntent.putExtra("WEB_TYPE", 1);
                    instructionIntent.putExtra("WEB_FLAG", false);
                    instructionIntent.putExtra("WEB_SHOW_BOTTOM_LINE_FLAG", false);
                    instructionIntent.setData(instructionUri);
                    startActivity(instructionIntent);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Does nothing until a quote has produced discount options. The dialog is built once with the
     * selection current at that moment and the shared discountList, and later taps reuse it. A
     * pick stores the option and requests a new quote, and the dialog is dismissed even if that
     * call throws.
     */
    private void showDiscountDialog() {
        if (discountList == null || discountList.size() <= 0) {
            return;
        }
        if (discountDialog == null) {
            discountDialog = new ChooseDiscountDialog(this, selectedDiscount, discountList, new ChooseDiscountDialog.DiscountPickListener() {
                @Override
                public void onChoose(OrderDiscountBean bean) {
                    try {
                        selectedDiscount = bean;
                        loadPriceMsg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    discountDialog.dismiss();
                }
            });
        }
        discountDialog.show();
    }


    /**
     * 提交预约订单
     *
     * @throws ParseException
     */
    private void submitPreBook() throws ParseException {
        // The checks run in a fixed order: period, car, node, agreement. The first missing item
        // shows a toast and stops the submission, and the loading dialog appears only after all of
        // them pass.
        if (rentTimeInfo == null) {
            ToastUtils.show(this, "请先选择取车时间");
            return;
        }
        if (carInfo == null) {
            ToastUtils.show(this, "请先选择车型");
            return;
        }
        if (selectedNode == null) {
            ToastUtils.show(this, "请选择取车网点");
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            ToastUtils.show(this, "请先仔细阅读并同意用户自驾协议");
            return;
        }
        // A statistics event is recorded for the attempt, and a separate one for success in the
        // callback.
        StatisticsManager.getInstance().onEvent("0000800");
        showLoadingDialog("");
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        final PreBookOrderParams preBookOrderParams = new PreBookOrderParams();
        preBookOrderParams.setCityOperatorId(cityOperatorId);
        preBookOrderParams.setCarTypeId(carInfo.getCarTypeId());
        preBookOrderParams.setUserId(userInfo.getUserId());
        preBookOrderParams.setPhone(userInfo.getPhone());
        preBookOrderParams.setRailId(selectedNode.getId());
        // The price is the last quote's result cost, the same figure payResultText shows.
        preBookOrderParams.setPrice(resultCost);

        // loadPriceMsg has already made the coupon and the discount exclusive, and the "-100"
        // option is filtered out again here.
        if (selectedCoupon != null) {
            preBookOrderParams.setCouponId(selectedCoupon.getId());
        }
        if (selectedDiscount != null && !"-100".equals(selectedDiscount.getIndex())) {
            preBookOrderParams.setOrderDiscountIndex(selectedDiscount.getIndex());
        }
        // The same "yyyy-MM-dd HH:mm:ss" strings as in loadPriceMsg are parsed here. A
        // ParseException propagates to onClick, which dismisses the loading dialog and prints it,
        // and the request is not sent.
        preBookOrderParams.setPrebookTimeBegin(TimeUtils.dateToTimestamp(rentTimeInfo.getStartDate() + " " + rentTimeInfo.getPickTime() + ":00"));
        preBookOrderParams.setPrebookTimeEnd(TimeUtils.dateToTimestamp(rentTimeInfo.getEndDate() + " " + rentTimeInfo.getPickTime() + ":00"));
        NetworkManager.getInstance().post(preBookOrderParams, UrlConstants.PRE_BOOK_ORDER, FreeLongOrderResponse.class,
                new ResultCallBack<FreeLongOrderResponse>() {
                    @Override
                    public void onDataReturn(FreeLongOrderResponse dataBack) {
                        dismissLoadingDialog();
                        // On success it records the success event, toasts, opens the result screen
                        // with the new order id, refreshes orders and closes this screen. A
                        // rejection whose message contains one of the listed bracketed codes goes
                        // to showErrorDialog; any other message is shown as a toast.
                        if (NetworkManager.getInstance().checkResponse(dataBack) && dataBack.getData() != null) {
                            StatisticsManager.getInstance().onEvent("0000801");
                            FreeLongBean dataBean = dataBack.getData();
                            ToastUtils.show(FreeLongOfficeActivity.this, "预约成功！");
                            Intent intent = new Intent(FreeLongOfficeActivity.this, OfficeForBResultActivity.class);
                            intent.putExtra("orderId", dataBean.getOrderId());
                            startActivity(intent);
                            OrderManager.getInstance().refreshOrder();
                            finish();
                        } else if (dataBack != null) {
                            if (!StringUtils.isEmpty(dataBack.getMessage())
                                    && (dataBack.getMessage().contains("[-17]")
                                    || dataBack.getMessage().contains("[-14]")
                                    || dataBack.getMessage().contains("[-13]")
                                    || dataBack.getMessage().contains("[-30]")
                                    || dataBack.getMessage().contains("[-200]")
                                    || dataBack.getMessage().contains("[-210]")
                                    || dataBack.getMessage().contains("[-201]")
                                    || dataBack.getMessage().contains("[-204]")
                                    || dataBack.getMessage().contains("[-205]")
                                    || dataBack.getMessage().contains("[-206]")
                                    || dataBack.getMessage().contains("[-207]")
                                    || dataBack.getMessage().contains("[-208]")
                                    || dataBack.getMessage().contains("[-209]"))) {
                                showErrorDialog(dataBack.getMessage());
                            } else {
                                ToastUtils.show(FreeLongOfficeActivity.this, dataBack.getMessage() + "");
                            }
                        }
                    }

                    @Override
                    public void onError(com.android.volley.VolleyError error, String errorMsg) {
                        super.onError(error, errorMsg);
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * Chooses the dialog text and buttons from the bracketed code in message. The checks are
     * independent ifs, so if a message held two codes the texts of the later block win. The right
     * (negative) button defaults to the yes_i_know_str text and only closes the loading dialog;
     * codes -205 to -208 relabel it as cancel.
     */
    public void showErrorDialog(String message) {
        String contentTextString = "";
        String contentLeftButtonString = "";
        String contentRightButtonString = getString(R.string.yes_i_know_str);
        //[-17]押金未交
        if (message.contains("[-17]")) {
            contentTextString = getString(R.string.your_desposit_not_auth_go_to_charge_desposit_str);
            contentLeftButtonString = getResources().getString(R.string.go_to_desposit_str);
        }

        //未认证
        if (message.contains("[-200]") || message.contains("[-201]")) {
            contentTextString = getString(R.string.your_cert_no_passed_str_go_to_cert_auth_str);
            contentLeftButtonString = getResources().getString(R.string.go_to_cert_auth_str);
        }
        //认证中
        if (message.contains("[-14]")) {
            contentTextString = getString(R.string.your_cert_is_authing_can_not_use_car);
            contentLeftButtonString = getResources().getString(R.string.go_to_cert_auth_str);
        }
        //退款中
        if (message.contains("[-30]")) {
            contentTextString = getString(R.string.your_desposit_in_returning_please_recharge_str);
            contentLeftButtonString = getResources().getString(R.string.go_to_cancle_return_desposit);
        }
        if (message.contains("[-13]")) {
            contentTextString = getString(R.string.your_diver_car_expired_please_re_cert_auth_str);
            contentLeftButtonString = getResources().getString(R.string.go_to_cert_auth_str);
        }
        if (message.contains("[-204]")) {
            contentTextString = getString(R.string.sured_supplement_cert);
            contentLeftButtonString = getResources().getString(R.string.go_to_cert_auth_str);
        }
        if (message.contains("[-210]")) {
            contentTextString = getString(R.string.no_current_drive_info_can_not_use_car);
            contentLeftButtonString = getResources().getString(R.string.yes_i_know_str);
        }
        if (message.contains("[-205]")) {
            contentTextString = getString(R.string.drive_no_point_str);
            contentLeftButtonString = getResources().getString(R.string.go_to_cert_auth_str);
            contentRightButtonString = getResources().getString(R.string.cancle_str);
        }
        if (message.contains("[-206]")) {
            contentTextString = getString(R.string.drive_file_diff_str);
            contentLeftButtonString = getResources().getString(R.string.go_to_cert_auth_str);
            contentRightButtonString = getResources().getString(R.string.cancle_str);
        }
        if (message.contains("[-207]")) {
            contentTextString = getString(R.string.drive_name_diff_str);
            contentLeftButtonString = getResources().getString(R.string.go_to_cert_auth_str);
            contentRightButtonString = getResources().getString(R.string.cancle_str);
        }
        if (message.contains("[-208]")) {
            contentTextString = getString(R.string.no_drive_back_str);
            contentLeftButtonString = getResources().getString(R.string.go_to_cert_auth_str);
            contentRightButtonString = getResources().getString(R.string.cancle_str);
        }
        if (message.contains("[-209]")) {
            contentTextString = getString(R.string.service_busy_str);
            contentLeftButtonString = getResources().getString(R.string.app_ok);
        }
        IosAlertDialog iosDailog = new IosAlertDialog(this).builder();
        iosDailog.setCancelable(false);
        iosDailog.setTitle(getResources().getString(R.string.notify_title_str)).setMessage(contentTextString)
                .setNegativeButton(contentRightButtonString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoadingDialog();
                    }
                });

        // Codes -14, -210 and -209 get only the negative button. For the other codes the positive
        // button refreshes user info and then opens deposit details for -30, the recharge dialog
        // for -17, or authentication for -200, -201, -13 and -204 to -208. If no block above
        // matched, the text and the positive label stay empty.
        if (!message.contains("[-14]") && !message.contains("[-210]") && !message.contains("[-209]")) {
            iosDailog.setPositiveButton(contentLeftButtonString, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog("");
                    UserDataHelper.getInstance(getApplicationContext()).refreshUserInfo(new UserDataHelper.OnDataUpDateFinishedListener() {
                        @Override
                        public void onDataUpdateFinished() {
                            dismissLoadingDialog();
                            if (message.contains("[-30]")) {
                                //押金详情
                                Intent intent = new Intent(FreeLongOfficeActivity.this, DespositDetailActivity.class);
                                startActivity(intent);
                            }
                            if (message.contains("[-17]")) {
                                showDepositDialog();
                            }
                            if (message.contains("[-200]") || message.contains("[-201]") || message.contains("[-13]") || message.contains("[-204]")
                                    || message.contains("[-205]") || message.contains("[-206]") || message.contains("[-207]") || message.contains("[-208]")) {
                                dismissLoadingDialog();
                                openAuthentication();
                            }
                        }
                    }, true);
                }
            });

            iosDailog.show();
        } else {
            iosDailog.show();
        }
    }

    /**
     * 打开认证页面
     */
    private void openAuthentication() {
        String aclSchemes = "bqqx://zm";
        Intent intent = new Intent(FreeLongOfficeActivity.this, AuthenticationActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(aclSchemes));
        startActivity(intent);
    }


    /**
     * 弹出充值对话框
     */
    private void showDepositDialog() {
        // A one-element array lets the click handler below overwrite the amount, because locals
        // captured by anonymous classes must be effectively final.
        final String[] moneyStr = {""};
        if (UserDataHelper.getInstance(this).getChargeDespositInfo() != null) {
            moneyStr[0] = UserDataHelper.getInstance(this).getChargeDespositInfo().getDeposit();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.paydeposit_dailog, null);
        TextView dialogCancleBtnTextView = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        final EditText blanceValueText = (EditText) view.findViewById(R.id.et_changer_money_count);
        String currentValueString = moneyStr[0];
        // Amounts longer than 6 characters are cut to 5, and a trailing dot is dropped. For
        // example, 1000.00 becomes 1000. and then 1000, while 99999.99 becomes 99999.
        if (currentValueString.length() > 6) {
            currentValueString = currentValueString.substring(0, 5);
            if (currentValueString.endsWith(".")) {
                currentValueString = currentValueString.replace(".", "");
            }
        }
        blanceValueText.setText(currentValueString);
        blanceValueText.setSelection(currentValueString.length());
        TextView dialogCertBtnTextView = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        final TextView moneyInfoText = (TextView) view.findViewById(R.id.tx_money_info);
        // The breakdown line appears only when deposit info is already cached. The listener below
        // fills it when UserDataHelper reports deposit info, and onDestroy clears that listener.
        ChargeDespositInfo chargeDeposit = UserDataHelper.getInstance(getApplicationContext()).getChargeDespositInfo();
        moneyInfoText.setVisibility(View.GONE);
        if (chargeDeposit != null) {
            moneyInfoText.setText(String.format(getResources().getString(R.string.desposit_money_str),
                    chargeDeposit.getOperatorDeposit(), chargeDeposit.getAccountDeposit()));
            moneyInfoText.setVisibility(View.VISIBLE);
        }
        UserDataHelper.getInstance(getApplicationContext()).setOnDespositChargeInfoListener(new UserDataHelper.OnDespositChargeInfoListener() {
            @Override
            public void onDespositChargeInfoGetted(ChargeDespositInfo chargeDespositInfo) {
                moneyInfoText.setVisibility(View.VISIBLE);
                ChargeDespositInfo chargeDeposit = UserDataHelper.getInstance(getApplicationContext()).getChargeDespositInfo();
                moneyInfoText.setText(String.format(getResources().getString(R.string.desposit_money_str),
                        chargeDeposit.getOperatorDeposit(), chargeDeposit.getAccountDeposit()));
                // The remaining deposit replaces the prefilled amount using the same 6-character
                // rule, and the field takes focus.
                if (!TextUtils.isEmpty(chargeDeposit.getResidueDeposit())) {
                    String showMoneyStr = chargeDeposit.getResidueDeposit();
                    if (showMoneyStr.length() > 6) {
                        showMoneyStr = showMoneyStr.substring(0, 5);
                        if (showMoneyStr.endsWith(".")) {
                            showMoneyStr = showMoneyStr.replace(".", "");
                        }
                    }
                    blanceValueText.setText(showMoneyStr);
                    blanceValueText.setSelection(showMoneyStr.length());
                    blanceValueText.requestFocus();
                }
            }
        });

        builder.setView(view);
        dialogCancleBtnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogCertBtnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry must be non-blank, parse as a number and be at least 0.01; each
                // failure shows a toast and keeps the dialog open. Only after all checks pass is
                // the dialog closed and a PayOrRechargeDialog created for that amount.
                moneyStr[0] = blanceValueText.getText().toString();
                if (StringUtils.isBlank(moneyStr[0])) {
                    ToastUtils.show(getApplicationContext(),
                            getString(R.string.please_input_blance_str));
                    return;
                } else {
                    try {
                        Double inputValue = Double.valueOf(moneyStr[0]);
                        if (inputValue < 0.01) {
                            ToastUtils.show(getApplicationContext(),
                                    getString(R.string.please_input_more_then_money));
                            return;
                        }
                        double inputCount = Double.parseDouble(moneyStr[0]);
                        if (inputCount <= 0) {
                            ToastUtils.show(getApplicationContext(),
                                    getString(R.string.please_input_blance_str));
                            return;
                        }

                    } catch (NumberFormatException e) {
                        ToastUtils.show(getApplicationContext(),
                                getString(R.string.please_input_right_money));
                        return;
                    }
                }
                dialog.dismiss();
                PayOrRechargeDialog certTipDialog = new PayOrRechargeDialog(FreeLongOfficeActivity.this,
                        moneyStr[0]);
                // The pay callbacks show and hide the loading dialog. On success the deposit
                // dialog is dismissed again and a toast tells the user the deposit is charged.
                certTipDialog.setOrderPayListener(new PayOrRechargeDialog.OrderPayListener() {

                    @Override
                    public void onOrderStartPay() {
                        showLoadingDialog("");
                    }

                    @Override
                    public void onOrderPaySucess(int payWay) {
                        dismissLoadingDialog();
                        dialog.dismiss();
                        ToastUtils.show(getApplicationContext(),
                                getResources().getString(R.string.charge_desposit_sucess_then_to_use_car_str));
                    }

                    @Override
                    public void onOrderPayFaild(String errMsg, String tycInfo) {
                        dismissLoadingDialog();
                        ToastUtils.show(getApplicationContext(),
                                getResources().getString(R.string.charge_desposit_faild));
                    }

                    @Override
                    public void onPayDataGetSucess() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onGetpayOrderSucess() {

                    }
                });

                // The pay-way callbacks only show and hide the loading dialog.
                certTipDialog.loadPayWays(new PayOrRechargeDialog.OnGetPayWayListener() {

                    @Override
                    public void onStartGetPay() {
                        showLoadingDialog("");
                    }

                    @Override
                    public void onGetPaySucessed(boolean sucess) {
                        dismissLoadingDialog();
                    }
                });
            }
        });
        // dialog is assigned here, after the handlers that use it were set. Those handlers can
        // only run once the dialog is shown, and by then the field holds it.
        dialog = builder.create();
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and clears every ListenerManager callback set in initListener,
        // and the deposit info callback set by showDepositDialog. Without this the singletons
        // would keep this destroyed activity and keep delivering events to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ListenerManager.getInstance().setFayFailedForCouponListener(null);
        ListenerManager.getInstance().setPartsetChoosedListener(null);
        ListenerManager.getInstance().setLongRentTimeSelectListener(null);
        ListenerManager.getInstance().setLongRentCarOperatorListener(null);
        UserDataHelper.getInstance(getApplicationContext()).setOnDespositChargeInfoListener(null);
    }
}
