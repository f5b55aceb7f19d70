/*
 * Fills a read-only traffic-violation page from the IllegalDriveInfo passed as "illega_info", each
 * field through its own format string. Fine and score share one line, and the status line is
 * picked from two fixed strings by hasHandle.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.IllegalDriveInfo;

/**
 * 违章详情: 显示传入的违章记录 (extra illega_info)
 */
public class IllegalDriveInfoActivity extends BaseActivity {

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_illegal_drive_info_layout;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.illegal_drive_info_title);
        // The caller must put an IllegalDriveInfo under "illega_info", because the lines below
        // dereference it directly.
        IllegalDriveInfo info = (IllegalDriveInfo) getIntent().getSerializableExtra("illega_info");
        setText(R.id.tv_plate_number, getString(R.string.plate_number_format, info.getPlateNumber()));
        setText(R.id.tv_illegal_time, getString(R.string.illegal_time_format, info.getIllegalTime()));
        setText(R.id.tv_illegal_address, getString(R.string.illegal_address_format, info.getIllegalAddress()));
        setText(R.id.tv_illegal_action, getString(R.string.illegal_action_format, info.getIllegalAction()));
        // One format string takes two arguments, the fine first and then the score.
        setText(R.id.tv_illegal_fine, getString(R.string.illegal_fine_format, info.getFine(), info.getScore()));
        // Status text is chosen here rather than taken from the record: handled when hasHandle is
        // true, unhandled otherwise.
        setText(R.id.tv_illegal_status, getString(info.hasHandle() ? R.string.illegal_handled : R.string.illegal_unhandled));
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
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
