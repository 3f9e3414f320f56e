/*
 * Configures WebViews and opens web links. setWebSettings removes some JavaScript interfaces on
 * older API levels, hides scrollbars, enables JavaScript, DOM and database storage, disables file
 * access and zoom, and points the application cache at a directory under the app's files dir.
 * clearDataAndCache wipes a WebView's cache, form data and history. openWeb sends a URL to
 * whichever activity handles ACTION_VIEW, falling back to a second URL.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Xml;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebUtils {

    public static final String APP_CACAHE_DIRNAME = "/webcache";

    public static WebSettings setWebSettings(WebView webview) {

        // This covers API levels 11 through 16 inclusive, where these named interfaces can be
        // present on a WebView. Removing them keeps page scripts from calling them.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
        }

        // 设置滚动条的属性
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setScrollbarFadingEnabled(false);

        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setSavePassword(false);
        // The later setSupportMultipleWindows(false) call overrides this, so the final value is
        // false.
        ws.setSupportMultipleWindows(true); // 设置允许多窗口
        ws.setAppCacheMaxSize(26188800L);
        ws.setTextZoom(100);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ws.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);

            // With this setting, HTTPS pages will not load HTTP subresources.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        }
        // 设置禁止弹框
        ws.setJavaScriptCanOpenWindowsAutomatically(false);
        ws.setSupportMultipleWindows(false);
        // 设置 Cache 的模式
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 禁用访问本地文件
        ws.setAllowFileAccess(false);
        // The file-URL cross-origin settings exist only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ws.setAllowFileAccessFromFileURLs(false);
            ws.setAllowUniversalAccessFromFileURLs(false);
        }
        // 启用数据库存储
        ws.setDatabaseEnabled(true);
        // 设置Application Cache缓存目录
        ws.setAppCacheEnabled(true);
        // This resolves to <app files dir>/webcache.
        String appCachePath = webview.getContext().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        ws.setAppCachePath(appCachePath);

        ws.setUseWideViewPort(true); // 使用宽视口
        ws.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        ws.setSupportZoom(false);// 不支持缩放
        ws.setBuiltInZoomControls(false); // 不显示webview缩放按钮
        ws.setNeedInitialFocus(false);// 当WebView调用requestFocus时为webview设置节点

        // 设置编码格式
        ws.setDefaultTextEncodingName(Xml.Encoding.UTF_8.toString());

        // The settings object is returned so the caller can adjust it further.
        return ws;
    }

    /**
     * 清除所有缓存
     */
    public static void clearDataAndCache(WebView webview) {
        // A null view is ignored, so this is a no-op.
        if (webview == null) return;
        // Passing true also deletes the cache files on disk, not only the in-memory cache.
        webview.clearCache(true);
        webview.clearFormData();
        webview.clearHistory();
    }

    public static void openWeb(Context context, String url, String backupUrl) {
        // backupUrl is used whenever url fails StringUtils.isValidHttpUrl.
        String targetUrl = StringUtils.isValidHttpUrl(url) ? url : backupUrl;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(targetUrl);
        intent.setData(content_url);
        // No handler check is made, so startActivity throws ActivityNotFoundException when nothing
        // can view the URI.
        context.startActivity(intent);
    }
}
