package com.valvavo.ucarselfdrive.manager;

/**
 * The user asked to choose the dates again.
 */
public interface OnChooseDataAgainListener {
    void onSelected();
}
