package com.miralix.android.divvydrive.NewUploadManager.Model;

/**
 * Upload state of one piece (UploadLocalFilePiece.yuklemeDurumu): waiting, being sent, uploaded.
 * UploadRealmController also matches the uploaded state by its number, 2.
 */
public enum UploadState {
    BEKLEMEDE(0),
    YUKLEMEDE(1),
    /**
     * Keep 2 here, because UploadRealmController matches uploaded pieces by this number in stored
     * records.
     */
    YUKLENDI(2);

    private int value;

    UploadState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
