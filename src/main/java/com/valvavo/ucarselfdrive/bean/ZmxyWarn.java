/*
 * Holds one warning text for deposit-free users; it is read-only and null until filled.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 芝麻信用免押用户的违章提醒
 */
public class ZmxyWarn {
    private String zmxyIllegalWarn;

    public String getZmxyIllegalWarn() {
        return zmxyIllegalWarn;
    }
}
