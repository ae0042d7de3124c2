/*
 * Shows the offline-reading settings screen: a master offline-saving switch, Wi-Fi and
 * mobile-network switches, and one row per menu section, all backed by boolean preferences whose
 * keys begin with the language stored under CURRENT_LANGUAGE. onCreate restores the switches, then
 * getListData parses the stored menu JSON for that language into ReadOffLineModel rows, and
 * setChannelList binds them to a new adapter. Toggling the master switch goes through
 * onCheckedChanged to changeOfflineSaving, which saves the flag, rebuilds the rows, and either
 * restores or clears the network switches. Taps on the network switches go through onClick, which
 * flips their stored flags. When the master flag is off, the network switches are unchecked and
 * made unclickable.
 */
package raltavo.zeemedia.wionews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.adapter.ReadOffLineAdapter;
import raltavo.zeemedia.wionews.model.menuselection.MySection;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.model.readoffline.ReadOffLineModel;
import raltavo.zeemedia.wionews.model.readoffline.ReadOffLineSet;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmModel.RealmReadOfflineModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

/**
 * This Activity provide features to
 * save files over off line
 */
public class ActivityReadOffline extends BaseActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{

    /*Tag*/
    private final String TAG=ActivityReadOffline.class.getSimpleName()+"-->>";

    /*Views*/
    private SwitchCompat offLineSavingSwitch,wifiNetworkSwitch,mobileNetworkSwitch;
    /**
     * Holds one row per menu section; setChannelList gives it a new adapter each time the rows are
     * rebuilt.
     */
    private RecyclerView readOfflineRecycleView;
    private NestedScrollView nestedScrollView;
    private ZeeNewsTextView headerText;

    /*ReadOffLine Adapter Model*/
    private ReadOffLineAdapter readOffLineAdapter;

