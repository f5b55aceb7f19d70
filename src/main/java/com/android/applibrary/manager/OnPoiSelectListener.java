package com.android.applibrary.manager;

import com.android.applibrary.bean.PoiInfo;

/**
 * A place was picked; chooseType tells which slot it is for.
 */
public interface OnPoiSelectListener {
    void onPoiSelected(PoiInfo info, int chooseType);
}
