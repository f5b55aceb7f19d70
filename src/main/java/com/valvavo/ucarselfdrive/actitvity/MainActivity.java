package com.valvavo.ucarselfdrive.actitvity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.applibrary.manager.OnLoginAnomalyListener;
import com.android.applibrary.manager.PushListenerManager;
import com.android.applibrary.utils.ToastUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.Car;
import com.valvavo.ucarselfdrive.fragment.SepcialOfficeFragment;
import com.valvavo.ucarselfdrive.manager.CarOperatorHelp;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OnStartUseCarForBOrderListener;
import com.valvavo.ucarselfdrive.manager.OrderManager;
import com.valvavo.ucarselfdrive.manager.UserManager;

/**
 * 首页: 地图和底部的功能面板
 */
public class MainActivity extends FragmentActivity {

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
        showPanel();
    }

    /**
     * Shows in the panel container the panel the state calls for: for now, with no open order, the
     * long-rent and activity hub.
     */
    private void showPanel() {
        if (OrderManager.getInstance().getCurrentOrder() == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_function_view_contain, new SepcialOfficeFragment()).commit();
        }
    }
}
