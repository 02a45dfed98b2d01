/*
 * Stand-in for the vendor SDK's configuration (part of the AppConnect stand-in). Fixed defaults:
 * empty SDK key, framework "NATIVE", server URL from the system property "appconnect.server.url"
 * (default http://127.0.0.1/), pinning and custom trust off, default notification settings.
 */
package com.valranix.appconnect.sdk;

import com.valranix.appconnect.sdk.network.networkconfig.AppConnectNetworkConfig;
import com.valranix.appconnect.sdk.notifications.AppConnectNotificationConfig;

public final class AppConnectConfig {

    private final AppConnectNetworkConfig networkConfig = new AppConnectNetworkConfig();
    private final AppConnectNotificationConfig notificationConfig = new AppConnectNotificationConfig();

    AppConnectConfig() {
    }

    public String getSdkKey() {
        return "";
    }

    public String getFramework() {
        return "NATIVE";
    }

    public String getServerUrl() {
        return System.getProperty("appconnect.server.url", "http://127.0.0.1/");
    }

    public AppConnectNetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public AppConnectNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }
}
