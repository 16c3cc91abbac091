/*
 * Builds WsManager websocket clients for two endpoints on the same host and port 9000: a
 * one-to-one chat channel and an unread-notice channel. Each call creates its own OkHttpClient
 * with a 60-second ping and retry on connection failure. It returns a manager with reconnect
 * enabled.
 */
package com.utils.im;

import android.content.Context;

import com.rabtman.wsmanager.WsManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class WebSocketManager {

    private static String socket_url = "chat-server.example";

    public static WsManager initWsManager(Context app_context, String token, String sender, String receiver) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .pingInterval(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        String wsUrl = "ws://" + socket_url + ":9000/userChat/" + token + "/" + sender + "/" + receiver;
        WsManager wsManager = new WsManager.Builder(app_context)
                .wsUrl(wsUrl)
                .needReconnect(true)
                .client(client)
                .build();

        return wsManager;
    }

    public static WsManager noticeWsManager(Context app_context, String msg_type, String my_user_id, String token) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .pingInterval(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        // Segment order differs from the chat URL: message type, then user id, then the token
        // last.
        String wsUrl = "ws://" + socket_url + ":9000/userNoRead/" + msg_type + "/" + my_user_id + "/"+token;
        WsManager wsManager = new WsManager.Builder(app_context)
                .wsUrl(wsUrl)
                .needReconnect(true)
                .client(client)
                .build();

        return wsManager;
    }
}
