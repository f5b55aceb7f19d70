/*
 * Wraps the reply with a pre-book order's price details in a PreBookOrderPriceMsg.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.PreBookOrderPriceMsg;

public class GetPreBookOrderPriceMsgResponse extends BaseResponse {
    private PreBookOrderPriceMsg data;

    public PreBookOrderPriceMsg getData() {
        return data;
    }
}
