/*
 * Sends a JSON object as the body of a POST on a worker thread. run opens a connection through
 * HttpManagerImpl.createConnection and writes the serialized JSON. It then lets handleResponse
 * dispatch the result to the main thread and always disconnects in finally. Exceptions raised
 * along the way are turned into listener error codes on the worker thread itself, not the main
 * thread.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

public class PostJsonRequestTask implements Runnable{
    public final String url;
    public final JSONObject json;
    public final OnHttpRequestListener listener;
    public final HttpManagerImpl manager;

    public PostJsonRequestTask(HttpManagerImpl manager, String url, JSONObject json, OnHttpRequestListener listener) {
        this.manager = manager;
        this.url = url;
        this.json = json;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        PrintWriter writer = null;
        try {
            LogUtils.i(manager.TAG, "requestPost url:" + url);
            connection = HttpManagerImpl.createConnection(manager, url);
            // The method and the output flag must be set before getOutputStream, which starts the
            // request.
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // PrintWriter over the raw stream encodes the JSON text with the platform default
            // charset.
            writer = new PrintWriter(connection.getOutputStream());
            writer.write(json.toString());
            writer.flush();

            HttpManagerImpl.handleResponse(manager, connection, listener);
            writer.close();
        } catch (Exception e) {
            if (listener != null) {
                // IOException already covers every listed type except TimeoutException. Any I/O
                // failure, such as a read timeout, therefore becomes -4001. Other exceptions, such
                // as a NullPointerException from a null json, become -4000.
                if (e instanceof UnknownHostException ||
                        e instanceof ConnectException ||
                        e instanceof TimeoutException ||
                        e instanceof ProtocolException ||
                        e instanceof IOException ||
                        e instanceof EOFException ||
                        e instanceof SSLException ||
                        e instanceof SSLHandshakeException) {
                    LogUtils.i(manager.TAG,"请检测网络:"+ e.getMessage());
                    listener.onResponseError(-4001,"请检测网络");
                } else {
                    // The message passed here is e.getMessage(), which can be null.
                    listener.onResponseError(-4000, e.getMessage());
                }
            }
        } finally {
            HttpManagerImpl.closeConnection(manager, connection);
        }
    }
}
