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
    private String systemCarTypeName;
    private String carTypeName;
    private String carSeatNum;
    private boolean supportBluetooth;
    private boolean companyCar;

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

    public String getSystemCarTypeName() {
        return systemCarTypeName;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getCarSeatNum() {
        return carSeatNum;
    }

    public boolean supportBluetooth() {
        return supportBluetooth;
    }

    public boolean isCompanyCar() {
        return companyCar;
    }
}
