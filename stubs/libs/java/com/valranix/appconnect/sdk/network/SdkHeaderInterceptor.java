/*
 * Stand-in for the vendor SDK's SdkHeaderInterceptor (part of the AppConnect stand-in): adds the
 * SDK key, SDK version and framework as headers to every request of the SDK's client.
 */
package com.valranix.appconnect.sdk.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class SdkHeaderInterceptor implements Interceptor {

    private final String sdkToken;
    private final String sdkVersion;
    private final String framework;

    SdkHeaderInterceptor(String sdkToken, String sdkVersion, String framework) {
        this.sdkToken = sdkToken;
        this.sdkVersion = sdkVersion;
        this.framework = framework;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("X-AppConnect-Sdk-Key", sdkToken)
                .header("X-AppConnect-Sdk-Version", sdkVersion)
                .header("X-AppConnect-Framework", framework)
                .build());
    }
}
