package raltavo.zeemedia.wionews.realmModel;

import io.realm.RealmObject;

/**
 * The read-offline settings, kept as their JSON text. RealmController keeps a single row.
 */
public class RealmReadOfflineModel extends RealmObject {

    private String json;

    public void setJson(String json) {
        this.json = json;
    }
}
