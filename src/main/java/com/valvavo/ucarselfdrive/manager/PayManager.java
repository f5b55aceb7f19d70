package com.valvavo.ucarselfdrive.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.volley.VolleyError;
import com.bjev.szwl.travelingrainbow.wxapi.WXPayEntryActivity;
import com.jdpaysdk.author.JDPayAuthor;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valvavo.ucarselfdrive.bean.JDpayParams;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.PayRequest;
import com.valvavo.ucarselfdrive.bean.response.PayInfoResponse;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 支付: 支付宝, 微信, 京东支付 SDK, 以及余额支付
 */
public class PayManager {
    private final Context context;

    public PayManager(Context context) {
        this.context = context;
    }

    /**
     * Pays the charge order orderId through Alipay; "9000" is Alipay's code for a paid order. The
     * SDK call blocks, so it runs off the main thread and the result comes back on it.
     */
    public void aliPay(String price, String orderId, String payScene, final PayResultListener listener) {
        final String orderInfo = "out_trade_no=" + orderId + "&total_amount=" + price + "&subject=" + payScene;
        final PayTask payTask = new PayTask((Activity) context);
        final Handler handler = new Handler(Looper.getMainLooper());
        listener.onPayDataGetSucess();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(result.get("resultStatus"))) {
                            listener.onPaySucceed();
                        } else {
                            listener.onPayDefeat();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Hands the charge order orderId to WeChat; WeChat reports the result to WXPayEntryActivity,
     * which passes it to the listener.
     */
    public void weixinPay(String price, String orderId, String payScene, WXPayEntryActivity.WeiXinListener listener) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        PayReq req = new PayReq();
        req.prepayId = orderId;
        req.packageValue = "Sign=WXPay";
        WXPayEntryActivity.setWeiXinListener(listener);
        listener.onPayDataGetSucess();
        if (!wxApi.sendReq(req)) {
            WXPayEntryActivity.setWeiXinListener(null);
            listener.onPayDefeat();
        }
    }

    /**
     * Pays with the JD Pay parameters the server gave; JDP_PAY_SUCCESS is JD's status for a paid
     * order.
     */
    public void jdPay(Activity activity, JDpayParams params, PayResultListener listener) {
        String result = new JDPayAuthor().author(activity, params.getOrderId(), params.getMerchant(),
                params.getAppId(), params.getSignData());
        String payStatus;
        try {
            payStatus = new JSONObject(result).optString("payStatus");
        } catch (JSONException e) {
            payStatus = "";
        }
        if ("JDP_PAY_SUCCESS".equals(payStatus)) {
            listener.onPaySucceed();
        } else {
            listener.onPayDefeat();
        }
    }

    /**
     * Pays the order orderId from the user's balance; the listener gets the server's answer.
     */
    public static void payByBalance(Context context, String orderId, final OnPayByBalanceSucessListener listener) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        PayRequest request = new PayRequest();
        request.setPhone(userInfo.getPhone());
        request.setUserId(userInfo.getUserId());
        request.setOrderID(orderId);
        request.setVerifyTokenUrl(ApiEndpoints.signUrl);
        listener.onPayByBalanceStart();
        NetworkManager.getInstance().sendRequest(request, ApiEndpoints.balancePayOrderUrl, PayInfoResponse.class, new ResultCallBack<PayInfoResponse>() {
            @Override
            public void onDataReturn(PayInfoResponse response) {
                listener.onPayByBalanceSucess(response);
            }

            // A network error ends the payment with no reply, which the callers take as unpaid.
            @Override
            public void onError(VolleyError error, String message) {
                super.onError(error, message);
                listener.onPayByBalanceSucess(null);
            }
        });
    }

    public interface OnPayByBalanceSucessListener {
        void onPayByBalanceStart();

        void onPayByBalanceSucess(PayInfoResponse response);
    }
}
