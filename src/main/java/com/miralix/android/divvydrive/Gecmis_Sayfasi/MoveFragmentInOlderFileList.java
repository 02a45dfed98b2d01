/*
 * A fragment for browsing the folder tree, moving the item whose id is in the static selected_guid
 * into a chosen folder, and creating subfolders along the way. Its state lives in static fields
 * shared with other code: current_folder_id is the folder being browsed, current_displayed_id is
 * the folder the item is in now, and "-1" stands for the top level. After the view is created,
 * GetInitList loads the starting title and then Call_Get_Folders fills the list with a header row
 * and folders, plus a header row and files below the top level. A folder tap or the back button
 * changes current_folder_id and reloads the list. Each task shows the shared CircularProgress
 * spinner, and the last task in a chain dismisses it.
 */
package com.miralix.android.divvydrive.Gecmis_Sayfasi;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MovePageFolderAdapter;
import com.miralix.android.divvydrive.File_Folder;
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

public class MoveFragmentInOlderFileList extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set to this instance in onCreate so that the cancel and move paths can remove it through a
     * fragment transaction.
     */
    public static Fragment fragment;
    public static String selected_guid;
    Context context;
    private ArrayList<File_Folder> listed_file_and_folders = new ArrayList<>();
    private ArrayList<File_Folder> listed_folders = new ArrayList<>();
    private ArrayList<File_Folder> listed_files = new ArrayList<>();
    /**
     * Folder currently browsed and used as the move or new-folder target; "-1" means the top
     * level, where files are not listed and moving is disabled.
     */
    public static String current_folder_id = "-1";
    /**
     * Compared with current_folder_id to keep the move action disabled while the user is still in
     * the item's own folder.
     */
    public static String current_displayed_id = "-1";
    public static String title_text = "";
    private TextView title_tv;
    /**
     * Filled from the dialog just before Call_Add_Folder runs, which reads it on a background
     * thread.
     */
    public String new_folder_name = "";
    private ImageView back_tv;
    private TextView move_tv;
    private ListView lv;

    /**
     * Wires the list, back, cancel, move and add-folder controls of the inflated move_layout view;
     * onCreateView calls it before returning the view.
     */
    public void InitializeMovePage(View view) {
        lv = view.findViewById(R.id.f_f_listview);
        lv.setOnItemClickListener(this);


        back_tv = view.findViewById(R.id.back_move_tv);
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is blanked while GetParentFolderId fetches the parent, whose name then
                // replaces it.
                title_tv.setText("");
                new GetParentFolderId().execute();
            }
        });

        title_tv = view.findViewById(R.id.m_page_dosyalar_tv);
        title_tv.setText(title_text);

        ImageView cancel_tv = view.findViewById(R.id.cancel_move_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only removes the fragment and sends no request.
                FragmentTransaction ftr = getFragmentManager().beginTransaction();
                ftr.remove(fragment);
                ftr.commit();
            }
        });

        move_tv = view.findViewById(R.id.move_action_tv);
        move_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Call_Move_Files().execute();
            }
        });
        // Called last because the add-folder button it wires lives in the same page view.
        CreateFolderDialog(view);
    }


    /**
     * Builds the new-folder dialog once per page. The add button belongs to the page view while
     * the text field and buttons belong to the dialog.
     */
    public void CreateFolderDialog(View view) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_folder_layout);

        TextView add_folder_tv = view.findViewById(R.id.add_folder_tv);
        final EditText et = dialog.findViewById(R.id.t_edittext);
        final TextView create_tv = dialog.findViewById(R.id.t_olustur);
        TextView cancel_tv = dialog.findViewById(R.id.t_iptal);

        add_folder_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
                dialog.show();
                // The field is dimmed when the dialog opens and returns to full opacity when it is
                // tapped, which also clears it again.
                et.setAlpha(0.5f);
            }
        });

        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setAlpha(1.0f);
                et.setText("");
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Create is enabled only while the field holds at least one character. For
                // example, deleting the last character disables it and shows the hint.
                if (s.length() != 0) {
                    create_tv.setAlpha(1.0f);
                    create_tv.setEnabled(true);
                } else {
                    create_tv.setAlpha(0.5f);
                    create_tv.setEnabled(false);
                    et.setHint(getString(R.string.folder_name_edit));
                }
                // The click handler is set on each text change, so Create has no handler until the
                // text has changed at least once.
                create_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new_folder_name = et.getText().toString();
                        try {
                            new Call_Add_Folder().execute();
                        } catch (Exception e) {
                            Log.i("", e.toString());
                        }
                        // The dialog closes as soon as the task starts, without waiting for the
                        // request to finish.
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the static reference with the newest instance.
        fragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        final View view = inflater.inflate(R.layout.move_layout, container, false);
        InitializeMovePage(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is cleared before GetInitList loads the folder name.
        title_tv.setText("");
        new GetInitList().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only folder rows open; they follow the folder header at position 0.
        if (listed_folders == null || i < 1 || i > listed_folders.size())
            return;
        // With three folders, rows 1 to 3 are folders and row 4 is the file header, so the guard
        // above ignores rows 4 and later.
        current_folder_id = listed_file_and_folders.get(i).getId();
        title_text = listed_file_and_folders.get(i).getAdi();
        title_tv.setText(title_text);
        new Call_Get_Folders().execute();
    }

    /**
     * Loads the subfolders of current_folder_id and, below the top level, its files. It rebuilds
     * listed_file_and_folders with header rows and shows it in the list view.
     */
    public class Call_Get_Folders extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!CircularProgress.getInstance(context).isShowing())
                CircularProgress.getInstance(context).ShowCircularProgress();

            // Each non-empty list is cleared and an adapter over it is attached, so the list view
            // shows nothing while loading; listed_file_and_folders is handled last and ends up
            // attached.
            if (listed_folders.size() > 0) {
                listed_folders.clear();
                BaseAdapter adapter = new MovePageFolderAdapter(getActivity(), listed_folders);
                adapter.notifyDataSetChanged();
                lv.setAdapter(adapter);
            }
            if (listed_files.size() > 0) {
                listed_files.clear();
                BaseAdapter adapter = new MovePageFolderAdapter(getActivity(), listed_files);
                adapter.notifyDataSetChanged();
                lv.setAdapter(adapter);
            }

            if (listed_file_and_folders.size() > 0) {
                listed_file_and_folders.clear();
                BaseAdapter adapter = new MovePageFolderAdapter(getActivity(), listed_file_and_folders);
                adapter.notifyDataSetChanged();
                lv.setAdapter(adapter);
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            // The same random id goes into the file request and into ParseJsonForFile, which tie
            // one request to its parsed result.
            String uniq = UUID.randomUUID().toString();
            String kullanici_id = Ticket.getKullaniciId(getActivity());
            String _sessionid = Ticket.getWholeTicket(getActivity());

            // Request fields are tilde-joined in this fixed order: ticket, user id, folder id,
            // then the two numeric values.
            String param = _sessionid + "~" + kullanici_id + "~" + current_folder_id + "~" + "1" + "~" + "1000000";
            String response = WebRequest.getInstance().
                    makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(), param);
            listed_folders = ConvertTypes.getInstance().ParseJson(response, true);
            // A fresh list replaces the old one; headers and items are appended below only when
            // each part is non-empty.
            listed_file_and_folders = new ArrayList<>();

            if (listed_file_and_folders != null && listed_folders != null && listed_folders.size() > 0) {
                File_Folder special = new File_Folder();
                special.setDosyaTuru("Folder Title");
                // A header row marked "Folder Title" goes at position 0, ahead of the folders,
                // which onItemClick relies on.
                listed_file_and_folders.add(special);
                listed_file_and_folders.addAll(listed_folders);
            }

            // At the top level ("-1") only folders are requested, so no file header or file rows
            // appear there.
            if (!current_folder_id.equals("-1")) {
                String getFileParam = _sessionid + "~" + kullanici_id + "~" + current_folder_id +
                        "~" + "true" + "~" + "1" + "~" + "1000000" + "~" + "false" + "~" + "" + "~" + "0" + "~" + "false" + "~" + uniq;

                String getFileResp = WebRequest.getInstance().
                        makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), getFileParam);

                listed_files = ConvertTypes.getInstance().ParseJsonForFile(getFileResp, "", uniq);

                if (listed_file_and_folders != null && listed_files != null && listed_files.size() > 0) {
                    File_Folder special = new File_Folder();
                    special.setDosyaTuru("File Title");
                    listed_file_and_folders.add(special);
                    listed_file_and_folders.addAll(listed_files);
                }
            }
            // The result is unused; data passes to onPostExecute through the fields.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Back is hidden at the top level because there is no parent to go to.
            if (current_folder_id.equals("-1"))
                back_tv.setVisibility(View.GONE);
            else
                back_tv.setVisibility(View.VISIBLE);

            if (listed_file_and_folders != null) {
                // Moving is allowed only into a real folder other than the one the item is already
                // in. For example, with current_displayed_id "42", browsing folder "42" or "-1"
                // keeps Move disabled.
                if (!(current_displayed_id.equals(current_folder_id)) && !(current_folder_id.equals("-1"))) {
                    move_tv.setEnabled(true);
                    move_tv.setAlpha(1.0f);
                } else {
                    move_tv.setEnabled(false);
                    move_tv.setAlpha(0.5f);
                }
                BaseAdapter adapter = new MovePageFolderAdapter(getActivity(), listed_file_and_folders);
                adapter.notifyDataSetChanged();
                lv.setAdapter(adapter);
            }
            // Ends the spinner chain started by GetInitList, GetParentFolderId or Call_Add_Folder.
            CircularProgress.getInstance(context).DismissCircularProgress();
        }
    }

    /**
     * Creates a subfolder named new_folder_name under current_folder_id, then reloads the list so
     * the new folder appears.
     */
    public class Call_Add_Folder extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!CircularProgress.getInstance(context).isShowing())
                CircularProgress.getInstance(context).ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // An empty name sends no request, but the list is still reloaded afterwards.
            if (new_folder_name.length() > 0) {
                WebRequest webRequest = new WebRequest();
                // Starts from the shared prefix in Fragment_Folders.move_folder_params, then adds
                // the parent folder id and the new name.
                String param = Fragment_Folders.move_folder_params + "~" + current_folder_id + "~" + new_folder_name;

                webRequest.makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(), param);

            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The spinner started here is left showing until Call_Get_Folders finishes and
                // dismisses it.
                new Call_Get_Folders().execute();
            } catch (Exception e) {
                Log.i("", e.toString());
            }

        }
    }

    /**
     * Looks up the folder record for current_folder_id, moves current_folder_id to its parent,
     * shows the parent's name and reloads the list.
     */
    public class GetParentFolderId extends AsyncTask<String, Void, String> {
        String response = "";
        String ustID = "-1";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!CircularProgress.getInstance(context).isShowing())
                CircularProgress.getInstance(context).ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            String kullanici_id = Ticket.getKullaniciId(getActivity());
            String _sessionid = Ticket.getWholeTicket(getActivity());

            // The language is sent as an upper-case code, for example "EN" for an English default
            // locale.
            String param = _sessionid + "~" + kullanici_id + "~" + current_folder_id + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            response = WebRequest.getInstance().
                    makeWebServiceCall(ServiceUrls.getInstance().getTekKlasorSemasiniYetkilereGoreGetir_url(), param);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty response dismisses the spinner and keeps the current list.
            if (response.length() == 0)
                CircularProgress.getInstance(context).DismissCircularProgress();
            if (response.length() > 0) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // getString throws JSONException when the key is missing, which the catch
                    // below handles by dismissing the spinner.
                    ustID = jsonObject.getString("UstID");
                    // A parent id of "0" is mapped to "-1", so going back from a top-level folder
                    // lands on the top-level list with Back hidden.
                    if (ustID == null || ustID.equals(("0")))
                        ustID = "-1";
                    title_text = jsonObject.getString("UstKlasorAdi");
                    title_tv.setText(title_text);
                    current_folder_id = ustID;
                    // The spinner stays up here because Call_Get_Folders dismisses it when it
                    // finishes.
                    new Call_Get_Folders().execute();

                } catch (JSONException e) {
                    CircularProgress.getInstance(context).DismissCircularProgress();
                }
            }
        }
    }


    /**
     * Fetches the record of current_displayed_id to use its name as the starting title, then lists
     * current_folder_id.
     */
    public class GetInitList extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!CircularProgress.getInstance(context).isShowing())
                CircularProgress.getInstance(context).ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            String kullanici_id = Ticket.getKullaniciId(getActivity());
            String _sessionid = Ticket.getWholeTicket(getActivity());

            String param = _sessionid + "~" + kullanici_id + "~" + current_displayed_id +
                    "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            response = WebRequest.getInstance().
                    makeWebServiceCall(ServiceUrls.getInstance().getTekKlasorSemasiniYetkilereGoreGetir_url(), param);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Even with an empty response the folder list is still loaded, just without a title.
            if (response.length() == 0)
                new Call_Get_Folders().execute();
            if (response.length() > 0) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // Reads the folder's own name, KlasorAdi, whereas GetParentFolderId reads the
                    // parent's name, UstKlasorAdi.
                    title_text = jsonObject.getString("KlasorAdi");
                    title_tv.setText(title_text);
                    new Call_Get_Folders().execute();
                } catch (JSONException e) {
                    CircularProgress.getInstance(context).DismissCircularProgress();
                }
            }
        }
    }

    /**
     * Sends the move of selected_guid into current_folder_id, then closes the page.
     */
    public class Call_Move_Files extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!CircularProgress.getInstance(context).isShowing())
                CircularProgress.getInstance(context).ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Skips the request for an empty id or the top level; the page still closes
            // afterwards.
            if (current_folder_id.length() > 0 && !current_folder_id.equals("-1")) {
                JSONObject mydivvydrive = Ticket.getMyDivvyDriveParam(getActivity());
                // The JSON object is joined in as its string form between the ticket and the
                // target folder id.
                String param = Ticket.getWholeTicket(getActivity()) + "~" + mydivvydrive + "~" + current_folder_id + "~" + selected_guid;
                WebRequest.getInstance().
                        makeWebServiceCall(ServiceUrls.getInstance().getDosyaTasi_url(), param);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (CircularProgress.getInstance(context).isShowing())
                CircularProgress.getInstance(context).DismissCircularProgress();

            // The fragment is removed whether or not a request was sent, and the response is not
            // read.
            FragmentTransaction ftr = getFragmentManager().beginTransaction();
            ftr.remove(fragment);
            ftr.commit();
        }
    }
}
