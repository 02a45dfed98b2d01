/*
 * Shows the user's shortcut list and acts on it. GetUserDeck fetches the shortcuts from a web
 * service, sorts them with Turkish collation and binds them to a RecyclerView. A toolbar search
 * narrows the list, and tapping a row opens the shortcut's folder in RootFragment1.
 * Shortcut_Delete removes a shortcut on the server and then from the list. GetClickedDir and
 * UpdateListviewToPrev browse a folder's contents through a stack of folder ids, and
 * Download_File_Service saves clicked_file to the download directory under a progress dialog. Much
 * of the state is static and is filled in onCreate, which must run before any task uses the
 * ticket, the context or the dialog.
 */
package com.miralix.android.divvydrive.Kisayollar_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the shortcut list, the search state, the folder-browsing state and the download
 * state; its inner AsyncTasks read and write these fields directly.
 */
public class UserDeckFragment extends Fragment {

    /**
     * Cancel text inside the progress dialog; Call_Download_Service_And_Open_File binds its click
     * listener to the running download task.
     */
    public static TextView p_cancel;

    private View view;
    private Drawable logo;
    public static Dialog p_progress_dialog;
    public static ProgressBar p_pb;
    public static TextView p_pb_textview;
    public static UserDeckListAdapter udla_adapter;
    /**
     * Single instance handed out by getInstance, created lazily on the first call.
     */
    private static UserDeckFragment instance;
    /**
     * Context and activity are captured in onCreate and are used by the tasks and adapters built
     * later.
     */
    private static Context context;
    private static Activity act;
    /**
     * Full shortcut list from the last GetUserDeck response; it is cleared and refilled on each
     * load.
     */
    public static ArrayList<UserDeckFolder> folder_list;
    /**
     * Search result list; while non-null, getData returns it instead of folder_list, so adapter
     * positions index this list.
     */
    public static ArrayList<UserDeckFolder> search_list;
    private RecyclerView recyclerView;
    boolean onRefreshState;
    private EditText search_et_s;
    private SearchView searchView;
    private UserDeckListAdapter.CustomItemClickListener itemClickListener;
    private ImageView imageView,detail,detay;
    public static String ticket_param;
    public static String user_id_param;
    /**
     * Back stack of folder ids for UpdateListviewToPrev; the bottom entry -1 stands for the
     * shortcut list itself.
     */
    public static Stack<Integer> dir_id_stack;
    private static int clicked_id;
    public static RecyclerView lv;
    /**
     * True while the shortcut list is showing and false while a folder's contents are; swipe
     * refresh uses it to choose which task reloads.
     */
    public static boolean is_root_deck = true;
    /**
     * File picked for download; getDownloadTarget and Download_File_Service read its id, name and
     * size, so it must be set before a download starts.
     */
    public File_Folder clicked_file;
    public ArrayList<File_Folder> file_folder_list;
    int progress_value = 0;
    /**
     * Local file being opened or downloaded; DeleteFile removes it when a download is cancelled or
     * fails.
     */
    public File doc_file;
    /**
     * Checked once per read chunk in Download_File_Service; setting it to true ends the copy loop.
     */
    boolean cancel_download_task = false;
    private Paint p = new Paint();
    private String wholeTicket;
    private Dialog file_dialog;

    /**
     * Returns the shared fragment, creating it only when none exists yet.
     */
    public static UserDeckFragment getInstance() {

        if (instance == null) {
            instance = new UserDeckFragment();
        }

        return instance;
    }

    /**
     * Adds one letter-heading row before each group of shortcuts that share a first character,
     * then sorts so that each heading lands in front of its group. It expects a non-empty list
     * whose names are non-empty and already ordered by name, because it only compares neighbours;
     * a first letter that comes back later would get a second heading.
     */
    public static void AddUserDeckSeperators(ArrayList<UserDeckFolder> userDeckFolderArrayList) {

        ArrayList<UserDeckFolder> seperator_array = new ArrayList<>();
        UserDeckFolder udf = new UserDeckFolder();
        // Heading rows are marked with the indicator "seperator"; real rows loaded by GetUserDeck
        // carry "folder".
        udf.setSeperatorIndicator("seperator");


        // The first heading takes the first item's first character, upper-cased with Locale.ROOT.
        udf.setKisaYolAdi((String.valueOf(userDeckFolderArrayList.get(0).getKisaYolAdi().charAt(0)).toUpperCase(Locale.ROOT)));
        seperator_array.add(udf);


        // Walks adjacent pairs. For "apple", "Avocado", "banana" no heading is added between
        // "apple" and "Avocado", since the case-insensitive compare matches, and "b" is added
        // before "banana"; later headings keep the case of the name's own first character.
        for (int i = 0; i < userDeckFolderArrayList.size(); i++) {
            int next = i + 1;
            if (next < userDeckFolderArrayList.size()) {

                String a = String.valueOf(userDeckFolderArrayList.get(i).getKisaYolAdi().charAt(0));
                String b = String.valueOf(userDeckFolderArrayList.get(next).getKisaYolAdi().charAt(0));

                if (!a.equalsIgnoreCase(b)) {

                    UserDeckFolder udfNew = new UserDeckFolder();
                    udfNew.setSeperatorIndicator("seperator");
                    udfNew.setKisaYolAdi(b);
                    seperator_array.add(udfNew);
                }
            }
        }

        // Headings are put in front of the list first; the sort below then moves each one next to
        // its group.
        if (userDeckFolderArrayList != null && seperator_array.size() > 0) {
            userDeckFolderArrayList.addAll(0, seperator_array);
        }

        // With one shortcut plus its heading the size is 2 and no sort is needed, since the
        // heading was inserted at index 0.
        if (userDeckFolderArrayList.size() > 2) {
            Collections.sort(userDeckFolderArrayList, new Comparator<UserDeckFolder>() {
                @Override
                public int compare(UserDeckFolder f1, UserDeckFolder f2) {

                    // Names equal ignoring case are ordered by ID as text. Otherwise the names are
                    // upper-cased and compared with a Turkish collator, so a one-letter heading
                    // such as "B" collates before "BANANA" and stays at the head of its group.
                    if (f1.getKisaYolAdi().equalsIgnoreCase(f2.getKisaYolAdi()))
                        return String.valueOf(f1.getID()).compareToIgnoreCase(String.valueOf(f2.getID()));
                    else
                        return Collator.getInstance(new Locale("tr", "TR", "WIN")).compare(f1.getKisaYolAdi().toUpperCase(new Locale("tr", "TR", "WIN")), f2.getKisaYolAdi().toUpperCase(new Locale("tr", "TR", "WIN")));
                }
            });
        }
    }

