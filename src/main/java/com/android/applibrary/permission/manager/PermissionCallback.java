/*
 * Two empty result hooks; PermissionManager passes the denied permission's name to onDenied.
 */
package com.android.applibrary.permission.manager;

/**
 * 权限申请的结果; 子类只覆盖需要的方法
 */
public class PermissionCallback {

    public void onGranted() {
    }

    public void onDenied(String err) {
    }
}
