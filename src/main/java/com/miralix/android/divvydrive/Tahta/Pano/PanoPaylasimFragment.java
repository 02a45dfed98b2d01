/*
 * Shows, in a full-screen bottom sheet, the people and LDAP objects a board is shared with, and
 * lets the user change or remove one share. onCreateView builds the helpers and then loads the
 * board details. Each successful edit or delete reloads them, and so does closing the user or
 * group picker, so the list is always rebuilt from the server's latest answer. Each load stores
 * the details in panoDetaylari, puts the board owner first in the share list and recomputes the
 * permission map. That map controls the add buttons and is handed to the list adapter. Dismissing
 * the sheet notifies the caller's listener.
 */
package com.miralix.android.divvydrive.Tahta.Pano;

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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter.PanoPaylasilanLdapKullanicilarAdapter;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui.PanoKullaniciGruplariFragment;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui.PanoKullanicilarFragment;
import com.miralix.android.divvydrive.Tahta.model.TahtaYetkiKontrol;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullaniciLdapNesnesi;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriPaylasilanKullanicilarEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriPaylasilanKullanicilarSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The board and the parent listener come in through the constructor and are kept in fields.
 */
public class PanoPaylasimFragment extends BottomSheetDialogFragment {

    private View view;
    private Sneaker sneaker;
    private Gson gson;
    private IUploadRestInterface uploadService;
    private CircularProgress cp;
    private ShimmerFrameLayout shimmer_view_container;
    private RecyclerView recyclerView;
    private PanoPaylasilanLdapKullanicilarAdapter adapter;
    /**
     * Holds the last successful detail response, whose shared-entry list has been replaced by one
     * that starts with the owner row.
     */
    private clsPanoDetaylari panoDetaylari;
    /**
     * Maps each TahtaYetki to a flag and stays empty until the first successful load calls
     * initYetkiler.
     */
    private HashMap<TahtaYetki, Boolean> yetki = new HashMap<>();
    private PanoKullaniciGruplariFragment.PanoKullaniciGruplariListener panoKullaniciGruplariListener;
    private PanoKullanicilarFragment.PanoKullanicilarListener panoKullanicilarListener;
    /**
     * The board whose sharing is shown; its ID goes into both the detail request and the share
     * update.
     */
    private clsPanoBilgileri pano;
    /**
     * Notified from onDismiss and then cleared.
     */
    private PanoAyrintilariDialogFragment.PanoAyrintilariListener panoAyrintilariListener;

    public PanoPaylasimFragment(clsPanoBilgileri pano, PanoAyrintilariDialogFragment.PanoAyrintilariListener panoAyrintilariListener) {
        this.pano = pano;
        this.panoAyrintilariListener = panoAyrintilariListener;
    }

