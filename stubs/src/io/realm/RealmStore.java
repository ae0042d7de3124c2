/*
 * Part of the stand-in for Realm Java, a library not served here (no such class in the library).
 * The in-memory store behind one RealmConfiguration name: rows per model class, in insertion
 * order, kept for the life of the process. One write transaction at a time (a lock held by the
 * writing thread); a cancelled transaction puts the rows back as they were when it began.
 */
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private long schemaVersion;
    // Rows and their field values as they were when the running transaction began.
    private Map<Class<?>, List<RealmObject>> tablesAtBegin;
    private Map<RealmObject, Object[]> valuesAtBegin;

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.name);
            if (store == null) {
                store = new RealmStore(configuration.schemaVersion);
                STORES.put(configuration.name, store);
            } else if (store.schemaVersion != configuration.schemaVersion) {
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    // Realm Java reports a changed schema version with no migration by throwing
                    // RealmMigrationNeededException; this stub throws IllegalStateException
                    // instead, so code that catches the library's exception does not see this one
                    // here.
                    throw new IllegalStateException("Migration is required: schema version " + store.schemaVersion
                            + " is stored, " + configuration.schemaVersion + " is asked for");
                }
                synchronized (store) {
                    for (List<RealmObject> rows : store.tables.values()) {
                        for (RealmObject row : rows) {
                            row.store = null;
                        }
                    }
                    store.tables.clear();
                    store.schemaVersion = configuration.schemaVersion;
                }
            }
            return store;
        }
    }

    // ---- transactions

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void begin() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            tablesAtBegin = new HashMap<>();
            valuesAtBegin = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                tablesAtBegin.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject row : table.getValue()) {
                    valuesAtBegin.put(row, readFields(row));
                }
            }
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            tablesAtBegin = null;
            valuesAtBegin = null;
        }
        writeLock.unlock();
    }

    void cancel() {
        checkInTransaction();
        synchronized (this) {
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    row.store = null;
                }
            }
            tables.clear();
            tables.putAll(tablesAtBegin);
            for (Map.Entry<RealmObject, Object[]> row : valuesAtBegin.entrySet()) {
                writeFields(row.getKey(), row.getValue());
                row.getKey().store = this;
            }
            tablesAtBegin = null;
            valuesAtBegin = null;
        }
        writeLock.unlock();
    }

    // ---- reads

    synchronized List<RealmObject> rows(Class<?> modelClass) {
        List<RealmObject> rows = tables.get(modelClass);
        return rows == null ? new ArrayList<RealmObject>() : new ArrayList<>(rows);
    }

    // ---- writes (inside a transaction)

    void insert(RealmObject object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        Class<?> modelClass = object.getClass();
        synchronized (this) {
            List<RealmObject> rows = tables.get(modelClass);
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(modelClass, rows);
            }
            RealmObject row = newInstance(modelClass);
            writeFields(row, readFields(object));
            row.store = this;
            rows.add(row);
        }
    }

    void delete(RealmObject row) {
        checkInTransaction();
        synchronized (this) {
            List<RealmObject> rows = tables.get(row.getClass());
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) == row) {
                        rows.remove(i);
                        break;
                    }
                }
            }
            row.store = null;
        }
    }

    void deleteAll(Class<?> modelClass) {
        checkInTransaction();
        synchronized (this) {
            List<RealmObject> rows = tables.remove(modelClass);
            if (rows != null) {
                for (RealmObject row : rows) {
                    row.store = null;
                }
            }
        }
    }

    // ---- model fields, by reflection

    /** The persisted fields of a model: every non-static, non-transient field below RealmObject. */
    static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = FIELDS.get(modelClass);
        if (fields != null) {
            return fields;
        }
        fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        FIELDS.put(modelClass, fields);
        return fields;
    }

    /** The model field of this name, as RealmQuery names it; a name the model lacks is refused. */
    static Field field(Class<?> modelClass, String fieldName) {
        for (Field field : fields(modelClass)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + modelClass.getSimpleName() + "'.");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Equal values; numbers of different boxed types compare by value. */
    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number
                && !(a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static Object[] readFields(RealmObject object) {
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = get(fields.get(i), object);
        }
        return values;
    }

    private static void writeFields(RealmObject object, Object[] values) {
        List<Field> fields = fields(object.getClass());
        try {
            for (int i = 0; i < values.length; i++) {
                fields.get(i).set(object, values[i]);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<?> modelClass) {
        try {
            Constructor<?> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + modelClass.getName() + " must have a constructor without arguments", e);
        }
    }
}
