/*
 * Shows a full-screen bottom sheet that lists a board's deleted lists and deleted cards and
 * restores whichever the user taps. onCreateView sets up the views, helpers and tap listeners,
 * then calls panoDetaylariGetir. When the board details arrive, getSilinmisOgeler gets the deleted
 * items: from the server if the current user owns the board, otherwise from the details already
 * loaded. initdata then hands them to the two adapters. A tap calls kartGuncelle or listeGuncelle,
 * which save the item with Aktif status and, on success, start the whole load chain again so both
 * lists are refetched. Each response is handled on the UI thread through the activity and is
 * ignored once the fragment has no activity.
 */
package com.miralix.android.divvydrive.Tahta.Pano;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.adapter.PanoSilinenKartlarAdapter;
import com.miralix.android.divvydrive.Tahta.adapter.PanoSilinenListelerAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoSilinmisOgeler;
import com.miralix.android.divvydrive.Tahta.model.enums.KartDurumlari;
import com.miralix.android.divvydrive.Tahta.model.enums.ListeDurumlari;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoListeleriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoSilinmisOgelerGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanoSilinenlerFragment extends BottomSheetDialogFragment
{
    private View view;
    private IUploadRestInterface uploadService;
    /**
     * The board given to the constructor. Its ID and status go into every request this class
     * sends.
     */
    private clsPanoBilgileri pano;
    /**
     * The deleted lists and cards currently shown. Each load replaces the whole object before
     * initdata redraws from it.
     */
    private clsPanoSilinmisOgeler silinmisOgeler;
    /**
     * Set only by panoDetaylariGetir. getSilinmisOgeler reads the owner and the deleted items from
     * it, so it must be loaded before that method runs.
     */
    private clsPanoDetaylari panoDetaylari;
    private Gson gson;
    private CircularProgress cp;
    private Sneaker sneaker;
    private RecyclerView silinmisListeler_rv,silinmisKartlar_rv;
    /**
     * Created on the first initdata call and reused after that. Later loads only pass new data to
     * them.
     */
    private PanoSilinenKartlarAdapter kartlarAdapter;
    private PanoSilinenListelerAdapter listelerAdapter;
    /**
     * Built in onCreateView and cleared in onDismiss. initdata passes whatever value these hold at
     * the moment each adapter is first created.
     */
    private PanoSilinenKartlarAdapter.PanoSilinenKartlarListener silinenKartlarListener;
    private PanoSilinenListelerAdapter.PanoSilinenListelerListener silinenListelerListener;

    /**
     * Only stores the board. Views, service, gson and progress helpers stay null until
     * onCreateView runs.
     */
    public PanoSilinenlerFragment(clsPanoBilgileri _pano)
    {
        this.pano = _pano;
    }

    public void getSilinmisOgeler()
    {
        // Compares the board owner's ID with the logged-in user's ID. Only the owner causes a
        // separate request for deleted items. Anyone else sees the deleted lists and cards that
        // came with the board details.
        if(panoDetaylari.getPanoBilgileri().getPanoSahibi().getID().equals(Ticket.getKullaniciID(getActivity())))
        {
            cp.ShowCircularProgress();
            paramPanoSilinmisOgelerGetir param = new paramPanoSilinmisOgelerGetir(getActivity());
            param.setPanoID(pano.getID());
            String json1 = gson.toJson(param);
            Call<clsPanoSilinmisOgeler> call = uploadService.getPanoSilinmisOgelerGetir(json1);
            call.enqueue(new Callback<clsPanoSilinmisOgeler>()
            {
                @Override
                public void onResponse(Call<clsPanoSilinmisOgeler> call, final Response<clsPanoSilinmisOgeler> response)
                {
                    // The progress indicator is dismissed before the activity check, so it is
                    // closed even when the result is dropped.
                    cp.DismissCircularProgress();
                    if(getActivity() != null)
                    {
                        Runnable myRunnable = new Runnable()
                        {
                            public void run()
                            {
                                if(response.body() != null)
                                {
                                    silinmisOgeler = (clsPanoSilinmisOgeler) response.body();
                                    // Replaces the whole item set, then redraws both lists from
                                    // it.
                                    initdata();
                                }
                                else
                                {
                                    // A response with no body shows the generic failure message
                                    // and leaves the current lists as they are.
                                    sneaker.error(getString(R.string.not_success));
                                }
                            }
                        };

                        getActivity().runOnUiThread(myRunnable);
                    }
                }

                @Override
                public void onFailure(Call<clsPanoSilinmisOgeler> call, Throwable t)
                {
                    // getString needs the fragment to be attached, so a detached fragment passes
                    // null instead of a message.
                    Functions.retrofitOnFailure(getActivity(),cp,sneaker,isAdded() ? getString(R.string.not_success) : null);
                }
            });
        }
        else
        {
            // Builds the item set locally from the board details already fetched, so no second
            // request is sent.
            silinmisOgeler = new clsPanoSilinmisOgeler();
            silinmisOgeler.setSilinmisListeler(panoDetaylari.getSilinmisListeler());
            silinmisOgeler.setSilinmisKartlar(panoDetaylari.getSilinmisKartlar());
            initdata();
        }
    }
    /**
     * On the first call, creates both adapters with the current items and listeners and attaches
     * them to their RecyclerViews. On later calls, passes the new lists to the existing adapters
     * through dataChanged. It expects silinmisOgeler and both RecyclerViews to be set already.
     */
    public void initdata()
    {
        if(listelerAdapter == null)
        {
            listelerAdapter = new PanoSilinenListelerAdapter(getActivity(),silinmisOgeler.getSilinmisListeler(),silinenListelerListener);
            silinmisListeler_rv.setAdapter(listelerAdapter);
            listelerAdapter.notifyDataSetChanged();
        }
        else
        {
            listelerAdapter.dataChanged(silinmisOgeler.getSilinmisListeler());
        }
        if(kartlarAdapter == null)
        {
            kartlarAdapter = new PanoSilinenKartlarAdapter(getActivity(),silinmisOgeler.getSilinmisKartlar(),silinenKartlarListener);
            silinmisKartlar_rv.setAdapter(kartlarAdapter);
            kartlarAdapter.notifyDataSetChanged();
        }
        else
        {
            kartlarAdapter.dataChanged(silinmisOgeler.getSilinmisKartlar());
        }
    }
    /**
     * Builds a fresh card object instead of sending the one that was tapped, so the tapped card is
     * not modified. Only ID, board and list references, name, description, board name, end date
     * and order number are copied. Status is forced to Aktif.
     */
    public void kartGuncelle(clsKartBilgileri kartBilgileri)
    {
        cp.ShowCircularProgress();
        paramKartBilgileriKaydet param = new paramKartBilgileriKaydet(getActivity());

        clsKartBilgileri bilgileri = new clsKartBilgileri();
        bilgileri.setID(kartBilgileri.getID());
        bilgileri.setPanoRef(kartBilgileri.getPanoRef());
        bilgileri.setListelerRef(kartBilgileri.getListelerRef());
        bilgileri.setDurumu(KartDurumlari.Aktif); // durumu aktif'e cektik
        bilgileri.setAdi(kartBilgileri.getAdi());
        bilgileri.setAciklama(kartBilgileri.getAciklama());
        bilgileri.setPanoAdi(kartBilgileri.getPanoAdi());
        bilgileri.setBitisTarihi(kartBilgileri.getBitisTarihi());
        bilgileri.setSiraNo(kartBilgileri.getSiraNo());

        param.setKartBilgileri(bilgileri);
        String json1 = gson.toJson(param);
        final Call<clsSonucBool> call = uploadService.getKartBilgileriGuncelle(json1);
        call.enqueue(new Callback<clsSonucBool>()
        {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response)
            {
                cp.DismissCircularProgress();
                if(getActivity() != null)
                {
                    Runnable myRunnable = new Runnable()
                    {
                        public void run()
                        {
                            if (response.body() != null && response.body().getSonuc() == true)
                            {
                                // On success, reloads the board details. That reload calls
                                // getSilinmisOgeler and then initdata, so both lists are
                                // refetched.
                                panoDetaylariGetir();
                            }
                            else
                            {
                                String hataMesaji = response.body() != null ? response.body().getMesaj() : null;
                                // Uses the server's message when one is given. A missing message,
                                // an empty one or the literal text "null" falls back to the
                                // generic failure text. For example, a body with Sonuc false and
                                // Mesaj "null" shows not_success.
                                if(hataMesaji == null || hataMesaji.equals("null") || hataMesaji.equals(""))
                                {
                                    hataMesaji = getString(R.string.not_success);
                                }
                                sneaker.error(hataMesaji);
                            }
                        }
                    };

                    getActivity().runOnUiThread(myRunnable);
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t)
            {
                Functions.retrofitOnFailure(getActivity(),cp,sneaker,isAdded() ? getString(R.string.not_success) : null);
            }
        });
    }
    /**
     * Unlike kartGuncelle, sets Aktif on the passed list object itself. The caller's object
     * therefore keeps that status whether or not the save succeeds.
     */
    public void listeGuncelle(clsListeler listeler)
    {
        cp.ShowCircularProgress();
        paramPanoListeleriKaydet param = new paramPanoListeleriKaydet(getActivity());
        listeler.setDurumu(ListeDurumlari.Aktif);
        param.setListeler(listeler);
        String json1 = gson.toJson(param);
        Call<clsSonucBool> call = uploadService.getPanoListeleriGuncelle(json1);
        call.enqueue(new Callback<clsSonucBool>()
        {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response)
            {
                cp.DismissCircularProgress();
                if(getActivity() != null)
                {
                    Runnable myRunnable = new Runnable()
                    {
                        public void run()
                        {
                            if (response.body() != null && response.body().getSonuc() == true)
                            {
                                // Same success path as kartGuncelle: the board details and deleted
                                // items are loaded again.
                                panoDetaylariGetir();
                            }
                            else
                            {
                                String hataMesaji = response.body() != null ? response.body().getMesaj() : null;
                                if(hataMesaji == null || hataMesaji.equals("null") || hataMesaji.equals(""))
                                {
                                    hataMesaji = getString(R.string.not_success);
                                }
                                sneaker.error(hataMesaji);
                            }
                        }
                    };

                    getActivity().runOnUiThread(myRunnable);
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t)
            {
                Functions.retrofitOnFailure(getActivity(),cp,sneaker,isAdded() ? getString(R.string.not_success) : null);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout holds the back button and the two RecyclerViews for deleted lists and deleted
        // cards.
        view = inflater.inflate(R.layout.tahta_pano_silinenler_layout,container,false);

        // init components
        sneaker = new Sneaker(getActivity(),view);
        cp = new CircularProgress(getActivity());
        gson = new Gson();
        // Each view creation builds its own service proxy from the shared Retrofit client.
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        silinmisListeler_rv = (RecyclerView) view.findViewById(R.id.silinmisListeler_rv);
        // Each RecyclerView gets its own vertical LinearLayoutManager, because a layout manager
        // cannot be attached to two RecyclerViews.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        silinmisListeler_rv.setLayoutManager(layoutManager1);

        silinmisKartlar_rv = (RecyclerView) view.findViewById(R.id.silinmisKartlar_rv);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        silinmisKartlar_rv.setLayoutManager(layoutManager2);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The back button closes the sheet, which also runs onDismiss.
                getDialog().dismiss();
            }
        });

        // init listeners
        silinenKartlarListener = new PanoSilinenKartlarAdapter.PanoSilinenKartlarListener()
        {
            @Override
            public void onClick(int pos, clsKartBilgileri kartBilgileri)
            {
                // Tapping a deleted card restores it. The position argument is not used.
                kartGuncelle(kartBilgileri);
            }
        };
        silinenListelerListener = new PanoSilinenListelerAdapter.PanoSilinenListelerListener()
        {
            @Override
            public void onClick(int pos, clsListeler liste)
            {
                // Tapping a deleted list restores it. The position argument is not used.
                listeGuncelle(liste);
            }
        };

        // Called last so the RecyclerViews and listeners exist before the response reaches
        // initdata.
        panoDetaylariGetir();
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Clears both listener fields when the sheet closes. Any adapter created after this would
        // receive null listeners.
        silinenKartlarListener = null;
        silinenListelerListener = null;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Checks for a dialog first, because getDialog can return null when the fragment is not
        // shown as a dialog.
        if(getDialog() != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Both dimensions are MATCH_PARENT, so the bottom sheet fills the whole window.
            getDialog().getWindow().setLayout(width, height);
        }
    }

    /**
     * Requests the board details using the board's status and ID. A non-null response is stored
     * and the chain continues with getSilinmisOgeler. An empty body ends the chain without a
     * message.
     */
    public void panoDetaylariGetir()
    {
        cp.ShowCircularProgress();
        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        param.setPanoDurumlari(pano.getDurumu());
        // Lists are requested along with the board. The non-owner path in getSilinmisOgeler reads
        // deleted lists and cards from this response.
        param.setListelerGelsinMi(true);
        param.setPanoID(pano.getID());
        String json1 = gson.toJson(param);
        Call<clsPanoDetaylari> call = uploadService.getPanoDetaylariGetir(json1);
        call.enqueue(new Callback<clsPanoDetaylari>()
        {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response)
            {
                cp.DismissCircularProgress();
                if(getActivity() != null)
                {
                    Runnable myRunnable = new Runnable()
                    {
                        public void run()
                        {
                            if (response.body() != null)
                            {
                                panoDetaylari = (clsPanoDetaylari)response.body();
                                getSilinmisOgeler();
                            }
                        }
                    };

                    getActivity().runOnUiThread(myRunnable);
                }

            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t)
            {
                Functions.retrofitOnFailure(getActivity(),cp,sneaker,isAdded() ? getString(R.string.not_success) : null);
            }
        });
    }
}
