/*
 * Singleton broadcast receiver: init registers it for connectivity broadcasts on the application
 * context. On each broadcast it re-checks NetworkUtils.isNetworkAvailable and calls either
 * onNetworkAvailable or onNetwrokUnAvailable on every added listener. Listeners stay registered
 * until they are removed.
 */
package com.android.applibrary.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.applibrary.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络连接变化: 收到系统的连接广播后告诉每个监听者网络可用或不可用
 */
public class NetWorkListener extends BroadcastReceiver {
    private static NetWorkListener instance;
    /**
     * Duplicates are allowed; remove takes out one occurrence.
     */
    private final List<OnNetworkChangeListenr> listeners = new ArrayList<>();

    public static synchronized NetWorkListener getInstance() {
        if (instance == null) {
            instance = new NetWorkListener();
        }
        return instance;
    }

    /**
     * Registers for the system's connectivity broadcasts; the Application calls it once.
     */
    public void init(Context context) {
        // Using the application context keeps the registration independent of any activity.
        context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addNetworkChangeListener(OnNetworkChangeListenr listener) {
        listeners.add(listener);
    }

    public void removeNetworkChangeListener(OnNetworkChangeListenr listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean available = NetworkUtils.isNetworkAvailable(context);
        // Iterates over a copy, so a listener may add or remove listeners from inside its callback
        // without a ConcurrentModificationException.
        for (OnNetworkChangeListenr listener : new ArrayList<>(listeners)) {
            if (available) {
                listener.onNetworkAvailable();
            } else {
                listener.onNetwrokUnAvailable();
            }
        }
    }

    public interface OnNetworkChangeListenr {
        void onNetworkAvailable();

        void onNetwrokUnAvailable();
    }
}
