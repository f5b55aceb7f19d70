/*
 * A single-method callback, so an anonymous class can receive each message.
 */
package com.android.applibrary.umengpush;

/**
 * 收到推送消息 (JSON 文本)
 */
public interface OnMessageBroadCastReceiveListener {
    void onMessageBroadCastRecevived(String message);
}
