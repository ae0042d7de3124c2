/*
 * Reacts to a broadcast by updating the LorneNia SDK for this install. It first sends a
 * subscription event for the current language channel's topic, then a registration event that
 * carries the stored language and push token. Both events are built from preference values read
 * fresh on each broadcast. The subscription step is skipped when the allnotification preference is
 * off, but registration still goes out.
 */
package raltavo.zeemedia.wionews.lorneNia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lornenia.buildingV1.LorneNia;
import com.lornenia.buildingV1.models.Event;

import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.Constants;

import java.util.ArrayList;

public class LorneniaRegistrationReceiver extends BroadcastReceiver implements Constants {
    /**
     * Suffix appended to a channel name to form its topic name, e.g. channel English becomes
     * EnglishAndroid.
     */
    public static final String ANDROID = "Android";

    @Override
    public void onReceive(Context context, Intent intent) {
        String channel = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", context);
        if (!TextUtils.isEmpty(channel)) {
        }
        // Null as the previous channel means no unsubscribe list is attached. This call comes
        // before registration, so the subscription event is handed to LorneNia first.
        subscriptionEventForPiStat(null, channel, context);
        Event event = new Event();
        event.setPropertyId("WION");
        if (!TextUtils.isEmpty(channel))
            event.setLanguage(channel);
        // The value stored under fireBaseToken is sent as is, with no check made on it first.
        event.setRegistrationId(ZeeNewsPreferenceManager.getString("fireBaseToken", context));
        LorneNia.getInstance().registrationEvent(event);
    }

    /**
     * Sends one subscription event that swaps the previous channel's topic for the current one's.
     * Unlike the method of the same name in ZeeNewsLorneNia, topics here are the raw channel name
     * plus Android, with no per-topic settings and no lowercasing.
     */
    public static void subscriptionEventForPiStat(String previousChannel, String currentChannel, Context context) {
        if (!ZeeNewsPreferenceManager.getBooolean("allnotification", context)) {
            return;
        }
        // Any exception while building or sending is swallowed, so a failure leaves no trace and
        // sends nothing.
        try {

            Event event = new Event();
            event.setPropertyId("WION");
            event.setLanguage(currentChannel);
            event.setRegistrationId(ZeeNewsPreferenceManager.getString("fireBaseToken", context));
            ArrayList<String> arrayListTopic = new ArrayList<>();
            // An empty current channel still sends the event, but with an empty subscribe list.
            if (!TextUtils.isEmpty(currentChannel))
                arrayListTopic.add(currentChannel + ANDROID);
            event.setTopicArrayListForSubscribe(arrayListTopic);
            // The unsubscribe list is attached only for a non-empty previous channel. For example,
            // previous Hindi and current English give subscribe [EnglishAndroid] and unsubscribe
            // [HindiAndroid].
            if (!TextUtils.isEmpty(previousChannel)) {
                ArrayList<String> unsubArraylist = new ArrayList<>();
                unsubArraylist.add(previousChannel + ANDROID);
                event.setTopicArrayListForUnsubscribe(unsubArraylist);
            }
            LorneNia.getInstance().subscriptionEvent(event);
        } catch (Exception e) {

        }
    }
}
