/*
 * Runs the notification settings screen: a master on/off switch, a list of topics with their own
 * on/off state, and an optional from/to time window. Choices are kept in preferences, saved as
 * JSON through RealmController, and pushed to CleverTap profile properties. onCreate loads views,
 * seeds two topic-name sets from the current topic list, builds the adapter and only then attaches
 * listeners. The sets and the change flags build up over the screen's life. onDestroy sends them
 * once through callSubUnSubForLorneNia if the master switch was toggled, while every onPause
 * pushes the current NotificationPref list to CleverTap.
 */
package raltavo.zeemedia.wionews.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.Gson;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.adapter.NotificationSettingAdapter;
import raltavo.zeemedia.wionews.model.notification.NotificationSetting;
import raltavo.zeemedia.wionews.model.notification.NotificationSettingModel;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmModel.RealmNotificationOffLineModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.StaticData;
import raltavo.zeemedia.wionews.utillity.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

/**
 * handler, trackScreenView, setHeaderToolBar and openNotificationHubActivity are not declared
 * here, so they come from BaseActivity or a class above it.
 */
public class ActivityNotificationsSettings extends BaseActivity {

    private RecyclerView nSettingRecycler;
    private SwitchCompat allNotificationSwitch;

    /**
     * The list is one shared instance: setupNotificationListData clears and refills it in place,
     * and each new adapter is built over this same list.
     */
    private ArrayList<NotificationSettingModel> notificationArrayList = new ArrayList<>();
    private NotificationSettingAdapter adapter;
    private CleverTapAPI cleverTapDefaultInstance;
    private NotificationSetting setModel;
    private NestedScrollView nestedScrollView;
    private FrameLayout notificationHub;

    private EditText fromtimePicker;
    private EditText toTimePicker;
    private ImageView notificationTimeRemove;
    /**
     * Set only by the master switch listener. It gates the one opt-in or opt-out call made in
     * onDestroy.
     */
    public boolean hasChangedNotificationSetting;
    /**
     * Set by addRemoveTopicsToSet. callSubUnSubForLorneNia uses it to decide whether both sets are
     * sent or one is cleared first.
     */
    private boolean isTopicsChanged;
    /**
     * Both sets hold bare topic names. The language prefix and the "Android" suffix are added only
     * when channel names are built.
     */
    private HashSet<String> subscribeTopicSet;
    private HashSet<String> unsubscribeTopicSet;
    /**
     * Last state of the master switch as seen by its listener. It stays false if the switch was
     * never toggled on this screen.
     */
    private boolean isAllOn;
    private final String TAG = "ActivityNotificationsSettings-->>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        AppLog.e(TAG, "onCreate: ");

