/*
 * Shows how far one deposit refund application has got. The refund record passed in the launching
 * Intent fills in the amount, the applicant and the date. A status request to the server then
 * decides which of two panels is shown and how the step icons and note look. Statuses 1 and 2 show
 * the step track with a note centred under the current step, and statuses 3, 4 and 5 hide the
 * track and show a result panel instead. The title-bar right button appears only for status 1; it
 * sends a cancel request and, on success, notifies the registered listeners and closes the screen.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.bean.BaseRequestParams;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.utils.PreferenceUtils;
import com.android.applibrary.utils.StringUtils;
import com.android.applibrary.utils.ToastUtils;
import com.android.volley.VolleyError;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.DespositRequestRecoder;
import com.valvavo.ucarselfdrive.bean.RefundAuditStatus;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.BackCanclRequest;
import com.valvavo.ucarselfdrive.bean.response.CancelDepositreResponse;
import com.valvavo.ucarselfdrive.bean.response.RefuseAuditStatusResponse;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

/**
 * 押金退还进度
 */
public class DespositReturnDetailActivity extends BaseActivity {

    /**
     * Step-track panel, made VISIBLE for statuses 1 and 2 and INVISIBLE for 3 to 5, so its space
     * is kept while it is hidden.
     */
    private LinearLayout statusIngLayout;
    /**
     * Result panel with an icon, a description and a note; it is made visible only for statuses 3,
     * 4 and 5.
     */
    private LinearLayout depositStatusLayout;
    private TextView depositPrice;
    private TextView requestPerson;
    private TextView requestTime;
    private ImageView depositStatusIcon;
    private TextView depositDesc;
    private TextView depositOther;
    /**
     * Tappable icon that opens the illegal-driving list; it is shown only for status 5 when getP()
     * returns "1" or "2".
     */
    private ImageView goIllIcon;
    private TextView refundingText;
    private TextView checkDays;
    private TextView refundDays;
    private ImageView stepTwoIcon;
    private ImageView stepThreeIcon;
    private ImageView lineStepTwoIcon;
    private ImageView lineStepThreeIcon;
    /**
     * Its layout params are set to the note's width and offset, so it sits centred under the
     * current step together with the note.
     */
    private ImageView checkingIcon;
    private TextView checkingText;
    /**
     * Title-bar right text used as the cancel-refund button; it stays hidden unless the status
     * reply is "1".
     */
    private TextView titleRightButton;

