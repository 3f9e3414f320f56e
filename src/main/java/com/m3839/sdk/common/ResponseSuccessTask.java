/*
 * Delivers a response body to the listener on the main thread. Exceptions from onResponseSuccess
 * are swallowed, so a failing listener neither crashes the main thread nor gets an error callback.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

public class ResponseSuccessTask implements Runnable {
    public final OnHttpRequestListener listener;
    public final String response;

    public ResponseSuccessTask(HttpManagerImpl manager, OnHttpRequestListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        if (listener != null) {
            try {
                listener.onResponseSuccess(response);
            } catch (Exception ignore) {
            }
        }
    }
}
