package com.valvavo.ucarselfdrive.bean;

/**
 * 支付方式: 方式代码 ("0" 微信, "1" 支付宝, "2" 京东, "3" 余额, "4" 银行卡), 名称, 图标
 */
public class PayWayInfo {
    private String paymentMode;
    private String paymentName;
    private String iconPath;

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getIconPath() {
        return iconPath;
    }
}
