/*
 * Lists the files other users have shared with the current user, loading them from a web service
 * in pages of 50 and letting the user open, copy, deactivate or inspect each share.
 * GetPaylasilanDosyaList makes the request off the main thread and turns the JSON into Paylasim
 * objects through ParseJsonForPaylasilanlar. It then replaces or extends the shared `sharings`
 * list and, back on the UI thread, builds a new adapter whose callbacks drive every item action.
 * An item click stores the share's file in clickedFile, which the download, permission-result,
 * copy and open steps all read afterwards. Downloaded copies are resolved through indirilenDosya
 * inside the download folder, and doc_file carries the resolved file to OpenFileContent.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiAc.DosyayiAcFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Islemler.DosyaIslemleri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.UploadThumbnailTemp;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.User;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate builds the progress dialog and caches the ticket values before any list request runs.
 * onViewCreated then starts loading the first page, so the dialog fields and the cached values are
 * ready by the time the list task or a download uses them.
 */
public class Fragment_BanaPaylasilan extends Fragment {

    /**
     * Cancel label of the progress dialog, looked up once in onCreate; dosyayiIndirAc looks the
     * same view up again to attach its cancel handler.
     */
    public TextView p_cancel;
    private View view;
    private RecyclerView recycler_view;
    private RelativeLayout sirala;
    public static boolean is_paused;
    /**
     * Static, so it is shared by every instance of this fragment. dosyayiIndirAc sets it to false
     * when a download starts, and the dialog's cancel label sets it to true.
     */
    public static boolean is_canceled;
    /**
     * Set only through setParameter, together with the list that the position indexes.
     */
    private int selectedPosition;
    private Sneaker sneaker;
    private PaylasilanlarListesiAdapter adapter;
    private String paramsForPaylasilanDosyalar;
    private DosyayiAcFragment.DosyayiAcListener dosyayiAcListener;
    /**
     * Set by setParameter. When a file with a thumbnail URL is clicked, this value is passed to
     * showMedyaFiles as its is_thumbnail flag.
     */
    private boolean dosyaVersiyonuSayfasiMi;
    /**
     * The file the current action works on. itemClick and copyClick set it from the tapped row,
     * setParameter sets it from outside, and the download, open and copy steps all read it
     * afterwards.
     */
    public File_Folder clickedFile;

    /**
     * bu asynctask bana paylaşılan dosyanın paylaşımını pasifleştirmek için kullanılıyor
     */
    public class BanaPaylasilanDosyayiPasiflestir extends AsyncTask<String, Void, String> {

        /**
         * Server id of the share to deactivate; it is sent as the last "~" separated parameter.
         */
        private String paylasimID;
        private String result;
        private CircularProgress cp;
        /**
         * Index into `sharings` that is removed on success, so the list must keep the same order
         * between the click and the task's end.
         */
        private int position;

