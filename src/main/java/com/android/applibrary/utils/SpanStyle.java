/*
 * The fields are package-private, so StringUtils.buildSpannable reads them directly;
 * strike-through stays false until it is set.
 */
package com.android.applibrary.utils;

/**
 * 一段文字的样式: 从 start 到 end (不含) 的颜色, 可加删除线
 */
public class SpanStyle {
    final int start;
    final int end;
    final int color;
    boolean strikeThrough;

    public SpanStyle(int start, int end, int color) {
        this.start = start;
        this.end = end;
        this.color = color;
    }

    public void setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
    }
}
