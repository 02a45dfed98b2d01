/*
 * Shows a full-screen dialog in which the user browses server folders and picks a target, then
 * moves or copies the chosen items there, or hands the folder id back to a listener. Each level is
 * loaded by the Call_Get_Folders AsyncTask, whose onPostExecute calls BindListview to wire the
 * list, back, move, copy and new-folder controls; those handlers change selected_id and start
 * another load. Navigation state lives in static fields shared by every instance: selected_id is
 * the folder on screen, id_list and folder_name_list work as stacks of parent ids and breadcrumb
 * names, and the temp_ lists mirror them so they can be rebuilt. One of the setParameter methods
 * or setParameterList must run before the dialog is shown, because it picks the mode and resets
 * the lists.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveFragment extends DialogFragment {
    public View title_view;
    public MovePageFolderAdapter adapter;
    public boolean editTextFirst;
    private Sneaker sneaker;
    /**
     * Static, so it outlives the instance: true until the first onViewCreated picks the root
     * title, after which later views rebuild the title from folder_name_list.
     */
    public static boolean firstAttemp = true;
    public static String prev_id = "-1";
    /**
     * Id of the folder currently shown and the target sent in every request; "-1" is the value set
     * when the common-groups root is chosen.
     */
    public static String selected_id = "-1";
    /**
     * setVisibilityOfMoveTextview enables the move button only once selected_id differs from this
     * value.
     */
    public static String first_selected_id = "";
    private LinearLayout linear_title;

    /**
     * Root title, reassigned in several places from the kurum_id resource, with "Duvarım" as the
     * fallback.
     */
    private String ROOT_DIRECTORY_NAME = "Dosyalar";
    public String new_folder_name = "";

    /**
     * Backs the list adapter; Call_Get_Folders appends to it, so it must be cleared before each
     * load or rows from earlier folders would remain.
     */
    private ArrayList<File_Folder> listed_file_and_folders = new ArrayList<>();
    /**
     * Folders of the current level as parsed from the server, after the items being moved are
     * taken out; name-conflict checks read this list.
     */
    private ArrayList<File_Folder> listed_folders = new ArrayList<>();
    private ArrayList<File_Folder> listed_files = new ArrayList<>();
    /**
     * Filled only by Get_Current_Files_Folders after a new folder is created, then searched by
     * name to find that folder's id.
     */
    private ArrayList<File_Folder> current_listed_file_and_folders = new ArrayList<>();


    /**
     * Stack of parent folder ids: SetPrev_Id pushes the current folder's id before going deeper
     * and SetSelected_Id pops it on back.
     */
    public static ArrayList<String> id_list;
    /**
     * The top entry is the name of the folder currently shown; an empty list means a root is
     * shown.
     */
    public static ArrayList<String> folder_name_list;//breadcrumb
    /**
     * Copies kept alongside id_list and folder_name_list by the add/remove helpers so
     * setMainPageLists can rebuild the stacks.
     */
    public static ArrayList<String> temp_id_list;
    public static ArrayList<String> temp_folder_name_list;

    private ImageView arrowBottom;
    private MoveFragmentListener moveFragmentListener;
    /**
     * A value of 1 swaps the move button for the copy button in BindListview; the list and mail
     * modes set it to -1.
     */
    private int pageType = -1;
    private String params;
    /**
     * Non-empty only in bulk mode; it is null in mail mode, so readers check for null first.
     */
    private List<File_Folder> selectedList = new ArrayList<>();
    private File_Folder clickedFile; // ui'dan gelen file_folder bilgisi
    private clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri;
    private Boolean klasorKopyalamaAktifMi = Boolean.FALSE;
    private Boolean mailEkiMi = Boolean.FALSE;
    private Boolean paylasilanMi = Boolean.FALSE;

    /**
     * Lazily created shared instance returned by get_move_frag; progress dialogs in the tasks take
     * their context from it.
     */
    public static MoveFragment move_frag;
    private TextView page_name_tv;
    public ListView lv;

    /**
     * Creates the instance on first call and returns the same one afterwards, so state set on it
     * stays for later opens.
     */
    public static MoveFragment get_move_frag()//to get instance
    {
        if (move_frag == null) {
            move_frag = new MoveFragment();
        }

        return move_frag;
    }

    /**
     * Single-item mode: the move or copy acts on clickedFile, and selectedList is emptied so the
     * bulk branch of the move button is never taken.
     */
    public void setParameter(File_Folder clickedFile, MoveFragmentListener listener, clsKlasorPaylasimParametreleri clsKlasorPaylasim, int pageType, boolean klasorKopyalamaAktifMi, boolean paylasilanMi) {
        this.clickedFile = clickedFile;
        this.moveFragmentListener = listener;
        this.pageType = pageType;
        this.klasorKopyalamaAktifMi = klasorKopyalamaAktifMi;
        this.selectedList = new ArrayList<>(); //// ikisi bir arada olmamalı
        this.clsKlasorPaylasimParametreleri = clsKlasorPaylasim;
        this.paylasilanMi = paylasilanMi;
        this.mailEkiMi = Boolean.FALSE;
        setDefaults();
    }

    /**
     * Mail-attachment mode: mailEkiMi is set to TRUE whatever the argument, and the move button
     * then only returns selected_id to the listener.
     */
    public void setParameter(Boolean mailEkiMi, MoveFragmentListener listener) {
        this.klasorKopyalamaAktifMi = Boolean.FALSE;
        this.mailEkiMi = Boolean.TRUE;
        this.pageType = -1;
        this.selectedList = null;
        this.moveFragmentListener = listener;
        this.clickedFile = null;
        setDefaults();
    }

    /**
     * Bulk mode: the move button sends every item of selectedList in one TopluKlasorDosyaTasi
     * request, while clickedFile is cleared.
     */
    public void setParameterList(List<File_Folder> selectedList, MoveFragmentListener listener, Boolean klasorKopyalamaAktifMi) {
        this.selectedList = selectedList;
        this.klasorKopyalamaAktifMi = klasorKopyalamaAktifMi;
        this.moveFragmentListener = listener;
        this.clickedFile = null;
        this.mailEkiMi = Boolean.FALSE;
        this.pageType = -1;
        setDefaults();
    }

    /**
     * Gives the instance fresh lists and sets the static stacks to null, so the next onCreateView
     * starts them empty instead of reusing the breadcrumb of an earlier session.
     */
    public void setDefaults() {
        listed_file_and_folders = new ArrayList<>();
        listed_folders = new ArrayList<>();
        listed_files = new ArrayList<>();
        current_listed_file_and_folders = new ArrayList<>();
        this.id_list = null;
        this.folder_name_list = null;
        this.temp_id_list = null;
        this.temp_folder_name_list = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogTheme);
        selected_id = Giris_Sayfasi.ozelKlasorBilgileri.getiD();//en töpe gelindiğinde dosyalar sayfasına dönebilmek için
        prev_id = Giris_Sayfasi.ozelKlasorBilgileri.getiD();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.id_list == null)//id_list bir önceki id lerin tutuldugu liste
        {
            this.id_list = new ArrayList<String>();
        }
        if (this.id_list.size() > 0)//bir sonraki id ye tıklandığında bir önceki sayfadan gelen id kaldırılır
        {
            this.id_list.remove(this.id_list.size() - 1);
        }
        if (this.folder_name_list == null)//bir önceki sayfadan yani mevcut sayfadan itibaren oluşturuldu olan klasör isimleri
        {
            this.folder_name_list = new ArrayList<String>();
        }
        if (this.folder_name_list.size() > 0)//bir sonraki klasör adına tıklandığında bir önceki sayfadan gelen ad kaldırılır
        {
            this.folder_name_list.remove(this.folder_name_list.size() - 1);
        }
        if (temp_id_list == null) {
            temp_id_list = new ArrayList<>();
        }
        if (temp_folder_name_list == null) {
            temp_folder_name_list = new ArrayList<>();
        }

        title_view = inflater.inflate(R.layout.move_page_listview_title, null);
        View v = inflater.inflate(R.layout.move_layout, null);
        page_name_tv = (TextView) v.findViewById(R.id.m_page_dosyalar_tv);
        arrowBottom = (ImageView) v.findViewById(R.id.arrowBottom);
        linear_title = (LinearLayout) v.findViewById(R.id.linear_title);//initialize
        // Bound to this view; the tasks later replace it with an activity-based Sneaker before
        // showing their results.
        sneaker = new Sneaker(getActivity(), v);

        // Starts loading the level for selected_id; any exception while starting is only logged.
        try {
            Call_Get_Folders cgf = new Call_Get_Folders();
            cgf.execute();
        } catch (Exception ex) {
            Log.i("", ex.toString());
        }
        return v;
    }

    /**
     * Only ever enables the move button, never disables it; a NullPointerException from a missing
     * view or button is swallowed.
     */
    public void setVisibilityOfMoveTextview() {
        try {
            Button button = (Button) getView().findViewById(R.id.move_action_tv);
            if (!first_selected_id.equals(selected_id)) {
                button.setAlpha(1.0f);
                button.setEnabled(true);

            }
        } catch (NullPointerException e) {
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        // Reports this dialog to AppConnectController each time it comes to the front.
        super.onResume();
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "MoveFragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (firstAttemp) {
            if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))//contentler için
            {
                ROOT_DIRECTORY_NAME = "Kasam";
                linear_title.setVisibility(View.GONE);
            } else if (getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094")) {
                ROOT_DIRECTORY_NAME = getString(R.string.say_drive_documents);
            } else {
                ROOT_DIRECTORY_NAME = "Duvarım";
            }
            updatePageName(ROOT_DIRECTORY_NAME);
            firstAttemp = false;
        } else//orientation değişiminde namei setler
        {
            setFirstOpenPageName();
        }
        CancelMoveFragment();
    }

    /**
     * With an empty breadcrumb the root title is chosen by the same kurum_id rules; otherwise the
     * last breadcrumb name is shown.
     */
    public void setFirstOpenPageName() {
        if (folder_name_list.size() == 0) {
            if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))//contentler için
            {
                ROOT_DIRECTORY_NAME = "Kasam";
            } else if (getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094")) {
                ROOT_DIRECTORY_NAME = getString(R.string.say_drive_documents);
            } else {
                ROOT_DIRECTORY_NAME = "Duvarım";
            }
            updatePageName(ROOT_DIRECTORY_NAME);
            Log.i("CURR NAME : ", ROOT_DIRECTORY_NAME);
        } else if (folder_name_list.size() > 0) {
            Log.i("CURR NAME : ", folder_name_list.get(folder_name_list.size() - 1));
            updatePageName(folder_name_list.get(folder_name_list.size() - 1));
        }

    }

    /**
     * getView must already exist here, so this is called from onViewCreated.
     */
    private void CancelMoveFragment() {
        ImageView cancel_tv = (ImageView) getView().findViewById(R.id.cancel_move_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseMoveFragment();
            }
        });
    }

    /**
     * Clears the Fragment_Folders open flag before dismissing so the caller can open the dialog
     * again.
     */
    public void CloseMoveFragment()
    {
        Fragment_Folders.isMovePageOpened = false;
        getDialog().dismiss();
    }


    /**
     * At the personal root the back button is hidden and the root title reset, picking only
     * between "Kasam" and "Duvarım"; any other folder, including the "-1" common-groups root,
     * shows the back button.
     */
    public void UpdateBackVisibility() {
        if (selected_id.equals(Giris_Sayfasi.ozelKlasorBilgileri.getiD()))//dosyalar sayfasına dönebilmek için
        {
            hidePrevPageName();
            if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                ROOT_DIRECTORY_NAME = "Kasam";
            } else {
                ROOT_DIRECTORY_NAME = "Duvarım";
            }
            updatePageName(ROOT_DIRECTORY_NAME);

        } else//son yüklenen sayfa değilse
        {
            displayPrevPageName();
        }
    }

    /**
     * Does nothing when the view is gone, which can happen if a load finishes after dismissal.
     */
    public void displayPrevPageName()
    {
        View view = getView();
        if(view != null)
        {
            ImageView iv = (ImageView) view.findViewById(R.id.back_move_tv);
            iv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * INVISIBLE keeps the back button's space in the layout. Except for one kurum_id value, the
     * arrow and the title both open the root chooser.
     */
    public void hidePrevPageName() {
        View view = getView();
        if (view != null) {
            ImageView back_iv = (ImageView) view.findViewById(R.id.back_move_tv);
            back_iv.setVisibility(View.INVISIBLE);


            if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))//contentler için
            {
                arrowBottom.setVisibility(View.VISIBLE);
                arrowBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initChangeRootFolder();
                    }
                });
                page_name_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initChangeRootFolder();
                    }
                });

            }
        }

    }

    /**
     * Opens a small centred dialog with two rows. Each row sets selected_id, clears the lists,
     * starts a reload and sets the title at once, before the load finishes; "Duvarım" goes to the
     * personal root and the common-groups row uses "-1".
     */
    public void initChangeRootFolder() {
        final android.app.Dialog rootFolderDialog = new android.app.Dialog(getActivity());
        rootFolderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootFolderDialog.setContentView(getLayoutInflater().inflate(R.layout.extension_content_root_folders_dialog, null));

        rootFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lWindowParams = rootFolderDialog.getWindow().getAttributes();
        lWindowParams.gravity = Gravity.CENTER;
        lWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        rootFolderDialog.getWindow().setAttributes(lWindowParams);
        rootFolderDialog.show();

        RelativeLayout duvarimRel = (RelativeLayout) rootFolderDialog.findViewById(R.id.duvarimRelative);
        RelativeLayout ortakGruplarRel = (RelativeLayout) rootFolderDialog.findViewById(R.id.ortakGruplarRelative);
        duvarimRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_id = Giris_Sayfasi.ozelKlasorBilgileri.getiD();
                rootFolderDialog.dismiss();
                ClearFileAndFolderLists();
                Call_Get_Folders cgf = new Call_Get_Folders();
                cgf.execute();
                updatePageName(ROOT_DIRECTORY_NAME);
            }
        });
        ortakGruplarRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_id = "-1";
                rootFolderDialog.dismiss();
                ClearFileAndFolderLists();
                Call_Get_Folders cgf = new Call_Get_Folders();
                cgf.execute();
                updatePageName(getString(R.string.menu_commongroups));
            }
        });

    }

    /**
     * The arrow is shown only when the title contains "Ortak" or "Duvarım". In bulk mode the move
     * button shows the count, for example three selected items give the file_move string followed
     * by " (3)".
     */
    public void updatePageName(String selectedName) {
        if (getView() != null) {
            Button move_tv = (Button) getView().findViewById(R.id.move_action_tv);
            if (selectedName.contains("Ortak") || selectedName.contains("Duvarım")) {
                arrowBottom.setVisibility(View.VISIBLE);
            } else {
                arrowBottom.setVisibility(View.GONE);
            }
            page_name_tv.setText(selectedName);
            if (selectedList != null && selectedList.size() > 0) {
                move_tv.setText(getActivity().getString(R.string.file_move) + " (" + selectedList.size() + ")");
            }
        }

    }

    /**
     * Returns false when the given id is one of the listed folders of the current level and true
     * otherwise, including when the list is empty.
     */
    public boolean hedefeKlasorTasinabilirMi(String selected_id) {
        for (File_Folder ff : listed_folders) {
            if (ff.getId().equals(selected_id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads the sub-folders of selected_id in the background, removes the items being moved from
     * that list and appends the rest to listed_file_and_folders; onPostExecute then refreshes the
     * buttons and rebinds the list.
     */
    public class Call_Get_Folders extends AsyncTask<String, Void, String> {

        CircularProgress cp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(get_move_frag().getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            // The literals join to "~1~1000000", so the request reads ticket~user
            // id~selected_id~1~1000000.
            String params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKullaniciId(getActivity()) + "~" + selected_id + "~1~1000" + "" + "000";

            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(), params);
            // Replaces listed_folders with the parsed result; a null or empty parse skips the
            // filtering and leaves listed_file_and_folders as it was.
            listed_folders = ConvertTypes.getInstance().ParseJson(result, false);

            if (listed_file_and_folders != null && listed_folders != null && listed_folders.size() > 0) {
                // taşınan klasörler hedef listesinden çıkarılıyor
                if (Fragment_Folders.selectFolderListModel.size() > 0) {
                    for (int i = 0; i < (listed_folders.size()); i++) {
                        for (int j = 0; j < Fragment_Folders.selectFolderListModel.size(); j++) {
                            if (Fragment_Folders.selectFolderListModel.get(j).getDosyaTuru().equals("")) {
                                if (listed_folders.get(i).getId().equals(Fragment_Folders.selectFolderListModel.get(j).getId())) {
                                    listed_folders.remove(i);
                                    i--;
                                    break;
                                }
                            }

                        }
                    }
                } else {
                    // Without a bulk selection only clickedFile is taken out of the targets.
                    for (int i = 0; i < listed_folders.size(); i++) {
                        if (clickedFile != null) {
                            if (listed_folders.get(i).getId().equals(clickedFile.getId())) {
                                listed_folders.remove(i);

                            }
                        }
                    }
                }
                listed_file_and_folders.addAll(listed_folders);
            } else if (selected_id != null) {
                if (selected_id.equals(Giris_Sayfasi.ozelKlasorBilgileri.getiD())) {
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            setVisibilityOfMoveTextview();
            if (listed_file_and_folders != null) {
                UpdateBackVisibility();
                BindListview();
            }
            cp.DismissCircularProgress();
        }
    }

    /**
     * Looks up arrowBottom before posting the work to the UI thread of
     * NetworkStateReceiver.activity. A new adapter is built for every load, and every listener is
     * set again; exceptions inside are swallowed.
     */
    public void BindListview() {
        final ImageView arrowBottomView = (ImageView) getView().findViewById(R.id.arrowBottom);
        NetworkStateReceiver.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter = new MovePageFolderAdapter(getActivity(), listed_file_and_folders);
                    adapter.notifyDataSetChanged();
                    lv = (ListView) getView().findViewById(R.id.f_f_listview);

                    lv.setAdapter(adapter);

                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Only items with an empty getDosyaTuru open a level; taps on files do
                            // nothing.
                            if (listed_file_and_folders.get(i).getDosyaTuru().equals("")) {
                                // Must run before selected_id changes, since it pushes the parent
                                // id of the rows now shown, which is the folder being left.
                                SetPrev_Id();// önceki klasör id'si listeye ekleniyor
                                selected_id = listed_file_and_folders.get(i).getId();
                                arrowBottomView.setVisibility(View.GONE);
                                updatePageName(listed_file_and_folders.get(i).getAdi());

                                folder_name_list.add(listed_file_and_folders.get(i).getAdi());

                                if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))//contentler için
                                {

                                    linear_title.setVisibility(View.GONE);

                                }

                                // Clears the rows before the load, because Call_Get_Folders
                                // appends rather than replaces.
                                ClearFileAndFolderLists();

                                try {
                                    Call_Get_Folders cgf = new Call_Get_Folders();
                                    cgf.execute();

                                } catch (Exception ex) {
                                    Log.i("", ex.toString());
                                }

                            }
                        }
                    });

                    ImageView back_iv = (ImageView) getView().findViewById(R.id.back_move_tv);
                    back_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Pops the previous folder id into selected_id, or falls back to the
                            // personal root when the stack is empty, then drops the top breadcrumb
                            // name.
                            SetSelected_Id();
                            if (folder_name_list.size() > 0) {
                                folder_name_list.remove(folder_name_list.size() - 1);
                                if (folder_name_list.size() == 0) // kök klasöre dönülüyor
                                {
                                    if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))//contentler için
                                    {
                                        ROOT_DIRECTORY_NAME = "Kasam";
                                    } else {
                                        ROOT_DIRECTORY_NAME = "Duvarım";
                                    }
                                    // After popping back to "-1" the title becomes the
                                    // common-groups name instead of the personal root name.
                                    if (selected_id.equals("-1")) {
                                        ROOT_DIRECTORY_NAME = getString(R.string.menu_commongroups);
                                    }

                                    updatePageName(ROOT_DIRECTORY_NAME);

                                } else {
                                    updatePageName(folder_name_list.get(folder_name_list.size() - 1));

                                }
                            }
                            ClearFileAndFolderLists();

                            try {
                                Call_Get_Folders cgf = new Call_Get_Folders();
                                cgf.execute();
                            } catch (Exception ex) {
                                Log.i("", ex.toString());
                            }
                        }
                    });

                    final Button move_action_tv = (Button) getView().findViewById(R.id.move_action_tv);
                    // In folder-copy mode the same button is relabelled and starts KlasorKopyala
                    // instead of a move.
                    if (klasorKopyalamaAktifMi) {//klasör kopyalama için text kopyala olarak değiştiriyoruz.
                        move_action_tv.setText(getString(R.string.file_copy));
                    }
                    move_action_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Checks run in order and the first match wins: a file already in
                                // the target, a folder whose parent is the target, a name clash in
                                // the target, and only then the chosen action for the mode.
                                if (clickedFile != null && !clickedFile.getDosyaTuru().equals("") && clickedFile.getKlasorRef().equals(selected_id)) {
                                    sneaker.warning(getString(R.string.move_file_error));
                                } else if (clickedFile != null && clickedFile.getDosyaTuru().equals("") && clickedFile.getUstId().equals(selected_id)) {
                                    if (klasorKopyalamaAktifMi) {
                                        sneaker.warning(getString(R.string.copy_folder_error));
                                    } else
                                        sneaker.warning(getString(R.string.move_folder_error));

                                }
                                else if (klasorAdiMevcutMu()) {
                                    sneaker.error(getString(R.string.folder_name_available));
                                } else {
                                    if (klasorKopyalamaAktifMi) {
                                        KlasorKopyala klasorKopyala = new KlasorKopyala(clsKlasorPaylasimParametreleri);
                                        klasorKopyala.execute();

                                    }
                                    else if (mailEkiMi) {
                                        // Mail mode sends no request; it hands the chosen id to
                                        // the listener and closes.
                                        moveFragmentListener.onReturnKlasorID(selected_id);
                                        CloseMoveFragment();

                                    } else {
                                        // Only the first selected item is checked against the
                                        // target before the bulk request is sent.
                                        if(selectedList != null && selectedList.size() > 0)
                                        {
                                            if (!selectedList.get(0).getDosyaTuru().equals("") && selectedList.get(0).getKlasorRef().equals(selected_id)) {
                                                sneaker.warning(getString(R.string.move_file_error));
                                                return;
                                            } else if (selectedList.get(0).getDosyaTuru().equals("") && selectedList.get(0).getUstId().equals(selected_id)) {
                                                sneaker.warning(getString(R.string.move_file_error));
                                                return;
                                            }
                                            TopluKlasorDosyaTasi topluKlasorDosyaTasi = new TopluKlasorDosyaTasi();
                                            topluKlasorDosyaTasi.execute();
                                        }
                                        else
                                        {


                                            Call_Move_Files_Folders cmff = new Call_Move_Files_Folders();
                                            cmff.execute();
                                        }
                                    }


                                }
                            } catch (Exception ex) {
                                // If any step above throws while copying a folder that has a null
                                // parent id and sharing parameters are set, the copy request is
                                // still started before the error is logged.
                                if (clickedFile != null && clickedFile.getUstId() == null && clsKlasorPaylasimParametreleri != null && klasorKopyalamaAktifMi) {
                                    KlasorKopyala kk = new KlasorKopyala(clsKlasorPaylasimParametreleri);
                                    kk.execute();
                                }
                                Log.i("hataLogu", ex.toString());
                            }
                        }
                    });

                    // Shown only when pageType is 1; it blocks copying a file into the folder it
                    // is already in, and otherwise starts CopyTask.
                    final Button copy_action_tv = (Button) getView().findViewById(R.id.copy_action_tv);
                    copy_action_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickedFile != null && clickedFile.getKlasorRef().equals(selected_id)) {
                                sneaker.warning(getString(R.string.copy_file_error));

                            } else {
                                CopyTask ct = new CopyTask();
                                ct.execute();
                            }
                        }
                    });

                    if (pageType == 1)
                    {
                        move_action_tv.setVisibility(View.GONE);
                        copy_action_tv.setVisibility(View.VISIBLE);
                    }

                    // Runs on every bind, so each load builds a new create-folder dialog and
                    // replaces the add button's listener.
                    CreateFolderDialog();
                } catch (Exception ex) {
                }


            }
        });
    }

    /**
     * Copies clickedFile into selected_id using the given sharing parameters, then closes the
     * dialog and shows a success message.
     */
    public class KlasorKopyala extends AsyncTask<Void, String, String> {

        private CircularProgress cp;
        private clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri;

        public KlasorKopyala(clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri) {
            this.clsKlasorPaylasimParametreleri = clsKlasorPaylasimParametreleri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(get_move_frag().getContext());
            cp.ShowCircularProgress();
            sneaker = new Sneaker(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            Gson gson = new Gson();
            String paylasterGonder = "true";
            // Without sharing parameters a fresh object is built with new random ids for both the
            // share and the target share.
            if (clsKlasorPaylasimParametreleri == null) {
                clsKlasorPaylasimParametreleri = new clsKlasorPaylasimParametreleri();
                clsKlasorPaylasimParametreleri.setPaylasimID(Functions.getInstance(getActivity()).newGuid());
                clsKlasorPaylasimParametreleri.setHedefPaylasimID(Functions.getInstance(getActivity()).newGuid());
            }
            // Sent as ticket~param~source id~target id~TR~true~sharing JSON; clickedFile must be
            // set here.
            String request_params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~"
                    + clickedFile.getId() + "~" + selected_id + "~" + clsEnumsDiller.TR + "~" + paylasterGonder + "~" + gson.toJson(clsKlasorPaylasimParametreleri);
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorKopyala(), request_params);
        }

        @Override
        protected void onPostExecute(String s) {
            // The success message is shown without reading the response.
            cp.DismissCircularProgress();
            CloseMoveFragment();
            sneaker.success(getString(R.string.congratulations), getString(R.string.copy_folder_success));
            super.onPostExecute(s);
        }
    }

    /**
     * Sends all selected files and folders to selected_id in one request and reads a boolean
     * "Sonuc" from the JSON reply.
     */
    public class TopluKlasorDosyaTasi extends AsyncTask<Void, String, String> {
        CircularProgress cp;
        ArrayList<String> klasorRefList = new ArrayList<>();
        ArrayList<String> dosyaRefList = new ArrayList<>();
        String response;
        String params;
        Boolean tumVersiyonlarTasinsinMi = true;
        Boolean kaliciOlarakSilinsinMi = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(get_move_frag().getContext());
            cp.ShowCircularProgress();
            sneaker = new Sneaker(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            // Each id is wrapped in double quotes and sorted by type: an empty getDosyaTuru goes
            // to klasorRefList, anything else to dosyaRefList.
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).getDosyaTuru().equals("")) {
                    klasorRefList.add("\"" + selectedList.get(i).getId() + "\"");
                } else {
                    dosyaRefList.add("\"" + selectedList.get(i).getId() + "\"");
                }
            }
            Gson gson = new Gson();
            if (clsKlasorPaylasimParametreleri == null) {
                clsKlasorPaylasimParametreleri parametreleri = new clsKlasorPaylasimParametreleri();
                parametreleri.setPaylasimID(Functions.getInstance(getActivity()).newGuid());
                parametreleri.setHedefPaylasimID(Functions.getInstance(getActivity()).newGuid());
            }
            // ArrayList.toString joins the quoted ids with ", " inside brackets, so ids a and b
            // give ["a", "b"]; the request is move_folder_params~target~file list~folder
            // list~true~TR~sharing JSON.
            this.params = Fragment_Folders.move_folder_params + "~"
                    + selected_id + "~" + dosyaRefList + "~" + klasorRefList + "~" + tumVersiyonlarTasinsinMi + "~" + clsEnumsDiller.TR + "~" + gson.toJson(clsKlasorPaylasimParametreleri);
            return response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTopluKlasorDosyaTasi(), this.params);
        }

        @Override
        protected void onPostExecute(String s) {
            cp.DismissCircularProgress();
            boolean basari_sonucu = false;
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A reply that is not JSON or has no "Sonuc" leaves basari_sonucu false, which
                // shows the error message.
                basari_sonucu = jsonObject.getBoolean("Sonuc");

            } catch (JSONException e) {
            }
            if (basari_sonucu) {
                CloseMoveFragment();
                // On success the selection mode in Fragment_Folders is closed as well.
                Fragment_Folders.instance.actionModeClose(); //seçim modunu kapatıyoruz
                sneaker.success(getString(R.string.congratulations), getString(R.string.move_file_folder_success));
            } else {
                sneaker.error("Seçili dosya veya klasörler taşınamadı");
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Returns true when a folder with a clashing name already exists among listed_folders, the
     * target level's sub-folders. In bulk mode any selected item whose name matches any listed
     * folder counts as a clash; for example a selected "Docs" against a listed "Docs" returns
     * true.
     */
    public boolean klasorAdiMevcutMu() {
        for (File_Folder ff : listed_folders) {
            if (selectedList != null && selectedList.size() > 0) {  // toplu taşımada bir dosya bile aynı ise işlem iptal edilecek
                for (File_Folder ff2 : selectedList) {
                    if (ff2.getAdi().equals(ff.getAdi())) {
                        return true;
                    }
                }

            } else {
                // Without a bulk selection the clicked item's name is compared (none when a mail
                // attachment's folder is picked). A listed folder with a null name never matches.
                if (clickedFile != null && ff.getAdi() != null && ff.getAdi().equals(clickedFile.getAdi())) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Empties the three row lists in place, skipping any that are null or already empty.
     */
    public void ClearFileAndFolderLists() {
        if (listed_file_and_folders != null && listed_file_and_folders.size() > 0) {
            listed_file_and_folders.clear();
        }
        if (listed_folders != null && listed_folders.size() > 0) {
            listed_folders.clear();
        }
        if (listed_files != null && listed_files.size() > 0) {
            listed_files.clear();
        }
    }

    /**
     * Same dismissal as CloseMoveFragment, including clearing the open flag.
     */
    public void CloseMoveFragmentInBackAction(Fragment fragment, FragmentManager fm) {
        Fragment_Folders.isMovePageOpened = false;
        getDialog().dismiss();
    }

    /**
     * Builds the new-folder dialog once per bind: the add button shows it with a dimmed edit text,
     * tapping the edit text clears it, and cancel dismisses it.
     */
    public void CreateFolderDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_folder_layout);
        final Button add_folder_tv = (Button) getView().findViewById(R.id.add_folder_tv);
        final EditText et = (EditText) dialog.findViewById(R.id.t_edittext);
        final TextView create_tv = (TextView) dialog.findViewById(R.id.t_olustur);
        TextView cancel_tv = (TextView) dialog.findViewById(R.id.t_iptal);

        add_folder_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                et.setAlpha(0.5f);
                editTextFirst = true;
            }
        });

        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setAlpha(1);
                et.setText("");
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The create button is enabled only while the text is non-empty, and its click listener is
        // set again on every change so it reads the current text when clicked.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    create_tv.setAlpha(1);
                    create_tv.setEnabled(true);
                } else {
                    create_tv.setAlpha(0.5f);
                    create_tv.setEnabled(false);
                    et.setHint(getActivity().getString(R.string.folder_name_edit));
                }

                create_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new_folder_name = et.getText().toString();

                        try {
                            Functions functions = Functions.getInstance(getActivity());

                            // A name already present in listed_folders is refused with an error;
                            // otherwise the folder is created in selected_id.
                            if (!functions.klasorAdiVarMi(listed_folders, new_folder_name)) {

                                Call_Add_Folder caf = new Call_Add_Folder();
                                caf.execute();
                                dialog.dismiss();

                            } else {
                                dialog.dismiss();
                                sneaker.error(getString(R.string.folder_name_available));
                            }

                        } catch (Exception ex) {
                            Log.i("", ex.toString());
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Creates the folder on the server, then starts Get_Current_Files_Folders so the dialog can
     * move into the new folder.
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
            // Sends nothing when the name is empty or equals the folder_name_edit hint text.
            if (new_folder_name.length() > 0 && !new_folder_name.equals(getActivity().getString(R.string.folder_name_edit))) {
                WebRequest wr = new WebRequest();
                String params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + selected_id + "~" + new_folder_name;
                wr.makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(), params);
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            cp.DismissCircularProgress();
            try {
                Get_Current_Files_Folders cfl = new Get_Current_Files_Folders();
                cfl.execute();

            } catch (Exception ex) {
                Log.i("", ex.toString());
            }
        }
    }

    /**
     * Reloads the current level into current_listed_file_and_folders so the new folder's id can be
     * found by name, then opens that folder.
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
            // A random id is passed both in the file-list request and to ParseJsonForFile.
            String file_id = UUID.randomUUID().toString();
            String extension = "";
            String params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKullaniciId(getActivity()) + "~" + selected_id + "~1~1000" + "" + "000";
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(), params);
            current_listed_file_and_folders = ConvertTypes.getInstance().ParseJson(result, false);

            // Files are fetched only outside the personal root; the request carries a page size of
            // 1000000.
            if (!selected_id.equals(Giris_Sayfasi.ozelKlasorBilgileri.getiD()))
            {
                params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKullaniciId(getActivity()) + "~" + selected_id + "~" + extension + "~" + "true" + "~" + "1"
                        + "~" + 1000000 + "~" + "false" + "~" + "" + "~" + "0" + "~false~" + file_id;
                result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), params);
                ArrayList<File_Folder> files = ConvertTypes.getInstance().ParseJsonForFile(result, "Fragment_Folders", file_id);
                if (current_listed_file_and_folders != null && files != null && files.size() > 0) {
                    current_listed_file_and_folders.addAll(files);
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            cp.DismissCircularProgress();
            SetSelectedIdToNewFolderId(new_folder_name);
            SetPrev_Id();
            updatePageName(new_folder_name);
            folder_name_list.add(new_folder_name);
            ClearFileAndFolderLists();

            try {
                Call_Get_Folders cgf = new Call_Get_Folders();
                cgf.execute();


            } catch (Exception ex) {
                Log.i("", ex.toString());
            }
        }
    }

    /**
     * Scans without stopping, so the last entry with that name wins; if none matches, selected_id
     * stays the same.
     */
    public void SetSelectedIdToNewFolderId(String new_folder_name) {
        for (int i = 0; i < current_listed_file_and_folders.size(); i++) {
            if (current_listed_file_and_folders.get(i).getAdi().equals(new_folder_name)) {
                selected_id = current_listed_file_and_folders.get(i).getId();
            }
        }
    }


    /**
     * Pushes the parent id of the row at index 1 onto id_list, so it needs at least two rows; with
     * one row or none nothing is pushed.
     */
    public void SetPrev_Id() {
        if (listed_file_and_folders != null && listed_file_and_folders.size() > 1)
        {
            prev_id = listed_file_and_folders.get(1).getUstId();
            id_list.add(prev_id);
        }

    }

    /**
     * Pops the last parent id into selected_id; with an empty stack it returns to the personal
     * root id.
     */
    public void SetSelected_Id() {
        if (id_list.size() > 0) {
            selected_id = id_list.get(id_list.size() - 1);
            id_list.remove(id_list.size() - 1);
        } else {
            selected_id = Giris_Sayfasi.ozelKlasorBilgileri.getiD();
        }
    }

    /**
     * onSuccess is called after a single move and onReturnKlasorID in mail mode with the chosen
     * folder id.
     */
    public interface MoveFragmentListener {
        void onSuccess();

        void onError();

        void onReturnKlasorID(String klasorID);
    }

    /**
     * Pops the top of id_list and temp_id_list, skipping a list that is null or empty.
     */
    public void removeFromPreviousIdList() {
        if (id_list != null && id_list.size() > 0) {
            id_list.remove(id_list.size() - 1);
        }
        if (temp_id_list != null && temp_id_list.size() > 0) {
            temp_id_list.remove(temp_id_list.size() - 1);
        }
    }

    /**
     * Pushes the id onto both id_list and temp_id_list, creating either list if it is null.
     */
    public void addToPreviousIdList(String id) {
        if (MoveFragment.id_list == null) {
            MoveFragment.id_list = new ArrayList<>();
        }
        MoveFragment.id_list.add(id);
        if (MoveFragment.temp_id_list == null) {
            MoveFragment.temp_id_list = new ArrayList<>();
        }
        MoveFragment.temp_id_list.add(id);
    }

    /**
     * Pops the top breadcrumb name from folder_name_list and its temp copy.
     */
    public void removeFolderNameList() {
        if (MoveFragment.folder_name_list != null && folder_name_list.size() > 0) {
            folder_name_list.remove(folder_name_list.size() - 1);
        }
        if (MoveFragment.temp_folder_name_list != null && temp_folder_name_list.size() > 0) {
            temp_folder_name_list.remove(temp_folder_name_list.size() - 1);
        }
    }

    /**
     * Pushes the name onto both breadcrumb lists, creating them if needed.
     */
    public void addFolderNameList(String name) {
        if (MoveFragment.folder_name_list == null) {
            MoveFragment.folder_name_list = new ArrayList<>();
        }
        MoveFragment.folder_name_list.add(name);
        if (MoveFragment.temp_folder_name_list == null) {
            MoveFragment.temp_folder_name_list = new ArrayList<>();
        }
        MoveFragment.temp_folder_name_list.add(name);
    }

    /**
     * Rebuilds the stacks from the temp copies minus their last entry; for example temp_id_list
     * [r, a, b] loses b, and id_list becomes [r, a]. Names are rebuilt the same way. temp_id_list
     * must not be null here.
     */
    public void setMainPageLists() {
        if (MoveFragment.id_list != null && id_list.size() > 0) {
            MoveFragment.id_list.clear();
        }
        if (MoveFragment.temp_id_list.size() > 0) {
            temp_id_list.remove(temp_id_list.size() - 1);// ana sayfa eklenmesin diye
        }
        if (MoveFragment.id_list != null && MoveFragment.temp_id_list != null && MoveFragment.temp_id_list.size() > 0) {
            MoveFragment.id_list.addAll(MoveFragment.temp_id_list);
        }
        if (MoveFragment.folder_name_list != null && MoveFragment.folder_name_list.size() > 0) {
            MoveFragment.folder_name_list.clear();
        }

        if (MoveFragment.temp_folder_name_list != null && MoveFragment.temp_folder_name_list.size() > 0) {
            MoveFragment.temp_folder_name_list.remove(temp_folder_name_list.size() - 1);
            folder_name_list.addAll(temp_folder_name_list);
        }

    }

    /**
     * Moves clickedFile alone to selected_id, using the file endpoint or the folder endpoint
     * depending on its type.
     */
    public class Call_Move_Files_Folders extends AsyncTask<String, Void, String> {

        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
            sneaker = new Sneaker(getActivity());
        }

        @Override
        protected String doInBackground(String... strings) {
            WebRequest wr = new WebRequest();
            String params;
            Gson gson = new Gson();
            // The two requests order their ids differently: files send target then file id and end
            // with "~false", while folders send folder id then target.
            if (!clickedFile.getDosyaTuru().equals("")) {
                params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + selected_id + "~" + clickedFile.getId() + "~" + gson.toJson(clsKlasorPaylasimParametreleri) + "~false";
                wr.makeWebServiceCall(ServiceUrls.getInstance().getDosyaTasi_url(), params);
                Log.i("", "");
            } else {
                params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + clickedFile.getId() + "~" + selected_id + "~" + gson.toJson(clsKlasorPaylasimParametreleri);
                wr.makeWebServiceCall(ServiceUrls.getInstance().getKlasorTasi_url(), params);
                Log.i("", "");
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            cp.DismissCircularProgress();
            // The listener and the success message run without reading the response; the message
            // depends on whether the item is a folder.
            moveFragmentListener.onSuccess();
            CloseMoveFragment();
            if (clickedFile.getDosyaTuru().equals("")) {
                sneaker.success(getString(R.string.congratulations), getString(R.string.move_folder_success));
            } else {
                sneaker.success(getString(R.string.congratulations), getString(R.string.move_file_success));
            }

        }
    }

    /**
     * Copies clickedFile into selected_id, sending the device language and whether the file is
     * shared.
     */
    private class CopyTask extends AsyncTask<String, Integer, String> {
        private CircularProgress cp;
        private String response;
        private boolean paylasilanDosyaMi = false;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
            sneaker = new Sneaker(getActivity());
            // Takes the shared flag on the main thread before the background work starts.
            paylasilanDosyaMi = paylasilanMi;
        }

        @Override
        protected String doInBackground(String... strings) {
            Gson gson = new Gson();
            // The language is the device's code in upper case, for example "tr" becomes "TR".
            String params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + selected_id + "~" + clickedFile.getId() + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" + paylasilanDosyaMi + "~" + gson.toJson(clsKlasorPaylasimParametreleri);
            return response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaKopyala(), params);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            cp.DismissCircularProgress();
            // Shows success and closes whatever the response says.
            sneaker.success(getString(R.string.file_folder_copy_success));
            CloseMoveFragment();
        }
    }
}
