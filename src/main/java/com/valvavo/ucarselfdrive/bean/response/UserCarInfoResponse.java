/*
 * Wraps the reply with the user's car info in a UserCarInfo bean.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.UserCarInfo;

public class UserCarInfoResponse extends BaseResponse {
    private UserCarInfo data;

    public UserCarInfo getData() {
        return data;
    }
}
