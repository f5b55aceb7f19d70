// Stand-in for the AMap SDK's map view (the map SDK is not available here): a plain view in a map
// colour holding the map that keeps what is put on it.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xDD, 0xEB, 0xD0));
    }

    public AMap getMap() {
        return map;
    }
}
