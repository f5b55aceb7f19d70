/*
 * Draws a cycling route as one polyline and puts a marker at the first point of each step. The
 * constructor stores the map and converts both endpoints. addToMap creates fresh line options and
 * appends the start point, then every step's points in order, then the end point. It then adds the
 * start and end markers from the base class and passes the options to the base class, which
 * records the resulting Polyline so clearOverlay can remove it. Any exception while building is
 * printed and swallowed, and step markers already added stay on the map.
 */
package com.valvavo.ucarselfdrive.navi.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.android.applibrary.utils.MapUtils;
import com.bjev.szwl.travelingrainbow.R;

import java.util.List;

/**
 * 骑行路线图层类。
 */
public class RideRouteOverlay extends RouteOverlay {

    /**
     * Set once in the constructor and read only by addToMap.
     */
    private RidePath ridePath;
    /**
     * Replaced on every addToMap call, so a second call draws a second line instead of extending
     * the first; the base list keeps both.
     */
    private PolylineOptions polylineOptions;
    /**
     * Loaded on the first initPolyline call and reused for every step marker after that.
     */
    private BitmapDescriptor beginIcon = null;

    /**
     * 通过此构造函数创建骑行路线图层。
     * @param amap 地图对象
     * @param path 骑行路线规划方案
     * @param context 当前Activity的上下文
     * @param start 起点
     * @param end 终点
     */
    public RideRouteOverlay(Context context, AMap amap, RidePath path,
                            LatLonPoint start, LatLonPoint end) {
        super(context);
        this.aMap = amap;
        this.ridePath = path;
        // startPoint and endPoint are base-class fields that addStartEndMarkers and buildBounds
        // read, so they must be set before either runs.
        startPoint = MapUtils.toLatLng(start);
        endPoint = MapUtils.toLatLng(end);
    }

    /**
     * 添加骑行路线到地图中。
     */
    public void addToMap() {
        initPolyline();
        try {
            List<RideStep> ridePaths = ridePath.getSteps();
            // Adding the start point first and the end point last makes straight segments join the
            // requested start to the first step point and the last step point to the end.
            polylineOptions.add(startPoint);
            for (int i = 0; i < ridePaths.size(); i++) {
                RideStep step = ridePaths.get(i);
                // get(0) throws on a step whose polyline is empty; the catch below then stops all
                // remaining steps.
                LatLng latLng = MapUtils.toLatLng(step.getPolyline().get(0));
                // The marker is centred on the point, and its title joins the step action and the
                // road name with a newline.
                addStepMarker(step, latLng);
                addStepPolyline(step);
            }
            polylineOptions.add(endPoint);
            addStartEndMarkers();
            drawPolyline();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 给规划的路线点添加标记
     *
     * @param step      路线点数据
     * @param position 路线点坐标
     */
    private void addStepMarker(RideStep step, LatLng position) {
        addMarker(new MarkerOptions()
                .position(position)
                .title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
                .snippet(step.getInstruction()).visible(markerVisible)
                .anchor(0.5f, 0.5f).icon(beginIcon));
    }

    private void addStepPolyline(RideStep step) {
        polylineOptions.addAll(MapUtils.toLatLngList(step.getPolyline()));
    }

    private void initPolyline() {
        if (beginIcon == null) {
            beginIcon = BitmapDescriptorFactory.fromResource(R.drawable.track_line_begin);
        }
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        // Colour and width are read here, so setLineColor and setLineWidth only affect lines built
        // by later addToMap calls.
        polylineOptions.color(getLineColor()).width(getLineWidth());
    }

    private void drawPolyline() {
        addPolyline(polylineOptions);
    }
}
