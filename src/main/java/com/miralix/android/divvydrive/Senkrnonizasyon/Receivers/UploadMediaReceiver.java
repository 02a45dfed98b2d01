package com.miralix.android.divvydrive.Senkrnonizasyon.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;

/**
 * Starts an automatic backup pass (SynchronizationController.senkronizeEt) in its own thread: on
 * the daily alarm of MainActivity.callUploadContactAlarmManager (contacts and media), and when a
 * media backup is switched on (extra SADECE_MEDYA). A pass still running is not started twice.
 */
public class UploadMediaReceiver extends BroadcastReceiver {

    public static final String SADECE_MEDYA = "sadeceMedya";
    /** The running pass; Cikis interrupts it on logout. */
    public static Thread upload_media_thread;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A broadcast that arrives while a pass runs is dropped together with its SADECE_MEDYA, so
        // the alarm's contacts backup waits for the next one.
        if (upload_media_thread != null && upload_media_thread.isAlive())
            return;
        final boolean sadeceMedya = intent.getBooleanExtra(SADECE_MEDYA, false);
        // onReceive runs on the main thread; the pass makes network calls and sleeps while
        // waiting, so it gets its own thread.
        upload_media_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SynchronizationController.getSync_controller(context).senkronizeEt(sadeceMedya);
            }
        });
        upload_media_thread.start();
    }
}
