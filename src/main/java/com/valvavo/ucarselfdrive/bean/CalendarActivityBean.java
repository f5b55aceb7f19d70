package com.valvavo.ucarselfdrive.bean;

import java.util.List;

/**
 * An activity of the price calendar: p3_1 id, p3_2 name, p3_3 its dates "yyyy-MM-dd" in order,
 * p3_4 the month "MM" it is listed under.
 */
public class CalendarActivityBean {
    private String p3_1;
    private String p3_2;
    private List<String> p3_3;
    private String p3_4;

    public String getP3_1() {
        return p3_1;
    }

    public String getP3_2() {
        return p3_2;
    }

    public List<String> getP3_3() {
        return p3_3;
    }

    public String getP3_4() {
        return p3_4;
    }
}
