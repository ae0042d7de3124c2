/*
 * Stand-in for io.realm.RealmQuery of Realm Java, a library not served here. Conditions name a
 * model field (read by reflection on the model class: equalTo("newsId", v) reads field newsId); a
 * name the model lacks, or a value of the wrong kind for the field, is refused when the condition
 * is added. findAll/findAllSorted/findFirst run the conditions over the store's rows.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> modelClass;
    private final List<Field> conditionFields = new ArrayList<>();
    private final List<Object> conditionValues = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> modelClass) {
        this.realm = realm;
        this.modelClass = modelClass;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value, Long.class);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value, Class<?> kind) {
        realm.checkUsable();
        Field field = RealmStore.field(modelClass, fieldName);
        if (kindOf(field.getType()) != kind) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + modelClass.getSimpleName()
                    + " is " + field.getType().getSimpleName() + ", not " + kind.getSimpleName());
        }
        conditionFields.add(field);
        conditionValues.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.store, find());
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        realm.checkUsable();
        final Field field = RealmStore.field(modelClass, fieldName);
        if (!Comparable.class.isAssignableFrom(boxed(field.getType()))) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + modelClass.getSimpleName() + " cannot be sorted");
        }
        final int direction = sortOrder == Sort.DESCENDING ? -1 : 1;
        List<E> rows = find();
        // A stable sort, so rows with equal values keep their stored order. Nulls come first in
        // ascending order.
        Collections.sort(rows, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) RealmStore.get(field, a);
                Comparable<Object> y = (Comparable<Object>) RealmStore.get(field, b);
                int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return direction * order;
            }
        });
        return new RealmResults<>(realm.store, rows);
    }

    public E findFirst() {
        List<E> rows = find();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<E> find() {
        realm.checkUsable();
        List<E> found = new ArrayList<>();
        for (RealmObject row : realm.store.rows(modelClass)) {
            if (matches(row)) {
                found.add(modelClass.cast(row));
            }
        }
        return found;
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < conditionFields.size(); i++) {
            if (!RealmStore.equal(RealmStore.get(conditionFields.get(i), row), conditionValues.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** The kind of value a condition on a field of this type takes. */
    private static Class<?> kindOf(Class<?> type) {
        Class<?> boxed = boxed(type);
        if (boxed == Long.class || boxed == Integer.class || boxed == Short.class || boxed == Byte.class) {
            return Long.class;
        }
        return boxed;
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == long.class) return Long.class;
        if (type == int.class) return Integer.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return Character.class;
    }
}
