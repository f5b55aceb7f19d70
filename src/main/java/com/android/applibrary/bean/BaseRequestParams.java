/*
 * Gson serialises these fields when NetworkManager sends a request, so userId and phone become the
 * JSON keys.
 */
package com.android.applibrary.bean;

/**
 * 请求参数的基类: 每个请求都带用户 id 和手机号
 */
public class BaseRequestParams {
    private String userId;
    private String phone;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
