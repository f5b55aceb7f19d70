package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 车辆
 */
public class Car implements Serializable {
    private String plateNum;
    private String deviceNum;
    private String carImgUrl;
    private String carName;

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setCarImgUrl(String carImgUrl) {
        this.carImgUrl = carImgUrl;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }
}
