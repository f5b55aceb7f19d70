/*
 * A pick-up branch in either of two shapes that share one class. Special-offer branches fill the
 * p3_ fields and partAddress, while long-rent ones fill id and partsetName, so readers must know
 * which shape they hold. Only id and partsetName have setters, and NodeBeanForLong uses exactly
 * these two to convert its branches.
 */
package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * 取车网点. 特惠活动给出 p3_1 网点号, p3_2 名称, p3_3 "经度,纬度", partAddress 地址; 长租给出 id 网点号, partsetName 名称.
 */
public class NodeBean implements Serializable {
    private String p3_1;
    private String p3_2;
    private String p3_3;
    private String partAddress;
    private String partsetName;
    private String id;

    public String getP3_1() {
        return p3_1;
    }

    public String getP3_2() {
        return p3_2;
    }

    public String getP3_3() {
        return p3_3;
    }

    public String getPartAddress() {
        return partAddress;
    }

    public String getPartsetName() {
        return partsetName;
    }

    public void setPartsetName(String partsetName) {
        this.partsetName = partsetName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
