package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

public class Coupon implements Serializable {
    private String id;

    /**
     * "-100" stands for no coupon.
     */
    public String getId() {
        return id;
    }
}
