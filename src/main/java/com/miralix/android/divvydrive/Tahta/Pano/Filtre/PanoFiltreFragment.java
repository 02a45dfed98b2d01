/*
 * Bottom-sheet dialog that lets the user narrow a board's cards by tag, by assigned user and by
 * end-date window, and hands the filtered board back through PanoFiltreFragmentListener when the
 * sheet is dismissed. The constructor works on a Gson copy of the board and puts a pseudo user
 * with ID "0" at the front of the shared users; filtrele treats that user as matching cards with
 * no assignees. Three RecyclerViews, each with a PanoFiltreAdapter, report taps that update the
 * shared fields secilenEtiketler, secilenKullanicilar and secilenBitisTarihi, where null means
 * that dimension is not filtered. On dismiss those fields are packed into a
 * TahtaFiltreParametreleri. filtrele then does tag and user matching per list, bitisTarihiHesapla
 * applies the date window, and the listener receives both results.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Filtre;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.adapter.PanoFiltreAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.TahtaFiltreParametreleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaAtananKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenEtiketler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.PanoFiltreEnum;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaFiltreBitisTarihiEnum;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Built with the board, any earlier filter and a listener. onCreateView must run before the
 * adapters and switches exist, and the filtering itself only happens in onDismiss.
 */
public class PanoFiltreFragment extends BottomSheetDialogFragment {
    private View view;
    private SwitchButton etiketeGoreTumunuSec, atanmisKullanicilaraGoreTumunuSec;
    private Sneaker sneaker;
    private CircularProgress cp;
    private Gson gson;
    private IUploadRestInterface uploadService;
    private RecyclerView etiketeGoreRecyclerView, atanmisKullaniciyaGoreRecyclerView, bitisTarihineGoreRecyclerView;
    private PanoFiltreAdapter etiketAdapter, atanmisKullaniciAdapter, bitisTarihiAdapter;
    private LinearLayout filterSecenekleri;

    /**
     * Tags currently ticked. Null means no tag filter, and etiketSil turns an emptied list back
     * into null so filtrele treats it the same way.
     */
    private List<clsPanoEtiketleri> secilenEtiketler;
    /**
     * Users currently ticked, possibly including the pseudo user "0". Null means no user filter,
     * and kullaniciSil turns an emptied list back into null.
     */
    private List<clsPanoPaylasilanKullanicilar> secilenKullanicilar;
    /**
     * End-date options handed to the third adapter, filled in onCreateView. SecimYok is not among
     * them; only the clear button or filtrele sets it.
     */
    private List<TahtaFiltreBitisTarihiEnum> bitisTarihlerineGore = new ArrayList<>();
    /**
     * Chosen end-date window. Null and SecimYok both mean no date filter, because filtrele maps
     * null to SecimYok before choosing a branch.
     */
    private TahtaFiltreBitisTarihiEnum secilenBitisTarihi;
    /**
     * panoDetaylari is this fragment's working copy of the board. filtreliPanoDetaylari starts as
     * the same object, so filtrele's setListeler writes into that copy and not into a separate
     * one.
     */
    private clsPanoDetaylari panoDetaylari, filtreliPanoDetaylari;
    private clsPanoBilgileri panoBilgileri;
    /**
     * Filter from the caller, read in onCreateView to restore earlier selections. onDismiss
     * replaces it with a freshly built one.
     */
    private TahtaFiltreParametreleri filtre;
    /**
     * Receives the result in onDismiss and is cleared right after that call.
     */
    private PanoFiltreFragmentListener listener;

