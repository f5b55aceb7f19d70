package com.android.applibrary.permission.camera;

/**
 * 相机权限的结果: 只重写需要的方法
 */
public class PermissionCallback {
    public void onGranted() {
    }
}
