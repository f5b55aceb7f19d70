/*
 * Read-only description of the driving-accident insurance offered with a booking.
 * compulsoryRiskOfDriving defaults to false when it is not filled, so a missing flag reads as
 * optional.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 驾意险: 名称, 费用, 简介, 承诺书, 是否必须购买
 */
public class RiskInfoBean {
    private String riskOfDrivingName;
    /**
     * Text rather than a number, so parse it before adding it to any price.
     */
    private String riskOfDrivingCharge;
    private String riskOfDrivingSynopsis;
    private String riskOfDrivingText;
    private boolean compulsoryRiskOfDriving;

    public String getRiskOfDrivingName() {
        return riskOfDrivingName;
    }

    public String getRiskOfDrivingCharge() {
        return riskOfDrivingCharge;
    }

    public String getRiskOfDrivingSynopsis() {
        return riskOfDrivingSynopsis;
    }

    public String getRiskOfDrivingText() {
        return riskOfDrivingText;
    }

    public boolean isCompulsoryRiskOfDriving() {
        return compulsoryRiskOfDriving;
    }
}
