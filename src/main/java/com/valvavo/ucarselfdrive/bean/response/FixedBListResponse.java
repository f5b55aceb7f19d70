/*
 * Wraps the activity home page data: three lists plus one background picture URL. A list the reply
 * leaves out stays null rather than empty, so callers must check for null before they iterate.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.ActivityDesBean;
import com.valvavo.ucarselfdrive.bean.BananerBean;
import com.valvavo.ucarselfdrive.bean.CityBean;

import java.util.ArrayList;

public class FixedBListResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * 活动首页: 轮播图, 活动, 城市, 顶部背景图
     */
    public static class Data {
        /**
         * p1 holds BananerBean items, p2 ActivityDesBean items and p3 CityBean items, and getP1 to
         * getP3 return them in that order.
         */
        private ArrayList<BananerBean> p1;
        private ArrayList<ActivityDesBean> p2;
        private ArrayList<CityBean> p3;
        private String picUrl;

        public ArrayList<BananerBean> getP1() {
            return p1;
        }

        public ArrayList<ActivityDesBean> getP2() {
            return p2;
        }

        public ArrayList<CityBean> getP3() {
            return p3;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
