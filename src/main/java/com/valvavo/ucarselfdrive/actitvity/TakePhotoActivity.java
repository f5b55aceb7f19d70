/*
 * A plain screen titled for taking the car photos, built through BaseActivity's layout hooks; the
 * only behaviour wired is the title-bar back button, which closes it.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.bjev.szwl.travelingrainbow.R;

/**
 * 用车前拍下车辆的外观 (相机是设备: 这里是一个普通的页面)
 */
public class TakePhotoActivity extends BaseActivity {

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.take_photo_title);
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
