/*
 * Loads the long-rent car types for one city operator and time window as soon as the view is set
 * up. It shows them in a list or, when the result is empty, shows a no-car notice instead. The
 * request takes the user id and phone from the signed-in user, and the operator id and the begin
 * and end times from the intent extras. Each row reports its car through the
 * OnLongRentCarOperatorListener held by ListenerManager: tapping the row chooses the car, tapping
 * the calendar label asks for its price calendar, and both close this screen.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.base.BaseListAdapter;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.utils.ToastUtils;
import com.android.volley.VolleyError;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.LongRentCarInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.LongRentCarListRequest;
import com.valvavo.ucarselfdrive.bean.response.LongRentCarListResponse;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OnLongRentCarOperatorListener;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

/**
 * 长租选车: 列出城市在所给时段可租的车型; 点一行选定车型, 点"价格日历"看它的价格日历
 */
public class LongRentCarChooseActivity extends BaseActivity {
    private CarAdapter adapter;

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_long_rent_car_choose;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.choose_car_type_str);
        adapter = new CarAdapter();
        ((ListView) findViewById(R.id.lv_long_rent_cars)).setAdapter(adapter);
        // The list loads once here and is not refreshed while this screen stays open.
        loadCars();
    }

    @Override
    public void setListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadCars() {
        LongRentCarListRequest request = new LongRentCarListRequest();
        // Expects a signed-in user, because userInfo is dereferenced straight away.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        request.setUserId(userInfo.getUserId());
        request.setPhone(userInfo.getPhone());
        // The caller must supply "city_operator_id", "BEGIN_TIME" and "END_TIME"; a missing extra
        // reads as null.
        request.setCityOperatorId(getIntent().getStringExtra("city_operator_id"));
        request.setBeginTime(getIntent().getStringExtra("BEGIN_TIME"));
        request.setEndTime(getIntent().getStringExtra("END_TIME"));
        showLoadingDialog("");
        NetworkManager.getInstance().sendRequest(request, ApiEndpoints.carTypeListUrl, LongRentCarListResponse.class, new ResultCallBack<LongRentCarListResponse>() {
            @Override
            public void onDataReturn(LongRentCarListResponse response) {
                dismissLoadingDialog();
                // On failure the list keeps whatever rows it had, and the no-car notice is left as
                // it was.
                if (NetworkManager.getInstance().isSuccess(response)) {
                    adapter.setData(response.getData());
                    adapter.notifyDataSetChanged();
                    // This check runs after setData, so the notice follows the new rows; for
                    // example, zero cars shows it and one or more hides it.
                    findViewById(R.id.tv_no_long_rent_car).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtils.show(LongRentCarChooseActivity.this, response.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Each row reports its car to the long-rent screen, then this screen closes.
     */
    private class CarAdapter extends BaseListAdapter<LongRentCarInfo> {

        CarAdapter() {
            super(LongRentCarChooseActivity.this);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their views, but the texts and both click listeners are set again
            // on every bind, so they point at this position's car.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_long_rent_car, null);
            }
            final LongRentCarInfo car = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_long_rent_car_name)).setText(car.getCarName());
            ((TextView) convertView.findViewById(R.id.tv_long_rent_car_price)).setText("￥" + car.getPrice());
            // The listener is read when the row is bound, so a listener registered later only
            // reaches rows bound after that.
            final OnLongRentCarOperatorListener listener = ListenerManager.getInstance().getLongRentCarOperatorListener();
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLongRentCarChoosed(car);
                    }
                    // The screen closes whether or not a listener was set.
                    finish();
                }
            });
            convertView.findViewById(R.id.tv_long_rent_car_calendar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.showLongRentCarCalendar(car);
                    }
                    // Asking for the calendar also closes this screen, with or without a listener.
                    finish();
                }
            });
            return convertView;
        }
    }
}
