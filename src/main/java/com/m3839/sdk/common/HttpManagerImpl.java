/*
 * Runs HTTP GET and POST requests off the calling thread and reports results back on the main
 * thread. Each public request method wraps its arguments in a task object and hands it to
 * ThreadPoolUtil. The tasks then call the static helpers here in order: createConnection to open
 * and configure the connection, handleResponse to read the status and body, and closeConnection in
 * a finally block. handleResponse never calls the listener directly; it posts ResponseSuccessTask
 * or ResponseErrorTask through HandlerUtils.runOnMainThread.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.IHttpManager;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.ThreadPoolUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

public class HttpManagerImpl extends IHttpManager {
    /**
     * This class declares no fields of its own, so this one shared instance serves every caller.
     */
    public static final IHttpManager INSTANCE = new HttpManagerImpl();

    @Override
    public void requestGet(final String url, final Map<String, Object> params, final OnHttpRequestListener listener) {
        // The three-argument GET passes null for headers; GetRequestTask takes url, params,
        // headers in that order.
        ThreadPoolUtil.execute(new GetRequestTask(this, url, params, null, listener));
    }

    @Override
    public void requestGet(final String url, final Map<String, Object> params, Map<String, String> headers, final OnHttpRequestListener listener) {
        ThreadPoolUtil.execute(new GetRequestTask(this, url, params, headers, listener));
    }

    @Override
    public void requestPost(final String url, final Map<String, Object> params, final OnHttpRequestListener listener) {
        // PostRequestTask takes headers before params, the reverse of GetRequestTask, so this null
        // fills the headers slot.
        ThreadPoolUtil.execute(new PostRequestTask(this, url, null, params, listener));
    }

    @Override
    public void requestPost(final String url, final Map<String, Object> params, Map<String, String> headers, final OnHttpRequestListener listener) {
        ThreadPoolUtil.execute(new PostRequestTask(this, url, headers, params, listener));
    }

    @Override
    public void requestPost(final String url, final JSONObject json, final OnHttpRequestListener listener) {
        // JSON bodies go to PostJsonRequestTask, which writes json.toString() as the request body
        // and sends no custom headers.
        ThreadPoolUtil.execute(new PostJsonRequestTask(this, url, json, listener));
    }

    public static HttpURLConnection createConnection(HttpManagerImpl manager, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

        if (url.toUpperCase().startsWith("HTTPS")) {
            HttpsURLConnection
                    httpsURLConnection = (HttpsURLConnection) connection;
            httpsURLConnection.setHostnameVerifier(new CustomHostnameVerifier());
            SSLContext sc = null;
            try {
                sc = SSLContext.getInstance("SSL");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            TrustManager[] tm = {new CustomTrustManager()};
            try {
                sc.init(null, tm, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            // The hostname verifier and socket factory are set on this connection object only, not
            // as process-wide defaults.
            httpsURLConnection.setSSLSocketFactory(sc.getSocketFactory());
        }

        // Copies the JVM-wide follow-redirects default onto this connection.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        // Connect and read each time out after 7000 ms; a timeout surfaces as an IOException in
        // the calling task.
        connection.setConnectTimeout(7000);
        connection.setReadTimeout(7000);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setUseCaches(false);
        return connection;
    }

    public static void handleResponse(HttpManagerImpl manager, HttpURLConnection connection, OnHttpRequestListener listener) throws Exception {
        int responseCode = connection.getResponseCode();
        // Only 200 counts as success; any other code, for example 201 or 204, takes the error path
        // carrying that code.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream is = connection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuffer sb = new StringBuffer();
            String line;
            // readLine drops line terminators, so a body of "a\nb" reaches the listener as "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            String response = sb.toString();
            HandlerUtils.runOnMainThread(new ResponseSuccessTask(manager, listener, response));
        } else {
            // The connection is passed so ResponseErrorTask can read the reason phrase when it
            // runs.
            HandlerUtils.runOnMainThread(new ResponseErrorTask(manager, listener, responseCode, connection));
        }
    }

    public static void closeConnection(HttpManagerImpl manager, HttpURLConnection connection) {
        // The null check covers a createConnection failure that left the caller's variable unset.
        if (connection != null) {
            connection.disconnect();
        }
    }
}
