/*
 * Stand-in for nabinbhandari's Permissions helper (the library is not served by any registry).
 * check() calls onGranted at once when every permission is already granted. Otherwise, from a
 * ComponentActivity, it asks the user through the activity's result registry and then calls
 * onGranted or onDenied with the refused ones; from any other context it calls onDenied.
 * No rationale dialog, no "go to settings" dialog; Options are accepted and ignored.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;

public class Permissions {

    private static int requestCount = 0;

    /**
     * Unlike the library's Options, this one has no setters for the rationale and settings dialog
     * titles and texts.
     */
    public static class Options {
    }

    public static void check(final Context context, String[] permissions, String rationale,
                             Options options, final PermissionHandler handler) {
        final ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        if (!(context instanceof ComponentActivity)) {
            handler.onDenied(context, missing);
            return;
        }
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = ((ComponentActivity) context).getActivityResultRegistry().register(
                "nabinbhandari.permissions." + (requestCount++),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        ArrayList<String> denied = new ArrayList<>();
                        for (String permission : missing) {
                            if (!Boolean.TRUE.equals(result.get(permission))) denied.add(permission);
                        }
                        if (denied.isEmpty()) handler.onGranted();
                        else handler.onDenied(context, denied);
                    }
                });
        launcher[0] = request;
        request.launch(missing.toArray(new String[0]));
    }
}
