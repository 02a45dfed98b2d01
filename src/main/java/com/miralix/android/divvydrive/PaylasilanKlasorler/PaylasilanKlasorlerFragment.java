/*
 * Shows the folders that other users have shared with the signed-in user inside the organisation.
 * The user can browse into them, open or download files, and act on files and folders through
 * bottom sheets. GetFolders loads the top list when the view is built, and its first result
 * creates the RecyclerView. Entering a folder pushes it on selectedFolderIDStack and
 * Update_File_Folders loads the subfolders and files of the folder on top; BackAction pops and
 * reloads. Each load swaps in a new Viewed list, hands it to folder_list_adapter and holds
 * onRefreshState while it runs. Loads also store the share ids that later rename, move, copy,
 * delete, history and create-folder calls send to the server.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi.DosyaGecmisiFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri.DosyaOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil.DosyaSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiYenidenAdlandir.DosyayiYenidenAdlandirDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Islemler.DosyaIslemleri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi.KlasorGecmisiFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorOzellikleri.KlasorOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.KlasorKurumIciPaylasimKullanicilariSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKlasorKurumIciPaylasim;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasimDetayFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorYenidenAdlandir.KlasorYenidenAdlandirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar.KlasoreErisebilenKullanicilar;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar.KlasoreErisebilenKullanicilarAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.UploadThumbnailTemp;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaModel;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.DosyaListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.KlasorListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.SiralamaTipi;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most choices depend on the depth of selectedFolderIDStack. At depth 0 the list holds the shared
 * roots. At depth 1 a root's contents are addressed by the root's KlasorRef, and deeper each
 * folder is addressed by its own id. Many fields are static, so their values are shared by every
 * instance and outlive any single one.
 */
public class PaylasilanKlasorlerFragment extends Fragment {

    //region VARIABLES
    static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    static final int PERMISSIONS_REQUEST_EXTERNAL_UPLOAD = 101;
    static final int PERMISSIONS_REQUEST_PIC_UPLOAD = 102;
    static final int PERMISSIONS_REQUEST_VID_UPLOAD = 103;
    static final int PERMISSIONS_REQUEST_SCAN_UPLOAD = 104;
    static final int PERMISSIONS_REQUEST_DOWNLOAD = 105;
    public final static String TAG_KurumRef = "KurumRef";
    public final static String TAG_KullaniciAdi = "KullaniciAdi";
    /**
     * Keys read from myDivvyDriveParam in onCreate to fill DasKullaniciId and
     * DasKullaniciAdiSoyadi.
     */
    public final static String TAG_DasKullaniciId = "DasKullaniciId";
    public final static String TAG_DasKullaniciAdiSoyadi = "DasKullaniciAdiSoyadi";
    public final static String TAG_myDivvyDriveParam = "myDivvyDriveParam";
    public static String clicked_doc_type = "";
    public static String clicked_folder_name = "";
    /**
     * Names of the folders entered, pushed by itemClick; onCreate replaces it with an empty stack.
     */
    public static Stack<String> current_dir_name_stack;
    /**
     * is_canceled is static and shared with the download flow. dosyayiIndirAc resets it to false
     * before a download, its cancel text sets it to true, and initDosyaIndir's listener copies the
     * download screen's cancel state into it.
     */
    public static boolean isMovePageOpened = false, is_paused = false, is_canceled = false;
    public static String clicked_move_id = "";
    public static String move_folder_params = "";
    /**
     * Session ticket read in onCreate; it is the first field of the "~"-joined parameter strings
     * built there.
     */
    public static String wholeTicket;
    /**
     * Photos of the folder being shown, passed to the media viewer as one list.
     * setMedyaViewedFiles appends to it and every folder load clears it, so onCreate must have
     * created it before either runs.
     */
    public static ArrayList<File_Folder> ViewedImageFiles = null;
    public static ArrayList<String> main_id_list;
    /**
     * Set in onCreate to ticket~userId, the same value copied into fileAndFolder_list_params.
     */
    private static String paramsForFolderList;
    public static JSONObject myDivvyDriveParam = null;
    public static String kullaniciId;
    public static String kullaniciAdi;
    public static  PaylasilanKlasorlerFragment instance = null;
    /**
     * The field has the same name as its type. In an expression such as
     * "clsKlasorPaylasimParametreleri = new clsKlasorPaylasimParametreleri()" the left side is
     * this static field and the right side is the type. Loads, create-folder and folder history
     * replace it, and rename, move, copy, delete, history and download all pass its current value
     * on.
     */
    public static clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri;
    public static FragmentManager move_page_manager;
    public static FragmentTransaction move_page_transaction;
    public static Fragment move_page_fragment;
    public static String ozelKlasorId = "";
    /**
     * Stays "-1" until itemClick enters a folder and stores that folder's id; BackAction does not
     * change it. The file rename dialog receives it.
     */
    public static String selectedFolderID = "-1";
    public static String fileAndFolder_list_params = "";
    public ArrayList<File_Folder> ViewedFile = null;
    private ArrayList<File_Folder> ViewedSharedFolders;
    public BottomSheetDialog folder_dialog = null, file_dialog = null;
    /**
     * The list on screen. Every load task swaps in a new list in onPreExecute and fills it, and
     * OpenFileVersions replaces it with the versions. Positions passed in by the adapters index
     * into this list.
     */
    public ArrayList<File_Folder> Viewed = null;
    public int clickedPosition = 0, sort_by = 0;
    /**
     * Holds the folder list that was on screen when OpenFileVersions replaced Viewed with
     * versions.
     */
    public ArrayList<File_Folder> FileVersions = null;
    /**
     * clickedFile is the item chosen by the last tap or detail tap, and most actions read it
     * instead of taking an argument. clickedFileRoot is the shared root last tapped at depth 0;
     * BackAction uses it to reload depth 1. versiyonunaBakilacakFile is the file whose versions
     * are listed.
     */
    private File_Folder clickedFile, clickedFileRoot, versiyonunaBakilacakFile;
    private RecyclerView recyclerView;
    private View view;
    /**
     * klasorSayisi and dosyaSayisi are filled by KlasorDosyaSayilariniGetir and read when the
     * folder delete message is built.
     */
    private String klasorSayisi, dosyaSayisi, DasKullaniciId;
    private String dosyaBoyutuString, DasKullaniciAdiSoyadi;
    private String actionBarTitle = "";
    private String uploaded_file_name, hashed_kullanici_adi;
    private CircularProgress cp;
    private PaylasilanKlasorlerAdapter.DosyaVeKlasorlerListener listener;
    private MedyaModel.MedyaModelListener medyaModelListener;
    private DosyaVersiyonlariAdapter dosyaVersiyonlariAdapter;
    private Long dosyaBoyutu;
    /**
     * True while the RecyclerView shows a file's versions instead of folder contents. BackAction,
     * the sheet option visibility and DosyaSilTask all depend on it.
     */
    public boolean dosyaVersiyonuSayfasiMi = false;
    private Activity fragment_activity;
    private Sneaker sneaker, dialogSneaker;
    private TextView sirala_tw;
    private RelativeLayout sirala;
    private PaylasilanKlasorlerAdapter folder_list_adapter;
    private PaylasilanDosyaVeKlasorlerAdapter childAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * The navigation path: empty at the top list, one entry per folder entered. Its top is the
     * folder that loads, uploads, new folders and post-action reloads address.
     */
    private Stack<File_Folder> selectedFolderIDStack = new Stack<>();
    /**
     * Share details fetched when a top-level folder is opened; the upload button passes them to
     * the upload layout.
     */
    private clsKlasorKurumIciPaylasim kurumIciPaylasimYetkileri;
    /**
     * Id of the top-level shared folder opened last. Every subfolder-list request sends it as its
     * second field, and it only changes when another top-level folder is opened.
     */
    private static String paylasimID;
    /**
     * Share id taken from the latest folder-list response. It is null until one arrives, and a
     * later response without it keeps the older value. Call_Add_Folder and folder history build
     * their share parameters from it.
     */
    private String klasorKurumIciPaylasimID = null;
    private String copySourceId;
    private String copyTargetId;
    private String action;
    private Boolean ortakGruplar;
    private Stack<PaylasilanDosyaVeKlasorlerAdapter> adapterStack = new Stack<>();
    private ArrayList<String> secilenkullaniciIDleri;
    private WindowManager.LayoutParams params;
    private String kurumRef;
    private MenuItem add_folder_item;
    private SwipeRefreshLayout mainRefreshLayout;
    /**
     * True from a load task's onPreExecute until its onPostExecute. Swipe refresh, folder entry,
     * upload completion and the media viewer callback do not start another load while it is set.
     */
    boolean onRefreshState = false;
    public File doc_file;

    /**
     * Request code for the media viewer started in showMedyaFiles.
     */
    public final int MEDYA_VIEWER_REQUEST = 666;
    private String new_folder_name = "";
    public final int LOAD_IMG = 1;
    public final int CAMERA_PIC_REQUEST = 2;
    public final int CAMERA_VID_REQUEST = 3;
    public final int SCAN_REQUEST = 4;
    public File mediaFile = null;
    public String file_path = "";

    // variables belongs to upload operations
    public BottomSheetDialog upload_dialog;
    public Dialog progress_dialog, search_dialog, paylas_dialog;
    public TextView upload_message, upload_message_file_name;
    public TextView pb_textview, pb_percent_textview, pb_size_textview, pb_speed, cancel_upload;
    public ImageView upload_play, upload_pause, upload_cancel;
    public ProgressBar pb;
    //endregion

    @Override
    public void onAttach(Context context) {
        // fragment_activity is kept from the attach context. Most methods below reach the activity
        // through it and assume it has been set.
        super.onAttach(context);
        if (context instanceof Activity) {
            this.fragment_activity = (Activity) context;
        }
    }

