/*
 * Stand-in for the vendor SDK's notification event collector interface (part of the AppConnect
 * stand-in).
 */
package com.valranix.appconnect.sdk.notifications;

interface NotificationReceiverEventCollector {
    void collectNotificationReceivedEvent();

    void collectNotificationOpenEvent();

    void collectNotificationDismissedEvent();

    void collectButtonClickEvent(String buttonId);
}
