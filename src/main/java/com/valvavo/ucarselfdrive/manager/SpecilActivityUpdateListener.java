package com.valvavo.ucarselfdrive.manager;

/**
 * The special-activity list must be reloaded.
 */
public interface SpecilActivityUpdateListener {
    void updateActivitys();
}
