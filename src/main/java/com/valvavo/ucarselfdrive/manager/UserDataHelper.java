package com.valvavo.ucarselfdrive.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用户数据: 余额, 押金, 芝麻信用等, 以及拨打电话
 */
public class UserDataHelper {
    private static UserDataHelper instance;
    private final Context context;

    private UserDataHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UserDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserDataHelper(context);
        }
        return instance;
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
