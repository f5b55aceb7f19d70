package com.valvavo.ucarselfdrive.utils;

/**
 * 网页地址
 */
public class UrlConstants {
    /**
     * 用户自驾协议, 后接运营商 id
     */
    public static final String USER_PROTOCOL = "http://app.rental.example/resources/HTML5/userProtocol.html?operatorId=";
}
