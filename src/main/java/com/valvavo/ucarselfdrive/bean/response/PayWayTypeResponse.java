/*
 * Wraps the payment-way reply, which has two parts: a list of PayWayInfo entries and a list of
 * supported pay-way strings. Either list is null when the reply leaves it out.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.PayWayInfo;

import java.util.ArrayList;

public class PayWayTypeResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<PayWayInfo> payWayInfo;
        private ArrayList<String> supportPayWays;

        public ArrayList<PayWayInfo> getPayWayInfo() {
            return payWayInfo;
        }

        public ArrayList<String> getSupportPayWays() {
            return supportPayWays;
        }
    }
}
