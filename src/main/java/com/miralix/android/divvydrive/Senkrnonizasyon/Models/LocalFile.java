package com.miralix.android.divvydrive.Senkrnonizasyon.Models;

import io.realm.RealmObject;

/**
 * A local file record of the backup (synchronisation) store, a Realm object. In this tree only
 * UploadRealmController.deleteItemFromRealm names it, to delete such a record.
 */
public class LocalFile extends RealmObject {
}
