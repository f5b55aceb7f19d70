/*
 * Draws a walking route as one polyline from the start point, through each step's points in order,
 * to the end point, with start and end markers but no per-step markers. addToMap runs in this
 * order: initPolyline creates fresh options, the points are appended, then the markers and the
 * line are handed to the base class. The dotted flag is read inside initPolyline, so setDotted
 * must come before addToMap. connectSteps, with the helpers below it, appends a straight two-point
 * segment when one step's last point differs from the next step's first point.
 */
package com.valvavo.ucarselfdrive.navi.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.android.applibrary.utils.MapUtils;

import java.util.List;

/**
 * 步行规划路线图层类。
 */
public class WalkRouteOverlay extends RouteOverlay {

    private WalkPath walkPath;
    private PolylineOptions polylineOptions;
    /**
     * False by default, so lines are solid unless setDotted(true) is called first.
     */
    private boolean dotted = false;

    /**
     * 通过此构造函数创建步行规划路线图层。
     * @param amap 地图对象
     * @param path 步行规划路线方案
     * @param context 当前Activity上下文
     * @param start 起点坐标
     * @param end 终点坐标
     */
    public WalkRouteOverlay(Context context, AMap amap, WalkPath path,
                            LatLonPoint start, LatLonPoint end) {
        super(context);
        this.aMap = amap;
        this.walkPath = path;
        startPoint = MapUtils.toLatLng(start);
        endPoint = MapUtils.toLatLng(end);
    }

    /**
     * 添加步行路线到地图中。
     */
    public void addToMap() {
        initPolyline();
        try {
            List<WalkStep> walkPaths = walkPath.getSteps();
            polylineOptions.add(startPoint);
            for (int i = 0; i < walkPaths.size(); i++) {
                WalkStep step = walkPaths.get(i);
                // get(0) throws on a step whose polyline is empty, and the catch below then stops
                // the whole build.
                LatLng latLng = MapUtils.toLatLng(step.getPolyline().get(0));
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
     * 用直线连接当前步段的最后一点与下一步段的第一点。
     *
     * @param curStep  当前步行路段
     * @param nextStep 下一步行路段
     */
    private void connectSteps(WalkStep curStep, WalkStep nextStep) {
        LatLonPoint firstStartPoint = getLastPoint(curStep);
        LatLonPoint secondPoint = getFirstPoint(nextStep);
        // Uses LatLonPoint.equals, so a joining segment is added only when the touching points
        // differ.
        if (!firstStartPoint.equals(secondPoint)) {
            addSegment(firstStartPoint, secondPoint);
        }
    }

    /**
     * 获取当前步骤最后一个点。
     */
    private LatLonPoint getLastPoint(WalkStep step) {
        List<LatLonPoint> points = step.getPolyline();
        // An empty step polyline gives index -1 here, which throws.
        return points.get(points.size() - 1);
    }

    /**
     * 获取当前步骤第一个点。
     */
    private LatLonPoint getFirstPoint(WalkStep step) {
        List<LatLonPoint> points = step.getPolyline();
        return points.get(0);
    }

    /**
     * 添加一个直线段两点之间的。
     *
     * @param start 起点
     * @param end   终点
     */
    private void addSegment(LatLonPoint start, LatLonPoint end) {
        LatLng startLng = MapUtils.toLatLng(start);
        LatLng endLng = MapUtils.toLatLng(end);
        addLineSegment(startLng, endLng);
    }

    /**
     * 将两点之间的线段加入路线。
     * @param start 起点经纬度
     * @param end 终点经纬度
     */
    private void addLineSegment(LatLng start, LatLng end) {
        // Both points are appended in order after whatever the options already hold.
        polylineOptions.add(start, end);
    }

    /**
     * 把每一步步行路线的点加入路线。
     */
    private void addStepPolyline(WalkStep step) {
        polylineOptions.addAll(MapUtils.toLatLngList(step.getPolyline()));
    }

    /**
     * 初始化线段属性。
     */
    private void initPolyline() {
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        // Set from the flag at build time; later setDotted calls do not change a line already
        // drawn.
        polylineOptions.setDottedLine(dotted);
        polylineOptions.color(getLineColor()).width(getLineWidth());
        // The same z-index 8 is applied again to the Polyline by the base addPolyline.
        polylineOptions.zIndex(8);
        polylineOptions.setDottedLineType(0);

    }

    /**
     * 向地图添加路线数据。
     */
    private void drawPolyline() {
        addPolyline(polylineOptions);
    }

    /**
     * 是否设置路线为虚线。
     */
    public boolean isDotted() {
        return dotted;
    }

    /**
     * 设置路线为虚线。
     *
     * @param dotted true为设置为虚线，否则为实线。
     */
    public void setDotted(boolean dotted) {
        this.dotted = dotted;
    }

}
