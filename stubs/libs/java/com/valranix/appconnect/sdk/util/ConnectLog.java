/*
 * Stand-in for the vendor SDK's logger (part of the AppConnect stand-in): writes to logcat under
 * the tag "AppConnect"; also the HTTP logging interceptor's logger.
 */
package com.valranix.appconnect.sdk.util;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ConnectLog implements HttpLoggingInterceptor.Logger {

    private static final String TAG = "AppConnect";
    private static final ConnectLog INSTANCE = new ConnectLog();

    public static ConnectLog getInstance() {
        return INSTANCE;
    }

    @Override
    public void log(String message) {
        verbose(message);
    }

    public void verbose(String message) {
        Log.v(TAG, message);
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
