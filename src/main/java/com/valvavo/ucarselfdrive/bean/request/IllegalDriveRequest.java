/*
 * Pages a list by pageSize and page, both strings, so numbers must be converted; for example, page
 * 2 is sent as "2".
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class IllegalDriveRequest extends BaseRequestParams {
    private String pageSize;
    private String page;

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
