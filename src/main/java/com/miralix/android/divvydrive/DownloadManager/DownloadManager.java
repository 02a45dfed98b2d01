/*
 * Downloads a file from the service part by part on a background AsyncTask and appends each part
 * to one file in the download directory. Progress goes either to a ProgressDialog supplied by the
 * caller or to a dialog built here that opens the file when the download is done. The two
 * list-mode constructors register the file in static lists whose indices match the download page's
 * rows, and every constructor starts DownloadFile at once. DownloadFile fetches the part IDs and
 * then calls downloadFileService once per part; that method posts the request, checks the
 * certificate pin, appends the body and truncates the file on failure. When the task ends,
 * onPostExecute opens the file, hands it to the listener or shows an error.
 */
package com.miralix.android.divvydrive.DownloadManager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.X509TrustManagerExtensions;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valranix.appconnect.sdk.apm.APMRecord;
import com.valranix.appconnect.sdk.apm.HttpCallRecordBuilder;
import com.valranix.appconnect.sdk.apm.NetworkErrorRecordBuilder;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.core.event.EventBuilder;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131.DownloadFragment;
import com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131.DownloadedFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManager {

    private Context context;
    /**
     * True only through the third constructor. In that mode progress goes to progress_dialog, and
     * the file is never added to the static lists or the page rows.
     */
    private boolean dosyayiAc = false;
    /**
     * Caller-supplied dialog used by the two list-mode constructors; progress_dialog is the one
     * built here for open mode.
     */
    private ProgressDialog progressDialog;
    private ProgressBar pb;
    private TextView pb_textview, pb_percent_textview;
    private Dialog dialog;
    private Dialog progress_dialog;
    private boolean paylasilanDosyaMi;
    /**
     * Set from the file's real size once a part is accepted, so it stays 0 until then; a new
     * manager's BeginDownload event therefore reports 0.
     */
    private int fileSize;
    private DownloadFile downloadFile;
    private DownloadListener listener;
    private Event event;
    private TextView cancel_upload;
    /**
     * Serialized with Gson into both service parameter strings; the first constructor leaves it
     * null, which Gson writes as null.
     */
    private clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri;

    private Sneaker sneaker;

    private static DownloadManager instance;
    /**
     * Static and reassigned by each constructor, so every running task uses the Activity of the
     * most recently created manager for its strings and UI posts.
     */
    private static Activity activity;
    /**
     * Shared by all managers; positions here match the rows in the download page's
     * downloading_files, which is why additions and removals touch both lists.
     */
    private static List<File_Folder> IndirilecekDosya_Listesi = new ArrayList<File_Folder>();          //İndirilecek DosyaContent listesi
    private static List<Boolean> IndirilecekDosya_DurumKontrol = new ArrayList<Boolean>();             //İndirilecek DosyaContent listesinde hangisinin İndirilmeye başladığını göstermek için true false değerler listesi (Başlanmışsa true başlanmamışsa false)
    private static boolean iptal_mi = false, durakladi_mi = false;

    public class DownloadFile extends AsyncTask<String, Void, String> {
        /**
         * Index of the next part to request; the success test at the end needs it to equal the
         * number of part IDs.
         */
        private int ParcaNo = 0;
        private ArrayList<String> DosyaParcaIDleri = new ArrayList<String>();
        private File_Folder Dosya;

        public DownloadFile(File_Folder dosyaContent) {
            this.Dosya = dosyaContent;
        }

        @Override
        protected String doInBackground(String... params) {

            // Begin and end events are sent only when the configured institution id equals this
            // fixed value.
            if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                event = new EventBuilder("BeginDownload")
                        .addAttributes("DosyaBoyutu",fileSize)
                        .build();

                AppConnectController.getInstance().customEvent(activity,event);
            }

            Gson gson = new Gson();

            // The target part count comes from the real size, rounded up to whole 1 MiB parts. The
            // service's own part list then drives the inner loop. If the service returns an empty
            // string, the download ends as failed.
            while (dosyaParcaSayisi(Dosya.getGercekBoyut()) > ParcaNo && !isCancelled()) {

                // Tilde-joined file-info request: ticket, user id, file id, upper-case language
                // code, shared flag, a constant true, and the sharing parameters as JSON.
                String servisParametreleri = Ticket.getWholeTicket(activity) + "~" + Ticket.getKullaniciId(activity) +
                        "~" + Dosya.getId() + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) +
                        "~" + paylasilanDosyaMi +"~" + true +"~" +
                        gson.toJson(clsKlasorPaylasimParametreleri);

                String dosyaBilgileriJsonData = WebRequest.getInstance().makeWebServiceCall(
                        ServiceUrls.getInstance().getDosyaBilgileriGetir(), servisParametreleri);
                // Whatever the reply, the unconditional break below means the outer loop never
                // makes more than one pass.
                if (!dosyaBilgileriJsonData.equals("")) {
                    DosyaParcaIDleri = JsonParseParcaID(dosyaBilgileriJsonData);
                    int Dosya_Toplam_ParcaNo = DosyaParcaIDleri.size();


                    if (DosyaParcaIDleri.size() > 0) {
                        // ParcaNo advances only when a part request succeeds. A failed part is
                        // requested once more; a second failure ends the download.
                        while (ParcaNo < Dosya_Toplam_ParcaNo && !isCancelled()) {
                            // Part request: ticket, user id, file id, the part ID at ParcaNo,
                            // whether this is the last part, the extra ticket parameter, language,
                            // shared flag and sharing parameters.
                            String DosyaParcaParametreleri = Ticket.getWholeTicket(activity) + "~" +
                                    Ticket.getKullaniciId(activity) + "~" + Dosya.getId() + "~" +
                                    DosyaParcaIDleri.get(ParcaNo) + "~" + sonParcaMi(ParcaNo, Dosya_Toplam_ParcaNo) +
                                    "~" + Ticket.getMyDivvyDriveParam(activity) + "~" +
                                    Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" + paylasilanDosyaMi +"~" +
                                    gson.toJson(clsKlasorPaylasimParametreleri);

                            if (!this.isCancelled()) {
                                if (downloadFileService(this, DosyaParcaParametreleri,Dosya)) {
                                    ParcaNo++;
                                } else if (downloadFileService(this, DosyaParcaParametreleri,Dosya)) {
                                    ParcaNo++;
                                } else {
                                    break;
                                }
                                try {
                                    // Half-second pause between parts, also after the last one; an
                                    // interrupt is ignored.
                                    Thread.sleep(500);
                                } catch (InterruptedException err) {
                                }
                            }
                        }
                    } else break;

                }
                break;
            }

            // Example: three IDs returned and three parts written gives 3 == 3, so the result is
            // true. A stop after two parts leaves 2 and returns false, and so does an empty ID
            // list.
            if (ParcaNo == DosyaParcaIDleri.size() && DosyaParcaIDleri.size() > 0) {
                if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                    event = new EventBuilder("EndDownload")
                            .addAttributes("DosyaBoyutu",fileSize)
                            .build();

                    AppConnectController.getInstance().customEvent(activity,event);
                }

                return "true";
            } else return "false";
        }

        /**
         * After Cancel the part loops end; the partly written file is removed (so it is not taken
         * for a finished download) and so is its row on the downloads page.
         */
        @Override
        protected void onCancelled() {
            getCurrentFile(Dosya).delete();
            // In open mode the file was never added to the static lists or the page rows, so there
            // is nothing to remove.
            if (!dosyayiAc) {
                IndirilenlerSayfasiUpdateProgress(Dosya, 100);
                IndirilecekDosya_Listesi.remove(Dosya);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Called on the UI thread only for tasks that were not cancelled; each mode dismisses
            // its own dialog before opening the file, notifying or showing the error.
            if (result.equals("true")) {
                if (dosyayiAc){
                    progress_dialog.dismiss();
                    OpenFileContent(Dosya);
                }else {
                    progressDialog.dismiss();
                    dosyaYuklendi(Dosya);
                }
            } else if (dosyayiAc) {
                progress_dialog.dismiss();
                sneaker.error(activity.getString(R.string.not_success));

            } else {
                progressDialog.dismiss();
                sneaker.error(activity.getString(R.string.not_success));
            }
        }

    }

    /**
     * Supplied only by the second constructor: finish receives the downloaded file, and cancel is
     * called from the dialog's cancel button.
     */
    public interface DownloadListener {

        void finish(File file);

        void cancel();
    }

    /**
     * List mode without a listener: progress goes to the given dialog, paylasilanDosyaMi stays
     * false and the sharing parameters stay null.
     */
    public DownloadManager(Activity activity, File_Folder fileContent, ProgressDialog progressDialog) {

        this.activity = activity;
        this.progressDialog = progressDialog;
        this.sneaker = new Sneaker(activity);
        IndirmeListesineDosyaEkle(fileContent);

        downloadFile = new DownloadFile(fileContent);
        // The thread-pool executor lets several managers download at once instead of waiting in
        // turn on AsyncTask's serial executor.
        downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public DownloadManager(Activity activity, File_Folder fileContent, ProgressDialog progressDialog, clsKlasorPaylasimParametreleri clsParam, final DownloadListener listener) {

        this.activity = activity;
        this.progressDialog = progressDialog;
        clsKlasorPaylasimParametreleri = clsParam;
        this.sneaker = new Sneaker(activity);
        IndirmeListesineDosyaEkle(fileContent);

        downloadFile = new DownloadFile(fileContent);
        downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        //*********Creating Listener Object****************
        this.listener = listener;
        //*****************************************************

        progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, activity.getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // cancel(true) interrupts the worker and leads to onCancelled, which deletes the
                // partial file; the listener is told separately.
                downloadFile.cancel(true);
                listener.cancel();
            }
        });
    }

    /**
     * Open mode needs a Context for the dialog. The dialog is built and shown before the task
     * starts so that updateProgress already finds pb and the text views.
     */
    public DownloadManager(Activity activity, Context context, File_Folder fileContent, boolean paylasilanDosyaMi, clsKlasorPaylasimParametreleri clsParam) {
        this.activity = activity;
        this.context = context;
        this.sneaker = new Sneaker(activity);
        clsKlasorPaylasimParametreleri = clsParam;
        this.dosyayiAc = true; //Download dosya indir ve aç = true , sadece indir = false. (açmak için ilerleme dialogu kullanıldı burada)
        this.paylasilanDosyaMi = paylasilanDosyaMi;

        SetDownloadAndOpenDialog();
        updateProgress(0, fileContent);

        downloadFile = new DownloadFile(fileContent);
        downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called from the download thread, so the view changes are posted to the UI thread. The
     * percent is rounded, and reaching 100 dismisses the active dialog, which onPostExecute
     * dismisses again later.
     */
    private void updateProgress(final float percent, final File_Folder selectedFile) {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                int percentage = Math.round(percent);
                if (dosyayiAc) {
                    pb.setProgress(percentage);
                    pb_percent_textview.setText("%" + pb.getProgress());
                    pb_textview.setText(selectedFile.getAdi());
                    if (percentage == 100) {
                        progress_dialog.dismiss();
                    }
                } else {
                    progressDialog.setProgress(percentage);
                    if (percentage == 100) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Called from onPostExecute in open mode, so the half-second wait runs on the UI thread. It
     * grants file permission and opens the local copy; when no app can open it, the error is only
     * logged.
     */
    public void OpenFileContent(File_Folder Dosya) {
        try {
            Thread.sleep(500);
            final File file = new File(getCurrentFile(Dosya).getPath());
            CommonFeaturesController.setFilePermission(file);
            Functions.getInstance(activity).openFile(file);
            progress_dialog.hide();
        } catch (ActivityNotFoundException e) {
            Log.i("HATA..........",e.toString());
        }
        catch (InterruptedException err) {
            Log.i("HATA..........",err.toString());
        }

    }

    /**
     * The dialog cannot be cancelled by back or outside touches, so the cancel text is the only
     * way out; it cancels the task and closes the dialog.
     */
    public void SetDownloadAndOpenDialog() {
        progress_dialog = new Dialog(this.context);
        progress_dialog.setCancelable(false);
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress_dialog.setContentView(R.layout.upload_progress_layout);

        progress_dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        pb = (ProgressBar) progress_dialog.findViewById(R.id.upload_progress_id);
        pb_textview = (TextView) progress_dialog.findViewById(R.id.upload_file_names);
        pb_percent_textview = (TextView) progress_dialog.findViewById(R.id.progress_percent_tv);
        cancel_upload = (TextView) progress_dialog.findViewById(R.id.cancel_upload_tv);
        cancel_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                downloadFile.cancel(true);
                progress_dialog.dismiss();
            }
        });
        progress_dialog.show();
    }

    /**
     * At 100 the row at the file's list index is removed from downloading_files on the caller's
     * thread. Below 100 the row's percent is set to 3 and SetList gets the percent, posted to the
     * UI thread. The index comes from IndirilecekDosya_Listesi, so the file must still be in that
     * list when this runs.
     */
    private void IndirilenlerSayfasiUpdateProgress(File_Folder Dosya, final float percent) {
        int IndirilecekDosya_Toplam_Sayisi = DownloadFragment.getInstance().downloading_files.size();
        final int indis = IndirilecekDosya_Listesi.indexOf(Dosya);
        if (percent == 100) {
            DownloadFragment.getInstance().downloading_files.remove(indis);
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    DownloadFragment.getInstance().downloading_files.get(indis).setPercent(3);
                    DownloadFragment.getInstance().SetList(indis, "" + percent, Math.round(percent));
                }
            });
        }
    }

    /**
     * Adds the file, a false status entry and a row with 0 percent and an empty path, keeping the
     * list and row indices aligned.
     */
    private static void IndirmeListesineDosyaEkle(File_Folder DosyaContent) {
        IndirilecekDosya_Listesi.add(DosyaContent);
        IndirilecekDosya_DurumKontrol.add(false);

        DownloadedFile dosyaNesnesi = new DownloadedFile();
        dosyaNesnesi.setFile_name(DosyaContent.getAdi());
        dosyaNesnesi.setFile_path("");
        dosyaNesnesi.setPercent(0);
        DownloadFragment.getInstance().downloading_files.add(dosyaNesnesi);
    }

    /**
     * Example: with 3 parts, index 2 gives true and indices 0 and 1 give false.
     */
    private boolean sonParcaMi(int IndirilenParcaNo, int TumPacalarinToplamSayisi) {
        if ((IndirilenParcaNo + 1) == TumPacalarinToplamSayisi) {
            return true;
        } else return false;
    }

    /**
     * Reads the ID of each item in DosyaParcalari. A JSONException ends the loop silently and
     * returns the IDs read so far, possibly none.
     */
    private ArrayList<String> JsonParseParcaID(String from_returned_json) {
        ArrayList<String> json_array_strings = new ArrayList<String>();

        try {
            JSONObject obj = new JSONObject(from_returned_json);
            JSONArray json_array = obj.getJSONArray("DosyaParcalari");


            for (int i = 0; i < json_array.length(); i++) {
                json_array_strings.add(json_array.getJSONObject(i).getString("ID"));
            }

        } catch (JSONException e) {
        }

        return json_array_strings;


    }

    /**
     * Example: 2,500,000 bytes is about 2.38 MiB, giving 3 parts. A size of 0 gives 0 parts, so
     * the part loop in doInBackground never starts.
     */
    private int dosyaParcaSayisi(int DosyaBoyutu) {
        double parts = DosyaBoyutu / (1024.0 * 1024.0);

        return (int) Math.ceil(parts);
    }

    /**
     * Posts one part request and appends the response body to the local file. It returns true once
     * the server answers 200 or 202 and the body has been read, including a read stopped by
     * cancellation. Any other status returns false, and so does any exception, after the file is
     * cut back to its length before the part.
     */
    public boolean downloadFileService(DownloadFile indir, String parametreler, File_Folder Dosya) {
        boolean islemsonucu = false;
        int responseCode = 0;
        APMRecord record = null;
        String url="";

        HttpsURLConnection conn = null;
        FileOutputStream fileOut = null;
        OutputStream ostr = null;
        InputStream istr = null;
        File currentFile = null;
        long parcaOncesiBoyut = 0;


        try {
            TrustManagerFactory trustManagerFactory = null;
            X509TrustManager x509TrustManager = null;
            X509TrustManagerExtensions x509TrustManagerExtensions = null;

            // A null KeyStore makes the factory use the platform's default trust store; the first
            // X509TrustManager found backs the extensions used for pin validation.
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);

            byte[] post_data = parametreler.getBytes(Charset.forName("UTF-8"));
            int postdataLength = post_data.length;
            url = ServiceUrls.getInstance().getDosyaParcalariniIndir();
            conn = (HttpsURLConnection) new URL(url).openConnection();


            // Redirects are not followed, the body is streamed in 1024-byte chunks, and both
            // timeouts are just over 60 seconds.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setChunkedStreamingMode(1024);
            conn.setRequestMethod("POST");

            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestProperty("charset", "utf-8");
            conn.setUseCaches (false);

            conn.setReadTimeout(60004);
            conn.setConnectTimeout(60004);

            conn.connect();

            // validatePinning is skipped only when this URL's pin equals the fixed value and the
            // URL lacks the given host fragment; every other pin is checked.
            String[] pinswitharray = new String[]{CommonFeaturesController.getPin(url)};
            Set<String>  pinswithset = Collections.singleton(pinswitharray[0]);

            if(pinswitharray[0].equals("yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4=") && url.contains("filehub.example"))
                WebRequest.getInstance().validatePinning(x509TrustManagerExtensions,conn,pinswithset);
            else if(!pinswitharray[0].equals("yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4="))
                WebRequest.getInstance().validatePinning(x509TrustManagerExtensions,conn,pinswithset);

            ostr = conn.getOutputStream();


            // The parameters are written only when authorized; otherwise the request goes out
            // without them.
            if (CommonFeaturesController.isAuthorized()) ostr.write(post_data);                     // post parametrelerini yaz
            responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED) {
                currentFile = CommonFeaturesController.setFilePermissionFromFile(new File(getCurrentFile(Dosya).getPath()));
                // Length before this part, used by dosyayiKisalt if the part fails partway.
                parcaOncesiBoyut = currentFile.length();
                // Set before reading, but an exception during reading still returns false through
                // the catch block.
                islemsonucu = true;
                fileSize = Dosya.getGercekBoyut();
                istr = conn.getInputStream();
                // Opened in append mode, so each successful part extends the same file. A part
                // that fails partway is cut back to the earlier length.
                fileOut = new FileOutputStream(currentFile, true);


                // The 1 MiB buffer matches the part size used by dosyaParcaSayisi.
                byte[] buffer = new byte[1024 * 1024];
                int read = 0;

                // Without authorization the body is not read, and the method still returns true
                // with nothing appended.
                if (Ticket.isAuthorized()) {
                    while (!indir.isCancelled() && (((read = istr.read(buffer)) > 0)) && (Integer.parseInt("" + read) > 0)) {
                        fileOut.write(buffer, 0, read);
                        //*************************Progress Update Edilerek Yapıyı(CPU) Ağır basmadan Eski Arayüz Bozulmadan İlk Ekranda Update Ediliyor*******************************
                        double downloaded_size_perpart = currentFile.length();
                        int ten_percent = Dosya.getGercekBoyut();
                        // Percent of the whole file, from the file's current length on disk:
                        // 3,145,728 of 4,194,304 bytes gives 75. The int cast truncates, so 99.9
                        // shows as 99.
                        float badyPercent = (int) (downloaded_size_perpart / ten_percent * 100.0);

                        updateProgress(badyPercent,Dosya);
                        fileSize = Dosya.getGercekBoyut();
                        //***********************************************************************************************
                    }
                }

                conn.disconnect();

            } else {
                // On a failed status a network error record is kept only for the fixed institution
                // id, and false is returned.
                if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                    record = new NetworkErrorRecordBuilder(url, "POST", CommonFeaturesController.getMillisecond(0), responseCode+"",conn.getResponseMessage()).build();
                    AppConnectController.getInstance().collectAPMRecord(record);
                }
            }

        }
        catch (Exception error) {
            Log.i("HATA..........", String.valueOf(error.getMessage()));
            if (currentFile != null) {
                dosyayiKisalt(currentFile, parcaOncesiBoyut);
            }
            return false;
        }finally { // release resources if something goes wrong or everything processed well

            // Runs on every path, also after the return in the catch block; each close swallows
            // its own IOException so the other closes still run.
            if (fileOut != null) {
                try {
                    fileOut.flush();
                    fileOut.close();
                } catch (IOException ioe) {
                }
            }
            if (ostr != null) {
                try {
                    ostr.flush();
                    ostr.close();
                } catch (IOException ioe) {
                }
            }
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException ioe) {
                }
            }

            // The call record carries the response code and whether the part succeeded.
            if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                record = new HttpCallRecordBuilder(url, "POST", responseCode, CommonFeaturesController.getMillisecond(0), islemsonucu).build();
                AppConnectController.getInstance().collectAPMRecord(record);
            }
        }

        return islemsonucu;
    }

    /**
     * Called on the UI thread after a successful list-mode download. With a listener the file goes
     * to finish and the caller's dialog is reset to 0; without one a success message is shown. The
     * row is removed before the list entry because the row removal looks up the index in
     * IndirilecekDosya_Listesi.
     */
    private void dosyaYuklendi(File_Folder dosya) {
        int indexval = IndirilecekDosya_Listesi.indexOf(dosya);
        if (listener != null) {

            listener.finish(getCurrentFile(IndirilecekDosya_Listesi.get(indexval)));
            progressDialog.setProgress(0);

        } else {
            sneaker.success(activity.getString(R.string.congratulations), activity.getString(R.string.file_download_success));
        }

        IndirilenlerSayfasiUpdateProgress(dosya, 100);
        IndirilecekDosya_Listesi.remove(indexval);
    }

    /**
     * Creates the download directory when it is missing and the user is authorized, ignoring any
     * error, then returns the file named after the item inside it. The name check can throw
     * SecurityException.
     */
    public File getCurrentFile(File_Folder folder) {
        File dir = CommonFeaturesController.setFilePermissionFromFile(new File(CommonFeaturesController.GetDownloadPath()));
        try {
            if (!dir.isDirectory()) {
                if (CommonFeaturesController.isAuthorized())
                    dir.mkdirs();
            }
        }
        catch (Exception ex){
        }

        return CommonFeaturesController.setFilePermissionFromFile(klasorIcindekiDosya(dir, folder.getAdi()));
    }

    /**
     * Rejects names whose canonical path falls outside dir, such as one containing "..". The
     * trailing separator keeps a sibling such as /dl2 from passing as inside /dl.
     */
    private static File klasorIcindekiDosya(File dir, String adi) {
        File hedef = new File(dir, adi);
        try {
            String klasorYolu = dir.getCanonicalPath();
            if (!klasorYolu.endsWith(File.separator)) {
                klasorYolu = klasorYolu + File.separator;
            }
            if (!hedef.getCanonicalPath().startsWith(klasorYolu)) {
                throw new SecurityException("Invalid file name: " + adi);
            }
        } catch (IOException e) {
            throw new SecurityException("Invalid file name: " + adi);
        }
        return hedef;
    }

    /**
     * Sets the file length back to boyut, dropping the bytes appended by a failed part; any
     * IOException is ignored.
     */
    private static void dosyayiKisalt(File dosya, long boyut) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(dosya, "rw");
            raf.setLength(boyut);
        } catch (IOException e) {
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
