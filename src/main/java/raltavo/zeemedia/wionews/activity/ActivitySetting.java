/*
 * Shows the settings screen, which has labels for notifications, offline reading, night mode and
 * text size, a night-mode switch and three text-size icons. onCreate inflates the layout, binds
 * views through getId, and then restores the saved text size by simulating a click on the matching
 * icon. The highlighting and preference writes therefore go through the same onClickView path as a
 * real tap. onClickView dispatches every handled click by view id and stores each choice in
 * ZeeNewsPreferenceManager right away.
 */
package raltavo.zeemedia.wionews.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.prefs.ModeColor;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

/**
 * Relies on inherited helpers for screen tracking, the toolbar, interstitial ads and opening the
 * notification and offline-reading screens.
 */
public class ActivitySetting extends BaseActivity {

    RecyclerView settingList;
    ZeeNewsTextView notificationText, readOffLineText, nightModetextView,textSizeTextView,headerText;
    SwitchCompat switchButton;
    ImageView smallTextIcon,mediumTextIcon,largeTextIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        trackScreenView(Util.getConcatString("ActivitySetting", "", ""));
        settingList=(RecyclerView) findViewById(R.id.settingList);
        displayInterestialAdsByRemoteConfig();
        setHeaderToolBar(getResources().getString(R.string.settings_text), false);
        // Has to run after setContentView and before the restore below, because the icon and
        // switch fields stay null until getId assigns them.
        getId();
        // The saved value is the view id of the icon last chosen, not a size. If it matches none
        // of the three icons, the saved size picks the icon instead; if that matches none either,
        // nothing is clicked and no icon is marked selected.
        int textSize=ZeeNewsPreferenceManager.getInt("textSizeIcon",this);
        // performClick fires the icon's click handling instead of repeating the highlight code
        // here, so restoring also writes both text-size preferences again with the same values.
        if(textSize==smallTextIcon.getId())
            smallTextIcon.performClick();
        else if(textSize==mediumTextIcon.getId())
            mediumTextIcon.performClick();
        else if(textSize==largeTextIcon.getId())
            largeTextIcon.performClick();
        else {
            // Fallback for a stored icon id that no longer matches a view: the size constant is
            // compared instead.
            int savedSize=ZeeNewsPreferenceManager.getInt("textSize",this);
            if(savedSize==WionNewsApplication.getInstance().SMALL_TEXT_SIZE)
                smallTextIcon.performClick();
            else if(savedSize==WionNewsApplication.getInstance().MEDIUM_TEXT_SIZE)
                mediumTextIcon.performClick();
            else if(savedSize==WionNewsApplication.getInstance().LARGE_TEXT_SIZE)
                largeTextIcon.performClick();
        }

        // setChecked does not fire a click, so restoring the switch neither writes the preference
        // again nor touches ModeColor.
        switchButton.setChecked(ZeeNewsPreferenceManager.getBooolean("nightmode",this));
    }

    /**
     * Binds every view this screen uses and gives each of the four labels its string resource in
     * the normal typeface.
     */
    public void getId() {
        notificationText = (ZeeNewsTextView) findViewById(R.id.notificationText);
        notificationText.setCustomRRText(getResources().getString(R.string.notification_text), Typeface.NORMAL);

        readOffLineText = (ZeeNewsTextView) findViewById(R.id.readOffLineText);
        readOffLineText.setCustomRRText(getResources().getString(R.string.read_offline_text), Typeface.NORMAL);

        nightModetextView = (ZeeNewsTextView) findViewById(R.id.nightModetextView);
        nightModetextView.setCustomRRText(getResources().getString(R.string.night_mode_text), Typeface.NORMAL);

        textSizeTextView = (ZeeNewsTextView) findViewById(R.id.textSizeTextView);
        textSizeTextView.setCustomRRText(getResources().getString(R.string.text_size_text), Typeface.NORMAL);

        switchButton=(SwitchCompat) findViewById(R.id.switchButton);
        smallTextIcon=(ImageView) findViewById(R.id.smallTextIcon);
        mediumTextIcon=(ImageView) findViewById(R.id.mediumTextIcon);
        largeTextIcon=(ImageView) findViewById(R.id.largeTextIcon);

    }

    /**
     * Shared click entry point for the labels, the switch and the icons, selected by view id; ids
     * not listed here are ignored.
     */
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.notificationText:
                openNotificationSettingScren();
                break;

            case R.id.readOffLineText:
               openReadOffLineSettingScren();
                break;

            case R.id.switchButton:
                // By the time the click arrives, the switch has already toggled, so isChecked is
                // the newly chosen state.
                SwitchCompat switchCompant=(SwitchCompat)view;
                // The ModeColor instance is removed before the new night-mode flag is stored.
                ModeColor.getInstance(ActivitySetting.this).removeInstace();
                ZeeNewsPreferenceManager.putBoolean("nightmode",switchCompant.isChecked(),this);
                break;

            // Each icon case clears all three icons, marks the chosen one, and saves both its view
            // id and its size constant, so onCreate can restore from either key.
            case R.id.smallTextIcon:
                setUnSelectIcon();
                smallTextIcon.setImageResource(R.drawable.small_text_select);
                ZeeNewsPreferenceManager.putInt("textSizeIcon",smallTextIcon.getId(),this);
                ZeeNewsPreferenceManager.putInt("textSize",WionNewsApplication.getInstance().SMALL_TEXT_SIZE,this);
                break;

            case R.id.mediumTextIcon:
                setUnSelectIcon();
                mediumTextIcon.setImageResource(R.drawable.medium_text_select);
                ZeeNewsPreferenceManager.putInt("textSizeIcon",mediumTextIcon.getId(),this);
                ZeeNewsPreferenceManager.putInt("textSize",WionNewsApplication.getInstance().MEDIUM_TEXT_SIZE,this);
                break;

            case R.id.largeTextIcon:
                setUnSelectIcon();
                largeTextIcon.setImageResource(R.drawable.large_text_select);
                ZeeNewsPreferenceManager.putInt("textSizeIcon",largeTextIcon.getId(),this);
                ZeeNewsPreferenceManager.putInt("textSize",WionNewsApplication.getInstance().LARGE_TEXT_SIZE,this);
                break;

        }
    }

    /**
     * Resets all three icons to their unselected images, so after a click only the chosen icon
     * shows as selected.
     */
    public void setUnSelectIcon(){
        smallTextIcon.setImageResource(R.drawable.small_text_unselect);
        mediumTextIcon.setImageResource(R.drawable.medium_text_unselect);
        largeTextIcon.setImageResource(R.drawable.large_text_unselect);
    }

}
