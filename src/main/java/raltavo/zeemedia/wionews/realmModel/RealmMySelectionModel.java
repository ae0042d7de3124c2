package raltavo.zeemedia.wionews.realmModel;

import io.realm.RealmObject;

/**
 * The section list response, kept as its JSON text with the URL it came from, used when no
 * section order is saved in the preferences. RealmController keeps a single row.
 */
public class RealmMySelectionModel extends RealmObject {

    private String url;
    private String json;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
