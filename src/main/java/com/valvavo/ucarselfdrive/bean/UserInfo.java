package com.valvavo.ucarselfdrive.bean;

/**
 * 登录的用户
 */
public class UserInfo {
    private String userId;
    private String phone;
    private boolean allowedFreeDesposit;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Whether the user may rent without a deposit (Zhima credit).
     */
    public boolean isAllowedFreeDesposit() {
        return allowedFreeDesposit;
    }
}
