package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Page animations used when a settings/menu page is shown again.
 */
public class Animations {

    private static Animations instance;
    private final Context context;

    private Animations(Context context) {
        // Keeps the application context so the singleton holds no activity. It falls back to the
        // given context if that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Animations getInstance(Context context) {
        // The first caller's context is kept. Contexts passed later are ignored.
        if (instance == null)
            instance = new Animations(context);
        return instance;
    }

    /** The page slides in from the left, as when going back to the previous page. */
    public Animation getPrevPage() {
        return AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
    }
}
