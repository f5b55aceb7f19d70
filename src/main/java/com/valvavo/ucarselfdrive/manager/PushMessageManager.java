/*
 * Routes JSON push messages from PushListenerManager to app handlers by their type field. Type "2"
 * with pay status "1" reports a paid order, type "1" reports a login from another place, and type
 * "4" with status 1 refreshes user info. init must run once with a Context; the constructor
 * registers the broadcast listener, so pushes are handled only after init.
 */
package com.valvavo.ucarselfdrive.manager;

import android.content.Context;

import com.android.applibrary.bean.UmMessageDataBase;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.manager.PushListenerManager;
import com.android.applibrary.umengpush.OnMessageBroadCastReceiveListener;
import com.android.applibrary.utils.LogUtils;
import com.valvavo.ucarselfdrive.bean.response.OrderPayPushDataResponse;
import com.valvavo.ucarselfdrive.bean.response.UmengLoginAnomalyResponse;
import com.valvavo.ucarselfdrive.bean.response.UserInfoJustMentPushDataResponse;

public class PushMessageManager {

    private static PushMessageManager instance;
    private static Context context;

    /**
     * Returns null until init has run.
     */
    public static PushMessageManager getInstance() {
        return instance;
    }

    private PushMessageManager(Context context) {
        PushMessageManager.context = context;
        registerPushListener();
    }

    /**
     * Only the first call creates the instance; later calls, even with a different Context, are
     * ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null)
            instance = new PushMessageManager(context);
    }

    private void registerPushListener() {
        PushListenerManager.getInstance().setOnMessageBroadCastReceiveListener(new OnMessageBroadCastReceiveListener() {
            @Override
            public void onMessageBroadCastRecevived(String message) {
                LogUtils.d("message_um", "handlerPushMessage message : " + message);
                // A message that is not JSON is logged and otherwise dropped.
                if (NetworkManager.getInstance().isJson(message)) {
                    UmMessageDataBase base = NetworkManager.getInstance().parseJson(message, UmMessageDataBase.class);
                    // Each type is tested in its own if, but a message carries one type, so at
                    // most one branch runs.
                    if (base.getType().equals("2")) {
                        OrderPayPushDataResponse response = NetworkManager.getInstance().parseJson(message, OrderPayPushDataResponse.class);
                        if (ListenerManager.getInstance().getOrderPayPushMessageListener() != null) {
                            String status = response.getMessage().getPayStatus();
                            // Any other pay status is ignored.
                            if (status.equals("1")) {//订单支付完成
                                ListenerManager.getInstance().getOrderPayPushMessageListener().onOrderPaySucessPush();
                            }
                        }
                    }
                    if (base.getType().equals("1")) {//异地登录
                        UmengLoginAnomalyResponse respones = NetworkManager.getInstance().parseJson(message, UmengLoginAnomalyResponse.class);
                        // Passes the parsed message payload to the login-anomaly listener
                        // registered on PushListenerManager.
                        PushListenerManager.getInstance().getLoginAnomalyListener().OnLoginAnomaly(respones.getMessage());
                    }
                    if (base.getType().equals("4")) {
                        UserInfoJustMentPushDataResponse response = NetworkManager.getInstance().parseJson(message, UserInfoJustMentPushDataResponse.class);
                        // A null response or a null message skips the refresh, as does any status
                        // other than 1.
                        if (response != null && response.getMessage() != null && 1 == response.getMessage().getStatus()) {
                            UserDataHelper.getInstance(context).refreshUserInfo(null, false);
                        }
                    }
                }
            }
        });
    }

}
