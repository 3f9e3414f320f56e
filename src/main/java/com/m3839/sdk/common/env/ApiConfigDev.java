/*
 * Development environment. Most hosts and both web pages use the *_TEST constants. Both anti hosts
 * keep production URLs, and apiAntiHost adds the ptid parameter set to VALUE_PTIP_TEST. No host
 * here sets a request header.
 */
package com.m3839.sdk.common.env;

import android.util.Pair;

public class ApiConfigDev extends IApiConfig {

    @Override
    public EnvConfig apiSDK3839Host() {
        EnvConfig config = new EnvConfig();
        config.url = SDK_3839_HOST_TEST;
        return config;
    }

    @Override
    public EnvConfig apiSDKArchiveHost() {
        EnvConfig config = new EnvConfig();
        config.url = SDK_ARCHIVE_HOST_TEST;
        return config;
    }

    @Override
    public EnvConfig apiAntiHost() {
        EnvConfig config = new EnvConfig();
        // The URL is the production constant. This config differs from the online-test one only in
        // its ptid value, VALUE_PTIP_TEST instead of VALUE_PTID.
        config.url = SDK_ANTI_HOST;
        config.envParam = new Pair<>(KET_PTID, VALUE_PTIP_TEST);
        return config;
    }

    @Override
    public EnvConfig apiHykbHost() {
        EnvConfig config = new EnvConfig();
        config.url = SDK_HYKB_HOST_TEST;
        return config;
    }

    @Override
    public EnvConfig apiHykbH5Host() {
        EnvConfig config = new EnvConfig();
        config.url = SDK_HYKB_H5_HOST_TEST;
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
        return HYKB_LOGIN_WEB_TEST;
    }

    @Override
    public String webRealNameUrl() {
        return HYKB_REAL_NAME_WEB_TEST;
    }
}
