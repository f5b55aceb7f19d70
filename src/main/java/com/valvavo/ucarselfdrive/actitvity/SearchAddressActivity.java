/*
 * Takes a typed address and hands it back to whoever is waiting on PoiSelectManager, then closes.
 * No search is made: the text becomes a PoiInfo as it is.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.bean.PoiInfo;
import com.android.applibrary.manager.PoiSelectManager;
import com.bjev.szwl.travelingrainbow.R;

/**
 * 搜索地址: 输入的地址交给选择地点的监听, 类型取自 poi_choose_type_key
 */
public class SearchAddressActivity extends BaseActivity {
    private EditText addressEdit;

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search_address;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.search_address_str);
        addressEdit = (EditText) findViewById(R.id.et_search_address);
    }

    @Override
    public void setListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search_address_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, empty or not.
                String address = addressEdit.getText().toString();
                if (PoiSelectManager.getInstance().getOnPoiSelectListener() != null) {
                    // The address fills two text fields of the PoiInfo and the other fields are
                    // empty or zero; the type comes from the starting Intent, 0 when the caller
                    // set none.
                    PoiSelectManager.getInstance().getOnPoiSelectListener().onPoiSelected(new PoiInfo("", 0, address, address, 0, 0, 0),
                            getIntent().getIntExtra("poi_choose_type_key", 0));
                }
                // The screen closes whether or not a listener was set.
                finish();
            }
        });
    }
}
