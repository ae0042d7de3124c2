package raltavo.zeemedia.wionews.realmModel;

import io.realm.RealmObject;

/**
 * The config response, kept as its JSON text with the URL it came from, so the app can start
 * from the last config it loaded. RealmController keeps a single row.
 */
public class ConfigRealmModel extends RealmObject {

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
