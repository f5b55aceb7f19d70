/*
 * Keeps the map's car markers in step with the backend and tracks the marker of the car whose
 * panel is open. loadCars replaces all markers and stores each Car on its marker. chooseCar finds
 * a marker again by matching device numbers and opens its info window. onCarInfoPanelClosed closes
 * it. getCarInfo fetches one car's details separately and reports back through a listener.
 */
package com.valvavo.ucarselfdrive.manager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.applibrary.bean.BaseRequestParams;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.volley.VolleyError;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.Car;
import com.valvavo.ucarselfdrive.bean.request.CarInfoRequest;
import com.valvavo.ucarselfdrive.bean.response.CarInfoResponse;
import com.valvavo.ucarselfdrive.bean.response.CarListResponse;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的车辆: 从后台取车辆, 每辆车一个标记 (标记带着它的车); 车辆详情; 所选车辆的标记
 */
public class DataAndMarkerManager {
    private static DataAndMarkerManager instance;
    /**
     * Holds exactly the markers added by the last successful loadCars. Each one carries its Car
     * through setObject.
     */
    private final List<Marker> carMarkers = new ArrayList<>();
    /**
     * The marker whose info window is open, or null when no car panel is shown.
     */
    private Marker chosenMarker;

    public interface OnCarInfoGettedListener {
        void onCarInfoGetted(Car car);

        void onCarInfoGetFaild(Car car);
    }

    public static synchronized DataAndMarkerManager getInstance() {
        if (instance == null) {
            instance = new DataAndMarkerManager();
        }
        return instance;
    }

    /**
     * Puts the backend's cars on the map, in place of those put there before.
     */
    public void loadCars(final AMap map) {
        // Network errors go to ResultCallBack's own onError. This callback does nothing for them,
        // so the old markers stay.
        NetworkManager.getInstance().sendRequest(new BaseRequestParams(), ApiEndpoints.selectAllCar2cUrl, CarListResponse.class, new ResultCallBack<CarListResponse>() {
            @Override
            public void onDataReturn(CarListResponse response) {
                // A failed reply or null data returns early, before anything is removed, so the
                // map keeps the last good set rather than going blank.
                if (!NetworkManager.getInstance().isSuccess(response) || response.getData() == null) {
                    return;
                }
                // Old markers are removed from the map before the list is cleared. Clearing alone
                // would leave them drawn with no way to reach them.
                for (Marker marker : carMarkers) {
                    marker.remove();
                }
                carMarkers.clear();
                for (Car car : response.getData()) {
                    // Latitude and longitude arrive as strings. For example, "39.9" and "116.4"
                    // become LatLng(39.9, 116.4). A null or non-numeric value throws, which stops
                    // the loop partway.
                    Marker marker = map.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(car.getLatitude()), Double.parseDouble(car.getLongitude())))
                            .title(car.getPlateNum())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_car_marker)));
                    // The Car stored here is what chooseCar reads back to match markers to cars.
                    marker.setObject(car);
                    carMarkers.add(marker);
                }
            }
        });
    }

    /**
     * Loads the car's details for the rent type.
     */
    public void getCarInfo(final Car car, int rentType, final OnCarInfoGettedListener listener) {
        CarInfoRequest request = new CarInfoRequest();
        request.setDeviceNum(car.getDeviceNum());
        // The rent type goes out as text, for example 2 becomes "2".
        request.setOrderFixedPriceType(String.valueOf(rentType));
        NetworkManager.getInstance().sendRequest(request, ApiEndpoints.carInfoUrl, CarInfoResponse.class, new ResultCallBack<CarInfoResponse>() {
            @Override
            public void onDataReturn(CarInfoResponse response) {
                // On success the listener gets the newly fetched Car, not the one passed in.
                if (NetworkManager.getInstance().isSuccess(response) && response.getData() != null) {
                    listener.onCarInfoGetted(response.getData());
                } else {
                    // The failure path hands back the original car, so the caller still knows
                    // which car failed.
                    listener.onCarInfoGetFaild(car);
                }
            }

            @Override
            public void onError(VolleyError error, String message) {
                super.onError(error, message);
                // A transport error fails the same way, with the original car.
                listener.onCarInfoGetFaild(car);
            }
        });
    }

    /**
     * The car shown in the car panel: its marker shows the note (e.g. the walk to it).
     */
    public void chooseCar(Car car, String note) {
        // Any earlier chosen marker's window is closed first, so at most one note shows at a time.
        onCarInfoPanelClosed();
        for (Marker marker : carMarkers) {
            // Matches on device number, so a Car from getCarInfo finds the marker of the same car
            // even though it is a different object. If nothing matches, chosenMarker stays null.
            if (((Car) marker.getObject()).getDeviceNum().equals(car.getDeviceNum())) {
                chosenMarker = marker;
                marker.setSnippet(note);
                marker.showInfoWindow();
            }
        }
    }

    /**
     * The car panel closed: its car's marker no longer shows its note.
     */
    public void onCarInfoPanelClosed() {
        // Does nothing when no marker is chosen, so calling it twice has no further effect.
        if (chosenMarker != null) {
            chosenMarker.hideInfoWindow();
            // Cleared so that a later close or choose does not touch this marker again.
            chosenMarker = null;
        }
    }
}
