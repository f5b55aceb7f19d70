/*
 * Shows the signed-in user's records in three tabbed, paged lists: traffic violations, accidents
 * and insurance policies. Each list is fetched ten at a time from the server using the current
 * user's id and phone. initView builds the views, sizes the tab cursor and loads the first
 * violation page; setListener wires the tabs, row taps, load-more on each list and a
 * network-change listener. The three load methods share one no-data layout and the loading dialog,
 * and each keeps its own page counter, which a non-empty page sets and a tab switch or reconnect
 * resets to 1. currentTab (0 violations, 1 accidents, 2 policies) is assigned only in switchTab
 * and decides which list the network listener reloads.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.applibrary.base.AppConfig;
import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.http.NetWorkListener;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.ui.view.MyTextView;
import com.android.applibrary.ui.view.XListView;
import com.android.applibrary.utils.ActivityUtils;
import com.android.applibrary.utils.NetworkUtils;
import com.android.applibrary.utils.StringUtils;
import com.android.volley.VolleyError;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.adapter.IllegalAccidentListAdapter;
import com.valvavo.ucarselfdrive.adapter.IllegalDriveListAdapter;
import com.valvavo.ucarselfdrive.adapter.PolicyListAdapter;
import com.valvavo.ucarselfdrive.bean.IllegalAccidentListInfo;
import com.valvavo.ucarselfdrive.bean.IllegalDriveInfo;
import com.valvavo.ucarselfdrive.bean.Policys;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.ZmxyWarn;
import com.valvavo.ucarselfdrive.bean.request.IllegalAccidentRequest;
import com.valvavo.ucarselfdrive.bean.request.IllegalDriveRequest;
import com.valvavo.ucarselfdrive.bean.response.IllegalAccidentResponse;
import com.valvavo.ucarselfdrive.bean.response.IllegalDriveResponse;
import com.valvavo.ucarselfdrive.bean.response.PolicyResponse;
import com.valvavo.ucarselfdrive.manager.MessageManager;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

import java.util.ArrayList;

/**
 * 违章列表
 * 
 */
public class IllegalDriveListActivity extends BaseActivity {
    // 标题名称
    private TextView titleText;
    // 违章列表
    private XListView violationListView;
    // 事故列表
    private XListView accidentListView;
    // 保单列表
    private XListView policyListView;
    /**
     * Each adapter feeds the list of the same kind; page 1 replaces its rows through setData and
     * later pages append through addData.
     */
    private IllegalDriveListAdapter violationAdapter;
    private IllegalAccidentListAdapter accidentAdapter;
    private PolicyListAdapter policyAdapter;
    /**
     * Shared by all three tabs: each loader reuses this layout, image and text for its offline and
     * empty states, so what it shows reflects the last load or network event that set it.
     */
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    /**
     * Header row built once in initView; loadZmxyWarn attaches it to the violation list at most
     * once and puts the returned warning into accidentWarnText.
     */
    private View accidentWarnView;
    private MyTextView accidentWarnText;
    // 违章 事故 保单标签
    private TextView violationTab, accidentTab, policyTab;
    // 标签游标
    private ImageView tabCursor;
    // 标题下面的分界线
    private View titleUnderLine;
    // 违章页数
    private int violationPage = 1;
    // 事故页数
    private int accidentPage = 1;
    // 保单页数
    private int policyPage = 1;
    /**
     * Horizontal step in pixels between adjacent tab positions, taken from the violation tab's
     * measured width; switchTab multiplies it by the tab index to place the cursor. Zero means no
     * width has been measured yet.
     */
    private int cursorWidth = 0;
    /**
     * Index of the selected tab: 0 violations, 1 accidents, 2 policies. Tab clicks compare against
     * it to skip reselecting, and the network listener reloads only the list it points at.
     */
    private int currentTab = 0;
    // 免押租车人诚信分描述是否已显示
    private boolean accidentWarnShown = false;
    // 网络变化监听
    private NetWorkListener.OnNetworkChangeListenr networkChangeListener;