    /**
     * Refund record taken from the Intent; its id selects which status to load, and its failure
     * note fills the rejection text.
     */
    private DespositRequestRecoder depositRequest;

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_desposit_request_detail;
    }

    @Override
    public void initView() {
        // Callers must put the record under the key DespositRequestRecoder's class name, because
        // the lines below use it without a null check.
        depositRequest = (DespositRequestRecoder) this.getIntent().getSerializableExtra(DespositRequestRecoder.class.getName());

        statusIngLayout = (LinearLayout) findViewById(R.id.ll_status_ing);
        depositStatusLayout = (LinearLayout) findViewById(R.id.ll_desposit_status);
        depositPrice = (TextView) findViewById(R.id.tv_desposit_price);
        requestPerson = (TextView) findViewById(R.id.tv_desposit_request_person);
        requestTime = (TextView) findViewById(R.id.tv_desposit_request_time);
        depositStatusIcon = (ImageView) findViewById(R.id.iv_desposit_status);
        depositDesc = (TextView) findViewById(R.id.tv_desposit_des);
        depositOther = (TextView) findViewById(R.id.tv_desposit_other);
        goIllIcon = (ImageView) findViewById(R.id.iv_go_ill);
        refundingText = (TextView) findViewById(R.id.tv_refunding);
        checkDays = (TextView) findViewById(R.id.tv_check_days);
        refundDays = (TextView) findViewById(R.id.tv_refund_days);
        stepTwoIcon = (ImageView) findViewById(R.id.iv_desposit_step2);
        stepThreeIcon = (ImageView) findViewById(R.id.iv_desposit_step3);
        lineStepTwoIcon = (ImageView) findViewById(R.id.iv_desposit_line_step2);
        lineStepThreeIcon = (ImageView) findViewById(R.id.iv_desposit_line_step3);
        checkingIcon = (ImageView) findViewById(R.id.iv_checking);
        checkingText = (TextView) findViewById(R.id.tv_checking);
        titleRightButton = (TextView) findViewById(R.id.tv_title_right);
        // Hidden until the status reply shows the application is still under review.
        titleRightButton.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.desposite_back_str));
        titleRightButton.setTextColor(getResources().getColor(R.color.theme_color));
        titleRightButton.setText(getResources().getString(R.string.calcel_deposit));

        // The amount is shown exactly as received, with only the yuan sign put in front.
        depositPrice.setText("￥" + depositRequest.getOutdeposit());
        // The apply time must be a numeric string; Long.parseLong throws NumberFormatException on
        // an empty or non-numeric value.
        requestTime.setText(StringUtils.formatDate(Long.parseLong(depositRequest.getApplytime()), "yyyy-MM-dd"));
        requestPerson.setText(depositRequest.getUsername());
        // Until this reply arrives, both panels keep their layout defaults.
        loadRefundStatus();
    }

    /**
     * Sends the logged-in user's phone and id with this record's id to the refund audit status
     * endpoint, then reshapes the screen according to the returned status string. A reply that
     * fails the success check, has no data, or carries a status outside "1" to "5" leaves every
     * view unchanged.
     */
    private void loadRefundStatus() {
        // Closed at the end of onDataReturn and in onError, so every outcome dismisses it.
        showLoadingDialog("");
        // A logged-in user is assumed, because the returned info is dereferenced directly.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        BackCanclRequest auditRequest = new BackCanclRequest();
        auditRequest.setPhone(userInfo.getPhone());
        auditRequest.setUserId(userInfo.getUserId());
        auditRequest.setRefundId(this.depositRequest.getId());
        NetworkManager.getInstance().sendRequest(auditRequest, ApiEndpoints.refundAuditStatusUrl, RefuseAuditStatusResponse.class, new ResultCallBack<RefuseAuditStatusResponse>() {
            @Override
            public void onDataReturn(RefuseAuditStatusResponse result) {
                if (NetworkManager.getInstance().isSuccess(result)) {
                    if (result.getData() != null) {
                        RefundAuditStatus refundAuditStatus = result.getData();
                        String status = refundAuditStatus.getStatus();
                        // Under review: step two shows as in progress, step three as not reached,
                        // the refunding label is greyed out, and cancelling is still offered.
                        if ("1".equals(status)) {// 审核中
                            statusIngLayout.setVisibility(View.VISIBLE);
                            depositStatusLayout.setVisibility(View.GONE);
                            titleRightButton.setVisibility(View.VISIBLE);
                            stepTwoIcon.setImageResource(R.drawable.desposit_backing);
                            stepThreeIcon.setImageResource(R.drawable.desposit_unsuc);
                            refundingText.setTextColor(getResources().getColor(R.color.color_b4b4b4));
                            lineStepTwoIcon.setImageResource(R.drawable.gray_dote);
                            checkDays.setText(refundAuditStatus.getDayNum1());
                            refundDays.setText(refundAuditStatus.getDayNum2());
                            checkingText.setText(refundAuditStatus.getMark1());
                            // UNSPECIFIED with size 0 lets a view report its natural size, so the
                            // measured width of the note is the width of its text.
                            int w = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            int h = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            stepTwoIcon.measure(w, h);
                            checkingText.measure(w, h);
                            int checkingTextWidth = checkingText.getMeasuredWidth();
                            // Centre of step two within its parent, taken from the positions of
                            // the last layout pass; for example, left 200 and right 260 give 230.
                            int centerPosition = (stepTwoIcon.getRight() + stepTwoIcon.getLeft()) / 2;
                            // 获取布局参数
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) checkingIcon.getLayoutParams();
                            // 设置宽度
                            params.width = checkingTextWidth;
                            // 设置margin 第一个参数为左边距，第二个为顶边距，第三个为右边距，第四个为底边距
                            params.setMargins(centerPosition - checkingTextWidth / 2, 0, 0, 0);
                            // 设置生效
                            checkingIcon.setLayoutParams(params);
                            // Icon and note share one LayoutParams object, so both get the note's
                            // width and a left margin of centre minus half that width; with centre
                            // 230 and width 120 the margin is 170, which puts the note's middle
                            // under the step.
                            checkingText.setLayoutParams(params);
                        } else if ("2".equals(status)) {// 审核通过 退款中
                            // Approved and refunding: step two shows as done, step three as in
                            // progress, the connecting line turns blue, and cancelling is no
                            // longer offered.
                            titleRightButton.setVisibility(View.GONE);
                            statusIngLayout.setVisibility(View.VISIBLE);
                            depositStatusLayout.setVisibility(View.GONE);
                            stepTwoIcon.setImageResource(R.drawable.desposit_suc);
                            stepThreeIcon.setImageResource(R.drawable.desposit_backing);
                            // This colour comes from the payment SDK's resource class and not from
                            // this app's R.
                            refundingText.setTextColor(getResources().getColor(com.jdpaysdk.author.R.color.black));
                            lineStepTwoIcon.setImageResource(R.drawable.blue_dot);
                            checkDays.setText(refundAuditStatus.getDayNum1());
                            refundDays.setText(refundAuditStatus.getDayNum2());
                            // Shows the second note; here only the note is measured before its
                            // width is read.
                            checkingText.setText(refundAuditStatus.getMark2());
                            int w = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            int h = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            checkingText.measure(w, h);
                            int checkingTextWidth = checkingText.getMeasuredWidth();
                            // Centres the note under step three instead of step two, using the
                            // same arithmetic as status 1.
                            int centerPosition = (stepThreeIcon.getRight() + stepThreeIcon.getLeft()) / 2;
                            // 获取布局参数
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) checkingIcon.getLayoutParams();
                            // 设置宽度
                            params.width = checkingTextWidth;
                            // 设置margin 第一个参数为左边距，第二个为顶边距，第三个为右边距，第四个为底边距
                            params.setMargins(centerPosition - checkingTextWidth / 2, 0, 0, 0);
                            // 设置生效
                            checkingIcon.setLayoutParams(params);
                            // The shared params give the icon and the note the same width and
                            // margin, as in status 1.
                            checkingText.setLayoutParams(params);
                        } else if ("3".equals(status)) {// 退款成功
                            // Refund complete: the track is hidden, and the result panel shows
                            // only the description, with no note and no link icon.
                            titleRightButton.setVisibility(View.GONE);
                            statusIngLayout.setVisibility(View.INVISIBLE);
                            depositStatusLayout.setVisibility(View.VISIBLE);
                            depositStatusIcon.setImageResource(R.drawable.desposit_cancel_icon);
                            depositDesc.setText("退款成功");
                            depositOther.setVisibility(View.GONE);
                            goIllIcon.setVisibility(View.GONE);
                        } else if ("4".equals(status)) {// 申请已取消
                            // Cancelled: like status 3, except that the note line stays visible
                            // with whatever text it already has.
                            titleRightButton.setVisibility(View.GONE);
                            statusIngLayout.setVisibility(View.INVISIBLE);
                            depositStatusLayout.setVisibility(View.VISIBLE);
                            depositStatusIcon.setImageResource(R.drawable.desposit_cancel_icon);
                            depositDesc.setText("申请已取消");
                            depositOther.setVisibility(View.VISIBLE);
                            goIllIcon.setVisibility(View.GONE);
                        } else if ("5".equals(status)) {// 审核未通过
                            // Rejected: the note takes the record's failure note, then getP()
                            // decides whether a link icon appears.
                            titleRightButton.setVisibility(View.GONE);
                            statusIngLayout.setVisibility(View.INVISIBLE);
                            depositStatusLayout.setVisibility(View.VISIBLE);
                            depositStatusIcon.setImageResource(R.drawable.desposit_rejected);
                            depositDesc.setText("审核未通过");
                            depositOther.setVisibility(View.VISIBLE);
                            depositOther.setText(depositRequest.getRefundFailedNote());

                            // For "1" the illegal-driving icon is shown, and an empty failure note
                            // is replaced by a default explanation; "2" does the same with the
                            // repair icon and text; any other value hides the icon.
                            if ("1".equals(refundAuditStatus.getP())) {
                                goIllIcon.setVisibility(View.VISIBLE);
                                if (StringUtils.isEmpty(depositRequest.getRefundFailedNote())) {
                                    depositOther.setText(getResources().getString(R.string.desposit_ill_str));
                                }
                                goIllIcon.setImageResource(R.drawable.desposit_go_ill);
                            } else if ("2".equals(refundAuditStatus.getP())) {
                                goIllIcon.setVisibility(View.VISIBLE);
                                if (StringUtils.isEmpty(depositRequest.getRefundFailedNote())) {
                                    depositOther.setText(getResources().getString(R.string.desposit_repair_str));
                                }
                                goIllIcon.setImageResource(R.drawable.desposit_repair);
                            } else {
                                goIllIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Reached on every reply, including unsuccessful ones and unknown statuses.
                dismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError volleyError, String errorMsg) {
                // Runs the base error handling first and only then closes the dialog.
                super.onError(volleyError, errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void setListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DespositReturnDetailActivity.this.finish();
            }
        });

        findViewById(R.id.tv_call_custom_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the service number stored in preferences, and falls back to a fixed number
                // when none is saved or the saved one is empty.
                String phone = PreferenceUtils.getString(DespositReturnDetailActivity.this, "service_phone");
                if (TextUtils.isEmpty(phone)) {
                    phone = "4000000000";
                }
                UserDataHelper.getInstance(DespositReturnDetailActivity.this).callPhone(DespositReturnDetailActivity.this, phone);
            }
        });

        // Always opens the illegal-driving list, whether the icon currently shows the
        // illegal-driving image or the repair image.
        goIllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DespositReturnDetailActivity.this, IllegalDriveListActivity.class);
                startActivity(intent);
            }
        });

        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed in both callbacks below.
                showLoadingDialog("");
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                // The cancel request is a plain BaseRequestParams that carries only the user's
                // phone and id.
                BaseRequestParams record = new BaseRequestParams();
                record.setPhone(userInfo.getPhone());
                record.setUserId(userInfo.getUserId());
                NetworkManager.getInstance().sendRequest(record, ApiEndpoints.cancelDepositRefundUrl, CancelDepositreResponse.class, new ResultCallBack<CancelDepositreResponse>() {
                    @Override
                    public void onDataReturn(CancelDepositreResponse result) {
                        // Dismissed before the result is checked, so the dialog closes even when
                        // the reply is a failure.
                        dismissLoadingDialog();
                        if (NetworkManager.getInstance().isSuccess(result)) {
                            // Success requires data to be present and its flag to equal the text
                            // "true"; any other reply leaves the screen open without a message.
                            if (result.getData() != null && result.getData().getFlag().equals("true")) {// 成功
                                ToastUtils.show(DespositReturnDetailActivity.this, getResources().getString(R.string.calcel_deposit_suc));
                                // Both listeners are optional and each is called only if it is
                                // registered, so other screens can refresh before this one closes.
                                if (ListenerManager.getInstance().getDespositCancelReturnListener() != null) {
                                    ListenerManager.getInstance().getDespositCancelReturnListener().onDespositCancelReturnSucesss();
                                }
                                if (ListenerManager.getInstance().getDespositReturnListener() != null) {
                                    ListenerManager.getInstance().getDespositReturnListener().onDespositReturnSucesss();
                                }
                                // Closes this screen only after the listeners have been notified.
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, String errorMsg) {
                        super.onError(volleyError, errorMsg);
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }
}
