/*
 * Stand-in for the vendor SDK's core Retrofit service (part of the AppConnect stand-in). No calls:
 * the stand-in keeps its data in memory.
 */
package com.valranix.appconnect.sdk.core;

public interface AppConnectCoreService {
}
