/*
 * Dialog offering two ways to return the car, by charging or normally, and forwarding the choice
 * to the single listener set through setListener.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.view.View;

import com.android.applibrary.ui.view.BaseDialog;
import com.bjev.szwl.travelingrainbow.R;

public class ReturnCarTypeDialog extends BaseDialog {
	private OnReturnCarTypeChooseListener listener;
	
	public ReturnCarTypeDialog(Context context) {
		super(context, R.style.custom_dialog, R.style.NavigatePopupDialog);
		// Tapping outside closes the dialog without notifying the listener.
		setCanceledOnTouchOutside(true);
		initViews();
	}
	
	private void initViews(){
		setContentView(View.inflate(context, R.layout.return_car_type_dialog_layout, null));
		findViewById(R.id.tv_charging_return_car).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before a listener is set are ignored, and neither button dismisses the
				// dialog here.
				if (listener != null) {
					listener.onReturnCarByCharging();
				}
			}
		});
		
		findViewById(R.id.tv_return_car).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onReutrnCar();
				}
			}
		});
	}
	
	public static interface OnReturnCarTypeChooseListener{
		public void onReturnCarByCharging();
		public void onReutrnCar();
	}

	public OnReturnCarTypeChooseListener getListener() {
		return listener;
	}

	public void setListener(OnReturnCarTypeChooseListener listener) {
		this.listener = listener;
	}

}
