/*
 * Models only the message object of the payment push, not the type key. It does not extend
 * BaseResponse, so it has no status of its own.
 */
package com.valvavo.ucarselfdrive.bean.response;

/**
 * 订单支付的推送: {"type":"2","message":{"payStatus":"1"}}
 */
public class OrderPayPushDataResponse {
    private Message message;

    public Message getMessage() {
        return message;
    }

    public static class Message {
        private String payStatus;

        public String getPayStatus() {
            return payStatus;
        }
    }
}
