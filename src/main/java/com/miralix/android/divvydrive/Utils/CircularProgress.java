/*
 * Keeps one blocking spinner dialog per context. Show and dismiss first set a volatile showing
 * flag and update a shared static registry. They then do the dialog work on the main looper,
 * running it at once when already on it and posting it otherwise. The posted work reads the flag
 * again, so a dismiss that comes before a pending show runs cancels that show.
 * DismissAllCircularProgress goes through a copy of the registry to close each registered spinner.
 */
package com.miralix.android.divvydrive.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Modal, non-cancellable spinner shown while a request runs. Show and dismiss may be called from any
 * thread (the dialog itself is handled on the main looper); repeated or unmatched calls are harmless.
 */
public class CircularProgress {

    /**
     * Holds each instance whose show has not yet been matched by a dismiss. Access to it is
     * guarded by its own lock.
     */
    private static final List<CircularProgress> acikOlanlar = new ArrayList<>();
    private static CircularProgress instance;
    private static final Handler anaHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private Dialog dialog;
    private volatile boolean showing;

    public CircularProgress(Context context) {
        this.context = context;
    }

    public static synchronized CircularProgress getInstance(Context context) {
        // A different context replaces the cached instance, so each screen gets its own dialog.
        // The old instance stays in the registry until it is dismissed.
        if (instance == null || instance.context != context)
            instance = new CircularProgress(context);
        return instance;
    }

    public boolean isShowing() {
        return showing;
    }

    public void ShowCircularProgress() {
        showing = true;
        synchronized (acikOlanlar) {
            if (!acikOlanlar.contains(this)) acikOlanlar.add(this);
        }
        anaThreadde(new Runnable() {
            @Override
            public void run() {
                // The flag is checked again on the main thread, so nothing is shown if a dismiss
                // came in between.
                if (!showing || context == null) return;
                if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
                    return;
                try {
                    // The dialog is built once per instance and reused for later shows.
                    if (dialog == null) {
                        dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.circular_progress_layout);
                        dialog.setCancelable(false);
                        if (dialog.getWindow() != null)
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    if (!dialog.isShowing()) dialog.show();
                } catch (Exception ignored) {
                    // no window for this context (e.g. the activity is gone)
                }
            }
        });
    }

    public void DismissCircularProgress() {
        showing = false;
        synchronized (acikOlanlar) {
            acikOlanlar.remove(this);
        }
        anaThreadde(new Runnable() {
            @Override
            public void run() {
                try {
                    // The dialog is dismissed only if no newer show has set the flag since this
                    // work was posted.
                    if (!showing && dialog != null && dialog.isShowing()) dialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /** Dismisses every spinner still open, whichever page opened it. */
    public void DismissAllCircularProgress() {
        List<CircularProgress> liste;
        synchronized (acikOlanlar) {
            // The loop goes over a copy because each dismiss removes its instance from the
            // registry.
            liste = new ArrayList<>(acikOlanlar);
        }
        for (CircularProgress cp : liste)
            cp.DismissCircularProgress();
        // This instance is dismissed as well, even if it was never registered.
        DismissCircularProgress();
    }

    private static void anaThreadde(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else anaHandler.post(r);
    }
}
