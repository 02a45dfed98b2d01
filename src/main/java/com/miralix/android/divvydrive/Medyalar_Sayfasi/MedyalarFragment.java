/*
 * Shows the user's media as a paged grid, fetching 100 records per server request through the
 * GetAllMedia AsyncTask and appending each page to the static file_list. A toolbar search filters
 * the loaded items into search_list, and getData returns whichever of the two lists is active.
 * Tapping an item hands a list to MedyaModel and opens MedyaItemActivity; a RESULT_OK return
 * resets paging and reloads from page one. onCreate starts the first fetch, and its onPostExecute
 * writes to grid_view, which onCreateView assigns.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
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

public class MedyalarFragment extends Fragment {

    private GridView grid_view;
    private MedyalarAdapter medyalarAdapter;
    private SearchView searchView;
    private EditText search_et_s;
    public String selectedFolderID;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to trigger a
     * full reload.
     */
    public final int MEDYA_VIEWER_REQUEST = 666;
    /**
     * Static, so it is shared by every instance of the fragment; onCreate clears it before the
     * first fetch.
     */
    public static ArrayList<File_Folder> file_list = new ArrayList<File_Folder>();
    /**
     * Null means no search is active, so getData falls back to file_list.
     */
    public static ArrayList<File_Folder> search_list;
    public static int selectedPosition = 0;
    private Sneaker sneaker;
    public static int selectedFolderImagePosition = 0;
    public static int gridViewPosition;
    private String medyaShowAdres = "";
    public static JSONObject divvy_drive_param = null;
    /**
     * Stays null until a response with data has been parsed; doInBackground computes it only once.
     */
    public BigInteger total_page_numbers = null;
    public int total_record;
    /**
     * One-based number of the last page requested; the scroll listener increments it before each
     * load-more.
     */
    public int page_count = 1;
    public int visible_items_count = 0;
    /**
     * Page size: each request asks for this many records.
     */
    private int page_index_count = 100;
    public static String wholeTicket;
    private MedyaModel.MedyaModelListener medyaModelListener;

    public MedyalarFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        file_list.clear();

        getActivity().getSharedPreferences("myDivvyDriveParam", 0);
        wholeTicket = Ticket.getWholeTicket(getActivity());
        divvy_drive_param = Ticket.getMyDivvyDriveParam(getActivity());

        try {
            new GetAllMedia(page_count).execute();
        } catch (Exception e) {
        }

        new MedyaModel.MedyaModelListener() {
            @Override
            public void onReturn(boolean sneaker_result_is_showed, String sneaker_result, boolean to_request_again) {

                if (sneaker_result_is_showed) {
                    sneaker.success(sneaker_result);
                }

                if (to_request_again) {
                    search_list = new ArrayList<File_Folder>();
                    file_list = new ArrayList<File_Folder>();
                    new GetAllMedia(page_count).execute();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imagesofselectedfolder, container, false);

        sneaker = new Sneaker(getActivity());
        grid_view = view.findViewById(R.id.gridview);
        MainActivity.refreshToolbar();
        searchForToolbar();

        // Infinite scrolling is only wired when no folder ID is set.
        if (selectedFolderID == null) {
            grid_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Load more only while fewer items are loaded than the server reported in
                    // total.
                    if (totalItemCount < total_record) {
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            View lastChild = view.getChildAt(view.getChildCount() - 1);
                            if (lastChild != null) {
                                // Zero only when the last child's bottom edge sits exactly at the
                                // visible bottom, so the fetch fires once the user reaches the
                                // very end rather than on every scroll event near it.
                                int bottom = lastChild.getBottom() - (view.getHeight() + view.getScrollY());
                                if (bottom == 0) {
                                    // The two compareTo checks together mean page_count <=
                                    // total_page_numbers. Example: with 100 items loaded out of
                                    // total_record 250, reaching the bottom raises page_count to 2
                                    // and requests records 101 to 200.
                                    if (new BigInteger("" + page_count).compareTo(total_page_numbers) == -1 || new BigInteger("" + page_count).compareTo(total_page_numbers) == 0) {
                                        visible_items_count = visibleItemCount;
                                        /** load more list items **/
                                        page_count = page_count + 1;
                                        new GetAllMedia(page_count).execute();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        MainActivity.toolbar_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Swaps the toolbar into search mode: the filter and icon row are hidden and the
                // search row and close icon are shown.
                MainActivity.toolbar_filter.setVisibility(View.GONE);
                MainActivity.icon_relative.setVisibility(View.GONE);
                MainActivity.only_search_releative.setVisibility(View.VISIBLE);
                MainActivity.toolbar_close_icon.setVisibility(View.VISIBLE);

                MainActivity.toolbar_close_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.icon_relative.setVisibility(View.VISIBLE);
                        MainActivity.only_search_releative.setVisibility(View.GONE);
                        MainActivity.toolbar_close_icon.setVisibility(View.GONE);
                        MainActivity.setToolbar(getString(R.string.bottom_menu_media));
                        // Submitting the empty query reaches onQueryTextSubmit, whose length check
                        // skips it.
                        MainActivity.toolbar_searchview.setQuery("", true);
                        Functions.getInstance(getActivity()).HideKeyboard();
                    }
                });
            }
        });

        return view;
    }

    public void searchForToolbar() {
        searchView = MainActivity.toolbar_searchview;
        searchView.clearFocus();
        MainActivity.toolbar_search.findViewById(R.id.filter_iv).setVisibility(View.GONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // The query is read from the view rather than from the query argument; empty
                // queries are ignored.
                CharSequence filter_str = searchView.getQuery();
                if (filter_str.length() > 0) {
                    try {
                        // Only pages already loaded into file_list are searched; nothing is
                        // requested from the server.
                        search_list = filter(filter_str.toString());
                        medyalarAdapter = new MedyalarAdapter(getActivity(), getData());
                        medyalarAdapter.notifyDataSetChanged();
                        grid_view.setAdapter(medyalarAdapter);

                    } catch (Exception ex) {
                        Log.i("", ex.toString());
                    }
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        search_et_s = ((EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text));

        ((ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setQuery("", true);
                Functions.getInstance(getActivity()).HideKeyboard();
                // Setting search_list to null makes getData return the full file_list again.
                search_list = null;
                medyalarAdapter = new MedyalarAdapter(getActivity(), getData());
                medyalarAdapter.notifyDataSetChanged();
                grid_view.setAdapter(medyalarAdapter);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actionbarfordefault, menu);

        // Clearing after inflating removes every item the menu resource added.
        menu.clear();

        MenuItem item = menu.findItem(R.id.search);
        if (item != null) {
            item.setVisible(false);
        }

        MenuItem addItem = menu.findItem(R.id.add_folder_item_id);
        if (addItem != null) {
            addItem.setVisible(false);
        }
    }

    /**
     * Both the item name and the query pass through trCharReplace before the substring test, so
     * they are compared in the same normalized form. Order of file_list is kept.
     */
    public ArrayList<File_Folder> filter(String charText) {
        ArrayList<File_Folder> filterable = new ArrayList<File_Folder>();

        Functions functions = Functions.getInstance(getActivity());
        for (File_Folder item : file_list) {
            if (functions.trCharReplace(item.getAdi()).contains(functions.trCharReplace(charText))) {
                filterable.add(item);
            }
        }
        return filterable;
    }

    public ArrayList<File_Folder> getData() {
        return search_list == null ? file_list : search_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.fab.hide();
        getActivity().setTitle(getString(R.string.menu_pictures));
        AppConnectController.getInstance().viewStarted(getActivity(), "MedyalarFragment");

        // Restores the scroll position saved by onPostExecute; position 0 needs no call.
        if (selectedPosition != 0) {
            grid_view.setSelection(selectedPosition);
        }

        // Listeners are reattached on every resume.
        gridViewItemClick();
        backAction();
        searchView.clearFocus();
    }

    public void backAction() {

        // The root view must be focusable and focused to receive key events at all.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every key, including back, to the default handling.
                return false;
            }
        });
    }

    public void gridViewItemClick() {

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                final CircularProgress cp = new CircularProgress(getActivity());
                cp.ShowCircularProgress();

                // The grid stays disabled until the delayed runnable below re-enables it, which
                // blocks repeated taps from opening the viewer several times.
                grid_view.setEnabled(false);
                grid_view.setClickable(false);

                Functions.getInstance(getActivity());

                // The position is looked up in the list the grid shows (search_list while a search
                // is active).
                ArrayList<File_Folder> file_list = medyalarAdapter.getData();
                String type = Functions.getMedyaTuru(file_list.get(position).getDosyaTuru());
                // Video and audio open on their own: the viewer gets a one-item list, so the
                // position is 0.
                if (type.equals("Video") || type.equals("Ses")) {

                    ArrayList<File_Folder> tmpList = new ArrayList<File_Folder>();
                    tmpList.add(file_list.get(position));

                    MedyaModel.getInstance().setList(tmpList);

                    CommonFeaturesController.setIsExternalIntent(true);

                    Intent intent = new Intent(getActivity(), MedyaItemActivity.class);
                    intent.putExtra("position", 0);
                    startActivityForResult(intent, MEDYA_VIEWER_REQUEST);

                } else {
                    // Other media get the whole shown list and the tapped position, so the viewer
                    // can move through neighbouring items.
                    MedyaModel.getInstance().setList(file_list);

                    Intent intent = new Intent(getActivity(), MedyaItemActivity.class);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, MEDYA_VIEWER_REQUEST);
                }

                // After 1500 ms the grid is re-enabled and the progress dismissed, whether or not
                // the viewer has opened.
                Handler h = new Handler();
                h.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        grid_view.setEnabled(true);
                        grid_view.setClickable(true);
                        if (cp.isShowing()) {
                            cp.DismissCircularProgress();
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK return from the viewer discards the loaded pages and refetches from page
        // one.
        if (requestCode == MEDYA_VIEWER_REQUEST && resultCode == Activity.RESULT_OK) {
            file_list = new ArrayList<File_Folder>();
            search_list = new ArrayList<File_Folder>();
            page_count = 1;
            new GetAllMedia(page_count).execute();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(), "MedyalarFragment");
    }


    /**
     * Fetches one page of media. onPreExecute builds the request string on the main thread,
     * doInBackground calls the service and parses the result, and onPostExecute appends the page
     * to file_list and rebuilds the adapter.
     */
    private class GetAllMedia extends AsyncTask<String, Void, ArrayList<File_Folder>> {
        private CircularProgress cp;
        private int page_number;
        private int prev_count;
        private String s_params = "";
        private String sessionID;

        public GetAllMedia(int page_number) {
            this.page_number = page_number;
            if (file_list != null) {
                // Size of file_list when the task is created.
                prev_count = file_list.size();
            }
        }

        @Override
        protected void onPreExecute() {
            // A fresh session ID per request; it is sent to the server and also passed to the
            // parser.
            sessionID = UUID.randomUUID().toString();

            // Converts the page number into an inclusive record range. Example: page 3 gives start
            // 100*2+1 = 201 and end 100*3 = 300.
            int start_page = page_index_count*(page_number-1)+1;
            int end_page = page_index_count*page_number;

            ArrayList<Object> dosyalar = new ArrayList<Object>();


            // Fields are joined with "~" in a fixed order: ticket, parameter JSON, the constant
            // "4", start, end, the empty list (which renders as "[]"), and the session ID.
            s_params = wholeTicket + "~" + divvy_drive_param + "~" + "4" + "~" + start_page + "~" + end_page  + "~" + dosyalar + "~" + sessionID;

            cp = new CircularProgress(getActivity());

            if (!cp.isShowing()) {
                cp.ShowCircularProgress();
            }
        }

        @Override
        protected ArrayList<File_Folder> doInBackground(String... referenceValue) {
            String result = "";
            ArrayList<File_Folder> page = new ArrayList<File_Folder>();
            // No request is made when onPreExecute has not built the parameters.
            if (!s_params.equals("")) {
                result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTumMultiMedyaGetir(), s_params);
                Log.i("ressss", result);
                // An empty response leaves the page empty instead of being parsed.
                if (!result.equals("")) {
                    page.addAll(ConvertTypes.getInstance().ParseJsonMedyaData2(result, sessionID));
                }


                // The total is read only when some data exists, either already loaded or in this
                // page.
                if ((file_list != null && file_list.size() > 0) || page.size() > 0) {
                    if (total_page_numbers == null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            // On a JSONException the total stays unset and total_page_numbers
                            // stays null, so the next successful response tries again.
                            total_record = jsonObject.getInt("ToplamKayitSayisi");
                            total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger("" + total_record), page_index_count);
                        } catch (JSONException e) {
                        }
                    }
                }
            }
            // Returns only this page; merging into file_list is done on the main thread in
            // onPostExecute.
            return page;
        }

        protected void onPostExecute(ArrayList<File_Folder> result) {
            super.onPostExecute(result);
            // Appends to file_list even when a search is active; the new adapter below is also
            // built on file_list, not on getData.
            file_list.addAll(result);

            // Saves the first visible position, because replacing the adapter resets the grid's
            // scroll position. setSelection then brings the user back to where they were.
            selectedPosition = grid_view.getFirstVisiblePosition();
          
            medyalarAdapter = new MedyalarAdapter(getActivity(), file_list);
            medyalarAdapter.notifyDataSetChanged();
            grid_view.setAdapter(medyalarAdapter);
            grid_view.setSelection(selectedPosition);

            cp.DismissCircularProgress();
        }
    }
}
