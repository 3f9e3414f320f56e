/*
 * Supplies the production endpoint set for the SDK. Each override builds a fresh EnvConfig holding
 * one base URL, and the two web methods return templates whose %s slots are filled in order.
 * GlobalManager installs this config by default in its constructor, so these hosts apply until a
 * test mode replaces it.
 */
package com.m3839.sdk.common;

import android.util.Pair;

import com.m3839.sdk.common.env.EnvConfig;
import com.m3839.sdk.common.env.IApiConfig;

public class ApiConfigOfficial extends IApiConfig {


    /**
     * sdk config
     */
    @Override
    public EnvConfig apiSDK3839Host() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.url = "https://service.example/";
        return envConfig;
    }

    @Override
    public EnvConfig apiSDKArchiveHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.url =  "https://storage.example/";
        return envConfig;
    }

    /**
     * anti config
     */
    @Override
    public EnvConfig apiAntiHost() {
        // Unlike the other hosts, this one also sets envParam, a pair built from the KET_PTID and
        // VALUE_PTID constants, which are declared outside this class.
        EnvConfig envConfig = new EnvConfig();
        envConfig.url = "https://guard.example/";
        // 线上环境使用环境变量
        envConfig.envParam = new Pair<>(KET_PTID, VALUE_PTID);
        return envConfig;
    }

    @Override
    public EnvConfig apiHykbHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.url = "https://gateway.example/";
        return envConfig;
    }

    @Override
    public EnvConfig apiHykbAntiHost() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.url = "https://timer.example/";
        return envConfig;
    }

    /**
     * hykb h5
     */
    @Override
    public EnvConfig apiHykbH5Host() {
        EnvConfig envConfig = new EnvConfig();
        envConfig.url = "https://portal.example/";
        return envConfig;
    }

    @Override
    public String webRealNameUrl() {
        // The five %s placeholders expect, in order, the orientation, game id, uid, type and token
        // values.
        return "https://portal.example/sdk/idcard.php?orientaion=%s&gameId=%s&uid=%s&type=%s&token=%s";
    }

    @Override
    public String webLoginUrl() {
        // The four %s placeholders expect, in order, the orientation, game id, key and version
        // values.
        return "https://portal.example/sdk/login.php?orientaion=%s&gid=%s&key=%s&version=%s";
    }
}
