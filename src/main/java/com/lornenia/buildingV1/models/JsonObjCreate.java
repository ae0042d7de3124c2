/*
 * Builds the org.json objects that make up SDK requests: device identity, location, user info, OS
 * and device details, page content, referrer, and the event name. Each builder makes a fresh
 * JSONObject and wraps every value with LorneniaUtil.getJsonValue. Customer id and location fields
 * are encrypted with CryptLib. Exceptions are caught, so callers get an object back even when a
 * step fails, possibly only partly filled. The request type constants decide which keys
 * getDeviceInfoJson adds and which default name getEventName returns.
 */
package com.lornenia.buildingV1.models;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lornenia.buildingV1.LorneNia;
import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.util.CryptLib;
import com.lornenia.buildingV1.util.Foreground;
import com.lornenia.buildingV1.util.LorneniaConstants;
import com.lornenia.buildingV1.util.LorneniaUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the constant interfaces lets request types such as REGISTRATION_TYPE be used here
 * unqualified.
 */
public class JsonObjCreate implements LorneniaConstants.RequestConstant, LorneniaConstants.JsonKey {

    public static JSONObject getDeviceInfoJson(int requestCode, Event event, Context context) {

        JSONObject deviceJson = new JSONObject();
        // The Device snapshot picks the guid or the deviceId as the id, depending on the request
        // type.
        Device deviceObj = Device.getDeviceInfo(event, context, requestCode);

        try {
            // Page-load and batch requests carry no "lang" or "regId"; every other type, including
            // registration, does.
            if (requestCode != PAGELOAD_TYPE &&
                    requestCode != BATCHEVENT_TYPE) {
                deviceJson.put("lang", LorneniaUtil.getJsonValue(deviceObj.getLanguageUser()));
                deviceJson.put("regId", LorneniaUtil.getJsonValue(deviceObj.getRegistrationId()));
            }
            // The keys cross over: "deviceId" holds the stored serial number, while "id" holds the
            // guid or deviceId chosen by Device.getDeviceInfo.
            deviceJson.put("deviceId", LorneniaUtil.getJsonValue(deviceObj.getSerialNumber()));
            deviceJson.put("id", LorneniaUtil.getJsonValue(deviceObj.getLorneniaId()));
            deviceJson.put("uid", LorneniaUtil.getJsonValue(deviceObj.getUserId()));
            deviceJson.put("ctype", LorneniaUtil.getJsonValue(deviceObj.getChanType()));
            deviceJson.put("v", LorneniaUtil.getJsonValue(deviceObj.getSdkVersion()));
            deviceJson.put("appv", LorneniaUtil.getJsonValue(deviceObj.getAppversion()));
            deviceJson.put("dist", LorneniaUtil.getJsonValue(deviceObj.getDistribution()));
            // The customer id is encrypted before wrapping, so it is the only device key here that
            // is sent encrypted.
            deviceJson.put("custId", LorneniaUtil.getJsonValue(CryptLib.getInstance().encryptMsg(deviceObj.getCustId())));

            // topics are only sent for subscription related requests
            if (requestCode == SUBSCRIPTION_TYPE ||
                    requestCode == OPTIN_TYPE ||
                    requestCode == OPTOUT_TYPE ||
                    requestCode == WRONG_PUSH_SUBSCPRIONT_TYPE) {

                // Topic errors are caught here, so the device keys already put stay in place and
                // are still returned.
                try {
                    // Topics come from the Event, not from the Device object, whose topic lists
                    // getDeviceInfo leaves null.
                    deviceJson.put("tpc", LorneniaUtil.getJsonValue(getTopicJsonArray(event.getTopicArrayListForSubscribe())));
                    deviceJson.put("untpc", LorneniaUtil.getJsonValue(getTopicJsonArray(event.getTopicArrayListForUnsubscribe())));
                } catch (JSONException e) {
                    Log.d("TAG", "Inside exception : " + e.getLocalizedMessage());

                }
            }

        } catch (Exception e) {
            // Any other failure, for example from encryption, stops filling at that key; the keys
            // put before it are still returned.
            e.printStackTrace();

        }
        return deviceJson;
    }


    /**
     * Returns null, not an empty array, for a null or empty list; otherwise it copies the items in
     * order, so ["a", "b"] becomes ["a","b"].
     */
    private static JSONArray getTopicJsonArray(ArrayList<String> objectList) {

        if (objectList == null || objectList.size() == 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < objectList.size(); i++) {
            jsonArray.put(objectList.get(i));
        }
        return jsonArray;
    }

