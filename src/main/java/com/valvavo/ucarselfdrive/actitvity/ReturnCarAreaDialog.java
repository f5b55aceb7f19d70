/*
 * A notice dialog built in its constructor from BaseDialog with two styles and the return-area
 * layout; its sure button only dismisses it.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.app.Activity;
import android.view.View;

import com.android.applibrary.ui.view.BaseDialog;
import com.bjev.szwl.travelingrainbow.R;

/**
 * 车辆不在还车区域的提示
 */
public class ReturnCarAreaDialog extends BaseDialog {

    public ReturnCarAreaDialog(Activity activity) {
        super(activity, R.style.custom_dialog, R.style.NavigatePopupDialog);
        // The layout is inflated with the context that BaseDialog keeps.
        setContentView(View.inflate(context, R.layout.dialog_return_car_area, null));
        findViewById(R.id.tv_return_car_area_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
