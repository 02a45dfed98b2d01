package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps, for files uploaded in this session, the local path of the uploaded file by its new file
 * id, so lists can show the local picture until the server has a thumbnail (Functions.setFileImage).
 */
public class UploadThumbnailTemp {

    /**
     * A single shared instance, created lazily. Entries live until removed or until the process
     * ends.
     */
    private static UploadThumbnailTemp instance;
    /**
     * Keys are upper-cased with Locale.ROOT, so "ab12" and "AB12" hit the same entry whatever the
     * device locale.
     */
    private final Map<String, UploadThumbnailTempClass> list = new HashMap<>();

    public static synchronized UploadThumbnailTemp getInstance() {
        if (instance == null)
            instance = new UploadThumbnailTemp();
        return instance;
    }

    public synchronized void set(String localPath, String fileId) {
        // A null id is ignored. Setting the same id again replaces its path.
        if (fileId != null)
            list.put(fileId.toUpperCase(Locale.ROOT), new UploadThumbnailTempClass(localPath));
    }

    public synchronized UploadThumbnailTempClass get(String fileId) {
        return fileId == null ? null : list.get(fileId.toUpperCase(Locale.ROOT));
    }

    public synchronized void remove(String fileId) {
        if (fileId != null)
            list.remove(fileId.toUpperCase(Locale.ROOT));
    }

    public static class UploadThumbnailTempClass {
        private final String path;

        public UploadThumbnailTempClass(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
