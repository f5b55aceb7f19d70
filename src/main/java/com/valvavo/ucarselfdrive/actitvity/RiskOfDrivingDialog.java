/*
 * Dialog that presents a driving insurance offer from a RiskInfoBean and reports the user's choice
 * to an OnNext callback. At construction, the bean's compulsory flag decides the layout: a
 * compulsory offer shows the cancel row and hides the close icon, and an optional offer does the
 * reverse. On the next button, a compulsory offer requires the agree box and sends "1". An
 * optional offer always proceeds, sending "1" or "0" according to the box.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.applibrary.base.BaseConfig;
import com.android.applibrary.ui.view.BaseDialog;
import com.android.applibrary.utils.ToastUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.RiskInfoBean;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

public class RiskOfDrivingDialog extends BaseDialog {
	private TextView nextButton;
	private LinearLayout cancelLayout;
	private TextView cancelButton;
	private Context context;
	private TextView driveNameText;
	private TextView priceText;
	private TextView moreInfoText;
	private TextView promiseText;
	private OnNext nextListener;
	private RiskInfoBean riskInfo;
	private CheckBox agreeCheck;
	private ImageView closeImage;
	private ImageView infoImage;

	public RiskOfDrivingDialog(Context context, RiskInfoBean riskInfo, OnNext nextListener) {
		super(context, R.style.custom_dialog, R.style.NavigatePopupDialog);
		this.context = context;
		this.nextListener = nextListener;
		this.riskInfo = riskInfo;
		// Outside taps cannot close the dialog, so every exit goes through its buttons or icons.
		setCanceledOnTouchOutside(false);
		initViews();
		setListeners();
	}

	private void initViews() {
		setContentView(View.inflate(context, R.layout.dialog_risk_drive_layout, null));
		nextButton = (TextView) findViewById(R.id.tv_risk_next);
		cancelLayout = (LinearLayout) findViewById(R.id.lin_risk_cancel);
		cancelButton = (TextView) findViewById(R.id.tv_risk_cancel);
		driveNameText = (TextView) findViewById(R.id.tv_risk_drive_name);
		closeImage = (ImageView) findViewById(R.id.iv_close_dialog);
		infoImage = (ImageView) findViewById(R.id.iv_risk_drive_info);
		priceText = (TextView) findViewById(R.id.tv_risk_price);
		moreInfoText = (TextView) findViewById(R.id.risk_drive_more_info);
		promiseText = (TextView) findViewById(R.id.tv_promise_info);
		agreeCheck = (CheckBox) findViewById(R.id.cb_risk_xy);
		
		// With a null bean, no text or visibility is set here, and the next button later takes the
		// optional branch.
		if(riskInfo!=null){
			driveNameText.setText(riskInfo.getRiskOfDrivingName());
			priceText.setText(riskInfo.getRiskOfDrivingCharge());
			moreInfoText.setText(riskInfo.getRiskOfDrivingSynopsis());
			promiseText.setText(riskInfo.getRiskOfDrivingText());
			if(riskInfo.isCompulsoryRiskOfDriving()){
				cancelLayout.setVisibility(View.VISIBLE);
				nextButton.setText(context.getResources().getString(R.string.risk_drive_agree));
				closeImage.setVisibility(View.GONE);
			}else{
				cancelLayout.setVisibility(View.GONE);
				closeImage.setVisibility(View.VISIBLE);
				nextButton.setText(context.getResources().getString(R.string.next_step_str));
			}
		}
	}

	private void setListeners() {
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null bean is treated as optional.
				if(riskInfo!=null && riskInfo.isCompulsoryRiskOfDriving()){
					//必须购买，勾选同意后才能进行下一步
					if(agreeCheck.isChecked()){
						if (nextListener != null) {
							nextListener.goNext("1");
						}
						// When the box is unchecked, the dialog stays open and shows a toast, so
						// the user can check the box and try again.
						dismiss();
					}else{
						ToastUtils.show(context, "请阅读并同意购买驾意险后预订车辆");
					}
				}else{
					//不是必须购买，不管同意不同意都可以进行下一步
					//勾选时传"1"，否则传"0"
					if(agreeCheck.isChecked()){
						if (nextListener != null) {
							nextListener.goNext("1");
						}
					}else{
						if (nextListener != null) {
							nextListener.goNext("0");
						}
					}
					dismiss();
				}
			}
		});

		// Cancel is the only path that calls nextListener.cancel; the close icon dismisses the
		// dialog without telling the listener.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nextListener != null) {
					nextListener.cancel();
				}
				dismiss();
			}
		});
		
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		infoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("TITLE", "");
				// The page URL is the insurance description endpoint followed by BaseConfig's
				// suffix, opened in WebActivity with an empty title; the dialog stays open
				// underneath.
				intent.setData(Uri.parse(ApiEndpoints.insuranceDescriptionUrl+BaseConfig.getUrlSuffix()));
				context.startActivity(intent);
			}
		});
	}

	public static interface OnNext {
		/**
		 * poicyInfo is "1" when the user ticked the agree box and "0" when an optional offer was
		 * left unticked.
		 */
		public void goNext(String poicyInfo);

		public void cancel();
	}
}
