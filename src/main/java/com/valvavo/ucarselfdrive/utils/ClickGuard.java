package com.valvavo.ucarselfdrive.utils;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 防止连点: 同一个控件 (按 id) 一秒内只响应一次点击
 */
public class ClickGuard {
    static final long INTERVAL_MILLIS = 1000;
    private static ClickGuard instance;
    private final SparseArray<Long> lastClicks = new SparseArray<>();

    public static synchronized ClickGuard getInstance() {
        if (instance == null) {
            instance = new ClickGuard();
        }
        return instance;
    }

    /**
     * True, and the click is taken, unless the view was clicked less than a second ago.
     */
    public boolean canClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(viewId);
        if (last != null && now - last < INTERVAL_MILLIS) {
            return false;
        }
        lastClicks.put(viewId, now);
        return true;
    }
}
