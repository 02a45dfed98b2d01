/*
 * Stand-in for the vendor SDK's notification model (part of the AppConnect stand-in): what
 * AppConnectNotificationBuilder shows. Plain values set through the constructor.
 */
package com.valranix.appconnect.sdk.network.models;

import java.util.HashMap;
import java.util.List;

public abstract class AppConnectNotification {

    private final String notificationId;
    private final String scheduleId;
    private final int requestCode;
    private final String contentTitle;
    private final String contentBody;
    private final String notificationImageUrl;
    private final List<? extends AppConnectNotificationButton> buttons;
    private final HashMap<String, String> attributes;

    protected AppConnectNotification(String notificationId, String scheduleId, int requestCode,
                                     String contentTitle, String contentBody, String notificationImageUrl,
                                     List<? extends AppConnectNotificationButton> buttons,
                                     HashMap<String, String> attributes) {
        this.notificationId = notificationId;
        this.scheduleId = scheduleId;
        this.requestCode = requestCode;
        this.contentTitle = contentTitle;
        this.contentBody = contentBody;
        this.notificationImageUrl = notificationImageUrl;
        this.buttons = buttons;
        this.attributes = attributes;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentBody() {
        return contentBody;
    }

    public String getNotificationImageUrl() {
        return notificationImageUrl;
    }

    public List<? extends AppConnectNotificationButton> getButtons() {
        return buttons;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }
}
