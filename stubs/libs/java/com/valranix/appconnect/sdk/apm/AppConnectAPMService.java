/*
 * Stand-in for the vendor SDK's APM Retrofit service (part of the AppConnect stand-in). No calls:
 * APM records stay in memory.
 */
package com.valranix.appconnect.sdk.apm;

public interface AppConnectAPMService {
}