    /**
     * Takes the location from the shared DeviceLocation and encrypts each of country, state, city,
     * latitude and longitude; the keys match getUserLocationJsonObj, so both sources give the same
     * shape.
     */
    public static JSONObject getLocationJsonObj() {

        JSONObject location = new JSONObject();
        try {

            DeviceLocation deviceLocation = DeviceLocation.getInstance();

            location.put("c", LorneniaUtil.getJsonValue(CryptLib.getInstance().encryptMsg(deviceLocation.getCountry())));
            location.put("s", LorneniaUtil.getJsonValue(CryptLib.getInstance().encryptMsg(deviceLocation.getState())));
            location.put("ci", LorneniaUtil.getJsonValue(CryptLib.getInstance().encryptMsg(deviceLocation.getCity())));
            location.put("lat", LorneniaUtil.getJsonValue(CryptLib.getInstance().encryptMsg(deviceLocation.getLat())));
            location.put("long", LorneniaUtil.getJsonValue(CryptLib.getInstance().encryptMsg(deviceLocation.getLong())));
            // The logged values are the encrypted, wrapped ones.
            LorneniaLogger.commonLog("getLocationJsonObj Json "+location.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return location;
    }

    /**
     * Same five keys and encryption as getLocationJsonObj, but taken from the login event's own
     * values.
     */
    public static JSONObject getUserLocationJsonObj(UserLoginEvent arg) {

        JSONObject location = new JSONObject();

        try {
            location.put("c", LorneniaUtil.getJsonValue(CryptLib.getInstance().encryptMsg(arg.getCountry())));
            location.put("s", LorneniaUtil.getJsonValue(CryptLib.getInstance().encryptMsg(arg.getState())));
            location.put("ci", LorneniaUtil.getJsonValue(CryptLib.getInstance().encryptMsg(arg.getCity())));
            location.put("lat", LorneniaUtil.getJsonValue(CryptLib.getInstance().encryptMsg(arg.getLatitute())));
            location.put("long", LorneniaUtil.getJsonValue(CryptLib.getInstance().encryptMsg(arg.getLongitute())));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }


    /**
     * Unlike the location builders, these user fields go out unencrypted; "devId" comes from the
     * stored deviceId, not from the event.
     */
    public static JSONObject getUserInfoJsonObj(UserLoginEvent arg, Context context) {


        JSONObject userJsonObj = new JSONObject();

        try {
            userJsonObj.put("ac", LorneniaUtil.getJsonValue(arg.getLoginType()));
            userJsonObj.put("n", LorneniaUtil.getJsonValue(arg.getUserId()));

            userJsonObj.put("na", LorneniaUtil.getJsonValue(arg.getUserName()));
            userJsonObj.put("em", LorneniaUtil.getJsonValue(arg.getEmailId()));
            userJsonObj.put("g", LorneniaUtil.getJsonValue(arg.getGender()));
            userJsonObj.put("devId", LorneniaUtil.getJsonValue(LorneniaPreferenceManager.getString("deviceId", context)));
            userJsonObj.put("age", LorneniaUtil.getJsonValue(arg.getAge()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return userJsonObj;

    }

    /**
     * "name" is the SDK's stored OS version name, and "ver" is the platform release string from
     * Build.VERSION.RELEASE.
     */
    public static JSONObject getOsDetail() {

        JSONObject browserJson = new JSONObject();


        try {
            browserJson.put("name", LorneniaUtil.getJsonValue(LorneNia.getInstance().osVersionName));
            browserJson.put("ver", LorneniaUtil.getJsonValue(Build.VERSION.RELEASE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return browserJson;
    }

    /**
     * The type is always "Mobile"; only the manufacturer varies by device.
     */
    public static JSONObject getDeviceDetailJson() {

        JSONObject deviceJson = new JSONObject();

        try {
            deviceJson.put("t", LorneniaUtil.getJsonValue("Mobile"));
            deviceJson.put("man", LorneniaUtil.getJsonValue(Build.MANUFACTURER));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceJson;
    }

    public static JSONObject getContnntDetail(Event event) {

        JSONObject contentJson = new JSONObject();
        try {

            // The cast needs a LoadEvent; a plain Event throws ClassCastException here, which the
            // catch below turns into an empty object.
            LoadEvent loadEvent = (LoadEvent) event;
            contentJson.put("cnt", LorneniaUtil.getJsonValue(loadEvent.getContentId()));
            if (loadEvent!=null && loadEvent.getLanguage() != null) {
                contentJson.put("lan", LorneniaUtil.getJsonValue(loadEvent.getLanguage().toLowerCase()));
            }
            contentJson.put("url", LorneniaUtil.getJsonValue(loadEvent.getUrl()));

            // "ts" is the time spent on the last page, as tracked by Foreground.
            contentJson.put("ts", LorneniaUtil.getJsonValue(Foreground.getInstance().getLastPageSpentTimeDuration()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return contentJson;
    }

    public static JSONObject getReferrerJson(Event event) {

        JSONObject refererJson = new JSONObject();
        try {

            // ReferrerModel resolves the referrer fields from the event; they are mapped to
            // one-letter keys for url, type, origin, medium, index and host.
            ReferrerModel referrerModel = ReferrerModel.getReferralvalue(event);
            refererJson.put("u", LorneniaUtil.getJsonValue(referrerModel.getReferrerUrl()));
            refererJson.put("t", LorneniaUtil.getJsonValue(referrerModel.getReferrerType()));
            refererJson.put("o", LorneniaUtil.getJsonValue(referrerModel.getReferrerOrigin()));
            refererJson.put("m", LorneniaUtil.getJsonValue(referrerModel.getReferrerMedium()));
            refererJson.put("i", LorneniaUtil.getJsonValue(referrerModel.getReferrerIndex()));
            refererJson.put("h", LorneniaUtil.getJsonValue(referrerModel.getReferrerHost()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return refererJson;

    }

    /**
     * A non-empty name on the event wins; otherwise the request type picks a default. Example: an
     * Event with an empty name and OPTIN_TYPE gives "OptIn", and a type matching none of the
     * listed cases gives an empty string.
     */
    public static String getEventName(Object event, int requestType) {

        if (event instanceof LoadEvent) {
            LoadEvent loadEvent = (LoadEvent) event;
            if (!TextUtils.isEmpty(loadEvent.getEventName())) {
                return loadEvent.getEventName();
            }
        }
        if (event instanceof Event) {
            Event eventObj = (Event) event;
            if (!TextUtils.isEmpty(eventObj.getEventName())) {
                return eventObj.getEventName();
            }
        }

        if(event instanceof UserLoginEvent){

            UserLoginEvent userLoginEvent = (UserLoginEvent)event;
            if(!TextUtils.isEmpty(userLoginEvent.getEventName())){
                return userLoginEvent.getEventName();
            }
        }

        // fall back to a default name for the request type
        if (requestType == REGISTRATION_TYPE) {
            return "Registration";
        } else if (requestType == SUBSCRIPTION_TYPE) {
            return "Subscription";
        } else if (requestType == OPTIN_TYPE) {
            return "OptIn";
        } else if (requestType == OPTOUT_TYPE) {
            return "OptOut";
        } else if (requestType == PAGELOAD_TYPE){

            return "PageLoad";

        }else if (requestType == USEREVENT_TYPE){
            return "User";
        }else if (requestType == WRONG_PUSH_SUBSCPRIONT_TYPE){

            return "SubscriptionRetryPush";
        }

        else if(requestType == PUSH_NOTIFICATION_LANDED_TYPE){
            return "PushNotificationLanded";
        }
        return "";
    }

    /**
     * Builds batch device JSON from preferences alone, with no Event: "id" is always the stored
     * deviceId, never the guid, and there are no "lang", "regId" or topic keys.
     */
    public static JSONObject getBatchDeviceInfoJson(Context context) {

        JSONObject deviceJson = new JSONObject();

        try {
            deviceJson.put("id", LorneniaUtil.getJsonValue(LorneniaPreferenceManager.getString("deviceId", context)));
            deviceJson.put("uid", LorneniaUtil.getJsonValue(LorneniaPreferenceManager.getString("userId", context)));
            deviceJson.put("ctype", LorneniaUtil.getJsonValue("app"));
            // The same literals as Device.getDeviceInfo; keep the two in step so batch and
            // per-event payloads agree.
            deviceJson.put("v", LorneniaUtil.getJsonValue("1.1.1"));
            deviceJson.put("appv", LorneniaUtil.getJsonValue(LorneNia.getInstance().versionName));
            deviceJson.put("dist", LorneniaUtil.getJsonValue("Android-SDK"));
            deviceJson.put("deviceId", LorneniaUtil.getJsonValue(LorneniaPreferenceManager.getString("serialNumber", context)));
            // The customer id is encrypted here just as in getDeviceInfoJson.
            deviceJson.put("custId", LorneniaUtil.getJsonValue(CryptLib.getInstance().encryptMsg(LorneniaPreferenceManager.getString("customerId", context))));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return deviceJson;
    }
}
