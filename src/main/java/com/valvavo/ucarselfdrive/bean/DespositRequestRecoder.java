/*
 * One deposit refund request: id, time applied, amount, status code, user name and the note given
 * when a refund fails. The status is kept as the raw string, so callers compare it against the
 * codes themselves.
 */
package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 押金退款申请记录. status: "1" 退款中, "2" 退款成功, "3" 审核不通过, "4" 用户取消, "5" 审核中
 */
public class DespositRequestRecoder implements Serializable {
    private String id;
    private String applytime;
    private String outdeposit;
    private String status;
    private String username;
    private String refundFailedNote;

    public String getId() {
        return id;
    }

    public String getApplytime() {
        return applytime;
    }

    public String getOutdeposit() {
        return outdeposit;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getRefundFailedNote() {
        return refundFailedNote;
    }
}