        public BanaPaylasilanDosyayiPasiflestir(String paylasimID, int position){
            this.paylasimID = paylasimID;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is created and shown on the UI thread before the request starts, and it
            // is dismissed in onPostExecute whatever the outcome.
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Parameters are joined with "~" in a fixed order: a fresh ticket from Ticket, then
            // the schema parameter, then the share id.
            String params = Ticket.getWholeTicket(getActivity())+"~"+CommonFeaturesController.getSchema_param()+"~"+paylasimID;
            // The reply is kept in the field because onPostExecute decides on it; the string that
            // doInBackground returns is always empty.
            result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaPaylasimiPasiflestir(),params);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            cp.DismissCircularProgress();
            // Only the exact reply "true" counts as success. A null reply or any other text shows
            // the error message, and writing the literal first means a null reply cannot throw
            // here.
            if("true".equals(result)){
                sneaker.success(getString(R.string.success));
                // The row is removed by index and the whole adapter is refreshed, so every later
                // position shifts down by one.
                sharings.remove(position);
                adapter.notifyDataSetChanged();
            }else {
                sneaker.error(getString(R.string.error));
            }
        }
    }

    /**
     * seçilen dosyayı kopyalamak için kullanılıyor
     * copy butonuna tıklandığında
     */
    public void OpenCopyPage() {
        // The copy dialog reports back through this listener. Only onSuccess acts: it drops the
        // current list and reloads page 1 so the list matches the server.
        MoveFragment.MoveFragmentListener moveFragmentListener = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onReturnKlasorID(String klasorID) {

            }

            @Override
            public void onSuccess() {
                // With `sharings` set to null, the new task takes its first-load branch and
                // replaces the list instead of appending the page to the old rows.
                sharings = null;
                new GetPaylasilanDosyaList(1).execute();
            }

            @Override
            public void onError() {

            }
        };
        // Passes clickedFile, so the caller must set it first; copyClick does this just before
        // calling.
        MoveFragment.get_move_frag().setParameter(clickedFile, moveFragmentListener, null, 1, false,true);
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaKopyala");
    }

    /**
     * The percentage is cast to int, which truncates it: 42.9 becomes 42. The bar is set directly,
     * while the label text is posted to its view's thread.
     */
    public void UpdateProgress(double value) {
        progress_value = (int) value;
        p_pb.setProgress(progress_value);
        p_pb_textview.post(new Runnable() {
            public void run() {
                // For a value of 42 the label shows "%42".
                String progress = "%" + progress_value;
                p_pb_textview.setText(progress);
            }
        });
    }

    /**
     * paylaşılan dosyayı indirir
     */
    public class Download_File_Service extends AsyncTask<String, Void, String> {
        /**
         * The request body, sent as is: service_params is written as UTF-8 bytes.
         */
        String service_params = "";

        public Download_File_Service(String params) {
            service_params = params;
        }

        @Override
        protected String doInBackground(String... params) {
            // Starts the bar at 0 so a new download does not show the previous one's percentage.
            UpdateProgress(0);
            DataOutputStream wr = null;
            DataInputStream input = null;
            FileOutputStream fos = null;
            try {
                byte[] postData = service_params.getBytes(Charset.forName("UTF-8"));
                int postDataLength = postData.length;

                URL url = new URL(ServiceUrls.getInstance().getDownloadFile_url());
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

                // The POST is set up with redirects off, fixed timeouts, no caching and a chunked
                // body in 1024-byte chunks.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setReadTimeout(60004);
                httpURLConnection.setConnectTimeout(60004);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestProperty("charset", "utf-8");
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setChunkedStreamingMode(1024);
                httpURLConnection.setRequestProperty("Connection", "Keep-Alive");

                wr = new DataOutputStream(httpURLConnection.getOutputStream());

                // The body is written only when CommonFeaturesController reports that the user is
                // authorized; otherwise the POST goes out with an empty body.
                if (CommonFeaturesController.isAuthorized())
                    wr.write(postData);

                int response = httpURLConnection.getResponseCode();
                // Both 200 and 202 are treated as success. Any other status skips the file
                // writing, but onPostExecute still calls OpenFileContent on whatever doc_file
                // holds.
                if ((response == HttpURLConnection.HTTP_OK) || response == 202) {
                    doc_file = null;
                    //dosyayı indiriyorum
                    doc_file = new File(getCurrentFile().getPath());
                    input = new DataInputStream(httpURLConnection.getInputStream());
                    try {
                        // The stream is opened in append mode (true), so any bytes already in the
                        // file stay and the new data is added after them.
                        fos = new FileOutputStream(CommonFeaturesController.setFilePermissionFromFile(doc_file), true);
                        byte[] buffer = new byte[1024];
                        int read;
                        double downloaded = 0;
                        // The size reported by the server is the denominator of the percentage,
                        // and the total bytes read are not compared with it.
                        int fileSize = clickedFile.getGercekBoyut();
                        // The read loop runs only when Ticket reports the user as authorized;
                        // otherwise the response is left unread.
                        if (Ticket.isAuthorized()) {
                            // read returns -1 at end of stream and 0 only for an empty buffer, so
                            // the loop stops at either. The string round trip through parseInt is
                            // covered by the NumberFormatException catch below.
                            while ((read = Integer.parseInt("" + input.read(buffer)))
                                    > 0) {
                                // Checked before each 1024-byte chunk is written: once
                                // cancel_download_task is true, the bar resets to 0 and the loop
                                // stops, leaving a partial file on disk.
                                if (cancel_download_task) {
                                    UpdateProgress(0);
                                    break;
                                }

                                downloaded += read;
                                fos.write(buffer, 0, read);

                                // For example, 512000 bytes read of a fileSize of 1024000 gives
                                // 50.0. With a fileSize of 0 the double division gives Infinity,
                                // which the int cast in UpdateProgress turns into
                                // Integer.MAX_VALUE.
                                double percentage = (downloaded / fileSize)
                                        * 100;
                                /** dosyanın indirme yüzdesi güncelleniyor. */
                                UpdateProgress(percentage);
                            }
                        }
                    } catch (NumberFormatException e) {

                    }
                    // The connection is disconnected only on the success path; the streams are
                    // closed in the finally block.
                    httpURLConnection.disconnect();
                }
            } catch (Exception e) {

            } finally {
                // Each stream is closed on its own and close failures are ignored, so one failing
                // close does not keep the others open; fos is flushed before it is closed.
                if (wr != null) {
                    try {
                        wr.close();
                    } catch (IOException ioex) {
                    }
                }

                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ioex) {
                    }
                }

                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException ioex) {
                    }
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String strelement) {
            super.onPostExecute(strelement);
            // Runs on the UI thread after every outcome, including errors and cancellation, and
            // opens whatever doc_file holds at that point.
            OpenFileContent();
        }
    }

    /**
     * dosya daha önce indirilmişse buluttan mı yoksa cihazdan mı açılacağını sorar
     */
    public void dosyaDahaOnceIndirilmis() {

        // Shown when a device copy exists. The positive button downloads the file again and the
        // negative button opens the device copy.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.file_previously_downloaded));
        builder.setPositiveButton(getString(R.string.open_from_the_cloud), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //tekrar indirme işlemi yapıyorum
                //eski versiyonunu siliyorum
                dialog.dismiss();
                // The device copy is deleted before the new download starts, so the old file is
                // gone by the time the download runs.
                Functions.getInstance(getActivity()).dosyayiCihazdanSil(clickedFile);
                dosyayiIndirAc();
            }
        });
        builder.setNegativeButton(getString(R.string.open_from_the_my_phone), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //cihazdaki dosyayı açacağım
                dialog.dismiss();
                doc_file = null;
                try {
                    // Looks the local file up by its plain name, without the id prefix used by
                    // getCurrentFile. A name that resolves outside the folder, such as "../x",
                    // makes indirilenDosya throw; the error message is then shown and nothing is
                    // opened.
                    doc_file = indirilenDosya(new File(CommonFeaturesController.GetDownloadPath()), clickedFile.getAdi());
                } catch (IllegalArgumentException e) {
                    sneaker.error(getString(R.string.error));
                    return;
                }
                // The file returned by setFilePermissionFromFile is the one passed on, not the
                // original object.
                doc_file = CommonFeaturesController.setFilePermissionFromFile(doc_file);

                DosyaIslemleri.getInstance(getActivity()).OpenFileContent(doc_file);
            }
        });

        final AlertDialog alertDialog = builder.create();
        // The button colors are set in onShow because the dialog's buttons can only be fetched
        // once it is displayed.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
            }
        });
        alertDialog.show();
    }

    /**
     * Requests both storage permissions through the Permissions library. A refusal shows an error;
     * a grant wires up the cancel label and hands clickedFile to DownloadManager.
     */
    public void dosyayiIndirAc() {
        String[] PERMISSIONS;
        PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        String rationale = getString(R.string.require_permission);
        Permissions.check(getActivity(), PERMISSIONS, rationale, null, new PermissionHandler() {

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                sneaker.error(getString(R.string.require_permission));
            }

            @Override
            public void onGranted() {
                // The cancel flag is reset before each download, so a cancel from an earlier
                // download does not stop this one.
                is_canceled = false;
                TextView tvCancelUpload = p_progress_dialog.findViewById(R.id.cancel_upload_tv);
                tvCancelUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        is_canceled = true;
                        p_progress_dialog.dismiss();
                    }
                });

                // Uses the `context` field, which is set in onViewCreated, so this must run after
                // the view has been created; the DownloadManager object is not kept.
                DownloadManager downloadManager = new DownloadManager(getActivity(), context, clickedFile, true, null);
            }
        });
    }

    public TextView p_pb_filename;
    /**
     * Built once in onCreate and reused for every download; OpenFileContent hides it instead of
     * dismissing it, so it can be shown again.
     */
    public Dialog p_progress_dialog;
    public ProgressBar p_pb;
    /**
     * Last whole percentage. It is kept in a field so the posted Runnable in UpdateProgress reads
     * the current value.
     */
    int progress_value = 0;
    public TextView p_pb_textview;
    /**
     * Reset to false on each item click and checked by the download loop before every chunk.
     */
    boolean cancel_download_task = false;
    public Context context;

    /**
     * Makes sure the download folder exists and returns the "id-name" file inside it. For id "42"
     * and name "a.pdf" the result is "<download folder>/42-a.pdf".
     */
    public File getCurrentFile() {
        File file = CommonFeaturesController.setFilePermissionFromFile(new File(CommonFeaturesController.GetDownloadPath()));
        try {
            // mkdirs runs only when the path is not already a directory and the user is
            // authorized. Any exception is ignored, and the path is still built from the folder.
            if (!file.isDirectory()) {
                if (CommonFeaturesController.isAuthorized())
                    file.mkdirs();
            }
        } catch (Exception ex) {

        }
        // indirilenDosya can throw IllegalArgumentException, which is not caught here and reaches
        // the caller.
        file = CommonFeaturesController.setFilePermissionFromFile(indirilenDosya(file, clickedFile.getId() + "-" + clickedFile.getAdi()));
        return file;
    }

    /**
     * indirme klasörü içinde verilen adla dosya oluşturur, klasör dışına çıkan adları reddeder
     */
    private static File indirilenDosya(File klasor, String ad) {
        // Builds the child path, then checks that its canonical form stays under the folder's
        // canonical path; the canonical form has ".." and symbolic links resolved.
        File dosya = new File(klasor, ad);
        try {
            // Using "." under the folder gives the folder's own canonical path.
            String klasorYolu = new File(klasor, ".").getCanonicalPath();
            // The trailing separator stops a sibling like "/data/dl2/x" from passing the prefix
            // check for "/data/dl". A root folder already ends with the separator, so none is
            // added twice.
            if (!klasorYolu.endsWith(File.separator)) {
                klasorYolu += File.separator;
            }
            // With folder "/data/dl" and name "../x", the canonical "/data/x" does not start with
            // "/data/dl/", so the name is rejected.
            if (!dosya.getCanonicalPath().startsWith(klasorYolu)) {
                throw new IllegalArgumentException(ad);
            }
        } catch (IOException e) {
            // If the canonical path cannot be worked out, the name is rejected in the same way, so
            // callers only have to handle IllegalArgumentException.
            throw new IllegalArgumentException(ad, e);
        }
        return dosya;
    }

    /**
     * Opens the "id-name" copy in the download folder if it exists, and does nothing otherwise. It
     * is used after the storage permission is granted and for files that have a media type other
     * than photo, video or audio.
     */
    public void initItemClick() {
        boolean is_exist = false;
        try {
            if (indirilenDosya(new File(CommonFeaturesController.GetDownloadPath()), clickedFile.getId() + "-" + clickedFile.getAdi()).exists()) {
                is_exist = true;
            }
        } catch (Exception e) {
            // Any failure, including a name rejected by indirilenDosya, is treated as "not on the
            // device".
            is_exist = false;
        }
        if (is_exist) {
            doc_file = indirilenDosya(new File(CommonFeaturesController.GetDownloadPath()), clickedFile.getId() + "-" + clickedFile.getAdi());
            CommonFeaturesController.setFilePermission(doc_file);
            OpenFileContent();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One layout manager with one column, held in a static field. Every adapter this fragment
        // builds receives it, and switchLayout changes its column count.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);

        // The progress dialog's views are looked up once and cached in fields, which
        // UpdateProgress and the cancel handler then use.
        p_progress_dialog = new Dialog(getContext());
        p_progress_dialog.setCancelable(false);
        p_progress_dialog.setCancelable(false);
        // FEATURE_NO_TITLE has to be requested before setContentView, which is why these two calls
        // come in this order.
        p_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        p_progress_dialog.setContentView(R.layout.upload_progress_layout);
        WindowManager.LayoutParams lp = p_progress_dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        p_pb = (ProgressBar) p_progress_dialog.findViewById(R.id.upload_progress_id);
        p_pb_textview = (TextView) p_progress_dialog.findViewById(R.id.progress_percent_tv);
        p_pb_filename = (TextView) p_progress_dialog.findViewById(R.id.upload_file_names);
        p_cancel = (TextView) p_progress_dialog.findViewById(R.id.cancel_upload_tv);
        // Cached once here and sent with every list request. The deactivate task builds its own
        // ticket when it runs instead.
        wholeTicket = Ticket.getWholeTicket(getActivity());
        myDivvyDriveParam = Ticket.getMyDivvyDriveParam(getActivity());
        // Without this call the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Hides the top items and then clears the menu, so only the default action bar menu
        // inflated next stays.
        CommonFeaturesController.HideTopMenuItems(menu);
        menu.clear();
        menuInflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Static, so every instance of this fragment shares the same column count.
     */
    private static GridLayoutManager gridLayoutManager;
    /**
     * JSON keys used by ParseJsonForPaylasilanlar. Both ID keys hold "ID" because the sender
     * object and the file object each use that key.
     */
    private static final String TAG_OkumaTarihi = "OkumaTarihi";
    private static final String TAG_DosyaAdi = "DosyaAdi";
    private static final String TAG_GondermeTarihi = "GondermeTarihi";
    private static final String TAG_AdiSoyadi = "AdiSoyadi";
    private static final String TAG_Boyut = "Boyut";
    private static final String TAG_Resim = "Resim";
    private static final String TAG_Tarih = "Tarih";
    private static final String TAG_ThumbnailYolu = "ThumbnailYolu";
    private static final String TAG_IDForPaylasim = "PaylasimId";
    private static final String TAG_DosyaTuru = "DosyaTuru";
    private static final String TAG_KullaniciAdi = "KullaniciAdi";
    private static final String TAG_EMail = "EMail";
    private static final String TAG_KurumRef = "KurumRef";
    /**
     * Shared by the background list task and the UI thread. The list task replaces or extends it,
     * the deactivate task removes rows by position, and the copy success sets it to null.
     */
    public ArrayList<Paylasim> sharings;
    private static final String TAG_Mesaj = "Mesaj";
    private static final String TAG_KlasorRef = "KlasorRef";
    private static final String TAG_IDForFile = "ID";
    private static final String TAG_IDForUser = "ID";
    /**
     * Request code for the storage dialog in itemClick; onRequestPermissionsResult responds only
     * to this code.
     */
    static final int PERMISSIONS_REQUEST = 100;
    private static final String TAG_myDivvyDriveParam = "myDivvyDriveParam";
    JSONObject myDivvyDriveParam;
    String wholeTicket;
    /**
     * medya görüntüleyici sayfası için istek kodu
     */
    public final int MEDYA_VIEWER_REQUEST = 666;

    /**
     * True from a pull-to-refresh until the list task finishes. While it is set, the spinner is
     * not shown and the fetched page replaces the list instead of being appended.
     */
    boolean onRefreshState;

    public static boolean root_shared_fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static field is written through `this`, so its value is shared by every instance of
        // the fragment.
        this.root_shared_fragment = true;
        view = inflater.inflate(R.layout.fragment_paylasilandosyalar, container, false);
        recycler_view = view.findViewById(R.id.recycler_view);

        sirala = (RelativeLayout) view.findViewById(R.id.sirala);
        // The sort control is hidden and disabled on this page.
        sirala.setVisibility(View.INVISIBLE);
        sirala.setEnabled(false);

        sneaker = new Sneaker(getActivity());

        final SwipeRefreshLayout swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipe_refresh_layout.setColorSchemeColors(Color.parseColor("#C74E4E"));
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets the page back to 1 and forgets the total, so the reload fetches the first
                // page and counts the records again.
                onRefreshState = true;
                page_count = 1;
                total_page_numbers = null;
                // The reload starts two seconds after the pull. The spinner is stopped when the
                // list task finishes.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                new GetPaylasilanDosyaList(page_count).execute();
                            }
                        }, 2000);
            }
        });

        // Each icon hides itself and shows the other with a rotation, so exactly one of the two is
        // visible after each tap.
        view.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation rotateClockwiseAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.rotate_clockwise);
                // The click parameter `view` hides the fragment's own view field, so the outer
                // instance is named here.
                Fragment_BanaPaylasilan.this.view.findViewById(R.id.list_view_icon).
                        startAnimation(rotateClockwiseAnimation);
                Fragment_BanaPaylasilan.this.view.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
                switchLayout();
            }
        });

        view.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation rotateClockwiseAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.rotate_clockwise);
                Fragment_BanaPaylasilan.this.view.findViewById(R.id.grid_view_icon).
                        startAnimation(rotateClockwiseAnimation);
                Fragment_BanaPaylasilan.this.view.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);
                switchLayout();
            }
        });

        return view;
    }

    /**
     * seçilen dosyayı indir ve aç işlemi için permission alıyoruz
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Only the storage request is handled. Only the first result is checked, which is
        // WRITE_EXTERNAL_STORAGE in the request made from itemClick.
        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, initItemClick opens the file only if it is already on the
                    // device; it does not start a download.
                    initItemClick();
                } else {
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
            }
        }
    }

    /**
     * dosya listesini ve seçilen pozisyonu dışarıdan ayarlamak için
     */
    public void setParameter(ArrayList<Paylasim> dosyalar, int position, DosyayiAcFragment.DosyayiAcListener listener, boolean versiyonPage) {
        // Takes the file at the given position, so the position must be within the list or get
        // throws IndexOutOfBoundsException.
        this.clickedFile = dosyalar.get(position).getFile();
        this.selectedPosition = position;
        this.sharings = dosyalar;
        this.dosyayiAcListener = listener;
        this.dosyaVersiyonuSayfasiMi = versiyonPage;
    }

    /**
     * Reset to 0 when a refresh replaces the list.
     */
    public int visible_items_count;
    private CircularProgress cp;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list task uses `context` for its spinner, so it is set before the first load starts.
        context = getContext();
        cp = new CircularProgress(context);

        try {
            // The first load uses page_count, which starts at 1.
            new GetPaylasilanDosyaList(page_count).execute();
        } catch (Exception e) {
            Log.i("", e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.fab.hide();

    }

    /**
     * The page to request, starting at 1.
     */
    public int page_count = 1;
    /**
     * Null means the total is not known yet, so the service is called and the total is read from
     * the reply. Zero means there are no records, and the service call is skipped.
     */
    public BigInteger total_page_numbers = null;
    public int total_record;

    /**
     * Fetches one 50-item page, then on the UI thread builds a new adapter over `sharings` and
     * wires the item callbacks.
     */
    private class GetPaylasilanDosyaList extends AsyncTask<String, Void, String> {
        int page_number;
        int page_index_count;
        CircularProgress cp;
        int prev_count;

        public GetPaylasilanDosyaList(int _page_number) {
            page_number = _page_number;
            page_index_count = 50;

            // Number of rows before this page arrives; it stays 0 when there is no list yet.
            if (sharings != null)
                prev_count = sharings.size();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(context);
            // During a pull-to-refresh the swipe layout shows its own spinner, so this one is left
            // hidden. It is still dismissed at the end.
            if (onRefreshState == false)
                cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // A new random id for each request. It is sent as the last parameter and becomes the
            // sid of every thumbnail URL built from this reply.
            String tid = UUID.randomUUID().toString();

            // toplam sayfa sayısı sıfır ise servis çağrılmıyor
            if (total_page_numbers == null || total_page_numbers.compareTo(BigInteger.ZERO) != 0) {
                // Asks for a 1-based inclusive range of records: page 1 gives 1~50 and page 3
                // gives 101~150.
                final String finalParameter = wholeTicket + "~" + myDivvyDriveParam + "~" + ((page_index_count * (page_number - 1)) + 1) + "~" + ((page_index_count * (page_number))) + "~" + tid;
                final String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getPaylasilanDosyalariGetir_url(), finalParameter);
                ArrayList<Paylasim> new_sharings = ParseJsonForPaylasilanlar(result, tid);

                // A refresh parses the reply again into a new list and resets the counters, so the
                // old rows are dropped.
                if (onRefreshState) {
                    sharings = ParseJsonForPaylasilanlar(result, tid);
                    prev_count = 0;
                    visible_items_count = 0;
                } else {
                    if (sharings == null) {
                        // On the first load the parsed page becomes the list. A null reply gives
                        // an empty list; a JSON error gives null, so `sharings` stays null.
                        sharings = ParseJsonForPaylasilanlar(result, tid);
                    } else if (onRefreshState == false && sharings != null) {
                        // Later pages are added to the end, and only when they parsed and have
                        // rows, so a failed page leaves the list as it was.
                        if (new_sharings != null) {
                            if (new_sharings.size() > 0)
                                sharings.addAll(sharings.size(), new_sharings);
                        }
                    }
                }

                // The total is read only once per paging cycle. It comes from ToplamKayitSayisi
                // and is turned into a page count of 50 records each; a missing key leaves it
                // null.
                if (total_page_numbers == null && result != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        total_record = jsonObj.getInt("ToplamKayitSayisi");
                        total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger(total_record + ""), page_index_count);
                    } catch (JSONException e) {
                    }
                }
            }

            // The returned marker only shows whether the list has rows; onPostExecute does not
            // read it.
            if (sharings != null) {
                if (sharings.size() > 0)
                    return "DONE";
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null list only writes a log line; in that case no adapter is built and the
            // recycler view is left as it was.
            if (sharings == null) {
                Log.i("bosmu", "Paylasimlar arrayi boş");
            } else {
                // A new adapter is built over the current list on each load, so the callbacks
                // below always index the list as it is now.
                adapter = new PaylasilanlarListesiAdapter(getActivity(), false, sharings, gridLayoutManager, new PaylasilanlarListesiAdapter.paylasilanlarListesiListener() {
                    @Override
                    public void itemClick(int position) {
                        // Stored for the media viewer intent in showMedyaFiles.
                        clickedPosition = position;
                        cancel_download_task = false;
                        clickedFile = sharings.get(position).getFile();

                        // Files whose media type is not "Fotoğraf", "Video" or "Ses" need storage
                        // permission first. The three media types go straight to the device-copy
                        // check in the else branch.
                        if (!Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Fotoğraf")
                                && !Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Video")
                                && !Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Ses")) {
                            //okuma ve yazma yetkisi kontrol ediliyor
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setCancelable(true);
                                builder.setTitle(getString(R.string.permission_required_text));
                                builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));
                                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The dialog asks for camera permission as well as both
                                        // storage permissions. The response arrives in
                                        // onRequestPermissionsResult under PERMISSIONS_REQUEST.
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                // Stops this click here; the file is opened only from the
                                // permission result.
                                return;

                            } else {
                                // Files with an empty media type check for a device copy first.
                                // Any other media type only opens an existing copy through
                                // initItemClick.
                                if (Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("")) {
                                    /**
                                     * dosyanın önceden cihaza indirilip indirilmediğine bakıyorum
                                     */
                                    ArrayList<File_Folder> selectedFileList = new ArrayList<>();

                                    selectedFileList.add(clickedFile);
                                    // A device copy leads to the dialog that asks whether to open
                                    // from the cloud or from the device.
                                    boolean is_exists = Functions.getInstance(getActivity()).dosyaCihazdaMevcutMu(clickedFile);

                                    if (is_exists) {
                                        dosyaDahaOnceIndirilmis();
                                    } else {
                                        /**
                                         * bu id'ye sahip geçici bir thumbnail var mı kontrol ediliyor,
                                         * yoksa thumbnail yoluna bakılıyor, o da yoksa dosya indiriliyor
                                         */
                                        Object obj = UploadThumbnailTemp.getInstance().get(clickedFile.getId());
                                        // A temporary thumbnail for this id marks the thumbnail as
                                        // being on the device and opens the media viewer.
                                        if (obj != null) {
                                            clickedFile.setThumbnailCihazdaMi(true);
                                            showMedyaFiles(clickedFile, false);
                                        } else {
                                            // With a thumbnail URL, dosyaVersiyonuSayfasiMi is
                                            // passed as is_thumbnail. Without a URL the file is
                                            // downloaded.
                                            if (clickedFile.getThumbnailYolu() != null) {
                                                if (dosyaVersiyonuSayfasiMi) {
                                                    showMedyaFiles(clickedFile, true);
                                                } else {
                                                     showMedyaFiles(clickedFile, false);
                                                }
                                            } else {
                                                dosyayiIndirAc();
                                            }
                                        }
                                    }
                                } else {
                                    initItemClick();
                                }
                            }
                        } else {
                            // For photo, video or audio, an existing copy leads to the open-from
                            // dialog and a missing one starts the download.
                            boolean is_exists = Functions.getInstance(getActivity()).dosyaCihazdaMevcutMu(clickedFile);

                            if (is_exists) {
                                dosyaDahaOnceIndirilmis();
                            } else {
                                dosyayiIndirAc();
                            }
                        }
                    }

                    @Override
                    public void detailClick(int position) {
                        // Passes the row position, which onPostExecute of that task removes from
                        // the list on success.
                        new BanaPaylasilanDosyayiPasiflestir(sharings.get(position).getPaylasimID(), position).execute();
                    }

                    @Override
                    public void infoClick(int position) {

                        OpenInformationDialog(sharings.get(position));
                    }

                    @Override
                    public void copyClick(int position) {
                        // clickedFile has to be set before OpenCopyPage, which passes it to the
                        // copy dialog.
                        clickedFile = sharings.get(position).getFile();
                        OpenCopyPage();
                    }
                });

                // The same static layout manager is attached each time, so the current column
                // count is kept.
                recycler_view.setLayoutManager(gridLayoutManager);
                recycler_view.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            // The swipe spinner is stopped and the flag cleared only after the new list is in
            // place, so the next page load appends again.
            if (onRefreshState) {
                ((SwipeRefreshLayout) view.findViewById(R.id.swiperefresh)).setRefreshing(false);
                onRefreshState = false;
            }

            // Runs even when the spinner was never shown during a refresh.
            cp.DismissCircularProgress();
        }
    }

    private void switchLayout() {
        // Switches between one and two columns.
        if (gridLayoutManager.getSpanCount() == 1) {
            gridLayoutManager.setSpanCount(2);
        } else {
            gridLayoutManager.setSpanCount(1);
        }
        if (adapter != null) {
            // Every visible item is rebound, so the adapter, which holds the same layout manager,
            // can redraw its rows for the new column count.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    /**
     * The file that OpenFileContent opens. It is set by the download task, by initItemClick and by
     * the "open from device" button.
     */
    public File doc_file;

    /**
     * paylaşılan dosyalar sayfasından seçilen dosyayı açar
     */
    public void OpenFileContent() {
        try {
            // The progress dialog is hidden only after openFile returns. If no app can open the
            // file, the exception is ignored and the dialog stays visible.
            Functions.getInstance(getActivity()).openFile(doc_file);
            p_progress_dialog.hide();
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * profil resminin base64 değerini bitmape çevirmek için
     */
    private Bitmap convertBase64toBitmap(String base64Data) {
        // Drops everything up to the first comma, such as a data-URI header. When there is no
        // comma, indexOf returns -1 and the whole string is decoded.
        int index = base64Data.indexOf(',');
        final String base64Image = base64Data.substring(index + 1);

        byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
        // BitmapFactory returns null for bytes it cannot decode, and the sender then has no
        // picture.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        return decodedByte;
    }

    /**
     * paylaşılan dosyaları ayrıştırmak için
     */
    private ArrayList<Paylasim> ParseJsonForPaylasilanlar(String result, String tid) {
        // A null reply gives an empty list, while any JSON error gives null. Callers rely on this
        // difference: null leaves the current list unchanged.
        ArrayList<Paylasim> dosya_paylasimlari = new ArrayList<Paylasim>();

        if (result != null) {
            try {
                JSONObject obj = new JSONObject(result);

                // A missing key in any single entry throws JSONException, so the whole page is
                // dropped and not just that entry.
                JSONArray paylasimBilgileriJson = obj.getJSONArray("DosyaPaylasimBilgileri");

                for (int i = 0; i < paylasimBilgileriJson.length(); i++) {
                    JSONObject c = paylasimBilgileriJson.getJSONObject(i);

                    Paylasim paylasim = new Paylasim();

                    //ilk olarak gönderici kişi alınıyor
                    User gonderen_user = new User();
                    JSONObject getGonderici = c.getJSONObject("GondericiKullanici");
                    gonderen_user.setAdiSoyadi(getGonderici.getString(TAG_AdiSoyadi));
                    gonderen_user.setKullaniciAdi(getGonderici.getString(TAG_KullaniciAdi));
                    gonderen_user.setEmail(getGonderici.getString(TAG_EMail));
                    gonderen_user.setKurumRef(getGonderici.getString(TAG_KurumRef));
                    gonderen_user.setId(getGonderici.getString(TAG_IDForUser));
                    String user_profile_pic = getGonderici.getString(TAG_Resim);

                    if (!user_profile_pic.equals(null)) {
                        gonderen_user.setResim(convertBase64toBitmap(user_profile_pic));
                    }

                    // şimdi dosyayı ayırıyorum
                    JSONObject getDosya = c.getJSONObject("Dosya");
                    File_Folder file = new File_Folder();
                    file.setBoyut(getDosya.getString(TAG_Boyut));
                    file.setAdi(getDosya.getString(TAG_DosyaAdi));
                    file.setDosyaTuru(getDosya.getString(TAG_DosyaTuru));
                    file.setId(getDosya.getString(TAG_IDForFile));
                    file.setKlasorRef(getDosya.getString(TAG_KlasorRef));
                    file.setTarih(CommonFeaturesController.createDateFormat(getDosya.getString(TAG_Tarih)));

                    /**
                     * thumbnail yolu oluşturuluyor
                     */
                    String getTempId = getDosya.getString("DosyaTempID");
                    // The temp id is compared with Functions' newGuid(). When they differ, a
                    // thumbnail URL is built with this request's tid as sid and the temp id as
                    // tid.
                    if (!getTempId.equals(Functions.getInstance(getActivity()).newGuid())) {
                        String geturl = ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + tid + "&tid=" + (getTempId);
                        file.setThumbnailYolu(geturl);
                    }
                    // The byte size read here is the denominator of the download percentage.
                    file.setGercekBoyut(getDosya.getInt("GercekBoyut"));

                    //şimdi paylaşım mesajını alıyorum
                    paylasim.setUser(gonderen_user);
                    paylasim.setFile(file);
                    String mesaj = c.getString(TAG_Mesaj);
                    paylasim.setMesaj(mesaj);
                    String paylasimid = c.getString(TAG_IDForPaylasim);
                    paylasim.setPaylasimID(paylasimid);

                    String messagedate = c.getString(TAG_GondermeTarihi);
                    // The send date is stored already formatted by CommonFeaturesController, ready
                    // to be shown in the info dialog.
                    paylasim.setGondermeTarihi(CommonFeaturesController.createDateFormat(messagedate));

                    dosya_paylasimlari.add(paylasim);
                }

            } catch (final JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);
                return null;
            }
        }

        return dosya_paylasimlari;
    }

    /**
     * dosyaya tıkladığımızda açacağımız sayfa
     */
    public void showMedyaFiles(File_Folder file, boolean is_thumbnail) {
        // The viewer is opened only when is_thumbnail is false.
        if (is_thumbnail) {
            ArrayList<File_Folder> selectedFileList = new ArrayList<>();
            selectedFileList.add(file);
        } else {
            /**
             * listede sadece seçilen dosya var
             */
            File_Folder selectedFile = clickedFile;

            ArrayList<File_Folder> selectedFileList = new ArrayList<>();
            selectedFileList.add(selectedFile);

            /**
             * seçilen dosya medya görüntüleyici sayfasında açılıyor
             */
            CommonFeaturesController.setIsExternalIntent(true);
            Intent intent = new Intent(getActivity(), MedyaItemActivity.class);
            intent.putParcelableArrayListExtra("fileList", selectedFileList);
            intent.putExtra("position", clickedPosition);
            // Launched with MEDYA_VIEWER_REQUEST as its request code.
            startActivityForResult(intent, MEDYA_VIEWER_REQUEST);
        }
    }

    public int clickedPosition;

    /**
     * dosya bilgisi dialogu için
     */
    public void OpenInformationDialog(Paylasim paylasim) {
        // Fills a bottom-animated dialog with the file icon, size, name, sender and send date of
        // one share.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent, so the root's layout attributes are not applied; the dialog
        // then sizes the view itself.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.paylasim_bilgisi_dialog, null);
        dialog.setContentView(dialogView);
        // Cannot be cancelled with back or an outside tap; only the cancel button closes it.
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_tv);
        SquareImageView dosyaturu = (SquareImageView) dialog.findViewById(R.id.dosyaturu);
        TextView dosyaadi = (TextView) dialog.findViewById(R.id.dosyaadi);
        TextView boyut = (TextView) dialog.findViewById(R.id.boyut);
        TextView adisoyadi = (TextView) dialog.findViewById(R.id.adisoyadi);
        TextView gondermedate = (TextView) dialog.findViewById(R.id.gondermedate);

        //burada bilgileri atacağız.
        Functions.getInstance(getActivity()).setFileImage(dosyaturu, null, paylasim.getFile());
        boyut.setText(paylasim.getFile().getBoyut());
        dosyaadi.setText(paylasim.getFile().getAdi());
        adisoyadi.setText(paylasim.getUser().getAdiSoyadi());
        gondermedate.setText(paylasim.getGondermeTarihi());


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window is moved 50 pixels on y, and it is centered horizontally after it is shown.
        wmlp.y = 50;   //y position
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

}
