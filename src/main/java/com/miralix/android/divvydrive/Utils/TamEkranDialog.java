package com.miralix.android.divvydrive.Utils;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.R;

/**
 * A record's edit page shown as a full-screen dialog (NoteEditActivity, SifreBilgileriDialog): its
 * back button closes it, and a save answers {Sonuc}.
 */
public class TamEkranDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Set in onStart because the dialog's window exists by then. This assumes getWindow is
            // not null.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /** R.id.back of the page closes the dialog. */
    protected void geriKapatir(View view) {
        // The page's view must contain R.id.back, or this throws.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** True when the server's answer is {Sonuc: true}. */
    protected static boolean basarili(String res) {
        clsBoolSonuc sonuc = null;
        try {
            // Text that is not JSON, or JSON of the wrong shape, gives false. A null or empty
            // answer parses to null, which also gives false.
            sonuc = new Gson().fromJson(res, clsBoolSonuc.class);
        } catch (Exception ignored) {
        }
        return sonuc != null && sonuc.isSonuc();
    }
}
