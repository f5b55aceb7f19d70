/*
 * Wraps the reply to creating a charge order: the new order id plus a coupon status and message.
 * The status and message are kept as strings, so compare them as text.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;

public class GetChargeOderResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderId;
        private String couponStatus;
        private String couponMsg;

        public String getOrderId() {
            return orderId;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public String getCouponMsg() {
            return couponMsg;
        }
    }
}
