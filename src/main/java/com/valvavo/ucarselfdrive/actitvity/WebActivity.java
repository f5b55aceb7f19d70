package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.utils.AppConstants;

/**
 * 网页: 打开 Intent 的 data 地址, 标题取 "TITLE"
 */
public class WebActivity extends BaseActivity {

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_layout;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(AppConstants.titleKey));
        WebView webView = (WebView) findViewById(R.id.wv_webpage);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getDataString());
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
