/*
 * Pages a list by size and number, both strings. The page field is named pageNum here, while
 * IllegalDriveRequest names it page.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

/**
 * 事故列表和保单列表共用的分页请求
 */
public class IllegalAccidentRequest extends BaseRequestParams {
    private String pageSize;
    private String pageNum;

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
