/*
 * Shows a dialog in which the user picks users and passes their IDs back to a caller. A caller
 * first gives an initial ID list and a KullaniciEkleListener to setParameter, then shows the
 * shared instance from getInstance. Tapping the text field opens DasKullanicilarFragment after
 * 1200 ms. That picker's listener replaces secilenkullaniciIDleri and shows how many IDs it holds.
 * Share forwards the list to the caller's listener only when it is non-empty and then dismisses.
 * Cancel dismisses and calls secilenleriSil.
 */
package com.miralix.android.divvydrive.Users_Groups;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas.DasKullanicilarFragment;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;

import java.util.ArrayList;

public class KullaniciEkleFragment extends DialogFragment {

    /**
     * One instance is created lazily and shared by every getInstance caller, so the ID list and
     * listener stored on it carry over between showings until setParameter replaces them.
     */
    private static KullaniciEkleFragment instance;
    /**
     * Starts as the list setParameter passed, then is replaced as a whole by each list
     * DasKullanicilarFragment reports; while it is null or empty, share only shows a warning.
     */
    public ArrayList<String> secilenkullaniciIDleri;
    private Sneaker sneaker;

    private TextView selectedUsersView;

    private KullaniciEkleListener kullaniciEkleListener;
    public static KullaniciEkleFragment getInstance(){
        if (instance == null)
            instance = new KullaniciEkleFragment();
        return instance;
    }


    public void init(View view){
        selectedUsersView = view.findViewById(R.id.autoCompleteTextView);
        selectedUsersView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A disabled view does not dispatch clicks, so further taps in the 1200 ms window
                // cannot queue a second picker.
                selectedUsersView.setEnabled(false);
                selectedUsersView.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after this dialog was dismissed or detached,
                        // and getActivity() would then give null to the fragment manager lookup
                        // below.
                        if (!isAdded() || getActivity() == null)
                            return;
                        DasKullanicilarFragment.DasKullanicilarListener listener = new DasKullanicilarFragment.DasKullanicilarListener() {
                            @Override
                            public void onChangeSelectedUserID(ArrayList<String> userIDs) {
                                secilenkullaniciIDleri = userIDs;
                                selectedUsersView.setText(secilenkullaniciIDleri.size()+" "+getString(R.string.das_user));
                            }
                        };
                        // The picker is also a shared instance, so its listener is replaced on
                        // every open and always writes into this dialog's field and label.
                        DasKullanicilarFragment.getInstance().setParameter(listener);
                        DasKullanicilarFragment.getInstance().show(getActivity().getSupportFragmentManager(),"DasKullanicilar");

                        selectedUsersView.setEnabled(true);
                        selectedUsersView.setClickable(true);
                    }
                },1200);

            }
        });

        Button share = view.findViewById(R.id.share_tv);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers both the case where no list was ever set and the case where the picker
                // returned none; the dialog stays open after the warning.
                if(secilenkullaniciIDleri==null || secilenkullaniciIDleri.size()==0){
                    sneaker.warning(getActivity().getString(R.string.sharings_alert_message));
                }else{
                    try {
                        // If the caller's listener or the dismiss throws, the exception is logged
                        // at info level and the dialog stays open.
                        kullaniciEkleListener.onChangeSelectedUserID(secilenkullaniciIDleri);
                        getDialog().dismiss();
                    }catch (Exception err){
                        Log.i("",err.toString());
                    }
                }
            }
        });

        Button cancel = view.findViewById(R.id.cancel_share_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                // secilenleriSil is called on a newly constructed DasKullanicilarFragment, not on
                // the one from getInstance.
                new DasKullanicilarFragment().secilenleriSil();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        setStyle(style, R.style.FullDialogThemeKart);

        if (instance != null && instance.isAdded()) {
            //if it was added already
        }


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kullanici_gruplari_kullanici_ekle_layout,container,false);
        // Must exist before init wires the share button, whose empty-selection branch uses it.
        sneaker = new Sneaker(getActivity());


        init(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {

            // Both dimensions wrap the content, so the window is sized to the inflated layout each
            // time the dialog starts.
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }

        // Resets the label to the prompt on every start, even though secilenkullaniciIDleri may
        // still hold IDs from an earlier selection.
        if (selectedUsersView!=null)
            selectedUsersView.setText(getString(R.string.select_das_user));


    }

    /**
     * Both values are stored by reference, not copied. Call this before showing, because share
     * reads both the list and the listener.
     */
    public void setParameter(ArrayList<String> users_id, KullaniciEkleListener listener){
        secilenkullaniciIDleri = users_id;
        kullaniciEkleListener = listener;

    }
    /**
     * Called with the selected ID list when share is pressed and at least one ID is present.
     */
    public interface KullaniciEkleListener{
        public void onChangeSelectedUserID(ArrayList<String> usersID);

    }
}
