/*
 * Shows, as a full-screen dialog, the history of one file. At the top is a header with the file's
 * thumbnail, name, version, size and date; below is a list of history entries. setParameter must
 * be called before the view is created, because both the header and the request read clickedFile.
 * onViewCreated starts a DosyaGecmisiTask, which sends the request off the main thread, parses the
 * reply into dosyaGecmisiList and attaches a new DosyaGecmisiAdapter. A swipe refresh disables the
 * list, shows a loading header, waits 2000 ms and then runs the task again, with extra cleanup
 * before the result is applied.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class DosyaGecmisiFragment extends DialogFragment {

    /**
     * Each finished load assigns a new list here rather than changing the old one. The adapter
     * built at the start of a refresh therefore still holds the previous list.
     */
    private List<DosyaGecmisi> dosyaGecmisiList = new ArrayList<>();

    /**
     * Must be set through setParameter before onCreateView, because FileContentInit and the
     * request both dereference it.
     */
    public File_Folder clickedFile;

    private ListView dosyaGecmisiListView;

    /**
     * Serialized to JSON with Gson and sent as the fourth field of the request.
     */
    private clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri;
    /**
     * True from the start of a swipe refresh until that refresh's task has returned.
     */
    private boolean onRefreshState;
    /**
     * Shared by every task. Each onPreExecute replaces it and each onPostExecute dismisses it, so
     * the value seen is the one from whichever task started last.
     */
    private CircularProgress cp;

    @SuppressLint("RestrictedApi")
    public void FileContentInit(View rootView, final LayoutInflater inflater) {

        getActivity().setTitle(getString(R.string.file_history));

        MainActivity.fab.setVisibility(View.GONE);
        dosyaGecmisiListView = rootView.findViewById(R.id.dosyaGecmisiListView);
        // Inflated against the list so the list's layout parameters apply, but not attached,
        // because addHeaderView adds it.
        final View header = (View) inflater.inflate(R.layout.file_only_thumbnail, dosyaGecmisiListView, false);
        dosyaGecmisiListView.addHeaderView(header);

        SquareImageView thumbnail = header.findViewById(R.id.thumbnail);
        Functions.getInstance(getActivity()).setFileImage(thumbnail, null, clickedFile);

        TextView dosyaAdi = header.findViewById(R.id.dosyaAdi);
        TextView dosyaBoyutu = header.findViewById(R.id.dosyaBoyutu);
        TextView dosyaTarihi = header.findViewById(R.id.dosyaTarihi);

        dosyaAdi.setText(clickedFile.getAdi() + " (" + getString(R.string.file_version) + " " + clickedFile.getVersiyon()  + ")");
        dosyaBoyutu.setText(clickedFile.getBoyut());
        dosyaTarihi.setText(clickedFile.getTarih());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies a full-screen style; onStart also stretches the window
        // to fill the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dosya_gecmisi_list_layout, container, false);
        dosyaGecmisiListView = rootView.findViewById(R.id.dosyaGecmisiListView);

        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        // Runs before the refresh listener is set and before onViewCreated starts the first load,
        // so the header is already in place when data arrives.
        FileContentInit(rootView, inflater);

        final SwipeRefreshLayout refresh_layout = rootView.findViewById(R.id.swiperefresh);
        // Sets the color of the refresh spinner.
        refresh_layout.setColorSchemeColors(Color.parseColor("#C74E4E"));
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // The list stays disabled until the refresh's task returns, which blocks taps on
                // rows during the reload.
                dosyaGecmisiListView.setEnabled(false);
                onRefreshState = true;

                // Non-selectable loading header, removed by this refresh's onPostExecute.
                final ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_listview_layout, dosyaGecmisiListView, false);
                // The adapter is cleared, then the header is added, then an adapter is reattached
                // with the current list, so the old rows stay visible under the loading header
                // while the refresh waits.
                dosyaGecmisiListView.setAdapter(null);
                dosyaGecmisiListView.addHeaderView(header, null, false);
                dosyaGecmisiListView.setAdapter(new DosyaGecmisiAdapter(getActivity(), dosyaGecmisiList));

                // Waits 2000 ms before reloading. The header is removed once the request
                // returns, before the result is applied.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Anonymous subclass: it restores the list and the refresh spinner first,
                        // then calls super, which parses the reply and attaches the new adapter.
                        new DosyaGecmisiTask() {
                            @Override
                            protected void onPostExecute(String result) {
                                dosyaGecmisiListView.removeHeaderView(header);
                                refresh_layout.setRefreshing(false);
                                onRefreshState = false;
                                dosyaGecmisiListView.setEnabled(true);
                                super.onPostExecute(result);
                            }
                        }.execute();
                    }
                }, 2000);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "DosyaGecmisiFragment");
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns null when the fragment is not shown as a dialog, and in that case
        // there is no window to resize.
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Starts the first load only once the view exists, so dosyaGecmisiListView is already
        // assigned when the task's onPostExecute uses it.
        new DosyaGecmisiTask().execute();
    }

    /**
     * Supplies the file and the sharing parameters that the header and the request need; call it
     * before the dialog is shown.
     */
    public void setParameter(File_Folder clickedFile, clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri) {
        this.clickedFile = clickedFile;
        this.clsKlasorPaylasimParametreleri = clsKlasorPaylasimParametreleri;
    }

    /**
     * Declared as an inner class so it can read the fragment's parameters and write
     * dosyaGecmisiList and cp. Its String arguments are not read.
     */
    public class DosyaGecmisiTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            Gson gson = new Gson();

            // The request is five fields joined by "~": the whole ticket, the file id, the user
            // id, the JSON parameters and the language code in upper case. For example, "en"
            // becomes "EN"; upper-casing with Locale.ROOT keeps that result the same under any
            // device locale.
            String request = Ticket.getWholeTicket(getActivity()) + "~" + clickedFile.getId() + "~" + Ticket.getKullaniciId(getActivity()) + "~" +
                    gson.toJson(clsKlasorPaylasimParametreleri) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            // Sends the request to the history URL and returns the raw response, which
            // onPostExecute parses on the main thread.
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaHistoryGetir(), request);
        }

        @Override
        protected void onPostExecute(String result) {

            // The parse runs before the activity check, so the field is updated even if the
            // fragment has been detached.
            dosyaGecmisiList = ConvertTypes.getInstance().ParseJsonDosyaGecmisi(result);

            // The spinner is dismissed before the early return, so it never stays on screen after
            // the fragment is detached.
            cp.DismissCircularProgress();

            // The adapter needs an Activity for its inflater and strings, so nothing is attached
            // when there is none.
            if (getActivity() == null) {
                return;
            }

            // A new adapter is built for every load rather than updating the old one;
            // notifyDataSetChanged then asks the list to redraw.
            BaseAdapter adapter = new DosyaGecmisiAdapter(getActivity(), dosyaGecmisiList);
            dosyaGecmisiListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
