// Stand-in for com.rabtman.wsmanager (WsManager): written for this project from the app's callers; not the library's code.
package com.rabtman.wsmanager.listener;

import okhttp3.Response;
import okio.ByteString;

/**
 * Events of a WsManager connection, all delivered on the main thread. Override the ones needed.
 */
public abstract class WsStatusListener {

    /** The connection is open. */
    public void onOpen(Response response) {
    }

    /** A text message arrived. */
    public void onMessage(String text) {
    }

    /** A binary message arrived. */
    public void onMessage(ByteString bytes) {
    }

    /** A new connection attempt is starting after the previous one failed. */
    public void onReconnect() {
    }

    /** The server asked to close the connection. */
    public void onClosing(int code, String reason) {
    }

    /** The connection is closed. */
    public void onClosed(int code, String reason) {
    }

    /** The connection failed (response is null when none was received). */
    public void onFailure(Throwable t, Response response) {
    }
}
