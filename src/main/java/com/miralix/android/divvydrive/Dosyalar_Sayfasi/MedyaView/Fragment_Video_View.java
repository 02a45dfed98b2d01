/*
 * Shows a file's thumbnail with a play control and, on a tap, makes sure the file is in the
 * download folder before playing it in a VideoView. The static helpers are shared steps:
 * indirVeOynat chooses between playing at once and starting a download whose success callback
 * plays, and yerelDosya gives the path that playback reads, which has to match where the download
 * lands. onCreateView wires both into the play button, and onPause relies on the video view that
 * onCreateView stored.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.io.File;

/**
 * Shows a video's thumbnail; "play" downloads the file (unless it is already on the device) and plays
 * it in a VideoView.
 */
public class Fragment_Video_View extends Fragment {
    private final File_Folder file;
    /**
     * Set only in onCreateView and read in onPause, so the view must have been created before the
     * fragment is paused.
     */
    private VideoView video;

    public Fragment_Video_View(File_Folder file) {
        this.file = file;
    }

    /** The file's copy in the download folder, where DownloadManager writes it. */
    static File yerelDosya(File_Folder file) {
        // The path is the download folder plus the entry's display name alone, so two entries with
        // the same name resolve to the same local file.
        return new File(CommonFeaturesController.GetDownloadPath(), file.getAdi());
    }

    /** Runs oynat once the file is on the device, downloading it first when needed. */
    static void indirVeOynat(Activity activity, File_Folder file, Runnable oynat) {
        // A copy already on the device is played at once without involving the downloader.
        if (Functions.getInstance(activity).dosyaCihazdaMevcutMu(file)) {
            oynat.run();
            return;
        }
        // Otherwise the shared download fragment fetches the file, and only onSuccess runs the
        // playback, so a failed or cancelled download leaves the thumbnail and play button
        // showing.
        DosyaIndirFragment.getInstance().setParameter(activity, file, new DosyaIndirFragment.DosyaIndirListener() {
            @Override
            public void onSuccess() {
                oynat.run();
            }

            @Override
            public void onError() {
            }

            @Override
            public void isCanceled(boolean value) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.medya_video_view, container, false);
        video = v.findViewById(R.id.video);
        ImageView thumbnail = v.findViewById(R.id.thumbnail);
        View play = v.findViewById(R.id.play);
        Functions.getInstance(getActivity()).setFileImage(thumbnail, null, file);
        // getActivity is read when the button is tapped, not when the view is built.
        play.setOnClickListener(view -> indirVeOynat(getActivity(), file, () -> {
            // Runs either immediately or after the download, and swaps the preview and button for
            // the video view before the path is set and playback starts.
            thumbnail.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            video.setMediaController(new MediaController(video.getContext()));
            // Plays the copy at the path yerelDosya builds, so the presence check, the download
            // and playback must all agree on that location.
            video.setVideoPath(yerelDosya(file).getPath());
            video.start();
        }));
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        video.pause();
    }
}
