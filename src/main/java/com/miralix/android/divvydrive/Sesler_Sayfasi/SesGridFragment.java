/*
 * Shows a paged list of File_Folder items fetched from a web service. onCreate starts the first
 * GetAudios fetch and builds the listeners, and onCreateView adds a scroll listener that requests
 * the next page at the list bottom. Each GetAudios appends its page to the static sesler_list on
 * the UI thread and rebuilds the adapter. A row tap opens that item alone in MedyaItemActivity.
 * The detail button opens a sheet that stores the item in sesFile, which the share, properties,
 * download and delete actions then read.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri.DosyaOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil.DosyaSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.LinklePaylasDialog;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.miralix.android.divvydrive.WebRequest;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SesGridFragment extends Fragment {

    private ListView grid_view;
    /**
     * Static, so it outlives this instance; onCreate and a viewer refresh replace it with a new
     * empty list.
     */
    public static ArrayList<File_Folder> sesler_list = new ArrayList<>();
    private SesAdapter image_adapter;

    /**
     * First visible row, saved before each adapter rebuild and restored afterwards and in
     * onResume, so loading a page keeps the scroll place.
     */
    public static int selectedPosition = 0;
    public static int gridViewPosition;

    private boolean onRefreshState;
    /**
     * Set by the scroll listener before a page request and cleared in onPostExecute, so repeated
     * scroll callbacks cannot start several fetches at once.
     */
    private boolean loading_page;

    private String selectedFolderID;

    private Sneaker sneaker;

    /**
     * Request code used when launching MedyaItemActivity.
     */
    public final int MEDYA_VIEWER_REQUEST = 666;

    public static int selectedFolderImagePosition = 0;
    private String medyaShowAdres = "";

    public static String wholeTicket;
    public static JSONObject divvy_drive_param = null;

    /**
     * Total record count from the ToplamKayitSayisi field of a response; paging continues only
     * while fewer rows than this are loaded.
     */
    public int total_record;
    public ArrayList<File_Folder> old_files;

    /**
     * Null until a response is parsed successfully, then computed once from total_record and
     * page_index_count.
     */
    public BigInteger total_page_numbers = null;
    /**
     * Last page requested, starting at 1; the scroll listener increments it before each fetch and
     * a refresh resets it.
     */
    public int page_count = 1;
    public int visible_items_count = 0;

    static final int PERMISSIONS_REQUEST_DOWNLOAD = 105;
    /**
     * Page size, so page n covers records 100*(n-1)+1 to 100*n.
     */
    private int page_index_count = 100;
    private SesAdapter.detailClickListener sesListener;
    private MedyaModel.MedyaModelListener medyaModelListener;
    private ArrayList<File> folder_image_list = new ArrayList<>();
    private View view;

    /**
     * Item chosen in the bottom sheet; initBottomSheet must set it before DosyaSil, initSil or
     * initDosyaIndir run, since they all act on it.
     */
    private File_Folder sesFile;
    public SesGridFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its page counters and listeners, across configuration changes.
        setRetainInstance(true);
        MainActivity.fab.hide();
        setHasOptionsMenu(true);
        // Starts empty so rows from an earlier instance are not shown twice when the first page is
        // appended.
        sesler_list = new ArrayList<>();
        // Read once here and joined into every request's parameter string by GetAudios.
        wholeTicket = Ticket.getWholeTicket(getActivity());
        divvy_drive_param = Ticket.getMyDivvyDriveParam(getActivity());

        try{
            // The first page is fetched before onCreateView runs; onPostExecute attaches the
            // adapter only if the view exists by then.
            new GetAudios(page_count).execute();
        }catch (Exception ignored){
        }

        medyaModelListener = new MedyaModel.MedyaModelListener() {
            @Override
            public void onReturn(boolean completion, String message, boolean refresh) {

                if(completion)
                    sneaker.success(message);

                // When the viewer asks for a refresh, the list and paging restart from page 1 and
                // reload from scratch.
                if(refresh) {
                    sesler_list = new ArrayList<File_Folder>();
                    page_count = 1;
                    new GetAudios(page_count).execute();
                }
            }
        };

        sesListener = new SesAdapter.detailClickListener() {
            @Override
            public void detailClick(int position) {
                initBottomSheet(position);
            }
            @Override
            public void onClick(int position) {
                // Progress is shown and the list disabled so a second tap cannot start another
                // viewer while this one launches.
                final CircularProgress cp = new CircularProgress(getActivity());
                cp.ShowCircularProgress();
                grid_view.setEnabled(false);
                grid_view.setClickable(false);

                // The viewer gets a one-item list holding only the tapped entry, which is why the
                // position extra is 0.
                ArrayList<File_Folder> list = new ArrayList<>();
                list.add(sesler_list.get(position));

                MedyaModel.getInstance().setList(list, medyaModelListener);

                CommonFeaturesController.setIsExternalIntent(true);
                Intent intent = new Intent(getActivity(), MedyaItemActivity.class);
                intent.putExtra("position", 0);
                startActivityForResult(intent, MEDYA_VIEWER_REQUEST);

                Handler handler = new Handler();
                // After 1500 ms the list is re-enabled and the progress dismissed if still
                // showing, whether or not the viewer has opened.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        grid_view.setEnabled(true);
                        grid_view.setClickable(true);

                        if(cp.isShowing())
                            cp.DismissCircularProgress();
                    }
                }, 1500);
            }
        };
    }

    //Sil kodları
    public void DosyaSil(boolean kalici, boolean sanalAlandanSilinsinMi){

        String message;
        // kalici picks which confirmation string follows the item name.
        if(kalici){
            message = sesFile.getAdi() + " " + getActivity().getString(R.string.permanent_delete_comfirmation);
        }else{
            message = sesFile.getAdi() + " " + getActivity().getString(R.string.delete_comfirmation);
        }

        Functions.alertDialog(getActivity(), getActivity().getString(R.string.warning_title), message, getActivity().getString(R.string.delete_alert), getActivity().getString(R.string.alert_abort), new Functions.AlertDialogListener() {
            @Override
            public void positiveListener(Dialog d) {
                d.dismiss();
                // Deletion starts only after the user confirms, with both flags passed through
                // unchanged.
                initSil(kalici, sanalAlandanSilinsinMi);
            }

            @Override
            public void negativeListener(Dialog d) {
                d.dismiss();
            }
        });
    }

    public void initBottomSheet(int position){
        // Stored in the field so the sheet's actions, and the dialogs they open later, act on this
        // item.
        sesFile = sesler_list.get(position);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_sesler, null);
        // Show the bottom sheet
        final BottomSheetDialog sheet = new BottomSheetDialog(getActivity());
        sheet.setContentView(view);
        sheet.show();

        LinearLayout linkPaylas = sheet.findViewById(R.id.sendlink);
        LinearLayout sil = sheet.findViewById(R.id.delete);
        LinearLayout kalici_sil = sheet.findViewById(R.id.permanent_delete);
        LinearLayout dosyaOzellikleriKapsam = sheet.findViewById(R.id.file_information);
        LinearLayout iptal = sheet.findViewById(R.id.cancel);
        LinearLayout indir = sheet.findViewById(R.id.download);

        linkPaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                LinklePaylasDialog linklePaylasDialog = new LinklePaylasDialog();
                linklePaylasDialog.setParameter(sesFile);
                linklePaylasDialog.show(getActivity().getSupportFragmentManager(), "LinklePaylas");
            }
        });

        sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                // Both delete choices pass true for sanalAlandanSilinsinMi and differ only in
                // kalici.
                DosyaSil(false, true);
            }
        });

        kalici_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                DosyaSil(true, true);
            }
        });

        dosyaOzellikleriKapsam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                DosyaOzellikleriFragment dosyaOzellikleriFragment = new DosyaOzellikleriFragment();
                dosyaOzellikleriFragment.setParameter(sesFile);
                dosyaOzellikleriFragment.show(getActivity().getSupportFragmentManager(), "DosyaOzellikleri");
            }
        });

        indir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                // When the detector returns true the download stops here; otherwise initDosyaIndir
                // checks permission and starts it.
                if(WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, getFragmentManager()))
                    return;

                initDosyaIndir();
            }
        });

        iptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });
    }

    public void initDosyaIndir(){
        // Without read access, a dialog explains why and its positive button requests the
        // permissions; the download then resumes from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            // The {0} placeholder is replaced with the application name.
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));

            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_DOWNLOAD);
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }else {
            DosyaIndirFragment.DosyaIndirListener dosyaIndirListener = new DosyaIndirFragment.DosyaIndirListener() {
                @Override
                public void onSuccess() {
                    sneaker.success(getString(R.string.file_download_success));
                }

                @Override
                public void onError() {
                    sneaker.error(getString(R.string.not_success));
                }

                @Override
                public void isCanceled(boolean iptal) {
                    if(iptal)
                        sneaker.warning(getActivity().getString(R.string.warning_title), getActivity().getString(R.string.file_download_cancel));
                }
            };

            // With access granted, the download of sesFile goes to DosyaIndirFragment, which
            // reports back through the listener.
            DosyaIndirFragment.getInstance().setParameter(getActivity(), sesFile, dosyaIndirListener);
        }
    }

    public void initSil(boolean kalici, boolean sanalAlandanSilinsinMi){

        DosyaSilTask.SilTaskListener listener = new DosyaSilTask.SilTaskListener() {
            @Override
            public void success(String message) {
                sneaker.success(message);
            }

            @Override
            public void error(String message) {
                sneaker.error(message);
            }

            @Override
            public void finish() {
                // Removes the item from the shared list by reference and refreshes the adapter
                // once the task calls finish.
                sesler_list.remove(sesFile);
                image_adapter.notifyDataSetChanged();
            }
        };

        DosyaSilTask dosyaSilTask = new DosyaSilTask(kalici, sanalAlandanSilinsinMi, false, getActivity(), sesFile, null, listener);
        dosyaSilTask.execute();
    }
