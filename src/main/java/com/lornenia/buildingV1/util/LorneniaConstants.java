/*
 * Holds the fixed keys and codes the SDK shares across classes: preference keys, JSON field names,
 * event names, request type codes, timing values and state flags. Each group is a nested
 * interface, so its fields are implicitly public static final. Classes read them qualified, as
 * LorneniaUtil does with LorneniaConstants.PrefsKey, or by implementing the interface. Integer
 * codes such as the alarm states are written to preferences and later compared by value, so
 * changing a number stops values already stored from matching.
 */
package com.lornenia.buildingV1.util;

/**
 * Shared keys and codes grouped as nested interfaces, so a class can implement one (LorneniaUtil
 * implements JsonKey) and use its names unqualified.
 */
public class LorneniaConstants {

    /**
     * This interface contain database record sync state
     */
    public interface DatabaseRecordsSyncState {
        /**
         * Two sync flags compared by value; 0 marks a record that has not been sent yet.
         */
        int NOT_SYNCHED = 0;
        int SYNCHED = 1;
    }

    /**
     * Keys under which LorneniaPreferenceManager stores values. The string is the stored key
     * itself, so changing its text loses access to anything already saved under the old text.
     */
    public interface PrefsKey {

        /**
         * Holds an AlarmProcessState int. LorneniaUtil sets it to ONE_ACTIVE before a
         * registration/subscription run, and back to NO_ONE_ACTIVE when the network is down or
         * nothing is left to send.
         */
        String REGISTRATION_SUBSCRIPTION_ALARM_IN_PROCESSED = "registrationSubscriptionAlarmInProcessed";
        String PREF_IS_SUBSCRIPTION_REQUEST_SYNCHED = "isSubscriptionRequestSynched";
        String PREF_IS_USER_REGISTRATION_REQUEST_SYNCHED = "isUserRegistrationRequestSynched";
        String PREF_IS_REGISTRATION_REQUEST_SYNCHED = "isRegistrationRequstSynched";
        String PREF_REQUEST_COUNTER = "requestCounter";
        String PREF_LOAD_EVENT_TIME_INTERVAL = "prefLoadEventTimeInterval";
        String PREF_NUMBER_OF_RECORDS = "prefNumberOfRecords";
        String PREF_PAGE_SPENT_TIME_DURATION_IN_SECONDS = "pageSpentTimeDuration";
        String PREF_LOCATION_INFO = "prefLocationInfo";
        String PREF_USER_INFO = "prefUserInfo";
        /**
         * Holds an AlarmProcessState int. fireBatchEvent sets it to ONE_ACTIVE, and
         * isNetworkAvailables resets it to NO_ONE_ACTIVE when offline.
         */
        String BATCH_ALARM_IN_PROCESSED = "batchAlarmInProcessed";
        String PREF_OLD_GUID = "oldGuid";
        String PREF_PUSH_POP_UP_LAST_DATE = "pushPopUpLastDate";
        String PREF_PUSH_POP_UP_DAYS = "pushPopUpDays";
        String PREF_RATING_POP_UP_LAST_DATE = "ratingPopUpLastDate";
        String PREF_RATING_POP_UP_DAYS = "ratingPopUpDays";
        String PREF_IS_RATE_NOW_APPLICABLE = "isRateNowApplicable";
        /**
         * LorneniaUtil.callApi copies this token into the _dev regId field of a queued
         * subscription request whose token is missing.
         */
        String PREF_FIREBASE_TOKEN = "fireBaseToken";
        String PREF_SERIAL_NUMBER = "serialNumber";
        String PREF_IS_ASK_ME_LATER_AVAILABLE = "isAskMeLaterAvailable";
        String PREF_IS_INSTALL_NOW = "installNow";
        String PREF_IS_RATE_NOW = "isRateNow";
        String PREF_APP_VERSION_CODE = "appVersionCode";
        String PREF_IS_NOTIFICATION_ON_FOR_DEVICE = "isNotificationOnForDevice";
        String IS_ALREADY_AUTO_START_MANAGER_DIALOG_DISPLAY = "isAlreadyAutoStartManagerDialogDisplay";
        String PREF_IS_APP_OR_ACTIVITY_KILLED = "isAppKilled";
        String PREF_USER_ID = "userId";
        /**
         * LorneniaUtil.callApi sends nothing while this value is empty. It also copies the value
         * into the _dev id field of a queued subscription request that lacks one.
         */
        String PREF_LORNENIA_ID = "deviceId";
        String CUSTOMER_ID = "customerId";
        String LATEST_SUBSCRIPTION_JSON = "latestSubscriptionJson";
        String CONFIG_REQUEST_DATE_IN_MILLISECOND_WITHOUT_TIMESTAMP = "configRequestDateInMillisecondWithoutTimeStamp";
        String LAST_PAGE_VISIT_TIME_STAMP_IN_MILLI_SECONDS = "lastPageVisitTimeStampInMilliSeconds";
    }

