// Stands in for io.realm.RealmQuery (Realm Java): filters the stored objects of one class by field value.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = field(fieldName);
        conditions.add(row -> {
            Object actual = read(field, row);
            return value == null ? actual == null : value.equals(actual);
        });
        return this;
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        Field field = field(fieldName);
        conditions.add(row -> {
            Object actual = read(field, row);
            return actual != null && ((String) actual).startsWith(value);
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // Builds a one-time snapshot list, unlike Realm, whose RealmResults stay live and update
        // as the stored data changes.
        List<E> found = new ArrayList<>();
        for (RealmObject row : realm.table(clazz)) {
            boolean matches = true;
            for (Predicate<Object> condition : conditions) {
                matches &= condition.test(row);
            }
            if (matches) {
                found.add((E) row);
            }
        }
        return new RealmResults<>(realm, clazz, found);
    }

    private Field field(String fieldName) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' does not exist in class '" + clazz.getSimpleName() + "'.");
    }

    private static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
