package com.valvavo.ucarselfdrive.bean;

/**
 * 一条意见反馈及其回复
 */
public class FeedBackBean {
    private String timestamp;
    private String idea;
    /** "0" 待处理, "1" 处理中, other 已处理. */
    private String status;
    /** The reply; empty while there is none. */
    private String remark;

    public String getTimestamp() {
        return timestamp;
    }

    public String getIdea() {
        return idea;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
