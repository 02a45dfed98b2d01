/*
 * Shows one folder's contents in a RecyclerView, lets the user move through the folder tree, and
 * offers file and folder actions through bottom sheets. Each load runs through GetFolders, which
 * reads selectedFolderID when it is created, asks the web service for the sub-folders and then the
 * files, and replaces Viewed. It then rebuilds the breadcrumb from klasorAdlari. Going down a
 * level pushes the current id onto main_id_list and the folder name onto klasorAdlari, and going
 * back pops both, so the two lists always grow and shrink together. A versions mode
 * (dosyaVersiyonuSayfasiMi) swaps in a versions adapter over the same RecyclerView until
 * BackAction or the next GetFolders restores the folder adapter. onCreate must settle the static
 * navigation state before onCreateView starts the first load.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi.DosyaGecmisiFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaKilidiAc.DosyaKilidiAcFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri.DosyaOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas.DosyaPaylasFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil.DosyaSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiAc.DosyayiAcFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiKilitle.DosyayiKilitleFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiYenidenAdlandir.DosyayiYenidenAdlandirDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi.KlasorGecmisiFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorKisayolOlustur.KlasorKisayolOlusturFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorKullaniciYetkileri.KullaniciYetkileriAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorOzellikleri.KlasorOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.KlasorKurumIciPaylasimKullanicilariSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.adapter.KlasorPaylasimBilgileriAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKlasorKurumIciPaylasim;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasimDetayFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorYenidenAdlandir.KlasorYenidenAdlandirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar.KlasoreErisebilenKullanicilarAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.KlasorLinklePaylasDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.LinklePaylasDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKendiGrupKullaniLdapNesneGetir;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKlasorYetkileri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramKlasorYetkiListesiGetir;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.Linkler_Sayfasi.Fragment_LinkListesi_Klasor;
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The files page ("Duvarım"): lists one folder of the user's private tree (menuSecim "Duvar") or of
 * the common folders (menuSecim "Ortak", root "-1"), folders first, then files. A tap enters a
 * folder or opens a file, the detail icon opens the file or folder sheet, a long press starts
 * multi-selection (move, download). The shown folder and the way back are kept in the statics
 * selectedFolderID / main_id_list, so another page can open the files page at a folder by setting
 * selectedFolderID first.
 */
public class Fragment_Folders extends Fragment {

    //region statics read by other pages
    public static String menuSecim = "Duvar";
    /**
     * isMovePageOpened is set to true here every time MoveFragment is opened and is never reset in
     * this class. is_canceled holds the last value reported by the open-file and download
     * listeners.
     */
    public static boolean isMovePageOpened = false, is_canceled = false, is_paused = false;
    /** The multi-selection; MoveFragment leaves selected folders out of the move targets. */
    public static List<File_Folder> selectFolderListModel = new ArrayList<>();
    /** "ticket~myDivvyDriveParam", the head of the folder create/move requests. */
    public static String move_folder_params = "";
    /** "ticket~userId", the head of the list requests. */
    public static String fileAndFolder_list_params = "";
    public static String cihazYedekleriID;
    public static int bildirim_total = 0;
    /**
     * Points at the most recently created page (set in onCreate), so it may be a page that is no
     * longer attached; CallOuterGetFolders and uploadFinishRefresh check isAdded before they
     * reload.
     */
    public static Fragment_Folders instance;
    /** Photos of the shown folder, for the image viewer. */
    public static ArrayList<File_Folder> ViewedImageFiles = new ArrayList<>();
    /** Ids of the folders above the shown one (the way back). */
    public static ArrayList<String> main_id_list = new ArrayList<>();
    /**
     * "-1" is the common-folders root. klasoreGir and BackAction change this value before they
     * start GetFolders, and each GetFolders copies it when the task is constructed.
     */
    public static String selectedFolderID = "-1";
    //endregion

    /** Names of the folders entered below the root, parallel to main_id_list (the breadcrumb). */
    private static final ArrayList<String> klasorAdlari = new ArrayList<>();
    /** Menu and folder the statics above were last shown for. */
    private static String gosterilenMenu, gosterilenKlasorID;

    /**
     * -1 means the page was not opened from a shortcut. Any other value makes onCreate start at
     * that folder, with a single step back to the root.
     */
    private int kisayolKlasorID = -1;
    private String kisayolAdi;

    private Activity activity;
    private View view;
    private Sneaker sneaker;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private KlasorListesiAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView breadcrumb;
    /**
     * The rows on screen: folders and files, or the versions of a file while
     * dosyaVersiyonuSayfasiMi is set. GetFolders and OpenFileVersions replace the whole list
     * rather than editing it. Adapter positions index into this list, which is why every tap
     * handler checks the position against its size.
     */
    private ArrayList<File_Folder> Viewed = new ArrayList<>();
    /**
     * Set by each normal tap and each detail-icon tap. Every sheet option and the tasks that
     * follow act on it, so it must still be the item whose sheet is open. Taps during
     * multi-selection return before it is set.
     */
    private File_Folder clickedFile;
    private BottomSheetDialog file_dialog, folder_dialog;
    /**
     * Non-null only while the contextual bar from itemLongClick is open; onDestroyActionMode
     * clears it.
     */
    private ActionMode actionMode;
    /**
     * True from GetFolders.onPreExecute until its onPostExecute. While it is true,
     * swipe-to-refresh and uploadFinishRefresh do not start another load.
     */
    private boolean onRefreshState = false;
    /**
     * While this is true, recyclerView shows the versions of versiyonunaBakilanDosya, the detail
     * icon opens the versions sheet, and the back key returns to the folder.
     */
    private boolean dosyaVersiyonuSayfasiMi = false;
    private File_Folder versiyonunaBakilanDosya;

    public Fragment_Folders() {
    }

    /** Opens the page at a shortcut's folder; back goes to the root. */
    public Fragment_Folders(int klasorID, String kisayolAdi) {
        // The shortcut values are kept only in fields. A fragment rebuilt through the no-argument
        // constructor therefore starts with kisayolKlasorID at -1.
        this.kisayolKlasorID = klasorID;
        this.kisayolAdi = kisayolAdi;
    }

    /** Photos are collected for the image viewer (ConvertTypes calls this while parsing). */
    public static void setMedyaViewedFiles(File_Folder file) {
        // Only files whose media type, as mapped by Functions.getMedyaTuru, equals "Fotoğraf" are
        // added. GetFolders clears the list just before it parses a folder's files.
        if (Functions.getMedyaTuru(file.getDosyaTuru()).equals("Fotoğraf"))
            ViewedImageFiles.add(file);
    }

