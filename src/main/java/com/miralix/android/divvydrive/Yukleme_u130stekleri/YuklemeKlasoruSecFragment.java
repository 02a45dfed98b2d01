/*
 * Shows a full-screen dialog for browsing the server folder tree. The user either picks a
 * destination folder for an upload request or picks one file to attach to a mail. Navigation state
 * lives in static fields: selected_id is the folder being listed, id_list is a stack of parent ids
 * and folder_name_list is a matching stack of titles. Each step updates these and then starts
 * Call_Get_Folders, which loads the listing in the background, after which BindListview rebuilds
 * the list and every click handler. Creating a folder chains Call_Add_Folder, then
 * Get_Current_Files_Folders to find and enter the new folder, then Call_Get_Folders again.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.ColorStateList;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.DivvyMail.ui.NewMailFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Results leave the dialog in one of two ways: through YuklemeKlasoruSecListener in mail mode, or
 * through static fields of UploadRequestFragment in folder mode.
 */
public class YuklemeKlasoruSecFragment extends DialogFragment {

    /**
     * Single shared instance handed out by yukleme_klasoru_frag; Call_Get_Folders takes its
     * progress context from it, so the dialog that is actually shown should be this instance.
     */
    public static YuklemeKlasoruSecFragment yukleme_frag;
    /**
     * When true the dialog lists files as well as folders, hides the add-folder button, and
     * reports the picked file through selectFileMail instead of writing to UploadRequestFragment.
     */
    private boolean mailDosyaEkiMi=false;

    public YuklemeKlasoruSecFragment(){
        //Default constructor
    }

    /**
     * Creates the instance only on the first call; later calls return the same object even after
     * it was dismissed, so instance fields survive between openings unless setParameter resets
     * them.
     */
    public static YuklemeKlasoruSecFragment yukleme_klasoru_frag(){

        if(yukleme_frag==null){
            yukleme_frag = new YuklemeKlasoruSecFragment();
        }
        return yukleme_frag;
    }

    private NewMailFragment.DosyaEkiListener dosyaEkiListener;

    private Button move_act_tv;
    private File_Folder clickedFile;

    /**
     * id_list and folder_name_list are pushed together when a folder is entered and popped
     * together by the back icon, so their tops describe the folder now shown; both are static and
     * shared by every instance.
     */
    public static ArrayList<String> temp_id_list;
    public  static ArrayList<String> id_list;
    public static ArrayList<String> folder_name_list;
    public static ArrayList<String> temp_folder_name_list;


    public boolean editTextFirst;
    public ListView lv;
    public String new_folder_name = "";
    /**
     * Static, so only the very first view creation in the process shows the root title directly;
     * later creations restore the title from folder_name_list.
     */
    public static boolean firstAttemp=true;
    /**
     * The select button is enabled whenever selected_id differs from this value.
     */
    public static String first_selected_id = "";
    /**
     * Title shown while at the root; onCreate replaces it when the kurum_id resource matches a
     * fixed value.
     */
    private String ROOT_DIRECTORY_NAME = "Klasörler";

    /**
     * Shared request string that each background task overwrites just before its own web call.
     */
    private String params;

    /**
     * Backs the visible list: subfolders, and in mail mode the current folder's files appended
     * after them.
     */
    private ArrayList<File_Folder> listed_folders = new ArrayList<>();
    private ArrayList<File_Folder> listed_files = new ArrayList<>();
    private ArrayList<File_Folder> listed_file_and_folders = new ArrayList<>();
    /**
     * Filled only by Get_Current_Files_Folders, to search for a just-created folder by name
     * without touching the visible list.
     */
    private ArrayList<File_Folder> current_listed_file_and_folders = new ArrayList<>();

    /**
     * Normally the id of the folder being listed, but a file click sets it to that file's id, and
     * clearing a tick sets it to "".
     */
    public static String selected_id = "-1";
    public static String prev_id = "-1";
    public YuklemeKlasoruSecAdapter adapter;
    private Sneaker sneaker, sneakerKlasor;
    private int pageType = -1;
    /**
     * dosyaTuru stays "" until a file is clicked; the mail select handler refuses to act while it
     * is empty.
     */
    private String klasorAdi, dosyaID = "", dosyaTuru = "";
    private UploadRequestFragment.FolderNameListener folderNameListener;
    /**
     * Files ticked in mail mode; the adapter receives it so rows already in it are drawn as
     * selected.
     */
    private List<File_Folder> selectedList = new ArrayList<>();

