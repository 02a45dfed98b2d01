/*
 * Shows one board card full screen and keeps it in sync with the server. onCreateView first sets
 * permission defaults or derives them from the board details. It then wires the click handlers and
 * calls init, which fetches the board details when none were passed in, the card itself and the
 * card's log list. The log response in turn fetches the card's comments, and only then is the
 * timeline filled. Description and due-date edits go through kartGuncelle and new comments through
 * initYorumYaz, while tag, user and detail-menu changes go through child dialogs whose success
 * callbacks call init again. Most response handling runs inside runOnUiThread blocks that are
 * skipped once the fragment has no activity.
 */
package com.miralix.android.divvydrive.Tahta.Kart;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.adapter.KartZamanTuneliAdapter;
import com.miralix.android.divvydrive.Tahta.model.TahtaYetkiKontrol;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartAciklamalari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaAtananKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenEtiketler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsTahtaLoglari;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaLoglariIslemleri;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartAciklamalariKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartEklenenAciklamalariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramTahtaLoglariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramTekKartBilgileriGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.suke.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Built with the card to show, the board details and a close listener. The board details may be
 * null, in which case they are fetched. All three are kept in plain fields.
 */
public class KartDialogFragment extends DialogFragment {

    /**
     * Starts as the constructor's card and is replaced by the server's version each time
     * getKartBilgileri gets a body. The first requests read only its ID and PanoRef.
     */
    private clsKartBilgileri kart;
    /**
     * Source of the permission map. It is null until it is passed in or fetched by
     * panoDetaylariGetir.
     */
    private clsPanoDetaylari panoDetaylari;
    private View view;

    private IUploadRestInterface uploadService;
    private Gson gson;
    private Sneaker sneaker;
    private CircularProgress cp;

    private TextView title, listeAdi, bitisTarihiText, etiketlerText,
            atananKullanicilarText, aciklama, yeniYorumButton;

    private FlexboxLayout atananKullanicilarView, etikerlerView;

    private ShimmerFrameLayout mShimmerViewContainer;
    private ImageButton detail, zamanTuneliSettings;

    private ImageView back;

    /**
     * Due date in epoch milliseconds. 0 means nothing has been loaded or picked yet, and
     * kartGuncelle then leaves the due date out of the update.
     */
    private long bitisTarihi;

    private RecyclerView zamanTuneliRecyclerView;
    private KartZamanTuneliAdapter yorumlarAdapter;
    /**
     * Timeline source lists: every log entry of the card, and the comments handed to the adapter
     * alongside them. Both are replaced on each reload.
     */
    private List<clsTahtaLoglari> logList;
    private List<clsKartAciklamalari> yorumList;

    /**
     * Description to send with the next kartGuncelle. initValues seeds it from the card, and the
     * description editor's save button overwrites it, so a due-date save resends the current
     * description unchanged.
     */
    private String tmpAciklama = "";

    /**
     * Called once from onDismiss when this dialog closes.
     */
    public interface KartDialogListener {
        void onClosed();
    }

    /**
     * Callback sets for the child dialogs. They are created in initListeners and dropped in
     * onDismiss.
     */
    private KartDetayMenuDialog.KartDetayMenuListener kartDetayMenuListener;

    private KartEtiketlerDialog.KartEtiketlerListener kartEtiketlerListener;

    private KartKullaniciDialog.KartKullanicilarListener kartKullanicilarListener;

    /**
     * Both pickers are recreated on every due-date tap; the time picker is built inside the date
     * picker's callback.
     */
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;

    /**
     * Permission flags keyed by TahtaYetki, read by the click handlers to decide whether editing
     * is allowed. onCreateView fills all three with false when no board details exist; otherwise
     * initYetkiler replaces the whole map.
     */
    private HashMap<TahtaYetki,Boolean> yetki = new HashMap<>();
    private KartDialogListener listener;

