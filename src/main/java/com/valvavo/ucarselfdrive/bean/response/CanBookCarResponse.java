/*
 * Wraps the reply that says whether a car can be booked now, and the message to show when it
 * can't.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;

public class CanBookCarResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Whether the package can be booked now, and why not.
     */
    public static class Data {
        private boolean canBookCar;
        private String message;

        /**
         * The getter is named after the field rather than isCanBookCar. A reply that leaves the
         * flag out reads as false, the primitive default.
         */
        public boolean canBookCar() {
            return canBookCar;
        }

        public String getMessage() {
            return message;
        }
    }
}
