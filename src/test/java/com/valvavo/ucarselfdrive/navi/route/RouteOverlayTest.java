/*
 * Checks the walking and riding route overlays against an AMap. addToMap turns the given start,
 * the path's step points and the given end into one polyline, plus begin and end markers.
 * zoomToFitWithPadding frames the camera on the route, and clearOverlay removes what was drawn.
 * The riding overlay also adds a marker for each step, titled with its action and road.
 */
package com.valvavo.ucarselfdrive.navi.route;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RouteOverlayTest extends TestSupport.AppTestCase {
    private static final LatLonPoint START = new LatLonPoint(39.90, 116.40);
    private static final LatLonPoint MIDDLE = new LatLonPoint(39.92, 116.41);
    private static final LatLonPoint END = new LatLonPoint(39.95, 116.45);

    @Test
    public void aWalkingRouteIsDrawnBetweenItsEndsAndFramed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AMap map = new AMap();
        WalkRouteOverlay overlay = new WalkRouteOverlay(activity, map,
                new WalkPath(Collections.singletonList(new WalkStep(Arrays.asList(START, MIDDLE, END))), 800, 600), START, END);
        overlay.addToMap();
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        // The line is START, the step's three points, then END: five points, with MIDDLE's 39.92
        // at index 2.
        assertEquals(5, line.size());
        assertEquals(39.92, line.get(2).latitude, 1e-9);
        assertEquals(R.drawable.track_line_begin, map.getMapScreenMarkers().get(0).getIcon().resourceId);
        assertEquals(R.drawable.track_line_end, map.getMapScreenMarkers().get(1).getIcon().resourceId);

        overlay.zoomToFitWithPadding(1, 2, 3, 4);
        // The bounds run from START's south-west corner, 39.90, to END's north-east corner,
        // 116.45.
        assertEquals(39.90, map.getCamera().bounds.southwest.latitude, 1e-9);
        assertEquals(116.45, map.getCamera().bounds.northeast.longitude, 1e-9);
        // The SDK takes the padding as left, right, top, bottom.
        assertArrayEquals(new int[]{1, 3, 2, 4}, map.getCamera().padding);

        overlay.clearOverlay();
        assertTrue(map.getPolylines().isEmpty() && map.getMapScreenMarkers().isEmpty());
    }

    @Test
    public void aRidingRouteMarksEachStepWithItsDirections() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AMap map = new AMap();
        new RideRouteOverlay(activity, map, new RidePath(Collections.singletonList(new RideStep(Arrays.asList(MIDDLE, END), "右转", "望京街", "沿望京街骑行500米"))),
                START, END).addToMap();
        // The title joins the step's action and road. The third string, the instruction, is left
        // out.
        assertEquals("方向:右转\n道路:望京街", map.getMapScreenMarkers().get(0).getTitle());
        // START, the step's MIDDLE and END, then END again make four points.
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
    }
}