    private String kokKlasorID() {
        // The common menu's root is "-1". The private menu's root is the id of the user's own
        // folder, read from Giris_Sayfasi.ozelKlasorBilgileri.
        return "Ortak".equals(menuSecim) ? "-1" : Giris_Sayfasi.ozelKlasorBilgileri.getiD();
    }

    private String kokKlasorAdi() {
        // The root's name starts the breadcrumb and is the toolbar title while klasorAdlari is
        // empty.
        return "Ortak".equals(menuSecim) ? getString(R.string.menu_commongroups) : "Duvarım";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance, activity and sneaker are set before anything else, because every later method
        // and task here uses activity.
        instance = this;
        activity = getActivity();
        sneaker = new Sneaker(activity);

        // Built once per page and read by other pages. GetFolders and Call_Add_Folder build their
        // own parameter strings on each call.
        fileAndFolder_list_params = Ticket.getWholeTicket(activity) + "~" + Ticket.getKullaniciId(activity);
        move_folder_params = Ticket.getWholeTicket(activity) + "~" + Ticket.getMyDivvyDriveParam(activity);

        // Shortcut case: for folder 42 named "Reports", main_id_list becomes [root] and
        // klasorAdlari becomes ["Reports"], and selectedFolderID becomes "42". The breadcrumb
        // reads "Duvarım / Reports", and one back step returns to the root with both lists empty.
        if (kisayolKlasorID != -1) {
            main_id_list.clear();
            klasorAdlari.clear();
            main_id_list.add(kokKlasorID());
            klasorAdlari.add(kisayolAdi);
            selectedFolderID = String.valueOf(kisayolKlasorID);
        } else if (!menuSecim.equals(gosterilenMenu) || selectedFolderID == null || selectedFolderID.equals("-1")) {
            main_id_list.clear();
            klasorAdlari.clear();
            selectedFolderID = kokKlasorID();
        } else if (!selectedFolderID.equals(gosterilenKlasorID) && !selectedFolderID.equals(kokKlasorID())) {
            // Another page chose the folder (e.g. the contacts backup): back leads to the root.
            main_id_list.clear();
            klasorAdlari.clear();
            main_id_list.add(kokKlasorID());
            klasorAdlari.add("…");
        }
        // Recorded after the decision above, so the next page compares against this menu.
        gosterilenMenu = menuSecim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_kloserler, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        // A span count of 1 gives the list layout and 2 gives the grid; switchLayout toggles
        // between the two.
        gridLayoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter shares the static selection list so it can mark selected rows, and each
        // callback passes an adapter position that indexes into Viewed.
        adapter = new KlasorListesiAdapter(activity, Viewed, gridLayoutManager, selectFolderListModel, new KlasorListesiAdapter.DosyaVeKlasorlerListener() {
            @Override
            public void onItemClick(int position) {
                itemClick(position);
            }

            @Override
            public void onItemLongClick(int position) {
                itemLongClick(position);
            }

            @Override
            public void onDetailButtonItemClick(View v, int position) {
                itemDetailClick(position);
            }
        });
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.sirala).setVisibility(View.GONE);
        breadcrumb = view.findViewById(R.id.breadcrumb);
        view.findViewById(R.id.back_folder).setOnClickListener(v -> BackAction());
        view.findViewById(R.id.yeni_klasor).setOnClickListener(v -> CreateFolderDialog());
        view.findViewById(R.id.grid_view_icon).setOnClickListener(v -> switchLayout());
        view.findViewById(R.id.list_view_icon).setOnClickListener(v -> switchLayout());

