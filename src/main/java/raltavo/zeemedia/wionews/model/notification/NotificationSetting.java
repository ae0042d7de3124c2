/*
 * Wraps one list of NotificationSettingModel rows. The list is null until set and is handed out by
 * reference rather than copied.
 */
package raltavo.zeemedia.wionews.model.notification;

import java.util.ArrayList;

public class NotificationSetting {
    private ArrayList<NotificationSettingModel> arrayList;

    public ArrayList<NotificationSettingModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<NotificationSettingModel> arrayList) {
        this.arrayList = arrayList;
    }
}
