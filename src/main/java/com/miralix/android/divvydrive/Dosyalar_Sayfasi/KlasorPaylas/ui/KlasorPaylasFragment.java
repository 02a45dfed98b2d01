/*
 * Shows a full-screen dialog that either shares a folder with users in the same organization or
 * edits the permissions of an existing share. The caller picks the mode by calling one of the two
 * setParameter overloads before the view is built: a File_Folder starts a new share, and a
 * clsKlasorKurumIciPaylasim edits an existing one. Typing three or more characters in the search
 * box starts a user lookup. Its results, minus users already selected, are listed; tapping a
 * result adds that user to the selected list, and tapping a selected user removes it. When the
 * share button is pressed, one of two AsyncTasks sends the permission switches and the selected
 * list, and on success the dialog closes and KlasorPaylasListener is notified.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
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
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.PaylasilanKlasorler.Tasks.GetDasKullanicilarTask;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.OnSwipeTouchListener;
import com.miralix.android.divvydrive.WebRequest;
import com.suke.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KlasorPaylasFragment extends DialogFragment {
    private ImageView back, searchClose;
    private TextView klasorAdi, olusturmaTarihi, paylasilanKullanicilarTv;
    private TextView paylas;
    private SearchView searchView;
    private EditText searchEditText;
    private SwitchButton altKlasorDahilMi_sw, paylasilanKlasoreKullaniciEkleme_sw, paylasilanKullanicininYetkileriGecerliOlsunMu_sw;
    private SwitchButton dosyaAcma_sw, dosyaAdiniListeleyebilme_sw, dosyaEkleme_sw, dosyaGecmisiniGorebilme_sw,
            dosyaGuncelleme_sw, dosyaKopyalama_sw, dosyaMetaDataBilgileriniGorebilme_sw, dosyaMetaDataBilgileriniGuncelleme_sw,
            dosyaSilme_sw, dosyaTasima_sw, dosyaVersiyonlariniGorebilme_sw, dosya_sw;
    private SwitchButton klasorAdiniDegistirme_sw, klasorEkleme_sw, klasorGecmisiniGorebilme_sw, klasorKopyalama_sw,
            klasorMetaBilgileriniGorebilme_sw, klasorSilme_sw, klasorTasima_sw, klasoruGorebilenKullanicilariListeleyebilme_sw, klasor_sw;
    private KlasorPaylasListener listener;
    private RecyclerView kullaniciAramaSonuclari_RW, secilenKullanicilar_RW;
    private KlasorPaylas_KullanicilarAdapter kullaniciAramaAdapter, secilenKullanicilarAdapter;
    private KlasorPaylas_KullanicilarAdapter.CustomItemClickListener kullaniciAramaListener, secilenKullanicilarListener;
    private GetDasKullanicilarListener dasKullanicilarListener;
    /**
     * Users the share will go to. The search filter, both tasks and the remove click all read it.
     * refreshSecilenKullanicilar replaces it with a fresh ArrayList copy each time, so anything
     * holding an older reference will not see later changes.
     */
    private List<clsKullaniciOzet> secilenKullaniciList = new ArrayList<>();
    private RelativeLayout dosyaYetkileriContent, klasorYetkileriContent;
    private File_Folder clickedFolder;
    private View view;
    private clsKlasorKurumIciPaylasim kurumIciPaylasim;
    private static KlasorPaylasFragment instance;
    private Sneaker sneaker;
    private CardView dosyaYetkileriTab, klasorYetkileriTab;

    /**
     * New-share mode: a non-null clickedFolder makes the share button run
     * KlasoruKurumIciPaylasTask. Call this before the dialog's view is created, because init and
     * initFill read these fields only once, during onCreateView.
     */
    public void setParameter(File_Folder clickedFolder, KlasorPaylasListener listener) {
        this.clickedFolder = clickedFolder;
        this.listener = listener;
    }

    public void setParameter(clsKlasorKurumIciPaylasim kurumIciPaylasim, KlasorPaylasListener listener) {
        this.kurumIciPaylasim = kurumIciPaylasim;
        this.listener = listener;
        // Arrays.asList gives a fixed-size list backed by the model's array. initFill replaces it
        // through refreshSecilenKullanicilar with a growable ArrayList copy before the user can
        // add or remove entries.
        this.secilenKullaniciList = Arrays.asList(kurumIciPaylasim.getPaylasilanKullaniciListesi());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar and applies the bottom-sheet theme; onStart later stretches
        // the window to fill the screen.
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.klasor_paylas_dialog, container, false);
        sneaker = new Sneaker(getActivity(), view);
        // init must run first, because initFill and initActions both use the views it looks up and
        // the listeners it creates.
        init(view);
        initFill();
        initActions();

        // Swiping left anywhere on the root view closes the dialog, the same as the back button.
        view.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeLeft() {
                getDialog().dismiss();
            }
        });
        return view;
    }

    public void init(View v) {
        back = v.findViewById(R.id.back);
        klasorAdi = v.findViewById(R.id.klasorAdi);
        olusturmaTarihi = v.findViewById(R.id.olusturmaTarihi);
        paylasilanKullanicilarTv = v.findViewById(R.id.paylasilanKullanicilarTv);
        paylas = v.findViewById(R.id.paylas);

        searchView = v.findViewById(R.id.searchView);
        // The SearchView's internal text field and close button are fetched by their appcompat ids
        // so that initActions can recolour them and replace the close behaviour.
        searchEditText = searchView.findViewById(R.id.search_src_text);
        searchClose = searchView.findViewById(R.id.search_close_btn);

        altKlasorDahilMi_sw = v.findViewById(R.id.altKlasorDahilMi_sw);
        paylasilanKlasoreKullaniciEkleme_sw = v.findViewById(R.id.paylasilanKlasoreKullaniciEkleme_sw);
        paylasilanKullanicininYetkileriGecerliOlsunMu_sw = v.findViewById(R.id.paylasilanKullanicininYetkileriGecerliOlsunMu_sw);

        dosya_sw = v.findViewById(R.id.dosya_sw);
        klasor_sw = v.findViewById(R.id.klasor_sw);

        secilenKullanicilar_RW = v.findViewById(R.id.paylasilanKullanicilar);
        kullaniciAramaSonuclari_RW = v.findViewById(R.id.kullaniciAramaSonuclari);

        dosyaYetkileriTab = v.findViewById(R.id.dosyaYetkileriTab);
        dosyaYetkileriContent = v.findViewById(R.id.dosyaYetkileriContent);
        klasorYetkileriTab = v.findViewById(R.id.klasorYetkileriTab);
        klasorYetkileriContent = v.findViewById(R.id.klasorYetkileriContent);

        dosyaAcma_sw = v.findViewById(R.id.dosyaAcma_sw);
        dosyaAdiniListeleyebilme_sw = v.findViewById(R.id.dosyaAdiniListeleyebilme_sw);
        dosyaEkleme_sw = v.findViewById(R.id.dosyaEkleme_sw);
        dosyaGecmisiniGorebilme_sw = v.findViewById(R.id.dosyaGecmisiniGorebilme_sw);
        dosyaGuncelleme_sw = v.findViewById(R.id.dosyaGuncelleme_sw);
        dosyaKopyalama_sw = v.findViewById(R.id.dosyaKopyalama_sw);
        dosyaMetaDataBilgileriniGorebilme_sw = v.findViewById(R.id.dosyaMetaDataBilgileriniGorebilme_sw);
        dosyaMetaDataBilgileriniGuncelleme_sw = v.findViewById(R.id.dosyaMetaDataBilgileriniGuncelleme_sw);
        dosyaSilme_sw = v.findViewById(R.id.dosyaSilme_sw);
        dosyaTasima_sw = v.findViewById(R.id.dosyaTasima_sw);
        dosyaVersiyonlariniGorebilme_sw = v.findViewById(R.id.dosyaVersiyonlariniGorebilme_sw);

        klasorAdiniDegistirme_sw = v.findViewById(R.id.klasorAdiniDegistirme_sw);
        klasorEkleme_sw = v.findViewById(R.id.klasorEkleme_sw);
        klasorGecmisiniGorebilme_sw = v.findViewById(R.id.klasorGecmisiniGorebilme_sw);
        klasorKopyalama_sw = v.findViewById(R.id.klasorKopyalama_sw);
        klasorMetaBilgileriniGorebilme_sw = v.findViewById(R.id.klasorMetaBilgileriniGorebilme_sw);
        klasorSilme_sw = v.findViewById(R.id.klasorSilme_sw);
        klasorTasima_sw = v.findViewById(R.id.klasorTasima_sw);
        klasoruGorebilenKullanicilariListeleyebilme_sw = v.findViewById(R.id.klasoruGorebilenKullanicilariListeleyebilme_sw);

        // Tapping a search result adds that user; addSecilenKullanici drops duplicates.
        kullaniciAramaListener = new KlasorPaylas_KullanicilarAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, final clsKullaniciOzet kullanici, int position) {
                addSecilenKullanici(kullanici);
            }
        };

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        kullaniciAramaSonuclari_RW.setLayoutManager(llm);

        // Removes by adapter position, which matches the index in secilenKullaniciList because the
        // adapter was last given a copy in the same order. The list is then rebuilt and the
        // counter label updated.
        secilenKullanicilarListener = new KlasorPaylas_KullanicilarAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, final clsKullaniciOzet kullanici, int position) {
                secilenKullaniciList.remove(position);
                refreshSecilenKullanicilar(secilenKullaniciList);
            }
        };

        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        secilenKullanicilar_RW.setLayoutManager(llm2);
        secilenKullanicilar_RW.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // In edit mode the action button reads "save" instead of its layout text. This only works
        // if setParameter was called before onCreateView.
        if (kurumIciPaylasim != null) {
            paylas.setText(getString(R.string.save));
        }

        // Handles each search result list. A null list hides the results view. Otherwise, already
        // selected users are filtered out and the rest are shown, creating the adapter on the
        // first result and reusing it after that. Example: with [A] selected and results [A, B],
        // only [B] is listed.
        dasKullanicilarListener = new GetDasKullanicilarListener() {
            @Override
            public void onFinish(List<clsKullaniciOzet> y) {
                if (y != null) {
                    kullaniciAramaSonuclari_RW.setVisibility(View.VISIBLE);
                    if (kullaniciAramaAdapter == null) {
                        kullaniciAramaAdapter = new KlasorPaylas_KullanicilarAdapter(getActivity(), getAramaSonuclari(y), kullaniciAramaListener, true, true);
                        kullaniciAramaSonuclari_RW.setAdapter(kullaniciAramaAdapter);
                        kullaniciAramaAdapter.notifyDataSetChanged();
                    } else
                        kullaniciAramaAdapter.dataChanged(getAramaSonuclari(y));
                } else {
                    kullaniciAramaSonuclari_RW.setVisibility(View.GONE);
                }
            }
        };
    }

    public void initActions() {
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only queries of at least three characters reach the service, with fixed
                // arguments 0 and 10. Shorter text, including clearing the box, just hides the
                // results. Each qualifying keystroke starts its own task. Returning false keeps
                // the SearchView's default handling.
                if (newText.toString().length() > 2) {
                    new GetDasKullanicilarTask(getActivity(), newText.toString(), 0, 10, dasKullanicilarListener).execute();
                } else
                    kullaniciAramaSonuclari_RW.setVisibility(View.GONE);
                return false;
            }
        });
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));

        searchClose.setColorFilter(ContextCompat.getColor(getActivity(), R.color.edittextHintColor), PorterDuff.Mode.SRC_ATOP);
        // Replaces the default close action: besides emptying the query without submitting it, it
        // drops focus and hides the results list.
        searchClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchView.clearFocus();
                searchView.setQuery("", false);
                kullaniciAramaSonuclari_RW.setVisibility(View.GONE);
            }
        });

        // Master switch for file rights: turning it on or off sets all eleven file permission
        // switches to the same state. Individual switches can still be changed afterwards, and the
        // master switch is not updated to match them.
        dosya_sw.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                dosyaAcma_sw.setChecked(isChecked);
                dosyaAdiniListeleyebilme_sw.setChecked(isChecked);
                dosyaEkleme_sw.setChecked(isChecked);
                dosyaGecmisiniGorebilme_sw.setChecked(isChecked);
                dosyaGuncelleme_sw.setChecked(isChecked);
                dosyaKopyalama_sw.setChecked(isChecked);
                dosyaMetaDataBilgileriniGorebilme_sw.setChecked(isChecked);
                dosyaMetaDataBilgileriniGuncelleme_sw.setChecked(isChecked);
                dosyaSilme_sw.setChecked(isChecked);
                dosyaTasima_sw.setChecked(isChecked);
                dosyaVersiyonlariniGorebilme_sw.setChecked(isChecked);
            }
        });

        // The same cascade for the eight folder permission switches.
        klasor_sw.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                klasorAdiniDegistirme_sw.setChecked(isChecked);
                klasorEkleme_sw.setChecked(isChecked);
                klasorGecmisiniGorebilme_sw.setChecked(isChecked);
                klasorKopyalama_sw.setChecked(isChecked);
                klasorMetaBilgileriniGorebilme_sw.setChecked(isChecked);
                klasorSilme_sw.setChecked(isChecked);
                klasorTasima_sw.setChecked(isChecked);
                klasoruGorebilenKullanicilariListeleyebilme_sw.setChecked(isChecked);
            }
        });

        // Tapping a tab expands or collapses its permission group. Any state other than GONE
        // counts as shown, so the next tap hides it.
        dosyaYetkileriTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dosyaYetkileriContent.getVisibility() == View.GONE) {
                    dosyaYetkileriContent.setVisibility(View.VISIBLE);
                } else
                    dosyaYetkileriContent.setVisibility(View.GONE);
            }
        });

        klasorYetkileriTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (klasorYetkileriContent.getVisibility() == View.GONE) {
                    klasorYetkileriContent.setVisibility(View.VISIBLE);
                } else
                    klasorYetkileriContent.setVisibility(View.GONE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        paylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode depends on which field setParameter filled. clickedFolder wins if both
                // are set, and if neither is set the tap does nothing. The update task gets an
                // empty argument array, which doInBackground ignores.
                if (clickedFolder != null)
                    new KlasoruKurumIciPaylasTask().execute();
                else if (kurumIciPaylasim != null)
                    new KlasoruKurumIciPaylasGuncelleTask(getActivity(), kurumIciPaylasim).execute(new clsBoolSonuc[0]);
            }
        });
    }

    public void initFill() {
        // New share: only the folder name and date are filled, and every switch keeps its layout
        // default.
        if (clickedFolder != null) {
            klasorAdi.setText(clickedFolder.getAdi());
            olusturmaTarihi.setText(clickedFolder.getTarih());
        } else if (kurumIciPaylasim != null) {
            klasorAdi.setText(kurumIciPaylasim.getKlasorAdi());
            // The share date goes through CommonFeaturesController.createDateFormat, and each
            // permission switch below is restored from the stored share.
            olusturmaTarihi.setText(CommonFeaturesController.createDateFormat(kurumIciPaylasim.getPaylasimTarihi()));

            altKlasorDahilMi_sw.setChecked(kurumIciPaylasim.isAltKlasorlerdePaylasilsinMi());
            dosyaEkleme_sw.setChecked(kurumIciPaylasim.isDosyaEkleme());
            dosyaAcma_sw.setChecked(kurumIciPaylasim.isDosyaAcma());
            dosyaGuncelleme_sw.setChecked(kurumIciPaylasim.isDosyaGuncelleme());
            dosyaSilme_sw.setChecked(kurumIciPaylasim.isDosyaSilme());
            dosyaTasima_sw.setChecked(kurumIciPaylasim.isDosyaTasima());
            dosyaKopyalama_sw.setChecked(kurumIciPaylasim.isDosyaKopyalama());
            dosyaAdiniListeleyebilme_sw.setChecked(kurumIciPaylasim.isDosyaAdiniListeleyebilme());
            dosyaMetaDataBilgileriniGuncelleme_sw.setChecked(kurumIciPaylasim.isDosyaMetaDataBilgileriniGuncelleme());
            dosyaGecmisiniGorebilme_sw.setChecked(kurumIciPaylasim.isDosyaGecmisiniGorebilme());
            dosyaMetaDataBilgileriniGorebilme_sw.setChecked(kurumIciPaylasim.isDosyaMetaDataBilgileriniGorebilme());
            dosyaVersiyonlariniGorebilme_sw.setChecked(kurumIciPaylasim.isDosyaVersiyonlariniGorebilme());

            klasorEkleme_sw.setChecked(kurumIciPaylasim.isKlasorEkleme());
            klasorAdiniDegistirme_sw.setChecked(kurumIciPaylasim.isKlasorAdiniDegistirme());
            klasorTasima_sw.setChecked(kurumIciPaylasim.isKlasorTasima());
            klasorSilme_sw.setChecked(kurumIciPaylasim.isKlasorSilme());
            klasorKopyalama_sw.setChecked(kurumIciPaylasim.isKlasorKopyalama());
            klasorMetaBilgileriniGorebilme_sw.setChecked(kurumIciPaylasim.isKlasorMetaBilgileriniGorebilme());
            klasorGecmisiniGorebilme_sw.setChecked(kurumIciPaylasim.isKlasorGecmisiniGorebilme());
            klasoruGorebilenKullanicilariListeleyebilme_sw.setChecked(kurumIciPaylasim.isKlasoruGorebilenKullanicilariListeleyebilme());

            paylasilanKlasoreKullaniciEkleme_sw.setChecked(kurumIciPaylasim.isKlasorPaylasilanKullaniciEkleyebilsinMi());
            paylasilanKullanicininYetkileriGecerliOlsunMu_sw.setChecked(kurumIciPaylasim.isKullaniciYetkileriGecerliOlsunMu());

            // A fresh ArrayList copy, so later add and remove calls work on a growable list; this
            // call also sets the counter label.
            refreshSecilenKullanicilar(new ArrayList<clsKullaniciOzet>(Arrays.asList(kurumIciPaylasim.getPaylasilanKullaniciListesi())));
        }
    }

    /**
     * Appends the user unless one with an equal getID() is already selected, then always rebuilds
     * the list and scrolls. isHere ends true only when the loop broke on a match. Example: with
     * selected IDs [3, 8] and incoming 8, the list stays the same but is still refreshed.
     */
    public void addSecilenKullanici(clsKullaniciOzet kullanici) {
        boolean isHere = false;
        for (clsKullaniciOzet secilenKullanici : secilenKullaniciList) {
            if (secilenKullanici.getID().equals(kullanici.getID())) {
                isHere = true;
                break;
            } else
                isHere = false;
        }
        if (!isHere) {
            secilenKullaniciList.add(kullanici);
        }
        refreshSecilenKullanicilar(secilenKullaniciList);
        secilenKullanicilar_RW.smoothScrollToPosition(secilenKullaniciList.size());
    }

    /**
     * Copies the given list into a new secilenKullaniciList. This also works when passed the
     * current list, because the parameter still points to the old object while the copy is made.
     * Hides the view when the list is empty, builds the adapter once and then feeds it each new
     * copy, and sets the label to, for example, the selected_users text followed by " (2)" for two
     * users.
     */
    public void refreshSecilenKullanicilar(List<clsKullaniciOzet> kullanicilar) {
        secilenKullaniciList = new ArrayList<>();
        secilenKullaniciList.addAll(kullanicilar);
        if (secilenKullaniciList.size() > 0)
            secilenKullanicilar_RW.setVisibility(View.VISIBLE);
        else
            secilenKullanicilar_RW.setVisibility(View.GONE);
        if (secilenKullanicilarAdapter == null) {
            secilenKullanicilarAdapter = new KlasorPaylas_KullanicilarAdapter(getActivity(), secilenKullaniciList, secilenKullanicilarListener, false, true);
            secilenKullanicilar_RW.setAdapter(secilenKullanicilarAdapter);
            secilenKullanicilarAdapter.notifyDataSetChanged();
        } else {
            secilenKullanicilarAdapter.dataChanged(secilenKullaniciList);
        }
        paylasilanKullanicilarTv.setText(getString(R.string.selected_users) + " (" + secilenKullaniciList.size() + ")");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        kullaniciAramaListener = null;
        secilenKullanicilarListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this dialog's name to AppConnectController each time it resumes.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorPaylasFragment");
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is not shown as a dialog; otherwise the window is
        // set to fill the screen in both directions.
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    /**
     * Creates a new share for clickedFolder. onPreExecute turns the selected users into JSON on
     * the UI thread. doInBackground sends the request, and onPostExecute either closes the dialog
     * or shows an error.
     */
    public class KlasoruKurumIciPaylasTask extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private String paylasilacakKullaniciList = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();

            Gson gson = new Gson();
            paylasilacakKullaniciList = gson.toJson(secilenKullaniciList);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Builds a positional, "~"-separated request in this order: ticket, folder id, user
            // id, subfolder flag, a fixed literal date, the current time as yyyy-MM-dd HH:mm:ss,
            // eleven file flags, eight folder flags, the add-user flag, the user JSON, the
            // permission-validity flag and the upper-case language code. Booleans are written as
            // "true" or "false". Fields are told apart only by position, so reordering any of them
            // changes what the service receives. The file flags follow their own order here, not
            // the order on screen.
            String param = Ticket.getWholeTicket(getActivity()) + "~"
                    + clickedFolder.getId() + "~" + Ticket.getKullaniciId(getActivity()) + "~"
                    + altKlasorDahilMi_sw.isChecked() + "~01.01.2100 00:00:00~"
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "~"
                    + dosyaEkleme_sw.isChecked() + "~" + dosyaAcma_sw.isChecked() + "~"
                    + dosyaGuncelleme_sw.isChecked() + "~" + dosyaSilme_sw.isChecked() + "~"
                    + dosyaTasima_sw.isChecked() + "~" + dosyaKopyalama_sw.isChecked() + "~"
                    + dosyaAdiniListeleyebilme_sw.isChecked() + "~" + dosyaMetaDataBilgileriniGuncelleme_sw.isChecked() + "~"
                    + dosyaGecmisiniGorebilme_sw.isChecked() + "~" + dosyaMetaDataBilgileriniGorebilme_sw.isChecked() + "~"
                    + dosyaVersiyonlariniGorebilme_sw.isChecked() + "~" + klasorEkleme_sw.isChecked() + "~"
                    + klasorAdiniDegistirme_sw.isChecked() + "~" + klasorTasima_sw.isChecked() + "~"
                    + klasorSilme_sw.isChecked() + "~" + klasorKopyalama_sw.isChecked() + "~"
                    + klasorMetaBilgileriniGorebilme_sw.isChecked() + "~" + klasorGecmisiniGorebilme_sw.isChecked() + "~"
                    + klasoruGorebilenKullanicilariListeleyebilme_sw.isChecked() + "~"
                    + paylasilanKlasoreKullaniciEkleme_sw.isChecked() + "~" + paylasilacakKullaniciList + "~"
                    + paylasilanKullanicininYetkileriGecerliOlsunMu_sw.isChecked() + "~" + Locale.getDefault().getLanguage().toUpperCase();
            // The raw response string is returned without parsing.
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruKurumIciPaylas(), param);
            return response;
        }

        @Override
        protected void onPostExecute(String sonuc) {
            super.onPostExecute(sonuc);
            cp.DismissCircularProgress();

            // Any non-null, non-empty response counts as success, whatever it contains; null or
            // empty shows the generic failure message.
            if (sonuc != null && !sonuc.equals("")) {
                getDialog().dismiss();
                listener.onFinish(true);
            } else {
                sneaker.error(getString(R.string.not_success));
            }
        }
    }

    /**
     * Saves an edited share. onPreExecute writes the switch states and selected users into the
     * model given to the constructor, and doInBackground sends the whole object as JSON.
     */
    public class KlasoruKurumIciPaylasGuncelleTask extends AsyncTask<clsBoolSonuc, Void, clsBoolSonuc> {
        private CircularProgress cp;
        private Context context;
        private clsKlasorKurumIciPaylasim kurumIciPaylasim;

        public KlasoruKurumIciPaylasGuncelleTask(Context c, clsKlasorKurumIciPaylasim kurumIciPaylasim) {
            this.context = c;
            this.kurumIciPaylasim = kurumIciPaylasim;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(context);
            cp.ShowCircularProgress();

            // These setters change the same object the fragment received in setParameter, so the
            // caller's model holds the edits even if the request then fails.
            kurumIciPaylasim.setAltKlasorlerdePaylasilsinMi(altKlasorDahilMi_sw.isChecked());
            kurumIciPaylasim.setDosyaEkleme(dosyaEkleme_sw.isChecked());
            kurumIciPaylasim.setDosyaAcma(dosyaAcma_sw.isChecked());
            kurumIciPaylasim.setDosyaGuncelleme(dosyaGuncelleme_sw.isChecked());
            kurumIciPaylasim.setDosyaSilme(dosyaSilme_sw.isChecked());
            kurumIciPaylasim.setDosyaTasima(dosyaTasima_sw.isChecked());
            kurumIciPaylasim.setDosyaKopyalama(dosyaKopyalama_sw.isChecked());
            kurumIciPaylasim.setDosyaAdiniListeleyebilme(dosyaAdiniListeleyebilme_sw.isChecked());
            kurumIciPaylasim.setDosyaMetaDataBilgileriniGuncelleme(dosyaMetaDataBilgileriniGuncelleme_sw.isChecked());
            kurumIciPaylasim.setDosyaGecmisiniGorebilme(dosyaGecmisiniGorebilme_sw.isChecked());
            kurumIciPaylasim.setDosyaMetaDataBilgileriniGorebilme(dosyaMetaDataBilgileriniGorebilme_sw.isChecked());
            kurumIciPaylasim.setDosyaVersiyonlariniGorebilme(dosyaVersiyonlariniGorebilme_sw.isChecked());

            kurumIciPaylasim.setKlasorEkleme(klasorEkleme_sw.isChecked());
            kurumIciPaylasim.setKlasorAdiniDegistirme(klasorAdiniDegistirme_sw.isChecked());
            kurumIciPaylasim.setKlasorTasima(klasorTasima_sw.isChecked());
            kurumIciPaylasim.setKlasorSilme(klasorSilme_sw.isChecked());
            kurumIciPaylasim.setKlasorKopyalama(klasorKopyalama_sw.isChecked());
            kurumIciPaylasim.setKlasorMetaBilgileriniGorebilme(klasorMetaBilgileriniGorebilme_sw.isChecked());
            kurumIciPaylasim.setKlasorGecmisiniGorebilme(klasorGecmisiniGorebilme_sw.isChecked());
            kurumIciPaylasim.setKlasoruGorebilenKullanicilariListeleyebilme(klasoruGorebilenKullanicilariListeleyebilme_sw.isChecked());

            kurumIciPaylasim.setKlasorPaylasilanKullaniciEkleyebilsinMi(paylasilanKlasoreKullaniciEkleme_sw.isChecked());
            kurumIciPaylasim.setKullaniciYetkileriGecerliOlsunMu(paylasilanKullanicininYetkileriGecerliOlsunMu_sw.isChecked());

            // toArray fills the presized array, giving a snapshot of the selection at the moment
            // the task starts.
            clsKullaniciOzet[] list = new clsKullaniciOzet[secilenKullaniciList.size()];
            kurumIciPaylasim.setPaylasilanKullaniciListesi(secilenKullaniciList.toArray(list));
        }

        @Override
        protected clsBoolSonuc doInBackground(clsBoolSonuc... args) {
            // The request is the ticket, the model's JSON and the upper-case language code, joined
            // by "~".
            String param = Ticket.getWholeTicket(context) + "~" + new Gson().toJson(kurumIciPaylasim) + "~" +
                    Locale.getDefault().getLanguage().toUpperCase();
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruKurumIciPaylasGuncelle(), param);
            clsBoolSonuc result = new clsBoolSonuc();

            try {
                result = new Gson().fromJson(response, new TypeToken<clsBoolSonuc>(){}.getType());
                // An empty or missing response parses to null
                if (result == null) {
                    result = new clsBoolSonuc();
                    result.setSonuc(false);
                }
            } catch (Exception e){
                result = new clsBoolSonuc();
                result.setSonuc(false);
                Log.i("KlasorPaylasFragment", "KlasoruKurumIciPaylasGuncelle Exception: " + e.toString());
            } finally {
                // Returning from finally always hands back whichever result was last assigned, and
                // it would also suppress any exception thrown in the try or catch block.
                return result;
            }
        }

        @Override
        protected void onPostExecute(clsBoolSonuc result) {
            super.onPostExecute(result);
            cp.DismissCircularProgress();
            // Unlike the create task, success here depends on the parsed Sonuc flag. On failure
            // the message comes from the result itself; the failures built locally above set no
            // message.
            if (result.isSonuc()){
                getDialog().dismiss();
                listener.onFinish(true);
            }
            else{
                sneaker.error(result.getMesaj());
            }
        }
    }

    /**
     * Removes from sonucList, in place, every entry whose getID() equals that of a selected user,
     * and returns that same list object. After each removal y steps back one, so the element
     * shifted into that slot is also checked. Example: selected IDs [5] and results [5, 5, 7].
     * Index 0 is removed, y returns to 0 and the second 5 is removed, then 7 at index 0 is kept,
     * giving [7].
     */
    public List<clsKullaniciOzet> getAramaSonuclari(List<clsKullaniciOzet> sonucList){
        for (int x=0; x<secilenKullaniciList.size(); x++){
            for (int y=0; y<sonucList.size(); y++){
                if (secilenKullaniciList.get(x).getID().equals(sonucList.get(y).getID())){
                    sonucList.remove(y);
                    y--;
                }
            }
        }
        return sonucList;
    }

    /**
     * Callback to the screen that opened the dialog. Both tasks call it with true, and only after
     * a success, right after dismissing the dialog.
     */
    public interface KlasorPaylasListener {
        public void onFinish(boolean status);
    }

    /**
     * Search callback: a null list means there is nothing to show and hides the results list.
     */
    public interface GetDasKullanicilarListener {
        void onFinish(List<clsKullaniciOzet> y);
    }
}
