/*
 * Uploads a queue of files to a web service in pieces of at most 1048576 bytes, with progress,
 * pause and cancel shown in a dialog. The queue, the current file and piece positions, the byte
 * totals and the current dosyaMetaDataID are static, so they are shared across instances: each
 * constructor call appends to the same queue, and a run stopped by a pause can later resume at the
 * same file and piece. onHandleIntent first loads the user's credentials through
 * getSharedPreferences. For each file it then requests a dosyaMetaDataID, sends each piece with up
 * to three attempts and, once every piece is counted, makes a publish call. UpdateProgress posts
 * the figures to the dialog views on the activity's UI thread, and uploadListClear resets the
 * shared state after a cancel.
 */
package com.miralix.android.divvydrive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.UploadManager.UploadManager2;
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

@SuppressLint("Registered")
public class UploadService_Test extends IntentService {

    public static final String TAG_KullaniciAdi = "Usradi";
    public static final String TAG_DasKullaniciAdiSoyadi = "DasKullaniciAdiSoyadi";
    /**
     * Only upload_progress_value is initialised; the two positions start at 0.
     * uploadingFilePosition indexes both queue lists, and uploadingFilePiecesPosition is the next
     * piece index to send within that file.
     */
    private static int uploadingFilePosition, uploadingFilePiecesPosition, upload_progress_value = 1;
    /**
     * Paths and names are parallel lists: the same index gives a file's path and the name sent to
     * the server.
     */
    private static ArrayList<String> uploadListFilesPaths = new ArrayList<>();
    private static ArrayList<String> uploadListFilesNames = new ArrayList<>();
    private static double uploadListTotalSize;
    private static double uploadedListTotalSize;
    //dosya upload kontrolleri--------
    private static Date uploadStartTime;
    /**
     * These flags are set only by the dialog's click handlers; the upload loop polls the flags on
     * Fragment_Folders.
     */
    private static boolean is_canceled, is_paused;
    /**
     * Buffer reused for each piece read; its length decides how many bytes the next read takes, so
     * it is resized before a final, shorter piece.
     */
    public static byte[] dosyaParcasi = new byte[0];
    /**
     * An empty string means no ID is held for the current file, so the loop must request one; a
     * paused run keeps it so that resuming skips that request.
     */
    private static String dosyaMetaDataID = "";
    private String selectedFolderID;
    private Activity activity;
    private String kullaniciAdi, kullaniciId, kullaniciAdiSoyadi, wholeTicket;
    private ProgressBar pb;
    private Dialog progress_dialog;
    private TextView pb_textview, pb_percent_textview, pb_size_textview, pb_speed, cancel_upload, upload_message, upload_message_file_name;
    private ImageView upload_pause, upload_play, upload_cancel;
    private Dialog upload_dialog;

    public UploadService_Test(String name) {
        super(name);
    }

    /**
     * Appends to the static queue rather than replacing it, and adds SingleFileLenght to the
     * running total used for the percentage; the start time used for the speed label is reset on
     * every construction.
     */
    public UploadService_Test(Activity activity, String selectedFolderID,
                              ArrayList<String> FileListPaths, ArrayList<String> FileListNames,
                              double SingleFileLenght, String name) {
        super(name);
        this.activity = activity;
        this.selectedFolderID = selectedFolderID;

        uploadStartTime = new Date();
        uploadListFilesPaths.addAll(FileListPaths);
        uploadListFilesNames.addAll(FileListNames);
        uploadListTotalSize += SingleFileLenght;
    }

