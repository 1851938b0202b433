/*
 * Unlike Realm, whose results stay live, the objects of one class are filtered as soon as the
 * query is built and findAll returns a fixed copy, so later store changes never show in it.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's io.realm.RealmQuery: starts from the stored objects of one class and keeps
 * those whose field, read by reflection, equals the given value.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final List<E> items = new ArrayList<E>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        for (RealmObject object : realm.objects) {
            if (clazz.isInstance(object)) {
                items.add(clazz.cast(object));
            }
        }
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        Iterator<E> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (!Long.valueOf(value).equals(read(iterator.next(), fieldName))) {
                iterator.remove();
            }
        }
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, items);
    }

    static Object read(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
