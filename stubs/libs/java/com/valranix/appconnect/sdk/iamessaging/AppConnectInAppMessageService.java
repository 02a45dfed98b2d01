/*
 * Stand-in for the vendor SDK's in-app message Retrofit service (part of the AppConnect
 * stand-in). No calls: there are no in-app messages.
 */
package com.valranix.appconnect.sdk.iamessaging;

public interface AppConnectInAppMessageService {
}
