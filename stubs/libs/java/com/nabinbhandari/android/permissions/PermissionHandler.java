/*
 * Stand-in for nabinbhandari's PermissionHandler (the library is not served by any registry):
 * the callback of Permissions.check. onDenied does nothing by default (no toast).
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {

    public abstract void onGranted();

    /**
     * Unlike the library's handler, this one has no onBlocked or onJustBlocked callback, so every
     * refused permission comes here.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
