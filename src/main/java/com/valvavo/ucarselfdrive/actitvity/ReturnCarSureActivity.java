/*
 * Shows a return-car checklist of four checkboxes, and the confirm button triggers the return only
 * once every box is checked. Tapping a row toggles its checkbox, and each checkbox change
 * recomputes the confirm button's selected state through updateSureState, so both the button's
 * look and the click check come from allChecked. Confirming hands off to the use-car listener held
 * by ListenerManager, while cancelling or pressing back first clears ChargeManager's
 * return-by-charging flag. While open, the screen registers callbacks with ChargeManager and
 * ListenerManager so that an ended charge or certain order statuses close it, and onDestroy clears
 * both registrations.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.applibrary.utils.ActivityUtils;
import com.android.applibrary.utils.ToastUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.manager.ChargeManager;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OnOrderStatusChangeListener;

public class ReturnCarSureActivity extends Activity {
	private LinearLayout sureLayout;
	private LinearLayout underFloorLayout;
	private LinearLayout inAreaLayout;
	private LinearLayout powerOffLayout;
	private LinearLayout closeWindowLayout;
	/**
	 * Each checkbox is paired with one of the row layouts above: the row's click handler toggles
	 * it, and its change listener refreshes the confirm button.
	 */
	private CheckBox underFloorCheck;
	private CheckBox inAreaCheck;
	private CheckBox powerOffCheck;
	private CheckBox closeWindowCheck;
	private TextView cancelText;
	private TextView sureText;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set only when the resource flag is on and the running SDK is at
        // least the version stored in resources; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be added
        // for setStatusBarColor to take effect.
        if (getResources().getBoolean(R.bool.should_set_status_color) && Build.VERSION.SDK_INT >= getResources().getInteger(R.integer.window_light_statusBar_sdk_version)) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#CC000000"));
		}
        setContentView(R.layout.activity_return_car_sure);
        // Fades in on open, matching the fade used by the user-initiated close paths in this
        // class.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        
        sureLayout = (LinearLayout) findViewById(R.id.ll_return_car_sure);
        underFloorLayout = (LinearLayout) findViewById(R.id.ll_return_car_under_floor);
        inAreaLayout = (LinearLayout) findViewById(R.id.ll_return_car_in_area);
        powerOffLayout = (LinearLayout) findViewById(R.id.ll_return_car_power_off);
        closeWindowLayout = (LinearLayout) findViewById(R.id.ll_return_car_close_window);
        underFloorCheck = (CheckBox) findViewById(R.id.cb_return_car_under_floor);
        inAreaCheck = (CheckBox) findViewById(R.id.cb_return_car_in_area);
        powerOffCheck = (CheckBox) findViewById(R.id.cb_return_car_power_off);
        closeWindowCheck = (CheckBox) findViewById(R.id.cb_return_car_close_window);
        cancelText = (TextView) findViewById(R.id.tv_return_car_cancle);
        sureText = (TextView) findViewById(R.id.iv_sure_return_car);
        
        // Listeners are bound only after every view has been looked up, because bindListeners
        // dereferences all of them.
        bindListeners();
    }
    
    private void bindListeners(){
    	sureText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The button's selected look is only a visual hint; this check is what actually
				// blocks confirming an incomplete checklist.
				if(!allChecked()){
					ToastUtils.show(ReturnCarSureActivity.this, getResources().getString(R.string.please_sure_return_car_notice_list_str));
				}else{
					// If no use-car listener is registered, the tap does nothing: the screen stays
					// open and no toast is shown.
					if(ListenerManager.getInstance().getUseCarListener()!=null){
						ListenerManager.getInstance().getUseCarListener().onReturnCar();
						ReturnCarSureActivity.this.finish();
						ReturnCarSureActivity.this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
					}
				}
			}
		});
    	
    	cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Marks this return as not being done by charging before the screen closes; the
				// back-key handler does the same.
				ChargeManager.getInstance().setReturnCarByCharging(false);
				ReturnCarSureActivity.this.finish();
				ReturnCarSureActivity.this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
    	
    	// Rows toggle their checkbox so the whole row is tappable; setChecked fires the change
    	// listener registered below, which keeps the confirm button in sync.
    	underFloorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(underFloorCheck.isChecked()){
					underFloorCheck.setChecked(false);
				}else{
					underFloorCheck.setChecked(true);
				}
			}
		});
    	inAreaLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(inAreaCheck.isChecked()){
					inAreaCheck.setChecked(false);
				}else{
					inAreaCheck.setChecked(true);
				}
			}
		});
    	powerOffLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(powerOffCheck.isChecked()){
					powerOffCheck.setChecked(false);
				}else{
					powerOffCheck.setChecked(true);
				}
			}
		});
    	closeWindowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(closeWindowCheck.isChecked()){
					closeWindowCheck.setChecked(false);
				}else{
					closeWindowCheck.setChecked(true);
				}
			}
		});
    	// All four checkboxes call the same updateSureState, so the confirm state is recomputed
    	// from all four boxes on any change rather than tracked step by step.
    	underFloorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				updateSureState();
			}
		});
    	inAreaCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				updateSureState();
			}
		});
    	powerOffCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				updateSureState();
			}
		});
    	closeWindowCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				updateSureState();
			}
		});
    	// Both registrations are undone in onDestroy.
    	registerChargeListener();
    	registerOrderListener();
    }
    
    private void updateSureState(){
    	// Selected is true only when all four boxes are checked; with three checked and one
    	// unchecked, allChecked is false and the button is deselected.
    	if(allChecked()){
    		sureText.setSelected(true);
    	}else{
    		sureText.setSelected(false);
    	}
    }
    
    private boolean allChecked(){
    	if(underFloorCheck.isChecked() && inAreaCheck.isChecked() && powerOffCheck.isChecked() && closeWindowCheck.isChecked()){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    private void registerChargeListener() {
		ChargeManager.getInstance().setEndChargeReturnCarListener(new ChargeManager.EndChargeReturnCarListener() {
			@Override
			public void onEndCharge() {
				// Skips a destroyed activity. Otherwise the screen closes with a slide-in
				// transition instead of the fade used when the user closes it.
				if (ActivityUtils.isDestroyed(ReturnCarSureActivity.this)) {
					return;
				}
				ReturnCarSureActivity.this.finish();
				ReturnCarSureActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.alpha_out);
			}
		});
	}
    
    private void registerOrderListener(){
    	ListenerManager.getInstance().setOrderStatusChangeListener(new OnOrderStatusChangeListener() {
			
			@Override
			public void onOrderChanged(String status) {
				if (ActivityUtils.isDestroyed(ReturnCarSureActivity.this)) {
					return;
				}
				// Only the seven listed status strings close the screen; any other status, null
				// included, returns early because equals on a literal is false for null.
				if (!"5".equals(status) && !"13".equals(status) && !"8".equals(status) && !"4".equals(status) && !"11".equals(status) && !"6".equals(status) && !"9".equals(status)) {
					return;
				}
				ReturnCarSureActivity.this.finish();
				ReturnCarSureActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.alpha_out);
			}
		});
    	
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                	// On the key-down half of a back press, the flag is cleared and the screen
                	// closes with a fade; the event is still passed on to super afterwards.
                	ChargeManager.getInstance().setReturnCarByCharging(false);
                    finish();
    				ReturnCarSureActivity.this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared managers let go of this screen's listeners.
        ChargeManager.getInstance().setEndChargeReturnCarListener(null);
        ListenerManager.getInstance().setOrderStatusChangeListener(null);
    }
}
