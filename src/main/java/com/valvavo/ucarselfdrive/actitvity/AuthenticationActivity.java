/*
 * Shows the real-name and driving-licence verification screen. It gives BaseActivity the shared
 * title layout and the authentication content layout, sets the title, and closes when the title
 * bar's left button is tapped.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.bjev.szwl.travelingrainbow.R;

/**
 * 实名和驾驶证认证 (链接 bqqx://zm 打开)
 */
public class AuthenticationActivity extends BaseActivity {

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.authentication_title);
    }

    @Override
    public void setListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
