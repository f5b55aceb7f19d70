/*
 * Wraps the reply with the refund audit status. The type is a RefundAuditStatus, despite the class
 * name.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.RefundAuditStatus;

public class RefuseAuditStatusResponse extends BaseResponse {
    private RefundAuditStatus data;

    public RefundAuditStatus getData() {
        return data;
    }
}
