/*
 * Base for route overlays. It holds the map, the two endpoints, and lists of the Markers and
 * Polylines added through it, so clearOverlay can remove them and recycle any held bitmaps.
 * Subclasses set aMap, startPoint and endPoint, build their options, then call addMarker,
 * addPolyline and addStartEndMarkers. zoomToFit frames only the two endpoints. Line width is set
 * at construction and by setLineWidth, colour at construction and by setLineColor, and subclasses
 * read both through the getters when they build line options.
 */
package com.valvavo.ucarselfdrive.navi.route;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.android.applibrary.utils.DensityUtils;
import com.bjev.szwl.travelingrainbow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层基类。
 */
public class RouteOverlay {

    private Context context;
    protected AMap aMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    /**
     * Holds only markers passed through addMarker; the start and end markers are kept in their own
     * fields.
     */
    protected List<Marker> markers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<Polyline>();
    protected Marker startMarker;
    protected Marker endMarker;
    protected boolean markerVisible = true;
    private Bitmap startIconBitmap;
    private Bitmap endIconBitmap;
    /**
     * The starting value 10 is replaced in the constructor by the result for 4.
     */
    private int lineWidth = 10;
    private int lineColor;
    private Bitmap bitmapThree;
    private Bitmap bitmapFour;
    private Bitmap bitmapFive;
    private boolean showStartIconFlag = true;
    private boolean showEndIconFlag = true;

    public RouteOverlay(Context context) {
        this.context = context;
        // The default width goes through the same DensityUtils.dip2px call as setLineWidth, so
        // both paths store the same kind of value.
        lineWidth = DensityUtils.dip2px(context, 4);
        lineColor = this.context.getResources().getColor(R.color.theme_color);
    }

    /**
     * 去掉路线图层。
     */
    public void clearOverlay() {
        // The start and end markers exist only after addStartEndMarkers, so they may still be null
        // here.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : polylines) {
            line.remove();
        }
        // Bitmaps are recycled only after every marker and line that could use them has been
        // removed.
        recycleBitmaps();
    }

    /**
     * 回收Bitmap
     */
    private void recycleBitmaps() {
        if (startIconBitmap != null) {
            startIconBitmap.recycle();
            startIconBitmap = null;
        }
        if (endIconBitmap != null) {
            endIconBitmap.recycle();
            endIconBitmap = null;
        }
        if (bitmapThree != null) {
            bitmapThree.recycle();
            bitmapThree = null;
        }
        if (bitmapFour != null) {
            bitmapFour.recycle();
            bitmapFour = null;
        }
        if (bitmapFive != null) {
            bitmapFive.recycle();
            bitmapFive = null;
        }
    }

    /**
     * 获取开始位置图标。
     */
    protected BitmapDescriptor getStartIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.track_line_begin);
    }

    /**
     * 获取结束位置图标。
     */
    protected BitmapDescriptor getEndIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.track_line_end);
    }

    protected BitmapDescriptor getFallbackEndIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.track_line_end);
    }

    /**
     * 添加开始和结束位置的标记
     */
    protected void addStartEndMarkers() {
        // Each endpoint marker is first created with the transparent trans_bg image. The real icon
        // replaces it only when the flag is set, so with the flag off the marker still exists but
        // shows the transparent image.
        startMarker = aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.trans_bg)));
        if (showStartIconFlag) {
            startMarker.setIcon(getStartIcon());
        }
        endMarker = aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.trans_bg)));
        if (showEndIconFlag) {
            endMarker.setIcon(getEndIcon());
        }
    }


    /**
     * 移动镜头到当前的视角。
     */
    public void zoomToFit() {
        // Only startPoint and aMap are checked. A null endPoint throws inside buildBounds, and the
        // catch below absorbs it.
        if (this.startPoint != null && aMap != null) {
            try {
                LatLngBounds latLngBounds = buildBounds();
                // 50 is the padding in pixels the map keeps around the bounds.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 移动镜头到当前的视角。
     */
    public void zoomToFitWithPadding(int left, int top, int right, int bottom) {
        if (this.startPoint != null && aMap != null) {
            try {
                LatLngBounds latLngBounds = buildBounds();
                // newLatLngBoundsRect takes padding as left, right, top, bottom, so the arguments
                // are reordered from this method's left, top, right, bottom.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, left, right, top, bottom));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 构建视图
     */
    protected LatLngBounds buildBounds() {
        // Only the two endpoints go into the bounds, so route points lying outside the rectangle
        // they span can fall off screen.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(new LatLng(startPoint.latitude, startPoint.longitude));
        builder.include(new LatLng(endPoint.latitude, endPoint.longitude));
        return builder.build();
    }

    /**
     * 自定义经过点添加一个标记。
     */
    protected void addMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        // Only markers the map returned non-null are tracked for removal.
        Marker marker = aMap.addMarker(options);
        if (marker != null) {
            markers.add(marker);
        }
    }

    /**
     * 自定义路线绘制。
     */
    protected void addPolyline(PolylineOptions options) {
        if (options == null) {
            return;
        }
        Polyline polyline = aMap.addPolyline(options);
        // Every polyline gets z-index 8, the same value WalkRouteOverlay also puts on its options.
        polyline.setZIndex(8);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    public void setLineWidth(int width) {
        // The width passes through dip2px on every call, and lines already drawn keep their old
        // width.
        lineWidth = DensityUtils.dip2px(this.context, width);
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getLineColor() {
        return this.lineColor;
    }

    public void setLineColor(int color) {
        // Takes a colour resource id, not a colour value, and stores the resolved colour.
        this.lineColor = this.context.getResources().getColor(color);
    }

    /**
     * Both flags are read only in addStartEndMarkers, so they must be set before addToMap to take
     * effect.
     */
    public void setShowStartIcon(boolean showImage) {
        showStartIconFlag = showImage;
    }

    public void setShowEndIcon(boolean showImage) {
        showEndIconFlag = showImage;
    }
}
