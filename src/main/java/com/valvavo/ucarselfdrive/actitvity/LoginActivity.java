/*
 * Signs a user in with a phone number and a verification code. Tapping login builds a LoginRequest
 * from the trimmed inputs, shows a loading dialog and posts the request to the login endpoint, and
 * either callback hides the dialog again. A successful response that carries user data stores the
 * user in UserManager, syncs settings and emergency contacts, and closes the screen. Otherwise the
 * server message is toasted, and a network error shows nothing further.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.utils.ToastUtils;
import com.android.volley.VolleyError;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.request.LoginRequest;
import com.valvavo.ucarselfdrive.bean.response.UserInfoResponse;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.manager.UserSettingsManager;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

/**
 * 登录: 手机号和验证码, 登录成功后保存用户, 同步其设置并关闭
 */
public class LoginActivity extends BaseActivity {
    private EditText phoneInput;
    private EditText codeInput;

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.login_title_str);
        phoneInput = (EditText) findViewById(R.id.et_login_phone);
        codeInput = (EditText) findViewById(R.id.et_login_code);
    }

    @Override
    public void setListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        LoginRequest request = new LoginRequest();
        // Inputs are only trimmed, not checked, so empty fields are still sent.
        request.setPhone(phoneInput.getText().toString().trim());
        request.setCode(codeInput.getText().toString().trim());
        showLoadingDialog("");
        NetworkManager.getInstance().sendRequest(request, ApiEndpoints.loginUrl, UserInfoResponse.class, new ResultCallBack<UserInfoResponse>() {
            @Override
            public void onDataReturn(UserInfoResponse response) {
                dismissLoadingDialog();
                // Both a success result and non-null data are needed; a success with no data falls
                // into the toast branch.
                if (NetworkManager.getInstance().isSuccess(response) && response.getData() != null) {
                    // The user is stored before syncing, in the same order as at application
                    // start-up, where syncing only runs once a user is held.
                    UserManager.getInstance().setUserInfo(response.getData());
                    // The signed-in user's settings and emergency contact, as at the app's start.
                    UserSettingsManager.getInstance().syncUserSettings();
                    UserSettingsManager.getInstance().syncEmergencyContacts();
                    finish();
                } else {
                    ToastUtils.show(LoginActivity.this, response.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error, String message) {
                // Only the loading dialog is closed; the screen stays open so the user can try
                // again.
                dismissLoadingDialog();
            }
        });
    }
}
