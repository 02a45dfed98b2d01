/*
 * Stand-in for the vendor SDK's package information (part of the AppConnect stand-in): the SDK
 * version string sent in headers and the app's launch intent.
 */
package com.valranix.appconnect.sdk.util.packaging;

import android.content.Context;
import android.content.Intent;

public final class AppConnectPackageManager {

    public String getAppConnectSdkVersion() {
        return "0-standin";
    }

    public Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
