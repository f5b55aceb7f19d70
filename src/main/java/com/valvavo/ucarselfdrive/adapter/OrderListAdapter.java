/*
 * Binds order summaries into recycled list rows, caching each row's views in an OrderViewHolder
 * stored as the view's tag. For every row, getItemView fills in the car image, a notice bar, the
 * plate text, status text and colours, cost, start time, duration and distance from the
 * OrderListItemData. Each call sets these fields explicitly because a reused row still carries the
 * previous order's state. The static helpers sort status codes into an ongoing or finished view
 * type and check for cancelled orders. The notice link opens either the office result screen or
 * the violation list, depending on status.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.applibrary.base.BaseListAdapter;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.utils.StringUtils;
import com.android.applibrary.utils.TimeUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.actitvity.IllegalDriveListActivity;
import com.valvavo.ucarselfdrive.actitvity.OfficeForBResultActivity;
import com.valvavo.ucarselfdrive.bean.OrderListItemData;
import com.valvavo.ucarselfdrive.manager.OrderManager;

import java.util.List;

public class OrderListAdapter extends BaseListAdapter<OrderListItemData> {
    /**
     * The view-type values match the two types reported by getViewTypeCount, and getItemViewType
     * only ever returns 0 or 1.
     */
    public static int TYPE_ONGOING = 0;
    public static int TYPE_FINISHED = 1;
    private static int viewTypeCount = 2;

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<OrderListItemData> data) {
        super.setData(data);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // dataList is inherited from BaseListAdapter and indexed directly, so position must be
        // within its size.
        final OrderListItemData item = dataList.get(position);
        OrderViewHolder holder = null;
        // Views are looked up only when a row is first inflated. Recycled rows get the same holder
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.current_order_item, null);
            holder = new OrderViewHolder();
            holder.startTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.plateNum = (TextView) convertView.findViewById(R.id.tv_car_number);//车牌号
            holder.usedTime = (TextView) convertView.findViewById(R.id.tv_drive_info_time);
            holder.kilometre = (TextView) convertView.findViewById(R.id.tv_drive_info_km);
            holder.divider = convertView.findViewById(R.id.vw_line);
            holder.carModel = (TextView)convertView.findViewById(R.id.tv_car_models);//车辆型号
            holder.cost = (TextView)convertView.findViewById(R.id.tv_order_cost);//费用
            holder.costLabel = (TextView)convertView.findViewById(R.id.tv_order_cost_label);//费用标签
            holder.carImage = (ImageView)convertView.findViewById(R.id.iv_car_type_image);
            holder.illegalLink = (TextView) convertView.findViewById(R.id.tv_go_ill);
            holder.violationText = (TextView) convertView.findViewById(R.id.tv_illegal_trafic_info);
            holder.illegalLayout = (LinearLayout) convertView.findViewById(R.id.ll_illegal_trafic_layout);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_current_order_status);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        //加载车辆图片
        if (!StringUtils.isEmpty(item.getCarTypeImg())) {
            NetworkManager.getInstance().loadImage(item.getCarTypeImg(), holder.carImage, R.drawable.icon_ev_car,
                    R.drawable.icon_ev_car, com.android.volley.toolbox.j.ORIGINAL);
        } else {
            holder.carImage.setImageResource(R.drawable.icon_ev_car);
        }
        //违章提示
        if(item.hasNotHandleViolation()){
            holder.illegalLayout.setVisibility(View.VISIBLE);
            holder.illegalLink.setVisibility(View.VISIBLE);
            holder.violationText.setText("您有违章/事故待处理，");
            Drawable drawable = context.getResources().getDrawable(R.drawable.order_yellow);
            holder.violationText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.violationText.setCompoundDrawablePadding(5);
            holder.violationText.setTextColor(context.getResources().getColor(R.color.color_646464));
        }else if(item.hasViolationHandleFinished()){
            holder.illegalLayout.setVisibility(View.VISIBLE);
            holder.illegalLink.setVisibility(View.VISIBLE);
            holder.violationText.setText(context.getResources().getString(R.string.order_has_handle_all_violation_count));
            Drawable drawable = context.getResources().getDrawable(R.drawable.order_yellow);
            holder.violationText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.violationText.setCompoundDrawablePadding(5);
            holder.violationText.setTextColor(context.getResources().getColor(R.color.color_646464));
        }else{
            holder.illegalLayout.setVisibility(View.GONE);
        }
        //车型
        holder.carModel.setText(item.getCarTypeName());
        //车牌号
        if (item.isSpecialOffer()) {
            holder.plateNum.setVisibility(View.VISIBLE);
            if ("1".equals(item.getOrderStatus())) {
                //待上车
                holder.plateNum.setText("等待备车");
            } else if ("0".equals(item.getOrderStatus())) {
                //未支付
                holder.plateNum.setText("支付后备车");
            } else if ("3".equals(item.getOrderStatus()) || "4".equals(item.getOrderStatus())) {
                holder.plateNum.setText("尚未备车");
            } else {
                holder.plateNum.setText(item.getPlateNum());
            }

        } else if (!StringUtils.isEmpty(item.getPlateNum())) {
            holder.plateNum.setVisibility(View.VISIBLE);
            holder.plateNum.setText(item.getPlateNum());
        } else {
            holder.plateNum.setVisibility(View.GONE);
        }
        //订单状态
        holder.statusText.setText(OrderManager.getInstance().getOrderStatusText(context, item.getOrderStatus()));
        //费用
        if (!TextUtils.isEmpty(item.getMoney())) {
            holder.cost.setVisibility(View.VISIBLE);
            holder.cost.setText("￥" + item.getMoney());
        } else {
            holder.cost.setVisibility(View.VISIBLE);
            holder.cost.setText("￥0");
        }
        //订单开始时间
        if (!TextUtils.isEmpty(item.getStartTime())&&!"0".equals(item.getStartTime())) {
            holder.startTime.setVisibility(View.VISIBLE);
            holder.startTime.setText(StringUtils.formatTime(Long.valueOf(item.getStartTime())));
        } else {
            holder.startTime.setVisibility(View.GONE);
        }
        //费用标签及状态标签背景
        holder.costLabel.setText("订单费用");
        // The status code picks the background of the status text and the colour of the divider.
        // These are one group for 2, 5, 0, 1, 12 and 13, one for 10 and 11, one for 6 and 9, and
        // one for 8, 3 and 4.
        if ("2".equals(item.getOrderStatus())||"5".equals(item.getOrderStatus()) || "0".equals(item.getOrderStatus()) ||"1".equals(item.getOrderStatus())
                ||"12".equals(item.getOrderStatus())||"13".equals(item.getOrderStatus())) {
            holder.statusText.setBackgroundResource(R.drawable.order_status_ing);
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.color_yellow_E0B368));
        } else if("10".equals(item.getOrderStatus())||"11".equals(item.getOrderStatus())) {
            holder.statusText.setBackgroundResource(R.drawable.order_status_unusual);
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.color_DC5050));
        } else if("6".equals(item.getOrderStatus())||"9".equals(item.getOrderStatus())){
            holder.statusText.setBackgroundResource(R.drawable.order_status_finish);
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.color_60A3F3));
        }else if ("8".equals(item.getOrderStatus()) || "3".equals(item.getOrderStatus()) || "4".equals(item.getOrderStatus())) {
            holder.costLabel.setText(context.getResources().getString(R.string.cancel_cost_label));
            holder.statusText.setBackgroundResource(R.drawable.order_status_cancle);
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.color_dcdcdc));

        }
        // The used time is read as milliseconds and passed on as whole seconds. For example,
        // "90000" becomes "90". A null or non-numeric value throws NumberFormatException.
        holder.usedTime.setText(TimeUtils.formatDuration(String.valueOf(Long.parseLong(item.getUsedTime())/1000) ));
        holder.kilometre.setText(item.getKilometre() + "公里");
        // Status "12" reuses the notice bar for a green pickup message. Because this runs after
        // the violation branches, it replaces their text and icon.
        if("12".equals(item.getOrderStatus())){
            holder.illegalLayout.setVisibility(View.VISIBLE);
            holder.violationText.setText("可随时前往网点取车");
            Drawable drawable = context.getResources().getDrawable(R.drawable.order_green);
            holder.violationText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.violationText.setCompoundDrawablePadding(5);
        }
        // The listener is set again on each bind so that it captures this row's item. Status "12"
        // opens OfficeForBResultActivity with the order id, and any other status opens
        // IllegalDriveListActivity.
        holder.illegalLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if("12".equals(item.getOrderStatus())){
                   Intent intent =new Intent(context, OfficeForBResultActivity.class);
                   intent.putExtra("orderId",item.getOrderID());
                   context.startActivity(intent);
               } else
                   context.startActivity(new Intent(context, IllegalDriveListActivity.class));
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views so that getItemView runs findViewById only once per inflated row.
     */
    class OrderViewHolder {
        TextView startTime;//开始时间
        TextView plateNum;//车牌号
        TextView carModel;//车辆型号
        TextView costLabel;//费用标签
        TextView cost;//费用
        TextView usedTime;
        TextView kilometre;
        View divider;
        ImageView carImage;
        TextView illegalLink;//有违章时跳转链接
        TextView violationText;//违章文案
        TextView statusText;
        LinearLayout illegalLayout;//违章提示栏布局

    }

    @Override
    public int getItemViewType(int position) {
        // Since getItemType only returns TYPE_ONGOING or TYPE_FINISHED, this yields the same value
        // as getItemType.
        return getItemType(dataList.get(position)) == TYPE_ONGOING ? TYPE_ONGOING : getItemType(dataList.get(position)) == TYPE_FINISHED ? TYPE_FINISHED : 0;
    }

    /**
     * Statuses 2, 0, 12, 1, 10 and 11 count as ongoing, and everything else, including the
     * cancelled codes, counts as finished. A null status throws NullPointerException.
     */
    public static int getItemType(OrderListItemData item) {
        String status = item.getOrderStatus();

        if (status.equals("2") ||
            status.equals("0") ||
            status.equals("12") ||
            status.equals("1") ||
            status.equals("10") ||
            status.equals("11")
                ) {
            return TYPE_ONGOING;
        }

        return TYPE_FINISHED;
    }

    //判断订单是否被取消
    public static boolean isCancelled(OrderListItemData item) {
        // Codes 3, 4 and 8 are the same statuses that get the cancel-cost label and the grey
        // styling in getItemView. A null status throws NullPointerException.
        String status = item.getOrderStatus();

        return status.equals("3") ||
               status.equals("4") ||
               status.equals("8");
    }

    @Override
    public int getViewTypeCount() {
        // Returns 2, the number of view types, which covers both values that getItemViewType can
        // produce.
        return viewTypeCount;
    }

    public void clear() {
        // Only empties the list; no change notification is sent from here.
        dataList.clear();
    }


}
