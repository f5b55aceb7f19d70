package com.valvavo.ucarselfdrive.manager;

/**
 * The selected rent type changed (0, 100, 200 or 300).
 */
public interface OnRentTypeChangedListener {
    void onRentTypeChanged(int rentType);
}
