/*
 * Stand-in for the vendor SDK's notification event collector (part of the AppConnect stand-in):
 * records NotificationReceived/Opened/Dismissed/ButtonClicked events with the notification and
 * schedule ids through AppConnect.collectEvent.
 */
package com.valranix.appconnect.sdk.notifications;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.core.event.EventBuilder;

final class IdentifiedNotificationEventCollector implements NotificationReceiverEventCollector {

    private final String notificationId;
    private final String scheduleId;

    IdentifiedNotificationEventCollector(String notificationId, String scheduleId) {
        this.notificationId = notificationId;
        this.scheduleId = scheduleId;
    }

    private EventBuilder event(String name) {
        return new EventBuilder(name).addAttributes("notificationId", notificationId).addAttributes("scheduleId", scheduleId);
    }

    @Override
    public void collectNotificationReceivedEvent() {
        AppConnect.collectEvent(event("NotificationReceived").build());
    }

    @Override
    public void collectNotificationOpenEvent() {
        AppConnect.collectEvent(event("NotificationOpened").build());
    }

    @Override
    public void collectNotificationDismissedEvent() {
        AppConnect.collectEvent(event("NotificationDismissed").build());
    }

    @Override
    public void collectButtonClickEvent(String buttonId) {
        AppConnect.collectEvent(event("NotificationButtonClicked").addAttributes("buttonId", buttonId).build());
    }
}
