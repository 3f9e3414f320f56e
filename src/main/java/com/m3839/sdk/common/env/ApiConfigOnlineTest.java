/*
 * Online-test environment. Every host uses a production URL except apiHykbHost, which uses the OT
 * host. The SDK and archive hosts add the header deployment=online-test, the anti host adds
 * ptid=VALUE_PTID as a parameter, and both web pages use the production format strings.
 */
package com.m3839.sdk.common.env;

import android.util.Pair;

public class ApiConfigOnlineTest extends IApiConfig {

    @Override
    public EnvConfig apiSDK3839Host() {
        EnvConfig config = new EnvConfig();
        config.url = SDK_3839_HOST;
        // On this URL the header is the only difference from a plain production call; checkHeader
        // copies it into the caller's request map.
        config.envHeader = new Pair<>(KEY_DEPLOYMENT, VALUE_OT);
        return config;
    }

    @Override
    public EnvConfig apiSDKArchiveHost() {
        EnvConfig config = new EnvConfig();
        config.url = SDK_ARCHIVE_HOST;
        config.envHeader = new Pair<>(KEY_DEPLOYMENT, VALUE_OT);
        return config;
    }

    @Override
    public EnvConfig apiAntiHost() {
        EnvConfig config = new EnvConfig();
        config.url = SDK_ANTI_HOST;
        config.envParam = new Pair<>(KET_PTID, VALUE_PTID);
        return config;
    }

    @Override
    public EnvConfig apiHykbHost() {
        EnvConfig config = new EnvConfig();
        config.url = SDK_HYKB_HOST_OT;
        return config;
    }

    @Override
    public EnvConfig apiHykbH5Host() {
        EnvConfig config = new EnvConfig();
        config.url = SDK_HYKB_H5_HOST;
        return config;
    }

    @Override
    public EnvConfig apiHykbAntiHost() {
        EnvConfig config = new EnvConfig();
        config.url = SDK_HYKB_ANTI_HOST;
        return config;
    }

    @Override
    public String webLoginUrl() {
        return HYKB_LOGIN_WEB;
    }

    @Override
    public String webRealNameUrl() {
        return HYKB_REAL_NAME_WEB;
    }

}
