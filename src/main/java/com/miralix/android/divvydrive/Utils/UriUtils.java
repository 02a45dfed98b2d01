package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File paths of the URIs a file picker or a share hands over (the uploads read the file by path).
 * Documents of the external-storage provider are resolved by CommonFeaturesController.getPath.
 */
public class UriUtils {

    /**
     * Only the authority is compared, so any URI of that provider counts, whatever its path; a
     * null URI gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return uri != null && "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Path of a file:, media-document or content: URI (its "_data" column); a content: URI without
     * one (another app's FileProvider, a picker document) is copied into the app's cache under its
     * display name. Null when it can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        // A file: URI already carries the path, so no content resolver is asked.
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        String yol = null;
        try {
            // A media-document id is looked up by its part after the last ':' as an _id of the
            // external files table, e.g. "image:42" queries _id = 42.
            if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] parca = DocumentsContract.getDocumentId(uri).split(":");
                yol = veriSutunu(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{parca[parca.length - 1]});
            } else
                yol = veriSutunu(context, uri, null, null);
        } catch (Exception ignored) {
        }
        // Any failure above (a throwing query, no _data column, an empty cursor) leaves null and
        // ends in the cache copy.
        return yol != null ? yol : onbellegeKopyala(context, uri);
    }

    private static String onbellegeKopyala(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // getName() drops any folders in the display name, so the copy always lands directly
            // in the external cache folder; a file of the same name there is overwritten.
            File dosya = new File(context.getExternalCacheDir(), new File(cursor.moveToFirst() ? cursor.getString(0) : uri.getLastPathSegment()).getName());
            try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(dosya)) {
                byte[] tampon = new byte[8192];
                for (int n; (n = in.read(tampon)) > 0; )
                    out.write(tampon, 0, n);
            }
            return dosya.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null for a null or empty cursor; getColumnIndexOrThrow throws when the provider has no _data
     * column, which the caller's catch turns into the cache copy.
     */
    private static String veriSutunu(Context context, Uri uri, String secim, String[] secimDegerleri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, secim, secimDegerleri, null)) {
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        }
        return null;
    }
}
