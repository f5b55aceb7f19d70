package com.valvavo.ucarselfdrive.manager;

/**
 * Close the "rent type not open" popup.
 */
public interface OnCloseRentTypeNotOpenPanlePopListener {
    void closenPanlePop();
}
