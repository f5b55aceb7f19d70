package com.valvavo.ucarselfdrive.bean;

/**
 * 活动首页的轮播图: 图片, 链接和打开方式
 */
public class BananerBean {
    private String p1_1;
    private String p1_2;
    private String p1_3;

    /**
     * The image's address.
     */
    public String getP1_1() {
        return p1_1;
    }

    /**
     * The link the banner opens.
     */
    public String getP1_2() {
        return p1_2;
    }

    /**
     * "1": the link opens in the browser; otherwise in the app.
     */
    public String getP1_3() {
        return p1_3;
    }
}
