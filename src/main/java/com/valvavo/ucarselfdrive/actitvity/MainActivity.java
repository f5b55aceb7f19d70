package com.valvavo.ucarselfdrive.actitvity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bjev.szwl.travelingrainbow.R;

/**
 * 首页: 地图和底部的功能面板
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