    /**
     * Sets up the shared state that later calls rely on: the context and activity, the ticket and
     * user id sent with each request, and the download progress dialog and its views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        context = getContext();
        act = getActivity();
        // ticket_param and user_id_param are joined with "~" into the parameter strings of the web
        // service calls below.
        ticket_param = Ticket.getWholeTicket(getActivity());
        user_id_param = Ticket.getKullaniciId(getActivity());
        MainActivity.kisayolSayfasiMi = true;

        // The dialog cannot be dismissed by the user; the cancel text and the download task's
        // completion are the only paths that hide it.
        p_progress_dialog = new Dialog(getContext());

        p_progress_dialog.setCancelable(false);
        p_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        p_progress_dialog.setContentView(R.layout.upload_progress_layout);
        p_progress_dialog.getWindow().getAttributes().gravity = 17;

        p_pb = p_progress_dialog.findViewById(R.id.upload_progress_id);
        p_pb_textview = p_progress_dialog.findViewById(R.id.progress_tv);

        p_cancel = p_progress_dialog.findViewById(R.id.cancel_upload_tv);

        detail = getActivity().findViewById(R.id.shortcut_detail_action);
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {

        // Hides the shared top menu items before inflating this screen's menu.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_user_deck, container, false);

        // Empty-state logo view, shown when the user has no shortcuts.
        imageView = view.findViewById(R.id.logo_empty_wall);

        searchForToolbar();

        // Row callbacks passed to UserDeckListAdapter: one opens a shortcut's folder, the other
        // deletes the shortcut.
        itemClickListener = new UserDeckListAdapter.CustomItemClickListener() {
            @Override
            public void itemClickListener(int position) {
                MainActivity.id = R.id.nav_duvarim;
                // getData is used so that the position matches the search result when a search is
                // active.
                UserDeckFolder folder = getData().get(position);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Closes the action mode on Fragment_Folders.instance before the content frame is
                // replaced.
                Fragment_Folders.instance.actionModeClose();
                clicked_id = folder.getKlasorSemaRef();
                RootFragment1 newFragment = null;
                // Fragment_Folders.menuSecim picks which mode RootFragment1 opens in, "Ortak" or
                // "Duvar"; both receive the shortcut's KlasorSemaRef and name.
                if (Fragment_Folders.menuSecim.equals("Ortak")) {
                    newFragment = new RootFragment1("Ortak", true, clicked_id, folder.getKisaYolAdi());
                } else {
                    newFragment = new RootFragment1("Duvar", true, clicked_id, folder.getKisaYolAdi());

                }
                // Moves the bottom navigation selection from the shortcuts tab to the duvarim tab,
                // so it matches the fragment being shown.
                MainActivity.bottomNavigationView.getMenu().findItem(R.id.kisayollar).setChecked(false);
                MainActivity.bottomNavigationView.getMenu().findItem(R.id.duvarim).setChecked(true);
                transaction.replace(R.id.content_frame, newFragment);
                transaction.commit();


            }

            // Deletes the shortcut at the tapped position; the shortcut's ID and the position go
            // to Shortcut_Delete, which removes the row once the server reports success.
            @Override
            public void detailClickListener(int position) {
                // The position indexes the list shown, the search result while a search is on.
                int folderId = getData().get(position).getID();

                new Shortcut_Delete(folderId, position).execute();
            }
        };


        // Loads the logo drawable named by R.string.app_logo from another installed package's
        // resources; when that package is absent, the exception is printed and logo stays null.
        PackageManager pm = getActivity().getPackageManager();
        Resources resources = null;
        try {
            resources = pm.getResourcesForApplication("com.miralix.android.tcddtasimacilik");
            int logoId = resources.getIdentifier(getString(R.string.app_logo), "drawable", "com.miralix.android.tcddtasimacilik");
            Drawable img = resources.getDrawable(logoId);
            logo = img;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        // A set kurum_id value swaps the logo image for a different empty-state view.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {

            imageView.setVisibility(View.GONE);
            view.findViewById(R.id.logo_empty_dk).setVisibility(View.VISIBLE);
        } else {

            // Otherwise the loaded logo, which may be null, is shown with a left padding.
            imageView.setPadding(55, 0, 0, 0);
            imageView.setImageDrawable(logo);

        }

        // Wires swipe-to-refresh before the RecyclerView field is assigned; the listener only
        // reads recyclerView when a refresh happens.
        SwipeRefreshListview(view, inflater);

        recyclerView = (RecyclerView) view.findViewById(R.id.user_deck_list);


        // Opening the toolbar search hides the filter and icon group and shows the search field
        // and its close icon.
        MainActivity.toolbar_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Enable close x
                MainActivity.toolbar_filter.setVisibility(View.GONE);
                MainActivity.icon_relative.setVisibility(View.GONE);
                MainActivity.only_search_releative.setVisibility(View.VISIBLE);
                MainActivity.toolbar_close_icon.setVisibility(View.VISIBLE);

                // The close icon restores the icon group and the screen title and clears the
                // query; the submit listener ignores an empty query.
                MainActivity.toolbar_close_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //Disable close x
                        MainActivity.icon_relative.setVisibility(View.VISIBLE);
                        MainActivity.only_search_releative.setVisibility(View.GONE);
                        MainActivity.toolbar_close_icon.setVisibility(View.GONE);
                        MainActivity.setToolbar(getString(R.string.shorcuts));
                        MainActivity.toolbar_searchview.setQuery("", true);
                        Functions.getInstance(getActivity()).HideKeyboard();
                    }
                });

            }
        });


        // The floating button is hidden here and again in onResume, so it stays hidden when the
        // fragment comes back to the front.
        MainActivity.fab.hide();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.fab.hide();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // lv points at the same RecyclerView as recyclerView and is exposed statically.
        lv = (RecyclerView) getView().findViewById(R.id.user_deck_list);

        // Each view creation starts browsing at the shortcut list, marked by -1.
        dir_id_stack = new Stack<>();
        dir_id_stack.push(-1);

        try {
            // The first load of the shortcut list starts as soon as the view exists.
            new GetUserDeck().execute();
        } catch (Exception e) {
            Log.i("", e.toString());
        }


    }

    //Toolbar
    public void searchForToolbar() {

        // Takes the search view owned by MainActivity's toolbar, so the listeners set here replace
        // any set by other screens.
        searchView = MainActivity.toolbar_searchview;

        searchView.clearFocus();

        // The filter icon in the shared toolbar search area is hidden on this screen.
        MainActivity.toolbar_search.findViewById(R.id.filter_iv).setVisibility(View.GONE);

        // Searching happens only on submit; text changes are not handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                CharSequence text = searchView.getQuery();

                // An empty query changes nothing. A non-empty one sets search_list, so getData and
                // all later position lookups use the filtered list.
                if (text.length() > 0) {
                    try {
                        //Search
                        search_list = filter(text.toString());
                        // A new adapter is built over the filtered list and attached, replacing
                        // the previous one.
                        udla_adapter = new UserDeckListAdapter(act, getData(), wholeTicket, itemClickListener);
                        udla_adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(udla_adapter);
                    } catch (Exception ex) {
                        Log.i("search", ex.toString());

                    }
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

        });

        search_et_s = searchView.findViewById(R.id.search_src_text);

        //x for search
        ImageView closeButton = (ImageView) this.searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The search field's own clear button ends the search.
                searchView.setQuery("", true);
                Functions.getInstance(getActivity()).HideKeyboard();

                // Clearing search_list makes getData return folder_list again before the adapter
                // is rebuilt.
                search_list = null;

                udla_adapter = new UserDeckListAdapter(act, getData(), wholeTicket, itemClickListener);
                udla_adapter.notifyDataSetChanged();
                recyclerView.setAdapter(udla_adapter);


            }
        });
    }

    /**
     * Same heading scheme as AddUserDeckSeperators, applied to a folder's files and subfolders;
     * heading rows are marked by DosyaTuru "seperator". The list must be non-empty with non-empty
     * names and already sorted by name, as GetClickedDir does before calling it.
     */
    public void AddSeperators(ArrayList<File_Folder> folderArrayList) {
        ArrayList<File_Folder> folderArrayListSeperator = new ArrayList<>();

        File_Folder folder = new File_Folder();
        folder.setDosyaTuru("seperator");
        // Every heading here, not just the first, is upper-cased with Locale.ROOT.
        folder.setAdi((String.valueOf(folderArrayList.get(0).getAdi().charAt(0)).toUpperCase(Locale.ROOT)));
        folderArrayListSeperator.add(folder);


        for (int i = 0; i < folderArrayList.size(); i++) {
            int next = i + 1;
            if (next < folderArrayList.size()) {

                String a = String.valueOf(folderArrayList.get(i).getAdi().charAt(0));
                String b = String.valueOf(folderArrayList.get(next).getAdi().charAt(0));

                if (!a.equalsIgnoreCase(b)) {
                    File_Folder folderNew = new File_Folder();
                    folderNew.setDosyaTuru("seperator");
                    folderNew.setAdi(String.valueOf(folderArrayList.get(next).getAdi().charAt(0)).toUpperCase(Locale.ROOT));
                    folderArrayListSeperator.add(folderNew);

                }
            }
        }

        if (folderArrayList != null && folderArrayListSeperator.size() > 0) {
            folderArrayList.addAll(0, folderArrayListSeperator);
        }

        // A single entry plus its heading gives size 2, already in order, so sorting is skipped.
        if (folderArrayList.size() > 2)

            Collections.sort(folderArrayList, new Comparator<File_Folder>() {
                @Override
                public int compare(File_Folder f1, File_Folder f2) {

                    // Exact name matches fall back to ID order. Other names are compared
                    // upper-cased under the Turkish collator, so a heading "D" precedes "DOCS" and
                    // "data.txt".
                    if (f1.getAdi().equals(f2.getAdi()))
                        return String.valueOf(f1.getId()).compareToIgnoreCase(String.valueOf(f2.getId()));
                    else
                        return Collator.getInstance(new Locale("tr", "TR", "WIN")).compare(f1.getAdi().toUpperCase(new Locale("tr", "TR", "WIN")), f2.getAdi().toUpperCase(new Locale("tr", "TR", "WIN")));
                }
            });
    }

