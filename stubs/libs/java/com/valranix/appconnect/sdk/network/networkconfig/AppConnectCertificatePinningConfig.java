/*
 * Stand-in for the vendor SDK's certificate pinning settings (part of the AppConnect stand-in):
 * pinning off, no pins.
 */
package com.valranix.appconnect.sdk.network.networkconfig;

import com.valranix.appconnect.sdk.util.SetMap;

public final class AppConnectCertificatePinningConfig {

    private final SetMap<String, String> certificates = new SetMap<>();

    public boolean isEnabled() {
        return false;
    }

    public SetMap<String, String> getCertificates() {
        return certificates;
    }
}
