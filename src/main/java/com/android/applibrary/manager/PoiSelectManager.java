/*
 * Singleton holding a single OnPoiSelectListener: setting one replaces the previous one, and the
 * getter returns null until one is set, so callers must check before calling it.
 */
package com.android.applibrary.manager;

/**
 * 地点选择的结果由选择页交给这里登记的监听
 */
public class PoiSelectManager {
    private static PoiSelectManager instance;
    private OnPoiSelectListener onPoiSelectListener;

    public static synchronized PoiSelectManager getInstance() {
        if (instance == null) {
            instance = new PoiSelectManager();
        }
        return instance;
    }

    public OnPoiSelectListener getOnPoiSelectListener() {
        return onPoiSelectListener;
    }

    public void setOnPoiSelectListener(OnPoiSelectListener listener) {
        onPoiSelectListener = listener;
    }
}
