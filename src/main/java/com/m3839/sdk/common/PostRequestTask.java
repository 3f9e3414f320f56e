/*
 * Performs one HTTP POST as a Runnable. It opens a connection through HttpManagerImpl, copies the
 * headers, writes params as a body built by UrlUtils.buildParams, and lets
 * HttpManagerImpl.handleResponse read the reply and notify the listener. Failures are posted to
 * the main thread and split into a network-error code and a generic code, and the connection is
 * closed in finally on every path.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.UrlUtils;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

public class PostRequestTask implements Runnable {
    public final HttpManagerImpl manager;
    public final String url;
    public final Map<String, String> headers;
    public final Map<String, Object> params;
    public final OnHttpRequestListener listener;

    public PostRequestTask(HttpManagerImpl manager, String url, Map<String, String> headers,
                           Map<String, Object> params, OnHttpRequestListener listener) {
        this.manager = manager;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            // The URL is used as given, since params travel in the body rather than in the query
            // string.
            LogUtils.i(manager.TAG, "requestPost url:" + url);
            connection = HttpManagerImpl.createConnection(manager, url);

            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    LogUtils.i(manager.TAG, "param key:" + key + ",value:" + headers.get(key));
                    connection.setRequestProperty(key, headers.get(key));
                }
            }

            connection.setRequestMethod("POST");
            // Method and headers are set before getOutputStream because they cannot change once
            // the connection opens. setDoOutput must be true, or the output stream cannot be
            // obtained.
            connection.setDoInput(true);
            connection.setDoOutput(true);

            String body = UrlUtils.buildParams(params);
            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
            // The body bytes use the platform default charset.
            dataOutputStream.write(body.getBytes());
            dataOutputStream.flush();
            dataOutputStream.close();

            //Send to the server and get the return value
            HttpManagerImpl.handleResponse(manager, connection, listener);

        } catch (Exception e) {
            // The error callback is posted to the main thread, while success delivery is left to
            // handleResponse.
            HandlerUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // IOException is a superclass of every other listed type except
                        // TimeoutException, so any I/O failure maps to -4001. Any other exception
                        // maps to -4000 with its raw message.
                        if (e instanceof UnknownHostException || e instanceof ConnectException ||
                                e instanceof TimeoutException || e instanceof ProtocolException ||
                                e instanceof IOException || e instanceof EOFException ||
                                e instanceof SSLException || e instanceof SSLHandshakeException) {
                            //连接类型的异常 包括 UnknownHostException ConnectException TimeoutException
                            LogUtils.i(manager.TAG, "网络连接异常:" + e.getMessage());
                            listener.onResponseError(-4001, "网络连接异常");
                        } else {
                            listener.onResponseError(-4000, e.getMessage());
                        }
                    }
                }
            });
        } finally {
            // Runs right after the catch posts its callback, so the connection may already be
            // closed when the listener receives the error.
            HttpManagerImpl.closeConnection(manager, connection);
        }


    }
}
