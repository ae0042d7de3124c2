/*
 * Static helpers for the SDK: device identifiers, package and OS info, reverse geocoding of a
 * location fix, date and time formatting, a network check, and dispatch of queued server requests.
 * Queued requests go from DatabaseHandler into ServerRequest. fireSubscriptionEvent and
 * fireBatchEvent check the network, set an alarm-state flag in preferences, then call
 * registrtionSubscriptionEvent or batchLoadEvent. Those flags are the shared state: they are
 * cleared when the network is down or when callApi finds nothing left to send.
 */
package com.lornenia.buildingV1.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.models.DeviceLocation;
import com.lornenia.buildingV1.models.SingleCallData;
import com.lornenia.buildingV1.services.ServerRequest;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LorneniaUtil implements LorneniaConstants.JsonKey {

    public static final String LORNENIA_TAG = "Tagging";

    /**
     * Getting serial number for versions below 26
     */
    public static String getSerialNumber() {
        String serialnum = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // SystemProperties is a hidden platform class, so it is reached by reflection. Passing
            // the Class object as receiver works because a static method ignores it. Any failure
            // leaves null as the result.
            serialnum = (String) get.invoke(c, "ro.serialno");
            System.out.println();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialnum;
    }

    /**
     * Getting manufacturer serial number, falling back to the android id or the serial number
     */
    public static String getManufacturerSerialNumber(Context context) {
        String serialnum = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // The two-argument get returns its default text "unknown" when the property is absent.
            // That text, null and blank are all treated as no value.
            serialnum = (String) get.invoke(c, "ril.serialnumber", "unknown");
            if (serialnum == null || serialnum.trim().equalsIgnoreCase("unknown") || serialnum.trim().equals("")) {
                // On API 26 (Oreo) and above the fallback reads the ANDROID_ID setting; below that
                // it reads the ro.serialno property. An exception here is swallowed and whatever
                // serialnum held is returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serialnum = getAndroidIdForOreoAndAbove(context);
                } else {
                    serialnum = getSerialNumber();
                }
            }
            System.out.print(serialnum);
        } catch (Exception ignored) {
        }
        return serialnum;
    }

    /**
     * Getting 64 bit unique id.
     */
    @SuppressLint("HardwareIds")
    private static String getAndroidIdForOreoAndAbove(Context context) {
        // Uses the application context's content resolver, so any Context can be passed in.
        String androidDeviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        LorneniaLogger.mobileNumberLog("androidDeviceId==" + androidDeviceId);
        return androidDeviceId;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pinfo = null;
        try {
            // Flag 0 asks for no extra package data. On failure the exception is logged and null
            // is returned, so callers must check for it.
            pinfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LorneniaLogger.mobileNumberLog("exception in packageInfo==" + e.getMessage());
        }
        return pinfo;
    }

    public static String getOsVersionCodeName() {
        String os = "";
        try {
            // Returns the name of the first VERSION_CODES constant equal to the running SDK_INT;
            // for example, SDK_INT 26 gives O. Returns empty text if nothing matches or reflection
            // fails.
            Field[] fields = Build.VERSION_CODES.class.getFields();
            for (Field field : fields) {
                if (field.getInt(null) == Build.VERSION.SDK_INT) {
                    os = field.getName();
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return os;
    }

    /**
     * Method for location
     */
    public static void getAddressFromLocation(final android.location.Location location, final Context context) {
        // Geocoding does blocking I/O, so it runs on a new thread and this method returns at once.
        // Results go into the DeviceLocation singleton, not back to the caller.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    try {
                        // Asks for at most one address. A null or empty list leaves DeviceLocation
                        // unchanged.
                        List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addressList != null && addressList.size() > 0) {
                            Address address = addressList.get(0);
                            DeviceLocation deviceLocation = DeviceLocation.getInstance();
                            deviceLocation.setCity(address.getLocality());
                            deviceLocation.setCountry(address.getCountryName());
                            deviceLocation.setState(address.getAdminArea());
                            // Coordinates are stored as strings by appending empty text, so 12.5
                            // is stored as "12.5".
                            deviceLocation.setLat(location.getLatitude() + "");
                            deviceLocation.setLong(location.getLongitude() + "");

                            LorneniaLogger.commonLog("City==" + address.getLocality());
                            LorneniaLogger.commonLog("State==" + address.getAdminArea());

                        }
                    } catch (IOException ioException) {
                        // Catch network or other I/O problems.
                        Log.e(LORNENIA_TAG, "Unable connect to Geocoder", ioException);
                    }

                } finally {
                }
            }
        };
        thread.start();

    }

    /**
     * return json value
     */
    public static Object getJsonValue(Object value) {
        LorneniaLogger.jsonCommontLog("start  getsJsonValue==" + value);
        if (value instanceof JSONObject) {
            Iterator<?> keys = ((JSONObject) value).keys();
            if (!keys.hasNext()) {
                value = JSONObject.NULL;
            }
        } else {
            if (value == null) {
                value = JSONObject.NULL;
            }
        }
        LorneniaLogger.jsonCommontLog("end  getsJsonValue==" + value);
        return value;
    }

    /**
     * This method will return true if network is enable in the device
     */
    public static boolean isNetworkAvailables(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (!isConnected) {
            //If network is not available than api in progress state should be set to default.
            LorneniaPreferenceManager.putInt(LorneniaConstants.PrefsKey.REGISTRATION_SUBSCRIPTION_ALARM_IN_PROCESSED, LorneniaConstants.AlarmProcessState.NO_ONE_ACTIVE, context);
            LorneniaPreferenceManager.putInt(LorneniaConstants.PrefsKey.BATCH_ALARM_IN_PROCESSED, LorneniaConstants.AlarmProcessState.NO_ONE_ACTIVE, context);
        }
        return isConnected;
    }

    /**
     * This method will decide what should be executed with priority
     */
    public static void callApi(final Context context) {
        if (!TextUtils.isEmpty(LorneniaPreferenceManager.getString(LorneniaConstants.PrefsKey.PREF_LORNENIA_ID, context))) {
            //subscription event and user exception event
            DatabaseHandler.getInstance(context).updateAllSubscriptionRecords();
            SingleCallData subsctiptionSingleCallData = DatabaseHandler.getInstance(context).getSubsctiptionSingleCallData();
            // The returned record is used without a null check. Empty request JSON means no
            // subscription is queued.
            if (!TextUtils.isEmpty(subsctiptionSingleCallData.getRequestJson())) {

                try {

                    JSONObject jsonObject = new JSONObject(subsctiptionSingleCallData.getRequestJson());
                    // getJSONObject and getString throw JSONException if _dev or its id/regId key
                    // is absent; that goes to the catch, which only logs and resets the flag.
                    String pistaId = jsonObject.getJSONObject(_DEV).getString(ID);
                    String token = jsonObject.getJSONObject(_DEV).getString(REGID);
                    // An id or token that is empty or the literal text null is replaced with the
                    // current preference value. getJsonValue turns a still-null preference into
                    // JSONObject.NULL.
                    if (pistaId == null || pistaId.equalsIgnoreCase("null") || pistaId.equalsIgnoreCase("")) {
                        jsonObject.getJSONObject(_DEV).put(ID, getJsonValue((LorneniaPreferenceManager.getString(LorneniaConstants.PrefsKey.PREF_LORNENIA_ID, context))));
                    }
                    if (token == null || token.equalsIgnoreCase("null") || token.equalsIgnoreCase("")) {
                        jsonObject.getJSONObject(_DEV).put(REGID, getJsonValue((LorneniaPreferenceManager.getString(LorneniaConstants.PrefsKey.PREF_FIREBASE_TOKEN, context))));
                    }


                    LorneniaLogger.commonLog("executeSubscriptionRequest call Api");
                    // The request code is OPTIN_TYPE, and the record's own request type is passed
                    // as the last argument.
                    ServerRequest.executeSubscriptionRequest(subsctiptionSingleCallData.getUrl(), jsonObject.toString(), LorneniaConstants.RequestConstant.OPTIN_TYPE, context, subsctiptionSingleCallData.getRequestType());
                } catch (JSONException e) {
                    LorneniaLogger.commonLog("Exception in callApi for subscription");
                    LorneniaLogger.commonLog(e.getMessage());
                    LorneniaLogger.commonLog("****************************");
                    subscriptionCallIfAlarmExist(context);
                }

            } else {
                SingleCallData singleCallData = DatabaseHandler.getInstance(context).getSingleCallData(LorneniaConstants.RequestConstant.USEREVENT_TYPE);
                LorneniaLogger.commonLog("else part of callApi is run");
                if (!TextUtils.isEmpty(singleCallData.getRequestJson())) {
                    // The user event is sent exactly as stored, without the id and token patching
                    // done for subscriptions.
                    ServerRequest.executeRequest(singleCallData.getUrl(), singleCallData.getRequestJson(), LorneniaConstants.RequestConstant.USEREVENT_TYPE, context);
                } else {
                    //nothing left to send, reset the subscription alarm state
                    subscriptionCallIfAlarmExist(context);

                }
            }
        }
    }


    /**
     * return current time in millisecond
     */
    public static long getCurrentTimeInMs() {
        try {
            return Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * This method will be called on the basis of time interval and record number
     */
    public static void batchLoadEvent(Context context) {
        LorneniaLogger.commonLog("called batchLoad Event");

        // Runs DatabaseHandler's batch update and then ApiCall.batchLoadEvent, in that order, on
        // the calling thread.
        DatabaseHandler.getInstance(context).updateAllBatchEventRecords();
        ApiCall.batchLoadEvent(context);
    }

    /**
     * Main registration subscription event
     */
    public static void registrtionSubscriptionEvent(final Context context) {
        // Does nothing when offline. A queued registration record is sent first, on a new thread.
        // With none queued, it falls through to callApi on the calling thread, which sends a
        // subscription or a user event.
        if (isNetworkAvailables(context)) {
            DatabaseHandler.getInstance(context).updateAllSubscriptionRecords();
            final SingleCallData singleCallData = DatabaseHandler.getInstance(context).getSingleCallData(LorneniaConstants.RequestConstant.REGISTRATION_TYPE);
            if (!TextUtils.isEmpty(singleCallData.getRequestJson())) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ServerRequest.executeRequest(singleCallData.getUrl(), singleCallData.getRequestJson(), LorneniaConstants.RequestConstant.REGISTRATION_TYPE, context);
                    }
                });
                thread.start();
            } else {
                //call subscription
                callApi(context);
            }
        }
    }

    /**
     * Resets the registration subscription alarm state if an alarm is active.
     */
    public static void subscriptionCallIfAlarmExist(Context context) {
        // Clears the flag only when it is ONE_ACTIVE; any other value is left as it is.
        if (LorneniaPreferenceManager.getInt(LorneniaConstants.PrefsKey.REGISTRATION_SUBSCRIPTION_ALARM_IN_PROCESSED, context) == LorneniaConstants.AlarmProcessState.ONE_ACTIVE) {
            LorneniaPreferenceManager.putInt(LorneniaConstants.PrefsKey.REGISTRATION_SUBSCRIPTION_ALARM_IN_PROCESSED, LorneniaConstants.AlarmProcessState.NO_ONE_ACTIVE, context);
        }
    }

    /**
     * return current time in specific format
     */
    public static String getCurrentTimeInSpecificFormat() {
        Calendar calendar = Calendar.getInstance();
        // Formats local time as 24-hour HH:mm:ss, for example 14:05:09. A new SimpleDateFormat is
        // made on each call because that class is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "HH:mm:ss");
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * If network is available, marks the batch alarm as active and fires the batch load event
     */
    public static void fireBatchEvent(Context context) {
        if (LorneniaUtil.isNetworkAvailables(context)) {
            LorneniaLogger.commonLog("called fireBatchEvent method");
            LorneniaLogger.commonLog("called batch alarm state==" + LorneniaPreferenceManager.getInt(LorneniaConstants.PrefsKey.BATCH_ALARM_IN_PROCESSED, context));
            // Unlike fireSubscriptionEvent, this sets the flag without checking its old value, so
            // a batch send starts even if one is already marked active.
            LorneniaPreferenceManager.putInt(LorneniaConstants.PrefsKey.BATCH_ALARM_IN_PROCESSED, LorneniaConstants.AlarmProcessState.ONE_ACTIVE, context);

            LorneniaUtil.batchLoadEvent(context);

        }
    }

    /**
     * Starts a registration/subscription run only when online and no run is marked active. The
     * flag is set before the run, so another call during the run does nothing. It is cleared later
     * by isNetworkAvailables when offline, or by subscriptionCallIfAlarmExist.
     */
    public static void fireSubscriptionEvent(Context context) {
        if (LorneniaUtil.isNetworkAvailables(context)) {
            if (LorneniaPreferenceManager.getInt(LorneniaConstants.PrefsKey.REGISTRATION_SUBSCRIPTION_ALARM_IN_PROCESSED, context) == LorneniaConstants.AlarmProcessState.NO_ONE_ACTIVE) {
                LorneniaPreferenceManager.putInt(LorneniaConstants.PrefsKey.REGISTRATION_SUBSCRIPTION_ALARM_IN_PROCESSED, LorneniaConstants.AlarmProcessState.ONE_ACTIVE, context);
                //only one call should be active at a time

                LorneniaUtil.registrtionSubscriptionEvent(context);
            }


        }
    }

    /**
     * Parses both dates as dd-MM-yyyy and returns the rounded whole-day difference. For example,
     * the 1st to the 4th of the same month gives 3, and the reverse order gives -3. Rounding
     * absorbs an hour gained or lost across a daylight-saving change. Returns -2 for null, empty
     * or unparsable input.
     */
    public static int countNumberOfDaysBetweenTowDates(String earlierDate, String laterDate) {
        if (earlierDate == null || earlierDate.isEmpty() || laterDate == null || laterDate.isEmpty())
            return -2;

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            Date oldDate = dateFormat.parse(earlierDate);
            Date currentDate = dateFormat.parse(laterDate);
            float days = Math.round((currentDate.getTime() - oldDate.getTime()) / (1000.0 * 60 * 60 * 24));
            return (int) days;
        } catch (Exception e) {
            return -2;
        }
    }

    public static String getCurrentDate(String dateFormat) {

        if (dateFormat == null || dateFormat.isEmpty())
            return "";

        try {
            SimpleDateFormat dateFormatCurrent = new SimpleDateFormat(dateFormat, Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            // Zeroes the hour fields, minute and second, so the result reflects the start of today
            // in the local zone. Milliseconds are not zeroed, so only patterns without
            // milliseconds give a stable value. An invalid pattern throws inside the try, and
            // empty text is returned.
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            return dateFormatCurrent.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Get app version.
     */
    public static int getAppVersionCode(Activity activity) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo.versionCode;

    }

    /**
     * Get app version.
     */
    public static int getAppVersionCode(Context context) {
        // Casts the context to Activity. A non-Activity context throws ClassCastException, which
        // is caught here, so the result is 0; any exception from the overload also gives 0.
        try {
            return getAppVersionCode((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Lists the device's accounts from AccountManager and writes each account's name and type to
     * standard output and the logger. Nothing is returned or stored, and any exception, such as a
     * missing permission, is only logged.
     */
    public static void getMobileNumber(final Context context) {
        try {
            AccountManager manager = AccountManager.get(context);
            Account[] accounts = manager.getAccounts();

            for (Account account : accounts) {
                String possibleEmail = account.name;

                String type = account.type;
                System.out.println("Accounts : " + possibleEmail + ", " + type);
                LorneniaLogger.mobileNumberLog("AccountNamme==" + possibleEmail);
                LorneniaLogger.mobileNumberLog("AccountType==" + type);
            }
        } catch (Exception e) {
            LorneniaLogger.mobileNumberLog("Mobile Exception==" + e.getMessage());
        }
    }
}
