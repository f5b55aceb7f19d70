/*
 * Makes a ViewPager advance by itself. Setting an adapter starts a repeating task on a Handler
 * that moves to the next page every three seconds and wraps to the first. The task keeps running
 * until stopSwitch removes it.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播: 设置适配器后每隔几秒翻到下一页, 最后一页之后回到第一页, 直到 stopSwitch()
 */
public class AutoSwitchView extends ViewPager {
    static final long SWITCH_INTERVAL = 3000;

    /** Its own handler, so stopSwitch() also works once the view has left its window. */
    private final Handler handler = new Handler();

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // With 3 pages the index goes 0, 1, 2, 0. With one or no page the pager is left
                // alone, but the task still reschedules itself.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            handler.postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public AutoSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Clears any pending task first, so repeated setAdapter calls never run two loops at once.
        stopSwitch();
        handler.postDelayed(switchTask, SWITCH_INTERVAL);
    }

    public void stopSwitch() {
        handler.removeCallbacks(switchTask);
    }
}
