/*
 * Plays one audio file with a single toggle button driven by the player field. A null player means
 * nothing is loaded, so a tap fetches the file through Fragment_Video_View.indirVeOynat. Its
 * callback builds and starts a MediaPlayer on the local copy. Later taps pause or resume that
 * player. The fragment pauses playback when it leaves the foreground and releases the player when
 * it is destroyed.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Utils.Functions;

/**
 * Shows an audio file's icon and name; "play" downloads the file (unless it is already on the device)
 * and plays it, the same button then pauses and resumes.
 */
public class Fragment_Ses_View extends Fragment {
    private final File_Folder file;
    /**
     * Null until the first successful prepare, and set back to null if loading fails; the click
     * handler uses this to decide whether to fetch or to toggle.
     */
    private MediaPlayer player;
    private TextView play;

    public Fragment_Ses_View(File_Folder file) {
        this.file = file;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.medya_ses_view, container, false);
        Functions.getInstance(getActivity()).setFileImage((ImageView) v.findViewById(R.id.thumbnail), null, file);
        ((TextView) v.findViewById(R.id.title)).setText(file.getAdi());
        play = v.findViewById(R.id.play);
        // Three cases: no player yet, so fetch and play; playing, so pause; paused, so resume.
        play.setOnClickListener(view -> {
            if (player == null) {
                Fragment_Video_View.indirVeOynat(getActivity(), file, () -> {
                    try {
                        player = new MediaPlayer();
                        // Reads the local copy whose path yerelDosya gives for this file, so the
                        // callback relies on the download having finished first.
                        player.setDataSource(Fragment_Video_View.yerelDosya(file).getPath());
                        // prepare() is synchronous and blocks the calling thread until the data
                        // source is ready.
                        player.prepare();
                        player.start();
                        play.setText(R.string.md_pause);
                    } catch (Exception e) {
                        // Clearing the field lets the next tap retry the whole fetch-and-play path
                        // instead of calling methods on a half-built player.
                        player = null;
                        new Sneaker(getActivity(), v).error(getString(R.string.not_success));
                    }
                });
            } else if (player.isPlaying()) {
                player.pause();
                play.setText(R.string.md_play);
            } else {
                player.start();
                play.setText(R.string.md_pause);
            }
        });
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here and resetting the label keeps the button text in step with the player, so
        // the next tap resumes playback.
        if (player != null && player.isPlaying()) {
            player.pause();
            play.setText(R.string.md_play);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the native player resources once the fragment is destroyed.
        if (player != null)
            player.release();
    }
}
