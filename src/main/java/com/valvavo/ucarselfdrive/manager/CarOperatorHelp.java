/*
 * Runs the user's car commands over the network: start use, flash lights, lock and unlock. Each
 * method first calls the listener's start callback, then sends the request, then reports the
 * outcome through the listener. In every method, onRequestSucessed fires whenever a reply arrives,
 * whether the command worked or not. A transport error calls only the failure callback. User id
 * and phone come from UserManager, so a user must be logged in before any call.
 */
package com.valvavo.ucarselfdrive.manager;

import android.content.Context;

import com.android.applibrary.bean.BaseRequestParams;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.volley.VolleyError;
import com.valvavo.ucarselfdrive.bean.Car;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.StartUseCarRequest;
import com.valvavo.ucarselfdrive.bean.response.CloseDoorResponse;
import com.valvavo.ucarselfdrive.bean.response.FindCarResponse;
import com.valvavo.ucarselfdrive.bean.response.OpenCarDoorResponse;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

import java.util.ArrayList;

/**
 * 车辆操作: 开始用车, 寻车, 锁车, 开锁. 没有蓝牙连接时走网络
 */
public class CarOperatorHelp {
    /**
     * One shared instance, created on the first getInstance call.
     */
    private static CarOperatorHelp instance;

    /**
     * Of these callbacks, startUseCar calls onStartUseCar, onRequestSucessed,
     * onStartUseCarSucessed and onStartUseCarFaild. It never calls the auth ones.
     */
    public interface OnStartUseCarListener {
        void onAuthStart();

        void onAuthResult(boolean isSucees);

        void onStartUseCar();

        void onRequestSucessed();

        void onStartUseCarSucessed(OpenCarDoorResponse data);

        void onStartUseCarFaild();

        void onAuthTimeOut();
    }

    /**
     * The Bluetooth calls are never made: there is no Bluetooth here, so the network is used.
     */
    public interface OnFindCarListener {
        void onStartFindCar();

        void onStartFindCarByBluetooth();

        void onFindCarByBluetoothResult(boolean result);

        void onRequestSucessed();

        void onFindCarSucessed(FindCarResponse response);

        void onFindCarFaild();
    }

    /**
     * The Bluetooth callbacks here are not called by this class.
     */
    public interface OnLockCarListener {
        void onStartLockCar();

        void onStartLockCarByBluetooth();

        void onLockCarByBluetoothResult(boolean result);

        void onRequestSucessed();

        void onLockCarSucessed(CloseDoorResponse response);

        void onLockCarFaild();
    }

    /**
     * The Bluetooth callbacks here are not called by this class.
     */
    public interface OnUnLockCarListener {
        void onStartUnLockCar();

        void onStartUnLockCarByBluetooth();

        void onUnLockCarByBluetoothResult(boolean result);

        void onRequestSucessed();

        void onUnLockCarSucessed(OpenCarDoorResponse response);

        void onUnLockCarFaild();
    }

    private CarOperatorHelp() {
    }

    /**
     * Synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized CarOperatorHelp getInstance(Context context) {
        if (instance == null) {
            instance = new CarOperatorHelp();
        }
        return instance;
    }

    /**
     * Starts the user's booked order of the car; the B-order use-car listeners and the order
     * refresh follow the result.
     */
    public void startUseCar(Car car, final OnStartUseCarListener listener) {
        // getUserInfo must not be null here, because the user id and phone are read from it at
        // once.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        StartUseCarRequest request = new StartUseCarRequest();
        request.setUserId(userInfo.getUserId());
        request.setPhone(userInfo.getPhone());
        request.setDeviceNum(car.getDeviceNum());
        // This is called synchronously, before the request is queued, so the UI can show progress
        // before any reply can arrive.
        listener.onStartUseCar();
        NetworkManager.getInstance().sendRequest(request, ApiEndpoints.startUserCarUrl, OpenCarDoorResponse.class, new ResultCallBack<OpenCarDoorResponse>() {
            @Override
            public void onDataReturn(OpenCarDoorResponse response) {
                // Called for every reply that arrives, before the success check, so an in-progress
                // UI can close whatever the result.
                listener.onRequestSucessed();
                boolean started = NetworkManager.getInstance().isSuccess(response);
                if (started) {
                    listener.onStartUseCarSucessed(response);
                } else {
                    listener.onStartUseCarFaild();
                }
                // The loop walks a copy of the listener list, so a listener can unregister during
                // its callback without a ConcurrentModificationException. Every B-order listener
                // hears the same outcome as the caller.
                for (OnBOrderUseCarListener useCarListener : new ArrayList<>(ListenerManager.getInstance().getBOrderUseCarListeners())) {
                    if (started) {
                        useCarListener.onUseCarSucess(OrderManager.getInstance().getCurrentOrder());
                    } else {
                        // The failure reason is the reply status as text, for example "5" for a
                        // status of 5. It is an empty string when there is no reply object.
                        useCarListener.onUseCarFailed(response == null ? "" : String.valueOf(response.getStatus()));
                    }
                }
                // The current order is refreshed after both success and failure, so the order
                // state follows the server either way.
                OrderManager.getInstance().refreshOrder();
            }

            @Override
            public void onError(VolleyError error, String message) {
                // On a transport error only the caller hears the failure. The B-order listeners
                // are not told, and the order is not refreshed.
                super.onError(error, message);
                listener.onStartUseCarFaild();
            }
        });
    }

