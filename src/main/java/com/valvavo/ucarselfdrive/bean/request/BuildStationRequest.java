/*
 * Sends a building address and an enclosure string with the base request fields. Neither value is
 * checked here, and both stay null unless set.
 */
package com.valvavo.ucarselfdrive.bean.request;

import com.android.applibrary.bean.BaseRequestParams;

public class BuildStationRequest extends BaseRequestParams {
    private String buildingAddress;
    private String enclosure;

    public void setBuildingAddress(String buildingAddress) {
        this.buildingAddress = buildingAddress;
    }

    public void setEnclosure(String enclosure) {
        this.enclosure = enclosure;
    }
}
