/*
 * Wraps the member balance. The balance comes back as a string, so parse it before doing any
 * arithmetic.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;

/**
 * 用户余额 (app_balance/getMemberBalance)
 */
public class MemberBalanceResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
