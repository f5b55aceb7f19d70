// Stand-in for the JD Pay SDK's JDPayAuthor (com.jdpaysdk.author), which can't be had here: every payment fails.
package com.jdpaysdk.author;

import android.app.Activity;

public class JDPayAuthor {

    /**
     * Pays the order and answers the SDK's result JSON, whose payStatus is JDP_PAY_SUCCESS when paid
     * (the SDK hands the same JSON to the activity's onActivityResult).
     */
    public String author(Activity activity, String orderId, String merchant, String appId, String signData) {
        return "{\"payStatus\":\"JDP_PAY_FAIL\",\"errorCode\":\"\"}";
    }
}