    /**
     * Adds the file only when Functions classifies its type as "Fotoğraf"; other media types are
     * skipped.
     */
    public static void setMedyaViewedFiles(File_Folder File) {
        if(Functions.getMedyaTuru(File.getDosyaTuru()).equals("Fotoğraf")) {
            ViewedImageFiles.add(File);
        }
    }

    //region Fragment Methods
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static field always points at the most recently created instance.
        instance = this;

        // main_id_list is static, so an existing list is kept across instances and only created
        // when missing.
        if(main_id_list ==null) main_id_list = new ArrayList<>();
        MainActivity.clearToolbar();

        sneaker = new Sneaker(getActivity());

        ViewedImageFiles = new ArrayList<>();

        // MedyaModel calls this after the viewer acts on a file. A success shows resultMessage,
        // and when the callback asks for a reload and no load is running, the folder on top of the
        // stack is reloaded. The reload reads the stack's last element, so it expects to be inside
        // a folder.
        medyaModelListener = new MedyaModel.MedyaModelListener() {
            @Override
            public void onReturn(boolean isSuccess, String resultMessage, boolean getDosyalar) {
                if(isSuccess)
                    sneaker.success(resultMessage);

                if (getDosyalar && !onRefreshState)
                    new Update_File_Folders(selectedFolderIDStack.get(selectedFolderIDStack.size()-1)).execute();
            }
        };

        current_dir_name_stack = new Stack<>();

        // upload operations variables initiating..
        upload_dialog = new BottomSheetDialog(getContext());
        upload_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        upload_dialog.setContentView(R.layout.upload_layout);
        android.view.WindowManager.LayoutParams btm_sheet = upload_dialog.getWindow().getAttributes();
        btm_sheet.gravity = Gravity.BOTTOM;
        btm_sheet.width = WindowManager.LayoutParams.MATCH_PARENT;
        btm_sheet.height = WindowManager.LayoutParams.MATCH_PARENT;

        upload_dialog.findViewById(R.id.back).setOnClickListener(view -> {
            Functions.getInstance(getActivity()).HideKeyboard();
            upload_dialog.dismiss();
        });

        // Not cancelable, so it closes only through code, such as the cancel text wired in
        // dosyayiIndirAc. Its child views are looked up once here and kept in public fields for
        // reuse.
        progress_dialog = new Dialog(getContext());
        progress_dialog.setCancelable(false);
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress_dialog.setContentView(R.layout.upload_progress_layout);
        android.view.WindowManager.LayoutParams progressLayoutParam = progress_dialog.getWindow().getAttributes();
        progressLayoutParam.gravity = Gravity.CENTER;
        pb = progress_dialog.findViewById(R.id.upload_progress_id);
        pb_textview = progress_dialog.findViewById(R.id.progress_tv);
        pb_size_textview = progress_dialog.findViewById(R.id.progress_size_tv);
        pb_speed = progress_dialog.findViewById(R.id.upload_speed);
        pb_percent_textview = progress_dialog.findViewById(R.id.progress_percent_tv);
        cancel_upload = progress_dialog.findViewById(R.id.cancel_upload_tv);
        upload_message = progress_dialog.findViewById(R.id.upload_message_id);
        upload_message_file_name = progress_dialog.findViewById(R.id.upload_file_names);
        upload_play = progress_dialog.findViewById(R.id.upload_play);
        upload_pause = progress_dialog.findViewById(R.id.upload_pause);
        upload_cancel = progress_dialog.findViewById(R.id.upload_cancel);

