/*
 * Maps each upload target folder kind to the fixed int code returned by getValue().
 */
package com.miralix.android.divvydrive.NewUploadManager.Model;

public enum UploadTargetFolderType {
    DUVAR(0),
    PAYLASILAN_KLASOR(1);

    private int value;

    UploadTargetFolderType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
