/*
 * All three callbacks are no-ops, so an instance that overrides nothing ignores the start, end and
 * repeat of a tween animation.
 */
package com.android.applibrary.ui.view;

import android.view.animation.Animation;

/**
 * 补间动画监听: 各回调为空, 只覆盖用到的
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
