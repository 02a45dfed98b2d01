/*
 * Stand-in for the vendor SDK's push client (part of the AppConnect stand-in): told about shown,
 * opened, dismissed and button-clicked push messages. No push provider; it only logs (the
 * matching analytics events are recorded by the notification event collectors).
 */
package com.valranix.appconnect.sdk.push;

import com.valranix.appconnect.sdk.network.models.PushNotification;
import com.valranix.appconnect.sdk.util.ConnectLog;

public final class AppConnectPushClient {

    public void notifyPushMessageReceived(PushNotification notification) {
        ConnectLog.getInstance().debug("Push received: " + notification.getNotificationId());
    }

    public void notifyPushMessageOpen(String notificationId, String scheduleId) {
        ConnectLog.getInstance().debug("Push opened: " + notificationId + " / " + scheduleId);
    }

    public void notifyPushMessageDismiss(String notificationId, String scheduleId) {
        ConnectLog.getInstance().debug("Push dismissed: " + notificationId + " / " + scheduleId);
    }

    public void notifyPushMessageButtonClick(String notificationId, String scheduleId, String buttonId) {
        ConnectLog.getInstance().debug("Push button " + buttonId + " clicked: " + notificationId + " / " + scheduleId);
    }
}
