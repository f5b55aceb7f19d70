/*
 * Wraps the reply with a list of Policys in data.policys. The list is null when the reply leaves
 * it out.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.Policys;

import java.util.ArrayList;

public class PolicyResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Policys> policys;

        public ArrayList<Policys> getPolicys() {
            return policys;
        }
    }
}
