/*
 * Modal dialog that shows a list of notices in an auto-switching view and reports once they are
 * bound. The constructor stores the context, list and listener, then builds the view and wires the
 * close button, which dismisses the dialog and stops the switching.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.android.applibrary.ui.view.BaseDialog;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.adapter.AutoSwitchAdapter;
import com.valvavo.ucarselfdrive.adapter.AutoSwitchView;
import com.valvavo.ucarselfdrive.bean.MainActivitysBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeDialog extends BaseDialog {

    private Context context;
    private AutoSwitchAdapter switchAdapter;
    /**
     * The constructor replaces this with the list passed in, so the empty default is not what the
     * adapter receives.
     */
    private List<MainActivitysBean> noticeList = new ArrayList<MainActivitysBean>();
    private ImageButton closeButton;
    private AutoSwitchView loopSwitchView;
    private OnPageLoadListener pageLoadListener;

    public NoticeDialog(Context context, List<MainActivitysBean> nList, OnPageLoadListener oListener) {
        super(context, R.style.custom_dialog, R.style.NavigatePopupDialog);
        this.context = context;
        this.noticeList = nList;
        this.pageLoadListener = oListener;

        // Touching outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);

        // initView must run first, since it looks up the close button that initListener attaches
        // to.
        initView();
        initListener();
    }

    public interface OnPageLoadListener {
        public void onPageLoaded();
    }

    private void initView() {
        View contentView = View.inflate(context,R.layout.dialog_notice_layout,null);
        setContentView(contentView);
        loopSwitchView = (AutoSwitchView) findViewById(R.id.loopswitch);
        switchAdapter = new AutoSwitchAdapter(context,noticeList);
        loopSwitchView.setAdapter(switchAdapter);
        // Refreshes the switch view after the adapter is attached, so the notices passed in are
        // shown; the caller is then told they are loaded.
        switchAdapter.notifyDataSetChanged();
        if (pageLoadListener != null) {
            pageLoadListener.onPageLoaded();
        }
        closeButton = (ImageButton) findViewById(R.id.ib_close_button);
    }

    private void initListener () {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDialog.this.dismiss();
                // Switching is stopped after dismissal so the hidden view does not keep cycling.
                loopSwitchView.stopSwitch();
            }
        });
    }

}
