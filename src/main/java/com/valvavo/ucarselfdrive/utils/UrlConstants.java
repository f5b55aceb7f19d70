/*
 * Gives the activity and pre-book endpoints names of their own by aliasing ApiEndpoints values,
 * which are read once when this class loads.
 */
package com.valvavo.ucarselfdrive.utils;

/**
 * 特惠活动和长租用到的地址, 都取自 ApiEndpoints
 */
public class UrlConstants {
    public static final String ACTIVITY_MSG = ApiEndpoints.activityMsgUrl;
    public static final String ACTIVITY_COST = ApiEndpoints.receivableAmountUrl;
    public static final String BOOK_ACTIVITY = ApiEndpoints.prebookActivityUrl;
    public static final String GET_PRE_BOOK_ORDER_MSG = ApiEndpoints.preBookOrderMsgUrl;
    public static final String GET_PRE_BOOK_ORDER_PRICE_MSG = ApiEndpoints.preBookOrderPriceMsgUrl;
    public static final String PRE_BOOK_ORDER = ApiEndpoints.preBookOrderUrl;
    /**
     * 用户自驾协议: a page among ApiEndpoints' HTML5 pages (the folder of aboutUsUrl).
     */
    public static final String USER_PROTOCOL = ApiEndpoints.aboutUsUrl.substring(0, ApiEndpoints.aboutUsUrl.lastIndexOf('/') + 1)
            + "userProtocol.html";
}
