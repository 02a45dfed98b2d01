/*
 * Full-screen dialog that lists one folder's files in a grid and downloads the one the user taps.
 * onCreate clears the shared static list and starts GetFolderImages, which first builds
 * tilde-separated request strings from the ticket, user id and selectedFolderID. It then calls two
 * web services off the UI thread: one for the file list and one for the folder's own details. On
 * completion it appends the parsed files to folder_image_list, sets the title and binds an
 * ImageAdapter and click listener to grid_view. A tap checks storage permissions and then hands
 * the tapped File_Folder to DownloadManager. The static fields are shared by every instance, so
 * the constructor's folder id and the scroll positions carry over between dialogs.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageAdapter;
import com.miralix.android.divvydrive.Giris_Sayfasi;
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

@SuppressLint("ValidFragment")
public class MedyaFolderFragment extends DialogFragment {
    private TextView title;
    private LinearLayout title_ll;
    public static int upload_progress_value = 1;
    /**
     * Static, so the last constructed instance decides the folder for every instance. setTitle
     * calls equals on it, so it must be non-null when the load finishes, and backAction sets it to
     * null.
     */
    public static String selectedFolderID;
    private GridView grid_view;
    /**
     * Cleared in onCreate and appended to in onPostExecute. Adapters read it directly, and a tap
     * position indexes into it.
     */
    public static ArrayList<File_Folder> folder_image_list = new ArrayList<>();
    private String wholeTicket;
    private String userID;
    @Nullable
    private String klasorAdi, klasorRes;

    public MedyaFolderFragment() {
    }

    @SuppressLint("ValidFragment")
    public MedyaFolderFragment(String folderID) {
        selectedFolderID = folderID;
    }

    private JSONObject divvy_drive_param = null;

    public static int selectedPosition = 0;
    public static int selectedFolderImagePosition = 0;

    // indirme işlemleri için
    private boolean is_canceled = false;
    /**
     * Falls back to the menu_pictures string when the response is null or is not JSON, and when it
     * lacks a KlasorAdi key, because the exception is swallowed. For example, a response of
     * {"KlasorAdi":"Docs"} yields "Docs", while null yields the resource text.
     */
    private String getFolderName(@Nullable String klasorResponse) {
        String klasorAdi = getString(R.string.menu_pictures);
        if (klasorResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject(klasorResponse);
                klasorAdi = jsonObject.getString("KlasorAdi");
            }catch (JSONException ex){

            }
        }
        return klasorAdi;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainActivity.fab.hide();
    }

    private class GetFolderImages extends AsyncTask<String, Void, ArrayList<File_Folder>> {
        private CircularProgress cp;
        String s_params = "", klasor_params = "";
        String sessionID;

        @Override
        protected void onPreExecute() {
            // A fresh id for each run; the same value goes into the request and into
            // ParseJsonForFile.
            sessionID = UUID.randomUUID().toString();
            // Positional tilde-separated fields: the ticket, the user id, the folder id, then
            // fixed literals and the session id. Their order must stay as it is.
            s_params = wholeTicket + "~" + Ticket.getKullaniciId(getActivity()) + "~"
                    + selectedFolderID + "~" + "true~1~" + "1000000" + "~false~"
                    + "" + "~" + "0~" + "false" + "~" + sessionID;

            // The language code is upper-cased with Locale.ROOT so that a Turkish default locale
            // does not turn "i" into a dotted capital. For example, a default language of "tr" is
            // sent as "TR".
            klasor_params = wholeTicket + "~"
                    + userID + "~" + selectedFolderID + "~"
                    + (Locale.getDefault().getLanguage()).toUpperCase(Locale.ROOT);

            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected ArrayList<File_Folder> doInBackground(String... params1) {
            String params = s_params;
            ArrayList<File_Folder> result = new ArrayList<>();
            if (!params.equals("")) {
                // The two calls run one after the other on the worker thread, and the folder
                // details response is kept raw for getFolderName.
                String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), params);
                klasorRes = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTekKlasorSemasiniYetkilereGoreGetir_url(), klasor_params);

                // call to get file and folder details
                result.addAll(ConvertTypes.getInstance().ParseJsonForFile(response, "Fragment_Folders", sessionID));

            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<File_Folder> im) {
            super.onPostExecute(im);
            // After detach getActivity returns null, and getString or ImageAdapter would then
            // fail. Only the spinner is dismissed here, and the results are dropped.
            if (getActivity() == null) {
                cp.DismissCircularProgress();
                return;
            }
            folder_image_list.addAll(im);
            klasorAdi = getFolderName(klasorRes);
            setTitle(klasorAdi);

            // onPostExecute already runs on the UI thread; a detached fragment returns early
            // above.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first visible position is saved before the adapter is replaced, because
                    // setAdapter resets the grid to the top.
                    selectedPosition = grid_view.getFirstVisiblePosition();
                    BaseAdapter baseAdapter = new ImageAdapter(getActivity(), folder_image_list);
                    baseAdapter.notifyDataSetChanged();
                    grid_view.setAdapter(baseAdapter);
                    grid_view.setSelection(selectedFolderImagePosition);
                    // The listener is attached after the adapter so that taps index into the list
                    // just appended.
                    gridViewItemClick();
                }
            });
            cp.DismissCircularProgress();
        }
    }

    // consumes the back key and clears the selected folder
    public void backAction() {
        // The view must hold focus in touch mode for key events to reach this listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the UP event of the back key is consumed; its DOWN event and every other
                // key return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        selectedFolderID = null;
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void gridViewItemClick() {
        // Both storage permissions are requested together before any download starts.
        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        String rationale = getString(R.string.require_permission);

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Records the scroll position before the permission prompt may take over the
                // screen.
                selectedPosition = grid_view.getFirstVisiblePosition();

                Permissions.check(getActivity(), permissions, rationale, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        is_canceled = false;
                        // The tapped item is looked up in the shared list by position when
                        // permission is granted, not when the tap happens.
                        new DownloadManager(getActivity(), getActivity(), folder_image_list.get(position), false, null);
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        super.onDenied(context, deniedPermissions);
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.fab.hide();
        // The style must be set in onCreate, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // The list is emptied before a new load because onPostExecute appends rather than
        // replaces.
        folder_image_list.clear();
        getActivity().getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);
        // These values must be read before execute, because onPreExecute builds both request
        // strings from them.
        userID = Ticket.getKullaniciId(getActivity());
        wholeTicket = Ticket.getWholeTicket(getActivity());
        divvy_drive_param = Ticket.getMyDivvyDriveParam(getActivity());
        try {
            // Any exception thrown while starting the task is swallowed, which leaves the grid
            // empty.
            new GetFolderImages().execute();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actionbarfordefault, menu);

        MenuItem item_sort = menu.findItem(R.id.search);
        // Each item is null-checked, so the menu resource may omit it without a crash.
        if (item_sort != null) {
            item_sort.setVisible(false);
        }

        MenuItem add_folder = menu.findItem(R.id.add_folder_item_id);
        if (add_folder != null) {
            add_folder.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_imagesofselectedfolder, container, false);
        // grid_view and title are assigned only here, so later code that uses them relies on the
        // view already being created.
        grid_view = (GridView) rootView.findViewById(R.id.gridview);

        title_ll = (LinearLayout) rootView.findViewById(R.id.title_ll);
        title_ll.setVisibility(View.VISIBLE);
        title = (TextView) rootView.findViewById(R.id.title);
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the viewStarted call in onResume, and both use the same screen name.
        AppConnectController.getInstance().viewStopped(getActivity(), "MedyaFolderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.fab.hide();
        AppConnectController.getInstance().viewStarted(getActivity(), "MedyaFolderFragment");
        // Rebinds the shared list on each resume. On the first resume the list may still be empty,
        // and onPostExecute binds it again once the data arrives.
        BaseAdapter imageAdapter = new ImageAdapter(getActivity(), folder_image_list);
        imageAdapter.notifyDataSetChanged();
        grid_view.setAdapter(imageAdapter);

        // restore scroll position
        if (selectedPosition != 0) {
            // The check reads selectedPosition, but the jump goes to selectedFolderImagePosition.
            grid_view.setSelection(selectedFolderImagePosition);
        }

        gridViewItemClick();
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonFeaturesController.setIsExternalIntent(false);
        setHasOptionsMenu(true);
        // getDialog returns null when the fragment is shown embedded rather than as a dialog, so
        // the window sizing is skipped then.
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    public void setTitle(String klasorAdi) {
        // Shows the application name instead of the fetched name when the id equals the id from
        // Giris_Sayfasi.ozelKlasorBilgileri or the literal "-1".
        if (selectedFolderID.equals(Giris_Sayfasi.ozelKlasorBilgileri.getiD()) || selectedFolderID.equals("-1")) {
            title.setText(getString(R.string.application_name));
        } else {
            title.setText(klasorAdi);
        }
    }

    public int total_page_numbers = -1, page_count = 1;
    public int visible_items_count = 0;
    public int total_record;
}