    /**
     * Flashes the lights of the car of the user's booked order or order in use.
     */
    public void findCar(final OnFindCarListener listener) {
        // The start callback fires before the request is sent. The user params from userParams
        // decide the car, since no car is passed.
        listener.onStartFindCar();
        NetworkManager.getInstance().sendRequest(userParams(), ApiEndpoints.carDoubleFlashUrl, FindCarResponse.class, new ResultCallBack<FindCarResponse>() {
            @Override
            public void onDataReturn(FindCarResponse response) {
                // This fires for every reply, so it shows that a reply came back, not that the
                // lights flashed.
                listener.onRequestSucessed();
                if (NetworkManager.getInstance().isSuccess(response)) {
                    listener.onFindCarSucessed(response);
                } else {
                    listener.onFindCarFaild();
                }
            }

            @Override
            public void onError(VolleyError error, String message) {
                super.onError(error, message);
                // A transport error skips onRequestSucessed and goes straight to the failure
                // callback.
                listener.onFindCarFaild();
            }
        });
    }

    /**
     * Locks the doors of the car of the user's order in use.
     */
    public void lockCar(final OnLockCarListener listener) {
        // The car is again picked by the user params rather than by an argument.
        listener.onStartLockCar();
        NetworkManager.getInstance().sendRequest(userParams(), ApiEndpoints.carLockDoorUrl, CloseDoorResponse.class, new ResultCallBack<CloseDoorResponse>() {
            @Override
            public void onDataReturn(CloseDoorResponse response) {
                // This fires for any reply. Only isSuccess separates locked from refused.
                listener.onRequestSucessed();
                if (NetworkManager.getInstance().isSuccess(response)) {
                    listener.onLockCarSucessed(response);
                } else {
                    listener.onLockCarFaild();
                }
            }

            @Override
            public void onError(VolleyError error, String message) {
                super.onError(error, message);
                // A transport error skips onRequestSucessed and goes straight to the failure
                // callback.
                listener.onLockCarFaild();
            }
        });
    }

    /**
     * Unlocks the doors of the car of the user's order in use.
     */
    public void unLockCar(final OnUnLockCarListener listener) {
        // This follows the same order as lockCar, with the open-door endpoint and reply type.
        listener.onStartUnLockCar();
        NetworkManager.getInstance().sendRequest(userParams(), ApiEndpoints.carOpenDoorUrl, OpenCarDoorResponse.class, new ResultCallBack<OpenCarDoorResponse>() {
            @Override
            public void onDataReturn(OpenCarDoorResponse response) {
                // This fires for any reply. Only isSuccess separates unlocked from refused.
                listener.onRequestSucessed();
                if (NetworkManager.getInstance().isSuccess(response)) {
                    listener.onUnLockCarSucessed(response);
                } else {
                    listener.onUnLockCarFaild();
                }
            }

            @Override
            public void onError(VolleyError error, String message) {
                super.onError(error, message);
                // A transport error skips onRequestSucessed and goes straight to the failure
                // callback.
                listener.onUnLockCarFaild();
            }
        });
    }

    /**
     * Builds fresh params on each call, holding only the current user's id and phone. It needs a
     * non-null user info.
     */
    private static BaseRequestParams userParams() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        BaseRequestParams params = new BaseRequestParams();
        params.setUserId(userInfo.getUserId());
        params.setPhone(userInfo.getPhone());
        return params;
    }
}
