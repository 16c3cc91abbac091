// Stand-in for the Baidu location / map SDK (com.baidu.*): written for this project from the app's callers; not the library's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** The map. The app only uses its click listener type. */
public class BaiduMap {

    /** Told when the map, or a point of interest on it, is tapped. */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }
}
