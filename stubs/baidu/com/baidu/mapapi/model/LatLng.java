// Stand-in for the Baidu location / map SDK (com.baidu.*): written for this project from the app's callers; not the library's code.
package com.baidu.mapapi.model;

/** A geographic position in degrees. */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
