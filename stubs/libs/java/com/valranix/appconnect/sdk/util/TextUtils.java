/*
 * Stand-in for the vendor SDK's TextUtils (part of the AppConnect stand-in).
 */
package com.valranix.appconnect.sdk.util;

public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
