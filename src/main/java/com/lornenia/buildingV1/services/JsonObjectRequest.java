/*
 * Builds the JSON bodies sent for tracking: single events, page loads, user logins and batches of
 * stored events. Each builder starts from an empty JSONObject, fills keys in a fixed order inside
 * one try block and returns the object even after an exception, so a failure keeps only the keys
 * put before it. A login built by getUserEventJson saves the user object in preferences.
 * getEventJson and getBatchEventJson then copy it into their "u" key through putUserInfo, so
 * events built before any login carry a JSON null there.
 */
package com.lornenia.buildingV1.services;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.models.Event;
import com.lornenia.buildingV1.models.JsonObjCreate;
import com.lornenia.buildingV1.models.UserLoginEvent;
import com.lornenia.buildingV1.util.LorneniaConstants;
import com.lornenia.buildingV1.util.LorneniaUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the two constant interfaces so their constants, such as PAGELOAD_TYPE, can be used
 * without qualification.
 */
public class JsonObjectRequest implements LorneniaConstants.JsonKey, LorneniaConstants.RequestConstant {

    /**
     * Full single-event object: name, property id and time at top level, a "_dev" block extended
     * with location, OS and device detail, then the stored user and, for page loads, a "c" block.
     */
    public static JSONObject getEventJson(final Event trackingEvent, int eventType, Context context) {
        JSONObject event_json = new JSONObject();
        try {
            event_json.put("e", LorneniaUtil.getJsonValue(JsonObjCreate.getEventName(trackingEvent,eventType)));
            event_json.put("pid", LorneniaUtil.getJsonValue(trackingEvent.getPropertyId()));
            // Stamped when this JSON is built; no time is read from the event itself.
            event_json.put("eventTime", LorneniaUtil.getCurrentTimeInMs());

            // The object returned here gets three more keys before it is attached, so it must be
            // one this method can still modify.
            JSONObject _dev = JsonObjCreate.getDeviceInfoJson(eventType, trackingEvent, context);
            _dev.put("loc", LorneniaUtil.getJsonValue(JsonObjCreate.getLocationJsonObj()));
            _dev.put("os", LorneniaUtil.getJsonValue(JsonObjCreate.getOsDetail()));
            _dev.put("d", LorneniaUtil.getJsonValue(JsonObjCreate.getDeviceDetailJson()));


            event_json.put("_dev", LorneniaUtil.getJsonValue(_dev));

            putUserInfo(event_json,context);

            // content details are only added for page load events
            if(eventType == PAGELOAD_TYPE){
                JSONObject json = JsonObjCreate.getContnntDetail(trackingEvent);
                // The referrer goes inside the content block as "ref", not at top level.
                json.put("ref", LorneniaUtil.getJsonValue(JsonObjCreate.getReferrerJson(trackingEvent)));
                event_json.put("c", LorneniaUtil.getJsonValue(json));
            }

        } catch (Exception e) {
            Log.d("Tagging", "Exception in getEventJson=="+eventType);
            e.printStackTrace();
        }
        return event_json;
    }

    /**
     * Lighter page-load payload with no device block and no user: only name, property id, content
     * with referrer, and a "loadt" time.
     */
    public static JSONObject getLoadEventJson(final Event trackingEvent, int eventType, Context context) {
        JSONObject load_event_json = new JSONObject();
        try {
            load_event_json.put("e", LorneniaUtil.getJsonValue(JsonObjCreate.getEventName(trackingEvent, eventType)));
            load_event_json.put("pid", LorneniaUtil.getJsonValue(trackingEvent.getPropertyId()));

            JSONObject json = JsonObjCreate.getContnntDetail(trackingEvent);
            json.put("ref", LorneniaUtil.getJsonValue(JsonObjCreate.getReferrerJson(trackingEvent)));
            load_event_json.put("c", LorneniaUtil.getJsonValue(json));

            // Put last, so an exception while building the content leaves the result without
            // "loadt".
            load_event_json.put("loadt", LorneniaUtil.getCurrentTimeInMs());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return load_event_json;
    }

    /**
     * Login payload: name, property id and a "u" user object built from the login event plus its
     * location.
     */
    public static JSONObject getUserEventJson(final UserLoginEvent user_login_event, int eventType,Context context) {
        JSONObject key_user_json = new JSONObject();
        try {
            key_user_json.put("e", LorneniaUtil.getJsonValue(JsonObjCreate.getEventName(user_login_event,eventType)));
            key_user_json.put("pid", LorneniaUtil.getJsonValue(user_login_event.getPropertyId()));

            JSONObject userinfo = JsonObjCreate.getUserInfoJsonObj(user_login_event, context);

            // Location is added before saving, so the stored copy that later events reuse includes
            // it.
            userinfo.put("loc", LorneniaUtil.getJsonValue(JsonObjCreate.getUserLocationJsonObj(user_login_event)));

            /* storing the user json in shared pref; putUserInfo adds it to later events */
            LorneniaPreferenceManager.putString("prefUserInfo",userinfo.toString(),context);

            // Put after the preference write, so if anything before this throws, the result has no
            // "u" key.
            key_user_json.put("u", userinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key_user_json;
    }

    /**
     * Reads pending event objects from the database and wraps them in one batch with shared device
     * and user data. It returns null rather than an empty batch when there are none, so callers
     * must check for null.
     */
    public static JSONObject getBatchEventJson(Context context) {
        List<JSONObject> eventJson_list = DatabaseHandler.getInstance(context).getNumberOfRecords();
        if (eventJson_list == null || eventJson_list.size() == 0)
            return null;
        JSONObject batch_json = new JSONObject();
        try {

            JSONObject _dev = JsonObjCreate.getBatchDeviceInfoJson(context);
            // Unlike in getEventJson, these values are put directly, without going through
            // getJsonValue.
            _dev.put("loc", JsonObjCreate.getLocationJsonObj());
            _dev.put("os", JsonObjCreate.getOsDetail());
            _dev.put("d", JsonObjCreate.getDeviceDetailJson());


            batch_json.put("_dev", _dev);

            putUserInfo(batch_json,context);

            JSONArray jsonArray = new JSONArray();
            // Keeps the order returned by getNumberOfRecords; each stored object becomes one entry
            // of the "e" array.
            for (int i=0;i<eventJson_list.size();i++) {
                jsonArray.put(eventJson_list.get(i));//put each jsonobject to jsonarray
            }
            batch_json.put("batcht", LorneniaUtil.getCurrentTimeInMs());
            batch_json.put("e", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batch_json;
    }

    /**
     * Copies the user saved by getUserEventJson into "u". With nothing saved, "u" is JSON null; if
     * the saved string fails to parse, the exception is swallowed and "u" is left out.
     */
    private static void putUserInfo(JSONObject event_json, Context context) {
        String user=LorneniaPreferenceManager.getString("prefUserInfo",context);
        try{
            if(!TextUtils.isEmpty(user)){

                event_json.put("u",new JSONObject(user));
            }else{
                event_json.put("u",JSONObject.NULL);
            }
        }catch(Exception e){

        }

    }
}
