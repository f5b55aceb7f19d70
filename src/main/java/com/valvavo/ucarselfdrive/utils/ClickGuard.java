/*
 * Drops repeat clicks on the same view id that come within 500 ms, using one table shared across
 * all screens.
 */
package com.valvavo.ucarselfdrive.utils;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 防止重复点击: 同一个视图在间隔内的第二次点击不算
 */
public class ClickGuard {
    private static final long INTERVAL_MILLIS = 500;
    private static ClickGuard instance;
    private final SparseArray<Long> lastClicks = new SparseArray<>();

    public static synchronized ClickGuard getInstance() {
        if (instance == null) {
            instance = new ClickGuard();
        }
        return instance;
    }

    /**
     * True unless the view with this id was clicked less than the interval ago.
     */
    public boolean canClick(int viewId) {
        // elapsedRealtime is monotonic, so a change to the wall clock can't open or close the
        // window.
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(viewId);
        // A refused click doesn't refresh the stored time, so clicks at 0, 300 and 600 ms give
        // true, false, true.
        if (last != null && now - last < INTERVAL_MILLIS) {
            return false;
        }
        lastClicks.put(viewId, now);
        return true;
    }
}
