/*
 * Shows the folders the current user has shared inside the organization as a paged list that can
 * be refreshed by swiping. From the list the user can see who a folder is shared with, remove the
 * whole sharing, or remove one user from it. onViewCreated starts PaylastigimKlasrorleriGetir for
 * page 1, which posts a tilde-joined parameter string, parses the JSON reply into sharings and
 * binds a new adapter. The adapter's info callback opens OpenInformationDialog and its remove
 * callback starts KlasoruKurumIciPaylasSil; the dialog's per-user remove starts
 * KlasorKurumIciPaylasimKullanicilariSil. Both delete tasks, when the reply's "Sonuc" is true,
 * empty sharings and fetch page 1 again, and every task reads the ticket fields set in onCreate
 * and the activity set in onViewCreated.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPaylastigimKlasorler extends Fragment {

    private static final String TAG_IDForFile = "ID";
    private static final String TAG_myDivvyDriveParam = "myDivvyDriveParam";
    private static final String TAG_IDForPaylasim = "PaylasimId";
    private static final String TAG_DosyaAdi = "DosyaAdi";
    private static final String TAG_EMail = "EMail";
    private static final String TAG_Boyut = "Boyut";
    private static final String TAG_OkumaTarihi = "OkumaTarihi";
    private static final String TAG_IDForUser = "ID";
    private static final String TAG_KullaniciAdi = "KullaniciAdi";
    private static final String TAG_AdiSoyadi = "AdiSoyadi";
    private static final String TAG_Tarih = "Tarih";
    private static final String TAG_GondermeTarihi = "GondermeTarihi";
    private static final String TAG_Mesaj = "Mesaj";
    private static final String TAG_DosyaTuru = "DosyaTuru";
    private static final String TAG_ThumbnailYolu = "ThumbnailYolu";
    private static final String TAG_Resim = "Resim";
    private static final String TAG_KurumRef = "KurumRef";
    private static final String TAG_KlasorRef = "KlasorRef";

    private RecyclerView recycler_view;

    private Sneaker sneaker;

    /**
     * Set true when a swipe refresh starts its delayed fetch and false right after; the fetch task
     * reads it in onPreExecute to skip the spinner and in doInBackground to replace the list
     * instead of appending to it.
     */
    boolean onRefreshState;

    public Activity activity;

    /**
     * Session ticket read once in onCreate; it is the first segment of every request string built
     * by the tasks below.
     */
    String wholeTicket;
    JSONObject myDivvyDriveParam;

    public File_Folder clickedFile;

    public Dialog p_progress_dialog;
    public TextView p_cancel;
    public ProgressBar p_pb;
    public TextView p_pb_textview;
    public TextView p_pb_filename;
    int progress_value = 0;
    boolean cancel_download_task = false;

    /**
     * Static, so every instance shares it; each onCreate builds it again from UploadServiceClient.
     */
    private static IUploadRestInterface restInterface;

    static final int PERMISSIONS_REQUEST = 100;

    public File doc_file;

    /**
     * Paging state: page_count starts at 1 and each page holds 50 rows. total_page_numbers stays
     * null until a reply with a readable "ToplamKayitSayisi" arrives. Once it is zero, no further
     * requests are made.
     */
    public int visible_items_count;
    public int total_record;
    public int page_count = 1;
    public BigInteger total_page_numbers = null;

    /**
     * Null until the first fetch finishes; the fetch task replaces or extends it, and the refresh
     * and delete paths reset it to an empty list before fetching again.
     */
    public ArrayList<clsBenimPaylastigimKlasorler> sharings;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds a non-cancelable, untitled dialog from upload_progress_layout and keeps handles
        // to its progress bar, percent text, file-name text and cancel text.
        p_progress_dialog = new Dialog(getContext());
        p_progress_dialog.setCancelable(false);
        p_progress_dialog.setCancelable(false);
        p_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        p_progress_dialog.setContentView(R.layout.upload_progress_layout);
        WindowManager.LayoutParams lp = p_progress_dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;

        p_pb = (ProgressBar) p_progress_dialog.findViewById(R.id.upload_progress_id);
        p_pb_textview = (TextView) p_progress_dialog.findViewById(R.id.progress_percent_tv);
        p_pb_filename = (TextView) p_progress_dialog.findViewById(R.id.upload_file_names);
        p_cancel = (TextView) p_progress_dialog.findViewById(R.id.cancel_upload_tv);

        // Read before any task runs, because every request string starts with wholeTicket.
        wholeTicket = Ticket.getWholeTicket(getActivity());
        myDivvyDriveParam = Ticket.getMyDivvyDriveParam(getActivity());

        restInterface = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        // Needed so the host calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Top items are hidden first, then the menu is cleared and refilled from
        // actionbarfordefault, so only the default entries remain.
        CommonFeaturesController.HideTopMenuItems(menu);
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_paylastigimdosyalar, container, false);

        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#C74E4E"));

        sneaker = new Sneaker(getActivity());

        // A swipe resets paging to the first page and an unknown total, then waits 2000 ms before
        // emptying the list and starting the fetch.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        onRefreshState = true;
                        page_count = 1;
                        total_page_numbers = null;
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                sharings = new ArrayList<clsBenimPaylastigimKlasorler>();
                                new PaylastigimKlasrorleriGetir(page_count).execute();
                                // execute returns at once, so this binds the list as it stands at
                                // that moment, usually still empty; the task's onPostExecute binds
                                // again with the fetched rows.
                                refreshAdapter();

                                swipeRefreshLayout.setRefreshing(false);
                                onRefreshState = false;
                            }
                        }, 2000);
                    }
                }
        );

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hidden on every resume, so returning to this page always removes the floating button.
        MainActivity.fab.hide();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored here because the tasks build their CircularProgress from this field, so no task
        // may start before this line.
        activity = getActivity();

        try {

            // page_count is 1 here unless a refresh changed it earlier, which it only ever sets
            // back to 1.
            new PaylastigimKlasrorleriGetir(page_count).execute();

        } catch (Exception e) {
            Log.i("", e.toString());
        }

    }

    /**
     * Creates a fresh adapter on each call over the current sharings. Click positions index into
     * sharings as it is at click time. The layout manager set in the fetch task's onPostExecute is
     * reused.
     */
    public void refreshAdapter() {

        PaylastigimKlasorlerAdapter pscAdapter = new PaylastigimKlasorlerAdapter(getActivity(), sharings, new PaylastigimKlasorlerAdapter.PaylastigimKlasorlerListener() {

            @Override
            public void infoClick(int position) {

                OpenInformationDialog(sharings.get(position));

            }

            @Override
            public void removeClick(int position) {

                new KlasoruKurumIciPaylasSil(sharings.get(position).getID()).execute();

            }
        });

        recycler_view.setAdapter(pscAdapter);
        pscAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches one page of 50 sharings on a background thread and merges it into sharings.
     */
    private class PaylastigimKlasrorleriGetir extends AsyncTask<String, Void, String> {
        CircularProgress cp;
        int page_index_count;
        int page_number;
        int prev_count;

        public PaylastigimKlasrorleriGetir(int page_number) {

            this.page_number = page_number;

            this.page_index_count = 50;

            // Records the list size at construction; a refresh sets it back to 0.
            if (sharings != null) {
                prev_count = sharings.size();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            cp = new CircularProgress(activity);
            if (onRefreshState == false)
                cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... urls) {

            // A request is made while the total is unknown or non-zero. When the total is known to
            // be zero, only the existing list decides the result.
            if (total_page_numbers == null || total_page_numbers.compareTo(BigInteger.ZERO) != 0) {

                // Rows are 1-based and inclusive: page 1 asks for 1 to 50, page 2 gives (2-1)*50+1
                // = 51 up to 50*2 = 100.
                int startindex = ((page_number - 1) * page_index_count) + 1;
                int endindex = page_index_count * page_number;

                // Fields are ticket, user ID, start, end, an empty field, then the language
                // constant.
                String fileList = wholeTicket + "~" +
                        Ticket.getKullaniciID(getActivity()) + "~" +
                        startindex + "~" + endindex + "~~" +
                        clsEnumsDiller.TR;

                String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir(), fileList);

                // Parsed once here for the append branch; the replace branches parse the same
                // reply again.
                ArrayList<clsBenimPaylastigimKlasorler> deneme = ParseJsonForPaylastigimKlasorler(response);

                // Refresh and first load take the reply as the whole list. Otherwise the page is
                // appended at the end. An empty list left by a refresh or a delete takes the
                // append branch, which gives the same rows. An empty page appends nothing.
                if (onRefreshState == true) {
                    sharings = ParseJsonForPaylastigimKlasorler(response);
                    prev_count = 0;
                    visible_items_count = 0;
                } else {
                    if (sharings == null) {
                        sharings = ParseJsonForPaylastigimKlasorler(response);
                    } else if (onRefreshState == false && sharings != null) {
                        if (deneme != null)
                            if (deneme.size() > 0)
                                sharings.addAll(sharings.size(), deneme);
                    }
                }

                // The total is worked out only from the first reply that holds it. If that key is
                // missing or unreadable, the JSONException is swallowed and the total stays null,
                // so the next fetch reads it again.
                if (total_page_numbers == null) {
                    try {
                        JSONObject js = new JSONObject(response);
                        total_record = js.getInt("ToplamKayitSayisi");

                        total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(
                                new BigInteger(total_record + ""), page_index_count);
                    } catch (JSONException je) {
                    }

                }
            }

            // Gives "DONE" for a non-empty list and "" otherwise; onPostExecute does not use this
            // value.
            if (sharings != null) {
                if (sharings.size() > 0)
                    return "DONE";
                else
                    return "";
            } else
                return "";

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // With a list present, a new adapter and a vertical LinearLayoutManager are bound, so
            // the list is redrawn from scratch. The spinner is dismissed in either case.
            if (sharings == null) {

                Log.i("bosmu", "Paylasimlar arrayi boş");
            } else {
                PaylastigimKlasorlerAdapter pscAdapter = new PaylastigimKlasorlerAdapter(getActivity(), sharings, new PaylastigimKlasorlerAdapter.PaylastigimKlasorlerListener() {

                    @Override
                    public void infoClick(int position) {

                        OpenInformationDialog(sharings.get(position));

                    }

                    @Override
                    public void removeClick(int position) {

                        new KlasoruKurumIciPaylasSil(sharings.get(position).getID()).execute();
                    }
                });

                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);

                recycler_view.setLayoutManager(layoutManager);
                recycler_view.setAdapter(pscAdapter);

                pscAdapter.notifyDataSetChanged();
            }

            cp.DismissCircularProgress();

        }
    }

    /**
     * Shows the folder's name, its share date and the users it is shared with. Removing a user
     * closes the dialog first, then starts the removal with the sharing ID and that user's entry
     * ID.
     */
    public void OpenInformationDialog(clsBenimPaylastigimKlasorler _klasor) {

        final Dialog _dialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);

        _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        _dialog.setContentView(getLayoutInflater().inflate(R.layout.paylastigim_klasor_bilgisi_layout, null));
        // Not cancelable, so back presses and outside taps do nothing; only the cancel button or a
        // user removal closes it.
        _dialog.setCancelable(false);

        _dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = (WindowManager.LayoutParams) _dialog.getWindow()
                .getAttributes();
        // Final copy so the anonymous listener below can read the sharing's ID and its user list.
        final clsBenimPaylastigimKlasorler file = _klasor;

        PaylastigimKlasoreErisebilenKullanicilarAdapter pscAdapter = new PaylastigimKlasoreErisebilenKullanicilarAdapter(getActivity(), file.getPaylasanKullanici(), new PaylastigimKlasoreErisebilenKullanicilarAdapter.detailClickListener() {


            @Override
            public void remove(int position) {

                _dialog.dismiss();
                new KlasorKurumIciPaylasimKullanicilariSil(file.getID(), file.getPaylasanKullanici().get(position).getID()).execute();


            }
        });

        RecyclerView recyclerView = (RecyclerView) _dialog.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(pscAdapter);

        Button cancel_button = (Button) _dialog.findViewById(R.id.cancel_tv);

        SquareImageView _image_ımageView = (SquareImageView) _dialog.findViewById(R.id.dosyaturu);
        TextView _dosya_adi = (TextView) _dialog.findViewById(R.id.dosyaadi);
        TextView _gonderme_tarihi = (TextView) _dialog.findViewById(R.id.gondermedate);

        // The icon is always the shared-folder drawable, whatever the folder holds.
        _image_ımageView.setImageResource(R.drawable.folder_shared);
        _dosya_adi.setText(file.getKlasorAdi());
        _gonderme_tarihi.setText(file.getPaylasimTarihi());

        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                _dialog.dismiss();

            }
        });

        // The offset of 50 is applied with the window attributes before show; the
        // horizontal-centre gravity is set after show.
        wmlp.y = 50;
        _dialog.getWindow().setAttributes(wmlp);
        _dialog.show();
        _dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Always returns a list, never null. A null or unparsable reply gives an empty list. An error
     * partway through the array keeps the sharings already added before it.
     */
    private ArrayList<clsBenimPaylastigimKlasorler> ParseJsonForPaylastigimKlasorler(String jsonString) {
        ArrayList<clsBenimPaylastigimKlasorler> _gelenveriler = new ArrayList<>();

        if (jsonString != null) {
            try {

                JSONObject params = new JSONObject(jsonString);
                JSONArray veriler = params.getJSONArray("KurumIciPaylasilanKlasorler");

                for (int i = 0; i < veriler.length(); i++) {

                    clsBenimPaylastigimKlasorler _item = new clsBenimPaylastigimKlasorler();

                    JSONObject item = veriler.getJSONObject(i);

                    _item.setAktifMi(item.getBoolean("AktifMi"));
                    _item.setAltKlasorlerdePaylasilsinMi(item.getBoolean("AltKlasorlerdePaylasilsinMi"));
                    _item.setDosyaAcma(item.getBoolean("DosyaAcma"));
                    _item.setDosyaAdiniListeleyebilme(item.getBoolean("DosyaAdiniListeleyebilme"));
                    _item.setKlasorAdi(item.getString("KlasorAdi"));
                    _item.setID(item.getString("ID"));
                    _item.setKlasorSemaRef(item.getString("KlasorSemaRef"));
                    _item.setKullaniciRef(item.getString("KullaniciRef"));
                    // The server date string is reformatted by
                    // CommonFeaturesController.createDateFormat before it is stored.
                    _item.setPaylasimTarihi(CommonFeaturesController.createDateFormat(item.getString("PaylasimTarihi")));

                    // Errors in the user list are caught per sharing. The sharing is still added,
                    // but without any users, because the partly filled list is set only after the
                    // loop finishes.
                    try {

                        JSONArray users = item.getJSONArray("PaylasilanKullaniciListesi");

                        List<clsKullaniciOzet> sharedusers = new ArrayList<>();

                        for (int k = 0; k < users.length(); k++) {
                            JSONObject user = users.getJSONObject(k);

                            clsKullaniciOzet _user = new clsKullaniciOzet();
                            _user.setAdiSoyadi(user.getString("AdiSoyadi"));
                            _user.setDurum(user.getString("Durum"));
                            _user.setID(user.getString("ID"));
                            _user.setKullaniciId(user.getString("KullaniciId"));
                            _user.setKullaniciAdi(user.getString("KullaniciAdi"));

                            sharedusers.add(_user);
                        }

                        _item.setPaylasanKullanici(sharedusers);

                    } catch (Exception ew) {
                        Log.i("xxxaa", ew.toString());
                    }

                    _gelenveriler.add(_item);

                }


            } catch (Exception e) {
                Log.i("xxxaa", e.toString());
            }
        }

        return _gelenveriler;

    }

    /**
     * Removes one whole sharing by its ID, then reloads the list from page 1 if the server reports
     * success.
     */
    private class KlasoruKurumIciPaylasSil extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private String paylasimID;

        public KlasoruKurumIciPaylasSil(String paylasimID) {

            this.paylasimID = paylasimID;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            String sonuc = "";

            // Fields are ticket, user ID, sharing ID and language.
            String postParams = wholeTicket + "~" +
                    Ticket.getKullaniciID(getActivity()) + "~" +
                    paylasimID + "~" +
                    clsEnumsDiller.TR;

            sonuc = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruKurumIciPaylasSil(), postParams);

            return sonuc;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            cp.DismissCircularProgress();
            // A page that was left meanwhile shows nothing and reloads nothing.
            if (!isAdded())
                return;

            // Starts false, so a reply that cannot be parsed or lacks "Sonuc" is treated as a
            // failure.
            boolean sonuc = false;

            try {
                JSONObject params = new JSONObject(result);
                sonuc = params.getBoolean("Sonuc");

            } catch (JSONException je) {
                je.printStackTrace();
            }

            // On success the list is emptied and page 1 is fetched. The empty list is bound at
            // once, and the fetch task rebinds when its rows arrive.
            if (sonuc == true) {
                sneaker.success(getString(R.string.success));
                sharings = new ArrayList<clsBenimPaylastigimKlasorler>();
                new PaylastigimKlasrorleriGetir(1).execute();

                refreshAdapter();
            } else {
                // A failure shows the not_success text through the same sneaker call used for
                // success.
                sneaker.success(getString(R.string.not_success));

            }

        }
    }

    /**
     * Removes one user from a sharing; it is started from the information dialog, which is already
     * dismissed by then.
     */
    private class KlasorKurumIciPaylasimKullanicilariSil extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private String kullaniciID;
        private String paylasimID;

        public KlasorKurumIciPaylasimKullanicilariSil(String paylasimID, String kullaniciID) {

            this.paylasimID = paylasimID;
            this.kullaniciID = kullaniciID;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            String sonuc = "";

            // Unlike the other requests, this one sends no user ID segment: the fields are ticket,
            // sharing ID, removed user's entry ID and language.
            String postParams = wholeTicket + "~" +
                    paylasimID + "~" +
                    kullaniciID + "~" +
                    clsEnumsDiller.TR;

            sonuc = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorKurumIciPaylasimKullanicilariSil(), postParams);

            return sonuc;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed only if still showing.
            if (cp.isShowing())
                cp.DismissCircularProgress();
            // A page that was left meanwhile shows nothing and reloads nothing.
            if (!isAdded())
                return;

            boolean sonuc = false;

            try {
                JSONObject params = new JSONObject(result);
                sonuc = params.getBoolean("Sonuc");

            } catch (JSONException je) {
                je.printStackTrace();
            }

            // Success reloads from page 1 in the same way as a whole-sharing removal, so the list
            // and its user counts are rebuilt from the server.
            if (sonuc == true) {

                sneaker.success(getString(R.string.success));
                sharings = new ArrayList<clsBenimPaylastigimKlasorler>();
                new PaylastigimKlasrorleriGetir(1).execute();

                refreshAdapter();
            } else {
                sneaker.success(getString(R.string.not_success));

            }
        }
    }


}
