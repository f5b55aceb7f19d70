/*
 * Screen where a user proposes a location for a new station, made of an area chosen from a city
 * picker plus free-text detail, submitted from the title bar's right action. The picker is seeded
 * with the last known city and district and writes the chosen address into areaText, which
 * submitBuildStation then requires to be non-empty. Submission posts a BuildStationRequest
 * carrying the user's id and phone and shows a loading dialog until a reply or error arrives. The
 * screen closes only on a successful response.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.bean.BaseResponse;
import com.android.applibrary.bean.LastLocation;
import com.android.applibrary.bean.PoiInfo;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.manager.LocationAndMapManager;
import com.android.applibrary.manager.OnPoiSelectListener;
import com.android.applibrary.manager.PoiSelectManager;
import com.android.applibrary.ui.view.pickerview.view.CityPickDialog;
import com.android.applibrary.utils.KeyboardUtils;
import com.android.applibrary.utils.ToastUtils;
import com.android.volley.VolleyError;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.BuildStationRequest;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

public class RushUsBuildStationActivity extends BaseActivity {
	public TextView areaText;
	public EditText addressEdit;
	public TextView submitText;
	private TextView rightTitleText;

	@Override
	public int getTitleLayoutId() {
		return R.layout.base_title;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_rush_us_build_station;
	}

	@Override
	public void initViews() {
		((TextView)findViewById(R.id.tv_title)).setText(R.string.rush_us_build_station_str);
		rightTitleText = (TextView) findViewById(R.id.tv_title_right);
		rightTitleText.setText(R.string.submit_str);
		rightTitleText.setVisibility(View.VISIBLE);
		rightTitleText.setTextColor(getResources().getColor(R.color.theme_color));
		areaText = (TextView) findViewById(R.id.tv_choose_area);
		addressEdit = (EditText) findViewById(R.id.et_build_station_address);
		submitText = (TextView) findViewById(R.id.tv_submit);
	}

	@Override
	public void setListeners() {
		areaText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding the keyboard and dropping focus first keeps the soft keyboard from
				// covering the picker.
				KeyboardUtils.hideSoftInput(RushUsBuildStationActivity.this, addressEdit);
				addressEdit.clearFocus();
				final CityPickDialog picker = new CityPickDialog(RushUsBuildStationActivity.this);
				picker.show();
				fillLocationToPicker(picker);
				// onChoose only updates the area text, and the picker closes itself only through
				// the onDismiss callback.
				picker.setCityPickListener(new CityPickDialog.CityPickListener() {
					@Override
					public void onChoose(String address) {
						areaText.setText(address);
					}
					
					@Override
					public void onDismiss(Object obj) {
						picker.dismiss();
					}
				});
			}
		});
		
		// Submission is triggered from the title's right text; submitText is looked up but given
		// no click handler here.
		rightTitleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitBuildStation();
			}
		});
		
		findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void openAddressSearch() {
		// Accepts only results that have both a title and an address and use choose type 3, the
		// same type this method puts in the intent, so results tagged with any other type are
		// ignored.
		PoiSelectManager.getInstance().setOnPoiSelectListener(new OnPoiSelectListener() {
			@Override
			public void onPoiSelected(PoiInfo info, int chooseType) {
				if (!TextUtils.isEmpty(info.getPoiTitle()) && !TextUtils.isEmpty(info.getPoiAddress()) && chooseType == 3) {
					areaText.setText(info.getPoiAddress());
				}
			}
		});
		
		Intent intent = new Intent(this, SearchAddressActivity.class);
		// The extras ask the search screen to hide common addresses and to tag its result with
		// choose type 3.
		intent.putExtra("should_Show_Common_Address", false);
		intent.putExtra("poi_choose_type_key", 3);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	// 初始化城市选择器
	private void fillLocationToPicker(CityPickDialog picker) {
		// The result of getLastLocation is dereferenced directly, so it must be non-null here; its
		// city and district become the picker defaults.
		LastLocation lastLocation = LocationAndMapManager.getInstance().getLastLocation();
		picker.setDefaultCity(lastLocation.getLastCity(), lastLocation.getLastDistrict());
	}
	
	private void submitBuildStation(){
		BuildStationRequest request = new BuildStationRequest();
		UserInfo userInfo = UserManager.getInstance().getUserInfo();
		// The area text is the only required field; the address detail is sent as the enclosure
		// even when it is empty.
		String address = areaText.getText().toString();
		String desc = addressEdit.getText().toString();
		if(TextUtils.isEmpty(address)){
			ToastUtils.show(this, "请输选择地址");
		}else{
			// userInfo is read without a null check, so a user must be signed in before
			// submitting.
			request.setUserId(userInfo.getUserId());
			request.setPhone(userInfo.getPhone());
			request.setBuildingAddress(address);
			request.setEnclosure(desc);
			showLoadingDialog("");
			NetworkManager.getInstance().postRequest(request, ApiEndpoints.insertBuiltStationUrl, BaseResponse.class, new ResultCallBack<BaseResponse>() {
				@Override
				public void onDataReturn(BaseResponse response) {
					dismissLoadingDialog();
					// A non-success response only closes the loading dialog; the screen stays open
					// so the user can resubmit.
					if(!NetworkManager.getInstance().isSuccessResponse(response)){
						return ;
					}
					ToastUtils.show(getApplicationContext(), "信息提交成功");
					finish();
				}

				@Override
				public void onError(VolleyError volleyError, String errorMsg) {
					// super.onError runs the callback's default error handling before the loading
					// dialog is closed, and the screen stays open.
					super.onError(volleyError, errorMsg);
					dismissLoadingDialog();
				}
			});
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
