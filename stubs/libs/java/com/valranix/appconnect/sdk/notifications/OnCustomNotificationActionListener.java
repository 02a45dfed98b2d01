/*
 * Stand-in for the vendor SDK's listener for CUSTOM notification button actions (part of the
 * AppConnect stand-in).
 */
package com.valranix.appconnect.sdk.notifications;

import android.content.Context;

import java.util.HashMap;

public interface OnCustomNotificationActionListener {
    void onCustomNotificationReceived(Context context, HashMap attributes);
}
