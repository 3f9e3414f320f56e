/*
 * Holds one host's base URL plus an optional header pair and parameter pair, each null when
 * unused.
 */
package com.m3839.sdk.common.env;

import android.util.Pair;

/**
 * 配置类
 * */
public class EnvConfig {

    public String url;// SDK域名

    public Pair<String, Object> envHeader;// 请求头
    public Pair<String, Object> envParam;// 请求参数
}
