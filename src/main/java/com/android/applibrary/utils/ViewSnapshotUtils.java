package com.android.applibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 页面截图: 打开浮层页面前截下当前页面, 浮层页面拿它作背景
 */
public class ViewSnapshotUtils {
    private static Bitmap snapshot;

    /**
     * Draws the view into the kept snapshot and returns it. A view not laid out yet leaves the
     * snapshot taken last (null when there is none).
     */
    public static Bitmap capture(View view) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            release();
            snapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(snapshot));
        }
        return snapshot;
    }

    public static void release() {
        if (snapshot != null) {
            snapshot.recycle();
            snapshot = null;
        }
    }
}
