/*
 * Uploads a queue of local files to a web service in pieces of up to 1 MiB on an AsyncTask
 * background thread, while a full-screen dialog and a footer bar show progress. For each file at
 * uploadingFilePosition in four parallel static lists, doInBackground asks the service for a
 * metadata record. It then sends each piece as Base64 with its hash until the reply contains that
 * hash, calls a publish service, and reports success or error to the listener on the UI thread.
 * The dialog's play, pause and cancel buttons and the retry prompt only set static flags, which
 * the background loop polls between steps. onPreExecute must run first: on the first run of a
 * batch it reads the ticket and user ID and builds the dialog that every progress method writes
 * to, and uploadListClear ends a batch by resetting the lists, counters and start time.
 */
package com.miralix.android.divvydrive.UploadManager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.event.EventBuilder;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.UploadThumbnailTemp;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.MDF;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * doInBackground reads its queue from the static lists, not from its String arguments. It returns
 * "True" only when the position reaches the end of the name list, and onPostExecute turns that
 * result into the finished state.
 */
public class UploadManager2 extends AsyncTask<String, Void, String> {

    /**
     * Parallel lists: the entries at one index in the paths, names, done flags and target folder
     * IDs describe the same queued file, so every removal below touches all four at that index.
     */
    public static ArrayList<String> uploadListFilesPaths = new ArrayList<>();
    public static ArrayList<String> uploadListFilesNames = new ArrayList<>();
    /**
     * Set to true at a file's index once its publish call returns a usable metadata ID.
     */
    public static ArrayList<Boolean> uploadedListFileIndex = new ArrayList<>();

    /**
     * Target folder ID per queued file; it is copied into currentFolderID when the file's metadata
     * record is requested and is later passed to listener.success.
     */
    public static ArrayList<String> uploadListSelectedFolderID = new ArrayList<>();

    private static double uploadListTotalSize;
    /**
     * Bytes of the current file confirmed by the service; reset to zero for each file and after
     * publish.
     */
    private static double uploadedListTotalSize;
    /**
     * Index of the file being uploaded in the parallel lists; it advances after a success, a skip
     * or a failure, and doubles as the count of files handled, so the batch is complete when it
     * equals the list size.
     */
    public static int uploadingFilePosition;
    /**
     * Index of the next piece to send for the current file; it equals the slice count once every
     * piece has been confirmed, which is what triggers the publish call.
     */
    private static int uploadingFilePiecesPosition;
    /**
     * Server-side ID of the current file's metadata record; empty means none has been created yet,
     * and it is cleared after publish so the next file gets its own.
     */
    private String dosyaMetaDataID = "";
    /**
     * Read buffer for one piece; its length decides how many bytes each read takes, so it is
     * resized to the remainder before the last piece.
     */
    public static byte[] dosyaParcasi = new byte[]{};
    private String currentFolderID = null;
    private int KotaHataKodu;
    /**
     * Cancels the whole batch; checked before and after each piece request, and when set the task
     * clears the lists and returns an empty result.
     */
    public static boolean is_canceled;
    /**
     * Set by the cancel button after it removes the current file from the lists; the loops check
     * it to drop the file and go on.
     */
    public static boolean is_uploading_file_canceled;
    /**
     * Polled every 100 ms by the background wait loops; set by the pause button and the retry
     * prompt, cleared by play and by both prompt buttons.
     */
    public static boolean is_paused;

    private String tempDosyaMetaData;

    /**
     * Set in onPreExecute and cleared by uploadListClear and onPostExecute.
     */
    public static boolean is_uploading;
    private String hataMesaji;
    public static final String TAG_DasKullaniciAdiSoyadi = "DasKullaniciAdiSoyadi";
    private String wholeTicket;
    private String selectedFolderID;
    private String kullaniciId;
    private String kullaniciAdi;
    private String kullaniciAdiSoyadi;
    /**
     * Host activity used by every method for views, strings, resources and runOnUiThread.
     */
    private static Activity activity;
    private Sneaker sneaker;
    private Dialog upload_dialog;
    public static ImageView upload_pause;
    public static ImageView upload_play;
    public static ImageView upload_cancel;
    public static ListView yuklemeListesi_lv;
    /**
     * Created in progressDialogInit and set to null in onPostExecute after a finished batch;
     * refreshListView and the clear button notify it.
     */
    public static UploadManagerAdapter2 uploadManagerAdapter2;
    private TextView cancel_upload;
    private static TextView upload_footer_bar_status;
    private TextView upload_message;
    private TextView upload_message_file_name;
    /**
     * Static, so a single retry prompt is tracked across calls; dosyaMetaDataIDTekrarDenensinMi
     * checks it before building another.
     */
    private static AlertDialog uyariDialog;
    /**
     * Answer of the retry prompt: true keeps the retry and publish loops running, false makes them
     * stop and move past the file.
     */
    public static boolean is_tryagain = true;
    /**
     * Last percentage handed to a progress update; the posted runnables read this shared value
     * when they run on the UI thread, not when they are posted.
     */
    private static int upload_progress_value = 1;
    /**
     * Null between batches; onPreExecute uses null to decide that preferences and the dialog must
     * be set up.
     */
    private static Date uploadStartTime;
    private static SquareImageView thumbnail;
    private ProgressBar pb;
    private TextView pb_textview;
    private TextView pb_size_textview;
    private TextView pb_percent_textview;
    private TextView pb_speed;
    /**
     * Built in progressDialogInit; static, so the footer listener and onPostExecute reach the same
     * instance.
     */
    public static Dialog progress_dialog;
    public static final String TAG_KullaniciAdi = "Usradi";

    /**
     * Footer bar in the activity layout, looked up in each onPreExecute; it is shown during a
     * batch and reopens the dialog when tapped.
     */
    private static RelativeLayout upload_footer_bar;
    private static RelativeLayout islemler_linear;
    private static ImageView yukleme_durumu_bottom_arrow;
    private static Button temizle;

    /**
     * The count is one-based: with uploadingFilePosition 2 and five names the footer reads 3/5
     * followed by the loading string.
     */
    public static void UpdateFooterProgress() {
        upload_footer_bar_status.setText(String.valueOf(uploadingFilePosition + 1) + "/" + String.valueOf(uploadListFilesNames.size()) + " " + activity.getString(R.string.file_loading_alert));
    }

