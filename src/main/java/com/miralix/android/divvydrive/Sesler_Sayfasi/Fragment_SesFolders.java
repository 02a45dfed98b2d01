package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.R;

/**
 * Root fragment of the audio page: holds SesGridFragment. root_audio_fragment tells that the page was
 * opened (Cikis resets it at logout).
 */
public class Fragment_SesFolders extends Fragment {
    /**
     * Static: stays true for the process after the first opening, even when the fragment is gone,
     * until Cikis resets it.
     */
    public static boolean root_audio_fragment = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_audio_fragment = true;
        View view = inflater.inflate(R.layout.root_fragment2, container, false);
        // replace rather than add, so a recreated view swaps in a fresh SesGridFragment instead of
        // stacking another; the tag finds it later.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment2container, new SesGridFragment(), "fragmentForAudio").commit();
        return view;
    }
}
