/*
 * Shows one folder's mails in a full-screen dialog, loaded from the server page by page into
 * mailList, while seciliMailler holds the rows picked for bulk actions. Searches, successful
 * actions and the closing of the detail or move dialog all go through yenile, which returns to
 * page 1 and clears the selection before fetching. The scroll listener only ever appends later
 * pages. Static fields carry the account, folder and search text in from the caller, and each page
 * load writes the unread count back into okunmamisMailSayisi.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.DivvyMail.adapter.MailAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
Mail Listeleme: the mails of one folder of a mail account. MailKlasorleriFragment sets the statics
before showing it. 50 mails a page (the next page when the list is scrolled to its end), searched on
the server by aramaMetni, with the folder's unread count. A tap opens the mail
(MailDetailDialogFragment), the star flags it, a long tap selects mails to mark seen / unseen, delete
or move to another folder (MailKlasoruneTasiDialogFragment). Closing the mail or the move dialog
reloads the list.
* */
public class MailFragment extends DialogFragment {

    /**
     * Set by the caller before the fragment is shown. The requests read them in the background, so
     * each request sends whatever values they hold at that moment.
     */
    public static String klasorTamAdi, mailHesapID, klasorAdi;
    /**
     * Static, so the search box and the unread badge start from the last values when the fragment
     * is shown again.
     */
    public static String aramaMetni = "", okunmamisMailSayisi = "";
    public static List<clsMailKullanicisi> clsMailKullanicisiList;
    public static clsMailKullanicisi clsMailKullanicisi;
    private static MailFragment instance;

    /**
     * Page n asks for rows (n-1)*50+1 to n*50; page 3, for example, is rows 101 to 150. The same
     * size also turns ToplamKayitSayisi into toplamSayfa.
     */
    private static final int SAYFA_BOYUTU = 50;
    private final List<clsMailOzetBilgileriDetay> mailList = new ArrayList<>();
    /**
     * Non-empty means selection mode, in which a plain tap toggles the row instead of opening the
     * mail.
     */
    private final List<clsMailOzetBilgileriDetay> seciliMailler = new ArrayList<>();
    private MailAdapter adapter;
    private TextView okunmamisSayisi, mailYok;
    private View secimLayout;
    private Sneaker sneaker;
    /**
     * sayfa is the last page requested, and toplamSayfa is the page count from the latest answer,
     * which onScrolled compares against it.
     */
    private int sayfa = 1;
    private BigInteger toplamSayfa = BigInteger.ONE;
    /**
     * True while a page load runs, so the scroll listener does not start a second one.
     */
    private boolean yukleniyor = false;

    /**
     * Passed to the detail dialog so it can ask for the list to be reloaded.
     */
    private final MailListener mailListener = new MailListener() {
        @Override
        public void onFinish() {
            yenile();
        }
    };

    public interface MailListener {
        void onFinish();
    }

