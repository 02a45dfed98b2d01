/*
 * Stand-in for the vendor SDK's application state tracker interface (part of the AppConnect
 * stand-in). States: -1 unknown, 0 app in the foreground, 1 app in the background.
 */
package com.valranix.appconnect.sdk.analytics.state;

public interface AppConnectApplicationStateTracker {
    int getCurrentState();
}
