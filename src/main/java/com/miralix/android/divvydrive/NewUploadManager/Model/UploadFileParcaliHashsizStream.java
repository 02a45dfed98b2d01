package com.miralix.android.divvydrive.NewUploadManager.Model;

/**
 * Answer of a piece upload (Gson, the server's field names): the hash the server computed over the
 * bytes it received; the piece counts as uploaded when it equals the hash that was sent.
 */
public class UploadFileParcaliHashsizStream {

    /**
     * This name must match the JSON key. It stays null when the answer has no Hash.
     */
    private String Hash;

    public String getHash() {
        return Hash;
    }
}
