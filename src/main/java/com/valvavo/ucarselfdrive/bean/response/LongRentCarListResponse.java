/*
 * Wraps the long-rent car list. The list is null when the reply carries no data.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.LongRentCarInfo;

import java.util.ArrayList;

public class LongRentCarListResponse extends BaseResponse {
    private ArrayList<LongRentCarInfo> data;

    public ArrayList<LongRentCarInfo> getData() {
        return data;
    }
}
