/*
 * Full-screen dialog where the user searches for users, builds a list of selected users and sends
 * that list to a web service, which adds them to the shared folder passed to the constructor.
 * Typing more than two characters in the search view starts a GetDasKullanicilarTask. Its listener
 * shows the results, minus anyone already selected. Tapping a result adds that user to the
 * selection, and tapping a selected user removes them. Both paths go through
 * refreshSecilenKullanicilar, which keeps the list, its adapter and the counter label in step. The
 * share button runs the inner AsyncTask, which closes the dialog on success or shows the server's
 * message.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler;

import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.adapter.KlasorPaylas_KullanicilarAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.Tasks.GetDasKullanicilarTask;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.OnSwipeTouchListener;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PaylasilanKlasorKullaniciEkle extends DialogFragment {

    private View view;

    private ImageView back, searchClose;
    private TextView klasorAdi, olusturmaTarihi, paylas, paylasilanKullanicilarTv;
    private SearchView searchView;
    private EditText searchEditText;
    private RecyclerView kullaniciAramaSonuclari_RW;
    private KlasorPaylas_KullanicilarAdapter.CustomItemClickListener kullaniciAramaListener;
    private KlasorPaylas_KullanicilarAdapter kullaniciAramaAdapter;
    private KlasorPaylas_KullanicilarAdapter secilenKullanicilarAdapter;
    private KlasorPaylas_KullanicilarAdapter.CustomItemClickListener secilenKullanicilarListener;
    private RecyclerView secilenKullanicilar_RW;
    /**
     * Users chosen so far, kept unique by ID. refreshSecilenKullanicilar puts a new copy in this
     * field on every change, so code that needs the current selection must read the field again
     * rather than keep an old reference.
     */
    private List<clsKullaniciOzet> secilenKullaniciList = new ArrayList<>();
    private Sneaker sneaker;
    private KlasorPaylasFragment.GetDasKullanicilarListener dasKullanicilarListener;
    /**
     * Folder being shared. Its name and date fill the header, and its ID goes into the share
     * request.
     */
    private File_Folder clickedFile;

    public PaylasilanKlasorKullaniciEkle(File_Folder clickedFile) {
        this.clickedFile = clickedFile;
    }

    /**
     * Adds the user only if no selected entry has the same ID, so tapping the same search result
     * twice leaves one copy. The list and the counter are refreshed either way.
     */
    public void addSecilenKullanici(clsKullaniciOzet item) {
        boolean kullaniciVar = false;
        for (clsKullaniciOzet kullanici : secilenKullaniciList) {
            if (kullanici.getID().equals(item.getID())) kullaniciVar = true;
        }
        if (!kullaniciVar) secilenKullaniciList.add(item);

        refreshSecilenKullanicilar(secilenKullaniciList);
    }

    /**
     * Removes, in place, every result whose ID is already selected and returns that same list.
     * After a removal j is stepped back so the element that shifted into slot j is checked too.
     * For example, with results [A,B,C] and B selected, B at j=1 is removed, j comes back to 1 and
     * C is checked next.
     */
    public List<clsKullaniciOzet> getAramaSonuclari(List<clsKullaniciOzet> aramaSonuclari) {
        for (int i = 0; i < secilenKullaniciList.size(); i++) {
            for (int j = 0; j < aramaSonuclari.size(); j++) {
                if (secilenKullaniciList.get(i).getID().equals(aramaSonuclari.get(j).getID())) {
                    aramaSonuclari.remove(j);
                    j--;
                }
            }
        }
        return aramaSonuclari;
    }

    /**
     * Binds the views, builds the three listeners and the two layout managers, and fills the
     * header. It must run before initActions, which uses the searchView, searchClose and listener
     * fields set here.
     */
    public void init(View view) {
        this.paylas = view.findViewById(R.id.paylas);
        this.back = view.findViewById(R.id.back);
        this.klasorAdi = view.findViewById(R.id.klasorAdi);
        this.olusturmaTarihi = view.findViewById(R.id.olusturmaTarihi);
        this.paylasilanKullanicilarTv = view.findViewById(R.id.paylasilanKullanicilarTv);
        this.searchView = view.findViewById(R.id.searchView);
        // The query text field and the close button are looked up inside the SearchView by its own
        // IDs, so they can be recoloured and given a new click handler.
        this.searchEditText = searchView.findViewById(R.id.search_src_text);
        this.searchClose = searchView.findViewById(R.id.search_close_btn);
        this.secilenKullanicilar_RW = view.findViewById(R.id.paylasilanKullanicilar);
        this.kullaniciAramaSonuclari_RW = view.findViewById(R.id.kullaniciAramaSonuclari);


        //Arama listesi click listener
        this.kullaniciAramaListener = new KlasorPaylas_KullanicilarAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, clsKullaniciOzet item, int position) {
                addSecilenKullanici(item);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        kullaniciAramaSonuclari_RW.setLayoutManager(linearLayoutManager);

        //Secilen kullanicilar click listener
        this.secilenKullanicilarListener = new KlasorPaylas_KullanicilarAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, clsKullaniciOzet item, int position) {
                // position is the tapped row's index in the adapter, which shows this same list,
                // so the matching user is removed before the list is rebuilt.
                secilenKullaniciList.remove(position);
                refreshSecilenKullanicilar(secilenKullaniciList);
            }
        };
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        secilenKullanicilar_RW.setLayoutManager(linearLayoutManager2);
        secilenKullanicilar_RW.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Receives search results. A null list hides the results view. Otherwise already-selected
        // users are filtered out, and the adapter is created on first use or given the new list
        // after that.
        dasKullanicilarListener = new KlasorPaylasFragment.GetDasKullanicilarListener() {
            @Override
            public void onFinish(List<clsKullaniciOzet> list) {
                if (list != null) {
                    kullaniciAramaSonuclari_RW.setVisibility(View.VISIBLE);
                    if (kullaniciAramaAdapter == null) {
                        kullaniciAramaAdapter = new KlasorPaylas_KullanicilarAdapter(getActivity(), getAramaSonuclari(list), kullaniciAramaListener, true, true);
                        kullaniciAramaSonuclari_RW.setAdapter(kullaniciAramaAdapter);
                        kullaniciAramaAdapter.notifyDataSetChanged();
                    } else
                        kullaniciAramaAdapter.dataChanged(getAramaSonuclari(list));
                } else
                    kullaniciAramaSonuclari_RW.setVisibility(View.GONE);
            }
        };


        //set received data
        klasorAdi.setText(this.clickedFile.getAdi());
        olusturmaTarihi.setText(this.clickedFile.getTarih());
    }

    public void initActions() {
        //search view listener
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Searches only from the third character on. Shorter text, including an empty
                // query, hides the results. Each change past that starts a new task, so several
                // searches can run at once, and whichever finishes last fills the list.
                if (newText.toString().length() > 2) {
                    new GetDasKullanicilarTask(getActivity(), newText.toString(), 0, 10, dasKullanicilarListener).execute();
                } else {
                    kullaniciAramaSonuclari_RW.setVisibility(View.GONE);
                }
                return false;
            }
        });
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));
        searchClose.setColorFilter(R.color.edittextHintColor, PorterDuff.Mode.SRC_ATOP);
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the query text without submitting it and hides the result list.
                searchView.clearFocus();
                searchView.setQuery("", false);
                kullaniciAramaSonuclari_RW.setVisibility(View.GONE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        paylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task receives the current selection. An empty selection is sent as an empty
                // JSON array.
                new KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkleTask(secilenKullaniciList, clickedFile).execute();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar. onStart also stretches the window to fill the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paylasilan_klasor_kullanici_ekle_layout, container, false);

        // Bound to this view. It shows the share task's error message.
        sneaker = new Sneaker(getActivity(), view);

        init(view);
        initActions();
        // A left swipe on the root view closes the dialog, the same as the back button.
        view.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeLeft() {
                getDialog().dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog, so the window is
        // resized only when one exists.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this dialog to AppConnectController under the name KlasorPaylasFragment each
        // time it resumes.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorPaylasFragment");
    }

    /**
     * Copies the argument into a new list before assigning it, so the caller may pass the field
     * itself. Visibility, adapter data and the label all follow the new size. For example, three
     * users show the selected_users string followed by " (3)".
     */
    public void refreshSecilenKullanicilar(List<clsKullaniciOzet> secilenKullaniciList) {
        this.secilenKullaniciList = new ArrayList<>();
        this.secilenKullaniciList.addAll(secilenKullaniciList);
        if (this.secilenKullaniciList.size() > 0)
            secilenKullanicilar_RW.setVisibility(View.VISIBLE);
        else
            secilenKullanicilar_RW.setVisibility(View.GONE);

        if (secilenKullanicilarAdapter == null) {
            secilenKullanicilarAdapter = new KlasorPaylas_KullanicilarAdapter(getActivity(), this.secilenKullaniciList, secilenKullanicilarListener, false, true);
            secilenKullanicilar_RW.setAdapter(secilenKullanicilarAdapter);
            secilenKullanicilarAdapter.notifyDataSetChanged();
        } else
            secilenKullanicilarAdapter.dataChanged(this.secilenKullaniciList);

        paylasilanKullanicilarTv.setText(getString(R.string.selected_users) + " (" + this.secilenKullaniciList.size() + ")");
    }

    /**
     * Sends the selected user IDs for the folder to the service while a progress spinner is shown.
     * The IDs are collected on the UI thread in onPreExecute, before the background call reads
     * them.
     */
    public class KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkleTask extends AsyncTask<String, Void, clsSonucBool> {

        private CircularProgress cp;
        private List<clsKullaniciOzet> secilenKullaniciList;
        private List<String> kullaniciRefList;
        private File_Folder clickedFile;

        public KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkleTask(List<clsKullaniciOzet> secilenKullaniciList, File_Folder clickedFile) {
            this.secilenKullaniciList = secilenKullaniciList;
            this.kullaniciRefList = new ArrayList<>();
            this.clickedFile = clickedFile;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
            for (clsKullaniciOzet kullanici : this.secilenKullaniciList) {
                this.kullaniciRefList.add(kullanici.getID());
            }
        }

        @Override
        protected clsSonucBool doInBackground(String... strings) {
            clsSonucBool result = new clsSonucBool();
            // The request is one string joined with "~": the ticket, the folder ID, a JSON array
            // of user IDs, and the upper-cased device language. For example, IDs "5" and "9" on a
            // Turkish device give ...~["5","9"]~TR.
            String wholeTicket = Ticket.getWholeTicket(getActivity())
                    + "~" + this.clickedFile.getId()
                    + "~" + new Gson().toJson(this.kullaniciRefList)
                    + "~" + Locale.getDefault().getLanguage().toUpperCase();
            String json = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle(), wholeTicket);
            // The reply JSON is parsed into a clsSonucBool with Gson.
            result = new Gson().fromJson(json, new TypeToken<clsSonucBool>() {
            }.getType());
            return result;
        }

        @Override
        protected void onPostExecute(clsSonucBool result) {
            super.onPostExecute(result);
            cp.DismissCircularProgress();
            // On success the dialog closes. Otherwise the server's message is shown and the
            // selection stays in place for another try.
            if (result.getSonuc())
                getDialog().dismiss();
            else
                sneaker.error(result.getMesaj());
        }
    }
}
