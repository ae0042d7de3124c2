/*
 * Acts as a process-wide singleton that, once given a Context, sets up local storage, foreground
 * tracking, device location, a background service and a scheduled job, then forwards analytics
 * events to ApiCall. A second init overload also fetches a remote config at most once per calendar
 * day; onResponse writes the returned intervals and pop-up day counts to preferences. Those stored
 * day counts, together with last-shown dates, decide whether the rating and push pop-up flags are
 * raised, and the rate and push handlers write the dates back. Most public methods do nothing
 * until init has stored a context, so init must run first.
 */
package com.lornenia.buildingV1;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.jobdispatcher.GooglePlayServiceUtil;
import com.lornenia.buildingV1.jobdispatcher.ScheduleJob;
import com.lornenia.buildingV1.models.Event;
import com.lornenia.buildingV1.models.UserLoginEvent;
import com.lornenia.buildingV1.receiver.BatchEventReceiver;
import com.lornenia.buildingV1.receiver.NetworkChangeReceiver;
import com.lornenia.buildingV1.services.ResponseListener;
import com.lornenia.buildingV1.services.ServerRequest;
import com.lornenia.buildingV1.util.ApiCall;
import com.lornenia.buildingV1.util.CryptLib;
import com.lornenia.buildingV1.util.Foreground;
import com.lornenia.buildingV1.util.LorneniaConstants;
import com.lornenia.buildingV1.util.LorneniaCustomService;
import com.lornenia.buildingV1.util.LorneniaUtil;
import com.lornenia.buildingV1.util.UserDeviceLocation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementing the constant interfaces lets names such as CONFIG_REQUEST be used unqualified, and
 * ResponseListener lets this object receive the config response through onResponse.
 */
public class LorneNia implements LorneniaConstants.RequestConstant, LorneniaConstants.EventName, LorneniaConstants.PrefsKey, ResponseListener {

    /**
     * A non-null value marks the SDK as initialized; it is set once by init and later contexts are
     * ignored.
     */
    private Context context;
    private static LorneNia lorneNia;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    public String versionName;
    public String osVersionName;
    private final String DATE_FORMAT = "dd-MM-yyyy";
    /**
     * Both pop-up flags are static and written from the background thread started in
     * setRatingAndPushPopUp, so a reader right after init may still see the old value.
     */
    public static boolean isRatingPopUpForApp;
    public static boolean isNotificationPopUpForApp;
    /**
     * Token inside configUrl that init(context, propertyId) swaps for the caller's property id.
     */
    private static final String PROPERTY_ID = "propertyId";
    public static final String BATCH_EVENT_TIME = "batchEventTime";
    private static final String REGISTRATION_SUBSCRIPTION_EVENT_TIME = "registrationSubscriptionEventTime";

    /**
     * The substituted URL is stored back into this field, so after the first substitution later
     * calls find no token and reuse the first property id's URL.
     */
    private String configUrl = "https://analytics.example/propertyId/config";

    /**
     * Synchronized so that two threads calling first at the same time still get a single instance.
     */
    public static synchronized LorneNia getInstance() {
        if (lorneNia == null)
            lorneNia = new LorneNia();
        return lorneNia;
    }

    private LorneNia() {

    }

