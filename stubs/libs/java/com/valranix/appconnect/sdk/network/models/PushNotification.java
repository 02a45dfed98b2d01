/*
 * Stand-in for the vendor SDK's push notification model (part of the AppConnect stand-in).
 */
package com.valranix.appconnect.sdk.network.models;

import java.util.HashMap;
import java.util.List;

public class PushNotification extends AppConnectNotification {

    public PushNotification(String notificationId, String scheduleId, int requestCode, String contentTitle,
                            String contentBody, String notificationImageUrl,
                            List<PushNotificationButton> buttons, HashMap<String, String> attributes) {
        super(notificationId, scheduleId, requestCode, contentTitle, contentBody, notificationImageUrl, buttons, attributes);
    }
}
