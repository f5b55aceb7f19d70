/*
 * A Dialog built with the given theme whose window animation style is set at once; both context
 * fields hold the constructor's context for subclasses.
 */
package com.android.applibrary.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框基类: 主题和窗口动画由子类给出
 */
public class BaseDialog extends Dialog {
    protected Context context;
    protected Context baseContext;

    public BaseDialog(Context context, int themeResId, int animationStyleResId) {
        super(context, themeResId);
        this.context = context;
        this.baseContext = context;
        getWindow().setWindowAnimations(animationStyleResId);
    }
}
