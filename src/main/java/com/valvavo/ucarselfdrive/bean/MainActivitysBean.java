/*
 * One home-page notice with a title and body text; it has no setters, so it is only read after
 * filling.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 首页公告 (轮播里的一页)
 */
public class MainActivitysBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
