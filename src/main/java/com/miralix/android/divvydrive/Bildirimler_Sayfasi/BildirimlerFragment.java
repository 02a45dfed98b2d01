/*
 * Shows incoming notifications in a full-screen dialog whose list is filled page by page, fifteen
 * items per request, through the GetNotificationList task. The first page loads in onCreateView,
 * reaching the bottom of the list requests the next page, and pull-to-refresh reloads page one and
 * replaces the list. bildirimler_list is shared: the adapter reads it and all three tasks change
 * it. The flags onRefreshState, loading and sayfaYuklendiMi decide which requests may start and
 * whether the back button may close the dialog. Marking one notification read uses BildirimOkundu
 * over a plain web call, and marking all of them uses a Retrofit call in TumBildirimOkundu.
 */
package com.miralix.android.divvydrive.Bildirimler_Sayfasi;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.OnSwipeTouchListener;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BildirimlerFragment extends DialogFragment {

    private View view;
    private ProgressBar progressBar;
    /**
     * Shared backing list: null until the first page arrives, then appended to by paging, replaced
     * on refresh and replaced by an empty list after mark-all-read.
     */
    public ArrayList<Notification> bildirimler_list;
    public BildirimlerListesiAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refresh_layout;
    /**
     * True from a swipe until the reload task has replaced the list; while it is set, the back
     * button and clear-all do nothing and no centre spinner is shown.
     */
    private Boolean onRefreshState = false;
    private IUploadRestInterface uploadService;
    private TextView clear_all;
    /**
     * Page number handed to GetNotificationList; reset to 1 on refresh and advanced by one each
     * time the bottom of the list is reached.
     */
    private int bildirim_page_count = 1;
    private int bildirim_total_count;
    private int bildirim_visible_items_count;
    private BildirimlerListener listener;
    private Sneaker sneaker;
    private int sayfaNumarasi = 1;
    /**
     * False while a page request runs; the back button dismisses the dialog only once it is true
     * again.
     */
    private boolean sayfaYuklendiMi = false;
    /**
     * Starts true so no scroll event can request page 2 before the first page has finished; each
     * finished load sets it to false.
     */
    private boolean loading = true;
    private int toplamBildirim = 0;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Size of the list after the last finished load; -1 until the first load completes.
     */
    private int listSize = -1;

    public BildirimlerFragment() {
        // Required empty public constructor
    }

    public interface BildirimlerListener {
        void onFinish(boolean dosyaYuklendiMi);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the bottom-sheet dialog theme without a title bar; onStart then stretches the
        // window to full screen.
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.bildirimler_layout, container, false);

        sneaker = new Sneaker(getActivity(), view);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A one-column grid lays the rows out as a vertical list; both scroll listeners below read
        // positions from this manager.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        clear_all = (TextView) view.findViewById(R.id.clear_all);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);

        // Retrofit service used only by TumBildirimOkundu.
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        refresh_layout.setColorSchemeColors(Color.parseColor("#16BEF3"));

        ((ImageView)view.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is blocked during a refresh and while a page is still loading.
                if (onRefreshState == false && sayfaYuklendiMi == true) {
                    getDialog().dismiss();
                }
            }
        });

        clear_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mark-all is sent only when the list has items and no refresh is running.
                if (bildirimler_list != null && bildirimler_list.size() > 0 && onRefreshState == false) {
                    TumBildirimOkundu();
                }
            }
        });

        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is disabled for the length of the delay and enabled again right after
                // the reload task starts.
                recyclerView.setEnabled(false);
                onRefreshState = true;
                // The reload starts 2000 ms after the swipe. The spinner is hidden right after
                // execute(); the task clears onRefreshState once it has replaced the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bildirim_page_count = 1;
                        // Page 1 again; doInBackground replaces the list while onRefreshState is
                        // true.
                        new GetNotificationList(bildirim_page_count).execute();
                        refresh_layout.setRefreshing(false);
                        recyclerView.setEnabled(true);
                    }
                }, 2000);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                // loading stays true from here until the task's onPostExecute, so repeated
                // scroll-state changes cannot start a second request for the same page.
                if (!loading) {
                    // Tests whether the last item is in view: with 15 items, 6 attached children
                    // and the first visible at position 9, 15 - 6 == 9 holds and the next page is
                    // requested. The test needs exact equality and runs only when the scroll state
                    // changes.
                    if ((totalItemCount - visibleItemCount) == firstVisibleItem) {
                        loading = true;
                        bildirim_page_count += 1;
                        // The request goes out only while the loaded count is below
                        // Fragment_Folders.bildirim_total; the page counter has already advanced
                        // either way.
                        if (listSize < Fragment_Folders.bildirim_total) {
                            new GetNotificationList(bildirim_page_count).execute();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A downward scroll hides the main floating button once the last item is in view:
                // 5 children starting at position 10 of 15 items gives 15 >= 15. A scroll with dy
                // of zero or less shows it again.
                if (dy > 0)
                {
                    int visibleItemCount = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount)
                    {
                        MainActivity.fab.hide();
                    }
                }
                else {
                    MainActivity.fab.show();
                }
            }
        });

        // A left swipe on the root view closes the dialog without the checks that the back button
        // makes.
        view.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeLeft() {
                getDialog().dismiss();
            }
        });

        // Loads page 1 as soon as the view exists; loading is still true at this point, so scroll
        // events wait for this task.
        new GetNotificationList(bildirim_page_count).execute();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this dialog's simple class name to AppConnectController each time it resumes.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), BildirimlerFragment.class.getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Stretches the window to fill the screen; getDialog can return null, so the layout is
            // set only when a dialog exists.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setParameter(BildirimlerListener listener) {
        this.listener = listener;
    }

    /**
     * Marks one notification read on the server. When the reply is non-empty, it removes the item
     * at the given position from the passed list and rebuilds the list view.
     */
    public class BildirimOkundu extends AsyncTask<String, Void, String> {

        private String bildirimID;
        private RelativeLayout bildirim_line_rl;
        private CircularProgress cp;
        private ArrayList list;
        private int position;

        public BildirimOkundu(String bildirimID, ArrayList list, int position){
            this.bildirimID = bildirimID;
            this.list = list;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {

            // Tilde-joined request: whole ticket, then the DivvyDrive parameter, then the
            // notification id.
            String param = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + bildirimID;

            String responseStr = WebRequest.getInstance().makeWebServiceCall(ServiceUrls
                    .getInstance().getBildirimOkundu(), param);

            return responseStr;
        }

        @Override
        protected void onPostExecute(String responseStr) {
            super.onPostExecute(responseStr);

            // A null or empty reply leaves the list and badge unchanged; only the progress dialog
            // is closed.
            if (responseStr != null && !responseStr.equals("")) {
                // The list passed in is the fragment's bildirimler_list, so this removal also
                // shrinks what the adapter shows; position must still point to the item that was
                // bound there.
                list.remove(position);
                // Toolbar badge: hidden when nothing is left, otherwise shows the remaining count,
                // or 99+ when bildirim_total_count is 99 or more.
                if (list.size() < 1) {
                    MainActivity.toolbar_notification_count.setVisibility(View.GONE);
                } else {
                    if (bildirim_total_count >= 99) {
                        MainActivity.toolbar_notification_count.setVisibility(View.VISIBLE);
                        MainActivity.toolbar_notification_count.setText("99+");
                    } else {
                        MainActivity.toolbar_notification_count.setVisibility(View.VISIBLE);
                        MainActivity.toolbar_notification_count.setText("" + list.size());
                    }
                }

                // A new adapter over the current list binds every row again, so each delete
                // callback gets that row's position after the removal.
                adapter = new BildirimlerListesiAdapter(getActivity(), bildirimler_list, new BildirimlerListesiAdapter.BildirimListesiListener() {
                    @Override
                    public void bildirimSil(int position) {
                        new BildirimlerFragment.BildirimOkundu(bildirimler_list.get(position).getId(), bildirimler_list, position).execute();
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            if(cp.isShowing()){
                cp.DismissCircularProgress();
            }
        }
    }

    /**
     * Asks the server to mark every notification read. On success it hides the badge and swaps the
     * list for an empty one; a false or missing result shows an error banner instead.
     */
    public void TumBildirimOkundu() {

        final CircularProgress cp = new CircularProgress(getActivity());
        cp.ShowCircularProgress();

        paramTumBildirimOkundu Parameters = new paramTumBildirimOkundu();
        // The request body is the Gson JSON of language TR and the current ticket.
        Parameters.setDil(clsEnumsDiller.TR);
        Parameters.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));

        Gson gson = new Gson();
        String json = gson.toJson(Parameters);

        uploadService.getTumBildirimOkundu(json).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                // A failed call only closes the progress dialog; the list and badge stay as they
                // were.
                cp.DismissCircularProgress();
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {

                if(cp != null && cp.isShowing()){
                    cp.DismissCircularProgress();
                }

                // The progress dialog is already closed; once the fragment has left its activity,
                // nothing else is touched.
                if (getActivity() == null) {
                    return;
                }

                if (response.body() != null && response.body().getSonuc()){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.toolbar_notification_count.setVisibility(View.GONE);
                            // The list is now non-null and empty, so a later page load that is not
                            // a refresh will not parse its reply; a pull-to-refresh will.
                            bildirimler_list = new ArrayList<>();
                            adapter = new BildirimlerListesiAdapter(getActivity(), bildirimler_list, new BildirimlerListesiAdapter.BildirimListesiListener() {
                                @Override
                                public void bildirimSil(int position) {
                                    new BildirimlerFragment.BildirimOkundu(bildirimler_list.get(position).getId(), bildirimler_list, position).execute();
                                }
                            });
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    getActivity().runOnUiThread(() -> sneaker.error(getActivity().getString(R.string.error)));
                }
            }
        });
    }

    /**
     * Fetches one page of notifications off the UI thread and merges it into bildirimler_list on
     * the UI thread.
     */
    private class GetNotificationList extends AsyncTask<String, Void, String> {

        private CircularProgress cp;
        int prev_count;
        int page_index_count;
        int page_number;
        ArrayList<Notification> yeniSayfa;

        public GetNotificationList(int page_number) {
            this.page_number = page_number;
            // Fixed page size of 15 items.
            page_index_count = 15;
            if (bildirimler_list != null)
            {
                prev_count = bildirimler_list.size();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Blocks the back button until onPostExecute runs.
            sayfaYuklendiMi = false;
            cp = new CircularProgress(getActivity());

            if (onRefreshState == false)
                cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {

            // One-based, inclusive range: page 1 asks for items 1 to 15, page 2 for items 16 to
            // 30.
            int startIndex = ((page_number - 1) * page_index_count) + 1;
            int finishIndex = startIndex + page_index_count - 1;

            String param = Ticket.getWholeTicket(getActivity()) +
                    "~" + Ticket.getMyDivvyDriveParam(getActivity()) +
                    "~" + startIndex +
                    "~" + finishIndex +
                    "~" + "true";

            String responseStr = WebRequest.getInstance().makeWebServiceCall(ServiceUrls

                    .getInstance().getGelenBildirimleriGetir_url(), param);

            // A refresh replaces the list outright and clears the flag, so clear-all works again
            // and the back button can close the dialog once this task ends.
            if (onRefreshState) {
                bildirimler_list = ConvertTypes.getInstance().ParseJsonForBildirimler(responseStr);
                prev_count = 0;
                bildirim_visible_items_count = 0;
                onRefreshState = false;
            } else {
                // On the first load, the parsed page becomes the whole list.
                if (bildirimler_list == null) {
                    bildirimler_list = ConvertTypes.getInstance().ParseJsonForBildirimler(responseStr);
                } else {
                    // If the list exists but is empty, the reply is not parsed and that page is
                    // dropped.
                    if (bildirimler_list != null && bildirimler_list.size() > 0) {
                        // The page is parsed here and appended on the UI thread in onPostExecute.
                        yeniSayfa = ConvertTypes.getInstance().ParseJsonForBildirimler(responseStr);
                    }
                }
            }
            if (bildirimler_list != null && bildirimler_list.size() > 0)
                return "DONE";
            else {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The new page is appended at the end, so rows from earlier pages keep their
            // positions.
            if (yeniSayfa != null) {
                bildirimler_list.addAll(bildirimler_list.size(), yeniSayfa);
            }
            progressBar.setVisibility(View.GONE);
            refresh_layout.setVisibility(View.VISIBLE);
            // The adapter is created on the first non-empty result and later only handed the list;
            // an empty result leaves the list view as it was.
            if (bildirimler_list.size() > 0) {
                if (adapter == null) {
                    adapter = new BildirimlerListesiAdapter(getActivity(), bildirimler_list, new BildirimlerListesiAdapter.BildirimListesiListener() {
                        @Override
                        public void bildirimSil(int position) {
                            new BildirimlerFragment.BildirimOkundu(bildirimler_list.get(position).getId(), bildirimler_list, position).execute();
                        }
                    });
                    recyclerView.setAdapter(adapter);
                }
                adapter.dataChanged(bildirimler_list);
            }
            // Storing the size and clearing loading re-arm scroll paging, and sayfaYuklendiMi lets
            // the back button close the dialog again.
            listSize = bildirimler_list.size();
            loading = false;
            sayfaYuklendiMi = true;

            cp.DismissCircularProgress();
        }
    }
}
