/*
 * Lets the user view and edit an emergency contact. The form is prefilled from the contact cached
 * in UserSettingsManager. The title-bar save button requires name, relationship and phone to be
 * non-empty, then sends them with the user's phone and id to the server. On a successful reply it
 * shows a confirmation and asks UserSettingsManager to resync, so the cache is refreshed from the
 * server and the typed values are never written locally; the screen stays open in either case.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.bean.BaseResponse;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.utils.ToastUtils;
import com.android.volley.VolleyError;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.EmergencyContactInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.EmergencyContactModifiyRequest;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.manager.UserSettingsManager;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

/**
 * 紧急联系人设置
 */
public class EmergerSettingsActivity extends BaseActivity {

    private EditText personNameInput;

    private EditText relationshipInput;

    private EditText phoneInput;

    private TextView saveButton;

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.acitivty_emerge_settings_layout;
    }

    @Override
    public void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.emergency_settings_title);

        // The title-bar right text is reused as the save button and is always visible on this
        // screen.
        saveButton = (TextView) findViewById(R.id.tv_title_right);
        saveButton.setText(R.string.save_str);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setTextColor(getResources().getColor(R.color.theme_color));

        personNameInput = (EditText) findViewById(R.id.et_emergence_person_name);
        relationshipInput = (EditText) findViewById(R.id.et_emergence_person_relationship);
        phoneInput = (EditText) findViewById(R.id.et_emergence_person_phone_number);

        UserSettingsManager userSettingsManager = UserSettingsManager.getInstance();
        // The cached contact is dereferenced without a null check, so it must exist before this
        // screen opens.
        EmergencyContactInfo emergencyContactInfo = userSettingsManager.getEmergencyContact();
        personNameInput.setText(emergencyContactInfo.getUrgentPeople());
        relationshipInput.setText(emergencyContactInfo.getUrgentRelation());
        phoneInput.setText(emergencyContactInfo.getUrgentPhone());
    }

    @Override
    public void setListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmergerSettingsActivity.this.finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in the order name, relationship, phone, and only the first
                // empty one is reported; whitespace-only text counts as filled, because
                // TextUtils.isEmpty checks only the length.
                if (TextUtils.isEmpty(personNameInput.getText().toString())) {
                    ToastUtils.show(getApplicationContext(), getString(R.string.please_input_emegency_person_name));
                } else if (TextUtils.isEmpty(relationshipInput.getText().toString())) {
                    ToastUtils.show(getApplicationContext(), getString(R.string.please_input_emegency_persion_releationship));
                } else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    ToastUtils.show(getApplicationContext(), getString(R.string.please_input_emegenc_sersion_phone_number));
                } else {
                    UserManager userManager = UserManager.getInstance();
                    UserInfo userInfo = userManager.getUserInfo();
                    // Combines the user's identity with the three typed values; all three are
                    // known to be non-empty at this point.
                    EmergencyContactModifiyRequest emergencyContactModifiyRequest = new EmergencyContactModifiyRequest();
                    emergencyContactModifiyRequest.setUserId(userInfo.getUserId());
                    emergencyContactModifiyRequest.setPhone(userInfo.getPhone());
                    emergencyContactModifiyRequest.setUrgentPeople(personNameInput.getText().toString());
                    emergencyContactModifiyRequest.setUrgentRelation(relationshipInput.getText().toString());
                    emergencyContactModifiyRequest.setUrgentPhone(phoneInput.getText().toString());
                    // Closed in both callbacks below.
                    showLoadingDialog("");
                    NetworkManager.getInstance().sendRequest(emergencyContactModifiyRequest, ApiEndpoints.updateUrgentPeopleUrl, BaseResponse.class, new ResultCallBack() {
                        @Override
                        public void onDataReturn(BaseResponse result) {
                            // Closed before the result is checked, so a failed reply does not
                            // leave it open.
                            dismissLoadingDialog();
                            if(NetworkManager.getInstance().isSuccess(result)) {
                                ToastUtils.show(getApplicationContext(), getString(R.string.save_emegency_contact_sucess));
                                // Refreshes the cached contact from the server instead of storing
                                // the typed values, and does not close the screen.
                                UserSettingsManager.getInstance().syncEmergencyContacts();
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError, String errorMsg) {
                            // Runs the base error handling first and then closes the dialog; the
                            // typed values remain in the form, so saving can be tried again.
                            super.onError(volleyError, errorMsg);
                            dismissLoadingDialog();
                        }
                    });
                }
            }
        });
    }
}
