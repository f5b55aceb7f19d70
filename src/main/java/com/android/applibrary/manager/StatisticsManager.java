/*
 * Lazily creates one shared instance under a class lock. Each recorded event id only becomes a
 * debug log line under the StatisticsManager tag.
 */
package com.android.applibrary.manager;

import android.util.Log;

/**
 * 统计事件: 统计服务不可用, 事件只写进日志
 */
public class StatisticsManager {
    private static StatisticsManager instance;

    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public void onEvent(String eventId) {
        Log.d("StatisticsManager", "event " + eventId);
    }
}
