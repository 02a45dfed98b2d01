/*
 * Stand-in for the Realm database (io.realm), which has no JVM build and whose served 10.x lacks
 * findAllSorted. An in-memory object store: each configuration name owns one store that lives for
 * the whole process (a static map), so a Realm opened again sees the same objects.
 * Objects go in as field-by-field copies of plain Java beans (insert/copyToRealm...); queries hand
 * back the stored instances themselves ("live" objects); copyFromRealm hands back detached copies.
 * Updating an object with an existing primary key copies the new field values into the stored one.
 * Transactions only mark intent: writes apply at once, nothing is rolled back, no locking beyond
 * keeping the store consistent across threads. No files, notifications, schemas or migrations.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {

    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    /** Nothing to set up for an in-memory store. */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.name);
            if (store == null) {
                store = new Store();
                STORES.put(configuration.name, store);
            }
            return new Realm(store);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /**
     * Works with no transaction open, unlike Realm, which throws IllegalStateException for writes
     * outside a transaction.
     */
    public void insert(RealmModel object) {
        store.put(copy(object), false);
    }

    public void insertOrUpdate(RealmModel object) {
        store.put(copy(object), true);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = newInstance(clazz);
        try {
            Field key = primaryKey(clazz);
            if (key == null) throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
            key.set(object, primaryKeyValue);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return store.put(object, false);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return store.put(copy(object), false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store.put(copy(object), true);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(copy(object));
        return copies;
    }

    /** The store outlives the instance, so there is nothing to release. */
    public void close() {
    }

    // ---- reflection helpers shared with RealmQuery / RealmResults ----

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Field '" + name + "' not found in " + clazz.getSimpleName());
    }

    static Object value(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    /**
     * Shallow copy: referenced objects and lists are shared, not copied or stored, unlike Realm,
     * whose copyToRealm and copyFromRealm also copy linked objects.
     */
    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        E copy = (E) newInstance(object.getClass());
        copyFields(object, copy);
        return copy;
    }

    static void copyFields(Object from, Object to) {
        try {
            for (Field f : fields(from.getClass())) {
                if (!Modifier.isFinal(f.getModifiers())) f.set(to, f.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Objects of one configuration name, by class. */
    static final class Store {
        private final Map<Class<?>, List<Object>> objects = new HashMap<>();

        synchronized List<Object> snapshot(Class<?> clazz) {
            List<Object> list = objects.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        synchronized boolean contains(Object object) {
            List<Object> list = objects.get(object.getClass());
            if (list == null) return false;
            for (Object o : list) if (o == object) return true;
            return false;
        }

        synchronized void remove(Object object) {
            List<Object> list = objects.get(object.getClass());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) == object) {
                        list.remove(i);
                        break;
                    }
                }
            }
        }

        /** Stores the object; with an existing primary key it updates that object or refuses. */
        synchronized <E> E put(E object, boolean update) {
            List<Object> list = objects.get(object.getClass());
            if (list == null) {
                list = new ArrayList<>();
                objects.put(object.getClass(), list);
            }
            Field key = primaryKey(object.getClass());
            if (key != null) {
                try {
                    Object keyValue = key.get(object);
                    for (Object existing : list) {
                        if (Objects.equals(key.get(existing), keyValue)) {
                            // Realm throws RealmPrimaryKeyConstraintException for a duplicate
                            // primary key; this stub throws IllegalArgumentException instead.
                            if (!update) throw new IllegalArgumentException(
                                    "Primary key value already exists: " + keyValue);
                            copyFields(object, existing);
                            @SuppressWarnings("unchecked") E stored = (E) existing;
                            return stored;
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            list.add(object);
            if (object instanceof RealmObject) ((RealmObject) object).realmStore = this;
            return object;
        }
    }
}
