/*
 * Stand-in for the vendor SDK's ActionUtil (part of the AppConnect stand-in): intents that open
 * the app or view a URL, started from a broadcast receiver (hence NEW_TASK).
 */
package com.valranix.appconnect.sdk.util;

import android.content.Intent;
import android.net.Uri;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.util.packaging.AppConnectPackageManager;

public final class ActionUtil {

    private ActionUtil() {
    }

    public static Intent getOpenAppIntent(ApplicationContextProvider contextProvider, AppConnectPackageManager packageManager) {
        Intent intent = packageManager.getLaunchIntent(contextProvider.getContext());
        if (intent == null) intent = new Intent(Intent.ACTION_MAIN).setPackage(contextProvider.getContext().getPackageName());
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent getActionViewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
