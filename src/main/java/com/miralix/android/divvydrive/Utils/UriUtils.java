package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File paths of the URIs a file picker or a share hands over (the uploads read the file by path).
 * Documents of the external-storage provider are resolved by CommonFeaturesController.getPath.
 */
public class UriUtils {

    public static boolean isExternalStorageDocument(Uri uri) {
        return uri != null && "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /** Path of a file:, media-document or content: URI (its "_data" column), or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        try {
            if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] parca = DocumentsContract.getDocumentId(uri).split(":");
                return veriSutunu(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{parca[parca.length - 1]});
            }
            return veriSutunu(context, uri, null, null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String veriSutunu(Context context, Uri uri, String secim, String[] secimDegerleri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, secim, secimDegerleri, null)) {
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        }
        return null;
    }
}
