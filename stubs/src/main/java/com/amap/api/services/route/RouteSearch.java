// Stand-in for the AMap SDK's route search (the search service is not available here): a walking
// route is the straight path between its two points, its length computed from them and its time
// from a walking speed. The result arrives on the main thread with the SDK's success code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

public class RouteSearch {
    /** Metres per second on foot. */
    static final double WALKING_SPEED = 1.2;
    private static final double EARTH_RADIUS = 6371000;
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final LatLonPoint from = query.fromAndTo.from;
        final LatLonPoint to = query.fromAndTo.to;
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(Math.toRadians(to.getLongitude() - from.getLongitude()) / 2), 2);
        final float distance = (float) (2 * EARTH_RADIUS * Math.asin(Math.sqrt(a)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WalkPath path = new WalkPath(Collections.singletonList(new WalkStep(Arrays.asList(from, to))),
                        distance, Math.round(distance / WALKING_SPEED));
                listener.onWalkRouteSearched(new WalkRouteResult(Collections.singletonList(path)), 1000);
            }
        });
    }
}
