package com.android.applibrary.manager;

/**
 * 提示音. 提示音由蓝牙连接的车辆触发, 这里没有蓝牙, 所以没有在播放的提示音
 */
public class SoundPlayManager {
    private static SoundPlayManager instance;

    public static synchronized SoundPlayManager getInstance() {
        if (instance == null) {
            instance = new SoundPlayManager();
        }
        return instance;
    }

    /**
     * Stops the prompt sound; nothing plays one without a Bluetooth car, so there is nothing to stop.
     */
    public void stopPlay() {
    }
}
