/*
 * Shows a full-screen bottom sheet listing directory groups of four kinds, where the user can
 * share a board with a group or remove that share. onCreateView builds the views and network
 * client, then calls panoDetaylariGetir, which loads the board details and from them starts
 * kullaniciGruplariGetir. That method sends four grupGetir requests whose results are all appended
 * to ldapNesneleriList and handed to the adapter together with the board's current share records.
 * A row click either opens the share-settings dialog, which leads to kullaniciGrubuEkle, or calls
 * kullaniciGrubuSil. Either call reloads everything through panoDetaylariGetir when it succeeds.
 * The shared state is panoDetaylari and ldapNesneleriList, and both are replaced on each reload.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter.PanoKullaniciGruplariAdapter;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter.PanoKullanicilarAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.clsEnumsLDAPNesneTipleri;
import com.miralix.android.divvydrive.Tahta.model.param.paramLDAPNesneleriListesiGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriPaylasilanKullanicilarEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriPaylasilanKullanicilarSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sort;
import com.suke.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs the board and a close callback at construction. Every view, the progress helper, Gson and
 * the REST service are created in onCreateView, so the other methods rely on it having run first.
 */
public class PanoKullaniciGruplariFragment extends BottomSheetDialogFragment {
    private PanoKullanicilarAdapter.CustomItemClickListener kullaniciAramaListener;
    /**
     * Built in onCreateView before the first details request, because the adapter created in that
     * request's response receives it. It is cleared in onDismiss.
     */
    private PanoKullaniciGruplariAdapter.PanoKullaniciGrubuAdapterListener panoKullaniciGruplariListener;
    private clsPanoBilgileri pano;
    private PanoKullaniciGruplariListener listener;
    private View view;
    private RecyclerView recyclerView;
    private SearchView searchView;
    /**
     * Null until the first details response arrives. Its share list is what the adapter uses to
     * mark rows, and it is what kullaniciGrubuSil searches to find the record to delete.
     */
    private clsPanoDetaylari panoDetaylari;
    private EditText searchEditText;
    private ImageView searchClose;
    private Sneaker sneaker;
    private ShimmerFrameLayout shimmer_view_container;
    private CircularProgress cp;
    private Gson gson;
    private IUploadRestInterface uploadService;
    private PanoKullaniciGruplariAdapter adapter;
    /**
     * Replaced by a new empty list at the start of each panoDetaylariGetir. The four grupGetir
     * responses then append to it in whatever order they arrive.
     */
    private List<clsLDAPNesneleri> ldapNesneleriList;


    public PanoKullaniciGruplariFragment(clsPanoBilgileri pano, PanoKullaniciGruplariListener listener) {
        this.pano = pano;
        this.listener = listener;
    }

