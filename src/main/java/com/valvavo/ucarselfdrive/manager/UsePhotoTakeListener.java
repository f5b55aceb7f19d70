package com.valvavo.ucarselfdrive.manager;

/**
 * Not used outside ListenerManager yet.
 */
public interface UsePhotoTakeListener {
}
