/*
 * Shows the signed-in user's file activity history as a paged, single-column list, and can
 * download a history entry's file and open it. When the view is created, GetGecmisList fetches
 * page 1 on a background thread. It parses the JSON into File objects with a localized operation
 * label and appends them to the shared old_files list. It then builds the adapter once and
 * refreshes it on later pages. A scroll listener requests the next page only while the loading
 * flag is false. Download_File_Service streams clickedFile's content into the download folder,
 * reports progress to a dialog built in onCreate, then opens the result.
 */
package com.miralix.android.divvydrive.Gecmis_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DosyaIslemTipleri;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi.EndlessRecyclerViewScrollListener;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.User;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the paging state, the accumulated history list and the download state that the two
 * AsyncTasks and the dialogs share.
 */
public class Fragment_GecmisListesi extends Fragment {
    private Activity fragment_activity;
    /**
     * Local target of the latest download: set by Download_File_Service from getCurrentFile, then
     * opened by OpenFileContent and removed by DeleteFile.
     */
    public java.io.File doc_file;
    /**
     * Must be set before Download_File_Service or getCurrentFile runs, because both read its ID,
     * real size and name without a null check.
     */
    public File clickedFile;
    /**
     * Built once in onCreate and reused for every download; it can't be dismissed by back or
     * outside taps.
     */
    public Dialog p_progress_dialog;
    public ProgressBar p_pb;
    public TextView p_pb_textview;
    public TextView p_cancel;
    /**
     * Last reported percentage as an int, kept in a field so the Runnable posted by UpdateProgress
     * can read it.
     */
    int progress_value = 0;
    /**
     * Checked once per received chunk in the download loop; when true, progress resets to 0 and
     * reading stops.
     */
    boolean cancel_download_task = false;
    public int total_record;
    public int visible_items_count;
    /**
     * 1-based number of the last requested page; the scroll listener increments it before each
     * next-page request, and onPostExecute uses it to place the session id.
     */
    public int page_count = 1;
    public BigInteger total_page_numbers = null;
    private static GridLayoutManager gridLayoutManager;
    /**
     * Every history entry loaded so far, in page order; doInBackground appends to it and the
     * adapter shows it, so click positions index straight into it.
     */
    public ArrayList<File> old_files = new ArrayList<File>();
    private RecyclerView recyclerView;

    private GecmisListesiAdapter adapter;
    /**
     * Static flag set to true each time this fragment's view is created.
     */
    public static boolean root_past_fragment;

    /**
     * JSON keys read from each entry's nested "DosyaMetaData" object; the "ID" key is also used
     * for users in ParseJsonForDasKullanicilari.
     */
    private static final String TAG_DosyaAdi = "DosyaAdi";
    private static final String TAG_KlasorRef = "KlasorRef";
    private static final String TAG_Tarih = "Tarih";
    private static final String TAG_ThumbnailYolu = "ThumbnailYolu";
    private static final String TAG_GercekBoyut = "GercekBoyut";
    private static final String TAG_Boyut = "Boyut";
    private static final String TAG_DosyaTuru = "DosyaTuru";
    private static final String TAG_IDForFile = "ID";

    public static final String TAG_KurumRef = "KurumRef";

    private static final String TAG_KullaniciAdi = "KullaniciAdi";
    String wholeTicket, DasKullaniciAdiSoyadi;
    private static final String TAG_myDivvyDriveParam = "myDivvyDriveParam";
    public static final String TAG_WholeTicket = "Wholeticket";
    /**
     * Source of DasKullaniciAdi and DasKullaniciAdiSoyadi, which are read in onCreate and sent in
     * the download parameters.
     */
    JSONObject myDivvyDriveParam;
    String kurumRef;
    String kullaniciId;
    String kullaniciAdi;
    /**
     * Fresh UUID for each page request: written in doInBackground and read back in onPostExecute
     * of the same task.
     */
    private String sessionID;
    /**
     * Snapshot the scroll listener takes to decide whether the last item is on screen.
     */
    int visibleItemCount, firstVisibleItem, totalItemCount;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * One session id per loaded page, stored at index page_count - 1 and passed to the adapter
     * with the list.
     */
    private List<String> sessionIDList = new ArrayList<>();

