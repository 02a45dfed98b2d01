/*
 * Stand-in for the vendor SDK's ApplicationStateTracker (part of the AppConnect stand-in): asks
 * the system whether this process is in the foreground (0), else background (1); -1 if unknown.
 */
package com.valranix.appconnect.sdk.analytics.state;

import android.app.ActivityManager;

public final class ApplicationStateTracker implements AppConnectApplicationStateTracker {

    private static final ApplicationStateTracker INSTANCE = new ApplicationStateTracker();

    public static ApplicationStateTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public int getCurrentState() {
        try {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 0 : 1;
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
