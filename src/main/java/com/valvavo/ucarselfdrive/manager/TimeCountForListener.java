package com.valvavo.ucarselfdrive.manager;

/**
 * Countdown tick with the formatted remaining time.
 */
public interface TimeCountForListener {
    void onCountDownTimeUpdate(String countTimeStr);
}
