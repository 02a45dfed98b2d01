/*
 * Builds a ViewPager with one child page per list item, picked by media type, and keeps the header
 * title in step with the current page. Every button acts on the item at the pager's current index,
 * read at click time through secili. A confirmed delete removes the item from this fragment's own
 * list, rebuilds every page, reports onSuccess and keeps the server message for the host to read
 * through getSonucMesaji. When the list becomes empty the viewer closes through kapat.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri.DosyaOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil.DosyaSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.LinklePaylasDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView.Fragment_Image_View;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView.Fragment_Ses_View;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView.Fragment_Video_View;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;

import java.util.ArrayList;

/**
 * Media viewer: the list's photos, videos and audios as swipeable pages, starting at the given item,
 * with download, link, delete and file information for the item shown. Shown as a full-screen dialog,
 * or embedded by MedyaItemActivity.
 */
public class MedyaItemFragment extends DialogFragment {
    /**
     * Shared by the pager adapter, secili and the delete callback, so a removal here changes the
     * page count at once.
     */
    private final ArrayList<File_Folder> list;
    /**
     * ViewPager clamps the start index into the valid range, so -1 opens the first page and a
     * value past the end opens the last.
     */
    private final int position;
    private final MedyaIslemListener listener;
    private ViewPager pager;
    private TextView title;
    private Sneaker sneaker;
    /**
     * Set only by a successful delete, so it stays null while the user only views, downloads or
     * shares.
     */
    private String sonucMesaji;

    /** onSuccess: a file was deleted (the caller reloads); onFinish: the viewer closed. */
    public interface MedyaIslemListener {
        void onSuccess();

        void onFinish();
    }

    public MedyaItemFragment(ArrayList<File_Folder> list, int position, MedyaIslemListener listener) {
        // A copy, so deleting in the viewer leaves the caller's list alone until it reloads.
        this.list = new ArrayList<>(list);
        this.position = position;
        this.listener = listener;
    }

    public MedyaItemFragment(ArrayList<File_Folder> list, File_Folder file, MedyaIslemListener listener) {
        // indexOf compares with equals and returns -1 when the file is absent; the pager then
        // clamps that to 0, so the viewer opens on the first item.
        this(list, list.indexOf(file), listener);
    }

