/*
 * Full-screen transparent WebView popup. initView finds the WebView and initUI configures it,
 * registers a JS bridge and loads getUrl. The bridge's login and real-name callbacks are empty
 * here for subclasses to override. onDestroy clears the WebView's data before the fragment is
 * destroyed.
 */
package com.m3839.sdk.common.dialog;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.js.JsInterface;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.WebUtils;

public abstract class AbstractWebDialog extends AbstractBlankDialog implements JsInterface.JsListener {

    public WebView webView;

    @Override
    public int getBlankLayoutId() {
        return R.layout.hykb_common_dialog_abstract_web;
    }

    @Override
    public int getBackground() {
        // Returns 0, so the base class sets no view background and the page shows through.
        return 0;
    }

    @Override
    public void initView(Bundle save) {
        super.initView(save);
        webView = findViewById(R.id.common_dialog_web_webView);
    }

    /**
     * Unlike the base class, it leaves out the layout-hide-navigation and layout-fullscreen flags.
     */
    @Override
    public void setSystemUi() {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Runs after the base onStart and replaces its width/wrap-content size with
            // match-parent in both directions.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void initUI() {
        super.initUI();

        WebUtils.setWebSettings(webView);
        // Clears both the color and the alpha of the background so the WebView is fully
        // transparent.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i(TAG, "onPageFinished url:" + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtils.i(TAG, "onReceivedError：" + (error != null ? error.toString() : "网页加载失败"));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { // 证书错误时取消加载
                handler.cancel();
            }
        });
        // The bridge is registered as HykbJsInterface before loadUrl, so the page can reach it
        // from its first load. It is given the fragment's attached activity and this class as
        // listener.
        JsInterface jsInterface = new JsInterface(getActivity(), this);
        webView.addJavascriptInterface(jsInterface, "HykbJsInterface");
        String url = getUrl();
        LogUtils.i(TAG, "url:" + url);
        webView.loadUrl(url);
    }

    public abstract String getUrl();

    @Override
    public void onLoginCallback(String token, int age, String account) {
    }

    @Override
    public void onLoginClose() {
    }

    @Override
    public void onRealNameCallback(int code, String msg) {
    }

    @Override
    public void onRealNameClose(int code, String msg) {
    }

    @Override
    public void onDestroy() {
        // Clears the WebView's data before super.onDestroy runs.
        WebUtils.clearDataAndCache(webView);
        super.onDestroy();
    }
}
