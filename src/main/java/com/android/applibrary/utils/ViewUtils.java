package com.android.applibrary.utils;

import android.content.Context;
import android.view.View;

/**
 * 视图工具
 */
public class ViewUtils {

    /**
     * The height the view's content needs at most the screen's width, whatever height it has now.
     */
    public static int getViewHeight(Context context, View view) {
        int width = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
