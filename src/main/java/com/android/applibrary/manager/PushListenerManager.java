/*
 * Singleton that, after init, listens for in-process local broadcasts with ACTION_PUSH_MESSAGE and
 * forwards the EXTRA_MESSAGE string to the current message listener. With no listener set, the
 * message is dropped. It also stores a login-anomaly listener for other code to fetch.
 */
package com.android.applibrary.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.android.applibrary.umengpush.OnMessageBroadCastReceiveListener;

/**
 * 推送: 推送服务把消息作为本地广播发来 (ACTION_PUSH_MESSAGE, 消息在 EXTRA_MESSAGE), 这里交给登记的监听
 */
public class PushListenerManager {
    public static final String ACTION_PUSH_MESSAGE = "com.bjev.szwl.travelingrainbow.PUSH_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    private static PushListenerManager instance;
    private OnMessageBroadCastReceiveListener messageBroadCastReceiveListener;
    private OnLoginAnomalyListener loginAnomalyListener;
    private boolean receiving;

    public static synchronized PushListenerManager getInstance() {
        if (instance == null) {
            instance = new PushListenerManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The flag makes init register at most once; later calls do nothing.
        if (receiving) {
            return;
        }
        receiving = true;
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Read at delivery time, so a listener set after init still receives messages, and
                // replacing it redirects later ones.
                if (messageBroadCastReceiveListener != null) {
                    // The extra may be null if the sender left it out.
                    messageBroadCastReceiveListener.onMessageBroadCastRecevived(intent.getStringExtra(EXTRA_MESSAGE));
                }
            }
        }, new IntentFilter(ACTION_PUSH_MESSAGE));
    }

    public void setOnMessageBroadCastReceiveListener(OnMessageBroadCastReceiveListener listener) {
        messageBroadCastReceiveListener = listener;
    }

    public OnLoginAnomalyListener getLoginAnomalyListener() {
        return loginAnomalyListener;
    }

    public void setLoginAnomalyListener(OnLoginAnomalyListener listener) {
        loginAnomalyListener = listener;
    }
}
