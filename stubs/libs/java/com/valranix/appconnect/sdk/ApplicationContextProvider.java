/*
 * Stand-in for the vendor SDK's ApplicationContextProvider (part of the AppConnect stand-in):
 * holds the application context the SDK needs; the app sets it at start (DivvyDriveApp).
 */
package com.valranix.appconnect.sdk;

import android.content.Context;

public final class ApplicationContextProvider {

    private static final ApplicationContextProvider INSTANCE = new ApplicationContextProvider();

    private volatile Context context;

    private ApplicationContextProvider() {
    }

    public static ApplicationContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
