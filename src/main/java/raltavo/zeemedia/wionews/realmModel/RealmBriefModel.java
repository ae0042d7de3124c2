package raltavo.zeemedia.wionews.realmModel;

import io.realm.RealmObject;

/**
 * The last brief feed response, kept as its JSON text with the URL it came from, for offline
 * reading. RealmController keeps a single row.
 */
public class RealmBriefModel extends RealmObject {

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
