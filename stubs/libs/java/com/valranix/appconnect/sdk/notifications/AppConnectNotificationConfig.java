/*
 * Stand-in for the vendor SDK's notification settings (part of the AppConnect stand-in): no icons
 * of its own (the builder falls back to the app icon), one default channel, no custom action
 * listener.
 */
package com.valranix.appconnect.sdk.notifications;

import android.app.NotificationManager;

public final class AppConnectNotificationConfig {

    public int getLargeNotificationIcon() {
        return 0;
    }

    public int getSmallNotificationIcon() {
        return 0;
    }

    public String getDefaultNotificationChannelId() {
        return "appconnect_default";
    }

    public String getDefaultNotificationChannelName() {
        return "Notifications";
    }

    public int getDefaultNotificationChannelImportance() {
        return NotificationManager.IMPORTANCE_DEFAULT;
    }

    public OnCustomNotificationActionListener getOnCustomNotificationActionListener() {
        return null;
    }
}
