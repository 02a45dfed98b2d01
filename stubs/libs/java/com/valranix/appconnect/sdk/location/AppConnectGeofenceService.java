/*
 * Stand-in for the vendor SDK's geofence Retrofit service (part of the AppConnect stand-in).
 * No calls: there is no geofencing.
 */
package com.valranix.appconnect.sdk.location;

public interface AppConnectGeofenceService {
}
