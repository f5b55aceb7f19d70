/*
 * Sets up the app's shared managers once per process, in a fixed order, when the Application is
 * created. After the base URL context comes networking, then network-state listening, the user
 * store, user settings and the two push managers. If UserManager already holds a user once it is
 * initialised, that user's settings and emergency contacts are fetched, which is the same pair of
 * calls LoginActivity makes after a sign-in.
 */
package com.valvavo.ucarselfdrive;

import android.app.Application;

import com.android.applibrary.base.BaseUrlConfig;
import com.android.applibrary.http.NetWorkListener;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.manager.PushListenerManager;
import com.valvavo.ucarselfdrive.manager.PushMessageManager;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.manager.UserSettingsManager;

/**
 * Sets up the managers before any screen opens.
 */
public class UCarApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // ApiEndpoints reads its base_url setting through this context when it is first touched.
        BaseUrlConfig.appContext = this;
        NetworkManager.getInstance().init(this);
        NetWorkListener.getInstance().init(this);
        UserManager.getInstance().init(this);
        // The static init runs before the sync calls below, which reach the same manager through
        // getInstance.
        UserSettingsManager.init(this);
        PushListenerManager.getInstance().init(this);
        PushMessageManager.init(this);
        // Nothing is synced when no user is held, so a fresh install starts without server
        // settings until login.
        if (UserManager.getInstance().getUserInfo() != null) {
            UserSettingsManager.getInstance().syncUserSettings();
            UserSettingsManager.getInstance().syncEmergencyContacts();
        }
    }
}
