package raltavo.zeemedia.wionews.realmModel;

import io.realm.RealmObject;

/**
 * The notification settings, kept as their Gson JSON text. RealmController keeps a single row.
 */
public class RealmNotificationOffLineModel extends RealmObject {

    private String notificationOffLineData;

    public String getNotificationOffLineData() {
        return notificationOffLineData;
    }

    public void setNotificationOffLineData(String notificationOffLineData) {
        this.notificationOffLineData = notificationOffLineData;
    }
}