    /**
     * Field names used in request JSON. LorneniaUtil implements this interface so it can write
     * _DEV, ID and REGID unqualified.
     */
    public interface JsonKey {
        String N = "n";
        String G = "g";
        String REGID = "regId";
        String ID = "id";
        String MAN = "man";
        String I = "i";
        String DEVID = "devId";
        String LANG = "lang";
        String APPV = "appv";
        String S = "s";
        String OS = "os";
        String C = "c";
        String M = "m";
        String V = "v";
        String PID = "pid";
        String LAN = "lan";
        String CTYPE = "ctype";
        String LAT = "lat";
        String LONGT = "long";
        String NAME = "name";
        String EVENT_TIME = "eventTime";
        String TPC = "tpc";
        String LOC = "loc";
        String D = "d";
        String EM = "em";
        String AGE = "age";
        String CUSTID = "custId";
        String UID = "uid";
        String NA = "na";
        String CI = "ci";
        String T = "t";
        String LOADT = "loadt";
        String UNTPC = "untpc";
        String URL = "url";
        String REF = "ref";
        String O = "o";
        String H = "h";
        String E = "e";
        String BATCHT = "batcht";
        String BLANG = "blang";
        String AC = "ac";
        String TS = "ts";
        String VER = "ver";
        String U = "u";
        String IP = "ip";
        /**
         * Shares the text "deviceId" with PREF_LORNENIA_ID. One is a JSON field, the other a
         * preference key, so they do not collide.
         */
        String SERIAL = "deviceId";
        String DIST = "dist";
        String UA = "ua";
        String CNT = "cnt";
        /**
         * Key of the nested device object inside a subscription request; callApi reads ID and
         * REGID from it and patches them there.
         */
        String _DEV = "_dev";
        String oldid = "oldId";
    }

    /**
     * Event names sent as text, separate from the numeric request type codes in RequestConstant.
     */
    public interface EventName {
        String EVENT_TEXT = "event";
        String PAGE_LOAD_TEXT = "PageLoad";
        String USER_TEXT = "User";
        String REGISTRATION_TEXT = "Registration";
        String SUBSCRIPTION_TEXT = "Subscription";
        String OPT_OUT_TEXT = "OptOut";
        String OPT_IN_TEXT = "OptIn";
        String PUSH_NOTIFICATION_LANDED = "PushNotificationLanded";
        String EIGHTEEN_HOURS_SCEDULER_EVENT_NAME = "SubscriptionRetry";
        String WRONG_PUSH_EVENT_NAME = "SubscriptionRetryPush";
    }


    public interface StaticValue {
        String DISTRIBUTION = "Android-SDK";
        String APP = "app";
        String MOBILE = "Mobile";
        String SDK_VERSION = "1.1.1";

        int LOAD_EVENT_NUMBER_OF_RECORDS = 15;
        //load event time interval is 2 minute
        int LOAD_EVENT_TIME_INTERVAL = 2 * 60 * 1000;
        /**
         * All intervals are int milliseconds. HEART_BEAT_TIME_INTERVAL is 10*60*1000 = 600000 (ten
         * minutes), and the registration/subscription interval is 60*1000 = 60000 (one minute).
         */
        int HEART_BEAT_TIME_INTERVAL=10*60*1000;
        int REGISRTATION_SUBSCRIPTION_EVENT_TIME_INTERVAL=60*1000;
    }

    /**
     * Request type codes passed to ServerRequest and DatabaseHandler. callApi sends a queued
     * subscription as OPTIN_TYPE and a user event as USEREVENT_TYPE. The numbers skip 3, so treat
     * them as distinct codes, not a dense range.
     */
    public interface RequestConstant {
        int REGISTRATION_TYPE = 1;
        int SUBSCRIPTION_TYPE = 2;
        int PAGELOAD_TYPE = 4;
        int USEREVENT_TYPE = 5;
        int BATCHEVENT_TYPE = 6;
        int OPTIN_TYPE = 7;
        int OPTOUT_TYPE = 8;
        int WRONG_PUSH_SUBSCPRIONT_TYPE = 9;
        int PUSH_NOTIFICATION_LANDED_TYPE = 10;
    }

    public interface PopUp {
        int RATING_POP_UP = 1;
        int PUSH_POP_UP = 2;
    }

    /**
     * Marks whether a registration/subscription or batch run is in flight. fireSubscriptionEvent
     * starts a new run only when the stored value is NO_ONE_ACTIVE.
     */
    public interface AlarmProcessState {
        int NO_ONE_ACTIVE = 0;
        int ONE_ACTIVE = 1;
    }

    public interface DatabaseRecordsProcessState {
        int NOT_PROCESSED = 1;
        int IN_PROCESS = 2;
    }
}
