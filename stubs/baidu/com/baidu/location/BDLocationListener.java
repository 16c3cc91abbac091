// Stand-in for the Baidu location / map SDK (com.baidu.*): written for this project from the app's callers; not the library's code.
package com.baidu.location;

/** Receives the location fixes of a {@link LocationClient}. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
