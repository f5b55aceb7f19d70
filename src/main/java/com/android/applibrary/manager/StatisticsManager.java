package com.android.applibrary.manager;

import com.android.applibrary.utils.LogUtils;

/**
 * 统计事件: 没有统计服务, 事件只写入日志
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
        LogUtils.d("StatisticsManager", "event " + eventId);
    }
}
