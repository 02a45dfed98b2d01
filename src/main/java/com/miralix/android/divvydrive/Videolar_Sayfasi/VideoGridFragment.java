/*
 * Shows the user's videos in a grid that is filled from a web service 100 items at a time, with
 * more added as the user scrolls. onCreate starts the first GetVideos task. Each task marks a page
 * as loading and posts a ranged request. It then appends the parsed items to a copy of the static
 * video_list, and on the UI thread swaps that copy in and rebuilds the grid adapter at the saved
 * scroll position. The scroll listener asks for the next page only when the last cell sits flush
 * with the grid bottom, no page is pending and pages remain. A tapped cell is handed alone to the
 * MedyaModel singleton, whose listener can empty the list and reload from page one.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageAdapter;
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
import com.miralix.android.divvydrive.WebRequest;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class VideoGridFragment  extends Fragment
{
    // VIDEO
    public static ArrayList<File_Folder> video_list = new ArrayList<File_Folder>();
    /**
     * First visible grid position saved before each adapter rebuild; onResume restores it only
     * when it is not 0.
     */
    public static int selectedPosition = 0; // VIDEO

    private Sneaker sneaker;

    private View view;

    private GridView grid_view;

    private MedyaModel.MedyaModelListener medyaModelListener;
    /**
     * Request code used when the media viewer is started for a result.
     */
    public final int MEDYA_VIEWER_REQUEST = 666;

    // tum dosyalar icin tum medyayi cekmek icin gerekli alanlar
    public ArrayList<File_Folder> old_files;

    //Toplam page sayısını bulmak için, toplam kaç tane medya olduğunu tutan integer değeri.
    public int total_record;
    /**
     * When true, a finished page replaces old_files with that page alone and resets prev_count and
     * visible_items_count; otherwise old_files is built from the first page and grown afterwards.
     */
    private boolean onRefreshState;

    private String medyaShowAdres ="";

    /**
     * Null until a response carries ToplamKayitSayisi; then it is worked out once from
     * total_record and page_index_count and limits how far the scroll listener pages.
     */
    public BigInteger total_page_numbers =null;
    /**
     * Number of the last page requested; starts at 1, goes up in the scroll listener and is set
     * back to 1 on reload.
     */
    public int page_count=1;
    public int visible_items_count = 0;
    /**
     * Page size, used both for each request's item range and for the total page count.
     */
    private int page_index_count =100;
    /**
     * Set in onPreExecute and cleared in onPostExecute, so scrolling starts no new page while one
     * is pending.
     */
    private boolean loading_page = false;

    /**
     * Read from Ticket in onCreate and placed at the start of every request's parameter string.
     */
    public static String wholeTicket;
    public static JSONObject divvy_drive_param       = null;

    public VideoGridFragment() {
    }

    /**
     * Sets a new click listener each time it runs; onResume calls it after setting the adapter.
     */
    public void gridViewItemClick() {
        grid_view.setOnItemClickListener(new GridView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                final CircularProgress cp = new CircularProgress(getActivity());
                cp.ShowCircularProgress();

                // Turning the grid off keeps repeated taps in the next 1500 ms from opening more
                // viewers.
                VideoGridFragment.this.grid_view.setEnabled(false);
                VideoGridFragment.this.grid_view.setClickable(false);

                // The viewer gets a one-element list, which is why position 0 is sent whatever
                // cell was tapped.
                ArrayList<File_Folder> clicked_arraylist = new ArrayList<File_Folder>();
                clicked_arraylist.add(video_list.get(position));

                MedyaModel m = MedyaModel.getInstance();
                m.setList(clicked_arraylist, medyaModelListener);
                CommonFeaturesController.setIsExternalIntent(true);

                Intent intent = new Intent(getActivity(), MedyaItemActivity.class);
                intent.putExtra("position", 0);
                startActivityForResult(intent, MEDYA_VIEWER_REQUEST);

                // After 1500 ms the grid is enabled again and the spinner is dismissed if still
                // shown, whether or not the viewer has opened.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        grid_view.setEnabled(true);
                        grid_view.setClickable(true);

                        if(cp.isShowing())
                            cp.DismissCircularProgress();
                    }
                }, 1500);

            }
        });
    }

    private String selectedFolderID;
    private ArrayList<File_Folder> folder_image_list = new ArrayList<File_Folder>();
    public static int gridViewPosition, selectedFolderImagePosition = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, and so its paging fields, across activity re-creation.
        setRetainInstance(true);

        setHasOptionsMenu(true);

        // Emptying the shared list makes page 1 start fresh instead of being appended to items
        // left by an earlier instance.
        video_list.clear();

        wholeTicket = Ticket.getWholeTicket(getActivity());
        divvy_drive_param = Ticket.getMyDivvyDriveParam(getActivity());

        try
        {
            // Requests page 1, which covers items 1 to 100.
            new GetVideos(page_count).execute();
        }
        catch (Exception ex){}

        // Called when the viewer returns; it may show the given message and, if files must be
        // reloaded, starts again at page 1.
        medyaModelListener = new MedyaModel.MedyaModelListener() {
            @Override
            public void onReturn(boolean showSuccessMessages, String messages, boolean shouldReloadFiles) {
                if(showSuccessMessages)
                    sneaker.success(messages);
                if(shouldReloadFiles) {
                    // A reload starts from a new empty list and from the first page, so the
                    // request uses the first page's range.
                    video_list = new ArrayList<File_Folder>();
                    page_count = 1;
                    new GetVideos(page_count).execute();
                }
            }
        };

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);

        // Clearing first means the default menu replaces any items already present; search and
        // add-folder are then hidden.
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);

        MenuItem search_menuitem = menu.findItem(R.id.search);
        if(search_menuitem!=null)
            search_menuitem.setVisible(false);

        MenuItem addfolder_menuitem = menu.findItem(R.id.add_folder_item_id);
        if(addfolder_menuitem!=null)
            addfolder_menuitem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_videosofselectedfolder, container, false);
        sneaker = new Sneaker(getActivity());

        grid_view = (GridView)view.findViewById(R.id.gridview);
        // Scroll paging is attached only when selectedFolderID is null.
        if(selectedFolderID == null)
            grid_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                // Example: with total_record 250 and 200 cells loaded, page_count 2 and
                // total_page_numbers above 2, scrolling until the last cell's bottom meets the
                // grid's bottom raises page_count to 3 and requests items 201 to 300.
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    //2. ekranda sayfadaki item sayısından az ise yapılıyor bu işlem.
                    if(totalItemCount < total_record) {
                        //Sayfada gösterilen item'ların son elmanda durup durmadığını tepit ediyor.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            //totalItemCount  2. sayfadaki toplam item sayısı.
                            //firstVisibleItem  şuan görünen sayfadan kaçıncı item.
                            //visibleItemCount  görünen  ekranda görünen itemların sayısı.
                            final View item_view = view.getChildAt(view.getChildCount() - 1);
                            if (item_view != null) {

                                // When the offset is 0, the bottom of the last child lines up
                                // exactly with the bottom of the visible grid. Only then, and
                                // only while no page is pending, is the next page requested.
                                int offset = item_view.getBottom() - (view.getHeight() + view.getScrollY());

                                if (offset == 0 && !loading_page) {

                                    // page_count is made a BigInteger to compare with
                                    // total_page_numbers; compareTo gives -1 only while the
                                    // current page is below the total.
                                    BigInteger current_page_number = new BigInteger(page_count + "");

                                    //3. Eğer Scroll View son item hizasındaysa dön.
                                    if (current_page_number.compareTo(total_page_numbers) == -1) {
                                        visible_items_count = visibleItemCount;

                                        page_count++;

                                        new GetVideos(page_count).execute();
                                    }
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
        // Only the view reference is dropped here; grid_view keeps pointing at the old grid.
        super.onDestroyView();

        view = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reports the view as stopped; onResume reports it started again under the same name, so
        // the two calls pair up.
        AppConnectController.getInstance().viewStopped(getActivity(), "VideoGridFragment");
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.fab.hide();
        getActivity().setTitle(getString(R.string.menu_videos));

        AppConnectController.getInstance().viewStarted(getActivity(), "VideoGridFragment");

        // Rebuilds the adapter from the current shared list, so pages that finished while paused
        // appear on return.
        ImageAdapter ia = null;
        ia = new ImageAdapter(getActivity(), video_list);

        ia.notifyDataSetChanged();
        grid_view.setAdapter(ia);

        if (selectedPosition != 0) grid_view.setSelection(selectedPosition);

        gridViewItemClick();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The floating button is hidden here as well as in onResume.
        MainActivity.fab.hide();
    }


    /**
     * One page request: it flags loading and builds parameters on the UI thread, calls the service
     * and merges results in the background, then puts the merged list on screen.
     */
    private class GetVideos extends AsyncTask<String, Void, ArrayList<File_Folder>> {
        private int page_number;
        private CircularProgress cp;
        private String s_params="";
        private int prev_count;
        private String sessionID;

        public GetVideos(int page_number){
            this.page_number = page_number;
            // Size of old_files when the task is made; reset to 0 in refresh state.
            if(old_files != null)prev_count = old_files.size();

        }

        protected void onPreExecute() {
            loading_page = true;
            // A new session id for each request is sent with the parameters and handed to the
            // parser along with the response.
            sessionID = UUID.randomUUID().toString();
            // Example: page 3 gives start 201 and end 300.
            int start_count = (page_index_count *(page_number-1))+1; // sayfa 1 olunca zaten 0 * 100 = 0 oluyor. + 1 ekle.
            int end_count =  (page_index_count *page_number); // 1. sayfa için zaten 1 *100 = 100 oluyor.

            ArrayList<File_Folder> selected_media_list = new ArrayList<>();

            // Fields are joined by "~" in fixed order: ticket, parameters, 1, start, end, the
            // empty list's string form, session id.
            s_params = wholeTicket + "~" + divvy_drive_param+"~"+"1~"+start_count+"~"+end_count+"~"+selected_media_list+"~"+sessionID;

            // DEFAULT LOADING MANAGER
            cp = new CircularProgress(getActivity());
            if(!cp.isShowing())
                cp.ShowCircularProgress();
        }
        protected ArrayList<File_Folder> doInBackground(String... a_param) {
            // s_params is filled in onPreExecute before this runs.
            if(!s_params.equals("")) {
                String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTumMultiMedyaGetir(), s_params);
                ArrayList<File_Folder> sub_files = new ArrayList<File_Folder>();
                //DATAYI CEKIYOR
                sub_files = ConvertTypes.getInstance().ParseJsonMedyaData2(result, sessionID);
                // Each page is appended to a copy of the shared static list, which replaces it on
                // the UI thread, so the grid grows across pages instead of being replaced.
                ArrayList<File_Folder> video_list = new ArrayList<File_Folder>(VideoGridFragment.video_list);
                // If the parser returns null, the copy holds only earlier pages.
                if (sub_files != null)video_list.addAll(sub_files);


                    if (video_list != null && video_list.size() > 0) {
                        if (onRefreshState)
                        {
                            old_files = ConvertTypes.getInstance().ParseJsonMedyaData2(result, sessionID);
                            prev_count = 0;
                            visible_items_count = 0;
                        } else {
                            //Tum Multi media tek cagridla cekildiginden cekme islemi onRefresh state olmadıgı surece olmalı
                            if (old_files == null)//Ilk calıstıgında data geldiginde
                            {
                                // First non-empty response: old_files is built by parsing the same
                                // result again.
                                old_files = ConvertTypes.getInstance().ParseJsonMedyaData2(result, sessionID);
                            } else if (!onRefreshState && old_files != null) //Data geldiginde, yenileme tetiklenmemisse
                            {
                                if (video_list != null && video_list.size() > 0)
                                    old_files.addAll(old_files.size(), video_list);
                            }
                        }

                        // The total is fetched once; if ToplamKayitSayisi is absent or the JSON
                        // cannot be read, the page total stays null and a later response tries
                        // again.
                        if (total_page_numbers == null) {
                            try {
                                JSONObject json = new JSONObject(result);
                                total_record = json.getInt("ToplamKayitSayisi");
                                Functions functions = Functions.getInstance(getActivity());
                                total_page_numbers = functions.GetTotalPageNumber(new BigInteger(total_record + ""), page_index_count);
                            }catch (JSONException ex){}
                        }
                    }
                return video_list;
            }
            // Here video_list is the outer static field, since the copy exists only inside the
            // block above, so the list comes back unchanged.
            return video_list;
        }

        protected void onPostExecute(ArrayList<File_Folder> income) {
            super.onPostExecute(income);
            // The shared list is replaced before the activity check, so loaded items are kept even
            // if the fragment is detached.
            video_list = income;
            loading_page = false;
            // With no activity there is nothing to draw; only the spinner is dismissed.
            if (getActivity() == null) {
                if (cp.isShowing())
                    cp.DismissCircularProgress();
                return;
            }
            // The first visible position is saved so the new adapter does not jump back to the
            // top.
            selectedPosition = (grid_view.getFirstVisiblePosition());

            ImageAdapter ia = null;
            ia = new ImageAdapter(getActivity(), video_list);

            ia.notifyDataSetChanged();
            grid_view.setAdapter(ia);
            grid_view.setSelection(selectedPosition);

            if (grid_view == null)
                gridViewItemClick();

            // Dismisses the spinner shown in onPreExecute once the grid shows the merged list.
            cp.DismissCircularProgress();
        }
    }
}
