/*
 * Keeps per-user account figures fetched from the backend, the balance and the deposit info, and
 * also fetches the Zhima-credit warning and opens the dialer. Each fetch builds its request from
 * the user that UserManager holds, so a user must be signed in first. Replies come back through
 * ResultCallBack. Only a successful reply that carries data changes a kept value, and the value is
 * stored before any listener hears of it. The deposit listener is one field set ahead of time,
 * while the other listeners are passed with each call.
 */
package com.valvavo.ucarselfdrive.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.applibrary.bean.BaseRequestParams;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.volley.VolleyError;
import com.valvavo.ucarselfdrive.bean.ChargeDespositInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.ZmxyWarn;
import com.valvavo.ucarselfdrive.bean.response.ChargeDespositInfoResponse;
import com.valvavo.ucarselfdrive.bean.response.MemberBalanceResponse;
import com.valvavo.ucarselfdrive.bean.response.UserInfoResponse;
import com.valvavo.ucarselfdrive.bean.response.ZmxyWarnResponse;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

/**
 * 用户数据: 余额, 押金, 芝麻信用等, 以及拨打电话
 */
public class UserDataHelper {
    /**
     * Created lazily by getInstance. The tests clear this field by name through reflection after
     * each test, so its name must stay instance.
     */
    private static UserDataHelper instance;

    public interface OnDataUpDateFinishedListener {
        void onDataUpdateFinished();
    }

    public interface OnUserBlanceGettedListener {
        void onUserBlanceGettedSucess(double balance);
    }

    public interface OnDespositChargeInfoListener {
        void onDespositChargeInfoGetted(ChargeDespositInfo chargeDespositInfo);
    }

    private final Context context;
    private double balance;
    private ChargeDespositInfo chargeDespositInfo;
    private OnDespositChargeInfoListener despositChargeInfoListener;

    /**
     * Keeps only the application context, so the singleton holds no Activity that could outlive
     * its screen.
     */
    private UserDataHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads can't both create an instance. The context matters only on the
     * first call; later calls return the existing helper and ignore it.
     */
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
        // ACTION_DIAL only fills in the dialer and the user still presses call, so no call
        // permission is needed. For example, phone "123456" gives the URI tel:123456.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Reloads the signed-in user and their deposit from the backend and keeps them; the listener
     * (may be null) hears when the user is back, the deposit listener when the deposit is. Every
     * call reloads, whatever forceRefresh says.
     */
    public void refreshUserInfo(final OnDataUpDateFinishedListener listener, boolean forceRefresh) {
        // The user's id and phone identify the member. The same params object is sent with both
        // requests below.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        BaseRequestParams params = new BaseRequestParams();
        params.setUserId(userInfo.getUserId());
        params.setPhone(userInfo.getPhone());
        // The two requests are independent and their replies can arrive in either order, so the
        // finished listener may fire before or after the deposit listener.
        NetworkManager.getInstance().sendRequest(params, ApiEndpoints.memberInfoUrl, UserInfoResponse.class, new ResultCallBack<UserInfoResponse>() {
            @Override
            public void onDataReturn(UserInfoResponse response) {
                // A failed reply leaves the stored user as it was, but the listener is still told
                // that the update is over.
                if (NetworkManager.getInstance().isSuccess(response) && response.getData() != null) {
                    UserManager.getInstance().setUserInfo(response.getData());
                }
                if (listener != null) {
                    listener.onDataUpdateFinished();
                }
            }

            // A network error finishes the update as a failed reply does, with the data kept.
            @Override
            public void onError(VolleyError error, String message) {
                super.onError(error, message);
                onDataReturn(null);
            }
        });
        // This request has no error override, so a network failure leaves the kept deposit as
        // before and no listener hears anything.
        NetworkManager.getInstance().sendRequest(params, ApiEndpoints.memberAccountUrl, ChargeDespositInfoResponse.class, new ResultCallBack<ChargeDespositInfoResponse>() {
            @Override
            public void onDataReturn(ChargeDespositInfoResponse response) {
                if (NetworkManager.getInstance().isSuccess(response) && response.getData() != null) {
                    chargeDespositInfo = response.getData();
                    // The listener field is read when the reply arrives, not when the request was
                    // sent, so whichever listener is set at that moment hears it.
                    if (despositChargeInfoListener != null) {
                        despositChargeInfoListener.onDespositChargeInfoGetted(chargeDespositInfo);
                    }
                }
            }
        });
    }

    /**
     * The deposit of the last refresh; null before the first.
     */
    public ChargeDespositInfo getChargeDespositInfo() {
        return chargeDespositInfo;
    }

    /**
     * Holds one listener at a time. A new one replaces the last, and null stops the notices.
     */
    public void setOnDespositChargeInfoListener(OnDespositChargeInfoListener listener) {
        despositChargeInfoListener = listener;
    }

    /**
     * Asks the backend for the signed-in user's Zhima-credit violation warning; the listener gets
     * it when the reply succeeds.
     */
    public void loadZmxyWarnDes(final OnZmxyWarnDesListener listener) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        BaseRequestParams params = new BaseRequestParams();
        params.setUserId(userInfo.getUserId());
        params.setPhone(userInfo.getPhone());
        NetworkManager.getInstance().sendRequest(params, ApiEndpoints.zmxyWarnUrl, ZmxyWarnResponse.class,
                new ResultCallBack<ZmxyWarnResponse>() {
                    @Override
                    public void onDataReturn(ZmxyWarnResponse response) {
                        if (NetworkManager.getInstance().isSuccess(response) && response.getData() != null) {
                            // The listener is called without a null check, so callers must pass
                            // one. A failed reply or a reply with no data calls nothing.
                            listener.onZmxyWarnDesGetted(response.getData());
                        }
                    }
                });
    }

    public interface OnZmxyWarnDesListener {
        void onZmxyWarnDesGetted(ZmxyWarn zmxyWarn);
    }

    /**
     * The balance of the last read.
     */
    public double getBalance() {
        // Stays 0.0 until the first successful read.
        return balance;
    }

    /**
     * Reads the signed-in user's balance from the backend and keeps it; the listener may be null.
     */
    public void requestUserBalance(final OnUserBlanceGettedListener listener) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        BaseRequestParams params = new BaseRequestParams();
        params.setUserId(userInfo.getUserId());
        params.setPhone(userInfo.getPhone());
        NetworkManager.getInstance().sendRequest(params, ApiEndpoints.memberBalanceUrl, MemberBalanceResponse.class, new ResultCallBack<MemberBalanceResponse>() {
            @Override
            public void onDataReturn(MemberBalanceResponse response) {
                if (NetworkManager.getInstance().isSuccess(response) && response.getData() != null) {
                    // The backend sends the balance as a string, which is parsed to a double and
                    // stored before the listener hears it. For example, "12.50" becomes 12.5.
                    balance = Double.parseDouble(response.getData().getBalance());
                    if (listener != null) {
                        listener.onUserBlanceGettedSucess(balance);
                    }
                }
            }
        });
    }
}
