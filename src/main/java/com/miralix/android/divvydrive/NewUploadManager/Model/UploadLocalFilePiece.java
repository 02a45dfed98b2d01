package com.miralix.android.divvydrive.NewUploadManager.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One piece of an UploadLocalFile in the upload queue: its number (0-based), its UploadState value and
 * the file's id. The key is "fileId_pieceNo" (UploadController.parcaYuklenmisMi looks pieces up by it),
 * so adding a file's pieces again does not duplicate them.
 */
public class UploadLocalFilePiece extends RealmObject {

    @PrimaryKey
    private String id;
    private int parcaNo;
    private int yuklemeDurumu;
    private String localFileID;

    //Realm icin bos constructor
    public UploadLocalFilePiece() {
    }

    public UploadLocalFilePiece(int parcaNo, int yuklemeDurumu, String localFileID) {
        // The key is the same id and number joined by an underscore, e.g. file "f1" piece 3 gives
        // "f1_3". The same piece always gets the same key.
        this.id = localFileID + "_" + parcaNo;
        this.parcaNo = parcaNo;
        this.yuklemeDurumu = yuklemeDurumu;
        this.localFileID = localFileID;
    }

    public int getParcaNo() {
        return parcaNo;
    }

    /**
     * This takes UploadState.getValue() (0, 1 or 2), not the enum itself.
     */
    public void setYuklemeDurumu(int yuklemeDurumu) {
        this.yuklemeDurumu = yuklemeDurumu;
    }

    public String getLocalFileID() {
        return localFileID;
    }
}
