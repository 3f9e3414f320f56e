/*
 * Delivers a non-200 result to the listener on the main thread, passing the status code with the
 * connection's reason phrase. The manager argument is accepted but not stored, and if reading the
 * message throws IOException no callback is made.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ResponseErrorTask implements Runnable {
    public final OnHttpRequestListener listener;
    public final int responseCode;
    public final HttpURLConnection connection;

    public ResponseErrorTask(HttpManagerImpl manager, OnHttpRequestListener listener, int responseCode, HttpURLConnection connection) {
        this.listener = listener;
        this.responseCode = responseCode;
        this.connection = connection;
    }

    @Override
    public void run() {
        if (listener != null) {
            try {
                listener.onResponseError(responseCode, connection.getResponseMessage());
            } catch (IOException ignore) {
            }
        }
    }
}
