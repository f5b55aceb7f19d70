/*
 * A builder around a plain Dialog inflated from an iOS-style layout. builder() must run before any
 * setter, because the dialog and the title, message and button fields stay null until it does.
 * Each setter changes one view, makes it visible and returns this for chaining; show and dismiss
 * pass straight to the dialog.
 */
package com.android.applibrary.ui.view.iosdialogstyle;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.applibrary.R;

/**
 * iOS 风格的提示框: 标题, 内容, 取消/确定按钮. 先调用 builder(), 再设置内容, 最后 show().
 * A button click calls its listener (which may be null), then closes the dialog.
 */
public class IosAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView msgView;
    private TextView negativeButton;
    private TextView positiveButton;

    public IosAlertDialog(Context context) {
        this.context = context;
    }

    public IosAlertDialog builder() {
        View view = View.inflate(context, R.layout.ios_alert_dialog, null);
        titleView = (TextView) view.findViewById(R.id.tv_ios_dialog_title);
        msgView = (TextView) view.findViewById(R.id.tv_ios_dialog_msg);
        negativeButton = (TextView) view.findViewById(R.id.tv_ios_dialog_negative);
        positiveButton = (TextView) view.findViewById(R.id.tv_ios_dialog_positive);
        // R.style.custom_dialog supplies the window theme; each call to builder() creates a new
        // dialog and new views, replacing the earlier ones.
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(view);
        return this;
    }

    public IosAlertDialog setTitle(String title) {
        titleView.setText(title);
        // Setting the text also makes the view visible, so a title or message left unset keeps the
        // visibility the layout gives it.
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public IosAlertDialog setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(View.VISIBLE);
        return this;
    }

    public IosAlertDialog setMessage(String msg) {
        return setMsg(msg);
    }

    /**
     * @param gravity  the message's gravity, e.g. Gravity.LEFT
     * @param textSize the message's text size in px
     */
    public IosAlertDialog setMessageStyle(int gravity, int textSize) {
        msgView.setGravity(gravity);
        // COMPLEX_UNIT_PX takes textSize as raw pixels, not sp; 28 gives 28 screen pixels at any
        // density.
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return this;
    }

    /**
     * The callers pass no flags.
     */
    public IosAlertDialog setPositiveButton(String text, View.OnClickListener listener, boolean... flags) {
        setButton(positiveButton, text, listener);
        return this;
    }

    public IosAlertDialog setNegativeButton(String text, View.OnClickListener listener, boolean... flags) {
        setButton(negativeButton, text, listener);
        return this;
    }

    /**
     * The one button of a dialog that only confirms.
     */
    public IosAlertDialog setConfirmButton(String text, View.OnClickListener listener, boolean... flags) {
        return setPositiveButton(text, listener, flags);
    }

    /**
     * Changes only the text; the negative button's visibility and click handling stay as they
     * were.
     */
    public IosAlertDialog setNegativeButtonText(String text) {
        negativeButton.setText(text);
        return this;
    }

    public IosAlertDialog setCancelable(boolean cancelable) {
        // With false, the back key no longer closes the dialog.
        dialog.setCancelable(cancelable);
        return this;
    }

    public IosAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Each call replaces the button's earlier click listener and makes the button visible, so a
     * button never set keeps the visibility its layout gives it.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }
}
