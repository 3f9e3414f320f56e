/*
 * Trust manager whose client and server checks have empty bodies and throw nothing, so no chain is
 * refused. It reports an empty array, not null, as its accepted issuers.
 */
package com.m3839.sdk.common;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Accepts the server's certificate chain; set on each HTTPS connection by HttpManagerImpl.
 */
public class CustomTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