        // The upload target is the folder on top of the stack, the folder shown. At one level
        // deep it is the shared folder's KlasorRef; deeper, it is the folder id.
        if (MainActivity.fab != null) {
            MainActivity.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String klasorRef = selectedFolderIDStack.peek().getId();
                    if (selectedFolderIDStack.size() == 1)
                        klasorRef = selectedFolderIDStack.peek().getKlasorRef();

                    MainActivity.showUploadLayout(kurumIciPaylasimYetkileri, klasorRef, UploadTargetFolderType.PAYLASILAN_KLASOR, new MainActivity.UploadLayoutListener() {
                        @Override
                        public void onAddFolderClickListener() {
                            CreateFolderDialog();
                        }
                    });
                }
            });
        }

        if (main_id_list ==null)
            main_id_list = new ArrayList<>();

        // paramsForFolderList and fileAndFolder_list_params become ticket~userId, and
        // move_folder_params becomes ticket~ the text of myDivvyDriveParam; Call_Add_Folder
        // prefixes its request with the latter. Only JSONException is caught, and assignments made
        // before the failing call remain in place.
        try {
            myDivvyDriveParam = Ticket.getMyDivvyDriveParam(fragment_activity);
            kullaniciId = Ticket.getKullaniciId(fragment_activity);
            hashed_kullanici_adi = Ticket.getKullaniciAdi(fragment_activity);
            wholeTicket = Ticket.getWholeTicket(fragment_activity);
            paramsForFolderList = wholeTicket + "~" + kullaniciId;
            fileAndFolder_list_params = paramsForFolderList;
            move_folder_params = wholeTicket + "~" + myDivvyDriveParam;
            kurumRef = Ticket.getKurumRef(fragment_activity);
            kullaniciAdi = Ticket.getKullaniciAdi(fragment_activity);
            DasKullaniciAdiSoyadi = myDivvyDriveParam.getString(TAG_DasKullaniciAdiSoyadi);
            DasKullaniciId = myDivvyDriveParam.getString(TAG_DasKullaniciId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The shared top items are hidden before this screen's menu is inflated.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_kloserler, null);

        // Started before the rest of the view is wired. Its onPostExecute calls
        // initRecyclerView(view) the first time, so view must already be assigned here.
        new GetFolders().execute();

        cp = new CircularProgress(getContext());

        // The view must be focusable and focused to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent e) {

                // Only a key-up of BACK is consumed. At depth 0 BackAction pops nothing and
                // reloads the top list, so back is consumed there too and the screen stays.
                if (e.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (selectedFolderIDStack != null) {
                                BackAction();
                            }
                            return  true;
                    }
                }else{
                    return false;
                }
                return false;
            }
        });

        // Wires the swipe-to-refresh behaviour on the inflated layout.
        RefreshListView(view, inflater);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //endregion

    public void BackAction() {
        // Back on a file's versions leaves them for the folder they were opened in.
        if (dosyaVersiyonuSayfasiMi) {
            dosyaVersiyonuSayfasiMi = false;
            recyclerView.setAdapter(folder_list_adapter);
        } else if (selectedFolderIDStack.size() >= 1)
            selectedFolderIDStack.pop();


        // After the optional pop, the new depth picks the reload. 0 reloads the shared list, 1
        // reloads the root kept in clickedFileRoot, and deeper reloads the folder now on top.
        // Example: [root, A, B] pops to [root, A], the toolbar shows A and A's contents load.
        // Leaving the versions view pops nothing, so the same folder is reloaded.
        if (selectedFolderIDStack.size() == 0) {
            MainActivity.setToolbar(getString(R.string.shared_folders));
            new GetFolders().execute();

        } else if (selectedFolderIDStack.size() == 1) {
            MainActivity.setToolbar(clickedFileRoot.getAdi());
            new Update_File_Folders(clickedFileRoot).execute();

        } else if (selectedFolderIDStack.size() > 1) {
            File_Folder top = selectedFolderIDStack.peek();
            MainActivity.setToolbar(top.getAdi());
            new Update_File_Folders(top).execute();
        }
    }

    /**
     * Hides the upload layout and builds paylas_dialog through dialogInit, which also points
     * dialogSneaker at this dialog. The name field gets the illegal-character input filter, so
     * those characters cannot be typed.
     */
    public void CreateFolderDialog() {
        MainActivity.hideUploadLayout();
        LayoutInflater layoutInflater = getLayoutInflater();
        View add_folder_layout = layoutInflater.inflate(R.layout.add_folder_layout, null);

        dialogInit(add_folder_layout);

        EditText t_edittext = (EditText) paylas_dialog.findViewById(R.id.t_edittext);
        t_edittext.setFilters(new InputFilter[]{Functions.getInstance(fragment_activity).illegalCharacterFilter});
        Button t_olustur = (Button) paylas_dialog.findViewById(R.id.t_olustur);
        Button t_iptal = (Button) paylas_dialog.findViewById(R.id.t_iptal);

        paylas_dialog.show();
        // The preset text is dimmed; the first tap restores full opacity and clears it, so typing
        // starts from an empty field.
        t_edittext.setAlpha(.5f);

       t_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t_edittext.setAlpha(1.0f);
                t_edittext.setText("");
            }
        });

       t_iptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paylas_dialog.dismiss();
            }
        });

       t_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int before, int start, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

       t_olustur.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               new_folder_name = t_edittext.getText().toString();
               try {
                   // Spaces are stripped only for the emptiness test. "   " becomes "" with length
                   // 0 and shows the info message, while "a b" passes and is sent with its space.
                   if (new_folder_name.replaceAll(" ","").length() != 0 && !new_folder_name.equals("")) {

                       // add operations

                       boolean hasTheKlasor = Functions.getInstance(fragment_activity).klasorAdiVarMi(Viewed, new_folder_name);
                       if (!hasTheKlasor) {
                           // The folder is created in the folder shown: a shared root's KlasorRef, else the folder's id.
                           new Call_Add_Folder(selectedFolderIDStack.size() == 1 ? selectedFolderIDStack.peek().getKlasorRef() : selectedFolderIDStack.peek().getId()).execute();
                           paylas_dialog.dismiss();
                       } else {
                           dialogSneaker.warning(getString(R.string.folder_name_available));
                       }

                   } else {
                       dialogSneaker.info(getString(R.string.should_enter_folder_name));
                   }
               } catch (Exception e) {
                   Log.i("", e.toString());
               }
           }
       });
    }

    /**
     * Asks for confirmation before deleting. The message uses the name at position in Viewed,
     * while initSil acts on clickedFile, which the detail tap set to the same item.
     */
    public void DosyaSil(boolean kaliciSilme, boolean tumunuSil, int position) {

        if (file_dialog != null)
            file_dialog.dismiss();
        String alert_message = "";
        // kaliciSilme only changes the wording here; the flag itself goes on to DosyaSilTask
        // through initSil.
        if (kaliciSilme)
            alert_message = Viewed.get(position).getAdi() + " " + fragment_activity.getString(R.string.permanent_delete_comfirmation);
        else
            alert_message =  Viewed.get(position).getAdi() + " " + fragment_activity.getString(R.string.delete_comfirmation);

        Functions.alertDialog(
                getActivity(),
                fragment_activity.getString(R.string.warning_title),
                alert_message,
                fragment_activity.getString(R.string.delete_alert),
                fragment_activity.getString(R.string.alert_abort),
                new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                        initSil(kaliciSilme, tumunuSil);
                    }
                }
        );
    }

    public void OpenCopyPage() {
        // Static flag marking that the move dialog has been opened.
        isMovePageOpened = true;
        MoveFragment.MoveFragmentListener listener = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onReturnKlasorID(String selectedKlasorID) {
            }

            @Override
            public void onSuccess() {
                // After a successful copy the folder on top of the stack is reloaded; this expects
                // the stack to be non-empty.
                new Update_File_Folders(selectedFolderIDStack.get(selectedFolderIDStack.size()-1)).execute();
            }

            @Override
            public void onError() {
            }
        };

        // Mode 1 opens the dialog as a copy of the clicked file; folder copies go through
        // OpenMovePage(true) instead.
        MoveFragment.get_move_frag().setParameter(
                clickedFile,
                listener,
                clsKlasorPaylasimParametreleri,
                1,   // 1: copy
                false,
                false
        );
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaKopyala");
    }

    /**
     * Requires the right to list a folder's viewers; without it nothing happens and the passed
     * sheet stays open.
     */
    public void OpenErisebilenKullanicilar(Dialog dialog) {

        if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasoruGorebilenKullanicilariListeleyebilme()) {
            dialog.dismiss();

            LayoutInflater layoutInflater = getLayoutInflater();
            View paylasThis_layout = layoutInflater.inflate(R.layout.klasore_erisebilen_kullanicilar_dialog, null);

            dialogInit(paylasThis_layout);

            // The task runs before the header fields below are filled; the user list is bound
            // later, in its onPostExecute, into this same dialog.
            new KlasoruGorebilenKullanicilarTask(paylas_dialog).execute();

            TextView dosyaAdi = (TextView) paylas_dialog.findViewById(R.id.dosyaAdi);
            ImageView thumbnail = (ImageView) paylas_dialog.findViewById(R.id.thumbnail);
            dosyaAdi.setText(clickedFile.getAdi());
            Functions.getInstance(fragment_activity).setFileImage(thumbnail, null, clickedFile);

            paylas_dialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paylas_dialog.dismiss();
                }
            });
        }
    }

    public void OpenFileInformation() {

        // Shown only with the file-metadata right; otherwise the tap does nothing.
        if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaMetaDataBilgileriniGorebilme()) {
            DosyaOzellikleriFragment dosyaOzellikleri = new DosyaOzellikleriFragment();
            dosyaOzellikleri.setParameter(clickedFile);
            dosyaOzellikleri.show(getActivity().getSupportFragmentManager(), "DosyaOzellikleri");
        }
    }

    public void OpenFileVersions() {
        if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaVersiyonlariniGorebilme()) {

            // Set before loading, so a version tapped in the new adapter goes through the version
            // paths of itemClick and the delete task.
            dosyaVersiyonuSayfasiMi = true;

            versiyonunaBakilacakFile = clickedFile;

            try {
                sirala.setVisibility(View.INVISIBLE);
                sirala.setEnabled(false);
                FileVersions = Viewed;  // onceki liste saklaniyor

                // get() waits on the calling thread, here the UI thread, until the versions
                // arrive. If it throws, the exception is logged and Viewed keeps the folder list,
                // which the adapter below then shows.
                Viewed = new DosyaVersiyonlariTask(getActivity(), clickedFile).execute().get();

            } catch (Exception e) {
                Log.i(e.toString(), "Dosya Versiyonları Parse Error");
            }

            // Uploads are not offered while versions are listed; a folder load shows the button
            // again.
            MainActivity.fab.hide();

            DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener listener = new DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener() {
                @Override
                public void onItemClick(int position) {
                    itemClick(position);
                }

                @Override
                public void onDetailButtonItemClick(View view, int position) {
                    // The version becomes clickedFile, so every action of the version sheet acts
                    // on that version.
                    clickedFile = Viewed.get(position);
                    itemDetailClickForVersions(versiyonunaBakilacakFile, position);
                }
            };

            dosyaVersiyonlariAdapter = new DosyaVersiyonlariAdapter(getActivity(), Viewed, gridLayoutManager, listener);


            // Detaching first makes the RecyclerView drop the views of the previous adapter before
            // the versions adapter is attached.
            recyclerView.setAdapter(null);
            dosyaVersiyonlariAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(dosyaVersiyonlariAdapter);
        }
    }

    /**
     * Mode 0 with isCopy passed through; folder copies arrive here with true and folder or file
     * moves with false.
     */
    public void OpenMovePage(boolean isCopy) {

        isMovePageOpened = true;

        MoveFragment.MoveFragmentListener listener = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onReturnKlasorID(String selectedKlasorID) {
            }

            @Override
            public void onSuccess() {
                new Update_File_Folders(selectedFolderIDStack.get(selectedFolderIDStack.size()-1)).execute();
            }

            @Override
            public void onError() {
            }
        };

        MoveFragment.get_move_frag().setParameter(
                clickedFile,
                listener,
                clsKlasorPaylasimParametreleri,
                0,   // 0: move
                isCopy,
                false
        );
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaTasi");
    }

    /**
     * Swipe refresh is ignored while a load runs. Otherwise it reloads the top list at depth zero,
     * or the folder on top of selectedFolderIDStack when inside a folder.
     */
    public void RefreshListView(View view, LayoutInflater layoutInflater) {

        mainRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        mainRefreshLayout.setColorSchemeColors(Color.parseColor("#C74E4E"));     // listedeki refresh cemberinin rengi.

        mainRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshState)
                    return;

                // The swipe spinner is hidden at once; the load task shows its own
                // CircularProgress instead.
                mainRefreshLayout.setRefreshing(false);

                if (selectedFolderIDStack.size() == 0)
                    new GetFolders().execute();
                else
                    new Update_File_Folders(selectedFolderIDStack.peek()).execute();
            }
        });
    }

    /**
     * Each call replaces paylas_dialog and dialogSneaker, so messages appear inside the newest
     * dialog. The dialog is not cancelable, has a transparent background and is moved 50 pixels
     * from the top, and it is already shown when this returns.
     */
    public void dialogInit(View v){
        paylas_dialog = new Dialog(fragment_activity,R.style.DialogToDownSlideAnim);
        paylas_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paylas_dialog.setContentView(v);
        dialogSneaker = new Sneaker(getActivity(),v);
        paylas_dialog.setCancelable(false);
        paylas_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = paylas_dialog.getWindow().getAttributes();
        params.y = 50;
        paylas_dialog.getWindow().setAttributes(params);
        paylas_dialog.show();
        paylas_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Offered when a copy of clickedFile already exists on the device. The positive button drops
     * the local copy and downloads again; the negative one opens the local copy.
     */
    public void dosyaDahaOnceIndirilmis() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment_activity);
        builder.setMessage(fragment_activity.getString(R.string.file_previously_downloaded));
        builder.setPositiveButton(
                fragment_activity.getString(R.string.open_from_the_cloud),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        // The local copy is removed before the download starts again from the
                        // server.
                        Functions
                                .getInstance(fragment_activity)
                                .dosyayiCihazdanSil(clickedFile);

                        dosyayiIndirAc();
                    }
                }
        );

        builder.setNegativeButton(
                fragment_activity.getString(R.string.open_from_the_my_phone),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        // The local path is the download directory plus the file's name, so the
                        // file is found by name alone.
                        doc_file = CommonFeaturesController.setFilePermissionFromFile(
                                new File(CommonFeaturesController.GetDownloadPath(), clickedFile.getAdi())
                        );

                        DosyaIslemleri.getInstance(fragment_activity).OpenFileContent(doc_file);
                    }
                }
        );

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
            }
        });
        alertDialog.show();
    }

    /**
     * Hides the option only on the versions view and only when the caller passes true. With false
     * it is always made visible, and outside the versions view it is always visible.
     */
    public void dosyaVersiyonlariSecenekKontrol(LinearLayout linearLayout, boolean sadeceDosyaVersiyonlariSayfasiOlmayacak) {
        if (dosyaVersiyonuSayfasiMi && sadeceDosyaVersiyonlariSayfasiOlmayacak) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    public void dosyaYenidenAdlandir() {
        // Gated by the same rename right as initKlasorYenidenAdlandir; without it the tap does
        // nothing and file_dialog stays open.
        if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorAdiniDegistirme()) {
            file_dialog.dismiss();

            DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener listener = new DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener() {
                @Override
                public void onSuccess(String message, String name) {
                    sneaker.success(message);
                    new Update_File_Folders(selectedFolderIDStack.get(selectedFolderIDStack.size()-1)).execute();
                }

                @Override
                public void onError(String message) {
                    sneaker.error(message);
                }
            };

            DosyayiYenidenAdlandirDialog dosyayiYenidenAdlandir = new DosyayiYenidenAdlandirDialog();
            dosyayiYenidenAdlandir.setParameter(
                    fragment_activity,
                    Viewed,
                    clickedFile,
                    selectedFolderID,
                    clsKlasorPaylasimParametreleri,
                    listener
            );
            dosyayiYenidenAdlandir.show(getActivity().getSupportFragmentManager(), "DosyayiYenidenAdlandir");
        }
    }

    /**
     * Asks for both storage permissions through the permissions helper; on denial only an error
     * message is shown.
     */
    public void dosyayiIndirAc() {
        String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        String rationale = getString(R.string.require_permission);
        Permissions.check(
                getActivity(),
                requiredPermissions,
                rationale,
                null,
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        // Cleared before each new download so an earlier cancel does not carry
                        // over.
                        is_canceled = false;

                        TextView pb_tv_cancel_upload = progress_dialog.findViewById(R.id.cancel_upload_tv);
                        // The shared progress dialog's cancel text is rebound for this download;
                        // it sets the static flag and closes the dialog.
                        pb_tv_cancel_upload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                is_canceled = true;
                                progress_dialog.dismiss();
                            }
                        });

                        // Only the constructor is called and the object is not kept; the clicked
                        // file and the current share parameters are passed in.
                        new DownloadManager(
                                getActivity(),
                                fragment_activity,
                                clickedFile,
                                false,
                                clsKlasorPaylasimParametreleri
                        );

                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        super.onDenied(context, deniedPermissions);
                        sneaker.error(getString(R.string.require_permission));
                    }
                }
        );
    }


    public void initDosyaGecmisi() {
        // Requires the file-history right; the sheet is dismissed only when that right is present.
        if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaGecmisiniGorebilme()) {
            file_dialog.dismiss();
            DosyaGecmisiFragment dosyaGecmisiFagment = new DosyaGecmisiFragment();
            dosyaGecmisiFagment.setParameter(clickedFile, clsKlasorPaylasimParametreleri);
            dosyaGecmisiFagment.show(getActivity().getSupportFragmentManager(), "DosyaGecmisi");
        }
    }

    public void initDosyaIndir() {
        // Only read access is checked. When it is missing, an explanation is shown, its yes button
        // requests the permissions with PERMISSIONS_REQUEST_DOWNLOAD, and no download starts in
        // this call.
        int permission = ContextCompat.checkSelfPermission(fragment_activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}",getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            PERMISSIONS_REQUEST_DOWNLOAD);
                }
            });
            builder.create().show();
        } else {

            DosyaIndirFragment.DosyaIndirListener listener = new DosyaIndirFragment.DosyaIndirListener() {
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
                    if (value) {
                        sneaker.warning(getString(R.string.warning_title), getString(R.string.file_download_cancel));
                    }
                    // Copies the download screen's cancel state into the static is_canceled,
                    // whichever value it has.
                    is_canceled = value;
                }
            };

            // The download screen is reached through its getInstance and receives the clicked file
            // and the current share parameters.
            DosyaIndirFragment.getInstance().setParameter(
                    getActivity(),
                    clickedFile,
                    clsKlasorPaylasimParametreleri,
                    listener
            );
        }
    }

    public void initKlasorOzellikleri() {
        // Requires the folder-metadata right; otherwise the tap does nothing.
        if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorMetaBilgileriniGorebilme()) {
            KlasorOzellikleriFragment klasorOzellikleriFragment = new KlasorOzellikleriFragment();
            klasorOzellikleriFragment.setParameter(clickedFile);
            klasorOzellikleriFragment.show(getActivity().getSupportFragmentManager(), "KlasorOzellikleri");
        }
    }

    public void initKlasorPaylasimBilgisi() {
        // Opens the share details for the clicked folder by its id.
        KlasorPaylasimDetayFragment klasorPaylasimDetayFragment = new KlasorPaylasimDetayFragment(clickedFile.getId());
        klasorPaylasimDetayFragment.show(getFragmentManager(), "PaylasimDetay");
    }

    /**
     * After confirmation, removes the current user from the share of clickedFile. On success the
     * top list is reloaded, because this option is only offered at depth 0.
     */
    public void initKlasorPaylasimdanKaldir() {
        Functions.alertDialog(
                getActivity(),
                getString(R.string.warning_title),
                getString(R.string.sharing_folder_remove_me_title),
                getString(R.string.yes),
                getString(R.string.no),
                new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();

                        KlasorKurumIciPaylasimKullanicilariSilTask klasorKurumIciPaylasimKullanicilariSilTask = new KlasorKurumIciPaylasimKullanicilariSilTask(
                                getActivity(),
                                Ticket.getKullaniciID(getActivity()),
                                clickedFile.getId(),
                                new KlasorKurumIciPaylasimKullanicilariSilTask.KlasorKurumIciPaylasimKullanicilariSilListener() {
                                    @Override
                                    public void onFinish(boolean basarili) {
                                        if (basarili) {
                                            sneaker.success(getString(R.string.success));
                                            new GetFolders().execute();
                                        } else {
                                            sneaker.error(getString(R.string.not_success));
                                        }
                                    }
                                }
                        );
                        klasorKurumIciPaylasimKullanicilariSilTask.execute();
                    }
                }

        );
    }

    public void initKlasorYenidenAdlandir(Dialog dialog) {
        // Requires the rename right; the folder sheet is dismissed only when that right is
        // present.
        if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorAdiniDegistirme()) {
            folder_dialog.dismiss();

            KlasorYenidenAdlandirFragment.KlasorYenidenAdlandirListener listener = new KlasorYenidenAdlandirFragment.KlasorYenidenAdlandirListener() {
                @Override
                public void onSuccess() {
                    // After a rename the folder on top of the stack is reloaded, which expects a
                    // non-empty stack.
                    new Update_File_Folders(selectedFolderIDStack.get(selectedFolderIDStack.size()-1)).execute();
                }
            };

            KlasorYenidenAdlandirFragment klasorYenidenAdlandirFragment = new KlasorYenidenAdlandirFragment();
            klasorYenidenAdlandirFragment.setParameter(
                    fragment_activity,
                    clickedFile,
                    Viewed,
                    clsKlasorPaylasimParametreleri,
                    listener
            );

            klasorYenidenAdlandirFragment.show(getActivity().getSupportFragmentManager(), "KlasorYenidenAdlandir");
        }
    }

    public void initRecyclerView(View view) {

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        // A grid with one column shows a list; switchLayout toggles between one and two columns.
        gridLayoutManager = new GridLayoutManager(fragment_activity, 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        listener = new PaylasilanKlasorlerAdapter.DosyaVeKlasorlerListener() {
            @Override
            public void onItemClick(int position) {
                itemClick(position);
            }

            @Override
            public void onDetailButtonItemClick(View view, int position) {
                itemDetailClick(view, position);
            }
        };

        // The adapter is created only once and kept; later loads hand it new lists through
        // dataChanged.
        if (folder_list_adapter == null)
            folder_list_adapter = new PaylasilanKlasorlerAdapter(fragment_activity, Viewed, gridLayoutManager, listener);

        recyclerView.setAdapter(folder_list_adapter);

        // child adapter

        PaylasilanDosyaVeKlasorlerAdapter.DosyaVeKlasorlerListener listener = new PaylasilanDosyaVeKlasorlerAdapter.DosyaVeKlasorlerListener() {
            @Override
            public void onItemClick(int position) {
                // This listener pushes the tapped folder and loads it, the same steps itemClick
                // takes for a folder.
                selectedFolderIDStack.push(Viewed.get(position));
                MainActivity.setToolbar(Viewed.get(position).getAdi());
                new Update_File_Folders(Viewed.get(position)).execute();
            }

            @Override
            public void onDetailButtonItemClick(View view, int position) {

            }
        };

        // Built on the Viewed list current at this moment.
        childAdapter = new PaylasilanDosyaVeKlasorlerAdapter(getActivity(), Viewed, gridLayoutManager, listener);

        sirala = view.findViewById(R.id.sirala);
        // The sort control is hidden and disabled here; OpenFileVersions hides and disables it
        // again.
        sirala.setVisibility(View.INVISIBLE);
        sirala.setEnabled(false);
        sirala.setClickable(false);
        sirala_tw = view.findViewById(R.id.textview1);

        view.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view2) {
                // The grid icon hides itself and the list icon appears with a rotation; the list
                // icon's handler does the reverse. Both call switchLayout.
                view2.setVisibility(View.GONE);
                Animation rotateclockwise = AnimationUtils.loadAnimation(fragment_activity, R.anim.rotate_clockwise);
                view.findViewById(R.id.list_view_icon).startAnimation(rotateclockwise);
                view.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);

                switchLayout();
            }
        });

        view.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                view1.setVisibility(View.GONE);
                Animation rotateclockwise = AnimationUtils.loadAnimation(fragment_activity, R.anim.rotate_clockwise);
                view.findViewById(R.id.grid_view_icon).startAnimation(rotateclockwise);
                view.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);

                switchLayout();
            }
        });

        try {
            // For any application name other than the one compared here, the empty-state logo is
            // hidden and the generic empty text is set. Exceptions are ignored.
            if(!getString(R.string.application_name).equals("Dijital Kasa")) {
                view.findViewById(R.id.logo_empty_wall).setVisibility(View.GONE);
                ((TextView)view.findViewById(R.id.title_empty_wall)).setText(getString(R.string.empty_wall));
            }
        } catch(Exception e) {

        }
    }

    /**
     * kaliciSilme selects permanent deletion and tumunuSil is passed as given.
     * dosyaVersiyonuSayfasiMi tells the task whether clickedFile is a version. On success the
     * folder on top of the stack is reloaded, which expects a non-empty stack.
     */
    public void initSil(boolean kaliciSilme, boolean tumunuSil) {

        DosyaSilTask.SilTaskListener listener = new DosyaSilTask.SilTaskListener() {
            @Override
            public void success(String message) {
                sneaker.success(message);
                new Update_File_Folders(selectedFolderIDStack.get(selectedFolderIDStack.size()-1)).execute();
            }

            @Override
            public void error(String message) {
                sneaker.error(message);
            }

            @Override
            public void finish() {

            }
        };

        DosyaSilTask silTask = new DosyaSilTask(
                kaliciSilme,
                tumunuSil,
                dosyaVersiyonuSayfasiMi,
                getActivity(),
                clickedFile,
                clsKlasorPaylasimParametreleri,
                listener
        );
        silTask.execute();
    }

    public void itemClick(int position) {

        // An empty list means there is nothing to open; the tap is ignored.
        if (Viewed.size() > 0) {
            // The root is only remembered at depth 0, so BackAction can return to depth 1 later.
            if (selectedFolderIDStack.size() == 0) {
                clickedFileRoot = Viewed.get(position);
            }

            clickedFile = Viewed.get(position);
            clickedPosition = position;

            // An empty DosyaTuru marks a folder; any other value is handled as a file.
            if (!clickedFile.getDosyaTuru().equals("")) {

                // Without the right to open files, only a warning is shown.
                if (!clickedFile.isDosyaAcma()) {
                    sneaker.warning(getString(R.string.dosya_acma_yetkiniz_yok));
                    return;
                }

                // Tested first, so a thumbnail held locally for this id wins over the server
                // thumbnail path.
                if( UploadThumbnailTemp.getInstance().get(clickedFile.getId()) != null && Functions.getInstance(getActivity()).medyaDosyasiMi(clickedFile.getDosyaTuru())) {
                    // buraya düşerse file thumbnailYolu cihazdan gösterilecek demektir.
                    clickedFile.setThumbnailCihazdaMi(true);
                    showMedyaFiles(clickedFile ,false);

                } else if(clickedFile.getThumbnailYolu() != null) {
                    // On the versions view showMedyaFiles gets true and the shared viewer is not
                    // started.
                    if (dosyaVersiyonuSayfasiMi) {   // sadece dosya
                        showMedyaFiles(clickedFile, true);
                    } else {
                        showMedyaFiles(clickedFile, false);
                    }
                } else {

                    // cihazda
                    if (Functions.getInstance(fragment_activity).dosyaCihazdaMevcutMu(clickedFile)) {
                        // A local copy leads to the choice dialog instead of a new download.
                        dosyaDahaOnceIndirilmis();
                        return;
                    }

                    dosyayiIndirAc();
                }

            } else {
                MainActivity.setToolbar(clickedFile.getAdi());

                // klasorde işlem yapılıyor
                // klasoru tiklayinca acilacak olan klasore ait paylasim id'yi al.
                if (selectedFolderIDStack.size() == 0) {
                    // paylasimID is only set when a root is entered and stays for every deeper
                    // load. The share details arrive separately through their own task.
                    paylasimID = clickedFile.getId();
                    KlasorKurumIciPaylasimGetirTask klasorKurumIciPaylasimGetirTask = new KlasorKurumIciPaylasimGetirTask(paylasimID);
                    klasorKurumIciPaylasimGetirTask.execute();
                }

                current_dir_name_stack.push(clickedFile.getAdi());
                fragment_activity.invalidateOptionsMenu();

                adapterStack.push(childAdapter);
                childAdapter = null;

                // The push comes before execute because Update_File_Folders.onPreExecute reads the
                // stack size inside execute. With the push first, a root is loaded at depth 1
                // through its KlasorRef.
                selectedFolderIDStack.push(clickedFile);
                selectedFolderID = clickedFile.getId();

                // While another load runs, the stack and title still change but no load is
                // started.
                if (!onRefreshState)
                    new Update_File_Folders(clickedFile).execute();
            }
        }
    }

    public void itemDetailClick(View v, int position) {

        if (Viewed.size() > 0) {
            // The counts arrive asynchronously for the folder delete message. Until they do,
            // klasorSayisi, dosyaSayisi and dosyaBoyutuString keep their earlier values.
            new KlasorDosyaSayilariniGetir(Viewed.get(position)).execute();
            clickedFile = Viewed.get(position);
            actionBarTitle = clickedFile.getAdi();
            // Rows whose type is "seperator", spelled that way, open no sheet.
            if (!Viewed.get(position).getDosyaTuru().equals("seperator")) {
                long id = v.getId();

                DisplayMetrics metrics = new DisplayMetrics();
                fragment_activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // params holds the activity window attributes with its width set to the screen
                // width in pixels.
                params = fragment_activity.getWindow().getAttributes();
                params.width = metrics.widthPixels;

                if (clickedFile.isDosyaMi()) {
                    View bottomSheet = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
                    file_dialog = new BottomSheetDialog(fragment_activity);
                    file_dialog.setContentView(bottomSheet);
                    file_dialog.show();

                    // The permission pass runs first. Each setVisibility below runs after it, so
                    // on the views set here the later call decides.
                    Functions.getInstance(getActivity()).kullaniciYetkiKontrolu(file_dialog, true, clickedFile);
                    sneaker = new Sneaker(fragment_activity);

                    TextView title = file_dialog.findViewById(R.id.title);
                    // bu view'dan gelindiyse baslikta versiyon numarasi gosterilir
                    if (id == 2131363809L)
                        title.setText(getString(R.string.file_version) + " " + clickedFile.getVersiyon());
                    else
                        title.setText(clickedFile.getAdi());

                    ImageView thumbnail = file_dialog.findViewById(R.id.thumbnail);
                    Functions.getInstance(fragment_activity).setFileImage(thumbnail, null, clickedFile);

                    LinearLayout rename = file_dialog.findViewById(R.id.rename);
                    // Rename and history are hidden on the versions view; the other options stay
                    // visible through the same helper.
                    dosyaVersiyonlariSecenekKontrol(rename, true);
                    rename.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dosyaYenidenAdlandir();
                        }
                    });

                    // These options are not offered for files in shared folders.
                    file_dialog.findViewById(R.id.make_latest_version).setVisibility(View.GONE);
                    ((LinearLayout) file_dialog.findViewById(R.id.archive_tags)).setVisibility(View.GONE);
                    ((LinearLayout) file_dialog.findViewById(R.id.share)).setVisibility(View.GONE);
                    ((LinearLayout) file_dialog.findViewById(R.id.sendlink)).setVisibility(View.GONE);

                    LinearLayout download = file_dialog.findViewById(R.id.download);
                    dosyaVersiyonlariSecenekKontrol(download, false);
                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            file_dialog.dismiss();
                            initDosyaIndir();
                        }
                    });

                    LinearLayout move = file_dialog.findViewById(R.id.move);
                    move.setVisibility(View.GONE);
                    dosyaVersiyonlariSecenekKontrol(move, false);
                    move.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaTasima()) {
                                file_dialog.dismiss();
                                OpenMovePage(false);
                            }
                        }
                    });

                    LinearLayout copy = file_dialog.findViewById(R.id.copy);
                    dosyaVersiyonlariSecenekKontrol(copy, false);
                    copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaKopyalama()) {
                                file_dialog.dismiss();
                                OpenCopyPage();
                            }
                        }
                    });

                    ((LinearLayout) file_dialog.findViewById(R.id.lock_file)).setVisibility(View.GONE);

                    // file_versions records the position and then replaces the list with the
                    // versions of clickedFile.
                    LinearLayout file_versions = file_dialog.findViewById(R.id.file_versions);
                    dosyaVersiyonlariSecenekKontrol(file_versions, false);
                    file_versions.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            file_dialog.dismiss();
                            clickedPosition = position;
                            OpenFileVersions();
                        }
                    });

                    LinearLayout history = file_dialog.findViewById(R.id.history);
                    dosyaVersiyonlariSecenekKontrol(history, true);
                    history.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initDosyaGecmisi();
                        }
                    });

                    // Plain delete is hidden in this sheet. Permanent delete is offered after the
                    // delete right and a confirm dialog.
                    LinearLayout delete = file_dialog.findViewById(R.id.delete);
                    delete.setVisibility(View.GONE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaSilme()) {
                                DosyaSil(false, true, position);
                            }
                        }
                    });

                    LinearLayout permanent_delete = file_dialog.findViewById(R.id.permanent_delete);
                    dosyaVersiyonlariSecenekKontrol(permanent_delete, false);
                    permanent_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaSilme()) {
                                DosyaSil(true, true, position);
                            }
                        }
                    });

                    LinearLayout file_information = file_dialog.findViewById(R.id.file_information);
                    dosyaVersiyonlariSecenekKontrol(file_information, false);
                    file_information.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OpenFileInformation();
                            file_dialog.dismiss();
                        }
                    });

                    // cancel
                    LinearLayout cancel = file_dialog.findViewById(R.id.cancel);
                    dosyaVersiyonlariSecenekKontrol(cancel, false);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            file_dialog.dismiss();
                        }
                    });

                    file_dialog.show();
                } else {
                    // The folder sheet is anchored at the bottom, full width and as tall as its
                    // content.
                    folder_dialog = new BottomSheetDialog(fragment_activity);
                    folder_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    folder_dialog.setContentView(R.layout.actionsheetforfolder);
                    WindowManager.LayoutParams btm_sheet = folder_dialog.getWindow().getAttributes();
                    btm_sheet.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    btm_sheet.width = WindowManager.LayoutParams.MATCH_PARENT;
                    btm_sheet.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    // The folder-level permission pass runs before the visibility changes below,
                    // which override it on the views they touch.
                    Functions.getInstance(getActivity()).kullaniciYetkiKontrolu(folder_dialog, false, clickedFile);
                    sneaker = new Sneaker(fragment_activity);

                    TextView title = folder_dialog.findViewById(R.id.title);
                    title.setText(clickedFile.getAdi().toString());

                    SquareImageView thumbnail = folder_dialog.findViewById(R.id.thumbnail);
                    Functions.getInstance(fragment_activity).setFileImage(thumbnail, null, clickedFile);

                    ((LinearLayout) folder_dialog.findViewById(R.id.yeniden_adlandir)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initKlasorYenidenAdlandir(folder_dialog);
                        }
                    });

                    ((LinearLayout) folder_dialog.findViewById(R.id.linkle_paylas_klasor)).setVisibility(View.GONE);
                    ((LinearLayout) folder_dialog.findViewById(R.id.kisayol_olustur)).setVisibility(View.GONE);

                    LinearLayout move = folder_dialog.findViewById(R.id.move);

                    LinearLayout folder_share_information = folder_dialog.findViewById(R.id.folder_share_information);
                    // Share details are only offered for the shared roots at depth 0.
                    if (selectedFolderIDStack.size() != 0)
                        folder_share_information.setVisibility(View.GONE);

                    folder_share_information.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            folder_dialog.dismiss();
                            initKlasorPaylasimBilgisi();
                        }
                    });

                    LinearLayout folder_sharing_add_user = folder_dialog.findViewById(R.id.folder_sharing_add_user);
                    // Adding users needs the resource kurum_id to differ from the fixed value
                    // compared here, the folder to be shared, and the share to allow adding users.
                    if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")
                            && clickedFile.isPaylasildiMi() && clickedFile.isKlasorPaylasilanKullaniciEkleyebilsinMi())
                        folder_sharing_add_user.setVisibility(View.VISIBLE);

                    folder_sharing_add_user.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            folder_dialog.dismiss();
                            new PaylasilanKlasorKullaniciEkle(clickedFile).show(getActivity().getSupportFragmentManager(), "");
                        }
                    });

                    LinearLayout folder_share_remove = folder_dialog.findViewById(R.id.folder_share_remove);
                    // Hidden for folders inside a share; the depth-0 block at the end makes it
                    // visible for roots.
                    folder_share_remove.setVisibility(View.GONE);
                    folder_share_remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            folder_dialog.dismiss();
                            initKlasorPaylasimdanKaldir();
                        }
                    });

                    LinearLayout folder_history = folder_dialog.findViewById(R.id.folder_history);
                    // Folder history is not offered at depth 0.
                    if (selectedFolderIDStack.size() == 0)
                        folder_history.setVisibility(View.GONE);

                    folder_history.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            folder_dialog.dismiss();

                            // Builds fresh share parameters from klasorKurumIciPaylasimID and a
                            // random target id, and stores them in the static field that later
                            // actions also read.
                            clsKlasorPaylasimParametreleri = new clsKlasorPaylasimParametreleri();
                            clsKlasorPaylasimParametreleri.setPaylasimID(klasorKurumIciPaylasimID);
                            clsKlasorPaylasimParametreleri.setHedefPaylasimID(UUID.randomUUID().toString());

                            KlasorGecmisiFragment klasorGecmisiFragment = new KlasorGecmisiFragment();
                            klasorGecmisiFragment.setParameter(clickedFile.getId(), clsKlasorPaylasimParametreleri);
                            klasorGecmisiFragment.show(getActivity().getSupportFragmentManager(), "KlasorGecmisiFragment");
                        }
                    });

                    // Items whose parent id is "-1" get no move option.
                    if (Viewed.get(position).getUstId() != null && Viewed.get(position).getUstId().equals("-1"))
                        move.setVisibility(View.GONE);

                    move.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorTasima()) {
                                folder_dialog.dismiss();
                                OpenMovePage(false);
                            }
                        }
                    });

                    LinearLayout copy = folder_dialog.findViewById(R.id.copy);
                    // Copy is only offered inside a share; it opens the move dialog with isCopy
                    // set to true.
                    if (selectedFolderIDStack.size() == 0)
                        copy.setVisibility(View.GONE);
                    else
                        copy.setVisibility(View.VISIBLE);

                    copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorKopyalama()) {
                                folder_dialog.dismiss();
                                OpenMovePage(true);
                            }
                        }
                    });

                    ((LinearLayout) folder_dialog.findViewById(R.id.archive_groups)).setVisibility(View.GONE);

                    LinearLayout access_of_users = folder_dialog.findViewById(R.id.access_of_users);
                    // Hidden for shared folders; OpenErisebilenKullanicilar is reached only if
                    // something shows the view again.
                    access_of_users.setVisibility(View.GONE);
                    access_of_users.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OpenErisebilenKullanicilar(folder_dialog);
                        }
                    });

                    LinearLayout delete = folder_dialog.findViewById(R.id.delete);
                    // Hidden by default. When shown and tapped, it confirms with the counts
                    // fetched by KlasorDosyaSayilariniGetir and deletes without kaliciSilme.
                    delete.setVisibility(View.GONE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorSilme()) {
                                if (folder_dialog != null)
                                    folder_dialog.dismiss();

                                // Example: a folder "Docs" with counts 3 and 12 and a size string
                                // "4 MB" gives "Docs <folder_this> (3 folder, 12 file - <total>: 4
                                // MB) <confirm>". The words are lower-cased with Locale.ROOT so
                                // the result does not depend on the device locale.
                                String alert_message = Viewed.get(position).getAdi() + " " + getString(R.string.folder_this)
                                        + " (" + klasorSayisi + " " + getString(R.string.folder).toLowerCase(Locale.ROOT)
                                        + ", " + dosyaSayisi + " " + getString(R.string.file).toLowerCase(Locale.ROOT)
                                        + " - " + getString(R.string.total) + ": " + dosyaBoyutuString + ") "
                                        + fragment_activity.getString(R.string.delete_comfirmation_folder);

                                Functions.alertDialog(
                                        getActivity(),
                                        fragment_activity.getString(R.string.warning_title),
                                        alert_message,
                                        fragment_activity.getString(R.string.delete_alert),
                                        fragment_activity.getString(R.string.alert_abort),
                                        new Functions.AlertDialogListener() {
                                            @Override
                                            public void negativeListener(Dialog dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void positiveListener(Dialog dialog) {
                                                dialog.dismiss();
                                                initSil(false, false);
                                            }
                                        }
                                );
                            }
                        }
                    });

                    LinearLayout permanent_delete = folder_dialog.findViewById(R.id.permanent_delete);
                    if (Viewed.get(position).getUstId() != null && Viewed.get(position).getUstId().equals("-1"))
                        delete.setVisibility(View.GONE);

                    permanent_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isKlasorSilme()) {
                                if (folder_dialog != null)
                                    folder_dialog.dismiss();

                                Functions.alertDialog(
                                        getActivity(),
                                        getString(R.string.warning_title),
                                        Viewed.get(position).getAdi() + " " + fragment_activity.getString(R.string.permanent_delete_folder_alert_tail),
                                        fragment_activity.getString(R.string.delete_alert),
                                        fragment_activity.getString(R.string.alert_abort),
                                        new Functions.AlertDialogListener() {
                                            @Override
                                            public void negativeListener(Dialog dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void positiveListener(Dialog dialog) {
                                                dialog.dismiss();
                                                // Permanent folder deletion passes kaliciSilme true
                                                // and tumunuSil false.
                                                initSil(true, false);
                                            }
                                        }
                                );
                            }
                        }
                    });

                    ((LinearLayout) folder_dialog.findViewById(R.id.ozellikler_linear)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initKlasorOzellikleri();
                        }
                    });

                    // cancel
                    ((LinearLayout) folder_dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            folder_dialog.dismiss();
                        }
                    });

                    // Shown before the depth-0 block, which then changes the visible sheet.
                    folder_dialog.show();
                    folder_dialog.getWindow().setGravity(Gravity.BOTTOM);
                    folder_dialog.findViewById(R.id.folder_share_paylas).setVisibility(View.GONE);

                    // en ust seviyedeki paylasilan klasorlerde sadece paylasimdan kaldirma gosterilir
                    if (selectedFolderIDStack.size() == 0) {
                        // At depth 0 these hide rename, move, shortcut, access, both deletes and
                        // properties, and show share removal.
                        folder_dialog.findViewById(R.id.yeniden_adlandir).setVisibility(View.GONE);
                        folder_dialog.findViewById(R.id.move).setVisibility(View.GONE);
                        folder_dialog.findViewById(R.id.kisayol_olustur).setVisibility(View.GONE);
                        folder_dialog.findViewById(R.id.access_of_users).setVisibility(View.GONE);
                        folder_dialog.findViewById(R.id.delete).setVisibility(View.GONE);
                        folder_dialog.findViewById(R.id.permanent_delete).setVisibility(View.GONE);
                        folder_dialog.findViewById(R.id.ozellikler_linear).setVisibility(View.GONE);
                        folder_share_remove.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Sheet for one version from the versions list. versionFile is the file whose versions are
     * shown, and its lock state hides copy, move and both deletes; the actions themselves use
     * clickedFile, the version.
     */
    public void itemDetailClickForVersions(File_Folder versionFile, int position) {

        LayoutInflater layoutInflater = getLayoutInflater();
        View versionContainer = layoutInflater.inflate(R.layout.bottom_sheet_versions, null);
        file_dialog = new BottomSheetDialog(fragment_activity);
        file_dialog.setContentView(versionContainer);
        file_dialog.show();

        LinearLayout share, download, send_link, copy, move, make_latest_version, delete, permanent_delete, file_information, cancel;

        share = file_dialog.findViewById(R.id.share);
        share.setVisibility(View.GONE);
        send_link = file_dialog.findViewById(R.id.sendlink);
        send_link.setVisibility(View.GONE);
        download = file_dialog.findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_dialog.dismiss();
                // When the mobile and Wi-Fi check returns true, the download does not start.
                if (WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, getFragmentManager()))
                    return;
                initDosyaIndir();
            }
        });

        copy = file_dialog.findViewById(R.id.copy);
        if(versionFile.isKilitliMi())
            copy.setVisibility(View.GONE);

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaKopyalama()) {
                    file_dialog.dismiss();
                    OpenCopyPage();
                }
            }
        });

        move = file_dialog.findViewById(R.id.move);
        if(versionFile.isKilitliMi())
            move.setVisibility(View.GONE);

        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaTasima()) {
                    file_dialog.dismiss();
                    OpenMovePage(false);
                }
            }
        });

        make_latest_version = file_dialog.findViewById(R.id.make_latest_version);
        make_latest_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Buradan Dosya Veriyonlari Sayfasindayken Dosyayi Son Versiyona tasi
                file_dialog.dismiss();
                // Promotes clickedFile, the tapped version, through SonVersiyonYap.
                new SonVersiyonYap().execute();
            }
        });

        delete = file_dialog.findViewById(R.id.delete);
        if(versionFile.isKilitliMi())
            delete.setVisibility(View.GONE);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaSilme()) {
                    // Both deletes pass tumunuSil true, and DosyaSilTask gets
                    // dosyaVersiyonuSayfasiMi, which is true on this view.
                    DosyaSil(false, true ,position);
                }
            }
        });

        permanent_delete = file_dialog.findViewById(R.id.permanent_delete);
        if(versionFile.isKilitliMi())
            permanent_delete.setVisibility(View.GONE);

        permanent_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DivvyDriveApp.kullaniciBilgileri.getKullaniciYetkileri().isDosyaSilme()) {
                    DosyaSil(true, true ,position);
                }
            }
        });

        file_information = file_dialog.findViewById(R.id.file_information);
        file_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenFileInformation();
                file_dialog.dismiss();
            }
        });

        // cancel
        cancel = file_dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_dialog.dismiss();
            }
        });
    }

    /**
     * Loads a root without pushing it on the stack; only clickedFileRoot and the toolbar change.
     */
    public void rootItemClick(int position) {
        clickedFileRoot = Viewed.get(position);
        MainActivity.setToolbar(clickedFileRoot.getAdi());
        new Update_File_Folders(clickedFileRoot).execute();
    }

    /**
     * Binds the users to the list inside the given dialog and plays the page animation on it.
     */
    public void setKlasoreErisebilenKullanicilar(Dialog dialog, ArrayList<KlasoreErisebilenKullanicilar> klasoreErisebilenKullanicilar) {
        ListView list = (ListView) dialog.findViewById(R.id.kullanicilar);
        KlasoreErisebilenKullanicilarAdapter productAdapter = new KlasoreErisebilenKullanicilarAdapter(fragment_activity, klasoreErisebilenKullanicilar);
        list.setAdapter(productAdapter);
        productAdapter.notifyDataSetChanged();
        list.startAnimation(Animations.getInstance(fragment_activity).getPrevPage());
    }

    public void showMedyaFiles(File_Folder selectedFile, boolean versiyonlariGoster) {

        if(versiyonlariGoster) {
            ArrayList<File_Folder> versiyonList = new ArrayList<>();
            versiyonList.add(selectedFile);
        } else {

            ArrayList<File_Folder> clickedMedyaFile = new ArrayList<>();

            // The type test and the position below use clickedFile, which itemClick set to the
            // same file before calling. Video and audio open alone; any other type opens within
            // the folder's photo list.
            if(Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Video") || Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Ses")  ) {
                clickedMedyaFile.add(clickedFile);
                MedyaModel.getInstance().setList(clickedMedyaFile, medyaModelListener);
            } else {
                MedyaModel.getInstance().setList(ViewedImageFiles, medyaModelListener);
            }

            // Marks the coming activity as an external intent through the shared controller before
            // it starts.
            CommonFeaturesController.setIsExternalIntent(true);

            Intent intent = new Intent(getActivity(), MedyaItemActivity.class);
            intent.putExtra("position", MedyaModel.getInstance().getPosition(clickedFile));
            // Tells the viewer that the data comes from a shared folder.
            intent.putExtra("PaylasilanKlasorVerisiMi", true);

            startActivityForResult(intent, MEDYA_VIEWER_REQUEST);
        }
    }

    /**
     * This is called when an upload finishes, possibly off the UI thread, so the work is posted to
     * the UI thread. The folder shown is reloaded only while this screen is selected, idle and
     * inside a folder.
     */
    public void uploadFinishRefresh(boolean hedefKlasorKontrolu) {
        fragment_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!hedefKlasorKontrolu)
                    sneaker.success(fragment_activity.getString(R.string.file_uploaded));

                if (!onRefreshState && MainActivity.id == R.id.nav_paylasilanklasorler && !selectedFolderIDStack.isEmpty())
                    new Update_File_Folders(selectedFolderIDStack.peek()).execute();
            }
        });
    }

    /**
     * Toggles between one and two columns and rebinds all rows of folder_list_adapter so they take
     * the new layout. Example: span 1 becomes 2, and 2 becomes 1.
     */
    private void switchLayout() {
        if (gridLayoutManager.getSpanCount() == 1)
            gridLayoutManager.setSpanCount(2);
        else
            gridLayoutManager.setSpanCount(1);

        folder_list_adapter.notifyItemRangeChanged(0, folder_list_adapter.getItemCount());
    }

    // ------------------------------------------------- asynctasks -------------------------------------------------------------------------------------------------

    public class Update_File_Folders extends AsyncTask<String, Void, String> {

        private String filesJsonStr, foldersJsonStr, klasorRef;
        private String filesParam, foldersParam;
        private File_Folder file_folder;
        private Gson gson;
        private clsKlasorPaylasimParametreleri rootKlasorPaylasimParam;
        private CircularProgress cp;

        /**
         * file is the folder to load. At depth 1 its KlasorRef addresses it; deeper, its id does.
         */
        public Update_File_Folders(File_Folder file) {
            file_folder = file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            onRefreshState = true;
            cp = new CircularProgress(fragment_activity);
            cp.ShowCircularProgress();
            // A new list is created here, on the UI thread, before doInBackground fills it.
            Viewed = new ArrayList<>();
            // The upload button is shown inside folders; GetFolders hides it at the top.
            MainActivity.fab.show();


            // Example: at depth 1 the root's KlasorRef is used, and at depth 3 the id of the
            // folder on top is used.
            if (selectedFolderIDStack.size() > 1)
                klasorRef = file_folder.getId();   // klasorun altina, altina giriliyor
            else
                klasorRef = file_folder.getKlasorRef();

            rootKlasorPaylasimParam = new clsKlasorPaylasimParametreleri();
            rootKlasorPaylasimParam.setPaylasimID(clickedFile.getId());
            rootKlasorPaylasimParam.setHedefPaylasimID(UUID.randomUUID().toString());
            gson = new Gson();
        }

        @Override
        protected String doInBackground(String... params) {

            // The request is ticket~paylasimID~klasorRef~"1"~"1000000"~sort field~sort type, with
            // the subfolders sorted by name in A-to-Z order.
            foldersParam =
                    Ticket.getWholeTicket(fragment_activity) + "~" +
                            paylasimID + "~" +
                            klasorRef + "~" +
                            "1"+ "~" +
                            "1000000"+ "~" +
                            KlasorListesiSiralamaAlani.Adi + "~" +
                            SiralamaTipi.AZ;

            foldersJsonStr = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKurumIciPaylasimKlasoruVeAltKlasorleriGetir(), foldersParam);

            // Emptied before parsing so the photo list starts fresh for this folder.
            if (ViewedImageFiles != null)
                ViewedImageFiles.clear();

            // A response without KlasorKurumIciPaylasimID, or one that does not parse, leaves the
            // field as it was.
            try {
                JSONObject jsonObject = new JSONObject(foldersJsonStr);
                klasorKurumIciPaylasimID = jsonObject.getString("KlasorKurumIciPaylasimID");
            } catch (Exception e) {

            }

            // With no share id ever received, nothing is added and the list stays empty.
            if (klasorKurumIciPaylasimID != null) {

                ArrayList<File_Folder> subFolders = ConvertTypes.getInstance().ParseJsonAltKlasor(foldersJsonStr, false);
                if(subFolders != null)
                    Viewed.addAll(subFolders);

                String folderRef;

                // One random id goes into the file request and to the parser; the share parameters
                // get a different random target id.
                String hedefPaylasimID = UUID.randomUUID().toString();
                clsKlasorPaylasimParametreleri paylasilanKlasorParam = new clsKlasorPaylasimParametreleri();
                paylasilanKlasorParam.setPaylasimID(klasorKurumIciPaylasimID);
                paylasilanKlasorParam.setHedefPaylasimID(UUID.randomUUID().toString());
                // Later actions such as rename, move, copy, delete and download send these
                // parameters.
                clsKlasorPaylasimParametreleri = paylasilanKlasorParam;


                gson = new Gson();

                folderRef = file_folder.getId();
                if (selectedFolderIDStack.size() == 1)
                    folderRef = file_folder.getKlasorRef();

                // The file request is ticket~userId~folderRef~"true"~"1"~"1000000"~"false"~sort
                // field~sort type~"false"~target id~ the share parameters as JSON.
                filesParam =    Ticket.getWholeTicket(fragment_activity) + "~" +
                        Ticket.getKullaniciId(fragment_activity) + "~" +
                        folderRef + "~" +
                        "true" + "~" +
                        "1" + "~" +
                        "1000000" + "~" +
                        "false" + "~" +
                        DosyaListesiSiralamaAlani.Adi + "~" +
                        SiralamaTipi.AZ + "~" +
                        "false" + "~" +
                        hedefPaylasimID + "~" +
                        gson.toJson(paylasilanKlasorParam);

                filesJsonStr = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir(), filesParam);

                ArrayList<File_Folder> files = ConvertTypes.getInstance().ParseJsonForFile(filesJsonStr, "PaylasilanKlasorlerFragment", hedefPaylasimID);
                if(files != null)
                    Viewed.addAll(files);

                // The result string is not read by onPostExecute, which refreshes the adapter in
                // every case.
                if (Viewed != null && Viewed.size() > 0)
                    return "DONE";
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the UI thread, so the adapter gets the filled list here and not while it is
            // being built.
            folder_list_adapter.dataChanged(Viewed);
            // The refresh flag is cleared on every outcome, also when no share id was found.
            onRefreshState = false;
            cp.DismissCircularProgress();
        }
    }

    public class GetFolders extends AsyncTask<String, Void, String> {

        private String param;
        private String jsonStr;
        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            onRefreshState = true;
            cp = new CircularProgress(fragment_activity);
            cp.ShowCircularProgress();
            Viewed = new ArrayList<>();
            // No upload target exists at the top level, so the button is hidden.
            MainActivity.fab.hide();
        }

        @Override
        protected String doInBackground(String... voids) {


            // Uppercasing with Locale.ROOT avoids locale-specific rules. Under a Turkish default
            // locale, "it" would otherwise become "İT".
            String str_language = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            // The request is ticket~userId~language, for example ticket~userId~TR.
            param = Ticket.getWholeTicket(fragment_activity) + "~" + Ticket.getKullaniciId(fragment_activity) + "~" + str_language;

            jsonStr = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir(), param);
            // Viewed is replaced from the background thread; it is handed to the adapter in
            // onPostExecute.
            Viewed = ConvertTypes.getInstance().ParseJsonKlasor(jsonStr, true);


            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The first completion builds the RecyclerView and its adapter; later ones only hand
            // over the new list.
            if (folder_list_adapter == null) {
                initRecyclerView(view);
            } else {
                folder_list_adapter.dataChanged(Viewed);
            }

            // The refresh flag is cleared on every outcome here, as in Update_File_Folders.
            onRefreshState = false;
            cp.DismissCircularProgress();
        }
    }

    public class KlasorKurumIciPaylasimGetirTask extends AsyncTask<String, Void, String> {

        private String paylasimID;
        /**
         * Always true, so the request asks for the sharing user's summary; it is sent as the text
         * "true".
         */
        private boolean paylasanKullaniciOzetGetirilsinMi = true;
        private CircularProgress cp;

        public KlasorKurumIciPaylasimGetirTask(String paylasimID) {
            this.paylasimID = paylasimID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... voids) {

            WebRequest webRequest = WebRequest.getInstance();
            String param = Ticket.getWholeTicket(getActivity()) + "~" + paylasimID + "~" + paylasanKullaniciOzetGetirilsinMi;
            return webRequest.makeWebServiceCall(ServiceUrls.getInstance().getKlasorKurumIciPaylasimGetir(), param);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            cp.DismissCircularProgress();

            try {
                Gson gson = new Gson();
                // Gson returns null for a null or empty response, and then the earlier details are
                // kept.
                clsKlasorKurumIciPaylasim klasorKurumIciPaylasim = gson.fromJson(
                        result, new TypeToken<clsKlasorKurumIciPaylasim>() {
                        }.getType()
                );
                if (klasorKurumIciPaylasim == null) return;

                kurumIciPaylasimYetkileri = klasorKurumIciPaylasim;

            } catch (Exception e) {
                Log.i("KlasorPaylasimBigileri", "KlasorKurumIciPaylasimGetirTask Exception: " + e.toString());
                // A response that does not parse leaves empty details rather than the earlier
                // ones.
                kurumIciPaylasimYetkileri = new clsKlasorKurumIciPaylasim();
            }
        }
    }

    public class KlasorDosyaSayilariniGetir extends AsyncTask<String, Void, String> {

        private File_Folder file;

        public KlasorDosyaSayilariniGetir(File_Folder file) {
            this.file = file;
        }

        @Override
        protected void onPreExecute() {

            // Uses the fragment's shared cp field rather than a local one, as the two tasks after
            // this one also do.
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... f_url) {

            WebRequest webreq = WebRequest.getInstance();

            String str_language = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            // The request is ticket~userId~folder id~language code.
            String dosyaEngineParams = Ticket.getWholeTicket(fragment_activity) + "~" + Ticket.getKullaniciId(fragment_activity) + "~" + file.getId() + "~" + str_language;

            String serviceUrl = ServiceUrls.getInstance().getKlasorDosyaSayilariniGetir();

            String filesJsonStr = webreq.makeWebServiceCall(serviceUrl, dosyaEngineParams);

            return filesJsonStr;
        }

        @Override
        protected void onPostExecute(String file_url) {
            try {
                // A null or empty response leaves the earlier counts. The size in bytes is turned
                // into a display string by Functions.
                if (file_url != null && !file_url.equals("")) {
                    JSONObject jobj = new JSONObject(file_url);
                    dosyaBoyutu = jobj.getLong("DosyaBoyutu");
                    dosyaBoyutuString = Functions.getInstance(getActivity()).getStringSizeLengthFile(dosyaBoyutu);
                    dosyaSayisi = jobj.getString("DosyaSayisi");
                    klasorSayisi = jobj.getString("KlasorSayisi");
                }
            } catch (JSONException e) {
            }
            cp.DismissCircularProgress();
        }
    }

    public class KlasoruGorebilenKullanicilarTask extends AsyncTask<String, Void, String> {
        private Dialog dialog;

        public KlasoruGorebilenKullanicilarTask(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(fragment_activity);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... f_url) {
            // Reads clickedFile when the background work runs, not when the task is created.
            String veriParams = Ticket.getWholeTicket(fragment_activity) + "~" + clickedFile.getId();
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruGorebilenKullaniciListesiGetir(), veriParams);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!result.equals("")) {
                ConvertTypes convertTypes = ConvertTypes.getInstance();
                setKlasoreErisebilenKullanicilar(dialog, convertTypes.ParseJsonKlasoreErisebilenKullanicilar(result));
            }

            // Dismissed only if still showing; the list is bound first when the response is not
            // empty.
            if (cp.isShowing())
                cp.DismissCircularProgress();
        }
    }

    public class SonVersiyonYap extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... voids) {

            String str_language = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String schema_param = String.valueOf(CommonFeaturesController.getSchema_param());

            // The request is ticket~file id~userId~schema value~language code.
            String param = Ticket.getWholeTicket(fragment_activity) + "~" + clickedFile.getId() + "~" + Ticket.getKullaniciID(fragment_activity) + "~" + schema_param + "~" + str_language;

            WebRequest webRequest = WebRequest.getInstance();
            return webRequest.makeWebServiceCall(ServiceUrls.getInstance().getDosyaninSonVersiyonuYap(), param);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            cp.DismissCircularProgress();
            // getString and the messages below need the fragment to be attached, so a detached
            // fragment only loses the spinner.
            if (!isAdded())
                return;
            boolean basariliMi = false;
            JSONObject jsobj;
            try {
                jsobj = new JSONObject(jsonString);
                // "Sonuc" decides the message; a response that does not parse counts as failure.
                basariliMi = jsobj.getBoolean("Sonuc");
                MainActivity.fab.hide();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (basariliMi)
                sneaker.success(getString(R.string.success));
            else
                sneaker.error(getString(R.string.failure_error));
            super.onPostExecute(jsonString);
        }
    }

    private class KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle extends AsyncTask<String, Void, String> {

        private File_Folder clickedFile;
        private List<String> kullaniciIDList;

        public KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle(File_Folder clickedFile, List<String> kullaniciIDList) {
            this.kullaniciIDList = kullaniciIDList;
            this.clickedFile = clickedFile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... voids) {

            WebRequest webRequest = WebRequest.getInstance();
            // The user ids are sent as a JSON array, for example ["id1","id2"], with the language
            // fixed to TR.
            String param = Ticket.getWholeTicket(fragment_activity) + "~" + clickedFile.getId() + "~" + new Gson().toJson(kullaniciIDList) + "~" + clsEnumsDiller.TR;
            return webRequest.makeWebServiceCall(ServiceUrls.getInstance().getKurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle(), param);
        }

        @Override
        protected void onPostExecute(String result) {
            cp.DismissCircularProgress();
            boolean sonuc = false;

            try {
                // Any parse failure is treated as a failure and shown as an error.
                sonuc = new JSONObject(result).getBoolean("Sonuc");
            } catch (JSONException e) {
                sonuc = false;
            }

            if (sonuc)
                sneaker.success(getString(R.string.success));
            else
                sneaker.error(getString(R.string.error));
        }
    }

    /**
     * Creates a subfolder under klasorID, named by the fragment's new_folder_name.
     */
    public class Call_Add_Folder extends AsyncTask<String, Void, String> {

        String result = "";
        private Gson gson = new Gson();
        private String klasorID;

        public Call_Add_Folder(String klasorID) {
            this.klasorID = klasorID;
        }

        @Override
        protected String doInBackground(String... voids) {

            // Skipped for an empty name or one equal to the placeholder text; result then stays
            // "".
            if (new_folder_name.length() > 0 && !new_folder_name.equals(getActivity().getString(R.string.folder_name_edit))) {

                clsKlasorPaylasimParametreleri paylasilanKlasoruPaylasParam = new clsKlasorPaylasimParametreleri();
                paylasilanKlasoruPaylasParam.setPaylasimID(klasorKurumIciPaylasimID);
                paylasilanKlasoruPaylasParam.setHedefPaylasimID(UUID.randomUUID().toString());
                // Fresh share parameters built from the latest share id and a random target id are
                // stored in the static field and sent as JSON.
                clsKlasorPaylasimParametreleri = paylasilanKlasoruPaylasParam;

                // The request is move_folder_params~klasorID~name~TR~ the share parameters as
                // JSON, where move_folder_params already holds ticket~user parameters.
                String veriStr = move_folder_params + "~" + klasorID + "~" + new_folder_name + "~" + clsEnumsDiller.TR + "~"+gson.toJson(clsKlasorPaylasimParametreleri) ;
                result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(), veriStr);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The server refuses ("false") a name that is already there; "" means nothing was created.
                if (!"true".equals(result)) {
                    sneaker.warning(getString(R.string.folder_name_available));
                    return;
                }
                sneaker.success(getString(R.string.congratulations),getString(R.string.create_folder_success));

                // It reloads the folder on top of the stack, the folder being shown.
                new Update_File_Folders(selectedFolderIDStack.peek()).execute();

            } catch (Exception e) {
                Log.i("", e.toString());
            }
        }
    }
}
