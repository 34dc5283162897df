// Stand-in for Realm's io.realm.Realm (Realm's native code cannot run on the JVM): instances of one
// configuration share one RealmStore of plain model objects; commitTransaction writes it to the file.
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {
    static Context context;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private final Map<Class<?>, Table> proxyTables = new HashMap<>();

    private Realm(RealmStore store) {
        super(store.configuration);
        this.store = store;
    }

    public static synchronized void init(Context context) {
        Realm.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RealmStore.forgetAll();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    /**
     * A new Realm over the path's shared store every call, unlike Realm, which caches instances
     * per thread.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
        }
        return new Realm(RealmStore.open(configuration));
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        synchronized (store) {
            // Nesting only raises a depth count here, unlike Realm, which throws
            // IllegalStateException when a write transaction is already open.
            store.transactionDepth++;
        }
    }

    public void commitTransaction() {
        checkIfValid();
        synchronized (store) {
            if (store.transactionDepth == 0) {
                throw new IllegalStateException("Changes cannot be committed while not in a write transaction.");
            }
            if (--store.transactionDepth == 0) {
                store.save();
            }
        }
    }

    /** Ends the write transaction without saving: the store is read again from its file. */
    public void cancelTransaction() {
        checkIfValid();
        synchronized (store) {
            if (store.transactionDepth == 0) {
                throw new IllegalStateException("Changes cannot be cancelled while not in a write transaction.");
            }
            if (--store.transactionDepth == 0) {
                store.tables.clear();
                store.load();
            }
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        // An exception from execute leaves the transaction open here, unlike Realm, which cancels
        // it and rethrows.
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            store.manage(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + clazz.getName());
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field key = null;
        for (Field field : RealmStore.fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) key = field;
        }
        if (key == null) {
            throw new IllegalStateException(clazz.getSimpleName() + " has no primary key defined.");
        }
        for (Object existing : store.table(clazz)) {
            if (primaryKeyValue.equals(RealmStore.get(key, existing))) {
                throw new RealmException("Primary key value already exists: " + primaryKeyValue);
            }
        }
        E object = createObject(clazz);
        try {
            key.set(object, RealmStore.convert(primaryKeyValue, key.getType()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        // The passed instance itself becomes managed here, unlike Realm, which returns a new
        // managed copy.
        store.manage(object);
        return object;
    }

    public boolean isEmpty() {
        checkIfValid();
        return store.isEmpty();
    }

    private void checkInTransaction() {
        checkIfValid();
        if (store.transactionDepth == 0) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- members the decompiled proxies call; the store itself keeps no rows or proxies ----

    public <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        return createObject(clazz, primaryKeyValue);
    }

    public <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        return createObject(clazz);
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        return proxyTables.computeIfAbsent(clazz, c -> new Table(c.getSimpleName()));
    }

    public RealmSchema getSchema() {
        // get on this schema always gives null, unlike Realm's, which holds the model classes.
        return new RealmSchema(null);
    }
}
