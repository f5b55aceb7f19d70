package com.valvavo.ucarselfdrive.manager;

/**
 * The A-order booking panel is expanding (true) or collapsing (false).
 */
public interface OnAOrderBookingPanalLayoutChangedListener {
    void onAorderBookingPanalLayoutChanged(boolean expanded);
}
