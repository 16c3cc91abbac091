// Stand-in for com.rabtman.wsmanager (WsManager): written for this project from the app's callers; not the library's code.
package com.rabtman.wsmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rabtman.wsmanager.listener.WsStatusListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One websocket connection to a fixed URL over OkHttp, with optional reconnection.
 * <p>
 * {@link #startConnect()} opens it (if it is not open or opening already), {@link #stopConnect()}
 * closes it for good, {@link #sendMessage(String)} sends text while connected. Events reach the
 * {@link WsStatusListener} on the main thread. With needReconnect, a connection that fails or is
 * closed by the server is opened again after a delay that grows from 1 s by 2 s per attempt up to
 * 30 s ({@code onReconnect()} is called before each attempt); stopConnect ends that.
 */
public class WsManager {

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int RECONNECT = 3;

    private static final long RECONNECT_BASE_DELAY = 1000;
    private static final long RECONNECT_STEP = 2000;
    private static final long RECONNECT_MAX_DELAY = 30000;
    private static final int NORMAL_CLOSURE = 1000;

    private final OkHttpClient client;
    private final String wsUrl;
    private final boolean needReconnect;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WsStatusListener listener;
    private WebSocket webSocket;
    private int status = DISCONNECTED;
    private boolean manualClose;
    private int reconnectCount;

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onReconnect();
            }
            connect();
        }
    };

    private WsManager(Builder builder) {
        this.client = builder.client != null ? builder.client : new OkHttpClient();
        this.wsUrl = builder.wsUrl;
        this.needReconnect = builder.needReconnect;
    }

    public void setWsStatusListener(WsStatusListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isWsConnected() {
        return status == CONNECTED;
    }

    public void startConnect() {
        manualClose = false;
        connect();
    }

    public void stopConnect() {
        WebSocket socket;
        synchronized (this) {
            manualClose = true;
            mainHandler.removeCallbacks(reconnect);
            reconnectCount = 0;
            socket = webSocket;
            webSocket = null;
            status = DISCONNECTED;
        }
        if (socket != null) {
            socket.close(NORMAL_CLOSURE, "normal close");
        }
    }

    /** Sends text when connected; returns whether it was queued for sending. */
    public boolean sendMessage(String text) {
        WebSocket socket;
        synchronized (this) {
            socket = status == CONNECTED ? webSocket : null;
        }
        return socket != null && socket.send(text);
    }

    private synchronized void connect() {
        if (status == CONNECTED || status == CONNECTING) {
            return;
        }
        status = CONNECTING;
        Request request = new Request.Builder().url(wsUrl).build();
        webSocket = client.newWebSocket(request, new Callbacks());
    }

    private void scheduleReconnect() {
        synchronized (this) {
            if (!needReconnect || manualClose) {
                return;
            }
            status = RECONNECT;
            long delay = Math.min(RECONNECT_BASE_DELAY + reconnectCount * RECONNECT_STEP, RECONNECT_MAX_DELAY);
            reconnectCount++;
            mainHandler.postDelayed(reconnect, delay);
        }
    }

    private void onMain(Runnable task) {
        mainHandler.post(task);
    }

    /** OkHttp's callbacks for one socket; calls from a socket that is no longer current are dropped. */
    private class Callbacks extends WebSocketListener {

        private boolean isCurrent(WebSocket socket) {
            synchronized (WsManager.this) {
                return socket == webSocket;
            }
        }

        @Override
        public void onOpen(WebSocket socket, final Response response) {
            synchronized (WsManager.this) {
                if (socket != webSocket) {
                    return;
                }
                status = CONNECTED;
                reconnectCount = 0;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onOpen(response);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, final String text) {
            if (!isCurrent(socket)) {
                return;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMessage(text);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, final ByteString bytes) {
            if (!isCurrent(socket)) {
                return;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMessage(bytes);
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket socket, final int code, final String reason) {
            if (!isCurrent(socket)) {
                return;
            }
            socket.close(NORMAL_CLOSURE, null);
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClosing(code, reason);
                    }
                }
            });
        }

        @Override
        public void onClosed(WebSocket socket, final int code, final String reason) {
            if (!isCurrent(socket)) {
                return;
            }
            synchronized (WsManager.this) {
                webSocket = null;
                status = DISCONNECTED;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClosed(code, reason);
                    }
                }
            });
            scheduleReconnect();
        }

        @Override
        public void onFailure(WebSocket socket, final Throwable t, final Response response) {
            if (!isCurrent(socket)) {
                return;
            }
            synchronized (WsManager.this) {
                webSocket = null;
                status = DISCONNECTED;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(t, response);
                    }
                }
            });
            scheduleReconnect();
        }
    }

    /** Settings of a WsManager; the setters chain. */
    public static class Builder {
        private final Context context;
        private OkHttpClient client;
        private String wsUrl;
        private boolean needReconnect = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
