/*
 * Loads share records, each pairing a user with a file, fifty at a time from a web service and
 * lists them in a RecyclerView that switches between one and two columns. GetPaylasilanDosyaList
 * fetches and parses a page into the shared sharings list, which every adapter built here is given
 * and which the click handlers index by adapter position. From a row the user can view share
 * details in a dialog, end the share through a Retrofit call, copy the file through MoveFragment,
 * or open it. Media types go to MedyaItemFragment; other files are opened from the download
 * folder, or first downloaded by Download_File_Service behind a progress dialog. clickedFile must
 * be set before initItemClick, getCurrentFile or getDownloadTarget run, since each builds its path
 * from it.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemFragment;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.User;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Fragment_BenimPaylastiklarim extends Fragment
{
    /**
     * JSON keys read by ParseJsonForPaylastigim. TAG_IDForFile and TAG_IDForUser are both "ID"
     * because the file object and the user object are read separately, each with its own ID field.
     */
    private static final String TAG_DosyaAdi = "DosyaAdi";
    private static final String TAG_Boyut = "Boyut";
    private static final String TAG_IDForFile = "ID";
    private static final String TAG_KlasorRef = "KlasorRef";
    private static final String TAG_Tarih = "Tarih";
    private static final String TAG_DosyaTuru = "DosyaTuru";
    private static final String TAG_ThumbnailYolu = "ThumbnailYolu";
    private static final String TAG_IDForUser = "ID";
    private static final String TAG_KullaniciAdi = "KullaniciAdi";
    private static final String TAG_EMail = "EMail";
    private static final String TAG_AdiSoyadi = "AdiSoyadi";
    private static final String TAG_KurumRef = "KurumRef";
    private static final String TAG_Mesaj = "Mesaj";
    private static final String TAG_GondermeTarihi = "GondermeTarihi";
    private static final String TAG_IDForPaylasim = "PaylasimId";
    private static final String TAG_Resim = "Resim";
    private static final String TAG_OkumaTarihi = "OkumaTarihi";
    private static final String TAG_myDivvyDriveParam = "myDivvyDriveParam";
    /**
     * Static, so every instance of this fragment shares one layout manager, and onCreate replaces
     * it with a one-column grid. The adapters receive this same object, so a span change made by
     * switchLayout reaches whichever adapter is current.
     */
    private static GridLayoutManager gridLayoutManager;
    /**
     * Retrofit interface created in onCreate and used only by
     * BenimPaylastigimDosyaPaylasimiPasiflestir. Because it is static, each new instance of the
     * fragment rebuilds it.
     */
    private static IUploadRestInterface restInterface;
    /**
     * Last whole percent passed to UpdateProgress. The posted text update reads this field when it
     * runs, so it shows the latest value, not necessarily the one that posted it.
     */
    int  progress_value = 0;
    /**
     * Dialog built once in onCreate and reused for every download. initItemClick shows it, and
     * OpenFileContent or the download's onPostExecute hides it.
     */
    public Dialog p_progress_dialog;
    public ProgressBar p_pb;
    public TextView p_cancel,p_pb_textview,p_pb_filename;
    /**
     * Set by the dialog's cancel text and checked once per buffer in the download loop. itemClick
     * resets it to false before each new open, so an old cancel does not stop the next download.
     */
    boolean cancel_download_task = false;
    /**
     * File last opened or downloaded. DeleteFile removes it and OpenFileContent opens it, so it
     * must point at the finished download before OpenFileContent runs.
     */
    public File doc_file;
    /**
     * Current rows, grown page by page by GetPaylasilanDosyaList and passed to each adapter; click
     * handlers look rows up here by adapter position. Setting it to null makes the next load
     * replace the list instead of appending to it.
     */
    public ArrayList<Paylasim> sharings;
    private PaylasilanlarListesiAdapter adapter;
    /**
     * True while a swipe refresh is in progress. GetPaylasilanDosyaList then skips its spinner and
     * replaces sharings instead of appending to it.
     */
    boolean onRefreshState;
    /**
     * Session ticket read once in onCreate and placed first in both the list request and the
     * download request. The share-ending call reads the ticket again instead.
     */
    String wholeTicket;
    JSONObject myDivvyDriveParam;
    public Activity activity;
    private RecyclerView recycler_view;
    /**
     * Request code shared by requestPermissions in the item click handlers and by
     * onRequestPermissionsResult.
     */
    static final int PERMISSIONS_REQUEST = 100;
    /**
     * Row the user last acted on, set by copyClick and itemClick. Its id, name and size are used
     * for the download and for the local file path.
     */
    public File_Folder clickedFile;
    /**
     * 1-based page number passed to GetPaylasilanDosyaList; swipe refresh sets it back to 1.
     */
    public int page_count = 1;
    /**
     * Total page count reported by the first list response; null means it is not yet known, so the
     * next request is sent and its total is read. Once the total is known to be zero,
     * GetPaylasilanDosyaList sends no further requests.
     */
    public BigInteger total_page_numbers = null;
    /**
     * total_record holds ToplamKayitSayisi from the first response; visible_items_count is zeroed
     * on a refreshing load.
     */
    public int visible_items_count,total_record;
    private Sneaker sneaker;
    /**
     * Sort control from the layout, hidden and disabled in onCreateView.
     */
    private RelativeLayout sirala;

    /**
     * Builds the download progress dialog and loads the ticket data before any view exists, so the
     * first list request in onViewCreated can use wholeTicket and myDivvyDriveParam.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A span count of 1 starts the list in one-column mode; switchLayout toggles it between 1
        // and 2.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);

        p_progress_dialog = new Dialog(getContext());
        // Not cancelable, so back or an outside touch cannot close it. Only the cancel text, which
        // sets the flag, and the code paths that call hide end it.
        p_progress_dialog.setCancelable(false);

        p_progress_dialog.setCancelable(false);
        p_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        p_progress_dialog.setContentView(R.layout.upload_progress_layout);

        (p_progress_dialog.getWindow().getAttributes()).gravity = Gravity.CENTER;
        // The dialog's views are looked up after setContentView, since before that call the dialog
        // has no content to search.
        p_pb = p_progress_dialog.findViewById(R.id.upload_progress_id);
        p_pb_textview = p_progress_dialog.findViewById(R.id.progress_percent_tv);
        p_pb_filename = p_progress_dialog.findViewById(R.id.upload_file_names);
        p_cancel = p_progress_dialog.findViewById(R.id.cancel_upload_tv);
        p_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The download's read loop stops on this flag, deletes the partial file and the
                // dialog is closed when the task ends.
                cancel_download_task = true;
            }
        });
        wholeTicket = Ticket.getWholeTicket(getActivity());
        myDivvyDriveParam = Ticket.getMyDivvyDriveParam(getActivity());
        // Retrofit client used only for ending a share; the list request goes through WebRequest
        // and the download through HttpURLConnection.
        restInterface = UploadServiceClient.getClient().create(IUploadRestInterface.class);
        // Without this call the fragment's onCreateOptionsMenu is not invoked.
        setHasOptionsMenu(true);
    }

    /**
     * menu.clear() removes every item after HideTopMenuItems, so the final menu holds only what
     * actionbarfordefault inflates.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        CommonFeaturesController.HideTopMenuItems(menu);
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_paylastigimdosyalar, container, false);
        final SwipeRefreshLayout refresh_layout      = view.findViewById(R.id.swiperefresh);
        recycler_view                                = view.findViewById(R.id.recycler_view);
        refresh_layout.setColorSchemeColors(Color.parseColor("#C74E4E"));
        sirala = (RelativeLayout) view.findViewById(R.id.sirala);
        sirala.setVisibility(View.INVISIBLE);
        sirala.setEnabled(false);
        // Shows the success and error messages of the share-ending call and is handed to the
        // permission settings redirect.
        sneaker = new Sneaker(getActivity());

        //-------------------Swife Refresh Kontrolleri-----------------------
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The refresh flag and paging reset happen at once, but the reload itself waits
                // 2000 ms in the handler below.
                onRefreshState = true;
                page_count = 1;
                total_page_numbers = null;
                // Handler() with no argument binds to the calling thread's looper, here the main
                // thread, so run executes on the UI thread.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A fresh empty list, not null. Whether the task then sees the refresh
                        // flag set (replace) or cleared (append), the result holds only page 1.
                        sharings = new ArrayList<>();
                        // execute runs onPreExecute at once on this thread while onRefreshState is
                        // still true, so no spinner is shown; doInBackground runs on a worker
                        // thread.
                        new GetPaylasilanDosyaList(page_count).execute();
                        // Shows the now-empty list immediately; the task's onPostExecute installs
                        // a new adapter once page 1 arrives.
                        refreshAdapter();
                        refresh_layout.setRefreshing(false);
                        onRefreshState = false;
                    }
                }, 2000);
            }
        });
        //-------------------Swife Refresh Kontrolleri Bitişi-----------------------

        view.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The tapped icon hides itself and the other icon rotates into view in its place.
                v.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
                view.findViewById(R.id.list_view_icon).startAnimation(animation);
                view.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
                // switchLayout flips between one and two columns whichever icon was tapped.
                switchLayout();
            }
        });

        view.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
                view.findViewById(R.id.grid_view_icon).startAnimation(animation);
                view.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);
                switchLayout();
            }
        });

        return view;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults)
    {
        // Only PERMISSIONS_REQUEST is handled; any other code passes through the switch untouched.
        switch (requestCode)
        {
            case PERMISSIONS_REQUEST:
                // Only the first result is checked, and with the order used in itemClick that is
                // WRITE_EXTERNAL_STORAGE. A granted write permission therefore retries the open
                // even if the camera was denied, while an empty result array takes the settings
                // branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Retries opening clickedFile, which the click handler set before asking for
                    // permission.
                    initItemClick();
                } else
                {
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The shared floating action button is hidden every time this page returns to the
        // foreground.
        MainActivity.fab.hide();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Stored for GetPaylasilanDosyaList, whose onPreExecute builds its spinner from it.
        activity = getActivity();
        try
        {
            // First page request; page_count is 1 unless it was changed before this point.
            new GetPaylasilanDosyaList(page_count).execute();
        }
        catch (Exception e)
        {
            Log.i("",e.toString());
        }
    }

    /**
     * Fetches one page of shares on a worker thread, merges it into sharings, then rebuilds the
     * adapter on the UI thread. The merge depends on onRefreshState and on whether sharings is
     * null: a refresh or a null list is replaced by the page, otherwise a non-empty page is
     * appended after the current rows.
     */
    private class GetPaylasilanDosyaList extends AsyncTask<String, Void, String>
    {
        int page_number;
        int page_index_count;
        CircularProgress cp;
        /**
         * Row count before this page, captured at construction; a refresh zeroes it.
         */
        int prev_count;
        public GetPaylasilanDosyaList(int page_no)
        {
            page_number = page_no;
            // Page size of 50 rows: the request asks for rows (page-1)*50+1 through page*50.
            page_index_count = 50;
            if(sharings != null)
            {
                prev_count = sharings.size();
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The spinner is created on every run so onPostExecute can always dismiss it. It is
            // shown only outside a swipe refresh, which has its own indicator.
            cp = new CircularProgress(activity);

            if(onRefreshState == false)
                cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... arg0)
        {
            String return_value = "";
            // A fresh id per request is sent as the last parameter and reused as sid in each
            // thumbnail address, tying those addresses to this request.
            String request_id = UUID.randomUUID().toString();
            ArrayList<Paylasim> temp_fileList = null;

            // The call is skipped only once the total is known to be zero pages; null (not yet
            // known) or any other total sends the request.
            if (total_page_numbers == null || total_page_numbers.compareTo(BigInteger.ZERO) != 0)
            {
                // Tilde-joined parameters: ticket, schema parameters, first row, last row and
                // request id. For page 1 the rows are 1~50; for page 3 they are 101~150.
                String params = wholeTicket + "~" +  myDivvyDriveParam + "~" + ((page_number - 1) * page_index_count + 1) + "~" + page_number * page_index_count + "~" + request_id;

                // makeWebServiceCall runs synchronously on this worker thread, and its reply is
                // parsed right after.
                String response_json = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getPaylastigimDosyalariGetir_url(),params);
                // A parse error gives null and a null response gives an empty list; in both cases
                // nothing is appended below.
                temp_fileList = ParseJsonForPaylastigim(response_json,request_id);

                if(onRefreshState)
                {
                    // A refresh replaces all rows with this page and resets the counters, since
                    // earlier pages were dropped.
                    sharings = ParseJsonForPaylastigim(response_json,request_id);
                    prev_count = 0;
                    visible_items_count = 0;
                }
                else
                {
                    // A null list, from a first load or after a media or copy action cleared it,
                    // is replaced by this page.
                    if(sharings == null)
                    {
                        sharings = ParseJsonForPaylastigim(response_json,request_id);
                    }
                    else
                    {
                        if(!onRefreshState)
                        {
                            // Appends at the end, so pages accumulate in request order; a null or
                            // empty page leaves the list as it was.
                            if(sharings != null && temp_fileList != null && temp_fileList.size() > 0 )
                                sharings.addAll(sharings.size(), temp_fileList);
                        }
                    }
                }
                // The total is read only from the first response after a reset, then reused for
                // every later page.
                if(total_page_numbers == null)
                {
                    try {
                        // A missing ToplamKayitSayisi or an unparsable response is swallowed,
                        // leaving total_page_numbers null so the next request tries again.
                        JSONObject jsonRootObject = new JSONObject(response_json);
                        total_record = jsonRootObject.getInt("ToplamKayitSayisi");
                        total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger("" + total_record), page_index_count);
                    } catch (JSONException e) {}
                }

            }

            // Returns DONE only when rows exist, but onPostExecute ignores this value and checks
            // sharings itself.
            if(sharings != null && sharings.size() > 0 )
            {
                return_value = "DONE";
            }
            else
            {
                return_value = "";
            }
            return return_value;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            // A null list, from a parse error when replacing, leaves the previous adapter in
            // place.
            if(sharings == null)
            {
                Log.i("bosmu","Paylasimlar arrayi boş");
            }
            else
            {
                // A new adapter is built for every page with the same listener as refreshAdapter,
                // so each handler reads the current sharings field by position.
                adapter = new PaylasilanlarListesiAdapter(getActivity(), true, sharings, gridLayoutManager, new PaylasilanlarListesiAdapter.paylasilanlarListesiListener()
                {
                    @Override
                    public void infoClick(int position)
                    {
                        OpenInformationDialog(sharings.get(position));
                    }
                    @Override
                    public void detailClick(int position)
                    {
                        // The position is passed along so the row can be removed locally once the
                        // server confirms.
                        BenimPaylastigimDosyaPaylasimiPasiflestir(sharings.get(position).getPaylasimID(),position);
                    }
                    @Override
                    public void copyClick(int position)
                    {
                        // clickedFile is set first because OpenCopyPage reads it.
                        clickedFile = sharings.get(position).getFile();
                        OpenCopyPage();
                    }
                    @Override
                    public void itemClick(final int position)
                    {
                        // Clears any cancel left over from an earlier download before a new one
                        // may start.
                        cancel_download_task = false;
                        clickedFile = sharings.get(position).getFile();

                        // The branch is chosen by the label getMedyaTuru returns for the file
                        // type. These three labels go to the in-app media viewer; anything else is
                        // opened from local storage.
                        if(Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Fotoğraf") || Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Video") || Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Ses"))
                        {
                            MedyaItemFragment.MedyaIslemListener medyaIslemListener = new MedyaItemFragment.MedyaIslemListener()
                            {
                                @Override
                                public void onSuccess()
                                {
                                    // Clearing the list makes the reload replace it instead of
                                    // appending, so the rows reflect whatever the media action
                                    // changed.
                                    sharings = null;
                                    new GetPaylasilanDosyaList(page_count).execute();
                                }

                                @Override
                                public void onFinish()
                                {

                                }
                            };
                            File_Folder     file         = clickedFile;
                            ArrayList<File_Folder> arrayList = new ArrayList<>();
                            arrayList.add(file);
                            // The viewer is given a one-item list holding only the tapped file.
                            MedyaItemFragment medyaItemFragment = new MedyaItemFragment(arrayList,file,medyaIslemListener);
                            medyaItemFragment.show(getFragmentManager(),"");
                        }
                        else
                        {
                            // Read and write storage must both already be granted. Otherwise the
                            // user is asked first, and onRequestPermissionsResult resumes through
                            // initItemClick.
                            if (ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
                            {
                                initItemClick();
                            }
                            else
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setCancelable(true);
                                builder.setTitle(getString(R.string.permission_required_text));
                                // {0} in the message text is replaced with the application name.
                                builder.setMessage(getString(R.string.storage_permission_text).replace("{0}",getString(R.string.application_name)));
                                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // Camera is requested together with storage, but
                                        // onRequestPermissionsResult looks only at the first
                                        // result, write storage.
                                        final String[] PERMISSIONS_READ_EXTERNAL_STORAGE = {WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,READ_EXTERNAL_STORAGE};
                                        requestPermissions(PERMISSIONS_READ_EXTERNAL_STORAGE, PERMISSIONS_REQUEST);
                                    }
                                });
                                builder.create().show();
                            }
                        }
                    }
                });
                // The layout manager is set together with the adapter, so the first load gets the
                // one-column grid.
                recycler_view.setLayoutManager(gridLayoutManager);
                recycler_view.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            // Dismissed on every path, including when sharings was null.
            cp.DismissCircularProgress();
        }
    }

    //------------------------------------------Parser--------------START--------------------------
    private ArrayList<Paylasim> ParseJsonForPaylastigim(String result,String sid)
    {
    	// Returns an empty list for a null response and null for malformed JSON or any missing
    	// field, since getString, getInt and getJSONObject throw JSONException when a key is
    	// absent.
    	ArrayList<Paylasim> paylasimList = new ArrayList<Paylasim>();
        
    	if(result != null)
    	{
	    	JSONObject jsonObj = null;
	    	try
	    	{
	    	  jsonObj = new JSONObject(result);
	          // Rows come from the DosyaPaylasimBilgileri array; each element holds an
	          // AliciKullanici object for the user and a Dosya object for the file.
	          JSONArray json_result = jsonObj.getJSONArray("DosyaPaylasimBilgileri");
	          
	          for(int i=0;i<json_result.length();i++)
	          {
	              JSONObject object = json_result.getJSONObject(i);
	              
	              User kullanici = new User();
				  JSONObject AliciKullanici = object.getJSONObject("AliciKullanici");

                  kullanici.setAdiSoyadi(AliciKullanici.getString(TAG_AdiSoyadi));
	              kullanici.setKullaniciAdi(AliciKullanici.getString(TAG_KullaniciAdi));
	              kullanici.setEmail(AliciKullanici.getString(TAG_EMail));
	              kullanici.setKurumRef(AliciKullanici.getString(TAG_KurumRef));
	              kullanici.setId(AliciKullanici.getString(TAG_IDForUser));

	              // The user's picture arrives as Base64 text, possibly behind a prefix that ends
	              // in a comma, and is decoded to a Bitmap.
	              String Resim = AliciKullanici.getString(TAG_Resim);
	              
	              if (!Resim.equals(null))
	              {
	            	  kullanici.setResim(convertBase64toBitmap(Resim));
				  }

				  JSONObject DosyaBilgileri = object.getJSONObject("Dosya");
	          	  

	          	  File_Folder file = new File_Folder();
	          	  file.setBoyut(DosyaBilgileri.getString(TAG_Boyut));
	          	  file.setAdi(DosyaBilgileri.getString(TAG_DosyaAdi));
	          	  file.setDosyaTuru(DosyaBilgileri.getString(TAG_DosyaTuru));
	          	  file.setId(DosyaBilgileri.getString(TAG_IDForFile));
	          	  file.setKlasorRef(DosyaBilgileri.getString(TAG_KlasorRef));
	          	  // Dates pass through createDateFormat before they are stored for display.
	          	  file.setTarih(CommonFeaturesController.createDateFormat(DosyaBilgileri.getString(TAG_Tarih)));

                  String DosyaTempID = DosyaBilgileri.getString("DosyaTempID");
	          	  // Only a temp id that differs from the value newGuid() returns gets a thumbnail
	          	  // address; otherwise the thumbnail path is left unset.
	          	  if(!DosyaTempID.equals(Functions.getInstance(getActivity()).newGuid()))
                  {
                      file.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + sid + "&tid=" + DosyaTempID);
                  }
                  // Read as an int; the download later divides by this value to get its
                  // percentage.
                  file.setGercekBoyut(DosyaBilgileri.getInt("GercekBoyut"));
	          	   	  
	          	  Paylasim paylasim = new Paylasim();
	          	  paylasim.setUser(kullanici);
	          	  paylasim.setFile(file);
	          	  paylasim.setMesaj(object.getString(TAG_Mesaj));
	          	  paylasim.setPaylasimID(object.getString(TAG_IDForPaylasim));
	          	  paylasim.setGondermeTarihi(CommonFeaturesController.createDateFormat(object.getString(TAG_GondermeTarihi)));
	          	  paylasimList.add(paylasim);
	          }
	    	 }
	          catch (final JSONException e) 
	          {
	              Log.e("MYAPP", "unexpected JSON exception", e);
	              // One bad element discards the whole page rather than skipping that element.
	              return null;
	          }
		return paylasimList;
    	}
    	else
    	{
    		return paylasimList;
    	}
    }
    /**
     * Decodes only the text after the first comma: for a value shaped like
     * data:image/png;base64,<payload>, only <payload> is decoded. With no comma, indexOf gives -1
     * and substring(0) keeps the whole string. BitmapFactory returns null when the bytes are not
     * an image.
     */
    private Bitmap convertBase64toBitmap(String Resim)
    {
    	byte[] decodedString = Base64.decode(Resim.substring(Resim.indexOf(',')  + 1), Base64.DEFAULT);
    	return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }
    //------------------------------------------Parser--------------END--------------------------

    private void switchLayout()
    {
        // Toggles between one and two columns; any span count other than 1 becomes 1.
        if (gridLayoutManager.getSpanCount() == 1)
        {
            gridLayoutManager.setSpanCount(2);
        }
        else
        {
            gridLayoutManager.setSpanCount(1);
        }
        // Until a page has loaded there is no adapter and no row to rebind.
        if (adapter != null)
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * Ends the share with the given id on the server and removes the row at position from sharings
     * only when the answer is true. The request body is the Gson JSON of a parameter object
     * holding the ticket, the schema parameters and the share id. Retrofit runs it asynchronously
     * while a spinner is shown.
     */
    public void BenimPaylastigimDosyaPaylasimiPasiflestir(String paylasim_id,final int position)
    {
        clsBenimPaylastiklarimPasiflestirParam param = new clsBenimPaylastiklarimPasiflestirParam();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        param.setParam(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
        param.setPaylasimId(paylasim_id);

        Gson gson = new Gson();

        Call<Boolean> call = restInterface.getBenimPaylastigimDosyaPaylasimiPasiflestir(gson.toJson(param));

        final CircularProgress cp = new CircularProgress(getActivity());
        cp.ShowCircularProgress();

        call.enqueue(new Callback<Boolean>()
        {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull final Response<Boolean> response)
            {
                // A page that was left meanwhile only closes its spinner.
                if (!isAdded())
                {
                    cp.DismissCircularProgress();
                    return;
                }
                // getActivity() is usable here because isAdded() was just checked.
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The isShowing check avoids dismissing a spinner that is already gone.
                        if(cp.isShowing())
                            cp.DismissCircularProgress();

                        // A null body is treated as failure, the same as false; a network failure
                        // goes to onFailure, which closes the progress indicator and shows the
                        // error.
                        if(response.body() != null && response.body())
                        {
                            sneaker.success(getString(R.string.success));
                            // The row is removed by its click-time position, and the adapter is
                            // rebuilt so positions match the shortened list.
                            sharings.remove(position);
                            refreshAdapter();
                        }
                        else
                        {
                            sneaker.error(getString(R.string.error));
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t)
            {
                // When the fragment is no longer attached, getString would throw, so null is
                // passed as the message.
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, isAdded() ? getString(R.string.error) : null);
            }
        });
    }
    
    /**
     * Deletes doc_file if it is set; the result of delete is ignored.
     */
    public void DeleteFile()
    {
        if(doc_file != null)
            doc_file.delete();
    }

    /**
     * Rebuilds the adapter over the current sharings with the same handlers as
     * GetPaylasilanDosyaList.onPostExecute. It keeps whatever layout manager recycler_view already
     * has.
     */
    public void refreshAdapter()
    {
        adapter = new PaylasilanlarListesiAdapter(getActivity(), true, sharings, gridLayoutManager, new PaylasilanlarListesiAdapter.paylasilanlarListesiListener()
        {
            @Override
            public void infoClick(int position)
            {
                OpenInformationDialog(sharings.get(position));
            }
            @Override
            public void detailClick(int position)
            {
                BenimPaylastigimDosyaPaylasimiPasiflestir(sharings.get(position).getPaylasimID(),position);
            }
            @Override
            public void copyClick(int position)
            {
                clickedFile = sharings.get(position).getFile();
                OpenCopyPage();
            }
            @Override
            public void itemClick(final int position)
            {
                cancel_download_task = false;
                clickedFile = sharings.get(position).getFile();

                // Same media check as the page-load handler; keep the two in step when changing
                // either one.
                if(Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Fotoğraf") || Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Video") || Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Ses"))
                {
                    MedyaItemFragment.MedyaIslemListener medyaIslemListener = new MedyaItemFragment.MedyaIslemListener()
                    {
                        @Override
                        public void onSuccess()
                        {
                            // As in the page-load handler, null forces the reload to replace the
                            // list.
                            sharings = null;
                            new GetPaylasilanDosyaList(page_count).execute();
                        }

                        @Override
                        public void onFinish()
                        {

                        }
                    };
                    File_Folder     file         = clickedFile;
                    ArrayList<File_Folder> arrayList = new ArrayList<>();
                    arrayList.add(file);
                    MedyaItemFragment medyaItemFragment = new MedyaItemFragment(arrayList,file,medyaIslemListener);
                    medyaItemFragment.show(getFragmentManager(),"");
                }
                else if (ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)
                {
                    initItemClick();
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(true);
                    builder.setTitle(getString(R.string.permission_required_text));
                    builder.setMessage(getString(R.string.storage_permission_text).replace("{0}",getString(R.string.application_name)));
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            final String[] PERMISSIONS_READ_EXTERNAL_STORAGE = {WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,READ_EXTERNAL_STORAGE};
                            requestPermissions(PERMISSIONS_READ_EXTERNAL_STORAGE, PERMISSIONS_REQUEST);
                        }
                    });
                    builder.create().show();
                }
            }
        });
        // Only the adapter changes; the layout manager set by the first page load stays.
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the copy dialog for clickedFile; on success the list is cleared and page 1 is
     * reloaded.
     */
    public void OpenCopyPage()
    {
        MoveFragment.MoveFragmentListener Listener = new MoveFragment.MoveFragmentListener()
        {
            @Override
            public void onSuccess()
            {
                sharings = null;
                new GetPaylasilanDosyaList(1).execute();
            }

            @Override
            public void onError()
            {

            }

            @Override
            public void onReturnKlasorID(String klasor_id)
            {

            }

        };
        // MoveFragment is reached through a shared instance, so setParameter must run before show
        // to set it up for this file.
        MoveFragment.get_move_frag().setParameter(clickedFile,Listener,null,1,false,true);
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaKopyala");
    }

    /**
     * Shows a non-cancelable dialog with the share's file icon, size, name, user name and sent
     * date; only the cancel button closes it.
     */
    public void OpenInformationDialog(Paylasim paylasim)
    {
        final Dialog info_dialog = new Dialog(getActivity(),R.style.DialogToDownSlideAnim);
        info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialog.setContentView(getLayoutInflater().inflate(R.layout.paylasim_bilgisi_dialog,null));
        info_dialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show through.
        info_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = info_dialog.getWindow().getAttributes();
        Button cancel_btn = info_dialog.findViewById(R.id.cancel_tv);
        SquareImageView dosyaturu = info_dialog.findViewById(R.id.dosyaturu);
        TextView dosyaadi    = info_dialog.findViewById(R.id.dosyaadi);
        TextView boyut       = info_dialog.findViewById(R.id.boyut);
        TextView adisoyadi   = info_dialog.findViewById(R.id.adisoyadi);
        TextView date        = info_dialog.findViewById(R.id.gondermedate);

        Functions.getInstance(getActivity()).setFileImage(dosyaturu,null,paylasim.getFile());
        boyut.setText(paylasim.getFile().getBoyut());
        dosyaadi.setText(paylasim.getFile().getAdi());
        adisoyadi.setText(paylasim.getUser().getAdiSoyadi());
        date.setText(paylasim.getGondermeTarihi());

        cancel_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                info_dialog.dismiss();
            }
        });

        // Offsets the window 50 pixels vertically, and the gravity set after show() centres it
        // horizontally.
        wmlp.y = 50;
        info_dialog.getWindow().setAttributes(wmlp);
        info_dialog.show();
        info_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Opens doc_file with an external app and hides the progress dialog.
     */
    public void OpenFileContent()
    {
        try
        {
            Functions.getInstance(getActivity()).openFile(doc_file);
            p_progress_dialog.hide();
        }
        catch (android.content.ActivityNotFoundException ex)
        {
            // No app opens this type: the progress dialog is closed all the same.
            p_progress_dialog.hide();
        }
    }

    /**
     * May run on the download worker thread, so the text is posted to the TextView and changes on
     * the UI thread. The value is truncated, so 37.9 shows as %37.
     */
    public void UpdateProgress(double counter)
    {
        progress_value = (int)counter;
        p_pb.setProgress(progress_value);
        p_pb_textview.post(new Runnable()
        {
            @Override
            public void run()
            {
                p_pb_textview.setText("%" + progress_value);
            }
        });
    }

    /**
     * Relies on clickedFile having been set by the click handler; the local name is its id and its
     * name joined by a hyphen.
     */
    public void initItemClick()
    {
        boolean isFile = false;
        File file = null;

        try
        {
            // Opens an earlier download that is already on disk; a file that does not exist is
            // downloaded with the progress dialog and opened when done. A name that fails the
            // folder check does nothing here.
            file = getDownloadTarget(new File(CommonFeaturesController.GetDownloadPath()));
            isFile = file.exists();
        }
        catch (Exception ignored){}

        if(isFile)
        {
            // doc_file is set first because OpenFileContent opens that field.
            doc_file = file;
            CommonFeaturesController.setFilePermission(file);
            OpenFileContent();
        }
        else if(file != null)
        {
            // The dialog is shown before the task starts and is hidden by the task's
            // onPostExecute, whatever the result.
            p_progress_dialog.show();
            // Download parameters, tilde-joined: ticket, file id, user name, full name, user id,
            // phone IP, MAC address, device name and file name. The task posts this string as
            // UTF-8.
            new Download_File_Service(wholeTicket + "~" + clickedFile.getId() + "~" + Ticket.getKullaniciAdi(getActivity()) + "~" + Ticket.getAdiSoyadi(getActivity()) + "~" + Ticket.getKullaniciId(getActivity()) + "~" + CommonFeaturesController.getPhoneIP(getActivity()) + "~" + CommonFeaturesController.getMacAddress(getActivity()) + "~" + CommonFeaturesController.getDeviceName() + "~" + clickedFile.getAdi()).execute();
        }

    }

    /**
     * Returns the download target for clickedFile, first creating the download folder when it is
     * not a directory and isAuthorized() holds. A name that leaves the folder raises
     * IllegalArgumentException, which the download task's catch turns into an empty result before
     * any file is opened for writing.
     */
    public File getCurrentFile()
    {
        File perm_file;
        File setted_path = CommonFeaturesController.setFilePermissionFromFile(new File(CommonFeaturesController.GetDownloadPath()));

        try
        {
            if (!setted_path.isDirectory() && CommonFeaturesController.isAuthorized())
            {
                setted_path.mkdirs();
            }
        }
        catch (Exception ignored){}

        try
        {
            perm_file = getDownloadTarget(setted_path);
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException(e);
        }
        perm_file = CommonFeaturesController.setFilePermissionFromFile(perm_file);
        return perm_file;
    }

    /**
     * Builds base/<id>-<name> and rejects any result whose canonical path lies outside base. With
     * base /x/Download, id 42 and name a.pdf, the target is /x/Download/42-a.pdf and passes; with
     * name ../../../b the path resolves to /x/b and throws.
     */
    private File getDownloadTarget(File base) throws IOException
    {
        File target = new File(base, clickedFile.getId() + "-" + clickedFile.getAdi());
        String basePath = base.getCanonicalPath();
        // The trailing separator stops a sibling such as /x/Download2 from passing the prefix test
        // for /x/Download.
        if (!basePath.endsWith(File.separator))
            basePath += File.separator;
        if (!target.getCanonicalPath().startsWith(basePath))
            throw new IOException("Invalid file name: " + clickedFile.getAdi());
        return target;
    }

    /**
     * Formats the date one month before now as dd-MM-yyyy. Calendar clamps the day when the
     * earlier month is shorter, so day 31 becomes that month's last day.
     */
    public String getOneMonthAgoDate()
    {
        String formated_date = "";
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        formated_date = sdf.format(cal.getTime());
        return formated_date;
    }

    /**
     * Posts the parameter string to the download URL and streams the response into the local
     * target file, updating the progress dialog after each buffer. DONE comes only from the OK or
     * Accepted path; exceptions, other statuses and a cancel return an empty string.
     */
    public class Download_File_Service extends AsyncTask<String, Void, String>
    {
        String service_params;
        public Download_File_Service(String params)
        {
            service_params = params;
        }

        @Override
        protected String doInBackground(String... params)
        {
            // Resets the bar and text to 0 before connecting, so the previous download's value is
            // not shown.
            UpdateProgress(0.0);
            byte[] postData       = service_params.getBytes(Charset.forName("UTF-8"));
            int    postDataLength = postData.length;
            HttpURLConnection connection = null;
            DataOutputStream request = null;
            DataInputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            // 1024 bytes is both the chunk size of the request body and the size of the read
            // buffer.
            int bufferSize = 1024;
            int bytesRead = 0;
            final int read_timeout = 60004;
            final int connect_timeout = 60004;

            try
            {
                URL url = new URL(ServiceUrls.getInstance().getDownloadFile_url());
                connection = (HttpURLConnection) url.openConnection();
                // Redirects are not followed, so a 3xx answer is neither OK nor Accepted and ends
                // with an empty result.
                connection.setInstanceFollowRedirects(false);
                connection.setReadTimeout(read_timeout);
                connection.setConnectTimeout(connect_timeout);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestProperty("charset", "utf-8");
                connection.setUseCaches(false);
                // Chunked mode streams the body without a Content-Length header.
                connection.setChunkedStreamingMode(bufferSize);
                connection.setRequestProperty("Connection", "Keep-Alive");

                request = new DataOutputStream(connection.getOutputStream());

                // The body is written only when isAuthorized() holds; otherwise the request goes
                // out empty.
                if(CommonFeaturesController.isAuthorized())
                {
                    request.write(postData);
                }

                // getResponseCode sends the request and waits for the status line.
                int Response = connection.getResponseCode();
                if (Response == HttpURLConnection.HTTP_OK || Response == HttpURLConnection.HTTP_ACCEPTED)
                {
                    doc_file = null;
                    // The path comes from getCurrentFile, which also creates the folder. It throws
                    // for a name outside the folder, ending in the catch with nothing written.
                    doc_file = new File(getCurrentFile().getPath());

                    inputStream = new DataInputStream(connection.getInputStream());
                    // Opened in append mode, so any bytes already at that path would stay in front
                    // of the new ones; initItemClick only downloads when no file exists there.
                    fileOutputStream = new FileOutputStream(CommonFeaturesController.setFilePermissionFromFile(doc_file),true);

                    byte[] buffer = new byte[bufferSize];
                    // Used as the total for the percentage. With 2048, the first full 1024-byte
                    // buffer gives 50.0 and the second gives 100.0. A total of 0 gives Infinity,
                    // which the int cast in UpdateProgress turns into Integer.MAX_VALUE.
                    double picture_digit_size = (double) clickedFile.getGercekBoyut();
                    double readed_size_controller = 0.0;

                    if(Ticket.isAuthorized())
                    {
                        // read returns -1 at end of stream, which ends the loop; parsing its
                        // String form yields the same count.
                        while ((bytesRead = Integer.parseInt(String.valueOf(inputStream.read(buffer)))) > 0)
                        {
                            // Cancelling resets the progress to 0 and stops reading; as on a
                            // broken download, the partial file is deleted and not opened.
                            if(cancel_download_task)
                            {
                                UpdateProgress(0.0);
                                DeleteFile();
                                return "";
                            }

                            readed_size_controller += (double) bytesRead;
                            fileOutputStream.write(buffer, 0, bytesRead);
                            double percent = readed_size_controller / picture_digit_size * 100.00D;
                            UpdateProgress(percent);
                        }
                    }
                    // The connection is disconnected only on this path; the other paths just close
                    // the streams in finally.
                    connection.disconnect();
                    return "DONE";
                }
            }
            catch (Exception ex)
            {
                // A broken download returns an empty result and its partly written file is deleted.
                if(fileOutputStream != null)
                    DeleteFile();
            }
            finally
            {
                // Each stream is closed in its own try, so a failure closing one still closes the
                // others; the file stream is flushed before it is closed.
                try
                {
                    if(request != null)
                        request.close();
                }
                catch (IOException ignored) {}

                try
                {
                    if(inputStream != null)
                        inputStream.close();
                }
                catch (IOException ignored) {}

                try
                {
                    if(fileOutputStream != null)
                    {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                }
                catch (IOException ignored) {}


            }
            // Reached after an exception, or after a status other than OK or Accepted.
            return "";
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // The file is opened only after the download has run to its end; a failed or
            // cancelled one just closes the progress dialog.
            if("DONE".equals(result))
                OpenFileContent();
            else
                p_progress_dialog.hide();
        }
    }
}
