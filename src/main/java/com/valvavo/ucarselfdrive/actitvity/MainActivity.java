package com.valvavo.ucarselfdrive.actitvity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.applibrary.bean.BaseRequestParams;
import com.android.applibrary.bean.BaseResponse;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.manager.OnLoginAnomalyListener;
import com.android.applibrary.manager.PushListenerManager;
import com.android.applibrary.utils.ToastUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.Car;
import com.valvavo.ucarselfdrive.fragment.SepcialOfficeFragment;
import com.valvavo.ucarselfdrive.bean.Order;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.fragment.CarControllFragment;
import com.valvavo.ucarselfdrive.manager.CarOperatorHelp;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OnOrderStatusChangeListener;
import com.valvavo.ucarselfdrive.manager.OnStartUseCarForBOrderListener;
import com.valvavo.ucarselfdrive.manager.OnUsingOrderPanleLayoutChangeListener;
import com.valvavo.ucarselfdrive.manager.OrderManager;
import com.valvavo.ucarselfdrive.manager.UseCarListener;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

/**
 * 首页: 地图和底部的功能面板
 */
public class MainActivity extends FragmentActivity implements UseCarListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Signed in on another device: this one is signed out.
        PushListenerManager.getInstance().setLoginAnomalyListener(new OnLoginAnomalyListener() {
            @Override
            public void OnLoginAnomaly(String message) {
                UserManager.getInstance().setUserInfo(null);
                ToastUtils.show(getApplicationContext(), message);
            }
        });
        ListenerManager.getInstance().setStartUseCarForBOrderListener(new OnStartUseCarForBOrderListener() {
            @Override
            public void onStartUseCarForBOrder(Car car, CarOperatorHelp.OnStartUseCarListener listener) {
                CarOperatorHelp.getInstance(MainActivity.this).startUseCar(car, listener);
            }
        });
        // A booked order's pay time ran out: the current order is reloaded.
        OrderManager.getInstance().setOrderUpdateListener(new OrderManager.OnOrderUpdateListener() {
            @Override
            public void onOrderUpdate() {
                OrderManager.getInstance().refreshOrder();
            }
        });
        ListenerManager.getInstance().setUseCarListener(this);
        // The folded in-use panel leaves the map the whole screen.
        ListenerManager.getInstance().setUsingOrderPanelLayoutChangeListener(new OnUsingOrderPanleLayoutChangeListener() {
            @Override
            public void onUsingOrderPanleLayoutChange(boolean expanded) {
                findViewById(R.id.map_view).setPadding(0, 0, 0, expanded ? findViewById(R.id.rl_function_view_contain).getHeight() : 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screens opened from here take the order manager's status listener; it comes back here,
        // and the panel follows the order as it is now.
        OrderManager.getInstance().setOnOrderStatusChangeListener(new OnOrderStatusChangeListener() {
            @Override
            public void onOrderChanged(String status) {
                showPanel();
            }
        });
        OrderManager.getInstance().refreshOrder();
    }

    /**
     * Shows in the panel container the panel the state calls for: the car control panel while an
     * order is in use, otherwise the long-rent and activity hub.
     */
    private void showPanel() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.rl_function_view_contain);
        if (OrderManager.getInstance().hasUsingOrder()) {
            if (!(shown instanceof CarControllFragment)) {
                getSupportFragmentManager().beginTransaction().replace(R.id.rl_function_view_contain, new CarControllFragment()).commitAllowingStateLoss();
            }
        } else if (!(shown instanceof SepcialOfficeFragment)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_function_view_contain, new SepcialOfficeFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onStartUseCar(Car car) {
        // The car panel's action; it comes with that panel.
    }

    @Override
    public void onBookCar(Car car) {
        // The car panel's action; it comes with that panel.
    }

    @Override
    public void onCancleOrder(Order order) {
        // The car panel's action; it comes with that panel.
    }

    /**
     * Returns the car of the order in use: the backend checks the return, then ends the order,
     * which is then to be paid.
     */
    @Override
    public void onReturnCar() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        final BaseRequestParams params = new BaseRequestParams();
        params.setUserId(userInfo.getUserId());
        params.setPhone(userInfo.getPhone());
        NetworkManager.getInstance().sendRequest(params, ApiEndpoints.backCarAuthUrl, BaseResponse.class, new ResultCallBack<BaseResponse>() {
            @Override
            public void onDataReturn(BaseResponse response) {
                if (!NetworkManager.getInstance().isSuccess(response)) {
                    ToastUtils.show(MainActivity.this, response.getMessage());
                    return;
                }
                NetworkManager.getInstance().sendRequest(params, ApiEndpoints.backCarNoticeUrl, BaseResponse.class, new ResultCallBack<BaseResponse>() {
                    @Override
                    public void onDataReturn(BaseResponse response) {
                        if (NetworkManager.getInstance().isSuccess(response)) {
                            OrderManager.getInstance().refreshOrder();
                        } else {
                            ToastUtils.show(MainActivity.this, response.getMessage());
                        }
                    }
                });
            }
        });
    }
}
