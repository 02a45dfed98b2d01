/*
 * Stand-in for the vendor SDK's trust policy settings (part of the AppConnect stand-in): off, so
 * OkHttp's default TLS checks apply.
 */
package com.valranix.appconnect.sdk.network.networkconfig;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class AppConnectTrustPolicyConfig {

    public boolean isEnabled() {
        return false;
    }

    public SocketFactory getSocketFactory() {
        return null;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    public X509TrustManager getX509TrustManager() {
        return null;
    }

    public HostnameVerifier getHostnameVerifier() {
        return null;
    }
}
