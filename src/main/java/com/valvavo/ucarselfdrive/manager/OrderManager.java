package com.valvavo.ucarselfdrive.manager;

import android.content.Context;

import com.android.applibrary.bean.BaseRequestParams;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.Order;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.response.OrderResponse;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

/**
 * 订单: 当前 (未完成) 的订单, 状态变化时告诉登记的监听
 */
public class OrderManager {
    private static OrderManager instance;
    private Order currentOrder;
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
     * Loads the user's unfinished order from the backend; a changed status goes to the status
     * listeners of this manager and of ListenerManager.
     */
    public void refreshOrder() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        BaseRequestParams params = new BaseRequestParams();
        params.setUserId(userInfo.getUserId());
        params.setPhone(userInfo.getPhone());
        NetworkManager.getInstance().sendRequest(params, ApiEndpoints.selectNotOrderUrl, OrderResponse.class, new ResultCallBack<OrderResponse>() {
            @Override
            public void onDataReturn(OrderResponse response) {
                if (!NetworkManager.getInstance().isSuccess(response)) {
                    return;
                }
                Order previous = currentOrder;
                currentOrder = response.getData();
                String status = currentOrder == null ? null : currentOrder.getOrderStatus();
                String previousStatus = previous == null ? null : previous.getOrderStatus();
                if (status != null && !status.equals(previousStatus)) {
                    if (orderStatusChangeListener != null) {
                        orderStatusChangeListener.onOrderChanged(status);
                    }
                    if (ListenerManager.getInstance().getOrderStatusChangeListener() != null) {
                        ListenerManager.getInstance().getOrderStatusChangeListener().onOrderChanged(status);
                    }
                }
            }
        });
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
