/*
 * Uploads a queue of local files to a web service in pieces of up to 1 MiB and shows a progress
 * dialog with pause, resume and cancel controls. A constructor fills the static path and name
 * lists and the total size. uploadPreparing then loads the ticket and user ids and shows the
 * dialog, and execute runs doInBackground. For each file, doInBackground asks the service for a
 * metadata id, reads the file piece by piece and starts one FileChunkUpload per piece; that task
 * counts the piece's bytes once the reply echoes its hash. When a file's confirmed bytes reach its
 * size, MakeFileOnline publishes it and either ends the upload or moves on to the next file. All
 * progress, position and flag state is static and shared by every instance and inner task, and
 * threads coordinate by polling is_paused, is_canceled and is_uploading every 100 ms.
 */
package com.miralix.android.divvydrive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.MDF;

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

public class AsyncUploadManager extends AsyncTask<String, Void, String> {
    /**
     * Sum of the byte lengths of every queued file. MakeFileOnline compares it with
     * uploadedListTotalSize to decide whether the whole queue is finished.
     */
    private static double uploadListTotalSize;
    /**
     * Bytes confirmed across all files, raised by each FileChunkUpload whose reply carries its
     * hash.
     */
    private static double uploadedListTotalSize;
    /**
     * Index into both file lists of the file being sent. doInBackground advances it for a file
     * without a metadata id, and MakeFileOnline advances it after publishing.
     */
    private static int uploadingFilePosition;
    private static String selectedFolderID;
    /**
     * Index of the next piece to send within the current file. It is reset to 0 per file and by
     * uploadListClear.
     */
    private static int uploadingFilePiecesPosition;
    private static String wholeTicket;
    static Dialog progress_dialog;
    /**
     * Set by the cancel dialog. The first task that sees it clears the queue, cancels itself and
     * sets it back to false.
     */
    static boolean is_canceled;
    private static Activity activity;
    private static Dialog upload_dialog;
    /**
     * Percentage from 0 to 100 shown by the bar. It starts at 1 and uploadListClear puts it back
     * to 1.
     */
    private static int upload_progress_value = 1;
    private static Date uploadStartTime;
    /**
     * Parallel to uploadListFilesNames: the same index holds a file's path and its upload name.
     */
    private static ArrayList<String> uploadListFilesPaths=new ArrayList<>();
    private static ArrayList<String> uploadListFilesNames=new ArrayList<>();
    /**
     * Piece buffer for the current read. Its length is the number of bytes sent for that piece, so
     * it is replaced with a smaller array before the last piece.
     */
    public static byte[] dosyaParcasi = new byte[0];
    /**
     * Metadata id of the current file. An empty string means none has been requested yet, so
     * doInBackground asks for one.
     */
    private static String dosyaMetaDataID = "";
    /**
     * Count of piece tasks created but not yet confirmed. The constructor of FileChunkUpload
     * raises it and a confirmed reply lowers it.
     */
    private static int islemSayisi = 0;
    /**
     * Confirmed bytes of the current file only, compared with the file size to trigger publishing.
     */
    private static int yuklenenDosyaBoyutu = 0;
    private static String kullaniciId;
    /**
     * True while a file is in progress. doInBackground waits on it before reading the next file.
     */
    private static boolean is_uploading;
    private static String kullaniciAdi;
    public static final String TAG_KullaniciAdi = "Usradi";
    public static final String TAG_DasKullaniciAdiSoyadi = "DasKullaniciAdiSoyadi";
    private static String kullaniciAdiSoyadi;
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static boolean is_paused;
    private ProgressBar progressBar;
    private TextView pb_textview;
    private TextView pb_size_textview;
    private TextView pb_speed;
    private TextView pb_percent_textview;
    private TextView cancel_upload;
    private TextView upload_message;
    private TextView upload_message_file_name;
    private ImageView upload_play;
    private ImageView upload_pause;
    private ImageView upload_cancel;

    public AsyncUploadManager() {

    }

