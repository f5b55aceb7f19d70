/*
 * A dialog showing a fee breakdown page from a URL in an embedded WebView. The constructor builds
 * the view, starts loading the URL, then installs a client. That client keeps link navigation
 * inside the view, cancels loads that hit SSL errors and calls the page-loaded listener each time
 * a page finishes.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.applibrary.ui.view.BaseDialog;
import com.bjev.szwl.travelingrainbow.R;

/**
 * 费用明细弹窗
 */
public class CarCostDetailDialog extends BaseDialog {

	private String url;
	private WebView webView;
	private OnPageLoadListener pageLoadListener;

	/**
	 * 页面加载完成事件监听
	 */
	public interface OnPageLoadListener {
		public void onPageLoaded();
	}

	public CarCostDetailDialog(Context context, String url, OnPageLoadListener pageLoadListener) {
		super(context, R.style.custom_dialog, R.style.NavigatePopupDialog);
		this.pageLoadListener = pageLoadListener;
		this.url = url;
		setCanceledOnTouchOutside(true);
		initView();
		initWebViewClient();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		setContentView(View.inflate(context, R.layout.dialog_cost_detail_layout, null));
		webView = (WebView) findViewById(R.id.wv_webpage);
		// Colour 0 makes the WebView transparent so the drawable's shape shows through.
		webView.setBackgroundColor(0);
		webView.setBackgroundResource(R.drawable.dialog_webview_background);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		// The wide viewport and overview mode fit the page's width to the dialog.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.loadUrl(url);
	}

	/**
	 * 初始化webClient
	 */
	private void initWebViewClient() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading in the same view keeps every link inside the
				// dialog.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// onPageFinished can run once for each navigation, so the listener may be called
				// more than once.
				if (pageLoadListener != null)
					pageLoadListener.onPageLoaded();
			}
		});

	}
}
