package com.valvavo.ucarselfdrive.navi;

/**
 * Not used outside ListenerManager yet.
 */
public interface NaviListener {
}
