/*
 * Reuses the auto-switching pager unchanged, so the banner pager turns every three seconds like
 * the notice pager.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 活动首页的轮播图, 与公告轮播一样自动翻页
 */
public class AutoSwitchForBView extends AutoSwitchView {

    public AutoSwitchForBView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
