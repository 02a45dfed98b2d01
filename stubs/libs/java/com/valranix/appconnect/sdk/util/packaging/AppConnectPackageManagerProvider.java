/*
 * Stand-in for the vendor SDK's AppConnectPackageManagerProvider (part of the AppConnect stand-in).
 */
package com.valranix.appconnect.sdk.util.packaging;

public final class AppConnectPackageManagerProvider {

    private static final AppConnectPackageManager PACKAGE_MANAGER = new AppConnectPackageManager();

    private AppConnectPackageManagerProvider() {
    }

    public static AppConnectPackageManager getPackageManager() {
        return PACKAGE_MANAGER;
    }
}
