package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.UserCarInfo;

/**
 * The in-use trip info was refreshed.
 */
public interface OnUseCarInfoUpdataListener {
    void onUseCarInfoUpdata(UserCarInfo useCarInfo);
}