    private ArrayList<User> dasKullanicilar;
    private ArrayList<String> kullaniciAdlari;
    private String paramsForDasKullanicilariGetir;
    private String kurum_guid = "";

    /**
     * Expects a JSON array of objects that each have "ID" and "KullaniciAdi". A null or empty
     * string gives an empty list. A JSONException stops parsing but keeps the users already added,
     * because the list is returned after the catch.
     */
    private ArrayList<User> ParseJsonForDasKullanicilari(String json) {
        ArrayList<User> arraylist = new ArrayList<User>();
        if (json != null && !json.equals("")) {
            try {

                JSONArray contacts = new JSONArray(json);

                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);

                    User temp = new User();
                    temp.setId(c.getString(TAG_IDForFile));
                    temp.setKullaniciAdi(c.getString(TAG_KullaniciAdi));
                    arraylist.add(temp);
                }
            } catch (final JSONException e) {
                android.util.Log.e("MYAPP", "unexpected JSON exception", e);
            }
        }
        return arraylist;
    }
    /**
     * Turns one page of history JSON into File objects. A null string gives an empty list. Any
     * JSONException, including one from an empty string or a missing key in one entry, discards
     * the whole page and returns null, which doInBackground treats as "add nothing".
     */
    private ArrayList<File> ParseJsonForGecmis(String json) {
        ArrayList<File> arraylist = new ArrayList<File>();
        if (json != null) {
            try {

                JSONArray contacts = new JSONArray(json);

                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);

                    File temp = new File();
                    // Every file field except the operation date comes from the nested
                    // "DosyaMetaData" object, so a missing key there aborts the whole page.
                    temp.setBoyut(c.getJSONObject("DosyaMetaData").getString(TAG_Boyut));
                    temp.setGercekBoyut(c.getJSONObject("DosyaMetaData").getInt(TAG_GercekBoyut));
                    temp.setAdi(c.getJSONObject("DosyaMetaData").getString(TAG_DosyaAdi));
                    temp.setDosyaTuru(c.getJSONObject("DosyaMetaData").getString(TAG_DosyaTuru));
                    temp.setFileID(c.getJSONObject("DosyaMetaData").getString(TAG_IDForFile));
                    temp.setKlasorRef(c.getJSONObject("DosyaMetaData").getString(TAG_KlasorRef));
                    temp.setTarih(c.getJSONObject("DosyaMetaData").getString(TAG_Tarih));
                    temp.setDosyaTempID(c.getJSONObject("DosyaMetaData").getString("DosyaTempID"));
                    // The operation date and the upload-request flag are read from the outer
                    // entry, not from the metadata.
                    temp.setIslemTarihi(c.getString("IslemTarihi"));

                    temp.setYuklemeIstegindenMiYuklendi(c.getBoolean("YuklemeIstegindenMiYuklendi"));

                    Log.i("dosyaislemleri",temp.getAdi()+" - "+c.getInt("IslemTipi"));

                    // Maps the numeric operation code to a localized label; a code that matches no
                    // branch leaves setIslemTipi uncalled for that entry, and the entry is still
                    // added.
                    int islemTipiID = c.getInt("IslemTipi");
                    if (islemTipiID == DosyaIslemTipleri.ditDosyaGondermeG.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_DosyaPaylasimi));
                    } else if (islemTipiID == DosyaIslemTipleri.ditDosyaLinkiOlusturmaL.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_LinkPaylasimi));
                    } else if (islemTipiID == DosyaIslemTipleri.ditDosyaYuklemeLinkiOlusturmaY.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_YuklemeIstegi));
                    } else if (islemTipiID == DosyaIslemTipleri.ditDuzeltmeU.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_Guncelleme));
                    } else if (islemTipiID == DosyaIslemTipleri.ditEklemeI.getValue()) {

                        // An insert has two labels: for example, code ditEklemeI with
                        // YuklemeIstegindenMiYuklendi true shows history_upload_requst, and with
                        // false shows gecmis_Ekleme.
                        if (temp.isYuklemeIstegindenMiYuklendi()){
                            temp.setIslemTipi(fragment_activity.getString(R.string.history_upload_requst));
                        }
                        else
                            temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_Ekleme));
                    } else if (islemTipiID == DosyaIslemTipleri.ditEmailGondermeE.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_EPostaGonderme));
                    } else if (islemTipiID == DosyaIslemTipleri.ditKopyalamaC.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_Kopyalama));
                    } else if (islemTipiID == DosyaIslemTipleri.ditKopyalamaEklemeP.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_KopyalanarakEklendi));
                    } else if (islemTipiID == DosyaIslemTipleri.ditKriptoIptalN.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_KriptoIptal));
                    } else if (islemTipiID == DosyaIslemTipleri.ditKurtarmaK.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_Kurtama));
                    } else if (islemTipiID == DosyaIslemTipleri.ditOkumaR.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.history_download));
                    } else if (islemTipiID == DosyaIslemTipleri.ditSilmeD.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_DosyaSilme));
                    } else if (islemTipiID == DosyaIslemTipleri.ditTasimaEklemeX.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_TasinarakEklendi));
                    } else if (islemTipiID == DosyaIslemTipleri.ditTasimaM.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_Tasima));
                    } else if (islemTipiID == DosyaIslemTipleri.ditDosyaVersiyonuDegistiV.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_VersiyonDegisikligi));
                    } else if (islemTipiID == DosyaIslemTipleri.ditAdiniDegistirmeA.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_AdDegisikligi));
                    } else if (islemTipiID == DosyaIslemTipleri.ditDosyaKaliciSilV.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_kaliciSil));
                    } else if (islemTipiID == DosyaIslemTipleri.ditOkumaO.getValue()) {
                        temp.setIslemTipi(fragment_activity.getString(R.string.gecmis_dosya_acma));
                    }
                    arraylist.add(temp);
                }
            } catch (final JSONException e) {
                android.util.Log.e("MYAPP", "unexpected JSON exception", e);
                return null;
            }
        }
        return arraylist;
    }

    /**
     * Keeps the host activity for later use; onAttach runs before onCreate, so fragment_activity
     * is already set when onCreate reads tickets and preferences from it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            fragment_activity = (Activity) context;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with onCreateOptionsMenu clearing the menu, this leaves the toolbar without
        // option items while this screen is shown.
        setHasOptionsMenu(true);


        kurum_guid = Ticket.getKurumRef(fragment_activity);
        // The progress dialog and its bar, text and cancel views are looked up once here, so
        // UpdateProgress can update them without another lookup.
        p_progress_dialog = new Dialog(getContext());
        p_progress_dialog.setCancelable(false);
        p_progress_dialog.setCancelable(false);
        p_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        p_progress_dialog.setContentView(R.layout.upload_progress_layout);
        p_progress_dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        p_pb = p_progress_dialog.findViewById(R.id.upload_progress_id);
        p_pb_textview = p_progress_dialog.findViewById(R.id.progress_tv);
        p_cancel = p_progress_dialog.findViewById(R.id.cancel_upload_tv);

        // Ticket values are read once here and reused in every request string built later.
        wholeTicket=Ticket.getWholeTicket(fragment_activity);
        kullaniciId=Ticket.getKullaniciId(fragment_activity);
        myDivvyDriveParam=Ticket.getMyDivvyDriveParam(fragment_activity);

        // If either key is missing, the JSONException is swallowed and the matching field stays
        // null.
        try {
            kullaniciAdi=myDivvyDriveParam.getString("DasKullaniciAdi");
            DasKullaniciAdiSoyadi=myDivvyDriveParam.getString("DasKullaniciAdiSoyadi");
        } catch (JSONException e) {
        }

        try {
            // The institution reference is read from the "UsrBilgileri" preferences only when
            // authorized, with a fallback text when the key is absent.
            if (Ticket.isAuthorized())
                kurumRef= fragment_activity.getSharedPreferences("UsrBilgileri", Context.MODE_PRIVATE).getString(TAG_KurumRef, "isim bulunamadi");
        }
        catch (Exception e){}


    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Drops any items that other screens added to the shared menu.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root_past_fragment=true;
        View view = inflater.inflate(R.layout.fragment_dosyagecmis, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewGecmis);
        // This local manager, not the static field of the same name, is the one the scroll
        // listener below captures; one span makes the grid a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment_activity, 1);

        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                if (!loading) {
                    // Example: 30 items loaded, 8 child views and first visible position 22 gives
                    // 30 - 8 = 22, so page 2 is requested. Setting loading first blocks duplicate
                    // requests until onPostExecute clears it.
                    if (totalItemCount - visibleItemCount == firstVisibleItem) { // End has been reached
                        loading = true;

                        Log.i("Yaeye!", "end called");
                        // Incremented before the task is built, so the new task asks for the next
                        // record range.
                        page_count++;
                        new GetGecmisList(page_count).execute();

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Reports this view as stopped or started to AppConnectController under a fixed name,
        // paired with onResume.
        AppConnectController.getInstance().viewStopped(fragment_activity,"Fragment_GecmisListesi");
    }
    @Override
    public void onResume() {
        super.onResume();
        // The shared floating action button is hidden every time this screen comes to the front.
        MainActivity.fab.hide();
        AppConnectController.getInstance().viewStarted(fragment_activity,"Fragment_GecmisListesi");
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Starts the first load with the current page_count, which is 1 on a new instance.
            new GetGecmisList(page_count).execute();
        }
        catch (Exception e){
            Log.i("",e.toString());
        }

    }
    boolean onRefreshState;

    /**
     * Starts as true so scrolling can't request more pages before the first request finishes; each
     * onPostExecute sets it back to false.
     */
    private boolean loading = true;
    private int previousTotal = 0;
    private int visibleThreshold = 5;

    /**
     * Loads one page of 30 history entries. The web call and parsing run in doInBackground, and
     * the list and adapter updates run in onPostExecute on the main thread.
     */
    public class GetGecmisList extends AsyncTask<String, Void, String> {
        private String kurum_guid = "";
        int page_index_count;
        int page_number;
        int prev_count;

        public GetGecmisList(int page_number) {
            this.page_number=page_number;
            // Page size handed to the adapter; it matches the 30-record range that doInBackground
            // requests.
            this.page_index_count = 30;
            if (old_files != null) {
                this.prev_count = old_files.size();
            }

            Log.i("aaaaaaaaa",""+page_count);

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            kurum_guid = Ticket.getKurumRef(getActivity());
            // Shows the shared circular progress only if it isn't already up, so overlapping
            // requests use one indicator.
            if (!CircularProgress.getInstance(fragment_activity).isShowing())
                CircularProgress.getInstance(fragment_activity).ShowCircularProgress();

        }


        @Override
        protected String doInBackground(String... strings) {

            // A new session id for each request; onPostExecute stores it in sessionIDList for this
            // page.
            sessionID= UUID.randomUUID().toString();

            int sayfa_boyutu_count=30;

            // Inclusive record range for the page: page 1 asks for 1 to 30, and page 3 asks for 61
            // to 90.
            int kacinci_index_ten_basla_count=(sayfa_boyutu_count*page_number);
            int oku_baslangic_index_count=((page_number-1)*sayfa_boyutu_count)+1;

            // ticket ~ user id ~ first record index ~ last record index ~ session id
            String params_get_gecmis_list=wholeTicket+"~"+Ticket.getKullaniciId(fragment_activity)
                    +"~"+oku_baslangic_index_count
                    +"~"+kacinci_index_ten_basla_count
                    +"~"+sessionID;

            // Blocking service call; it runs here because doInBackground is off the main thread.
            String result_get_gecmis_list= WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaGecmisListesiGetirDetayli() ,params_get_gecmis_list);
            ArrayList<File> temp = ParseJsonForGecmis(result_get_gecmis_list);


            // Both branches append the parsed page at the end of old_files; a null page from a
            // parse failure leaves the list as it was.
            if (old_files!=null&&temp!=null) {
                if(old_files.size()==0)
                    old_files.addAll(0,temp);
                else
                    old_files.addAll(old_files.size(), temp);
            }
            return "";
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (old_files!= null&&!old_files.equals("")) {

                // Uses the fragment's page_count at completion time, not this task's page_number;
                // for the first page that is index 0.
                sessionIDList.add(page_count - 1, sessionID);

                // The adapter is created on the first completed page only; its callbacks turn a
                // row position into an entry of old_files.
                if (adapter == null) {
                    adapter = new GecmisListesiAdapter(fragment_activity, old_files, getActivity().getSupportFragmentManager(), sessionIDList, page_index_count, new GecmisListesiAdapter.GecmisListener() {
                                @Override
                                public void itemClickListener(int position) {
                                    OpenInformationDialog(old_files.get(position));
                                }

                                @Override
                                public void detailClickListener(int position) {
                                     initBottomSheet(position);
                                }
                            }
                    );
                    recyclerView.setAdapter(adapter);
                }

                // Runs on every page, including the first, so the adapter always gets the latest
                // list and session ids.
                adapter.dataChanged(old_files, sessionIDList);
            } else {
                Log.i("", "Paylasimlar listesi boş");

            }
            CircularProgress.getInstance(fragment_activity).DismissCircularProgress();
            // Re-enables scroll paging once the indicator is gone.
            loading = false;
        }
    }

    /**
     * Opens doc_file with Functions; the progress dialog is hidden only when openFile returns
     * normally, because hide comes after it inside the try.
     */
    public void OpenFileContent() {
        try {
            Functions.getInstance(fragment_activity).openFile(doc_file);
            p_progress_dialog.hide();
        } catch (ActivityNotFoundException e) {

        }

    }
    /**
     * Shows one entry's icon, size, name, operation label and formatted date in a non-cancelable
     * dialog, so only the cancel button closes it.
     */
    public void OpenInformationDialog(File file) {
        final Dialog info_dialog = new Dialog(getActivity(),R.style.DialogToDownSlideAnim);
        info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialog.setContentView(getLayoutInflater().inflate(R.layout.gecmis_bilgisi_dialog, null));
        info_dialog.setCancelable(false);
        info_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = info_dialog.getWindow().getAttributes();
        Button cancel_tv = (Button) info_dialog.findViewById(R.id.cancel_tv);
        SquareImageView dosyaturu = (SquareImageView) info_dialog.findViewById(R.id.dosyaturu);
        TextView dosyaadi = (TextView) info_dialog.findViewById(R.id.dosyaadi);
        TextView boyut = (TextView) info_dialog.findViewById(R.id.boyut);
        TextView adisoyadi = (TextView) info_dialog.findViewById(R.id.adisoyadi);
        TextView date = (TextView) info_dialog.findViewById(R.id.gondermedate);
        Functions.getInstance(getActivity()).setFileImage(dosyaturu, file, null);
        boyut.setText(file.getBoyut());
        dosyaadi.setText(file.getAdi());
        // The adisoyadi view shows the operation label, not a person's name.
        adisoyadi.setText(file.getIslemTipi());
        date.setText(CommonFeaturesController.createDateFormat(file.getTarih()));
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                info_dialog.dismiss();

            }
        });
        // Moves the dialog 50 pixels down from its gravity position before it is shown.
        wmlp.y=50;
        info_dialog.getWindow().setAttributes(wmlp);
        info_dialog.show();
        // Horizontal centering is applied after show, on the dialog's own window.
        info_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

    }
    /**
     * Downloads clickedFile with a POST. The result is "" on success or cancel and null on any
     * exception, and onPostExecute uses that to choose between opening the file and showing a
     * toast.
     */
    public class Download_File_Service extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            // Resets the bar before the request starts, so a previous download's percentage isn't
            // shown.
            UpdateProgress(0.0);
            String params = "";
            DataInputStream dis = null;
            DataOutputStream dos = null;
            FileOutputStream fos = null;

            String dosya_id = clickedFile.getFileID();
            int dosya_gercek_boyutu = clickedFile.getGercekBoyut();
            // Parameters joined with "~" in this order: ticket, file id, user name, full name,
            // user id, phone IP, MAC address, device name, file name.
            params = wholeTicket + "~" + dosya_id+"~"+kullaniciAdi+"~"+DasKullaniciAdiSoyadi+"~"+kullaniciId+"~"+CommonFeaturesController.getPhoneIP(fragment_activity)+"~"+CommonFeaturesController.getMacAddress(fragment_activity)
                    +"~"+CommonFeaturesController.getDeviceName()+"~"+clickedFile.getAdi();


            try {
                byte[] postDataBytes = params.getBytes(Charset.forName("UTF-8"));
                int postDataLength = postDataBytes.length;
                String cnn_url = ServiceUrls.getInstance().getDownloadFile_url();

                HttpURLConnection conn = null;

                URL url = null;

                url = new URL(cnn_url);
                conn = (HttpURLConnection) url.openConnection();

                // Read and connect timeouts are both 60004 ms; redirects are not followed.
                int timeout = 60000;
                conn.setInstanceFollowRedirects(false);
                conn.setReadTimeout(timeout + 4);
                conn.setConnectTimeout(timeout + 4);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("charset", "utf-8");
                conn.setUseCaches(false);
                // Chunked streaming sends the body without first buffering it to learn its length.
                conn.setChunkedStreamingMode(1024);
                conn.setRequestProperty("Connection", "Keep-Alive");
                dos = new DataOutputStream(conn.getOutputStream());

                // The request body is written only for an authorized session.
                if (CommonFeaturesController.isAuthorized()) {
                    dos.write(postDataBytes);
                }
                // Getting the status sends the request and waits for the response headers.
                int responseCode = conn.getResponseCode();
                InputStream is = null;

                try {
                    // Only 200 and 202 lead to reading the body; any other status writes nothing
                    // and the task still returns "".
                    if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED) {
                        doc_file = null;
                        // getCurrentFile throws when the name resolves outside the download
                        // folder; doc_file then stays null, and the catch rethrows so the task
                        // returns null.
                        doc_file = new java.io.File(getCurrentFile().getPath());

                        is = conn.getInputStream();
                        dis = new DataInputStream(is);
                        // The file is opened in overwrite mode, so bytes already present at this
                        // path are replaced by the newly downloaded bytes.
                        fos = new FileOutputStream(CommonFeaturesController.setFilePermissionFromFile(doc_file), false);


                        byte[] buffer = new byte[1024];
                        int read_count = 0;
                        double div_read = 0.0;
                        // The expected size comes from the history entry, not from the response.
                        // Example: 2048 of 8192 bytes gives 0.25, which is reported as 25%.
                        double dosya_boyutu = (double) dosya_gercek_boyutu;
                        double progress_div = 0.0;

                        // The response body is only read for an authorized session
                        if (Ticket.isAuthorized()) {
                            // Reads in chunks of up to 1024 bytes until read returns -1 at end of
                            // stream.
                            while ((read_count = Integer.parseInt(dis.read(buffer) + "")) > 0) {

                                if (cancel_download_task == true) {
                                    UpdateProgress(0.0);
                                    break;
                                }

                                div_read += (double) read_count;
                                fos.write(buffer, 0, read_count);
                                progress_div = div_read / dosya_boyutu;

                                UpdateProgress(progress_div * 100);

                            }
                        }

                        conn.disconnect();

                    }

                } catch (Exception e) {
                    // Any failure while writing removes the partly written file and rethrows, so
                    // the outer catch returns null.
                    if (doc_file != null)
                        doc_file.delete();
                    throw e;
                } finally {
                    if (is != null) try {
                        is.close();
                    } catch (IOException e) {
                    }
                }

            } catch (Exception e1) {
                // A null result makes onPostExecute hide the dialog and show the failure toast
                // instead of opening a file.
                return null;
            } finally {
                if (dos != null)
                    try {
                        dos.close();
                    } catch (IOException ignore) {
                    }

                if (dis != null)
                    try {
                        dis.close();
                    } catch (IOException ignore) {
                    }

                // The file stream is flushed before it is closed so buffered bytes reach the file.
                if (fos != null)
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException ignore) {
                    }

            }

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs after every download outcome. A failed download opens nothing; otherwise,
            // including cancel, it opens whatever doc_file currently points to.
            if (s == null) {
                p_progress_dialog.hide();
                Toast.makeText(fragment_activity, fragment_activity.getString(R.string.not_success), Toast.LENGTH_SHORT).show();
                return;
            }
            OpenFileContent();
        }
    }
    /**
     * Called from the download thread. The bar is set directly and the text is posted to the
     * view's thread. The cast truncates, so 25.9 shows as 25 %.
     */
    public void UpdateProgress(double value) {
        progress_value = (int) value;
        p_pb.setProgress(progress_value);
        p_pb_textview.post(new Runnable() {
            @Override
            public void run() {
                p_pb_textview.setText(progress_value + " %");
            }
        });
    }
    /**
     * Removes the last downloaded file; it does nothing if no download has set doc_file.
     */
    public void DeleteFile() {
        if (doc_file != null)
            doc_file.delete();
    }
    /**
     * Builds the local path "<fileID>-<name>" inside the download folder; for example, ID 42 and
     * name report.pdf give 42-report.pdf. The folder is created if missing, but only when
     * authorized.
     */
    public java.io.File getCurrentFile() {
        java.io.File path = CommonFeaturesController.setFilePermissionFromFile(new java.io.File(CommonFeaturesController.GetDownloadPath()));
        try {
            if (!path.isDirectory() && CommonFeaturesController.isAuthorized())
                path.mkdirs();
        } catch (Exception e) {

        }
        java.io.File currentFile = CommonFeaturesController.setFilePermissionFromFile(new java.io.File(path, clickedFile.getFileID()+"-"+clickedFile.getAdi()));
        try {
            // The trailing separator stops a sibling folder whose name starts with the same text
            // from passing the prefix check. A name containing ".." that climbs out of the folder
            // is rejected with IllegalArgumentException.
            String basePath = path.getCanonicalPath() + java.io.File.separator;
            if (!currentFile.getCanonicalPath().startsWith(basePath))
                throw new IllegalArgumentException("File name resolves outside the download folder");
        } catch (IOException e) {
            // A failure to resolve canonical paths is rethrown unchecked.
            throw new IllegalStateException(e);
        }

        return currentFile;
    }
    /**
     * Formats the date one calendar month before now as dd-MM-yyyy, using the default time zone
     * and locale. Calendar clamps the day, so 31 March gives the last day of February.
     */
    public String getOneMonthAgoDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        return dateFormat.format(date);
    }
    /**
     * Shows a bottom sheet whose detail row opens the same information dialog as a row tap, using
     * the position captured when the sheet was opened.
     */
    public void initBottomSheet(int position) {
        final View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_gecmis, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(dialogView);
        dialog.show();

        LinearLayout detail = dialog.findViewById(R.id.detail);
        LinearLayout cancel = dialog.findViewById(R.id.cancel);


        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The sheet is dismissed before the information dialog opens, so the two are never
                // shown together.
                dialog.dismiss();
                OpenInformationDialog(old_files.get(position));

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

    }
}
