/*
 * Shows the user's recycle bin. Deleted files and folders are paged from the web service into
 * deleted_files, which a CopKutusuAdapter renders in a one- or two-column grid, and each entry can
 * be restored, deleted permanently, or removed along with everything else when the bin is emptied.
 * Each network call runs in an AsyncTask: its doInBackground builds a "~"-joined request string
 * from the ticket and schema parameters read in onCreate, and its onPostExecute updates
 * deleted_files, refreshes the adapter and shows a Sneaker message. Scrolling, the sort popup and
 * bulk delete all start a Get_Deleted_Files_List, which adds its page to the same list object the
 * adapter holds. A long press enters an ActionMode whose selection lives in the static
 * selectFolderListModel, and isDeletedFiles greys out the clear-bin menu item whenever a task
 * leaves the list empty.
 */
package com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.DosyaListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.SiralamaTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_SilinenDosyalarListesi extends Fragment {

    private RecyclerView recyclerView;
    private CopKutusuAdapter copKutusuAdapter;
    /**
     * Backing list for the adapter and the source for every position-based lookup in the popup
     * menu and restore tasks. It stays null until the first page arrives, is appended to by later
     * pages, and is replaced by bulk delete and by emptying the bin.
     */
    public ArrayList<File_Folder> deleted_files;
    /**
     * Kept from onCreateOptionsMenu so isDeletedFiles can disable the delete item later; it is
     * null until the options menu has been created.
     */
    private Menu fragmentMenu;
    private Sneaker sneaker;
    /**
     * Spinner shared by the list and restore tasks; each of those tasks checks isShowing first, so
     * overlapping tasks do not open a second one.
     */
    private CircularProgress cp;

    /**
     * JSON keys used only by ParseJsonForSilinenDosyalar to fill File objects.
     */
    private static final String TAG_Boyut = "Boyut";
    private static final String TAG_DosyaAdi = "DosyaAdi";
    private static final String TAG_DosyaTuru = "DosyaTuru";
    private static final String TAG_IDForFile = "ID";
    private static final String TAG_KlasorRef = "KlasorRef";
    private static final String TAG_ThumbnailYolu = "ThumbnailYolu";
    private static final String TAG_DosyaninOlusturulmaTarihi = "Tarih";
    /**
     * Sort field and direction sent with each list request; the sort popup replaces both from
     * Sort.getSortBy, and they start as name, ascending.
     */
    private String dosyaListesiSiralamaAlani = DosyaListesiSiralamaAlani.Adi.toString();
    private String siralamaTipi = SiralamaTipi.AZ.toString();
    /**
     * Static flag set whenever this fragment's view is created; nothing in this class clears it.
     */
    public static boolean root_deleted_fragment = false;
    /**
     * Static copy of the fragment's context, assigned in onViewCreated.
     */
    public static Context context;
    Dialog notification_dialog;
    /**
     * Stays null until the first list response supplies counts; the tasks compute totals only
     * while it is still null, so the counts come from the first successful response.
     */
    public BigInteger total_page_numbers = null;
    /**
     * Total number of items on the server: files plus folders in Get_Deleted_Files_List.
     * onLoadMore compares it with the number of loaded items to decide whether another page
     * exists.
     */
    public BigInteger total_record;
    public int page_count = 1;
    /**
     * Ticket string and schema parameters read once in onCreate and placed at the front of every
     * "~"-joined request.
     */
    String wholeTicket;
    JSONObject myDivvyDriveParam;
    /**
     * Static selection state, shared by every instance of this class. selectFolderListModel is
     * replaced by a new list rather than cleared whenever a selection starts or ends.
     */
    public static boolean isMultiSelect = false;
    public static List<File_Folder> selectFolderListModel = new ArrayList<>();
    /**
     * Non-null only while the multi-select contextual bar is open; onDestroyActionMode sets it
     * back to null.
     */
    private ActionMode mActionMode;
    private Menu multiSelectMenu;

    private EndlessRecyclerViewScrollListener scrollListener;
    private GridLayoutManager gridLayoutManager;

    /**
     * When true, a finished list task drops the fetched page and resets its counters instead of
     * merging the page.
     */
    boolean onRefreshState;

    public int visible_items_count;

    private View view;

    private RelativeLayout sirala;
    private TextView sirala_tw;
    /**
     * Index (0–7) of the chosen entry in the sort popup. It is static, so the value survives a new
     * instance of this fragment.
     */
    public static int sort_by = 0;

    private CopKutusuAdapter.CopKutusuListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Creates the spinner and the centered, title-less loading dialog that the list tasks
        // dismiss, and reads the credentials once so that background tasks reuse them.
        // setHasOptionsMenu is required or onCreateOptionsMenu is never called.
        super.onCreate(savedInstanceState);
        cp = new CircularProgress(getContext());
        notification_dialog = new Dialog(getContext());
        notification_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notification_dialog.setContentView(R.layout.back_load_deleted_warn_layout);
        WindowManager.LayoutParams layoutParams = notification_dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        wholeTicket = Ticket.getWholeTicket(getActivity());
        myDivvyDriveParam = Ticket.getMyDivvyDriveParam(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Shared top-bar items are hidden first, so only the recycle-bin menu stays visible for
        // this screen.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.cop_kutusu_menu, menu);
        fragmentMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the delete item is handled here: it asks for confirmation and then empties the
        // whole bin. Other items go to the superclass, and true is returned for handled items.
        switch (item.getItemId()) {
            case R.id.delete:
                Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                        getString(R.string.is_clear_trash_bin),
                        getString(R.string.delete_alert),
                        getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void positiveListener(Dialog dialog) {
                                try {
                                    // The dialog is dismissed after the task starts; an exception
                                    // from starting the task is only logged and leaves the dialog
                                    // open.
                                    new GeriDonusumKutusunuBosalt().execute();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Log.i("", e.toString());
                                }
                            }
                        });

                break;

            default:
                return super.onOptionsItemSelected(item);

        }
        return true;

    }

    /**
     * Shows the empty-bin placeholder and hides the list when there is nothing to display. It
     * never switches them back, so once the placeholder is shown it stays until the view is
     * recreated.
     */
    public void geriDonusumKutusuKontrol() {
        if (deleted_files == null || deleted_files.size() == 0) {
            view.findViewById(R.id.emptyTrash).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        root_deleted_fragment = true;
        view = inflater.inflate(R.layout.fragment_silinendosyalar, container, false);
        sneaker = new Sneaker(getActivity());
        // The extra empty-folder logo appears only when the domain string resource matches one of
        // these two values.
        if (getString(R.string.domain).equals("tenant-a.example") || getString(R.string.domain).equals("tenant-b.example")) {
            view.findViewById(R.id.logo_empty_folder).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.logo_empty_folder).setVisibility(View.GONE);
        }

        // The grid and list icons replace each other: tapping one hides it, spins the other into
        // view and toggles the span count through switchLayout.
        view.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
                view.findViewById(R.id.list_view_icon).startAnimation(animation);
                view.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
                switchLayout();
            }
        });

        view.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
                view.findViewById(R.id.grid_view_icon).startAnimation(animation);
                view.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);
                switchLayout();
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);

        // Starts with one span, so the first layout is a single-column list.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Asks for the next page only while the server total exceeds the items already loaded.
        // With a total of 120 and 100 items loaded, compareTo returns 1, so page 3 is fetched.
        // With 120 loaded, nothing is fetched.
        scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                BigInteger data2 = new BigInteger(totalItemsCount + "");
                if (total_record.compareTo(data2) == 1) {
                    page_count = page;
                    new Get_Deleted_Files_List(page_count).execute();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        listener = new CopKutusuAdapter.CopKutusuListener() {
            @Override
            public void onItemClick(int position) {
                if (isMultiSelect) {
                } else {

                }
            }

            // The first long press creates a fresh selection, turns on multi-select and opens the
            // contextual bar once. Every long press, the first included, then toggles the pressed
            // item.
            @Override
            public void onItemLongClick(int position) {
                if (!isMultiSelect) {
                    selectFolderListModel = new ArrayList<File_Folder>();
                    isMultiSelect = true;

                    if (mActionMode == null) {
                        mActionMode = (getActivity()).startActionMode(mActionModeCallback);
                    }
                }
                multiselect(position);
            }

            // The per-item menu is offered only outside multi-select, so restore or delete cannot
            // target a single item while a selection is open.
            @Override
            public void onDetailButtonItemClick(ImageView imageView, int position) {
                if (isMultiSelect) {

                } else {
                    initPopupMenu(imageView, position);
                }

            }
        };

        sirala = (RelativeLayout) view.findViewById(R.id.sirala);
        sirala_tw = (TextView) view.findViewById(R.id.textview1);
        sirala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Menu item ids 0–7 match the sort_by index that Sort.getSortBy turns into a field
                // and direction pair: element 0 is the field and element 1 is the direction.
                Context wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                PopupMenu popup = new PopupMenu(wrapper, sirala);

                popup.getMenu().add(0, 0, 0, getString(R.string.keychain_sort_by_name_az));
                popup.getMenu().add(0, 1, 1, getString(R.string.keychain_sort_by_name_za));
                popup.getMenu().add(0, 2, 2, getString(R.string.keychain_sort_by_size_az));
                popup.getMenu().add(0, 3, 3, getString(R.string.keychain_sort_by_size_za));
                popup.getMenu().add(0, 4, 4, getString(R.string.keychain_sort_by_type_az));
                popup.getMenu().add(0, 5, 5, getString(R.string.keychain_sort_by_type_za));
                popup.getMenu().add(0, 6, 6, getString(R.string.keychain_sort_old_by_name));
                popup.getMenu().add(0, 7, 7, getString(R.string.keychain_sort_new_by_name));

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        sort_by = item.getItemId();

                        sirala_tw.setText(item.getTitle());

                        dosyaListesiSiralamaAlani = Sort.getInstance().getSortBy(sort_by)[0];
                        siralamaTipi = Sort.getInstance().getSortBy(sort_by)[1];
                        // The list object is cleared in place rather than replaced, so the adapter
                        // keeps the same reference, and the reloaded page 1 is appended into it by
                        // the task's onPostExecute.
                        deleted_files.clear();
                        new Get_Deleted_Files_List(1).execute();

                        return true;
                    }
                });

                popup.show();//showing popup menu

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first page is requested only after the view exists, because the task's onPostExecute
        // needs recyclerView and the view for the empty-state check.
        context = this.getContext();
        ScrollHitsBottom();
        try {
            new Get_Deleted_Files_List(page_count).execute();
        } catch (Exception e) {
            Log.i("", e.toString());
        }
    }

    public void ScrollHitsBottom() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's shared floating button while the bin is shown, and reports the
        // screen start under this class name. onPause reports the stop under the same name.
        MainActivity.fab.hide();
        AppConnectController.getInstance().viewStarted(getActivity(), "Fragment_SilinenDosyalarListesi");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(), "Fragment_SilinenDosyalarListesi");
    }

    /**
     * Loads one page in two steps: deleted folders first, then, when fewer than a full page of
     * folders came back, deleted files from the last month are added to the folder list. Unlike
     * the current loader, it merges into deleted_files on the background thread and reads the
     * total from "ToplamKayitSayisi".
     */
    private class Get_Deleted_Files_List_old extends AsyncTask<String, Void, String> {
        int page_number;
        int prev_count;
        int page_index_count;

        public Get_Deleted_Files_List_old(int page_number) {
            this.page_number = page_number;
            page_index_count = 50;
            if (deleted_files != null)
                prev_count = deleted_files.size();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!cp.isShowing()) {
                cp.ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            // Pages are 1-based with 50 items each. Page 1 covers items 1–50; page 3 covers
            // 101–150.
            int from = ((page_number - 1) * page_index_count) + 1;
            int to = (page_index_count) * page_number;
            String getFile = wholeTicket + "~" + myDivvyDriveParam + "~" + from + "~" + to + "~" + page_index_count;
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSilinenKlasorleriGetir(), getFile);
            ArrayList<File_Folder> deleted_folders = ConvertTypes.getInstance().ParseJsonFile_FolderForCopKutusu(response, "");


            // A short folder page means the folders are exhausted, so the remaining room on this
            // page is filled with files.
            if (deleted_folders.size() < page_index_count) {
                int layer = deleted_folders.size();

                getFile = wholeTicket + "~" + myDivvyDriveParam + "~" + from + "~" + to + "~" + getOneMonthAgoDate();

                String filesResponse = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSilinenDosyalariGetir_url(), getFile);
                // This local list shadows the field, so only deleted_folders receives the files
                // here.
                ArrayList<File_Folder> deleted_files = ConvertTypes.getInstance().ParseJsonFile_FolderForCopKutusu(filesResponse, "");

                deleted_folders.addAll(deleted_files);
            }

            // In refresh mode the fetched items are not merged; only the counters are reset.
            if (onRefreshState) {
                prev_count = 0;
                visible_items_count = 0;

            } else {
                if (deleted_files == null) {
                    deleted_files = deleted_folders;
                } else if (onRefreshState == false && deleted_files != null && deleted_folders != null && deleted_folders.size() > 0) {
                    deleted_files.addAll(deleted_files.size(), deleted_folders);
                }
            }

            if (total_page_numbers == null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    total_record = new BigInteger(jsonObject.getString("ToplamKayitSayisi"));
                    total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger(total_record + ""), page_index_count);
                } catch (JSONException e) {

                }
            }

            if (deleted_files != null && deleted_files.size() > 0) {
                response = "DONE";
            } else {
                response = "";
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The adapter is created once around the current list; later pages reuse it through
            // dataChanged.
            if (copKutusuAdapter == null) {
                copKutusuAdapter = new CopKutusuAdapter(getActivity(), deleted_files, gridLayoutManager, listener, selectFolderListModel);
                recyclerView.setAdapter(copKutusuAdapter);
                copKutusuAdapter.notifyDataSetChanged();
            } else {
                copKutusuAdapter.dataChanged(deleted_files);
            }
            notification_dialog.dismiss();

            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
        }
    }

    /**
     * Empties the whole recycle bin for the current user with its own spinner instance. The
     * request carries the user id and the device language in upper case, for example "EN".
     */
    public class GeriDonusumKutusunuBosalt extends AsyncTask<String, Integer, String> {

        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            this.cp = new CircularProgress(getActivity());
            this.cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            String GetDosyaKlasorListesiGetir = Fragment_SilinenDosyalarListesi.this.wholeTicket + "~" + Fragment_SilinenDosyalarListesi.this.myDivvyDriveParam + "~" + Ticket.getKullaniciId(getActivity()) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGeriDonusumKutusunuBosalt(), GetDosyaKlasorListesiGetir);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // A JSON reply carries Sonuc, which tells whether the call worked, and Mesaj, the
            // server's message. If parsing fails, sonuc stays false and the error branch shows
            // whatever message was read.
            if (response != null && !response.equals("")) {
                String mesaj = null;
                boolean sonuc = false;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    sonuc = jsonObject.getBoolean("Sonuc");
                    mesaj = jsonObject.getString("Mesaj");
                } catch (JSONException e) {

                }

                if (sonuc) {
                    sneaker.success(getString(R.string.clear_trash_bin));
                    // On success the adapter gets a new empty list instead of a cleared one.
                    deleted_files = new ArrayList<>();
                    copKutusuAdapter.dataChanged(deleted_files);
                } else {
                    sneaker.error(mesaj);
                }
            }
            // The empty state and the disabled delete item are applied after every reply, even an
            // empty or failed one, and both depend only on the current list.
            geriDonusumKutusuKontrol();
            this.cp.DismissCircularProgress();
            isDeletedFiles();
        }
    }

    /**
     * Fetches one 50-item page of deleted files and folders together, in the chosen sort order.
     * The page is merged into deleted_files on the UI thread in onPostExecute.
     */
    private class Get_Deleted_Files_List extends AsyncTask<String, Void, String> {
        int page_number;
        int prev_count;
        int page_index_count;
        ArrayList<File_Folder> fetched;

        public Get_Deleted_Files_List(int page_number) {
            this.page_number = page_number;
            page_index_count = 50;
            if (deleted_files != null) {
                prev_count = deleted_files.size();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!cp.isShowing()) {
                cp.ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            // A fresh request id is sent with the request and also passed to the parser together
            // with the response.
            String requestID = UUID.randomUUID().toString();
            int from = ((page_number - 1) * page_index_count) + 1;
            int to = (page_index_count) * page_number;
            String response = null;
            // Example for page 2 with the default sort: ticket~params~51~100~ the name field ~ the
            // AZ direction ~ the request id. Field and direction are the toString values of the
            // sort enums.
            String getFile = wholeTicket + "~" + myDivvyDriveParam + "~" + from + "~" + to + "~" + dosyaListesiSiralamaAlani + "~" + siralamaTipi + "~" + requestID;
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSilinenDosyaKlasorleriGetir(), getFile);
            ArrayList<File_Folder> deleted_folders = ConvertTypes.getInstance().ParseJsonFile_FolderForCopKutusu(response, requestID);


            fetched = deleted_folders;

            // The total is the sum of the two counts, for example 30 files + 12 folders = 42, and
            // it is computed only on the first response. A missing key leaves the total unset.
            if (total_page_numbers == null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int filesCount = jsonObject.getInt("ToplamDosyaSayisi");
                    int folderCount = jsonObject.getInt("ToplamKlasorSayisi");
                    total_record = new BigInteger((filesCount + folderCount) + "");
                    total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger(total_record + ""), page_index_count);
                } catch (JSONException e) {

                }
            }

            // The returned marker depends on the list state at this moment, before this page is
            // merged.
            if (deleted_files != null && deleted_files.size() > 0) {
                response = "DONE";
            } else {
                response = "";
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The first page (list still null) becomes deleted_files itself. Later non-empty pages
            // are appended at the end, so scrolling keeps the earlier items.
            if (onRefreshState) {
                prev_count = 0;
                visible_items_count = 0;

            } else {
                if (deleted_files == null) {
                    deleted_files = fetched;
                } else if (onRefreshState == false && deleted_files != null && fetched != null && fetched.size() > 0) {
                    deleted_files.addAll(deleted_files.size(), fetched);
                }
            }
            // The adapter is built around the list object on the first load; later loads,
            // including the reload after bulk delete replaced the list, pass the current list
            // through dataChanged.
            if (copKutusuAdapter == null) {
                copKutusuAdapter = new CopKutusuAdapter(getActivity(), deleted_files, gridLayoutManager, listener, selectFolderListModel);
                recyclerView.setAdapter(copKutusuAdapter);
                copKutusuAdapter.notifyDataSetChanged();
            } else {
                copKutusuAdapter.dataChanged(deleted_files);
            }
            geriDonusumKutusuKontrol();
            notification_dialog.dismiss();

            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
            isDeletedFiles();
        }
    }

    /**
     * Uses the device's default time zone and locale. Calendar.add keeps the day but clamps it to
     * the month's length, so 31-03 becomes the last day of February.
     */
    public String getOneMonthAgoDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = dateFormat.format(calendar.getTime());
        return formattedDate;
    }

    /**
     * The two entries are added without ids, so a click is matched by its title text. An empty
     * DosyaTuru marks a folder, and that choice selects the folder or the file endpoint for both
     * restore and permanent delete.
     */
    public void initPopupMenu(ImageView view, int position) {
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
        PopupMenu popup = new PopupMenu(wrapper, view);

        popup.getMenu().add(getString(R.string.restore));
        popup.getMenu().add(getString(R.string.file_permanent_delete));

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Restore tasks receive the position and look the item up again later, so
                // deleted_files must not change order before they finish.
                if (item.getTitle().equals(getString(R.string.restore))) {
                    if (deleted_files.get(position).getDosyaTuru().equals(""))
                        new Get_Back_Deleted_Folder(position).execute();
                    else
                        new Get_Back_Deleted_File(position).execute();

                } else {
                    String message = "";

                    // The confirmation text names the item and uses a different warning for
                    // folders and for files.
                    if (deleted_files.get(position).getDosyaTuru().equals("")) {
                        message = deleted_files.get(position).getAdi() + " " + getString(R.string.want_to_delete_folder);
                    } else {
                        message = deleted_files.get(position).getAdi() + " " + getString(R.string.want_to_delete_it_permanently);
                    }

                    Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                            message,
                            getString(R.string.delete_alert),
                            getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                                @Override
                                public void negativeListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void positiveListener(Dialog dialog) {
                                    // Permanent-delete tasks receive the File_Folder object
                                    // itself, and on success they remove it from deleted_files by
                                    // object, not by position.
                                    if (deleted_files.get(position).getDosyaTuru().equals(""))
                                        new KlasoruKaliciOlarakSil(deleted_files.get(position)).execute();
                                    else
                                        new DosyayiKaliciOlarakSil(deleted_files.get(position)).execute();
                                    dialog.dismiss();
                                }
                            });
                }


                return true;
            }
        });
        popup.show();
    }

    /**
     * Restores one deleted folder by its id; the request also carries the device language in upper
     * case.
     */
    private class Get_Back_Deleted_Folder extends AsyncTask<String, Integer, String> {
        int position;

        public Get_Back_Deleted_Folder(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            if (!cp.isShowing()) {
                cp.ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            // Runs on a background thread but reads deleted_files by position, so the list must
            // keep its order while the task runs.
            String urlGet = wholeTicket + "~" + myDivvyDriveParam + "~" + deleted_files.get(position).getId() + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSilinenKlasoruGeriYukle(), urlGet);
            Log.i("Response : ", response);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // The item at position is removed only when the server answers "true", so position
            // must still point to the restored item when the task finishes.
            try {
                // Throws when position is past the end of the list, so the catch only logs and
                // nothing is removed or announced.
                deleted_files.get(position).getAdi();
                if (response.equals("true")) {
                    deleted_files.remove(position);
                    copKutusuAdapter.dataChanged(deleted_files);
                    sneaker.success(getString(R.string.file_restored));
                } else {
                    sneaker.error(getString(R.string.technic_problem_please_try_again));
                }
            } catch (Exception e) {
                Log.i("", e.toString());
            }
            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
            isDeletedFiles();
        }
    }

    /**
     * Restores one deleted file. Its request carries only the ticket, the parameters and the file
     * id, with no language.
     */
    private class Get_Back_Deleted_File extends AsyncTask<String, Integer, String> {
        int position;

        public Get_Back_Deleted_File(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            if (!cp.isShowing()) {
                cp.ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            String urlGet = wholeTicket + "~" + myDivvyDriveParam + "~" + deleted_files.get(position).getId();
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSilinenDosyayiGeriYukle_url(), urlGet);
            Log.i("Response : ", response);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                deleted_files.get(position).getAdi();
                // Only the literal reply "true" counts as success; any other text shows the
                // generic retry message.
                if (response.equals("true")) {
                    deleted_files.remove(position);
                    copKutusuAdapter.dataChanged(deleted_files);
                    sneaker.success(getString(R.string.file_restored));
                } else {
                    sneaker.error(getString(R.string.technic_problem_please_try_again));
                }
            } catch (Exception e) {
                Log.i("", e.toString());
            }
            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
            isDeletedFiles();
        }
    }

    /**
     * Permanently deletes one file and all of its versions, using a spinner of its own.
     */
    private class DosyayiKaliciOlarakSil extends AsyncTask<String, Integer, String> {

        private String response;

        private File_Folder fileFolder;

        private boolean kaliciSil = true;

        private boolean tumVersiyonlariSil = true;

        public DosyayiKaliciOlarakSil(File_Folder fileFolder) {
            this.fileFolder = fileFolder;
        }

        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.cp = new CircularProgress(getActivity());
            this.cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... urls) {

            List<String> dosyaIdList = new ArrayList<>();
            // The id is quoted and added to a one-element List, so the list's toString gives a
            // JSON-style array, for example ["42"] for id 42.
            dosyaIdList.add("\"" + this.fileFolder.getId() + "\"");
            // The language is fixed to TR here. Both flags are true, so they are sent as "true".
            String getFile = wholeTicket + "~" + myDivvyDriveParam + "~" + dosyaIdList + "~" + clsEnumsDiller.TR + "~" + kaliciSil + "~" + tumVersiyonlariSil;
            this.response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaSil_url(), getFile);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            this.cp.DismissCircularProgress();
            // Success means a body of exactly two double-quote characters, an empty JSON string.
            // The reply is read from the field set in doInBackground, not from the parameter.
            if (response.equals("\"\"")) {
                sneaker.success(getString(R.string.permanently_delete_success_message));
                try {
                    deleted_files.remove(this.fileFolder);
                    copKutusuAdapter.dataChanged(deleted_files);
                } catch (Exception e) {
                    Log.i("", e.toString());
                }
            } else {
                sneaker.error(getString(R.string.technic_problem_please_try_again));
            }

            isDeletedFiles();
        }
    }

    /**
     * Permanently deletes one folder from the recycle bin by its id, with the device language in
     * upper case, and shows no spinner.
     */
    private class KlasoruKaliciOlarakSil extends AsyncTask<String, Void, String> {

        private File_Folder fileFolder;

        public KlasoruKaliciOlarakSil(File_Folder fileFolder) {
            this.fileFolder = fileFolder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String svcUrl = wholeTicket + "~" + myDivvyDriveParam + "~" + this.fileFolder.getId() + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGeriDonusumdekiKlasoruKaliciSil(), svcUrl);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                sneaker.success(getString(R.string.congratulations), getString(R.string.remove_folder_succes));
                // Removes the folder by object equality, so removal still works if the list has
                // shifted since the menu opened.
                deleted_files.remove(this.fileFolder);
                copKutusuAdapter.dataChanged(deleted_files);
            } catch (Exception e) {
                Log.i("", e.toString());
            }
            isDeletedFiles();
        }
    }

    /**
     * Disables the clear-bin menu item and tints its icon light grey once the list is empty or
     * missing. Nothing in this class enables it again.
     */
    public void isDeletedFiles() {
        if (deleted_files == null || deleted_files.size() == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.trash_bin_icon);
            // mutate() gives this drawable its own state, so the grey filter does not change other
            // uses of the same icon resource.
            drawable.mutate().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
            fragmentMenu.findItem(R.id.delete).setIcon(drawable);
            fragmentMenu.findItem(R.id.delete).setEnabled(false);
        }
    }

    /**
     * Builds File objects from the "DosyaListesi" array. A null json gives an empty list.
     * Malformed JSON or a missing key gives null, with the exception logged.
     */
    private ArrayList<File> ParseJsonForSilinenDosyalar(String json) {
        ArrayList<File> silinenDosyalar = new ArrayList<>();
        if (json != null) {
            try {
                JSONObject JSONResponse = new JSONObject(json);
                JSONArray jsonArray = JSONResponse.getJSONArray("DosyaListesi");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject eventObj = jsonArray.getJSONObject(i);
                    File model = new File();
                    model.setBoyut(eventObj.getString(TAG_Boyut));
                    model.setAdi(eventObj.getString(TAG_DosyaAdi));
                    model.setDosyaTuru(eventObj.getString(TAG_DosyaTuru));
                    model.setFileID(eventObj.getString(TAG_IDForFile));
                    model.setKlasorRef(eventObj.getString(TAG_KlasorRef));
                    model.setTarih(CommonFeaturesController.createDateFormat(eventObj.getString(TAG_DosyaninOlusturulmaTarihi)));
                    model.setThumbnailYolu(eventObj.getString(TAG_ThumbnailYolu));
                    silinenDosyalar.add(model);
                }
            } catch (JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);
                return null;
            }
        }
        return silinenDosyalar;
    }

    /**
     * Permanently deletes many selected items in one call: folder ids go as integers and file ids
     * as strings inside a parameter object.
     */
    private class GeriDonusumdekiDosyaVeKlasoruTopluKaliciSil extends AsyncTask<String, Void, String> {

        private List<String> dosyalar;
        private List<Integer> klasorler;
        private paramGeriDonusumdekiDosyaVeKlasoruTopluKaliciSil param;
        private Gson gson;

        public GeriDonusumdekiDosyaVeKlasoruTopluKaliciSil(List<Integer> klasorler, List<String> dosyalar) {
            this.klasorler = klasorler;
            this.dosyalar = dosyalar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the fragment's shared Sneaker and spinner fields; the new spinner is
            // dismissed rather than shown.
            sneaker = new Sneaker(getActivity());
            cp = new CircularProgress(getActivity());
            cp.DismissCircularProgress();
            gson = new Gson();
            param = new paramGeriDonusumdekiDosyaVeKlasoruTopluKaliciSil();
            param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            param.setDil(clsEnumsDiller.TR);
            param.setDosyaRef(dosyalar);
            param.setKaynakKlasorId(klasorler);
            param.setParam(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
        }

        @Override
        protected String doInBackground(String... params) {
            // The whole parameter object, turned into JSON by Gson, is passed into the endpoint
            // URL builder, and the request body is empty.
            String svcUrl = gson.toJson(param);
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGeriDonusumdekiDosyaVeKlasoruTopluKaliciSil(svcUrl), "");
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            cp.DismissCircularProgress();

            String mesaj = "";
            boolean sonuc = false;
            // The contextual bar is closed and multi-select switched off before the reply is
            // parsed, so they end even when the delete fails.
            if (mActionMode != null)
                mActionMode.finish();
            isMultiSelect = false;
            try {
                JSONObject jsonObject = new JSONObject(s);
                sonuc = jsonObject.getBoolean("Sonuc");
                mesaj = jsonObject.getString("Mesaj");
            } catch (JSONException e) {
                // the result is reported below
            } finally {
                if (sonuc) {
                    sneaker.success(getString(R.string.success));
                    // Setting the list to null makes the page-1 reload's onPostExecute take the
                    // fetched page as the new list instead of appending to the old items.
                    deleted_files = null;
                    new Get_Deleted_Files_List(1).execute();
                } else {
                    sneaker.error(mesaj);
                }
            }
        }
    }

    /**
     * Drives the multi-select contextual bar: it inflates the selection menu, handles delete,
     * select all and unselect all, and clears the selection when the bar closes.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @SuppressLint("RestrictedApi")
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.cop_kutusu_multiselect, menu);
            // Kept so that select all and unselect all can swap which of the two items is visible.
            multiSelectMenu = menu;
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:

                    // The confirmation's positive action branches on the selection size: one item
                    // goes to the single-item delete task by type, more go to the bulk task, and
                    // none shows a toast.
                    Functions.alertDialog(getActivity(),
                            getActivity().getString(R.string.warning_title),
                            getString(R.string.selected_file_delete_permanent),
                            getActivity().getString(R.string.delete_alert),
                            getActivity().getString(R.string.alert_abort),
                            new Functions.AlertDialogListener() {
                                @Override
                                public void negativeListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void positiveListener(Dialog dialog) {
                                    if (selectFolderListModel.size() == 1) {
                                        if (selectFolderListModel.get(0).getDosyaTuru().equals(""))
                                            new KlasoruKaliciOlarakSil(selectFolderListModel.get(0)).execute();
                                        else
                                            new DosyayiKaliciOlarakSil(selectFolderListModel.get(0)).execute();
                                        mActionMode.finish();
                                        dialog.dismiss();
                                    } else if (selectFolderListModel.size() > 0) {
                                        List<Integer> klasorler = new ArrayList<>();
                                        List<String> dosyalar = new ArrayList<>();

                                        for (File_Folder second_folderItem : selectFolderListModel) {
                                            if (second_folderItem.getDosyaTuru().equals(""))
                                                klasorler.add(Integer.parseInt(second_folderItem.getId()));
                                            else
                                                dosyalar.add(second_folderItem.getId());
                                        }
                                        new GeriDonusumdekiDosyaVeKlasoruTopluKaliciSil(klasorler, dosyalar).execute();
                                        dialog.dismiss();
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.select_file), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                    return true;
                case R.id.select_all:
                    selectAll();
                    item.setVisible(false);
                    multiSelectMenu.findItem(R.id.unselect_all).setVisible(true);
                    return true;
                case R.id.unselect_all:
                    unSelectAll();
                    item.setVisible(false);
                    multiSelectMenu.findItem(R.id.select_all).setVisible(true);
                    return true;
                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Every way of closing the bar ends here. It clears the selection state and redraws
            // the adapter, so checkmarks disappear even when the bar closes without an action.
            mActionMode = null;
            isMultiSelect = false;
            selectFolderListModel = new ArrayList<>();
            copKutusuAdapter.refreshAdapter(deleted_files, selectFolderListModel);
        }
    };

    /**
     * Toggles the item at position in the selection, using equals to find it, and shows the count
     * as the bar title. It does nothing unless the contextual bar is open.
     */
    private void multiselect(int position) {

        if (mActionMode != null) {
            copKutusuAdapter.isMultiSelect = true;
            List<File_Folder> data = deleted_files;

            if (selectFolderListModel.contains(data.get(position)))
                selectFolderListModel.remove(data.get(position));
            else
                selectFolderListModel.add(data.get((position)));

            // Removing the last selected item closes the bar. onDestroyActionMode then replaces
            // selectFolderListModel, so the refresh below draws the new empty selection.
            if (selectFolderListModel.size() > 0)
                mActionMode.setTitle("" + selectFolderListModel.size());
            else {
                if (mActionMode != null)
                    mActionMode.finish();
            }

            copKutusuAdapter.refreshAdapter(data, selectFolderListModel);
        }
    }

    private void selectAll() {
        if (selectFolderListModel != null) {
            // Selection becomes a new list holding every loaded item, so items on pages not yet
            // loaded are not selected.
            selectFolderListModel = new ArrayList<>();
            selectFolderListModel.addAll(deleted_files);
            copKutusuAdapter.refreshAdapter(deleted_files, selectFolderListModel);
            mActionMode.setTitle("" + selectFolderListModel.size());
        }
    }

    private void switchIcon(MenuItem iconToBeChanged) {
    }

    /**
     * Toggles between one and two columns. The range change notification makes the adapter rebind
     * the visible items, so they can be drawn for the new span count.
     */
    private void switchLayout() {
        if (gridLayoutManager.getSpanCount() == 1) {
            gridLayoutManager.setSpanCount(2);
        } else {
            gridLayoutManager.setSpanCount(1);
        }
        copKutusuAdapter.notifyItemRangeChanged(0, copKutusuAdapter.getItemCount());
    }

    private void unSelectAll() {
        // A new empty list replaces the selection, and the title then shows 0 while the bar stays
        // open.
        selectFolderListModel = new ArrayList<>();
        copKutusuAdapter.refreshAdapter(deleted_files, selectFolderListModel);
        mActionMode.setTitle("" + selectFolderListModel.size());
    }

    /**
     * Public hook to close multi-select from outside. Finishing the bar goes through
     * onDestroyActionMode, and the adapter is then refreshed with the current list.
     */
    public void actionModeClose() {
        if (mActionMode != null)
            mActionMode.finish();
        copKutusuAdapter.dataChanged(deleted_files);
    }

}
