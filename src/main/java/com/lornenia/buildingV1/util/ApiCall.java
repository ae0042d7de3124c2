package com.lornenia.buildingV1.util;

import android.content.Context;

import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.models.Event;
import com.lornenia.buildingV1.models.UserLoginEvent;
import com.lornenia.buildingV1.services.JsonObjectRequest;
import com.lornenia.buildingV1.services.ServerRequest;

import org.json.JSONObject;

/**
 * Turns each event into its request body and queues or sends it:
 * registration is stored and sent at once; subscription, opt-in, opt-out and retry-push rows are
 * queued in the subscription table and user events in the registration table, both sent by the
 * registration/subscription chain; page loads are queued in the event table and sent in batches;
 * a push-landed event is sent at once.
 */
public class ApiCall implements LorneniaConstants.RequestConstant, LorneniaConstants.DatabaseRecordsSyncState {

    private static final String HOST = "https://analytics.example";
    public static final String REGISTRATION_URL = HOST + "/registration";
    public static final String SUBSCRIPTION_URL = HOST + "/subscription";
    public static final String USER_EVENT_URL = HOST + "/user";
    public static final String BATCH_EVENT_URL = HOST + "/batch";
    public static final String EVENT_URL = HOST + "/event";

    public static void registrationEvent(Event event, Context context) {
        String json = JsonObjectRequest.getEventJson(event, REGISTRATION_TYPE, context).toString();
        DatabaseHandler.getInstance(context).insertRegistrationRequestJson(REGISTRATION_URL, json, NOT_SYNCHED, REGISTRATION_TYPE);
        ServerRequest.executeRequest(REGISTRATION_URL, json, REGISTRATION_TYPE, context);
    }

    public static void subsCricptionEvent(Event event, Context context) {
        queueSubscription(event, SUBSCRIPTION_TYPE, context);
    }

    public static void subsCricptiononWrongPushEvent(Event event, Context context) {
        queueSubscription(event, WRONG_PUSH_SUBSCPRIONT_TYPE, context);
    }

    public static void optInEvent(Event event, Context context) {
        queueSubscription(event, OPTIN_TYPE, context);
    }

    public static void optOutEvent(Event event, Context context) {
        queueSubscription(event, OPTOUT_TYPE, context);
    }

    /**
     * Once a full batch is queued and no batch run is active, a batch goes out without waiting for
     * the scheduled job.
     */
    public static void pageLoadEvent(Event event, Context context) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        databaseHandler.insertLoadRequestJson(JsonObjectRequest.getLoadEventJson(event, PAGELOAD_TYPE, context).toString());
        if (databaseHandler.getLoadEventRecordsCount() >= LorneniaConstants.StaticValue.LOAD_EVENT_NUMBER_OF_RECORDS
                && LorneniaPreferenceManager.getInt(LorneniaConstants.PrefsKey.BATCH_ALARM_IN_PROCESSED, context) == LorneniaConstants.AlarmProcessState.NO_ONE_ACTIVE) {
            LorneniaUtil.fireBatchEvent(context);
        }
    }

    public static void notificationLandedEvent(Event event, Context context) {
        String json = JsonObjectRequest.getEventJson(event, PUSH_NOTIFICATION_LANDED_TYPE, context).toString();
        ServerRequest.executeRequest(EVENT_URL, json, PUSH_NOTIFICATION_LANDED_TYPE, context);
    }

    public static void userEvent(UserLoginEvent userEvent, Context context) {
        String json = JsonObjectRequest.getUserEventJson(userEvent, USEREVENT_TYPE, context).toString();
        DatabaseHandler.getInstance(context).insertRegistrationRequestJson(USER_EVENT_URL, json, NOT_SYNCHED, USEREVENT_TYPE);
        LorneniaUtil.fireSubscriptionEvent(context);
    }

    /**
     * Sends the oldest marked page loads (at most 15) as one batch. With none queued, the batch run
     * ends here.
     */
    public static void batchLoadEvent(Context context) {
        JSONObject batchJson = JsonObjectRequest.getBatchEventJson(context);
        if (batchJson == null) {
            LorneniaLogger.commonLog("no batch event to send");
            LorneniaPreferenceManager.putInt(LorneniaConstants.PrefsKey.BATCH_ALARM_IN_PROCESSED, LorneniaConstants.AlarmProcessState.NO_ONE_ACTIVE, context);
            return;
        }
        ServerRequest.executeRequest(BATCH_EVENT_URL, batchJson.toString(), BATCHEVENT_TYPE, context);
    }

    private static void queueSubscription(Event event, int requestType, Context context) {
        String json = JsonObjectRequest.getEventJson(event, requestType, context).toString();
        DatabaseHandler.getInstance(context).insertSubscriptionJson(SUBSCRIPTION_URL, json, NOT_SYNCHED, requestType);
        LorneniaUtil.fireSubscriptionEvent(context);
    }
}
