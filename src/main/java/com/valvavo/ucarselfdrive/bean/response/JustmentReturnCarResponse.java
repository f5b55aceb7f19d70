/*
 * Wraps the reply to the return-car area check. Its result is a string, so test it with string
 * equality, not as a number.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;

public class JustmentReturnCarResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * "1" when the car is outside every return area.
         */
        private String result;

        public String getResult() {
            return result;
        }
    }
}
