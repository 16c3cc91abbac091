// Stand-in for the Baidu location / map SDK (com.baidu.*): written for this project from the app's callers; not the library's code.
package com.baidu.location;

import java.util.Collections;
import java.util.List;

/**
 * One location result of a {@link LocationClient}. {@link #getLocType()} tells what kind of result
 * it is (one of the Type* values); coordinates are only meaningful for a fix (without one they
 * are {@link Double#MIN_VALUE}).
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String time;

    BDLocation(int locType, double latitude, double longitude, String addrStr, String time) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.time = time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The full address, e.g. "中国广东省深圳市南山区..."; null when unknown. */
    public String getAddrStr() {
        return addrStr;
    }

    /** Time of the result, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    /** Accuracy radius in metres (not known here: 0). */
    public float getRadius() {
        return 0f;
    }

    /** Speed in km/h (not known here: 0). */
    public float getSpeed() {
        return 0f;
    }

    /** Satellites used (none here). */
    public int getSatelliteNumber() {
        return 0;
    }

    /** Altitude in metres (not known here: 0). */
    public double getAltitude() {
        return 0d;
    }

    /** Heading in degrees (not known here: 0). */
    public float getDirection() {
        return 0f;
    }

    /** Mobile operator (not known here: 0). */
    public int getOperators() {
        return 0;
    }

    /** Describing text for the place (no such service here: null). */
    public String getLocationDescribe() {
        return null;
    }

    /** Points of interest near the place (no such service here: empty). */
    public List<Object> getPoiList() {
        return Collections.emptyList();
    }
}
