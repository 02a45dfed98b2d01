/*
 * Shows one folder's files as an image grid in a full-screen dialog, and starts a DownloadManager
 * for a tapped item once storage permissions are granted. onCreate clears the static
 * folder_image_list and starts GetFolderImages. That task requests the folder's file list and a
 * second folder response from two service URLs on a worker thread. Back on the UI thread it
 * appends the parsed files to the list, sets the title from the response's KlasorAdi and rebinds
 * the grid. onResume binds the same static list to a fresh ImageAdapter, so what it shows depends
 * on whether the task has finished. The folder ID, the list and the scroll positions are static
 * and shared by every instance.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is Fragment to display selected folder details
 */
@SuppressLint("ValidFragment")
public class Fragment_ImageFolders extends DialogFragment {
    /**
     * Read in onCreate before the task starts; onPreExecute joins them into the request strings,
     * and execute calls onPreExecute synchronously, so they are already set by then.
     */
    private String wholeTicket, userID;
    /**
     * Static, so the value given to the constructor is seen by every instance and by
     * GetFolderImages; the Back-key handler in backAction sets it to null.
     */
    public static String selectedFolderID;
    /**
     * First visible grid position, saved on each tap and after each load; onResume only scrolls
     * the grid when this is non-zero.
     */
    public static int selectedPosition = 0;
    /**
     * Index passed to setSelection in onResume and after loading; this class only reads it, so
     * with its initial 0 the grid is put at the top.
     */
    public static int selectedFolderImagePosition = 0;
    public int total_record, total_page_numbers = -1, page_count = 1, visible_items_count = 0;
    private TextView title;
    /**
     * klasorRes holds the raw response of the second request in doInBackground; klasorAdi is the
     * name getFolderName takes from it, used for the dialog title and the activity title.
     */
    private String klasorRes, klasorAdi;
    /**
     * Static list that backs the grid: cleared in onCreate, appended to in onPostExecute, and
     * passed as the same object to every ImageAdapter built here.
     */
    public static ArrayList<File_Folder> folder_image_list = new ArrayList<>();
    private GridView grid_view;
    private JSONObject divvy_drive_param = null;
    private LinearLayout title_ll;
    private boolean is_canceled = false;

    /**
     * Leaves the static selectedFolderID as it was, so this instance loads whatever folder was
     * last set.
     */
    public Fragment_ImageFolders() {
    }

    /**
     * Writes the ID into the static field, not into this instance, so a later instance made with
     * the no-argument constructor reads the same ID.
     */
    @SuppressLint("ValidFragment")
    public Fragment_ImageFolders(String selectedFolderID) {
        this.selectedFolderID = selectedFolderID;
    }

    /**
     * Returns the KlasorAdi value of the JSON object in str. It falls back to the menu_pictures
     * string when str is null, is not a JSON object or lacks that key, because getString throws
     * JSONException for a missing key. For example {"KlasorAdi":"Trip"} gives Trip, and a non-JSON
     * response gives the fallback.
     */
    private String getFolderName(String str) {
        if(str != null) {
            try {
                JSONObject jobj = new JSONObject(str);
                return jobj.getString("KlasorAdi");
            } catch (JSONException jex) {
                return getString(R.string.menu_pictures);
            }
        }
        return getString(R.string.menu_pictures);
    }

