/*
 * Holds the signed-in user in memory and mirrors it to preferences as Gson JSON under one key, so
 * init restores it on the next start. init must run before setUserInfo, which needs the stored
 * context to write.
 */
package com.valvavo.ucarselfdrive.manager;

import android.content.Context;

import com.android.applibrary.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.valvavo.ucarselfdrive.bean.UserInfo;

/**
 * 登录用户: 登录后保存, 下次启动时读回
 */
public class UserManager {
    private static final String USER_INFO_KEY = "user_info";
    private static UserManager instance;
    private final Gson gson = new Gson();
    private Context context;
    private UserInfo userInfo;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // When nothing is stored, the default null reaches Gson, which returns null, so isLogin is
        // false.
        userInfo = gson.fromJson(PreferenceUtils.getString(this.context, USER_INFO_KEY, null), UserInfo.class);
    }

    /**
     * Null while nobody is signed in.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Setting null stores the JSON text "null", which init reads back as null, so the user
        // stays signed out across restarts.
        this.userInfo = userInfo;
        PreferenceUtils.putString(context, USER_INFO_KEY, gson.toJson(userInfo));
    }
}
