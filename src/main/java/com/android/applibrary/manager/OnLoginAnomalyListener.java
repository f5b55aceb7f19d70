/*
 * PushListenerManager stores one implementation through setLoginAnomalyListener for other code to
 * fetch.
 */
package com.android.applibrary.manager;

/**
 * 账号在别处登录
 */
public interface OnLoginAnomalyListener {
    void OnLoginAnomaly(String message);
}
