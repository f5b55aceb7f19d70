/*
 * Shows the user's feedback entries in a list, reusing rows through a view holder stored as the
 * row's tag. Each row shows the time, the opinion text, a status label picked from the status
 * code, and the reply text only when there is one.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.applibrary.base.BaseListAdapter;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.FeedBackBean;

public class FeedBackAdapter extends BaseListAdapter<FeedBackBean>{

    public FeedBackAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private Context context;

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        FeedBackBean feedBack = getItem(position);
        FeedBackViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new FeedBackViewHolder();
            convertView = View.inflate(baseContext, R.layout.feedback_item, null);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tx_time);
            viewHolder.opinionText = (TextView) convertView.findViewById(R.id.tx_opinion_des);
            viewHolder.feedbackText = (TextView) convertView.findViewById(R.id.tx_feedback_str);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.tx_type);
            convertView.setTag(viewHolder);
        }else{
            // A recycled row already carries its holder as its tag, so no lookups are repeated.
            viewHolder = (FeedBackViewHolder) convertView.getTag();
        }

        viewHolder.timeText.setText(feedBack.getTimestamp());
        viewHolder.opinionText.setText(feedBack.getIdea());
        // Statuses "0" and "1" use two separate string resources; any other status, including
        // null, shows the done label.
        if("0".equals(feedBack.getStatus())){
            viewHolder.typeText.setText(context.getResources().getString(R.string.feedback_warting_str));
        }
        else if("1".equals(feedBack.getStatus())){
            viewHolder.typeText.setText(context.getResources().getString(R.string.feedback_waiting_str));
        }else{
            viewHolder.typeText.setText(context.getResources().getString(R.string.feedback_done_str));
        }

        String reply = feedBack.getRemark();

        // Rows without a reply hide the reply view with GONE, which also removes a reply left
        // visible on a recycled row.
        if(reply!=null&&!"".equals(reply)){
            viewHolder.feedbackText.setVisibility(View.VISIBLE);
            viewHolder.feedbackText.setText(feedBack.getRemark());
        }else{
            viewHolder.feedbackText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the four TextViews of one row so that findViewById runs only once per inflated view.
     */
    public class FeedBackViewHolder{
        TextView timeText;
        TextView opinionText;
        TextView feedbackText;
        TextView typeText;
    }
}
