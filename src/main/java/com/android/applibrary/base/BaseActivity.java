/*
 * Builds every screen as a vertical LinearLayout, with an optional title layout on top and an
 * optional content layout filling the rest. It then runs the subclass hooks in a fixed order: the
 * view hooks first, then the listener hooks. Each layout has two alternative getters, and the one
 * ending in Id wins when it returns non-zero. A lazily made, non-cancelable progress dialog backs
 * showLoadingDialog and dismissLoadingDialog and is closed in onDestroy.
 */
package com.android.applibrary.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 页面基类: 标题栏在上, 内容在下; 先初始化视图, 再设置监听
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Created on the first showLoadingDialog call and reused after that; null until then.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A non-zero getTitleLayoutId takes precedence over getTitleLayout, and 0 from both leaves
        // the title out.
        int titleLayout = getTitleLayoutId() != 0 ? getTitleLayoutId() : getTitleLayout();
        if (titleLayout != 0) {
            getLayoutInflater().inflate(titleLayout, root, true);
        }
        int contentLayout = getContentLayoutId() != 0 ? getContentLayoutId() : getContentLayout();
        if (contentLayout != 0) {
            View content = getLayoutInflater().inflate(contentLayout, root, false);
            // Height 0 with weight 1 makes the content take all the height the title leaves.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        // The hooks run after setContentView so subclasses can find their views; the listener
        // hooks come after the view hooks.
        initView();
        initViews();
        setListener();
        setListeners();
        initListener();
        initListeners();
    }

    public int getTitleLayoutId() {
        return 0;
    }

    public int getContentLayoutId() {
        return 0;
    }

    public int getTitleLayout() {
        return 0;
    }

    public int getContentLayout() {
        return 0;
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void setListener() {
    }

    public void setListeners() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void showLoadingDialog(String message) {
        // A finishing activity's window is going away, so no dialog is shown on it.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window is destroyed, so the dialog is not leaked with it.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
