/*
 * Stand-in for the vendor SDK's NullSafetyChecker (part of the AppConnect stand-in). The SDK's
 * models here carry no required-field markers, so there is nothing to check: accepts every value.
 */
package com.valranix.appconnect.sdk.network.converter;

final class NullSafetyChecker {

    private NullSafetyChecker() {
    }

    static void checkObjectFieldRequirements(Object value) {
    }
}
