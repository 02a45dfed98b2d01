/*
 * Downloads a queue of files one at a time through DownloadManager while a single horizontal
 * progress dialog shows the current file. A setParameter overload stores the activity, listener
 * and files, then calls init. init walks the queue by downloadingFilePosition: a file already in
 * the download directory is skipped with a warning, and any other file is handed to
 * DownloadManager. DownloadManager's finish callback advances the position and calls init again.
 * When the position passes the end, or DownloadManager reports a cancel, clearList resets the
 * queue and reports the outcome to the listener.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DosyaIndirFragment {
    /**
     * Created on first getInstance call, so the queue, position, dialog and flags carry over
     * between setParameter calls.
     */
    private static DosyaIndirFragment instance;
    private List<File_Folder> downloadList;
    private Activity activity;
    private Sneaker sneaker;
    /**
     * Index in downloadList of the file being handled; it goes up after each skip or finish, so
     * with 3 files it runs 0, 1, 2 and the value 3 sends init to clearList.
     */
    private int downloadingFilePosition;
    /**
     * One dialog is reused for every file in a run; clearList sets it to null so the next run
     * builds a new one.
     */
    private ProgressDialog indirmeDialog;
    private File_Folder downloadingFile;
    /**
     * Set by the dialog's cancel button or by DownloadManager's cancel callback, and cleared when
     * a new download starts; clearList reads it to choose which isCanceled value to report.
     */
    private boolean iptalEdildiMi;
    /**
     * Becomes true once any file finishes; clearList calls onSuccess only when it is set, then
     * resets it.
     */
    private boolean indirildiMi;
    /**
     * Passed unchanged to each DownloadManager; only the four-argument setParameter assigns it, so
     * the other overloads keep the last value.
     */
    private clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri;


    public DosyaIndirFragment() {
        downloadList = new ArrayList<>();
        downloadingFilePosition = 0;
    }

    /**
     * Not synchronized; the first caller creates the instance.
     */
    public static DosyaIndirFragment getInstance() {
        if (instance == null) {
            instance = new DosyaIndirFragment();
        }
        return instance;
    }

    /**
     * Resets the queue and position so the next setParameter starts fresh, then reports the
     * outcome: only a non-cancelled run that downloaded a file calls onSuccess (a queue of files
     * already downloaded keeps its "already downloaded" warning). Requires dosyaIndirListener to be set.
     */
    public void clearList() {
        downloadList = new ArrayList<>();
        downloadingFilePosition = 0;
        if (indirmeDialog != null)
            indirmeDialog.hide();
        indirmeDialog = null;

        if (iptalEdildiMi) {
            dosyaIndirListener.isCanceled(true);
        } else {
            dosyaIndirListener.isCanceled(false);
            if (indirildiMi)
                dosyaIndirListener.onSuccess();
        }
        indirildiMi = false;
    }

    private DosyaIndirListener dosyaIndirListener;

    public void init() {
        // Recursion stops once the position reaches the size, so an empty queue goes straight to
        // clearList.
        if (downloadingFilePosition < downloadList.size()) {
            downloadingFile = downloadList.get(downloadingFilePosition);
            boolean dosyaVar = false;
            try {
                // Local name is the file's name in the download directory, as DownloadManager
                // writes it.
                File indirilenDosya = new File(CommonFeaturesController.GetDownloadPath(), downloadingFile.getAdi());
                dosyaVar = indirilenDosya.exists();
            } catch (Exception e) {
                // treated as not downloaded yet
            }
            // An existing file gets its permissions set and a warning, then the next index is
            // tried; each consecutive skipped file adds one level of recursion.
            if (dosyaVar) {
                CommonFeaturesController.setFilePermission(new File(CommonFeaturesController.GetDownloadPath(), downloadingFile.getAdi()));


                sneaker = new Sneaker(activity);
                sneaker.warning(activity.getString(R.string.file_already_downloaded));
                downloadingFilePosition++;
                init();
            } else {
                // Starting a real download clears the cancel state, both for the listener and
                // locally.
                dosyaIndirListener.isCanceled(false);
                iptalEdildiMi = false;

                // Only the first download in a run builds the dialog; it cannot be dismissed with
                // back or an outside tap, so its positive button is the only way to cancel.
                if (indirmeDialog == null) {
                    indirmeDialog = new ProgressDialog(activity);
                    indirmeDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    indirmeDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dosyaIndirListener.isCanceled(true);
                            iptalEdildiMi = true;
                        }
                    });
                    // The title is "name\tsize", and the message shows a 1-based counter, so the
                    // second of three files shows "2/3".
                    indirmeDialog.setTitle(downloadingFile.getAdi() + "\t" + downloadingFile.getBoyut());
                    indirmeDialog.setMessage(activity.getString(R.string.file_downloading_alert) + "\t" + (downloadingFilePosition + 1) + "/" + downloadList.size());
                    indirmeDialog.setIndeterminate(false);
                    indirmeDialog.setCancelable(false);
                    indirmeDialog.setMax(100);
                    indirmeDialog.show();
                } else {
                    // Later files reuse the dialog: the bar is reset to 0, the title and counter
                    // are updated, and the dialog is shown again if it was hidden.
                    indirmeDialog.setProgress(0);
                    indirmeDialog.setTitle(downloadingFile.getAdi() + "\t" + downloadingFile.getBoyut());
                    indirmeDialog.setMessage(activity.getString(R.string.file_downloading_alert) + "\t" + (downloadingFilePosition + 1) + "/" + downloadList.size());
                    if (!indirmeDialog.isShowing()) {
                        indirmeDialog.show();
                    }
                }
                // DownloadManager receives the dialog; its cancel callback ends the run through
                // clearList, and its finish callback records a success and calls init for the next
                // index.
                new DownloadManager(activity, downloadingFile, indirmeDialog, clsKlasorPaylasimParametreleri, new DownloadManager.DownloadListener() {
                    @Override
                    public void cancel() {
                        iptalEdildiMi = true;
                        clearList();
                    }

                    @Override
                    public void finish(File file) {
                        indirildiMi = true;
                        downloadingFilePosition++;
                        init();
                    }
                });
            }
        } else {
            clearList();
        }
    }

    /**
     * Replaces the queue with the caller's list and starts from the current position, which
     * clearList leaves at 0.
     */
    public void setParameter(Activity activity, List<File_Folder> downloadList, DosyaIndirListener dosyaIndirListener) {
        this.activity = activity;
        this.downloadList = downloadList;
        this.dosyaIndirListener = dosyaIndirListener;
        init();
    }

    /**
     * Appends the file to the existing queue instead of replacing it, then calls init from the
     * current position.
     */
    public void setParameter(Activity activity, File_Folder downloadingFile, DosyaIndirListener dosyaIndirListener) {
        this.activity = activity;
        this.downloadList.add(downloadingFile);
        this.dosyaIndirListener = dosyaIndirListener;
        init();
    }

    /**
     * Like the two-argument overload, but also stores the share parameters that later
     * DownloadManager calls receive.
     */
    public void setParameter(Activity activity, File_Folder downloadingFile,clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri, DosyaIndirListener dosyaIndirListener) {
        this.activity = activity;
        this.downloadList.add(downloadingFile);
        this.dosyaIndirListener = dosyaIndirListener;
        this.clsKlasorPaylasimParametreleri = clsKlasorPaylasimParametreleri;
        init();
    }

    /**
     * isCanceled is reported when a download starts and when the run ends; onSuccess follows only
     * a non-cancelled run that downloaded at least one file.
     */
    public interface DosyaIndirListener {
        void onSuccess();

        void onError();

        void isCanceled(boolean value);
    }
}