    /** The last success message (after a delete), null when nothing changed. */
    public String getSonucMesaji() {
        return sonucMesaji;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style only takes effect when the fragment is shown as a dialog.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no dialog when the fragment is embedded in a container, so the layout call is
        // skipped there; when shown as a dialog, its window is stretched in onStart.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.medya_item_layout, container, false);
        sneaker = new Sneaker(getActivity(), v);
        title = v.findViewById(R.id.title);
        pager = v.findViewById(R.id.pager);
        // With this behavior only the visible page is resumed and the others stay at most started;
        // the child manager ties the pages to this fragment's lifecycle.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return list.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int i) {
                return sayfa(list.get(i));
            }

            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and recreate
            // all live pages. For example, after deleting index 2 of 5, index 2 shows what was
            // item 3 rather than a stale page.
            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages are rebuilt after a delete.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                title.setText(list.get(i).getAdi());
            }
        });
        // The call is made before the first layout, so with a nonzero start index onPageSelected
        // fires and sets the title; with index 0 nothing changes and no event fires, hence the
        // explicit title on the next line.
        pager.setCurrentItem(position, false);
        title.setText(secili().getAdi());

        // Each listener calls secili() when clicked, so it acts on the page visible at that
        // moment.
        v.findViewById(R.id.back).setOnClickListener(view -> kapat());
        v.findViewById(R.id.download).setOnClickListener(view -> indir(secili()));
        v.findViewById(R.id.sendlink).setOnClickListener(view -> {
            LinklePaylasDialog linklePaylasDialog = new LinklePaylasDialog();
            linklePaylasDialog.setParameter(secili());
            linklePaylasDialog.show(getChildFragmentManager(), "LinklePaylas");
        });
        v.findViewById(R.id.delete).setOnClickListener(view -> sil(secili()));
        v.findViewById(R.id.file_information).setOnClickListener(view -> {
            DosyaOzellikleriFragment dosyaOzellikleriFragment = new DosyaOzellikleriFragment();
            dosyaOzellikleriFragment.setParameter(secili());
            dosyaOzellikleriFragment.show(getChildFragmentManager(), "DosyaOzellikleri");
        });
        return v;
    }

    /**
     * The list must not be empty; the delete callback closes the viewer before this could be read
     * on an empty list.
     */
    private File_Folder secili() {
        return list.get(pager.getCurrentItem());
    }

    private Fragment sayfa(File_Folder file) {
        // Only "Video" and "Ses" get their own players; every other result falls through to the
        // image page.
        String medyaTuru = Functions.getMedyaTuru(file.getDosyaTuru());
        if (medyaTuru.equals("Video"))
            return new Fragment_Video_View(file);
        if (medyaTuru.equals("Ses"))
            return new Fragment_Ses_View(file);
        // The image page receives the whole list and finds its item through the "fileID" argument.
        Fragment fragment = new Fragment_Image_View(list);
        Bundle bundle = new Bundle();
        bundle.putString("fileID", file.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    private void indir(File_Folder file) {
        // A true result from this network check stops the download before it is started.
        if (WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, getChildFragmentManager()))
            return;
        DosyaIndirFragment.getInstance().setParameter(getActivity(), file, new DosyaIndirFragment.DosyaIndirListener() {
            @Override
            public void onSuccess() {
                sneaker.success(getString(R.string.file_download_success));
            }

            @Override
            public void onError() {
                sneaker.error(getString(R.string.not_success));
            }

            @Override
            public void isCanceled(boolean iptal) {
                // A cancel shows a warning only when the flag is true; a false value shows
                // nothing.
                if (iptal)
                    sneaker.warning(getString(R.string.warning_title), getString(R.string.file_download_cancel));
            }
        });
    }

    private void sil(File_Folder file) {
        Functions.alertDialog(getActivity(), getString(R.string.warning_title), file.getAdi() + " " + getString(R.string.delete_comfirmation), getString(R.string.delete_alert), getString(R.string.alert_abort), new Functions.AlertDialogListener() {
            @Override
            public void positiveListener(Dialog d) {
                d.dismiss();
                new DosyaSilTask(false, true, false, getActivity(), file, null, new DosyaSilTask.SilTaskListener() {
                    @Override
                    public void success(String message) {
                        // The steps run in a fixed order. The message is kept first, then the item
                        // is removed from the copy with equals (first match). The adapter is
                        // notified so the pager clamps its index, for example from 2 to 1 after
                        // deleting the last of 3 items. The host is told before any close, so the
                        // activity sets RESULT_OK before finish.
                        sonucMesaji = message;
                        list.remove(file);
                        pager.getAdapter().notifyDataSetChanged();
                        if (listener != null)
                            listener.onSuccess();
                        // secili() cannot be read from an empty list, so an empty list closes the
                        // viewer instead of updating the title.
                        if (list.isEmpty()) {
                            kapat();
                        } else {
                            title.setText(secili().getAdi());
                            sneaker.success(message);
                        }
                    }

                    @Override
                    public void error(String message) {
                        // On error the list and pages stay as they were.
                        sneaker.error(message);
                    }

                    @Override
                    public void finish() {
                    }
                }).execute();
            }

            @Override
            public void negativeListener(Dialog d) {
                d.dismiss();
            }
        });
    }

    /** A dialog reports onFinish from onDismiss; embedded, the host closes itself through onFinish. */
    private void kapat() {
        // A dialog reaches onFinish once, through onDismiss; embedded in MedyaItemActivity,
        // onFinish calls finish, which reads getSonucMesaji.
        if (getShowsDialog())
            dismiss();
        else if (listener != null)
            listener.onFinish();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // This runs for any dismissal, including the back key, so the host hears onFinish on every
        // dialog close.
        super.onDismiss(dialog);
        if (listener != null)
            listener.onFinish();
    }
}
