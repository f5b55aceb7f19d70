package com.valvavo.ucarselfdrive.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.applibrary.bean.BaseRequestParams;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.utils.StringUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.Car;
import com.valvavo.ucarselfdrive.bean.Order;
import com.valvavo.ucarselfdrive.bean.UserCarInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.response.OrderResponse;
import com.valvavo.ucarselfdrive.bean.response.UserCarInfoResponse;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

/**
 * 订单: 当前 (未完成) 的订单, 状态变化时告诉登记的监听; 用车中定时刷新用车信息
 */
public class OrderManager {
    /**
     * How often the in-use figures are reloaded while an order is in use.
     */
    private static final long USE_CAR_INFO_REFRESH_MILLIS = 30 * 1000;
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
    private OnOrderStatusChangeListener orderStatusChangeListener;
    private OnOrderUpdateListener orderUpdateListener;
    private OnOfficeForBOrderCancelListener officeForBOrderCancelListener;

    public interface OnOrderUpdateListener {
        void onOrderUpdate();
    }

    public interface OnOfficeForBOrderCancelListener {
        void onOfficeForBOrderCancel(String orderId);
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

    private void setCurrentOrder(Order order) {
        currentOrder = order;
        refreshUseCarInfo();
        String status = order == null ? null : order.getOrderStatus();
        if (orderStatusChangeListener != null) {
            orderStatusChangeListener.onOrderChanged(status);
        }
        if (ListenerManager.getInstance().getOrderStatusChangeListener() != null) {
            ListenerManager.getInstance().getOrderStatusChangeListener().onOrderChanged(status);
        }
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
