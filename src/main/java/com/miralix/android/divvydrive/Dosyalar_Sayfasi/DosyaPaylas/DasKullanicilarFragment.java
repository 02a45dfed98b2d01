/*
 * Lets the user tick any number of users from a list fetched each time the view is created, and
 * returns the ticked ids through the listener. The ids live in a static list shared by every
 * instance, so earlier ticks are restored when the list is shown again. OK rebuilds that list from
 * the checked rows and hands the listener a copy, while back leaves it untouched.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasFragment;
import com.miralix.android.divvydrive.PaylasilanKlasorler.Tasks.GetDasKullanicilarTask;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * User picker: lists the organisation's users with a check box each and hands the ids of the
 * checked ones to the listener on "OK". The selection is kept (static) until secilenleriSil.
 */
public class DasKullanicilarFragment extends DialogFragment {

    private static DasKullanicilarFragment instance;
    /**
     * Static, so the selection survives dismissal and the creation of new instances.
     */
    private static final ArrayList<String> secilenKullaniciIDleri = new ArrayList<>();
    private DasKullanicilarListener listener;
    /**
     * Empty until the fetch returns, so pressing OK before then clears the stored selection and
     * reports an empty list.
     */
    private List<clsKullaniciOzet> kullanicilar = new ArrayList<>();

    public static DasKullanicilarFragment getInstance() {
        if (instance == null)
            instance = new DasKullanicilarFragment();
        return instance;
    }

    public void setParameter(DasKullanicilarListener listener) {
        this.listener = listener;
    }

    /** Forgets the users picked so far. */
    public void secilenleriSil() {
        secilenKullaniciIDleri.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullDialogThemeKart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.das_kullanicilar_dialog, container, false);
        final ListView listView = view.findViewById(R.id.kullanicilar);
        // Multiple choice, so isItemChecked reports each row's own state.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        new GetDasKullanicilarTask(getActivity(), "", 0, 1000, new KlasorPaylasFragment.GetDasKullanicilarListener() {
            @Override
            public void onFinish(List<clsKullaniciOzet> y) {
                // On a null result, or when the activity is gone, the list stays empty.
                if (y == null || getActivity() == null)
                    return;
                kullanicilar = y;
                List<String> adlar = new ArrayList<>();
                for (clsKullaniciOzet k : y)
                    adlar.add(k.getAdiSoyadi() + " (" + k.getKullaniciAdi() + ")");
                listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, adlar));
                // Ticks are restored by id, not by position, so a user keeps the tick even if the
                // order changes between fetches.
                for (int i = 0; i < y.size(); i++)
                    listView.setItemChecked(i, secilenKullaniciIDleri.contains(y.get(i).getID()));
            }
        }).execute();

        view.findViewById(R.id.tamam).setOnClickListener(v -> {
            // Cleared first so that users unticked in this session drop out of the selection.
            secilenKullaniciIDleri.clear();
            for (int i = 0; i < kullanicilar.size(); i++)
                if (listView.isItemChecked(i))
                    secilenKullaniciIDleri.add(kullanicilar.get(i).getID());
            if (listener != null)
                listener.onChangeSelectedUserID(new ArrayList<>(secilenKullaniciIDleri));
            dismiss();
        });
        // Back closes without touching the stored ids, so ticks changed in this session are not
        // saved.
        view.findViewById(R.id.back).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so this is where it is stretched to fill the
        // screen.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public interface DasKullanicilarListener {
        void onChangeSelectedUserID(ArrayList<String> secilenKullaniciIDleri);
    }
}
