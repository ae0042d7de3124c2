package com.lornenia.buildingV1.services;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lornenia.buildingV1.LorneNia;
import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.util.CryptLib;
import com.lornenia.buildingV1.util.LorneniaConstants;
import com.lornenia.buildingV1.util.LorneniaUtil;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Sends the module's requests on its own Volley queue. Bodies are the JSON text built by
 * JsonObjectRequest, posted as application/json. Responses arrive on the main thread, where what
 * was sent is marked or removed in DatabaseHandler and the registration/subscription chain of
 * LorneniaUtil goes on.
 */
public class ServerRequest implements LorneniaConstants.RequestConstant, LorneniaConstants.DatabaseRecordsSyncState {

    private static final int TIMEOUT_MS = 15000;

    private static RequestQueue requestQueue;

    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    /**
     * GET of the config. On success the day is stored, so LorneNia asks again on another day only,
     * and the body goes to the listener.
     */
    public static void executeConfigRequest(final String url, final int type, final Context context, final ResponseListener listener) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LorneniaPreferenceManager.putLong(LorneniaConstants.PrefsKey.CONFIG_REQUEST_DATE_IN_MILLISECOND_WITHOUT_TIMESTAMP, getTodayInMs(), context);
                if (listener != null)
                    listener.onResponse(type, url, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LorneniaLogger.commonLog("config request failed==" + error);
            }
        });
        addRequest(request, context);
    }

    /**
     * POST of a registration, user, batch or push-landed body.
     * Registration: the answer's "id" is stored encrypted as the device id and the row is marked
     * synched. User event: the row is marked synched. Both then let the chain go on. Batch: the
     * events sent are deleted. A failure ends the chain or the batch run, so the next run retries.
     */
    public static void executeRequest(final String url, final String json, final int type, final Context context) {
        addRequest(postRequest(url, json, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (type == REGISTRATION_TYPE) {
                        String lorneniaId = new JSONObject(response).optString(LorneniaConstants.JsonKey.ID);
                        if (!TextUtils.isEmpty(lorneniaId)) {
                            LorneniaPreferenceManager.putString(LorneniaConstants.PrefsKey.PREF_LORNENIA_ID, CryptLib.getInstance().encryptMsg(lorneniaId), context);
                            LorneniaPreferenceManager.removeGuidKey(context);
                        }
                        markSynched(url, json, type, context);
                        LorneniaUtil.subscriptionCallIfAlarmExist(context);
                        LorneniaUtil.fireSubscriptionEvent(context);
                    } else if (type == USEREVENT_TYPE) {
                        markSynched(url, json, type, context);
                        LorneniaUtil.callApi(context);
                    } else if (type == BATCHEVENT_TYPE) {
                        LorneniaPreferenceManager.putInt(LorneniaConstants.PrefsKey.BATCH_ALARM_IN_PROCESSED, LorneniaConstants.AlarmProcessState.NO_ONE_ACTIVE, context);
                        int numberOfEvents = new JSONObject(json).getJSONArray(LorneniaConstants.JsonKey.E).length();
                        DatabaseHandler.getInstance(context).deleteNumberOfRecords(numberOfEvents);
                    }
                } catch (Exception e) {
                    LorneniaLogger.commonLog("Exception in executeRequest response==" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LorneniaLogger.commonLog("request failed==" + type + " " + error);
                if (type == REGISTRATION_TYPE || type == USEREVENT_TYPE) {
                    LorneniaUtil.subscriptionCallIfAlarmExist(context);
                } else if (type == BATCHEVENT_TYPE) {
                    LorneniaPreferenceManager.putInt(LorneniaConstants.PrefsKey.BATCH_ALARM_IN_PROCESSED, LorneniaConstants.AlarmProcessState.NO_ONE_ACTIVE, context);
                }
            }
        }), context);
    }

    /**
     * POST of the oldest queued subscription row (requestType is its own type). On success that row
     * is deleted and callApi sends the next one; a failure ends the chain and counts the try.
     */
    public static void executeSubscriptionRequest(final String url, final String json, final int type, final Context context, final int requestType) {
        addRequest(postRequest(url, json, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LorneniaLogger.commonLog("subscription request done==" + requestType);
                DatabaseHandler.getInstance(context).deleteOldestSubsctiptionRecords(context);
                LorneniaUtil.callApi(context);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LorneniaLogger.commonLog("subscription request failed==" + requestType + " " + error);
                LorneniaPreferenceManager.putRequestCounterIncremntal(context);
                LorneniaUtil.subscriptionCallIfAlarmExist(context);
            }
        }), context);
    }

    /**
     * The row of this type is marked synched only while it still holds what was sent; a newer
     * event of the same type stored meanwhile stays queued.
     */
    private static void markSynched(String url, String json, int type, Context context) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        if (json.equals(databaseHandler.getSingleCallData(type).getRequestJson())) {
            databaseHandler.insertRegistrationRequestJson(url, json, SYNCHED, type);
        }
    }

    private static StringRequest postRequest(String url, final String json, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        return new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return json.getBytes(StandardCharsets.UTF_8);
            }
        };
    }

    /**
     * No cache and no retry, so an upload is not sent twice by Volley itself.
     */
    private static void addRequest(StringRequest request, Context context) {
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue(context).add(request);
    }

    private static long getTodayInMs() {
        Calendar calendar = Calendar.getInstance();
        LorneNia.removeTime(calendar);
        return calendar.getTimeInMillis();
    }
}
