/*
 * Checks through Robolectric how the order list adapter turns parsed order records into rows:
 * plate, status, drive time and cost text, and which screen a tap on the row's link starts. Each
 * test builds a bare Activity, gives the adapter orders parsed from short JSON by one shared Gson,
 * and asks for rows with getView. The second test passes the first row back in as convertView, to
 * check that binding a new order resets what the earlier order set.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bjev.szwl.travelingrainbow.R;
import com.google.gson.Gson;
import com.valvavo.ucarselfdrive.TestSupport;
import com.valvavo.ucarselfdrive.actitvity.IllegalDriveListActivity;
import com.valvavo.ucarselfdrive.actitvity.OfficeForBResultActivity;
import com.valvavo.ucarselfdrive.bean.OrderListItemData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderListAdapterTest extends TestSupport.AppTestCase {
    private static final Gson GSON = new Gson();

    /**
     * Gson's fromJson reads leniently, so the single-quoted JSON with unquoted keys used below
     * parses, and each order fits on one line.
     */
    private static OrderListItemData item(String json) {
        return GSON.fromJson(json, OrderListItemData.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheirOrdersAndLinkOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListAdapter adapter = new OrderListAdapter(activity);
        adapter.setData(Arrays.asList(
                item("{orderID:'B1004',orderStatus:'12',specialOffer:true,plateNum:'京A8B123',money:'128.50',startTime:'0',usedTime:'5400000',kilometre:'12'}"),
                item("{orderID:'A9',orderStatus:'3',plateNum:'京A1',usedTime:'0',kilometre:'0',notHandleViolation:true}")));
        FrameLayout parent = new FrameLayout(activity);

        View ready = adapter.getView(0, null, parent);
        assertEquals("京A8B123", text(ready, R.id.tv_car_number));
        assertEquals(activity.getString(R.string.order_status_ready), text(ready, R.id.tv_current_order_status));
        // usedTime is in milliseconds: 5400000 ms is 90 minutes, which shows as one hour and 30
        // minutes.
        assertEquals("1小时30分钟", text(ready, R.id.tv_drive_info_time));
        assertEquals("可随时前往网点取车", text(ready, R.id.tv_illegal_trafic_info));
        // This row's link starts the result screen for the order and carries the order's ID as the
        // orderId extra.
        ready.findViewById(R.id.tv_go_ill).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfficeForBResultActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("B1004", detail.getStringExtra("orderId"));

        // The order in status '3' has no money field, yet it shows the cancel-cost label and ￥0,
        // and its link opens the violation list instead.
        View cancelled = adapter.getView(1, null, parent);
        assertEquals(activity.getString(R.string.cancel_cost_label), text(cancelled, R.id.tv_order_cost_label));
        assertEquals("￥0", text(cancelled, R.id.tv_order_cost));
        cancelled.findViewById(R.id.tv_go_ill).performClick();
        assertEquals(IllegalDriveListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecycledRowDropsTheStartTimeItHadBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListAdapter adapter = new OrderListAdapter(activity);
        // The first order has a non-zero start time and the second has '0'; the same row view is
        // bound to both in turn.
        adapter.setData(Arrays.asList(item("{orderStatus:'6',startTime:'1765843200000',usedTime:'0'}"), item("{orderStatus:'6',startTime:'0',usedTime:'0'}")));
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_start_time).getVisibility());
        // Passing row as convertView reuses it, so the start time that order 0 made visible must
        // be hidden again here.
        adapter.getView(1, row, new FrameLayout(activity));
        assertEquals(View.GONE, row.findViewById(R.id.tv_start_time).getVisibility());
    }
}
