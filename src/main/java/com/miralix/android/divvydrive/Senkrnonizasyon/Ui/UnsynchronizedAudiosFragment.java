package com.miralix.android.divvydrive.Senkrnonizasyon.Ui;

import android.content.Context;
import android.provider.MediaStore;

/**
 * Device audios not yet backed up (see UnsynchronizedMediaFragment), opened from the sync settings.
 */
public class UnsynchronizedAudiosFragment extends UnsynchronizedMediaFragment {

    public UnsynchronizedAudiosFragment() {
        // The system recreates fragments through this no-argument constructor; the media URI is
        // fixed here.
        super(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * The context is not used; every call returns a new fragment.
     */
    public static UnsynchronizedAudiosFragment getUnsynchronizedAudiosFragment(Context context) {
        return new UnsynchronizedAudiosFragment();
    }
}