        initView();
        trackScreenView(Util.getConcatString("Notification ActivitySetting", "", ""));
        displayInterestialAdsByRemoteConfig();
        // The sets must exist before setupAllNotificationSwitch adds to them. Creating them after
        // that call would throw a NullPointerException.
        subscribeTopicSet = new HashSet<>();
        unsubscribeTopicSet = new HashSet<>();
        setHeaderToolBar(getResources().getString(R.string.notifications_text), false);
        // This fills the list once to seed the sets. repaintAdapter then clears and refills it, so
        // no topic appears twice.
        setupAllNotificationSwitch();
        repaintAdapter();
        // Listeners are attached after setChecked has run in setupAllNotificationSwitch, so the
        // initial state does not fire onCheckedChanged or mark a change.
        setupListeners();
    }

    public void initView() {
        nSettingRecycler = findViewById(R.id.nSettingRecycler);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        allNotificationSwitch = findViewById(R.id.allNotificationSwitch);
        notificationHub = findViewById(R.id.notificationHub);
        notificationTimeRemove = findViewById(R.id.notificationTimeRemove);
        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(getApplicationContext());
        fromtimePicker = findViewById(R.id.fromtimePicker);
        toTimePicker = findViewById(R.id.toTimePicker);
        // Both values are shown as stored. An empty string means no time bound is set, and the
        // field keeps its layout default.
        String pushNotificationFromTime = ZeeNewsPreferenceManager.getString("pushNotificationTime", this);
        String pushNotificationToTime = ZeeNewsPreferenceManager.getString("pushNotificationEndTime", this);

        if (!TextUtils.isEmpty(pushNotificationFromTime)) {
            fromtimePicker.setText(pushNotificationFromTime);
        }
        if (!TextUtils.isEmpty(pushNotificationToTime)) {
            toTimePicker.setText(pushNotificationToTime);
        }
        // The listener is installed only while the master switch is on (see
        // setNotificationSettingList). It consumes every touch, and the isShowing check stops the
        // down and up events of one tap from opening two dialogs.
        fromPickerTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                int seconds;
                int minutes;
                if (fromTimePickerDialog != null && fromTimePickerDialog.isShowing())
                    return true;
                final Calendar calendar = Calendar.getInstance();
                // Despite its name, this variable holds the hour of day, so the dialog opens at
                // the current hour and minute.
                seconds = calendar.get(Calendar.HOUR_OF_DAY);
                minutes = calendar.get(Calendar.MINUTE);

                fromTimePickerDialog = new TimePickerDialog(ActivityNotificationsSettings.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The hour stays on the 24-hour clock that isNotificationComeInSpecificTimeInterval
                        // reads ("HH:mm"); minutes are not zero-padded. 00:05 gives "0:5:am" and 14:05 gives "14:5:pm".
                        String selectedTime = hourOfDay + ":" + minute + ":" + ((hourOfDay >= 12) ? "pm" : "am");
                        fromtimePicker.setText(selectedTime);
                        setNotificationCloseicon();
                        ZeeNewsPreferenceManager.putString("pushNotificationTime", selectedTime, ActivityNotificationsSettings.this);
                    }
                }, seconds, minutes, false);
                fromTimePickerDialog.setTitle("Select Time");
                fromTimePickerDialog.show();
                return true;
            }
        };
        // Mirrors the start picker, but writes the end field and the "pushNotificationEndTime"
        // preference.
        toPickerTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                int seconds;
                int minutes;
                if (toTimePickerDialg != null && toTimePickerDialg.isShowing())
                    return true;
                final Calendar calendar = Calendar.getInstance();
                seconds = calendar.get(Calendar.HOUR_OF_DAY);
                minutes = calendar.get(Calendar.MINUTE);

                toTimePickerDialg = new TimePickerDialog(ActivityNotificationsSettings.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // No colon separates the minute from the suffix, so 14:05 gives "14:5pm"
                        // where the start picker gives "14:5:pm".
                        String selectedTime = hourOfDay + ":" + minute + ((hourOfDay >= 12) ? "pm" : "am");
                        toTimePicker.setText(selectedTime);
                        setNotificationCloseicon();
                        ZeeNewsPreferenceManager.putString("pushNotificationEndTime", selectedTime, ActivityNotificationsSettings.this);
                    }
                }, seconds, minutes, false);
                toTimePickerDialg.setTitle("Select Time");
                toTimePickerDialg.show();
                return true;
            }
        };
    }

    /**
     * The dialogs are kept as fields so a later touch can check whether one is already showing.
     */
    TimePickerDialog fromTimePickerDialog;
    String fromtime;
    View.OnTouchListener fromPickerTouchListener;
    TimePickerDialog toTimePickerDialg;
    String totime;
    View.OnTouchListener toPickerTouchListener;

    private void setupAllNotificationSwitch() {
        AppLog.e(TAG, "setupAllNotificationSwitch: ");
        boolean isAllNotificationOn = ZeeNewsPreferenceManager.getBooolean("allnotification", this);
        allNotificationSwitch.setChecked(isAllNotificationOn);
        setupNotificationListData();
        // Each topic goes into the set matching its current state. A topic name listed twice with
        // different states lands in both sets.
        for (int i = 0; i < notificationArrayList.size(); i++) {
            if (notificationArrayList.get(i).isNotificationOn()) {
                subscribeTopicSet.add(notificationArrayList.get(i).getTopicName());
            } else {
                unsubscribeTopicSet.add(notificationArrayList.get(i).getTopicName());
            }
        }
        // The loop walks a copy so that removing from the set does not happen while iterating it.
        // A name found in both sets ends up only in the unsubscribe set; for example, "x" on at
        // one row and off at another stays unsubscribed.
        ArrayList<String> tempList = new ArrayList<>(subscribeTopicSet);
        for (int i = 0; i < tempList.size(); i++) {
            if (unsubscribeTopicSet.contains(tempList.get(i))) {
                subscribeTopicSet.remove(tempList.get(i));
            }
        }
        AppLog.e(TAG, "setupAllNotificationSwitch: isAllNotificationOn :: " + isAllNotificationOn);
        AppLog.e(TAG, "setupAllNotificationSwitch: subscribeTopicSet :: " + subscribeTopicSet);
        AppLog.e(TAG, "setupAllNotificationSwitch: unsubscribeTopicSet :: " + unsubscribeTopicSet);
    }

    private void setupListeners() {
        allNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppLog.e(TAG, "onCheckedChanged: isChecked :: " + isChecked);
                SwitchCompat switchCompat = ((SwitchCompat) compoundButton);
                // Here isChecked and switchCompat.isChecked() hold the same state; the code reads
                // the switch itself.
                if (switchCompat.isChecked()) {
                    HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
                    profileUpdate.put("MSG-push", true);
                    cleverTapDefaultInstance.pushProfile(profileUpdate);
                    // resetAllNotifications turns every topic on only when none is on, so
                    // switching the master on never leaves an empty selection.
                    if (notificationArrayList != null) {
                        resetAllNotifications();
                    }
                    ZeeNewsPreferenceManager.putBoolean("allnotification", true, ActivityNotificationsSettings.this);
                    // The preference is written before this call because channelCleverTap reads
                    // "allnotification" to decide which topics to send.
                    channelCleverTap();
                } else {
                    ArrayList<String> disableNotArray = new ArrayList<String>();
                    HashMap<String, Object> cleverTapMap = new HashMap<String, Object>();
                    disableNotArray.add("disableAndroid");
                    cleverTapMap.put("NotificationPref", disableNotArray);
                    cleverTapMap.put("MSG-push", false);
                    cleverTapDefaultInstance.pushProfile(cleverTapMap);
                }
                // This write also covers the off branch, which sets nothing above. It must come
                // before repaintAdapter, which reads the same preference to enable or disable the
                // time fields.
                ZeeNewsPreferenceManager.putBoolean("allnotification", switchCompat.isChecked(), ActivityNotificationsSettings.this);
                repaintAdapter();
                // The sets are brought in line with the list that repaintAdapter just reloaded,
                // each topic placed in exactly one set.
                setResetSubUnSubSets(switchCompat.isChecked());
                hasChangedNotificationSetting = true;
                isAllOn = switchCompat.isChecked();
            }
        });
        // Posting with a 10 ms delay lets the scroll run after the first layout, leaving the
        // screen at the top.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.smoothScrollTo(-1, 0);
                nestedScrollView.pageScroll(View.FOCUS_UP);
            }
        }, 10);

        notificationHub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNotificationHubActivity(false, "Notification ActivitySetting", "Notification Hub Arrow", null);
            }
        });
        notificationTimeRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty strings make initView skip restoring the fields next time, and
                // setNotificationCloseicon then hides the remove icon.
                ZeeNewsPreferenceManager.putString("pushNotificationTime", "", ActivityNotificationsSettings.this);
                ZeeNewsPreferenceManager.putString("pushNotificationEndTime", "", ActivityNotificationsSettings.this);
                fromtimePicker.setText("");
                toTimePicker.setText("");
                setNotificationCloseicon();
            }
        });
    }


    /**
     * Each topic is added to one set and removed from the other, as in addRemoveTopicsToSet.
     */
    private void setResetSubUnSubSets(boolean isChecked) {
        for (int i = 0; i < notificationArrayList.size(); i++) {
            if (notificationArrayList.get(i).isNotificationOn()) {
                subscribeTopicSet.add(notificationArrayList.get(i).getTopicName());
                unsubscribeTopicSet.remove(notificationArrayList.get(i).getTopicName());
            } else {
                unsubscribeTopicSet.add(notificationArrayList.get(i).getTopicName());
                subscribeTopicSet.remove(notificationArrayList.get(i).getTopicName());
            }
        }
    }

    /**
     * Returns as soon as one topic is on; only an all-off list is switched to all-on.
     */
    private void resetAllNotifications() {
        boolean canReturn = false;
        for (NotificationSettingModel notificationSettingModel : notificationArrayList) {
            if (notificationSettingModel.isNotificationOn()) {
                canReturn = true;
                break;
            }
        }
        if (canReturn) return;

        for (NotificationSettingModel notificationSettingModel : notificationArrayList) {
            notificationSettingModel.setNotificationOn(true);
        }
        // The stored copy is saved before the adapter redraws, so both reflect the all-on state.
        saveoffLine(notificationArrayList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNotificationCloseicon();
    }

    private void setNotificationCloseicon() {
        // && binds tighter than ||, so the icon is shown when either field, read on its own,
        // exists and has text.
        if (fromtimePicker != null && fromtimePicker.length() > 0 || toTimePicker != null && toTimePicker.length() > 0) {
            if (notificationTimeRemove != null) {
                notificationTimeRemove.setVisibility(View.VISIBLE);
            }
        } else {
            if (notificationTimeRemove != null) {
                notificationTimeRemove.setVisibility(View.GONE);
            }
        }
    }

    public void repaintAdapter() {
        setupNotificationListData();
        setNotificationSettingList();
    }

    /**
     * If the model is null or its list is empty, StaticData fills the list with defaults for the
     * current language.
     */
    private void setupNotificationListData() {
        String selectedLanguage = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", this);
        notificationArrayList.clear();
        setModel = ZeeNewsLorneNia.getNotificationModel();
        if (setModel != null) {
            notificationArrayList.addAll(setModel.getArrayList());
        }
        if (notificationArrayList.size() == 0) {
            StaticData.setNotificationStaticData(notificationArrayList, selectedLanguage);
        }
    }

    public void setNotificationSettingList() {
        // When the master switch is off, the time fields lose their touch listeners and are
        // disabled. TYPE_NULL stops a soft keyboard from opening on them.
        if (!ZeeNewsPreferenceManager.getBooolean("allnotification", this)) {
            fromtimePicker.setInputType(InputType.TYPE_NULL);
            fromtimePicker.setOnTouchListener(null);
            fromtimePicker.setEnabled(false);

            toTimePicker.setInputType(InputType.TYPE_NULL);
            toTimePicker.setOnTouchListener(null);
            toTimePicker.setEnabled(false);
        } else {
            fromtimePicker.setInputType(InputType.TYPE_CLASS_TEXT);
            fromtimePicker.setOnTouchListener(fromPickerTouchListener);
            fromtimePicker.setEnabled(true);
            toTimePicker.setInputType(InputType.TYPE_CLASS_TEXT);
            toTimePicker.setOnTouchListener(toPickerTouchListener);
            toTimePicker.setEnabled(true);
        }

        // A fresh adapter is made on every repaint over the same list instance.
        // resetAllNotifications notifies whichever adapter is current.
        adapter = new NotificationSettingAdapter(this, notificationArrayList);
        nSettingRecycler.setHasFixedSize(true);
        nSettingRecycler.setAdapter(adapter);
        nSettingRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The list is wrapped in a NotificationSetting, turned into JSON with Gson, and handed to
     * RealmController in a RealmNotificationOffLineModel.
     */
    public void saveoffLine(ArrayList<NotificationSettingModel> updatedArrayList) {
        AppLog.e(TAG, "saveoffLine: ");
        NotificationSetting settings = new NotificationSetting();
        settings.setArrayList(updatedArrayList);
        Gson gson = new Gson();
        String offLineResponse = gson.toJson(settings);
        RealmNotificationOffLineModel notificationOffLineModel = new RealmNotificationOffLineModel();
        notificationOffLineModel.setNotificationOffLineData(offLineResponse);
        RealmController.getInstance().SaveNotificationOffLine(notificationOffLineModel);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The CleverTap profile is refreshed on every pause, including when the hub screen is
        // opened on top of this one.
        channelCleverTap();
    }

    /**
     * Builds channel names as lowercase language plus topic plus "Android": language "English"
     * with topic "sports" gives "englishsportsAndroid". With the master off, every topic goes to
     * the unsubscribe list. Its only caller here is disableAllNotification, which passes true.
     */
    private void channelSubUnSub(boolean comefromAllNotificationButton) {
        AppLog.e(TAG, "channelSubUnSub: isComefromAllNotificationButton :: " + comefromAllNotificationButton);
        saveoffLine(notificationArrayList);
        ArrayList<String> channelSubscribe = new ArrayList<>();
        ArrayList<String> channelUnsubscribe = new ArrayList<>();
        boolean isAllNotificationOn = ZeeNewsPreferenceManager.getBooolean("allnotification", this);
        String selectedLanguage = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", this);
        NotificationSetting setModelTemp = ZeeNewsLorneNia.getNotificationModel();
        if (setModelTemp != null) {
            ArrayList<NotificationSettingModel> offlineArrayList = setModelTemp.getArrayList();
            if (offlineArrayList != null && offlineArrayList.size() > 0) {
                for (NotificationSettingModel notificationSettingModel : offlineArrayList) {
                    // With the master on, each topic goes to one list by its own state. With the
                    // master off, all topics are unsubscribed whatever their state.
                    if (isAllNotificationOn) {
                        if (notificationSettingModel.isNotificationOn()) {
                            channelSubscribe.add(selectedLanguage.toLowerCase() + notificationSettingModel.getTopicName() + "Android");
                        } else {
                            channelUnsubscribe.add(selectedLanguage.toLowerCase() + notificationSettingModel.getTopicName() + "Android");
                        }
                    } else {
                        channelUnsubscribe.add(selectedLanguage.toLowerCase() + notificationSettingModel.getTopicName() + "Android");
                    }
                }
            }
            // The opt-in or opt-out call is chosen by the stored master state, and both lists are
            // passed either way. The other path sends only the language with a null first
            // argument.
            if (comefromAllNotificationButton) {
                if (isAllNotificationOn) {
                    ZeeNewsLorneNia.lorneniaOptInEvent(channelSubscribe, channelUnsubscribe, this);
                } else {
                    ZeeNewsLorneNia.lorneniaOptOutEvent(channelSubscribe, channelUnsubscribe, this);
                }
            } else {
                ZeeNewsLorneNia.subscriptionEventForPiStat(null, selectedLanguage, this);
            }
        }
    }

    /**
     * Pushes NotificationPref as the channel names of topics that are on, but only while the
     * master is on. With the master off or no model, an empty list is pushed. Any exception is
     * printed and nothing is rethrown.
     */
    public void channelCleverTap() {
        saveoffLine(notificationArrayList);
        String selectedLanguage = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", this);
        boolean isAllNotificationOn = ZeeNewsPreferenceManager.getBooolean("allnotification", this);
        try {
            NotificationSetting setModelTemp = ZeeNewsLorneNia.getNotificationModel();
            ArrayList<String> notiSub = new ArrayList<String>();
            HashMap<String, Object> cleverTapMap = new HashMap<String, Object>();
            if (isAllNotificationOn && setModelTemp != null) {
                for (NotificationSettingModel notificationSettingModel : setModelTemp.getArrayList()) {
                    if (notificationSettingModel.isNotificationOn()) {
                        notiSub.add(selectedLanguage.toLowerCase() + notificationSettingModel.getTopicName() + "Android");
                    }
                }
            }
            cleverTapMap.put("NotificationPref", notiSub);
            cleverTapDefaultInstance.pushProfile(cleverTapMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the switch was on, setChecked(false) fires its listener, which writes the preference,
     * updates CleverTap, repaints and marks the change. This method then repaints again and sends
     * the opt-out event at once, without waiting for onDestroy.
     */
    public void disableAllNotification() {
        ZeeNewsPreferenceManager.putBoolean("allnotification", false, this);
        allNotificationSwitch.setChecked(false);
        repaintAdapter();
        channelSubUnSub(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only logs here; the opt-in or opt-out call is made later, in onDestroy.
     */
    @Override
    public void performBackAction(View view) {
        super.performBackAction(view);
        AppLog.e(TAG, "performBackAction: hasChangedNotificationSetting :: " + hasChangedNotificationSetting + " :: isAllOn :: " + isAllOn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.e(TAG, "onDestroy: ");
        // Per-topic changes alone do not trigger a send here; only a toggle of the master switch
        // sets this flag.
        if (hasChangedNotificationSetting) {
            callSubUnSubForLorneNia(isAllOn);
        }
    }

    /**
     * Moves one topic between the two sets so it is in exactly one of them, and marks the topics
     * as changed for callSubUnSubForLorneNia.
     */
    public void addRemoveTopicsToSet(String topicName, boolean isAdd) {
        AppLog.e(TAG, "addRemoveTopicsToSet: isAdd :: " + isAdd + " :: topicName :: " + topicName);
        isTopicsChanged = true;
        if (isAdd) {
            subscribeTopicSet.add(topicName);
            unsubscribeTopicSet.remove(topicName);
        } else {
            subscribeTopicSet.remove(topicName);
            unsubscribeTopicSet.add(topicName);
        }
        AppLog.e(TAG, "addRemoveTopicsToSet: subscribeTopicSet :: " + subscribeTopicSet);
        AppLog.e(TAG, "addRemoveTopicsToSet: unsubscribeTopicSet :: " + unsubscribeTopicSet);
    }

    /**
     * isOn true: if topics changed or any topic is unsubscribed, both sets are sent as they are;
     * otherwise the already-empty unsubscribe set is cleared and only subscriptions go. isOn
     * false: without per-topic changes, the subscribe set is cleared first. For example, off with
     * sets {a} and {b} sends opt-out with [] and ["<lang>bAndroid"].
     */
    private void callSubUnSubForLorneNia(boolean isOn) {
        AppLog.e("callSubUnSubForLorneNia", "callSubUnSubForLorneNia: isAllOn :: " + isOn);
        try {
            // These numbers are capacity hints only; every list starts empty. localSub and
            // localUnSub get capacity 0 because the first two lists are still empty at that point.
            ArrayList<String> channelSubscribe = new ArrayList<>(subscribeTopicSet.size());
            ArrayList<String> channelUnsubscribe = new ArrayList<>(unsubscribeTopicSet.size());
            ArrayList<String> localSub = new ArrayList<>(channelSubscribe.size());
            ArrayList<String> localUnSub = new ArrayList<>(channelUnsubscribe.size());
            if (isOn) {
                AppLog.e("callSubUnSubForLorneNia", "callSubUnSubForLorneNia: if (isAllOn) <<< 1 >>> isTopicsChanged :: " + isTopicsChanged);
                if (isTopicsChanged || unsubscribeTopicSet.size() > 0) {
                    ArrayList<String> tempSubList = new ArrayList<>(subscribeTopicSet);
                    ArrayList<String> tempUnSubList = new ArrayList<>(unsubscribeTopicSet);
                    for (int i = 0; i < tempSubList.size(); i++) {
                        localSub.add(tempSubList.get(i));
                    }
                    for (int i = 0; i < tempUnSubList.size(); i++) {
                        localUnSub.add(tempUnSubList.get(i));
                    }
                } else {
                    unsubscribeTopicSet.clear();
                    localSub.addAll(subscribeTopicSet);
                    localUnSub.addAll(unsubscribeTopicSet);
                }
            } else {
                AppLog.e("callSubUnSubForLorneNia", "callSubUnSubForLorneNia: if (isAllOn) <<< 2 >>> isTopicsChanged :: " + isTopicsChanged);
                if (isTopicsChanged) {
                    ArrayList<String> tempSubList = new ArrayList<>(subscribeTopicSet);
                    ArrayList<String> tempUnSubList = new ArrayList<>(unsubscribeTopicSet);
                    for (int i = 0; i < tempSubList.size(); i++) {
                        localSub.add(tempSubList.get(i));
                    }
                    for (int i = 0; i < tempUnSubList.size(); i++) {
                        localUnSub.add(tempUnSubList.get(i));
                    }
                } else {
                    subscribeTopicSet.clear();
                    localSub.addAll(subscribeTopicSet);
                    localUnSub.addAll(unsubscribeTopicSet);
                }
            }
            String selectedLanguage = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", this);
            // The loops are bounded by the set sizes but index the local lists. Each branch filled
            // those lists from the sets after any clearing, so the sizes match.
            for (int i = 0; i < subscribeTopicSet.size(); i++) {
                channelSubscribe.add(selectedLanguage.toLowerCase() + localSub.get(i) + "Android");
            }
            for (int i = 0; i < unsubscribeTopicSet.size(); i++) {
                channelUnsubscribe.add(selectedLanguage.toLowerCase() + localUnSub.get(i) + "Android");
            }
            AppLog.e("callSubUnSubForLorneNia", "callSubUnSubForLorneNia: isAllOn :: " + isOn);
            AppLog.e("callSubUnSubForLorneNia", "callSubUnSubForLorneNia: subscribeList :: " + channelSubscribe);
            AppLog.e("callSubUnSubForLorneNia", "callSubUnSubForLorneNia: unSubscribeList :: " + channelUnsubscribe);
            if (isOn) {
                ZeeNewsLorneNia.lorneniaOptInEvent(channelSubscribe, channelUnsubscribe, this);
            } else {
                ZeeNewsLorneNia.lorneniaOptOutEvent(channelSubscribe, channelUnsubscribe, this);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "callSubUnSubForLorneNia: ", e);
        }
    }

    /**
     * Exposes the master switch to code outside this activity.
     */
    public SwitchCompat getAllNotificationSwitch() {
        return allNotificationSwitch;
    }
}
