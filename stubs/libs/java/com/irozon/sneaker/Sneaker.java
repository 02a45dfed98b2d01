/*
 * Stand-in for the irozon "Sneaker" banner library (not served by any registry).
 * Shows a custom view as a banner at the top of a ViewGroup (or of the activity's window, for
 * with(Activity)/with(Fragment)) and removes it after the duration when autoHide is on, or on
 * hide(). Only one banner per container: a new one replaces the one still showing.
 * No animations, no built-in success/error layouts: the app always passes its own view.
 */
package com.irozon.sneaker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class Sneaker {

    private static final Object TAG = "com.irozon.sneaker.Sneaker";

    private final ViewGroup target;
    private final FrameLayout holder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private boolean autoHide = true;
    private long duration = 3000;

    private Sneaker(ViewGroup target) {
        this.target = target;
        this.holder = new FrameLayout(target.getContext());
        this.holder.setTag(TAG);
        this.holder.setElevation(100f);
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker((ViewGroup) activity.getWindow().getDecorView());
    }

    public static Sneaker with(Fragment fragment) {
        return with(fragment.requireActivity());
    }

    public static Sneaker with(ViewGroup viewGroup) {
        return new Sneaker(viewGroup);
    }

    public Sneaker autoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public Sneaker setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** The banner's own container; the app inflates its custom view against it. */
    public ViewGroup getView() {
        return holder;
    }

    public void sneakCustom(View view) {
        for (int i = target.getChildCount() - 1; i >= 0; i--) {
            if (TAG.equals(target.getChildAt(i).getTag())) target.removeViewAt(i);
        }
        holder.removeAllViews();
        holder.addView(view);
        if (target instanceof FrameLayout) {
            // Last child of a FrameLayout is drawn over the content.
            target.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        } else {
            // First child sits at the top of linear/relative layouts; the elevation draws it above.
            target.addView(holder, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        handler.removeCallbacks(hideRunnable);
        if (autoHide) handler.postDelayed(hideRunnable, duration);
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        ViewGroup parent = (ViewGroup) holder.getParent();
        if (parent != null) parent.removeView(holder);
    }
}
