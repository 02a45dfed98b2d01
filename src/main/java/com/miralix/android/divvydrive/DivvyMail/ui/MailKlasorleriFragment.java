/*
 * Shows a mail account's folders in a full-screen dialog and opens a chosen folder. Once the view
 * exists, a background task posts the ticket and the static hesapID to the folder service and
 * parses the reply. Its onPostExecute orders the result with listeSirala, which calls
 * altKlasorSirala, and binds it to the main RecyclerView. Tapping a folder copies its full name,
 * unread count, display name and the static user fields into MailFragment's static fields, then
 * shows that fragment. The static hesapID, mailKullanicisiList and clsMailKullanicisi are read
 * here but never assigned, so they must be set before the dialog is shown.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miralix.android.divvydrive.DivvyMail.adapter.MailKlasorleriAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKlasorBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.helpers.CustomItemClickListener;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;

/*
Mail Klasör Listeleme
* */
public class MailKlasorleriFragment extends DialogFragment {

    /**
     * Replaced by a new adapter each time a folder reply arrives.
     */
    private MailKlasorleriAdapter adapter_items;
    private RecyclerView recycler_view, arsiv_recycler;
    /**
     * Starts empty; onPostExecute replaces it first with the fetched list and then with its sorted
     * copy, and the click handler looks entries up in it by adapter position.
     */
    private List<clsMailKlasorBilgileri> mailKlasorBilgileriList = new ArrayList<>();
    private ScrollView scrollView;
    //floating action button for open new mail formu
    public static FloatingActionButton fab;
    private CircularProgress cp;
    /**
     * Read only: passed to NewMailFragment when non-null and always copied into MailFragment on a
     * folder tap.
     */
    public static List<clsMailKullanicisi> mailKullanicisiList;
    public static clsMailKullanicisi clsMailKullanicisi;
    /**
     * Account ID sent as the second '~'-separated field of the folder request and copied into
     * MailFragment.mailHesapID on a folder tap.
     */
    public static String hesapID;
    private View root;
    private ProgressBar waitingBar;
    private RelativeLayout mailArsivKlasorleriTitle, mailKlasorleriTitle, dolu_alan;
    private ImageView arrowBottomMail, arrowBottomArsiv;
    private CustomItemClickListener listener;
    private Sneaker sneaker;
    private TextView klasorBos;

    // Alt klasörleri üst klasörlerinin hemen altına yerleştirir ve TREELEVEL değerini verir
    private List<clsMailKlasorBilgileri> altKlasorSirala(List<clsMailKlasorBilgileri> altKlasorListesi, List<clsMailKlasorBilgileri> siraliListe) {

        int kadem = siraliListe.size();
        // The bound grows with each insert, so every entry in the list, including subfolders
        // placed earlier, can act as a parent.
        int siraliListSize = siraliListe.size();
        int altKlasorSize = altKlasorListesi.size();
        // The whole placement is skipped while the field mailKlasorBilgileriList is empty,
        // whatever the two arguments hold.
        if (mailKlasorBilgileriList.size() > 0) {
            // Each subfolder is tried once, in input order; if no entry in siraliListe has a full
            // name equal to its parent name at that moment, it is left out of the result, so a
            // child listed before its own subfolder-parent is dropped.
            for (int i = 0; i < altKlasorSize; i++) {
                for(int j = 0; j < siraliListSize; j++){

                    if(altKlasorListesi.get(i).getUstKlasorTamAdi().equals(siraliListe.get(j).getKlasorTamAdi())){

                        int ustSeviye = siraliListe.get(j).treeLevel;
                        clsMailKlasorBilgileri newDistance = altKlasorListesi.get(i);
                        // Depth is one more than the parent's, so a child of a level-1 entry gets
                        // level 2.
                        newDistance.setTreeLevel(ustSeviye+1);
                        // Inserting right after the parent puts later siblings above earlier ones:
                        // with parent P at index 0 and children A then B, A goes to index 1, then
                        // B goes to index 1, giving P, B, A.
                        siraliListe.add(j + 1, newDistance);
                        siraliListSize++;
                        // Stops at the first match, so if two earlier entries share a full name,
                        // the child goes only under the first.
                        break;

                    }
                }

            }
        }

        // The list passed in is changed in place and returned as the same object.
        return siraliListe;
    }

