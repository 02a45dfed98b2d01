/*
 * Builds and shows a list that merges in-progress downloads with the files found in the app's
 * download folder, and opens a file when its row is tapped. onCreateView sets up the RecyclerView
 * and requests storage permissions. Once they are granted, SetDownloadedList builds d_files and
 * attaches a new DownloadListAdapter to it, and SetList can later rebuild the same list and
 * refresh that adapter. The download entries, the merged list, the adapter and a Context are
 * static fields, so every instance shares them, and getInstance hands out one lazily created
 * instance.
 */
package com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

public class DownloadFragment extends Fragment implements DownloadedFile.Listener {

    public static Context context;
    /**
     * In-progress downloads, appended by InsertList; they are placed ahead of disk files in the
     * merged list and hide any disk file with the same name.
     */
    public static ArrayList<DownloadedFile> downloading_files = new ArrayList<DownloadedFile>();
    /**
     * The list handed to the adapter; SetList clears and refills this same object rather than
     * replacing it, so the adapter, which keeps the reference it was given, sees the new rows
     * after notifyDataSetChanged.
     */
    public static ArrayList<DownloadedFile> d_files;
    private ArrayList<DownloadedFile> search_files;

    private RecyclerView recyclerView;
    private static DownloadFragment instance;
    public static DownloadListAdapter downloadListAdapter;

    private boolean onRefreshState;

    public DownloadFragment() {

    }

    /**
     * Returns the same instance on every call, creating it on the first.
     */
    public static DownloadFragment getInstance() {
        if (instance == null) instance = new DownloadFragment();
        return instance;
    }

    public void InsertList(DownloadedFile obj) {
        downloading_files.add(obj);
    }

    /**
     * Rebuilds d_files in place: it clears it, adds the download entries, then adds each disk file
     * whose name no download entry already has, sorts everything by name and refreshes the
     * adapter; when getDownloadedFileList returns null the list is left empty, without even the
     * download entries.
     */
    public void SetList(final int action, final String query, final int search_state) {

        if (d_files != null) d_files.clear();
        final ArrayList<File> fileList = getDownloadedFileList();
        if (fileList != null) {
            if (d_files == null) d_files = new ArrayList<>();
            d_files.addAll(downloading_files);
            for (int i = 0; i < fileList.size(); i++) {
                DownloadedFile downloadedFile = new DownloadedFile();
                downloadedFile.setFile_name(fileList.get(i).getName());
                downloadedFile.setFile_path(fileList.get(i).getPath());
                downloadedFile.setSeperatorIndicator("");
                if (!searchDownloadingFile(downloadedFile.getFile_name())) {
                    d_files.add(downloadedFile);
                }
            }
        }

        if (d_files != null && d_files.size() > 0) {
            // Turkish collation puts "çizim.pdf" after "cetvel.pdf" and before "dosya.txt",
            // whereas String.compareTo would put it after every plain ASCII name because 'ç' has a
            // higher code point than 'z'.
            Collections.sort(d_files, new Comparator<DownloadedFile>() {
                @Override
                public int compare(DownloadedFile lhs, DownloadedFile rhs) {
                    return Collator.getInstance(new Locale("tr", "TR", "WIN")).compare(lhs.getFile_name(), rhs.getFile_name());
                }
            });
        }

        if (downloadListAdapter != null) downloadListAdapter.notifyDataSetChanged();

    }

    /**
     * A linear, case-sensitive scan of downloading_files by exact name; Objects.equals lets a null
     * name match only another null name.
     */
    public boolean searchDownloadingFile(String filename) {

        for(int i=0;i<downloading_files.size();i++)
        {
            if(Objects.equals(downloading_files.get(i).getFile_name(), filename))
            {
                return true;
            }
        }
        return false;

    }

