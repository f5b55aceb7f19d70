/*
 * Abstract receiver for walk, drive and bus route search results, each delivered with an error
 * code and a mode. The route type given at construction is read back through getRouteType, and
 * ListenerManager stores these callbacks in a list.
 */
package com.valvavo.ucarselfdrive.manager;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.WalkRouteResult;

public abstract class RouteSearchCallback {

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    public int routeType = 0;//路线

    public RouteSearchCallback(int routeType) {
        this.routeType = routeType;
    }

    public int getRouteType() {
        return routeType;
    }

    public abstract void onWalkRouteSearched(WalkRouteResult result, int errorCode, int mode);

    public abstract void onDriveRouteSearched(DriveRouteResult result, int errorCode, int mode);

    public abstract void onBusRouteSearched(BusRouteResult result, int errorCode, int mode);
}
