/*
 * Shows all of the account's media in a paged grid and opens MedyaItemActivity for a tapped item.
 * onCreate starts GetImages for page 1. Each run requests one page of up to 50,000 items, parses
 * it on a worker thread and, once only, reads ToplamKayitSayisi to get the page total. It then
 * appends the page to the static image_list on the UI thread and rebinds the grid. While
 * selectedFolderID is null, a scroll listener asks for the next page when the last row is fully in
 * view. The viewer's listener can show a success message and reload from page 1.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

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

/*
 * This is Fragment to display Images
 */
@SuppressLint("ValidFragment")
public class ImageGridFragment extends Fragment {
    public static int gridViewPosition;
    /**
     * Set in onCreate and joined into every page request.
     */
    public static String wholeTicket;
    /**
     * Collects parsed results across runs in doInBackground; its size when a task is built becomes
     * that task's prev_count.
     */
    public ArrayList<File_Folder> old_files;
    private View view;
    /**
     * First visible position saved after each page load; onResume scrolls back to it when
     * non-zero.
     */
    public static int selectedPosition = 0;
    public static int selectedFolderImagePosition = 0;
    private GridView grid_view;
    /**
     * Static list shown by the grid and handed to MedyaModel on a tap; onCreate clears it and each
     * page load appends to it.
     */
    public static ArrayList<File_Folder> image_list = new ArrayList<>();
    public static JSONObject divvy_drive_param = null;
    public static boolean klasoreGitMi = false;
    public static String klasorRef = "";
    public static String klasorAdi = "";
    /**
     * Only read in onCreateView, where a null value installs the paging scroll listener.
     */
    public String selectedFolderID;
    private Sneaker sneaker;
    private MedyaModel.MedyaModelListener medyaModelListener;
    /**
     * Request code for the viewer started with startActivityForResult.
     */
    public final int MEDYA_VIEWER_REQUEST = 666;
    private String medyaShowAdres = "";
    /**
     * Null until a response with ToplamKayitSayisi is parsed; it is computed only while null, so
     * later responses and reloads do not change it.
     */
    public BigInteger total_page_numbers = null;
    public int total_record;
    public int page_count = 1, visible_items_count = 0;
    /**
     * Items per page: page n covers indices 1+(n-1)*50000 to n*50000, so page 2 asks for 50001 to
     * 100000.
     */
    private int page_index_count = 50 * 1000;
    private boolean onRefreshState;
    /**
     * Set by the scroll listener before it starts a page and cleared in onPostExecute, so
     * scrolling cannot start another page while a scroll-started load is running.
     */
    private boolean loading_page;
    private ArrayList<File_Folder> folder_image_list = new ArrayList<>();

