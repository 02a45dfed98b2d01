/*
 * Stand-in for Realm's RealmObject base class (part of the in-memory io.realm stand-in).
 * Models are plain Java beans; an object returned by a query is the stored instance itself, so
 * deleteFromRealm() removes exactly that instance from its store.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Store holding this instance, or null when the object is not managed. */
    transient Realm.Store realmStore;

    public final void deleteFromRealm() {
        if (realmStore == null) throw new IllegalStateException("Object is not managed by Realm");
        realmStore.remove(this);
    }

    /** Unmanaged objects are valid; managed ones stop being valid once deleted. */
    public final boolean isValid() {
        return realmStore == null || realmStore.contains(this);
    }
}