    /**
     * Needs getView() to be non-null, so it can only run between onCreateView and onDestroyView.
     * It makes the root view focusable and focused so it gets key events. On release of the Back
     * key it clears selectedFolderID and returns true, consuming that event; key-down and other
     * keys return false.
     */
    public void backAction() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {

            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    selectedFolderID = null;
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sets the grid's item click listener, replacing any earlier one. The tapped position is
     * final, so the permission callback uses the tapped item, not a later tap. If the permissions
     * are denied, only the library's default onDenied runs.
     */
    public void gridViewItemClick() {
        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        final String rationale = getString(R.string.require_permission);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Saved before the permission check, so it is kept even when permission is denied.
                selectedPosition = grid_view.getFirstVisiblePosition();
                Permissions.check(getActivity(), permissions, rationale, null, new PermissionHandler() {
                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        super.onDenied(context, deniedPermissions);
                    }

                    @Override
                    public void onGranted() {
                        is_canceled = false;
                        // The index is looked up when permission is granted, which may be after
                        // the system dialog, so it refers to the static list as it is at that
                        // moment.
                        File_Folder child = folder_image_list.get(position);
                        // The instance is not stored; this constructor call is the whole effect of
                        // a granted tap here.
                        DownloadManager downloadManager = new DownloadManager(getActivity(), getActivity(), child, false, null);
                    }
                });
            }
        });
    }

    /**
     * Sets the full-screen style, empties the shared list and reads the user ID, ticket and
     * parameter object through Ticket before starting the task that uses them. An exception while
     * starting the task is swallowed, and the list then stays empty.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        folder_image_list.clear();
        getActivity().getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);
        userID = Ticket.getKullaniciId(getActivity());
        wholeTicket = Ticket.getWholeTicket(getActivity());
        divvy_drive_param = Ticket.getMyDivvyDriveParam(getActivity());
        try {
            GetFolderImages task = new GetFolderImages();
            task.execute();
        } catch (Exception ex) {
        }
    }

    /**
     * The menu is only requested because onStart calls setHasOptionsMenu(true); the search and
     * add-folder items are hidden when the inflated menu has them.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actionbarfordefault, menu);
        MenuItem item = menu.findItem(R.id.search);
        if (item != null)
            item.setVisible(false);
        MenuItem menu_item = menu.findItem(R.id.add_folder_item_id);
        if (menu_item != null)
            menu_item.setVisible(false);
    }

    /**
     * The title text is left empty here and filled by onPostExecute once the folder response
     * arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_imagesofselectedfolder, container, false);
        grid_view = (GridView) v.findViewById(R.id.gridview);
        title_ll = (LinearLayout) v.findViewById(R.id.title_ll);
        title_ll.setVisibility(View.VISIBLE);
        title = (TextView) v.findViewById(R.id.title);
        View back = v.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        return v;
    }

    /**
     * klasorAdi is null until the first load completes. A new adapter is bound over the shared
     * list, and the click listener is attached again to the grid of the current view.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(klasorAdi);
        ImageAdapter adapter = new ImageAdapter(getActivity(), folder_image_list);
        adapter.notifyDataSetChanged();
        grid_view.setAdapter(adapter);
        if (selectedPosition != 0) {
            grid_view.setSelection(selectedFolderImagePosition);
        }
        gridViewItemClick();
    }

    /**
     * The window is sized here because the dialog exists by onStart; getDialog() is null when the
     * fragment is not shown as a dialog, hence the check.
     */
    @Override
    public void onStart() {
        super.onStart();
        CommonFeaturesController.setIsExternalIntent(false);
        this.setHasOptionsMenu(true);
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Hides the activity's static floating action button while this dialog is on screen.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MainActivity.fab.hide();
    }

    /*
     * Background Task
     * Get the all folder image list
     */
    private class GetFolderImages extends AsyncTask<String, Void, ArrayList<File_Folder>> {
        /**
         * Shown in onPreExecute and dismissed on both exits of onPostExecute.
         */
        private CircularProgress cp;
        /**
         * Tilde-joined request strings built in onPreExecute; doInBackground makes no request
         * while s_params is empty.
         */
        private String s_params = "", klasor_params = "";
        /**
         * A new random UUID for each run, sent as the last field of s_params and given to
         * ParseJsonForFile with the response.
         */
        private String sessionID;

        @Override
        protected void onPreExecute() {
            sessionID = UUID.randomUUID().toString();
            // Uses the folder ID, the user ID read again from Ticket, a fixed run of fields and
            // the session ID.
            s_params = wholeTicket + "~" + Ticket.getKullaniciId(getActivity()) + "~" + Fragment_ImageFolders.selectedFolderID +
                    "~" + "true~1~1000000~false~~0~false~" + sessionID;
            // Uses the cached userID and the device language in upper case; an English locale
            // gives EN.
            klasor_params = wholeTicket + "~" + userID + "~" + selectedFolderID + "~" + Locale.getDefault()
                    .getLanguage().toUpperCase(Locale.ROOT);
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        /**
         * Makes the two requests one after the other on the worker thread. Only the file-list
         * response is parsed; the other stays raw in klasorRes for onPostExecute to read the name
         * from.
         */
        @Override
        protected ArrayList<File_Folder> doInBackground(String... strings) {
            ArrayList<File_Folder> result = new ArrayList<>();
            if (!s_params.equals("")) {
                String res = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), s_params);
                klasorRes = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTekKlasorSemasiniYetkilereGoreGetir_url(), klasor_params);
                // Parsed into a list of its own; onPostExecute appends it to the shared static list
                // on the UI thread.
                result.addAll(ConvertTypes.getInstance().ParseJsonForFile(res, "Fragment_Folders", sessionID));
            }
            return result;
        }

        /**
         * If the fragment is detached (getActivity() is null), it only dismisses the progress and
         * drops the result, leaving the shared list as it was. onPostExecute already runs on the
         * UI thread, so the runOnUiThread block runs at once, before the progress is dismissed.
         */
        @Override
        protected void onPostExecute(ArrayList<File_Folder> images) {
            super.onPostExecute(images);
            if (getActivity() == null) {
                cp.DismissCircularProgress();
                return;
            }
            folder_image_list.addAll(images);
            klasorAdi = getFolderName(klasorRes);
            title.setText(klasorAdi);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Saved before the adapter is swapped, since setting a new adapter resets the
                    // grid.
                    selectedPosition = grid_view.getFirstVisiblePosition();
                    ImageAdapter adapter = new ImageAdapter(getActivity(), folder_image_list);
                    adapter.notifyDataSetChanged();
                    grid_view.setAdapter(adapter);
                    grid_view.setSelection(selectedFolderImagePosition);
                    gridViewItemClick();
                }
            });
            cp.DismissCircularProgress();
        }
    }
}
