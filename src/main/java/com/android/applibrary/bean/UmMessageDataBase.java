package com.android.applibrary.bean;

/**
 * 推送消息的类型: "1" 异地登录, "2" 订单支付, "4" 用户信息审核
 */
public class UmMessageDataBase {
    private String type;

    public String getType() {
        return type;
    }
}
