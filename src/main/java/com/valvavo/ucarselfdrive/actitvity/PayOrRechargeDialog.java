/*
 * Shows a payment dialog where the user picks one payment method, then pays a rental order,
 * recharges, or pays a deposit, depending on payScene. loadPayWays can fetch the server's list of
 * supported modes first, and a successful reply opens the dialog; show() rebuilds every view from
 * the current state each time it runs. The payment checkboxes act as a single-choice group through
 * selectPayBox, which records the choice in selectedPayType. The confirm button dismisses the
 * dialog and sends the payment down one of three paths: balance payment, JD parameters, or a
 * charge order followed by Alipay or WeChat. Progress and results go to the caller through
 * OrderPayListener, and failure prompts can reopen the dialog for another try.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.applibrary.base.AppConfig;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.manager.StatisticsManager;
import com.android.applibrary.ui.view.BaseDialog;
import com.android.applibrary.ui.view.iosdialogstyle.IosAlertDialog;
import com.android.applibrary.utils.NumberUtils;
import com.android.applibrary.utils.StringUtils;
import com.android.applibrary.utils.ToastUtils;
import com.android.volley.toolbox.j;
import com.bjev.szwl.travelingrainbow.R;
import com.bjev.szwl.travelingrainbow.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valvavo.ucarselfdrive.bean.JDpayParams;
import com.valvavo.ucarselfdrive.bean.JDpayParamsResponse;
import com.valvavo.ucarselfdrive.bean.PayWayInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.GetChargeOrderRequest;
import com.valvavo.ucarselfdrive.bean.request.JdPayParamsRequest;
import com.valvavo.ucarselfdrive.bean.request.PayRequest;
import com.valvavo.ucarselfdrive.bean.request.PayWayTypeRequest;
import com.valvavo.ucarselfdrive.bean.response.GetChargeOderResponse;
import com.valvavo.ucarselfdrive.bean.response.PayInfoResponse;
import com.valvavo.ucarselfdrive.bean.response.PayWayTypeResponse;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OnOrderPayPushMessageListener;
import com.valvavo.ucarselfdrive.manager.PayManager;
import com.valvavo.ucarselfdrive.manager.PayResultListener;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;
import com.valvavo.ucarselfdrive.utils.AppConstants;

import java.util.ArrayList;

public class PayOrRechargeDialog extends BaseDialog {
    private RelativeLayout needPayLayout;// 订单待支付layout
    private TextView balanceTextView, needPayMoneyText;// 可用大鱼币textview,待支付的money
    private CheckBox bankPayCheckBox, weixinPayCheckBox, aliPayCheckBox,
            balancePayCheckBox, jdPayCheckBox;
    private RelativeLayout balancePayLayout, weixinPayLayout, aliPayLayout,
            bankPayLayout, jdPayLayout;// 支付方式layout
    private LinearLayout rechargeOrPayLayout;
    private IosAlertDialog alertDialog;
    private LinearLayout payTypeContainer;// 包含各种支付方式的LinearLayout
    private View balanceUnableView;
    private TextView weixinLabel, aliLabel, jdLabel, unionLabel, balanceLabel;// 支付名字
    private ImageView weixinDiscountIcon, aliDiscountIcon, jdDiscountIcon, unionDiscountIcon,
            balanceDiscountIcon;// 各支付方式的图标
    private OrderPayListener orderPayListener;// 支付回调
    private TextView payTypeText;// 支付方式标题
    /**
     * Set by loadPayWays; once true, addPayTypeViews builds rows from the server lists and
     * updatePayTypeSelection preselects by server support instead of defaulting to WeChat.
     */
    private boolean payWaysLoaded = false;// 支付方式列表是否加载
    /**
     * Filled only by a successful requestPayWays reply; the server order of its entries decides
     * the order of the visible payment rows.
     */
    private ArrayList<PayWayInfo> payWayInfos;// 返回的支付方式列表
    /**
     * Holds the server mode strings ("0" to "4"); null until requestPayWays succeeds, and every
     * reader checks for null first.
     */
    private ArrayList<String> supportPayWays;// 返回的支持的支付方式
    private Context context;
    private IWXAPI wxApi;
    private String price;// 支付的金额
    /**
     * Uses the local type numbers below, which differ from the server mode strings: WeChat is type
     * 2 here but mode "0" on the server. selectPayBox sets it when a box becomes checked, and the
     * row click handlers set it back to noneType when a box is unchecked.
     */
    private int selectedPayType = 0;// 当前选择的支付方式
    private final int noneType = 0;// 无支付
    private final int bankType = 1;// 银行卡支付
    private final int weixinType = 2;// 微信支付
    private final int aliType = 3;// 阿里支付
    private final int balanceType = 4;// 余额支付
    private final int jdType = 5; // 京东支付
    private PayManager payManager;
    /**
     * Server payment mode codes. supportPayWays and PayWayInfo.getPaymentMode use the same
     * strings.
     */
    private final String weixinMode = "0";// 微信支付
    private final String aliMode = "1";// 阿里支付
    private final String jdMode = "2"; // 京东支付
    private final String balanceMode = "3";// 余额支付
    private final String unionMode = "4";// 银行卡支付
    /**
     * Only the second constructor sets it; balance payment sends nothing without it, and pay-scene
     * charge requests attach it as the car order id.
     */
    private String orderId;// 订单号
    /**
     * The code checks for "recharge", "pay" and "DEPOSIT"; this value decides request fields,
     * which rows are visible and which success or failure prompt is shown.
     */
    private String payScene = "";// 业务场景
    /**
     * A non-empty value, taken from the first extra constructor argument, is what makes initView
     * evaluate and show the balance row in a non-recharge scene.
     */
    private String balanceAmount = "";// 余额
    /**
     * Zero means the title text from the layout is kept; any other value replaces it as a string
     * resource id the next time initView runs.
     */
    private int payTypeTextRes = 0;// 支付方式标题的文字资源
    private boolean isDeposit = false;// 是否是押金

    /**
     * 押金支付
     */
    public PayOrRechargeDialog(Context context, String price) {
        // Deposit constructor: no order id, so the balance path can never send anything, and
        // initView hides the amount and balance rows.
        super(context, R.style.custom_dialog, R.style.NavigatePopupBottomAnimation);
        isDeposit = true;
        this.price = price;
        payScene = "DEPOSIT";
        this.context = context;
        // Created without an app id; this class only uses it to check whether WeChat is installed
        // before starting a WeChat payment.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        payManager = new PayManager(context);
    }

    /**
     * @param orderId  订单ID
     * @param price    待支付金额
     * @param payScene 场景 recharge:充值 pay:支付订单 DEPOSIT:押金
     */
    public PayOrRechargeDialog(Context context, String orderId, String payScene, String price, String... params) {
        // General constructor for order payment or recharge; params is optional, and only its
        // first element is read, as the balance to show.
        super(context, R.style.custom_dialog, R.style.NavigatePopupBottomAnimation);
        isDeposit = false;
        this.price = price;
        this.payScene = payScene;
        this.context = context;
        this.orderId = orderId;
        wxApi = WXAPIFactory.createWXAPI(context, null);
        payManager = new PayManager(context);
        // Extra arguments past the first are ignored; with none, balanceAmount stays empty and the
        // balance row is never evaluated.
        if (params != null && params.length > 0) {
            balanceAmount = params[0];
        }
    }

    /**
     * Compares the balance with price as doubles, so both must parse as numbers or Double parsing
     * throws NumberFormatException. For example, amount "50" and price "30.5" give 50 >= 30.5, so
     * the row is enabled; amount "20" disables it and covers it with an overlay.
     */
    private void updateBalanceView(String amount) {
        if (!StringUtils.isEmpty(amount) && Double.valueOf(amount) >= Double.parseDouble(price)) {
            balancePayLayout.setVisibility(View.VISIBLE);
            // When the server supports balance mode, balance is preselected because it covers the
            // whole price; otherwise the normal priority choice applies.
            if (supportPayWays != null && supportPayWays.contains(balanceMode)) {
                balancePayCheckBox.setChecked(true);
            } else {
                updatePayTypeSelection();
            }
            balanceUnableView.setVisibility(View.GONE);
            balanceTextView.setText(String.format(context.getResources().getString(R.string.pay_by_blance_enable),
                    NumberUtils.formatMoney(amount)));
        } else {
            // The choice is reset only when nothing is chosen or balance was chosen, so an
            // explicit choice of another method survives a low balance.
            if (selectedPayType == noneType || selectedPayType == balanceType) {
                updatePayTypeSelection();
                balancePayCheckBox.setChecked(false);

            }
            balanceUnableView.setVisibility(View.VISIBLE);
            // The overlay consumes every touch, so a disabled balance row cannot be clicked even
            // though it stays visible.
            balanceUnableView.setOnTouchListener(new View.OnTouchListener() {
                //拦截touch事件
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            balanceTextView.setText(String.format(
                    context.getResources().getString(R.string.pay_by_blance_unenable), NumberUtils.formatMoney(amount)));
        }
    }

    private void initView() {
        // Called from show() on every display, so views, listeners and the default selection are
        // rebuilt each time, and a new container means rows from an earlier show are not added
        // twice.
        View contentView = View.inflate(baseContext, R.layout.recharge_or_pay_dialog, null);
        setContentView(contentView);
        rechargeOrPayLayout = (LinearLayout) findViewById(R.id.ll_recharge_or_pay);
        payTypeContainer = (LinearLayout) findViewById(R.id.ll_pay_type_contain);
        // The pay-type rows are attached before the id lookups below, so findViewById on the
        // dialog can reach views that come from those row layouts.
        addPayTypeViews();
        needPayMoneyText = (TextView) findViewById(R.id.tv_need_pay_money);
        bankPayCheckBox = (CheckBox) findViewById(R.id.cb_bank_pay);
        weixinPayCheckBox = (CheckBox) findViewById(R.id.cb_weichat_pay);
        aliPayCheckBox = (CheckBox) findViewById(R.id.cb_ali_pay);
        jdPayCheckBox = (CheckBox) findViewById(R.id.cb_jd_pay);
        balancePayCheckBox = (CheckBox) findViewById(R.id.cb_blance_pay);
        bankPayLayout = (RelativeLayout) findViewById(R.id.rl_bank_pay);
        balanceUnableView = findViewById(R.id.view_pay_by_blance_unable);
        weixinPayLayout = (RelativeLayout) findViewById(R.id.rl_weichat_pay);
        aliPayLayout = (RelativeLayout) findViewById(R.id.rl_ali_pay);
        jdPayLayout = (RelativeLayout) findViewById(R.id.rl_jd_pay);
        balancePayLayout = (RelativeLayout) findViewById(R.id.rl_blance_pay);
        balanceTextView = (TextView) findViewById(R.id.tv_able_blance);
        payTypeText = (TextView) findViewById(R.id.tv_pay_type);
        needPayLayout = (RelativeLayout) findViewById(R.id.rl_need_pay_layout);
        setListeners();
        // Applied after setListeners so that a title set through setPayTypeTextRes replaces the
        // layout text on each rebuild.
        if (payTypeTextRes != 0) {
            payTypeText.setText(payTypeTextRes);
        }
        // Deposit and recharge have no order amount and no balance option, so they only get the
        // default method preselected.
        if (isDeposit) {
            updatePayTypeSelection();
            needPayLayout.setVisibility(View.GONE);
            balancePayLayout.setVisibility(View.GONE);
        } else {
            if ("recharge".equals(payScene)) {
                updatePayTypeSelection();
                needPayLayout.setVisibility(View.GONE);
                balancePayLayout.setVisibility(View.GONE);
            } else {
                needPayLayout.setVisibility(View.VISIBLE);
                // In the pay scene, the balance passed by the caller is shown at once, and a fresh
                // balance request redraws the row when it answers; with no balance passed, no
                // method is preselected.
                if (!StringUtils.isEmpty(balanceAmount)) {
                    final String amount = balanceAmount;
                    UserDataHelper.getInstance(context).requestUserBalance(new UserDataHelper.OnUserBlanceGettedListener() {
                        @Override
                        public void onUserBlanceGettedSucess(double data) {
                            updateBalanceView(String.valueOf(data));
                        }
                    });
                    updateBalanceView(amount);
                }
            }
        }

        // These app-level switches set row visibility after the server-based setup, so a method
        // disabled here stays hidden even if the server supports it.
        if (AppConfig.isWeixinPayEnabled()) {
            weixinPayLayout.setVisibility(View.VISIBLE);
        } else {
            weixinPayLayout.setVisibility(View.GONE);
        }
        if (AppConfig.isAliPayEnabled()) {
            aliPayLayout.setVisibility(View.VISIBLE);
        } else {
            aliPayLayout.setVisibility(View.GONE);
        }
        if (AppConfig.isJdPayEnabled()) {
            jdPayLayout.setVisibility(View.VISIBLE);
        } else {
            jdPayLayout.setVisibility(View.GONE);
        }
        // Repeats the recharge rule because none of the earlier steps in this path decides the
        // balance row for recharge on its own.
        if (payScene.equals("recharge")) {
            balancePayLayout.setVisibility(View.GONE);
        }
        // The amount is shown exactly as the price string was given, with the currency unit
        // appended and no formatting.
        needPayMoneyText.setText(price + getContext().getResources().getString(R.string.yuan_str));
    }

    /**
     * Checking a box fires its listener and selectPayBox, which unchecks the others, so one
     * setChecked call is enough to switch the selection. Priority is WeChat, Alipay, JD, then bank
     * card; for example, supportPayWays ["1","4"] selects Alipay. Balance is never chosen here.
     */
    private void updatePayTypeSelection() {
        if (supportPayWays != null && payWaysLoaded) {
            if (supportPayWays.contains(weixinMode)) {
                weixinPayCheckBox.setChecked(true);
            } else if (supportPayWays.contains(aliMode)) {
                aliPayCheckBox.setChecked(true);
            } else if (supportPayWays.contains(jdMode)) {
                jdPayCheckBox.setChecked(true);
            } else if (supportPayWays.contains(unionMode)) {
                bankPayCheckBox.setChecked(true);
            }
        }
        // Before the server list is loaded, WeChat is the fixed default.
        if (!payWaysLoaded) {
            weixinPayCheckBox.setChecked(true);
        }
    }

    /**
     * Builds one row view for each of the five methods and decides their order and visibility in
     * the container.
     */
    private void addPayTypeViews() {
        View aliPayView = View.inflate(getContext(), R.layout.recharge_or_pay_ali_pay, null);
        View weiXinPayView = View.inflate(getContext(), R.layout.recharge_or_pay_weixin_pay, null);
        View jdPayView = View.inflate(getContext(), R.layout.recharge_or_pay_jd_pay, null);
        View unionPayView = View.inflate(getContext(), R.layout.recharge_or_pay_union_pay, null);
        View balancePayView = View.inflate(getContext(), R.layout.recharge_or_pay_blance_pay, null);
        // Without server data the order is fixed (Alipay, WeChat, JD, balance, bank card), and the
        // bank-card row is hidden.
        if (!payWaysLoaded) {
            payTypeContainer.addView(aliPayView);
            payTypeContainer.addView(weiXinPayView);
            payTypeContainer.addView(jdPayView);
            payTypeContainer.addView(balancePayView);
            payTypeContainer.addView(unionPayView);
            unionPayView.setVisibility(View.GONE);
        } else {
            // Rows for modes missing from supportPayWays are still attached but hidden, so their
            // views stay reachable by id without being shown.
            if (supportPayWays != null) {
                if (!supportPayWays.contains(weixinMode)) {
                    payTypeContainer.addView(weiXinPayView);
                    weiXinPayView.setVisibility(View.GONE);
                }
                if (!supportPayWays.contains(aliMode)) {
                    payTypeContainer.addView(aliPayView);
                    aliPayView.setVisibility(View.GONE);
                }
                if (!supportPayWays.contains(jdMode)) {
                    payTypeContainer.addView(jdPayView);
                    jdPayView.setVisibility(View.GONE);
                }
                if (!supportPayWays.contains(balanceMode)) {
                    payTypeContainer.addView(balancePayView);
                    balancePayView.setVisibility(View.GONE);
                }
                if (!supportPayWays.contains(unionMode)) {
                    payTypeContainer.addView(unionPayView);
                    unionPayView.setVisibility(View.GONE);
                }
            }
            // Each entry attaches its row in list order and may override the row's label and
            // discount icon; the lookups run after addView because the row is then part of the
            // dialog's view tree.
            if (payWayInfos != null && !payWayInfos.isEmpty()) {
                for (PayWayInfo p : payWayInfos) {
                    if (weixinMode.equals(p.getPaymentMode())) {
                        payTypeContainer.addView(weiXinPayView);
                        weixinLabel = (TextView) findViewById(R.id.tv_pay_weixin_lable);
                        weixinDiscountIcon = (ImageView) findViewById(R.id.iv_pay_weixin_discount);
                        // An empty icon path keeps the layout's own image, and an empty payment
                        // name keeps the layout's label; the same rule holds for every mode below.
                        if (!StringUtils.isEmpty(p.getIconPath())) {
                            NetworkManager.getInstance().loadImage(p.getIconPath(), weixinDiscountIcon, 0, 0, j.ORIGINAL);
                        }
                        if (!StringUtils.isEmpty(p.getPaymentName())) {
                            weixinLabel.setText(p.getPaymentName());
                        }
                    }
                    if (aliMode.equals(p.getPaymentMode())) {
                        payTypeContainer.addView(aliPayView);
                        aliLabel = (TextView) findViewById(R.id.tv_pay_ali_lable);
                        aliDiscountIcon = (ImageView) findViewById(R.id.iv_pay_ali_discount);
                        if (!StringUtils.isEmpty(p.getIconPath())) {
                            NetworkManager.getInstance().loadImage(p.getIconPath(), aliDiscountIcon, 0, 0, j.ORIGINAL);
                        }
                        if (!StringUtils.isEmpty(p.getPaymentName())) {
                            aliLabel.setText(p.getPaymentName());
                        }
                    }
                    if (jdMode.equals(p.getPaymentMode())) {
                        payTypeContainer.addView(jdPayView);
                        jdLabel = (TextView) findViewById(R.id.tv_pay_jd_lable);
                        jdDiscountIcon = (ImageView) findViewById(R.id.iv_pay_jd_discount);
                        if (!StringUtils.isEmpty(p.getIconPath())) {
                            NetworkManager.getInstance().loadImage(p.getIconPath(), jdDiscountIcon, 0, 0, j.ORIGINAL);
                        }
                        if (!StringUtils.isEmpty(p.getPaymentName())) {
                            jdLabel.setText(p.getPaymentName());
                        }
                    }
                    if (balanceMode.equals(p.getPaymentMode())) {
                        payTypeContainer.addView(balancePayView);
                        balanceLabel = (TextView) findViewById(R.id.tv_pay_blance_lable);
                        balanceDiscountIcon = (ImageView) findViewById(R.id.iv_pay_blance_discount);
                        if (!StringUtils.isEmpty(p.getIconPath())) {
                            NetworkManager.getInstance().loadImage(p.getIconPath(), balanceDiscountIcon, 0, 0, j.ORIGINAL);
                        }
                        if (!StringUtils.isEmpty(p.getPaymentName())) {
                            balanceLabel.setText(p.getPaymentName());
                        }
                    }
                    if (unionMode.equals(p.getPaymentMode())) {
                        payTypeContainer.addView(unionPayView);
                        unionLabel = (TextView) findViewById(R.id.tv_pay_union_lable);
                        unionDiscountIcon = (ImageView) findViewById(R.id.iv_pay_union_discount);
                        if (!StringUtils.isEmpty(p.getIconPath())) {
                            NetworkManager.getInstance().loadImage(p.getIconPath(), unionDiscountIcon, 0, 0, j.ORIGINAL);
                        }
                        if (!StringUtils.isEmpty(p.getPaymentName())) {
                            unionLabel.setText(p.getPaymentName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Clicking a row toggles its checkbox. Checking is handled through the checkbox listener, but
     * unchecking has to clear selectedPayType here because selectPayBox ignores boxes that are not
     * checked.
     */
    private void setListeners() {
        bankPayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!bankPayCheckBox.isChecked()) {
                    bankPayCheckBox.setChecked(true);
                } else {
                    bankPayCheckBox.setChecked(false);
                    selectedPayType = noneType;
                }
            }
        });
        weixinPayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!weixinPayCheckBox.isChecked()) {
                    weixinPayCheckBox.setChecked(true);
                } else {
                    weixinPayCheckBox.setChecked(false);
                    selectedPayType = noneType;
                }
            }
        });
        aliPayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!aliPayCheckBox.isChecked()) {
                    aliPayCheckBox.setChecked(true);

                } else {
                    aliPayCheckBox.setChecked(false);
                    selectedPayType = noneType;
                }

            }
        });
        jdPayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!jdPayCheckBox.isChecked()) {
                    jdPayCheckBox.setChecked(true);

                } else {
                    jdPayCheckBox.setChecked(false);
                    selectedPayType = noneType;
                }
            }
        });

        balancePayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!balancePayCheckBox.isChecked()) {
                    balancePayCheckBox.setChecked(true);
                } else {
                    balancePayCheckBox.setChecked(false);
                    selectedPayType = noneType;
                }
            }
        });
        // Every checkbox change, on or off, goes through selectPayBox; only the box that became
        // checked changes the selection.
        bankPayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectPayBox(bankPayCheckBox);
            }
        });
        weixinPayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectPayBox(weixinPayCheckBox);
            }
        });
        aliPayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectPayBox(aliPayCheckBox);

            }
        });
        jdPayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectPayBox(jdPayCheckBox);

            }
        });
        balancePayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectPayBox(balancePayCheckBox);
            }
        });
        rechargeOrPayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent until a method is chosen; the toast leaves the dialog open.
                if (selectedPayType == noneType) {
                    ToastUtils.show(getContext(), baseContext.getString(R.string.please_choose_pay_type_str));
                    return;
                }
                // The dialog closes before the network call, and a failure prompt can reopen it
                // through its retry button.
                dismiss();
                if (selectedPayType == balanceType) {
                    requestBalancePay();
                } else if (selectedPayType == jdType) {
                    // JD payment needs an Activity; with any other context nothing happens after
                    // the dismiss, and no listener method is called.
                    if (context instanceof Activity) {
                        startJdPay((Activity) context);
                    }
                } else {
                    // WeChat, Alipay and bank card all go through a server charge order first,
                    // whose id startPay then uses.
                    requestChargeOrder();
                }
            }
        });

    }

    /**
     * Turns the five checkboxes into a single-choice group. For example, checking Alipay while
     * WeChat is checked sets selectedPayType to aliType and unchecks WeChat; that uncheck calls
     * this method again with an unchecked box, which matches no branch and only triggers the
     * layout requests.
     */
    public void selectPayBox(CheckBox selectedBox) {
        if (selectedBox == bankPayCheckBox && selectedBox.isChecked()) {
            selectedPayType = bankType;
            weixinPayCheckBox.setChecked(false);
            aliPayCheckBox.setChecked(false);
            balancePayCheckBox.setChecked(false);
            jdPayCheckBox.setChecked(false);
        }
        if (selectedBox == weixinPayCheckBox && selectedBox.isChecked()) {
            selectedPayType = weixinType;
            bankPayCheckBox.setChecked(false);
            aliPayCheckBox.setChecked(false);
            balancePayCheckBox.setChecked(false);
            jdPayCheckBox.setChecked(false);
        }
        if (selectedBox == aliPayCheckBox && selectedBox.isChecked()) {
            selectedPayType = aliType;
            bankPayCheckBox.setChecked(false);
            weixinPayCheckBox.setChecked(false);
            balancePayCheckBox.setChecked(false);
            jdPayCheckBox.setChecked(false);
        }
        if (selectedBox == jdPayCheckBox && selectedBox.isChecked()) {
            selectedPayType = jdType;
            bankPayCheckBox.setChecked(false);
            aliPayCheckBox.setChecked(false);
            weixinPayCheckBox.setChecked(false);
            balancePayCheckBox.setChecked(false);
        }

        if (selectedBox == balancePayCheckBox && selectedBox.isChecked()) {
            selectedPayType = balanceType;
            bankPayCheckBox.setChecked(false);
            weixinPayCheckBox.setChecked(false);
            aliPayCheckBox.setChecked(false);
            jdPayCheckBox.setChecked(false);
        }
        // Every box is laid out again so that the checked state changed through these calls is
        // redrawn.
        bankPayCheckBox.requestLayout();
        weixinPayCheckBox.requestLayout();
        aliPayCheckBox.requestLayout();
        balancePayCheckBox.requestLayout();
        jdPayCheckBox.requestLayout();
    }

    /**
     * Creates a server payment order for Alipay or WeChat and, on success, hands its id to
     * startPay. The listener hears onOrderStartPay before the request and a failure callback on
     * error or rejection.
     */
    private void requestChargeOrder() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        GetChargeOrderRequest request = new GetChargeOrderRequest();
        request.setUserId(userInfo.getUserId());
        request.setPhone(userInfo.getPhone());
        request.setPrice(price);
        // Order type "1" marks a deposit and "2" everything else, including recharge and order
        // payment.
        if (isDeposit) {
            request.setOrdertype("1");
        } else {
            request.setOrdertype("2");
        }
        // Only an order payment with a known order id gets a pay-order type and the car order id;
        // without an order id no type is set in the pay scene.
        if (!StringUtils.isEmpty(orderId) && payScene.equals("pay") && selectedPayType == aliType) {
            request.setType(AppConstants.aliPayOrderType);
            request.setCarOrderId(orderId);
        }
        if (!StringUtils.isEmpty(orderId) && payScene.equals("pay") && selectedPayType == weixinType) {
            request.setType(AppConstants.weixinPayOrderType);
            request.setCarOrderId(orderId);
        }
        // Recharge and deposit use the recharge types and carry no car order id.
        if ((payScene.equals("recharge") || payScene.equals("DEPOSIT")) && selectedPayType == weixinType) {
            request.setType(AppConstants.weixinRechargeType);
        }
        if ((payScene.equals("recharge") || payScene.equals("DEPOSIT")) && selectedPayType == aliType) {
            request.setType(AppConstants.aliRechargeType);
        }
        if (orderPayListener != null) {
            orderPayListener.onOrderStartPay();
        }
        NetworkManager.getInstance().sendRequest(request, ApiEndpoints.rechargeOrderUrl, GetChargeOderResponse.class, new ResultCallBack<GetChargeOderResponse>() {

            @Override
            public void onDataReturn(GetChargeOderResponse data) {
                // A message containing "[-802]" is reported as a failure with empty status and
                // message, and no payment starts.
                if (data != null && !StringUtils.isEmpty(data.getMessage()) &&
                        (data.getMessage().contains("[-802]") || data.getMessage().contains("[-802]"))) {
                    if (orderPayListener != null) {
                        orderPayListener.onOrderPayFaild("", "");
                    }
                } else {
                    if (data != null && data.getData() != null) {
                        String status = data.getData().getCouponStatus();
                        String msg = data.getData().getCouponMsg();
                        // Coupon status "1" or "2" means the coupon discount failed; the status
                        // and the server message go to the listener and payment stops.
                        if ("1".equals(status) || "2".equals(status)) {//抵价券抵价失败
                            if (orderPayListener != null) {
                                orderPayListener.onOrderPayFaild(status, msg);
                            }
                            return;
                        }
                    }

                    // onGetpayOrderSucess is called before the success check, so the listener
                    // hears it even when isSuccess then rejects the reply and no payment starts.
                    if (orderPayListener != null) {
                        orderPayListener.onGetpayOrderSucess();
                    }
                    if (NetworkManager.getInstance().isSuccess(data)) {
                        startPay(data.getData().getOrderId());

                    }
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError e, String description) {
                super.onError(e, description);
                if (orderPayListener != null) {
                    orderPayListener.onOrderPayFaild("", "");
                }
            }
        });
    }

    /**
     * Gets JD payment parameters from the server for the current scene and starts the JD payment
     * with them, using the same coupon and "[-802]" failure rules as the charge order.
     */
    private void startJdPay(final Activity activity) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        JdPayParamsRequest request = new JdPayParamsRequest();
        request.setUserId(userInfo.getUserId());
        request.setPhone(userInfo.getPhone());
        request.setPrice(price);
        if (isDeposit) {
            request.setOrdertype("1");
        } else {
            request.setOrdertype("2");
        }
        if (!StringUtils.isEmpty(orderId) && payScene.equals("pay") && selectedPayType == jdType) {
            request.setType(AppConstants.jdPayOrderType);
            request.setCarOrderId(orderId);
        }
        if ((payScene.equals("recharge") || payScene.equals("DEPOSIT")) && selectedPayType == jdType) {
            request.setType(AppConstants.jdRechargeType);
        }
        // The pay order code follows the scene: RENT for order payment, CHARGE for recharge,
        // DEPOSIT for deposit; any other scene sends none.
        if ("pay".equals(payScene)) {//订单支付
            request.setPayOrderCode("RENT");
        }
        if ("recharge".equals(payScene)) {//充值
            request.setPayOrderCode("CHARGE");
        }
        if ("DEPOSIT".equals(payScene)) {//押金
            request.setPayOrderCode("DEPOSIT");
        }

        if (orderPayListener != null) {
            orderPayListener.onOrderStartPay();
        }
        NetworkManager.getInstance().sendRequest(request, ApiEndpoints.jdPayOrderUrl, JDpayParamsResponse.class, new ResultCallBack<JDpayParamsResponse>() {

            @Override
            public void onDataReturn(JDpayParamsResponse data) {
                // A failed or empty reply is reported with empty status and message.
                if (NetworkManager.getInstance().isSuccess(data) && data.getData() != null) {
                    String status = data.getData().getCouponStatus();
                    String msg = data.getData().getCouponMsg();
                    if ("1".equals(status) || "2".equals(status)) {
                        if (orderPayListener != null) {
                            orderPayListener.onOrderPayFaild(status, msg);
                        }
                    } else {
                        // The payment starts only when the message is empty or lacks "[-802]";
                        // otherwise the failure carries the coupon status and message, which may
                        // be null at this point.
                        if (StringUtils.isEmpty(data.getMessage()) || !(data.getMessage().contains("[-802]") || data.getMessage().contains("[-802]"))) {

                            if (orderPayListener != null) {
                                orderPayListener.onPayDataGetSucess();
                            }
                            payWithJdParams(activity, data.getData());
                        } else {
                            if (orderPayListener != null) {
                                orderPayListener.onOrderPayFaild(status, msg);
                            }
                        }
                    }
                } else {
                    if (orderPayListener != null) {
                        orderPayListener.onOrderPayFaild("", "");
                    }
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError e, String description) {
                super.onError(e, description);
                if (orderPayListener != null) {
                    orderPayListener.onOrderPayFaild("", "");
                }
            }
        });
    }

    /**
     * Runs the Alipay or WeChat payment for the server order id in data. Success codes are 3 for
     * Alipay and 2 for WeChat, and other selected types start no payment.
     */
    public void startPay(String data) {
        if (selectedPayType == aliType) {
            payManager.aliPay(price, data, payScene, new PayResultListener() {

                @Override
                public void onPaySucceed() {
                    // Only recharge shows a success prompt of its own; order payment and deposit
                    // just report the code, and an unknown scene reports nothing.
                    if ("recharge".equals(payScene)) {
                        showChargeSuccessDialog("recharge", price);
                        if (orderPayListener != null) {
                            orderPayListener.onOrderPaySucess(3);
                        }
                    } else if ("pay".equals(payScene)) {
                        if (orderPayListener != null) {
                            orderPayListener.onOrderPaySucess(3);
                        }
                    } else if ("DEPOSIT".equals(payScene)) {
                        if (orderPayListener != null) {
                            orderPayListener.onOrderPaySucess(3);
                        }
                    }
                }

                @Override
                public void onPayDefeat() {
                    if (orderPayListener != null) {
                        orderPayListener.onOrderPayFaild("", "");
                    }
                    if ("recharge".equals(payScene)) {
                        showPayFailDialog("recharge");
                    } else if ("DEPOSIT".equals(payScene)) {
                        showPayFailDialog("DEPOSIT");
                    } else if ("pay".equals(payScene)) {
                        showPayFailDialog("pay");
                    }
                }

                @Override
                public void onPayDataGetSucess() {
                    if (orderPayListener != null) {
                        orderPayListener.onPayDataGetSucess();
                    }
                }
            });

        } else if (selectedPayType == weixinType) {
            // Without WeChat installed, a toast is shown and a failure is reported before any
            // payment data is requested.
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.show(baseContext, baseContext.getResources().getString(R.string.not_install_weichat_str));
                if (orderPayListener != null) {
                    orderPayListener.onOrderPayFaild("", "");
                }
                return;
            }
            payManager.weixinPay(price, data, payScene, new WXPayEntryActivity.WeiXinListener() {

                @Override
                public void onPaySucceed() {
                    if ("recharge".equals(payScene)) {
                        showChargeSuccessDialog("recharge", price);
                        if (orderPayListener != null) {
                            orderPayListener.onOrderPaySucess(2);
                        }
                    } else if ("pay".equals(payScene)) {
                        if (orderPayListener != null) {
                            orderPayListener.onOrderPaySucess(2);
                        }
                    } else if ("DEPOSIT".equals(payScene)) {
                        if (orderPayListener != null) {
                            orderPayListener.onOrderPaySucess(2);
                        }
                    }
                }

                @Override
                public void onPayDefeat() {
                    if (orderPayListener != null) {
                        orderPayListener.onOrderPayFaild("", "");
                    }
                    if ("recharge".equals(payScene)) {
                        showPayFailDialog("recharge");
                    } else if ("DEPOSIT".equals(payScene)) {
                        showPayFailDialog("DEPOSIT");
                    } else if ("pay".equals(payScene)) {
                        showPayFailDialog("pay");
                    }
                }

                @Override
                public void onPayDataGetSucess() {
                    if (orderPayListener != null) {
                        orderPayListener.onPayDataGetSucess();
                    }
                }

            });
        }
        ListenerManager.getInstance().setOrderPayPushMessageListener(new OnOrderPayPushMessageListener() {
            @Override
            public void onOrderPaySucessPush() {
                if (orderPayListener != null) {
                }
            }
        });
    }

    /**
     * @param data 京东支付参数
     */
    private void payWithJdParams(Activity activity, JDpayParams data) {
        // Runs the JD payment with the server parameters and reports success code 4, with the same
        // per-scene success and failure handling as startPay.
        payManager.jdPay(activity, data, new PayResultListener() {

            @Override
            public void onPaySucceed() {
                if ("recharge".equals(payScene)) {
                    showChargeSuccessDialog("recharge", price);
                    if (orderPayListener != null) {
                        orderPayListener.onOrderPaySucess(4);
                    }
                } else if ("pay".equals(payScene)) {
                    if (orderPayListener != null) {
                        orderPayListener.onOrderPaySucess(4);
                    }
                } else if ("DEPOSIT".equals(payScene)) {
                    if (orderPayListener != null) {
                        orderPayListener.onOrderPaySucess(4);
                    }
                }
            }

            @Override
            public void onPayDefeat() {
                if (orderPayListener != null) {
                    orderPayListener.onOrderPayFaild("", "");
                }
                if ("recharge".equals(payScene)) {
                    showPayFailDialog("recharge");
                } else if ("DEPOSIT".equals(payScene)) {
                    showPayFailDialog("DEPOSIT");
                } else if ("pay".equals(payScene)) {
                    showPayFailDialog("pay");
                }
            }

            @Override
            public void onPayDataGetSucess() {
                if (orderPayListener != null) {
                    orderPayListener.onPayDataGetSucess();
                }

            }

        });
    }

    // 大鱼币支付
    private void requestBalancePay() {
        // When the order id is empty, nothing is sent and no listener method is called, although
        // the dialog is already dismissed.
        if (!StringUtils.isEmpty(orderId)) {// 使用余额支付时用订单ID支付
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            PayRequest request = new PayRequest();
            request.setPhone(userInfo.getPhone());
            request.setUserId(userInfo.getUserId());
            request.setOrderID(orderId);
            request.setVerifyTokenUrl(ApiEndpoints.signUrl);
            if (orderPayListener != null) {
                orderPayListener.onOrderStartPay();
            }
            NetworkManager.getInstance().sendRequest(request, ApiEndpoints.balancePayOrderUrl, PayInfoResponse.class, new ResultCallBack<PayInfoResponse>() {

                @Override
                public void onDataReturn(PayInfoResponse data) {
                    if (NetworkManager.getInstance().isSuccess(data) && data.getData() != null) {
                        // A successful reply still needs isBalancePay equal to "1"; any other
                        // value is a failure that carries the coupon status and message.
                        if ("1".equals(data.getData().getIsBalancePay())) {
                            StatisticsManager.getInstance().onEvent("0000601");
                            ToastUtils.show(context, context.getString(R.string.pay_sucess_str));
                            // 重新获得大鱼币
                            UserDataHelper.getInstance(context).requestUserBalance(null);
                            if (orderPayListener != null) {
                                orderPayListener.onOrderPaySucess(1);// 使用大鱼币成功
                            }
                        } else {
                            if (orderPayListener != null) {
                                String status = data.getData().getCouponStatus();
                                String msg = data.getData().getCouponMsg();
                                orderPayListener.onOrderPayFaild(status, msg);// 使用大鱼币出错
                            }
                        }
                    } else {
                        if (orderPayListener != null) {
                            orderPayListener.onOrderPayFaild("", "");// 使用大鱼币出错
                        }
                    }
                }

                @Override
                public void onError(com.android.volley.VolleyError e, String description) {
                    super.onError(e, description);
                    if (orderPayListener != null) {
                        orderPayListener.onOrderPayFaild("", "");
                    }
                }
            });
        }
    }

    /**
     * Picks a title for the scene, falling back to the general payment-failed text for an unknown
     * scene. Cancel adds no action of its own, and retry shows this dialog again, which rebuilds
     * it through initView.
     */
    public void showPayFailDialog(String scene) {
        String responseMessage = baseContext.getString(R.string.pay_faild_string);
        if ("recharge".equals(scene)) {
            responseMessage = context.getString(R.string.pay_charge_faild_str);

        }
        if ("pay".equals(scene)) {
            responseMessage = context.getString(R.string.pay_faild_string);
        }
        if ("DEPOSIT".equals(scene)) {
            responseMessage = context.getString(R.string.charge_desposit_faild_str);
        }
        alertDialog = new IosAlertDialog(baseContext).builder().setTitle(responseMessage)
                .setMsg(baseContext.getString(R.string.you_can_choose_other_way_repay))
                .setNegativeButton(baseContext.getString(R.string.cancle_str), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton(baseContext.getString(R.string.re_pay_string), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PayOrRechargeDialog.this.show();
                    }
                });
        alertDialog.show();
    }

    /**
     * Only the literal "recharge" title adds a heading. The message is the success text, then msg,
     * then the currency unit; callers pass price, so "100" gives the success text followed by
     * "100" and the unit.
     */
    public void showChargeSuccessDialog(String title, String msg) {
        IosAlertDialog dialog = new IosAlertDialog(baseContext).builder();
        if (title == "recharge") {
            dialog.setTitle(baseContext.getResources().getString(R.string.charge_money_sucess));
        }
        dialog.setMsg(baseContext.getResources().getString(R.string
                .charge_money_sucess) + msg + baseContext
                .getString(R.string.yuan_str)).setNegativeButton(baseContext.getResources().getString(R.string.sure_str), null);
        dialog.show();
    }

    /**
     * Sends the pay-way request, and the dialog opens only when the reply succeeds.
     */
    public void loadPayWays(final OnGetPayWayListener getPayWayListener) {
        requestPayWays(getPayWayListener);
        // The flag is set after the request is issued; show() in the response handler reads it, so
        // the rebuilt layout follows the server lists. A failed request leaves it set anyway.
        payWaysLoaded = true;
    }

    @Override
    public void show() {
        // The view tree has to exist before the window is shown, and rebuilding here lets a retry
        // or a server reply redraw the current state.
        initView();
        super.show();
    }

    /**
     * Calling this directly, without loadPayWays, leaves payWaysLoaded false, so the dialog opened
     * on success keeps the fixed default layout and WeChat default.
     */
    public void requestPayWays(final OnGetPayWayListener getPayWayListener) {
        if (getPayWayListener != null) {
            getPayWayListener.onStartGetPay();
        }
        PayWayTypeRequest request = new PayWayTypeRequest();
        UserInfo info = UserManager.getInstance().getUserInfo();
        request.setPhone(info.getPhone());
        request.setUserId(info.getUserId());
        // payType "1" asks for order-payment modes and "0" for recharge or deposit modes; any
        // other scene sends no pay type.
        if ("pay".equals(payScene)) {
            request.setPayType("1");
        }
        if ("recharge".equals(payScene) || "DEPOSIT".equals(payScene)) {
            request.setPayType("0");
        }
        NetworkManager.getInstance().sendRequest(request, ApiEndpoints.paymentModeUrl, PayWayTypeResponse.class, new ResultCallBack<PayWayTypeResponse>() {

            @Override
            public void onDataReturn(PayWayTypeResponse data) {
                // The lists are stored before show() so that initView builds rows from them; the
                // listener hears true only after the dialog is displayed.
                if (NetworkManager.getInstance().isSuccess(data)) {
                    payWayInfos = data.getData().getPayWayInfo();
                    supportPayWays = data.getData().getSupportPayWays();
                    show();
                    if (getPayWayListener != null) {
                        getPayWayListener.onGetPaySucessed(true);
                    }
                } else {
                    // On a rejected reply or a network error, the dialog is not shown and the
                    // listener hears false.
                    if (getPayWayListener != null) {
                        getPayWayListener.onGetPaySucessed(false);
                    }
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError e, String description) {

                super.onError(e, description);
                if (getPayWayListener != null) {
                    getPayWayListener.onGetPaySucessed(false);
                }
            }
        });
    }

    public OrderPayListener getOrderPayListener() {
        return orderPayListener;
    }

    /**
     * Read when a callback fires, not when a request starts, so replacing it mid-payment redirects
     * the later callbacks.
     */
    public void setOrderPayListener(OrderPayListener orderPayListener) {
        this.orderPayListener = orderPayListener;
    }

    /**
     * Takes effect at the next show(), because initView applies it.
     */
    public void setPayTypeTextRes(int payTypeTextRes) {
        this.payTypeTextRes = payTypeTextRes;
    }

    /**
     * Callbacks arrive in this order: onOrderStartPay before any request, onGetpayOrderSucess
     * after a charge order (Alipay and WeChat only), onPayDataGetSucess once payment data is
     * ready, then one success or failure.
     */
    public interface OrderPayListener {
        void onOrderPaySucess(int payType);// 1:大鱼币 2:微信 3:阿里支付 4:京东支付

        /**
         * Status and message come from the coupon fields when a coupon discount failed or balance
         * payment was refused; generic errors pass empty strings.
         */
        void onOrderPayFaild(String status, String msg);

        void onOrderStartPay();

        /**
         * Called only on the charge-order path, and also when that reply is later rejected by the
         * success check.
         */
        void onGetpayOrderSucess();

        /**
         * Called both by the JD parameter reply and by PayManager callbacks, so it can arrive more
         * than once for a single JD payment.
         */
        void onPayDataGetSucess();
    }

    /**
     * 获得支付方式列表的回调
     */
    public interface OnGetPayWayListener {
        /**
         * onStartGetPay is called before the request, then onGetPaySucessed reports whether the
         * list arrived; true comes only after the dialog has been shown.
         */
        void onStartGetPay();

        void onGetPaySucessed(boolean sucessed);
    }

}
