/*
 * Gathers the Realm queries and writes used by the upload queue behind one lazily created
 * instance. Upload records are UploadLocalFile rows, and their pieces are UploadLocalFilePiece
 * rows linked to them through localFileID, with piece progress kept in yuklemeDurumu as
 * UploadState values. Every method works on the Realm passed in. The write methods open and commit
 * their own transaction, so the caller must not already be inside one, because Realm rejects
 * nested transactions. Many checks return a count cast to int, where 0 means no match. Several
 * removals and updates end by calling UploadController.UpdateNotification.
 */
package com.miralix.android.divvydrive.NewUploadManager.Realm;

import android.util.Log;

import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFilePiece;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadState;
import com.miralix.android.divvydrive.Senkrnonizasyon.Models.LocalFile;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class UploadRealmController {

    private static UploadRealmController instance;

    public static UploadRealmController getInstance() {
        if (instance == null)
            instance = new UploadRealmController();
        return instance;
    }

    /**
     * Writes inside executeTransaction. If copyToRealm throws, for example because a row with the
     * same primary key already exists, the exception is dropped and the stored row stays as it
     * was.
     */
    public void addFileRealmItem(final RealmModel realm_model, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(final Realm realm) {
                try {
                    realm.copyToRealm(realm_model);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Inserts the object, or replaces the stored row that has the same primary key. Unlike
     * updateRealmItem, it does not refresh the notification.
     */
    public void addOrUpdateRealmItem(final RealmModel object_model, Realm realm) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(object_model);
        realm.commitTransaction();
    }

    /**
     * An exception from insert is caught, so commitTransaction still runs and the transaction is
     * closed either way.
     */
    public void addRealmItem(RealmModel realmModel, Realm realm) {
        realm.beginTransaction();

        try {
            realm.insert(realmModel);
        } catch (Exception e) {
        }
        realm.commitTransaction();
    }

    /**
     * item must be a managed LocalFile row of this Realm, because deleteFromRealm works only on
     * managed objects.
     */
    public void deleteItemFromRealm(LocalFile item, Realm realm) {
        realm.beginTransaction();
        item.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Returns 1 when the record with this id is not yet uploaded and has a metadata id other than
     * the empty string, and 0 otherwise. The result is at most 1 because id is the primary key.
     */
    public int dosyaMetaDataAlinmisMi(Realm realm, String id) {
        return (int) realm.where(UploadLocalFile.class)
                .equalTo("id", id)
                .equalTo("yuklendiMi", false)
                .notEqualTo("dosyaMetaDataID", "")
                .count();
    }

    public int dosyaYuklenmisMi(Realm realm, UploadLocalFile uploadLocalFile) {
        return (int) realm.where(UploadLocalFile.class)
                .equalTo("yuklendiMi", true)
                .equalTo("id", uploadLocalFile.getId())
                .count();
    }

    /**
     * Returns the first row of the same class whose path and folder reference both match. Returns
     * null when nothing matches or the query is not valid.
     */
    public RealmModel findItem(RealmModel realmModel, String dosyaYolu, String klasorRef, Realm realm) {
        RealmQuery query = realm.where(realmModel.getClass());
        if (!query.isValid()) return null;
        return query.equalTo("dosyaYolu", dosyaYolu).equalTo("klasorRef", klasorRef).findFirst();
    }

    /**
     * Matches idValue against the dosyaYolu field, so this returns the first row with that path,
     * or null.
     */
    public RealmModel findItem(RealmModel realmModel, String idValue, Realm realm) {
        RealmQuery query = realm.where(realmModel.getClass());
        if (!query.isValid()) return null;
        return query.equalTo("dosyaYolu", idValue).findFirst();
    }

    public int getAllCount(RealmModel realmModel, Realm realm) {
        return (int) realm.where(realmModel.getClass()).count();
    }

    /**
     * Returns unmanaged copies of the file's pieces that are still in the BEKLEMEDE state. Changes
     * to these copies reach the database only when written back, for example through
     * addOrUpdateRealmItem.
     */
    public List<UploadLocalFilePiece> getAllFilePiece(UploadLocalFile uploadLocalFile, Realm realm) {
        RealmQuery<UploadLocalFilePiece> realmQuery = realm.where(UploadLocalFilePiece.class)
                .equalTo("localFileID", uploadLocalFile.getId())
                .equalTo("yuklemeDurumu", UploadState.BEKLEMEDE.getValue());
        return realm.copyFromRealm(realmQuery.findAll());
    }

    /**
     * Sorting yuklendiMi ascending puts rows not yet uploaded (false) before uploaded ones, and
     * then the smallest size comes first. The results are live and stay tied to the given Realm.
     */
    public RealmResults getAllItems(RealmModel realmModel, Realm realm) {
        RealmQuery query = realm.where(realmModel.getClass());
        if (!query.isValid()) return null;
        RealmResults lines = query.findAllSorted("yuklendiMi", Sort.ASCENDING, "dosyaBoyutu", Sort.ASCENDING);
        return lines;
    }

    /**
     * Returns detached copies of every record not yet uploaded, smallest file first, and these
     * copies stay usable after the Realm is closed.
     */
    public List<UploadLocalFile> getAllNotUploadedFile(Realm realm) {
        RealmQuery<UploadLocalFile> query = realm.where(UploadLocalFile.class).equalTo("yuklendiMi", false);
        return realm.copyFromRealm(query.findAllSorted("dosyaBoyutu", Sort.ASCENDING));
    }

    /**
     * Uses the same filter and order as getAllNotUploadedFile, but returns live results for any
     * model class that has yuklendiMi and dosyaBoyutu fields.
     */
    public RealmResults getAllNotUploadedItems(RealmModel realmModel, Realm realm) {
        RealmQuery query = realm.where(realmModel.getClass()).equalTo("yuklendiMi", false);
        if (!query.isValid()) return null;
        RealmResults results = query.findAllSorted("dosyaBoyutu", Sort.ASCENDING);
        return results;
    }

    /**
     * Returns unmanaged copies of the file's pieces that are in the YUKLEMEDE state.
     */
    public List<UploadLocalFilePiece> getAllUploadingFilePiece(UploadLocalFile uploadLocalFile, Realm realm) {
        RealmQuery<UploadLocalFilePiece> realmQuery = realm.where(UploadLocalFilePiece.class)
                .equalTo("localFileID", uploadLocalFile.getId())
                .equalTo("yuklemeDurumu", UploadState.YUKLEMEDE.getValue());
        return realm.copyFromRealm(realmQuery.findAll());
    }

    /**
     * Returns the first matching piece as a managed object, usable only while this Realm is open,
     * or null when no BEKLEMEDE piece is left.
     */
    public UploadLocalFilePiece getLastPendingFilePiece(UploadLocalFile uploadLocalFile, Realm realm) {
        RealmQuery<UploadLocalFilePiece> realmQuery = realm.where(UploadLocalFilePiece.class)
                .equalTo("localFileID", uploadLocalFile.getId())
                .equalTo("yuklemeDurumu", UploadState.BEKLEMEDE.getValue());
        return realmQuery.findFirst();
    }

    /**
     * Counts the file's pieces in the YUKLENDI state. Any exception from building or running the
     * query makes it return 0.
     */
    public int getPendingFilePiecesCount(String localFileID, Realm realm) {
        long count = 0;
        try {
            RealmQuery<UploadLocalFilePiece> realmQuery = realm.where(UploadLocalFilePiece.class)
                    .equalTo("localFileID", localFileID)
                    .equalTo("yuklemeDurumu", UploadState.YUKLENDI.getValue());
            count = realmQuery.count();
        } catch (Exception e) {
            return 0;
        }
        return (int) count;
    }

    /**
     * Gives the same YUKLENDI count as getPendingFilePiecesCount, but takes a file object and does
     * not catch exceptions.
     */
    public int getPendingFilePiecesCountForFile(UploadLocalFile uploadLocalFile, Realm realm) {
        RealmQuery<UploadLocalFilePiece> realmQuery = realm.where(UploadLocalFilePiece.class)
                .equalTo("localFileID", uploadLocalFile.getId())
                .equalTo("yuklemeDurumu", UploadState.YUKLENDI.getValue());
        return (int) realmQuery.count();
    }

    /**
     * An empty sortField returns the rows in Realm's own order. Any other value sorts them in
     * descending order by that field.
     */
    public RealmResults<RealmModel> getRealmItems(RealmModel realmModel, String sortField, Realm realm) {
        RealmResults realmResults = realm.where(realmModel.getClass()).findAll();
        if (!sortField.equals(""))
            realmResults = realmResults.sort(sortField, Sort.DESCENDING);
        return realmResults;
    }

    public int getUploadedCount(RealmModel realmModel, Realm realm) {
        return (int) realm.where(realmModel.getClass())
                .equalTo("yuklendiMi", true)
                .count();
    }

    /**
     * Counts YUKLENDI rows of the given class across all files, not just one.
     */
    public int getUploadedFilePiecesCount(RealmModel realmModel, Realm realm) {
        return (int) realm.where(realmModel.getClass())
                .equalTo("yuklemeDurumu", UploadState.YUKLENDI.getValue())
                .count();
    }

    public int getYuklenmeyenlerCount(Realm realm) {
        return (int) realm.where(UploadLocalFile.class)
                .equalTo("yuklendiMi", false)
                .count();
    }

    public int numberOfUploadedFiles(RealmModel realmModel, Realm realm) {
        RealmQuery query = realm.where(realmModel.getClass());
        RealmResults realmResults = null;
        if (query.isValid())
            realmResults = query.equalTo("yuklendiMi", true).findAll();
        return realmResults.size();
    }

    /**
     * Matches the piece by its own id and its parcaNo. Returns 0 when that piece is missing or is
     * not in the YUKLENDI state.
     */
    public int parcaYuklenmisMi(Realm realm, String id, int parcaIndex) {
        return (int) realm.where(UploadLocalFilePiece.class)
                .equalTo("id", id)
                .equalTo("yuklemeDurumu", UploadState.YUKLENDI.getValue())
                .equalTo("parcaNo", parcaIndex)
                .count();
    }

    /**
     * Counts all pieces of the file whatever their state, so 0 means none have been created yet.
     */
    public int parcalarOlusturulmusMu(Realm realm, UploadLocalFile uploadLocalFile) {
        return (int) realm.where(UploadLocalFilePiece.class)
                .equalTo("localFileID", uploadLocalFile.getId())
                .count();
    }

    /**
     * The query runs before the transaction opens, and the deletion runs between begin and commit
     * because it needs a write transaction. No notification refresh follows.
     */
    public void removeAllUploadLocalFilePieces(Realm realm) {
        RealmQuery query = realm.where(UploadLocalFilePiece.class);
        RealmResults realmResults = null;
        if (query.isValid()) realmResults = query.findAll();
        realm.beginTransaction();
        if (realmResults != null)
            realmResults.deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Deletes every UploadLocalFile row but leaves their pieces in place.
     * removeAllUploadLocalFilePieces clears those pieces.
     */
    public void removeAllUploadLocalFiles(Realm realm) {
        RealmResults result = realm.where(UploadLocalFile.class).findAll();
        realm.beginTransaction();
        result.deleteAllFromRealm();
        realm.commitTransaction();
        Log.i("divvydriveupload", "removeAllUploadLocalFiles");
        UploadController.UpdateNotification();
    }

    /**
     * Deletes only rows whose yuklendiMi is true, so queued files remain, and then refreshes the
     * notification.
     */
    public void removeAllUploadedUploadLocalFile(RealmModel realmModel, Realm realm) {
        RealmQuery query = realm.where(realmModel.getClass());
        RealmResults realmResults = null;
        if (query.isValid())
            realmResults = query.equalTo("yuklendiMi", true).findAll();
        realm.beginTransaction();
        if (realmResults != null)
            realmResults.deleteAllFromRealm();
        realm.commitTransaction();
        UploadController.UpdateNotification();
    }

    /**
     * Deletes rows of the given class whose yuklemeDurumu equals 2, and then refreshes the
     * notification.
     */
    public void removeAllUploadedUploadLocalFilePieces(RealmModel realmModel, Realm realm) {
        RealmQuery query = realm.where(realmModel.getClass());
        RealmResults realmResults = null;
        if (query.isValid())
            realmResults = query.equalTo("yuklemeDurumu", 2).findAll();
        realm.beginTransaction();
        if (realmResults != null)
            realmResults.deleteAllFromRealm();
        realm.commitTransaction();
        UploadController.UpdateNotification();
    }

    /**
     * Removes the record with this id, if there is one. Its pieces are removed separately by
     * removeUploadLocalFilePieces.
     */
    public void removeUploadLocalFile(String id, Realm realm) {

        RealmResults result = realm.where(UploadLocalFile.class)
                .equalTo("id", id)
                .findAll();
        realm.beginTransaction();
        result.deleteAllFromRealm();
        realm.commitTransaction();
        Log.i("removeUploadLocalFile", id);
        UploadController.UpdateNotification();
    }

    /**
     * Deletes every piece linked to the file through localFileID, whatever its state, without a
     * notification refresh.
     */
    public void removeUploadLocalFilePieces(UploadLocalFile uploadLocalFile, Realm realm) {
        RealmResults result = realm.where(UploadLocalFilePiece.class)
                .equalTo("localFileID", uploadLocalFile.getId())
                .findAll();
        realm.beginTransaction();
        result.deleteAllFromRealm();
        realm.commitTransaction();
        Log.i("ploadLocalFilePieces", uploadLocalFile.getDosyaAdi());
    }

    /**
     * Does the same insert-or-replace as addOrUpdateRealmItem, then refreshes the notification.
     */
    public void updateRealmItem(final RealmModel realmModel, Realm realm) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(realmModel);
        realm.commitTransaction();
        UploadController.UpdateNotification();
    }

    /**
     * Gives the same count as getPendingFilePiecesCountForFile: the number of the file's pieces in
     * the YUKLENDI state.
     */
    public int yuklenenParcaSayisi(Realm realm, UploadLocalFile uploadLocalFile) {
        return (int) realm.where(UploadLocalFilePiece.class)
                .equalTo("yuklemeDurumu", UploadState.YUKLENDI.getValue())
                .equalTo("localFileID", uploadLocalFile.getId())
                .count();
    }
}
