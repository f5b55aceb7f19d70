/*
 * Lays out deposit refund reasons two per row and lets the user toggle any number of them. Rows
 * are taken from the flat reason list by index, with row i holding reasons 2i and 2i+1. Each bind
 * reapplies the text, the click handler and the selected style from selectedReasons. A click also
 * clears focus from the free-text reason field and hides the soft keyboard, so the context passed
 * in must be an Activity. Callers read the result through getSelectedReasons.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.DespositeReasonBean;

import java.util.ArrayList;
import java.util.List;

public class DepositReasonAdapter extends BaseAdapter{

    private List<DespositeReasonBean> reasons;
    private Context context;
    /**
     * Selected reasons, matched with equals(). getSelectedReasons returns this same list object,
     * so later toggles also appear in a list that was already handed out.
     */
    private List<DespositeReasonBean>selectedReasons = new ArrayList<>();
    private EditText reasonInput;

    public DepositReasonAdapter(Context context, List<DespositeReasonBean> reasons, EditText reasonInput) {
        this.context = context;
        this.reasons = reasons;
        this.reasonInput = reasonInput;
    }

    // Two reasons are shown per row
    @Override
    public int getCount() {

        // Rounds up: 4 reasons give 2 rows, 5 give 3, and an empty list gives 0.
        int rows = 0;
        if(reasons.size()%2==0){
            rows = reasons.size()/2;
        }else{
            rows = (reasons.size()+1)/2;
        }
        return rows;
    }

    @Override
    public Object getItem(int i) {
        return reasons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final int position = i;
        final DespositeReasonBean firstBean = reasons.get(position * 2);
        DespositeReasonBean secondBean = null;
        // An odd count leaves the last row with only one reason, so its second slot is hidden.
        if (reasons.size() > position * 2 + 1) {
            secondBean = reasons.get(position * 2 + 1);
        }

        // A recycled row is bound again with this row's reasons and their selection style.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.desposite_reason_item, null);
        }
        TextView reason1Text = (TextView) convertView.findViewById(R.id.tv_desposite_reason1);
        TextView reason2Text = (TextView) convertView.findViewById(R.id.tv_desposite_reason2);
        reason1Text.setText(firstBean.getName());
        setReasonClickListener(reason1Text, firstBean);
        // The selection state comes from selectedReasons, not from the recycled view, so a reused
        // row never shows a stale highlight.
        showSelected(reason1Text, selectedReasons.contains(firstBean));
        if (secondBean != null) {
            reason2Text.setText(secondBean.getName());
            setReasonClickListener(reason2Text, secondBean);
            showSelected(reason2Text, selectedReasons.contains(secondBean));
            reason2Text.setVisibility(View.VISIBLE);
        } else {
            reason2Text.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private void setReasonClickListener(final TextView textView, final DespositeReasonBean reason) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonInput.clearFocus();
                if (selectedReasons.contains(reason)) {
                    selectedReasons.remove(reason);
                    showSelected(textView, false);
                } else {
                    selectedReasons.add(reason);
                    showSelected(textView, true);
                }
                // The keyboard is hidden only when the window's decor view exists and has a window
                // token; the Activity cast throws ClassCastException for any other kind of
                // Context.
                View view = ((Activity) context).getWindow().peekDecorView();
                if (view != null && view.getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
    }

    private void showSelected(TextView textView, boolean selected) {
        if (selected) {
            textView.setBackgroundResource(R.drawable.desposite_reason_background);
            textView.setTextColor(ContextCompat.getColor(context, com.jdpaysdk.author.R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.desposite_reason_no_background);
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray_b5b5b5));
        }
    }

    public List<DespositeReasonBean> getSelectedReasons() {
        return selectedReasons;
    }
}