    public KartDialogFragment(clsKartBilgileri kart, clsPanoDetaylari panoDetaylari, KartDialogListener listener) {
        this.kart = kart;
        this.panoDetaylari = panoDetaylari;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so the full-screen card theme
        // is applied here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogThemeKart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);;

        // Inflated without attaching; the DialogFragment places it in its dialog window.
        view = inflater.inflate(R.layout.tahta_kart_layout, container, false);

        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        // Every callback below reports its messages through sneaker and hides its progress through
        // cp.
        sneaker = new Sneaker(getActivity(), view);
        cp = new CircularProgress(getActivity());

        gson = new Gson();
        // One Retrofit service serves all the requests here. Each request body is the JSON form of
        // a param object serialized by gson.
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        title = view.findViewById(R.id.title);
        listeAdi = view.findViewById(R.id.listeAdi);
        bitisTarihiText = view.findViewById(R.id.bitisTarihiText);
        atananKullanicilarText = view.findViewById(R.id.atananKullanicilarText);
        atananKullanicilarView = view.findViewById(R.id.atananKullanicilarView);
        etiketlerText = view.findViewById(R.id.etiketlerText);
        etikerlerView = view.findViewById(R.id.etiketlerView);
        aciklama = view.findViewById(R.id.aciklama);
        yeniYorumButton = view.findViewById(R.id.yeniYorumButton);
        zamanTuneliRecyclerView = view.findViewById(R.id.zamanTuneliRecyclerView);
        zamanTuneliSettings = view.findViewById(R.id.zamanTuneliSettings);
        detail = view.findViewById(R.id.detail);
        back = view.findViewById(R.id.back);

        // Without board details nothing is editable until panoDetaylariGetir returns. In this
        // branch the detail button's visibility is set only later, when initYetkiKontrol runs
        // after that response.
        if (panoDetaylari == null) {
            yetki.put(TahtaYetki.Duzenleyebilir, false);
            yetki.put(TahtaYetki.Yonetebilir, false);
            yetki.put(TahtaYetki.Paylasabilir, false);
        } else {
            initYetkiler();
        }

        // Listeners are attached before init, so taps work while data is still loading; each
        // handler uses whatever kart holds at the moment of the tap.
        initListeners();

        init();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Stretches the dialog window to full screen. This is done in onStart because the
            // window exists by then.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Tells the opener the card dialog closed, then drops this fragment's references to all
        // its listeners.
        if (listener != null) {
            listener.onClosed();
        }

        listener = null;

        kartDetayMenuListener = null;

        kartEtiketlerListener = null;

        kartKullanicilarListener = null;
    }

    /**
     * Reloads everything from the server: board details only while they are still missing, then
     * the card and the log list as independent requests. It is called at startup, from the child
     * dialogs' success callbacks and after any kartGuncelle response.
     */
    public void init() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (panoDetaylari == null) {
                        panoDetaylariGetir();
                    }

                    getKartBilgileri();

