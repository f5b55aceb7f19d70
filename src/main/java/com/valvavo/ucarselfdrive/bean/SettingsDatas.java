/*
 * Member settings as read-only strings: the service phone and three saved addresses, each paired
 * with a Gps field. Each coordinate string must be split on its comma, longitude first, and since
 * an address and its Gps value are separate fields, nothing here keeps them consistent.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * 会员设置: 客服电话和常用地址 (坐标 "经度,纬度")
 */
public class SettingsDatas {
    private String severPhone;
    private String homeAddress;
    private String commonAddress;
    private String companyAddress;
    private String homeAddressGps;
    private String commonAddressGps;
    private String companyAddressGps;

    public String getSeverPhone() {
        return severPhone;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getCommonAddress() {
        return commonAddress;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getHomeAddressGps() {
        return homeAddressGps;
    }

    public String getCommonAddressGps() {
        return commonAddressGps;
    }

    public String getCompanyAddressGps() {
        return companyAddressGps;
    }
}
