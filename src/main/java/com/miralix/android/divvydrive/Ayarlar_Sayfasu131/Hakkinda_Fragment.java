/*
 * Shows the about and legal screen: the app version, a logo, a title and a list of user agreements
 * fetched from a web service. onCreate starts the SozlesmelerGetir task before the view exists.
 * onCreateView builds the RecyclerView, click listener and version label. The task's onPostExecute
 * then attaches an adapter over sozlesmelerList, which the click listener also reads. Pause and
 * resume report this screen's stop and start to AppConnectController.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.SozlesmeViewer;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.SozlesmelerAdapter;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Hakkinda_Fragment extends Fragment {

    private View view;
    private TextView versiyon;
    private TextView title;
    private ImageView logo;
    private RecyclerView recyclerView;
    private SozlesmelerAdapter adapter;
    private SozlesmelerAdapter.SettingsItemClickListener listener;
    /**
     * Created on the first task result and then reused. The adapter and the item click listener
     * both read this same list, so a position reported by the adapter indexes the list the
     * listener reads.
     */
    private List<OrtakMedyaModel> sozlesmelerList;
    /**
     * Shared by the task: it is created and shown in onPreExecute and dismissed in onPostExecute.
     */
    private CircularProgress cp;

    public Hakkinda_Fragment(){
        // Sets the static SettingsFragment.prev_root flag each time an instance is constructed,
        // before any lifecycle callback runs.
        SettingsFragment.prev_root = true;
    }

    /**
     * Reads versionName from this app's own package info and shows it with a "V" prefix, e.g.
     * "1.4.2" becomes "V1.4.2". It writes to versiyon, so it has to run after onCreateView has
     * looked that view up.
     */
    public void init(){
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo( getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String version = info.versionName;
        versiyon.setText("V"+version);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.toolbar_title.setText(getString(R.string.settings_legal_privacy));
        // The fetch starts before onCreateView. Its result reaches recyclerView in onPostExecute,
        // which runs on the main thread and so only after the view is built.
        new SozlesmelerGetir().execute();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item so this screen shows no options menu; setHasOptionsMenu in onCreate
        // is what makes this callback run.
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sozlesmeler_hakkinda_layout, null);
        versiyon = view.findViewById(R.id.version);
        logo = view.findViewById(R.id.logo);
        title = view.findViewById(R.id.title);
        recyclerView = view.findViewById(R.id.recyclerView);

        // For one specific application name, the logo is forced to 100dp high and a fixed drawable
        // is loaded. Otherwise the drawable named by the app_logo string is looked up by name in
        // the given package, and getIdentifier yields 0 when there is no match.
        if ( getString(R.string.application_name).equals("Dijital Kasa")){
            logo.getLayoutParams().height = Functions.getInstance(getActivity()).dpToPx(100);
            Picasso.get().load( R.drawable.isbank_footer_logo ).into(logo);
        }else{
            int resID = getResources().getIdentifier( getString(R.string.app_logo), "drawable","com.miralix.android.tcddtasimacilik");
            Picasso.get().load( resID ).into(logo);
        }

        title.setText(
                getString(R.string.application_name) + " " + getString(R.string.settings_title_application)
        );

        // A tap opens a SozlesmeViewer dialog for the agreement model at the tapped position in
        // sozlesmelerList.
        listener = new SozlesmelerAdapter.SettingsItemClickListener() {
            @Override
            public void onItemClick(View p_oView, int iPosition) {
                SozlesmeViewer lvoSozlesmeViewer = new SozlesmeViewer();
                lvoSozlesmeViewer.setParameter( sozlesmelerList.get( iPosition ));
                lvoSozlesmeViewer.show( getFragmentManager(), "" );
            }
        };

        // Vertical list layout; the adapter is attached later by the task once data arrives.
        LinearLayoutManager manager = new LinearLayoutManager( getActivity());
        manager.setOrientation( RecyclerView.VERTICAL );
        recyclerView.setLayoutManager( manager );
        view.startAnimation(Animations.getInstance(getActivity()).getPrevPage());
        init();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the viewStarted call in onResume, using the class name as the view key.
        AppConnectController.getInstance().viewStopped( getActivity(), "Hakkinda_Fragment" );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's shared floating action button each time this screen resumes.
        MainActivity.fab.hide();
        AppConnectController.getInstance().viewStarted( getActivity(), "Hakkinda_Fragment" );
    }

    public class SozlesmelerGetir extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The request is five fields joined by "~": ticket, institution ref, username, the
            // constant 7 and the upper-cased default language. With an English locale the string
            // ends in "~7~EN".
            String wholeTicket = Ticket.getWholeTicket(getActivity()) + "~"
                    + Ticket.getKurumRef(getActivity()) + "~"
                    + Ticket.getUsername(getActivity()) + "~"
                    + 7 + "~"
                    + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            String result = WebRequest.getInstance().makeWebServiceCall( ServiceUrls.getInstance().getKullanicininSozlesmeListesiniGetir(),
                    wholeTicket
            );
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if ( sozlesmelerList == null ){
                sozlesmelerList = new ArrayList<>();
            }
            // An empty response skips parsing and leaves the list empty, but the progress
            // indicator is still dismissed below.
            if (!result.equals("")){
                ArrayList<OrtakMedyaModel> list = ConvertTypes.getInstance().parseJsonOrtakMedyaList( result, false );
                if (list != null){
                    // A new adapter is built over sozlesmelerList itself, and that same list then
                    // receives the parsed items.
                    adapter = new SozlesmelerAdapter(getActivity(), sozlesmelerList, listener);
                    recyclerView.setAdapter( adapter );
                    adapter.notifyDataSetChanged();
                    sozlesmelerList.addAll( list );
                }
            }
            // Runs on every path, so the progress indicator never stays on screen after the task
            // finishes.
            cp.DismissCircularProgress();
        }
    }
}