    /**
     * Writes each byte as two uppercase hex digits followed by a dash except after the last, so n
     * bytes take 3n-1 chars; {0x0A, 0xFF} gives "0A-FF". An empty array gives a size of -1, so the
     * allocation throws NegativeArraySizeException.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 3 - 1];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            // The unsigned shift takes the high four bits of the 0-255 value, and the mask below
            // takes the low four.
            hexChars[j * 3] = hexArray[v >>> 4];
            hexChars[j * 3 + 1] = hexArray[v & 0x0F];
            if (j + 1 < bytes.length)
                hexChars[j * 3 + 2] = '-';
        }
        return new String(hexChars);
    }

    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    // yetki yoksa veya hata olursa 0 doner
    private long getFileLength(File file) {
        try {
            return CommonFeaturesController.isAuthorized() ? file.length() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        new MDF();
        getSharedPreferences();

        //dosya parcalama degiskenleri--------
        InputStream inStream = null;
        int dosyayiGonder;
        // Both the largest piece size and the piece size sent to the server in the metadata
        // request.
        double maxKBoyutu = 1024.0 * 1024.0;

        try {
            // Apart from a pause or cancel, which return, there is no explicit end condition. The
            // loop stops when get() runs past the end of the list and throws
            // IndexOutOfBoundsException, which the catch below turns into a break.
            while (true) {
                try {
                    // A null entry ends the upload just as running past the end of the list does.
                    if (uploadListFilesPaths.get(uploadingFilePosition) == null) {
                        break;
                    }

                    String thisFilePath = uploadListFilesPaths.get(uploadingFilePosition);
                    File file = new File(thisFilePath);
                    CommonFeaturesController.setFilePermission(file);
                    double parcaBoyutu = maxKBoyutu;
                    dosyayiGonder = 0;

                    int kacSeferParcalayacagina;
                    try {
                        if (CommonFeaturesController.isAuthorized()) {
                            // A file smaller than one piece becomes one piece of its own size. For
                            // 2,500,000 bytes the size stays 1048576 and ceil(2.38) gives 3
                            // pieces. For an empty file the division is 0/0.0, NaN, which the int
                            // cast turns into 0 pieces.
                            if (file.length() < maxKBoyutu)
                                parcaBoyutu = file.length();
                            kacSeferParcalayacagina = (int) Math.ceil(file.length() / parcaBoyutu);
                        } else
                            kacSeferParcalayacagina = 0;
                    } catch (Exception e) {
                        kacSeferParcalayacagina = 0;
                    }

                    // A held ID means the run is resuming this file after a pause, so no new
                    // metadata record is requested.
                    if (dosyaMetaDataID.equals("")) {
                        long fileLength = getFileLength(file);
                        String fileName = uploadListFilesNames.get(uploadingFilePosition);
                        // Tilde-joined fields: ticket, user id, folder id, file name, length,
                        // false, an empty field, piece count, piece size and the language value.
                        String remoteFile = wholeTicket + "~" + kullaniciId + "~" + selectedFolderID + "~" + fileName +
                                "~" + fileLength + "~" + false + "~~" + kacSeferParcalayacagina + "~" + (int) maxKBoyutu + "~" + clsEnumsDiller.TR;
                        // A response that is not JSON throws JSONException here, which the outer
                        // catch turns into the end of the whole upload, not just this file.
                        JSONObject _Result = new JSONObject(WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaMetaDataKaydiOlusturHashsiz(), remoteFile));
                        dosyaMetaDataID = "";
                        try {
                            dosyaMetaDataID = _Result.get("DosyaMetaDataID").toString();
                        } catch (Exception e) {
                            // DosyaMetaDataID yoksa bos kalir ve dosya atlanir
                        }
                    }

                    // A file is skipped without uploading when no ID came back or the ID contains
                    // the string returned by newGuid().
                    if (dosyaMetaDataID.equals("") || dosyaMetaDataID.contains(Functions.getInstance(activity).newGuid())) {
                        uploadingFilePosition++;
                        continue;
                    }

                    inStream = new FileInputStream(file);
                    // A one-piece file gets a buffer of exactly its length; otherwise a full piece
                    // is read first. For the 2,500,000-byte example that is 1048576 bytes.
                    if (kacSeferParcalayacagina == 1) {
                        dosyaParcasi = new byte[(int) (getFileLength(file) - (kacSeferParcalayacagina - 1) * parcaBoyutu)];
                    } else {
                        dosyaParcasi = new byte[(int) maxKBoyutu];
                    }

                    if (Ticket.isAuthorized()) {
                        int sent_pieces_counter = 0;
                        // Every piece is read in order, even on resume, because the stream can
                        // only move forward; sent_pieces_counter tracks which piece was just read.
                        while (inStream.read(dosyaParcasi, 0, dosyaParcasi.length) != -1) {
                            // Only the piece whose index equals the saved position is sent.
                            // Earlier pieces, already accepted in a previous run, fall to the else
                            // branch below.
                            if (sent_pieces_counter == uploadingFilePiecesPosition) {
                                if (Fragment_Folders.is_canceled) {
                                    uploadListClear();
                                    stopSelf();
                                    UpdateProgress(0);
                                    return;
                                }

                                // A pause returns without resetting positions or the ID, so the
                                // next run restarts at this file and this piece.
                                if (Fragment_Folders.is_paused) {
                                    stopSelf();
                                    return;
                                }

                                int dosyaParcasiUzunlugu = dosyaParcasi.length;
                                // The uppercase MDF digest of the piece doubles as the success
                                // marker: the server's reply must contain it.
                                String dosyaParcasiName = MDF.byteToMdf(dosyaParcasi).toUpperCase(Locale.ROOT);
                                String dosyaParcasiHashsiz = bytesToHex(dosyaParcasi);

                                // her parca en fazla 3 kez gonderilmeye calisilir
                                while (dosyayiGonder < 3) {
                                    if (Fragment_Folders.is_canceled) {
                                        uploadListClear();
                                        stopSelf();
                                        UpdateProgress(0);
                                        return;
                                    }

                                    if (Fragment_Folders.is_paused) {
                                        stopSelf();
                                        return;
                                    }

                                    // Tilde-joined fields: uppercase ID, piece index, piece
                                    // length, digest, ticket and the dashed hex text of the piece.
                                    String uploadFileName = dosyaMetaDataID.toUpperCase(Locale.ROOT) + "~" + uploadingFilePiecesPosition + "~" +
                                            dosyaParcasiUzunlugu + "~" + dosyaParcasiName + "~" + wholeTicket + "~" + dosyaParcasiHashsiz;
                                    String Result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getUploadFileParcaliHashsiz(), uploadFileName);
                                    if (!Result.contains(dosyaParcasiName)) {
                                        dosyayiGonder++;
                                        continue;
                                    }

                                    if (Fragment_Folders.is_canceled) {
                                        uploadListClear();
                                        stopSelf();
                                        UpdateProgress(0);
                                        return;
                                    }

                                    if (Fragment_Folders.is_paused) {
                                        stopSelf();
                                        return;
                                    }

                                    // The total counts bytes per accepted piece, and the file
                                    // number is shown 1-based.
                                    uploadedListTotalSize += dosyaParcasiUzunlugu;
                                    sent_pieces_counter++;
                                    UpdateProgress(uploadedListTotalSize, uploadListTotalSize, uploadingFilePosition + 1, uploadListFilesPaths.size());

                                    uploadingFilePiecesPosition++;
                                    // When the next piece is the last one, the buffer is cut to
                                    // the remainder so the next read takes exactly that. In the
                                    // 3-piece example, after piece 1 the position is 2, 3 == 2 +
                                    // 1, and the size becomes 2,500,000 - 2 * 1048576 = 402848.
                                    if (kacSeferParcalayacagina == uploadingFilePiecesPosition + 1) {
                                        dosyaParcasi = new byte[(int) (getFileLength(file) - (kacSeferParcalayacagina - 1) * parcaBoyutu)];
                                    }
                                    dosyayiGonder = 3;
                                }
                            } else {
                                // daha once yuklenmis parcalar atlanir
                                sent_pieces_counter++;
                                // A skipped piece gets the same buffer sizing as a sent one, so
                                // the reads keep lining up with piece boundaries: a full piece
                                // unless the next read is the last.
                                if (kacSeferParcalayacagina != sent_pieces_counter + 1) {
                                    dosyaParcasi = new byte[(int) maxKBoyutu];
                                } else {
                                    dosyaParcasi = new byte[(int) (getFileLength(file) - (kacSeferParcalayacagina - 1) * parcaBoyutu)];
                                }
                            }
                            // Each newly read piece starts again with three attempts.
                            dosyayiGonder = 0;
                        }
                    }

                    // The file is published only when every piece has been accepted. Otherwise the
                    // file is passed over, and its metadata ID and piece index are cleared.
                    if (uploadingFilePiecesPosition == kacSeferParcalayacagina) {
                        // Unlike the checks inside the piece loop, a cancel here does not reset
                        // the progress bar.
                        if (Fragment_Folders.is_canceled) {
                            uploadListClear();
                            stopSelf();
                            return;
                        }

                        String computer_name = CommonFeaturesController.getDeviceName();
                        // Tilde-joined fields: device name, the user name twice, user id, the ID,
                        // phone IP, an empty field, MAC address and ticket.
                        String remoteParcaliDosyalariYayinlaVeLogla = computer_name + "~" + kullaniciAdi + "~" + kullaniciAdi + "~" +
                                kullaniciId + "~" + dosyaMetaDataID + "~" + CommonFeaturesController.getPhoneIP(activity) +
                                "~" + "" + "~" + CommonFeaturesController.getMacAddress(activity) + "~" + wholeTicket;
                        String responseParcaliDosyalariYayinlaVeLogla = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getParcaliDosyalariYayinlaVeLoglaHashsiz(),
                                remoteParcaliDosyalariYayinlaVeLogla);

                        // Whether or not this branch is taken, the loop moves to the next file and
                        // clears the piece index and the ID; this path also empties the buffer.
                        if (!responseParcaliDosyalariYayinlaVeLogla.contains(Functions.getInstance(activity).newGuid()) &&
                                !responseParcaliDosyalariYayinlaVeLogla.equals("")) {
                            uploadingFilePiecesPosition = 0;
                            uploadingFilePosition++;
                            dosyaParcasi = new byte[0];
                            dosyaMetaDataID = "";
                            continue;
                        }
                        uploadingFilePosition++;
                    } else {
                        uploadingFilePosition++;
                    }
                    uploadingFilePiecesPosition = 0;
                    dosyaMetaDataID = "";
                } catch (Exception e) {
                    // Any failure, including the IndexOutOfBoundsException at the end of the
                    // queue, is logged and ends the whole run.
                    Log.i("parcalamaHatasi", e.toString());
                    break;
                }
            }
        } finally {
            // Closes the stream last assigned, if any file got that far.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }
        }

        if (uploadedListTotalSize > uploadListTotalSize) {
        }
    }

    /**
     * Resets only the labels whose views exist, then clears every static queue position, total and
     * list so the next construction starts a fresh queue; the pause button is shown again because
     * the flow is no longer paused.
     */
    public void uploadListClear() {
        if (pb_speed != null)
            pb_speed.setText("");

        if (pb_percent_textview != null)
            pb_percent_textview.setText("%0");

        if (pb_size_textview != null)
            pb_size_textview.setText("");

        if (pb_textview != null)
            pb_textview.setText("1/1");

        uploadListTotalSize = 0;
        uploadedListTotalSize = 0;
        uploadingFilePosition = 0;
        uploadingFilePiecesPosition = 0;
        dosyaMetaDataID = "";
        uploadListFilesPaths.clear();
        uploadListFilesNames.clear();
        upload_pause.setVisibility(View.VISIBLE);
        upload_play.setVisibility(View.GONE);
        upload_progress_value = 1;
        pb.setProgress(0);
    }