    /**
     * First build of the list, run from the permission callback: it needs recyclerView and the
     * static context set in onCreateView. Unlike SetList it does not sort the merged list, so
     * download entries come first in insertion order, followed by the disk files already sorted by
     * getDownloadedFileList.
     */
    public void SetDownloadedList() {

        CircularProgress circularProgress = new CircularProgress(context);
        circularProgress.ShowCircularProgress();
        final ArrayList<File> fileList = getDownloadedFileList();
        if (fileList != null) {
            d_files = new ArrayList<>();
            d_files.addAll(downloading_files);
            for (int i = 0; i < fileList.size(); i++) {
                DownloadedFile downloadedFile = new DownloadedFile();
                downloadedFile.setFile_name(fileList.get(i).getName());
                downloadedFile.setFile_path(fileList.get(i).getPath());
                downloadedFile.setSeperatorIndicator("");
                if(!searchDownloadingFile(downloadedFile.getFile_name())) //Eğer dosya indirilmekte olan dosyalar arasında yoksa
                {
                    d_files.add(downloadedFile);
                }



            }
        }
        // The click handler reads the static d_files when the tap happens, so it follows later
        // in-place refills by SetList.
        downloadListAdapter = new DownloadListAdapter(getActivity(), d_files, new DownloadListAdapter.itemClickListener() {
            @Override
            public void itemClick(int position) {

                File fileItem = new File(d_files.get(position).getFile_path());
                CommonFeaturesController.setFilePermission(fileItem);

                    OpenFileContent(fileItem);

            }
        });

        recyclerView.setAdapter(downloadListAdapter);
        downloadListAdapter.notifyDataSetChanged();
        circularProgress.DismissCircularProgress();
    }

    /**
     * If no installed app can open the file, the ActivityNotFoundException is caught and the tap
     * does nothing visible.
     */
    public void OpenFileContent(File file) {
        CommonFeaturesController.setFilePermission(file);
        try {
            Functions.getInstance(getActivity()).openFile(file);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onStateChange(int currentState) {

    }

    public void initDownloadPermission(View v) {

        // The list is loaded only from onGranted; on denial the library's default handling runs
        // and SetDownloadedList is never called.
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        String rationale = getString(R.string.require_permission);
        Permissions.check(getActivity(), PERMISSIONS, rationale, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                SetDownloadedList();

            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        MainActivity.clearToolbar();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns the folder's entries sorted by name with Turkish collation. It returns an empty list
     * when the path is not a directory, creating the directory first if isAuthorized is true. It
     * returns null when the folder exists but isAuthorized is false, or when no listing was
     * obtained.
     */
    public ArrayList<File> getDownloadedFileList() {
        File[] filesInDiv = null;
        File rootDivDownload = CommonFeaturesController.setFilePermissionFromFile(new File(CommonFeaturesController.GetDownloadPath()));
        try {
            if (rootDivDownload.isDirectory()) {
                if (CommonFeaturesController.isAuthorized()) {
                    filesInDiv = CommonFeaturesController.setFilesPermissions(rootDivDownload.listFiles());
                }

            } else {
                if (CommonFeaturesController.isAuthorized())
                    rootDivDownload.mkdirs();
                return new ArrayList<>();

            }


        } catch (Exception ex) {
        }

        if (filesInDiv != null) {
            ArrayList<File> files = new ArrayList<>(Arrays.asList(filesInDiv));
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    Collator cmp = Collator.getInstance(new Locale("tr", "TR", "WIN"));
                    int result = cmp.compare(lhs.getName(), rhs.getName());

                    return result;
                }
            });
            return files;
        }
        return null;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.download_fragment_layout, null);

        // The static context must be set before initDownloadPermission runs, since
        // SetDownloadedList builds its progress dialog from it.
        context = getContext();
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);




        // This call comes last because the granted callback uses the recyclerView and layout
        // manager configured above.
        initDownloadPermission(v);

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hidden on every resume, so the button stays off while this screen is showing.
        if(MainActivity.fab !=null) MainActivity.fab.hide();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

    }
}
