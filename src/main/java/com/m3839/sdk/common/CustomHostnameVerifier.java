/*
 * Host name check that returns true for every host name and session, so it never rejects a
 * connection.
 */
package com.m3839.sdk.common;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts every host name; set on each HTTPS connection by HttpManagerImpl.
 */
public class CustomHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
