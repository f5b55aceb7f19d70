/*
 * Models the login-elsewhere push. It holds only its message string.
 */
package com.valvavo.ucarselfdrive.bean.response;

/**
 * 异地登录的推送: {"type":"1","message":"..."}
 */
public class UmengLoginAnomalyResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
