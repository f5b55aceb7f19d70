package com.valvavo.ucarselfdrive.manager;

import com.amap.api.services.route.WalkRouteResult;

/**
 * Result of a walking route search.
 */
public interface OnWalkRouteSearchedListener {
    void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode);
}
