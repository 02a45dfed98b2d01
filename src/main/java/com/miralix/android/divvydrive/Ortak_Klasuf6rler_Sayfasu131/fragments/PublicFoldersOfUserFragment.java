/*
 * Loads and shows the folders one user published under a given top folder, and lets the user open
 * any of them one level deeper. onViewCreated builds the progress indicator and then starts
 * GetPublicFoldersOfUser, and a swipe-to-refresh starts the same task again. The task calls the
 * web service off the main thread, parses the reply into folder_list and sets a new adapter over
 * it. A row tap reads folder_list at the tapped position, so the list and the adapter must stay
 * the same object. The tap then pushes the folder id and replaces the content with a
 * SubPublicFoldersFragment for that folder.
 */
package com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.adapters.PublicFoldersAdapter;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model.PublicFolder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders one user published, opened from PublicFoldersFragment: the same service as that
 * list, asked for this user's name and top folder id. A folder opens its sub-folders
 * (SubPublicFoldersFragment). The entry's clsTicket JSON is kept as it came.
 */
public class PublicFoldersOfUserFragment extends ListFragment {

    /**
     * Passed unchanged to each sub-folder page, except that the clicked folder's id takes the
     * place of top_folder_id.
     */
    protected final String user_name;
    protected final long top_folder_id;
    protected final String cls_ticket_json;
    protected final long user_id;
    /** Toolbar title: the user's name here, the folder's name on the sub-folder pages. */
    protected String baslik;
    /**
     * Replaced, not appended to, on every load; until the first load finishes it is empty, so no
     * row can be tapped.
     */
    private List<PublicFolder> folder_list = new ArrayList<>();
    /**
     * Created in onViewCreated, before the first execute, because the task's onPreExecute shows
     * it.
     */
    private CircularProgress cp;

    public PublicFoldersOfUserFragment(String user_name, long top_folder_id, String cls_ticket_json, long user_id) {
        this.user_name = user_name;
        this.top_folder_id = top_folder_id;
        this.cls_ticket_json = cls_ticket_json;
        this.user_id = user_id;
        // The default title; a sub-folder page overwrites it after construction with the folder
        // name.
        this.baslik = user_name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.shared_folders_layout, container, false);
        final SwipeRefreshLayout refresh_layout = v.findViewById(R.id.swiperefresh);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once; the circular progress shows the load instead.
                refresh_layout.setRefreshing(false);
                new GetPublicFoldersOfUser().execute();
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before execute, or onPreExecute would find cp null.
        cp = new CircularProgress(getContext());
        new GetPublicFoldersOfUser().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so coming back through the back stack restores this page's title.
        MainActivity.setToolbar(baslik);
        if (MainActivity.fab != null)
            MainActivity.fab.hide();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        PublicFolder clicked_folder = folder_list.get(position);
        // Pushed before the sub page exists; SubPublicFoldersFragment pops one id in its
        // onDestroy.
        SubPublicFoldersFragment.folder_ids_stack.push(clicked_folder.getId());

        // The clicked folder's id becomes the sub page's top_folder_id, so the same request lists
        // that folder's children.
        SubPublicFoldersFragment subPublicFoldersFragment = new SubPublicFoldersFragment(user_name, clicked_folder.getId(), cls_ticket_json, user_id);
        subPublicFoldersFragment.baslik = clicked_folder.getFolder_name();
        // Added to the back stack so that Back returns to this list rather than leaving the page.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, subPublicFoldersFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Lists the folders under top_folder_id published by user_name: ticket ~ user id ~ user name ~
     * top folder id ~ 1 ~ 10000, answered with a KlasorSema array.
     */
    public class GetPublicFoldersOfUser extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // For example, user name "ali" with top folder 5 gives the ticket, then "~" and the
            // caller's id, then "~ali~5~1~10000".
            String params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKullaniciId(getActivity()) + "~" + user_name
                    + "~" + top_folder_id + "~" + 1 + "~" + 10000;
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru(), params);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parsing is delegated to PublicFoldersFragment.instance, so that field must be set
            // when the reply arrives.
            folder_list = PublicFoldersFragment.instance.getPublicFolderList(result);
            setListAdapter(new PublicFoldersAdapter(getActivity(), folder_list));
            cp.DismissCircularProgress();
        }
    }
}
