/*
 * Adapts CarCostDetailDialog, reusing its page loading, to a listener that takes a success flag.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;

/**
 * 网页弹窗: 加载给定的网页, 加载完成时告诉调用方 (由调用方决定是否显示)
 */
public class WebDialog extends CarCostDetailDialog {

    public interface OnPageLoadListener {
        void onPageLoaded(boolean success);
    }

    /**
     * The parent's callback has no failure case, so true is the only value passed on; the listener
     * must not be null.
     */
    public WebDialog(Context context, String url, final OnPageLoadListener listener) {
        super(context, url, new CarCostDetailDialog.OnPageLoadListener() {
            @Override
            public void onPageLoaded() {
                listener.onPageLoaded(true);
            }
        });
    }
}
