/*
 * Stand-in for the vendor SDK's configuration (part of the AppConnect stand-in). Fixed defaults:
 * empty SDK key, framework "NATIVE", server URL from the system property "appconnect.server.url",
 * else the app's own server setting (its string resources "protocol" + "domain", path /AppConnect/,
 * where the stand-in server answers), pinning and custom trust off, default notification settings.
 */
package com.valranix.appconnect.sdk;

import android.content.Context;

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
        String url = System.getProperty("appconnect.server.url");
        if (url != null)
            return url;
        Context c = ApplicationContextProvider.getInstance().getContext();
        return c.getString(c.getResources().getIdentifier("protocol", "string", c.getPackageName()))
                + c.getString(c.getResources().getIdentifier("domain", "string", c.getPackageName())) + "/AppConnect/";
    }

    public AppConnectNetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public AppConnectNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }
}