    /**
     * Runs on the UI thread through UpdateProgress(double). At 100 it shows the processing message
     * and locks the cancel control; below 100 it restores them only if they were locked.
     */
    private void refreshProgressView(){
        if (upload_progress_value == 100) {
            upload_message.setText(activity.getString(R.string.file_processing_alert));
            cancel_upload.setAlpha(0.2f);
            cancel_upload.setEnabled(false);
        }
        else {
            if (!cancel_upload.isEnabled()) {
                upload_message.setText(activity.getString(R.string.file_loading_alert));
                cancel_upload.setAlpha(1.0f);
                cancel_upload.setEnabled(true);
            }
        }

        progressBar.setProgress(upload_progress_value);
        pb_percent_textview.setText("%" + upload_progress_value);
    }

    // Formats the bytes as dash-separated hex pairs, e.g. "0A-FF-10"
    public static String bytesToHex(byte[] bytes) {
        // Each byte takes two hex digits plus a dash except the last, so n bytes need 3n - 1
        // chars; two bytes give "0A-FF", five chars.
        char[] hexChars = new char[bytes.length * 3 - 1];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            // j * 2 + j is j * 3, the start of byte j's slot; the high nibble goes first.
            hexChars[j * 2 + j] = hexArray[v >>> 4];
            hexChars[j * 2 + j + 1] = hexArray[v & 0x0F];

            if (j + 1 < bytes.length)
                hexChars[j * 2 + j + 2] = '-';
        }
        return new String(hexChars);
    }

    /**
     * Runs on the UI thread. With nothing confirmed yet, pause and cancel stay locked under the
     * preparing message. Once bytes arrive they unlock, and they lock again at 100 percent while
     * the server processes the file.
     */
    private void updateProgressDisplay(double uploadedSize, int currentFilePosition, int totalFiles, double totalSize) {
        if (uploadedSize > 0) {
            upload_message.setText(activity.getString(R.string.file_loading_alert));
            upload_cancel.setAlpha(1.0f);
            upload_cancel.setEnabled(true);
            upload_pause.setAlpha(1.0f);
            upload_pause.setEnabled(true);
        }

        if (uploadedSize == 0) {
            upload_message.setText(activity.getString(R.string.file_preparing_alert));
            upload_cancel.setAlpha(0.2f);
            upload_cancel.setEnabled(false);
            upload_pause.setAlpha(0.2f);
            upload_pause.setEnabled(false);
        }
        else {
            if (upload_progress_value == 100) {
                upload_message.setText(activity.getString(R.string.file_processing_alert));
                upload_cancel.setAlpha(0.2f);
                upload_cancel.setEnabled(false);
                upload_pause.setAlpha(0.2f);
                upload_pause.setEnabled(false);
            }
        }

        // Shows the name at the static uploadingFilePosition, not currentFilePosition, which is
        // 1-based for display.
        upload_message_file_name.setText(uploadListFilesNames.get(uploadingFilePosition));
        progressBar.setProgress(upload_progress_value);
        pb_textview.setText(String.valueOf(currentFilePosition) + "/" + String.valueOf(totalFiles));
        pb_size_textview.setText(formatSizeUnits(uploadedSize) + "/" + formatSizeUnits(totalSize / 1024.0 * 1024));
        pb_percent_textview.setText("%" + upload_progress_value);
        // Speed is confirmed bytes divided by whole seconds since uploadStartTime.
        long diff = new Date().getTime() - uploadStartTime.getTime();
        double upload_speed;
        upload_speed = uploadedSize / (diff / 1000);
        pb_speed.setText(formatSizeUnits(upload_speed) + "/s");
    }

    /**
     * Only clears the flag and swaps the buttons. Waiting loops in doInBackground and
     * FileChunkUpload see the change on their next 100 ms poll.
     */
    private void resumeUpload(View v) {
        is_paused = false;
        upload_play.setVisibility(View.GONE);
        upload_pause.setVisibility(View.VISIBLE);
        upload_message.setText(activity.getString(R.string.file_preparing_alert));
    }

    /**
     * Setting is_paused makes the reading loop and each piece task spin in 100 ms sleeps until it
     * is cleared.
     */
    private void pauseUpload(View v) {
        is_paused = true;
        upload_play.setVisibility(View.VISIBLE);
        upload_pause.setVisibility(View.GONE);
        upload_message.setText(activity.getString(R.string.file_upload_paused));
    }

    /**
     * Fills the static ticket, user id and name fields used in every request. When
     * Ticket.isAuthorized() is false, or the JSON lacks the name key, those fields keep their
     * earlier values.
     */
    private void getSharedPreferences() {
        SharedPreferences shre = activity.getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);
        JSONObject jsn = null;
        jsn = Ticket.getMyDivvyDriveParam(activity);
        try {
            if(Ticket.isAuthorized()) {
                kullaniciId = Ticket.getKullaniciId(activity);
                wholeTicket = Ticket.getWholeTicket(activity);
                SharedPreferences preference = activity.getSharedPreferences("UsrBilgileri", Context.MODE_PRIVATE);
                // Falls back to the literal default when the stored name key is absent.
                kullaniciAdi = preference.getString(TAG_KullaniciAdi, "isim bulunamadi");
                kullaniciAdiSoyadi = jsn.getString(TAG_DasKullaniciAdiSoyadi);
            }
        } catch (JSONException e) {

        }

    }

    /**
     * Asks before cancelling. Yes resets the view and queue, raises is_canceled for any running
     * piece task, and cancels the given manager; No only closes the question.
     */
    private void confirmCancelUpload(final AsyncUploadManager uploadManager, View lnr) {
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.upload_request_cancel));
            builder.setPositiveButton(activity.getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            progress_dialog.dismiss();
                            // Resets the bar to 0 before the lists are cleared.
                            UpdateProgress(0);
                            uploadListClear();
                            // Set after clearing, so a task that checks it later clears again and
                            // then sets it back to false.
                            is_canceled = true;
                            uploadManager.cancel(true);
                        }
                    });
            builder.setNegativeButton(activity.getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });

            final android.app.AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
                }
            });
            dialog.show();
    }

    /**
     * Builds the dialog that the progress methods write into, binding each view to an instance
     * field. It must run before any UpdateProgress or uploadListClear call, because those use the
     * views without checking for null, except the text views in uploadListClear.
     */
    private void setProgressDialog(final AsyncUploadManager uploadManager) {
        progress_dialog = new Dialog(activity);
        // Not cancelable, so touching outside or pressing back does not hide it; it closes only
        // through cancel or the end of the upload.
        progress_dialog.setCancelable(false);
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress_dialog.setContentView(R.layout.upload_progress_layout);
        WindowManager.LayoutParams wmlp = progress_dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        progressBar = (ProgressBar) progress_dialog.findViewById(R.id.upload_progress_id);
        pb_textview = (TextView) progress_dialog.findViewById(R.id.progress_tv);
        pb_size_textview = (TextView) progress_dialog.findViewById(R.id.progress_size_tv);
        pb_speed = (TextView) progress_dialog.findViewById(R.id.upload_speed);
        pb_percent_textview = (TextView) progress_dialog.findViewById(R.id.progress_percent_tv);
        cancel_upload = (TextView) progress_dialog.findViewById(R.id.cancel_upload_tv);
        upload_message = (TextView) progress_dialog.findViewById(R.id.upload_message_id);
        upload_message_file_name = (TextView) progress_dialog.findViewById(R.id.upload_file_names);
        upload_play = (ImageView) progress_dialog.findViewById(R.id.upload_play);
        upload_play.setOnClickListener(v -> resumeUpload(v));
        upload_pause = (ImageView) progress_dialog.findViewById(R.id.upload_pause);
        upload_pause.setOnClickListener(v -> pauseUpload(v));
        upload_cancel = (ImageView) progress_dialog.findViewById(R.id.upload_cancel);
        upload_cancel.setOnClickListener(v -> confirmCancelUpload(uploadManager, v));
        progressBar.setProgress(upload_progress_value);
        progress_dialog.show();
    }

    /**
     * Picks the largest unit the size reaches, dividing by 1024 per step; for example 1536 gives
     * "1.5 KB" with at most two decimals in the device locale. Zero and negative sizes fall
     * through to "0 byte".
     */
    public String formatSizeUnits(double selectedFileSize){
        String ciktiText="";
        boolean isOutputSet=false;
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        double selectedFileSize_gb = 1024.0*1024.0*1024.0;
        double selectedFileSize_mb = 1024.0*1024.0;
        double selectedFileSize_kb = 1024.0;

        if (selectedFileSize >= selectedFileSize_gb) {
            selectedFileSize = selectedFileSize / selectedFileSize_gb;
            isOutputSet=true;
            ciktiText = formatter.format(selectedFileSize) + " GB";
        }
        if (!isOutputSet) {
            if (selectedFileSize >= selectedFileSize_mb) {
                selectedFileSize = selectedFileSize / selectedFileSize_mb;
                isOutputSet=true;
                ciktiText = formatter.format(selectedFileSize) + " MB";
            } else if (selectedFileSize >= selectedFileSize_kb) {
                selectedFileSize = selectedFileSize / selectedFileSize_kb;
                isOutputSet=true;
                ciktiText = formatter.format(selectedFileSize) + " KB";
            } else if(selectedFileSize > 1){
                isOutputSet=true;
                // Below 1 KB the raw double is concatenated without the formatter.
                ciktiText=selectedFileSize + "bytes";
            }else if(selectedFileSize == 1){
                isOutputSet=true;
                ciktiText=selectedFileSize + " byte";
            }
        }
        if(!isOutputSet){
            ciktiText="0 byte";
        }
        return ciktiText;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected String doInBackground(String... strings) {
        MDF md5 = new MDF();
        InputStream fis = null;
        try {
            // The loop stops when get throws past the end of the list, which the outer catch logs.
            while (uploadListFilesPaths.get(uploadingFilePosition) != null) {
                String filePath = uploadListFilesPaths.get(uploadingFilePosition);
                File f = new File(filePath);
                CommonFeaturesController.setFilePermission(f);
                // Pieces are 1 MiB. A 2,621,440-byte file gives 2.5, rounded up to 3 pieces: two
                // of 1,048,576 bytes and a last one of 524,288.
                double parcalamaBoyutu = 1024.0 * 1024;
                int parcaSayisi = 0;
                try {
                    if (CommonFeaturesController.isAuthorized()) {
                        // A file smaller than one piece becomes a single piece of its own length;
                        // for example 300,000 bytes gives a ratio of 1, so 1 piece. A zero-length
                        // file gives 0/0, NaN, which casts to 0 pieces.
                        if (f.length() < parcalamaBoyutu) {
                            parcalamaBoyutu = (double) f.length();
                        }
                        final double dosyaNoktaParcaBoyutu = f.length() / parcalamaBoyutu;
                        parcaSayisi = (int) Math.ceil(dosyaNoktaParcaBoyutu);
                    }
                } catch (Exception ex) {
                    parcaSayisi = 0;
                }
                if (dosyaMetaDataID.equals("")) {
                    long dosyaBoyutuFile = 0;
                    try {
                        if (CommonFeaturesController.isAuthorized()) {
                            dosyaBoyutuFile = f.length();
                        }
                    } catch (Exception ex) {
                    }
                    // The "~"-joined request carries ticket, user, folder, name, size, piece count
                    // and the fixed piece size 1048576 that matches parcalamaBoyutu.
                    String str = wholeTicket + "~" + kullaniciId + "~" + selectedFolderID + "~" +
                            uploadListFilesNames.get(uploadingFilePosition)
                            + "~" + dosyaBoyutuFile + "~false~~" + parcaSayisi + "~1048576~"+clsEnumsDiller.TR;
                    WebRequest webreq = WebRequest.getInstance();
                    String result = webreq.makeWebServiceCall(ServiceUrls.getInstance().getDosyaMetaDataKaydiOlusturHashsiz(), str);
                    JSONObject jresult = new JSONObject(result);
                    dosyaMetaDataID = "";
                    try {
                        dosyaMetaDataID = jresult.get("DosyaMetaDataID").toString();
                    } catch (Exception e) {
                        Log.i("hata", "DosyaMetaDataID alınamadı");
                    }
                }

                // Without a valid metadata record the file is skipped and the next one is tried
                if (!dosyaMetaDataID.equals("") && dosyaMetaDataID.contains(Functions.getInstance(activity).newGuid()) == false) {

                        fis = new FileInputStream(f);
                        // A single-piece file gets a buffer of exactly its length, so the read
                        // fills it and the hash covers only real bytes.
                        if (parcaSayisi == 1) {
                            long dosyaBoyutuFile1 = 0;
                            try {
                                if (CommonFeaturesController.isAuthorized()) {
                                    dosyaBoyutuFile1 = f.length();
                                }
                            } catch (Exception ex) {
                            }
                            int son_parca_uzunlugu = (int) (dosyaBoyutuFile1 - (parcaSayisi - 1) * parcalamaBoyutu);
                            dosyaParcasi = new byte[son_parca_uzunlugu];
                        } else {
                            dosyaParcasi = new byte[1024 * 1024];
                        }

                        int parcaNo = 0;
                        Log.i("parcaSayisi", parcaSayisi + "");
                        if (Ticket.isAuthorized()) {
                            // Each read fills the current buffer. parcaNo counts pieces read,
                            // while uploadingFilePiecesPosition marks the next one to send.
                            while (fis.read(dosyaParcasi, 0, dosyaParcasi.length) != -1) {
                                // Pieces before the current position were already sent and are skipped
                                if (parcaNo == uploadingFilePiecesPosition) {
                                    if (is_canceled) {
                                        uploadListClear();
                                        cancel(true);
                                        UpdateProgress(0);
                                        is_canceled = false;
                                        return "";
                                    }
                                    // Holds the read before sending while paused.
                                    while (is_paused){
                                        Thread.sleep(100);
                                    }
                                } else {
                                    parcaNo++;
                                    // While skipping, the buffer is also shrunk before the last
                                    // piece, so the piece reads stay in step with the file.
                                    if (parcaSayisi == parcaNo + 1) {
                                        long dosyaBoyutuFile3 = 0;
                                        try {
                                            if (CommonFeaturesController.isAuthorized()) {
                                                dosyaBoyutuFile3 = f.length();
                                            }
                                        } catch (Exception ex) {
                                        }
                                        int son_parca_uzunlugu = (int) (dosyaBoyutuFile3 - (parcaSayisi - 1) * parcalamaBoyutu);
                                        dosyaParcasi = new byte[son_parca_uzunlugu];
                                    } else {
                                        dosyaParcasi = new byte[1024 * 1024];
                                    }
                                    continue;
                                }
                                // The piece is sent twice encoded: its MDF hash in upper case and
                                // its dash-separated hex text.
                                String hash32 = md5.byteToMdf(dosyaParcasi).toUpperCase(Locale.ROOT);
                                String hex = bytesToHex(dosyaParcasi);
                                // Throttle: waits while more than three pieces are unconfirmed, so
                                // at most four are in flight.
                                while (islemSayisi > 3) {
                                    Thread.sleep(100);
                                    Log.i("islemSayisi", "islem sirasi bekliyor");
                                }
                                FileChunkUpload fileChunkUpload = new FileChunkUpload(dosyaMetaDataID, f.length(), dosyaParcasi.length, uploadingFilePiecesPosition, hash32, hex);
                                fileChunkUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "dosyaParcasiupload");
                                uploadingFilePiecesPosition += 1;
                                parcaNo++;
                                // After the position moves on, a match means the next read is the
                                // last piece. With 3 pieces this happens after sending piece 1:
                                // position 2, 3 == 2 + 1, and the buffer becomes 524,288 bytes.
                                if (parcaSayisi == uploadingFilePiecesPosition + 1) {
                                    long dosyaBoyutuFile2 = 0;
                                    try {
                                        if (CommonFeaturesController.isAuthorized()) {
                                            dosyaBoyutuFile2 = f.length();
                                        }
                                    } catch (Exception ex) {
                                    }
                                    int son_parca_uzunlugu = (int) (dosyaBoyutuFile2 - (parcaSayisi - 1) * parcalamaBoyutu);
                                    dosyaParcasi = new byte[son_parca_uzunlugu];
                                }
                                if (is_canceled) {
                                    uploadListClear();
                                    cancel(true);
                                    UpdateProgress(0);
                                    is_canceled = false;
                                    return "";
                                }
                                while (is_paused){
                                    Thread.sleep(100);
                                }
                            }
                        }
                        // Keeps this file's loop from ending until MakeFileOnline clears
                        // is_uploading, after it has advanced uploadingFilePosition and reset the
                        // per-file state.
                        while (is_uploading) {
                            Thread.sleep(100);
                        }
                } else {
                    // The file without a metadata id is passed over and the id is cleared so the
                    // next file requests its own.
                    uploadingFilePosition+=1;
                    dosyaMetaDataID = "";
                }
            }
        } catch (Exception e) {
            Log.i("parcalamaHatasi", e.toString());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return "";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

    }

    /**
     * Derives the whole-queue percentage, truncated; 3 MiB confirmed of 10 MiB gives 30. It then
     * redraws on the UI thread, because piece tasks may call it from other threads.
     */
    public void UpdateProgress(double uploadedSize, double totalSize, int currentFilePosition, int totalFiles) {
        upload_progress_value = (int) ((uploadedSize / totalSize) * 100);
        activity.runOnUiThread(() -> updateProgressDisplay(uploadedSize, currentFilePosition, totalFiles, totalSize));
    }
    /**
     * Sets the percentage directly, for example 0 on cancel, and redraws through
     * refreshProgressView.
     */
    public void UpdateProgress(double progress_value){
        upload_progress_value = (int) progress_value;
        activity.runOnUiThread(() -> refreshProgressView());
    }

    /**
     * Returns every static counter, list and the metadata id to the start state, so a later
     * constructor starts a fresh queue. The text views are checked for null, but the buttons and
     * bar are not.
     */
    public void uploadListClear(){
        if(pb_speed!=null) {
            pb_speed.setText("");
        }
        if(pb_percent_textview!=null) {
            pb_percent_textview.setText("%0");
        }
        if(pb_size_textview!=null) {
            pb_size_textview.setText("");
        }
        if(pb_textview!=null) {
            pb_textview.setText("1/1");
        }
        uploadListTotalSize=0;
        uploadedListTotalSize=0;
        uploadingFilePosition=0;
        uploadingFilePiecesPosition=0;
        yuklenenDosyaBoyutu=0;
        dosyaMetaDataID="";
        uploadListFilesPaths.clear();
        uploadListFilesNames.clear();
        upload_pause.setVisibility(View.VISIBLE);
        upload_play.setVisibility(View.GONE);
        upload_progress_value=1;
        progressBar.setProgress(0);
    }

    /**
     * Loads the user fields and builds the dialog before reading the first file name. It expects a
     * non-empty name list and activity to be set, and it restarts the timer used for the speed
     * shown.
     */
    public void uploadPreparing(){
        getSharedPreferences();
        setProgressDialog(this);
        String fileName=null;
        fileName=uploadListFilesNames.get(uploadingFilePosition);
        if(fileName!=null){
            uploadStartTime = new Date();
            pb_textview.setText("1/"+uploadListFilesNames.size());
            upload_message.setText(activity.getString(R.string.file_preparing_alert));
        }
    }

    /**
     * Stores the activity and folder in static fields shared with every other instance; the queue
     * is left as it is.
     */
    public AsyncUploadManager(Activity activity, String selectedFolderID) {
        this.activity = activity;
        this.selectedFolderID = selectedFolderID;
    }

    /**
     * uploadPreparing runs once after all selected files are added, so one progress dialog is
     * built and shown. It runs only when authorized.
     */
    public AsyncUploadManager(Activity activity, String selectedFolderID, ArrayList<String> selectedFileList, ArrayList<String> selectedFileNamesList) {
        this.activity = activity;
        this.selectedFolderID = selectedFolderID;
        uploadStartTime = new Date();
        // Appends to the static lists, so files are added to any queue not yet cleared.
        uploadListFilesPaths.addAll(selectedFileList);
        uploadListFilesNames.addAll(selectedFileNamesList);
        if (CommonFeaturesController.isAuthorized()) {
            for (int i = 0; i < selectedFileList.size(); i++) {
                File selectedFile = new File(selectedFileList.get(i));
                // The file object returned by setFilePermissionFromFile replaces the original
                // before its length is read.
                selectedFile = CommonFeaturesController.setFilePermissionFromFile(selectedFile);
                try {
                    uploadListTotalSize += selectedFile.length();
                } catch (Exception ex) {
                }
            }
            if (!selectedFileList.isEmpty())
                uploadPreparing();
        }
    }

    /**
     * Queues a single file. Unlike the list constructor, it shows the dialog even when
     * CommonFeaturesController.isAuthorized() is false; the size is then not added to the total.
     */
    public AsyncUploadManager(Activity activity, String selectedFolderID, String filetosend, String uploadFileNameMini) {
        this.activity = activity;
        this.selectedFolderID = selectedFolderID;
        uploadStartTime = new Date();
        uploadListFilesPaths.add(filetosend);
        uploadListFilesNames.add(uploadFileNameMini);
        File file = new File(filetosend);
        file = CommonFeaturesController.setFilePermissionFromFile(file);
        try {
            if (CommonFeaturesController.isAuthorized()) {
                uploadListTotalSize += file.length();
            }
        } catch (Exception ex) {
        }
        uploadPreparing();
    }

    /**
     * Sends one piece and decides from the reply whether to count it, publish the file or send it
     * again. Its fields copy the piece values at creation, while the buffer itself stays shared.
     */
    public class FileChunkUpload extends AsyncTask<String, Void, String> {
        private int parcaBoyutu;
        private int parcaNo;
        private String dosyaMetaDataID;
        private int dosyaBoyutu;
        private String hash;
        private String hex;

        public FileChunkUpload(String dosyaMetaDataID, double dosyaBoyutu, int parcaBoyutu, int parcaNo, String hashDeger, String hexString) {
            this.dosyaMetaDataID = dosyaMetaDataID;
            this.parcaBoyutu = parcaBoyutu;
            this.parcaNo = parcaNo;
            // Stored as an int so it can be compared with yuklenenDosyaBoyutu, also an int.
            this.dosyaBoyutu = (int) dosyaBoyutu;
            this.hash = hashDeger;
            this.hex = hexString;
            // Counted at construction, before execution, so the throttle in doInBackground sees
            // the new task at once.
            islemSayisi += 1;
            Log.i("dosyaBoyutu", parcaBoyutu + "");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Cancellation is checked at each stage of the piece task: before, around and after
            // the request.
            if (is_canceled) {
                uploadListClear();
                cancel(true);
                UpdateProgress(0);
                is_canceled = false;
            }
            while (is_paused){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
            // Marks a file as in progress. It stays true until MakeFileOnline finishes with the
            // file, which holds the reading loop.
            is_uploading = true;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                if (is_canceled) {
                    uploadListClear();
                    cancel(true);
                    UpdateProgress(0);
                    is_canceled = false;
                    return "";
                }
                while (is_paused){
                    Thread.sleep(100);
                }
                Log.i("parcaYukleniyor", "parca no:" + parcaNo);
                // "~"-joined body: metadata id, piece index, piece length, hash, ticket and the
                // hex text of the piece.
                String str = dosyaMetaDataID + "~" + parcaNo + "~" + parcaBoyutu + "~" + hash + "~" + wholeTicket + "~" + hex;

                WebRequest webReq = WebRequest.getInstance();
                result = webReq.makeWebServiceCall(ServiceUrls.getInstance().getUploadFileParcaliHashsiz(), str);

                if (is_canceled) {
                    uploadListClear();
                    cancel(true);
                    UpdateProgress(0);
                    is_canceled = false;
                    return "";
                }
                while (is_paused){
                    Thread.sleep(100);
                }
            } catch (Exception e) {

            }
            // An exception leaves result empty, which onPostExecute treats as a failed piece.
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (is_canceled) {
                uploadListClear();
                cancel(true);
                UpdateProgress(0);
                is_canceled = false;
            }
            if (is_paused) {
                // While paused, this re-posts itself every 100 ms on the main looper instead of
                // blocking the UI thread.
                new Handler(Looper.getMainLooper()).postDelayed(() -> onPostExecute(s), 100);
                return;
            }

            // A reply that contains this piece's hash counts as confirmed. Any other reply,
            // including an empty one after an exception, sends the piece again in the background.
            if (s.contains(hash)) {
                Log.i("hashDogru",parcaBoyutu+"");
                // Both the queue-wide and the per-file totals grow by this piece's length.
                uploadedListTotalSize += parcaBoyutu;
                yuklenenDosyaBoyutu += parcaBoyutu;
                UpdateProgress(uploadedListTotalSize,uploadListTotalSize,uploadingFilePosition+1,uploadListFilesPaths.size());
                islemSayisi -= 1;
                // Publishing starts only when the confirmed bytes of this file add up to its size.
                // yuklenenDosyaBoyutu is reset when the upload moves to the next file.
                if (yuklenenDosyaBoyutu == dosyaBoyutu) {
                    MakeFileOnline dosyaninYayinaVerilmesi = new MakeFileOnline(dosyaMetaDataID);
                    dosyaninYayinaVerilmesi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "dosyayiYayinla");
                }
                // Marks the task cancelled after it has been counted, so a retry still pending for
                // it is not delivered.
                cancel(true);
            } else {
                // The retry calls doInBackground on a pool thread and returns the result to
                // onPostExecute on the UI thread, repeating until a reply contains the hash or the
                // task is cancelled. islemSayisi is not lowered, so the piece still counts against
                // the throttle.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    String retry = doInBackground();
                    activity.runOnUiThread(() -> {
                        if (!isCancelled())
                            onPostExecute(retry);
                    });
                });
            }
        }
    }

    /**
     * Publishes a file whose pieces are all confirmed. Its reply decides whether the upload ends
     * in failure, ends in success, or moves on to the next file.
     */
    public class MakeFileOnline extends AsyncTask<String, Void, String> {
        private String dosyaMetaDataIDtmp;

        public MakeFileOnline(String dosyaMetaDataID) {
            this.dosyaMetaDataIDtmp = dosyaMetaDataID;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The "~"-joined body carries device name, user name twice, user id, metadata id, IP,
            // an empty field, MAC address and ticket.
            String str = CommonFeaturesController.getDeviceName() + "~" + kullaniciAdi + "~" + kullaniciAdi + "~" + kullaniciId + "~" +
                    dosyaMetaDataIDtmp + "~" + CommonFeaturesController.getPhoneIP(activity) + "~~" + CommonFeaturesController.getMacAddress(activity)+"~"+wholeTicket;
            WebRequest webreq = WebRequest.getInstance();
            String result = webreq.makeWebServiceCall(ServiceUrls.getInstance().getParcaliDosyalariYayinlaVeLoglaHashsiz(), str);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty reply, or one containing the newGuid string, ends the whole queue with the
            // not-uploaded message.
            if (s.contains(Functions.getInstance(activity).newGuid()) || s.equals("")) {
                if (progress_dialog != null && progress_dialog.isShowing()) {
                    progress_dialog.dismiss();
                }
                uploadListClear();
                Toast.makeText(activity, activity.getString(R.string.file_not_uploaded), Toast.LENGTH_LONG).show();
            } else {
                // Finished only when every queued byte is confirmed; otherwise only this file is
                // done.
                if (uploadedListTotalSize==uploadListTotalSize) {
                    if (progress_dialog != null && progress_dialog.isShowing()) {
                        progress_dialog.dismiss();
                    }
                    uploadListClear();
                    Toast.makeText(activity, activity.getString(R.string.file_uploaded), Toast.LENGTH_LONG).show();
                }else{
                    // Moves on, resets the per-file state and releases the waiting loop in
                    // doInBackground so it reads the next file.
                    uploadingFilePosition+=1;
                    if (uploadListFilesPaths.get(uploadingFilePosition) != null) {
                        uploadingFilePiecesPosition = 0;
                        dosyaParcasi = new byte[0];
                        dosyaMetaDataID = "";
                        yuklenenDosyaBoyutu = 0;
                        is_uploading = false;
                    }
                }
            }
            // These flags are reset whatever the reply, so the next file starts unpaused.
            is_canceled=false;
            is_paused=false;
            is_uploading=false;

        }
    }
}
