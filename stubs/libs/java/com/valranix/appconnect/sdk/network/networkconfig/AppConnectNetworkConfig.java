/*
 * Stand-in for the vendor SDK's network configuration (part of the AppConnect stand-in): the
 * (disabled) pinning and trust policy settings.
 */
package com.valranix.appconnect.sdk.network.networkconfig;

public final class AppConnectNetworkConfig {

    private final AppConnectCertificatePinningConfig certificatePinningConfig = new AppConnectCertificatePinningConfig();
    private final AppConnectTrustPolicyConfig trustPolicyConfig = new AppConnectTrustPolicyConfig();

    public AppConnectCertificatePinningConfig getCertificatePinningConfig() {
        return certificatePinningConfig;
    }

    public AppConnectTrustPolicyConfig getTrustPolicyConfig() {
        return trustPolicyConfig;
    }
}
