/*
 * Builds the single Retrofit instance that the SDK's HTTP services share and caches one generated
 * proxy per service interface. getInstance() creates the registry on first use. The constructor
 * reads AppConnect's config to set up OkHttp: 60-second timeouts, an SDK header interceptor,
 * body-level logging, certificate pinning and optional trust policy overrides. It then points
 * Retrofit at the configured server URL with a null-checking Moshi converter. Config is read only
 * at construction, so later changes take effect only after reset() and the next getInstance().
 */
package com.valranix.appconnect.sdk.network;

import androidx.annotation.NonNull;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.network.converter.NullSafeRetrofitConverterFactoryWrapper;
import com.valranix.appconnect.sdk.network.networkconfig.AppConnectCertificatePinningConfig;
import com.valranix.appconnect.sdk.network.networkconfig.AppConnectTrustPolicyConfig;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.SetMap;
import com.valranix.appconnect.sdk.util.packaging.AppConnectPackageManagerProvider;
import com.squareup.moshi.Moshi;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

final class RetrofitServiceRegistry {

    private static volatile RetrofitServiceRegistry instance = null;

    /**
     * Keyed by service interface class, with the proxy from retrofit.create as the value, so each
     * interface is normally created once per registry instance.
     */
    private Map<Class, Object> serviceCache = new ConcurrentHashMap<>();

    private final Retrofit retrofit;

    /**
     * Synchronized so that concurrent first calls build one registry; AppConnect.getConfig() must
     * already be set up, because the constructor reads it.
     */
    static synchronized RetrofitServiceRegistry getInstance() {
        if (instance == null) {
            final MoshiProvider moshiProvider = new MoshiProvider();
            instance = new RetrofitServiceRegistry(moshiProvider.getMoshi());
        }

        return instance;
    }

    /**
     * Only the static reference is cleared; callers that already hold the old registry or its
     * service proxies keep using the old client.
     */
    static void reset() {
        instance = null;
    }

    private RetrofitServiceRegistry(@NonNull final Moshi moshi) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Each limit is 60 seconds and applies separately to connecting, reading and writing.
        okHttpBuilder.connectTimeout(60, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(60, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(60, TimeUnit.SECONDS);
        okHttpBuilder.retryOnConnectionFailure(true);

        final String sdkToken = AppConnect.getConfig().getSdkKey();
        final String sdkVersionName = AppConnectPackageManagerProvider.getPackageManager().getAppConnectSdkVersion();
        final String frameworkType = AppConnect.getConfig().getFramework();

        // As an application interceptor it runs once per call, ahead of OkHttp's retries and
        // redirects, and receives the SDK key, SDK version and framework read above.
        okHttpBuilder.addInterceptor(new SdkHeaderInterceptor(sdkToken, sdkVersionName,frameworkType));

        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(ConnectLog.getInstance());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // A network interceptor sees each request as it goes on the wire, including retries and
        // redirects; at BODY level it logs headers and bodies through ConnectLog.
        okHttpBuilder.addNetworkInterceptor(httpLoggingInterceptor);

        // implement certificate pinning configuration
        final AppConnectCertificatePinningConfig certificatePinningConfig = AppConnect.getConfig().getNetworkConfig().getCertificatePinningConfig();
        // applyCertificatePinning returns the builder it was given, so reassigning keeps the same
        // builder.
        okHttpBuilder = applyCertificatePinning(okHttpBuilder, certificatePinningConfig);

        // implement trust policy configuration
        final AppConnectTrustPolicyConfig trustPolicyConfig = AppConnect.getConfig().getNetworkConfig().getTrustPolicyConfig();
        // With the policy disabled, OkHttp's default socket factory, TLS setup and hostname
        // verifier remain. Each override is applied only when its parts are non-null, and the SSL
        // socket factory needs its trust manager as well, or neither is set.
        if (trustPolicyConfig.isEnabled()) {
            if (trustPolicyConfig.getSocketFactory() != null) {
                okHttpBuilder.socketFactory(trustPolicyConfig.getSocketFactory());
            }

            if (trustPolicyConfig.getSslSocketFactory() != null && trustPolicyConfig.getX509TrustManager() != null) {
                okHttpBuilder.sslSocketFactory(trustPolicyConfig.getSslSocketFactory(), trustPolicyConfig.getX509TrustManager());
            }

            if (trustPolicyConfig.getHostnameVerifier() != null) {
                okHttpBuilder.hostnameVerifier(trustPolicyConfig.getHostnameVerifier());
            }
        }

        // Every request and response body passes through Moshi and then NullSafetyChecker via the
        // wrapper. Retrofit's baseUrl(String) throws IllegalArgumentException if the configured
        // server URL cannot be parsed.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConnect.getConfig().getServerUrl())
                .client(okHttpBuilder.build())
                .addConverterFactory(
                        NullSafeRetrofitConverterFactoryWrapper.create(
                                MoshiConverterFactory.create(moshi)))
                .build();
    }

    @NonNull
    private static OkHttpClient.Builder applyCertificatePinning(
            @NonNull final OkHttpClient.Builder okHttpBuilder,
            @NonNull final AppConnectCertificatePinningConfig certificatePinningConfig) {
        // With pinning disabled, CertificatePinner.DEFAULT, which holds no pins, replaces any
        // pinner set earlier on the builder.
        if (!certificatePinningConfig.isEnabled()) {
            return okHttpBuilder.certificatePinner(CertificatePinner.DEFAULT);
        }

        final CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();

        final SetMap<String, String> certificates = certificatePinningConfig.getCertificates();
        // A host may carry several pins. OkHttp accepts a connection to a pinned host when any one
        // of them matches the certificate chain, so for a host with two pins either match passes.
        // A host with an empty pin set adds nothing.
        for (String hostname : certificates.getKeySet()) {
            for (String pin : certificates.get(hostname)) {
                certificatePinnerBuilder.add(hostname, pin);
            }
        }

        return okHttpBuilder.certificatePinner(certificatePinnerBuilder.build());
    }

    /**
     * Returns the cached proxy or creates it through Retrofit on a miss; the unchecked cast holds
     * because each entry is stored under the class it was created from.
     */
    final <T> T getService(Class<T> clazz) {
        Object service = serviceCache.get(clazz);
        if (service == null) {
            service = retrofit.create(clazz);
            serviceCache.put(clazz, service);
        }
        return (T) service;
    }

}
