/*
 * Opens a file from a dialog after choosing where the file comes from. setParameter must be called
 * on the shared instance from getInstance before it is shown, because onCreateView runs init at
 * once with the stored file. init asks whether to reopen a copy already on the device or fetch it
 * again, and sends files with a thumbnail path to a MedyaItemFragment viewer. Other files go
 * through a storage-permission check and a DownloadManager, with cancel state reported to the
 * DosyayiAcListener.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiAc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Islemler.DosyaIslemleri;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemFragment;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Utils.Functions;

import java.io.File;
import java.util.ArrayList;

public class DosyayiAcFragment extends DialogFragment {

    private File_Folder clickedFile;
    private int selectedPosition;
    private ArrayList<File_Folder> fileList;
    private DosyayiAcListener dosyayiAcListener;
    /**
     * There is a single shared instance, so fields set by setParameter carry over until the next
     * setParameter call.
     */
    private static DosyayiAcFragment instance;
    private boolean dosyaVersiyonuSayfasiMi;

    /**
     * isCanceled(false) is sent when the download starts, and isCanceled(true) when the cancel
     * label is tapped.
     */
    public interface DosyayiAcListener {

        void onSuccess();

        void onError();

        void isCanceled(boolean isCanceled);

    }

    public static DosyayiAcFragment getInstance() {
        if (instance == null)
            instance = new DosyayiAcFragment();
        return instance;
    }

    /**
     * The positive button deletes the device copy and downloads again. The negative one opens the
     * copy from the download folder by file name.
     */
    public void dosyaDahaOnceIndirilmis(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(R.string.file_previously_downloaded));
        builder.setPositiveButton(getActivity().getString(R.string.open_from_the_cloud), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Functions.getInstance(getActivity()).dosyayiCihazdanSil(clickedFile);
                dosyayiIndirAc(view);
            }
        });
        builder.setNegativeButton(getActivity().getString(R.string.open_from_the_my_phone), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                File file = new File(CommonFeaturesController.GetDownloadPath(), clickedFile.getAdi());
                CommonFeaturesController.setFilePermission(file);
                DosyaIslemleri.getInstance(getActivity()).OpenFileContent(file);
            }
        });
        final AlertDialog alertDialog = builder.create();
        // Buttons are colored in onShow because getButton returns them only once the dialog has
        // been created.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
            }
        });
        alertDialog.show();
    }

    public void dosyayiIndirAc(final View view) {
        final String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        String rationale = getString(R.string.require_permission);
        // Both storage permissions must be granted before the download starts. A denial shows an
        // error bar on the given view instead.
        Permissions.check(getActivity(), permissions, rationale, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                dosyayiAcListener.isCanceled(false);
                ((TextView) view.findViewById(R.id.cancel_upload_tv)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dosyayiAcListener.isCanceled(true);
                        DosyayiAcFragment.this.getDialog().dismiss();
                    }
                });
                // The fragment keeps no reference to the DownloadManager it creates for the
                // clicked file.
                new DownloadManager(getActivity(), getActivity(), clickedFile, false, null);
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                new Sneaker(getActivity(), view).error(getString(R.string.require_permission));
            }
        });
    }

    public void init(View v) {
        // A file already on the device always gets the choice dialog, whatever its thumbnail.
        if (Functions.getInstance(getActivity()).dosyaCihazdaMevcutMu(clickedFile)) {
            dosyaDahaOnceIndirilmis(v);
        } else {
            // A thumbnail path that is null or the string "null" marks a file with no preview,
            // which is downloaded instead.
            if (clickedFile.getThumbnailYolu() != null && !clickedFile.getThumbnailYolu().equals("null")) {
                // On the versions page the viewer is given only the clicked file. Elsewhere it
                // gets the whole list at the selected position.
                if (dosyaVersiyonuSayfasiMi) {
                    showMedyaFiles(clickedFile, true);
                } else {
                    showMedyaFiles(clickedFile, false);
                }
            } else dosyayiIndirAc(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the normal style with the AppCompat light dialog theme, and the initial theme value
        // of 0 is overwritten at once.
        int style = DialogFragment.STYLE_NORMAL, theme = 0;
        theme = R.style.Theme_AppCompat_Light_Dialog;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.already_downloaded_notification_layout, container, false);
        // init runs during view creation, so the choice dialog, viewer or download begins as soon
        // as the fragment is shown.
        init(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // sized only in dialog mode.
        if (getDialog() != null) {
            // ***** change layout params ***** //
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setParameter(ArrayList<File_Folder> fileList, int position, DosyayiAcListener dosyayiAcListener, boolean dosyaVersiyonuSayfasiMi) {
        // position must be a valid index in fileList, because the clicked file is read from it at
        // once.
        clickedFile = fileList.get(position);
        selectedPosition = position;
        this.fileList = fileList;
        this.dosyayiAcListener = dosyayiAcListener;
        this.dosyaVersiyonuSayfasiMi = dosyaVersiyonuSayfasiMi;
    }


    public void showMedyaFiles(File_Folder file, boolean isDosyaVersiyonuPage) {
        // Both callbacks are empty, so nothing here reacts to the viewer's results.
        MedyaItemFragment.MedyaIslemListener medyaIslemListener = new MedyaItemFragment.MedyaIslemListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {

            }
        };
        if (isDosyaVersiyonuPage) {
            // Replaces the stored list and position, so the instance holds a one-element list
            // until setParameter runs again.
            fileList = new ArrayList<>();
            fileList.add(clickedFile);
            selectedPosition = 0;
            MedyaItemFragment fragment = new MedyaItemFragment(fileList, 0, medyaIslemListener);
            fragment.show(getFragmentManager(), "");
        } else {
            MedyaItemFragment fragment = new MedyaItemFragment(fileList, selectedPosition, medyaIslemListener);
            fragment.show(getFragmentManager(), "");
        }
    }
}
