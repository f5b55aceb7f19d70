/*
 * Wraps the list of illegal-accident records. The list is null if the reply has no data.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.IllegalAccidentListInfo;

import java.util.ArrayList;

public class IllegalAccidentResponse extends BaseResponse {
    private ArrayList<IllegalAccidentListInfo> data;

    public ArrayList<IllegalAccidentListInfo> getData() {
        return data;
    }
}
