/*
 * One insurance policy with its id, name, number and validity period. Start and end times are
 * plain strings kept as received, with no parsing and no check that the start comes before the
 * end.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 保单
 */
public class Policys {
    private String id;
    private String policyName;
    private String policyNo;
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