    /**
     * Fetches one group type for the user's institution. Only KullaniciyaAitGrup is filtered by
     * the current user's ID; the other types send "0" as the user reference.
     */
    public void grupGetir(clsEnumsLDAPNesneTipleri tip) {
        paramLDAPNesneleriListesiGetir parametre = new paramLDAPNesneleriListesiGetir(getActivity());
        if (tip == clsEnumsLDAPNesneTipleri.KullaniciyaAitGrup)
            parametre.setKullaniciRef(Ticket.getKullaniciID(getActivity()));
        else parametre.setKullaniciRef("0");
        parametre.setKurumId(Ticket.getKurumRef(getActivity()));
        parametre.setLDAPNesneTip(tip);
        uploadService.getLDAPNesneleriListesiGetir(gson.toJson(parametre)).enqueue(new Callback<List<clsLDAPNesneleri>>() {
            @Override
            public void onResponse(Call<List<clsLDAPNesneleri>> call, Response<List<clsLDAPNesneleri>> response) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                // Sorting is applied to each response on its own, so the list is
                                // ordered only within each batch. For example, if SecurityGroup
                                // answers before Organizational, all of its groups come first.
                                ldapNesneleriList.addAll(Sort.getInstance().TahtaKullaniciGruplariSirala(response.body()));
                                // Passes the whole accumulated list each time, together with the
                                // latest share records, so rows already shared can be shown
                                // differently from rows that are not.
                                adapter.dataChanged(ldapNesneleriList, panoDetaylari.getPanoPaylasilanKullanicilar());
                            } else
                                sneaker.error(getString(R.string.not_success));
                            // The first response to arrive hides the shimmer and shows the list,
                            // also while the fragment is paused. Later responses find the shimmer
                            // hidden and skip this block.
                            if (shimmer_view_container.getVisibility() == View.VISIBLE) {
                                shimmer_view_container.stopShimmerAnimation();
                                shimmer_view_container.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
            }

            @Override
            public void onFailure(Call<List<clsLDAPNesneleri>> call, Throwable t) {
                // The text is resolved only while the fragment is attached, because getString
                // throws once it is detached. Otherwise null is passed.
                Functions.retrofitOnFailure(getActivity(),
                        cp,
                        sneaker,
                        isAdded() ? getString(R.string.not_success) : null);

            }
        });
    }

    /**
     * Uses searchView, searchEditText, searchClose and adapter. The listeners only touch the
     * adapter when they fire, and by then the details response has normally created it.
     */
    public void initActions() {
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filtering starts at two characters. One character or an empty query clears the
                // filter: for example, "a" shows every group and "ab" narrows the list.
                if (newText.toString().length() > 1) {
                    adapter.getFilter().filter(newText);
                } else {
                    adapter.getFilter().filter(null);

                }
                return false;
            }
        });

        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));

        // SRC_ATOP tints only the icon's opaque pixels with the hint colour.
        searchClose.setColorFilter(ContextCompat.getColor(getActivity(), R.color.edittextHintColor), PorterDuff.Mode.SRC_ATOP);

        // Clears focus and text, then resets the filter directly, so the full list comes back
        // whether or not the text change also fires the query listener.
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.clearFocus();
                searchView.setQuery("", false);
                adapter.getFilter().filter(null);
            }
        });
    }

    /**
     * Opens a separate full-screen dialog where the share options for one group are chosen.
     * Nothing is sent to the server until Save is pressed.
     */
    public void initKullaniciBilgilendirmeAyarlari(clsLDAPNesneleri kullanici) {
        View detayContent = getLayoutInflater().inflate(R.layout.pano_kullanici_paylasim_ayarlari_layout, null);

        final Dialog mainDialog = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        mainDialog.setContentView(detayContent);
        mainDialog.show();

        TextView contentView = detayContent.findViewById(R.id.content);
        SwitchButton duzenleyebilir_sw = detayContent.findViewById(R.id.duzenleyebilir_sw);
        SwitchButton paylasabilir_sw = detayContent.findViewById(R.id.paylasabilir_sw);
        SwitchButton yonetebilir_sw = detayContent.findViewById(R.id.yonetebilir_sw);
        SwitchButton sms_sw = detayContent.findViewById(R.id.sms_sw);
        SwitchButton eposta_sw = detayContent.findViewById(R.id.eposta_sw);


        // The group name is put in place of every "{0}" in the subtitle string, which is then
        // rendered as HTML.
        String txt = getString(R.string.tahta_pano_share_user_group_subtitle).replace("{0}", kullanici.getAdi());

        // The two-argument fromHtml exists from API 24 on. Older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            contentView.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_COMPACT));
        else
            contentView.setText(Html.fromHtml(txt));


        detayContent.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
                // The switch states are passed in parameter order: sms, mail, edit, manage, share.
                kullaniciGrubuEkle(sms_sw.isChecked(), eposta_sw.isChecked(), duzenleyebilir_sw.isChecked(), yonetebilir_sw.isChecked(), paylasabilir_sw.isChecked(), kullanici);
            }
        });

        detayContent.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
            }
        });
    }

    /**
     * Builds one share record linking this board to the chosen group, with its three permission
     * flags and the notification choices. The record is posted as JSON.
     */
    public void kullaniciGrubuEkle(boolean smsIleBilgilendir, boolean mailIleBilgilendir, boolean duzenleyebilir, boolean yonetebilir, boolean paylasabilir, clsLDAPNesneleri kullanici) {
        cp.ShowCircularProgress();
        paramPanoBilgileriPaylasilanKullanicilarEkle parametre = new paramPanoBilgileriPaylasilanKullanicilarEkle(getActivity());
        parametre.setMailIleBilgilendir(mailIleBilgilendir);
        parametre.setSmsIleBilgilendir(smsIleBilgilendir);

        clsPanoPaylasilanKullanicilar panoPaylasilanKullanici = new clsPanoPaylasilanKullanicilar();
        panoPaylasilanKullanici.setPanoRef(pano.getID());
        panoPaylasilanKullanici.setPaylasabilir(paylasabilir);
        panoPaylasilanKullanici.setYonetebilir(yonetebilir);
        panoPaylasilanKullanici.setDuzenleyebilir(duzenleyebilir);
        panoPaylasilanKullanici.setPanoBilgileri(pano);
        panoPaylasilanKullanici.setLDAPNesneleriRef(kullanici.getID());

        // The timestamp uses the device's default locale and time zone.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        panoPaylasilanKullanici.setTarih(s.format(new Date()));

        parametre.setPanoPaylasilanKullanicilar(panoPaylasilanKullanici);

        uploadService.getPanoBilgileriPaylasilanKullanicilarEkle(gson.toJson(parametre)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // The progress is hidden before the activity check, so it is not left showing when
                // the fragment has lost its activity.
                cp.DismissCircularProgress();
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success requires a body whose result is true. The reload refetches
                            // the details and all four group types, so the row picks up its new
                            // shared state.
                            if (response.body() != null && response.body().getSonuc()) {
                                panoDetaylariGetir();
                            } else {
                                String errorMessage = response.body() != null ? response.body().getMesaj() : null;
                                // A missing message, the literal text "null" or an empty string
                                // all fall back to the generic failure text.
                                if (errorMessage == null || errorMessage.equals("null") || errorMessage.equals("")) {
                                    errorMessage = getString(R.string.not_success);
                                }
                                sneaker.error(errorMessage);
                            }
                        }
                    });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(),
                        cp,
                        sneaker,
                        isAdded() ? getString(R.string.not_success) : null);

            }
        });
    }

    /**
     * Removes the share for the given object. The ID sent is that of the share record whose
     * LDAPNesneleriRef is the object's ID.
     */
    public void kullaniciGrubuSil(clsLDAPNesneleri kullanici) {
        // Called directly from a row click, with no confirmation step.
        cp.ShowCircularProgress();
        paramPanoBilgileriPaylasilanKullanicilarSil parametre = new paramPanoBilgileriPaylasilanKullanicilarSil(getActivity());

        // If several records match, the last one's ID is used. If none matches, setID is never
        // called before the request is sent.
        for (clsPanoPaylasilanKullanicilar p : panoDetaylari.getPanoPaylasilanKullanicilar())
            if (kullanici.getID().equals(p.getLDAPNesneleriRef())) parametre.setID(p.getID());

        uploadService.getPanoBilgileriPaylasilanKullanicilarSil(gson.toJson(parametre)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // The progress is dismissed on every response, including unsuccessful ones.
                cp.DismissCircularProgress();
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null && response.body().getSonuc()) {
                                // A successful removal reloads the board details so that the share
                                // list and the row states agree with the server.
                                panoDetaylariGetir();
                            } else {
                                String errorMessage = response.body() != null ? response.body().getMesaj() : null;
                                if (errorMessage == null || errorMessage.equals("null") || errorMessage.equals("")) {
                                    errorMessage = getString(R.string.not_success);
                                }
                                sneaker.error(errorMessage);
                            }
                        }
                    });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(),
                        cp,
                        sneaker,
                        isAdded() ? getString(R.string.not_success) : null);

            }
        });
    }

    /**
     * Starts all four requests without waiting between them, and every one appends to the same
     * list. When called on the UI thread, runOnUiThread runs the block at once.
     */
    public void kullaniciGruplariGetir() {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    grupGetir(clsEnumsLDAPNesneTipleri.Organizational);
                    grupGetir(clsEnumsLDAPNesneTipleri.SecurityGroup);
                    grupGetir(clsEnumsLDAPNesneTipleri.GenelGrup);
                    grupGetir(clsEnumsLDAPNesneTipleri.KullaniciyaAitGrup);
                }
            });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views, helpers and service are set up before initActions and panoDetaylariGetir,
        // because both use them immediately.
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.tahta_pano_paylasim_kullanici_gruplari_layout, container, false);

        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);
        sneaker = new Sneaker(getActivity(), view);
        cp = new CircularProgress(getActivity());
        gson = new Gson();
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);
        recyclerView = view.findViewById(R.id.recyclerView);


        searchView = view.findViewById(R.id.searchView);
        // These are the SearchView's own inner views, found by the appcompat ids so they can be
        // recoloured.
        searchEditText = searchView.findViewById(R.id.search_src_text);
        searchClose = searchView.findViewById(R.id.search_close_btn);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the dialog leads to onDismiss, which notifies the caller.
                getDialog().dismiss();
            }
        });

        panoKullaniciGruplariListener = new PanoKullaniciGruplariAdapter.PanoKullaniciGrubuAdapterListener() {
            @Override
            public void onClick(int position, clsLDAPNesneleri kullanicilar, boolean showAddUser) {
                // showAddUser set to true means the row is not yet shared, so the settings dialog
                // opens. Otherwise the share is removed.
                if (showAddUser)
                    initKullaniciBilgilendirmeAyarlari(kullanicilar);
                else {
                    kullaniciGrubuSil(kullanicilar);
                }
            }
        };

        initActions();

        panoDetaylariGetir();

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The caller is notified first, and then the references are cleared so the dismissed sheet
        // no longer holds them.
        super.onDismiss(dialog);

        listener.onClosed();

        listener = null;
        kullaniciAramaListener = null;
        panoKullaniciGruplariListener = null;

    }

    @Override
    public void onPause() {
        // The shimmer is stopped while paused and restarted in onResume.
        shimmer_view_container.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, even after the shimmer has been hidden by the first group
        // response.
        shimmer_view_container.startShimmerAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Stretches the dialog window to full screen on each start. It is guarded because
        // getDialog can be null.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Also called after each add or remove, so it resets the group list first; otherwise the
     * reload would append duplicates to the old entries.
     */
    public void panoDetaylariGetir() {
        ldapNesneleriList = new ArrayList<>();
        cp.ShowCircularProgress();
        paramPanoDetaylariGetir parametre = new paramPanoDetaylariGetir(getActivity());
        // Asks the server not to include the board's lists, with the flag set to false.
        parametre.setListelerGelsinMi(false);
        parametre.setPanoID(pano.getID());
        uploadService.getPanoDetaylariGetir(gson.toJson(parametre)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                cp.DismissCircularProgress();
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                // Replacing the details here means the group responses that
                                // follow, and later removals, use the fresh share records.
                                panoDetaylari = response.body();
                                // This runs immediately because it is already on the UI thread.
                                // The group responses are delivered later, after the adapter below
                                // has been set.
                                kullaniciGruplariGetir();
                                // The adapter is built once, on the first successful load, with an
                                // empty list. Later reloads reach it only through dataChanged in
                                // grupGetir.
                                if (adapter == null) {
                                    adapter = new PanoKullaniciGruplariAdapter(getActivity(), new ArrayList<clsLDAPNesneleri>(), panoDetaylari.getPanoPaylasilanKullanicilar(), panoKullaniciGruplariListener);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            } else
                                sneaker.error(getString(R.string.not_success));
                        }
                    });
            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(),
                        cp,
                        sneaker,
                        isAdded() ? getString(R.string.not_success) : null);

            }
        });
    }

    /**
     * Implemented by the caller; onClosed is called from onDismiss each time the sheet is
     * dismissed.
     */
    public interface PanoKullaniciGruplariListener {
        void onClosed();
    }

}
