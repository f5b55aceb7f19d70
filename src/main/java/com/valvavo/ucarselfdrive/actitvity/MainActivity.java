package com.valvavo.ucarselfdrive.actitvity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.android.applibrary.bean.BaseRequestParams;
import com.android.applibrary.bean.BaseResponse;
import com.android.applibrary.bean.LastLocation;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.manager.LocationAndMapManager;
import com.android.applibrary.manager.OnLoginAnomalyListener;
import com.android.applibrary.manager.PushListenerManager;
import com.android.applibrary.utils.DistanceUtils;
import com.android.applibrary.utils.TimeUtils;
import com.android.applibrary.utils.ToastUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.Car;
import com.valvavo.ucarselfdrive.bean.Order;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.BookCarRequest;
import com.valvavo.ucarselfdrive.bean.request.OrderCancleRequest;
import com.valvavo.ucarselfdrive.bean.response.OpenCarDoorResponse;
import com.valvavo.ucarselfdrive.bean.response.OrderCancleResponse;
import com.valvavo.ucarselfdrive.bean.response.OrderResponse;
import com.valvavo.ucarselfdrive.fragment.CarControllFragment;
import com.valvavo.ucarselfdrive.fragment.FaciliesCarFragment;
import com.valvavo.ucarselfdrive.fragment.SepcialOfficeFragment;
import com.valvavo.ucarselfdrive.manager.CarOperatorHelp;
import com.valvavo.ucarselfdrive.manager.DataAndMarkerManager;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OnAOrderBookingPanalLayoutChangedListener;
import com.valvavo.ucarselfdrive.manager.OnCarInfoGettedListener;
import com.valvavo.ucarselfdrive.manager.OnOrderStatusChangeListener;
import com.valvavo.ucarselfdrive.manager.OnRentTypeChangedListener;
import com.valvavo.ucarselfdrive.manager.OnStartUseCarForBOrderListener;
import com.valvavo.ucarselfdrive.manager.OnUsingOrderPanleLayoutChangeListener;
import com.valvavo.ucarselfdrive.manager.OrderCancleFinishListener;
import com.valvavo.ucarselfdrive.manager.OrderManager;
import com.valvavo.ucarselfdrive.manager.UseCarListener;
import com.valvavo.ucarselfdrive.manager.UserManager;
import com.valvavo.ucarselfdrive.navi.route.WalkRouteOverlay;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;
import com.valvavo.ucarselfdrive.utils.AppConstants;

/**
 * 首页: 地图和底部的功能面板
 */
