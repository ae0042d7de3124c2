/*
 * Stand-in for io.realm.RealmResults of Realm Java, a library not served here: the rows a
 * RealmQuery found, as a read-only List, in the order of the query. deleteAllFromRealm removes
 * those rows from the store, inside a write transaction.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmStore store;
    private final List<E> rows;

    RealmResults(RealmStore store, List<E> rows) {
        this.store = store;
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : rows) {
            if (row.store == store) {
                store.delete(row);
            }
        }
        rows.clear();
        return true;
    }
}
