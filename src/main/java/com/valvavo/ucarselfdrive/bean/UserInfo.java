package com.valvavo.ucarselfdrive.bean;

/**
 * 登录的用户
 */
public class UserInfo {
    private String userId;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }
}
