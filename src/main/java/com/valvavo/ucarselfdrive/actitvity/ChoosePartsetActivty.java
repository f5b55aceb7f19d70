/*
 * Lists the pickup nodes from the "part_sets" extra and, on a tap, reports the chosen NodeBean
 * before closing. It reports to up to two listeners: the one held by ListenerManager and the one
 * held by AppManager. Each is null-checked on its own, so either, both or neither may be set, and
 * every one that is set gets the same node. Row labels come from p3_2, or from partsetName when
 * p3_2 is empty, and keep the order of nodes.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.utils.StringUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.NodeBean;
import com.valvavo.ucarselfdrive.manager.AppManager;
import com.valvavo.ucarselfdrive.manager.ListenerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择取车网点 ("part_sets"): 选中的网点交给 ListenerManager 和 AppManager 里登记的监听
 */
public class ChoosePartsetActivty extends BaseActivity {
    private List<NodeBean> nodes;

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
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.choose_partset_str);
        // A List of NodeBean must be under "part_sets"; the loop and the click handler index
        // straight into it.
        nodes = (List<NodeBean>) getIntent().getSerializableExtra("part_sets");
        ArrayList<String> names = new ArrayList<>();
        for (NodeBean node : nodes) {
            // Activity nodes are named by p3_2, long-rent nodes by partsetName.
            names.add(StringUtils.isEmpty(node.getP3_2()) ? node.getPartsetName() : node.getP3_2());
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
                // Position matches the index in nodes because names was built from nodes in order.
                NodeBean node = nodes.get(position);
                if (ListenerManager.getInstance().getPartsetChoosedListener() != null) {
                    ListenerManager.getInstance().getPartsetChoosedListener().onPartsetChoosed(node);
                }
                if (AppManager.getInstance().getOnPartsetChoosedListener() != null) {
                    AppManager.getInstance().getOnPartsetChoosedListener().onPartsetChoosed(node);
                }
                // The screen closes whether or not any listener was set.
                finish();
            }
        });
    }
}
