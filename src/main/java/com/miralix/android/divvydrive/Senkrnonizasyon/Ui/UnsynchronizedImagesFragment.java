package com.miralix.android.divvydrive.Senkrnonizasyon.Ui;

import android.content.Context;
import android.provider.MediaStore;

/**
 * Device images not yet backed up (see UnsynchronizedMediaFragment), opened from the sync settings.
 */
public class UnsynchronizedImagesFragment extends UnsynchronizedMediaFragment {

    /**
     * The system recreates fragments through this no-argument constructor; the media URI is fixed
     * here.
     */
    public UnsynchronizedImagesFragment() {
        super(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * The context is not used; every call returns a new fragment.
     */
    public static UnsynchronizedImagesFragment getUnsynchronizedImagesFragment(Context context) {
        return new UnsynchronizedImagesFragment();
    }
}
