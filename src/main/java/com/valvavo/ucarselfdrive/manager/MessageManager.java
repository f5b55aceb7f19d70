package com.valvavo.ucarselfdrive.manager;

/**
 * 未读消息: 持有 "某类消息已读" 的监听者 (显示未读标记的页面设置它)
 */
public class MessageManager {
    private static MessageManager instance;
    private OnUnReadMessageListener onUnReadMessageListener;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * Null until a screen that shows unread marks sets one; callers check.
     */
    public OnUnReadMessageListener getOnUnReadMessageListener() {
        return onUnReadMessageListener;
    }

    public void setOnUnReadMessageListener(OnUnReadMessageListener listener) {
        this.onUnReadMessageListener = listener;
    }

    public interface OnUnReadMessageListener {
        /**
         * @param type the kind of message read (3: violations and accidents)
         */
        void onUnReadMessageReaded(int type);
    }
}
