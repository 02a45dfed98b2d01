/*
 * Shows the details of one in-organization folder share in a dialog that fills the screen: the
 * folder name, share date, sharing user, permission flags as checked icons, and the users the
 * folder is shared with. The dialog is built in one of two ways. Given a share object,
 * onCreateView fills the views at once. Given a share ID, KlasorKurumIciPaylasimGetirTask posts a
 * request in the background, parses the JSON reply with Gson, and then fills the views. On both
 * paths init must run before initFill, because initFill writes into the views that init looks up
 * and relies on the RecyclerView setup and click listener that init creates.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.adapter.KlasorPaylas_KullanicilarAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKlasorKurumIciPaylasim;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KlasorPaylasimDetayFragment extends DialogFragment {

    /**
     * The share being displayed. It is set either by the second constructor or by the fetch task,
     * and it must be non-null before initFill runs.
     */
    private clsKlasorKurumIciPaylasim kurumIciPaylasim;
    /**
     * When non-null, onCreateView takes the network path and leaves binding to the fetch task.
     */
    private String paylasimID;

    /// All Views
    private View view;
    private RecyclerView secilenKullanicilar_RW;
    private RecyclerView kullaniciAramaSonuclari_RW;

    private RelativeLayout klasorYetkileriContent;
    private RelativeLayout dosyaYetkileriContent;

    private LinearLayout paylasanKullaniciLinear;
    private TextView paylasanKullaniciAdiSoyadi;
    private TextView paylasanKullaniciAdi;
    private TextView paylasanKullaniciKaldir;

    private TextView paylas, paylasilanKullanicilarTv;
    private TextView klasorAdi, olusturmaTarihi;

    private CardView dosyaYetkileriTab;
    private CardView klasorYetkileriTab;

    private ImageView altKlasorDahilMi_sw;
    private ImageView dosyaEkleme_sw;
    private ImageView dosyaAcma_sw;
    private ImageView dosyaGuncelleme_sw;
    private ImageView dosyaSilme_sw;
    private ImageView dosyaTasima_sw;
    private ImageView dosyaKopyalama_sw;
    private ImageView paylasilanKullanicininYetkileriGecerliOlsunMu_sw;
    private ImageView paylasilanKlasoreKullaniciEkleme_sw;
    private ImageView dosyaAdiniListeleyebilme_sw;
    private ImageView dosyaMetaDataBilgileriniGuncelleme_sw;
    private ImageView dosyaGecmisiniGorebilme_sw;
    private ImageView dosyaMetaDataBilgileriniGorebilme_sw;
    private ImageView dosyaVersiyonlariniGorebilme_sw;
    private ImageView klasorEkleme_sw;
    private ImageView klasorAdiniDegistirme_sw;
    private ImageView klasorTasima_sw;
    private ImageView klasorSilme_sw;
    private ImageView klasorKopyalama_sw;
    private ImageView klasorMetaBilgileriniGorebilme_sw;
    private ImageView klasorGecmisiniGorebilme_sw;
    private ImageView klasoruGorebilenKullanicilariListeleyebilme_sw;

    /// Vars
    private File_Folder clickedFolder;
    /**
     * Replaced with a fresh list on every refreshSecilenKullanicilar call, so any other holder of
     * the old list does not see later changes.
     */
    private List<clsKullaniciOzet> secilenKullaniciList = new ArrayList<>();

    private KlasorPaylas_KullanicilarAdapter secilenKullanicilarAdapter;
    private KlasorPaylas_KullanicilarAdapter.CustomItemClickListener secilenKullanicilarListener;
    private KlasorPaylas_KullanicilarAdapter kullaniciAramaAdapter;
    private KlasorPaylas_KullanicilarAdapter.CustomItemClickListener kullaniciAramaListener;

    private ImageView back, searchClose;
    private SearchView searchView;
    private EditText searchEditText;

    private KlasorPaylasFragment.KlasorPaylasListener listener;
    private static KlasorPaylasFragment instance;
    private Sneaker sneaker;

    /**
     * Leaves kurumIciPaylasim null, so onCreateView starts a fetch by this ID instead of filling
     * the views at once.
     */
    public KlasorPaylasimDetayFragment(String paylasimID) {
        this.paylasimID = paylasimID;
    }

    /**
     * Leaves paylasimID null, which makes onCreateView bind this object directly without a network
     * call.
     */
    public KlasorPaylasimDetayFragment(clsKlasorKurumIciPaylasim kurumIciPaylasim) {
        this.kurumIciPaylasim = kurumIciPaylasim;
    }

    /**
     * Looks up every view under the given root and configures the selected-users list. It must run
     * before initFill and refreshSecilenKullanicilar, which both dereference these fields.
     */
    public void init(View view) {

        back = view.findViewById(R.id.back);
        klasorAdi = view.findViewById(R.id.klasorAdi);
        olusturmaTarihi = view.findViewById(R.id.olusturmaTarihi);
        paylasilanKullanicilarTv = view.findViewById(R.id.paylasilanKullanicilarTv);
        altKlasorDahilMi_sw = view.findViewById(R.id.altKlasorDahilMi_sw);
        paylasilanKlasoreKullaniciEkleme_sw = view.findViewById(R.id.paylasilanKlasoreKullaniciEkleme_sw);
        paylasilanKullanicininYetkileriGecerliOlsunMu_sw = view.findViewById(R.id.paylasilanKullanicininYetkileriGecerliOlsunMu_sw);
        secilenKullanicilar_RW = view.findViewById(R.id.paylasilanKullanicilar);
        kullaniciAramaSonuclari_RW = view.findViewById(R.id.kullaniciAramaSonuclari);

        dosyaYetkileriTab = view.findViewById(R.id.dosyaYetkileriTab);
        dosyaYetkileriContent = view.findViewById(R.id.dosyaYetkileriContent);
        klasorYetkileriTab = view.findViewById(R.id.klasorYetkileriTab);
        klasorYetkileriContent = view.findViewById(R.id.klasorYetkileriContent);

        dosyaAcma_sw = view.findViewById(R.id.dosyaAcma_sw);
        dosyaAdiniListeleyebilme_sw = view.findViewById(R.id.dosyaAdiniListeleyebilme_sw);
        dosyaEkleme_sw = view.findViewById(R.id.dosyaEkleme_sw);
        dosyaGecmisiniGorebilme_sw = view.findViewById(R.id.dosyaGecmisiniGorebilme_sw);
        dosyaGuncelleme_sw = view.findViewById(R.id.dosyaGuncelleme_sw);
        dosyaKopyalama_sw = view.findViewById(R.id.dosyaKopyalama_sw);
        dosyaMetaDataBilgileriniGorebilme_sw = view.findViewById(R.id.dosyaMetaDataBilgileriniGorebilme_sw);
        dosyaMetaDataBilgileriniGuncelleme_sw = view.findViewById(R.id.dosyaMetaDataBilgileriniGuncelleme_sw);
        dosyaSilme_sw = view.findViewById(R.id.dosyaSilme_sw);
        dosyaTasima_sw = view.findViewById(R.id.dosyaTasima_sw);
        dosyaVersiyonlariniGorebilme_sw = view.findViewById(R.id.dosyaVersiyonlariniGorebilme_sw);
        klasorAdiniDegistirme_sw = view.findViewById(R.id.klasorAdiniDegistirme_sw);
        klasorEkleme_sw = view.findViewById(R.id.klasorEkleme_sw);
        klasorGecmisiniGorebilme_sw = view.findViewById(R.id.klasorGecmisiniGorebilme_sw);
        klasorKopyalama_sw = view.findViewById(R.id.klasorKopyalama_sw);
        klasorMetaBilgileriniGorebilme_sw = view.findViewById(R.id.klasorMetaBilgileriniGorebilme_sw);
        klasorSilme_sw = view.findViewById(R.id.klasorSilme_sw);
        klasorTasima_sw = view.findViewById(R.id.klasorTasima_sw);
        klasoruGorebilenKullanicilariListeleyebilme_sw = view.findViewById(R.id.klasoruGorebilenKullanicilariListeleyebilme_sw);

        paylasanKullaniciLinear = view.findViewById(R.id.paylasanKullaniciLinear);
        paylasanKullaniciAdiSoyadi = view.findViewById(R.id.adSoyad);
        paylasanKullaniciAdi = view.findViewById(R.id.kullaniciAdi);
        paylasanKullaniciKaldir = view.findViewById(R.id.sil);
        // The sharer row shows only a name and username, so its remove control is hidden.
        paylasanKullaniciKaldir.setVisibility(View.GONE);

        // A click removes the user at that adapter position from secilenKullaniciList only. This
        // listener neither notifies the adapter nor updates the count label.
        secilenKullanicilarListener = new KlasorPaylas_KullanicilarAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View view, clsKullaniciOzet item, int pos) {
                secilenKullaniciList.remove(pos);
            }
        };

        // Gives the selected users a vertical list with a divider between rows. Each creation path
        // calls init once, so only one divider decoration is added.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        secilenKullanicilar_RW.setLayoutManager(layoutManager);
        secilenKullanicilar_RW.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }

    /**
     * Copies kurumIciPaylasim into the views. It needs getPaylasanKullanici() to be non-null,
     * since it reads that user's names directly.
     */
    public void initFill() {

        klasorAdi.setText(kurumIciPaylasim.getKlasorAdi());
        olusturmaTarihi.setText(CommonFeaturesController.createDateFormat(kurumIciPaylasim.getPaylasimTarihi()));

        // Each permission flag works the same way. When true, its icon switches to the checked
        // drawable. When false, the icon keeps the image from the layout, because nothing here
        // sets an unchecked image.
        if (kurumIciPaylasim.isAltKlasorlerdePaylasilsinMi())
            altKlasorDahilMi_sw.setImageResource(R.drawable.checked);

        if (kurumIciPaylasim.isDosyaEkleme())
            dosyaEkleme_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isDosyaAcma())
            dosyaAcma_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isDosyaGuncelleme())
            dosyaGuncelleme_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isDosyaSilme())
            dosyaSilme_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isDosyaTasima())
            dosyaTasima_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isDosyaKopyalama())
            dosyaKopyalama_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isDosyaAdiniListeleyebilme())
            dosyaAdiniListeleyebilme_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isDosyaMetaDataBilgileriniGuncelleme())
            dosyaMetaDataBilgileriniGuncelleme_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isDosyaGecmisiniGorebilme())
            dosyaGecmisiniGorebilme_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isDosyaMetaDataBilgileriniGorebilme())
            dosyaMetaDataBilgileriniGorebilme_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isDosyaVersiyonlariniGorebilme())
            dosyaVersiyonlariniGorebilme_sw.setImageResource(R.drawable.checked);

        if (kurumIciPaylasim.isKlasorEkleme())
            klasorEkleme_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isKlasorAdiniDegistirme())
            klasorAdiniDegistirme_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isKlasorTasima())
            klasorTasima_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isKlasorSilme())
            klasorSilme_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isKlasorKopyalama())
            klasorKopyalama_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isKlasorMetaBilgileriniGorebilme())
            klasorMetaBilgileriniGorebilme_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isKlasorGecmisiniGorebilme())
            klasorGecmisiniGorebilme_sw.setImageResource(R.drawable.checked);
        if (kurumIciPaylasim.isKlasoruGorebilenKullanicilariListeleyebilme())
            klasoruGorebilenKullanicilariListeleyebilme_sw.setImageResource(R.drawable.checked);

        // Whether users the folder is shared with may themselves add users to it.
        if (kurumIciPaylasim.isKlasorPaylasilanKullaniciEkleyebilsinMi())
            paylasilanKlasoreKullaniciEkleme_sw.setImageResource(R.drawable.checked);

        // Whether the shared user's own permissions apply.
        if (kurumIciPaylasim.isKullaniciYetkileriGecerliOlsunMu())
            paylasilanKullanicininYetkileriGecerliOlsunMu_sw.setImageResource(R.drawable.checked);

        // The sharer row is made visible before its texts are set.
        paylasanKullaniciLinear.setVisibility(View.VISIBLE);
        paylasanKullaniciAdi.setText(kurumIciPaylasim.getPaylasanKullanici().getKullaniciAdi());
        paylasanKullaniciAdiSoyadi.setText(kurumIciPaylasim.getPaylasanKullanici().getAdiSoyadi());

        // The array of shared users is wrapped in a list and handed to refreshSecilenKullanicilar,
        // which copies it again into its own list.
        refreshSecilenKullanicilar(new ArrayList<>(Arrays.asList(kurumIciPaylasim.getPaylasilanKullaniciListesi())));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title and applies the app's bottom-sheet theme. setStyle only takes
        // effect when called before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching to the container, since the dialog attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.klasor_paylasim_detay_layout, container, false);
        sneaker = new Sneaker(getActivity(), view);

        // A null paylasimID means a share object was supplied, so views are bound now. Otherwise
        // the task binds them later in onPostExecute, once the reply arrives.
        if (paylasimID == null) {
            init(view);
            initFill();
        }
        else
            new KlasorKurumIciPaylasimGetirTask(paylasimID).execute();

        // The back button is looked up directly on the root rather than through the back field,
        // because on the fetch path init has not run yet and that field is still null.
        view.findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDialog().dismiss();
                    }
                });

        return view;
    }

    /**
     * Reports this dialog by name to AppConnectController every time it resumes, not only on first
     * display.
     */
    @Override
    public void onResume() {
        super.onResume();

        // AppConnect
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorPaylasimDetayFragment");
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is not being shown as a dialog, so the window is
        // resized only when one exists. FILL_PARENT has the same value as MATCH_PARENT, so the
        // window fills the screen in both directions.
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.FILL_PARENT;
            int height = ViewGroup.LayoutParams.FILL_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    /**
     * Copies the given users into a new list, hides the RecyclerView when the list is empty, and
     * updates the label. The adapter is created on the first call with the new list, and later
     * calls pass it through dataChanged. For three users the label reads the selected_users string
     * followed by " (3)".
     */
    public void refreshSecilenKullanicilar(List<clsKullaniciOzet> secilenKullanicilar) {

        secilenKullaniciList = new ArrayList<>();
        secilenKullaniciList.addAll(secilenKullanicilar);

        if (secilenKullaniciList.size() > 0)
            secilenKullanicilar_RW.setVisibility(View.VISIBLE);
        else
            secilenKullanicilar_RW.setVisibility(View.GONE);

        if (secilenKullanicilarAdapter == null) {
            secilenKullanicilarAdapter = new KlasorPaylas_KullanicilarAdapter(getActivity(), secilenKullaniciList, secilenKullanicilarListener, true, false);
            secilenKullanicilar_RW.setAdapter(secilenKullanicilarAdapter);
            secilenKullanicilarAdapter.notifyDataSetChanged();
        }
        else
            secilenKullanicilarAdapter.dataChanged(secilenKullaniciList);

        paylasilanKullanicilarTv.setText(getString(R.string.selected_users) + " (" + secilenKullaniciList.size() + ")");
    }

    /**
     * Fetches one share by ID off the main thread. A progress spinner shows for the whole request,
     * and the views are bound once the reply is parsed.
     */
    public class KlasorKurumIciPaylasimGetirTask extends AsyncTask<String, Void, String>
    {
        private String paylasimID;
        /**
         * Always true, so the request asks for the sharing user's summary, which initFill needs to
         * fill the sharer row.
         */
        private boolean paylasanKullaniciOzetGetirilsinMi = true;
        private CircularProgress cp;

        public KlasorKurumIciPaylasimGetirTask(String paylasimID) {
            this.paylasimID = paylasimID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the spinner is visible for the whole
            // request.
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {

            // Request parameters are joined with '~': ticket, share id, sharer summary flag
            String s = Ticket.getWholeTicket(getActivity());
            s = s + "~" + paylasimID;
            s = s + "~" + paylasanKullaniciOzetGetirilsinMi;

            // Posts the '~'-joined string to the share-fetch URL. The raw response string becomes
            // onPostExecute's result.
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorKurumIciPaylasimGetir(), s);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The spinner is dismissed before the isAdded check, so it closes even when the dialog
            // has already gone away.
            cp.DismissCircularProgress();
            // A dialog closed meanwhile is not filled.
            if (!isAdded()) return;

            // A default instance that the Gson result replaces.
            clsKlasorKurumIciPaylasim clsKlasorKurumIciPaylasim = new clsKlasorKurumIciPaylasim();

            try {
                // Gson returns null for a null or empty response, which makes the finally block
                // skip binding and leaves the views unfilled.
                clsKlasorKurumIciPaylasim = new Gson().fromJson(result, new TypeToken<clsKlasorKurumIciPaylasim>() {
                }.getType());
            } catch (Exception ex) {
                // If parsing throws, the assignment never happens and the empty default instance
                // is what the finally block binds.
                Log.i("KlasorPaylasimBigileri", "KlasorKurumIciPaylasimGetirTask Exception: " + ex.toString());
            } finally {
                // Binding runs in finally, so it happens after both a successful parse and a
                // caught exception, as long as the object is non-null.
                if (clsKlasorKurumIciPaylasim != null) {

                    // The share is stored before init and initFill run, because initFill reads it
                    // from this field.
                    kurumIciPaylasim = clsKlasorKurumIciPaylasim;
                    init(view);
                    initFill();
                }
            }
        }
    }
}
