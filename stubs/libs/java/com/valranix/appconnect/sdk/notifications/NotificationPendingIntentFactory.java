/*
 * Stand-in for the vendor SDK's NotificationPendingIntentFactory (part of the AppConnect
 * stand-in): a broadcast PendingIntent to AppConnectNotificationReceiver carrying the extras it
 * reads (ids, the app's launch intent, OS id, attributes and, for buttons, the button).
 */
package com.valranix.appconnect.sdk.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.network.models.AppConnectNotification;
import com.valranix.appconnect.sdk.network.models.AppConnectNotificationButton;
import com.valranix.appconnect.sdk.util.ActionUtil;
import com.valranix.appconnect.sdk.util.packaging.AppConnectPackageManagerProvider;

final class NotificationPendingIntentFactory {

    private final ApplicationContextProvider contextProvider;
    private final String action;
    private final AppConnectNotification notification;
    private int requestCode;
    private AppConnectNotificationButton button;
    private int buttonIndex = -1;

    NotificationPendingIntentFactory(ApplicationContextProvider contextProvider, String action,
                                     AppConnectNotification notification, int requestCode) {
        this.contextProvider = contextProvider;
        this.action = action;
        this.notification = notification;
        this.requestCode = requestCode;
    }

    NotificationPendingIntentFactory withButton(AppConnectNotificationButton button, int index) {
        this.button = button;
        this.buttonIndex = index;
        return this;
    }

    NotificationPendingIntentFactory withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    PendingIntent create() {
        Context context = contextProvider.getContext();
        Intent intent = new Intent(context, AppConnectNotificationReceiver.class).setAction(action);
        // Keeps the PendingIntents of different notifications and buttons apart.
        intent.setData(Uri.parse("appconnect://notification/" + requestCode + "/" + buttonIndex));
        intent.putExtra("AppConnectNotificationIdKey", notification.getNotificationId());
        intent.putExtra("AppConnectNotificationScheduleIdKey", notification.getScheduleId());
        intent.putExtra("AppConnectNotificationOSIdKey", requestCode);
        intent.putExtra("AppConnectNotificationIntentKey",
                ActionUtil.getOpenAppIntent(contextProvider, AppConnectPackageManagerProvider.getPackageManager()));
        if (notification.getAttributes() != null) {
            intent.putExtra("AppConnectNotificationAttributesKey", notification.getAttributes());
        }
        if (button != null) intent.putExtra("AppConnectNotificationButtonKey", button);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
