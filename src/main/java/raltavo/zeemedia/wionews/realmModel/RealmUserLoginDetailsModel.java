package raltavo.zeemedia.wionews.realmModel;

import io.realm.RealmObject;

/**
 * The signed-in user's details response, kept as its JSON text with the URL given with it.
 * RealmController keeps a single row.
 */
public class RealmUserLoginDetailsModel extends RealmObject {

    private String url;
    private String json;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
