/*
 * Shows a pull-to-refresh list of activities under a header that holds a banner carousel, a
 * background picture and a city picker. All of these are filled from one index request that
 * carries the user's phone, user id and screen size. loadActivities drives the screen: it runs
 * from initView, from a pull refresh and from the shared update listener, and each reply rebuilds
 * the city names, the city map, the chosen city and the header click handlers. Tapping an activity
 * leads, through an optional city picker and a status request, either to FreeLongOfficeActivity or
 * to a prompt offering to switch to the activity's city. selectedCity and cityMap are the state
 * those paths share; banner clicks arrive as event bus messages, and onDestroy undoes the bus and
 * listener registrations.
 */
package com.valvavo.ucarselfdrive.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.applibrary.base.AppConfig;
import com.android.applibrary.base.BaseFragment;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.manager.LocationAndMapManager;
import com.android.applibrary.ui.view.XListView;
import com.android.applibrary.ui.view.iosdialogstyle.IosAlertDialog;
import com.android.applibrary.utils.StringUtils;
import com.android.applibrary.utils.ToastUtils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.j;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.actitvity.CityPickForBDialog;
import com.valvavo.ucarselfdrive.actitvity.FreeLongOfficeActivity;
import com.valvavo.ucarselfdrive.actitvity.ItemCityPickForBDialog;
import com.valvavo.ucarselfdrive.actitvity.WebActivity;
import com.valvavo.ucarselfdrive.adapter.AutoSwitchForBAdapter;
import com.valvavo.ucarselfdrive.adapter.AutoSwitchForBView;
import com.valvavo.ucarselfdrive.adapter.ActivityListAdapter;
import com.valvavo.ucarselfdrive.bean.ActivityDesBean;
import com.valvavo.ucarselfdrive.bean.BananerBean;
import com.valvavo.ucarselfdrive.bean.CityActivityBean;
import com.valvavo.ucarselfdrive.bean.CityBean;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.ActivityIndexParams;
import com.valvavo.ucarselfdrive.bean.request.ActivityStatusParams;
import com.valvavo.ucarselfdrive.bean.response.ActivityStatusResponse;
import com.valvavo.ucarselfdrive.bean.response.FixedBListResponse;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.SpecilActivityUpdateListener;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SepcialOfficeFragment extends BaseFragment {

    private XListView listView;
    private ImageView emptyImage; //无活动显示
    /**
     * Replaced by each index reply's p2 list, and may be null when the reply has none, in which
     * case the no-activity image is shown.
     */
    private ArrayList<ActivityDesBean> activityList;
    /**
     * Taken from each index reply's p3 list; checkActivityStatus also reads it to turn an operator
     * id into a city name, so it stays null until the first successful reply.
     */
    private ArrayList<CityBean> cityList;//可更换城市列表
    private AutoSwitchForBAdapter switchAdapter;
    private AutoSwitchForBView switchView;
    private ActivityListAdapter adapter;
    private View headerView;
    /**
     * Empty means no city is chosen: the go button then only prompts, and a running activity
     * always goes to the switch prompt. Otherwise it holds a city name that is looked up in
     * cityMap.
     */
    private String selectedCity="";//已选的城市
    /**
     * Keyed by city name; each reply puts its cities in, overwriting equal names, and entries are
     * not removed between loads.
     */
    private Map<String,CityBean> cityMap=new HashMap<>();
    /**
     * Kept so onDestroy can tell whether ListenerManager still holds this fragment's listener.
     */
    private SpecilActivityUpdateListener updateListener;
    @Override
    public View createContentView() {
        // The container is passed only for layout parameters; attachToRoot is false, so the view
        // comes back unattached.
        return LayoutInflater.from(getActivity())
                .inflate(R.layout.special_office_layout, (ViewGroup) getActivity()
                        .findViewById(R.id.rl_function_view_contain), false);
    }


    @Override
    public void initView(View view) {
        // The check avoids a second register call, which EventBus rejects with an exception, if
        // initView runs again on the same instance.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        listView= (XListView) view.findViewById(R.id.lv_all_activitys);
        emptyImage= (ImageView) view.findViewById(R.id.iv_no_activity);
        listView.setPullRefreshEnable(true);
        // Inflated once and reused across loads; it joins the list only when the first non-empty
        // banner list arrives.
        headerView=View.inflate(getActivity(), R.layout.item_home_activity_top,null);
        loadActivities();
    }

    /**
     * Any posted BananerBean reaches this on the main thread, and priority 20 delivers it ahead of
     * lower-priority subscribers to the same event.
     */
    @Subscribe(
            priority = 20,
            threadMode = ThreadMode.MAIN
    )
    public void onBannerClick(BananerBean bananerBean) {
        String web = bananerBean.getP1_2();
        String ltype = bananerBean.getP1_3();
        Uri WebUri = Uri.parse(web);
        // Link type "1" hands the URL to whatever app handles ACTION_VIEW; every other value, null
        // included, opens it inside WebActivity.
        if ("1".equals(ltype)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(web));
            startActivity(intent);
        }else {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.setData(WebUri);
            startActivity(intent);
        }
    }



    public void loadActivities(){
        // The loading dialog appears only when an adapter already exists and is empty, as after a
        // refresh clears it; the first load, with adapter still null, shows none.
        if(adapter!=null&&adapter.isEmpty()){
            showLoadingDialog("");
        }

        UserInfo userInfo= UserManager.getInstance().getUserInfo();
        ActivityIndexParams request =new ActivityIndexParams();
        // Without a logged-in user the request goes out with no phone or user id.
        if(userInfo!=null){
            request.setPhone(userInfo.getPhone());
            request.setUserId(userInfo.getUserId());
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Screen size is sent in pixels as decimal strings, for example "1080" wide.
        request.setHeight(""+screenHeight);
        request.setWidth(""+screenWidth);
        NetworkManager.getInstance().postRequest(request, ApiEndpoints.fixedPriceNewIndexUrl, FixedBListResponse.class, new ResultCallBack<FixedBListResponse>() {
            @Override
            public void onDataReturn(FixedBListResponse response) {
                dismissLoadingDialog();
                // The dialog and refresh indicator are ended before the response check, so a
                // rejected reply still clears them.
                listView.stopRefresh();
                if(NetworkManager.getInstance().checkResponse(response)){
                    // A reply that comes once the fragment has left its activity is dropped.
                    if(response.getData()==null||!isAdded())return;
                    ArrayList<BananerBean> bannerList=response.getData().getP1();
                    activityList=response.getData().getP2();
                    cityList=response.getData().getP3();
                    // The adapter survives reloads; its rows are cleared and refilled further
                    // down.
                    if(adapter==null){adapter=new ActivityListAdapter(getContext());}
                    switchView= (AutoSwitchForBView) headerView.findViewById(R.id.loopswitch);
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    RelativeLayout freeLongBG= (RelativeLayout) headerView.findViewById(R.id.rl_one_activity);
                    //按375:183的比例设置顶部背景高度
                    LinearLayout.LayoutParams cityLP=new LinearLayout.LayoutParams(width,width*183/375);
                    freeLongBG.setLayoutParams(cityLP);
                    TextView cityPick= (TextView) headerView.findViewById(R.id.tv_citys);
                    TextView goLogCar= (TextView) headerView.findViewById(R.id.tv_go_office_car);
                    ImageView backgrond= (ImageView) headerView.findViewById(R.id.iv_activity);
                    TextView citytext= (TextView) headerView.findViewById(R.id.tv_mycity);
                    final ArrayList<String> cityNames=new ArrayList<>();
                    String hasActivityCityName="";
                    if(cityList!=null&&cityList.size()>0){
                        for(CityBean city:cityList){
                            cityNames.add(city.getCityName());
                            String cityId= AppConfig.getCityOperatorId();
                            cityMap.put(city.getCityName(),city);
                            // The loop does not stop at a match, so if several cities share the
                            // current operator id and hasLongActivity is true for each, the last
                            // of them in the list wins.
                            if(cityId.equals(city.getCityOperatorId())&&city.hasLongActivity()){
                                hasActivityCityName=city.getCityName();
                            }
                        }
                    }


                    // With no matching city, selectedCity is reset to empty and the label shows
                    // the last located city, if there is one; with a match, that city is both
                    // shown and selected. An empty city list leaves the label and selectedCity as
                    // they were.
                    if(cityNames!=null&&cityNames.size()>0) {
                        if(TextUtils.isEmpty(hasActivityCityName)) {
                            selectedCity="";
                            if(LocationAndMapManager.getInstance().getLastLocation()!=null) {
                                citytext.setText(LocationAndMapManager.getInstance().getLastLocation().getLastCity());
                            }
                        }else{
                            citytext.setText(hasActivityCityName);
                            selectedCity=hasActivityCityName;
                        }
                    }


                    NetworkManager.getInstance().loadImage(response.getData().getPicUrl(), R.drawable.defalt_special_background, R.drawable.defalt_special_background, backgrond, j.ORIGINAL);
                    // switchAdapter being null means the header is not yet in the list, so
                    // addHeaderView runs at most once, and later replies keep the first banner
                    // adapter.
                    if(switchAdapter==null&&bannerList!=null&&bannerList.size()>0){
                        switchAdapter=new AutoSwitchForBAdapter(getContext(),bannerList);
                        switchView.setAdapter(switchAdapter);
                        listView.addHeaderView(headerView);
                    }


                    // Handlers are set anew on each reply so they capture this reply's cityNames,
                    // while selectedCity and cityMap are read at click time.
                    goLogCar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(StringUtils.isEmpty(selectedCity)){
                                ToastUtils.show(getActivity(),"选择用车城市");
                            }else if(!cityMap.isEmpty()&&cityMap.containsKey(selectedCity)){
                                CityBean cityBean=cityMap.get(selectedCity);
                                if(cityBean.hasLongActivity()){
                                    Intent intent=new Intent(getActivity(), FreeLongOfficeActivity.class);
                                    intent.putExtra("cityOperatorId",cityBean.getCityOperatorId());
                                    intent.putExtra("activityCityName",cityBean.getCityName());
                                    getActivity().startActivity(intent);
                                }else{
                                    ToastUtils.show(getActivity(),"您选的城市尚未开通预约用车业务");
                                }
                            }
                        }
                    });
                    cityPick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(cityNames!=null&&cityNames.size()>0){
                                // A choice only updates the label and selectedCity; nothing is
                                // loaded until the go button or an activity is tapped.
                                final CityPickForBDialog cityDialog=new CityPickForBDialog(getActivity(),cityNames);
                                cityDialog.show();
                                cityDialog.setInvoicePickListener(new CityPickForBDialog.InvoicePickListener() {
                                    @Override
                                    public void onChoose(String name) {
                                        selectedCity=name;
                                        citytext.setText(name);
                                    }

                                    @Override
                                    public void onDismiss(Object dialog) {
                                        cityDialog.dismiss();
                                    }
                                });
                            }else {
                                ToastUtils.show(getActivity(),"还没有可预约用车城市，敬请期待呦");
                            }
                        }
                    });
                    // Clearing before adding keeps a reload from appending duplicate rows, and
                    // setAdapter runs again on every reply.
                    adapter.clear();
                    adapter.addData(activityList);
                    listView.setAdapter(adapter);
                    if(activityList==null||activityList.size()<=0){
                        emptyImage.setVisibility(View.VISIBLE);
                    }else{
                        emptyImage.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(VolleyError error, String errorMsg) {
                super.onError(error, errorMsg);
                dismissLoadingDialog();
                listView.stopRefresh();

            }
        });



    }


    @Override
    public void setListener() {
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Clearing first leaves the adapter empty, which is what lets loadActivities show
                // its loading dialog.
                if (adapter != null) {
                    adapter.clear();
                }
                loadActivities();
            }

            // Left empty, so only the pull-to-refresh path fetches data.
            @Override
            public void onLoadMore() {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityDesBean currenActivity= (ActivityDesBean) parent.getItemAtPosition(position);
                final ArrayList<CityActivityBean> activityCities=currenActivity.getP2_2();
                // An activity with no city list ignores the tap.
                if(activityCities!=null&&activityCities.size()>0){
                    if(1==activityCities.size()){//只有一个
                        // With one city, a name different from selectedCity goes straight to the
                        // switch prompt without a status check; only a match checks whether the
                        // activity is running.
                        if(!selectedCity.equals(activityCities.get(0).getCityName())){
                            showSwitchCityDialog(activityCities.get(0),activityCities.get(0).getCityName());
                        }else {
                            checkActivityStatus(activityCities.get(0).getActivityId(),activityCities.get(0).getChooseCityOPId());//检测活动是否开始或者结束
                        }
                    }else{
                        // With several cities the user picks one by name, and the first city with
                        // that name is the one checked.
                        final ItemCityPickForBDialog dialog=new ItemCityPickForBDialog(getActivity(),activityCities);
                        dialog.show();
                        dialog.setInvoicePickListener(new ItemCityPickForBDialog.InvoicePickListener() {
                            @Override
                            public void onChoose(String name) {
                                for(CityActivityBean activity:activityCities){
                                    if(name.equals(activity.getCityName())){
                                        checkActivityStatus(activity.getActivityId(),activity.getChooseCityOPId());//检测活动是否开始或者结束
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onDismiss(Object dialog1) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
        // Other screens trigger reloads through ListenerManager; the isAdded guard keeps a call on
        // a detached fragment from touching its views or activity.
        ListenerManager.getInstance().setSpecialActivityUpdateListener(updateListener = new SpecilActivityUpdateListener() {
            @Override
            public void updateActivitys() {
                if (isAdded()) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    loadActivities();
                }
            }
        });
    }

    /**
     * Asks the server for the activity's state in the given city and routes by the status string:
     * "2" and "3" only show a toast, "1" leads to the order screen or the switch prompt, and any
     * other value does nothing.
     */
    private void checkActivityStatus(String activityId, final String alertCityOPid) {
        showLoadingDialog("");
        ActivityStatusParams params=new ActivityStatusParams();
        params.setActivityId(activityId);
        params.setCityOperatorId(alertCityOPid);
        NetworkManager.getInstance().postRequest(params, ApiEndpoints.fixedPriceActivityStatusUrl, ActivityStatusResponse.class, new ResultCallBack<ActivityStatusResponse>() {
            @Override
            public void onDataReturn(ActivityStatusResponse response) {
                dismissLoadingDialog();
                if(NetworkManager.getInstance().checkResponse(response)){
                    if(response.getData()==null)return;
                    CityActivityBean activityResult=response.getData();
                    if("2".equals(activityResult.getActivityStatus())){
                        ToastUtils.show(getActivity(),"活动尚未开始，敬请期待");
                    }else if("3".equals(activityResult.getActivityStatus())){
                        ToastUtils.show(getActivity(),"活动已结束");
                    }else if("1".equals(activityResult.getActivityStatus())){
                        String cityName="";
                        // Maps the operator id back to a display name for the switch prompt. If no
                        // city matches, or the index reply had no city list, the prompt shows an
                        // empty name.
                        if(cityList!=null){
                            for(CityBean city:cityList){
                                if(city.getCityOperatorId().equals(activityResult.getChooseCityOPId())){
                                    cityName=city.getCityName();
                                    break;
                                }
                            }
                        }
                        // With no city selected the prompt always appears; otherwise the selected
                        // city's operator id must equal the activity's chosen one for
                        // FreeLongOfficeActivity to open directly, this time with the activity id
                        // as well.
                        if(StringUtils.isEmpty(selectedCity)){
                                 showSwitchCityDialog(activityResult,cityName);//切换城市
                        } else {//已选城市
                                CityBean cityBean=cityMap.get(selectedCity);
                                if(!activityResult.getChooseCityOPId().equals(cityBean.getCityOperatorId())){
                                    showSwitchCityDialog(activityResult,cityName);//切换城市
                                }else{
                                    Intent intent=new Intent(getActivity(), FreeLongOfficeActivity.class);
                                    intent.putExtra("cityOperatorId",activityResult.getChooseCityOPId());
                                    intent.putExtra("activityId",activityResult.getActivityId());
                                    intent.putExtra("activityCityName",activityResult.getCityName());
                                    getActivity().startActivity(intent);
                                }
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error, String errorMsg) {
                dismissLoadingDialog();
                super.onError(error, errorMsg);
            }
        });
    }


    /**
     * currentCity is used only in the message; the confirm button opens FreeLongOfficeActivity
     * with the bean's operator id, activity id and the bean's own city name, and does not change
     * selectedCity.
     */
    private void showSwitchCityDialog(final CityActivityBean cityActivityBean, String currentCity){
        IosAlertDialog dialogBuilder = new IosAlertDialog(getActivity()).builder();
        dialogBuilder.setMessageStyle(Gravity.LEFT, (int)getResources().getDimension(R.dimen.view_size_36));
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(getString(R.string.local_notification_ticker));
        dialogBuilder.setMessage("活动所在城市为" + currentCity + "，是否切换到" + currentCity + "去下单？");
        dialogBuilder.setPositiveButton(getString(R.string.chose_city_str), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), FreeLongOfficeActivity.class);
                intent.putExtra("cityOperatorId",cityActivityBean.getChooseCityOPId());
                intent.putExtra("activityId",cityActivityBean.getActivityId());
                intent.putExtra("activityCityName",cityActivityBean.getCityName());
                getActivity().startActivity(intent);
                // The dialog closes after the activity is started, while cancel only closes it.
                dialogBuilder.dismiss();

            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.app_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });
        dialogBuilder.show();
    }



    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Leaves the event bus and lets go of the update listener, unless a newer hub has set its own,
     * so nothing calls back into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (ListenerManager.getInstance().getSpecialActivityUpdateListener() == updateListener) {
            ListenerManager.getInstance().setSpecialActivityUpdateListener(null);
        }
    }

}
