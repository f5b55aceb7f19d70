/*
 * Fills a read-only accident page from the IllegalAccidentListInfo passed as "illega_info". Plate,
 * time and address go through their own format strings, while the description and handling status
 * are shown as given. setText is a small helper that finds a TextView by id and sets its text.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.IllegalAccidentListInfo;

/**
 * 事故详情: 显示传入的事故记录 (extra illega_info)
 */
public class IllegalAccidentInfoActivity extends BaseActivity {

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_illegal_accident_info_layout;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.illegal_accident_info_title);
        // The extra must hold an IllegalAccidentListInfo, because every field below is read from
        // it without a null check.
        IllegalAccidentListInfo info = (IllegalAccidentListInfo) getIntent().getSerializableExtra("illega_info");
        setText(R.id.tv_plate_number, getString(R.string.plate_number_format, info.getPlateNumber()));
        setText(R.id.tv_accident_time, getString(R.string.accident_time_format, info.getAccidentTime()));
        setText(R.id.tv_accident_address, getString(R.string.accident_address_format, info.getAccidentAddress()));
        // Description and status are raw strings from the record, with no format applied.
        setText(R.id.tv_accident_des, info.getAccidentDes());
        setText(R.id.tv_accident_status, info.getHandleStatus());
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
