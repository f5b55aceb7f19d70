/*
 * Shows the deposit figures cached in UserDataHelper. The operator deposit and the account deposit
 * are filled into desposit_money_str in that order, and the title bar's back button closes the
 * screen.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.ChargeDespositInfo;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;

/**
 * 押金详情: 应缴和已缴的押金
 */
public class DespositDetailActivity extends BaseActivity {

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_desposit_detail;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.desposit_detail_title);
        // The values are read once here, so later changes only show when the screen is opened
        // again.
        ChargeDespositInfo deposit = UserDataHelper.getInstance(this).getChargeDespositInfo();
        // With no cached deposit info, the text view keeps its layout text, because nothing is
        // fetched from the network here.
        if (deposit != null) {
            ((TextView) findViewById(R.id.tv_desposit_detail)).setText(String.format(getString(R.string.desposit_money_str),
                    deposit.getOperatorDeposit(), deposit.getAccountDeposit()));
        }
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
