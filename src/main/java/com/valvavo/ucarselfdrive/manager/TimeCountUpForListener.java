package com.valvavo.ucarselfdrive.manager;

/**
 * Count-up tick with the formatted elapsed time.
 */
public interface TimeCountUpForListener {
    void onCountUpTimeUpdate(String countUpTime);
}