    /**
     * A tap shows a progress indicator, disables the grid, gives MedyaModel the whole image_list
     * with the listener and opens MedyaItemActivity at the tapped position. The grid is enabled
     * again 1500 ms later, so a second tap in that time does not open a second viewer.
     */
    public void gridViewItemClick() {
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                final CircularProgress cp = new CircularProgress(getActivity());
                cp.ShowCircularProgress();
                grid_view.setEnabled(false);
                grid_view.setClickable(false);
                MedyaModel.getInstance().setList(image_list, medyaModelListener);
                CommonFeaturesController.setIsExternalIntent(true);
                Intent intent = new Intent(getActivity(), MedyaItemActivity.class);
                intent.putExtra("position", position);
                startActivityForResult(intent, MEDYA_VIEWER_REQUEST);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        grid_view.setEnabled(true);
                        grid_view.setClickable(true);
                        if (cp.isShowing())
                            cp.DismissCircularProgress();
                    }
                }, 1500);
            }
        });
    }

    /**
     * The instance is retained across configuration changes, so onCreate and its first page load
     * run once per instance, not on each rotation. The ticket and parameter object are read before
     * page 1 starts, because onPreExecute joins them into the request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        image_list.clear();
        wholeTicket = Ticket.getWholeTicket(getActivity());
        divvy_drive_param = Ticket.getMyDivvyDriveParam(getActivity());
        try {
            GetImages task = new GetImages(page_count);
            task.execute();
        } catch (Exception ex) {
        }
        // On result, strDate is shown as a success message through the sneaker built in
        // onCreateView.
        medyaModelListener = new MedyaModel.MedyaModelListener() {
            @Override
            public void onReturn(boolean result, String strDate, boolean refresh) {
                if (result) {
                    sneaker.success(strDate);
                }
                // Reloads from page 1 into a new empty list.
                if (refresh) {
                    image_list = new ArrayList<>();
                    // page_count goes back to 1 while total_page_numbers keeps its first value,
                    // which still bounds later scroll loads.
                    page_count = 1;
                    GetImages task = new GetImages(page_count);
                    task.execute();
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the default menu and then clears it, so this fragment leaves the menu empty.
        inflater.inflate(R.menu.actionbarfordefault, menu);
        menu.clear();
        MenuItem item = menu.findItem(R.id.search);
        if (item != null)
            item.setVisible(false);
        MenuItem menu_item = menu.findItem(R.id.add_folder_item_id);
        if (menu_item != null)
            menu_item.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_imagesofselectedfolder, container, false);
        // Message helper used by medyaModelListener to show the viewer's success text.
        sneaker = new Sneaker(getActivity());
        grid_view = (GridView) view.findViewById(R.id.gridview);
        if (MainActivity.fab != null)
            MainActivity.fab.hide();
        if (selectedFolderID == null) {
            grid_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (totalItemCount < total_record) {
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            View v = view.getChildAt(view.getChildCount() - 1);
                            if (v == null)
                                return;
                            // Gap between the last child's bottom and the visible bottom; 0 means
                            // the last row is shown in full.
                            final int offset = v.getBottom() - (view.getHeight() + view.getScrollY());
                            if (!loading_page && offset == 0 && ((new BigInteger(page_count + "").compareTo(total_page_numbers) == -1) || (new BigInteger(page_count + "").compareTo(total_page_numbers) == 0))) {
                                loading_page = true;
                                visible_items_count = visibleItemCount;
                                ++page_count;
                                GetImages task = new GetImages(page_count);
                                task.execute();
                            }
                        }
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the viewStarted call in onResume, under the same name.
        AppConnectController.getInstance().viewStopped(getActivity(), "ImageGridFragment");
    }

    /**
     * Hides the fab if it exists and reattaches the item listener to the current grid. It scrolls
     * back to the saved position only when that position is non-zero.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.menu_pictures));
        if (MainActivity.fab != null)
            MainActivity.fab.hide();
        AppConnectController.getInstance().viewStarted(getActivity(), "ImageGridFragment");
        if (selectedPosition != 0) {
            grid_view.setSelection(selectedPosition);
        }
        gridViewItemClick();
    }

    /*
     * Background Task
     * Get the all image list
     */
    private class GetImages extends AsyncTask<String, Void, ArrayList<File_Folder>> {
        /**
         * A new indicator for each run, shown in onPreExecute and dismissed in onPostExecute.
         */
        private CircularProgress cp;
        private String s_params = "";
        private String sessionID;
        private int page_number;
        /**
         * Size of old_files when this task is built; 0 before the first load.
         */
        private int prev_count = 0;

        public GetImages(int page_number) {
            this.page_number = page_number;
            if (old_files != null)
                prev_count = old_files.size();
        }

        /*
         * onPreExecute to prepare file list service parameters
         */
        @Override
        protected void onPreExecute() {
            sessionID = UUID.randomUUID().toString();
            // For page 1 the range is 1 to 50000.
            int startIndex = 1 + ((page_number - 1) * page_index_count);
            int endIndex = page_number * page_index_count;
            // Fields: ticket, the parameter object as text, 0, the page's start and end indices,
            // the text of an empty list ("[]") and the session ID.
            s_params = wholeTicket + "~" + divvy_drive_param + "~" + 0 + "~" + startIndex + "~" + endIndex + "~"
                    + String.valueOf(new ArrayList()) + "~" + sessionID;
            cp = new CircularProgress(getActivity());
            if (!cp.isShowing())
                cp.ShowCircularProgress();
        }

        /*
         * doInBackground to get images list
         */
        @Override
        protected ArrayList<File_Folder> doInBackground(String... strings) {
            ArrayList<File_Folder> page_list = new ArrayList<>();
            if (!s_params.equals("")) {
                String res = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTumMultiMedyaGetir(), s_params);
                if (!res.equals("")) {
                    page_list.addAll(ConvertTypes.getInstance().ParseJsonMedyaData2(res, sessionID));
                }
                if (image_list != null && (image_list.size() > 0 || page_list.size() > 0)) {
                    if (onRefreshState) {
                        old_files = ConvertTypes.getInstance().ParseJsonMedyaData2(res, sessionID);
                        prev_count = 0;
                        visible_items_count = 0;
                    } else {
                        // On the first run old_files is a fresh parse of this response; on later
                        // runs the current image_list, not yet holding this page, is appended to
                        // it.
                        if (old_files == null)
                            old_files = ConvertTypes.getInstance().ParseJsonMedyaData2(res, sessionID);
                        else {
                            if (!onRefreshState) {
                                if (old_files != null && image_list != null && image_list.size() > 0)
                                    old_files.addAll(old_files.size(), image_list);
                            }
                        }
                    }
                    if (total_page_numbers == null) {
                        try {
                            JSONObject jsonObj = new JSONObject(res);
                            total_record = jsonObj.getInt("ToplamKayitSayisi");
                            // Computed by Functions.GetTotalPageNumber from the record total and
                            // the 50,000 page size.
                            total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger(total_record + ""), page_index_count);
                        } catch (JSONException jex) {
                        }
                    }
                }
            }
            return page_list;
        }

        @Override
        protected void onPostExecute(ArrayList<File_Folder> images) {
            super.onPostExecute(images);
            // The page is appended and loading_page cleared before the detach check, so a detached
            // fragment still keeps the data and allows further loads.
            image_list.addAll(images);
            loading_page = false;
            if (getActivity() == null) {
                if (cp.isShowing())
                    cp.DismissCircularProgress();
                return;
            }
            // Saved before the adapter swap so the grid can return to it, since setting a new
            // adapter resets the scroll.
            selectedPosition = grid_view.getFirstVisiblePosition();
            ImageAdapter adapter = new ImageAdapter(getActivity(), image_list);
            adapter.notifyDataSetChanged();
            grid_view.setAdapter(adapter);
            grid_view.setSelection(selectedPosition);
            if (grid_view == null) {
                gridViewItemClick();
            }
            cp.DismissCircularProgress();
        }
    }
}
