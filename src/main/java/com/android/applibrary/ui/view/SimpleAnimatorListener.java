/*
 * All four Animator.AnimatorListener callbacks are no-ops; a subclass that overrides only
 * onAnimationEnd still does nothing on start, cancel or repeat.
 */
package com.android.applibrary.ui.view;

import android.animation.Animator;

/**
 * 属性动画监听: 各回调为空, 只覆盖用到的
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
