package com.android.applibrary.bean;

/**
 * 接口返回的外层: 状态, 信息; 子类各自声明 data
 */
public class BaseResponse {
    /**
     * The status the backend gives a call that succeeded.
     */
    public static final int SUCCESS = 0;

    private int status = -1;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
