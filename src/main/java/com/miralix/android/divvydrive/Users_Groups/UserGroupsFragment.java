/*
 * Manages the current user's own groups: it lists them, creates, renames and deletes them, and
 * shows, adds and removes their members, using both Retrofit calls and AsyncTask web requests.
 * onCreateView sets up the list, the Retrofit service, the message helper and the shared floating
 * button, then calls grupGetir, which loads the groups into ldapNesneleriList and builds a fresh
 * adapter over it. Tapping a row opens initBottomSheetDialog for that index, and its actions lead
 * to the dialogs and tasks below. Create reloads the list once its call returns, while rename and
 * delete reload only after the server reports success. Every request carries the ticket from
 * Ticket and the TR language value, and progress goes through the shared cp field, which each
 * operation replaces.
 */
package com.miralix.android.divvydrive.Users_Groups;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.Tahta.model.enums.clsEnumsLDAPNesneTipleri;
import com.miralix.android.divvydrive.Tahta.model.param.paramLDAPNesneleriListesiGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Users_Groups.KullaniciEkleFragment.KullaniciEkleListener;
import com.miralix.android.divvydrive.Users_Groups.cls.clsLdapNesneleriKullanicilari;
import com.miralix.android.divvydrive.Users_Groups.cls.parametreLDAPNesneleriKaydet;
import com.miralix.android.divvydrive.Users_Groups.cls.parametreLdapNesneleriKullanicilariGetir;
import com.miralix.android.divvydrive.Users_Groups.cls.parametreLdapNesneleriKullanicilariKaydet;
import com.miralix.android.divvydrive.Users_Groups.cls.parametreLdapNesneleriKullanicilariSil;
import com.miralix.android.divvydrive.Users_Groups.cls.parametreLdapNesneleriSil;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The list, adapter and helpers here are shared by the dialogs, tasks and callbacks below. All of
 * them expect onCreateView to have set recyclerView, uploadService and sneaker first.
 */
public class UserGroupsFragment extends Fragment {

    private View view;
    /**
     * Message helper used for every success, warning and error banner. It is created in
     * onCreateView.
     */
    private Sneaker sneaker;
    /**
     * Shared serializer. Most operations assign a new instance here before building their request
     * JSON.
     */
    private Gson gson;
    /**
     * Current progress indicator. Each operation that shows one stores its own instance here,
     * replacing the previous one.
     */
    private CircularProgress cp;
    private IUploadRestInterface uploadService;
    /**
     * Backing list of the adapter. Every position passed around in this class is an index into
     * this list as it was when the row was tapped.
     */
    private List<clsLDAPNesneleri> ldapNesneleriList;
    private RecyclerView recyclerView;
    private UsersGroupsAdapter adapter;
    /**
     * Selection list handed to KullaniciEkleFragment together with the add-member listener.
     * Nothing in this class fills it.
     */
    public ArrayList<String> secilenkullaniciIDleri;