    /**
     * Opens a small action sheet for one entry, whose edit and delete actions lead to
     * initKullaniciDuzenle and kullaniciSil.
     */
    public void initDetailBottomSheetDialog(int position, clsPanoPaylasilanKullaniciLdapNesnesi kullanici){
        View sheetView = getLayoutInflater().inflate(R.layout.tahta_pano_paylasilan_kullanicilar_detay_menu_bottom_sheet_layout, null);
        final BottomSheetDialog mainDialog = new BottomSheetDialog(getActivity());
        mainDialog.setContentView(sheetView);
        mainDialog.show();

        TextView title = sheetView.findViewById(R.id.title);
        // An entry whose KullaniciID is "0" is titled with its LDAP object name, and any other
        // entry with the person's full name.
        if (kullanici.getKullaniciID().equals("0")){
            title.setText(kullanici.getLdapNesnesiAdi());
        }else{
            title.setText(kullanici.getAdiSoyadi());
        }

        sheetView.findViewById(R.id.duzenle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is closed first so it does not stay behind the edit dialog or the
                // progress indicator that follow.
                mainDialog.dismiss();
                initKullaniciDuzenle(kullanici);
            }
        });

        sheetView.findViewById(R.id.sil).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
                kullaniciSil(kullanici);
            }
        });
    }

    /**
     * Builds a full-screen dialog whose three switches start from the entry's current rights; on
     * save it sends a new share model to kullaniciDuzenle.
     */
    public void initKullaniciDuzenle(final clsPanoPaylasilanKullaniciLdapNesnesi kullanici){
        View view = getLayoutInflater().inflate(
                R.layout.pano_kullanici_paylasim_ayarlari_layout, null
        );
        final Dialog mainDialog = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        mainDialog.setContentView(view);
        mainDialog.show();

        TextView content = view.findViewById(R.id.content);
        final SwitchButton duzenleyebilir_sw = view.findViewById(R.id.duzenleyebilir_sw);
        final SwitchButton paylasabilir_sw = view.findViewById(R.id.paylasabilir_sw);
        final SwitchButton yonetebilir_sw = view.findViewById(R.id.yonetebilir_sw);
        SwitchButton sms_sw = view.findViewById(R.id.sms_sw);
        SwitchButton eposta_sw = view.findViewById(R.id.eposta_sw);
        String isimDegistirilecek;
        // The same "0" rule as the action sheet picks which name fills the subtitle.
        if (kullanici.getKullaniciID().equals("0")){
            // String.replace fills the {0} placeholder of the subtitle resource with the name, and
            // the result is parsed as HTML further down.
            isimDegistirilecek = getString(R.string.tahta_pano_share_user_subtitle)
                    .replace("{0}", kullanici.getLdapNesnesiAdi());
        }else{
            isimDegistirilecek = getString(R.string.tahta_pano_share_user_subtitle)
                    .replace("{0}",kullanici.getAdiSoyadi());
        }
        duzenleyebilir_sw.setChecked(kullanici.isDuzenleyebilir());
        paylasabilir_sw.setChecked(kullanici.isPaylasabilir());
        yonetebilir_sw.setChecked(kullanici.isYonetebilir());

        // The SMS and e-mail rows are hidden, so only the three rights switches are shown.
        view.findViewById(R.id.sms_material).setVisibility(View.GONE);
        view.findViewById(R.id.email_material).setVisibility(View.GONE);

        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            content.setText(Html.fromHtml(isimDegistirilecek, Html.FROM_HTML_MODE_COMPACT));
        else
            content.setText(Html.fromHtml(isimDegistirilecek));

        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainDialog.dismiss();
                // The rights are read from the switches only when Save is pressed, so toggling
                // without saving changes nothing.
                clsPanoPaylasilanKullanicilar model = new clsPanoPaylasilanKullanicilar();
                model.setYonetebilir(yonetebilir_sw.isChecked());
                model.setPaylasabilir(paylasabilir_sw.isChecked());
                model.setDuzenleyebilir(duzenleyebilir_sw.isChecked());

                // The nested user object copies the entry's ID, full name and user name.
                clsKullanici kullaniciBilgi = new clsKullanici();
                kullaniciBilgi.setID(kullanici.getKullaniciID());
                kullaniciBilgi.setAdiSoyadi(kullanici.getAdiSoyadi());
                kullaniciBilgi.setKullaniciAdi(kullanici.getKullaniciAdi());
                model.setKullanici(kullaniciBilgi);

                // The share record's own ID, original date and LDAP reference are copied from the
                // entry; only the three rights and the board reference come from this screen.
                model.setID(kullanici.getID());
                model.setPanoRef(pano.getID());
                model.setTarih(kullanici.getTarih());
                model.setLDAPNesneleriRef(kullanici.getLdapNesnesi());
                kullaniciDuzenle(model);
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
     * Must run after panoDetaylari is set, since the permission check reads it; only the
     * successful branch of panoDetaylariGetir calls it.
     */
    public void initYetkiler(){
        yetki = TahtaYetkiKontrol.getInstance().yonetebilirMi(getActivity(), panoDetaylari);
        // Both add buttons follow the single Paylasabilir flag and are shown or hidden together.
        if (yetki.get(TahtaYetki.Paylasabilir)){
            view.findViewById(R.id.kullanicilar).setVisibility(View.VISIBLE);
            view.findViewById(R.id.kullaniciGruplari).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.kullanicilar).setVisibility(View.GONE);
            view.findViewById(R.id.kullaniciGruplari).setVisibility(View.GONE);
        }
    }

    /**
     * Serializes the request with Gson and posts it to the share update endpoint; on success the
     * whole list is reloaded instead of patching the row locally.
     */
    public void kullaniciDuzenle(clsPanoPaylasilanKullanicilar kullanici){
        cp.ShowCircularProgress();
        paramPanoBilgileriPaylasilanKullanicilarEkle param = new paramPanoBilgileriPaylasilanKullanicilarEkle(getActivity());
        param.setPanoPaylasilanKullanicilar(kullanici);
        uploadService.getPanoBilgileriPaylasilanKullanicilarGuncelle(gson.toJson(param))
                .enqueue(new Callback<clsSonucBool>() {
                    @Override
                    public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                        // The progress indicator is dismissed on every HTTP response, before the
                        // result is checked.
                        cp.DismissCircularProgress();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A missing body, as on a non-success HTTP response, is handled
                                // as a failure.
                                if (response.body()!=null && response.body().getSonuc()){
                                    panoDetaylariGetir();
                                }else{
                                    String msg = response.body()!=null ? response.body().getMesaj() : null;
                                    // A server message that is null, empty or the literal text
                                    // "null" is replaced by the generic failure string; for
                                    // example, Sonuc false with Mesaj "null" shows not_success.
                                    if (msg==null || msg.equals("null") || msg.equals("")){
                                        msg = getString(R.string.not_success);
                                    }
                                    sneaker.error(msg);
                                }

                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<clsSonucBool> call, Throwable t) {
                        // getString throws on a fragment that is no longer added, so the generic
                        // text is passed only while attached and null otherwise.
                        Functions.retrofitOnFailure(getActivity(), cp, sneaker,isAdded() ? getString(R.string.not_success) : null);
                    }
                });
    }

    /**
     * Sends only the share record's ID, with no confirmation step; a successful delete reloads the
     * list.
     */
    public void kullaniciSil(final clsPanoPaylasilanKullaniciLdapNesnesi kullanici){
        cp.ShowCircularProgress();
        paramPanoBilgileriPaylasilanKullanicilarSil param = new paramPanoBilgileriPaylasilanKullanicilarSil(getActivity());
        param.setID(kullanici.getID());
        uploadService.getPanoBilgileriPaylasilanKullanicilarSil(gson.toJson(param))
                .enqueue(new Callback<clsSonucBool>() {
                    @Override
                    public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                        cp.DismissCircularProgress();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.body()!=null && response.body().getSonuc()){
                                    panoDetaylariGetir();
                                }else{
                                    // The same empty-message fallback as in kullaniciDuzenle.
                                    String msg = response.body()!=null ? response.body().getMesaj() : null;
                                    if (msg==null || msg.equals("null") || msg.equals("")){
                                        msg = getString(R.string.not_success);
                                    }
                                    sneaker.error(msg);
                                }

                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<clsSonucBool> call, Throwable t) {
                        // Transport failures follow the same attached-only message rule as the
                        // update call.
                        Functions.retrofitOnFailure(getActivity(), cp, sneaker,isAdded() ? getString(R.string.not_success) : null);
                    }
                });
    }

    /**
     * Every helper the network methods use (progress, Gson, service, sneaker, recycler) is created
     * here before the first load at the end.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.tahta_pano_paylasim_layout, container, false);
        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);
        sneaker = new Sneaker(getActivity(),view);
        cp = new CircularProgress(getActivity());
        gson = new Gson();
        // Builds a service proxy for this view from the shared client.
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the dialog runs onDismiss, which notifies the parent listener.
                getDialog().dismiss();
            }
        });

        // Closing the user picker only triggers a reload, so shares added there show up here.
        panoKullanicilarListener = new PanoKullanicilarFragment.PanoKullanicilarListener() {
            @Override
            public void onClosed() {
                panoDetaylariGetir();
            }
        };
        view.findViewById(R.id.kullanicilar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is shown on the activity's fragment manager, not this fragment's
                // child manager.
                new PanoKullanicilarFragment(pano, panoKullanicilarListener).show(
                        getActivity().getSupportFragmentManager(), ""
                );
            }
        });

        // The group picker's listener likewise reloads the list when it closes.
        panoKullaniciGruplariListener = new PanoKullaniciGruplariFragment.PanoKullaniciGruplariListener() {
            @Override
            public void onClosed() {
                panoDetaylariGetir();
            }
        };
        view.findViewById(R.id.kullaniciGruplari).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PanoKullaniciGruplariFragment(pano, panoKullaniciGruplariListener).show(
                        getActivity().getSupportFragmentManager(), ""
                );
            }
        });


        // The first load; until its response arrives the shimmer placeholder stays visible.
        panoDetaylariGetir();
        return view;
    }

    /**
     * The parent is told first, then the three listener references are dropped so they no longer
     * point at their callers.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        panoAyrintilariListener.onClosed();
        panoAyrintilariListener = null;
        panoKullanicilarListener = null;
        panoKullaniciGruplariListener = null;
    }

    /**
     * The shimmer animation is paused and resumed with the lifecycle; after the first response the
     * placeholder is hidden anyway.
     */
    @Override
    public void onPause() {
        shimmer_view_container.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmer_view_container.startShimmerAnimation();
    }

    /**
     * Stretches the dialog window to full width and height; getDialog is null when the fragment is
     * not shown as a dialog, hence the check.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null){
            getDialog().getWindow().setLayout(  ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Requests the board details with the lists flag set to false, then rebuilds the share list
     * and permissions from the answer.
     */
    public void panoDetaylariGetir(){
        cp.ShowCircularProgress();
        paramPanoDetaylariGetir model = new paramPanoDetaylariGetir(getActivity());
        model.setListelerGelsinMi(false);
        model.setPanoID(pano.getID());
        uploadService.getPanoDetaylariGetir(gson.toJson(model)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, Response<clsPanoDetaylari> response) {
                cp.DismissCircularProgress();
                // If the fragment has lost its activity by the time the answer arrives, nothing
                // more is done; the progress indicator is already dismissed.
                if(getActivity()==null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body()!=null){
                            // A body is accepted only when PanoPaylasilanKullanicilar is non-null,
                            // though the list shown is built from the LDAP entry list.
                            if (response.body().getPanoPaylasilanKullanicilar()!=null){
                                panoDetaylari = response.body();

                                // The owner row is built locally: its name is the board owner's,
                                // and its KullaniciID is the board's ID rather than "0", so the
                                // action sheet titles it by person name.
                                clsPanoPaylasilanKullaniciLdapNesnesi pahtaSahibi = new clsPanoPaylasilanKullaniciLdapNesnesi();
                                pahtaSahibi.setAdiSoyadi(panoDetaylari.getPanoBilgileri().getPanoSahibi().getAdiSoyadi());
                                pahtaSahibi.setKullaniciID(panoDetaylari.getPanoBilgileri().getID());
                                // With two entries from the server the list becomes three, owner
                                // first; a null server list leaves only the owner.
                                List<clsPanoPaylasilanKullaniciLdapNesnesi> data = new ArrayList<>();
                                data.add(pahtaSahibi);
                                if (panoDetaylari.getPanoPaylasilanKullaniciLdapNesnesi()!=null){
                                    data.addAll(panoDetaylari.getPanoPaylasilanKullaniciLdapNesnesi());
                                }
                                // The combined list is stored back so panoDetaylari and the
                                // adapter see the same owner-first order.
                                panoDetaylari.setPanoPaylasilanKullaniciLdapNesnesi(data);
                                // Permissions are computed before the adapter is first built,
                                // because the adapter receives the yetki map.
                                initYetkiler();

                                // The adapter is created only once; later loads pass the new list
                                // to dataChanged, and the tap listener routes rows to the action
                                // sheet.
                                if (adapter==null){
                                    adapter = new PanoPaylasilanLdapKullanicilarAdapter(
                                            getActivity(),
                                            panoDetaylari.getPanoPaylasilanKullaniciLdapNesnesi(),
                                            yetki,
                                            new PanoPaylasilanLdapKullanicilarAdapter.PanoPaylasilanListener() {
                                                @Override
                                                public void onDetail(int position, clsPanoPaylasilanKullaniciLdapNesnesi kullanici) {
                                                    initDetailBottomSheetDialog(position, kullanici);
                                                }
                                            }
                                    );
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    adapter.dataChanged(panoDetaylari.getPanoPaylasilanKullaniciLdapNesnesi());
                                }

                            }else {
                                sneaker.error(getString(R.string.not_success));
                            }

                        }else {
                            sneaker.error(getString(R.string.not_success));
                        }
                        // On every response, including error ones, the shimmer stops and the list
                        // is shown, so the placeholder never outlasts the first answer.
                        shimmer_view_container.stopShimmerAnimation();
                        shimmer_view_container.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                // Failures use the shared handler with the attached-only message; the shimmer
                // stays as it was.
                Functions.retrofitOnFailure(getActivity(), cp, sneaker,isAdded() ? getString(R.string.not_success) : null);
            }
        });
    }
}