    /**
     * Body layout resource holding the three lists, the tabs, the cursor and the no-data layout
     * that initView looks up.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_illega_drive_list_layout;
    }

    /**
     * Title bar layout that supplies tv_title, title_under_line and the ib_title_left back button
     * used here.
     */
    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    /**
     * Looks up and wires the views, sizes the tab cursor, and sends the first violation request,
     * so the screen opens on tab 0 with data.
     */
    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.tv_title);
        // 初始化标题分界线
        titleUnderLine = findViewById(R.id.title_under_line);
        titleUnderLine.setVisibility(View.GONE);
        // 设置标题
        titleText.setText("");
        violationAdapter = new IllegalDriveListAdapter(this);
        accidentAdapter = new IllegalAccidentListAdapter(this);
        policyAdapter = new PolicyListAdapter(this);
        violationListView = (XListView) findViewById(R.id.xls_illega_drive_list);
        accidentListView = (XListView) findViewById(R.id.xls_illega_accident_list);
        policyListView = (XListView) findViewById(R.id.xls_policy_list);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_illega_layou);
        noDataImage = (ImageView) findViewById(R.id.iv_nodata_background);
        noDataText = (TextView) findViewById(R.id.tv_null_list);
        // Inflated without a parent so it can later be passed to addHeaderView; it is not shown
        // until loadZmxyWarn adds it to the violation list.
        accidentWarnView = View.inflate(this, R.layout.accident_warn_description_layout, null);
        accidentWarnText = (MyTextView) accidentWarnView.findViewById(R.id.tv_accident_warn);
        tabCursor = (ImageView) findViewById(R.id.cursor);
        violationTab = (TextView) findViewById(R.id.tv_violation_record);
        accidentTab = (TextView) findViewById(R.id.tv_accident_record);
        policyTab = (TextView) findViewById(R.id.tv_policy_record);
        violationListView.setAdapter(violationAdapter);
        // Load-more is enabled on all three lists. Each list's onLoadMore in setListener asks for
        // the page after that list's own page counter, which a loaded page then raises.
        violationListView.setPullLoadEnable(true);
        policyListView.setAdapter(policyAdapter);
        policyListView.setPullLoadEnable(true);
        accidentListView.setAdapter(accidentAdapter);
        accidentListView.setPullLoadEnable(true);
        // 初始化标题下方的游标
        int cursorDis;
        // Both specs are UNSPECIFIED with size 0, so measure gives the tab its natural width
        // before the window has been laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        violationTab.measure(w, h);
        cursorDis = violationTab.getMeasuredWidth();
        int paddingRight = violationTab.getPaddingRight();
        Matrix matrix = new Matrix();
        tabCursor.setImageMatrix(matrix);
        cursorWidth = cursorDis;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabCursor.getLayoutParams();
        // The cursor image is the tab width less twice the right padding, while the step stays the
        // full width. For a tab measuring 150 px with 20 px right padding, the cursor is 110 px
        // wide and moves 150 px per tab.
        layoutParams.width = cursorDis - paddingRight * 2;
        tabCursor.setLayoutParams(layoutParams);
        // 加载数据
        loadViolations(1);
    }

    /**
     * 免押租车人无车状态诚信分描述
     */
    private void loadZmxyWarn() {
        // The warning is fetched only for users allowed to rent without a deposit and only when
        // the AppConfig flag checked here is on; otherwise nothing is requested and no header is
        // added.
        if (UserManager.getInstance().getUserInfo().isAllowedFreeDesposit()
                && AppConfig.isZmxyEnabled()) {
            // 加载免押租车人无车状态诚信分描述
            UserDataHelper.getInstance(this).loadZmxyWarnDes(new UserDataHelper.OnZmxyWarnDesListener() {

                @Override
                public void onZmxyWarnDesGetted(ZmxyWarn zmxyWarn) {
                    // accidentWarnShown stops the header from being added twice, since this can
                    // run after every violation page holding an unhandled record. An empty warning
                    // text adds nothing and leaves the flag false, so a later page may try again.
                    if (!accidentWarnShown && !StringUtils.isEmpty(zmxyWarn.getZmxyIllegalWarn())) {
                        violationListView.addHeaderView(accidentWarnView);
                        accidentWarnText.setText(zmxyWarn.getZmxyIllegalWarn());
                        accidentWarnText.setTextColor(getResources().getColor(R.color.color_b4b4b4));
                        accidentWarnShown = true;
                    }
                }
            });
        }
    }

    /**
     * 加载违章列表
     * 
     * @param page 加载页数
     */
    private void loadViolations(final int page) {
        // Without a connection no request is sent. The shared no-data layout shows the offline
        // image and text in place of the violation list, and the page counter is left as it was.
        if (!NetworkUtils.isNetworkAvailable(IllegalDriveListActivity.this)) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.out_of_line_background);
            noDataText.setText("暂无可用网络");
            violationListView.setVisibility(View.GONE);
        } else {
            // The loading dialog opened here is closed in both onDataReturn and onError.
            showLoadingDialog("");
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            IllegalDriveRequest illegalReq = new IllegalDriveRequest();
            illegalReq.setUserId(userInfo.getUserId());
            illegalReq.setPhone(userInfo.getPhone());
            // The request fields are strings, so the page size is given as text and the page
            // number is converted with String.valueOf.
            illegalReq.setPageSize("10");
            illegalReq.setPage(String.valueOf(page));
            NetworkManager.getInstance().sendRequest(illegalReq, ApiEndpoints.illegalTraficListUrl,
                IllegalDriveResponse.class, new ResultCallBack<IllegalDriveResponse>() {

                    @Override
                    public void onDataReturn(IllegalDriveResponse illegalDriveResponse) {
                        dismissLoadingDialog();
                        // stopLoadMore ends the list's load-more indicator whether or not the
                        // response turns out to be usable.
                        violationListView.stopLoadMore();
                        if (MessageManager.getInstance().getOnUnReadMessageListener() != null) {
                            // Passes 3 to the registered unread-message listener whenever a
                            // violation response arrives, before its success is checked.
                            MessageManager.getInstance().getOnUnReadMessageListener().onUnReadMessageReaded(3);
                        }
                        // An unsuccessful response changes nothing beyond the dialog and load-more
                        // indicator already handled above.
                        if (NetworkManager.getInstance().isResponseSuccess(illegalDriveResponse)) {
                            if (illegalDriveResponse.getData() == null || illegalDriveResponse.getData().isEmpty()) {
                                // 第一页无数据，提示用户没有违章信息
                                if (page == 1) {
                                    violationListView.setVisibility(View.GONE);
                                    noDataText.setText("没有违章记录");
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    noDataImage.setImageResource(R.drawable.no_illegal_background);
                                }
                            } else {
                                violationListView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                // Any page with at least one record whose hasHandle is false
                                // triggers loadZmxyWarn; the shown flag there limits the header to
                                // one copy.
                                if (hasUnhandled(illegalDriveResponse.getData())) {
                                    loadZmxyWarn();
                                }
                                // Page 1 replaces the adapter's rows, which is how a tab switch or
                                // reconnect clears older pages; any other page is appended.
                                if (page == 1) {
                                    violationAdapter.setData(illegalDriveResponse.getData());
                                } else {
                                    violationAdapter.addData(illegalDriveResponse.getData());
                                }
                                // Recorded only after a non-empty page, so onLoadMore's
                                // violationPage + 1 points one past the last page that brought
                                // rows.
                                violationPage = page;
                                violationAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, String errorMessage) {
                        // The base callback's onError runs first; this override then only closes
                        // the dialog and stops the load-more indicator.
                        super.onError(volleyError, errorMessage);
                        dismissLoadingDialog();
                        violationListView.stopLoadMore();
                    }

                });
        }
    }

    /**
     * 加载事故列表
     * 
     * @param pageNum 加载页数
     */
    private void loadAccidents(final int pageNum) {
        // Same flow as loadViolations, with the page sent through setPageNum and without the
        // warning-header check.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.out_of_line_background);
            noDataText.setText("暂无可用网络");
            accidentListView.setVisibility(View.GONE);
        } else {
            showLoadingDialog("");
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            IllegalAccidentRequest request = new IllegalAccidentRequest();
            request.setUserId(userInfo.getUserId());
            request.setPhone(userInfo.getPhone());
            request.setPageSize("10");
            request.setPageNum(String.valueOf(pageNum));
            NetworkManager.getInstance().sendRequest(request, ApiEndpoints.userAccidentListUrl,
                IllegalAccidentResponse.class, new ResultCallBack<IllegalAccidentResponse>() {

                    @Override
                    public void onDataReturn(IllegalAccidentResponse illegalAccidentResponse) {
                        dismissLoadingDialog();
                        accidentListView.stopLoadMore();
                        if (MessageManager.getInstance().getOnUnReadMessageListener() != null) {
                            // Passes the same value 3 to the unread-message listener as the
                            // violation loader does, before checking success.
                            MessageManager.getInstance().getOnUnReadMessageListener().onUnReadMessageReaded(3);
                        }
                        if (NetworkManager.getInstance().isResponseSuccess(illegalAccidentResponse)) {
                            if (illegalAccidentResponse.getData() == null || illegalAccidentResponse.getData().isEmpty()) {
                                // 第一页无数据，提示用户没有事故信息
                                if (pageNum == 1) {
                                    accidentListView.setVisibility(View.GONE);
                                    noDataText.setText("没有事故记录");
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    noDataImage.setImageResource(R.drawable.no_illegal_background);
                                }
                            } else {
                                accidentListView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                if (pageNum == 1) {
                                    accidentAdapter.setData(illegalAccidentResponse.getData());
                                } else {
                                    accidentAdapter.addData(illegalAccidentResponse.getData());
                                }
                                // Set only after a non-empty page; the accident list's onLoadMore
                                // asks for accidentPage + 1.
                                accidentPage = pageNum;
                                accidentAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, String errorMessage) {
                        super.onError(volleyError, errorMessage);
                        dismissLoadingDialog();
                        accidentListView.stopLoadMore();
                    }

                });
        }
    }

    /**
     * 异步加载保单列表
     * 
     * @param pageNum 加载页数
     */
    private void loadPolicies(final int pageNum) {
        // Same flow as the other loaders, but it sends an IllegalAccidentRequest to the policy
        // endpoint, reads rows from getData().getPolicys(), and does not notify the unread-message
        // listener.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.out_of_line_background);
            noDataText.setText("暂无可用网络");
            policyListView.setVisibility(View.GONE);
        } else {
            showLoadingDialog("");
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            IllegalAccidentRequest policysReq = new IllegalAccidentRequest();
            policysReq.setUserId(userInfo.getUserId());
            policysReq.setPhone(userInfo.getPhone());
            policysReq.setPageSize("10");
            policysReq.setPageNum(String.valueOf(pageNum));
            NetworkManager.getInstance().sendRequest(policysReq, ApiEndpoints.policysOfUserUrl,
                PolicyResponse.class, new ResultCallBack<PolicyResponse>() {

                    @Override
                    public void onDataReturn(PolicyResponse policyResponse) {
                        dismissLoadingDialog();
                        policyListView.stopLoadMore();
                        if (NetworkManager.getInstance().isResponseSuccess(policyResponse)) {
                            // A missing data object counts as empty; on page 1 that shows the
                            // no-policy state, and on later pages the existing rows stay.
                            if (policyResponse.getData() == null || policyResponse.getData().getPolicys().isEmpty()) {
                                // 第一页无数据，提示用户没有保单信息
                                if (pageNum == 1) {
                                    policyListView.setVisibility(View.GONE);
                                    noDataText.setText("没有保单记录");
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    noDataImage.setImageResource(R.drawable.no_illegal_background);
                                }
                            } else {
                                policyListView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                if (pageNum == 1) {
                                    policyAdapter.setData(policyResponse.getData().getPolicys());
                                } else {
                                    policyAdapter.addData(policyResponse.getData().getPolicys());
                                }
                                policyPage = pageNum;
                                policyAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, String errorMessage) {
                        super.onError(volleyError, errorMessage);
                        dismissLoadingDialog();
                        policyListView.stopLoadMore();
                    }

                });
        }
    }

    /**
     * Wires the back button, the three tab buttons, row taps, load-more on each list and the
     * network listener kept in networkChangeListener.
     */
    @Override
    public void setListener() {
        // 左上角返回按钮
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 违章标签
        violationTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reselecting the current tab does nothing; otherwise the violation list is shown,
                // the other two hidden, and its first page reloaded from scratch.
                if (currentTab != 0) {
                    noDataLayout.setVisibility(View.GONE);
                    violationListView.setVisibility(View.VISIBLE);
                    accidentListView.setVisibility(View.GONE);
                    policyListView.setVisibility(View.GONE);
                    // 移动标签游标
                    switchTab(currentTab, 0);
                    accidentTab.setTextColor(ContextCompat.getColor(IllegalDriveListActivity.this,
                            R.color.color_b4b4b4));
                    // The selected tab is drawn black and bold, the other two grey and normal; the
                    // accident and policy handlers repeat this with their own tab selected.
                    violationTab
                        .setTextColor(ContextCompat.getColor(IllegalDriveListActivity.this,
                            com.jdpaysdk.author.R.color.black));
                    policyTab
                        .setTextColor(ContextCompat.getColor(IllegalDriveListActivity.this, R.color.color_b4b4b4));
                    accidentTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    violationTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    policyTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    // Reset before loading, so a later load-more continues from page 1 even if
                    // this reload brings nothing.
                    violationPage = 1;
                    // 加载违章列表
                    loadViolations(1);
                }
            }
        });
        // 事故标签
        accidentTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern for tab 1: shows the accident list, slides the cursor there and
                // reloads its first page.
                if (currentTab != 1) {
                    noDataLayout.setVisibility(View.GONE);
                    violationListView.setVisibility(View.GONE);
                    accidentListView.setVisibility(View.VISIBLE);
                    policyListView.setVisibility(View.GONE);
                    // 移动标签游标
                    switchTab(currentTab, 1);
                    accidentTab
                        .setTextColor(ContextCompat.getColor(IllegalDriveListActivity.this,
                            com.jdpaysdk.author.R.color.black));
                    violationTab.setTextColor(ContextCompat
                        .getColor(IllegalDriveListActivity.this, R.color.color_b4b4b4));
                    policyTab
                        .setTextColor(ContextCompat.getColor(IllegalDriveListActivity.this, R.color.color_b4b4b4));
                    accidentTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    violationTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    policyTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    accidentPage = 1;
                    // 加载事故列表
                    loadAccidents(1);
                }
            }
        });
        // 保单
        policyTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern for tab 2 with the policy list.
                if (currentTab != 2) {
                    noDataLayout.setVisibility(View.GONE);
                    violationListView.setVisibility(View.GONE);
                    accidentListView.setVisibility(View.GONE);
                    policyListView.setVisibility(View.VISIBLE);
                    // 移动标签游标
                    switchTab(currentTab, 2);
                    policyTab.setTextColor(ContextCompat.getColor(IllegalDriveListActivity.this,
                            com.jdpaysdk.author.R.color.black));
                    violationTab
                        .setTextColor(ContextCompat.getColor(IllegalDriveListActivity.this, R.color.color_b4b4b4));
                    accidentTab
                        .setTextColor(ContextCompat.getColor(IllegalDriveListActivity.this, R.color.color_b4b4b4));
                    accidentTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    violationTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    policyTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    policyPage = 1;
                    // 加载保单列表
                    loadPolicies(1);
                }
            }
        });
        // 点击事件
        violationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts header rows; a header added through addHeaderView, such
                // as the warning from loadZmxyWarn, has no item, so a tap on it gives null and is
                // skipped below.
                IllegalDriveInfo illegalInfo = (IllegalDriveInfo) parent.getItemAtPosition(position);
                if (illegalInfo != null) {
                    Intent intent = new Intent(IllegalDriveListActivity.this, IllegalDriveInfoActivity.class);
                    // The tapped violation record goes to the detail screen under the extra key
                    // illega_info.
                    intent.putExtra("illega_info", illegalInfo);
                    startActivity(intent);
                }
            }
        });
        // 点击事件
        accidentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IllegalAccidentListInfo accidentInfo = (IllegalAccidentListInfo) parent.getItemAtPosition(position);
                // Passes the tapped accident record under the same extra key, illega_info, to the
                // accident detail screen.
                Intent intent = new Intent(IllegalDriveListActivity.this, IllegalAccidentInfoActivity.class);
                intent.putExtra("illega_info", accidentInfo);
                startActivity(intent);
            }
        });
        // 点击事件
        policyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Policys policy = (Policys) parent.getItemAtPosition(position);
                Intent intent = new Intent(IllegalDriveListActivity.this, WebActivity.class);
                intent.putExtra("TITLE", "");
                // Opens the policy detail page in WebActivity at policyDetailsUrl with the policy
                // id as the id query parameter, with an empty TITLE; a policy whose getId()
                // returns 42 opens that address followed by ?id=42.
                intent.setData(Uri.parse(ApiEndpoints.policyDetailsUrl + "?id=" + policy.getId()));
                startActivity(intent);
            }
        });
        // 上拉下拉刷新
        violationListView.setXListViewListener(new XListView.IXListViewListener() {

            // Pull-to-refresh does nothing on any of the three lists; only load-more is handled.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The counter holds the last page loaded, so the first load-more after the initial
                // page 1 asks for page 2, and a load-more that brings nothing asks again.
                loadViolations(violationPage + 1);
            }
        });
        // 上拉下拉刷新
        accidentListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last accident page that brought rows.
                loadAccidents(accidentPage + 1);
            }
        });
        // 上拉下拉刷新
        policyListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last policy page that brought rows.
                loadPolicies(policyPage + 1);
            }
        });
        // The listener is registered on a shared singleton until onDestroy removes it, and can fire
        // after this screen has finished. Each callback therefore checks first that the activity
        // is not destroyed.
        NetWorkListener.getInstance().addNetworkChangeListener(networkChangeListener = new NetWorkListener.OnNetworkChangeListenr() {

            @Override
            public void onNetworkAvailable() {
                if (!ActivityUtils.isDestroyed(IllegalDriveListActivity.this)) {
                    // On reconnect only the current tab's list is reset to page 1 and reloaded;
                    // the other lists keep their rows and counters.
                    if (currentTab == 0) {
                        violationPage = 1;
                        loadViolations(violationPage);
                    } else if (1 == currentTab) {
                        accidentPage = 1;
                        // 加载事故列表
                        loadAccidents(accidentPage);
                    } else {
                        policyPage = 1;
                        // 加载保单列表
                        loadPolicies(policyPage);
                    }
                }
            }

            @Override
            public void onNetwrokUnAvailable() {
                if (!ActivityUtils.isDestroyed(IllegalDriveListActivity.this)) {
                    // The offline layout is shown in place of whichever list is current.
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataImage.setImageResource(R.drawable.out_of_line_background);
                    noDataText.setText("暂无可用网络");
                    violationListView.setVisibility(View.GONE);
                    accidentListView.setVisibility(View.GONE);
                    policyListView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 移动选中标签/切换标签
     * 
     * @param from 当前选中标签
     * @param to 目标标签
     */
    public void switchTab(int from, int to) {
        // Slides the tab cursor from one tab position to another over 300 ms and records the new
        // tab; equal indices do nothing.
        if (from != to) {
            // Falls back to the tab's current measured width when the measurement taken in
            // initView gave 0, sizing the cursor the same way.
            if (cursorWidth == 0) {
                int cursorDis = violationTab.getMeasuredWidth();
                int paddingRight = violationTab.getPaddingRight();
                Matrix matrix = new Matrix();
                tabCursor.setImageMatrix(matrix);
                cursorWidth = cursorDis;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabCursor.getLayoutParams();
                layoutParams.width = cursorDis - paddingRight * 2;
                tabCursor.setLayoutParams(layoutParams);
            }
            Animation next = null;
            // Every offset is measured from the cursor's laid-out place under tab 0, so tab n sits
            // at n * cursorWidth; with cursorWidth 150, going from tab 1 to tab 2 slides from 150
            // to 300 px.
            if (from == 0 && to == 1) {
                next = new TranslateAnimation(0, cursorWidth, 0, 0);
            } else if (from == 1 && to == 0) {
                next = new TranslateAnimation(cursorWidth, 0, 0, 0);
            } else if (from == 0 && to == 2) {
                next = new TranslateAnimation(0, 2 * cursorWidth, 0, 0);
            } else if (from == 2 && to == 0) {
                next = new TranslateAnimation(2 * cursorWidth, 0, 0, 0);
            } else if (from == 1 && to == 2) {
                next = new TranslateAnimation(cursorWidth, 2 * cursorWidth, 0, 0);
            } else if (from == 2 && to == 1) {
                next = new TranslateAnimation(2 * cursorWidth, cursorWidth, 0, 0);
            }
            // setFillAfter keeps the cursor drawn at the end offset after the animation, because
            // the view's layout position itself never moves; that is why each slide starts from
            // the from tab's offset rather than from 0.
            next.setFillAfter(true);
            next.setDuration(300);
            tabCursor.startAnimation(next);
            // The only place currentTab is assigned, so the tab handlers and the network listener
            // depend on this call to know the selection.
            currentTab = to;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener stored in networkChangeListener from the NetWorkListener
        // singleton.
        NetWorkListener.getInstance().removeNetworkChangeListener(networkChangeListener);
    }

    /**
     * 检查是否存在未处理的违章
     */
    private boolean hasUnhandled(ArrayList<IllegalDriveInfo> data) {
        // Returns true at the first record whose hasHandle is false; a null or empty list, or one
        // where every record is handled, gives false. For records handled, unhandled, handled, the
        // loop stops at the second and returns true.
        if(data == null || data.isEmpty()){
            return false;
        }else{
            for(IllegalDriveInfo illegalDriveInfo : data){
                if(!illegalDriveInfo.hasHandle()){
                    return true;
                }
            }
        }
        return false;
    }
}
