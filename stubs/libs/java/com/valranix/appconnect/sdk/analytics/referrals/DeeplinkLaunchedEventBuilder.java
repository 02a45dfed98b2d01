/*
 * Stand-in for the vendor SDK's DeeplinkLaunchedEventBuilder (part of the AppConnect stand-in):
 * an event "DeeplinkLaunched" carrying the launching intent's URL.
 */
package com.valranix.appconnect.sdk.analytics.referrals;

import android.content.Intent;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.event.EventBuilder;

public class DeeplinkLaunchedEventBuilder {

    private final Intent intent;

    public DeeplinkLaunchedEventBuilder(Intent intent) {
        this.intent = intent;
    }

    public Event build() {
        return new EventBuilder("DeeplinkLaunched")
                .addAttributes("url", intent == null ? null : intent.getDataString())
                .build();
    }
}
