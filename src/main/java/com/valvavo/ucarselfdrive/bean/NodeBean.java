package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

public class NodeBean implements Serializable {
    private String id;
    private String partsetName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPartsetName() {
        return partsetName;
    }

    public void setPartsetName(String partsetName) {
        this.partsetName = partsetName;
    }
}