    public PanoFiltreFragment(clsPanoDetaylari detaylari, TahtaFiltreParametreleri mFiltre,
                              PanoFiltreFragmentListener mListener) {
        Gson gson = new Gson();
        Type type = new TypeToken<clsPanoDetaylari>() {
        }.getType();
        // A Gson JSON round trip builds a separate object graph. Adding the pseudo user below and
        // later replacing card lists in filtrele therefore leave the caller's detaylari untouched.
        panoDetaylari = gson.fromJson(gson.toJson(detaylari), type);
        panoBilgileri = panoDetaylari.getPanoBilgileri();
        // The pseudo user has ID "0" and is inserted at index 0, so it comes first in the
        // assigned-user list. Selecting it makes filtrele accept any card whose assigned-user list
        // is empty.
        clsPanoPaylasilanKullanicilar kullanicilar = new clsPanoPaylasilanKullanicilar();
        clsKullanici k = new clsKullanici();
        k.setID("0");
        k.setAdiSoyadi("Atanmamış");
        kullanicilar.setKullanici(k);
        panoDetaylari.getPanoPaylasilanKullanicilar().add(0, kullanicilar);
        // Until a filter runs, the filtered board is the unfiltered working copy itself.
        filtreliPanoDetaylari = panoDetaylari;
        filtre = mFiltre;
        listener = mListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.pano_filtre_layout, container, false);
        sneaker = new Sneaker(getActivity(), view);
        cp = new CircularProgress(getActivity());
        etiketeGoreTumunuSec = view.findViewById(R.id.switchButton1);
        atanmisKullanicilaraGoreTumunuSec = view.findViewById(R.id.switchButton2);
        gson = new Gson();
        // Retrofit service used by panoDetaylariGetir to reload the board.
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        // Each of the three lists gets its own vertical LinearLayoutManager, because a layout
        // manager can be attached to only one RecyclerView.
        etiketeGoreRecyclerView = view.findViewById(R.id.etiketeGoreRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        etiketeGoreRecyclerView.setLayoutManager(linearLayoutManager);

        atanmisKullaniciyaGoreRecyclerView = view.findViewById(R.id.atanmisKullaniciyaGoreRecyclerView);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        atanmisKullaniciyaGoreRecyclerView.setLayoutManager(linearLayoutManager2);

        bitisTarihineGoreRecyclerView = view.findViewById(R.id.bitisTarihineGoreRecyclerView);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(RecyclerView.VERTICAL);
        bitisTarihineGoreRecyclerView.setLayoutManager(linearLayoutManager3);

        // These five options, in this order, are what the end-date adapter receives: overdue, next
        // 24 hours, next 7 days, next 30 days and no end date.
        bitisTarihlerineGore.add(TahtaFiltreBitisTarihiEnum.ZamaniGecmisler);
        bitisTarihlerineGore.add(TahtaFiltreBitisTarihiEnum.Gelecek24Saat);
        bitisTarihlerineGore.add(TahtaFiltreBitisTarihiEnum.Gelecek7Gun);
        bitisTarihlerineGore.add(TahtaFiltreBitisTarihiEnum.Gelecek30Gun);
        bitisTarihlerineGore.add(TahtaFiltreBitisTarihiEnum.BitisYok);

        // Restores the selections of a previously applied filter so reopening the sheet shows
        // them. With no filter, all three stay null, which means nothing is filtered.
        if (filtre != null) {
            secilenEtiketler = filtre.getSecilenEtiketler();
            secilenKullanicilar = filtre.getSecilenKullanicilar();
            secilenBitisTarihi = filtre.getBitisTarihi();
        }

        // Dismissing goes through onDismiss, so leaving with the back button still applies the
        // current selections.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        // Clear resets every dimension to "no filter", points the filtered board back at the
        // working copy and redraws the three lists with select-all off. The two switches are not
        // changed here.
        view.findViewById(R.id.temizle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secilenBitisTarihi = TahtaFiltreBitisTarihiEnum.SecimYok;
                secilenEtiketler = null;
                secilenKullanicilar = null;
                filtreliPanoDetaylari = panoDetaylari;
                initEtiketAdapter(false);
                initAtananKullanicilarAdapter(false);
                initBitisTarihiAdapter();
            }
        });

        etiketeGoreTumunuSec.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // On: all board tags are selected; off: none (no tag filter).
                secilenEtiketler = isChecked ? new ArrayList<>(panoDetaylari.getPanoEtiketleri()) : null;
                initEtiketAdapter(isChecked);
            }
        });

        atanmisKullanicilaraGoreTumunuSec.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // On: all shared users, including the "Atanmamış" entry at index 0, so "select all"
                // also matches unassigned cards; off: none (no user filter).
                secilenKullanicilar = isChecked ? new ArrayList<>(panoDetaylari.getPanoPaylasilanKullanicilar()) : null;
                initAtananKullanicilarAdapter(isChecked);
            }
        });

        // First draw with select-all off. The adapters receive whatever selections were restored
        // from filtre above.
        initEtiketAdapter(false);
        initAtananKullanicilarAdapter(false);
        initBitisTarihiAdapter();

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // A new parameters object is built from the live selections each time, so the caller gets
        // the state at the moment of dismissal, including cleared dimensions.
        filtre = new TahtaFiltreParametreleri();
        filtre.setSecilenEtiketler(secilenEtiketler);
        filtre.setSecilenKullanicilar(secilenKullanicilar);
        filtre.setBitisTarihi(secilenBitisTarihi);
        // Filtering runs once here and not on each tap; taps only change the selection fields.
        filtreliPanoDetaylari = filtrele(filtre);
        listener.onSuccess(filtreliPanoDetaylari, filtre);
        listener = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog. Otherwise the sheet's
        // window is stretched to fill the screen in both directions.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Reloads the board, with its lists, from the server using the board ID taken in the
     * constructor, then redraws the three filter lists. The response path dismisses cp, and
     * failures are handed to Functions.retrofitOnFailure with cp and sneaker. The response body
     * replaces panoDetaylari as received, so it lacks the pseudo user the constructor adds.
     */
    public void panoDetaylariGetir() {
        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        param.setListelerGelsinMi(true);
        param.setPanoID(panoBilgileri.getID());
        uploadService.getPanoDetaylariGetir(gson.toJson(param)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                cp.DismissCircularProgress();
                // The response can arrive after the fragment is detached, when getActivity returns
                // null, and is then ignored. View updates are posted to the UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                panoDetaylari = response.body();
                                initEtiketAdapter(false);
                                initAtananKullanicilarAdapter(false);
                                initBitisTarihiAdapter();
                            } else
                                sneaker.error(getString(R.string.not_success));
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


    /**
     * Applies the end-date window in filtre to cards. For the five real windows it returns a new
     * list. For SecimYok or any other unlisted value, it returns the input list object itself. A
     * null choice gives an empty list.
     */
    public List<clsKartBilgileri> bitisTarihiHesapla(List<clsKartBilgileri> kartBilgileri,
                                                     TahtaFiltreParametreleri filtre) {
        // Now is read once, so every card in one call is compared against the same instant.
        Date date = new Date();
        long milliseconds = date.getTime();
        List<clsKartBilgileri> list = new ArrayList<>();
        // "-62135596800000" marks a card without an end date
        if (filtre.getBitisTarihi() != null) {
            // No end date: keeps only cards whose end date contains the marker string.
            if (filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.BitisYok) {
                for (clsKartBilgileri kartBilgileri1 : kartBilgileri) {
                    if (kartBilgileri1.getBitisTarihi().contains("-62135596800000")) {
                        list.add(kartBilgileri1);
                    }
                }
                return list;
            } else if (filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.ZamaniGecmisler) {
                // Overdue means an end date before now. Marker cards are excluded explicitly, so
                // cards without an end date never count as overdue.
                for (clsKartBilgileri kartBilgileri1 : kartBilgileri) {
                    long timestamp = CommonFeaturesController.getMilliSecond(kartBilgileri1.getBitisTarihi());
                    if (timestamp < milliseconds && !kartBilgileri1.getBitisTarihi().contains("-62135596800000")) {
                        list.add(kartBilgileri1);
                    }
                }
                return list;
            } else if (filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.Gelecek24Saat) {
                // The window is inclusive at both ends, now to now plus 24 hours. Example: with
                // now at 10:00, a card due 09:59 tomorrow is kept, one due 10:01 tomorrow is
                // dropped, and one due 09:00 today is dropped because it is already past.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.HOUR_OF_DAY, 24);
                for (clsKartBilgileri kartBilgileri1 : kartBilgileri) {
                    long timestamp = CommonFeaturesController.getMilliSecond(kartBilgileri1.getBitisTarihi());
                    if ((timestamp >= milliseconds && timestamp <= calendar.getTime().getTime())
                            && !kartBilgileri1.getBitisTarihi().contains("-62135596800000")) {
                        list.add(kartBilgileri1);
                    }
                }
                return list;
            } else if (filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.Gelecek7Gun) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.DATE adds calendar days in the default time zone, so the upper bound is
                // the same clock time seven days ahead; the 30-day branch below works the same
                // way.
                calendar.add(Calendar.DATE, 7);
                for (clsKartBilgileri kartBilgileri1 : kartBilgileri) {
                    long timestamp = CommonFeaturesController.getMilliSecond(kartBilgileri1.getBitisTarihi());
                    if ((timestamp >= milliseconds && timestamp <= calendar.getTime().getTime())
                            && !kartBilgileri1.getBitisTarihi().contains("-62135596800000")) {
                        list.add(kartBilgileri1);
                    }
                }
                return list;
            } else if (filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.Gelecek30Gun) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 30);
                for (clsKartBilgileri kartBilgileri1 : kartBilgileri) {
                    long timestamp = CommonFeaturesController.getMilliSecond(kartBilgileri1.getBitisTarihi());
                    if ((timestamp >= milliseconds && timestamp <= calendar.getTime().getTime())
                            && !kartBilgileri1.getBitisTarihi().contains("-62135596800000")) {
                        list.add(kartBilgileri1);
                    }
                }
                return list;
            } else {
                // SecimYok and any other value not listed above apply no date window, and the same
                // list object is returned.
                return kartBilgileri;
            }
        }
        // Reached only when no choice is set, and gives an empty list. filtrele sets a choice
        // before calling, so it never reaches this.
        return list;
    }

    /**
     * Rebuilds each list's cards for the filter and returns filtreliPanoDetaylari holding the new
     * lists. A card passes the tag test if it carries any selected tag. It passes the user test if
     * any selected user is assigned to it, or if pseudo user "0" is selected and it has no
     * assignees. When both tags and users are selected, it must pass both. Every list is kept,
     * even when none of its cards pass.
     */
    public clsPanoDetaylari filtrele(TahtaFiltreParametreleri filtre) {
        // Normalises a missing date choice, so the branches below only need to compare against
        // SecimYok.
        if (filtre.getBitisTarihi() == null)
            filtre.setBitisTarihi(TahtaFiltreBitisTarihiEnum.SecimYok);
        List<clsListeler> filtreliListeler = new ArrayList<>();
        if (panoDetaylari.getListeler() != null) {
            // The liste objects belong to the working copy, and setKartBilgileri replaces their
            // cards in place, so panoDetaylari holds the filtered cards after this call.
            for (clsListeler liste : panoDetaylari.getListeler()) {
                if (filtre != null) {
                    List<clsKartBilgileri> filtreliKartBilgileri = new ArrayList<>();
                    // Tags, users and a date window: tag and user matching first, then the window.
                    if (filtre.getSecilenEtiketler() != null && filtre.getSecilenKullanicilar() != null
                            && filtre.getBitisTarihi() != TahtaFiltreBitisTarihiEnum.SecimYok) {
                        for (clsKartBilgileri kart : liste.getKartBilgileri()) {
                            boolean etiketBulunabildiMi = false;
                            boolean kullaniciBulunabildiMi = false;
                            for (clsPanoEtiketleri etiket : filtre.getSecilenEtiketler()) {
                                // The assignment keeps the result of the last check. Breaking on
                                // the first true leaves the flag true only if some selected tag
                                // matched, and an empty selection leaves it false, so no card
                                // passes.
                                if (etiketBulunabildiMi = etiketVarMi(kart, etiket))
                                    break;
                            }
                            // User matching runs only for cards that passed the tag test.
                            // Otherwise kullaniciBulunabildiMi stays false and the card is
                            // dropped.
                            if (etiketBulunabildiMi) {
                                for (clsPanoPaylasilanKullanicilar kullanici : filtre.getSecilenKullanicilar()) {
                                    if(kullaniciBulunabildiMi = kullaniciVarMi(kart, kullanici)) {
                                        break;
                                    }
                                    else if(kart.getKartaAtananKullanicilar().size() == 0 &&
                                            kullanici.getKullanici().getID().equals("0")) {
                                        // The pseudo user "0" matches a card with no assigned
                                        // users. Example: selected users {"0"} keep a card with no
                                        // assignees but drop a card assigned only to some real
                                        // user.
                                        kullaniciBulunabildiMi = true;
                                        break;
                                    }
                                }
                            }
                            if (kullaniciBulunabildiMi) {
                                filtreliKartBilgileri.add(kart);
                            }
                        }
                        // For a real window, bitisTarihiHesapla returns a new list, so the list's
                        // cards become the date-filtered subset of the matched ones.
                        liste.setKartBilgileri(bitisTarihiHesapla(filtreliKartBilgileri, filtre));
                        filtreliListeler.add(liste);
                    } else if (filtre.getSecilenEtiketler() != null && filtre.getSecilenKullanicilar() != null
                            && filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.SecimYok) {
                        // The same tag and user matching as above, with no date window.
                        // bitisTarihiHesapla then returns filtreliKartBilgileri unchanged because
                        // the choice is SecimYok.
                        for (clsKartBilgileri kart : liste.getKartBilgileri()) {
                            boolean etiketBulunabildiMi = false;
                            boolean kullaniciBulunabildiMi = false;
                            for (clsPanoEtiketleri etiket : filtre.getSecilenEtiketler()) {
                                if (etiketBulunabildiMi = etiketVarMi(kart, etiket))
                                    break;
                            }
                            if (etiketBulunabildiMi) {
                                for (clsPanoPaylasilanKullanicilar kullanici : filtre.getSecilenKullanicilar()) {
                                    if(kullaniciBulunabildiMi = kullaniciVarMi(kart, kullanici)) {
                                        break;
                                    }
                                    else if(kart.getKartaAtananKullanicilar().size() == 0 &&
                                            kullanici.getKullanici().getID().equals("0")) {
                                        kullaniciBulunabildiMi = true;
                                        break;
                                    }
                                }
                            }
                            if (kullaniciBulunabildiMi) {
                                filtreliKartBilgileri.add(kart);
                            }
                        }
                        liste.setKartBilgileri(bitisTarihiHesapla(filtreliKartBilgileri, filtre));
                        filtreliListeler.add(liste);
                    } else if (filtre.getSecilenEtiketler() != null && filtre.getSecilenKullanicilar() == null
                            && filtre.getBitisTarihi() != TahtaFiltreBitisTarihiEnum.SecimYok) {
                        // Tags only, with a date window. A card is added at its first matching
                        // tag, and the labelled break ends the tag loop so it is added once.
                        for (clsKartBilgileri kart : liste.getKartBilgileri()) {
                            loop:
                            for (clsPanoEtiketleri etiket : filtre.getSecilenEtiketler()) {
                                if (etiketVarMi(kart, etiket)) {
                                    filtreliKartBilgileri.add(kart);
                                    break loop;
                                }
                            }
                        }
                        liste.setKartBilgileri(bitisTarihiHesapla(filtreliKartBilgileri, filtre));
                        filtreliListeler.add(liste);
                    } else if (filtre.getSecilenKullanicilar() != null && filtre.getSecilenEtiketler() == null
                            && filtre.getBitisTarihi() != TahtaFiltreBitisTarihiEnum.SecimYok) {
                        // Users only, with a date window. A card is added at the first selected
                        // user assigned to it, or when the pseudo user is reached and the card has
                        // no assignees.
                        for (clsKartBilgileri kart : liste.getKartBilgileri()) {
                            loop:
                            for (clsPanoPaylasilanKullanicilar kullanici : filtre.getSecilenKullanicilar()) {
                                if(kullaniciVarMi(kart, kullanici)) {
                                    filtreliKartBilgileri.add(kart);
                                    break loop;
                                }
                                else if(kart.getKartaAtananKullanicilar().size() == 0 &&
                                        kullanici.getKullanici().getID().equals("0")) {
                                    filtreliKartBilgileri.add(kart);
                                    break loop;
                                }
                            }
                        }
                        liste.setKartBilgileri(bitisTarihiHesapla(filtreliKartBilgileri, filtre));
                        filtreliListeler.add(liste);
                    } else if (filtre.getSecilenEtiketler() != null && filtre.getSecilenKullanicilar() == null
                            && filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.SecimYok) {
                        // Tags only, with no date window; otherwise the same as the tags-only
                        // branch above.
                        for (clsKartBilgileri kart : liste.getKartBilgileri()) {
                            loop:
                            for (clsPanoEtiketleri etiket : filtre.getSecilenEtiketler()) {
                                if (etiketVarMi(kart, etiket)) {
                                    filtreliKartBilgileri.add(kart);
                                    break loop;
                                }
                            }
                        }
                        liste.setKartBilgileri(bitisTarihiHesapla(filtreliKartBilgileri, filtre));
                        filtreliListeler.add(liste);
                    } else if (filtre.getSecilenKullanicilar() != null && filtre.getSecilenEtiketler() == null
                            && filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.SecimYok) {
                        // Users only, with no date window; otherwise the same as the users-only
                        // branch above.
                        for (clsKartBilgileri kart : liste.getKartBilgileri()) {
                            loop:
                            for (clsPanoPaylasilanKullanicilar kullanici : filtre.getSecilenKullanicilar()) {
                                if(kullaniciVarMi(kart, kullanici)) {
                                    filtreliKartBilgileri.add(kart);
                                    break loop;
                                }
                                else if(kart.getKartaAtananKullanicilar().size() == 0 &&
                                        kullanici.getKullanici().getID().equals("0")) {
                                    filtreliKartBilgileri.add(kart);
                                    break loop;
                                }
                            }
                        }
                        liste.setKartBilgileri(bitisTarihiHesapla(filtreliKartBilgileri, filtre));
                        filtreliListeler.add(liste);
                    } else if (filtre.getSecilenKullanicilar() == null && filtre.getSecilenEtiketler() == null
                            && filtre.getBitisTarihi() != TahtaFiltreBitisTarihiEnum.SecimYok) {
                        // Date window only: every card of the list goes straight to
                        // bitisTarihiHesapla.
                        liste.setKartBilgileri(bitisTarihiHesapla(liste.getKartBilgileri(), filtre));
                        filtreliListeler.add(liste);
                    } else {
                        // Nothing selected: the list keeps all its cards.
                        liste.setKartBilgileri(liste.getKartBilgileri());
                        filtreliListeler.add(liste);
                    }
                } else {
                    filtreliPanoDetaylari = panoDetaylari;
                }
            }
            // The new lists are set only when the board has lists. With a null listeler,
            // filtreliPanoDetaylari is returned unchanged.
            filtreliPanoDetaylari.setListeler(filtreliListeler);
        }
        return filtreliPanoDetaylari;

    }

    /**
     * True when any tag added to the card refers to the given board tag's ID, compared with
     * equals. A card with an empty tag list gives false.
     */
    public boolean etiketVarMi(clsKartBilgileri kartBilgileri, clsPanoEtiketleri etiket) {
        for (clsKartaEklenenEtiketler kartaEklenenEtiketler : kartBilgileri.getKartaEklenenEtiketler()) {
            if (kartaEklenenEtiketler.getPanoEtiketleriRef().equals(etiket.getID()))
                return true;
        }
        return false;
    }

    /**
     * True when any assignee reference on the card equals the given user's ID. For the pseudo user
     * "0", callers check for an empty assignee list separately, since a real card has no assignee
     * with that ID.
     */
    public boolean kullaniciVarMi(clsKartBilgileri kartBilgileri, clsPanoPaylasilanKullanicilar kullanici) {
        for (clsKartaAtananKullanicilar kart : kartBilgileri.getKartaAtananKullanicilar()) {
            if (kart.getKullaniciRef().equals(kullanici.getKullanici().getID()))
                return true;
        }
        return false;
    }

    /**
     * Removes the first selected tag with the same ID, matching by ID and not by object identity.
     * Expects secilenEtiketler to be non-null. An emptied list becomes null, which filtrele reads
     * as no tag filter.
     */
    public void etiketSil(clsPanoEtiketleri etiket) {
        for (int i = 0; i < secilenEtiketler.size(); i++) {
            if (secilenEtiketler.get(i).getID().equals(etiket.getID())) {
                secilenEtiketler.remove(i);
                break;
            }
        }
        if (secilenEtiketler.size() == 0)
            secilenEtiketler = null;
    }

    /**
     * Removes the first selected user whose inner user has the same ID. Expects
     * secilenKullanicilar to be non-null. An emptied list becomes null, which means no user
     * filter.
     */
    public void kullaniciSil(clsPanoPaylasilanKullanicilar kullanici) {
        for (int i = 0; i < secilenKullanicilar.size(); i++) {
            if (secilenKullanicilar.get(i).getKullanici().getID().equals(kullanici.getKullanici().getID())) {
                secilenKullanicilar.remove(i);
                break;
            }
        }
        if (secilenKullanicilar.size() == 0)
            secilenKullanicilar = null;
    }

    /**
     * The tag adapter is created on the first call only. Later calls, from the switch, the clear
     * button or a reload, pass the current board, selection and select-all flag to the same
     * adapter through dataChanged.
     */
    public void initEtiketAdapter(boolean tumunuSecButtonuAktifMi) {
        if (etiketAdapter == null) {
            etiketAdapter = new PanoFiltreAdapter(getActivity(), PanoFiltreEnum.EtiketeGore, panoDetaylari,
                    null, secilenEtiketler, tumunuSecButtonuAktifMi, new PanoFiltreAdapter.PanoFiltreListener() {
                @Override
                public void onClick(int position, Object obj, PanoFiltreEnum adapterType,
                                    boolean tumunuSecButtonuAktifMi) {
                    // The boolean from the adapter decides the action. True adds the tapped tag,
                    // creating the list if the selection was null. False removes it by ID through
                    // etiketSil.
                    if (tumunuSecButtonuAktifMi) {
                        if (secilenEtiketler == null) {
                            secilenEtiketler = new ArrayList<>();
                        }
                        secilenEtiketler.add((clsPanoEtiketleri) obj);
                    } else {
                        etiketSil((clsPanoEtiketleri) obj);
                    }
                }
            });
            etiketeGoreRecyclerView.setAdapter(etiketAdapter);
            etiketAdapter.notifyDataSetChanged();
        } else
            etiketAdapter.dataChanged(PanoFiltreEnum.EtiketeGore, panoDetaylari,
                    null, secilenEtiketler, tumunuSecButtonuAktifMi);
    }

    /**
     * Same pattern as initEtiketAdapter, for the shared-user list, which includes the pseudo user.
     */
    public void initAtananKullanicilarAdapter(boolean tumunuSecButtonuAktifMi) {
        if (atanmisKullaniciAdapter == null) {
            atanmisKullaniciAdapter = new PanoFiltreAdapter(getActivity(), PanoFiltreEnum.AtanmisKullaniciyaGore, panoDetaylari,
                    null, secilenKullanicilar, tumunuSecButtonuAktifMi, new PanoFiltreAdapter.PanoFiltreListener() {
                @Override
                public void onClick(int position, Object obj, PanoFiltreEnum adapterType,
                                    boolean tumunuSecButtonuAktifMi) {
                    // True adds the tapped user, creating the list if needed. False removes it by
                    // ID through kullaniciSil.
                    if (tumunuSecButtonuAktifMi) {
                        if (secilenKullanicilar == null) {
                            secilenKullanicilar = new ArrayList<>();
                        }
                        secilenKullanicilar.add((clsPanoPaylasilanKullanicilar) obj);
                    } else {
                        kullaniciSil((clsPanoPaylasilanKullanicilar) obj);
                    }
                }
            });
            atanmisKullaniciyaGoreRecyclerView.setAdapter(atanmisKullaniciAdapter);
            atanmisKullaniciAdapter.notifyDataSetChanged();
        } else
            atanmisKullaniciAdapter.dataChanged(PanoFiltreEnum.AtanmisKullaniciyaGore, panoDetaylari,
                    null, secilenKullanicilar, tumunuSecButtonuAktifMi);
    }

    /**
     * Single-choice list: the options come from bitisTarihlerineGore and the selection is one enum
     * value, so select-all is always passed as false.
     */
    public void initBitisTarihiAdapter() {
        if (bitisTarihiAdapter == null) {
            bitisTarihiAdapter = new PanoFiltreAdapter(getActivity(), PanoFiltreEnum.BitisTarihineGore, panoDetaylari,
                    bitisTarihlerineGore, secilenBitisTarihi, false, new PanoFiltreAdapter.PanoFiltreListener() {
                @Override
                public void onClick(int position, Object obj, PanoFiltreEnum adapterType,
                                    boolean tumunuSecButtonuAktifMi) {
                    // Only a positive report changes the choice, so a chosen window can be
                    // replaced but only the clear button resets it. Calling this method again with
                    // the adapter already built sends the new choice through dataChanged to
                    // refresh the list.
                    if (tumunuSecButtonuAktifMi) {
                        secilenBitisTarihi = (TahtaFiltreBitisTarihiEnum) obj;
                        initBitisTarihiAdapter();
                    }
                }
            });
            bitisTarihineGoreRecyclerView.setAdapter(bitisTarihiAdapter);
            bitisTarihiAdapter.notifyDataSetChanged();
        } else
            bitisTarihiAdapter.dataChanged(PanoFiltreEnum.BitisTarihineGore, panoDetaylari,
                    bitisTarihlerineGore, secilenBitisTarihi, false);
    }

    /**
     * Implemented by whoever opens the sheet. onSuccess receives the filtered board together with
     * the parameters that produced it.
     */
    public interface PanoFiltreFragmentListener {
        void onSuccess(clsPanoDetaylari panoDetaylari, TahtaFiltreParametreleri filtereParametreleri);

        void onCancel();
    }
}
