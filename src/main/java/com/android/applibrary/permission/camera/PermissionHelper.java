package com.android.applibrary.permission.camera;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 相机权限: 检查, 申请; 申请的结果由发起申请的 Activity 的 onRequestPermissionsResult 交回
 */
public class PermissionHelper {
    public static final int REQUEST_CAMERA = 0x101;
    private static PermissionHelper instance;
    private PermissionCallback pendingCallback;

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public boolean checkCameraPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the camera; the callback hears of a grant once the activity hands the answer to
     * onRequestPermissionsResult. The flag is the callers' (always true) and changes nothing here.
     */
    public void requestCameraPermission(Activity activity, PermissionCallback callback, boolean showTip) {
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA || pendingCallback == null) {
            return;
        }
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        }
    }
}
