/*
 * Stand-in for the vendor SDK's push notification button (part of the AppConnect stand-in).
 */
package com.valranix.appconnect.sdk.network.models;

public class PushNotificationButton extends AppConnectNotificationButton {

    public PushNotificationButton(String buttonId, String text, String action, String actionURI) {
        super(buttonId, text, action, actionURI);
    }
}
