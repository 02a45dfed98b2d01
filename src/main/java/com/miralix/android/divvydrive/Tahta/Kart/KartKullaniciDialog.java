/*
 * Shows, in a full-screen bottom sheet, the users a board is shared with and lets an editor assign
 * them to one card or remove them from it. On creation the fragment builds its helpers and the
 * REST service, then panoDetaylariGetir loads the board's shared users and fills the adapter. The
 * adapter's add and remove callbacks run only when the permission map holds true for
 * Duzenleyebilir. Adding goes through a popup for SMS and e-mail choices, then kullaniciEkle, then
 * atananlariGetir to reload the card's assignments. Removing calls the server and then drops the
 * entry from the local list. The two user lists kept in fields are what every adapter refresh is
 * given, and the caller's listener hears onSuccess on every dismiss.
 */
package com.miralix.android.divvydrive.Tahta.Kart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.miralix.android.divvydrive.Tahta.adapter.KartKullanicilarAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaAtananKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaAtananKullaniciEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaAtananKullanicilarSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramTekKartBilgileriGetir;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sort;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The constructor keeps the card, its permission map and the listener; cp, sneaker, gson and
 * uploadService are set only in onCreateView, so the network methods must not run before it.
 */
public class KartKullaniciDialog extends BottomSheetDialogFragment {

    private View view;
    private CircularProgress cp;
    private Sneaker sneaker;
    private Gson gson;
    private IUploadRestInterface uploadService;
    private ShimmerFrameLayout shimmer_view_container;

    private RecyclerView recyclerView;
    private KartKullanicilarAdapter adapter;

    private clsKartBilgileri kart;
    /**
     * The card's assignments, taken from the card at construction; removals and reloads change
     * this list, and it is the second list handed to the adapter on every refresh.
     */
    private List<clsKartaAtananKullanicilar> kartKullanicilari;
    private KartKullanicilarListener listener;

    /**
     * The adapter callbacks unbox the Duzenleyebilir entry of this map to decide whether an add or
     * a remove may run; the constructor replaces the initial empty map with the caller's.
     */
    private HashMap<TahtaYetki, Boolean> yetki = new HashMap<>();

    /**
     * The board's shared users after sorting; null until the first board-details response arrives.
     */
    private List<clsPanoPaylasilanKullanicilar> panoKullanicilari;

    public KartKullaniciDialog(clsKartBilgileri kart, HashMap<TahtaYetki, Boolean> tahtaYetki, KartKullanicilarListener listener){
        this.kart = kart;
        this.yetki = tahtaYetki;
        this.kartKullanicilari = kart.getKartaAtananKullanicilar();
        this.listener = listener;
    }


    /**
     * Pop-up: Uye kullaniciya kart atandikda bilgilendirme(sms, e-posta) ayarlarinin belirlendigi popup
     * @param kullanici------clsPanoPaylasilanKullanicilar
     */
    public void initKullaniciBilgilendirmeAyarlari(final clsPanoPaylasilanKullanicilar kullanici){
        View view = getLayoutInflater().inflate(R.layout.kart_kullanici_paylasim_ayarlari_layout, null);
        // A separate plain Dialog on top of the bottom sheet, so cancelling it leaves the sheet
        // open and sends nothing.
        final Dialog mainDialog = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        mainDialog.setContentView(view);
        mainDialog.show();

        TextView content = view.findViewById(R.id.content);
        final SwitchButton sms_sw = view.findViewById(R.id.sms_sw);
        final SwitchButton eposta_sw = view.findViewById(R.id.eposta_sw);

        // The {0} placeholder is filled with the user's full name before the text is parsed as
        // HTML.
        String str = getString(R.string.tahta_card_share_user_subtitle).replace("{0}", kullanici.getKullanici().getAdiSoyadi());
        // The fromHtml overload that takes a mode flag exists from API 24 (N); older devices use
        // the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
        } else {
            content.setText(Html.fromHtml(str));
        }

        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request starts; the two switch states passed next
                // are sent as the SMS and e-mail notification flags.
                mainDialog.dismiss();

