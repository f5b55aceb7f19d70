package com.valvavo.ucarselfdrive.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.android.applibrary.bean.BaseRequestParams;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.utils.StringUtils;
import com.android.applibrary.utils.TimeUtils;
import com.android.volley.VolleyError;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.AOrderAutoChargingCancleInfo;
import com.valvavo.ucarselfdrive.bean.Car;
import com.valvavo.ucarselfdrive.bean.Order;
import com.valvavo.ucarselfdrive.bean.UserCarInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.OrderCancleRequest;
import com.valvavo.ucarselfdrive.bean.response.AOrderAutoChargingCancleInfoResponse;
import com.valvavo.ucarselfdrive.bean.response.OrderCancleResponse;
import com.valvavo.ucarselfdrive.bean.response.OrderResponse;
import com.valvavo.ucarselfdrive.bean.response.UserCarInfoResponse;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单: 当前 (未完成) 的订单, 状态变化时告诉登记的监听; 用车中定时刷新用车信息; 预订和待支付的订单倒计时,
 * 已开始计费的套餐订单正计时
 */
public class OrderManager {
    /**
     * How often the in-use figures are reloaded while an order is in use.
     */
    private static final long USE_CAR_INFO_REFRESH_MILLIS = 30 * 1000;
    /**
     * Status codes of orders that are over: cancelled (3, 4, 8) or finished (6, 9).
     */
    private static final List<String> ENDED = Arrays.asList("3", "4", "6", "8", "9");
    private static OrderManager instance;
    private Order currentOrder;
    private UserCarInfo userCarInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable useCarInfoRefresh = new Runnable() {
        @Override
        public void run() {
            refreshUseCarInfo();
        }
    };
    /**
     * Uptime at which the current order's countdown reaches 0, or at which its charging began.
     */
    private long countBase;
    private final Runnable countTick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };
    private RefushFaciliesCarFragmentListener refushFaciliesCarFragmentListener;
    private OnOrderStatusChangeListener orderStatusChangeListener;
    private OnOrderUpdateListener orderUpdateListener;
    private OnOfficeForBOrderCancelListener officeForBOrderCancelListener;

    public interface OnOrderUpdateListener {
        void onOrderUpdate();
    }

    public interface OnOfficeForBOrderCancelListener {
        void onOfficeForBOrderCancel(String orderId);
    }

    public interface OnAOrderAutoChargingCancleInfoListener {
        void onStartRequest();

        void onCancleInfoGetted(AOrderAutoChargingCancleInfo info);

        void onError();
    }

    /**
     * The car panel's refresh of a package order's details.
     */
    public interface RefushFaciliesCarFragmentListener {
        void onRefushOrder();
    }

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    /**
     * Null while the user has no unfinished order.
     */
    public Order getCurrentOrder() {
        return currentOrder;
    }

    /**
     * Loads the user's unfinished order from the backend; its status (null: none) goes to the
     * status listeners of this manager and of ListenerManager.
     */
    public void refreshOrder() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            setCurrentOrder(null);
            return;
        }
        BaseRequestParams params = new BaseRequestParams();
        params.setUserId(userInfo.getUserId());
        params.setPhone(userInfo.getPhone());
        NetworkManager.getInstance().sendRequest(params, ApiEndpoints.selectNotOrderUrl, OrderResponse.class, new ResultCallBack<OrderResponse>() {
            @Override
            public void onDataReturn(OrderResponse response) {
                if (NetworkManager.getInstance().isSuccess(response)) {
                    setCurrentOrder(response.getData());
                }
            }
        });
    }

    /**
     * The order as loaded: its countdown starts and its status goes to the status listeners; the
     * car panel shows a package order's new state (e.g. once paid).
     */
    private void setCurrentOrder(Order order) {
        String previousStatus = currentOrder == null ? null : currentOrder.getOrderStatus();
        currentOrder = order;
        refreshUseCarInfo();
        startCounting();
        String status = order == null ? null : order.getOrderStatus();
        notifyStatus(status);
        if (refushFaciliesCarFragmentListener != null && status != null && !status.equals(previousStatus)
                && isCurrentAOrder() && (isCarBooked() || isWaitingForPay())) {
            refushFaciliesCarFragmentListener.onRefushOrder();
        }
    }

    private void notifyStatus(String status) {
        if (orderStatusChangeListener != null) {
            orderStatusChangeListener.onOrderChanged(status);
        }
        if (ListenerManager.getInstance().getOrderStatusChangeListener() != null) {
            ListenerManager.getInstance().getOrderStatusChangeListener().onOrderChanged(status);
        }
    }

    /**
     * Tells the status listeners the current order's status again.
     */
    public void notifyOrderStateChanged() {
        if (currentOrder != null) {
            notifyStatus(currentOrder.getOrderStatus());
        }
    }

    /**
     * A car was booked: the order becomes the current one, its countdown starts and the booking
     * listener hears of it.
     */
    public void onCarBooked(Order order) {
        currentOrder = order;
        startCounting();
        notifyStatus(order.getOrderStatus());
        if (ListenerManager.getInstance().getCarBookedSuccessListener() != null) {
            ListenerManager.getInstance().getCarBookedSuccessListener().onCarBookedSucess(order);
        }
    }

    /**
     * The current order was cancelled: it is dropped and the cancel listeners hear of it.
     */
    public void onOrderCancelled() {
        handler.removeCallbacks(countTick);
        currentOrder = null;
        // A copy, because the listeners remove themselves.
        for (OrderCancleFinishListener listener : new ArrayList<>(ListenerManager.getInstance().getOrderCancelFinishListeners())) {
            listener.onOrderCancleFinished();
        }
    }

    /**
     * A booked or unpaid order counts down the seconds the backend gave; a package order that is
     * already charged counts up from its used time.
     */
    private void startCounting() {
        handler.removeCallbacks(countTick);
        if (!isCarBooked() && !isWaitingForPay()) {
            return;
        }
        if (currentOrder.isAOrderAutoStartCharging()) {
            countBase = SystemClock.uptimeMillis() - Long.parseLong(currentOrder.getUsedTime());
        } else {
            String countTime = currentOrder.getCountTime();
            countBase = SystemClock.uptimeMillis() + (StringUtils.isEmpty(countTime) ? 0 : Long.parseLong(countTime) * 1000);
        }
        tick();
    }

    private void tick() {
        long now = SystemClock.uptimeMillis();
        if (currentOrder.isAOrderAutoStartCharging()) {
            if (ListenerManager.getInstance().getTimeCountUpForListener() != null) {
                ListenerManager.getInstance().getTimeCountUpForListener().onCountUpTimeUpdate(TimeUtils.formatCountTime((now - countBase) / 1000));
            }
            handler.postDelayed(countTick, 1000);
            return;
        }
        long left = Math.max(0, (countBase - now + 999) / 1000);
        if (ListenerManager.getInstance().getTimeCountForListener() != null) {
            ListenerManager.getInstance().getTimeCountForListener().onCountDownTimeUpdate(TimeUtils.formatCountTime(left));
        }
        if (left > 0) {
            handler.postDelayed(countTick, 1000);
        } else if (ListenerManager.getInstance().getCarBookedSuccessListener() != null) {
            ListenerManager.getInstance().getCarBookedSuccessListener().onOrderCountDownFinished(currentOrder);
        }
    }

    /**
     * The time to take the booked car, or to pay, ran out: the backend cancels the order.
     */
    public void onBookCountDownFinished() {
        handler.removeCallbacks(countTick);
        NetworkManager.getInstance().post(orderRequest(), ApiEndpoints.systemCancelUrl, OrderCancleResponse.class, new ResultCallBack<OrderCancleResponse>() {
            @Override
            public void onDataReturn(OrderCancleResponse response) {
                if (NetworkManager.getInstance().isSuccess(response)) {
                    onOrderCancelled();
                } else {
                    refreshOrder();
                }
            }
        });
    }

    public boolean isBookCountDownFinished() {
        return isCarBooked() && !currentOrder.isAOrderAutoStartCharging() && SystemClock.uptimeMillis() >= countBase;
    }

    /**
     * Loads what cancelling the charged package order would cost.
     */
    public void getAOrderAutoChargingCancleInfo(final OnAOrderAutoChargingCancleInfoListener listener) {
        listener.onStartRequest();
        NetworkManager.getInstance().post(orderRequest(), ApiEndpoints.cancelOrderMessageUrl, AOrderAutoChargingCancleInfoResponse.class, new ResultCallBack<AOrderAutoChargingCancleInfoResponse>() {
            @Override
            public void onDataReturn(AOrderAutoChargingCancleInfoResponse response) {
                if (NetworkManager.getInstance().isSuccess(response)) {
                    listener.onCancleInfoGetted(response.getData());
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onError(VolleyError error, String message) {
                super.onError(error, message);
                listener.onError();
            }
        });
    }

    private OrderCancleRequest orderRequest() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        OrderCancleRequest request = new OrderCancleRequest();
        request.setUserId(userInfo.getUserId());
        request.setPhone(userInfo.getPhone());
        request.setOrderID(currentOrder.getOrderID());
        return request;
    }

    public void setRefushFaciliesCarFragmentListener(RefushFaciliesCarFragmentListener listener) {
        refushFaciliesCarFragmentListener = listener;
    }


    /**
     * The in-use figures last loaded; null until loaded and while no order is in use.
     */
    public UserCarInfo getUserCarInfo() {
        return userCarInfo;
    }

    /**
     * Loads the in-use figures now and again every USE_CAR_INFO_REFRESH_MILLIS while the order is
     * in use, and tells the in-use info listener.
     */
    private void refreshUseCarInfo() {
        handler.removeCallbacks(useCarInfoRefresh);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (!hasUsingOrder() || userInfo == null) {
            userCarInfo = null;
            return;
        }
        handler.postDelayed(useCarInfoRefresh, USE_CAR_INFO_REFRESH_MILLIS);
        BaseRequestParams params = new BaseRequestParams();
        params.setUserId(userInfo.getUserId());
        params.setPhone(userInfo.getPhone());
        NetworkManager.getInstance().sendRequest(params, ApiEndpoints.inuseCarStatusUrl, UserCarInfoResponse.class, new ResultCallBack<UserCarInfoResponse>() {
            @Override
            public void onDataReturn(UserCarInfoResponse response) {
                if (!hasUsingOrder() || !NetworkManager.getInstance().isSuccess(response) || response.getData() == null) {
                    return;
                }
                userCarInfo = response.getData();
                if (ListenerManager.getInstance().getUseCarInfoUpdateListener() != null) {
                    ListenerManager.getInstance().getUseCarInfoUpdateListener().onUseCarInfoUpdata(userCarInfo);
                }
            }
        });
    }

    /**
     * The car of the order, null when the order names none.
     */
    public Car getCarByOrder(Order order) {
        return order == null ? null : order.getCar();
    }

    /**
     * An order made from a car on the map (it names its car), booked and waiting for its user.
     */
    public boolean isCarBooked() {
        return getCarByOrder(currentOrder) != null && "1".equals(currentOrder.getOrderStatus());
    }

    /**
     * An order made from a car on the map that waits for payment.
     */
    public boolean isWaitingForPay() {
        return getCarByOrder(currentOrder) != null && "0".equals(currentOrder.getOrderStatus());
    }

    /**
     * No order, or one cancelled or finished.
     */
    public boolean isOrderEnded() {
        return currentOrder == null || ENDED.contains(currentOrder.getOrderStatus());
    }

    public boolean isCurrentAOrder() {
        return currentOrder != null && currentOrder.isAOrder();
    }

    public boolean isOrderPaid() {
        return currentOrder != null && "1".equals(currentOrder.getPayStatus());
    }

    /**
     * In use: "2", over time "10" or handled offline "11".
     */
    public boolean hasUsingOrder() {
        if (currentOrder == null) {
            return false;
        }
        String status = currentOrder.getOrderStatus();
        return "2".equals(status) || "10".equals(status) || "11".equals(status);
    }

    public boolean isOrderHandledUnderLine() {
        return currentOrder != null && "11".equals(currentOrder.getOrderStatus());
    }

    /**
     * An A (package) order in use whose distance is limited.
     */
    public boolean isLimitDistanceOrder() {
        return currentOrder != null && currentOrder.isAOrder() && hasDistanceLimit();
    }

    /**
     * A special-offer activity order in use whose distance is limited.
     */
    public boolean isLimitDistanceActivityOrder() {
        return currentOrder != null && currentOrder.isSpecialOffer() && hasDistanceLimit();
    }

    private boolean hasDistanceLimit() {
        return userCarInfo != null && !StringUtils.isEmpty(userCarInfo.getLimtedDriveDistance());
    }

    /**
     * The in-use panel was folded. Nothing of the order depends on it; the host moves the map
     * through its OnUsingOrderPanleLayoutChangeListener.
     */
    public void onOrderPanelCollapse() {
    }

    public void setOnOrderStatusChangeListener(OnOrderStatusChangeListener listener) {
        orderStatusChangeListener = listener;
    }

    public OnOrderUpdateListener getOrderUpdateListener() {
        return orderUpdateListener;
    }

    public void setOrderUpdateListener(OnOrderUpdateListener listener) {
        orderUpdateListener = listener;
    }

    public OnOfficeForBOrderCancelListener getOfficeForBOrderCancelListener() {
        return officeForBOrderCancelListener;
    }

    public void setOfficeForBOrderCancelListener(OnOfficeForBOrderCancelListener listener) {
        officeForBOrderCancelListener = listener;
    }

    /**
     * The text of an order status code.
     */
    public String getOrderStatusText(Context context, String status) {
        switch (status) {
            case "0":
                return context.getString(R.string.order_status_unpaid);
            case "1":
                return context.getString(R.string.order_status_booked);
            case "2":
                return context.getString(R.string.order_status_using);
            case "3":
            case "4":
            case "8":
                return context.getString(R.string.order_status_cancelled);
            case "5":
                return context.getString(R.string.order_status_in_progress);
            case "6":
            case "9":
                return context.getString(R.string.order_status_finished);
            case "10":
                return context.getString(R.string.order_status_overtime);
            case "11":
                return context.getString(R.string.order_status_offline);
            case "12":
                return context.getString(R.string.order_status_ready);
            case "13":
                return context.getString(R.string.order_status_to_pay);
            default:
                return "";
        }
    }
}
