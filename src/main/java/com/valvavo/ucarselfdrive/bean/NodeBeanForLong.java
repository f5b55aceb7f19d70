package com.valvavo.ucarselfdrive.bean;

/**
 * 长租的取车网点
 */
public class NodeBeanForLong {
    private String id;
    private String partsetName;

    /**
     * The branch as the branch picker takes it.
     */
    public NodeBean conventToPartSetNoteBean() {
        NodeBean node = new NodeBean();
        node.setId(id);
        node.setPartsetName(partsetName);
        return node;
    }
}
