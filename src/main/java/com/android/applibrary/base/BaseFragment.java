/*
 * Builds the fragment's view from the first of three subclass hooks that returns non-null. It then
 * runs initView and initViews with that view, followed by the two listener hooks, in that order.
 * If all three hooks return null, the hooks get null and the fragment has no view. A lazily
 * created, non-cancelable progress dialog on the host activity backs showLoadingDialog and
 * dismissLoadingDialog.
 */
package com.android.applibrary.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * 面板基类: 取子类给出的视图, 先初始化视图, 再设置监听
 */
public abstract class BaseFragment extends Fragment {
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView();
        if (view == null) {
            view = initContentView();
        }
        if (view == null) {
            view = createView();
        }
        initView(view);
        initViews(view);
        setListener();
        initListeners();
        return view;
    }

    public View createContentView() {
        return null;
    }

    public View initContentView() {
        return null;
    }

    public View createView() {
        return null;
    }

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void setListener() {
    }

    public void initListeners() {
    }

    public void showLoadingDialog(String message) {
        // Skipped when the fragment is detached or its activity is finishing, since the dialog
        // needs a live activity window.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity());
            loadingDialog.setContentView(new ProgressBar(getActivity()));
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
}
