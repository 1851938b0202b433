package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's io.realm.RealmResults: a plain list of the objects a query found, a copy
 * taken when the query ran.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final transient Realm realm;

    RealmResults(Realm realm, List<E> items) {
        super(items);
        this.realm = realm;
    }

    /**
     * Removes these objects from the store; the next commit writes the store without them.
     */
    public void deleteAllFromRealm() {
        realm.objects.removeAll(this);
        clear();
    }
}