    public static MailFragment getInstance() {
        if (instance == null) {
            instance = new MailFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogThemeKart);
        // Watches child fragments so the list reloads whenever the detail or move dialog detaches.
        // isAdded keeps it from reloading after this fragment has gone, and false limits the watch
        // to direct children.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if ((f instanceof MailDetailDialogFragment || f instanceof MailKlasoruneTasiDialogFragment) && isAdded()) {
                    yenile();
                }
            }
        }, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mail, container, false);
        sneaker = new Sneaker(getActivity(), root);
        // Cleared on every view creation because the lists outlive the view when the same instance
        // is shown again.
        mailList.clear();
        seciliMailler.clear();

        ((TextView) root.findViewById(R.id.header_text)).setText(klasorAdi);
        okunmamisSayisi = root.findViewById(R.id.okunmamisMailSayisi);
        okunmamisSayisi.setText(okunmamisMailSayisi);
        mailYok = root.findViewById(R.id.mailYok);
        secimLayout = root.findViewById(R.id.secimLayout);
        root.findViewById(R.id.back).setOnClickListener(v -> dismiss());

        final EditText aramaEt = root.findViewById(R.id.aramaMetni);
        aramaEt.setText(aramaMetni);
        root.findViewById(R.id.ara).setOnClickListener(v -> {
            aramaMetni = aramaEt.getText().toString().trim();
            yenile();
        });
        aramaEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH)
                return false;
            aramaMetni = aramaEt.getText().toString().trim();
            yenile();
            return true;
        });

        RecyclerView recyclerView = root.findViewById(R.id.mailList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MailAdapter(getActivity(), mailList, new MailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A negative position means there is no valid row, so the tap is ignored.
                if (position < 0)
                    return;
                if (seciliMailler.size() > 0) {
                    sec(mailList.get(position));
                    return;
                }
                clsMailOzetBilgileriDetay mail = mailList.get(position);
                MailDetailDialogFragment.clsMailOzetBilgileriDetay = mail;
                MailDetailDialogFragment detay = new MailDetailDialogFragment();
                detay.setParameter(mailHesapID, klasorTamAdi, mail.getMailID(), mailListener, clsMailKullanicisi);
                detay.show(getChildFragmentManager(), "MailDetail");
            }

            @Override
            public void onItemLongClick(int position) {
                if (position >= 0)
                    sec(mailList.get(position));
            }
        }, seciliMailler, new MailAdapter.CustomItemDetailClickListener() {
            @Override
            public void onItemDetailClick(View view, int position, Boolean pinned) {
                // Reuses the bulk request with a one-mail list, and the pinned value becomes the
                // value field of the request.
                List<clsMailOzetBilgileriDetay> mail = new ArrayList<>();
                mail.add(mailList.get(position));
                new MailIslemi(ServiceUrls.getInstance().getBayrakliBilgisiDuzenle(), mail, pinned).execute();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Sonraki sayfa: liste sonuna gelindiğinde
                if (!rv.canScrollVertically(1) && !yukleniyor && toplamSayfa.compareTo(new BigInteger(sayfa + "")) > 0) {
                    // Only at the bottom, with no load running and pages left: with toplamSayfa 3
                    // and sayfa 2 it loads page 3, and at sayfa 3 nothing more loads. sayfa is
                    // raised before execute because onPreExecute copies it.
                    sayfa++;
                    new GetirMailOzetBilgileri().execute();
                }
            }
        });

        root.findViewById(R.id.okunduIsaretle).setOnClickListener(v ->
                new MailIslemi(ServiceUrls.getInstance().getGorulduBilgisiDuzenle(), seciliMailler, true).execute());
        root.findViewById(R.id.okunmadiIsaretle).setOnClickListener(v ->
                new MailIslemi(ServiceUrls.getInstance().getGorulduBilgisiDuzenle(), seciliMailler, false).execute());
        root.findViewById(R.id.mailleriSil).setOnClickListener(v ->
                new MailIslemi(ServiceUrls.getInstance().getMailSil(), seciliMailler, null).execute());
        root.findViewById(R.id.mailleriTasi).setOnClickListener(v -> {
            MailKlasoruneTasiDialogFragment tasi = MailKlasoruneTasiDialogFragment.getInstance(getActivity());
            // A copy, so the move dialog keeps its mails when yenile later clears seciliMailler.
            tasi.setParameter(mailHesapID, klasorTamAdi, new ArrayList<>(seciliMailler));
            tasi.show(getChildFragmentManager(), "MailKlasoruneTasi");
        });

        // First load, from page 1.
        yenile();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The dialog window exists by onStart, so this is where it is stretched to fill the
            // screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** From the first page again (after a search or a change); the selection is dropped. */
    private void yenile() {
        // With sayfa back at 1, onPostExecute replaces mailList instead of appending to it.
        sayfa = 1;
        seciliMailler.clear();
        secimLayout.setVisibility(View.GONE);
        new GetirMailOzetBilgileri().execute();
    }

    private void sec(clsMailOzetBilgileriDetay mail) {
        // remove returns false when the row was not picked, so this one call both adds and removes
        // it.
        if (!seciliMailler.remove(mail))
            seciliMailler.add(mail);
        secimLayout.setVisibility(seciliMailler.size() > 0 ? View.VISIBLE : View.GONE);
        adapter.refreshAdapter(mailList, seciliMailler);
    }

    /**
     * One page of the folder's mails: ticket ~ account id ~ folder full name ~ search text ~ first
     * row ~ last row ~ language. The answer also holds ToplamKayitSayisi and the unread count.
     */
    public class GetirMailOzetBilgileri extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        /**
         * Copied on the UI thread in onPreExecute, so the request and the replace-or-append choice
         * both use the page that was asked for even if sayfa moves meanwhile.
         */
        private int istenenSayfa;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            yukleniyor = true;
            istenenSayfa = sayfa;
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            // For page 2 the row fields are 51 and 100.
            String postData = Ticket.getWholeTicket(getActivity()) + "~" + mailHesapID + "~" + klasorTamAdi + "~" + aramaMetni
                    + "~" + ((istenenSayfa - 1) * SAYFA_BOYUTU + 1) + "~" + (istenenSayfa * SAYFA_BOYUTU) + "~" + clsEnumsDiller.TR;
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGetirMailOzetBilgileri(), postData);
        }

        @Override
        protected void onPostExecute(String cevap) {
            super.onPostExecute(cevap);
            cp.DismissCircularProgress();
            // Cleared before the isAdded check, so a detached fragment is never left stuck in
            // loading.
            yukleniyor = false;
            if (!isAdded())
                return;
            // Page 1 replaces the list, and later pages are appended to it.
            if (istenenSayfa == 1)
                mailList.clear();
            // Rows are added before the count fields are read, so they still show if those fields
            // fail to parse.
            mailList.addAll(ConvertTypes.getInstance().ParseJsonMailOzetBilgiDetay(cevap));
            try {
                JSONObject obj = new JSONObject(cevap);
                toplamSayfa = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger(obj.getString("ToplamKayitSayisi")), SAYFA_BOYUTU);
                int okunmamis = obj.getInt("GoruntulenmemisMailSayisi");
                // Capped for the badge: 150 gives "99+", 7 gives "7".
                okunmamisMailSayisi = okunmamis > 99 ? "99+" : okunmamis + "";
                okunmamisSayisi.setText(okunmamisMailSayisi);
            } catch (JSONException e) {
                // toplamSayfa keeps its previous value here, so paging goes on using the old
                // count.
                sneaker.error(getString(R.string.error));
            }
            adapter.refreshAdapter(mailList, seciliMailler);
            // Shows the empty notice only when no rows are loaded.
            mailYok.setVisibility(mailList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Flag (BayrakliBilgisiDuzenle), seen (GorulduBilgisiDuzenle) or delete (MailSil) for the given
     * mails: ticket ~ account id ~ folder full name ~ [mail ids] ~ (value ~) language.
     */
    private class MailIslemi extends AsyncTask<String, Void, String> {
        private final String url;
        private final List<String> mailRefList = new ArrayList<>();
        /**
         * null for delete, which leaves the value segment out of the request.
         */
        private final Boolean deger;
        private CircularProgress cp;

        MailIslemi(String url, List<clsMailOzetBilgileriDetay> mailler, Boolean deger) {
            this.url = url;
            this.deger = deger;
            for (clsMailOzetBilgileriDetay mail : mailler)
                mailRefList.add(mail.getMailID());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            // The ids go in through List.toString, so two mails give "[12, 15]", for example
            // ticket~account~folder~[12, 15]~true~ followed by the language.
            String postData = Ticket.getWholeTicket(getActivity()) + "~" + mailHesapID + "~" + klasorTamAdi + "~" + mailRefList
                    + (deger == null ? "" : "~" + deger) + "~" + clsEnumsDiller.TR;
            return WebRequest.getInstance().makeWebServiceCall(url, postData);
        }

        @Override
        protected void onPostExecute(String cevap) {
            super.onPostExecute(cevap);
            cp.DismissCircularProgress();
            // Starts false, so an answer that is not JSON or has no Sonuc counts as a failure.
            boolean sonuc = false;
            try {
                sonuc = new JSONObject(cevap).getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Checked after parsing, so the progress is dismissed even when the fragment has gone.
            if (!isAdded())
                return;
            if (sonuc) {
                sneaker.success(getString(R.string.success));
                // On success the list reloads from page 1, which also clears the selection.
                yenile();
            } else {
                sneaker.error(getString(R.string.error));
            }
        }
    }
}