    /**
     * On API 26 and later this uses the JDK basic encoder, which adds no line breaks; the
     * android.util.Base64.DEFAULT path on older devices wraps long output with newlines.
     */
    public static String bytesToBase64(byte[] bytes) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return java.util.Base64.getEncoder().encodeToString(bytes);
        } else {
            return android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
        }
    }

    /**
     * Writes two hex digits per byte at offset j*3 and a dash after every byte but the last, so
     * {0x0A, 0xFF} fills an array of 2*3-1 = 5 chars as "0A-FF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 3 - 1];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2 + j] = hexArray[v >>> 4];
            hexChars[j * 2 + j + 1] = hexArray[v & 0x0F];
            if (j + 1 < bytes.length) {
                hexChars[j * 2 + j + 2] = '-';
            }
        }
        return new String(hexChars);
    }

    /**
     * doInBackground posts both callbacks to the UI thread: success after a file is published,
     * error when the metadata request returns a Hata message.
     */
    public interface UploadManager2Listener {
        void success(String currentFolderID);

        /**
         * hata is the service's Hata text and kotaHataKodu the KotaHataKodu integer from the same
         * response.
         */
        void error(String hata, int kotaHataKodu);
    }

    public UploadManager2Listener listener;

    /**
     * Digit table indexed by a nibble value from 0 to 15 in bytesToHex.
     */
    final private static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Walks the queue from uploadingFilePosition on the background thread; each file goes through
     * metadata creation, piece upload and publish. Each way out of an iteration either advances
     * the position or relies on a cancel having already removed the current entry. Every UI change
     * is posted with runOnUiThread.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected String doInBackground(String... strings) {
        MDF md5 = new MDF();
        double yuklenecekDosyaBoyutu;
        double dosyanin_parcanmis_hali;
        double birDilim = 1024 * 1024;
        // The bound is read again on every pass, so removals by the cancel and clear buttons on
        // the UI thread shorten the loop.
        while (uploadingFilePosition < uploadListFilesPaths.size()) {
            // Per-file state is reset at the top of every iteration, including one reached by
            // continue after a cancel.
            is_uploading_file_canceled = false;
            uploadingFilePiecesPosition = 0;
            Log.i("upload--", uploadingFilePosition + "/" + uploadListFilesPaths.size());
            // The string argument only appears in the log.
            refreshListView("210 - " + uploadingFilePosition);
            File uploadingFile = new File(uploadListFilesPaths.get(uploadingFilePosition));
            CommonFeaturesController.setFilePermission(uploadingFile);
            uploadedListTotalSize = 0;
            yuklenecekDosyaBoyutu = birDilim;
            int yuklenecekDosyaDilimSayisi;
            try {
                UpdateProgress(0);
                if (is_uploading_file_canceled) {
                    refreshListView("221");
                    // The cancel button has already removed this entry from all four lists, so
                    // continuing without an increment picks up the file that moved into this
                    // index.
                    continue;
                }
                // Holds the thread while paused; a cancel during the pause ends the wait, and the
                // check below then drops the file.
                while (is_paused) {
                    Thread.sleep(100);
                    if (is_uploading_file_canceled) {
                        refreshListView("305");
                        break;
                    }
                }
                if (is_uploading_file_canceled) {
                    refreshListView("305");
                    continue;
                }
                if (CommonFeaturesController.isAuthorized()) {
                    // The slice size is the smaller of the file length and 1 MiB, and the count is
                    // the rounded-up quotient: 2621440 bytes give 1048576 and ceil(2.5) = 3, a
                    // 500-byte file gives one slice of 500, and a zero-length file gives 0/0 =
                    // NaN, which casts to 0 slices.
                    yuklenecekDosyaBoyutu = (uploadingFile.length() < (1024 * 1024)) ? uploadingFile.length() : (1024 * 1024);
                    dosyanin_parcanmis_hali = (uploadingFile.length()) / yuklenecekDosyaBoyutu;
                    yuklenecekDosyaDilimSayisi = (int) Math.ceil(dosyanin_parcanmis_hali);
                } else {
                    yuklenecekDosyaDilimSayisi = 0;
                }
            } catch (Exception e) {
                yuklenecekDosyaDilimSayisi = 0;
            }

            // A new metadata record is requested only when no ID is held or the held ID contains
            // the value returned by Functions.newGuid(); a publish that returned KotaHataKodu 1
            // keeps its ID, so that file skips this step on its next pass.
            if (dosyaMetaDataID.equals("") || dosyaMetaDataID.contains(Functions.getInstance(activity).newGuid())) {
                long dosyaBoyutu = 0;
                try {
                    if (CommonFeaturesController.isAuthorized()) {
                        dosyaBoyutu = uploadingFile.length();
                    }
                } catch (Exception e) {

                }
                hataMesaji = "";
                KotaHataKodu = 0;
                currentFolderID = uploadListSelectedFolderID.get(uploadingFilePosition);
                String parametreler = "";
                // Tilde-separated fields in the order the service reads them: ticket, user ID,
                // folder, file name, size, a false flag, an empty field, slice count, slice size
                // 1048576 and the language enum.
                String KotaKontrolWebServisiParametre = wholeTicket + "~" +
                        kullaniciId + "~" +
                        currentFolderID + "~" +
                        uploadListFilesNames.get(uploadingFilePosition) + "~" +
                        dosyaBoyutu + "~" +
                        "false" + "~" +
                        "" + "~" +
                        yuklenecekDosyaDilimSayisi + "~" +
                        1048576 + "~" +
                        clsEnumsDiller.TR;

                parametreler = KotaKontrolWebServisiParametre;
                // Blocking call on this background thread; the reply is JSON carrying Hata,
                // KotaHataKodu and DosyaMetaDataID.
                String KotaKontrolWebServisYaniti = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaMetaDataKaydiOlusturHashsiz(), parametreler);

                Log.i("error-261", KotaKontrolWebServisYaniti);
                try {
                    JSONObject KotaJSON = new JSONObject(KotaKontrolWebServisYaniti);
                    hataMesaji = KotaJSON.getString("Hata").toString();
                    KotaHataKodu = KotaJSON.getInt("KotaHataKodu");
                    // A Hata value other than empty or the literal text null stops the whole
                    // queue: the break leaves the outer loop while the position is still below the
                    // list size, so doInBackground returns an empty result.
                    if (hataMesaji != null && !hataMesaji.equals("") && !hataMesaji.equals("null")) {
                        // hataMesaji and KotaHataKodu are fields, so the posted runnable reads
                        // them when it runs on the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.error(hataMesaji, KotaHataKodu);
                                Log.i("error-269", hataMesaji);
                            }
                        });
                        Log.i("error-271", hataMesaji);
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("error-275", hataMesaji + " -- " + e.toString());
                }
                try {
                    if (is_uploading_file_canceled) {
                        refreshListView("247");
                        continue;
                    }
                    while (is_paused) {
                        Thread.sleep(100);
                        if (is_uploading_file_canceled) {
                            refreshListView("305");
                            break;
                        }
                    }

                    if (is_uploading_file_canceled) {
                        refreshListView("305");
                        continue;
                    }
                    JSONObject jsonObject = new JSONObject(KotaKontrolWebServisYaniti);
                    // Clearing first means a reply without DosyaMetaDataID leaves an empty ID, not
                    // the previous file's.
                    dosyaMetaDataID = "";

                    dosyaMetaDataID = jsonObject.get("DosyaMetaDataID").toString();
                    // Analytics events are sent only when the kurum_id string resource equals this
                    // fixed identifier.
                    if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                        Event beginUploadEvent = new EventBuilder("BeginUpload").addAttributes("fileID", dosyaMetaDataID).addAttributes("fileName", uploadListFilesNames.get(uploadingFilePosition)).addAttributes("fileSize", uploadedListTotalSize).addAttributes("fileType", Functions.getInstance(activity).getMimeType(uploadListFilesNames.get(uploadingFilePosition))).addAttributes("fileSize", uploadingFile.length()).build();
                        AppConnectController.getInstance().customEvent(activity, beginUploadEvent);
                    }

                } catch (Exception ex) {
                    try {
                        Log.i("hata", "DosyaMetaDataID alınamadı");
                    } catch (Exception e) {

                    }
                }
            }
            Log.i("upload-186-meta", uploadListFilesNames.get(uploadingFilePosition) + " - " + dosyaMetaDataID);
            InputStream inputStream = null;
            try {
                // Pieces are sent only when a usable metadata ID is held. Otherwise the else
                // branch below moves on to the next file.
                if (!dosyaMetaDataID.equals("") && !dosyaMetaDataID.contains(Functions.getInstance(activity).newGuid())) {
                    // The finally block below closes the stream on every exit from this iteration,
                    // including continue and return.
                    inputStream = new FileInputStream(uploadingFile);
                    // A single-slice file gets a buffer of exactly its length (sonParca minus zero
                    // whole slices), so one read fills it; larger files start with 1 MiB buffers.
                    if (yuklenecekDosyaDilimSayisi == 1) {
                        double sonParca = 0;
                        try {
                            if (is_uploading_file_canceled) {
                                refreshListView("278");
                                continue;
                            }
                            while (is_paused) {
                                Thread.sleep(100);
                                if (is_uploading_file_canceled) {
                                    refreshListView("305");
                                    break;
                                }
                            }

                            if (is_uploading_file_canceled) {
                                refreshListView("305");
                                continue;
                            }
                            if (CommonFeaturesController.isAuthorized()) {
                                sonParca = uploadingFile.length();
                            }
                        } catch (Exception e) {
                            sonParca = 0;
                        }
                        dosyaParcasi = new byte[(int) (sonParca - ((yuklenecekDosyaDilimSayisi - 1) * yuklenecekDosyaBoyutu))];
                    } else {
                        dosyaParcasi = new byte[1048576];
                    }
                    // i counts the chunks read so far; only the chunk whose index equals
                    // uploadingFilePiecesPosition is sent, and both advance together on each
                    // confirmed piece.
                    if (Ticket.isAuthorized()) {
                        int i = 0;
                        // Each read reuses dosyaParcasi, and the hash and Base64 below are taken
                        // over the full buffer length, which is also sent as the piece size.
                        while (inputStream.read(dosyaParcasi, 0, dosyaParcasi.length) != -1) {
                            if (i == uploadingFilePiecesPosition) {
                                if (is_canceled) {
                                    uploadListClear();
                                    cancel(true);
                                    UpdateProgress(0);
                                    is_canceled = false;
                                    return "";
                                }
                                if (is_uploading_file_canceled) {
                                    refreshListView("305");
                                    break;
                                }
                                while (is_paused) {
                                    Thread.sleep(100);
                                    if (is_uploading_file_canceled) {
                                        refreshListView("305");
                                        break;
                                    }
                                }

                                if (is_uploading_file_canceled) {
                                    refreshListView("305");
                                    break;
                                }
                                // The hash and Base64 are computed once per piece and reused on
                                // every retry of that piece.
                                final int parcanoToUppercase = uploadingFilePiecesPosition;
                                int parcaBoyu = dosyaParcasi.length;
                                // Upper-casing with Locale.ROOT keeps the hash text independent of
                                // the device locale.
                                final String parcaHash = MDF.byteToMdf(dosyaParcasi).toUpperCase(Locale.ROOT);
                                final String parcaBase64 = bytesToBase64(dosyaParcasi);
                                // A successful upload sets deneme to 20 to leave the retry loop
                                int deneme = 0;
                                // The loop also ends when is_tryagain is false, so after a No on
                                // the prompt no further pieces are sent.
                                while (deneme < 20 && is_tryagain) {
                                    Log.i("yuklemeDenemesi", deneme + "");

                                    if (is_canceled) {
                                        uploadListClear();
                                        cancel(true);
                                        UpdateProgress(0);
                                        is_canceled = false;
                                        return "";
                                    }
                                    if (is_uploading_file_canceled) {
                                        refreshListView("328");
                                        break;
                                    }
                                    while (is_paused) {
                                        Thread.sleep(100);
                                        if (is_uploading_file_canceled) {
                                            refreshListView("305");
                                            break;
                                        }
                                    }

                                    if (is_uploading_file_canceled) {
                                        refreshListView("305");
                                        break;
                                    }

                                    Log.i("upload-parca ", "" + parcanoToUppercase);
                                    // Fields: the upper-cased metadata ID, piece index, piece
                                    // length, piece hash, ticket and the Base64 payload.
                                    String currentParams = dosyaMetaDataID.toUpperCase(Locale.ROOT) + "~" +
                                            parcanoToUppercase + "~" +
                                            parcaBoyu + "~" +
                                            parcaHash + "~" +
                                            wholeTicket + "~" +
                                            parcaBase64;
                                    String uploadServisYaniti = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getUploadFileParcaliHashsizbase64(), currentParams);
                                    if (is_canceled) {
                                        uploadListClear();
                                        cancel(true);
                                        UpdateProgress(0);
                                        is_canceled = false;
                                        return "";
                                    }
                                    if (is_uploading_file_canceled) {
                                        refreshListView("347");
                                        break;
                                    }
                                    while (is_paused) {
                                        Thread.sleep(100);
                                    }

                                    if (is_uploading_file_canceled) {
                                        refreshListView("305");
                                        break;
                                    }
                                    // A reply that contains the piece hash counts as confirmation;
                                    // the counters then move to the next piece and the bar is
                                    // updated with the bytes confirmed so far.
                                    if (uploadServisYaniti.contains(parcaHash)) {
                                        uploadedListTotalSize += parcaBoyu;
                                        i++;
                                        UpdateProgress(uploadedListTotalSize, uploadingFile.length(), uploadingFilePosition + 1, uploadListFilesPaths.size());
                                        uploadingFilePiecesPosition++;
                                        // Before the last read the buffer shrinks to the
                                        // remainder: for 2621440 bytes in 3 slices, after piece 1
                                        // succeeds the position is 2, 3 == 2 + 1, and the buffer
                                        // becomes 2621440 - 2*1048576 = 524288 bytes.
                                        if (yuklenecekDosyaDilimSayisi == uploadingFilePiecesPosition + 1) {
                                            double sonParca = 0;
                                            try {
                                                if (CommonFeaturesController.isAuthorized()) {
                                                    sonParca = uploadingFile.length();
                                                }
                                            } catch (Exception e) {
                                                sonParca = 0;
                                            }
                                            dosyaParcasi = new byte[(int) (sonParca - ((yuklenecekDosyaDilimSayisi - 1) * yuklenecekDosyaBoyutu))];
                                        }
                                        if (is_uploading_file_canceled) {
                                            refreshListView("347");
                                            break;
                                        }
                                        deneme = 20;
                                    } else if (++deneme == 20) {
                                        // The prompt sets is_paused and both of its buttons clear
                                        // it; the wait below sleeps while is_paused is true.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dosyaMetaDataIDTekrarDenensinMi();
                                            }
                                        });

                                        if (is_uploading_file_canceled) {
                                            refreshListView("385");
                                            break;
                                        }
                                        while (is_paused) {
                                            Thread.sleep(100);
                                            if (is_uploading_file_canceled) {
                                                refreshListView("305");
                                                break;
                                            }
                                        }

                                        if (is_uploading_file_canceled) {
                                            refreshListView("305");
                                            break;
                                        }
                                        // On a No the file is given up and the position advanced;
                                        // the prompt's No button has also called uploadListClear.
                                        if (!is_tryagain) {
                                            uploadingFilePosition++;
                                            Log.i("upload-265", "" + uploadingFilePosition);
                                            break;
                                        }
                                        deneme = 1;
                                    }
                                }
                            } else {
                                // A chunk whose index differs from uploadingFilePiecesPosition is
                                // not sent; i still advances, and when the following read will be
                                // the last, the buffer is cut to the remainder as in the sent
                                // path.
                                if (++i + 1 == yuklenecekDosyaDilimSayisi) {
                                    double sonParca = 0;
                                    try {
                                        if (CommonFeaturesController.isAuthorized()) {
                                            sonParca = uploadingFile.length();
                                        }
                                    } catch (Exception e) {
                                        sonParca = 0;
                                    }
                                    dosyaParcasi = new byte[(int) (sonParca - ((yuklenecekDosyaDilimSayisi - 1) * yuklenecekDosyaBoyutu))];
                                } else {
                                    dosyaParcasi = new byte[1048576];
                                }
                            }
                            if (is_uploading_file_canceled) {
                                refreshListView("417");
                                break;
                            }
                        }
                    }


                    if (is_uploading_file_canceled) {
                        refreshListView("426");
                        continue;
                    }
                    // All pieces are confirmed here; a zero-length file also reaches this point,
                    // since its slice count is 0 and its first read returns -1 at once.
                    if (uploadingFilePiecesPosition == yuklenecekDosyaDilimSayisi) {
                        if (is_canceled) {
                            uploadListClear();
                            cancel(true);
                            is_canceled = false;
                            return "";
                        }
                        // Publish parameters: ticket, metadata ID, schema parameter, an empty
                        // field, a false flag and the language.
                        String dosyalariYayinlaLogla = wholeTicket + "~" + dosyaMetaDataID + "~" + CommonFeaturesController.getSchema_param() + "~~" + "false" + "~" + clsEnumsDiller.TR;
                        // The loop runs only while is_tryagain is true, so a No on the prompt ends
                        // it.
                        while (is_tryagain) {
                            if (is_uploading_file_canceled) {
                                refreshListView("426");
                                break;
                            }
                            String KotaKontrolYayinlaServisYaniti = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol(), dosyalariYayinlaLogla);
                            JSONObject KotaYayinlaJSON = new JSONObject(KotaKontrolYayinlaServisYaniti);
                            tempDosyaMetaData = KotaYayinlaJSON.get("DosyaMetaDataID").toString();
                            KotaHataKodu = KotaYayinlaJSON.getInt("KotaHataKodu");
                            // KotaHataKodu 1 leaves the publish loop with the position and
                            // metadata ID unchanged; the outer loop then starts the same file
                            // again from piece 0 and skips metadata creation because an ID is
                            // held.
                            if (KotaHataKodu == 1) {
                                break;
                            }

                            // An empty returned ID, or one containing the Functions.newGuid()
                            // value, counts as a failed publish and brings up the retry prompt.
                            if (tempDosyaMetaData.contains(Functions.getInstance(activity).newGuid()) || tempDosyaMetaData.equals("")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dosyaMetaDataIDTekrarDenensinMi();
                                    }
                                });
                                if (is_uploading_file_canceled) {
                                    refreshListView("439");
                                    break;
                                }
                                while (is_paused) {
                                    Thread.sleep(100);
                                    if (is_uploading_file_canceled) {
                                        refreshListView("305");
                                        break;
                                    }
                                }

                                if (is_uploading_file_canceled) {
                                    refreshListView("305");
                                    break;
                                }
                                // After a yes, the state is reset and the position advanced, then
                                // the publish loop ends so the next file starts from the top.
                                if (is_tryagain) {

                                    uploadingFilePiecesPosition = 0;
                                    dosyaMetaDataID = "";
                                    if (is_uploading_file_canceled) {
                                        refreshListView("426");
                                        break;
                                    }
                                    uploadingFilePosition++;
                                    Log.i("upload-313", "" + uploadingFilePosition);
                                    dosyaParcasi = new byte[0];
                                } else {
                                    if (is_uploading_file_canceled) {
                                        refreshListView("385");
                                        break;
                                    }
                                    uploadingFilePosition++;
                                    Log.i("upload-307", "" + uploadingFilePosition);
                                    break;
                                }
                                if (is_uploading_file_canceled) {
                                    refreshListView("519");
                                    break;
                                }
                                break;
                            } else {
                                if (is_uploading_file_canceled) {
                                    refreshListView("459");
                                    break;
                                }
                                if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                                    Event endUploadEvent = new EventBuilder("EndUpload").addAttributes("fileID", dosyaMetaDataID).addAttributes("fileType", Functions.getInstance(activity).getMimeType(uploadListFilesNames.get(uploadingFilePosition))).addAttributes("fileSize", uploadingFile.length()).build();
                                    AppConnectController.getInstance().customEvent(activity, endUploadEvent);
                                }
                                // The local path is paired with the new ID in UploadThumbnailTemp
                                // before the ID is cleared below.
                                UploadThumbnailTemp.getInstance().set(uploadListFilesPaths.get(uploadingFilePosition), dosyaMetaDataID);
                                uploadedListTotalSize = 0;
                                uploadingFilePiecesPosition = 0;
                                dosyaMetaDataID = "";
                                // The done flag is set while uploadingFilePosition still points at
                                // this file, before the increment.
                                uploadedListFileIndex.set(uploadingFilePosition, true);
                                if (is_uploading_file_canceled) {
                                    refreshListView("426");
                                    continue;
                                }
                                uploadingFilePosition++;
                                Log.i("upload-319", "" + uploadingFilePosition);
                                dosyaParcasi = new byte[0];

                                // The callback reads the currentFolderID field at the time it runs
                                // on the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.success(currentFolderID);
                                    }
                                });
                                break;
                            }
                        }
                        // After the publish loop the outer loop goes on. After a cancel the same
                        // index already holds the next file.
                        if (is_uploading_file_canceled) {
                            refreshListView("523");
                            continue;
                        } else {
                            continue;
                        }
                    }
                    if (is_uploading_file_canceled) {
                        refreshListView("513");
                        continue;
                    }
                    // The pieces stopped short of the slice count without a cancel, so the file is
                    // left unpublished and the queue moves on.
                    uploadingFilePosition++;
                    Log.i("upload-326", "" + uploadingFilePosition);
                } else {
                    if (is_uploading_file_canceled) {
                        refreshListView("522");
                    } else {
                        uploadingFilePosition++;
                        Log.i("upload-330", "" + uploadingFilePosition);
                    }
                    continue;
                }
            } catch (Exception e) {
                if (is_uploading_file_canceled) {
                    refreshListView("532");
                } else {
                    uploadingFilePosition++;
                    Log.i("parcalamaHatasi", e.toString());
                }
                continue;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // The result is "True" only when the position equals the number of names; a break after a
        // metadata error gives an empty string, as does each cancel return above.
        if (uploadingFilePosition == uploadListFilesNames.size()) {
            Log.i("upload-343", "" + uploadingFilePosition);
            return "True";
        } else {
            return "";
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.is_uploading = true;

        upload_footer_bar = activity.findViewById(R.id.footer_upload_progress);
        upload_footer_bar_status = activity.findViewById(R.id.upload_file_name);

        upload_footer_bar.setVisibility(View.VISIBLE);
        upload_footer_bar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
        upload_footer_bar_status.setText(uploadingFilePosition + 1 + "/" + uploadListFilesNames.size() + " " + activity.getString(R.string.file_loading_alert));
        upload_footer_bar.bringToFront();

        if (uploadStartTime == null) {
            // This must run before the background work, because doInBackground builds every
            // request from wholeTicket and kullaniciId.
            getSharedPreferences();
            progressDialogInit(this);
            uploadStartTime = new Date();
        }

        // uploadingFilePosition must index a queued file here, as the list is read without a size
        // check.
        File uploadFile = new File(uploadListFilesPaths.get(uploadingFilePosition));
        CommonFeaturesController.setFilePermission(uploadFile);

        long fileTotalSize = 0;
        try {
            if (CommonFeaturesController.isAuthorized()) {
                fileTotalSize = uploadFile.length();
            }
        } catch (Exception e) {

        }


        UpdateProgress(uploadedListTotalSize, fileTotalSize, uploadingFilePosition + 1, this.uploadListFilesPaths.size());
        if (uploadListFilesNames.get(uploadingFilePosition) != null) {

            this.pb_textview.setText((uploadingFilePosition + 1) + "/" + this.uploadListFilesNames.size());
            upload_message.setText(activity.getString(R.string.file_preparing_alert));

            long fileSize = 0;
            try {
                if (CommonFeaturesController.isAuthorized()) {
                    fileSize = uploadFile.length();
                }
            } catch (Exception e) {
            }

            UpdateProgress(uploadedListTotalSize, fileSize, uploadingFilePosition + 1, this.uploadListFilesPaths.size());
        }
    }

    /**
     * Posts a reset of the dialog for the file now at uploadingFilePosition: thumbnail, name, zero
     * percent, its size and an adapter refresh. Nothing changes when the position is past the end
     * of the names list, as after the last file or a clear.
     */
    public void refreshListView(final String satir) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadListFilesNames.size() > uploadingFilePosition) {
                    upload_cancel.setVisibility(View.VISIBLE);

                    Log.i("upload-aaaa", "uploadingFilePosition:" + uploadingFilePosition);
                    Log.i("upload-aaaa", "uploadListFilesNamesSize:" + uploadListFilesNames.size());
                    Log.i("upload-aaaa", "dosyaMetaData:" + dosyaMetaDataID);
                    Log.i("upload-aaaa", "satir:" + satir);
                    setUploadingFileThumbnail();
                    pb_percent_textview.setText("%0");

                    long fileSize = 0;
                    try {
                        if (CommonFeaturesController.isAuthorized()) {
                            fileSize = new File(uploadListFilesPaths.get(uploadingFilePosition)).length();
                        }
                    } catch (Exception e) {
                    }
                    // fileSize / 1024 is integer division on a long, so 1500 bytes become 1 * 1024
                    // = 1024 and show as 1 KB.
                    pb_size_textview.setText("0 KB/" + UploadManager2.formatSizeUnits((fileSize / 1024) * 1024));
                    pb.setProgress(0);
                    upload_message_file_name.setText(uploadListFilesNames.get(uploadingFilePosition));
                    upload_message.setText(activity.getString(R.string.file_preparing_alert));
                    uploadManagerAdapter2.notifyDataSetChanged();

                    // After a cancel, a queue that still holds exactly one name is emptied through
                    // uploadListClear.
                    if (is_uploading_file_canceled && uploadListFilesNames.size() == 1) {
                        uploadListClear();
                    }
                }


            }
        });

    }

    /**
     * Picks the thumbnail from the extension after the last dot, lower-cased with Locale.ROOT:
     * "Photo.JPG" gives jpg and loads the file through Picasso at 100x100. "Report.pdf" looks up a
     * drawable named pdf, falling back to the one named unknown when getIdentifier returns 0. A
     * name without a dot uses the whole name, since lastIndexOf returns -1.
     */
    public void setUploadingFileThumbnail() {
        Log.i("upload-742", uploadingFilePosition + "/" + uploadListFilesNames.size());
        if (uploadListFilesNames.size() > uploadingFilePosition) {
            String uzanti = uploadListFilesNames.get(uploadingFilePosition).substring(uploadListFilesNames.get(uploadingFilePosition).lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);

            if ((uzanti.equals("jpg")) || (uzanti.equals("jpeg")) || (uzanti.equals("png")) || (uzanti.equals("bmp"))) {

                File dosya = new File(uploadListFilesPaths.get(uploadingFilePosition));
                CommonFeaturesController.setFilePermission(dosya);
                Picasso.get()
                        .load(dosya)
                        .resize(100, 100)
                        .into(thumbnail);
            } else {
                int id = this.activity.getResources().getIdentifier(uzanti, "drawable", this.activity.getPackageName());
                if (id == 0) {
                    id = this.activity.getResources().getIdentifier("unknown", "drawable", this.activity.getPackageName());
                }
                thumbnail.setImageResource(id);
            }
        }
    }

    /**
     * Pauses the background loops and shows a yes/no prompt: Yes sets is_tryagain and resumes; No
     * clears is_tryagain, resumes and empties the queue. The condition reads as uyariDialog ==
     * null || (!isShowing() && is_tryagain), because && binds tighter than ||. So a first prompt
     * is always shown, and later ones only when none is open and the last answer was Yes.
     */
    public void dosyaMetaDataIDTekrarDenensinMi() {
        is_paused = true;
        if (uyariDialog == null || !uyariDialog.isShowing() && is_tryagain) {
            Log.i("upload-tekrarDeneme", uploadingFilePosition + "");
            AlertDialog.Builder dosyayiSil_builder = new AlertDialog.Builder(activity);
            dosyayiSil_builder.setMessage(activity.getString(R.string.upload_continue_confirm));
            dosyayiSil_builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    is_tryagain = true;
                    is_paused = false;
                    dialog.dismiss();
                }
            });
            dosyayiSil_builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    is_tryagain = false;
                    is_paused = false;
                    uploadListClear();
                    dialog.dismiss();
                }
            });

            uyariDialog = dosyayiSil_builder.create();
            uyariDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    uyariDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                    uyariDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
                }
            });
            uyariDialog.show();
        }
    }

    /**
     * Returns every shared counter, list and flag to the empty-batch state, shows pause instead of
     * play and hides the footer. The null start time makes the next onPreExecute read preferences
     * and build a new dialog. Only the three text views are null-checked; pb, the play and pause
     * buttons and the footer are used directly, so onPreExecute must have run first.
     */
    public void uploadListClear() {
        if (pb_percent_textview != null) {
            pb_percent_textview.setText("%0");
        }
        if (pb_size_textview != null) {
            pb_size_textview.setText("");
        }
        if (pb_textview != null) {
            pb_textview.setText("1/1");
        }
        uploadListTotalSize = 0;
        uploadedListTotalSize = 0;
        uploadingFilePosition = 0;
        uploadingFilePiecesPosition = 0;
        dosyaMetaDataID = "";
        uploadListFilesPaths.clear();
        uploadListFilesNames.clear();
        uploadListSelectedFolderID.clear();
        uploadedListFileIndex.clear();
        upload_pause.setVisibility(View.VISIBLE);
        upload_play.setVisibility(View.GONE);
        upload_progress_value = 1;
        pb.setProgress(0);

        upload_footer_bar.setVisibility(View.GONE);
        this.is_uploading = false;
        dosyaMetaDataID = "";
        uploadStartTime = null;
    }

    /**
     * Runs on the UI thread with the string from doInBackground. For "True" the queue is cleared
     * before UpdateProgressFinish receives uploadingFilePosition, which uploadListClear has just
     * set to 0. That matches the empty list's size, so the finished text is shown and the dialog
     * dismissed.
     */
    protected void onPostExecute(String finishFullSize) {
        super.onPostExecute(finishFullSize);
        if (finishFullSize.equals("True")) {
            if (progress_dialog != null) {
                if (progress_dialog.isShowing()) {

                }
            }
            uploadListClear();
            uploadStartTime = null;
            UpdateProgressFinish(UploadManager2.uploadingFilePosition);
            // No success message is shown when the last step was a file cancel.
            if (!is_uploading_file_canceled) {
                sneaker.success(activity.getString(R.string.file_uploaded));
            }
            uploadManagerAdapter2 = null;
            this.cancel(true);
        } else {
            if (progress_dialog != null) {
                if (progress_dialog.isShowing()) {

                }
            }
            if (hataMesaji.equals("") && hataMesaji.equals(null)) {
                sneaker.error(activity.getString(R.string.file_not_uploaded));
                uploadStartTime = null;
                UpdateProgressFinish(UploadManager2.uploadingFilePosition);
                uploadingFilePiecesPosition = 0;
                uploadListTotalSize -= 1;
                uploadedListTotalSize -= 1;
                uploadingFilePosition = uploadingFilePosition - 1;
            } else {
                // This branch dismisses the dialog directly and resets the queue, counters and
                // start time to an empty batch.
                UploadManager2.progress_dialog.dismiss();
                uploadListClear();
                uploadStartTime = null;
                UpdateProgressFinish(0);
                uploadingFilePiecesPosition = 0;
                uploadingFilePiecesPosition = 0;
                uploadListTotalSize = 0;
                uploadedListTotalSize = 0;
                uploadingFilePosition = 0;
            }
        }
        // The flags are cleared on every result, so a later batch does not start paused or
        // cancelled.
        this.is_uploading = false;
        is_canceled = false;
        is_paused = false;
    }

    /**
     * Posts the end-of-batch display: when finishedFileCount equals the queued name count, the
     * finished text is shown, the dialog dismissed and the footer hidden; otherwise the footer
     * reads, for example, 2/5 with the finished text.
     */
    public void UpdateProgressFinish(final int finishedFileCount) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                upload_message.setText(activity.getString(R.string.file_uploaded));
                if (uploadListFilesNames.size() == finishedFileCount) {
                    upload_footer_bar_status.setText(activity.getString(R.string.file_uploaded_finish));

                    progress_dialog.dismiss();
                    upload_footer_bar.setVisibility(View.GONE);
                } else {
                    upload_footer_bar_status.setText(finishedFileCount + "/" + uploadListFilesNames.size() + " " + activity.getString(R.string.file_uploaded_finish));
                }
                upload_message_file_name.setText("-");
                pb.setProgress(0);
                if (islemler_linear != null) {
                    islemler_linear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Takes a percentage, not a byte count: the value is cast to int and written to the bar and
     * percent text. Reaching 100 switches to the processing message and disables cancel_upload;
     * every call in this class passes 0.
     */
    public void UpdateProgress(final double uploaded_file_size) {
        upload_progress_value = (int) uploaded_file_size;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (upload_progress_value == 100) {
                    upload_message.setText(activity.getString(R.string.file_processing_alert));
                    cancel_upload.setAlpha(0.2f);
                    cancel_upload.setEnabled(false);
                }
                pb.setProgress(upload_progress_value);
                pb_percent_textview.setText("%" + upload_progress_value);
            }
        });
    }

    /**
     * The percent is the truncated ratio times 100: 524288 of 2621440 bytes gives 20, and a zero
     * total with nothing sent is 0/0 = NaN, which casts to 0. The two counts are shown as
     * uploaded_file/total_size in the dialog and the footer.
     */
    public void UpdateProgress(final double uploaded_file_size, final double total_file_size, final int uploaded_file, final int total_size) {
        upload_progress_value = (int) ((uploaded_file_size / total_file_size) * 100);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The action row and the cancel and pause controls are switched on only after some
                // bytes are confirmed.
                if (uploaded_file_size > 0) {
                    if (islemler_linear != null) {
                        islemler_linear.setVisibility(View.VISIBLE);
                    }
                    upload_message.setText(activity.getString(R.string.file_loading_alert));
                    upload_cancel.setAlpha(1f);
                    upload_cancel.setEnabled(true);
                    upload_pause.setAlpha(1f);
                    upload_pause.setEnabled(true);
                }
                // The name list is read at uploadingFilePosition when the runnable runs, so that
                // index must still exist then.
                upload_message_file_name.setText(uploadListFilesNames.get(uploadingFilePosition));
                pb.setProgress(upload_progress_value);
                pb_textview.setText(String.valueOf(uploaded_file) + "/" + String.valueOf(total_size));
                pb_size_textview.setText(UploadManager2.formatSizeUnits((uploaded_file_size)) + "/" + UploadManager2.formatSizeUnits(((total_file_size / 1024) * 1024)));
                pb_percent_textview.setText("%" + upload_progress_value);

                upload_footer_bar_status.setText(String.valueOf(uploaded_file) + "/" + String.valueOf(total_size) + " " + activity.getString(R.string.file_loading_alert));

                Date currentTime = new Date();
                long __fark = (currentTime.getTime() - uploadStartTime.getTime()) / 1000;
            }
        });
    }

    /**
     * Divides by powers of 1024 and formats with at most two fraction digits in the default
     * locale, so 1572864 gives 1.5 MB. Below 1024 the raw double is printed without NumberFormat:
     * 500 gives "500.0bytes" and 1 gives "1.0 byte". Zero, negatives and values between 0 and 1
     * give "0".
     */
    public static String formatSizeUnits(double size) {
        NumberFormat f = NumberFormat.getInstance();
        f.setMaximumFractionDigits(2);
        if (size >= 1024 * 1024 * 1024) {
            return f.format(size / (1024 * 1024 * 1024)) + " GB";
        } else if (size >= 1024 * 1024) {
            return f.format(size / (1024 * 1024)) + " MB";
        } else if (size >= 1024) {
            return f.format(size / (1024)) + " KB";
        } else if (size > 1) {
            return size + "bytes";
        } else if (size == 1) {
            return size + " byte";
        } else {
            return "0";
        }
    }

    /**
     * Loads the session data doInBackground needs, only when Ticket.isAuthorized() is true. The
     * stored JSON string is parsed before anything is assigned. An empty or malformed value throws
     * JSONException, which is swallowed, and leaves the ticket, user ID and names as they were.
     */
    private void getSharedPreferences() {
        SharedPreferences prefs = activity.getSharedPreferences(
                "myDivvyDriveParam", 0);
        JSONObject params = null;
        try {
            if (Ticket.isAuthorized()) {
                String parametreler = prefs.getString("myDivvyDriveParam", "");
                params = new JSONObject(parametreler);
                kullaniciId = Ticket.getKullaniciId(activity);
                wholeTicket = Ticket.getWholeTicket(activity);
                SharedPreferences user_prefs = activity.getSharedPreferences("UsrBilgileri", 0);
                kullaniciAdi = user_prefs.getString(TAG_KullaniciAdi, "isim bulunamadi");
                kullaniciAdiSoyadi = params.getString(TAG_DasKullaniciAdiSoyadi).toString();

            }
        } catch (JSONException e) {


        }
    }

    /**
     * Builds the full-screen transparent upload dialog, binds its views to the fields every
     * progress method writes to, attaches the list adapter and wires the controls. The buttons
     * reach doInBackground only through the static flags and lists: play and pause toggle
     * is_paused, and cancel removes the current entry and sets is_uploading_file_canceled.
     */
    private void progressDialogInit(final UploadManager2 uploadManager) {
        progress_dialog = new Dialog(activity, R.style.FullScreenDialogStyle);

        // The back key cannot dismiss the dialog when the host activity's class name contains
        // ExtensionContentActivity.
        if (activity.getClass().toString().contains("ExtensionContentActivity")) {
            progress_dialog.setCancelable(false);
        }
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress_dialog.setContentView(R.layout.upload_manager_layout2);
        progress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = progress_dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        progress_dialog.getWindow().setAttributes(wmlp);

        islemler_linear = progress_dialog.findViewById(R.id.islemler_linear);
        yukleme_durumu_bottom_arrow = progress_dialog.findViewById(R.id.yukleme_durumu_bottom_arrow);
        temizle = progress_dialog.findViewById(R.id.temizle);
        thumbnail = progress_dialog.findViewById(R.id.thumbnail);
        // Called only after thumbnail is bound, since setUploadingFileThumbnail writes to it.
        setUploadingFileThumbnail();

        pb = progress_dialog.findViewById(R.id.upload_progress_id);
        pb_textview = progress_dialog.findViewById(R.id.progress_tv);
        pb_size_textview = progress_dialog.findViewById(R.id.progress_size_tv);
        pb_percent_textview = progress_dialog.findViewById(R.id.progress_percent_tv);
        cancel_upload = progress_dialog.findViewById(R.id.cancel_upload_tv);
        upload_message = progress_dialog.findViewById(R.id.upload_message_id);
        upload_message_file_name = progress_dialog.findViewById(R.id.upload_file_names);
        upload_play = progress_dialog.findViewById(R.id.upload_play);
        upload_pause = progress_dialog.findViewById(R.id.upload_pause);
        upload_cancel = progress_dialog.findViewById(R.id.upload_cancel);
        yuklemeListesi_lv = progress_dialog.findViewById(R.id.yuklemeListesi_lv);
        uploadManagerAdapter2 = new UploadManagerAdapter2(activity);
        yuklemeListesi_lv.setAdapter(uploadManagerAdapter2);
        pb.setProgress(upload_progress_value);
        progress_dialog.show();

        // upload_footer_bar was looked up in onPreExecute before this method runs; tapping it
        // reopens the dialog.
        upload_footer_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress_dialog.show();
            }
        });

        upload_play.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                upload_play.setVisibility(View.GONE);
                upload_pause.setVisibility(View.VISIBLE);
                is_paused = false;
                upload_message.setText(activity.getString(R.string.file_preparing_alert));

                upload_footer_bar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
                upload_footer_bar_status.setText(uploadingFilePosition + 1 + "/" + uploadListFilesNames.size() + " " + activity.getString(R.string.file_preparing_alert));

            }
        });
        upload_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload_play.setVisibility(View.VISIBLE);
                upload_pause.setVisibility(View.GONE);
                is_paused = true;
                upload_message.setText(activity.getString(R.string.file_upload_paused));

                upload_footer_bar.setBackgroundColor(Color.parseColor("#555555"));
                upload_footer_bar_status.setText(activity.getString(R.string.file_upload_paused));
            }
        });
        // The current file is removed from all four lists before the flag is raised, so the next
        // entry slides into uploadingFilePosition and the background loop goes on there without
        // incrementing. is_paused is cleared so that a sleeping wait loop wakes and sees the flag.
        upload_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload_cancel.setVisibility(View.GONE);
                UpdateProgress(0);
                dosyaMetaDataID = "";
                uploadListFilesNames.remove(uploadingFilePosition);
                uploadListFilesPaths.remove(uploadingFilePosition);
                uploadListSelectedFolderID.remove(uploadingFilePosition);
                uploadedListFileIndex.remove(uploadingFilePosition);

                is_paused = false;
                is_uploading_file_canceled = true;
            }
        });
        yukleme_durumu_bottom_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide keeps the dialog and its views, so the footer tap can show it again.
                progress_dialog.hide();
            }
        });
        temizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the entries before uploadingFilePosition, the files already handled, and
                // shifts the position back by the same count: with position 3 and five queued,
                // three entries go, two remain and the position becomes 0. With position 0 nothing
                // is removed.
                int temizle = 0;
                // All four parallel lists are trimmed together, so their indices stay matched.
                for (int i = 0; i < uploadingFilePosition; i++) {
                    if (uploadListFilesNames.size() > 0) {
                        uploadListFilesNames.remove(0);
                    }
                    if (uploadListSelectedFolderID.size() > 0) {
                        uploadListSelectedFolderID.remove(0);
                    }
                    if (uploadListFilesPaths.size() > 0) {
                        uploadListFilesPaths.remove(0);
                    }
                    if (uploadedListFileIndex.size() > 0) {
                        uploadedListFileIndex.remove(0);
                    }
                    temizle = i + 1;
                }
                uploadListTotalSize -= temizle + 1;
                uploadingFilePosition -= temizle;

                uploadManagerAdapter2.notifyDataSetChanged();
                // An emptied queue resets every counter and hides both the dialog and the footer.
                if (uploadListFilesNames.size() == 0) {
                    uploadListTotalSize = 0;
                    uploadingFilePosition = 0;
                    uploadedListTotalSize = 0;
                    uploadingFilePiecesPosition = 0;
                    dosyaMetaDataID = "";
                    progress_dialog.hide();
                    upload_footer_bar.setVisibility(View.GONE);
                }
                UpdateFooterProgress();
            }
        });
    }
}
