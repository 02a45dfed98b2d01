/*
 * Hosts the files page as a container fragment. When its view is created, it puts a
 * Fragment_Folders into root_frame through the child fragment manager. It uses the folder-id and
 * shortcut-name constructor for a shortcuts page and the no-argument one otherwise.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.R;

@SuppressLint("ValidFragment")
public class RootFragment1 extends Fragment {

    private View view;
    private String menu="";
    private boolean kisayollarSayfasiMi=false;
    private int klasorID;
    private String kisayolAdi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps it across configuration changes, so the fields set by the
        // constructors survive rotation.
        setRetainInstance(true);
    }

    @SuppressLint("ValidFragment")
    public RootFragment1(String menuSecim) {
        // This writes a static field on Fragment_Folders, so the menu choice of whichever
        // RootFragment1 was built last is the one every Fragment_Folders sees.
        Fragment_Folders.menuSecim =menuSecim;
    }

    @SuppressLint("ValidFragment")
    public RootFragment1(String menuSecim, Boolean kisayollarSayfasiMi, int klasorID, String kisayolAdi) {
        Fragment_Folders.menuSecim =menuSecim;
        this.kisayollarSayfasiMi=kisayollarSayfasiMi;
        this.klasorID=klasorID;
        this.kisayolAdi=kisayolAdi;
    }

    @SuppressLint("ValidFragment")
    public RootFragment1() {
        //empty constructer
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        // Defines the xml file for the fragment
        view = inflater.inflate(R.layout.root_fragment, container, false);

       FragmentTransaction ft_for_rootFragment1 = getChildFragmentManager().beginTransaction();

        if(!kisayollarSayfasiMi) {
            // replace drops any child already in root_frame, so each onCreateView leaves a single
            // Fragment_Folders tagged "fragment1ForDuvar".
            ft_for_rootFragment1.replace(R.id.root_frame, new Fragment_Folders(), "fragment1ForDuvar");
        }else{
            ft_for_rootFragment1.replace(R.id.root_frame, new Fragment_Folders(klasorID,kisayolAdi), "fragment1ForDuvar");
        }
        ft_for_rootFragment1.commit();


        // Returns the same view
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets the inflated view be collected, since a retained fragment
        // outlives its view.
        view = null;
    }

}
