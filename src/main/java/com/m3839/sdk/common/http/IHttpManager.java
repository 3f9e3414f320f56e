/*
 * Abstract request API with three shapes: a GET or form POST that takes a parameter map, either
 * with or without extra headers, and a POST that sends a JSON object. Every call reports its
 * outcome through an OnHttpRequestListener rather than returning a value.
 */
package com.m3839.sdk.common.http;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求
 */
public abstract class IHttpManager {

    /**
     * Filled per instance from getClass(), so it holds the concrete subclass's simple name, not
     * this class's.
     */
    public String TAG = getClass().getSimpleName();

    public abstract void requestGet(String url, Map<String, Object> params, OnHttpRequestListener listener);

    public abstract void requestGet(String url, Map<String, Object> params, Map<String, String> headers, OnHttpRequestListener listener);

    public abstract void requestPost(String url, Map<String, Object> params, OnHttpRequestListener listener);

    public abstract void requestPost(String url, Map<String, Object> params, Map<String, String> headers, OnHttpRequestListener listener);

    public abstract void requestPost(String url, JSONObject json, OnHttpRequestListener listener);
}
