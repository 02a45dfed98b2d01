/*
 * Shows a full-screen dialog that lists the user's mail accounts, fetched from a web service, and
 * lets the user open an account's folders, edit it, delete it or add a new one. onCreateView
 * builds the views and starts two tasks. MailSunucuBilgileriListesiGetir sets mailSunucusuVarMi,
 * which decides whether the add button opens the add dialog. MailHesaplariGetirTask parses the
 * accounts with Gson, drops inactive ones, records the main account in MainActivity and rebuilds
 * the RecyclerView adapter. The delete and activate/deactivate tasks read a boolean "Sonuc" from
 * the JSON reply and start a fresh MailHesaplariGetirTask on success, as does
 * mailHesaplariListener when the edit or add dialog reports success. State is shared through this
 * fragment's fields and static fields of MainActivity and MailKlasorleriFragment.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.DivvyMail.adapter.MailHesaplariAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.MailServiceModel;
import com.miralix.android.divvydrive.DivvyMail.cls.clsEnumsMailHesabiAktifPasif;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailSunucuBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailHesabiAktfilestirPasiflestir;
import com.miralix.android.divvydrive.DivvyMail.helpers.CustomItemClickListener;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MailHesaplariFragment extends DialogFragment {
    //region TANIMLAMALAR
    private RecyclerView recycler_view;
    /**
     * Accounts shown in the list; after each fetch it holds only the active accounts and is
     * replaced, not cleared, by MailHesaplariGetirTask.
     */
    private List<clsMailKullanicisi> mailList = new ArrayList<>();
    /**
     * Receives every fetched account, inactive ones included, appended each time
     * MailHesaplariGetirTask finishes; it is handed to the add dialog.
     */
    public List<clsMailKullanicisi> tmpMailList = new ArrayList<>();
    private MailHesaplariAdapter adapter_items;
    private FloatingActionButton fab;
    private View root;
    private Sneaker sneaker;
    private PopupMenu popup;
    /**
     * Filled on the background thread by MailSunucuBilgileriListesiGetir; its size decides
     * mailSunucusuVarMi.
     */
    private List<clsMailSunucuBilgileri> list = new ArrayList<>();
    /**
     * Assigned in onCreateView, so it is null until the view exists; the edit and add dialogs call
     * it back to report their outcome.
     */
    public MailHesaplariListener mailHesaplariListener;

    private String modulOnEki = "";
    private TextView headerText;
    private ImageView imageView;
    private Drawable logo;
    /**
     * Stays false until the server-info task finishes with at least one entry; while false the add
     * button only shows a warning.
     */
    private Boolean mailSunucusuVarMi = false;

    public static MailHesaplariFragment instance;
    private ProgressBar waiting;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static MailHesaplariFragment getInstance() {
        if (instance == null)
            instance = new MailHesaplariFragment();

        return instance;
    }
    //endregion

    public void init(List<clsMailKullanicisi> mailHesaplari) {
        // The adapter wraps the mailList field at this moment, so recycler_view must already be
        // set by onCreateView before this runs.
        adapter_items = new MailHesaplariAdapter(mailList, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // These static fields are written before the folder dialog is shown because that
                // dialog reads the selected account and its id from them.
                MailKlasorleriFragment.mailKullanicisiList = mailList;
                MailKlasorleriFragment.clsMailKullanicisi = mailList.get(position);
                MailKlasorleriFragment.hesapID = mailList.get(position).getID();

                new MailKlasorleriFragment().show(getActivity().getSupportFragmentManager(), "LockPassword");
            }

            @Override
            public void onItemMenuClick(final View v, final int position) {
                popup = new PopupMenu(v.getContext(), v);
                // MenuInflater ile Popup_Menu nesnesini dolduruyoruz
                popup.getMenuInflater().inflate(R.menu.mail_hesap_secenekler, popup.getMenu());
                popup.show();

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returns true for menu items other than edit and delete, and false after
                        // handling either of those two.
                        switch (item.getItemId()) {
                            case R.id.duzenle:
                                // position is the one captured when the menu was opened and
                                // indexes mailList as it stands when the item is clicked.
                                mailHesabiDuzenle(mailList.get(position));
                                break;
                            case R.id.sil:
                                MailHesabiSil(mailList.get(position).getID());
                                break;
                            default:
                                return true;
                        }
                        return false;
                    }
                });
            }
        });
        recycler_view.setHasFixedSize(true);
        recycler_view.setAdapter(adapter_items);
        adapter_items.notifyDataSetChanged();
        adapter_items.refreshAdapter(mailList);

        recycler_view.setItemAnimator(new DefaultItemAnimator());

        if (root != null) {
            // An empty list hides the account list and shows the empty-state view instead; a
            // non-empty one does the reverse.
            if (mailList.size() < 1) {
                root.findViewById(R.id.mail_hesaplari).setVisibility(View.GONE);
                root.findViewById(R.id.mail_hesaplari_bos).setVisibility(View.VISIBLE);
            } else {
                root.findViewById(R.id.mail_hesaplari).setVisibility(View.VISIBLE);
                root.findViewById(R.id.mail_hesaplari_bos).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The true flag opens the add/edit dialog in edit mode for the given account, and
     * mailHesaplariListener lets its result trigger a reload here.
     */
    public void mailHesabiDuzenle(clsMailKullanicisi mailKullanicisi) {
        MailHesabiEkleFragment mailHesabiEkleFragment = new MailHesabiEkleFragment();
        mailHesabiEkleFragment.setParameter(mailKullanicisi, true, mailHesaplariListener);
        mailHesabiEkleFragment.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Deletion runs only after the user confirms; the positive button closes the dialog first and
     * then starts MailHesabiSil with the account id.
     */
    public void MailHesabiSil(final String id) {
        Functions.alertDialog(getActivity(),
                getString(R.string.delete_account_title),
                getString(R.string.mail_hesabi_sil_uyari),
                getString(R.string.alert_ok),
                getString(R.string.move_page_cancel),
                new Functions.AlertDialogListener() {
                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                        MailHesabiSil mailHesabiSil = new MailHesabiSil(id);
                        mailHesabiSil.execute();
                    }

                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    //region Override Func.

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen dialog style; onStart also stretches the window to fill the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogThemeKart);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the Layout
        root = inflater.inflate(R.layout.mail_hesaplari_main_layout, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        waiting = root.findViewById(R.id.waiting);

        recycler_view = root.findViewById(R.id.list);

        sneaker = new Sneaker(getActivity(), root);

        fab = root.findViewById(R.id.fabHesapEkle);

        LinearLayoutManager lManager = new LinearLayoutManager(getContext());
        lManager.setOrientation(LinearLayoutManager.VERTICAL);
        lManager.scrollToPosition(0);

        imageView = root.findViewById(R.id.logo_empty_wall);

        modulOnEki = Ticket.getModulOnEki(getActivity());
        headerText = root.findViewById(R.id.header_text);

        // The header gets the module prefix only when it is non-empty; otherwise the layout's own
        // text stays.
        if (!modulOnEki.equals(""))
            headerText.setText(modulOnEki + " Mail");

        MailSunucuBilgileriListesiGetir mailSunucuBilgileriListesiGetir = new MailSunucuBilgileriListesiGetir();
        // Both this task and the account fetch below are started with execute, which on current
        // Android runs tasks one after another, so the server check finishes before the accounts
        // load.
        mailSunucuBilgileriListesiGetir.execute();

        PackageManager pm = getActivity().getPackageManager();
        try {
            // Loads a logo drawable from another installed package by resource name; if that
            // package is missing, the exception is caught and logo stays null.
            Resources res = pm.getResourcesForApplication("com.miralix.android.tcddtasimacilik");
            int mail_logo = res.getIdentifier(getString(R.string.app_logo), "drawable", "com.miralix.android.tcddtasimacilik");
            Drawable drawable = res.getDrawable(mail_logo);
            logo = drawable;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // With a null logo this clears the image view.
        imageView.setImageDrawable(logo);

        //region Interface
        mailHesaplariListener = new MailHesaplariListener() {
            @Override
            public void onFinish(boolean durum, String message) {
                // On success the list is reloaded; the refreshAdapter call below runs at once with
                // the list as it stands, and the reload rebuilds the adapter again when it
                // finishes.
                if (durum) {
                    sneaker.success(message);
                    MailHesaplariGetirTask mailHesaplariGetirTask = new MailHesaplariGetirTask();
                    mailHesaplariGetirTask.execute();

                    adapter_items.refreshAdapter(mailList);
                } else {
                    sneaker.error(message);
                }
            }
        };
        //endregion

        ImageView backButton = root.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole dialog.
                getDialog().dismiss();
            }
        });

        recycler_view.setLayoutManager(lManager);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mailSunucusuVarMi is read at tap time, so a tap before the server-info task
                // finishes shows the unavailable warning.
                if (mailSunucusuVarMi)
                    Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                            getString(R.string.mail_password_info),
                            getString(R.string.alert_ok),
                            null, new Functions.AlertDialogListener() {
                                @Override
                                public void positiveListener(Dialog dialog) {
                                    dialog.dismiss();
                                    MailHesabiEkleFragment mailHesabiEkleFragment = new MailHesabiEkleFragment();
                                    // The add dialog receives the full, unfiltered account list
                                    // along with the listener that reloads this list on success.
                                    mailHesabiEkleFragment.setParameter(mailHesaplariListener, tmpMailList);
                                    mailHesabiEkleFragment.show(getActivity().getSupportFragmentManager(), "");
                                }

                                @Override
                                public void negativeListener(Dialog dialog) {

                                }
                            });
                else
                    sneaker.warning(modulOnEki + " " + getString(R.string.mail_gecici_olarak_kullanilamiyor));

            }
        });

        SharedPreferences pref;
        SharedPreferences.Editor editor;
        // A private preferences flag makes the introductory hint show once; the flag is written
        // before the hint so later openings skip it.
        pref = getActivity().getSharedPreferences("sneakerGosterildiMiPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        Boolean sneakerGosterildiMi = pref.getBoolean("sneakerGosterildiMi", false);
        if (!sneakerGosterildiMi) {
            editor.putBoolean("sneakerGosterildiMi", true);
            editor.apply();
            sneaker.info("Eklemiş olduğunuz mail hesaplarını aşağıdaki listeden görebilir, varsayılan mail sunucunuzu seçebilir ve '+' butonu aracılığı ile yeni bir mail hesabı ekleyebilirsiniz.");
        }

        // Initial account load; its onPostExecute fills the list and hides the waiting indicator.
        MailHesaplariGetirTask mailHesaplariGetirTask = new MailHesaplariGetirTask();
        mailHesaplariGetirTask.execute();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The window size is set in onStart because the dialog window exists by then;
            // MATCH_PARENT in both directions fills the screen.
            int dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
            int dialogHeight = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }

    //endregion

    public interface MailHesaplariListener {
        /**
         * durum is true on success; message is what the listener shows in the success or error
         * banner.
         */
        void onFinish(boolean durum, String message);
    }

    /**
     * Clears the default flag on every service entry, then sets it on each entry whose getId(i)
     * equals the id found at position. For example, if position 2 maps to id 7 and the entries'
     * ids are 5 and 7, only the second one becomes default.
     */
    public void varsayilanYap(int position) {
        int tmpID = MailServiceModel.getInstance().getId(position);

        for (int i = 0; i < MailServiceModel.getInstance().servisList.size(); i++) {
            if (MailServiceModel.getInstance().servisList.get(i).getVarsayilanMi()) {
                MailServiceModel.getInstance().servisList.get(i).setVarsayilanMi(false);
            }
        }

        for (int i = 0; i < MailServiceModel.getInstance().servisList.size(); i++) {
            if (MailServiceModel.getInstance().servisList.get(i).getId(i) == tmpID) {
                MailServiceModel.getInstance().servisList.get(i).setVarsayilanMi(true);
                // The adapter is refreshed and reattached for each matching entry.
                adapter_items.notifyDataSetChanged();
                recycler_view.setAdapter(adapter_items);
            }
        }

    }

    /**
     * ######## ASYNTASK ########
     */
    public class MailHesaplariGetirTask extends AsyncTask<String, Void, List<clsMailKullanicisi>> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
         */
        private CircularProgress cp; // Progress Dialog

        //region Methods
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Show the progress indicator
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();

        }

        @Override
        protected List<clsMailKullanicisi> doInBackground(String... params) {
            String webServis = null;
            String sonuc = "";
            // The request ticket joins the whole ticket, the user id and the TR language value
            // with "~".
            String ticket = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKullaniciId(getActivity()) + "~" + clsEnumsDiller.TR;

            webServis = ServiceUrls.getInstance().getMailHesaplariGetir();

            sonuc = WebRequest.getInstance().makeWebServiceCall(webServis, ticket);
            List<clsMailKullanicisi> mailList = new ArrayList<>();
            Gson gson = new Gson();
            Type listType = new TypeToken<List<clsMailKullanicisi>>() {
            }.getType();
            // Gson maps the reply text straight to a list of accounts; the reply is expected to be
            // a JSON array of account objects.
            mailList = gson.<List<clsMailKullanicisi>>fromJson(sonuc, listType);
            return mailList;
        }

        @Override
        protected void onPostExecute(List<clsMailKullanicisi> table) {
            super.onPostExecute(table);

            // Dismiss the progress dialog
            cp.DismissCircularProgress();

            // The list returned by the fetch replaces mailList, so the adapter built in init still
            // points at the old list; a new adapter is built below for that reason. A null result
            // from Gson (empty response body) counts as no accounts.
            mailList = table != null ? table : new ArrayList<>();
            // Every fetched account, active or not, is copied here before the inactive ones are
            // filtered out.
            tmpMailList.addAll(mailList);

            // The iterator's remove is used so the list can shrink while it is being walked; for
            // example, accounts A (active), B (inactive) and C (active) leave A and C.
            Iterator<clsMailKullanicisi> clsMailKullanicisiIterator = mailList.iterator();
            while (clsMailKullanicisiIterator.hasNext()) {
                clsMailKullanicisi mailKullanicisi = clsMailKullanicisiIterator.next();

                if (mailKullanicisi.getAktifMi() == false) {
                    clsMailKullanicisiIterator.remove();
                }
            }

            // The loop does not stop at the first match, so if several active accounts are marked
            // as main, the last one wins; if none is, MainActivity.mailKullanicisi keeps its
            // earlier value.
            if (mailList != null && mailList.size() > 0) {
                for (clsMailKullanicisi tmpMailKullanicisi : mailList) {
                    if (tmpMailKullanicisi.getAnaHesapMi()) {
                        MainActivity.mailKullanicisi = tmpMailKullanicisi;

                    }
                }
            } else {
                MainActivity.mailKullanicisi = null;
            }

            // The main account is appended each time this task finishes, replacing any earlier
            // entry with the same id in MainActivity.mailKullanicisiList.
            if (MainActivity.mailKullanicisi != null) {
                // Matching is by getID, so an older copy of the same account is dropped before the
                // fresh object is added.
                Iterator<clsMailKullanicisi> anaHesapIterator = MainActivity.mailKullanicisiList.iterator();
                while (anaHesapIterator.hasNext()) {
                    if (MainActivity.mailKullanicisi.getID().equals(anaHesapIterator.next().getID())) {
                        anaHesapIterator.remove();
                    }
                }
                MainActivity.mailKullanicisiList.add(MainActivity.mailKullanicisi);
            }

            // The listeners read the mailList field when clicked, not a copy, so they see whatever
            // list the field holds at that time.
            adapter_items = new MailHesaplariAdapter(mailList, new CustomItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    MailKlasorleriFragment.mailKullanicisiList = mailList;
                    MailKlasorleriFragment.clsMailKullanicisi = mailList.get(position);
                    MailKlasorleriFragment.hesapID = mailList.get(position).getID();

                    new MailKlasorleriFragment().show(getActivity().getSupportFragmentManager(), "LockPassword");
                }

                @Override
                public void onItemMenuClick(final View v, final int position) {
                    popup = new PopupMenu(v.getContext(), v);
                    // MenuInflater ile Popup_Menu nesnesini dolduruyoruz
                    popup.getMenuInflater().inflate(R.menu.mail_hesap_secenekler, popup.getMenu());
                    popup.show();

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.duzenle:
                                    mailHesabiDuzenle(mailList.get(position));
                                    break;
                                case R.id.sil:
                                    MailHesabiSil(mailList.get(position).getID());
                                    break;
                                default:
                                    return true;
                            }
                            return false;
                        }
                    });
                }
            });
            recycler_view.setHasFixedSize(true);
            recycler_view.setAdapter(adapter_items);
            adapter_items.notifyDataSetChanged();
            adapter_items.refreshAdapter(mailList);

            recycler_view.setItemAnimator(new DefaultItemAnimator());

            // The waiting indicator is hidden in both cases, and the RecyclerView is made visible
            // only when there is at least one active account.
            if (root != null) {
                if (mailList.size() < 1) {
                    root.findViewById(R.id.mail_hesaplari).setVisibility(View.GONE);
                    root.findViewById(R.id.mail_hesaplari_bos).setVisibility(View.VISIBLE);
                    waiting.setVisibility(View.GONE);
                } else {
                    root.findViewById(R.id.mail_hesaplari).setVisibility(View.VISIBLE);
                    root.findViewById(R.id.mail_hesaplari_bos).setVisibility(View.GONE);
                    waiting.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                }
            }

        }

        //endregion

    }

    /**
     * ######## ASYNTASK ########
     */
    public class MailHesabiSil extends AsyncTask<String, Void, String> {
        /**
         * Id of the account to delete, fixed at construction and read on the background thread.
         */
        private String mailHesaplariID;
        private CircularProgress cp; // Progress Dialog

        //region Methods
        public MailHesabiSil(String mailHesaplariID) {
            this.mailHesaplariID = mailHesaplariID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Show the progress indicator
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            String webServis = null;
            String sonuc = "";

            // The request ticket joins the whole ticket, the account id and the TR language value
            // with "~".
            String ticket = Ticket.getWholeTicket(getActivity()) + "~" + mailHesaplariID + "~" + clsEnumsDiller.TR;

            webServis = ServiceUrls.getInstance().getMailHesabiSil();

            sonuc = WebRequest.getInstance().makeWebServiceCall(webServis, ticket);

            return sonuc;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);

            // Dismiss the progress dialog
            cp.DismissCircularProgress();
            // durum stays false unless the reply parses and its "Sonuc" value is true, so an
            // unreadable reply or a missing key shows the error banner.
            boolean durum = false;

            try {
                JSONObject obj = new JSONObject(data);
                // org.json's getBoolean also accepts the strings "true" and "false", and throws
                // JSONException if the key is missing or holds another value.
                durum = obj.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (durum) {
                MailHesaplariGetirTask mailHesaplariGetirTask = new MailHesaplariGetirTask();
                mailHesaplariGetirTask.execute();

                // This runs before the reload started just above has finished, so the deleted
                // account is removed from the current list first. MainActivity.mailKullanicisiList
                // is also set to that same list object; the reload keeps it and only puts the main
                // account back in it.
                Iterator<clsMailKullanicisi> silinenIterator = mailList.iterator();
                while (silinenIterator.hasNext()) {
                    if (mailHesaplariID.equals(silinenIterator.next().getID())) {
                        silinenIterator.remove();
                    }
                }
                adapter_items.refreshAdapter(mailList);
                MainActivity.mailKullanicisiList = mailList;
                sneaker.success(getString(R.string.success));
            } else {
                sneaker.error(getString(R.string.error));
            }

        }
        //endregion
    }

    public class MailSunucuBilgileriListesiGetir extends AsyncTask<String, Void, List<clsMailSunucuBilgileri>> {
        //region Methods
        private CircularProgress cp; // Progress Dialog

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Show the progress indicator
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected List<clsMailSunucuBilgileri> doInBackground(String... params) {
            String webServis = null;
            String sonuc = "";

            String ticket = Ticket.getKurumRef(getActivity()) + "~" + clsEnumsDiller.TR;

            // This URL is built from the protocol and domain string resources plus a fixed path,
            // not taken from ServiceUrls like the other calls.
            webServis = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/" + "MailSunucuBilgileriListesiGetir";

            sonuc = WebRequest.getInstance().makeWebServiceCall(webServis, ticket);
            // The list field is written on the background thread; AsyncTask makes it visible to
            // onPostExecute, which reads the field rather than result, the same object.
            list = ConvertTypes.getInstance().parseJsonMailSunucuBilgileri(sonuc);

            return list;
        }

        @Override
        protected void onPostExecute(List<clsMailSunucuBilgileri> result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            cp.DismissCircularProgress();
            // One or more server entries enable the add flow, and an empty result disables it.
            if (list.size() > 0)
                mailSunucusuVarMi = true;
            else
                mailSunucusuVarMi = false;
        }
        //endregion

    }

    /**
     * ######## ASYNTASK ########
     */
    public class MailHesabiAktfilestirPasiflestir extends AsyncTask<String, Void, String> {
        /**
         * Activates or deactivates one account by id; the choice comes from the constructor flag.
         */
        private paramMailHesabiAktfilestirPasiflestir clsParam;
        private Gson gson;
        private CircularProgress cp; // Progress Dialog
        private String mailID;
        private Boolean aktifMi;

        //region Methods
        public MailHesabiAktfilestirPasiflestir(String mailID, Boolean aktifMi) {
            this.mailID = mailID;
            this.aktifMi = aktifMi;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Show the progress indicator
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
            // The request object is built in onPreExecute on the main thread, where getActivity is
            // used for the ticket; only its JSON serialisation runs in the background.
            gson = new Gson();

            clsParam = new paramMailHesabiAktfilestirPasiflestir();
            clsParam.setDil(clsEnumsDiller.TR);
            clsParam.setID(mailID);

            // true maps to Aktif, and false to Pasif.
            if (aktifMi)
                clsParam.setMailHesabiAktifPasif(clsEnumsMailHesabiAktifPasif.Aktif);
            else
                clsParam.setMailHesabiAktifPasif(clsEnumsMailHesabiAktifPasif.Pasif);

            clsParam.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        }

        @Override
        protected String doInBackground(String... params) {
            String webServis = null;
            String sonuc = "";

            // The whole request object is serialised to JSON and passed to ServiceUrls to build
            // the URL, so the call body is an empty string.
            String ticket = gson.toJson(clsParam);

            webServis = ServiceUrls.getInstance().getMailHesabiAktfilestirPasiflestir(ticket);

            sonuc = WebRequest.getInstance().makeWebServiceCall(webServis, "");

            return sonuc;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);

            // Dismiss the progress dialog
            cp.DismissCircularProgress();
            boolean durum = false;

            try {
                JSONObject obj = new JSONObject(data);
                durum = obj.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (durum) {
                MailHesaplariGetirTask mailHesaplariGetirTask = new MailHesaplariGetirTask();
                mailHesaplariGetirTask.execute();

                // Runs with the current list before the reload started above finishes; the reload
                // then builds a new adapter from the fresh data.
                adapter_items.refreshAdapter(mailList);
                MainActivity.mailKullanicisiList = mailList;
                sneaker.success(getString(R.string.success));
            } else {
                sneaker.error(getString(R.string.error));
            }

        }
        //endregion
    }

}
