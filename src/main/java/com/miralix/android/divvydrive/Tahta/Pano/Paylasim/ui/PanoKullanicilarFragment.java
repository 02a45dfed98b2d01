/*
 * Shows a full-screen bottom sheet that lists the users a pano is shared with, and lets the user
 * search for, add, edit and remove them. onCreateView looks up the views and builds the helpers,
 * then calls initActions and panoDetaylariGetir, whose response is stored in panoDetaylari and
 * shown in recyclerView. Typing three or more characters starts GetDasKullanicilar; its results
 * are filtered by getAramaSonuclari against panoDetaylari and shown in a second list, and tapping
 * one opens a settings dialog that ends in kullaniciEkle. The detail sheet of a shared user leads
 * to kullaniciDuzenle or kullaniciSil, and on success each of the three calls reloads through
 * panoDetaylariGetir. onDismiss reports the close to the host's listener.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter.PanoKullanicilarAdapter;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter.PanoPaylasilanKullanicilarAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriPaylasilanKullanicilarEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriPaylasilanKullanicilarSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanoKullanicilarFragment extends BottomSheetDialogFragment {

    /**
     * Root view inflated in onCreateView; sneaker is built on it, so error messages appear inside
     * this sheet.
     */
    private View view;
    private Sneaker sneaker;
    /**
     * One progress indicator shared by every Retrofit call in this class; GetDasKullanicilar
     * declares its own cp, which hides this one inside that task.
     */
    private CircularProgress cp;
    private Gson gson;
    /**
     * Created in onCreateView, so none of the request methods can run before the view exists.
     */
    private IUploadRestInterface uploadService;

    private clsPanoBilgileri pano;
    private PanoKullanicilarListener listener;

    /**
     * recyclerView holds the shared users, and kullaniciAramaSonuclari_RW holds search results,
     * shown only while a search of three or more characters has results.
     */
    private RecyclerView recyclerView, kullaniciAramaSonuclari_RW;
    /**
     * Built on the first successful detail load and later refreshed through dataChanged instead of
     * being replaced.
     */
    private PanoPaylasilanKullanicilarAdapter adapter;
    private PanoKullanicilarAdapter kullaniciAramaAdapter;
    /**
     * Set in initActions and handed to the search adapter when that adapter is first built; it is
     * cleared in onDismiss.
     */
    private PanoKullanicilarAdapter.CustomItemClickListener kullaniciAramaListener;

    /**
     * Latest successful detail response; null until the first load finishes, which
     * getAramaSonuclari checks for.
     */
    private clsPanoDetaylari panoDetaylari;
    private SearchView searchView;
    /**
     * searchEditText and searchClose are the SearchView's own inner views, found by the appcompat
     * ids in onCreateView.
     */
    private EditText searchEditText;
    private ImageView searchClose;
    private ShimmerFrameLayout shimmer_view_container;

    /**
     * pano supplies the ID sent by panoDetaylariGetir and kullaniciEkle, and listener is called
     * once from onDismiss; both arrive through the constructor rather than an arguments bundle.
     */
    public PanoKullanicilarFragment(clsPanoBilgileri pano, PanoKullanicilarListener listener) {
        super();
        this.pano = pano;
        this.listener = listener;
    }

    // Removes users the board is already shared with from the search results
    public List<clsKullanici> getAramaSonuclari(List<clsKullanici> sonuclar) {
        // Runs against the most recently loaded board details. Until panoDetaylariGetir has
        // succeeded once, panoDetaylari is null and the results are returned unfiltered.
        // The outer loop re-reads the shared-user list on each pass and the inner loop re-checks
        // the current size, so removals stay within bounds.
        if (panoDetaylari == null) {
            return sonuclar;
        }

        // Example: shared IDs [5] and results with IDs [3, 5, 5, 7]; at j = 1 the first 5 is
        // removed and j steps back to 0, so the next pass at j = 1 finds the second 5 and removes
        // it too, leaving [3, 7].
        for (int i = 0; i < panoDetaylari.getPanoPaylasilanKullanicilar().size(); i++) {
            for (int j = 0; j < sonuclar.size(); j++) {
                if (panoDetaylari.getPanoPaylasilanKullanicilar().get(i).getKullanici().getID().equals(sonuclar.get(j).getID())) {
                    // Removes from the list that was passed in, so the caller's list is changed
                    // and the same object is returned.
                    sonuclar.remove(j);
                    j--;
                }
            }
        }

        return sonuclar;
    }

    /**
     * Needs searchView, searchEditText, searchClose and kullaniciAramaSonuclari_RW, so it can only
     * run after onCreateView has looked them up.
     */
    public void initActions() {
        kullaniciAramaListener = new PanoKullanicilarAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, clsKullanici user, int position) {
                // Tapping a search result only opens the settings dialog; nothing is sent until
                // Save is pressed there.
                initKullaniciBilgilendirmeAyarlari(user);
            }
        };

        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; searching is
                // driven only by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Example: "ab" hides the result list, while "abc" starts a new GetDasKullanicilar
                // for indexes 0 to 10. Each keystroke past two characters starts another task.
                if (newText.toString().length() > 2) {
                    new GetDasKullanicilar(newText.toString(), 0, 10).execute();
                } else {
                    kullaniciAramaSonuclari_RW.setVisibility(View.GONE);
                }

                return false;
            }
        });

        // Gives the query text and the close icon the hint colour.
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));
        searchClose.setColorFilter(ContextCompat.getColor(getActivity(), R.color.edittextHintColor), PorterDuff.Mode.SRC_ATOP);
        // Replaces the close button's default action: it clears focus, empties the query without
        // submitting it, and hides the results.
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.clearFocus();
                searchView.setQuery("", false);

                kullaniciAramaSonuclari_RW.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens a small bottom sheet for one shared user, with edit and delete actions. Each action
     * dismisses the sheet before moving on, so the sheet is gone before the next dialog or request
     * begins.
     */
    public void initDetailBottomSheetDialog(int itemPosition, clsPanoPaylasilanKullanicilar kullanici) {
        View view = getLayoutInflater().inflate(R.layout.tahta_pano_paylasilan_kullanicilar_detay_menu_bottom_sheet_layout, null);
        BottomSheetDialog mainDialog = new BottomSheetDialog(getActivity());
        mainDialog.setContentView(view);
        mainDialog.show();

        TextView title = view.findViewById(R.id.title);
        // The sheet's title is the shared user's full name.
        title.setText(kullanici.getKullanici().getAdiSoyadi());

        view.findViewById(R.id.duzenle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();

                initKullaniciDuzenle(kullanici);
            }
        });

        view.findViewById(R.id.sil).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();

                kullaniciSil(kullanici);
            }
        });
    }

    /**
     * Full-screen dialog for a user found by search, where the three permissions and the SMS and
     * e-mail notification choices are set. The switches start at the layout's own defaults.
     */
    public void initKullaniciBilgilendirmeAyarlari(clsKullanici kullanici) {
        View content = getLayoutInflater().inflate(R.layout.pano_kullanici_paylasim_ayarlari_layout, null);
        Dialog mainDialog = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        mainDialog.setContentView(content);
        mainDialog.show();

        TextView content_text = content.findViewById(R.id.content);
        SwitchButton duzenleyebilir_sw = content.findViewById(R.id.duzenleyebilir_sw);
        SwitchButton paylasabilir_sw = content.findViewById(R.id.paylasabilir_sw);
        SwitchButton yonetebilir_sw = content.findViewById(R.id.yonetebilir_sw);
        SwitchButton sms_sw = content.findViewById(R.id.sms_sw);
        SwitchButton eposta_sw = content.findViewById(R.id.eposta_sw);

        String content_text_content = getString(R.string.tahta_pano_share_user_subtitle);
        // Puts the user's full name in place of "{0}" in the subtitle resource, and the result is
        // then rendered as HTML.
        content_text_content = content_text_content.replace("{0}", kullanici.getAdiSoyadi());

        // The Html.fromHtml overload with a mode flag exists only from API level N; older devices
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content_text.setText(Html.fromHtml(content_text_content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            content_text.setText(Html.fromHtml(content_text_content));
        }

        content.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();

                boolean sms = sms_sw.isChecked();
                boolean eposta = eposta_sw.isChecked();
                boolean duzenleyebilir = duzenleyebilir_sw.isChecked();
                boolean yonetebilir = yonetebilir_sw.isChecked();
                boolean paylasabilir = paylasabilir_sw.isChecked();

                // The arguments follow kullaniciEkle's order (sms, eposta, duzenleyebilir,
                // yonetebilir, paylasabilir), which differs from the order of the switches above,
                // so keep the two matched when editing.
                kullaniciEkle(sms, eposta, duzenleyebilir, yonetebilir, paylasabilir, kullanici);
            }
        });

        content.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
            }
        });
    }

    /**
     * Reuses the add dialog's layout to edit an existing shared user, starting from that user's
     * current three permissions.
     */
    public void initKullaniciDuzenle(clsPanoPaylasilanKullanicilar kullanici) {
        View content = getLayoutInflater().inflate(R.layout.pano_kullanici_paylasim_ayarlari_layout, null);
        Dialog mainDialog = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        mainDialog.setContentView(content);
        mainDialog.show();

        TextView content_text = content.findViewById(R.id.content);
        SwitchButton duzenleyebilir_sw = content.findViewById(R.id.duzenleyebilir_sw);
        SwitchButton paylasabilir_sw = content.findViewById(R.id.paylasabilir_sw);
        SwitchButton yonetebilir_sw = content.findViewById(R.id.yonetebilir_sw);
        SwitchButton sms_sw = content.findViewById(R.id.sms_sw);
        SwitchButton eposta_sw = content.findViewById(R.id.eposta_sw);

        String content_text_content = getString(R.string.tahta_pano_share_user_subtitle);
        content_text_content = content_text_content.replace("{0}", kullanici.getKullanici().getAdiSoyadi());

        duzenleyebilir_sw.setChecked(kullanici.isDuzenleyebilir());
        paylasabilir_sw.setChecked(kullanici.isPaylasabilir());
        yonetebilir_sw.setChecked(kullanici.isYonetebilir());
        // The SMS and e-mail rows are hidden because an update sends no notification choices.
        content.findViewById(R.id.sms_material).setVisibility(View.GONE);
        content.findViewById(R.id.email_material).setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content_text.setText(Html.fromHtml(content_text_content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            content_text.setText(Html.fromHtml(content_text_content));
        }

        content.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();

                boolean duzenleyebilir = duzenleyebilir_sw.isChecked();
                boolean yonetebilir = yonetebilir_sw.isChecked();
                boolean paylasabilir = paylasabilir_sw.isChecked();

                // Writes the new values into the object that was passed in before the request is
                // sent, so that object holds them whether or not the server accepts them.
                kullanici.setYonetebilir(yonetebilir);
                kullanici.setPaylasabilir(paylasabilir);
                kullanici.setDuzenleyebilir(duzenleyebilir);

                kullaniciDuzenle(kullanici);
            }
        });

        content.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
            }
        });
    }

    /**
     * Sends the edited record to the update endpoint, wrapped in the same param type the add flow
     * uses.
     */
    public void kullaniciDuzenle(clsPanoPaylasilanKullanicilar kullanici) {
        cp.ShowCircularProgress();

        paramPanoBilgileriPaylasilanKullanicilarEkle param = new paramPanoBilgileriPaylasilanKullanicilarEkle(getActivity());
        param.setPanoPaylasilanKullanicilar(kullanici);

        // The param object is turned into a JSON string by Gson, and that string is the only
        // argument the endpoint takes.
        Call<clsSonucBool> call = uploadService.getPanoBilgileriPaylasilanKullanicilarGuncelle(gson.toJson(param));
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // The progress is dismissed before the activity check, so it does not stay on
                // screen when the fragment has been detached.
                cp.DismissCircularProgress();

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response with no body is treated as a failure.
                        if (response.body() != null && response.body().getSonuc()) {
                            // On success the whole list is fetched again instead of patching the
                            // adapter locally.
                            panoDetaylariGetir();
                        } else {
                            String mesaj = response.body() != null ? response.body().getMesaj() : null;
                            // Falls back to the generic not_success text when the server message
                            // is null, the literal text "null", or empty.
                            if (mesaj == null || mesaj.equals("null") || mesaj.equals("")) {
                                mesaj = getString(R.string.not_success);
                            }

                            sneaker.error(mesaj);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Builds a new shared-user record from the switches and the search result, with PanoRef set to
     * this pano's ID. The notification choices go on the param, not on the record.
     */
    public void kullaniciEkle(boolean sms, boolean eposta, boolean duzenleyebilir, boolean yonetebilir, boolean paylasabilir, clsKullanici kullanici_s) {
        cp.ShowCircularProgress();

        paramPanoBilgileriPaylasilanKullanicilarEkle param = new paramPanoBilgileriPaylasilanKullanicilarEkle(getActivity());
        param.setMailIleBilgilendir(eposta);
        param.setSmsIleBilgilendir(sms);

        clsPanoPaylasilanKullanicilar kullanici = new clsPanoPaylasilanKullanicilar();
        kullanici.setPaylasabilir(paylasabilir);
        kullanici.setYonetebilir(yonetebilir);
        kullanici.setDuzenleyebilir(duzenleyebilir);
        kullanici.setPanoRef(pano.getID());

        // Copies only ID, KullaniciAdi, AdiSoyadi and EMail from the search result into a fresh
        // clsKullanici, so only these user fields are sent.
        clsKullanici kullanici_ = new clsKullanici();
        kullanici_.setID(kullanici_s.getID());
        kullanici_.setKullaniciAdi(kullanici_s.getKullaniciAdi());
        kullanici_.setAdiSoyadi(kullanici_s.getAdiSoyadi());
        kullanici_.setEMail(kullanici_s.getEMail());

        kullanici.setKullanici(kullanici_);

        param.setPanoPaylasilanKullanicilar(kullanici);

        Call<clsSonucBool> call = uploadService.getPanoBilgileriPaylasilanKullanicilarEkle(gson.toJson(param));
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                cp.DismissCircularProgress();

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null && response.body().getSonuc()) {
                            panoDetaylariGetir();
                        } else {
                            String mesaj = response.body() != null ? response.body().getMesaj() : null;
                            if (mesaj == null || mesaj.equals("null") || mesaj.equals("")) {
                                mesaj = getString(R.string.not_success);
                            }

                            sneaker.error(mesaj);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Sends only the ID of the shared-user record, taken from clsPanoPaylasilanKullanicilar rather
     * than from its inner clsKullanici.
     */
    public void kullaniciSil(clsPanoPaylasilanKullanicilar kullanici) {
        cp.ShowCircularProgress();

        paramPanoBilgileriPaylasilanKullanicilarSil param = new paramPanoBilgileriPaylasilanKullanicilarSil(getActivity());
        param.setID(kullanici.getID());

        Call<clsSonucBool> call = uploadService.getPanoBilgileriPaylasilanKullanicilarSil(gson.toJson(param));
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                cp.DismissCircularProgress();

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null && response.body().getSonuc()) {
                            panoDetaylariGetir();
                        } else {
                            String mesaj = response.body() != null ? response.body().getMesaj() : null;
                            if (mesaj == null || mesaj.equals("null") || mesaj.equals("")) {
                                mesaj = getString(R.string.not_success);
                            }

                            sneaker.error(mesaj);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters: sneaker, cp, gson and uploadService must exist before
        // initActions and panoDetaylariGetir use them.
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.tahta_pano_paylasim_kullanicilar_layout, container, false);

        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);

        sneaker = new Sneaker(getActivity(), view);
        cp = new CircularProgress(getActivity());
        gson = new Gson();
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        recyclerView = view.findViewById(R.id.recyclerView);
        kullaniciAramaSonuclari_RW = view.findViewById(R.id.kullaniciAramaSonuclari);

        searchView = view.findViewById(R.id.searchView);
        searchEditText = searchView.findViewById(R.id.search_src_text);
        searchClose = searchView.findViewById(R.id.search_close_btn);

        // Each RecyclerView gets its own LayoutManager, because one LayoutManager instance cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        kullaniciAramaSonuclari_RW.setLayoutManager(linearLayoutManager);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the dialog ends up in onDismiss, which notifies the host.
                getDialog().dismiss();
            }
        });

        initActions();
        // First load; the shimmer placeholder stays on screen until a response arrives.
        panoDetaylariGetir();

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // The host is told first, and then the references to its listener and to the search
        // listener are dropped.
        listener.onClosed();

        listener = null;
        kullaniciAramaListener = null;
    }

    @Override
    public void onPause() {
        // The shimmer animates only while the fragment is resumed; these calls still run after the
        // first load has hidden the placeholder.
        shimmer_view_container.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmer_view_container.startShimmerAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is not being shown as a dialog; otherwise the
        // window is stretched to fill the screen.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Fetches this pano's details with setListelerGelsinMi(false). The add, update and delete
     * calls also use it to refresh after a success.
     */
    public void panoDetaylariGetir() {
        cp.ShowCircularProgress();

        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());

        param.setListelerGelsinMi(false);
        param.setPanoID(pano.getID());

        Call<clsPanoDetaylari> call = uploadService.getPanoDetaylariGetir(gson.toJson(param));
        call.enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                cp.DismissCircularProgress();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                // Stored for getAramaSonuclari, so later searches hide users who
                                // are already in this list.
                                panoDetaylari = response.body();

                                // The first successful response builds the adapter and wires each
                                // row's detail action to initDetailBottomSheetDialog; later
                                // responses pass the new list to dataChanged.
                                if (adapter == null) {
                                    adapter = new PanoPaylasilanKullanicilarAdapter(getActivity(), panoDetaylari.getPanoPaylasilanKullanicilar(), new PanoPaylasilanKullanicilarAdapter.PanoPaylasilanListener() {
                                        @Override
                                        public void onDetail(int position, clsPanoPaylasilanKullanicilar kullanici) {
                                            initDetailBottomSheetDialog(position, kullanici);
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.dataChanged(panoDetaylari.getPanoPaylasilanKullanicilar());
                                }
                            } else {
                                // A response without a body shows the generic error, and the lines
                                // below still hide the shimmer and show the list.
                                sneaker.error(getString(R.string.not_success));
                            }

                            // Runs for any response while the activity exists; after onFailure the
                            // shimmer keeps running and the list stays hidden.
                            shimmer_view_container.stopShimmerAnimation();
                            shimmer_view_container.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    public interface PanoKullanicilarListener {
        void onClosed();
    }

    /**
     * Runs the user search on a worker thread with its own progress indicator. execute() is called
     * with no arguments, so the varargs parameter is empty.
     */
    private class GetDasKullanicilar extends AsyncTask<List<clsKullanici>, Void, List<clsKullanici>> {
        private int start_index, end_index;

        private String kullanici_sw_string;
        private CircularProgress cp;

        public GetDasKullanicilar(String kullanici_sw_string, int start_index, int end_index) {
            this.kullanici_sw_string = kullanici_sw_string;
            this.start_index = start_index;
            this.end_index = end_index;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The task's own progress is created in onPreExecute, which runs on the UI thread
            // before doInBackground.
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @SafeVarargs
        @Override
        protected final List<clsKullanici> doInBackground(List<clsKullanici>... voids) {
            String ticket = Ticket.getWholeTicket(getActivity());
            String kurum_ref = Ticket.getKurumRef(getActivity());

            String url = ServiceUrls.getInstance().getDASKullanicilariniOzetListesiGetir();
            // Builds a tilde-separated parameter string; for the query "ali" it reads
            // ticket~kurum_ref~ali~0~10~true~AdiSoyadi~AZ.
            String urlParameters = ticket + "~" + kurum_ref + "~" + kullanici_sw_string + "~" + start_index + "~" + end_index + "~true~AdiSoyadi~AZ";

            // A blocking network call, which is why it runs here in doInBackground and not on the
            // UI thread.
            String yanit = WebRequest.getInstance().makeWebServiceCall(url, urlParameters);

            List<clsKullanici> kullanicilar = new ArrayList<>();

            try {
                JSONObject jsonObject = new JSONObject(yanit);

                // The list comes back as a JSON string in the KullaniciListesiSonuc field, and
                // Gson then parses that string with a TypeToken for List<clsKullanici>.
                String kullanici_listesi_string = jsonObject.getString("KullaniciListesiSonuc");

                Gson gson = new Gson();
                Type type = new TypeToken<List<clsKullanici>>(){}.getType();

                kullanicilar = gson.fromJson(kullanici_listesi_string, type);
            } catch (Exception e) {
                Log.i("KlasorPaylasFragment", "GetDasKullan\u0131c\u0131lar Exception: " + e.toString());
            } catch (Throwable e) {

            }

            return kullanicilar;
        }

        @Override
        protected void onPostExecute(final List<clsKullanici> kullanicilar) {
            super.onPostExecute(kullanicilar);

            // The task's own progress is dismissed only if it is still showing.
            if (cp.isShowing())
                cp.DismissCircularProgress();

            // Only a null list hides the results; an empty list makes the result view visible with
            // no rows.
            if (kullanicilar != null) {
                kullaniciAramaSonuclari_RW.setVisibility(View.VISIBLE);

                if (kullaniciAramaAdapter == null) {
                    // Every result list goes through getAramaSonuclari, and the first one builds
                    // the adapter with the listener set in initActions, so initActions must have
                    // run before any search.
                    kullaniciAramaAdapter = new PanoKullanicilarAdapter(PanoKullanicilarFragment.this.getActivity(), getAramaSonuclari(kullanicilar), kullaniciAramaListener, true);
                    kullaniciAramaSonuclari_RW.setAdapter(kullaniciAramaAdapter);
                    kullaniciAramaAdapter.notifyDataSetChanged();
                } else {
                    kullaniciAramaAdapter.dataChanged(getAramaSonuclari(kullanicilar));
                }
            } else {
                kullaniciAramaSonuclari_RW.setVisibility(View.GONE);
            }
        }
    }
}
