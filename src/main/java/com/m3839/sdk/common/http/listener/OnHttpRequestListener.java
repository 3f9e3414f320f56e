/*
 * Callback pair: the response text on success, or a code and message on failure.
 */
package com.m3839.sdk.common.http.listener;

/**
 * 网络请求回调
 */
public interface OnHttpRequestListener {

    void onResponseSuccess(String response);

    void onResponseError(int code, String message);
}
