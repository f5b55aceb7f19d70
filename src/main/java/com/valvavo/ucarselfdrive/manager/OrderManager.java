package com.valvavo.ucarselfdrive.manager;

import com.android.applibrary.bean.BaseRequestParams;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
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
}