public class MainActivity extends FragmentActivity implements UseCarListener, OnRentTypeChangedListener,
        OnCarInfoGettedListener, OnAOrderBookingPanalLayoutChangedListener {
    /**
     * The search SDK's success code.
     */
    private static final int SEARCH_SUCCESS = 1000;
    private static final String HUB_TAG = "hub";
    private AMap map;
    /**
     * The rent type chosen in the car panel: 0 by time, 100, 200 or 300 a package.
     */
    private int rentType;
    private WalkRouteOverlay walkRouteOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Signed in on another device: this one is signed out.
        PushListenerManager.getInstance().setLoginAnomalyListener(new OnLoginAnomalyListener() {
            @Override
            public void OnLoginAnomaly(String message) {
                UserManager.getInstance().setUserInfo(null);
                ToastUtils.show(getApplicationContext(), message);
            }
        });
        ListenerManager.getInstance().setStartUseCarForBOrderListener(new OnStartUseCarForBOrderListener() {
            @Override
            public void onStartUseCarForBOrder(Car car, CarOperatorHelp.OnStartUseCarListener listener) {
                CarOperatorHelp.getInstance(MainActivity.this).startUseCar(car, listener);
            }
        });
        // A booked order's pay time ran out: the current order is reloaded.
        OrderManager.getInstance().setOrderUpdateListener(new OrderManager.OnOrderUpdateListener() {
            @Override
            public void onOrderUpdate() {
                OrderManager.getInstance().refreshOrder();
            }
        });
        ListenerManager.getInstance().setUseCarListener(this);
        // The folded in-use panel leaves the map the whole screen.
        ListenerManager.getInstance().setUsingOrderPanelLayoutChangeListener(new OnUsingOrderPanleLayoutChangeListener() {
            @Override
            public void onUsingOrderPanleLayoutChange(boolean expanded) {
                findViewById(R.id.map_view).setPadding(0, 0, 0, expanded ? findViewById(R.id.rl_function_view_contain).getHeight() : 0);
            }
        });
        initCarMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screens opened from here take the order manager's status listener; it comes back here,
        // and the panel follows the order as it is now.
        OrderManager.getInstance().setOnOrderStatusChangeListener(new OnOrderStatusChangeListener() {
            @Override
            public void onOrderChanged(String status) {
                showPanel();
            }
        });
        OrderManager.getInstance().refreshOrder();
    }

    /**
     * Shows in the panel container the panel the state calls for: the car control panel while an
     * order is in use, the car panel for an open booked or unpaid order of a car, otherwise the
     * long-rent and activity hub. A car panel shown for a chosen car stays until it is closed. A
     * trip that is over and to be paid (13) opens its detail and payment over the hub.
     */
    private void showPanel() {
        Fragment shown = shownPanel();
        OrderManager orders = OrderManager.getInstance();
        if (orders.getCurrentOrder() != null && "13".equals(orders.getCurrentOrder().getOrderStatus())) {
            // One pay screen on top, however often the status is told again.
            startActivity(new Intent(this, OrderDetailAndPayActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        if (orders.hasUsingOrder()) {
            if (!(shown instanceof CarControllFragment)) {
                getSupportFragmentManager().beginTransaction().replace(R.id.rl_function_view_contain, new CarControllFragment()).commitAllowingStateLoss();
            }
        } else if (orders.isCarBooked() || orders.isWaitingForPay()) {
            if (!(shown instanceof FaciliesCarFragment)) {
                showCarPanel(orders.getCarByOrder(orders.getCurrentOrder()));
            }
        } else if (!(shown instanceof SepcialOfficeFragment) && !(shown instanceof FaciliesCarFragment)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_function_view_contain, new SepcialOfficeFragment(), HUB_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * The backend's cars as markers on the map; tapping one opens its panel. The car panel's
     * listeners that nothing else sets are this screen's.
     */
    private void initCarMap() {
        map = ((MapView) findViewById(R.id.map_view)).getMap();
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (!(marker.getObject() instanceof Car)) {
                    return false;
                }
                showCarPanel((Car) marker.getObject());
                return true;
            }
        });
        ListenerManager.getInstance().setRentTypeChangedListener(this);
        ListenerManager.getInstance().setCarInfoGettedListener(this);
        ListenerManager.getInstance().setAOrderBookingPanelLayoutChangedListener(this);
        ListenerManager.getInstance().addOrderCancelFinishListener(new OrderCancleFinishListener() {
            @Override
            public void onOrderCancleFinished() {
                closeCarPanel();
            }
        });
        DataAndMarkerManager.getInstance().loadCars(map);
    }

    /**
     * The panel shown, once the panel changes already asked for are made.
     */
    private Fragment shownPanel() {
        getSupportFragmentManager().executePendingTransactions();
        return getSupportFragmentManager().findFragmentById(R.id.rl_function_view_contain);
    }

    /**
     * The car's panel takes the place of another car's; the hub waits under it.
     */
    private void showCarPanel(Car car) {
        FaciliesCarFragment panel = new FaciliesCarFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(AppConstants.carInfoKey, car);
        panel.setArguments(arguments);
        FragmentManager manager = getSupportFragmentManager();
        Fragment shown = shownPanel();
        FragmentTransaction transaction = manager.beginTransaction();
        if (shown instanceof FaciliesCarFragment) {
            transaction.remove(shown);
        } else if (shown != null) {
            transaction.hide(shown);
        }
        transaction.add(R.id.rl_function_view_contain, panel).commitAllowingStateLoss();
    }

    /**
     * The hub comes back in the car panel's place.
     */
    private void closeCarPanel() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment shown = shownPanel();
        if (shown instanceof FaciliesCarFragment) {
            FragmentTransaction transaction = manager.beginTransaction().remove(shown);
            Fragment hub = manager.findFragmentByTag(HUB_TAG);
            if (hub != null) {
                transaction.show(hub);
            } else {
                transaction.add(R.id.rl_function_view_contain, new SepcialOfficeFragment(), HUB_TAG);
            }
            transaction.commitAllowingStateLoss();
        }
        clearWalkRoute();
    }

    private void clearWalkRoute() {
        if (walkRouteOverlay != null) {
            walkRouteOverlay.clearOverlay();
            walkRouteOverlay = null;
        }
    }

    /**
     * Books the car with the chosen rent type through the booking of its kind: company cars for
     * businesses, the others for everyone. Signed out, the user signs in first.
     */
    @Override
    public void onBookCar(Car car) {
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.activity_bottom_to_top, R.anim.activity_stay);
            return;
        }
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        BookCarRequest request = new BookCarRequest();
        request.setUserId(userInfo.getUserId());
        request.setPhone(userInfo.getPhone());
        request.setDeviceNum(car.getDeviceNum());
        request.setOrderFixedPriceType(String.valueOf(rentType));
        request.setShouldByRisk(car.getShouldByRisk());
        String url = car.isCompanyCar() ? ApiEndpoints.bookCar2bUrl : ApiEndpoints.bookCar2cUrl;
        NetworkManager.getInstance().post(request, url, OrderResponse.class, new ResultCallBack<OrderResponse>() {
            @Override
            public void onDataReturn(OrderResponse response) {
                if (NetworkManager.getInstance().isSuccess(response)) {
                    OrderManager.getInstance().onCarBooked(response.getData());
                } else {
                    ToastUtils.show(MainActivity.this, response.getMessage());
                }
            }
        });
    }

    /**
     * Starts the booked order at its car; the order's refresh that follows shows the in-use panel.
     */
    @Override
    public void onStartUseCar(Car car) {
        CarOperatorHelp.getInstance(this).startUseCar(car, new CarOperatorHelp.OnStartUseCarListener() {
            @Override
            public void onAuthStart() {
            }

            @Override
            public void onAuthResult(boolean isSucees) {
            }

            @Override
            public void onStartUseCar() {
            }

            @Override
            public void onRequestSucessed() {
            }

            @Override
            public void onStartUseCarSucessed(OpenCarDoorResponse data) {
                clearWalkRoute();
            }

            @Override
            public void onStartUseCarFaild() {
                ToastUtils.show(MainActivity.this, getString(R.string.start_use_car_faild_str));
            }

            @Override
            public void onAuthTimeOut() {
            }
        });
    }

    /**
     * Cancels the order on the backend; its cancel listeners close the panel.
     */
    @Override
    public void onCancleOrder(Order order) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        OrderCancleRequest request = new OrderCancleRequest();
        request.setUserId(userInfo.getUserId());
        request.setPhone(userInfo.getPhone());
        request.setOrderID(order.getOrderID());
        NetworkManager.getInstance().post(request, ApiEndpoints.cancelOrderUrl, OrderCancleResponse.class, new ResultCallBack<OrderCancleResponse>() {
            @Override
            public void onDataReturn(OrderCancleResponse response) {
                ToastUtils.show(MainActivity.this, response.getMessage());
                if (NetworkManager.getInstance().isSuccess(response)) {
                    OrderManager.getInstance().onOrderCancelled();
                }
            }
        });
    }

    /**
     * Returns the car of the order in use: the backend checks the return, then ends the order,
     * which is then to be paid.
     */
    @Override
    public void onReturnCar() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        final BaseRequestParams params = new BaseRequestParams();
        params.setUserId(userInfo.getUserId());
        params.setPhone(userInfo.getPhone());
        NetworkManager.getInstance().sendRequest(params, ApiEndpoints.backCarAuthUrl, BaseResponse.class, new ResultCallBack<BaseResponse>() {
            @Override
            public void onDataReturn(BaseResponse response) {
                if (!NetworkManager.getInstance().isSuccess(response)) {
                    ToastUtils.show(MainActivity.this, response.getMessage());
                    return;
                }
                NetworkManager.getInstance().sendRequest(params, ApiEndpoints.backCarNoticeUrl, BaseResponse.class, new ResultCallBack<BaseResponse>() {
                    @Override
                    public void onDataReturn(BaseResponse response) {
                        if (NetworkManager.getInstance().isSuccess(response)) {
                            OrderManager.getInstance().refreshOrder();
                        } else {
                            ToastUtils.show(MainActivity.this, response.getMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRentTypeChanged(int rentType) {
        this.rentType = rentType;
    }

    /**
     * The car shown in the panel: the walk to it from here is searched, handed to the panel, drawn
     * on the map and noted at the car's marker.
     */
    @Override
    public void onCarInfoGetted(final Car car) {
        LastLocation here = LocationAndMapManager.getInstance().getLastLocation();
        final LatLonPoint from = new LatLonPoint(here.getLastLat(), here.getLastLon());
        final LatLonPoint to = new LatLonPoint(Double.parseDouble(car.getLatitude()), Double.parseDouble(car.getLongitude()));
        RouteSearch search = new RouteSearch(this);
        search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
                if (ListenerManager.getInstance().getWalkRouteSearchedListener() != null) {
                    ListenerManager.getInstance().getWalkRouteSearchedListener().onWalkRouteSearched(result, errorCode);
                }
                if (errorCode != SEARCH_SUCCESS || result.getPaths().isEmpty()) {
                    return;
                }
                if (walkRouteOverlay != null) {
                    walkRouteOverlay.clearOverlay();
                }
                walkRouteOverlay = new WalkRouteOverlay(MainActivity.this, map, result.getPaths().get(0), from, to);
                walkRouteOverlay.addToMap();
                walkRouteOverlay.zoomToFit();
                long minutes = (Long.parseLong(TimeUtils.getWalkTime()) + 59) / 60;
                DataAndMarkerManager.getInstance().chooseCar(car, getString(R.string.walk_to_car_format, DistanceUtils.getWalkDistance(), minutes));
            }
        });
        search.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(from, to)));
    }

    /**
     * The package order's panel folded or unfolded: once it has settled, the map keeps its bottom
     * free of the panel.
     */
    @Override
    public void onAorderBookingPanalLayoutChanged(boolean expanded) {
        final View panel = findViewById(R.id.rl_function_view_contain);
        panel.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.map_view).setPadding(0, 0, 0, panel.getHeight());
            }
        }, 200);
    }
}
