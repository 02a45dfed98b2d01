/*
 * Hosts the board screens: a bottom navigation bar chooses which list fragment fills the main
 * container and sets the matching toolbar title. A toolbar search button opens a search fragment
 * as a dialog over the current screen, and the toolbar navigation icon closes the activity.
 * onCreate finds the views, wires the listeners and then selects the upcoming-cards tab in code,
 * which loads the first fragment.
 */
package com.miralix.android.divvydrive.Tahta;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.Pano.PanoAramaFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanolarFragment;
import com.miralix.android.divvydrive.Tahta.Pano.YaklasanKartlarFragment;
import com.miralix.android.divvydrive.Tahta.model.enums.ListeDurumlari;
import com.miralix.android.divvydrive.Utils.CircularProgress;

public class TahtaMainActivity extends AppCompatActivity {

    private FloatingActionButton fab;
    private CircularProgress cp;
    private Sneaker sneaker;
    private Dialog panoEkleDialog;
    private BottomNavigationView bottomNavigationView;
    private Gson gson;
    private IUploadRestInterface uploadService;
    private TextView title;
    private ImageButton ara;

    /**
     * Each selection sets the title and swaps a new fragment in through openFragmentPanolar. An id
     * outside the three cases changes nothing but still returns true, so the bar marks that item
     * as selected. The listener uses title, so title must be found before any item is selected.
     */
    public void initBottomNavigationView() {
        bottomNavigationView = findViewById(R.id.tahta_bottom_navigation_menu);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        getSupportFragmentManager()
                                .beginTransaction();
                        switch (item.getItemId()) {
                            case R.id.yaklasanKartlar:
                                title.setText("Yaklaşan Kartlar");
                                openFragmentPanolar(new YaklasanKartlarFragment());
                                break;
                            case R.id.arsivlenmisPanolar:
                                title.setText("Arşivlenmiş Panolar");
                                // The archived and all-boards tabs both use PanolarFragment and
                                // differ only in the ListeDurumlari value passed to its
                                // constructor.
                                openFragmentPanolar(new PanolarFragment(ListeDurumlari.Arsivlenmis));
                                break;
                            case R.id.tumPanolar:
                                title.setText("Tüm Panolar");
                                openFragmentPanolar(new PanolarFragment(ListeDurumlari.Aktif));
                                break;
                        }
                        return true;
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tahta_main);
        cp = new CircularProgress(this);
        sneaker = new Sneaker(this);
        gson = new Gson();
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);
        title = findViewById(R.id.title);
        ara = findViewById(R.id.ara);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Tapping the navigation icon ends the activity outright rather than popping back through
        // earlier tabs.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanoAramaFragment aramaFragmentNew = new PanoAramaFragment();
                // The search screen is shown through show() with an empty tag instead of replacing
                // the container, so it adds no entry to this activity's back stack.
                aramaFragmentNew.show(getSupportFragmentManager(), "");
            }
        });

        // This must run before setSelectedItemId below, because selecting an item in code fires
        // this listener; without it the container would stay empty.
        initBottomNavigationView();

        bottomNavigationView.setSelectedItemId(R.id.yaklasanKartlar);
    }

    /**
     * The fragment is added to the back stack only when the container already holds one. The first
     * load from onCreate is therefore not stacked, so Back on that screen leaves the activity
     * instead of showing an empty container. Each later tab switch is stacked, so Back returns to
     * the previous fragment, although the title text is not put back.
     */
    public void openFragmentPanolar(Fragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.tahta_main_container, f);
        if (getSupportFragmentManager().findFragmentById(R.id.tahta_main_container) != null) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}
