/*
 * Lists the car types passed in the "cartype" extra by their p7_2 text in a plain ArrayAdapter,
 * and posts the tapped CarTypeBean on the default EventBus before closing. List rows and carTypes
 * share the same order, so the click position picks the matching bean.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.CarTypeBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 选择特惠活动的车型 ("cartype"): 选中的车型发到 EventBus
 */
public class ChooseCarTypeForBActivity extends BaseActivity {
    private ArrayList<CarTypeBean> carTypes;

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_choose_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.choose_car_type_str);
        // The caller must put an ArrayList of CarTypeBean under "cartype"; the loop below
        // dereferences it directly.
        carTypes = (ArrayList<CarTypeBean>) getIntent().getSerializableExtra("cartype");
        ArrayList<String> names = new ArrayList<>();
        for (CarTypeBean carType : carTypes) {
            names.add(carType.getP7_2());
        }
        ((ListView) findViewById(R.id.lv_choose)).setAdapter(new ArrayAdapter<>(this, R.layout.item_choose, names));
    }

    @Override
    public void setListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ListView) findViewById(R.id.lv_choose)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any subscriber for CarTypeBean receives the choice; with none registered the
                // event reaches no one, and the screen still closes.
                EventBus.getDefault().post(carTypes.get(position));
                finish();
            }
        });
    }
}
