package com.valvavo.ucarselfdrive.manager;

/**
 * 支付宝, 京东支付的结果
 */
public interface PayResultListener {
    void onPaySucceed();

    void onPayDefeat();

    /**
     * The payment data is ready and the payment app is being opened.
     */
    void onPayDataGetSucess();
}
