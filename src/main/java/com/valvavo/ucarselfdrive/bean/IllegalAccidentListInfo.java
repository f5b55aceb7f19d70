/*
 * One accident record: id, plate number, time, address, description and handling status, all as
 * strings. It is Serializable, and the accident list adapter shows its time, address and status
 * directly.
 */
package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 事故记录
 */
public class IllegalAccidentListInfo implements Serializable {
    private String id;
    private String plateNumber;
    private String accidentTime;
    private String accidentAddress;
    private String accidentDes;
    private String handleStatus;

    public String getId() {
        return id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getAccidentTime() {
        return accidentTime;
    }

    public String getAccidentAddress() {
        return accidentAddress;
    }

    public String getAccidentDes() {
        return accidentDes;
    }

    public String getHandleStatus() {
        return handleStatus;
    }
}
