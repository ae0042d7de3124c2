/*
 * Stand-in for io.realm.Sort of Realm Java, a library not served here: the order that
 * RealmQuery.findAllSorted applies to a field.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
