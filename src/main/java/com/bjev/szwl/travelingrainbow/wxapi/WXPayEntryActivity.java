package com.bjev.szwl.travelingrainbow.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信支付结果: 微信打开这个页面并带上支付结果 (errCode 0 为成功), 结果交给发起支付时放下的 WeiXinListener.
 */
public class WXPayEntryActivity extends Activity {
    /**
     * The extra in which the WeChat SDK puts the result code.
     */
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static WeiXinListener weiXinListener;

    public interface WeiXinListener {
        void onPaySucceed();

        void onPayDefeat();

        void onPayDataGetSucess();
    }

    /**
     * The listener of the payment in progress; it gets the next result.
     */
    public static void setWeiXinListener(WeiXinListener listener) {
        weiXinListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeiXinListener listener = weiXinListener;
        weiXinListener = null;
        if (listener != null) {
            if (getIntent().getIntExtra(EXTRA_ERR_CODE, -1) == 0) {
                listener.onPaySucceed();
            } else {
                listener.onPayDefeat();
            }
        }
        finish();
    }
}