    /**
     * The percentage is truncated: 1572864 of 2500000 gives 62.9, stored as 62. It is computed
     * before the view check so the value survives for a dialog built later.
     */
    public void UpdateProgress(final double uploaded_files_size, final double total_files_size,
                               final int uploaded_files, final int total_size) {
        upload_progress_value = (int) ((uploaded_files_size / total_files_size) * 100);
        if (pb == null)
            return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Any bytes sent enable cancel and pause. Zero bytes shows the preparing message
                // with both dimmed. At exactly 100 the processing message is shown, with both
                // dimmed again while the server finishes.
                if (uploaded_files_size > 0) {
                    upload_message.setText(activity.getString(R.string.file_loading_alert));
                    upload_cancel.setAlpha(1);
                    upload_cancel.setEnabled(true);
                    upload_pause.setAlpha(1);
                    upload_pause.setEnabled(true);
                }

                if (uploaded_files_size == 0) {
                    upload_message.setText(activity.getString(R.string.file_preparing_alert));
                    upload_cancel.setAlpha(0.2f);
                    upload_cancel.setEnabled(false);
                    upload_pause.setAlpha(0.2f);
                    upload_pause.setEnabled(false);
                } else if (upload_progress_value == 100) { //tum parcalar yuklendi, dosya isleniyor
                    upload_message.setText(activity.getString(R.string.file_processing_alert));
                    upload_cancel.setAlpha(0.2f);
                    upload_cancel.setEnabled(false);
                    upload_pause.setAlpha(0.2f);
                    upload_pause.setEnabled(false);
                }

                // Reads the file position when the runnable runs on the UI thread, not when it was
                // posted.
                upload_message_file_name.setText(uploadListFilesNames.get(uploadingFilePosition));
                pb.setProgress(upload_progress_value);
                pb_textview.setText(String.valueOf(uploaded_files) + "/" + String.valueOf(total_size));
                pb_size_textview.setText(formatSizeUnits(uploaded_files_size) + "/" + formatSizeUnits((total_files_size / 1024) * 1024));
                pb_percent_textview.setText("%" + upload_progress_value);

                // The long division by 1000 yields whole seconds, so the speed is bytes per whole
                // elapsed second since construction.
                double dateDiff = (new Date().getTime() - uploadStartTime.getTime()) / 1000;
                pb_speed.setText(formatSizeUnits(uploaded_files_size / dateDiff) + "/s");
            }
        });
    }

    /**
     * Takes a ready percentage; the cancel label is dimmed at 100 and turned back on only if it
     * was off, so repeated calls leave it unchanged.
     */
    public void UpdateProgress(final double uploaded_percentage) {
        upload_progress_value = (int) (uploaded_percentage);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (upload_progress_value == 100) { //tum parcalar yuklendi, dosya isleniyor
                    upload_message.setText(activity.getString(R.string.file_processing_alert));
                    cancel_upload.setAlpha(0.2f);
                    cancel_upload.setEnabled(false);
                } else if (!cancel_upload.isEnabled()) {
                    upload_message.setText(activity.getString(R.string.file_loading_alert));
                    cancel_upload.setAlpha(1);
                    cancel_upload.setEnabled(true);
                }

                pb.setProgress(upload_progress_value);
                pb_percent_textview.setText("%" + upload_progress_value);
            }
        });
    }

    /**
     * Builds a non-cancelable, untitled, centred dialog, binds every view the progress methods
     * write to, and shows the saved progress value. The cancel button asks for confirmation first;
     * on yes it resets the bar and the shared state, sets is_canceled and cancels the given
     * UploadManager2 with true.
     */
    private void setProgressDialog(final UploadManager2 thisUploadManager) {
        progress_dialog = new Dialog(activity);
        progress_dialog.setCancelable(false);
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress_dialog.setContentView(R.layout.upload_progress_layout);
        progress_dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        pb = progress_dialog.findViewById(R.id.upload_progress_id);
        pb_textview = progress_dialog.findViewById(R.id.progress_tv);
        pb_size_textview = progress_dialog.findViewById(R.id.progress_size_tv);
        pb_speed = progress_dialog.findViewById(R.id.upload_speed);
        pb_percent_textview = progress_dialog.findViewById(R.id.progress_percent_tv);
        cancel_upload = progress_dialog.findViewById(R.id.cancel_upload_tv);
        upload_message = progress_dialog.findViewById(R.id.upload_message_id);
        upload_message_file_name = progress_dialog.findViewById(R.id.upload_file_names);
        upload_play = progress_dialog.findViewById(R.id.upload_play);
        upload_pause = progress_dialog.findViewById(R.id.upload_pause);
        upload_cancel = progress_dialog.findViewById(R.id.upload_cancel);
        pb.setProgress(upload_progress_value);
        progress_dialog.show();

        // Resume and pause only flip is_paused and swap the two icons, so one of them is visible
        // at a time.
        upload_play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                is_paused = false;
                upload_play.setVisibility(View.GONE);
                upload_pause.setVisibility(View.VISIBLE);
                upload_message.setText(activity.getString(R.string.file_preparing_alert));
            }
        });
        upload_pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                is_paused = true;
                upload_play.setVisibility(View.VISIBLE);
                upload_pause.setVisibility(View.GONE);
                upload_message.setText(activity.getString(R.string.file_upload_paused));
            }
        });
        upload_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.upload_request_cancel));
                builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        progress_dialog.dismiss();
                        UpdateProgress(0);
                        uploadListClear();
                        is_canceled = true;
                        thisUploadManager.cancel(true);
                    }
                });
                builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog alertDialog = builder.create();
                // The button colours are set in the show listener because the dialog's buttons
                // exist only once it is shown.
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Divides by 1024 powers with at most two fraction digits, grouped by the default locale:
     * 1572864 gives "1.5 MB". Below 1024 the raw double is concatenated, so 500 gives "500.0bytes"
     * and 1 gives "1.0 byte". Anything below 1, including fractions such as 0.5, gives "0 byte".
     */
    public String formatSizeUnits(double bytes) {
        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(2);

        if (bytes >= 1073741824) {
            return df.format(bytes / 1073741824.0) + " GB";
        } else if (bytes >= 1048576) {
            return df.format(bytes / 1048576.0) + " MB";
        } else if (bytes >= 1024) {
            return df.format(bytes / 1024.0) + " KB";
        } else if (bytes > 1) {
            return bytes + "bytes";
        } else if (bytes == 1) {
            return bytes + " byte";
        } else {
            return "0 byte";
        }
    }

    /**
     * Fills the user fields only when Ticket reports authorisation; otherwise they stay null and
     * are joined into the request strings as "null".
     */
    private void getSharedPreferences() {
        SharedPreferences settings = activity.getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);
        try {
            if (Ticket.isAuthorized()) {
                // A missing stored value defaults to "", which throws JSONException before any
                // field is set. A missing name key throws only after the id, ticket and user name
                // are set; both cases are swallowed.
                JSONObject json = new JSONObject(settings.getString("myDivvyDriveParam", ""));
                kullaniciId = Ticket.getKullaniciId(activity);
                wholeTicket = Ticket.getWholeTicket(activity);
                kullaniciAdi = activity.getSharedPreferences("UsrBilgileri", Context.MODE_PRIVATE).getString(TAG_KullaniciAdi, "isim bulunamadi");
                kullaniciAdiSoyadi = json.getString(TAG_DasKullaniciAdiSoyadi);
            }
        } catch (JSONException e) {
        }
    }
}