    /*Read off line Channel*/
    private ArrayList<ReadOffLineModel> readOffLineList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_offline);
        trackScreenView(Util.getConcatString("Read Offline", "", ""));
        initViews();
        setHeaderToolBar(getResources().getString(R.string.read_offline_text),false);
        getListData();
        // Posted so that it runs after onCreate has returned and the rows have been bound; it
        // scrolls the screen back to its top.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.smoothScrollTo(-1, 0);
                nestedScrollView.pageScroll(View.FOCUS_UP);
            }
        },10);
    }

    /**
     * This method use to initialize views
     */
    private void initViews(){
        // Every preference key here is the language value plus a suffix; for example, a language
        // "en" gives the keys "enofflineSaving", "enwifiNetwork" and "enmobileNetwork".
        String currentLang=ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE",ActivityReadOffline.this);
        offLineSavingSwitch=(SwitchCompat)findViewById(R.id.offLineSavingSwitch);
        wifiNetworkSwitch=(SwitchCompat)findViewById(R.id.wifiNetworkSwitch);
        mobileNetworkSwitch=(SwitchCompat)findViewById(R.id.mobileNetworkSwitch);
        // The states are restored before the listeners are attached, so restoring them fires no
        // onCheckedChanged.
        offLineSavingSwitch.setChecked(ZeeNewsPreferenceManager.getBooolean(currentLang+"offlineSaving",this));
        wifiNetworkSwitch.setChecked(ZeeNewsPreferenceManager.getBooolean(currentLang+"wifiNetwork",this));
        mobileNetworkSwitch.setChecked(ZeeNewsPreferenceManager.getBooolean(currentLang+"mobileNetwork",this));
        offLineSavingSwitch.setOnCheckedChangeListener(this);
        wifiNetworkSwitch.setOnCheckedChangeListener(this);
        mobileNetworkSwitch.setOnCheckedChangeListener(this);
        wifiNetworkSwitch.setOnClickListener(this);
        mobileNetworkSwitch.setOnClickListener(this);
        readOfflineRecycleView=(RecyclerView)findViewById(R.id.readOfflineRecycleView);
        nestedScrollView=(NestedScrollView)findViewById(R.id.nestedScrollView);
        // This runs after the listeners are attached, but it has no effect there: onCheckedChanged
        // ignores these two switches, and setChecked does not call onClick.
        if(!ZeeNewsPreferenceManager.getBooolean(currentLang+"offlineSaving",this)){
            wifiNetworkSwitch.setChecked(false);
            mobileNetworkSwitch.setChecked(false);
            wifiNetworkSwitch.setClickable(false);
            mobileNetworkSwitch.setClickable(false);
        }
    }

    /**
     * This method use to make menu item list from preference data.
     */
    private void getListData(){
        // The list is cleared first so that each call rebuilds it from preferences. On any early
        // return below, the list stays empty and no new adapter is set.
        readOffLineList.clear();
        String currentLang = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE",
                ActivityReadOffline.this);
        if (currentLang == null) {
            return;
        }
        String menuEncodedList = ZeeNewsPreferenceManager.getString(currentLang + "menuList",
                ActivityReadOffline.this);
        if (menuEncodedList == null) {
            return;
        }
        // The parse uses the base class's gson field. A null result or a null section list ends
        // the rebuild here.
        MySection mySection = gson.fromJson(menuEncodedList, MySection.class);
        if (mySection == null || mySection.getSections()== null) {
            return;
        }
        upDateArrayList(mySection.getSections());
    }

    /**
     * This method use to upDate menu Item list
     */
    private void upDateArrayList(ArrayList<Sections> sectionsArrayList){
        String currentLang=ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE",
                ActivityReadOffline.this);
        for(Sections sections:sectionsArrayList){
            ReadOffLineModel readOffLineModel=new ReadOffLineModel();
            // For example, language "en" and title "World_News" give the key "enworld_news" and
            // the row name "World News". anyReadOfflineSwithOn and enableAllNotification rebuild
            // the same key from the row name.
            String readOffLineKey=currentLang+sections.getTitle().toLowerCase();
            readOffLineModel.setRowName(sections.getTitle().replace("_", " "));
            readOffLineModel.setReadOffline(ZeeNewsPreferenceManager.getBooolean(readOffLineKey,
                    ActivityReadOffline.this));
            readOffLineList.add(readOffLineModel);
        }
        // The adapter is rebuilt only after every section has been added.
        setChannelList();
    }

    /**
     * This method use to make wifi and mobile button clickable and not clickable
     */
    private void setWifiOrMobilebuttonClickable(){
        String currentLang=ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE",
                ActivityReadOffline.this);
        // The master flag is read from preferences, not from the switch, so this must run after
        // that flag has been saved.
        if(!ZeeNewsPreferenceManager.getBooolean(currentLang+"offlineSaving",this)){
            wifiNetworkSwitch.setChecked(false);
            mobileNetworkSwitch.setChecked(false);
            wifiNetworkSwitch.setClickable(false);
            mobileNetworkSwitch.setClickable(false);
        }else{
            wifiNetworkSwitch.setClickable(true);
            mobileNetworkSwitch.setClickable(true);
        }
    }

    /**
     * This method use to manage switch state
     * @param isOffLineSavingOn: status of off line saving button
     * @param currentLang: Current language of application
     */
    private void upDateSaveOverState(boolean isOffLineSavingOn,String currentLang){
        // Turning on restores each network switch from its stored flag. Turning off only unchecks
        // and locks the switches and leaves their stored flags as they were.
        if(isOffLineSavingOn){
            wifiNetworkSwitch.setChecked(ZeeNewsPreferenceManager.getBooolean(
                    currentLang+"wifiNetwork",this));
            mobileNetworkSwitch.setChecked(ZeeNewsPreferenceManager.getBooolean(
                    currentLang+"mobileNetwork",this));
            wifiNetworkSwitch.setClickable(true);
            mobileNetworkSwitch.setClickable(true);
        }else {
            wifiNetworkSwitch.setChecked(false);
            wifiNetworkSwitch.setClickable(false);
            mobileNetworkSwitch.setChecked(false);
            mobileNetworkSwitch.setClickable(false);
        }
    }

    /**
     * This method use set adapter
     */
    public void setChannelList(){
        // A new adapter is created on every call, so readOffLineAdapter always refers to the most
        // recent one.
        readOffLineAdapter=new ReadOffLineAdapter(this,readOffLineList);
        readOfflineRecycleView.setHasFixedSize(true);
        readOfflineRecycleView.setAdapter(readOffLineAdapter);
        readOfflineRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * This method use to save read off line data
     * in realm database
     * @param readOffLineSet: List of read off line channel
     */
    public void saveReadOffLine(ReadOffLineSet readOffLineSet){
        // The whole set is stored as one JSON string inside a RealmReadOfflineModel, which is
        // handed to the RealmController singleton.
        String dataJson=new Gson().toJson(readOffLineSet);
        RealmReadOfflineModel realmReadOfflineModel=new RealmReadOfflineModel();
        realmReadOfflineModel.setJson(dataJson);
        RealmController.getInstance().setReadOffline(realmReadOfflineModel);
    }

    /**
     * This method provide features to
     * check offline button is truned on or off
     * @return status of button
     */
    public boolean anyReadOfflineSwithOn(){
        String currentLang=ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE",
                ActivityReadOffline.this);
        boolean isAllSwitchOff=false;
        for(ReadOffLineModel readOffLineModel:readOffLineList){
            // Each row name is turned back into its key: "World News" becomes "World_News", then
            // "enworld_news". Despite its name, isAllSwitchOff holds the current row's flag, so
            // the method returns true at the first row that is on. It returns false for an empty
            // list or when every flag is false.
            isAllSwitchOff=ZeeNewsPreferenceManager.getBooolean(currentLang+readOffLineModel.getRowName().replace(" ", "_").toLowerCase(),this);
            if(isAllSwitchOff){
                return isAllSwitchOff;
            }
        }
        return isAllSwitchOff;
    }

    /**
     * This method provide to set off all switches
     */
    public void disableAllNotification() {
        String currentLang = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE",
                ActivityReadOffline.this);
        ZeeNewsPreferenceManager.putBoolean(currentLang+"offlineSaving", false,
                ActivityReadOffline.this);
        // This fires onCheckedChanged only if the switch was checked. In that case
        // changeOfflineSaving(false) rebuilds the rows and the adapter before the notify below.
        offLineSavingSwitch.setChecked(false);
        if (readOffLineAdapter != null)
            readOffLineAdapter.notifyDataSetChanged();
    }

    /**
     * This method provide to enable all switches.
     */
    public void enableAllNotification(){
        String currentLang = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE",
                ActivityReadOffline.this);
        ZeeNewsPreferenceManager.putBoolean(currentLang+"offlineSaving", true,
                ActivityReadOffline.this);
        // If the switch was off, this runs changeOfflineSaving(true). If it is already checked, no
        // listener fires, so calling this from changeOfflineSaving does not loop.
        offLineSavingSwitch.setChecked(true);
        // The model and its preference are both set, so the rows on screen and the next rebuild
        // from preferences agree.
        for(ReadOffLineModel readOffLineModel:readOffLineList){
            readOffLineModel.setReadOffline(true);
            ZeeNewsPreferenceManager.putBoolean(currentLang +
                    readOffLineModel.getRowName().replace(" ", "_").toLowerCase(), true, ActivityReadOffline.this);
        }
        if (readOffLineAdapter != null)
            readOffLineAdapter.notifyDataSetChanged();
    }

    /**
     * This method use to check user action on different switches
     * when switch is clicked.
     * @param buttonView is a Switch.
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String currentLang = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE",
                ActivityReadOffline.this);
        // Only the master switch is handled here; the network switches are handled through
        // onClick.
        switch (buttonView.getId()) {
            case R.id.offLineSavingSwitch:
                changeOfflineSaving(isChecked, currentLang);
                break;
        }
    }

    /**
     * This method provide features overall off line saving.
     *
     * @param isChecked: True if off line Saving On False Off line Saving Off.
     * @param currentLang: Current language.
     */
    private void changeOfflineSaving(boolean isChecked, String currentLang){
        // The flag is saved before getListData and the checks below, because they read their state
        // back from preferences.
        ZeeNewsPreferenceManager.putBoolean(currentLang + "offlineSaving", isChecked,
                ActivityReadOffline.this);
        getListData();
        if (isChecked) {
            boolean isWifiOn = ZeeNewsPreferenceManager.getBooolean(
                    currentLang + "wifiNetwork", ActivityReadOffline.this);
            boolean isMobileOn = ZeeNewsPreferenceManager.getBooolean(currentLang +
                    "mobileNetwork", ActivityReadOffline.this);
            // Restores each network switch from its saved flag; these flags are kept even while
            // offline saving is off.
            if (isWifiOn) {
                wifiNetworkSwitch.setChecked(true);
            } else {
                wifiNetworkSwitch.setChecked(false);
            }
            if (isMobileOn) {
                mobileNetworkSwitch.setChecked(true);
            } else {
                mobileNetworkSwitch.setChecked(false);
            }
            // If no section row is on, turning offline saving on turns every row on.
            if (!anyReadOfflineSwithOn()) {
                enableAllNotification();
            }
            if(!isMobileOn && !isWifiOn) {
                // performClick toggles each switch and runs onClick, which flips its stored flag.
                // When both stored flags are false, both end up true and checked, so saving never
                // starts with no network allowed.
                wifiNetworkSwitch.performClick();
                mobileNetworkSwitch.performClick();
            }
        } else {
            // Only the switches are unchecked; the stored network flags are left as they were, so
            // they return when saving is turned back on.
            wifiNetworkSwitch.setChecked(false);
            mobileNetworkSwitch.setChecked(false);
        }
        // Runs last so that clickability follows the master flag saved above.
        setWifiOrMobilebuttonClickable();
    }

    /**
     * This Method provide features of button click
     * with custom implements.
     * @param view: clicked view.
     */
    @Override
    public void onClick(View view) {
        String currentLang = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE",
                ActivityReadOffline.this);
        // By the time onClick runs, the switch has already toggled itself; the stored flag is
        // flipped from its saved value, not read from the switch.
        switch (view.getId()){
            case R.id.wifiNetworkSwitch:
                boolean isWifiOn = ZeeNewsPreferenceManager.getBooolean(currentLang +
                        "wifiNetwork", ActivityReadOffline.this);
                boolean isMobileOn=ZeeNewsPreferenceManager.getBooolean(currentLang +
                        "mobileNetwork", ActivityReadOffline.this);
                if(isWifiOn){
                    ZeeNewsPreferenceManager.putBoolean(currentLang +
                            "wifiNetwork", false, ActivityReadOffline.this);
                    // For example, with Wi-Fi on and mobile off, a Wi-Fi tap saves wifiNetwork
                    // false and unchecks the master switch. That runs changeOfflineSaving(false),
                    // which turns offline saving off and locks both network switches.
                    if(!isMobileOn){
                        offLineSavingSwitch.setChecked(false);
                    }
                }else{
                    ZeeNewsPreferenceManager.putBoolean(currentLang +
                            "wifiNetwork", true, ActivityReadOffline.this);
                }
                break;
            case R.id.mobileNetworkSwitch:
                boolean isWifiOnWhenMobileClick = ZeeNewsPreferenceManager.getBooolean(currentLang +
                        "wifiNetwork", ActivityReadOffline.this);
                boolean isMObileOn=ZeeNewsPreferenceManager.getBooolean(currentLang +
                        "mobileNetwork", ActivityReadOffline.this);
                if(isMObileOn){
                    ZeeNewsPreferenceManager.putBoolean(currentLang +
                            "mobileNetwork", false, ActivityReadOffline.this);
                    // Same rule as the Wi-Fi case: turning off the last allowed network turns
                    // offline saving off.
                    if(!isWifiOnWhenMobileClick){
                        offLineSavingSwitch.setChecked(false);
                    }
                }else{
                    ZeeNewsPreferenceManager.putBoolean(currentLang +
                            "mobileNetwork", true, ActivityReadOffline.this);
                }
                break;
        }
    }
}
