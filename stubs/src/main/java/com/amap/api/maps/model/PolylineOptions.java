// Stand-in for the AMap SDK's line settings: its points, colour and width.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color;
    float width;

    public PolylineOptions add(LatLng... added) {
        points.addAll(Arrays.asList(added));
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> added) {
        for (LatLng point : added) {
            points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /**
     * Ignored here; AMap draws lines with a higher zIndex above lower ones.
     */
    public PolylineOptions zIndex(float zIndex) {
        return this;
    }

    public void setDottedLine(boolean dotted) {
    }

    public void setDottedLineType(int type) {
    }
}
