// Stand-in for the ZBar QR scanner screen (it needs a camera, which is not available here): a plain screen.
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("扫描充电桩二维码（此处没有相机）");
        setContentView(text);
    }
}