    /**
     * Shared instance handed out by getInstance; the public constructor still allows other
     * instances.
     */
    public static MailKlasorleriFragment instance;

    public MailKlasorleriFragment() {
    }


    /**
     * Creates the shared instance on first call and returns that same one afterwards.
     */
    public static MailKlasorleriFragment getInstance() {
        if (instance == null) {
            instance = new MailKlasorleriFragment();

        }
        return instance;
    }

    // MailOrtakKlasorTipi değeri klasörlerin listedeki yerini belirliyor.
    private List<clsMailKlasorBilgileri> listeSirala(List<clsMailKlasorBilgileri> liste) {

        List<clsMailKlasorBilgileri> onemliList = new ArrayList<>();
        List<clsMailKlasorBilgileri> gelenList = new ArrayList<>();
        List<clsMailKlasorBilgileri> gonderilmisList = new ArrayList<>();
        List<clsMailKlasorBilgileri> copList = new ArrayList<>();
        List<clsMailKlasorBilgileri> taslakList = new ArrayList<>();
        List<clsMailKlasorBilgileri> arsivList = new ArrayList<>();
        List<clsMailKlasorBilgileri> spamList = new ArrayList<>();
        List<clsMailKlasorBilgileri> tumuList = new ArrayList<>();
        List<clsMailKlasorBilgileri> digerList = new ArrayList<>();
        List<clsMailKlasorBilgileri> siraliListe = new ArrayList<>();
        List<clsMailKlasorBilgileri> altKlasorListesi = new ArrayList<>();

        for (int i = 0; i < liste.size(); i++) {

            // An entry counts as a subfolder when it has a parent name that is neither null nor
            // the text "null" and its full name has no '['; every other entry is a top-level
            // folder, sorted by its MailOrtakKlasorTipi.
            if((liste.get(i).getUstKlasorTamAdi() != null && !liste.get(i).getUstKlasorTamAdi().equals("null")) && !liste.get(i).getKlasorTamAdi().contains("[")){

                altKlasorListesi.add(liste.get(i));

            }else{

                // Top-level folders go into buckets by type value, keeping input order inside each
                // bucket; any value not tested below lands in the last bucket.
                if (liste.get(i).getMailOrtakKlasorTipi() == 4) {
                    onemliList.add(liste.get(i));
                } else if (liste.get(i).getMailOrtakKlasorTipi() == 0) {
                    gelenList.add(liste.get(i));
                } else if (liste.get(i).getMailOrtakKlasorTipi() == 2) {
                    gonderilmisList.add(liste.get(i));
                } else if (liste.get(i).getMailOrtakKlasorTipi() == 5) {
                    copList.add(liste.get(i));
                } else if (liste.get(i).getMailOrtakKlasorTipi() == 2) {
                    taslakList.add(liste.get(i));
                } else if (liste.get(i).getMailOrtakKlasorTipi() == 6) {
                    spamList.add(liste.get(i));
                } else if (liste.get(i).getMailOrtakKlasorTipi() == 7) {
                    arsivList.add(liste.get(i));
                } else if (liste.get(i).getMailOrtakKlasorTipi() == 1) {
                    tumuList.add(liste.get(i));
                } else {
                    digerList.add(liste.get(i));
                }

            }

        }
        // Buckets are appended in the order of type values 4, 0, 2, 5, 6, 7, 1 and then the rest,
        // so, for example, a type-1 folder always comes after a type-7 folder.
        if (onemliList.size() > 0) {
            siraliListe.addAll(onemliList);
        }
        if (gelenList.size() > 0) {
            siraliListe.addAll(gelenList);
        }
        if (gonderilmisList.size() > 0) {
            siraliListe.addAll(gonderilmisList);
        }
        if (copList.size() > 0) {
            siraliListe.addAll(copList);
        }
        if (taslakList.size() > 0) {
            siraliListe.addAll(taslakList);
        }
        if (spamList.size() > 0) {
            siraliListe.addAll(spamList);
        }
        if (arsivList.size() > 0) {
            siraliListe.addAll(arsivList);
        }
        if (tumuList.size() > 0) {
            siraliListe.addAll(tumuList);
        }
        if (digerList.size() > 0) {
            siraliListe.addAll(digerList);
        }
        // Subfolders are placed only after every top-level folder is in the list, so each one can
        // find a top-level parent wherever it appeared in the input.
        if(altKlasorListesi.size() > 0){
            siraliListe = altKlasorSirala(altKlasorListesi,siraliListe);
        }

        return siraliListe;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        // Full-screen dialog style; onStart also stretches the window to match the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogThemeKart);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.actionbarfordefault, menu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_mail_klasorler, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        recycler_view = root.findViewById(R.id.mailklasorList);
        scrollView = root.findViewById(R.id.scrollView);
        arsiv_recycler = root.findViewById(R.id.mail_arsiv_klasor_listesi);
        // The archive list starts collapsed and is opened only from its header.
        arsiv_recycler.setVisibility(View.GONE);
        arrowBottomMail = root.findViewById(R.id.arrowBottomMail);
        arrowBottomArsiv = root.findViewById(R.id.arrowBottomArsiv);
        final LinearLayoutManager linearLayoutManagerHorizontal = new LinearLayoutManager(getContext());
        linearLayoutManagerHorizontal.setOrientation(LinearLayoutManager.VERTICAL);
        ImageView backbutton = root.findViewById(R.id.back);
        waitingBar = root.findViewById(R.id.waiting);
        mailArsivKlasorleriTitle = root.findViewById(R.id.arsivKlasorleriLayout);
        mailKlasorleriTitle = root.findViewById(R.id.mailKlasoreriLayout);
        dolu_alan = root.findViewById(R.id.dolu_alan);
        // The spinner stays up until onPostExecute swaps it for either the folder area or the
        // empty-folder text.
        waitingBar.setVisibility(View.VISIBLE);

        klasorBos = root.findViewById(R.id.klasorBos);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        cp = new CircularProgress(getActivity());

        linearLayoutManagerHorizontal.scrollToPosition(0);
        fab = root.findViewById(R.id.fab);
        recycler_view.setLayoutManager(linearLayoutManagerHorizontal);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the button
        // is never hidden automatically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    View view = (View) scrollView.getChildAt(scrollView.getChildCount() - 1);
                    // diff is the gap between the last child's bottom and the visible bottom edge;
                    // with child bottom 1200, height 800 and scrollY 400 it is 0, so the button
                    // hides only when fully scrolled down and shows at any other position.
                    int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
                    if (diff == 0) {
                        fab.hide();
                    } else {
                        fab.show();
                    }
                }
            });
        }
        mailKlasorleriTitle.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                // Toggles the folder list; the arrow shows arrow_top while the list is collapsed
                // and arrow_bottom while it is expanded.
                if (recycler_view.getVisibility() == View.VISIBLE) {
                    recycler_view.setVisibility(View.GONE);
                    arrowBottomMail.setImageResource(R.drawable.arrow_top);
                } else {
                    arrowBottomMail.setImageResource(R.drawable.arrow_bottom);
                    recycler_view.setVisibility(View.VISIBLE);
                }


            }
        });
        mailArsivKlasorleriTitle.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                // Same toggle for the archive list and its arrow.
                if (arsiv_recycler.getVisibility() == View.VISIBLE) {
                    arsiv_recycler.setVisibility(View.GONE);
                    arrowBottomArsiv.setImageResource(R.drawable.arrow_top);
                } else {
                    arrowBottomArsiv.setImageResource(R.drawable.arrow_bottom);
                    arsiv_recycler.setVisibility(View.VISIBLE);
                }


            }
        });

        sneaker = new Sneaker(getActivity());
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new form on each tap; the user list is passed only when set, while the
                // current user is always copied, even when null.
                NewMailFragment newMailFragment = new NewMailFragment();
                if (mailKullanicisiList != null) {
                    newMailFragment.mailKullanicisiList = mailKullanicisiList;
                }
                newMailFragment.clsMailKullanicisi = clsMailKullanicisi;
                newMailFragment.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs after super.onStart, when the dialog window exists, and makes it fill the
            // screen in both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * As an inner class it reads the fragment's fields and views, so its result must arrive while
     * the view still exists.
     */
    public class MailKlasorBilgileriGetir extends AsyncTask<String, Void, List<clsMailKlasorBilgileri>> {
        /**
         * Sent as the third request field; this screen sends true, while the move dialog sends
         * false.
         */
        boolean mailSayilariDahil = true;

        @Override
        protected void onPreExecute() {
            // The progress indicator stays up until onPostExecute dismisses it.
            cp.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        protected List<clsMailKlasorBilgileri> doInBackground(String... params) {
            String URL = "", postData = "", response = "";
            // Request body is the ticket, the account ID, the flag and the language, joined by
            // '~'.
            postData = Ticket.getWholeTicket(getActivity()) + "~" + hesapID + "~" + mailSayilariDahil + "~" + clsEnumsDiller.TR;
            URL = ServiceUrls.getInstance().getMailKlasorBilgileriGetir();
            response = WebRequest.getInstance().makeWebServiceCall(URL, postData);
            List<clsMailKlasorBilgileri> ListMailKlsr = new ArrayList<>();
            ListMailKlsr = ConvertTypes.getInstance().ParseJsonMailKlasorBilgileri(response);
            return ListMailKlsr;
        }

        @Override
        protected void onPostExecute(List<clsMailKlasorBilgileri> clsMailKlasorBilgileri) {
            cp.DismissCircularProgress();
            mailKlasorBilgileriList = clsMailKlasorBilgileri;
            // Only more than one folder counts as filled, so a reply with one folder or none shows
            // the empty-folder text, yet the list is still sorted and bound below.
            if (mailKlasorBilgileriList.size() > 1) {
                waitingBar.setVisibility(View.GONE);
                dolu_alan.setVisibility(View.VISIBLE);
            } else {
                waitingBar.setVisibility(View.GONE);
                klasorBos.setVisibility(View.VISIBLE);
            }
            // Sorted before the adapter is built, so adapter positions match indexes in this
            // field.
            mailKlasorBilgileriList = listeSirala(mailKlasorBilgileriList);
            adapter_items.tempList = new ArrayList<>();
            adapter_items = new MailKlasorleriAdapter(getActivity(), mailKlasorBilgileriList, new CustomItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    MailFragment.klasorTamAdi = mailKlasorBilgileriList.get(position).getKlasorTamAdi();
                    MailFragment.mailHesapID = hesapID;
                    MailFragment.aramaMetni = "";
                    // Counts above 99 are capped for display: 150 becomes "99+", while 99 stays
                    // "99".
                    if (mailKlasorBilgileriList.get(position).getGoruntulenmemisMailSayisi() > 99) {
                        MailFragment.okunmamisMailSayisi = "99+";
                    } else {
                        MailFragment.okunmamisMailSayisi = mailKlasorBilgileriList.get(position).getGoruntulenmemisMailSayisi() + "";
                    }
                    MailFragment.clsMailKullanicisiList = mailKullanicisiList;
                    MailFragment.clsMailKullanicisi = MailKlasorleriFragment.clsMailKullanicisi;
                    // The display name comes from the adapter's static name list at the same
                    // position, so that list has to line up with the sorted field list.
                    MailFragment.klasorAdi = MailKlasorleriAdapter.klasorIsimListesi().get(position);

                    // MailFragment is shown only after all its static fields for this folder are
                    // set.
                    MailFragment.getInstance().show(getFragmentManager(), "MailFragment");
                }

                @Override
                public void onItemMenuClick(View v, int position) {
                }

            });
            recycler_view.setHasFixedSize(true);
            recycler_view.setAdapter(adapter_items);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            super.onPostExecute(clsMailKlasorBilgileri);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // cp was created in onCreateView, which has already run, so it exists here; any indicator
        // still showing is closed before the new fetch starts.
        cp.DismissCircularProgress();
        // Mail klasör bilgilerinin çekildiği servis burada çalıştırılıyor.
        MailKlasorBilgileriGetir mailKlasorBilgileriGetir = new MailKlasorBilgileriGetir();
        // A fetch starts each time the view is created, so the folders are reloaded whenever the
        // dialog's view is rebuilt.
        mailKlasorBilgileriGetir.execute();
    }


}
