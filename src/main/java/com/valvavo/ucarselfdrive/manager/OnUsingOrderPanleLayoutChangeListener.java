package com.valvavo.ucarselfdrive.manager;

/**
 * The in-use order panel was collapsed (false) or expanded (true).
 */
public interface OnUsingOrderPanleLayoutChangeListener {
    void onUsingOrderPanleLayoutChange(boolean expanded);
}
