/*
 * Shows one order fetched by the id passed in the launching Intent, fills the screen from the
 * returned ActivityOrderBean, and adjusts its buttons to the order status in getP2.
 * loadOrderStatus is the central step: it runs after launch, after a successful payment and after
 * a failed cancel, and each response may close the screen or open another one. The shared state is
 * activityOrder, which every button handler reads, and countDownTimer, which only status "0"
 * starts and which is stopped when the status changes or the screen is destroyed. Listeners
 * registered on the shared ListenerManager and OrderManager let car-use and order-status events
 * close the screen.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.manager.StatisticsManager;
import com.android.applibrary.ui.view.iosdialogstyle.IosAlertDialog;
import com.android.applibrary.utils.ActivityUtils;
import com.android.applibrary.utils.PreferenceUtils;
import com.android.applibrary.utils.StringUtils;
import com.android.applibrary.utils.TimeUtils;
import com.android.applibrary.utils.ToastUtils;
import com.android.volley.VolleyError;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.ActivityOrderBean;
import com.valvavo.ucarselfdrive.bean.Car;
import com.valvavo.ucarselfdrive.bean.Order;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.ActivityOrderRequestParams;
import com.valvavo.ucarselfdrive.bean.request.OrderCancleRequest;
import com.valvavo.ucarselfdrive.bean.response.ActivityOrderStatusResponse;
import com.valvavo.ucarselfdrive.bean.response.OpenCarDoorResponse;
import com.valvavo.ucarselfdrive.bean.response.OrderCancleResponse;
import com.valvavo.ucarselfdrive.bean.response.PayInfoResponse;
import com.valvavo.ucarselfdrive.manager.CarOperatorHelp;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OnBOrderUseCarListener;
import com.valvavo.ucarselfdrive.manager.OnOrderStatusChangeListener;
import com.valvavo.ucarselfdrive.manager.OrderManager;
import com.valvavo.ucarselfdrive.manager.PayManager;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.navi.NaviManager;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

public class OfficeForBResultActivity extends BaseActivity implements View.OnClickListener {
	// 去导航
	private TextView naviView;
	private TextView customServiceNumberView;
	private TextView orderStatusView;
	private TextView orderInfoView;
	private TextView branchesView;
	private TextView pickTimeView;
	private TextView startDayView;
	private TextView startTimeView;
	private TextView endDayView;
	private TextView endTimeView;
	private TextView kmLimitView;
	private TextView carTypeNameView;
	private TextView costMoneyView;
	private ImageView carTypeImageView;
	private TextView countDownView;
	private TextView rightTitleView;
	private TextView officePayView;
	private TextView carNumView;
	private ImageView orderSuccessImage;
	private LinearLayout bluetoothIconLayout;

	/**
	 * Last order returned by the server; it stays null until the first successful loadOrderStatus
	 * response, so the pay and cancel handlers check it first.
	 */
	private ActivityOrderBean activityOrder;
	/**
	 * Built from getP5 on each load and used as the navigation target; navigation is skipped while
	 * it is null.
	 */
	private LatLng carLocation = null;
	private String orderId = "";
	/**
	 * Non-null only while a status "0" countdown is running; the null check in loadOrderStatus
	 * relies on this so a repeated load does not start a second timer.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Read once in initViews and passed as text to the payment dialog, so it is not refreshed
	 * after a payment.
	 */
	private double balance;
	private ImageButton leftButton;
	private TextView titleView;
	private View titleUnderLine;

	private OrderTipDialog dialog; // 当前弹出用车提示框
	/**
	 * Held so onDestroy can remove this exact instance from ListenerManager.
	 */
	private OnBOrderUseCarListener bOrderUseCarListener;

	@Override
	public int getTitleLayout() {
		return R.layout.base_title;
	}

	@Override
	public int getContentLayout() {
		return R.layout.activity_office_suc;
	}

	/**
	 * Binds the views, restyles the shared title bar so its right text acts as the cancel-order
	 * button, then loads the order.
	 */
	@Override
	public void initViews() {

		leftButton = (ImageButton) findViewById(R.id.ib_title_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightTitleView = (TextView) findViewById(R.id.tv_title_right2);
		titleUnderLine = findViewById(R.id.title_under_line);

		orderStatusView = (TextView) findViewById(R.id.tv_order_status);
		countDownView = (TextView) findViewById(R.id.tv_count_down);
		orderInfoView = (TextView) findViewById(R.id.tv_order_info);
		branchesView = (TextView) findViewById(R.id.tx_branches);
		pickTimeView = (TextView) findViewById(R.id.tx_pick_time);
		naviView = (TextView) findViewById(R.id.navi);
		carTypeNameView = (TextView) findViewById(R.id.tv_car_type_name);
		bluetoothIconLayout = (LinearLayout) findViewById(R.id.ll_bluetooth_icon_show_layout);
		kmLimitView = (TextView) findViewById(R.id.tv_km_limit);
		carTypeImageView = (ImageView) findViewById(R.id.iv_chose_car_type);
		customServiceNumberView = (TextView) findViewById(R.id.tv_custom_server_number);
		costMoneyView = (TextView) findViewById(R.id.tv_cost_money);
		startDayView = (TextView) findViewById(R.id.tx_start_day);
		startTimeView = (TextView) findViewById(R.id.tx_start_time);
		endDayView = (TextView) findViewById(R.id.tx_end_day);
		endTimeView = (TextView) findViewById(R.id.tx_end_time);
		officePayView = (TextView) findViewById(R.id.tv_office_pay);
		orderSuccessImage = (ImageView) findViewById(R.id.iv_order_succ);
		carNumView = (TextView) findViewById(R.id.tv_car_num);

		titleView.setText("");
		rightTitleView.setText("取消订单");
		rightTitleView.setTextColor(ContextCompat.getColor(this, R.color.color_b4b4b4));
		rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		rightTitleView.setVisibility(View.VISIBLE);
		rightTitleView.setBackgroundResource(R.drawable.long_rent_instruction);
		titleUnderLine.setVisibility(View.GONE);

		// Without an orderId there is nothing to load, so the screen closes at once.
		if (getIntent().hasExtra("orderId")) {
			orderId = getIntent().getStringExtra("orderId");
			loadOrderStatus();
			balance = UserDataHelper.getInstance(OfficeForBResultActivity.this).getBalance();
		} else {
			finish();
		}
	}

	/**
	 * Posts the order id, plus the phone and user id when a user is logged in, and redraws the
	 * screen from the response; the reply arrives asynchronously.
	 */
	private void loadOrderStatus() {
		showLoadingDialog("");
		UserInfo userInfo = UserManager.getInstance().getUserInfo();
		ActivityOrderRequestParams requestParams = new ActivityOrderRequestParams();
		requestParams.setOrderId(orderId);
		if (null != userInfo) {
			requestParams.setPhone(userInfo.getPhone());
			requestParams.setUserId(userInfo.getUserId());
		}

		// Asks the shared OrderManager to refresh alongside this request; the result here does not
		// wait for it.
		OrderManager.getInstance().refreshOrder();
		NetworkManager.getInstance().postRequest(requestParams, ApiEndpoints.fixedPriceOrderTypeBUrl, ActivityOrderStatusResponse.class, new ResultCallBack<ActivityOrderStatusResponse>() {
			@Override
			public void onDataReturn(ActivityOrderStatusResponse data) {
				dismissLoadingDialog();
				// A failed or empty response only dismisses the loader and leaves the current
				// views and state as they were.
				if (NetworkManager.getInstance().isResponseSuccess(data) && data.getData() != null) {
					activityOrder = data.getData();
					if (activityOrder != null) {
						orderStatusView.setText(activityOrder.getP3());
						orderInfoView.setText(activityOrder.getP4());
						branchesView.setText(activityOrder.getP6());
						pickTimeView.setText(activityOrder.getP7());

						// When the price has a decimal point, the span runs from the point to the
						// end at a fixed 40 pixels; for "128.50" the ".50" part gets the size and
						// "128" keeps the view's own size.
						if (activityOrder.getP13().contains(".")) {
							Spannable span = new SpannableString(activityOrder.getP13());
							span.setSpan(new AbsoluteSizeSpan(40), activityOrder.getP13().indexOf("."), activityOrder.getP13().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							costMoneyView.setText(span);
						} else {
							costMoneyView.setText(activityOrder.getP13());
						}

						// Entries 1 to 4 of getP18 and getP19 are used as month, day, hour and
						// minute, so each list needs at least five entries; entry 0 is not read
						// here.
						startDayView.setText(activityOrder.getP18().get(1) + "月" + activityOrder.getP18().get(2) + "日");
						startTimeView.setText(activityOrder.getP18().get(3) + ":" + activityOrder.getP18().get(4));
						endDayView.setText(activityOrder.getP19().get(1) + "月" + activityOrder.getP19().get(2) + "日");
						endTimeView.setText(activityOrder.getP19().get(3) + ":" + activityOrder.getP19().get(4));
						kmLimitView.setText(activityOrder.getP20());

						carTypeNameView.setText(activityOrder.getP11());
						if (activityOrder.supportBluetooth()) {
							bluetoothIconLayout.setVisibility(View.VISIBLE);
						} else {
							bluetoothIconLayout.setVisibility(View.GONE);
						}
						NetworkManager.getInstance().loadImage(activityOrder.getP12(), R.drawable.icon_ev_car, R.drawable.icon_ev_car, carTypeImageView, com.android.volley.toolbox.j.ORIGINAL);

						String notity = activityOrder.getP17();
						if (!StringUtils.isEmpty(notity)) {
							showNotifyDialog(notity);
						}

						// LatLng takes latitude first, so entry 1 of getP5 is read as latitude and
						// entry 0 as longitude; a missing entry or a non-numeric value throws
						// here.
						carLocation = new LatLng(Double.parseDouble(activityOrder.getP5().get(1)), Double.parseDouble(activityOrder.getP5().get(0)));

						String orderstatus = activityOrder.getP2();
						// Status "0" shows the pay button and the countdown and hides the plate
						// number; the status checks further down then decide the remaining views.
						if ("0".equals(orderstatus)) {
							countDownView.setVisibility(View.VISIBLE);
							officePayView.setVisibility(View.VISIBLE);
							officePayView.setText("支付");
							carNumView.setVisibility(View.GONE);
							// An empty or zero getP14 starts no countdown; otherwise the value is
							// taken as seconds, e.g. "900" gives a 900000 ms timer that ticks once
							// a second.
							if (!TextUtils.isEmpty(activityOrder.getP14()) && 0 != Double.parseDouble(activityOrder.getP14())) {
								if (null == countDownTimer) {
									countDownTimer = new CountDownTimer(Long.valueOf(activityOrder.getP14()) * 1000, 1000) {

										@Override
										public void onTick(long millisUntilFinished) {
											countDownView.setText(TimeUtils.formatCountDown(millisUntilFinished));
										}

										@Override
										public void onFinish() {
											if (null != ListenerManager.getInstance().getSpecialActivityUpdateListener()) {
												ListenerManager.getInstance().getSpecialActivityUpdateListener().updateActivitys();
											}
											if (null != OrderManager.getInstance().getOrderUpdateListener()) {
												OrderManager.getInstance().getOrderUpdateListener().onOrderUpdate();
											}
											if (null != OrderManager.getInstance().getOfficeForBOrderCancelListener()) {
												OrderManager.getInstance().getOfficeForBOrderCancelListener().onOfficeForBOrderCancel(activityOrder.getP1());
											}
											finish();
										}
									}.start();
								}
							}
						} else {
							// Any status other than "0" stops a running countdown, so a paid order
							// no longer closes the screen on expiry.
							if (null != countDownTimer) {
								countDownTimer.cancel();
								countDownTimer = null;
							}
						}

						if ("1".equals(orderstatus)) {
							countDownView.setVisibility(View.GONE);
							orderSuccessImage.setVisibility(View.VISIBLE);
							officePayView.setVisibility(View.GONE);
							carNumView.setVisibility(View.GONE);
						} else if ("12".equals(orderstatus)) {
							countDownView.setVisibility(View.GONE);
							officePayView.setVisibility(View.VISIBLE);
							officePayView.setText("开始用车");
							orderSuccessImage.setVisibility(View.GONE);
							carNumView.setVisibility(View.VISIBLE);
							carNumView.setText(activityOrder.getP15());
							rightTitleView.setVisibility(View.GONE);

							// The tip dialog appears only when the flag is true; payOrder sets it
							// after a successful payment, and it is cleared once shown so the tip
							// appears once per payment.
							if (PreferenceUtils.getBoolean(OfficeForBResultActivity.this, "ISFIRSTINACTIVITY", false)) {
								dialog = new OrderTipDialog(OfficeForBResultActivity.this, activityOrder);
								dialog.show();
								PreferenceUtils.putBoolean(OfficeForBResultActivity.this, "ISFIRSTINACTIVITY", false);
							}
						} else if ("13".equals(orderstatus)) {
							// Status "13" opens the detail-and-pay screen but does not finish this
							// one.
							Intent intent = new Intent(OfficeForBResultActivity.this, OrderDetailAndPayActivity.class);
							startActivity(intent);
						} else if ("3".equals(orderstatus) || "4".equals(orderstatus) || "8".equals(orderstatus)) {
							if (null != countDownTimer) {
								countDownTimer.cancel();
								countDownTimer = null;
							}
							OrderManager.getInstance().refreshOrder();
							finish();
						}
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
	 * 关闭用车提示框
	 */
	public void dismissOrderTip() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Cancels by getP1, so it must run only after activityOrder has loaded; onClick checks this.
	 */
	private void cancelOrder() {
		OrderCancleRequest orderCancleRequest = new OrderCancleRequest();
		UserInfo userInfo = UserManager.getInstance().getUserInfo();
		orderCancleRequest.setVerifyTokenUrl(ApiEndpoints.signUrl);
		// As in loadOrderStatus, with no logged-in user the request carries only the order id.
		if (null != userInfo) {
			orderCancleRequest.setPhone(userInfo.getPhone());
			orderCancleRequest.setUserId(userInfo.getUserId());
		}
		orderCancleRequest.setOrderID(activityOrder.getP1());
		showLoadingDialog("");
		NetworkManager.getInstance().postRequest(orderCancleRequest, ApiEndpoints.cancelOrderUrl, OrderCancleResponse.class, new ResultCallBack<OrderCancleResponse>() {
			@Override
			public void onDataReturn(OrderCancleResponse data) {
				dismissLoadingDialog();
				// On success the result dialog closes the screen when confirmed; on any other
				// response the order is reloaded so the views match the server again.
				if (NetworkManager.getInstance().isResponseSuccess(data)) {
					StatisticsManager.getInstance().onEvent("0000803");
					showCancelDialog(data.getMessage());
					OrderManager.getInstance().refreshOrder();
				} else {
					loadOrderStatus();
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
	 * With an empty message no dialog appears and the screen stays open; the non-cancelable dialog
	 * otherwise closes the screen only through its button.
	 */
	private void showCancelDialog(String message) {
		if (!TextUtils.isEmpty(message)) {
			new IosAlertDialog(this).builder().setTitle(getResources().getString(R.string.cancle_order_str)).setMsg(message).setCancelable(false).setPositiveButton(getResources().getString(R.string.sure_str), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			}).show();
		}
	}

	/**
	 * Registers the click handlers and the two shared listeners that can close this screen from
	 * outside.
	 */
	@Override
	public void initListeners() {
		leftButton.setOnClickListener(this);
		naviView.setOnClickListener(this);
		customServiceNumberView.setOnClickListener(this);
		officePayView.setOnClickListener(this);
		rightTitleView.setOnClickListener(this);
		ListenerManager.getInstance().addBOrderUseCarListener(bOrderUseCarListener = new OnBOrderUseCarListener() {
			@Override
			public void onUseCarSucess(Order order) {
				// The callbacks can arrive after the screen is destroyed, so the loader and finish
				// calls are skipped in that case.
				if (!ActivityUtils.isDestroyed(OfficeForBResultActivity.this)) {
					dismissLoadingDialog();
					finish();
				}
			}

			@Override
			public void onUseCarFailed(String errorCode) {
				if (!ActivityUtils.isDestroyed(OfficeForBResultActivity.this)) {
					dismissLoadingDialog();
				}
			}
		});

		// OrderManager keeps one status listener, so setting it here replaces any earlier one; it
		// is cleared only when this order reaches status "9".
		OrderManager.getInstance().setOnOrderStatusChangeListener(new OnOrderStatusChangeListener() {
			@Override
			public void onOrderChanged(String orderStatus) {
				Order curOrder = OrderManager.getInstance().getCurrentOrder();
				if (!ActivityUtils.isDestroyed(OfficeForBResultActivity.this) && curOrder != null && !StringUtils.isEmpty(orderId)) {
					if ("9".equals(orderStatus)) {
						// A status change for a different current order leaves this screen
						// untouched.
						if (curOrder.getOrderID().equals(orderId)) {
							OrderManager.getInstance().setOnOrderStatusChangeListener(null);
							dismissOrderTip();
							finish();
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_title_left:
				finish();
				break;
			case R.id.navi:
				if (carLocation != null) {
					NaviManager.getInstance().startNavi(this, 2, carLocation, activityOrder.getP6());
				}
				break;
			case R.id.tv_custom_server_number: {
				// The saved service phone is used when present, otherwise the fixed fallback
				// number.
				String customServerNumber = PreferenceUtils.getString(this, "service_phone");
				if (TextUtils.isEmpty(customServerNumber)) {
					customServerNumber = "4000000000";
				}
				UserDataHelper.getInstance(this).callPhone(this, customServerNumber);
			}
			break;
			case R.id.tv_office_pay:
				// The button's action follows the loaded status: "0" pays and "12" starts use;
				// other statuses or an order not yet loaded do nothing.
				if (null != activityOrder && !StringUtils.isEmpty(activityOrder.getP2())) {
					if ("0".equals(activityOrder.getP2())) {
						payOrder();
					} else if ("12".equals(activityOrder.getP2())) {
						// A Car is assembled from the order's plate, device id, image and name so
						// the start-use flow gets what it needs without another request.
						Car car = new Car();
						car.setPlateNum(activityOrder.getP15());
						car.setDeviceNum(activityOrder.getDevId());
						car.setCarImgUrl(activityOrder.getP12());
						car.setCarName(activityOrder.getP11());
						startUseCar(car);
					}
				}
				break;
			case R.id.tv_title_right2:
				if (null != activityOrder) {
					cancelOrder();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 开始用车
	 */
	private void startUseCar(Car car) {
		// Hands the car to the listener registered on ListenerManager; the callbacks only show or
		// hide the loader, and close the screen after authorization returns, after a successful
		// start or on timeout.
		ListenerManager.getInstance().getStartUseCarForBOrderListener().onStartUseCarForBOrder(car, new CarOperatorHelp.OnStartUseCarListener() {
			@Override
			public void onAuthStart() {
				if (!ActivityUtils.isDestroyed(OfficeForBResultActivity.this))
					showLoadingDialog("");
			}

			@Override
			public void onAuthResult(boolean isSucees) {
				if (!ActivityUtils.isDestroyed(OfficeForBResultActivity.this)) {
					dismissLoadingDialog();
					finish();
				}
			}

			@Override
			public void onStartUseCar() {
				if (!ActivityUtils.isDestroyed(OfficeForBResultActivity.this))
					showLoadingDialog("");
			}

			@Override
			public void onRequestSucessed() {
				if (!ActivityUtils.isDestroyed(OfficeForBResultActivity.this))
					dismissLoadingDialog();
			}

			@Override
			public void onStartUseCarSucessed(OpenCarDoorResponse data) {
				if (!ActivityUtils.isDestroyed(OfficeForBResultActivity.this)) {
					dismissLoadingDialog();
					finish();
				}
			}

			@Override
			public void onStartUseCarFaild() {
				if (!ActivityUtils.isDestroyed(OfficeForBResultActivity.this))
					dismissLoadingDialog();
			}

			@Override
			public void onAuthTimeOut() {
				if (!ActivityUtils.isDestroyed(OfficeForBResultActivity.this))
					finish();
			}
		});
	}

	/**
	 * Shows the getP17 notice with one confirm button that only dismisses the dialog.
	 */
	private void showNotifyDialog(String noticeStr) {
		IosAlertDialog notifyDialog = new IosAlertDialog(this).builder();
		notifyDialog.setTitle(getString(R.string.notify_title_str)).setMsg(noticeStr);
		notifyDialog.setConfirmButton(getString(R.string.yes_i_know_str), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyDialog.dismiss();
			}
		});
		notifyDialog.show();
	}

	private void payOrder() {
		if (null != activityOrder) {
			// An empty or non-zero getP13 opens the payment dialog with that amount and the stored
			// balance; an amount parsing to zero, such as "0.00", goes straight to payByBalance.
			if (StringUtils.isEmpty(activityOrder.getP13()) || Double.valueOf(activityOrder.getP13()) != 0) {
				PayOrRechargeDialog dialog = new PayOrRechargeDialog(OfficeForBResultActivity.this, activityOrder.getP1(), "pay", activityOrder.getP13(), String.valueOf(balance));
				dialog.setPayTypeTextRes(R.string.insure_pay_str);
				dialog.loadPayWays(new PayOrRechargeDialog.OnGetPayWayListener() {
					@Override
					public void onStartGetPay() {
						showLoadingDialog("");
					}

					@Override
					public void onGetPaySucessed(boolean isSucess) {
						dismissLoadingDialog();
					}
				});
				dialog.setOrderPayListener(new PayOrRechargeDialog.OrderPayListener() {
					@Override
					public void onOrderStartPay() {
						showLoadingDialog("");
					}

					// After payment the countdown stops, the order is reloaded to show the new
					// status, and the flag is set that makes the status "12" tip appear once.
					@Override
					public void onOrderPaySucess(int payType) {
						dismissLoadingDialog();
						if (countDownTimer != null) {
							countDownTimer.cancel();
						}
						loadOrderStatus();
						ToastUtils.show(OfficeForBResultActivity.this, getResources().getText(R.string.pay_sucess_str));
						OrderManager.getInstance().refreshOrder();
						PreferenceUtils.putBoolean(OfficeForBResultActivity.this, "ISFIRSTINACTIVITY", true);
					}

					@Override
					public void onOrderPayFaild(String code, String errorMsg) {
						// Code "1" only shows the message and keeps the screen; code "2" shows it,
						// notifies the pay-failure listener and closes; any other code notifies
						// and closes without a message.
						if (!"1".equals(code)) {
							if ("2".equals(code)) {
								ToastUtils.show(OfficeForBResultActivity.this, errorMsg);
							}
							if (null != ListenerManager.getInstance().getFayFailedForCouponListener()) {
								ListenerManager.getInstance().getFayFailedForCouponListener().onPayFailed();
							}
							finish();
						} else {
							ToastUtils.show(OfficeForBResultActivity.this, errorMsg);
						}
						dismissLoadingDialog();
					}

					@Override
					public void onPayDataGetSucess() {
						dismissLoadingDialog();
					}

					@Override
					public void onGetpayOrderSucess() {
						loadOrderStatus();
					}
				});
			} else {
				payByBalance();
			}
		}
	}

	/**
	 * Pays getP1 through PayManager and handles the result here; a failed response or one with no
	 * data only dismisses the loader.
	 */
	private void payByBalance() {
		PayManager.payByBalance(this, activityOrder.getP1(), new PayManager.OnPayByBalanceSucessListener() {

			@Override
			public void onPayByBalanceStart() {
				showLoadingDialog("");
			}

			@Override
			public void onPayByBalanceSucess(PayInfoResponse paySucResponse) {
				dismissLoadingDialog();
				if (NetworkManager.getInstance().isResponseSuccess(paySucResponse)) {
					if (paySucResponse.getData() != null) {
						// An "1" balance-pay flag reloads the order; otherwise getCouponStatus
						// decides: "1" shows the coupon message, "2" shows it, notifies the
						// pay-failure listener and closes, and any other value shows the generic
						// failure text.
						if ("1".equals(paySucResponse.getData().getIsBalancePay())) {
							StatisticsManager.getInstance().onEvent("0000802");// 余额全额支付成功
							ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.pay_sucess_str));
							if (activityOrder != null) {
								loadOrderStatus();
							}
						} else {
							if ("1".equals(paySucResponse.getData().getCouponStatus())) {
								ToastUtils.show(getApplicationContext(), paySucResponse.getData().getCouponMsg());
							} else if ("2".equals(paySucResponse.getData().getCouponStatus())) {
								ToastUtils.show(getApplicationContext(), paySucResponse.getData().getCouponMsg());
								if (null != ListenerManager.getInstance().getFayFailedForCouponListener()) {
									ListenerManager.getInstance().getFayFailedForCouponListener().onPayFailed();
								}
								finish();
							} else {
								ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.order_pay_faild_str));
							}
						}
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pay countdown and the use-car listener on the shared manager end with the screen.
		if (null != countDownTimer) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		ListenerManager.getInstance().removeBOrderUseCarListener(bOrderUseCarListener);
	}
}
