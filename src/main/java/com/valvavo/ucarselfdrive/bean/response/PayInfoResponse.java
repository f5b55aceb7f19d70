/*
 * Wraps the reply to paying an order. It says whether the balance was used, plus a coupon status
 * and message. All three are strings, so compare them as text.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;

public class PayInfoResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String isBalancePay;
        private String couponStatus;
        private String couponMsg;

        public String getIsBalancePay() {
            return isBalancePay;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public String getCouponMsg() {
            return couponMsg;
        }
    }
}