    private YuklemeKlasoruSecListener yuklemeKlasoruSecListener;

    /**
     * Must run before the dialog is shown: it stores the mode and listeners, starts a fresh
     * selection, and nulls the static stacks so onCreateView builds empty ones and browsing
     * restarts at the root.
     */
    public void setParameter(NewMailFragment.DosyaEkiListener dosyaEkiListener, final YuklemeKlasoruSecListener yuklemeKlasoruSecListener, int pageType, boolean mailDosyaEkiMi) {
        this.mailDosyaEkiMi = mailDosyaEkiMi;
        this.dosyaEkiListener = dosyaEkiListener;
        this.yuklemeKlasoruSecListener = yuklemeKlasoruSecListener;
        this.pageType = pageType;
        selectedList = new ArrayList<>();
        setDefaults();
    }

    /**
     * Needs the inflated view, so it is called from onViewCreated and not earlier.
     */
    private void CancelYuklemeKlasoruFragment(){

        View v = getView();
        ImageView cancel_tv = (ImageView)v.findViewById(R.id.cancel_move_tv);

        cancel_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CloseYuklemeKlasoruSecFragment();
            }
        });
    }

    public void CloseYuklemeKlasoruSecFragment(){

        getDialog().dismiss();

    }

    /**
     * Only listed_folders is emptied before a reload; the next Call_Get_Folders replaces that list
     * with a new one anyway.
     */
    public void ClearFileAndFolderLists(){

        if(listed_folders!=null){
            if(listed_folders.size()>0){
                listed_folders.clear();
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first opening shows the root title; later openings take it from the top of
        // folder_name_list.
        if(firstAttemp){
            updatePageName(ROOT_DIRECTORY_NAME);
            firstAttemp=false;
        }else{
            setFirstOpenPageName();
        }
        CancelYuklemeKlasoruFragment();
    }

    /**
     * folder_name_list must already exist, which onCreateView guarantees; with an empty stack the
     * root title is shown, otherwise the top name.
     */
    public void setFirstOpenPageName(){

        ///
        ///Open Root Page Name
        ///
        if(folder_name_list.size()==0){
            updatePageName(ROOT_DIRECTORY_NAME);
            Log.i("CURR NAME : ", ROOT_DIRECTORY_NAME);
        }else{
            Log.i("CURR NAME : ", folder_name_list.get(folder_name_list.size()-1));
            updatePageName(folder_name_list.get(folder_name_list.size()-1));
        }
    }

    /**
     * Only ever enables the button, never disables it. The catch covers a task finishing after the
     * view is gone, where getView returns null.
     */
    public void setVisibilityOfMoveTextview(){

        View v = getView();

        try {

            Button move_act_tv = (Button) v.findViewById(R.id.move_action_tv);

            if(!first_selected_id.equals(selected_id)){
                move_act_tv.setAlpha(1f);
                move_act_tv.setEnabled(true);
            }

        } catch (NullPointerException e) {

        }


    }

    /**
     * Does nothing before the view exists or after it is destroyed, so calls from finished
     * background tasks cannot crash here.
     */
    public void updatePageName(String name){
        View v = getView();

        if(v!=null){

            TextView curr_name = (TextView)v.findViewById(R.id.m_page_dosyalar_tv);
            curr_name.setText(name);

        }

    }

    /**
     * Shows the back icon; the matching hide uses INVISIBLE, so the icon keeps its space and the
     * title does not shift.
     */
    public void displayPrevPageName(){

        View v = getView();
        if(v!=null){
            ImageView back_tv = (ImageView)v.findViewById(R.id.back_move_tv);
            back_tv.setVisibility(View.VISIBLE);
        }

    }

    public void hidePrevPageName(){

        View v = getView();
        if(v!=null){
            ImageView back_tv = (ImageView)v.findViewById(R.id.back_move_tv);
            back_tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Linear scan by exact name; when names repeat, the last match wins. With no match selected_id
     * is left as it was, and Get_Current_Files_Folders relies on that to tell that the folder was
     * not found.
     */
    public void SetSelectedIdToNewFolderId(String newFolderName){

        for(int i=0; current_listed_file_and_folders!=null && i<current_listed_file_and_folders.size();i++){

            if(current_listed_file_and_folders.get(i).getAdi().equals(newFolderName)){
                selected_id = current_listed_file_and_folders.get(i).getId();
            }

        }
    }

    /**
     * The back icon is hidden only when the listed folder is the root id held by
     * Giris_Sayfasi.ozelKlasorBilgileri.
     */
    public void UpdateBackVisibility(){

        if(selected_id.equals(Giris_Sayfasi.ozelKlasorBilgileri.getiD())){
            hidePrevPageName();
        }else{
            displayPrevPageName();
        }
    }

    /**
     * Pops the parent id into selected_id. Example: at folder B with id_list [root, A], back sets
     * selected_id to A and leaves [root]. With an empty stack it falls back to the root id.
     */
    public void SetSelected_Id(){

        if(id_list.size()>0){

            if(id_list!=null){
                selected_id = id_list.get(id_list.size() - 1);
                id_list.remove(id_list.size()-1);
            }
        }else{
            selected_id = Giris_Sayfasi.ozelKlasorBilgileri.getiD();
        }
    }

    /**
     * Pushes the parent of the current listing, read from the first entry's getUstId. It must run
     * before listed_folders is replaced by the next load, and pushes nothing when that list is
     * empty.
     */
    public void SetPrev_Id(){

        if(listed_folders!=null){
            if(listed_folders.size()>0){
                prev_id = listed_folders.get(0).getUstId();
                id_list.add(prev_id);
            }
        }
    }

    /**
     * Fresh instance lists; the static stacks are set to null, not emptied, so onCreateView
     * recreates them.
     */
    public void setDefaults(){
        listed_folders = new ArrayList<>();
        listed_files = new ArrayList<>();
        listed_file_and_folders = new ArrayList<>();
        current_listed_file_and_folders = new ArrayList<>();

        //global variables
        id_list = null;
        folder_name_list = null;
        temp_id_list = null;
        temp_folder_name_list = null;
    }

    /**
     * Every new instance starts at the root: selected_id and prev_id both take the root id before
     * the first load.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogTheme);

        if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
            ROOT_DIRECTORY_NAME = "Kasam";
        }

        selected_id = Giris_Sayfasi.ozelKlasorBilgileri.getiD();
        prev_id = Giris_Sayfasi.ozelKlasorBilgileri.getiD();

    }

    /**
     * Creates the static stacks when setParameter has nulled them. When they are not empty, one
     * top entry is dropped from id_list and from folder_name_list on each view creation. The first
     * load then starts with whatever selected_id holds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(id_list==null){
            id_list = new ArrayList<>();
        }

        if(id_list.size()>0){id_list.remove(id_list.size()-1);}

        if(folder_name_list==null){
            folder_name_list = new ArrayList<>();
        }

        if(folder_name_list.size()>0){folder_name_list.remove(folder_name_list.size()-1);}

        if(temp_id_list==null){
            temp_id_list = new ArrayList<>();
        }

        if(temp_folder_name_list==null){
            temp_folder_name_list = new ArrayList<>();
        }

        // Inflated with no parent; onStart then forces the window to full screen size.
        View view = inflater.inflate(R.layout.upload_req_move_layout, null);
        // Both notifiers start on the main view, but CreateFolderDialog later rebinds sneaker to
        // the add-folder dialog, so sneakerKlasor is the one that keeps showing messages on the
        // main screen.
        sneaker = new Sneaker(getActivity(), view);
        sneakerKlasor = new Sneaker(getActivity(), view);

        try {
            new Call_Get_Folders().execute();
        } catch (Exception ex) {
            Log.i("", ex.toString());
        }
        return view;
    }

    /**
     * The window exists only once the dialog is started, so the full-screen size is set here and
     * not in onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if(dialog!=null){
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "MoveFragment");
    }

    /**
     * Loads the children of selected_id off the main thread into listed_folders, then rebinds the
     * list on the main thread. A null parse result leaves the old screen in place apart from the
     * button state.
     */
    public class Call_Get_Folders extends AsyncTask<String, Void, String> {

        CircularProgress cp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the singleton's context, so the progress indicator belongs to the shared
            // instance.
            cp = new CircularProgress(YuklemeKlasoruSecFragment.yukleme_klasoru_frag().getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            String reqUid = UUID.randomUUID().toString();
            // Request format is ticket~user id~folder id~1~1000000, with the last two values
            // fixed.
            params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKullaniciId(getActivity()) + "~" + selected_id + "~1~1000000";
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(), params);
            listed_folders = ConvertTypes.getInstance().ParseJson(response, false);
            // In mail mode the files of a real folder are fetched too, and appended after the
            // folders so folders stay at the top. They are merged only when both lists were
            // parsed.
            if (mailDosyaEkiMi) {
                if (selected_id != null && !selected_id.equals("-1")) {
                    // Unlike the folder request, this one starts from
                    // Fragment_Folders.fileAndFolder_list_params, a static prefix built elsewhere.
                    params = Fragment_Folders.fileAndFolder_list_params + "~" + selected_id + "~True~1~1000000";
                    response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), params);
                    listed_files = ConvertTypes.getInstance().ParseJsonForFile(response, "Fragment_Folders", reqUid);

                    if (listed_folders != null && listed_files != null) {
                        if (listed_files.size() > 0) {
                            listed_folders.addAll(listed_files);
                        }
                    }
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread after the loading work; the button is updated before the
            // null check, so it changes even when the listing failed.
            setVisibilityOfMoveTextview();

            if (listed_folders != null) {
                UpdateBackVisibility();
                BindListview();
            }
            // The progress indicator is dismissed in both cases, whether or not the list was
            // rebound.
            cp.DismissCircularProgress();
        }
    }

    /**
     * Of these callbacks, only selectFileMail is called in this class.
     */
    public interface YuklemeKlasoruSecListener{
        void onSuccess();
        void selectFileMail(List<File_Folder> list);
        void onError();
    }

    /**
     * Each load creates a new adapter and attaches new handlers to the back icon, the select
     * button, the list and the add-folder controls. It runs on NetworkStateReceiver.activity's UI
     * thread, and any exception, for example a null view after dismissal, is caught and dropped.
     */
    public void BindListview(){

        NetworkStateReceiver.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    View v = getView();

                    ImageView back_tv = (ImageView) v.findViewById(R.id.back_move_tv);
                    back_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Back pops id_list first, then the matching title from
                            // folder_name_list, so both stacks stay the same depth before the
                            // parent is reloaded.
                            SetSelected_Id();

                            if(folder_name_list.size()>0){
                                folder_name_list.remove(folder_name_list.size()-1);
                                if(folder_name_list.size()==0){
                                    // Popping the last title means the root is shown again, so the
                                    // root label replaces it; klasorAdi is left as it was in that
                                    // case.
                                    updatePageName(ROOT_DIRECTORY_NAME);
                                }else{
                                    updatePageName(folder_name_list.get(folder_name_list.size()-1));
                                    klasorAdi = folder_name_list.get(folder_name_list.size()-1);
                                }
                            }

                            //Refresh data
                            ClearFileAndFolderLists();

                            try {
                                new Call_Get_Folders().execute();
                            } catch (Exception ex) {
                                Log.i("", ex.toString());
                            }


                        }
                    });
                    // Stored in a field so the list click handler can show or hide the same
                    // button.
                    move_act_tv = (Button) v.findViewById(R.id.move_action_tv);

                    // In mail mode the button stays hidden until a file is clicked, and the row
                    // click handler shows it again.
                    if (mailDosyaEkiMi) {
                        move_act_tv.setText("Seç");
                        move_act_tv.setVisibility(View.GONE);
                    } else {
                        // At the root the label text depends on the kurum_id resource; inside a
                        // folder it shows that folder's name in brackets.
                        if (folder_name_list.size() == 0) {
                            if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                                move_act_tv.setText("Seç (Kasam)");
                            }else{
                                move_act_tv.setText("Seç (Duvarım)");
                            }

                        } else {
                            move_act_tv.setText("Seç (" + folder_name_list.get(folder_name_list.size() - 1) + ")");
                        }
                    }

                    move_act_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Acts only after a file was clicked and its tick not cleared. Exactly
                            // one file must be selected: two or more show a warning, and zero does
                            // nothing.
                            if (mailDosyaEkiMi) {
                                if (!selected_id.equals("") && !dosyaTuru.equals("")) {
                                    if (selectedList.size() > 0) {
                                        if (selectedList.size() > 1) {
                                            sneakerKlasor.error(getString(R.string.mail_icerik_uyari));
                                        } else {
                                            yuklemeKlasoruSecListener.selectFileMail(selectedList);
                                            CloseYuklemeKlasoruSecFragment();
                                        }
                                    }
                                }
                            } else {

                                // This listener has no behaviour; it is created only because
                                // UploadRequestFragment.setParameter takes one.
                                folderNameListener = new UploadRequestFragment.FolderNameListener() {
                                    @Override
                                    public void renameFolder() {

                                    }
                                };

                                // The label text is matched by substring, so klasorAdi only
                                // changes at the root; inside a folder it keeps the name set when
                                // that folder was opened or returned to.
                                if (move_act_tv.getText().toString().contains("Kasa")) {
                                    klasorAdi = "Kasam";
                                } else if (move_act_tv.getText().toString().contains("Duvar")) {
                                    klasorAdi = "Duvarım";
                                }

                                // The choice reaches the upload screen through its static
                                // klasorAdi hint and tasinacakKlasorID, not through a return
                                // value, and the dialog then closes.
                                new UploadRequestFragment().setParameter(getActivity(), folderNameListener);
                                UploadRequestFragment.klasorAdi.setHint(klasorAdi);
                                UploadRequestFragment.tasinacakKlasorID = selected_id;
                                CloseYuklemeKlasoruSecFragment();
                            }

                        }
                    });

                    // The adapter gets the same selectedList object, so rows already selected are
                    // drawn ticked.
                    adapter = new YuklemeKlasoruSecAdapter(getActivity(), listed_folders, selectedList);
                    adapter.notifyDataSetChanged();
                    lv = (ListView) getView().findViewById(R.id.f_f_listview);
                    lv.setAdapter(adapter);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Boolean state = false;
                            // An empty file type marks a folder. Entering it pushes the parent id,
                            // sets the new selected_id, pushes its name and reloads; SetPrev_Id
                            // must come first because it reads the listing being replaced.
                            if (listed_folders.get(position).getDosyaTuru().equals("")) {
                                if (mailDosyaEkiMi) {
                                    move_act_tv.setVisibility(View.GONE);
                                }
                                SetPrev_Id();
                                selected_id = listed_folders.get(position).getId();
                                klasorAdi = listed_folders.get(position).getAdi();
                                updatePageName(listed_folders.get(position).getAdi());
                                folder_name_list.add(listed_folders.get(position).getAdi());



                                ClearFileAndFolderLists();

                                try {
                                    new Call_Get_Folders().execute();
                                } catch (Exception ex) {
                                    Log.i("", ex.toString());
                                }
                            } else {
                                // In mail mode a file click toggles the file in selectedList by
                                // id, and the adapter is rebuilt so the ticks redraw.
                                if (mailDosyaEkiMi) {
                                    move_act_tv.setVisibility(View.GONE);

                                    clickedFile = listed_folders.get(position);
                                    if (clickedFile != null) {
                                        if (selectedList.size() > 0) {
                                            // Any entry in selectedList with the clicked file's id
                                            // marks it as already selected, and that entry is the
                                            // one removed.
                                            File_Folder matchedFile = null;
                                            for (File_Folder file : selectedList) {
                                                if (clickedFile.getId().equals(file.getId())) {
                                                    state = true;
                                                    matchedFile = file;
                                                }
                                            }

                                            if (!state) {
                                                selectedList.add(clickedFile);
                                                adapter = new YuklemeKlasoruSecAdapter(getActivity(), listed_folders, selectedList);
                                                adapter.notifyDataSetChanged();
                                                lv = (ListView) getView().findViewById(R.id.f_f_listview);
                                                lv.setAdapter(adapter);
                                            } else {
                                                selectedList.remove(matchedFile);
                                                adapter = new YuklemeKlasoruSecAdapter(getActivity(), listed_folders, selectedList);
                                                adapter.notifyDataSetChanged();
                                                lv = (ListView) getView().findViewById(R.id.f_f_listview);
                                                lv.setAdapter(adapter);
                                            }
                                        } else {
                                            // The first pick into an empty list adds the file
                                            // without rebuilding the adapter; the tick is shown by
                                            // the direct view change below.
                                            selectedList.add(clickedFile);
                                        }
                                    }
                                    move_act_tv.setText("Seç");
                                }
                                // Any file click shows the button, in either mode, and records the
                                // file's type, id and name.
                                move_act_tv.setVisibility(View.VISIBLE);
                                dosyaTuru = listed_folders.get(position).getDosyaTuru();
                                selected_id = listed_folders.get(position).getId();
                                klasorAdi = listed_folders.get(position).getAdi();
                                // If the row's tick was already visible the click clears it and
                                // empties selected_id, so the select button then does nothing
                                // until another file is picked.
                                if (view.findViewById(R.id.tick).isShown()) {
                                    selected_id = "";
                                    view.findViewById(R.id.tick).setVisibility(View.GONE);
                                } else {
                                    view.findViewById(R.id.tick).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                    // Called on every bind, so the add-folder dialog and its handlers are rebuilt
                    // on each load.
                    CreateFolderDialog();
                }catch(Exception ex){
                }
            }
        });


    }

    /**
     * Builds the add-folder popup and connects it to the main screen's add button. In mail mode
     * the add button is hidden, so the popup cannot be opened.
     */
    public void CreateFolderDialog(){

        final Dialog add_folder_dialog = new Dialog(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.add_folder_layout_upload_req, null);
        add_folder_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        add_folder_dialog.setContentView(view);

        // From here on, warnings such as a duplicate name appear inside the popup instead of on
        // the main screen.
        sneaker = new Sneaker(getActivity(), view);

        Button add_folder_tv = (Button) getView().findViewById(R.id.add_folder_tv);
        final EditText edittext = (EditText) add_folder_dialog.findViewById(R.id.t_edittext);
        final Button create_tv = (Button) add_folder_dialog.findViewById(R.id.t_olustur);
        Button cancel_tv = (Button) add_folder_dialog.findViewById(R.id.t_iptal);

        if(mailDosyaEkiMi) {
            add_folder_tv.setVisibility(View.GONE);
        }

        add_folder_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_folder_dialog.show();
                // The field starts faded each time the popup opens; tapping it restores full
                // opacity and clears any text.
                edittext.setAlpha(.5f);
                editTextFirst = true;
            }
        });

        edittext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edittext.setAlpha(1f);
                    edittext.setText("");
                }
        });

        // Tints the create button grey before each edit and the accent colour while the field
        // holds text.
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            @SuppressLint("NewApi")
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                create_tv.setBackgroundTintList(ColorStateList.valueOf(getActivity().getColor(R.color.colorDialogLightGrayText)));
            }

            @Override
            @SuppressLint("NewApi")
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edittext.getText().toString().length() > 0) {
                    create_tv.setBackgroundTintList(ColorStateList.valueOf(getActivity().getColor(R.color.colorAccent)));
                } else {
                    create_tv.setBackgroundTintList(ColorStateList.valueOf(getActivity().getColor(R.color.colorDialogLightGrayText)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                add_folder_dialog.dismiss();

            }
        });

        // A second watcher enables the create button only while there is text, and sets the hint
        // again when the field is emptied.
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    create_tv.setAlpha(1f);
                    create_tv.setEnabled(true);
                } else {
                    create_tv.setAlpha(.5f);
                    create_tv.setEnabled(false);
                    edittext.setHint(getString(R.string.folder_name_edit));

                }


                // The click listener is attached again on every text change; each one reads the
                // field when clicked, so the last one attached behaves the same as the others.
                create_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new_folder_name = edittext.getText().toString();
                        //Check Available Folder Name

                        try {
                            // Checks the typed name against the children of the folder now listed.
                            // On a clash a warning is shown and the popup stays open.
                            Boolean klasor_adi_var_mi = Functions.getInstance(getActivity()).klasorAdiVarMi(listed_folders, new_folder_name);

                            if (!klasor_adi_var_mi) {

                                new Call_Add_Folder().execute();
                                add_folder_dialog.dismiss();

                            } else {
                                sneaker.warning(getString(R.string.folder_name_available));
                            }
                        } catch (Exception ex) {
                            Log.i("", ex.toString());
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Creates a subfolder under selected_id, then always starts Get_Current_Files_Folders, whether
     * or not the server call took place.
     */
    public class Call_Add_Folder extends AsyncTask<String, Void, String> {
        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            // No request is sent for an empty name or for a name equal to the placeholder text;
            // the server response is not read.
            if (new_folder_name.length() > 0) {
                if (!new_folder_name.equals(getString(R.string.folder_name_edit))) {
                    WebRequest request = new WebRequest();
                    // Request format is ticket~the getMyDivvyDriveParam value~parent id~new name.
                    params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + selected_id + "~" + new_folder_name;
                    request.makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(), params);
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);

            cp.DismissCircularProgress();

            try {
                new Get_Current_Files_Folders().execute();
            } catch (Exception ex) {
                Log.i("", ex.toString());
            }
        }
    }

    /**
     * Lists selected_id again into a separate list so the new folder can be found by name, then
     * enters that folder and passes it to the upload screen.
     */
    public class Get_Current_Files_Folders extends AsyncTask<String, Void, String> {

        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            ArrayList<File_Folder> bomba1 = new ArrayList<>();
            String reqUid = UUID.randomUUID().toString();
            // Same request format as Call_Get_Folders: ticket~user id~folder id~1~1000000.
            params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKullaniciId(getActivity()) + "~" + selected_id + "~1~1000000";
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(), params);
            current_listed_file_and_folders = ConvertTypes.getInstance().ParseJson(response, false);


            // Files are fetched only below the root, using a longer request that ends with reqUid;
            // the same reqUid is passed to the file parser.
            if (!selected_id.equals(Giris_Sayfasi.ozelKlasorBilgileri.getiD())) {

                params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKullaniciId(getActivity()) + "~" + selected_id + "~" + "" + "~true~1~1000000~false~~0~false~" + reqUid;
                response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), params);
                bomba1 = ConvertTypes.getInstance().ParseJsonForFile(response, "Fragment_Folders", reqUid);

                if (current_listed_file_and_folders != null) {
                    if (bomba1 != null) {
                        if (bomba1.size() > 0) {
                            current_listed_file_and_folders.addAll(bomba1);
                        }
                    }
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);

            cp.DismissCircularProgress();

            //Yeni eklenen klasörü bulma
            String parentId = selected_id;
            // If no entry matches the new name, selected_id stays equal to the parent, and the
            // task stops without a success message or navigation.
            SetSelectedIdToNewFolderId(new_folder_name);
            if (selected_id.equals(parentId)) {
                return;
            }

            if(sneakerKlasor!=null){
                sneakerKlasor.success(getString(R.string.create_folder_success));
            }

            // The folder browsed when the create button was pressed is pushed as the parent of
            // the new folder, whether or not it had children.
            prev_id = parentId;
            // Pushing the parent together with the new name keeps id_list and folder_name_list the
            // same depth, so back returns to the folder where the create button was pressed.
            id_list.add(prev_id);
            updatePageName(new_folder_name);
            folder_name_list.add(new_folder_name);

            folderNameListener = new UploadRequestFragment.FolderNameListener() {
                @Override
                public void renameFolder() {

                }
            };

            // Reports the new folder to the upload screen the same way the select button does, but
            // the dialog stays open.
            new UploadRequestFragment().setParameter(getActivity(), folderNameListener);
            klasorAdi=new_folder_name;
            UploadRequestFragment.klasorAdi.setHint(new_folder_name);
            UploadRequestFragment.tasinacakKlasorID = selected_id;

            // Shows the contents of the new folder, so the user ends up inside it.
            ClearFileAndFolderLists();

            try {
                new Call_Get_Folders().execute();
            } catch (Exception ex) {
                Log.i("", ex.toString());
            }

        }
    }


}
