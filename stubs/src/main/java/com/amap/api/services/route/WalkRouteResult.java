// Stand-in for the AMap SDK's walking route result (the map SDK is not available here).
package com.amap.api.services.route;

public class WalkRouteResult {
}
