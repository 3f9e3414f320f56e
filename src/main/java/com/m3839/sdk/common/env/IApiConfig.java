/*
 * Abstract per-environment source of API hosts. Each subclass returns a fresh EnvConfig per host
 * and a format string for each web page. Callers join a host URL and an API path with buildSdkUrl.
 * They then pass their request map to checkHeader and checkParam, which copy in the config's
 * optional header and parameter pairs. The subclasses share the key and value constants here to
 * build those pairs.
 */
package com.m3839.sdk.common.env;

import android.util.Pair;

import java.util.Map;

public abstract class IApiConfig {

    /************************************ KEY *********************************************/
    public static final String KEY_PACKAGE_NAME = "packageName";
    public static final String KEY_SDK_VERSION = "sdkVersion";

    // 对应灰度环境
    public static final String KEY_HOST = "KBU";
    /**
     * The online-test config attaches this header key and value to mark its requests.
     */
    public static final String KEY_DEPLOYMENT = "deployment";
    public static final String VALUE_OT = "online-test";

    // ptid标识
    public static final String KET_PTID = "ptid";
    public static final String VALUE_PTID = "1020";
    public static final String VALUE_PTID_FCM = "1030";
    public static final String VALUE_PTIP_TEST = "20";

    /************************************ 环境常量 *********************************************/
    /******************* 网页 linkUrl **********************/
    public static final String HYKB_LOGIN_WEB = "https://www.boxweb.example/sdk/login.php?orientaion=%s&gid=%s&key=%s&version=%s";
    public static final String HYKB_LOGIN_WEB_TEST = "http://t.boxweb.example/sdk/login.php?orientaion=%s&gid=%s&key=%s&version=%s";

    /**
     * Five %s slots, filled in order: orientaion, gameId, uid, type, token.
     */
    public static final String HYKB_REAL_NAME_WEB = "https://www.boxweb.example/sdk/idcard.php?orientaion=%s&gameId=%s&uid=%s&type=%s&token=%s";
    public static final String HYKB_REAL_NAME_WEB_TEST = "http://t.boxweb.example/sdk/idcard.php?orientaion=%s&gameId=%s&uid=%s&type=%s&token=%s";

    /******************* SDK H5 linkUrl **********************/
    public static final String SDK_3839_HOST = "https://sdk.gamebox.example/";
    public static final String SDK_3839_HOST_TEST = "http://t.sdk.gamebox.example/";

    /******************* SDK 存档 linkUrl **********************/
    public static final String SDK_ARCHIVE_HOST = "https://archive.playcloud.example/";
    public static final String SDK_ARCHIVE_HOST_TEST = "http://t.archive.playcloud.example/";

    /******************* 防沉迷 linkUrl **********************/
    public static final String SDK_ANTI_HOST = "https://fcm.playcloud.example/";
    public static final String SDK_ANTI_HOST_TEST = "https://apps.gamesite.example/";

    /******************* 数据 linkUrl **********************/
    public static final String SDK_HYKB_HOST = "https://api.gamebox.example/";
    public static final String SDK_HYKB_ANTI_HOST = "https://yxsc.gamebox.example/";
    public static final String SDK_HYKB_HOST_OT = "http://ot.newsapp.newsportal.example/";
    public static final String SDK_HYKB_HOST_TEST = "http://t.newsapp.newsportal.example/";
    public static final String SDK_HYKB_H5_HOST = "https://www.boxweb.example/";
    public static final String SDK_HYKB_H5_HOST_TEST = "http://t.boxweb.example/";

    /******************* Get api方法 **********************/
    public abstract EnvConfig apiSDK3839Host();

    public abstract EnvConfig apiSDKArchiveHost();

    public abstract EnvConfig apiAntiHost();

    public abstract EnvConfig apiHykbHost();

    public abstract EnvConfig apiHykbH5Host();

    public abstract EnvConfig apiHykbAntiHost();

    public abstract String webLoginUrl();

    public abstract String webRealNameUrl();


    /******************* 工具方法 **********************/
    /**
     * 构造API链接
     */
    public static String buildSdkUrl(EnvConfig envConfig, String key) {
        // Plain concatenation with no separator or encoding: a host ending in "/" plus "user/info"
        // gives the host followed by user/info. envConfig must be non-null.
        return envConfig.url + key;
    }

    /**
     * 检查追加header数据
     */
    public static void checkHeader(EnvConfig envConfig, Map<String, Object> paramMap) {
        // A null pair leaves the map unchanged, and an existing entry with the same key is
        // overwritten by Map.put.
        if (envConfig.envHeader != null) {
            final Pair<String, Object> pair = envConfig.envHeader;
            String key = pair.first;
            Object value = pair.second;
            paramMap.put(key, value);
        }
    }

    /**
     * 检查追加参数数据
     */
    public static void checkParam(EnvConfig envConfig, Map<String, Object> paramMap) {
        // Same rule as checkHeader, applied to envParam. Each pair goes into whatever map the
        // caller passes, which may be the same map for both.
        if (envConfig.envParam != null) {
            final Pair<String, Object> pair = envConfig.envParam;
            String key = pair.first;
            Object value = pair.second;
            paramMap.put(key, value);
        }
    }
}
