/*
 * Stand-in for the vendor SDK's resource lookup (part of the AppConnect stand-in): drawables of
 * the app; throws Resources.NotFoundException for an unknown id, as the caller expects.
 */
package com.valranix.appconnect.sdk.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.valranix.appconnect.sdk.ApplicationContextProvider;

public final class AppConnectResourceRepository {

    private static final AppConnectResourceRepository INSTANCE = new AppConnectResourceRepository();

    public static AppConnectResourceRepository getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(ApplicationContextProvider.getInstance().getContext(), id);
    }
}