                    getZamanTuneli();
                }
            });
        }
    }

    /**
     * Fetches the card by ID. A non-null body replaces kart and redraws the header through
     * initValues; a null body shows an error. The loading shimmer is stopped and hidden in both of
     * these cases.
     */
    public void getKartBilgileri() {
        paramTekKartBilgileriGetir param = new paramTekKartBilgileriGetir(getActivity());

        param.setKartID(kart.getID());

        retrofit2.Call<clsKartBilgileri> call = uploadService.getTekKartBilgileriGetir(gson.toJson(param));

        call.enqueue(new Callback<clsKartBilgileri>() {
            @Override
            public void onResponse(Call<clsKartBilgileri> call, final Response<clsKartBilgileri> response) {
                cp.DismissCircularProgress();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                kart = response.body();

                                initValues();
                            } else {
                                sneaker.error(getString(R.string.not_success));
                            }

                            mShimmerViewContainer.stopShimmerAnimation();
                            mShimmerViewContainer.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsKartBilgileri> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Requests the card's log entries for the range 0 to 9999 within the card's board. A non-null
     * body replaces logList and then chains to getYorumlar, so a reload draws the timeline only
     * after the comments arrive.
     */
    public void getZamanTuneli() {
        paramTahtaLoglariGetir param = new paramTahtaLoglariGetir(getActivity());

        param.setKartID(kart.getID());
        param.setPanoID(kart.getPanoRef());

        param.setBaslangicNo(0);
        param.setBitisNo(9999);

        retrofit2.Call<List<clsTahtaLoglari>> call = uploadService.getKartLoglariGetir(gson.toJson(param));

        call.enqueue(new Callback<List<clsTahtaLoglari>>() {
            @Override
            public void onResponse(Call<List<clsTahtaLoglari>> call, final Response<List<clsTahtaLoglari>> response) {
                cp.DismissCircularProgress();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                logList = response.body();

                                getYorumlar();
                            } else {
                                sneaker.error(getString(R.string.not_success));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<clsTahtaLoglari>> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Fetches the card's comments. When a body arrives it redraws the timeline with all log
     * entries, which resets any comments-only choice made in the settings sheet.
     */
    public void getYorumlar() {
        paramKartEklenenAciklamalariGetir param = new paramKartEklenenAciklamalariGetir(getActivity());

        param.setKartId(kart.getID());

        retrofit2.Call<List<clsKartAciklamalari>> call = uploadService.getKartEklenenAciklamalariGetir(gson.toJson(param));

        call.enqueue(new Callback<List<clsKartAciklamalari>>() {
            @Override
            public void onResponse(Call<List<clsKartAciklamalari>> call, final Response<List<clsKartAciklamalari>> response) {
                cp.DismissCircularProgress();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                yorumList = response.body();

                                initZamanTuneli(true);
                            } else {
                                sneaker.error(getString(R.string.not_success));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<clsKartAciklamalari>> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Copies the card into the header views. listeAdi shows the board name, a comma, then the list
     * name with a fixed suffix: board X and list Y give "X, Y listesinde".
     */
    public void initValues() {
        title.setText(kart.getAdi());
        listeAdi.setText(kart.getPanoAdi() + ", " + kart.getListeAdi() + " listesinde");
        aciklama.setText(kart.getAciklama());
        tmpAciklama = kart.getAciklama();

        // A due-date string containing '-' is neither displayed nor parsed. In that case
        // bitisTarihi and the label keep their previous values.
        if (!kart.getBitisTarihi().contains("-")) {
            bitisTarihiText.setText(CommonFeaturesController.createDateFormat(kart.getBitisTarihi(), "dd.MM.yyyy HH:mm"));
            bitisTarihi = CommonFeaturesController.getMilliSecond(kart.getBitisTarihi());
        }

        // A missing or empty tag or user list shows the placeholder text instead of the flow
        // layout. The placeholders are clickable, so the editors can still be opened.
        if (kart.getKartaEklenenEtiketler() != null && kart.getKartaEklenenEtiketler().size() > 0) {
            etiketlerText.setVisibility(View.GONE);
            etikerlerView.setVisibility(View.VISIBLE);
            initEtiketler();
        } else {
            etiketlerText.setVisibility(View.VISIBLE);
            etikerlerView.setVisibility(View.GONE);
        }

        if (kart.getKartaAtananKullanicilar() != null && kart.getKartaAtananKullanicilar().size() > 0) {
            atananKullanicilarText.setVisibility(View.GONE);
            atananKullanicilarView.setVisibility(View.VISIBLE);
            initAtananKullanicilar();
        } else {
            atananKullanicilarText.setVisibility(View.VISIBLE);
            atananKullanicilarView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the tag chips from scratch on each call so repeated reloads do not stack
     * duplicates. Chip order follows the card's list order.
     */
    public void initEtiketler() {
        etikerlerView.removeAllViews();

        for(int i = 0; i < kart.getKartaEklenenEtiketler().size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View myView = inflater.inflate(R.layout.tahta_tag_large_layout, null);

            MaterialCardView tahtaTag = myView.findViewById(R.id.tahtaTag);

            TextView tahtaTagText = tahtaTag.findViewById(R.id.tahtaTagText);

            // getRenk must be a color string Color.parseColor accepts, such as "#RRGGBB"; anything
            // else makes parseColor throw.
            tahtaTag.setCardBackgroundColor(Color.parseColor(kart.getKartaEklenenEtiketler().get(i).getRenk()));
            tahtaTagText.setText(kart.getKartaEklenenEtiketler().get(i).getAdi());

            tahtaTag.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // A right margin of 7 and a bottom margin of 5 pixels space the chips inside the
            // flexbox.
            params.setMargins(0, 0, 7, 5);

            myView.setLayoutParams(params);

            etikerlerView.addView(tahtaTag, i, params);
        }
    }

    /**
     * Draws one circle per assigned user with up to two initials. Like initEtiketler, it clears
     * the flexbox first.
     */
    public void initAtananKullanicilar() {
        atananKullanicilarView.removeAllViews();

        for(int i = 0; i < kart.getKartaAtananKullanicilar().size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View myView = inflater.inflate(R.layout.tahta_kart_atanan_kullanici_circle_item, null);

            MaterialCardView userName = myView.findViewById(R.id.cardView);;

            TextView userNameText = userName.findViewById(R.id.text);

            String kullaniciAdi = "";

            String[] kullaniciISimSoyad = null;

            try {
                // Splits the trimmed full name on runs of spaces, so "ab   cd" becomes ["ab",
                // "cd"]. If this throws, the array stays null and the single-initial branch below
                // runs.
                kullaniciISimSoyad = kart.getKartaAtananKullanicilar().get(i).getAdiSoyadi().trim().split(" +");
            } catch (Exception e) {

            }

            // One word gives one initial, so "ab" gives "A". Two or more words use the first
            // letters of the first two, so "ab cd ef" gives "AC". Locale.ROOT keeps the
            // uppercasing independent of the device language.
            if (kullaniciISimSoyad == null || kullaniciISimSoyad.length <= 1) {
                kullaniciAdi = kart.getKartaAtananKullanicilar().get(i).getAdiSoyadi().trim().toUpperCase(Locale.ROOT).substring(0,1);
            } else {
                kullaniciAdi = kullaniciISimSoyad[0].toUpperCase(Locale.ROOT).substring(0,1)
                        + kullaniciISimSoyad[1].toUpperCase(Locale.ROOT).substring(0,1);
            }

            userNameText.setText(kullaniciAdi);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(0, 0, 5, 3);

            myView.setLayoutParams(params);

            atananKullanicilarView.addView(myView, i, params);
        }
    }

    /**
     * Opens a bottom-sheet editor prefilled with the card's description. Only the save button
     * changes anything, by storing the text in tmpAciklama and sending it through kartGuncelle;
     * back discards the edit.
     */
    public void initAciklamaBottomSheetDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.tahta_kart_aciklama_layout, null);

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

        dialog.setContentView(dialogView);

        dialog.show();

        EditText aciklama_et = dialogView.findViewById(R.id.aciklama);

        aciklama_et.setText(kart.getAciklama());

        dialogView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the request. The description on screen changes only when
                // the reload triggered by kartGuncelle's response returns the updated card.
                dialog.dismiss();

                tmpAciklama = aciklama_et.getText().toString();

                kartGuncelle();
            }
        });
    }

    /**
     * Shows the detail menu button only when Duzenleyebilir is true; the other TahtaYetki flags
     * are not consulted here.
     */
    public void initYetkiKontrol() {
        if (!yetki.get(TahtaYetki.Duzenleyebilir)) {
            detail.setVisibility(View.GONE);
        } else {
            detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the timeline. getHepsi true shows every log entry; false keeps only entries whose
     * operation is KartYorumEkleme, KartYorumGuncelleme or KartYorumSilme. The adapter is created
     * on the first call, and later calls pass the new lists through dataChanged.
     */
    public void initZamanTuneli(boolean getHepsi) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Configured before the logList check, so a call made before the logs arrive only sets up
        // the RecyclerView and returns.
        zamanTuneliRecyclerView.setLayoutManager(linearLayoutManager);

        zamanTuneliRecyclerView.scheduleLayoutAnimation();

        if (logList == null) {
            return;
        }

        List<clsTahtaLoglari> tmpList = new ArrayList<>();

        if (getHepsi) {
            // Passes logList itself rather than a copy when every entry is wanted.
            tmpList = logList;
        } else {
            for (clsTahtaLoglari item : logList) {
                if (item.getIslem() == TahtaLoglariIslemleri.KartYorumEkleme || item.getIslem() == TahtaLoglariIslemleri.KartYorumGuncelleme
                        || item.getIslem() == TahtaLoglariIslemleri.KartYorumSilme) {
                    tmpList.add(item);
                }
            }
        }

        if (yorumlarAdapter == null) {
            yorumlarAdapter = new KartZamanTuneliAdapter(getActivity(), tmpList, yorumList);

            zamanTuneliRecyclerView.setAdapter(yorumlarAdapter);

            yorumlarAdapter.notifyDataSetChanged();
        } else {
            yorumlarAdapter.dataChanged(tmpList,-1, yorumList);
        }
    }

    /**
     * Bottom sheet with two choices: comments only, or all operations. Each closes the sheet and
     * redraws the timeline from the already loaded logList without any server call.
     */
    public void initZamanTuneliSettings() {
        View dialogView = getLayoutInflater().inflate(R.layout.tahta_kart_zaman_tuneli_settings_bottom_sheet_layout, null);

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

        dialog.setContentView(dialogView);

        dialog.show();

        dialogView.findViewById(R.id.sadeceYorumlariGoster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                initZamanTuneli(false);
            }
        });

        dialogView.findViewById(R.id.tumIslemleriGoster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                initZamanTuneli(true);
            }
        });
    }

    public void initListeners() {
        yeniYorumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initYorumYazBottomSheetDialog();
            }
        });

        // Detail-menu callbacks. onSuccess reloads the card; onClosed also dismisses this dialog,
        // which then runs onDismiss and notifies the opener.
        kartDetayMenuListener = new KartDetayMenuDialog.KartDetayMenuListener() {
            @Override
            public void onSuccess() {
                sneaker.success(getString(R.string.success));

                init();
            }

            @Override
            public void onError(String message) {
                sneaker.error(message);
            }

            @Override
            public void onClosed() {
                sneaker.success(getString(R.string.success));

                getDialog().dismiss();
            }
        };

        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail menu receives both its own callbacks and this dialog's close
                // listener.
                KartDetayMenuDialog detayMenuDialog = new KartDetayMenuDialog(kart, true, kartDetayMenuListener, listener);
                detayMenuDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        // Taps on the description are ignored unless Duzenleyebilir is true.
        aciklama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yetki.get(TahtaYetki.Duzenleyebilir)) {
                    initAciklamaBottomSheetDialog();
                }
            }
        });

        kartEtiketlerListener = new KartEtiketlerDialog.KartEtiketlerListener() {
            @Override
            public void onSuccess() {
                init();
            }
        };

        // Due-date editing runs in two steps: a date picker, then a time picker opened from its
        // callback. Closing the time picker in any way saves through kartGuncelle.
        bitisTarihiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yetki.get(TahtaYetki.Duzenleyebilir)) {
                    // With no date on screen the pickers start from the current moment; otherwise
                    // they start from the stored bitisTarihi.
                    if ((bitisTarihiText.getText() == null) || (bitisTarihiText.getText().equals(""))) {
                        bitisTarihi = new Date().getTime();
                    }

                    Date date = new Date(bitisTarihi);

                    // Date.getYear counts from 1900, so 1900 is added back. getMonth is
                    // zero-based, like DatePickerDialog's month argument.
                    datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            String day = Functions.getDateNumber(dayOfMonth);
                            // DatePicker months are zero-based, so month index 2 is written as
                            // month 3.
                            String mou = Functions.getDateNumber(month + 1);
                            String yea = year + "";

                            // The date step keeps the previously stored hour and minute and stores
                            // this intermediate value at once. If the time picker is cancelled,
                            // the new day is saved with the old time.
                            String hr = Functions.getDateNumber(date.getHours());
                            String min = Functions.getDateNumber(date.getMinutes());

                            String dateStr = day + "." + mou + "." + yea + " " + hr + ":" + min;

                            bitisTarihi = CommonFeaturesController.getMilliSecondForDate(dateStr, "dd.MM.yyyy HH:mm");

                            timePickerDialog = new TimePickerDialog(
                                    getActivity(),
                                    new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                            int hour = hourOfDay;

                                            // Pads single digits by hand: hour 7 and minute 5 give
                                            // "07:05", matching the HH:mm pattern used to parse
                                            // the string.
                                            String hourStr = hour < 10 ? "0" + hour : hour + "";
                                            String minuteStr = minute < 10 ? "0" + minute : minute + "";

                                            String timeSet = day + "." + mou + "." + yea + " " + hourStr + ":" + minuteStr;

                                            bitisTarihi = CommonFeaturesController.getMilliSecondForDate(timeSet, "dd.MM.yyyy HH:mm");
                                        }
                                    },
                                    date.getHours(),
                                    date.getMinutes(),
                                    true
                            );

                            // Registered on dismiss rather than on time set, so the update is sent
                            // whether the time was confirmed or the picker was cancelled.
                            timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    kartGuncelle();
                                }
                            });

                            timePickerDialog.show();
                        }
                    }, date.getYear() + 1900, date.getMonth(), date.getDate());

                    datePickerDialog.show();
                }
            }
        });

        // User changes reload the card. Tapping either the user list or its placeholder opens the
        // same editor without checking yetki here; the map is passed to the dialog instead.
        kartKullanicilarListener = new KartKullaniciDialog.KartKullanicilarListener() {
            @Override
            public void onSuccess() {
                init();
            }

        };

        atananKullanicilarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KartKullaniciDialog kartKullaniciDialog = new KartKullaniciDialog(kart, yetki, kartKullanicilarListener);
                kartKullaniciDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        atananKullanicilarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KartKullaniciDialog kartKullaniciDialog = new KartKullaniciDialog(kart, yetki, kartKullanicilarListener);
                kartKullaniciDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // The tag editor opens only with Duzenleyebilir, from the placeholder or the chip area. It
        // is shown through the child fragment manager, while the user and detail dialogs use the
        // activity's.
        etiketlerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yetki.get(TahtaYetki.Duzenleyebilir)) {
                    KartEtiketlerDialog etiketlerDialog = new KartEtiketlerDialog(kart, kartEtiketlerListener);
                    etiketlerDialog.show(getChildFragmentManager(), "");
                }
            }
        });

        etikerlerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yetki.get(TahtaYetki.Duzenleyebilir)) {
                    KartEtiketlerDialog etiketlerDialog = new KartEtiketlerDialog(kart, kartEtiketlerListener);
                    etiketlerDialog.show(getChildFragmentManager(), "");
                }
            }
        });

        zamanTuneliSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initZamanTuneliSettings();
            }
        });
    }

    /**
     * Replaces the whole yetki map with the result computed from panoDetaylari, then applies it to
     * the detail button. It runs at creation when details were passed in, or after
     * panoDetaylariGetir gets a body.
     */
    public void initYetkiler() {
        yetki = TahtaYetkiKontrol.getInstance().yonetebilirMi(getActivity(), panoDetaylari);

        initYetkiKontrol();
    }

    /**
     * Posts a new comment with the SMS and e-mail notification flags chosen in the sheet. Only
     * spaces are stripped for the emptiness check, so "   " counts as empty: a warning appears and
     * the sheet stays open. Otherwise the sheet closes and a spinner shows before the request.
     */
    public void initYorumYaz(BottomSheetDialog dialog, String yorum, boolean smsIleBilgiver, boolean epostaIleBilgiver) {
        if (yorum.replace(" ", "").length() == 0) {
            sneaker.warning(getString(R.string.please_correct_all_fields));

            return;
        }

        dialog.dismiss();

        cp.ShowCircularProgress();

        paramKartAciklamalariKaydet param = new paramKartAciklamalariKaydet(getActivity());

        param.setMailIleBilgilendir(epostaIleBilgiver);
        param.setSmsIleBilgilendir(smsIleBilgiver);

        clsKartAciklamalari kartAciklamalari = new clsKartAciklamalari();

        kartAciklamalari.setKartRef(kart.getID());
        // The comment carries the user ID from Ticket and the device's local time, formatted as
        // yyyy-MM-dd HH:mm:ss.
        kartAciklamalari.setKullaniciRef(Ticket.getKullaniciId(getActivity()));
        kartAciklamalari.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        kartAciklamalari.setAciklama(yorum);

        param.setKartAciklamalari(kartAciklamalari);

        retrofit2.Call<clsSonucBool> call = uploadService.getKartAciklamalariKaydet(gson.toJson(param));

        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                cp.DismissCircularProgress();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the log list is reloaded, which reloads the comments and
                            // redraws the full timeline. A false result shows the server's message
                            // when it is non-empty, else a generic error. A null body shows
                            // nothing.
                            if (response.body() != null) {
                                if (response.body().getSonuc()) {
                                    sneaker.success(getString(R.string.success));

                                    dialog.dismiss();

                                    getZamanTuneli(); 
                                } else {
                                    if (response.body().getMesaj() != null && !response.body().getMesaj().equals("")) {
                                        sneaker.error(response.body().getMesaj());
                                    } else {
                                        sneaker.error(getString(R.string.not_success));
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Comment composer sheet. Its write button passes the text and both switch states to
     * initYorumYaz, which decides whether the sheet closes.
     */
    public void initYorumYazBottomSheetDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.tahta_kart_yorum_yaz_layout, null);

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

        dialog.setContentView(dialogView);

        dialog.show();

        EditText yeniYorumEt = dialogView.findViewById(R.id.yeniYorumEt);
        Button yorumYazButton = dialogView.findViewById(R.id.yorumYazButton);
        SwitchButton yorumSmsIleKaydet = dialogView.findViewById(R.id.sms_sw);
        SwitchButton yorumEmailIleKaydet = dialogView.findViewById(R.id.eposta_sw);

        dialogView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yorumYazButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initYorumYaz(dialog, yeniYorumEt.getText().toString(), yorumSmsIleKaydet.isChecked(), yorumEmailIleKaydet.isChecked());
            }
        });
    }

    /**
     * Sends a card update built on a fresh object holding only the ID, name, board and list
     * references and the pending description. The due date is added only when bitisTarihi is
     * nonzero; no other field of kart goes into the request.
     */
    public void kartGuncelle() {
        // tmp is the same object as kart, so setting the due date below also changes kart until
        // the next reload replaces it.
        clsKartBilgileri tmp = kart;

        clsKartBilgileri kartTemp = new clsKartBilgileri();

        if (bitisTarihi != 0) {
            // Sent as yyyy-MM-dd HH:mm, unlike the dd.MM.yyyy HH:mm used on screen and by the
            // pickers.
            tmp.setBitisTarihi(CommonFeaturesController.createDateFormat(bitisTarihi, "yyyy-MM-dd HH:mm"));
            kartTemp.setBitisTarihi(tmp.getBitisTarihi());
        }

        paramKartBilgileriKaydet param = new paramKartBilgileriKaydet(getActivity());

        kartTemp.setID(tmp.getID());
        kartTemp.setAdi(tmp.getAdi());
        kartTemp.setPanoRef(tmp.getPanoRef());
        kartTemp.setAciklama(tmpAciklama);

        kartTemp.setListelerRef(tmp.getListelerRef());

        param.setKartBilgileri(kartTemp);

        retrofit2.Call<clsSonucBool> call = uploadService.getKartBilgileriGuncelle(gson.toJson(param));

        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                cp.DismissCircularProgress();

                // Reloads on every response, successful or not, so the screen reflects what the
                // server returns. A network failure goes to onFailure and skips this reload.
                init();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String hata = "";

                            // An error is shown for a null body or a false result; a non-empty
                            // server message replaces the generic text.
                            if (response.body() == null || !response.body().getSonuc()) {
                                hata = getString(R.string.not_success);

                                if (response.body() != null && response.body().getMesaj() != null
                                        && !response.body().getMesaj().equals("")) {
                                    hata = response.body().getMesaj();
                                }

                                sneaker.error(hata);
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    @Override
    public void onPause() {
        // The shimmer animates only while the fragment is resumed.
        mShimmerViewContainer.stopShimmerAnimation();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mShimmerViewContainer.startShimmerAnimation();
    }

    /**
     * Fetches the board details without their lists, only to derive permissions. A non-null body
     * stores them and calls initYetkiler; a null body shows an error.
     */
    public void panoDetaylariGetir() {
        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());

        param.setListelerGelsinMi(false);
        param.setPanoID(kart.getPanoRef());

        retrofit2.Call<clsPanoDetaylari> call = uploadService.getPanoDetaylariGetir(gson.toJson(param));

        call.enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                cp.DismissCircularProgress();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                panoDetaylari = response.body();

                                initYetkiler();
                            } else {
                                sneaker.error(getString(R.string.not_success));
                            }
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
}
