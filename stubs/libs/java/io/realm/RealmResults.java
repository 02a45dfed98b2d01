/*
 * Stand-in for Realm's RealmResults (part of the in-memory io.realm stand-in): a snapshot list of
 * the stored objects a query matched (not live), which can be sorted or deleted from the store.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm.Store store;
    private final List<E> items;

    RealmResults(Realm.Store store, List<E> items) {
        this.store = store;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    RealmResults<E> sort(final String[] fieldNames, final Sort[] sortOrders) {
        List<E> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E a, E b) {
                for (int i = 0; i < fieldNames.length; i++) {
                    Comparable va = (Comparable) Realm.value(a, fieldNames[i]);
                    Comparable vb = (Comparable) Realm.value(b, fieldNames[i]);
                    int c = va == null ? (vb == null ? 0 : -1) : (vb == null ? 1 : va.compareTo(vb));
                    if (c != 0) return sortOrders[i] == Sort.DESCENDING ? -c : c;
                }
                return 0;
            }
        });
        return new RealmResults<>(store, sorted);
    }

    /**
     * No write transaction is required in this stub, unlike Realm, which throws
     * IllegalStateException when deleting outside one.
     */
    public boolean deleteAllFromRealm() {
        if (items.isEmpty()) return false;
        for (E item : items) store.remove(item);
        items.clear();
        return true;
    }
}