    /**
     * Loads the user's shortcuts, rebuilds folder_list and shows either the list or the
     * empty-state view.
     */
    public class GetUserDeck extends AsyncTask<String, Void, String> {
        CircularProgress cp;
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(context);
            cp.ShowCircularProgress();
            // Marks the screen as showing the shortcut list, so a later swipe refresh reloads the
            // shortcuts.
            is_root_deck = true;
        }

        @Override
        protected String doInBackground(String... params) {


            // The service gets "ticket~userId" and is expected to answer with a JSON array of
            // shortcut objects.
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKisaYollarimiGetir_url(), ticket_param + "~" + user_id_param);

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The list is created on first use and emptied on each later load, so the response
            // always replaces the old contents.
            if (folder_list == null) {
                folder_list = new ArrayList<>();
            }

            if (folder_list.size() > 0) {
                folder_list.clear();
            }
            try {
                // An empty response leaves folder_list empty and the views as they were. A
                // JSONException is logged, and the spinner is still dismissed after the catch.
                if (!response.equals("")) {
                    JSONArray dizi = new JSONArray(response);
                    for (int i = 0; i < dizi.length(); i++) {
                        JSONObject jsonObj = dizi.getJSONObject(i);

                        UserDeckFolder f = new UserDeckFolder();

                        f.setID(jsonObj.getInt("ID"));
                        f.setKisaYolAdi(jsonObj.getString("KisaYolAdi"));
                        f.setKlasorSemaRef(jsonObj.getInt("KlasorSemaRef"));
                        f.setKullaniciRef(jsonObj.getInt("KullaniciRef"));
                        f.setSeperatorIndicator("folder");

                        folder_list.add(f);


                    }

                    if (folder_list.size() > 0) {
                        view.findViewById(R.id.empty_shortcut).setVisibility(View.GONE);
                        view.findViewById(R.id.swiperefresh).setVisibility(View.VISIBLE);

                        // Orders by raw name under the Turkish collator, with ties broken by ID as
                        // text; no headings are added to this list.
                        Collections.sort(folder_list, new Comparator<UserDeckFolder>() {
                            @Override
                            public int compare(UserDeckFolder f1, UserDeckFolder f2) {

                                if (f1.getKisaYolAdi().equalsIgnoreCase(f2.getKisaYolAdi()))
                                    return String.valueOf(f1.getID()).compareToIgnoreCase(String.valueOf(f2.getID()));
                                else
                                    return Collator.getInstance(new Locale("tr", "TR", "WIN")).compare(f1.getKisaYolAdi(), f2.getKisaYolAdi());
                            }
                        });

                    }

                    // A new adapter with the click callbacks is attached each time rows exist.
                    if (folder_list != null && folder_list.size() > 0) {
                        udla_adapter = new UserDeckListAdapter(act, folder_list, wholeTicket, itemClickListener);

                        udla_adapter.notifyDataSetChanged();

                        // The layout manager is set on each load, together with the adapter.
                        RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
                        ((LinearLayoutManager) lm).setOrientation(RecyclerView.VERTICAL);
                        recyclerView.setLayoutManager(lm);

                        recyclerView.setAdapter(udla_adapter);
                    }

                    // Zero parsed shortcuts show the empty-shortcut view and hide the refresh
                    // container.
                    if (folder_list != null && folder_list.size() < 1) {
                        view.findViewById(R.id.empty_shortcut).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.swiperefresh).setVisibility(View.GONE);
                    }

                }
            } catch (JSONException e) {
                Log.i("shortcut", e.toString());
            }
            // Runs on every path after the response, including a JSON error, so the spinner never
            // stays up.
            cp.DismissCircularProgress();

        }
    }

    /**
     * Sets up pull-to-refresh: the list is disabled and reset at once, and the reload follows
     * after a fixed delay.
     */
    public void SwipeRefreshListview(View view, final LayoutInflater inflater) {

        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swiperefresh);

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#C74E4E"));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The list is disabled and its adapter detached while the refresh is pending.
                recyclerView.setEnabled(false);
                onRefreshState = true;
                recyclerView.setAdapter(null);
                if (is_root_deck) {

                    // On the shortcut list, a plain adapter over the current folder_list is shown
                    // meanwhile; it is built without the click callbacks, so row taps do nothing
                    // until GetUserDeck attaches its own adapter.
                    recyclerView.setAdapter(new UserDeckListAdapter(act, folder_list, wholeTicket));

                }

                // Reloading starts 2000 ms after the pull. The task runs in the background, and the
                // refresh spinner is stopped once it has been started.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // is_root_deck chooses between reloading the shortcuts and reloading
                            // the folder last opened, identified by clicked_id.
                            if (is_root_deck) {
                                GetUserDeck gud_task = new GetUserDeck();

                                gud_task.execute();
                            } else {
                                String send_data = ticket_param + "~" + user_id_param + "~" + clicked_id;

                                GetClickedDir gcd_task = new GetClickedDir(send_data);

                                gcd_task.execute();

                            }

                        } catch (Exception e) {

                        }

                        // Runs straight after the task starts, without waiting for its result.
                        swipeRefreshLayout.setRefreshing(false);
                        onRefreshState = false;
                        recyclerView.setEnabled(true);
                    }
                }, 2000L);
            }
        });

    }


    // loads the folders and files of the clicked folder
    public class GetClickedDir extends AsyncTask<String, Void, String> {
        /**
         * Loads one folder's subfolders and files into file_folder_list, sorts them, adds letter
         * headings and wraps them in a ClickedItemFolderListAdapter. service_params is
         * "ticket~userId~folderId".
         */
        CircularProgress cp;
        String service_params;
        String ticket_param;
        String user_id_param;
        ClickedItemFolderListAdapter cifla_adapter;

        /**
         * service_params carries the ticket, user and folder id the two requests need.
         */
        public GetClickedDir(String sp) {
            service_params = sp;
            this.ticket_param = ticket_param;
            this.user_id_param = user_id_param;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(context);
            cp.ShowCircularProgress();

            // Marks the screen as browsing a folder, so swipe refresh reloads this folder rather
            // than the shortcuts.
            is_root_deck = false;
        }

        @Override
        protected String doInBackground(String... params) {


            String response1 = "";
            String response2 = "";

            // file_folder_list is created or emptied here on the background thread, before the
            // requests run.
            if (file_folder_list == null) {
                file_folder_list = new ArrayList<>();
            }

            if (file_folder_list.size() > 0) {
                file_folder_list.clear();

            }


            // A clicked_id of -1 skips both requests, leaving the list empty and the result "".
            if (clicked_id != -1) {

                // The folder request and the file request extend the same parameters with fixed
                // trailing fields.
                response1 = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(), service_params + "~1~" + "1000000"); // Go to folder
                response2 = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), service_params + "~" + "True~1~" + "1000000");  // Go to file

                // Each parser returns null on malformed JSON; null or empty parts are skipped
                // below, so a failed folder request still lets the files through.
                ArrayList<File_Folder> lv_data1 = getFolderListFromJson(response1);
                ArrayList<File_Folder> lv_data2 = getFileListFromJson(response2);

                // add folders and files to the list

                if (file_folder_list != null && lv_data1 != null && lv_data1.size() > 0)
                    file_folder_list.addAll(lv_data1);

                if (file_folder_list != null && lv_data2 != null && lv_data2.size() > 0)
                    file_folder_list.addAll(lv_data2);
            }

            // "DONE" only when at least one folder or file was found.
            if (file_folder_list != null && file_folder_list.size() > 0) {

                return "DONE";
            }


            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // Sorting and headings happen only for a non-empty list; an empty one still gets an
            // adapter.
            if (file_folder_list != null && file_folder_list.size() > 0) {

                Collections.sort(file_folder_list, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder f1, File_Folder f2) {

                        if (f1.getAdi().equalsIgnoreCase(f2.getAdi()))
                            return String.valueOf(f1.getId()).compareToIgnoreCase(String.valueOf(f2.getId()));
                        else
                            return Collator.getInstance(new Locale("tr", "TR", "WIN")).compare(f1.getAdi(), f2.getAdi());
                    }
                });


                // Headings are added after the name sort, which AddSeperators needs in order to
                // find each change of first letter once.
                AddSeperators(file_folder_list);


            }

            // The adapter is rebuilt over the mutated list on every completion.
            cifla_adapter = new ClickedItemFolderListAdapter(act, file_folder_list);

            cifla_adapter.notifyDataSetChanged();

            cp.DismissCircularProgress();
        }
    }

    /**
     * Steps back one folder. It returns false when it started a reload and true when there was
     * nothing to pop.
     */
    public boolean UpdateListviewToPrev() {

        // With a stack of [-1, 42, 57], 57 is popped and folder 42 is loaded; from [-1, 42], 42 is
        // popped, -1 remains, and the shortcut list reloads.
        if (dir_id_stack.size() > 1) {

            dir_id_stack.pop();
            int prev = dir_id_stack.get(dir_id_stack.size() - 1);

            // clicked_id is updated as well, so a later swipe refresh reloads the folder now
            // shown.
            if (prev != -1) {
                clicked_id = prev;
                String send_data = ticket_param + "~" + user_id_param + "~" + prev;

                try {

                    GetClickedDir gcd_task = new GetClickedDir(send_data);
                    gcd_task.execute();
                } catch (Exception e) {
                    Log.i("", e.toString());
                }
            } else {
                try {
                    GetUserDeck gud_task = new GetUserDeck();
                    gud_task.execute();
                } catch (Exception e) {
                    Log.i("", e.toString());
                }
            }

            // False means a reload was started; true means only the shortcut-list marker remains.
            return false;
        } else {

            return true;

        }

    }

    /**
     * Opens clicked_file, reusing an existing local copy or downloading it first. clicked_file
     * must be set before calling.
     */
    public void Call_Download_Service_And_Open_File() {
        cancel_download_task = false;
        Download_File_Service dfs = new Download_File_Service();

        boolean fileExistDownloadDir;
        try {
            // Any failure while building the target, including the SecurityException from the name
            // check, counts as not downloaded. The task then fails in the same check and only
            // hides the dialog.
            fileExistDownloadDir = getDownloadTarget(new File(CommonFeaturesController.GetDownloadPath())).exists();
        } catch (Exception e) {
            fileExistDownloadDir = false;
        }

        // A file named "id-name" already in the download directory is opened without a new
        // request.
        if (fileExistDownloadDir) { // Download file already exists so it open.


            doc_file = getDownloadTarget(new File(CommonFeaturesController.GetDownloadPath()));

            this.OpenFileContent();
        } else {

            // The dialog is shown before the task starts, so progress updates have a visible
            // target.
            p_progress_dialog.show(); // show progress dialog while downloading

            try {
                dfs.execute();
            } catch (Exception e) {
                Log.i("", e.toString());
            }

            // The cancel text is rebound to this download's task each time.
            p_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dfs != null) {
                        // cancel(true) interrupts the task, so AsyncTask calls onCancelled instead
                        // of onPostExecute and the file is not opened; the partial file is deleted
                        // and the flag also stops the read loop.
                        dfs.cancel(true);
                        p_progress_dialog.hide();

                        DeleteFile();

                        cancel_download_task = true;
                    }
                }
            });

        }

    }

    /**
     * Parses the file-list response from its "DosyaListesi" array. A null input gives an empty
     * list; malformed JSON, or any missing field, gives null.
     */
    private ArrayList<File_Folder> getFileListFromJson(String json) {
        ArrayList<File_Folder> eList = new ArrayList<>();

        if (json != null) {


            try {
                JSONObject jobj = new JSONObject(json);
                // A response without "DosyaListesi" throws here and the whole call returns null.
                JSONArray dizi = jobj.getJSONArray("DosyaListesi");
                for (int i = 0; i < dizi.length(); i++) {
                    JSONObject container = dizi.getJSONObject(i);

                    File_Folder f = new File_Folder();

                    f.setBoyut(container.getString("Boyut"));
                    f.setGercekBoyut(container.getInt("GercekBoyut"));
                    f.setAdi(container.getString("DosyaAdi"));
                    f.setDosyaTuru(container.getString("DosyaTuru"));
                    f.setId(container.getString("ID"));
                    f.setKlasorRef(container.getString("KlasorRef"));
                    f.setTarih(CommonFeaturesController.createDateFormat(container.getString("Tarih")));
                    f.setThumbnailYolu(container.getString("ThumbnailYolu"));

                    eList.add(f);
                }
            } catch (final JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);
                // Null rather than a partial list, so one bad entry drops every file.
                return null;
            }
        }
        return eList;
    }

    /**
     * Parses the subfolder response from its "KlasorSema" array, copying each folder's permission
     * flags from its nested "KlasorYetkileri" object.
     */
    public ArrayList<File_Folder> getFolderListFromJson(String json) {
        ArrayList<File_Folder> eList = new ArrayList<>();

        if (json != null) {
            try {
                JSONObject jobj = new JSONObject(json);
                JSONArray dizi = jobj.getJSONArray("KlasorSema");

                for (int i = 0; i < dizi.length(); i++) {
                    JSONObject container = dizi.getJSONObject(i);

                    File_Folder f = new File_Folder();

                    f.setId(container.getString("ID"));
                    f.setAdi(container.getString("KlasorAdi"));
                    // An empty DosyaTuru tells a folder apart from files, which carry their real
                    // type, and from heading rows.
                    f.setDosyaTuru("");
                    f.setSilindi(container.getBoolean("Silindi"));
                    f.setUstId(container.getString("UstID"));

                    // Every entry must have the permissions object with all ten flags; any missing
                    // one makes the parse return null.
                    JSONObject klasorYetki = container.getJSONObject("KlasorYetkileri");

                    f.setDosyaGuncelleme(klasorYetki.getBoolean("DosyaGuncelleme"));
                    f.setDosyaEkleme(klasorYetki.getBoolean("DosyaEkleme"));
                    f.setDosyaAcma(klasorYetki.getBoolean("DosyaAcma"));
                    f.setDosyaSilme(klasorYetki.getBoolean("DosyaSilme"));
                    f.setDosyaTasima(klasorYetki.getBoolean("DosyaTasima"));
                    f.setLinkleDosyaPaylasimi(klasorYetki.getBoolean("LinkleDosyaPaylasimi"));

                    f.setKlasorAdiniDegistirme(klasorYetki.getBoolean("KlasorAdiniDegistirme"));
                    f.setKlasorEkleme(klasorYetki.getBoolean("KlasorEkleme"));
                    f.setKlasorSilme(klasorYetki.getBoolean("KlasorSilme"));
                    f.setKlasorTasima(klasorYetki.getBoolean("KlasorTasima"));


                    eList.add(f);
                }
            } catch (JSONException e) {
                Log.e("Kısayollar-file-hata", e.toString(), e);
                return null;
            }
        }

        return eList;
    }

    /**
     * Called from the download's background thread with a percentage; the text update is posted to
     * the view's thread.
     */
    public void UpdateProgress(double progress) {

        // The cast truncates the fraction, so 33.9 shows as 33.
        progress_value = (int) progress;

        p_pb.setProgress(progress_value);

        p_pb_textview.post(new Runnable() {
            public void run() {
                p_pb_textview.setText("" + progress_value + " %");
            }
        });

    }

    /**
     * Deletes the current doc_file if one is set; a download that never created one leaves nothing
     * to delete.
     */
    public void DeleteFile() {
        if (doc_file != null) {
            doc_file.delete();
        }
    }

    /**
     * Opens doc_file through Functions and closes the progress dialog; used both for an existing
     * copy and after a finished download.
     */
    public void OpenFileContent() {

        try {

            Functions.getInstance(getActivity()).openFile(doc_file);
            p_progress_dialog.hide();

        } catch (ActivityNotFoundException anfe) {
            // No app opens this type: the progress dialog is closed all the same.
            p_progress_dialog.hide();
        }
    }

    /**
     * Builds the download target, creating the download directory first when it is missing and the
     * user is authorized; errors while creating it are ignored.
     */
    public File getCurrentFile() {

        File f = CommonFeaturesController.setFilePermissionFromFile(new File(CommonFeaturesController.GetDownloadPath()));

        // Make sure the path directory exists.
        try {
            // mkdirs is attempted only when the path is not already a directory.
            if (!f.isDirectory() && CommonFeaturesController.isAuthorized()) {
                // Directory does not exist so it is created.
                f.mkdirs();
            }
        } catch (Exception e) {
        }

        // The target passes through the same name check as in getDownloadTarget, so a bad name
        // throws here too.
        return CommonFeaturesController.setFilePermissionFromFile(getDownloadTarget(f));
    }

    /**
     * Resolves the file for clicked_file inside dir and refuses any name that leads outside it.
     */
    private File getDownloadTarget(File dir) {
        // The name is "<id>-<name>": file 12 named "a.pdf" becomes "12-a.pdf".
        File target = new File(dir, clicked_file.getId() + "-" + clicked_file.getAdi());
        try {
            String base = dir.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            // The canonical path must begin with dir plus a separator, so a name with "../" parts
            // that climbs out of dir throws SecurityException.
            if (!target.getCanonicalPath().startsWith(prefix)) {
                throw new SecurityException("Invalid file name: " + clicked_file.getAdi());
            }
        } catch (IOException e) {
            throw new SecurityException(e);
        }
        return target;
    }

    // downloads the clicked file into the download directory
    public class Download_File_Service extends AsyncTask<String, Void, String> {

        /**
         * Posts the download request and streams the response body into doc_file, updating the
         * progress dialog. It returns "DONE" after a 200 or 202 response, and "" on any other code
         * or error.
         */
        @Override
        protected String doInBackground(String... params) {

            // read the stored user info
            SharedPreferences sp = act.getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);
            // The stored user JSON is read only when Ticket reports authorization; otherwise the
            // user name and full name stay empty.
            JSONObject userObj = null;
            try {
                if (Ticket.isAuthorized())
                    userObj = new JSONObject(sp.getString("myDivvyDriveParam", ""));
            } catch (JSONException e) {

            }

            // user name and full name sent with the download request
            String uid = "";
            String nameSurname = "";
            try {

                if (userObj != null) {
                    uid = userObj.getString("DasKullaniciAdi");  // username which download the file
                    nameSurname = userObj.getString("DasKullaniciAdiSoyadi");   // user namesurname
                }

            } catch (JSONException e) {
                nameSurname = "";

            }


            // Nine "~"-separated fields: ticket, file id, user name, full name, user id, phone IP,
            // MAC address, device name and file name.
            String downloadTicket = ticket_param + "~" + clicked_file.getId() + "~" + uid + "~" + nameSurname + "~" + user_id_param + "~" + CommonFeaturesController.getPhoneIP(getActivity()) + "~" + CommonFeaturesController.getMacAddress(getActivity()) + "~" + CommonFeaturesController.getDeviceName() + "~" + clicked_file.getAdi();

            HttpURLConnection conn = null;

            DataOutputStream dos = null;

            int bufferSize;

            int maxBufferSize = 1024;

            DataInputStream is = null;
            FileOutputStream fos = null;


            try {
                // The ticket is sent as raw UTF-8 bytes in the request body.
                byte[] twoBytesParams = downloadTicket.getBytes(Charset.forName("UTF-8"));
                int int_f= twoBytesParams.length;


                URL url_connect = new URL(ServiceUrls.getInstance().getDownloadFile_url());

                conn = (HttpURLConnection) url_connect.openConnection();
                // Redirects are not followed, so a 3xx code falls through as a failure with result
                // "".
                conn.setInstanceFollowRedirects(false);
                // Both timeouts are 60004 ms.
                conn.setReadTimeout(1000 * 60 + 4);
                conn.setConnectTimeout(1000 * 60 + 4);
                conn.setRequestMethod("POST");

                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("charset", "utf-8");
                conn.setUseCaches(false);
                // Chunked streaming sends the body in pieces of up to 1024 bytes without a
                // Content-Length.
                conn.setChunkedStreamingMode(maxBufferSize);
                conn.setRequestProperty("Connection", "Keep-Alive");

                dos = new DataOutputStream(conn.getOutputStream());

                // When not authorized, nothing is written and the request goes out with an empty
                // body.
                if (CommonFeaturesController.isAuthorized()) {
                    dos.write(twoBytesParams);
                }

                int responseCode = conn.getResponseCode();
                // Only 200 or 202 leads to reading; the body is written to doc_file in append
                // mode.
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED) {
                    doc_file = null;
                    doc_file = new File(getCurrentFile().getPath());
                    is = new DataInputStream(conn.getInputStream());
                    fos = null;
                    fos = new FileOutputStream(CommonFeaturesController.setFilePermissionFromFile(doc_file), true);

                    bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];

                    int c;
                    double total = 0;
                    // GercekBoyut is the expected byte count used for the percentage: 512 bytes
                    // read of 2048 gives 25.
                    int fileSize = clicked_file.getGercekBoyut();
                    boolean userIsAuthorized = Ticket.isAuthorized();
                    // Authorization is checked once before the loop; inside it, the stream's end
                    // or the cancel flag ends the copy.
                    while (userIsAuthorized) {
                        try {
                            String a = "" + is.read(buffer);
                            c = Integer.parseInt(a);
                            // read returns -1 at end of stream, which ends the copy.
                            if (c <= 0)
                                break;
                            // On cancel, progress drops to 0 and the chunk just read is not
                            // written.
                            if (cancel_download_task) {
                                UpdateProgress(0);
                                break;
                            }
                            total += c;
                            fos.write(buffer, 0, c);
                            // A fileSize of 0 gives an infinite or NaN percentage, which the int
                            // cast in UpdateProgress clamps or turns into 0.
                            UpdateProgress(((double) total / (double) fileSize) * 100);
                        } catch (NumberFormatException e) {
                            break;
                        }
                    }
                    // "DONE" is returned even after a cancel-flag break; cancel(true) has already
                    // made AsyncTask skip onPostExecute.
                    conn.disconnect();
                    return "DONE";

                }


            } catch (Exception e) {
                // Any failure (connection, HTTP, file creation, SecurityException from the target
                // check) returns an empty result, so onPostExecute does not open doc_file; a partly
                // written file is deleted.
                if (fos != null) {
                    DeleteFile();
                }
                return "";
            } finally {

                // The streams are closed quietly whatever the outcome; the file is flushed before
                // it is closed.
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                    }
                }


                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                    }
                }


            }

            // Reached after a code other than 200 or 202; onPostExecute then only hides the
            // dialog.
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Only a finished download opens the file; any other result just closes the dialog.
            if ("DONE".equals(result)) {
                OpenFileContent();
            } else {
                p_progress_dialog.hide();
            }
        }
    }

    /**
     * Returns the shortcuts whose names contain the text after both pass through
     * Functions.trCharReplace; it reads folder_list, so it searches every shortcut, not an earlier
     * result.
     */
    public ArrayList<UserDeckFolder> filter(String text) {

        ArrayList<UserDeckFolder> temp = new ArrayList();
        Functions f = Functions.getInstance(getActivity());
        for (UserDeckFolder d : folder_list) {
            if (f.trCharReplace(d.getKisaYolAdi()).contains(f.trCharReplace(text))) {
                temp.add(d);
            }
        }
        return temp;
    }

    /**
     * Source list for adapters and position lookups: search_list while a search is active, else
     * folder_list.
     */
    public ArrayList<UserDeckFolder> getData() {

        if (search_list == null) {
            return folder_list;
        } else {
            return search_list;
        }
    }


    /**
     * Deletes one shortcut on the server, then removes its row locally. When no shortcuts remain,
     * it reloads the list so that the empty state appears.
     */
    public class Shortcut_Delete extends AsyncTask<String, Void, String> {
        CircularProgress cp;
        int klasorRef = 0;
        String response;
        private Sneaker sneaker;
        int position;

        /**
         * klasorRef receives the shortcut's ID from detailClickListener, not its KlasorSemaRef.
         */
        public Shortcut_Delete(int klasorRef, int position) {

            this.klasorRef = klasorRef;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
            sneaker = new Sneaker(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {

            String wholeTicket = Ticket.getWholeTicket(getActivity());
            // Sends "ticket~id~LANG", where LANG is the default locale's language upper-cased,
            // e.g. "EN".
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKisaYolSil(), wholeTicket + "~" + klasorRef + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT));


            return response;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.i("shortcutDeleteResponse", response);

            // The spinner is closed before the result is judged.
            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }

            // Failure is a null response, the literal "false", or the empty string. Both strings
            // are compared with equals.
            if (response == null || response.equals("") || response.equals("false")) {
                sneaker.error(getString(R.string.not_success));
            } else {
                sneaker.success(getString(R.string.shortcut_removed));


                // -111 marks a delete with no list row to remove; otherwise the row goes from the
                // list shown and, while a search is on, from folder_list too.
                if (position != -111)
                    folder_list.remove(getData().remove(position));

                udla_adapter.notifyDataSetChanged();

                // An empty folder_list after a delete triggers a reload, whose empty result shows
                // the empty-shortcut view.
                if (folder_list.size() < 1) {
                    new GetUserDeck().execute();
                }
            }


        }


    }

}
