package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's io.realm.Realm, which ships native code no JVM loads: the stored objects
 * are kept in a list, written with Java serialization to "default.realm" in the app's files
 * directory on every commit and read back by getDefaultInstance.
 */
public class Realm {
    private static File file;
    final List<RealmObject> objects;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(List<RealmObject> objects) {
        this.objects = objects;
    }

    public static void init(Context context) {
        file = new File(context.getFilesDir(), "default.realm");
    }

    /**
     * Opens the store with the objects of the last commit, or empty when nothing was written yet.
     */
    @SuppressWarnings("unchecked")
    public static Realm getDefaultInstance() {
        if (!file.exists()) {
            return new Realm(new ArrayList<RealmObject>());
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return new Realm((List<RealmObject>) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public void beginTransaction() {
    }

    /**
     * Writes every stored object to the file.
     */
    public void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(objects);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    /**
     * Stores the object in place of a stored object of the same class with the same value in the
     * field marked @PrimaryKey, or adds it when there is none.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Object key = primaryKey(object);
        for (int i = 0; i < objects.size(); i++) {
            RealmObject stored = objects.get(i);
            if (stored.getClass() == object.getClass() && key.equals(primaryKey(stored))) {
                objects.set(i, object);
                return object;
            }
        }
        objects.add(object);
        return object;
    }

    private static Object primaryKey(RealmObject object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return RealmQuery.read(object, field.getName());
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey field");
    }
}
