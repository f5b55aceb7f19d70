/*
 * Wraps the reply to cancelling a deposit. Its result comes back only as the string flag in data.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;

public class CancelDepositreResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String flag;

        public String getFlag() {
            return flag;
        }
    }
}
