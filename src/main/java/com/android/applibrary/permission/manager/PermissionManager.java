package com.android.applibrary.permission.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限 (定位, 相机): 检查, 申请 (结果交给回调), 打开应用设置页
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 1001;
    private static final String REQUEST_FRAGMENT_TAG = "permission_request";
    private static PermissionManager instance;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True while the system will still show its prompt for the permission: it was never asked
     * for, or it was denied without "don't ask again".
     */
    public boolean shouldRequestPermission(Activity activity, String permission) {
        return !preferences(activity).getBoolean(permission, false)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * The app's page in the system settings.
     */
    public Intent getAppSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }

    /**
     * Asks for the location permission; the callback hears the answer. The callers pass false as
     * the third argument, which changes nothing.
     */
    public void requestLocationPermission(FragmentActivity activity, PermissionCallback callback, boolean flag) {
        request(activity, Manifest.permission.ACCESS_FINE_LOCATION, callback);
    }

    public boolean checkCameraPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the camera; the callback hears the answer. The callers pass true as the third
     * argument, which changes nothing.
     */
    public void requestCameraPermission(FragmentActivity activity, PermissionCallback callback, boolean flag) {
        request(activity, Manifest.permission.CAMERA, callback);
    }

    private void request(FragmentActivity activity, String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        preferences(activity).edit().putBoolean(permission, true).apply();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, REQUEST_FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    /**
     * The permissions asked for before.
     */
    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("permissions_asked", Context.MODE_PRIVATE);
    }

    /**
     * Receives the system's answer for the activity, which does not handle it itself.
     */
    public static class RequestFragment extends Fragment {
        private PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
            } else {
                callback.onDenied(permissions.length > 0 ? permissions[0] : "");
            }
        }
    }
}
