/*
 * Shows a menu of six rows and, on a tap, swaps the matching screen into R.id.content_frame of the
 * host activity. onCreateView inflates the layout and looks up every row and label. When the
 * kurum_id string resource equals one fixed id, it runs initDijitalKasa to hide some rows and
 * relabel others. onViewCreated then attaches a click listener to each row. Each Open method hides
 * the shared MainActivity.fab, sets the toolbar title and replaces the content frame. onResume
 * restores this menu's title when the menu comes back into view, and onPause and onResume report
 * the view's stop and start to AppConnectController under the same name.
 */
package com.miralix.android.divvydrive.Paylasim_Menusu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Linkler_Sayfasi.Fragment_LinkListesi;
import com.miralix.android.divvydrive.Linkler_Sayfasi.Fragment_LinkListesi_Klasor;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.FragmentPaylastigimKlasorler;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.Fragment_BanaPaylasilan;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.Fragment_BenimPaylastiklarim;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Yukleme_u130stekleri.Upload_Page_Fragment;

public class PaylasimMainMenu extends Fragment {

    public RelativeLayout benim_paylastiklarim;
    public RelativeLayout bana_paylasinlar;
    public RelativeLayout yukleme_istekleri;
    public RelativeLayout menu_link;
    public RelativeLayout menu_link_klasor;
    public RelativeLayout paylastigim_klasorler;
    /**
     * Labels that initDijitalKasa rewrites; they are looked up in onCreateView.
     */
    private TextView yukleme_istekleri_tv,menu_dosya_link_tv,linkPaylasimKlasor;
    public View paylasim_view;


    /**
     * Adds the transaction to the back stack under "PaylasimMainMenu", so Back pops
     * FragmentPaylastigimKlasorler and returns to this menu.
     */
    public void OpenOwnShareFolderPage(){
        MainActivity.fab.hide();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        FragmentPaylastigimKlasorler fragment2 = new FragmentPaylastigimKlasorler();
        MainActivity.setToolbar(getString(R.string.own_sharing_folders_tab));
        transaction.replace(R.id.content_frame, fragment2).addToBackStack("PaylasimMainMenu");

        transaction.commit();
    }

    /**
     * Follows the same sequence as OpenOwnShareFolderPage, with Fragment_BenimPaylastiklarim and
     * its own title resource.
     */
    public void OpenOwnSharePage(){
        MainActivity.fab.hide();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        Fragment_BenimPaylastiklarim fragment2 = new Fragment_BenimPaylastiklarim();
        MainActivity.setToolbar(getString(R.string.own_sharing_files_tab));
        transaction.replace(R.id.content_frame, fragment2).addToBackStack("PaylasimMainMenu");

        transaction.commit();
    }

    /**
     * Follows the same back-stack pattern, opening Fragment_LinkListesi_Klasor under the
     * menu_links_klasor title.
     */
    public void OpenShareLinkKlasorPage(){
        MainActivity.fab.hide();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        Fragment_LinkListesi_Klasor fragment2 = new Fragment_LinkListesi_Klasor();
        MainActivity.setToolbar(getString(R.string.menu_links_klasor));
        transaction.replace(R.id.content_frame, fragment2).addToBackStack("PaylasimMainMenu");

        transaction.commit();
    }

    /**
     * Follows the same back-stack pattern, opening Fragment_LinkListesi under the menu_links
     * title.
     */
    public void OpenShareLinkPage(){
        MainActivity.fab.hide();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        Fragment_LinkListesi fragment2 = new Fragment_LinkListesi();
        MainActivity.setToolbar(getString(R.string.menu_links));
        transaction.replace(R.id.content_frame, fragment2).addToBackStack("PaylasimMainMenu");

        transaction.commit();
    }

    /**
     * Follows the same back-stack pattern, opening Fragment_BanaPaylasilan under the
     * sharing_files_tab title.
     */
    public void OpenShareMePage(){
        MainActivity.fab.hide();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        //Holder fragment olarak Fragment_BanaPaylasilan gönderiliyor.
        Fragment_BanaPaylasilan fragment2 = new Fragment_BanaPaylasilan();
        MainActivity.setToolbar(getString(R.string.sharing_files_tab));
        transaction.replace(R.id.content_frame, fragment2).addToBackStack("PaylasimMainMenu");

        transaction.commit();
    }