    /**
     * Opens the group name dialog in rename mode for the group with the given ID. It reuses the
     * create layout, changes only the title, and saves through grupKaydetVeyaGuncelle with
     * guncellemeMi true, so the existing ID selects the update endpoint.
     */
    public void KullaniciGrubuAdiDegistir(String ID) {
        final Dialog new_users_group_dialog = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        new_users_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        new_users_group_dialog.setContentView(R.layout.new_users_group_dialog_layout);
        new_users_group_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wmlpPopup = new_users_group_dialog.getWindow().getAttributes();
        // Shifts the window 100 pixels on the y axis. The horizontal centering is applied after
        // show.
        wmlpPopup.y = 100;
        new_users_group_dialog.getWindow().setAttributes(wmlpPopup);
        new_users_group_dialog.show();
        new_users_group_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        TextView textView9 = new_users_group_dialog.findViewById(R.id.textView9);
        textView9.setText(getString(R.string.folder_rename));

        final EditText kullaniciGrubuAdi = new_users_group_dialog.findViewById(R.id.users_group_name);

        Button y = new_users_group_dialog.findViewById(R.id.save);
        y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.getInstance(getActivity()).HideKeyboard();
                String aciklama = kullaniciGrubuAdi.getText().toString();
                // Only space characters are stripped before the length check. For example, "   "
                // becomes "" and triggers the warning, while a name made of tabs passes.
                if (aciklama.replaceAll(" ", "").length() == 0) {
                    sneaker.warning(getString(R.string.empty_archive_name));
                } else {
                    // The dialog is passed along so the save task can dismiss it once the request
                    // finishes. The dialog stays open while the request runs.
                    grupKaydetVeyaGuncelle(aciklama, true, new_users_group_dialog, ID);
                }
            }
        });

        Button n = new_users_group_dialog.findViewById(R.id.cancel);
        n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new_users_group_dialog.dismiss();
            }
        });
    }

    /**
     * Opens the same dialog as the rename flow, in create mode. A save sends the typed name with
     * guncellemeMi false and a newly generated random UUID as the group ID, so the client chooses
     * the new group's key.
     */
    public void KullaniciGrubuEkle() {
        final Dialog new_users_group_dialog = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        new_users_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        new_users_group_dialog.setContentView(R.layout.new_users_group_dialog_layout);
        new_users_group_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wmlpPopup = new_users_group_dialog.getWindow().getAttributes();
        wmlpPopup.y = 100;
        new_users_group_dialog.getWindow().setAttributes(wmlpPopup);
        new_users_group_dialog.show();
        new_users_group_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        final EditText kullaniciGrubuAdi = new_users_group_dialog.findViewById(R.id.users_group_name);

        Button y = new_users_group_dialog.findViewById(R.id.save);
        y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.getInstance(getActivity()).HideKeyboard();
                String aciklama = kullaniciGrubuAdi.getText().toString();
                if (aciklama.replaceAll(" ", "").length() == 0) {
                    sneaker.warning(getString(R.string.empty_archive_name));
                } else {
                    grupKaydetVeyaGuncelle(aciklama, false, new_users_group_dialog, UUID.randomUUID().toString());
                }
            }
        });

        Button n = new_users_group_dialog.findViewById(R.id.cancel);
        n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new_users_group_dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the member records of one group and shows them in a bottom sheet. yenilemeMi marks a
     * refresh after a member removal. In that case an empty result stays silent instead of showing
     * the "no users" error.
     */
    public class GrubunKullanicilariniGetir extends AsyncTask<String, Void, List<clsLdapNesneleriKullanicilari>> {
        private int position;
        private parametreLdapNesneleriKullanicilariGetir param;
        private String paramString;
        private String refID;
        private boolean yenilemeMi = false;

        public GrubunKullanicilariniGetir(String refID, int position, boolean yenilemeMi) {
            this.refID = refID;
            this.position = position;
            this.yenilemeMi = yenilemeMi;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Writes to the fragment's shared cp field, not to a field of this task.
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();

            gson = new Gson();
            param = new parametreLdapNesneleriKullanicilariGetir();
            param.setDil(clsEnumsDiller.TR);
            param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            param.setLDAPNesneleriRef(refID);
            // The request JSON is built on the UI thread before the background step starts. The
            // ticket is read from the activity, which is only reached here.
            paramString = gson.toJson(param);
        }

        @Override
        protected List<clsLdapNesneleriKullanicilari> doInBackground(String... voids) {
            // Blocking request that runs on the background thread. The response is expected to be
            // a JSON array of member records.
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getLdapNesneleriKullanicilariGetir(paramString), "");
            List<clsLdapNesneleriKullanicilari> ldapNesneleriKullanicilari = new ArrayList<>();
            Gson gson = new Gson();
            // TypeToken keeps the generic element type so Gson builds
            // clsLdapNesneleriKullanicilari objects rather than untyped maps.
            Type type = new TypeToken<List<clsLdapNesneleriKullanicilari>>() {
            }.getType();
            ldapNesneleriKullanicilari = gson.fromJson(result, type);

            return ldapNesneleriKullanicilari;
        }

        @Override
        protected void onPostExecute(List<clsLdapNesneleriKullanicilari> s) {
            super.onPostExecute(s);
            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }

            // A null list, which Gson returns for an empty or null response, is treated the same
            // as an empty one.
            if (s != null && s.size() > 0) {
                bottomSheetForUsersOfGroup(s, position);
            } else {
                if (!yenilemeMi)
                    sneaker.error("Bu gruba kullanıcı atanmamış");
            }
        }
    }

    /**
     * Shows the given members in a bottom-sheet list. grupPosition is the index of the owning
     * group in ldapNesneleriList, which the deletion task needs to reload that group's members
     * afterwards.
     */
    public void bottomSheetForUsersOfGroup(List<clsLdapNesneleriKullanicilari> kullanicilar, int grupPosition) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.kullanici_gruplari_kullanici_listesi_layout);

        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        KullaniciGrubuKisileriAdapter adapter = new KullaniciGrubuKisileriAdapter(kullanicilar, new KullaniciGrubuKisileriAdapter.KullaniciGrubuListener() {
            @Override
            public void onRemoved(int position) {
                // Deletion targets the membership record's own ID, not the user reference. The
                // sheet is dismissed right away, and a successful delete reopens a fresh sheet
                // through the refetch.
                parametreLdapNesneleriKullanicilariSil param = new parametreLdapNesneleriKullanicilariSil();
                param.setDil(clsEnumsDiller.TR);
                param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
                param.setID(kullanicilar.get(position).getID());
                new GruptanKullaniciSil(param, grupPosition).execute();
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        dialog.show();
    }

    /**
     * Deletes one membership record. On success it refetches the same group's members in refresh
     * mode, so the list reappears without the removed user, or disappears silently if none remain.
     */
    private class GruptanKullaniciSil extends AsyncTask<String, Void, String> {
        private int position;
        private String paramString;
        private parametreLdapNesneleriKullanicilariSil param;
        /**
         * Uses its own progress indicator, unlike GrubunKullanicilariniGetir, which uses the
         * fragment's shared field.
         */
        private CircularProgress cp;

        public GruptanKullaniciSil(parametreLdapNesneleriKullanicilariSil param, int position) {
            this.param = param;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            super.onPreExecute();
            gson = new Gson();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
            paramString = gson.toJson(param);
        }

        @Override
        protected String doInBackground(String... voids) {
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getLdapNesneleriKullanicilariSil(paramString), "");
            return result;
        }

        @Override
        protected void onPostExecute(String jsonObject) {
            super.onPostExecute(jsonObject);

            cp.DismissCircularProgress();
            boolean sonuc = false;
            try {
                // Reads the boolean "Sonuc" field, turns it into a string and parses it back. A
                // body that is not JSON or has no such field ends in the catch block, so sonuc
                // stays false and the error banner shows.
                jsonObject = new JSONObject(jsonObject).getBoolean("Sonuc") + "";
                sonuc = Boolean.parseBoolean(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sonuc) {
                sneaker.success(getString(R.string.success));
                // Reads the group ID from ldapNesneleriList at the stored position. This relies on
                // the list not having been reloaded in the meantime.
                new GrubunKullanicilariniGetir(ldapNesneleriList.get(position).getID(), position, true).execute();
            } else {
                sneaker.error(getString(R.string.error));
            }
        }
    }

    /**
     * Loads the current user's groups of type KullaniciyaAitGrup for the user's organisation,
     * sorts them with Sort, and installs a new adapter whose row taps open initBottomSheetDialog.
     * recyclerView and uploadService must already be set.
     */
    public void grupGetir() {
        cp = new CircularProgress(getActivity());
        cp.ShowCircularProgress();

        gson = new Gson();
        // The list is recreated when a response arrives, so a reload never appends to old rows, and
        // a failed request keeps the old rows until the next success.
        if (ldapNesneleriList == null) ldapNesneleriList = new ArrayList<>();
        paramLDAPNesneleriListesiGetir paramLDAPNesneleriListesiGetir = new paramLDAPNesneleriListesiGetir(getActivity());
        paramLDAPNesneleriListesiGetir.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        paramLDAPNesneleriListesiGetir.setKullaniciRef(Ticket.getKullaniciID(getActivity()));
        paramLDAPNesneleriListesiGetir.setDil(clsEnumsDiller.TR);
        paramLDAPNesneleriListesiGetir.setKurumId(Ticket.getKurumRef(getActivity()));
        paramLDAPNesneleriListesiGetir.setLDAPNesneTip(clsEnumsLDAPNesneTipleri.KullaniciyaAitGrup);

        Call<List<clsLDAPNesneleri>> call = uploadService.getLDAPNesneleriListesiGetir(gson.toJson(paramLDAPNesneleriListesiGetir));
        call.enqueue(new Callback<List<clsLDAPNesneleri>>() {
            @Override
            public void onResponse(Call<List<clsLDAPNesneleri>> call, final Response<List<clsLDAPNesneleri>> response) {
                // The progress indicator is dismissed before the activity check, so it also goes
                // away when the fragment has been detached.
                cp.DismissCircularProgress();
                // getActivity returns null once the fragment is detached. In that case the
                // response is dropped and the list is left unchanged.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                // Copied into a new ArrayList so the adapter and later position
                                // lookups share one mutable list that this class owns.
                                ldapNesneleriList = new ArrayList<>(Sort.getInstance().TahtaKullaniciGruplariSirala(response.body()));
                                adapter = new UsersGroupsAdapter(getActivity(), ldapNesneleriList, new UsersGroupsAdapter.UsersGroupsListener() {
                                    @Override
                                    public void onDetailClick(int position) {
                                        initBottomSheetDialog(position);
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                            } else {
                                sneaker.error(getString(R.string.not_success));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<clsLDAPNesneleri>> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Builds one group record and sends it to either the insert or the update endpoint. The
     * payload is the same in both cases: name, integer organisation ref, current user ref,
     * owner-group type, auto-sync off, current timestamp and the given ID.
     */
    public void grupKaydetVeyaGuncelle(String aciklama, boolean guncellemeMi, Dialog dialog, String ID) {
        cp = new CircularProgress(getActivity());
        // This indicator is handed to the task, which dismisses it once the request returns.
        cp.ShowCircularProgress();

        gson = new Gson();
        clsLDAPNesneleri ldapNesneleri = new clsLDAPNesneleri();
        parametreLDAPNesneleriKaydet parametreLDAPNesneleriKaydet = new parametreLDAPNesneleriKaydet();
        parametreLDAPNesneleriKaydet.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        parametreLDAPNesneleriKaydet.setDil(clsEnumsDiller.TR);
        ldapNesneleri.setAdi(aciklama);
        ldapNesneleri.setKurumRef(Ticket.getKurumRefInt(getActivity()));
        ldapNesneleri.setKullaniciRef(Ticket.getKullaniciID(getActivity()));
        ldapNesneleri.setLDAPNesneTip(clsEnumsLDAPNesneTipleri.KullaniciyaAitGrup);
        ldapNesneleri.setOtomatikSenkronizeOlacakMi(false);
        ldapNesneleri.setTarih(Functions.getDateTimeNow());
        ldapNesneleri.setID(ID);
        parametreLDAPNesneleriKaydet.setLDAPNesneleri(ldapNesneleri);

        String parametre = gson.toJson(parametreLDAPNesneleriKaydet);
        if (!guncellemeMi)
            new GrupKaydet(parametre, cp, dialog).execute();
        else
            new GrupGuncelle(parametre, cp, dialog).execute();
    }

    /**
     * Sends the insert request, then dismisses the progress indicator and the name dialog and
     * reloads the group list without reading the response.
     */
    public class GrupKaydet extends AsyncTask<String, Void, String> {
        private String param;
        private CircularProgress cp;
        private Dialog dialog;

        public GrupKaydet(String param, CircularProgress cp, Dialog dialog) {
            this.cp = cp;
            this.param = param;
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... voids) {
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getLDAPNesneleriKaydet(param), "");
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (cp.isShowing())
                cp.DismissCircularProgress();

            dialog.dismiss();

            grupGetir();
        }
    }

    /**
     * Sends the update request. It dismisses the dialog whatever the outcome, and reloads the list
     * only when the response's "Sonuc" field is true. Otherwise the old list stays with an error
     * banner.
     */
    public class GrupGuncelle extends AsyncTask<String, Void, String> {
        private String param;
        private CircularProgress cp;
        private Dialog dialog;

        public GrupGuncelle(String param, CircularProgress cp, Dialog dialog) {
            this.cp = cp;
            this.param = param;
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... voids) {
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getLdapNesneleriGuncelle(param), "");
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (cp.isShowing())
                cp.DismissCircularProgress();

            dialog.dismiss();

            boolean sonuc = false;
            try {
                // A response that is not JSON or has no "Sonuc" field is caught, and sonuc stays
                // false, so it counts as a failure.
                sonuc = new JSONObject(s).getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (sonuc) {
                sneaker.success(getString(R.string.success));
                grupGetir();
            } else {
                sneaker.error(getString(R.string.error));
            }
        }
    }

    /**
     * Deletes the group with the given ID through Retrofit and reloads the list on success. A
     * false result shows the server's own message through retrofitOnFailure. A response with no
     * body only removes the progress indicator.
     */
    public void grupSil(String ID, int position) {
        cp = new CircularProgress(getActivity());
        cp.ShowCircularProgress();

        gson = new Gson();
        parametreLdapNesneleriSil parametreLdapNesneleriSil = new parametreLdapNesneleriSil();
        parametreLdapNesneleriSil.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        parametreLdapNesneleriSil.setDil(clsEnumsDiller.TR);
        parametreLdapNesneleriSil.setID(ID);

        Call<clsSonucBool> call = uploadService.getLdapNesneleriSil(gson.toJson(parametreLdapNesneleriSil));
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                if (cp.isShowing()) cp.DismissCircularProgress();
                if (response.body() != null) {
                    if (response.body().getSonuc()) {
                        if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The sneaker check guards only the success banner. The reload
                                // below runs either way.
                                if (sneaker != null)
                                    Functions.retrofitOnSuccess(getActivity(), cp, sneaker, getString(R.string.success));
                                grupGetir();
                            }
                        });
                    } else {
                        Functions.retrofitOnFailure(getActivity(), cp, sneaker, response.body().getMesaj());
                    }
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Opens the action sheet for the group at the given index: rename, list members, add members,
     * delete or cancel. Each action dismisses the sheet first, then reads the group's ID from
     * ldapNesneleriList at that index.
     */
    public void initBottomSheetDialog(int position) {
        //Inflate the bottom sheet layout
        View v = getLayoutInflater().inflate(R.layout.users_group_bottomsheet_dialog_layout, null);

        // Initialize the bottom sheet dialog
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

        // Pass the inflated layout to the dialog
        dialog.setContentView(v);
        // The sheet is shown before the lookups below, and they search the dialog's own content
        // view for the action rows.
        dialog.show();

        LinearLayout rename = dialog.findViewById(R.id.rename);
        LinearLayout users = dialog.findViewById(R.id.users);
        LinearLayout addUser = dialog.findViewById(R.id.add_user);
        LinearLayout remove = dialog.findViewById(R.id.remove);
        LinearLayout cancel = dialog.findViewById(R.id.cancel);

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                grupSil(ldapNesneleriList.get(position).getID(), position);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                KullaniciGrubuAdiDegistir(ldapNesneleriList.get(position).getID());
            }
        });

        addUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                KullaniciEkleListener listener = new KullaniciEkleListener() {
                    @Override
                    public void onChangeSelectedUserID(ArrayList<String> userID) {
                        // Creates one membership record per selected user, each with a new random
                        // UUID, and starts a separate save task for each. Three selections mean
                        // three requests and three result banners, and the member list is not
                        // reloaded.
                        for (int i = 0; i < userID.size(); i++) {
                            clsLdapNesneleriKullanicilari ldapNesneleriKullanicilari = new clsLdapNesneleriKullanicilari();
                            ldapNesneleriKullanicilari.setID(UUID.randomUUID().toString());
                            ldapNesneleriKullanicilari.setKullaniciRef(userID.get(i));
                            ldapNesneleriKullanicilari.setLDAPNesneleriRef(ldapNesneleriList.get(position).getID());
                            new GrubaKullaniciKaydet(ldapNesneleriKullanicilari, position).execute();
                        }
                    }
                };

                // The picker is reached through a shared instance, so the selection and listener
                // must be set before show is called.
                KullaniciEkleFragment.getInstance().setParameter(secilenkullaniciIDleri, listener);
                KullaniciEkleFragment.getInstance().show(getActivity().getSupportFragmentManager(), "DosyaPaylas");
            }
        });

        users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                new GrubunKullanicilariniGetir(ldapNesneleriList.get(position).getID(), position, false).execute();
            }
        });
    }

    /**
     * Saves one membership record. The request is built in the constructor on the calling thread.
     * It shows no progress indicator and only reports success or failure from the response's
     * "Sonuc" field.
     */
    private class GrubaKullaniciKaydet extends AsyncTask<String, Void, String> {
        private int position;
        private String paramString;
        private parametreLdapNesneleriKullanicilariKaydet param = new parametreLdapNesneleriKullanicilariKaydet();

        public GrubaKullaniciKaydet(clsLdapNesneleriKullanicilari ldapNesneleriKullanicilari, int position) {
            param.setDil(clsEnumsDiller.TR);
            param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            param.setLDAPNesneleriKullanicilari(ldapNesneleriKullanicilari);
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            gson = new Gson();
            paramString = gson.toJson(param);
        }

        @Override
        protected String doInBackground(String... voids) {
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getLdapNesneleriKullanicilariKaydet(paramString), "");
            return result;
        }

        @Override
        protected void onPostExecute(String jsonObject) {
            super.onPostExecute(jsonObject);

            boolean sonuc = false;
            try {
                // Same parse as in GruptanKullaniciSil: missing or non-JSON results leave sonuc
                // false.
                jsonObject = new JSONObject(jsonObject).getBoolean("Sonuc") + "";
                sonuc = Boolean.parseBoolean(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sonuc) {
                sneaker.success(getString(R.string.success));
            } else {
                sneaker.error(getString(R.string.error));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brings the activity's shared floating button above the other views, because this
        // fragment uses it as the add-group button.
        MainActivity.fab.bringToFront();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Hides the shared top menu items first, then adds the default action bar menu.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.users_group_main_layout, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Hides the floating button while scrolling down once the last row is in view, and shows
        // it again on any non-downward scroll. For example, with 20 items, the first visible row
        // at index 14 and 6 rows visible, 14 + 6 >= 20 hides it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    int visibleItemCount, totalItemCount, pastVisiblesItems;

                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        MainActivity.fab.hide();
                    }
                } else {
                    MainActivity.fab.show();
                }
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        // The Retrofit service and the message helper must exist before grupGetir runs, because
        // the load request and its callbacks use both.
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);
        sneaker = new Sneaker(getActivity());

        // Replaces the shared floating button's click handler, so while this fragment is shown the
        // button opens the new-group dialog.
        MainActivity.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KullaniciGrubuEkle();
            }
        });

        grupGetir();
        return view;
    }
}
