package com.miralix.android.divvydrive.Senkrnonizasyon.Ui;

import android.content.Context;
import android.provider.MediaStore;

/**
 * Device videos not yet backed up (see UnsynchronizedMediaFragment), opened from the sync settings.
 */
public class UnsynchronizedVideosFragment extends UnsynchronizedMediaFragment {

    /**
     * The system recreates fragments through this no-argument constructor; the media URI is fixed
     * here.
     */
    public UnsynchronizedVideosFragment() {
        super(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * The context is not used; every call returns a new fragment.
     */
    public static UnsynchronizedVideosFragment getUnsynchronizedVideosFragment(Context context) {
        return new UnsynchronizedVideosFragment();
    }
}