    /**
     * The title comes from the upload_requests resource unless kurum_id matches the fixed id, in
     * which case a literal title is used. Unlike the other Open methods, this replace is not added
     * to the back stack.
     */
    public void OpenUploadRequestPage(){
        MainActivity.fab.hide();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        Upload_Page_Fragment fragment2 = new Upload_Page_Fragment();
        if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){ // Dijital Kasa Kurum Id 'si
            MainActivity.setToolbar(getString(R.string.upload_requests));
        }else {
            MainActivity.setToolbar("Yükleme İsteklerim");
        }
        transaction.replace(R.id.content_frame, fragment2);

        transaction.commit();
    }

    /**
     * Needs onCreateView to have found every view first, since it dereferences them.
     * yukleme_istekleri is made visible, three other rows are set to GONE, and three labels get
     * fixed text. menu_link and menu_link_klasor keep their layout visibility.
     */
    public void initDijitalKasa(){
        yukleme_istekleri.setVisibility(View.VISIBLE);
        bana_paylasinlar.setVisibility(View.GONE);
        benim_paylastiklarim.setVisibility(View.GONE);
        paylastigim_klasorler.setVisibility(View.GONE);
        yukleme_istekleri_tv.setText("Yükleme İsteklerim");
        menu_dosya_link_tv.setText("Dosya Paylaşımlarım");
        linkPaylasimKlasor.setText("Klasör Paylaşımlarım");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
        Bu satır sayesinde, onCreateOptionsMenu çağırılabilir.
        */
        setHasOptionsMenu(true);
        // Clears the external-intent flag in CommonFeaturesController each time this fragment is
        // created.
        CommonFeaturesController.setIsExternalIntent(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item from the options menu, so no actions show while this fragment is in
        // front.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        paylasim_view = inflater.inflate(R.layout.paylasim_main_menu_layout, null);
        menu_link = paylasim_view.findViewById(R.id.menu_link);
        benim_paylastiklarim = paylasim_view.findViewById(R.id.benim_paylastiklarim);
        bana_paylasinlar = paylasim_view.findViewById(R.id.bana_paylasinlar);
        yukleme_istekleri = paylasim_view.findViewById(R.id.yukleme_istekleri);
        menu_link_klasor = paylasim_view.findViewById(R.id.menu_link_klasor);

        // Plays the prev-page animation each time the view is created, including when Back pops a
        // replaced page and the view is rebuilt.
        Animation mAnimation = Animations.getInstance(getActivity()).getPrevPage();
        paylasim_view.startAnimation(mAnimation);
        yukleme_istekleri_tv = paylasim_view.findViewById(R.id.yukleme_istekleri_tv);
        linkPaylasimKlasor = paylasim_view.findViewById(R.id.linkPaylasimKlasor);
        menu_dosya_link_tv = paylasim_view.findViewById(R.id.menu_dosya_link_tv);
        paylastigim_klasorler = paylasim_view.findViewById(R.id.paylastigim_klasorler);

        // Must run after every findViewById above, because initDijitalKasa uses those views.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){ // Dijital Kasa Kurum Id'si
            initDijitalKasa();
        }
        return paylasim_view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with viewStarted in onResume under the same name, so each visible period is
        // reported as one start and one stop.
        AppConnectController.getInstance().viewStopped(getActivity(), "PaylasimMenuFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().viewStarted(getActivity(), "PaylasimMenuFragment");
        // Resets the title and hides the fab again, since each Open method changed the title when
        // it replaced this fragment.
        MainActivity.setToolbar(getString(R.string.menu_sharings));
        MainActivity.fab.hide();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each listener calls setRowClickable(true) before opening its page, and relies on
        // onCreateView having set every row field.
        menu_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(true);
                OpenShareLinkPage();
            }
        });

        menu_link_klasor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(true);
                OpenShareLinkKlasorPage();
            }
        });

        benim_paylastiklarim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(true);
                OpenOwnSharePage();
            }
        });

        bana_paylasinlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(true);
                OpenShareMePage();
            }
        });

        yukleme_istekleri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(true);
                OpenUploadRequestPage();
            }
        });

        paylastigim_klasorler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRowClickable(true);
                OpenOwnShareFolderPage();
            }
        });
    }

    /**
     * Sets clickability on menu_link, bana_paylasinlar, yukleme_istekleri and benim_paylastiklarim
     * only; menu_link_klasor and paylastigim_klasorler are not touched.
     */
    public void setRowClickable(boolean isClickable){
        menu_link.setClickable(isClickable);
        bana_paylasinlar.setClickable(isClickable);
        yukleme_istekleri.setClickable(isClickable);
        benim_paylastiklarim.setClickable(isClickable);
    }
}