    public void init(Context context) {

        try {

            // Returns on a null context or when a context is already stored, so only the first
            // call does the setup work.
            if (context == null || this.context != null)
                return;

            LorneniaLogger.commonLog("init called");
            this.context = context;

            // versionName stays null when package info cannot be read.
            PackageInfo pinfo = LorneniaUtil.getPackageInfo(context);
            LorneniaLogger.mobileNumberLog("pacakgeInfo==" + pinfo);
            if (pinfo != null) {
                LorneniaLogger.mobileNumberLog("versionName==" + pinfo.versionName);
                versionName = pinfo.versionName;
            }

            osVersionName = LorneniaUtil.getOsVersionCodeName();

            // The database and foreground singletons are initialized with the stored context
            // before the subscription and batch events are fired below.
            DatabaseHandler.getInstance(this.context);
            Foreground.getInstance().init(this.context);


            LorneniaUtil.fireSubscriptionEvent(this.context);
            LorneniaUtil.fireBatchEvent(this.context);
            UserDeviceLocation.getInstance().getLocation(this.context);
            this.context.startService(new Intent(this.context, LorneniaCustomService.class));

            // When Play services is present, any alarm-based batch schedule is cancelled and a job
            // is scheduled instead, so both mechanisms do not run at once.
            if (GooglePlayServiceUtil.isGooglePlayServiceAvailable(this.context)) {
                LorneniaLogger.jobScedulerLog("Google play service available");
                if (isBatchAlarmAlreadyActive()) {
                    stopBatchEventTimeInterval(context);
                }
                ScheduleJob.getInstance().scheduleJob(context);
            }


            // The serial number is read and encrypted only while no value is stored; once saved,
            // later runs skip this block.
            String serialNumber = LorneniaPreferenceManager.getString("serialNumber", this.context);
            LorneniaLogger.commonLog("serialNumber==" + serialNumber);
            if (serialNumber == null) {
                LorneniaLogger.commonLog("serialNumber within condtion==" + serialNumber);
                String serialNumberWithoutEncryption = LorneniaUtil.getManufacturerSerialNumber(this.context);
                LorneniaLogger.commonLog("serialNumberWithoutEncryption==" + serialNumberWithoutEncryption);
                String serialNumberWithEncryption = CryptLib.getInstance().encryptMsg(serialNumberWithoutEncryption);
                LorneniaLogger.commonLog("serialNumberWitEncryption==" + serialNumberWithEncryption);
                LorneniaPreferenceManager.putString("serialNumber", serialNumberWithEncryption, this.context);
            }


        } catch (Exception e) {
            // The context is stored before any step that can fail, so after an exception a
            // repeated init returns at the guard rather than retrying the remaining steps.
            e.printStackTrace();
        }
    }


    public void init(Context context, String propertyId) {

        if (context == null)
            return;

        try {

            init(context);

            // Requests config only when the stored request day differs from today's date.
            if (isRequiredConfigRequest(context)) {
                configUrl = configUrl.replace(PROPERTY_ID, propertyId);
                configRequest(configUrl, context);
            }
            // Pop-up evaluation runs even when no config request was made, using whatever day
            // counts are already stored.
            setRatingAndPushPopUp(context);
        } catch (Exception e) {
        }
    }


