package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class LoginRequest extends BaseRequestParams {
    private String code;

    /**
     * The verification code sent to the phone.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
