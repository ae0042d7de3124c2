package raltavo.zeemedia.wionews.clevertap;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.model.notification.NotificationSetting;
import raltavo.zeemedia.wionews.model.notification.NotificationSettingModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's calls into the CleverTap SDK.
 */
public class WionCleverTap {
    private static final String TAG = "WionCleverTap-->>";

    /**
     * Tells CleverTap which push topics this device follows in the given language. The profile
     * gets "NotificationPref", the topics switched on in the stored notification settings named
     * as the settings screen names them (language lower-cased, topic, "Android"; empty while all
     * notifications are off), and "MSG-push", the all-notifications switch. Then a "Subscription"
     * event carries the language and the source that asked for it (e.g. "update", "deeplink").
     * Once both are pushed, "IS_CLEVERTAP_PREF_SET" is stored, so Home does not send them again.
     * Nothing is sent, and the flag stays unset, when the SDK has no instance (no account set up).
     */
    public static void subscriptionEventForCleverTap(String language, Context context, String source) {
        try {
            CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(context);
            if (cleverTapAPI == null) {
                AppLog.e(TAG, "subscriptionEventForCleverTap: no CleverTap instance");
                return;
            }
            String selectedLanguage = Util.nullToConvertString(language);
            boolean isAllNotificationOn = ZeeNewsPreferenceManager.getBooolean("allnotification", context);
            NotificationSetting notificationSetting = ZeeNewsLorneNia.getNotificationModel();
            ArrayList<String> notiSub = new ArrayList<String>();
            if (isAllNotificationOn && notificationSetting != null && notificationSetting.getArrayList() != null) {
                for (NotificationSettingModel notificationSettingModel : notificationSetting.getArrayList()) {
                    if (notificationSettingModel.isNotificationOn()) {
                        notiSub.add(selectedLanguage.toLowerCase() + notificationSettingModel.getTopicName() + "Android");
                    }
                }
            }
            HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
            profileUpdate.put("NotificationPref", notiSub);
            profileUpdate.put("MSG-push", isAllNotificationOn);
            cleverTapAPI.pushProfile(profileUpdate);

            HashMap<String, Object> subscriptionEvent = new HashMap<String, Object>();
            subscriptionEvent.put("Language", selectedLanguage);
            subscriptionEvent.put("Source", Util.nullToConvertString(source));
            cleverTapAPI.pushEvent("Subscription", subscriptionEvent);

            ZeeNewsPreferenceManager.putBoolean("IS_CLEVERTAP_PREF_SET", true, context);
        } catch (Exception e) {
            AppLog.e(TAG, "subscriptionEventForCleverTap: ", e);
        }
    }
}