//Sil kodları End

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar_menu, menu);

        menu.clear();

        // The search and add-folder actions are hidden when present in the menu.
        final MenuItem searchItem = menu.findItem(R.id.search);
        if (searchItem != null)
            searchItem.setVisible(false);

        final MenuItem folderItem = menu.findItem(R.id.add_folder_item_id);
        if (folderItem != null)
            folderItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_sesofselectedfolder, container, false);

        sneaker = new Sneaker(getActivity());

        grid_view = (ListView) view.findViewById(R.id.gridview);

        // Scroll paging is set up only when selectedFolderID is null.
        if(selectedFolderID == null)
            grid_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    // Requires more records on the server than are loaded, and the last loaded row
                    // on screen: with total_record 250, 100 rows loaded and rows 90 to 99 visible,
                    // 90 + 10 >= 100 passes.
                    if (totalItemCount < total_record && ( firstVisibleItem + visibleItemCount >= totalItemCount) ) {

                        // if diff is zero, then the bottom has been reached
                        View lastItemView = view.getChildAt(view.getChildCount() - 1);

                        if (lastItemView != null) {
                            // diff is 0 only when the last row's bottom lines up with the list's
                            // bottom edge, so a partly visible last row starts no load.
                            int diff = lastItemView.getBottom() - (view.getHeight() + view.getScrollY());
                            if (diff == 0) {
                                // A page is requested only when none is loading and page_count is
                                // at most total_page_numbers; the flag is set first so further
                                // scroll events wait for onPostExecute.
                                if (!loading_page && (new BigInteger("" + page_count).compareTo(total_page_numbers) == -1 || new BigInteger("" + page_count).compareTo(total_page_numbers) == 0)) {
                                    loading_page = true;
                                    visible_items_count = visibleItemCount;
                                    page_count += 1;
                                    new GetAudios(page_count).execute();
                                }
                            }
                        }
                    }
                }
            });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a GetAudios finishing after the view is gone skips the adapter rebuild.
        view = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.menu_audios));
        MainActivity.fab.hide();

        AppConnectController.getInstance().viewStarted(getActivity(), "SesGridFragment");

        // Restores the row saved by the last onPostExecute; 0 is the default and needs no call.
        if (selectedPosition != 0) {
            grid_view.setSelection(selectedPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(), "SesGridFragment");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_DOWNLOAD: {
                // The download resumes only if the first two results are granted; otherwise the
                // user is sent to the permission settings screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    initDosyaIndir();
                } else {
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
            }
            break;
        }
    }

    private class GetAudios extends AsyncTask<String, Void, ArrayList<File_Folder>> {

        private String s_params = "";
        private String sessionID;
        private int page_number;
        /**
         * Size of old_files when the task is built; a refresh resets it to 0.
         */
        private int prev_count;
        private CircularProgress cp;
        /**
         * Starts empty so an empty response adds nothing in onPostExecute.
         */
        private ArrayList<File_Folder> newItems = new ArrayList<>();

        public GetAudios(int page_number) {
            this.page_number = page_number;
            if(old_files != null)
                prev_count = old_files.size();
        }

        @Override
        protected void onPreExecute() {
            // Fresh id per request, sent with the parameters and given to the parser with the
            // response.
            sessionID = UUID.randomUUID().toString();
            // Page bounds from page_number and page size: page 3 gives records 201 to 300.
            int page_start_index = (page_index_count * (page_number-1)) + 1;
            int page_end_index = (page_index_count * page_number);

            // Fields are joined with ~ in a fixed order: ticket, parameter object, the constant 2,
            // start index, end index, the string form of an empty list, and the session id.
            s_params = wholeTicket + "~" + divvy_drive_param + "~" + "2" + "~" + page_start_index + "~" + page_end_index + "~" + String.valueOf(new ArrayList<File>()) + "~" + sessionID;

            // Dismissed in onPostExecute.
            cp = new CircularProgress(getActivity());

            if(!cp.isShowing())
                cp.ShowCircularProgress();
        }

        @Override
        protected ArrayList<File_Folder> doInBackground(String... params) {

            if(!s_params.equals("")) {

                String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTumMultiMedyaGetir(), s_params);
                // An empty response leaves newItems empty.
                if (!result.equals("")) {
                    newItems = ConvertTypes.getInstance().ParseJsonMedyaData2(result, sessionID);
                }

                // old_files changes only when there are items, either already loaded or just
                // received.
                if (sesler_list != null && sesler_list.size() + newItems.size() > 0) {
                    if (onRefreshState) {
                        old_files = ConvertTypes.getInstance().ParseJsonMedyaData2(result, sessionID);
                        prev_count = 0;
                        visible_items_count = 0;
                    } else if (old_files == null) {
                        old_files = ConvertTypes.getInstance().ParseJsonMedyaData2(result, sessionID);
                    } else if (!onRefreshState && old_files != null) {
                        if (sesler_list != null && sesler_list.size() > 0) {
                            old_files.addAll(old_files.size(), sesler_list);
                        }
                        old_files.addAll(newItems);
                    }

                    // The total is read once, from the first response that carries it; a JSON
                    // error leaves total_page_numbers null so a later response tries again.
                    if (total_page_numbers == null) {
                        try {
                            JSONObject jsonRootList = new JSONObject(result);
                            total_record = jsonRootList.getInt("ToplamKayitSayisi");
                            total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger("" + total_record), page_index_count);
                        } catch (JSONException e) {
                        }
                    }
                }
            }

            // The shared list is returned unchanged; the new items are added in onPostExecute on
            // the UI thread, where the adapter reads the list.
            return sesler_list;
        }

        @Override
        protected void onPostExecute(ArrayList<File_Folder> files) {
            super.onPostExecute(files);

            // Appending here, then clearing loading_page, lets the scroll listener request the
            // next page.
            sesler_list.addAll(newItems);
            loading_page = false;
            // Skipped when the fragment is detached or its view destroyed; the items stay in the
            // list for the next adapter.
            if (getActivity() != null && view != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first visible row is saved before setAdapter resets the scroll, then
                    // restored with setSelection.
                    selectedPosition = grid_view.getFirstVisiblePosition();
                    image_adapter = new SesAdapter(getActivity(), sesler_list, sesListener);

                    image_adapter.notifyDataSetChanged();
                    grid_view.setAdapter(image_adapter);
                    grid_view.setSelection(selectedPosition);
                }
            });

            // Dismissed even when the adapter was not rebuilt.
            cp.DismissCircularProgress();
        }
    }
}
