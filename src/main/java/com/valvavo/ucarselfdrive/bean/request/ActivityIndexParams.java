/*
 * Sends a height and a width as strings with the base request fields, so numbers must be converted
 * first; for example, 1920 becomes "1920".
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class ActivityIndexParams extends BaseRequestParams {
    private String height;
    private String width;

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
