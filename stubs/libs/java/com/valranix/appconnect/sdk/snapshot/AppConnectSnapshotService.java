/*
 * Stand-in for the vendor SDK's snapshot Retrofit service (part of the AppConnect stand-in).
 * No calls: there are no snapshots.
 */
package com.valranix.appconnect.sdk.snapshot;

public interface AppConnectSnapshotService {
}
