/*
 * One traffic violation record of a car: id, plate, time, address, action, fine and points as
 * strings, plus a handled flag. The violation list adapter shows these fields and uses hasHandle
 * to choose both the status label and its color.
 */
package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 违章记录
 */
public class IllegalDriveInfo implements Serializable {
    private String id;
    private String plateNumber;
    private String illegalTime;
    private String illegalAddress;
    private String illegalAction;
    private String fine;
    private String score;
    private boolean hasHandle;

    public String getId() {
        return id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getIllegalTime() {
        return illegalTime;
    }

    public String getIllegalAddress() {
        return illegalAddress;
    }

    public String getIllegalAction() {
        return illegalAction;
    }

    public String getFine() {
        return fine;
    }

    public String getScore() {
        return score;
    }

    /**
     * Whether the violation has been dealt with (fine paid, points taken).
     */
    public boolean hasHandle() {
        return hasHandle;
    }
}
