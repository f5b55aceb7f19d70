/*
 * Models the message object of the user-info audit push. It does not extend BaseResponse, and
 * status is a primitive int, so a missing status reads as 0.
 */
package com.valvavo.ucarselfdrive.bean.response;

/**
 * 用户信息审核的推送: {"type":"4","message":{"status":1}}
 */
public class UserInfoJustMentPushDataResponse {
    private Message message;

    public Message getMessage() {
        return message;
    }

    public static class Message {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
