/*
 * Shows the top level of folders shared with the user. A background request fetches them, the JSON
 * becomes PublicFolder items, one single-letter header item is added per leading letter, and
 * everything is sorted with a Turkish collator before it reaches the adapter. onCreate loads the
 * ticket and user id the request needs, and onViewCreated creates the spinner and starts the first
 * fetch. Pull-to-refresh waits two seconds and fetches again, with onRefreshState keeping the
 * spinner hidden. Tapping a folder row opens that sharer's folders in a new fragment.
 */
package com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.adapters.PublicFoldersAdapter;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model.PublicFolder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicFoldersFragment extends ListFragment {

    /**
     * Separator between the fields of the parameter string built in doInBackground.
     */
    private final String div = "~";
    private String whole_ticket = "";
    private String das_user_id = "";
    private List<PublicFolder> shared_folder_list;
    private CircularProgress cp;
    private boolean onRefreshState;
    /**
     * Set to the fragment whose view was created most recently, so it can be reached statically.
     */
    public static PublicFoldersFragment instance;

    //get sub header by string.
    public void addSubHeaders(List<PublicFolder> list_to_be_ordered) {

        // Collects the distinct uppercased first characters. Locale.ROOT turns 'i' into 'I', not
        // the dotted Turkish capital. Every name must be non-empty and the list mutable, because
        // header items are added to it.
        Set<String> extractedHead = new HashSet();

        for (int i = 0; i < list_to_be_ordered.size(); i++) {
            String title = String.valueOf(list_to_be_ordered.get(i).getFolder_name().charAt(0)).toUpperCase(Locale.ROOT);
            extractedHead.add(title);
        }

        // The insertion position does not matter, because the sort below places each header.
        // Example: adana, Bursa and ankara get headers A and B and end up as A, adana, ankara, B,
        // Bursa, since a one-letter header is a prefix and sorts before the names that start with
        // it.
        for (String head : extractedHead) {
            PublicFolder publicFolder = new PublicFolder();
            publicFolder.setFolder_name(head);
            publicFolder.setSubHeaderItem(true);
            list_to_be_ordered.add(0, publicFolder);
        }

        //sort all items, header items included
        if (list_to_be_ordered != null && list_to_be_ordered.size() > 0) {
            Collections.sort(list_to_be_ordered, new Comparator<PublicFolder>() {

                @Override
                public int compare(PublicFolder o1, PublicFolder o2) {
                    // The Turkish collator puts letters such as ç, ğ, ı, ö, ş and ü in their
                    // Turkish alphabetical positions rather than ordering by char code.
                    Collator coll = Collator.getInstance(new Locale("tr", "TR", "WIN"));
                    return coll.compare(o1.getFolder_name(), o2.getFolder_name());
                }
            });
        }
    }


    /**
     * Reads the KlasorSema array. A JSONException stops parsing and the folders read so far are
     * returned, so a malformed reply gives a shorter or empty list rather than an error.
     */
    public List<PublicFolder> getPublicFolderList(String response_res) {
        List<PublicFolder> publicFolders = new ArrayList<>();

        try {

            JSONObject publicFoldersObject = new JSONObject(response_res);
            JSONArray jresults = publicFoldersObject.getJSONArray("KlasorSema");
            for (int i = 0; i < jresults.length(); i++) {
                JSONObject publicFolder = jresults.getJSONObject(i);
                PublicFolder publicFolder1 = new PublicFolder();
                publicFolder1.setServer_address(publicFolder.getString("HizmetAlinacakSunucuAdresi"));
                publicFolder1.setId(publicFolder.getLong("ID"));
                publicFolder1.setTop_folder_id(publicFolder.getLong("UstID"));
                publicFolder1.setFolder_name(publicFolder.optString("KlasorAdi"));

                publicFolder1.setTop_folder_name(publicFolder.getString("UstKlasorAdi"));
                // clsTicket is optional; without it the user name, user id and ticket keep
                // PublicFolder's defaults.
                JSONObject clsTicket = publicFolder.optJSONObject("clsTicket");
                if (clsTicket != null) {
                    String user_name = clsTicket.getString("KullaniciAdi");
                    publicFolder1.setUser_name(user_name);
                    publicFolder1.setUser_id(clsTicket.getLong("KullaniciId"));

                    publicFolder1.setTicket(clsTicket.getString("Ticket"));
                    publicFolder1.setWhole_ticket_json(clsTicket);
                }

                publicFolders.add(publicFolder1);
            }

        } catch (JSONException ignored) {

        }

        return publicFolders;
    }


    public void init() {

        whole_ticket = Ticket.getWholeTicket(getActivity());
        das_user_id = Ticket.getKullaniciId(getActivity());
        // Resets the folder id stack shared with SubPublicFoldersFragment, so navigation below the
        // root starts empty each time this fragment is created.
        SubPublicFoldersFragment.folder_ids_stack = new Stack<>();


    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.shared_folders_layout, container, false);

        final SwipeRefreshLayout refresh_layout = v.findViewById(R.id.swiperefresh);

        refresh_layout.setColorSchemeColors(Color.parseColor("#C74E4E"));

        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is disabled and a non-selectable header is added while refreshing.
                // onListItemClick indexes shared_folder_list by raw position, so clicks are
                // blocked until the header is removed.
                getListView().setEnabled(false);
                onRefreshState = true;
                final ViewGroup header =
                        (ViewGroup) inflater.inflate(R.layout.header_listview_layout, getListView(), false);

                getListView().addHeaderView(header, null, false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be gone after the two-second delay; in that case only the
                        // flag is reset.
                        if (getView() == null) {
                            onRefreshState = false;
                            return;
                        }
                        // execute runs onPreExecute at once on this thread while onRefreshState is
                        // still true, so the spinner stays hidden; the flag is cleared only
                        // afterwards. The list is re-enabled before the response arrives.
                        new GetSharedRootFolders("", -1).execute();
                        getListView().removeHeaderView(header);
                        refresh_layout.setRefreshing(false);
                        onRefreshState = false;
                        getListView().setEnabled(true);
                    }
                }, 2000);


            }
        });

        return v;
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);


        // Here position matches shared_folder_list, because the adapter is built from that list
        // and no header view is present while clicks are allowed.
        PublicFolder clicked_item = shared_folder_list.get(position);

        //sub header items do not open a folder
        if (!clicked_item.isSubHeaderItem()) {

            openPublicFoldersOfUserFragment(clicked_item);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The activity's floating button is hidden on every resume while this list is showing.
        FloatingActionButton fab = MainActivity.fab;
        if (fab != null) {
            fab.hide();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        instance = this;
        cp = new CircularProgress(getContext());
        // cp must exist before this first fetch, because onPreExecute shows it.
        new GetSharedRootFolders("", -1).execute();
    }


    /**
     * Fetches one level of shared folders; both callers pass an empty sharer name and -1 as the
     * top folder id.
     */
    public class GetSharedRootFolders extends AsyncTask<String, Void, String> {

        String sharer_name_param;
        long top_folder_id;
        String respomse_res;


        public GetSharedRootFolders(String user_name_param, long top_folder_id) {
            this.sharer_name_param = user_name_param;
            this.top_folder_id = top_folder_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!onRefreshState) {
                cp.ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            // The fields are joined with div in this order: ticket, user id, sharer name, top
            // folder id, then 1 and 10000.
            String params_url = whole_ticket + div + das_user_id + div + sharer_name_param + div + top_folder_id
                    + div + 1 + div + 10000;

            // The reply is stored in a field rather than returned, and onPostExecute reads it on
            // the main thread once this finishes.
            respomse_res = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru(), params_url);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            // Each fetch replaces the list and adapter completely, so the header items are rebuilt
            // from scratch.
            shared_folder_list = getPublicFolderList(respomse_res);

            //add sub headers
            addSubHeaders(shared_folder_list);

            PublicFoldersAdapter adapter = new PublicFoldersAdapter(getActivity(), shared_folder_list);

            setListAdapter(adapter);
            ((BaseAdapter) adapter).notifyDataSetChanged();
            cp.DismissCircularProgress();

        }


    }

    /**
     * Passes the clicked item's user name, top folder id, ticket JSON as text and user id.
     * String.valueOf turns a missing ticket object into the text "null". The transaction replaces
     * content_frame and joins the back stack, so Back returns to this list.
     */
    public void openPublicFoldersOfUserFragment(PublicFolder clicked_public_folder) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        PublicFoldersOfUserFragment publicFoldersOfUserFragment = new PublicFoldersOfUserFragment(clicked_public_folder.getUser_name(), clicked_public_folder.getTop_folder_id(),
                String.valueOf(clicked_public_folder.getWhole_ticket_json()), clicked_public_folder.getUser_id());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.content_frame, publicFoldersOfUserFragment);
        fragmentTransaction.commit();
    }
}
