/*
 * Wraps the reply with the auto-charging cancel info of an A order in its data field.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.AOrderAutoChargingCancleInfo;

public class AOrderAutoChargingCancleInfoResponse extends BaseResponse {
    private AOrderAutoChargingCancleInfo data;

    public AOrderAutoChargingCancleInfo getData() {
        return data;
    }
}
