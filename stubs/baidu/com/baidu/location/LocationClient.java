// Stand-in for the Baidu location / map SDK (com.baidu.*): written for this project from the app's callers; not the library's code.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Locates the device. This stand-in has no positioning service: the position comes from Java
 * system properties, read when the result is made:
 * <ul>
 * <li>"location.latitude", "location.longitude" (decimal degrees) - when either is missing or not
 * a number there is no fix, and the result's type is {@link BDLocation#TypeServerError};</li>
 * <li>"location.address" - the full address ({@link BDLocation#getAddrStr()}); when it is missing,
 * the address is "中国" + "location.province" + "location.city" + "location.district" (when any of
 * those is set), else none.</li>
 * </ul>
 * A fix is reported as a network fix ({@link BDLocation#TypeNetWorkLocation}). Each
 * {@link #start()} delivers one result to every registered listener on the main thread, unless
 * {@link #stop()} comes first.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private static BDLocation currentLocation() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Double latitude = number(System.getProperty("location.latitude"));
        Double longitude = number(System.getProperty("location.longitude"));
        if (latitude == null || longitude == null) {
            return new BDLocation(BDLocation.TypeServerError, Double.MIN_VALUE, Double.MIN_VALUE, null, time);
        }
        return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, address(), time);
    }

    private static String address() {
        String address = System.getProperty("location.address");
        if (address != null && !address.isEmpty()) {
            return address;
        }
        String province = System.getProperty("location.province", "");
        String city = System.getProperty("location.city", "");
        String district = System.getProperty("location.district", "");
        if (province.isEmpty() && city.isEmpty() && district.isEmpty()) {
            return null;
        }
        return "\u4e2d\u56fd" + province + city + district;
    }

    private static Double number(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
