/*
 * Stand-in for Realm's RealmQuery (part of the in-memory io.realm stand-in): filters the stored
 * objects of one class by field values read reflectively by field name, and sorts them.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private interface Condition {
        boolean matches(Object object);
    }

    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    /**
     * Always true in this stub, unlike Realm, which gives false once the Realm instance has been
     * closed.
     */
    public boolean isValid() {
        return true;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return where(fieldName, value, false);
    }

    /**
     * Only the field's existence is checked here; Realm also throws IllegalArgumentException when
     * the value's type does not match the field's type.
     */
    private RealmQuery<E> where(final String fieldName, final Object value, final boolean equal) {
        Realm.field(clazz, fieldName); // fails early on an unknown field, as Realm does
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                return same(Realm.value(object, fieldName), value) == equal;
            }
        });
        return this;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    public long count() {
        return findAll().size();
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        outer:
        for (Object object : store.snapshot(clazz)) {
            for (Condition c : conditions) if (!c.matches(object)) continue outer;
            found.add(clazz.cast(object));
        }
        return new RealmResults<>(store, found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    public RealmResults<E> findAllSorted(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return findAll().sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }
}