    private void setRatingAndPushPopUp(Context context) {
        if (this.context != null) {

            // The checks run on a new thread, so init returns before the pop-up flags are updated.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    performAppRatingPopUp(LorneNia.this.context);
                    performPushOnOffPopUp(LorneNia.this.context);
                }
            }).start();


        }
    }


    private void performAppRatingPopUp(Context context) {
        if (this.context != null) {
            String currentDate = LorneniaUtil.getCurrentDate(DATE_FORMAT);
            isRatingPopUpForApp = isOpenDialog(this.context, LorneniaConstants.PopUp.RATING_POP_UP, currentDate);
        }
    }


    private void performPushOnOffPopUp(Context context) {
        if (this.context != null) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

            // The push pop-up is considered only while system notifications are allowed; the
            // device preference defaults to true, so it takes a recorded opt-out (optOutEvent
            // stores false) to reach the date check.
            if (notificationManagerCompat.areNotificationsEnabled()) {

                boolean isNotificationOnForDevice = LorneniaPreferenceManager.getBooleanDefaultTrue("isNotificationOnForDevice", this.context);

                if (!isNotificationOnForDevice) {
                    // System notifications are on but the app has recorded an opt-out
                    String currentDate = LorneniaUtil.getCurrentDate(DATE_FORMAT);
                    isNotificationPopUpForApp = isOpenDialog(this.context, LorneniaConstants.PopUp.PUSH_POP_UP, currentDate);
                }


            }
        }
    }


    /**
     * @param popUpType 1= for rating
     *                  2= for notification
     */
    private boolean isOpenDialog(Context context, int popUpType, String currentDate) {

        if (this.context != null) {
            // Push depends only on the day interval; rating also needs isRateNowApplicable and a
            // user who has not chosen rate now.
            if (LorneniaConstants.PopUp.PUSH_POP_UP == popUpType) {

                return isNoOfDaysCoveredForPopUp(this.context, popUpType, currentDate);

            } else if (LorneniaConstants.PopUp.RATING_POP_UP == popUpType) {

                boolean isRateNowOptionAvalaible = LorneniaPreferenceManager.getBooolean("isRateNowApplicable", this.context);
                String lastDate = LorneniaPreferenceManager.getString("ratingPopUpLastDate", this.context);

                // With rating applicable and no last date stored, the pop-up is due at once;
                // otherwise it waits for the interval, e.g. 7 days after a rate-later.
                if (isRateNowOptionAvalaible && (lastDate == null || lastDate.isEmpty())) {
                    return true;
                } else if (isRateNowOptionAvalaible && isNoOfDaysCoveredForPopUp(this.context, popUpType, currentDate)) {
                    boolean isRateNow = LorneniaPreferenceManager.getBooolean("isRateNow", this.context);
                    return !isRateNow;
                }
            }
        }

        return false;
    }

    /**
     * Picks the day count and last date for the pop-up type, then compares their gap. Example:
     * ratingPopUpDays 7, last date 01-03-2024, today 09-03-2024 gives 8 days, and 8 >= 7 returns
     * true. A negative count, including the -1 kept for an unknown type, never passes.
     */
    private boolean isNoOfDaysCoveredForPopUp(Context context, int popUpType, String currentDate) {
        boolean isNumberOfDAysCovered = false;

        if (this.context != null) {
            int numberOfdaysToShowPopUp = -1;
            String lastDate = "";
            if (popUpType == LorneniaConstants.PopUp.RATING_POP_UP) {
                numberOfdaysToShowPopUp = LorneniaPreferenceManager.getIntDefaultMinus("ratingPopUpDays", this.context);
                lastDate = LorneniaPreferenceManager.getString("ratingPopUpLastDate", this.context);
            } else if (popUpType == LorneniaConstants.PopUp.PUSH_POP_UP) {
                numberOfdaysToShowPopUp = LorneniaPreferenceManager.getIntDefaultMinus("pushPopUpDays", this.context);
                lastDate = LorneniaPreferenceManager.getString("pushPopUpLastDate", this.context);
            }

            int differenceOfDates = LorneniaUtil.countNumberOfDaysBetweenTowDates(lastDate, currentDate);
            if (numberOfdaysToShowPopUp >= 0 && differenceOfDates >= numberOfdaysToShowPopUp) {
                isNumberOfDAysCovered = true;
            }
        }
        return isNumberOfDAysCovered;
    }


    /**
     * Stores the flag, then recomputes isRatingPopUpForApp on the calling thread.
     */
    public void setRateNowApplicableForDevice(Context context, boolean isRateNowApplicable) {

        if (this.context != null) {
            LorneniaPreferenceManager.putBoolean("isRateNowApplicable", isRateNowApplicable, this.context);
            performAppRatingPopUp(this.context);
        }

    }

    /**
     * Records the app version code and today's date, and sets isAskMeLaterAvailable so later
     * config responses use rate_later for the interval. Clearing the applicable flag keeps the
     * rating pop-up off until setRateNowApplicableForDevice(true) is called.
     */
    public void performRateLater() {

        if (this.context != null) {
            String date = LorneniaUtil.getCurrentDate(DATE_FORMAT);
            LorneniaPreferenceManager.putInt("appVersionCode", LorneniaUtil.getAppVersionCode(this.context), context);
            LorneniaPreferenceManager.putString("ratingPopUpLastDate", date, context);
            LorneniaPreferenceManager.putBoolean("isAskMeLaterAvailable", true, context);
            setRateNowApplicableForDevice(this.context, false);
        }

    }

    /**
     * Setting isRateNow makes isOpenDialog return false for rating even after the interval has
     * passed.
     */
    public void performRateNow() {

        if (this.context != null) {
            String date = LorneniaUtil.getCurrentDate(DATE_FORMAT);
            LorneniaPreferenceManager.putInt("appVersionCode", LorneniaUtil.getAppVersionCode(this.context), context);
            LorneniaPreferenceManager.putString("ratingPopUpLastDate", date, context);
            LorneniaPreferenceManager.putBoolean("isRateNow", true, context);
            setRateNowApplicableForDevice(this.context, false);
        }

    }

    private void setPushPopUpLastDate() {
        if (this.context != null) {
            String currentDate = LorneniaUtil.getCurrentDate(DATE_FORMAT);
            LorneniaPreferenceManager.putString("pushPopUpLastDate", currentDate, context);
        }

    }

    /**
     * Yes and No both restart the push interval from today; neither one changes the opt-in
     * preference.
     */
    public void performPushPopUpNo() {
        if (this.context != null)
            setPushPopUpLastDate();
    }

    public void performPushPopUpYes() {
        if (this.context != null) {
            setPushPopUpLastDate();
        }
    }


    /**
     * The response arrives in onResponse under the CONFIG_REQUEST code.
     */
    private void configRequest(String configUrl, Context context) {
        if (this.context != null)
            ServerRequest.executeConfigRequest(configUrl, CONFIG_REQUEST, this.context, this);
    }


    //All Events


    public void registrationEvent(Event event) {
        // Each event method is a no-op before init and swallows any exception thrown while handing
        // the event to ApiCall.
        try {

            if (this.context == null)
                return;

            ApiCall.registrationEvent(event, this.context);
        } catch (Exception e) {

        }
    }

    public void subscriptionEvent(Event event) {
        try {
            if (this.context == null)
                return;

            ApiCall.subsCricptionEvent(event, this.context);
        } catch (Exception e) {

        }

    }

    public void subscriptionOnWrongPushEvent(Event event) {
        try {
            if (this.context == null)
                return;

            ApiCall.subsCricptiononWrongPushEvent(event, this.context);
        } catch (Exception e) {

        }

    }

    private void setPrefIsNotificationForDevice(boolean isOn) {
        LorneniaPreferenceManager.putBoolean("isNotificationOnForDevice", isOn, context);
    }


    public void optInEvent(Event event) {
        try {
            if (this.context == null)
                return;
            // Storing true before the call stops performPushOnOffPopUp from reaching the date
            // check on later runs.
            setPrefIsNotificationForDevice(true);
            ApiCall.optInEvent(event, context);
        } catch (Exception e) {

        }

    }

    public void optOutEvent(Event event) {
        try {

            if (this.context == null)
                return;

            // Stores the opt-out and restarts the push interval from today, so the push pop-up
            // becomes due after pushPopUpDays.
            setPrefIsNotificationForDevice(false);
            setPushPopUpLastDate();
            ApiCall.optOutEvent(event, context);
        } catch (Exception e) {

        }

    }

    public void pageLoadEvent(Event event) {
        try {

            if (this.context == null)
                return;

            ApiCall.pageLoadEvent(event, context);
        } catch (Exception e) {

        }

    }

    public void notificatinLandedEvent(Event event) {
        try {

            if (this.context == null)
                return;

            ApiCall.notificationLandedEvent(event, context);
        } catch (Exception e) {

        }

    }

    public void userEvent(UserLoginEvent userEvent) {
        try {
            if (this.context == null)
                return;

            ApiCall.userEvent(userEvent, context);
        } catch (Exception e) {

        }

    }


    /**
     * The intent has to match the scheduled one in receiver class, action and request code 0 for
     * the cancel to hit it. The FLAG_NO_CREATE lookup then cancels the PendingIntent itself, so
     * isBatchAlarmAlreadyActive reports false afterwards.
     */
    public void stopBatchEventTimeInterval(Context context) {
        if (this.context != null) {
            try {

                AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(this.context, BatchEventReceiver.class);
                intent.setAction("timeIntervalAction");
                alarmManager.cancel(PendingIntent.getBroadcast(this.context, 0, intent, 0));

                PendingIntent sender = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_NO_CREATE);

                if (sender != null) {
                    sender.cancel();
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a non-null result
     * means a batch alarm intent is still registered.
     */
    private boolean isBatchAlarmAlreadyActive() {
        boolean isAlarmPresent = false;
        try {
            Intent i = new Intent(context, BatchEventReceiver.class);
            i.setAction("timeIntervalAction");
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_NO_CREATE);
            isAlarmPresent = pi != null;
        } catch (Exception e) {

        }
        return isAlarmPresent;
    }


    // Config request
    public void setLorneniaPushConfigValue(Context context, int registrationSubsriptionEventTime, int batchEventTime) {

        // Zero values are ignored. A changed batch time is stored and the job rescheduled, e.g.
        // previous 30 and new 60 stores 60 and reschedules, while 30 again does nothing. A changed
        // subscription time is only stored.
        try {


            if (this.context != null) {
                int previousBatchEventTime = LorneniaPreferenceManager.getInt(BATCH_EVENT_TIME, this.context);
                int previousRegistrationSubscriptionEventTime = LorneniaPreferenceManager.getInt(REGISTRATION_SUBSCRIPTION_EVENT_TIME, this.context);

                if (batchEventTime != 0) {
                    if ((previousBatchEventTime == 0) || (previousBatchEventTime != batchEventTime)) {
                        LorneniaPreferenceManager.putInt(BATCH_EVENT_TIME, batchEventTime, this.context);
                        ScheduleJob.getInstance().scheduleJob(this.context);
                    }
                }


                if (registrationSubsriptionEventTime != 0) {
                    if ((previousRegistrationSubscriptionEventTime == 0) || (previousRegistrationSubscriptionEventTime != registrationSubsriptionEventTime)) {
                        LorneniaPreferenceManager.putInt(REGISTRATION_SUBSCRIPTION_EVENT_TIME, registrationSubsriptionEventTime, this.context);

                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * It will check in device which manufacter and retrieve required activtiy
     * from autostart manager
     *
     * @param activty   activity from which the dialog is shown
     * @param autoStart text to display in dailog
     * @param turnOff   setting button name display in dialog
     */
    public void turnOffDozeMode(Activity activty, String autoStart, String turnOff) {


        // For three manufacturer names the intent targets that vendor's auto-start settings
        // screen. The flag is saved before the resolve check, so if nothing resolves the dialog is
        // never tried again on this install.
        if (this.context != null && activty != null) {
            try {

                if (!LorneniaPreferenceManager.getBooolean("isAlreadyAutoStartManagerDialogDisplay", this.context)) {  //dialog should displayed one time in whole app
                    LorneniaPreferenceManager.putBoolean("isAlreadyAutoStartManagerDialogDisplay", true, this.context);
                    Intent intent = new Intent();
                    String manufacturer = Build.MANUFACTURER;
                    if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                    } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.coloros.safecenter",
                                "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                    } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                    }

                    List<ResolveInfo> list = this.context.getPackageManager().queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    // The dialog is shown only when some activity can handle the intent, so
                    // startActivity in the dialog has a target.
                    if (list.size() > 0) {
                        showDialog(intent, activty, autoStart, turnOff);

                    }
                }


            } catch (Exception e) {
                System.out.print(e);
            }

        }

    }


    /**
     * It will handle internal call for turnoffDoze mode method
     * <pre> showDialog dialog with only message,setting button will have default name as "Turn off"</pre>
     *
     * @param activty
     * @param text    to display in dailog
     */
    public void turnOffDozeMode(Activity activty, String text) {
        turnOffDozeMode(activty, text, "Turn off");

    }

    /**
     * getActivity may return null; the Activity overload then does nothing because of its null
     * check.
     */
    public void turnOffDozeMode(Fragment frag, String text) {
        if (frag != null && context != null) {
            turnOffDozeMode(frag.getActivity(), text, "Turn off"); //internal fragment handling
        }
    }

    public void turnOffDozeMode(Fragment frag, String text, String setting_btn) {
        if (frag != null && context != null) {
            turnOffDozeMode(frag.getActivity(), text, setting_btn); //internal fragment handling
        }
    }

    private void showDialog(final Intent intent, final Activity activty, final String message, final String setting_btn) {

        // Posting to the UI thread lets this be called from any thread, since the dialog has to be
        // built on the main thread.
        activty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activty);
                    builder.setMessage(message);
                    builder.setPositiveButton(setting_btn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activty.startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    System.out.print(e);
                }
            }
        });


    }


    /**
     * Both interval keys are read before anything is stored, so if either is missing getInt throws
     * and neither the pop-up days nor the intervals are saved.
     */
    @Override
    public void onResponse(int requestCode, String url, String response) {

        // 1 is the config request code
        if (requestCode == CONFIG_REQUEST) {

            if (this.context == null)
                return;

            try {

                JSONObject jsonObject = new JSONObject(response);
                int batchEventTime = jsonObject.getInt("batchEventTime");
                int registrationSubscriptionEventTime = jsonObject.getInt("subscriptionEventTime");

                setPopUpDays(jsonObject);
                setLorneniaPushConfigValue(context, registrationSubscriptionEventTime, batchEventTime);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Keys that are missing leave earlier stored values in place. The rating interval comes from
     * rate_later once performRateLater has run, and from rate_app_days before that.
     */
    private void setPopUpDays(JSONObject jsonObject) throws Exception {

        if (jsonObject.has("push_notification_days"))
            LorneniaPreferenceManager.putInt("pushPopUpDays", jsonObject.getInt("push_notification_days"), context);


        boolean isAskMeLaterAvailable = LorneniaPreferenceManager.getBooolean("isAskMeLaterAvailable", context);

        if (isAskMeLaterAvailable) {
            if (jsonObject.has("rate_later"))
                LorneniaPreferenceManager.putInt("ratingPopUpDays", jsonObject.getInt("rate_later"), context);

        } else {
            if (jsonObject.has("rate_app_days"))
                LorneniaPreferenceManager.putInt("ratingPopUpDays", jsonObject.getInt("rate_app_days"), context);
        }

    }


    /**
     * Compares midnight of today with midnight of the stored day. Example: a stored time of 18:30
     * yesterday becomes yesterday 00:00, which differs from today 00:00, so a request is needed;
     * any stored time from today gives false.
     */
    private boolean isRequiredConfigRequest(Context context) {

        //current date
        Calendar currentCalendar = Calendar.getInstance();
        removeTime(currentCalendar);
        Date currentTime = currentCalendar.getTime();

        Calendar previousCalendar = Calendar.getInstance();
        previousCalendar.setTimeInMillis(LorneniaPreferenceManager.getLong("configRequestDateInMillisecondWithoutTimeStamp", context));
        removeTime(previousCalendar);
        Date previousTime = previousCalendar.getTime();

        boolean isDateToRequest = (currentTime.compareTo(previousTime) != 0);

        return isDateToRequest;
    }

    /**
     * Mutates the given calendar, zeroing its time fields in the calendar's own time zone.
     */
    public static void removeTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }


    private void printLog(String tag) {
    }


    /**
     * Each call registers a new receiver instance for connectivity broadcasts.
     */
    private void registerNetworkChangeReceiver(Context context) {
        context.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Reads the encrypted deviceId preference and decrypts it, returning null if reading or
     * decrypting throws. Unlike the other methods it does not check for a stored context.
     */
    public String getLorneniaId() {
        try {
            String encryptLorneniaId = LorneniaPreferenceManager.getString("deviceId", context);
            LorneniaLogger.encryptedcommonLog("encrypted lorneniaId in String==" + encryptLorneniaId);
            String decryptLorneniaId = CryptLib.getInstance().decryptCipherTextWithRandomIV(encryptLorneniaId);
            LorneniaLogger.encryptedcommonLog("Encryption2 then decryption then decrypted lorneniaId==" + decryptLorneniaId);
            return decryptLorneniaId;
        } catch (Exception e) {
        }

        return null;
    }


}