        refreshLayout = view.findViewById(R.id.swiperefresh);
        // The swipe spinner is stopped straight away because GetFolders shows its own progress
        // spinner. A swipe made while a load is running starts no second load.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(false);
            if (!onRefreshState)
                yenile();
        });

        // The root view must hold focus for its key listener to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, e) -> {
            // The back key is consumed on ACTION_UP only when there is a versions list to leave or
            // a folder to go up to. Otherwise the listener returns false and the key goes on to
            // the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_UP
                    && (dosyaVersiyonuSayfasiMi || main_id_list.size() > 0)) {
                BackAction();
                return true;
            }
            return false;
        });

        // First load, from the state settled in onCreate.
        new GetFolders().execute();
        return view;
    }

    //region navigation

    /** Reloads what is shown: the folder, or the versions of a file. */
    private void yenile() {
        // In versions mode this refetches the versions, so a delete made there refreshes that list
        // instead of the folder.
        if (dosyaVersiyonuSayfasiMi)
            OpenFileVersions(versiyonunaBakilanDosya);
        else
            new GetFolders().execute();
    }

    /** Called by the logout code on a new instance; reloads only a page on screen. */
    public void CallOuterGetFolders() {
        if (isAdded())
            new GetFolders().execute();
    }

    /** Leaves the versions list, or goes one folder up. */
    public void BackAction() {
        // Leaving versions mode restores the folder adapter and reloads the same folder, because
        // selectedFolderID did not change. Going up pops both lists: with main_id_list [root,
        // "12"], klasorAdlari ["A", "B"] and "30" shown, "12" is shown next and the lists become
        // [root] and ["A"]. At the root nothing is loaded.
        if (dosyaVersiyonuSayfasiMi) {
            dosyaVersiyonuSayfasiMi = false;
            recyclerView.setAdapter(adapter);
        } else if (main_id_list.size() > 0) {
            selectedFolderID = main_id_list.remove(main_id_list.size() - 1);
            klasorAdlari.remove(klasorAdlari.size() - 1);
        } else {
            return;
        }
        new GetFolders().execute();
    }

    private void klasoreGir(File_Folder klasor) {
        // The current id and the entered folder's name are pushed before selectedFolderID changes,
        // so BackAction can pop them later.
        main_id_list.add(selectedFolderID);
        klasorAdlari.add(klasor.getAdi());
        selectedFolderID = klasor.getId();
        new GetFolders().execute();
    }

    private String baslik() {
        // The toolbar title: the deepest folder's name, or the root's name.
        return klasorAdlari.isEmpty() ? kokKlasorAdi() : klasorAdlari.get(klasorAdlari.size() - 1);
    }

    private void switchLayout() {
        // Toggles between one and two columns. The grid icon stays visible only in list mode, and
        // the list icon only in grid mode, so the visible icon always offers the other layout.
        gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount() == 1 ? 2 : 1);
        view.findViewById(R.id.grid_view_icon).setVisibility(gridLayoutManager.getSpanCount() == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.list_view_icon).setVisibility(gridLayoutManager.getSpanCount() == 1 ? View.GONE : View.VISIBLE);
        // A new span count changes every row's view type, so the rows are built again.
        recyclerView.setAdapter(recyclerView.getAdapter());
    }
    //endregion

    //region taps

    public void itemClick(int position) {
        // Guards against positions from a list that was replaced after the tap.
        if (position < 0 || position >= Viewed.size())
            return;
        File_Folder item = Viewed.get(position);

        // During multi-selection a tap adds or removes the item instead of opening it. An empty
        // selection ends the mode, which also reloads the folder; otherwise the title shows the
        // new count.
        if (adapter.isMultiSelect && !dosyaVersiyonuSayfasiMi) {
            if (selectFolderListModel.contains(item))
                selectFolderListModel.remove(item);
            else
                selectFolderListModel.add(item);
            if (selectFolderListModel.isEmpty())
                actionModeClose();
            else {
                actionMode.setTitle(getString(R.string.secili_oge_sayisi, selectFolderListModel.size()));
                adapter.notifyDataSetChanged();
            }
            return;
        }

        clickedFile = item;
        // An empty file type marks a folder here and everywhere else in this class. Version rows
        // skip the open-permission check.
        if (item.getDosyaTuru().equals("")) {
            klasoreGir(item);
        } else if (!dosyaVersiyonuSayfasiMi && !item.isDosyaAcma()) {
            sneaker.warning(getString(R.string.dosya_acma_yetkiniz_yok));
        } else {
            // The opener receives the whole list and the position, not just one item, together
            // with the versions flag.
            DosyayiAcFragment.getInstance().setParameter(Viewed, position, new DosyayiAcFragment.DosyayiAcListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    sneaker.error(getString(R.string.not_success));
                }

                @Override
                public void isCanceled(boolean isCanceled) {
                    is_canceled = isCanceled;
                }
            }, dosyaVersiyonuSayfasiMi);
            DosyayiAcFragment.getInstance().show(getParentFragmentManager(), "DosyayiAc");
        }
    }

    /** A long press starts the multi-selection (moved together through MoveFragment, or downloaded). */
    public void itemLongClick(int position) {
        // Multi-selection cannot start in versions mode, on a stale position, or while it is
        // already running. It starts with the pressed item as the only selection.
        if (dosyaVersiyonuSayfasiMi || position < 0 || position >= Viewed.size() || adapter.isMultiSelect)
            return;
        adapter.isMultiSelect = true;
        selectFolderListModel.clear();
        selectFolderListModel.add(Viewed.get(position));
        actionMode = ((AppCompatActivity) activity).startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Item id 1 is move and id 2 is download; onActionItemClicked treats every id
                // other than 2 as move.
                menu.add(0, 1, 0, R.string.file_move).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menu.add(0, 2, 0, R.string.fp_download).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // The files are copied out before mode.finish(), because finishing the mode
                // reaches actionModeClose through onDestroyActionMode, and that clears
                // selectFolderListModel. If only folders were selected, nothing is downloaded.
                if (item.getItemId() == 2) {
                    // The selected files (not folders) go to the download queue together.
                    List<File_Folder> dosyalar = new ArrayList<>();
                    for (File_Folder f : selectFolderListModel)
                        if (!f.getDosyaTuru().equals(""))
                            dosyalar.add(f);
                    mode.finish();
                    if (!dosyalar.isEmpty())
                        DosyaIndirFragment.getInstance().setParameter(activity, dosyalar, indirmeSonucu());
                    return true;
                }
                // MoveFragment receives a copy of the selection, since the shared list is cleared
                // when the mode ends. The contextual bar stays open while the move page is up.
                isMovePageOpened = true;
                MoveFragment.get_move_frag().setParameterList(new ArrayList<>(selectFolderListModel), tasimaListener(), false);
                MoveFragment.get_move_frag().show(getParentFragmentManager(), "TopluTasi");
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // actionMode is cleared first, so the actionModeClose call below does not call
                // finish on a mode that is already being destroyed.
                actionMode = null;
                actionModeClose();
            }
        });
        actionMode.setTitle(getString(R.string.secili_oge_sayisi, 1));
        adapter.notifyDataSetChanged();
    }

    /** Ends the multi-selection (after a bulk move, or when another page opens) and reloads. */
    public void actionModeClose() {
        // The selection is always cleared. A reload happens only when multi-selection was on, so
        // the second call that arrives through onDestroyActionMode finds isMultiSelect already
        // false and does not load again.
        selectFolderListModel.clear();
        if (adapter != null && adapter.isMultiSelect) {
            adapter.isMultiSelect = false;
            if (isAdded())
                new GetFolders().execute();
        }
        if (actionMode != null)
            actionMode.finish();
    }

    public void itemDetailClick(int position) {
        // Detail taps are ignored during multi-selection. Otherwise the sheet is chosen by mode
        // first, then by whether the item is a folder.
        if (position < 0 || position >= Viewed.size() || adapter.isMultiSelect)
            return;
        clickedFile = Viewed.get(position);
        if (dosyaVersiyonuSayfasiMi)
            versiyonSecenekleri();
        else if (clickedFile.getDosyaTuru().equals(""))
            klasorSecenekleri();
        else
            dosyaSecenekleri();
    }
    //endregion

    //region file sheet

    private void dosyaSecenekleri() {
        // The layout is set before Functions.kullaniciYetkiKontrolu receives the sheet and
        // clickedFile (true for the file sheet; the folder sheet passes false).
        file_dialog = new BottomSheetDialog(activity);
        file_dialog.setContentView(R.layout.bottom_sheet);
        Functions.getInstance(activity).kullaniciYetkiKontrolu(file_dialog, true, clickedFile);

        ((TextView) file_dialog.findViewById(R.id.title)).setText(clickedFile.getAdi());
        Functions.getInstance(activity).setFileImage((ImageView) file_dialog.findViewById(R.id.thumbnail), null, clickedFile);
        // These two items of the shared bottom_sheet layout are not offered on this page.
        file_dialog.findViewById(R.id.make_latest_version).setVisibility(View.GONE);
        file_dialog.findViewById(R.id.archive_tags).setVisibility(View.GONE);
        ((TextView) file_dialog.findViewById(R.id.lock_file_tv)).setText(clickedFile.isKilitliMi() ? R.string.kilidi_ac : R.string.dosyayi_kilitle);

        // Each option is wired through secenek, so the sheet closes before the action opens its
        // own dialog.
        secenek(file_dialog, R.id.rename, this::dosyaYenidenAdlandir);
        secenek(file_dialog, R.id.share, () -> {
            DosyaPaylasFragment.getInstance().setParameter(clickedFile, new ArrayList<>(), ids -> {
            });
            DosyaPaylasFragment.getInstance().show(getParentFragmentManager(), "DosyaPaylas");
        });
        secenek(file_dialog, R.id.sendlink, () -> {
            LinklePaylasDialog linklePaylasDialog = new LinklePaylasDialog();
            linklePaylasDialog.setParameter(clickedFile);
            linklePaylasDialog.show(getParentFragmentManager(), "LinklePaylas");
        });
        // Move passes page type 0 and copy passes 1; klasorKopyala stays false because clickedFile
        // is a file.
        secenek(file_dialog, R.id.move, () -> tasimaSayfasi(0, false));
        secenek(file_dialog, R.id.copy, () -> tasimaSayfasi(1, false));
        secenek(file_dialog, R.id.lock_file, this::dosyaKilidi);
        secenek(file_dialog, R.id.file_versions, () -> OpenFileVersions(clickedFile));
        secenek(file_dialog, R.id.history, () -> {
            DosyaGecmisiFragment dosyaGecmisi = new DosyaGecmisiFragment();
            dosyaGecmisi.setParameter(clickedFile, null);
            dosyaGecmisi.show(getParentFragmentManager(), "DosyaGecmisi");
        });
        // The shared items are wired after the file-only ones, and the sheet is shown only once
        // every listener is set.
        ortakDosyaSecenekleri();
        file_dialog.show();
    }

    /** The items the file sheet and the versions sheet share. */
    private void ortakDosyaSecenekleri() {
        // Writes into file_dialog, so both callers assign the sheet to file_dialog before they
        // call this method.
        secenek(file_dialog, R.id.download, this::dosyaIndir);
        secenek(file_dialog, R.id.delete, () -> silmeOnayi(false));
        secenek(file_dialog, R.id.permanent_delete, () -> silmeOnayi(true));
        secenek(file_dialog, R.id.file_information, () -> {
            DosyaOzellikleriFragment dosyaOzellikleri = new DosyaOzellikleriFragment();
            dosyaOzellikleri.setParameter(clickedFile);
            dosyaOzellikleri.show(getParentFragmentManager(), "DosyaOzellikleri");
        });
        // Cancel only closes the sheet, which secenek does for every option.
        secenek(file_dialog, R.id.cancel, () -> {
        });
    }

    /** The sheet closes first, then the action runs. */
    private void secenek(Dialog dialog, int id, Runnable islem) {
        // findViewById returns null for an id missing from the sheet's layout, and calling
        // setOnClickListener on it would then fail, so every id passed in must exist in that
        // layout.
        dialog.findViewById(id).setOnClickListener(v -> {
            dialog.dismiss();
            islem.run();
        });
    }

    private void dosyaYenidenAdlandir() {
        DosyayiYenidenAdlandirDialog dialog = new DosyayiYenidenAdlandirDialog();
        // The rename dialog also receives the listed rows and the current folder id. A successful
        // rename reloads the folder so the new name shows.
        dialog.setParameter(activity, Viewed, clickedFile, selectedFolderID, new DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener() {
            @Override
            public void onSuccess(String message, String yeniAd) {
                sneaker.success(message);
                new GetFolders().execute();
            }

            @Override
            public void onError(String message) {
                sneaker.error(message);
            }
        });
        dialog.show(getParentFragmentManager(), "DosyayiYenidenAdlandir");
    }

    private void dosyaIndir() {
        // Downloads one file; the multi-selection download goes through the same listener.
        DosyaIndirFragment.getInstance().setParameter(activity, clickedFile, indirmeSonucu());
    }

    private DosyaIndirFragment.DosyaIndirListener indirmeSonucu() {
        return new DosyaIndirFragment.DosyaIndirListener() {
            @Override
            public void onSuccess() {
                sneaker.success(getString(R.string.file_download_success));
            }

            @Override
            public void onError() {
                sneaker.error(getString(R.string.not_success));
            }

            @Override
            public void isCanceled(boolean value) {
                if (value)
                    sneaker.warning(getString(R.string.warning_title), getString(R.string.file_download_cancel));
                // Stored even when false, so is_canceled tracks the latest download.
                is_canceled = value;
            }
        };
    }

    /** A locked file shows who locked it and offers unlocking; an unlocked one can be locked. */
    private void dosyaKilidi() {
        // The current lock state chooses the dialog. Each dialog gets a KilitSonucu with a
        // matching success message, and both paths reload the folder so the new state shows.
        if (clickedFile.isKilitliMi()) {
            DosyaKilidiAcFragment.getInstance().setParameter(clickedFile, new KilitSonucu(R.string.dosya_kilidi_acildi));
            DosyaKilidiAcFragment.getInstance().show(getParentFragmentManager(), "DosyaKilidiAc");
        } else {
            DosyayiKilitleFragment.getInstance().setParameter(clickedFile, new KilitSonucu(R.string.dosya_kilitlendi));
            DosyayiKilitleFragment.getInstance().show(getParentFragmentManager(), "DosyayiKilitle");
        }
    }

    /** The answer of unlocking or locking: its message and a reload, or the error. */
    private class KilitSonucu implements DosyaKilidiAcFragment.DosyaKilidiAcListener, DosyayiKilitleFragment.DosyaKilitleListener {
        /**
         * A string resource id, resolved with getString only when success arrives.
         */
        private final int mesaj;

        KilitSonucu(int mesaj) {
            this.mesaj = mesaj;
        }

        @Override
        public void onSuccess() {
            sneaker.success(getString(mesaj));
            new GetFolders().execute();
        }

        @Override
        public void onError() {
            sneaker.error(getString(R.string.not_success));
        }
    }

    /**
     * Only a successful move or copy reloads the folder. Errors and the returned folder id are
     * ignored here.
     */
    private MoveFragment.MoveFragmentListener tasimaListener() {
        return new MoveFragment.MoveFragmentListener() {
            @Override
            public void onSuccess() {
                new GetFolders().execute();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onReturnKlasorID(String klasorID) {
            }
        };
    }

    /** pageType 0 moves (or, with klasorKopyala, copies a folder), 1 copies a file. */
    private void tasimaSayfasi(int pageType, boolean klasorKopyala) {
        isMovePageOpened = true;
        // The shared selection is cleared so a selection left over from multi-selection is not
        // carried into this single-item move or copy.
        selectFolderListModel.clear();
        MoveFragment.get_move_frag().setParameter(clickedFile, tasimaListener(), null, pageType, klasorKopyala, false);
        // The tag is "Kopyala" for a folder copy (0, true) and for a file copy (1, false); a plain
        // move (0, false) gets "Tasi".
        MoveFragment.get_move_frag().show(getParentFragmentManager(), klasorKopyala || pageType == 1 ? "Kopyala" : "Tasi");
    }

    private void silmeOnayi(boolean kalici) {
        // File and version deletes use the file wording; permanent chooses the other confirmation
        // text.
        silmeyiOnayla(kalici, true, getString(kalici ? R.string.permanent_delete_comfirmation : R.string.delete_comfirmation));
    }

    /** Asks, then deletes clickedFile (a file or version, or a folder) and reloads what is shown. */
    private void silmeyiOnayla(boolean kalici, boolean dosyaMi, String soru) {
        // The name comes first, then the question: "report.pdf " followed by the confirmation
        // text.
        String mesaj = clickedFile.getAdi() + " " + soru;
        Functions.alertDialog(activity, getString(R.string.warning_title), mesaj, getString(R.string.delete_alert), getString(R.string.alert_abort),
                new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                        // The version flag is set only for a file deleted while the versions list
                        // is shown. After success, a file reloads whatever is on screen through
                        // yenile, and a folder reloads the folder list.
                        new DosyaSilTask(kalici, dosyaMi, dosyaMi && dosyaVersiyonuSayfasiMi, activity, clickedFile, null, new DosyaSilTask.SilTaskListener() {
                            @Override
                            public void success(String message) {
                                sneaker.success(message);
                                if (dosyaMi)
                                    yenile();
                                else
                                    new GetFolders().execute();
                            }

                            @Override
                            public void error(String message) {
                                sneaker.error(message);
                            }

                            @Override
                            public void finish() {
                            }
                        }).execute();
                    }
                });
    }
    //endregion

    //region versions

    /** Shows the versions of a file in place of the folder; back returns to the folder. */
    public void OpenFileVersions(File_Folder dosya) {
        // The file is remembered so yenile and SonVersiyonYap can fetch its versions again.
        versiyonunaBakilanDosya = dosya;
        new DosyaVersiyonlariTask(activity, dosya) {
            @Override
            protected void onPostExecute(ArrayList<File_Folder> versiyonlar) {
                super.onPostExecute(versiyonlar);
                // Nothing is switched if the page was detached while the task ran.
                if (!isAdded())
                    return;
                // Every switch into versions mode makes a new versions adapter over the new list.
                // That adapter has no long-press callback, and itemLongClick also refuses in this
                // mode.
                dosyaVersiyonuSayfasiMi = true;
                Viewed = versiyonlar;
                breadcrumb.setText(dosya.getAdi());
                // Back is always offered here, even at the root, because BackAction leaves
                // versions mode before it looks at the stack.
                view.findViewById(R.id.back_folder).setVisibility(View.VISIBLE);
                recyclerView.setAdapter(new DosyaVersiyonlariAdapter(activity, Viewed, gridLayoutManager, new DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener() {
                    @Override
                    public void onItemClick(int position) {
                        itemClick(position);
                    }

                    @Override
                    public void onDetailButtonItemClick(View view, int position) {
                        itemDetailClick(position);
                    }
                }));
            }
        }.execute();
    }

    private void versiyonSecenekleri() {
        file_dialog = new BottomSheetDialog(activity);
        file_dialog.setContentView(R.layout.bottom_sheet_versions);
        // Only the actions that apply to a single version stay visible.
        for (int id : new int[]{R.id.share, R.id.sendlink, R.id.copy, R.id.move})
            file_dialog.findViewById(id).setVisibility(View.GONE);
        // clickedFile is the version row that was tapped, and SonVersiyonYap sends its id.
        secenek(file_dialog, R.id.make_latest_version, () -> new SonVersiyonYap().execute());
        ortakDosyaSecenekleri();
        file_dialog.show();
    }
    //endregion

    //region folder sheet

    private void klasorSecenekleri() {
        folder_dialog = new BottomSheetDialog(activity);
        folder_dialog.setContentView(R.layout.actionsheetforfolder);
        // The same check the file sheet makes, called with false for a folder.
        Functions.getInstance(activity).kullaniciYetkiKontrolu(folder_dialog, false, clickedFile);

        ((TextView) folder_dialog.findViewById(R.id.title)).setText(clickedFile.getAdi());
        Functions.getInstance(activity).setFileImage((ImageView) folder_dialog.findViewById(R.id.thumbnail), null, clickedFile);
        // These items are always hidden on this page. Share information shows only for a shared
        // folder, and folder permissions only in the common menu.
        for (int id : new int[]{R.id.folder_sharing_add_user, R.id.folder_share_remove, R.id.archive_groups})
            folder_dialog.findViewById(id).setVisibility(View.GONE);
        if (!clickedFile.isPaylasildiMi())
            folder_dialog.findViewById(R.id.folder_share_information).setVisibility(View.GONE);
        if (!"Ortak".equals(menuSecim))
            folder_dialog.findViewById(R.id.klasor_yetkileri).setVisibility(View.GONE);

        secenek(folder_dialog, R.id.yeniden_adlandir, () -> {
            KlasorYenidenAdlandirFragment fragment = new KlasorYenidenAdlandirFragment();
            // A successful rename reloads the folder.
            fragment.setParameter(activity, clickedFile, Viewed, null, () -> new GetFolders().execute());
            fragment.show(getParentFragmentManager(), "KlasorYenidenAdlandir");
        });
        secenek(folder_dialog, R.id.linkle_paylas_klasor, () -> {
            KlasorLinklePaylasDialog dialog = new KlasorLinklePaylasDialog();
            dialog.setParameter(clickedFile, new Fragment_LinkListesi_Klasor.KlasorLinkGuncelleListener() {
                @Override
                public void onSuccess() {
                }
            });
            dialog.show(getParentFragmentManager(), "KlasorLinklePaylas");
        });
        secenek(folder_dialog, R.id.kisayol_olustur, () -> {
            KlasorKisayolOlusturFragment fragment = new KlasorKisayolOlusturFragment();
            fragment.setParameter(clickedFile, new KlasorKisayolOlusturFragment.KlasorKisayolOlusturListener() {
                @Override
                public void onSuccess() {
                    sneaker.success(getString(R.string.kisayol_olusturuldu));
                }

                @Override
                public void onError(String error) {
                    // "mevcut" is the only error text that gets its own message; any other error
                    // shows the generic failure.
                    sneaker.warning(getString(error.equals("mevcut") ? R.string.kisayol_zaten_var : R.string.not_success));
                }
            });
            fragment.show(getParentFragmentManager(), "KlasorKisayolOlustur");
        });
        secenek(folder_dialog, R.id.move, () -> tasimaSayfasi(0, false));
        // A folder copy uses move page type 0 with klasorKopyala set, unlike a file copy, which
        // uses page type 1.
        secenek(folder_dialog, R.id.copy, () -> tasimaSayfasi(0, true));
        secenek(folder_dialog, R.id.folder_share_paylas, () -> {
            KlasorPaylasFragment fragment = new KlasorPaylasFragment();
            fragment.setParameter(clickedFile, paylasimSonucu());
            fragment.show(getParentFragmentManager(), "KlasorPaylas");
        });
        // Each of these lookups runs a task that opens its list dialog only after the answer
        // arrives.
        secenek(folder_dialog, R.id.folder_share_information, () -> new KlasorPaylasimlariGetir().execute());
        secenek(folder_dialog, R.id.folder_history, () -> {
            KlasorGecmisiFragment fragment = new KlasorGecmisiFragment();
            fragment.setParameter(clickedFile.getId());
            fragment.show(getParentFragmentManager(), "KlasorGecmisi");
        });
        secenek(folder_dialog, R.id.access_of_users, () -> new KlasoruGorebilenKullanicilarTask().execute());
        secenek(folder_dialog, R.id.klasor_yetkileri, () -> new KlasorYetkileriniGetir().execute());
        secenek(folder_dialog, R.id.delete, () -> klasorSilmeOnayi(false));
        secenek(folder_dialog, R.id.permanent_delete, () -> klasorSilmeOnayi(true));
        secenek(folder_dialog, R.id.ozellikler_linear, () -> {
            KlasorOzellikleriFragment fragment = new KlasorOzellikleriFragment();
            fragment.setParameter(clickedFile);
            fragment.show(getParentFragmentManager(), "KlasorOzellikleri");
        });
        secenek(folder_dialog, R.id.cancel, () -> {
        });
        folder_dialog.show();
    }

    private void klasorSilmeOnayi(boolean kalici) {
        // dosyaMi is false, so a successful delete always reloads the folder list.
        silmeyiOnayla(kalici, false, getString(kalici ? R.string.permanent_delete_folder_alert_tail : R.string.delete_comfirmation_folder));
    }

    private KlasorPaylasFragment.KlasorPaylasListener paylasimSonucu() {
        // The status value is ignored; any callback counts as success and reloads the folder.
        return status -> {
            sneaker.success(getString(R.string.success));
            new GetFolders().execute();
        };
    }

    /** The folder's shares: a tap shows one, the detail icon offers editing it or removing a user. */
    private void paylasimlariGoster(List<clsKlasorKurumIciPaylasim> paylasimlar) {
        Dialog dialog = new Dialog(activity);
        listeDialogu(dialog).setAdapter(new KlasorPaylasimBilgileriAdapter(activity, paylasimlar, new KlasorPaylasimBilgileriAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, clsKlasorKurumIciPaylasim paylasim, int position) {
                // The list dialog is closed before the detail or edit screen opens over the page.
                dialog.dismiss();
                new KlasorPaylasimDetayFragment(paylasim).show(getParentFragmentManager(), "PaylasimDetay");
            }

            @Override
            public void onDetailClick(View v, clsKlasorKurumIciPaylasim paylasim, int position) {
                dialog.dismiss();
                new AlertDialog.Builder(activity)
                        .setItems(new String[]{getString(R.string.paylasimi_duzenle), getString(R.string.paylasimdan_kullanici_kaldir)}, (d, secim) -> {
                            if (secim == 0) {
                                KlasorPaylasFragment fragment = new KlasorPaylasFragment();
                                fragment.setParameter(paylasim, paylasimSonucu());
                                fragment.show(getParentFragmentManager(), "KlasorPaylasGuncelle");
                            } else {
                                paylasimKullanicisiKaldir(paylasim);
                            }
                        }).show();
            }
        }));
        dialog.show();
    }

    /** The folder's list dialog (shares, permissions): its name on top, cancel closes it; returns the list. */
    private RecyclerView listeDialogu(Dialog dialog) {
        // The layout is inflated without a parent and filled with clickedFile's name. Callers set
        // the adapter on the returned list and then show the dialog themselves.
        View liste = getLayoutInflater().inflate(R.layout.klasor_paylasimlari_dialog, null);
        dialog.setContentView(liste);
        ((TextView) liste.findViewById(R.id.dosyaAdi)).setText(clickedFile.getAdi());
        liste.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
        RecyclerView rw = liste.findViewById(R.id.paylasimlar);
        rw.setLayoutManager(new LinearLayoutManager(activity));
        return rw;
    }

    private void paylasimKullanicisiKaldir(clsKlasorKurumIciPaylasim paylasim) {
        // adlar is filled in the same order as kullanicilar, so the index of the tapped name picks
        // the matching user id. A successful removal reloads the folder.
        List<clsKullaniciOzet> kullanicilar = Arrays.asList(paylasim.getPaylasilanKullaniciListesi());
        String[] adlar = new String[kullanicilar.size()];
        for (int i = 0; i < adlar.length; i++)
            adlar[i] = kullanicilar.get(i).getAdiSoyadi();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.paylasimdan_kullanici_kaldir)
                .setItems(adlar, (d, secim) -> new KlasorKurumIciPaylasimKullanicilariSilTask(activity, kullanicilar.get(secim).getID(), paylasim.getID(), basarili -> {
                    if (basarili) {
                        sneaker.success(getString(R.string.success));
                        new GetFolders().execute();
                    } else {
                        sneaker.error(getString(R.string.not_success));
                    }
                }).execute()).show();
    }

    /** Users and groups with rights on a common folder; the settings icon edits one. */
    private void yetkileriGoster(List<clsKlasorYetkileri> yetkiler) {
        // Each record becomes one row with its user summary and LDAP object name, in the same
        // order. onEdit can therefore use the row position to index yetkiler directly.
        List<clsKendiGrupKullaniLdapNesneGetir> satirlar = new ArrayList<>();
        for (clsKlasorYetkileri yetki : yetkiler) {
            clsKendiGrupKullaniLdapNesneGetir satir = new clsKendiGrupKullaniLdapNesneGetir();
            satir.setKullaniciOzet(yetki.getKullaniciOzet());
            satir.setLdapNesneAdi(yetki.getLdapNesneAdi());
            satirlar.add(satir);
        }
        Dialog dialog = new Dialog(activity);
        listeDialogu(dialog).setAdapter(new KullaniciYetkileriAdapter(activity, satirlar, new KullaniciYetkileriAdapter.KullaniciYetkileriListener() {
            @Override
            public void onRemove(int position) {
            }

            @Override
            public void onEdit(int position) {
                dialog.dismiss();
                OrtakKlasorYetkileriDialog yetkiDialog = new OrtakKlasorYetkileriDialog();
                yetkiDialog.setParameter(yetkiler.get(position));
                yetkiDialog.show(getParentFragmentManager(), "OrtakKlasorYetkileri");
            }
        }));
        dialog.show();
    }
    //endregion

    //region new folder

    /** Asks a name and creates a sub-folder of the shown folder; a name already listed is refused. */
    public void CreateFolderDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.add_folder_layout);
        EditText adi = dialog.findViewById(R.id.t_edittext);
        // Functions' illegal-character filter is applied to what the user types.
        adi.setFilters(new InputFilter[]{Functions.getInstance(activity).illegalCharacterFilter});
        dialog.findViewById(R.id.t_iptal).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.t_olustur).setOnClickListener(v -> {
            String yeniAd = adi.getText().toString();
            // Only space characters are removed before the length test, so "   " is refused and
            // the user is asked for a name.
            if (yeniAd.replaceAll(" ", "").length() == 0) {
                sneaker.info(getString(R.string.should_enter_folder_name));
            } else if (Functions.getInstance(activity).klasorAdiVarMi(Viewed, yeniAd)) {
                sneaker.warning(getString(R.string.folder_name_available));
            } else {
                dialog.dismiss();
                new Call_Add_Folder(yeniAd).execute();
            }
        });
        dialog.show();
    }
    //endregion

    /** After an upload (possibly off the UI thread) the shown folder is reloaded. */
    public void uploadFinishRefresh(boolean hedefKlasorKontrolu) {
        // activity is null until onCreate has run, and then there is nothing to refresh.
        if (activity == null)
            return;
        // runOnUiThread lets an uploader on any thread call this method.
        activity.runOnUiThread(() -> {
            // true suppresses the "uploaded" message.
            if (!hedefKlasorKontrolu)
                sneaker.success(activity.getString(R.string.file_uploaded));
            // The reload is skipped when the page is detached, already loading, or showing
            // versions.
            if (isAdded() && !onRefreshState && !dosyaVersiyonuSayfasiMi)
                new GetFolders().execute();
        });
    }

    //region tasks

    /** A call of this page behind the spinner: shown before it starts; each task closes it on the answer. */
    private abstract class BeklemeliGorev<T> extends AsyncTask<String, Void, T> {
        /**
         * Created in onPreExecute, which AsyncTask runs on the UI thread before doInBackground.
         * Each subclass dismisses it first thing in onPostExecute, before its isAdded check, so
         * the spinner closes even for a detached page.
         */
        protected CircularProgress cp;

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }
    }

    /** Lists the shown folder: its sub-folders, then (below the common root) its files. */
    public class GetFolders extends BeklemeliGorev<ArrayList<File_Folder>> {
        /**
         * A field initializer, so the id is fixed when the task is constructed. A later change to
         * selectedFolderID does not alter this load, and onPostExecute records exactly the folder
         * that was fetched.
         */
        private final String klasorID = selectedFolderID;

        @Override
        protected void onPreExecute() {
            // The flag is raised before the spinner appears, blocking overlapping reloads from
            // this point.
            onRefreshState = true;
            super.onPreExecute();
        }

        @Override
        protected ArrayList<File_Folder> doInBackground(String... strings) {
            ArrayList<File_Folder> liste = new ArrayList<>();
            // The ticket, the user id and the folder id are joined with "~", followed by two fixed
            // fields.
            String params = Ticket.getWholeTicket(activity) + "~" + Ticket.getKullaniciId(activity) + "~" + klasorID + "~1~1000000";
            ArrayList<File_Folder> klasorler = ConvertTypes.getInstance().ParseJson(
                    WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(), params), false);
            // A null parse adds nothing, so a failed call shows as an empty folder.
            if (klasorler != null)
                liste.addAll(klasorler);

            // The common root "-1" lists only folders. The private root has a real id, so its
            // files are listed too.
            if (!klasorID.equals("-1")) {
                // The same random id is sent in the request and passed to the parser.
                String sid = UUID.randomUUID().toString();
                params = Ticket.getWholeTicket(activity) + "~" + Ticket.getKullaniciId(activity) + "~" + klasorID
                        + "~true~1~1000000~false~~0~false~" + sid;
                // Cleared right before the file list is parsed, so the photo list is rebuilt for
                // this folder.
                ViewedImageFiles.clear();
                ArrayList<File_Folder> dosyalar = ConvertTypes.getInstance().ParseJsonForFile(
                        WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), params), "Fragment_Folders", sid);
                if (dosyalar != null)
                    liste.addAll(dosyalar);
            }
            return liste;
        }

        @Override
        protected void onPostExecute(ArrayList<File_Folder> liste) {
            // The spinner and the flag are reset before the isAdded check, so neither stays stuck
            // when the page has gone.
            cp.DismissCircularProgress();
            onRefreshState = false;
            if (!isAdded())
                return;
            // onCreate compares against this value to tell whether another page has chosen a
            // different folder.
            gosterilenKlasorID = klasorID;
            dosyaVersiyonuSayfasiMi = false;
            Viewed = liste;
            // Restores the folder adapter if versions were on screen.
            if (recyclerView.getAdapter() != adapter)
                recyclerView.setAdapter(adapter);
            adapter.dataChanged(Viewed);

            // The path is the root's name plus each entered name: in the common menu with
            // klasorAdlari ["A", "B"], it is the common-groups title followed by " / A / B".
            StringBuilder yol = new StringBuilder(kokKlasorAdi());
            for (String ad : klasorAdlari)
                yol.append(" / ").append(ad);
            breadcrumb.setText(yol.toString());
            // INVISIBLE keeps the back button's space at the root. New folder and the floating
            // button are hidden at the common root "-1", where no files are listed.
            view.findViewById(R.id.back_folder).setVisibility(main_id_list.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            view.findViewById(R.id.yeni_klasor).setVisibility(klasorID.equals("-1") ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.title_empty_wall).setVisibility(Viewed.isEmpty() ? View.VISIBLE : View.GONE);
            MainActivity.setToolbar(baslik());
            if (MainActivity.fab != null) {
                if (klasorID.equals("-1"))
                    MainActivity.fab.hide();
                else
                    MainActivity.fab.show();
            }
        }
    }

    public class Call_Add_Folder extends BeklemeliGorev<String> {
        private final String yeniAd;

        public Call_Add_Folder(String yeniAd) {
            this.yeniAd = yeniAd;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The ticket, myDivvyDriveParam, the parent folder id and the new name are joined with
            // "~". selectedFolderID is read when the background step runs, not when the task is
            // created.
            String params = Ticket.getWholeTicket(activity) + "~" + Ticket.getMyDivvyDriveParam(activity) + "~" + selectedFolderID + "~" + yeniAd;
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(), params);
        }

        @Override
        protected void onPostExecute(String s) {
            cp.DismissCircularProgress();
            if (!isAdded())
                return;
            // The server refuses ("false") a name that is already there (e.g. made meanwhile elsewhere).
            if (!"true".equals(s)) {
                // Any answer other than exactly "true", including null, is reported as a name that
                // already exists.
                sneaker.warning(getString(R.string.folder_name_available));
                return;
            }
            sneaker.success(getString(R.string.congratulations), getString(R.string.create_folder_success));
            new GetFolders().execute();
        }
    }

    /** Makes the version clicked in the versions list the file's latest version. */
    public class SonVersiyonYap extends BeklemeliGorev<String> {

        @Override
        protected String doInBackground(String... strings) {
            // The ticket, the version's id, the user id, the schema parameter and the device
            // language are sent, with the language upper-cased using Locale.ROOT, so "en" becomes
            // "EN" whatever the device locale.
            String params = Ticket.getWholeTicket(activity) + "~" + clickedFile.getId() + "~" + Ticket.getKullaniciID(activity) + "~"
                    + CommonFeaturesController.getSchema_param() + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaninSonVersiyonuYap(), params);
        }

        @Override
        protected void onPostExecute(String s) {
            cp.DismissCircularProgress();
            if (!isAdded())
                return;
            boolean basarili = false;
            try {
                // A null answer, malformed JSON, or a missing "Sonuc" key throws, the exception is
                // caught, and the result stays false.
                basarili = new JSONObject(s).getBoolean("Sonuc");
            } catch (Exception e) {
            }
            if (basarili) {
                sneaker.success(getString(R.string.success));
                // On success the versions of the file are fetched again, so the new order shows.
                OpenFileVersions(versiyonunaBakilanDosya);
            } else {
                sneaker.error(getString(R.string.failure_error));
            }
        }
    }

    /** Who can see clickedFile (a folder): a list with picture, name and title. */
    public class KlasoruGorebilenKullanicilarTask extends BeklemeliGorev<String> {

        @Override
        protected String doInBackground(String... strings) {
            // The ticket and the folder id are joined with "~".
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruGorebilenKullaniciListesiGetir(),
                    Ticket.getWholeTicket(activity) + "~" + clickedFile.getId());
        }

        @Override
        protected void onPostExecute(String s) {
            cp.DismissCircularProgress();
            if (!isAdded())
                return;
            View icerik = getLayoutInflater().inflate(R.layout.klasore_erisebilen_kullanicilar_dialog, null);
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(icerik);
            ((TextView) icerik.findViewById(R.id.dosyaAdi)).setText(clickedFile.getAdi());
            Functions.getInstance(activity).setFileImage((ImageView) icerik.findViewById(R.id.thumbnail), null, clickedFile);
            icerik.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
            // On a null or empty answer the dialog still opens, with the folder's name and picture
            // but no list adapter.
            if (s != null && !s.equals("")) {
                ((ListView) icerik.findViewById(R.id.kullanicilar)).setAdapter(new KlasoreErisebilenKullanicilarAdapter(activity,
                        ConvertTypes.getInstance().ParseJsonKlasoreErisebilenKullanicilar(s)));
            }
            dialog.show();
        }
    }

    /** The in-organisation shares of clickedFile (a folder). */
    public class KlasorPaylasimlariGetir extends BeklemeliGorev<String> {

        @Override
        protected String doInBackground(String... strings) {
            // The ticket, the folder id and a fixed "true" field are joined with "~".
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorKurumIciPaylasimListeGetir(),
                    Ticket.getWholeTicket(activity) + "~" + clickedFile.getId() + "~true");
        }

        @Override
        protected void onPostExecute(String s) {
            cp.DismissCircularProgress();
            List<clsKlasorKurumIciPaylasim> paylasimlar = null;
            try {
                // Gson returns null for a null answer, and a parse failure leaves the result null;
                // both show the failure message. An empty JSON array opens an empty dialog.
                paylasimlar = new Gson().fromJson(s, new TypeToken<List<clsKlasorKurumIciPaylasim>>() {
                }.getType());
            } catch (Exception e) {
            }
            if (paylasimlar == null)
                sneaker.error(getString(R.string.not_success));
            else if (isAdded())
                paylasimlariGoster(paylasimlar);
        }
    }

    /** Permission records of clickedFile (a common folder). */
    public class KlasorYetkileriniGetir extends BeklemeliGorev<List<clsKlasorYetkileri>> {

        @Override
        protected List<clsKlasorYetkileri> doInBackground(String... strings) {
            // The request object is serialised with Gson and handed to the URL builder, with an
            // empty parameter string. The language is always TR, and the folder id is parsed to an
            // int.
            paramKlasorYetkiListesiGetir param = new paramKlasorYetkiListesiGetir();
            param.setTicket(new clsTicket(Ticket.getWholeTicket(activity)));
            param.setDil(clsEnumsDiller.TR);
            param.setKlasorID(Integer.parseInt(clickedFile.getId()));
            String s = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorYetkiListesiGetir(new Gson().toJson(param)), "");
            return ConvertTypes.getInstance().ParseJsonOrtakKlasorYetkileri(s);
        }

        @Override
        protected void onPostExecute(List<clsKlasorYetkileri> yetkiler) {
            cp.DismissCircularProgress();
            // The records are shown only if the page is still attached.
            if (isAdded())
                yetkileriGoster(yetkiler);
        }
    }
    //endregion
}
