package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 押金退款申请记录
 */
public class DespositRequestRecoder implements Serializable {
    /** Epoch milliseconds as digits. */
    private String applytime;
    private String outdeposit;
    /** 1 退款中, 2 退款成功, 3 审核不通过, 4 用户取消, 5 审核中. */
    private String status;

    public String getApplytime() {
        return applytime;
    }

    public String getOutdeposit() {
        return outdeposit;
    }

    public String getStatus() {
        return status;
    }
}
