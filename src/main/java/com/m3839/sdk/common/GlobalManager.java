/*
 * Singleton that holds the selected API environment and the HTTP manager used by the SDK.
 * Construction installs the production config and HttpManagerImpl.INSTANCE. The set*Mode methods
 * swap in another IApiConfig, which later getApiConfig calls return, so the mode must be set
 * before requests read their hosts. handlerApiHeader adds the environment header only in online
 * test mode.
 */
package com.m3839.sdk.common;

import android.util.Pair;

import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.common.env.ApiConfigOnlineTest;
import com.m3839.sdk.common.env.IApiConfig;
import com.m3839.sdk.common.http.IHttpManager;

import java.util.Map;

/**
 * GlobalManager
 * <p>
 * Encapsulate modification methods that need to be externally configurable, such as network interface address switching
 */
public class GlobalManager {

    private IHttpManager httpManager;

    private IApiConfig config;

    private GlobalManager() {
        // Runs first, so config is set before any getApiConfig call.
        setApiOnlineOfficial();
        init();
    }

    public static class GlobalManagerHolder {
        public static final GlobalManager INSTANCE = new GlobalManager();
    }

    public static GlobalManager getInstance() {
        return GlobalManagerHolder.INSTANCE;
    }

    public void init() {
        httpManager = HttpManagerImpl.INSTANCE;
    }

    public void setApiTestMode() {
        config = new ApiConfigDev();
    }

    public void setApiOnlineTestMode() {
        config = new ApiConfigOnlineTest();
    }

    public void setApiOnlineOfficial() {
        config = new ApiConfigOfficial();
    }

    public IApiConfig getApiConfig() {
        return config;
    }

    public IHttpManager getHttpManager() {
        return httpManager;
    }

    /*** 如果是测试环境，把key和value添加至header ***/
    public void handlerApiHeader(Map<String, String> map){
        if (map == null) return;
        // Checks the config that is current at call time, so the header appears only after
        // setApiOnlineTestMode. The value is converted with String.valueOf; for example, an
        // Integer 1 becomes "1".
        if (GlobalManager.getInstance().getApiConfig() instanceof ApiConfigOnlineTest) {
            Pair<String, Object> pair = GlobalManager.getInstance().getApiConfig().apiSDK3839Host().envHeader;
            map.put(pair.first, String.valueOf(pair.second));
        }
    }

}
