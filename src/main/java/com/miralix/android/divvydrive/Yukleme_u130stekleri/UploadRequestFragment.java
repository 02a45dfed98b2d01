/*
 * Shows the user's upload-request links as a paged list, and lets the user create new links,
 * inspect one, list, download or delete the files received through it, and deactivate links one at
 * a time or in a multi-select action mode. onCreate reads the ticket and parameter object that the
 * list, create, deactivate and link-info requests put in front of their other "~"-joined fields.
 * onViewCreated then starts UpdateListview, which fetches pages of 50, merges them into the shared
 * uploads list and rebuilds the adapter together with a scroll listener that asks for the next
 * page. Row clicks go either to selection toggling or to the info dialog and the action bottom
 * sheet, depending on isMultiSelect and onRefreshState. Creating a link, deactivating links and
 * swipe refresh all end by resetting paging and reloading from page 1.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Display;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.net.InetAddresses;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil.DosyaSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDosyaMetaData;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsEnumsLinklerEkGuvenlikTur;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklerEkGuvenlik;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.suke.widget.SwitchButton;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadRequestFragment extends Fragment {

    /**
     * Request code sent with the storage permission request in initDosyaIndir, so the permission
     * result can be matched to that request.
     */
    static final int PERMISSIONS_REQUEST_DOWNLOAD = 105;
    /**
     * Holds the last value reported by the download listener's isCanceled callback in
     * initDosyaIndir; being static, it is shared by every instance of the fragment.
     */
    public static boolean is_canceled = false;

    public static boolean isEnable = true;
    /**
     * Assigned each time ShowNewUploadRequestDialog builds the creation dialog, so it refers to
     * the folder field of the most recent dialog; the FolderNameListener copies tasinacakKlasorAdi
     * into its hint.
     */
    public static CustomEditText klasorAdi;
    public static String tasinacakKlasorAdi = "";
    /**
     * Folder chosen for a new link. The create button treats "" and "bos" as no folder. The back
     * button, the close button and CreateLink reset it to "bos", and CreateLink sends "bos" as
     * "0".
     */
    public static String tasinacakKlasorID = "";
    /**
     * True while the selection action mode is open: set on a long click, cleared in
     * onDestroyActionMode. While it is true, row clicks toggle selection and detail clicks are
     * ignored.
     */
    public static boolean isMultiSelect = false;

    /**
     * Replaced with a new list, not cleared, whenever selection starts, ends or changes in bulk,
     * so each change is passed to the adapter again through refreshAdapter.
     */
    public static List<Upload> selectedList = new ArrayList<>();
    public static UploadRequestFragment instance = null;

    /**
     * answersRecyclerView is assigned in initAnswersDialog before the answers task starts, because
     * that task's onPostExecute sets its adapter and layout manager.
     */
    private RecyclerView recyclerView, answersRecyclerView;
    private UploadRequestAdapter uploadRequestAdapter;
    private DateStringFormat date;
    private Dialog copy_link_dialog;
    public Dialog upload_new_link_dialog;
    /**
     * sneaker starts bound to the activity but clickItem replaces it with one bound to the info
     * dialog; sneakerAnswers belongs to the answers dialog and sneakerDialog to the creation
     * dialog.
     */
    private Sneaker sneaker, sneakerAnswers, sneakerDialog;
    private TextView selectTime;
    private CircularProgress cp;
    private FloatingActionButton fab;

    private ImageView qrImage;
    private QRGEncoder qrgEncoder;
    private Bitmap bitmap;

    /**
     * Total quota read in onCreate; CreateLink compares the requested size in bytes against its
     * long value before sending the request.
     */
    private Float kotaBilgisi;
    /**
     * Set to the activity in onCreate or by setParameter; the tasks build their CircularProgress
     * instances from it.
     */
    private Context context;

    private List<String> type;
    /**
     * Read once in onCreate and written into request strings with String.valueOf, so its JSON text
     * becomes one "~" field.
     */
    private JSONObject divvydrive_param;
    private String whole_ticket;
    /**
     * Rows shown by the adapter. Page 1 and refresh replace it, later pages append to it, and
     * positions from adapter callbacks index into it.
     */
    private ArrayList<Upload> uploads;
    private AnswersAdapter answersAdapter;
    private Spinner spinner;
    public FolderNameListener listener;

    /**
     * Null means the page count is not known yet. The first parsed response sets it; swipe refresh
     * and a successful CreateLink set it back to null so it is computed again.
     */
    private BigInteger total_page_numbers=null;
    public int total_record;
    /**
     * Hours of validity handed to CreateLink; -1 means no duration, which sends CreateLink down
     * the date-based request paths.
     */
    private int durationHour = 0;
    public int visible_items_count;
    private android.view.Menu multiSelectMenu;
    /**
     * True from a swipe until the next UpdateListview finishes. While set, clicks and action-mode
     * items are ignored and the list task shows no progress dialog.
     */
    private boolean onRefreshState=false;
    /**
     * One-based number of the last page requested; compared with total_page_numbers to decide
     * whether another page exists.
     */
    private int page_count = 1;
    /**
     * Set before a next-page task starts and cleared in its onPostExecute, so repeated scroll
     * events at the list end start only one load at a time.
     */
    private boolean sayfaYukleniyor = false;
    /**
     * A new UUID on each create press. It is sent as the link id, forms the last path segment of
     * the shared link and is the reference of every extra-security entry.
     */
    private String upload_link_id;
    private Dialog bottomSheetDialog;

    public UploadRequestFragment() {
        // The formatter's pattern is set later in onCreate; the create button uses it to turn the
        // chosen date and time into hours.
        date = new DateStringFormat();
    }

    /**
     * Unit chosen in the creation dialog's spinner. The initial "B" matches no branch of
     * boyutHesapla, so its multiplier stays 1 until a unit is selected.
     */
    String spinnerDegeri = "B";

    /**
     * Files received through the link whose answers dialog is open. The answers task replaces it,
     * and the delete and download handlers index it by adapter position.
     */
    private ArrayList<clsDosyaMetaData> gelenDosyaList = new ArrayList<>();
    private String IstekklasorAdi = "";
    /**
     * Empty until OzelKlasoruGetir finishes; clickItem compares each row's folder id with it to
     * choose a fixed label.
     */
    private String ozelKlasorId="";
    private int kalanSayi =0;
    private int kullanimSayisi =0;
    /**
     * End date for a new link; "" means none. The create button rewrites it to year-month-day
     * form, and the switches and CreateLink.onPostExecute clear it.
     */
    private String tarih="";
    private ActionMode mActionMode;
    /**
     * Handles the contextual action bar opened by a long click: delete, select all and unselect
     * all act on selectedList, and closing the mode resets the selection.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            switch (id) {
                case R.id.action_delete:
                    // During a refresh none of the actions run; the break falls through to return
                    // false, so the click is left unhandled.
                    if (!onRefreshState) {
                        if (UploadRequestFragment.selectedList.size() > 0) {
                            Functions.alertDialog(getActivity(), getString(R.string.warning_title), getString(R.string.are_you_sure_you_want_to_delete_the_req), getString(R.string.delete_alert), getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                                @Override
                                public void negativeListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void positiveListener(Dialog dialog) {
                                    // Each selected link gets its own deactivation task, and each
                                    // of those tasks reloads page 1 when it finishes, so n
                                    // selected links trigger n reloads.
                                    for (Upload upload : selectedList) {
                                        new MakePassiveLinkShare(upload.getLink()).execute();
                                    }
                                    dialog.dismiss();
                                    // The success message appears as soon as the tasks start,
                                    // before any server reply comes back.
                                    sneaker.success(getString(R.string.remove_selected_upload_req));
                                }
                            });
                        } else {
                            sneaker.warning(getString(R.string.select_note));
                        }
                        return true;
                    }
                    break;
                case R.id.select_all:
                    if (!onRefreshState) {
                        selectAll();
                        menu_select_all_control(item);
                        return true;
                    }
                    break;
                case R.id.unselect_all:
                    if (!onRefreshState) {
                        unSelectAll();
                        menu_select_all_control(item);
                        return true;
                    }
                    break;
            }
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate the menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            // The inflated menu supplies the delete, select_all and unselect_all items; the menu
            // is kept so menu_select_all_control can swap the visibility of the two select items.
            inflater.inflate(R.menu.notlar_multi_select, menu);
            multiSelectMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed on this prepare pass.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the reference lets the next long click start a new action mode; the adapter
            // is refreshed with an empty selection so highlights disappear.
            mActionMode = null;
            isMultiSelect = false;
            selectedList = new ArrayList<>();
            uploadRequestAdapter.refreshAdapter(uploads, selectedList);
        }


    };


    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tasks that need a Context use this field, so it must be set before any of them runs.
        context = getActivity();

        // Hides the activity's shared floating button here and again in onResume, since this
        // screen uses its own button for new requests.
        MainActivity.fab.hide();
        // The total quota is cast to Float; CreateLink later reads it with longValue.
        kotaBilgisi = (Float) MainActivity.kota.getToplamKota();
        copy_link_dialog = new Dialog(getActivity());
        copy_link_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        copy_link_dialog.setContentView(R.layout.copy_request_link_dialog_layout);
        copy_link_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        Window window = copy_link_dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // With the bottom gravity set below, y offsets the copy-link dialog 50 pixels up from the
        // bottom edge.
        wlp.y = 50;
        copy_link_dialog.getWindow().setAttributes(wlp);
        copy_link_dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // Sets the pattern of the shared formatter that the create button later uses to compute
        // hours.
        date.format("MM/dd/yyyy hh:mm");
        // Ticket and parameter object are read once here and reused by every request this fragment
        // builds from whole_ticket and divvydrive_param.
        whole_ticket = Ticket.getWholeTicket(getActivity());
        divvydrive_param = Ticket.getMyDivvyDriveParam(getActivity());
        cp = new CircularProgress(getActivity());
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        // After the top items are hidden the menu is cleared and refilled from the default
        // action-bar menu resource.
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upload_request_list_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        sneaker = new Sneaker(getActivity());
        final SwipeRefreshLayout refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        refresh_layout.setColorSchemeColors(Color.parseColor("#C74E4E"));

        // Loads the special folder id in the background, so rows pointing to it can show a fixed
        // label instead of the folder name once it is known.
        new OzelKlasoruGetir().execute();

        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh disables the list, marks the refresh state and resets paging so the
                // next load starts at page 1 and recomputes the page total.
                recyclerView.setEnabled(false);
                onRefreshState = true;
                page_count = 1;
                total_page_numbers = null;
                // The reload runs after a 2000 ms delay: it closes any open selection mode, clears
                // the rows and starts page 1; the spinner is stopped as soon as that task starts,
                // not when it finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mActionMode != null) {
                                mActionMode.finish();
                            }
                            uploads = new ArrayList<Upload>();
                            new UpdateListview(page_count, false).execute();
                        } catch (Exception ex) {
                            Log.i("refreshLog", ex.toString());
                        }
                        refresh_layout.setRefreshing(false);
                        recyclerView.setEnabled(true);
                    }
                }, 2000);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(final @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Loads the current page when the total is unknown or page_count is at most the total;
            // for example page_count 1 with a null total loads page 1.
            if (total_page_numbers == null || new BigInteger(page_count + "").compareTo(total_page_numbers) == -1 || new BigInteger(page_count + "").compareTo(total_page_numbers) == 0) {
                new UpdateListview(page_count, false).execute();
            }
        } catch (Exception ex) {
            Log.i("", ex.toString());
        }


        fab = (FloatingActionButton) view.findViewById(R.id.new_req_id);
        // The button opens the dialog for creating a new upload link.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //region YENİ YÜKLEME LİNKİ OLUŞTURMA PENCERESİ
                ShowNewUploadRequestDialog();
                //endregion
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden again on every resume, since other screens may have shown the shared activity
        // button.
        MainActivity.fab.hide();
    }

    public void setParameter(Activity context, FolderNameListener listener) {
        // Replaces the context that onCreate set and the folder-name listener;
        // ShowNewUploadRequestDialog later overwrites the listener with its own.
        this.context = context;
        this.listener = listener;
    }


    private static Intent createChooserExcludingPackage(Context context, String excludePackage, String Link){
        // Builds a share chooser for plain text that leaves out one package: every activity that
        // handles ACTION_SEND except those of excludePackage becomes a LabeledIntent carrying the
        // link as EXTRA_TEXT.
        Intent sendIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        PackageManager pm = context.getPackageManager();

        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent , 0);
        int resultsSize = resInfo.size();
        // With no activity able to receive plain text, null is returned and no chooser is built.
        if (resultsSize == 0) {
            return null;
        }

        List<LabeledIntent> labeledIntentList = new ArrayList<>(resultsSize);
        // Add all of the results except the one we want to exclude
        for(int i = 0; i < resultsSize; i++){
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (!excludePackage.equals(packageName)) {
                // LabeledIntent carries each target's label and icon, and the explicit component
                // sends the chooser straight to that activity.
                LabeledIntent labeledIntent = new LabeledIntent(packageName, ri.loadLabel(pm), ri.getIconResource());
                labeledIntent.setAction(Intent.ACTION_SEND)
                        .setPackage(packageName)
                        .setComponent(new ComponentName(packageName, ri.activityInfo.name))
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, Link);
                labeledIntentList.add(labeledIntent);
            }
        }

        // Create the chooser
        Intent chooser = Intent.createChooser(labeledIntentList.remove(0), context.getString(R.string.share_link_intent_title));
        // Add on additional labeled intents!
        int size = labeledIntentList.size();
        // The first labeled intent became the chooser's main target; the rest are added as
        // EXTRA_INITIAL_INTENTS so they appear alongside it.
        if (size > 0) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, labeledIntentList.toArray(new Parcelable[size]));
        }
        return chooser;
    }

    public void CopyClipboard(int position) {
        // Copies the link of the row at position in uploads, so position must index the current
        // list; the message appears on whichever Sneaker the field holds at that moment.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copy_link", uploads.get(position).getLink());
        clipboard.setPrimaryClip(clip);
        sneaker.success(getString(R.string.link_copied));
    }

    /*Dosya boyutu hesapla*/
    public long boyutHesapla(String spinnerDegeri, long sonuc) {
        // Turns a number in the chosen unit into bytes, for example "MB" with 5 gives 5 * 1048576
        // = 5242880. "Kota" and any unknown unit keep the multiplier 1, and the product is
        // computed in long.
        long bytesCarpan = 1;

        if (spinnerDegeri.equals("KB")) {
            bytesCarpan = 1024;
        } else if (spinnerDegeri.equals("MB")) {
            bytesCarpan = 1024 * 1024;
        } else if (spinnerDegeri.equals("GB")) {
            bytesCarpan = 1024 * 1024 * 1024;
        } else if (spinnerDegeri.equals("Kota")) {
        }

        return sonuc * bytesCarpan;
    }


    public void clickItem(View v, final int position) {
        // Opens a full-screen information dialog for the row at position, filling folder, size,
        // usage, file count, dates, password flag, category and answer count from the Upload.
        final Upload upload = uploads.get(position);
        final String link = upload.getLink();
        Dialog link_info_dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle);
        link_info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View dialogView = getLayoutInflater().inflate(R.layout.upload_request_information_layout, null);
        link_info_dialog.setContentView(dialogView);
        WindowManager.LayoutParams window = link_info_dialog.getWindow().getAttributes();
        window.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.width=WindowManager.LayoutParams.MATCH_PARENT;
        link_info_dialog.getWindow().setAttributes(window);
        link_info_dialog.show();

        TextView category = (TextView) link_info_dialog.findViewById(R.id.kategori);
        TextView link_id = (TextView) link_info_dialog.findViewById(R.id.link_id);
        TextView gelenDosyaSayisi = (TextView) link_info_dialog.findViewById(R.id.gelenDosyaSayisi);
        TextView son_yukleme = (TextView) link_info_dialog.findViewById(R.id.sonYuklemeTarihi);
        TextView sifre = (TextView) link_info_dialog.findViewById(R.id.sifre);
        TextView olusturmaTarihi = (TextView) link_info_dialog.findViewById(R.id.olusturmaTarihi);

        TextView klasorAdiTv = (TextView) link_info_dialog.findViewById(R.id.klasor_text);
        TextView tvUsing_count = (TextView) link_info_dialog.findViewById(R.id.using_count);
        TextView tvTotalFileCount = (TextView) link_info_dialog.findViewById(R.id.total_file_count);
        TextView tvTotalFileSize = (TextView) link_info_dialog.findViewById(R.id.total_file_size);

        ImageView img_back = (ImageView) link_info_dialog.findViewById(R.id.back);

        // A row whose folder id equals the special folder id shows one of two fixed labels, chosen
        // by whether the kurum_id resource matches a fixed identifier; otherwise the folder name
        // is shown.
        if(upload.getKlasorID()!=null&&upload.getKlasorID().equals(ozelKlasorId)){
            if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                klasorAdiTv.setText("Kasam");
            }else{
                klasorAdiTv.setText("Duvarım");
            }
        }
        else {
            klasorAdiTv.setText(upload.getKlasorAdi());
        }

        // A missing or non-positive size limit is shown as unlimited; otherwise it is formatted
        // with formatFileSize.
        if(upload.getDosyaBoyutu()!=null&&upload.getDosyaBoyutu()>0) {
            tvTotalFileSize.setText(formatFileSize(upload.getDosyaBoyutu())+"");
        }else {
            tvTotalFileSize.setText(getString(R.string.unlimited));
        }

        String usingCount=upload.getKullanim_sayisi()+"";
        String totalFileCount=upload.getDosya_sayisi()+"";
        // Used count is total uses minus remaining uses; for example KullanimSayisi 10 with 7
        // remaining shows "3 / 10".
        int kalanSayiInt=upload.getKullanim_sayisi()-upload.getKalan_sayi();

        // A total whose text contains "214748" or equals "0" is displayed as unlimited; the same
        // rule applies to the file count below.
        if(usingCount.contains("214748")||usingCount.equals("0")) {
            tvUsing_count.setText(kalanSayiInt+" / "+getString(R.string.unlimited));
        }else{
            tvUsing_count.setText(kalanSayiInt+" / "+usingCount);
        }

        if(totalFileCount.contains("214748")||totalFileCount.equals("0")){
            tvTotalFileCount.setText(getString(R.string.unlimited));
        }else{
            tvTotalFileCount.setText(totalFileCount);
        }


        //region YÜKLEME LİNKİ OLUŞTURMA TARİHİ
        olusturmaTarihi.setText(upload.getCreated_date());
        //endregion

        //region YÜKLEME İŞLEMİ YAPILAN SON ZAMAN
        final DateStringFormat stringDate = new DateStringFormat();
        // The last-upload time is reformatted first; when DateCompare returns true for it, the
        // field gets a green background and link copying is allowed.
        String sonIndırme = CommonFeaturesController.createDateFormat(upload.getLast_download(), "dd.MM.yyyy HH:mm");
        if (stringDate.DateCompare(sonIndırme)) {
            son_yukleme.setBackgroundColor(Color.parseColor("#34bfa3"));
        }

        // Only the existence of a password is shown, never its value.
        if(!upload.getSifre().equals(""))
            sifre.setText(getString(R.string.var));


        // Dates containing "2100" are shown as unlimited; CreateLink sends 01.01.2100 00:00:00 for
        // links created with neither a duration nor a date.
        if(sonIndırme.contains("2100")){
            son_yukleme.setText(getString(R.string.unlimited));
        }else{
            son_yukleme.setText(sonIndırme);
        }

        //endregion

        //region YÜKLEME İSTEĞİ KATEGORİSİ

        if(upload.getCategory().equals(""))
            category.setText("Belirtilmedi");
        else
            category.setText(upload.getCategory());

        //endregion

        //region GELEN DOSYA SAYISI
        gelenDosyaSayisi.setText(upload.getAnwswer_count() + "");
        //endregion

        //region BACK BUTON
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                link_info_dialog.dismiss();
                // Closing the info dialog also resets the chosen target folder to the "bos"
                // marker.
                tasinacakKlasorID="bos";
            }
        });
        //endregion

        //region YÜKLEME İSTEĞİ LİNK KOPYALAMA
        link_id.setText(link);
        link_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stringDate.DateCompare(sonIndırme)) {
                    // The sneaker field is replaced with one bound to this dialog so the message
                    // shows above it; the replacement stays in the field for later messages.
                    sneaker = new Sneaker(getActivity(), dialogView);
                    CopyClipboard(position);
                }else{
                    sneaker = new Sneaker(getActivity(), dialogView);
                    sneaker.error(getString(R.string.gecersiz_yukleme_istegi));
                }
            }
        });
        //endregion
    }


    public void initSil(final boolean kaliciSil, final boolean tumVersiyonlariSil, final File_Folder clickedFile, final int position) {
        // Runs DosyaSilTask for one received file; on success it removes the row at position from
        // gelenDosyaList and notifies the answers adapter, so position must still match that list.
        DosyaSilTask.SilTaskListener o = new DosyaSilTask.SilTaskListener() {
            @Override
            public void error(String msg) {
                // Errors go to the fragment's sneaker, while success messages go to the answers
                // dialog's sneaker.
                sneaker.error(msg);
            }

            @Override
            public void success(String msg) {
                sneakerAnswers.success(msg);
                gelenDosyaList.remove(position);
                answersAdapter.notifyDataSetChanged();
            }

            @Override
            public void finish() {
            }
        };
        new DosyaSilTask(kaliciSil, tumVersiyonlariSil, false, getActivity(), clickedFile, null, o).execute();
    }

    public void DosyaSil(final boolean kaliciSil, final boolean tumVersiyonlariSil, final int position) {
        // Copies name, id, size and type of the received file into a File_Folder for the delete
        // task, then asks for confirmation before initSil runs.
        final File_Folder clickedFile = new File_Folder();
        clickedFile.setAdi(gelenDosyaList.get(position).getDosyaAdi());
        clickedFile.setId(gelenDosyaList.get(position).getID());
        clickedFile.setBoyut(gelenDosyaList.get(position).getBoyut());
        clickedFile.setDosyaTuru(gelenDosyaList.get(position).getDosyaTuru());

        String msg = clickedFile.getAdi() + " " + getString(R.string.delete_comfirmation);
        Functions.alertDialog(getActivity(), getString(R.string.warning_title), msg, getString(R.string.delete_alert), getString(R.string.alert_abort), new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog dialog) {
                dialog.dismiss();
                initSil(kaliciSil, tumVersiyonlariSil, clickedFile, position);
            }
        });
    }

    /**
     * Fetches the files received through one upload link, given its reference, and shows them in
     * the answers dialog's list.
     */
    public class PaylasilanDosyalariYuklemeIDIleGetir extends AsyncTask<String, Void, List<clsDosyaMetaData>> {

        String sessionID;
        String result = "";
        String params = "";
        String ref;

        public PaylasilanDosyalariYuklemeIDIleGetir(String ref) {
            this.ref = ref;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp.ShowCircularProgress();
        }

        @Override
        protected List<clsDosyaMetaData> doInBackground(String... params) {
            sessionID = UUID.randomUUID().toString();
            // Request fields are the ticket, the link reference and a random session UUID, joined
            // with "~".
            this.params = Ticket.getWholeTicket(getActivity()) + "~" + ref + "~" + sessionID;

            result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getPaylasilanDosyalariYuklemeIDIleGetir(), this.params);
            // The parsed list replaces gelenDosyaList on the background thread; onPostExecute then
            // builds the answers adapter over that same list.
            gelenDosyaList = ConvertTypes.getInstance().parseJsonUploadRequestAnswers(result);
            return gelenDosyaList;
        }

        @Override
        protected void onPostExecute(List<clsDosyaMetaData> strings) {
            super.onPostExecute(strings);
            cp.DismissCircularProgress();

            answersAdapter = new AnswersAdapter(getActivity(), gelenDosyaList, new AnswersAdapter.CustomClickListener() {
                @Override
                public void detailClick(View v, int position) {
                    // Tapping a received file's detail opens the download/delete bottom sheet for
                    // that position.
                    initBottomSheetForAnswers(position);
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            answersRecyclerView.setLayoutManager(linearLayoutManager);
            answersRecyclerView.setAdapter(answersAdapter);

            //region scroll
            answersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Scrolling down to the last row hides the fragment's floating button; any
                    // scroll with dy of zero or less shows it again.
                    if (dy > 0) {
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            fab.hide();
                        }

                    } else {
                        fab.show();
                    }


                }
            });
            //endregion
            answersAdapter.notifyDataSetChanged();
        }
    }

    public void initDosyaIndir(final int position) {
        // When read permission is missing, a dialog explains why and then asks for storage
        // permission; the download itself does not start on this call.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}",getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Asks for write and read storage permission under
                    // PERMISSIONS_REQUEST_DOWNLOAD.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_DOWNLOAD);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            DosyaIndirFragment.DosyaIndirListener o = new DosyaIndirFragment.DosyaIndirListener() {
                @Override
                public void isCanceled(boolean canceled) {
                    if (canceled) {
                        // A cancelled download shows a warning in the answers dialog, and the flag
                        // is stored in the static is_canceled.
                        sneakerAnswers.warning(getActivity().getString(R.string.warning_title), getActivity().getString(R.string.file_download_cancel));
                    }
                    is_canceled = canceled;
                }

                @Override
                public void onError() {
                    sneakerAnswers.error(getString(R.string.not_success));
                }

                @Override
                public void onSuccess() {
                    sneakerAnswers.success(getString(R.string.file_download_success));
                }
            };

            File_Folder clickedFile = new File_Folder();
            clickedFile.setAdi(gelenDosyaList.get(position).getDosyaAdi());
            clickedFile.setId(gelenDosyaList.get(position).getID());
            clickedFile.setBoyut(gelenDosyaList.get(position).getBoyut());
            // The real size goes through its string form and Integer.parseInt, so it must fit in
            // an int.
            clickedFile.setGercekBoyut(Integer.parseInt(gelenDosyaList.get(position).getGercekBoyut() + ""));

            // The download fragment receives the activity, the file and the listener that reports
            // cancel, error and success.
            DosyaIndirFragment.getInstance().setParameter(getActivity(), clickedFile, o);
        }
    }

    public void initBottomSheetForAnswers(final int position){
        // Bottom sheet for one received file with download, delete and cancel actions; each action
        // first dismisses the sheet.
        View view = getLayoutInflater().inflate(R.layout.upload_request_answers_bottomsheet, null);
        final BottomSheetDialog upload_request_bootomSheetDialog = new BottomSheetDialog(getActivity());
        upload_request_bootomSheetDialog.setContentView(view);
        upload_request_bootomSheetDialog.show();

        LinearLayout indir_btn = (LinearLayout) upload_request_bootomSheetDialog.findViewById(R.id.indir);
        LinearLayout remove_btn = (LinearLayout) upload_request_bootomSheetDialog.findViewById(R.id.remove);
        LinearLayout cancel_btn = (LinearLayout) upload_request_bootomSheetDialog.findViewById(R.id.cancel);

        remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_request_bootomSheetDialog.dismiss();
                // Deletion is requested as non-permanent and covering all versions, after the
                // confirmation in DosyaSil.
                DosyaSil(false,true,position);
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_request_bootomSheetDialog.dismiss();
            }
        });

        indir_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_request_bootomSheetDialog.dismiss();
                initDosyaIndir(position);
            }
        });
    }

    private String formatFileSize(long size) {
        // Divides by 1024 per step and picks the largest unit whose value is greater than 1. For
        // example 1536 gives "1.50 KB", 2048 gives "2 KB", and exactly 1024 is not above 1 KB so
        // it gives "1024 B".
        Double bytes = Double.valueOf(size);
        double kilobyte = bytes / 1024;
        double megabyte = kilobyte / 1024;
        double gigabyte = megabyte / 1024;
        double terabyte = gigabyte / 1024;

        // Fractional values get two decimals and whole values none; both formats follow the
        // default locale's decimal separator.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        DecimalFormat decimalFormat2 = new DecimalFormat("0");

        if (terabyte > 1)
            return ((isDouble(terabyte)) ? decimalFormat.format(terabyte) : decimalFormat2.format(terabyte)) + " TB";
        else if (gigabyte > 1) {
            return ((isDouble(gigabyte)) ? decimalFormat.format(gigabyte) : decimalFormat2.format(gigabyte)) + " GB";
        } else if (megabyte > 1)
            return ((isDouble(megabyte)) ? decimalFormat.format(megabyte) : decimalFormat2.format(megabyte)) + " MB";
        else if (kilobyte > 1)
            return ((isDouble(kilobyte)) ? decimalFormat.format(kilobyte) : decimalFormat2.format(kilobyte)) + " KB";
        else
            return ((isDouble(bytes)) ? decimalFormat.format(bytes) : decimalFormat2.format(bytes)) + " B";

    }

    private boolean isDouble(double x){
        // True when the value has a fractional part.
        if (x % 1 != 0) {
            return true;
        }else{
            return false;
        }
    }

    public void initAnswersDialog(String ref) {

        // Builds the full-screen answers dialog; answersRecyclerView and sneakerAnswers are set
        // before the task starts because its onPostExecute and the file callbacks use them.
        final Dialog upload_req_answers_dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle);
        upload_req_answers_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View layout = getLayoutInflater().inflate(R.layout.upload_request_answers_layout, null);
        sneakerAnswers = new Sneaker(getActivity(), layout);
        upload_req_answers_dialog.setContentView(layout);

        WindowManager.LayoutParams windowParams = upload_req_answers_dialog.getWindow().getAttributes();
        answersRecyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);

        ImageView img_back = (ImageView) layout.findViewById(R.id.back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_req_answers_dialog.dismiss();
            }
        });


        // The fetch starts before the dialog is shown; its progress dialog and result fill the
        // list once the reply arrives.
        new PaylasilanDosyalariYuklemeIDIleGetir(ref).execute();
        windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.width=WindowManager.LayoutParams.MATCH_PARENT;
        upload_req_answers_dialog.getWindow().setAttributes(windowParams);
        upload_req_answers_dialog.show();
    }

    /**
     * Implemented in ShowNewUploadRequestDialog to copy tasinacakKlasorAdi into the folder field's
     * hint.
     */
    public interface FolderNameListener{
        void renameFolder();
    }

    /**
     * Loads one page of upload links, merges it into uploads and rebuilds the adapter, click
     * handlers and the scroll listener that requests the following page.
     */
    public class UpdateListview extends AsyncTask<String, Void, String> {

        int page_index_count;
        int page_number;
        boolean isTopScrollPosition;
        int prev_count;
        CircularProgress cp;

        public UpdateListview(int page_number, boolean isTopScrollPosition) {
            this.page_number = page_number;
            this.isTopScrollPosition = isTopScrollPosition;
            // Page size is 50 rows.
            this.page_index_count = 50;

            // Size of the list before this load, taken when the task is constructed.
            if (uploads != null)
                prev_count = uploads.size();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // This task's own progress dialog shadows the fragment's cp field.
            cp = new CircularProgress(context);
            // The first page starts a fresh list; later pages are added below the rows shown.
            if (page_number == 1)
                uploads = new ArrayList<Upload>();
            // Page 1 starts an empty list; the progress dialog is skipped during a swipe refresh,
            // where the swipe spinner is already shown.
            if(!onRefreshState)
                cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // No request is made once the total is known to be zero pages.
            if (total_page_numbers == null || total_page_numbers.compareTo(BigInteger.ZERO) != 0) {
                String result;
                int index_page = page_index_count;
                int index_number = page_number;
                String url = ServiceUrls.getInstance().getDosyaYuklemeLinkleriGetir();
                // The row range is 1-based and inclusive: page 1 asks for 1~50 and page 3 for
                // 101~150, followed by a trailing 0 field.
                String parameters = whole_ticket + "~" + String.valueOf(divvydrive_param) + "~" + ((index_number - 1) * index_page + 1) + "~" + index_page * index_number + "~" + 0;
                result = WebRequest.getInstance().makeWebServiceCall(url, parameters);
                // Parsed once here to decide whether a later page has rows to append.
                ArrayList<Upload> temp_list = getUploadList(result);

                // During a refresh the list becomes exactly this page's rows and the counters
                // restart at zero.
                if (onRefreshState) {
                    uploads = new ArrayList<Upload>();
                    uploads = getUploadList(result);
                    prev_count = 0;
                    visible_items_count = 0;
                } else {
                    if (uploads == null) {
                        uploads = new ArrayList<Upload>();
                        uploads = getUploadList(result);
                    } else {
                        if (!onRefreshState) {
                            // Later pages are appended after the rows already shown; an empty page
                            // leaves the list unchanged.
                            if (uploads != null && temp_list != null && temp_list.size() > 0) {
                                if (page_number == 1)
                                    uploads = new ArrayList<Upload>();
                                uploads.addAll(uploads.size(), temp_list);
                            }
                        }
                    }
                }

                // The page total is computed once per listing from ToplamKayitSayisi and the page
                // size; if parsing fails it stays null and the next load tries again.
                if (total_page_numbers == null) {
                    try {
                        JSONObject json_obj = new JSONObject(result);
                        total_record = json_obj.getInt("ToplamKayitSayisi");
                        total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger(total_record + ""), page_index_count);
                    } catch (JSONException e) {
                    }
                }
            }
            // "DONE" marks that rows exist; onPostExecute does not look at the returned value.
            if (uploads != null && uploads.size() > 0)
                return "DONE";
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            if (uploads != null) {
                // A new adapter is built over the whole merged list on every page, together with
                // the current selectedList.
                uploadRequestAdapter = new UploadRequestAdapter(getActivity(), selectedList, uploads, new UploadRequestAdapter.CustomClickListener() {
                    @Override
                    public void detailClick(View v, int position) {
                        // Detail clicks are ignored while selecting, so the bottom sheet cannot
                        // open in that mode.
                        if (isMultiSelect)
                            return;
                        itemDetailClick(v, position);
                    }

                    @Override
                    public void itemClick(View v, int position) {
                        // In selection mode a click toggles the row; otherwise it opens the info
                        // dialog, and both are skipped during a refresh.
                        if (isMultiSelect && !onRefreshState) {
                            multiselect(position);
                        } else if (!onRefreshState) {
                            clickItem(v, position);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        // The first long click starts a fresh selection and the action mode; each
                        // long click also toggles its row.
                        if (!onRefreshState) {
                            if (!isMultiSelect) {
                                selectedList = new ArrayList<Upload>();
                                isMultiSelect = true;
                                if (mActionMode == null) {
                                    mActionMode = getActivity().startActionMode(mActionModeCallback);
                                }
                            }
                            multiselect(position);
                        }
                    }
                });

                recyclerView.setAdapter(uploadRequestAdapter);
                uploadRequestAdapter.notifyDataSetChanged();
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);

                //region scroll
                recyclerView.clearOnScrollListeners();
                // Earlier listeners are cleared first so each rebuild leaves a single listener
                // attached to the list.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) {
                            int visibleItemCount = linearLayoutManager.getChildCount();
                            int totalItemCount = linearLayoutManager.getItemCount();
                            int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                fab.hide();
                                // At the end of the list the next page is loaded, while there is one.
                                if (!sayfaYukleniyor && total_page_numbers != null && new BigInteger(page_count + "").compareTo(total_page_numbers) < 0) {
                                    // At the last row the next page is requested if one remains,
                                    // for example page_count 2 with a total of 3 loads page 3,
                                    // while page_count 3 stops.
                                    sayfaYukleniyor = true;
                                    page_count++;
                                    new UpdateListview(page_count, false).execute();
                                }
                            }

                        } else {
                            fab.show();
                        }
                    }
                });
                //endregion

                uploadRequestAdapter.notifyDataSetChanged();
            }

            // Both flags are cleared after every load, even one that produced no list, so clicks
            // and paging resume.
            onRefreshState=false;
            sayfaYukleniyor = false;
            cp.DismissCircularProgress();
        }
    }

    public class OzelKlasoruGetir extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Request fields are the ticket taken with the false flag and the user id, joined with
            // "~".
            String ticket = Ticket.getWholeTicket(getActivity(), false) + "~" + Ticket.getKullaniciId(getActivity());
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getOzelKlasoruGetir(), ticket);
            JSONObject json = null;
            try {
                json = new JSONObject(result);
                // If the reply has no readable ID the previous value of ozelKlasorId is kept and
                // returned.
                ozelKlasorId = json.getString("ID");
            } catch (Exception e) {
            }
            return ozelKlasorId;
        }

        @Override
        protected void onPostExecute(String text) {
            super.onPostExecute(text);
        }
    }

    public class GetUploadLinkInfo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The background step makes no request and returns an empty string.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    public class DosyaYuklemeLinkBilgileriniGetir extends AsyncTask<String, Void, String> {

        private String yuklemeLinkID;
        private TextView textView;
        private String kullanimSayisiString;
        private Dialog dialog;
        public DosyaYuklemeLinkBilgileriniGetir(String yuklemeLinkID, Dialog dialog) {
            this.yuklemeLinkID = yuklemeLinkID;
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog unless it is already visible, then looks up the
            // usage TextView in the given dialog before the request runs.
            if(cp!=null&&!cp.isShowing())
                cp.ShowCircularProgress();

            textView=dialog.findViewById(R.id.using_count);
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            String url = ServiceUrls.getInstance().getDosyaYuklemeLinkiBilgileriGetir();
            // The request ends with the default locale's language code in upper case, for example
            // "en" becomes "EN".
            String str = whole_ticket + "~" + String.valueOf(divvydrive_param) + "~" + yuklemeLinkID+ "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            result = WebRequest.getInstance().makeWebServiceCall(url,str);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(cp!=null&&cp.isShowing())
                cp.DismissCircularProgress();

            JSONObject json_obj = null;
            try {
                json_obj = new JSONObject(result);
                kalanSayi = json_obj.getInt("YuklemeLinkiKalanSayisi");
                kullanimSayisi=json_obj.getInt("KullanimSayisi");

                // kalanSayi is reused to hold the used count, total minus remaining; for example
                // 10 total with 4 remaining shows "6 / 10".
                kalanSayi=kullanimSayisi-kalanSayi;

                kullanimSayisiString=kullanimSayisi+"";
                // A total containing "214748" is shown as unlimited, as in clickItem.
                if(kullanimSayisiString.contains("214748")) {
                    textView.setText(kalanSayi + " / " + getString(R.string.unlimited));
                }else{
                    textView.setText(kalanSayi+ " / " + kullanimSayisi);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public void InitQrCode(String content) {
        // Shows the given text as a QR code in a bottom sheet; the bitmap's side is three quarters
        // of the shorter screen side.
        final BottomSheetDialog qrcode_bottomsheet = new BottomSheetDialog(getActivity());
        final View view_qr = getLayoutInflater().inflate(R.layout.qrcode_for_share_layout, null);
        ImageView img_back = (ImageView) view_qr.findViewById(R.id.close);
        qrImage = (ImageView) view_qr.findViewById(R.id.qrCode);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrcode_bottomsheet.dismiss();
            }
        });

        qrcode_bottomsheet.setContentView(view_qr);
        WindowManager manager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        // For a 1080 by 1920 screen the shorter side is 1080, giving 810 pixels.
        smallerDimension = smallerDimension * 3 / 4;

        qrgEncoder = new QRGEncoder(content, null, "TEXT_TYPE", smallerDimension);
        try {
            // If encoding fails the error is logged and the sheet is shown without an image.
            bitmap = qrgEncoder.encodeAsBitmap();
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            Log.e("Tag", e.toString());
        }
        qrcode_bottomsheet.show();
    }

    public class MakePassiveLinkShare extends AsyncTask<String, Void, String> {

        private CircularProgress cp;
        private String link_id;

        public MakePassiveLinkShare(String link_id) {
            // The id is the text after the last "/", for example ".../Upload/x/abc" gives "abc".
            this.link_id = link_id.substring(link_id.lastIndexOf("/") + 1);
            Log.i("", "");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each deactivation task shows its own progress dialog, built from the fragment's
            // context.
            cp = new CircularProgress(context);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            String url = ServiceUrls.getInstance().getDosyaYuklemeLinkiPasiflestir();
            // Request fields are the ticket, the parameter object and the link id, joined with
            // "~".
            String str = whole_ticket + "~" + String.valueOf(divvydrive_param) + "~" + link_id;
            result = WebRequest.getInstance().makeWebServiceCall(url, str);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            cp.DismissCircularProgress();
            // Leaves selection mode if it is still active, then reloads the list from its first page.
            if (isMultiSelect) {
                // Finishing the action mode resets the selection through onDestroyActionMode; the
                // list is then rebuilt from page 1, and page_count is set to 1 by the assignment
                // inside the call.
                mActionMode.finish();
                uploads = new ArrayList<>();
                new UpdateListview(page_count = 1, false).execute();
            } else {
                if (!isMultiSelect) {
                    uploads = new ArrayList<>();
                    new UpdateListview(page_count = 1, false).execute();
                }
            }
        }
    }


    public class CreateLink extends AsyncTask<String, Void, String> {
        /**
         * Saves a new upload link with the entered limits, password, folder, notify flag and
         * extra-security entries, then refreshes the list and offers ways to share the link.
         */
        private CircularProgress cp;
        private long fileSize;
        private Dialog uploadRequestDialog;
        private String upload_link = "";
        private Boolean bilgilendirilsinMi=false;


        private String usageCount;
        private String totalFileSize;
        private String psw;
        private String totalFileCount;
        private int uploadShareDuration;
        private String category;
        private String params;
        private String klasorID;
        private List<clsLinklerEkGuvenlik> list;
        private String listString;
        private String link;


        public CreateLink(int uploadShareDuration, String category,Dialog uploadRequestDialog,String usageCount, String totalFileSize, String psw, String totalFileCount,String klasorID,Boolean bilgilendirilsinMi,List<clsLinklerEkGuvenlik> list) {
            this.uploadShareDuration = uploadShareDuration;
            this.category = category;
            this.list = list;

            this.uploadRequestDialog=uploadRequestDialog;

            this.usageCount = usageCount;
            this.totalFileSize = totalFileSize;
            this.psw = psw;
            this.totalFileCount = totalFileCount;
            this.klasorID = klasorID;
            this.bilgilendirilsinMi=bilgilendirilsinMi;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The extra-security entries are sent as one JSON field built by Gson.
            listString = new Gson().toJson(list);

            // The keyboard is hidden before the progress dialog appears.
            Functions.getInstance(getActivity()).HideKeyboard();

            cp = new CircularProgress(context);
            cp.ShowCircularProgress();

            if (usageCount.equals("")) {
                // Empty usage and file-count fields are sent as "0".
                usageCount = "0";
            }

            if (totalFileCount.equals("")) {
                totalFileCount = "0";
            }

            if (!totalFileSize.equals("")) {
                // The size text is parsed as an int and converted to bytes with the spinner's
                // unit, for example "2" in GB gives 2147483648 bytes.
                fileSize = Integer.parseInt(totalFileSize);
                fileSize = boyutHesapla(spinnerDegeri, fileSize);

                // A requested size above the total quota is refused with a warning, and the task
                // stops here.
                if (fileSize > kotaBilgisi.longValue()) {
                    // A size above the total quota shows a warning; cancelling here means
                    // onPostExecute is not called for this task.
                    sneaker.warning(getString(R.string.upload_req_quota_error));
                    cp.DismissCircularProgress();
                    cancel(true);
                    return;
                }
                // The converted byte count replaces the entered text before the request is built.
                totalFileSize = fileSize + "";
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            //region Yikleme linki oluştur url
            String upload_url = ServiceUrls.getInstance().getDosyaYuklemeLinkiKaydet();
            // The shareable link combines protocol, routing address, language, app type and the
            // new link id; the same string is sent in the request and shared afterwards.
            upload_link = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getRouting_ip() + "/app/" + getString(R.string.language) + "/App/Upload/" + getString(R.string.app_type) + "/" + upload_link_id;

            //endregion

            //region KLASOR ID KONTROL
            if (klasorID.equals("bos")) {
                // The "bos" marker for no folder is sent as "0".
                klasorID = "0";
            }

            //endregion klasor

            //region TOTAL FILE SIZE
            if (totalFileSize.equals("")) {
                // An empty size limit is sent as "0".
                totalFileSize = "0";
            }
            //endregion

            //region yuklemelinki sure bekle olustor ya da tarihte bekle
            if(uploadShareDuration != -1 && tarih.equals("")) {
                // With a duration and no date, the hours go to the save endpoint; the fields after
                // the third are identical on all three paths.
                params = whole_ticket + "~" + String.valueOf(divvydrive_param) + "~" + uploadShareDuration + "~" + category + "~" +upload_link_id + "~" + upload_link + "~" + usageCount + "~" + totalFileSize + "~" + psw + "~" + totalFileCount + "~" + klasorID + "~" + bilgilendirilsinMi + "~" + listString;
            }else if(!tarih.equals("") && tarih.length()>0) {
                upload_url = ServiceUrls.getInstance().getDosyaYuklemeLinkiKaydetDate();
                params = whole_ticket + "~" + String.valueOf(divvydrive_param) + "~" + tarih + "~" + category + "~" +upload_link_id + "~" + upload_link + "~" + usageCount + "~" + totalFileSize + "~" + psw + "~" + totalFileCount + "~" + klasorID + "~" + bilgilendirilsinMi + "~" + listString;
            }
            else{
                // With neither a duration nor a date, the date endpoint receives 01.01.2100
                // 00:00:00, which the list and info dialog display as unlimited.
                upload_url = ServiceUrls.getInstance().getDosyaYuklemeLinkiKaydetDate();
                params = whole_ticket + "~" + String.valueOf(divvydrive_param) + "~" + "01.01.2100 00:00:00" + "~" + category + "~" +upload_link_id + "~" + upload_link + "~" + usageCount + "~" + totalFileSize + "~" + psw + "~" + totalFileCount + "~" + klasorID + "~" + bilgilendirilsinMi + "~" + listString;
            }
            //endregion

            upload_url = WebRequest.getInstance().makeWebServiceCall(upload_url, params);

            // The variable now holds the server reply, and onPostExecute treats the exact text
            // "true" as success.
            return upload_url;
        }

        @Override
        protected void onPostExecute(String message) {
            super.onPostExecute(message);
            // The creation dialog is dismissed or only hidden, depending on whether the kurum_id
            // resource matches the fixed identifier.
            if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                uploadRequestDialog.dismiss();
            }else{
                uploadRequestDialog.hide();
            }

            // Date and folder are reset so the next creation dialog starts without them.
            tarih="";

            tasinacakKlasorID="bos";
            if (message.equals("true")) {
                sneaker.success(getString(R.string.upload_request_success));
                // On success paging is reset and the list reloads from page 1, so the new link
                // appears.
                total_page_numbers = null;
                uploads = new ArrayList<>();
                new UpdateListview(page_count = 1, false).execute();

                // When the kurum_id resource matches, the system share chooser opens straight
                // away, leaving out this app's own package.
                if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                    String packageName = getActivity().getPackageName();
                    startActivity(createChooserExcludingPackage(getActivity().getApplicationContext(), packageName,upload_link));
                    CommonFeaturesController.setIsExternalIntent(true);
                }else {
                    // Otherwise a dialog offers the QR code as its positive button and other apps
                    // as its negative button.
                    Functions.alertDialog(getActivity(), getString(R.string.sharing_options), getString(R.string.sharing_options_message), getString(R.string.qr_code), getString(R.string.others), new Functions.AlertDialogListener() {
                        @Override
                        public void negativeListener(Dialog dialog) {
                            dialog.dismiss();
                            String packageName = getActivity().getPackageName();
                            startActivity(createChooserExcludingPackage(getActivity().getApplicationContext(),packageName, upload_link));
                            CommonFeaturesController.setIsExternalIntent(true);
                            uploadRequestDialog.dismiss();
                        }

                        @Override
                        public void positiveListener(Dialog dialog) {
                            dialog.dismiss();
                            InitQrCode(upload_link);
                        }
                    });

                }

            } else {
                sneaker.error(getString(R.string.share_link_upload_req));
            }

            // Dismisses the progress dialog if it is still visible after the result has been
            // handled.
            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
        }
    }



    public void ShowNewUploadRequestDialog() {
        // Builds the creation dialog, wiring unit spinner, switches, seek bar, date and time
        // fields, folder picker and the create button that validates input and starts CreateLink.
        upload_new_link_dialog = new Dialog(getActivity());
        final View new_request_layout = getLayoutInflater().inflate(R.layout.new_upload_request_dialog_layout, null);
        upload_new_link_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        upload_new_link_dialog.setContentView(new_request_layout);
        sneakerDialog = new Sneaker(getActivity(), new_request_layout);

        upload_new_link_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        upload_new_link_dialog.setCancelable(true);
        WindowManager.LayoutParams window = upload_new_link_dialog.getWindow().getAttributes();
        window.gravity = Gravity.CENTER;
        window.width=WindowManager.LayoutParams.MATCH_PARENT;
        window.height=WindowManager.LayoutParams.MATCH_PARENT;
        upload_new_link_dialog.getWindow().setAttributes(window);
        spinner = (Spinner) upload_new_link_dialog.findViewById(R.id.spinner);

        // The IP restriction field is shown unless the kurum_id resource matches the fixed
        // identifier.
        if(!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            View ipLayout=upload_new_link_dialog.findViewById(R.id.ipLayout);
            ipLayout.setVisibility(View.VISIBLE);
        }

        // Units offered are KB, MB and GB; a selection stores its text in spinnerDegeri for
        // boyutHesapla.
        this.type = new ArrayList<>();
        type.add("KB");
        type.add("MB");
        type.add("GB");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, type);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                int pos = parent.getSelectedItemPosition();
                spinnerDegeri = type.get(pos);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the spinner moves to index 1, "MB".
                parent.setSelection(1);
            }
        });

        // The back key on key-up closes the dialog.
        new_request_layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    upload_new_link_dialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        ImageView closeDialog = (ImageView) upload_new_link_dialog.findViewById(R.id.back);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_new_link_dialog.dismiss();
                tasinacakKlasorID="bos";
            }
        });

        final CustomEditText ipKisit=(CustomEditText)upload_new_link_dialog.findViewById(R.id.ipEt);
        final TextView gecerlilikText=(TextView)upload_new_link_dialog.findViewById(R.id.gecerlilikText);
        final Button select_folder=(Button)upload_new_link_dialog.findViewById(R.id.btnKlasorSec);
        final SwitchButton extra_settings = (SwitchButton) upload_new_link_dialog.findViewById(R.id.ek_ayarlar);
        final SwitchButton unlimitedSwitch=(SwitchButton)upload_new_link_dialog.findViewById(R.id.unlimitedSwitch);
        final SwitchButton switchBilgilendir=(SwitchButton)upload_new_link_dialog.findViewById(R.id.switchBilgilendir);
        final SwitchButton tarih_ek_ayar=(SwitchButton)upload_new_link_dialog.findViewById(R.id.tarih_ek_ayar);
        final LinearLayout seekBarLayout=(LinearLayout)upload_new_link_dialog.findViewById(R.id.seekBarLayout);
        SeekBar seekBar=(SeekBar)upload_new_link_dialog.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the chosen number of hours followed by "Saat".
                gecerlilikText.setText(progress+" Saat");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        switchBilgilendir.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    // Turning notification on shows an information dialog; the switch state itself
                    // is read only when the create button is pressed.
                    Functions.alertDialog(getActivity(), getString(R.string.information), getString(R.string.info_mail), getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                        @Override
                        public void negativeListener(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void positiveListener(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        unlimitedSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @SuppressLint({"NewApi", "ResourceAsColor"})
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The duration switch and the date switch exclude each other: turning this one on
                // turns the date switch off, and turning it off sets durationHour to -1. Both
                // cases clear tarih.
                if(isChecked){
                    seekBarLayout.setVisibility(View.VISIBLE);
                    if(tarih_ek_ayar.isChecked()) {
                        tarih_ek_ayar.setChecked(false);
                    }

                    tarih="";
                }else{
                    durationHour=-1;
                    seekBarLayout.setVisibility(View.GONE);
                    tarih="";
                }

            }
        });

        extra_settings.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // The extra settings panel is shown or hidden; hiding it also clears the
                    // chosen date.
                    upload_new_link_dialog.findViewById(R.id.extra_settings).setVisibility(View.VISIBLE);
                } else {
                    upload_new_link_dialog.findViewById(R.id.extra_settings).setVisibility(View.GONE);
                    tarih="";
                }
            }
        });


        tarih_ek_ayar.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // Turning the date switch on reveals the date fields and turns the duration
                    // switch off; turning it off clears tarih.
                    upload_new_link_dialog.findViewById(R.id.endDateLinear).setVisibility(View.VISIBLE);
                    if(unlimitedSwitch.isChecked()){
                        unlimitedSwitch.setChecked(false);
                    }
                } else {
                    upload_new_link_dialog.findViewById(R.id.endDateLinear).setVisibility(View.GONE);
                    tarih="";
                }
            }
        });



        final CustomEditText psw = (CustomEditText) upload_new_link_dialog.findViewById(R.id.passw_et);
        final CustomEditText usageCount = (CustomEditText) upload_new_link_dialog.findViewById(R.id.etKullanim);
        final CustomEditText totalFileCount = (CustomEditText) upload_new_link_dialog.findViewById(R.id.etToplamDosya);
        final CustomEditText totalFileSize = (CustomEditText) upload_new_link_dialog.findViewById(R.id.totalFileSizeEt);
        klasorAdi = (CustomEditText) upload_new_link_dialog.findViewById(R.id.txtFolderName);

        // Replaced each time the dialog opens, so renameFolder writes into this dialog's folder
        // field.
        listener = new FolderNameListener() {
            @Override
            public void renameFolder() {
                klasorAdi.setHint(tasinacakKlasorAdi);
            }
        };

        final TextView selectDate = (TextView) upload_new_link_dialog.findViewById(R.id.selectDate);
        selectTime = (TextView) upload_new_link_dialog.findViewById(R.id.selectTime);
        // The date and time TextViews are handed to Functions.PaylasimTarihSaatInit, which
        // prepares their content.
        Functions.getInstance(getActivity()).PaylasimTarihSaatInit(new_request_layout, selectDate, selectTime);


        Button create_btn = (Button) upload_new_link_dialog.findViewById(R.id.create_id);
        // Handlers are attached only when the create button, cancel button and category field are
        // all found in the layout.
        if (create_btn != null) {
            Button cancel_btn = (Button) upload_new_link_dialog.findViewById(R.id.cancel_id);
            if (cancel_btn != null) {
                final CustomEditText category = (CustomEditText) upload_new_link_dialog.findViewById(R.id.category_et);
                if (category != null) {
                    create_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Every press makes a new link id, so each attempt sends a different
                            // id.
                            final UUID uuid = UUID.randomUUID();
                            upload_link_id = String.valueOf(uuid);
                            clsLinklerEkGuvenlik ekGuvenlik= new clsLinklerEkGuvenlik();
                            List<clsLinklerEkGuvenlik> list =new ArrayList<>();

                            // A folder must be chosen and the folder field must not still hold the
                            // select-folder text; otherwise the please-select-folder warning below
                            // is shown.
                            if (!tasinacakKlasorID.equals("")&&!klasorAdi.getText().toString().equals(getString(R.string.select_folder_request))) {
                                if (tasinacakKlasorID != "0" && tasinacakKlasorID != "bos") {
                                    // An empty request name stops creation with a warning.
                                    if(category.getText().toString().equals(""))
                                    {
                                        sneakerDialog.warning(getString(R.string.request_name_is_not_empty));
                                        return;
                                    }

                                    if (!extra_settings.isChecked()) { //genişletilmiş ayar yapılmadan oluşturulmak isteniyorsa
                                        // Without extra settings, or with neither switch on, the
                                        // link gets no duration; with the duration switch the seek
                                        // bar's hours are used; otherwise the chosen date is
                                        // turned into hours.
                                        durationHour = -1; //süresiz olustur
                                    } else {
                                        if (!tarih_ek_ayar.isChecked() && !unlimitedSwitch.isChecked()) {
                                            durationHour = -1; //süresiz olustur
                                        } else if (extra_settings.isChecked() && unlimitedSwitch.isChecked()) { //gelişmiş ayarlarda süresiz işaretlendiyse kontrolü yap
                                            durationHour = seekBar.getProgress(); //hesapla
                                        } else { //else sadece tarihe göre planla
                                            try {
                                                if (selectDate.getText() != null) {
                                                    // Date and time are joined with a space; tarih is
                                                    // stored only when DateBetweenNow returns something
                                                    // other than -1.
                                                    durationHour = date.DateBetweenNow(selectDate.getText() + " " + selectTime.getText());

                                                    if (durationHour != -1) {
                                                        tarih = selectDate.getText() + " " + selectTime.getText();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                Log.i("", "Tarih seçim hatası");
                                            }
                                        }
                                    }

                                    // A date longer than 10 characters is read by position:
                                    // characters 6-9, 3-4 and 0-1 become year, month and day
                                    // joined with "-", and characters 10-15 become the time, which
                                    // stays "00:00" when that range does not exist.
                                    if (tarih.length()>10) {
                                        String saat="00:00";
                                        String gun = tarih.substring(6,10) + "-" + tarih.substring(3, 5) + "-" + tarih.substring(0, 2);
                                        try{
                                            saat=tarih.substring(10,16);
                                        }catch (Exception e) {
                                        }
                                        tarih=gun+ " " + saat;
                                    }

                                    String ipAdr=ipKisit.getText().toString();
                                    if(!ipAdr.equals("")) {
                                        // A non-empty IP is checked with Guava's InetAddresses; a
                                        // valid one becomes an IP-restriction entry for this link,
                                        // and an invalid one stops creation with an error.
                                        Boolean isValid = InetAddresses.isInetAddress(ipKisit.getText().toString());
                                        if (isValid) {
                                            ekGuvenlik.setEkGuvenlikTur(clsEnumsLinklerEkGuvenlikTur.IpKisitlama.getValue());
                                            ekGuvenlik.setLinklerRef(upload_link_id);
                                            ekGuvenlik.setDeger(ipAdr);
                                            list.add(ekGuvenlik);
                                        } else {
                                            sneakerDialog.error(getString(R.string.ip_mask_error));
                                            return;
                                        }
                                    }

                                    //region kara lİste ip kisitlamasi
                                    if(DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().isYuklemeIstegindeKaraListeIPKisitlamasiOlsunMu()){
                                        // When the institution settings enable a blacklist, the
                                        // "-"-separated address list adds one blacklist entry per
                                        // address, each tied to this link id.
                                        if(DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().getYuklemeIstegiKaraListeKisitlanacakIPListesi()!=null&&!DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().getYuklemeIstegiKaraListeKisitlanacakIPListesi().equals("")){
                                            String[] ips=DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().getYuklemeIstegiKaraListeKisitlanacakIPListesi().split("-");
                                            for(String ip:ips){
                                                ekGuvenlik=new clsLinklerEkGuvenlik();
                                                ekGuvenlik.setEkGuvenlikTur(clsEnumsLinklerEkGuvenlikTur.IpKisitlamaKaraListe.getValue());
                                                ekGuvenlik.setLinklerRef(upload_link_id);
                                                ekGuvenlik.setDeger(ip);
                                                list.add(ekGuvenlik);
                                            }
                                        }
                                    }

                                    //endregion

                                    if (extra_settings.isChecked() && tarih_ek_ayar.isChecked()) {
                                        // In date mode both the date and the time text must be
                                        // filled, otherwise a warning is shown and no task starts.
                                        if (selectDate.getText().toString().equals("") || selectTime.getText().toString().equals("")) {
                                            sneakerDialog.warning(getActivity().getString(R.string.should_enter_upload_time));
                                        } else {
                                            Boolean b=switchBilgilendir.isChecked();
                                            new CreateLink(durationHour, String.valueOf(category.getText()),upload_new_link_dialog, usageCount.getText().toString(), totalFileSize.getText().toString(), psw.getText().toString(), totalFileCount.getText().toString(),tasinacakKlasorID,b,list).execute();
                                        }
                                    } else {
                                        Boolean b=switchBilgilendir.isChecked();
                                        new CreateLink(durationHour, String.valueOf(category.getText()),upload_new_link_dialog, usageCount.getText().toString(), totalFileSize.getText().toString(), psw.getText().toString(), totalFileCount.getText().toString(),tasinacakKlasorID,b,list).execute();
                                    }
                                    // The return skips the folder warning once a folder has passed
                                    // the checks.
                                    return;
                                }
                            }
                            sneakerDialog.warning(getString(R.string.please_select_folder));
                        }
                    });

                    select_folder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker's listener shows a success message on the fragment's
                            // sneaker; its error and file-mail callbacks do nothing.
                            YuklemeKlasoruSecFragment.YuklemeKlasoruSecListener o = new YuklemeKlasoruSecFragment.YuklemeKlasoruSecListener() {
                                @Override
                                public void onSuccess() {
                                    sneaker.success(getString(R.string.success));
                                }

                                @Override
                                public void onError() {
                                }

                                @Override
                                public void selectFileMail(List<File_Folder> files) {
                                }
                            };
                            // The folder picker fragment is configured and then shown as a dialog
                            // fragment under the tag "YuklemeKlasoruSec".
                            YuklemeKlasoruSecFragment.yukleme_klasoru_frag().setParameter(null, o, 0, false);
                            YuklemeKlasoruSecFragment.yukleme_klasoru_frag().show(getActivity().getSupportFragmentManager(), "YuklemeKlasoruSec");
                        }
                    });


                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upload_new_link_dialog.dismiss();
                        }
                    });
                }
            }
        }
        upload_new_link_dialog.show();
    }


    //region METODLAR
    //region multiselect
    private void multiselect(int position) {
        // Toggles the row in selectedList using contains and remove on Upload objects; the action
        // mode title shows the count, and an empty selection closes the mode.
        if (mActionMode != null) {
            uploadRequestAdapter.isMultiSelect = true;
            List<Upload> _upload = uploads;
            if (selectedList.contains(_upload.get(position)))
                selectedList.remove(_upload.get(position));
            else
                selectedList.add(_upload.get(position));

            if (selectedList.size() > 0)
                mActionMode.setTitle("" + selectedList.size());
            else
                actionModeClose();

            uploadRequestAdapter.refreshAdapter(uploads, selectedList);
        }
    }

    //close action mode
    public void actionModeClose() {
        // Finishing the mode triggers onDestroyActionMode, which resets the selection.
        if (mActionMode != null)
            mActionMode.finish();
    }

    //select all
    private void selectAll() {
        // Selects all loaded rows; rows of pages not yet loaded are not included.
        if (selectedList != null) {
            selectedList = new ArrayList<>();
            selectedList.addAll(uploads);
            uploadRequestAdapter.refreshAdapter(uploads, selectedList);
            mActionMode.setTitle("" + selectedList.size());
        }
    }

    //un select all
    private void unSelectAll() {
        // Clears the selection but keeps the action mode open, showing 0 as its title.
        selectedList = new ArrayList<>();
        uploadRequestAdapter.refreshAdapter(uploads, selectedList);
        mActionMode.setTitle("" + selectedList.size());
    }

    //multi select menu control
    private void menu_select_all_control(MenuItem item) {
        // Hides the item just used and shows its counterpart, so select all and unselect all
        // alternate in the menu.
        if (item.getItemId() == R.id.select_all) {
            item.setVisible(false);
            multiSelectMenu.findItem(R.id.unselect_all).setVisible(true);
        } else {
            item.setVisible(false);
            multiSelectMenu.findItem(R.id.select_all).setVisible(true);
        }
    }
    //endregion

    public ArrayList<Upload> getUploadList(String result) {
        // Parses the DosyaYuklemeLinkBilgileri array into Upload objects. A null reply yields an
        // empty list, and a JSONException keeps the items parsed before it.
        JSONObject json_obj = null;
        ArrayList<Upload> upload_list = new ArrayList<>();
        ArrayList<clsDosyaMetaData> gelenDosyaList = new ArrayList<>();

        if (result != null) {
            try {
                json_obj = new JSONObject(result);
                JSONArray json_arr = json_obj.getJSONArray("DosyaYuklemeLinkBilgileri");

                for (int i = 0; i < json_arr.length(); i++) {
                    JSONObject json = json_arr.getJSONObject(i);
                    Upload item = new Upload();
                    item.setCategory((String) json.get("Kategori"));
                    item.setLink((String) json.get("YuklemeLink"));
                    item.setCreated_date(CommonFeaturesController.createDateFormat(json.getString("YuklemeLinkOlusturmaTarihi"), "dd.MM.yyyy HH:mm"));
                    item.setLast_download(json.getString("SonYuklemeZamani"));
                    item.setYuklemeLinkId(json.getString("YuklemeLinkId"));
                    item.setSifre(json.getString("YuklemeSifresi"));
                    item.setKalan_sayi(json.getInt("YuklemeLinkiKalanSayisi"));
                    item.setKullanim_sayisi(json.getInt("KullanimSayisi"));
                    item.setDosya_sayisi(json.getInt("DosyaSayisi"));
                    item.setDosyaBoyutu(json.getLong("DosyaBoyutu"));

                    // A link without a readable folder object gets an empty folder name, and its
                    // folder id is left unset.
                    try{
                        item.setKlasorAdi(json.getJSONObject("YuklemeIstegiKlasoru").getString("KlasorAdi"));
                        item.setKlasorID(json.getJSONObject("YuklemeIstegiKlasoru").getString("KlasorID"));
                    }catch (Exception ex){
                        item.setKlasorAdi("");
                    }

                    // The answer count is the length of the GelenDosyalar array.
                    item.setAnwswer_count(json.getJSONArray("GelenDosyalar").length());

                    upload_list.add(item);
                }
            } catch (JSONException e) {
            }
        }
        return upload_list;
    }

    public void itemDetailClick(View view, final int position) {
        // Opens the action bottom sheet for one row with answers, delete, copy, info and cancel;
        // it does nothing during a refresh.
        if (onRefreshState)
            return;

        final Upload uploadItem = uploads.get(position);
        DisplayMetrics metrics = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View dialogView = getLayoutInflater().inflate(R.layout.upload_request_bottomsheet, null);

        final BottomSheetDialog upload_req_dialog = new BottomSheetDialog(getActivity());
        upload_req_dialog.setContentView(dialogView);
        upload_req_dialog.show();

        LinearLayout delete_layout = (LinearLayout) upload_req_dialog.findViewById(R.id.remove);
        LinearLayout answer_layout = (LinearLayout) upload_req_dialog.findViewById(R.id.answers);
        LinearLayout copy_layout = (LinearLayout) upload_req_dialog.findViewById(R.id.copy);

        LinearLayout cancel = (LinearLayout) upload_req_dialog.findViewById(R.id.cancel);
        LinearLayout info_layout = (LinearLayout) upload_req_dialog.findViewById(R.id.info);

        //region COPY LINK VISIBILITY
        DateStringFormat date = new DateStringFormat();
        final String dateString = CommonFeaturesController.createDateFormat(uploadItem.getLast_download(), "dd.MM.yyyy HH:mm");
        // The copy action is hidden when DateCompare returns false for the row's last-upload time,
        // as in the info dialog.
        if (!date.DateCompare(dateString)) {
            copy_layout.setVisibility(View.GONE);
        }
        //endregion

        answer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the answers dialog for this link's YuklemeLinkId.
                initAnswersDialog(uploadItem.getYuklemeLinkId());
                upload_req_dialog.dismiss();
            }
        });

        delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_req_dialog.dismiss();

                Functions.alertDialog(getActivity(), getString(R.string.warning_title), uploadItem.getCategory() + " " + getString(R.string.are_you_delete_req), getString(R.string.delete_alert), getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        // Deactivation runs in the background; the success message appears before
                        // the server replies, and the task reloads the list when it finishes.
                        new MakePassiveLinkShare(uploadItem.getLink()).execute();
                        dialog.dismiss();
                        sneaker.success(getString(R.string.remove_upload_request_succes));
                    }
                });
            }
        });

        copy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyClipboard(position);
                upload_req_dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_req_dialog.dismiss();
            }
        });

        info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info action is skipped during a refresh; otherwise the sheet closes and the
                // full information dialog opens.
                if (!onRefreshState) {
                    upload_req_dialog.dismiss();
                    clickItem(v, position);
                }
            }
        });
    }

    //endregion
}
