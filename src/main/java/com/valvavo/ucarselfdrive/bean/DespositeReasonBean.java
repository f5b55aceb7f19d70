/*
 * Holds the display name of one reason a user can give.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 退押金的原因
 */
public class DespositeReasonBean {
    private String name;

    public String getName() {
        return name;
    }
}