                kullaniciEkle(kullanici, sms_sw.isChecked(), eposta_sw.isChecked());
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainDialog.dismiss();
            }
        });
    }

    /**
     * Uye atandikda ekleme web servis metodu
     * @param kullanici------clsPanoPaylasilanKullanicilar
     * @param smsChecked-----sms gonderilsin mi?
     * @param epostaChecked--eposta gonderilsin mi?
     */
    public void kullaniciEkle(final clsPanoPaylasilanKullanicilar kullanici, boolean smsChecked, boolean epostaChecked){
        cp.ShowCircularProgress();
        paramKartaAtananKullaniciEkle param = new paramKartaAtananKullaniciEkle(getActivity());
        param.setKartID(kart.getID());
        // The board user's own ID is sent here, whereas removal sends the assignment record's ID.
        param.setEklenenKullaniciID(kullanici.getKullanici().getID());
        param.setSmsIleBilgilendir(smsChecked);
        param.setMailIleBilgilendir(epostaChecked);

        uploadService.getKartaAtananKullaniciEkle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // The spinner is hidden before the activity check, so it does not stay up when the
                // fragment has been detached.
                cp.DismissCircularProgress();
                // A null activity means the fragment is detached; nothing further is shown then.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response without a body is dropped with no error shown.
                        if (response.body() == null) return;
                        if (response.body().getSonuc()) {
                            // The assignments are read back from the server, so the new one has
                            // the ID that removing it in this same dialog sends.
                            atananlariGetir();
                        } else {
                            // A null or empty server message falls back to the generic not_success
                            // text.
                            if (response.body().getMesaj() == null || response.body().getMesaj().equals(""))
                                sneaker.error(getString(R.string.not_success));
                            else
                                sneaker.error(response.body().getMesaj());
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
     * Deletes one assignment on the server by the assignment record's ID; the local list changes
     * only after success, so a failed call leaves the screen as it was.
     */
    public void kullaniciSil(final clsKartaAtananKullanicilar kullanici){
        cp.ShowCircularProgress();
        paramKartaAtananKullanicilarSil param = new paramKartaAtananKullanicilarSil(getActivity());
        param.setID(kullanici.getID());
        uploadService.getKartaAtananKullanicilarSil(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                cp.DismissCircularProgress();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() == null) return;
                        if (response.body().getSonuc()) {
                            // This resolves to the String overload below, which removes the first
                            // local assignment with a matching KullaniciRef; the adapter is then
                            // given both lists again.
                            kullaniciSil(kullanici.getKullaniciRef());
                            adapter.dataChanged(panoKullanicilari, kartKullanicilari);
                        } else {
                            if (response.body().getMesaj() == null || response.body().getMesaj().equals(""))
                                sneaker.error(getString(R.string.not_success));
                            else
                                sneaker.error(response.body().getMesaj());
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
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.tahta_kart_kullanicilar_layout, container, false);

        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);
        sneaker = new Sneaker(getActivity(), view);
        cp = new CircularProgress(getActivity());
        gson = new Gson();
        // The helpers are created here rather than in the constructor because they need the
        // activity; every method that shows progress or calls the service depends on them.
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also runs onDismiss, which notifies the listener.
                getDialog().dismiss();
            }
        });

        //Tahtaya kisi paylasilmis mi onu listeleme.
        panoDetaylariGetir();
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal of the sheet, whether or not any assignment changed.
        listener.onSuccess();
    }

    @Override
    public void onPause() {
        // The shimmer animates only while the fragment is resumed; it is also stopped and hidden
        // once the board details arrive.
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
        if (getDialog() != null) {
            // The sheet's window is stretched to full width and height each time the fragment
            // starts; getDialog is null when the fragment is shown without a dialog, so that case
            // is skipped.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Loads the details of the card's board and then builds or refreshes the list; onCreateView
     * calls it once.
     */
    public void panoDetaylariGetir(){
        cp.ShowCircularProgress();
        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        // ListelerGelsinMi is sent as false; only the shared-user list of the response is read
        // below.
        param.setListelerGelsinMi(false);
        param.setPanoID(kart.getPanoRef());

        uploadService.getPanoDetaylariGetir(gson.toJson(param)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                cp.DismissCircularProgress();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null) {
                            // The sorted list replaces the field, so later refreshes after an add,
                            // a remove or a reload use it.
                            panoKullanicilari = Sort.getInstance().KartKullainicilariSirala(response.body().getPanoPaylasilanKullanicilar());

                            // The adapter is made on the first response and reused afterwards, so
                            // its callbacks and the RecyclerView binding are set up only once.
                            if (adapter == null){
                                adapter = new KartKullanicilarAdapter(getActivity(), panoKullanicilari, kartKullanicilari, new KartKullanicilarAdapter.KartKullanicilarListener() {
                                    @Override
                                    public void onAdded(int position, clsPanoPaylasilanKullanicilar kullanici) {
                                        // Both callbacks do nothing unless the permission map
                                        // holds true for Duzenleyebilir; an add first opens the
                                        // notification popup instead of calling the server
                                        // directly.
                                        if (yetki.get(TahtaYetki.Duzenleyebilir))
                                            initKullaniciBilgilendirmeAyarlari(kullanici);
                                    }

                                    @Override
                                    public void onRemoved(clsKartaAtananKullanicilar kullanici) {
                                        if (yetki.get(TahtaYetki.Duzenleyebilir))
                                            kullaniciSil(kullanici);
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.dataChanged(panoKullanicilari, kartKullanicilari);
                            }
                        } else {
                            sneaker.error(getString(R.string.not_success));
                        }
                        // The shimmer is replaced by the list whether or not the body was present,
                        // so a missing body still ends the loading state.
                        shimmer_view_container.stopShimmerAnimation();
                        shimmer_view_container.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    /** Reloads the card's assignments into the card's own list. */
    private void atananlariGetir() {
        // No spinner is shown here; kullaniciEkle has already hidden it in its own response before
        // calling this.
        paramTekKartBilgileriGetir param = new paramTekKartBilgileriGetir(getActivity());
        param.setKartID(kart.getID());
        uploadService.getTekKartBilgileriGetir(gson.toJson(param)).enqueue(new Callback<clsKartBilgileri>() {
            @Override
            public void onResponse(Call<clsKartBilgileri> call, final Response<clsKartBilgileri> response) {
                // A missing activity, body or assignment list leaves the current list untouched,
                // so an incomplete reply cannot empty it.
                if (getActivity() == null || response.body() == null || response.body().getKartaAtananKullanicilar() == null) return;
                getActivity().runOnUiThread(() -> {
                    // The list is cleared and refilled in place rather than replaced, so
                    // kartKullanicilari keeps the same object and the adapter is given it again.
                    // Example: with A and B on screen and C just added, the reply A, B, C gives
                    // three rows carrying server-given IDs.
                    kartKullanicilari.clear();
                    kartKullanicilari.addAll(response.body().getKartaAtananKullanicilar());
                    adapter.dataChanged(panoKullanicilari, kartKullanicilari);
                });
            }

            @Override
            public void onFailure(Call<clsKartBilgileri> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Uye Silindikte clsKartaAtananKullanicilar listesinden silme islemi icin gereken metod
     * @param kullaniciRef
     */
    public void kullaniciSil(String kullaniciRef){
        // This is a linear scan, and the break after remove stops at the first match, so with two
        // entries of the same ref only one is removed and an unknown ref leaves the list as it is.
        // Example: refs [x, y, x] with y removes index 1, leaving [x, x].
        for (int k = 0; k < kartKullanicilari.size(); k++) {
            if (kartKullanicilari.get(k).getKullaniciRef().equals(kullaniciRef)){
                kartKullanicilari.remove(k);
                break;
            }
        }
    }

    /**
     * The opener implements this; onSuccess is its only method, and onDismiss calls it.
     */
    public interface KartKullanicilarListener {
        void onSuccess();
    }

}
