/*
 * Stand-in for the vendor SDK's no-op notification event collector (part of the AppConnect
 * stand-in): used for notifications without an id; records nothing.
 */
package com.valranix.appconnect.sdk.notifications;

final class EmptyNotificationReceiverEventCollector implements NotificationReceiverEventCollector {

    @Override
    public void collectNotificationReceivedEvent() {
    }

    @Override
    public void collectNotificationOpenEvent() {
    }

    @Override
    public void collectNotificationDismissedEvent() {
    }

    @Override
    public void collectButtonClickEvent(String buttonId) {
    }
}
