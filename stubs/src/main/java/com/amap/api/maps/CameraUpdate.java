// Stand-in for the AMap SDK's camera move: the area to show and the padding around it.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    public final LatLngBounds bounds;
    public final int[] padding;

    CameraUpdate(LatLngBounds bounds, int... padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
