/*
 * Callback for NetworkManager.sendRequest: onDataReturn gets the parsed reply, which may be null.
 * onError by default only logs a warning, so subclasses override it to react.
 */
package com.android.applibrary.http;

import android.util.Log;

import com.android.applibrary.bean.BaseResponse;
import com.android.volley.VolleyError;

/**
 * 请求结果回调: 成功返回解析后的对象, 失败走 onError
 */
public abstract class ResultCallBack<T extends BaseResponse> {

    public abstract void onDataReturn(T response);

    public void onError(VolleyError error, String message) {
        Log.w("ResultCallBack", message, error);
    }
}
