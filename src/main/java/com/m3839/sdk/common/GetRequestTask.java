/*
 * Performs one HTTP GET as a Runnable. It appends params to the URL through UrlUtils, opens the
 * connection through HttpManagerImpl, sets the headers, and passes the response and listener to
 * HttpManagerImpl.handleResponse. It runs on whatever thread executes it, and the connection is
 * closed in finally whether or not the request succeeds.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.UrlUtils;

import java.net.HttpURLConnection;
import java.util.Map;

public class GetRequestTask implements Runnable {
    public final HttpManagerImpl manager;
    public final String url;
    public final Map<String, Object> params;
    public final Map<String, String> headers;
    public final OnHttpRequestListener listener;

    public GetRequestTask(HttpManagerImpl manager, String url, Map<String, Object> params,
                   Map<String, String> headers, OnHttpRequestListener listener) {
        this.manager = manager;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            //获取url
            String strUrl = UrlUtils.getUrl(url, params);
            LogUtils.i(manager.TAG, "requestGet url:" + strUrl);

            connection = HttpManagerImpl.createConnection(manager, strUrl);

            // add request headers
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }

            connection.setRequestMethod("GET");
            connection.connect();
            HttpManagerImpl.handleResponse(manager, connection, listener);
        } catch (Exception e) {
            if (listener != null) {
                // Any exception in the try block, including one from URL building or header setup,
                // becomes code -4000 with the exception message. It is reported directly on the
                // running thread.
                listener.onResponseError(-4000, e.getMessage());
            }
        } finally {
            // Receives null when createConnection threw before connection was assigned.
            HttpManagerImpl.closeConnection(manager, connection);
        }
    }
}
