/*
 * Object whose annotated methods page JavaScript can call. Each method copies its arguments into
 * final parameters and queues the matching JsListener call on the activity's UI thread. The
 * activity and listener are fixed at construction and shared by all four calls.
 */
package com.m3839.sdk.common.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Page callbacks, added to the WebView as "HykbJsInterface". Each call is handed on to the
 * listener on the activity's UI thread.
 */
public class JsInterface {

    private final Activity activity;
    private final JsListener listener;

    public interface JsListener {
        void onLoginCallback(String token, int age, String account);

        void onLoginClose();

        void onRealNameCallback(int code, String msg);

        void onRealNameClose(int code, String msg);
    }

    public JsInterface(Activity activity, JsListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * WebView calls bridge methods on a thread other than the UI thread, hence runOnUiThread; if
     * the caller is already on the UI thread, the listener runs at once.
     */
    @JavascriptInterface
    public void onLoginCallback(final String token, final int age, final String account) {
        activity.runOnUiThread(() -> listener.onLoginCallback(token, age, account));
    }

    @JavascriptInterface
    public void onLoginClose() {
        activity.runOnUiThread(listener::onLoginClose);
    }

    @JavascriptInterface
    public void onRealNameCallback(final int code, final String msg) {
        activity.runOnUiThread(() -> listener.onRealNameCallback(code, msg));
    }

    @JavascriptInterface
    public void onRealNameClose(final int code, final String msg) {
        activity.runOnUiThread(() -> listener.onRealNameClose(code, msg));
    }
}
