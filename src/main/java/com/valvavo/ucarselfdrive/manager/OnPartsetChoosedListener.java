package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.NodeBean;

/**
 * A pick-up point was chosen.
 */
public interface OnPartsetChoosedListener {
    void onPartsetChoosed(NodeBean node);
}
