/*
 * Progress of a refund review, read-only. status is a string code, so compare it with equals
 * against the quoted codes rather than parsing it to a number; every field stays null if never
 * filled.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 退款审核进度. status: "1" 审核中, "2" 审核通过退款中, "3" 退款成功, "4" 申请已取消, "5" 审核未通过
 */
public class RefundAuditStatus {
    private String status;
    private String dayNum1;
    private String dayNum2;
    private String mark1;
    private String mark2;
    private String p;

    public String getStatus() {
        return status;
    }

    public String getDayNum1() {
        return dayNum1;
    }

    public String getDayNum2() {
        return dayNum2;
    }

    public String getMark1() {
        return mark1;
    }

    public String getMark2() {
        return mark2;
    }

    public String getP() {
        return p;
    }
}
