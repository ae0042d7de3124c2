/*
 * Stand-in for io.realm.RealmObject of Realm Java, a library not served here. Models extend it.
 * An object that Realm.insert/insertOrUpdate copied into the store, and that a query returns, is
 * a row of that store ("managed"); deleteFromRealm removes that row, inside a write transaction.
 */
package io.realm;

public abstract class RealmObject {

    // The store this object is a row of, or null while it is a plain object. Transient, so JSON
    // or other serialisation of a model does not see it.
    transient volatile RealmStore store;

    public final void deleteFromRealm() {
        RealmStore owner = store;
        if (owner == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        owner.delete(this);
    }
}
