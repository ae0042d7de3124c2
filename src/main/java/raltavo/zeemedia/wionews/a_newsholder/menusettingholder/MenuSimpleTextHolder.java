/*
 * Binds a plain text row of the menu and settings screen and routes a tap on its title to an
 * action, chosen by a case-insensitive match on the row name. Most names call a method on the
 * hosting ActivityMenuAndSetting or start an activity that carries the row name as an extra. Any
 * name that matches none of them opens the app information screen with only that name. The VERSION
 * row also shows a version string and counts taps in a counter held on the holder, calling
 * copyClevertapId after enough taps.
 */
package raltavo.zeemedia.wionews.a_newsholder.menusettingholder;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.LoginActivity;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityAppInformation;
import raltavo.zeemedia.wionews.activity.ActivityFav;
import raltavo.zeemedia.wionews.activity.ActivityMenuAndSetting;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.MenuAndSettingModel;
import raltavo.zeemedia.wionews.model.config.ConfigRequest;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

public class MenuSimpleTextHolder extends RecyclerView.ViewHolder implements Constants, Constants.MenuConstant, Constants.GAEvent {
    private final String TAG = "MenuSimpleTextHolder-->>";
    private ZeeNewsTextView subTitleText, appVersionText;
    /**
     * Tap count for the VERSION row. It lives on the holder, not the model, so it survives
     * rebinding the same holder and returns to zero only in a new holder or after the copy fires.
     */
    private int Counter = 0;
    private RatingBar ratingBar;

    public MenuSimpleTextHolder(View itemView) {
        super(itemView);

        subTitleText = (ZeeNewsTextView) itemView.findViewById(R.id.menuSubTitleText);
        ratingBar = itemView.findViewById(R.id.ratingBar);
        appVersionText = (ZeeNewsTextView) itemView.findViewById(R.id.appVersionText);
    }

    public void upDateUiSimpleText(MenuSimpleTextHolder menuSimpleTextHolder, MenuAndSettingModel menuModel, ActivityMenuAndSetting mContext) {

        // rowName must be non-null, because it is dereferenced by equalsIgnoreCase here and in the
        // click handler.
        String rowName = menuModel.getRowName();
        AppLog.e(TAG, "upDateUiSimpleText: rowName :: " + rowName);
        menuSimpleTextHolder.subTitleText.setCustomRRText(rowName, Typeface.NORMAL);

        // The version text view is hidden for every other row, so a recycled holder does not keep
        // showing it.
        if (rowName.equalsIgnoreCase("VERSION")) {
            menuSimpleTextHolder.appVersionText.setVisibility(View.VISIBLE);
            ConfigRequest configResponse = WionNewsApplication.getInstance().configResponse;
            String versionName = "3.4.6";
            menuSimpleTextHolder.appVersionText.setCustomRRText(versionName, Typeface.NORMAL);
        } else {
            menuSimpleTextHolder.appVersionText.setVisibility(View.GONE);
        }


        // The listener captures rowName and mContext from this bind, and binding again replaces
        // it.
        menuSimpleTextHolder.subTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WionNewsApplication.getInstance().isComeForSodyo=false;

                Intent intent = null;

                if(rowName.equalsIgnoreCase("Notification")){
                    mContext.openNotificationSettingScren();
                }else if(rowName.equalsIgnoreCase("Read Offline")){
                    mContext.openReadOffLineSettingScren();
                }else if(rowName.equalsIgnoreCase("SHARE THIS APP")){
                    Util.shareUrl(mContext, "https://play.google.com/store/apps/details?id=raltavo.zeemedia.wionews&hl=en", mContext.getString(R.string.share_play_store_title_txt));
                }else if(rowName.equalsIgnoreCase("RATE THIS APP")){
                    Util.openPlayStoreForZeeNewsApp(mContext);
                }else if(rowName.equalsIgnoreCase("FEEDBACK")){
                    mContext.openFeedBackScreen();
                }else if(rowName.equalsIgnoreCase("VERSION")) {
                    // Counter > 5 needs seven taps. Taps one to six raise it from 0 to 6; the
                    // seventh sees 6 > 5, runs the copy, shows the toast and resets it to 0.
                    if (Counter > 5) {
                        Counter = 0;
                        mContext.copyClevertapId();
                        Toast.makeText(mContext, "CleverTap ID Copied", Toast.LENGTH_SHORT).show();
                    } else {
                        Counter++;
                    }
                }else if(rowName.equalsIgnoreCase("My Favourite")){
                    // Favourites open in their own activity, with a tracking event attached to the
                    // intent before it starts.
                    intent = new Intent(mContext, ActivityFav.class);
                    ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "My Favourite", "Section Listing", "Menu Section");
                    intent.putExtra("appinfoname",rowName);
                    mContext.startActivity(intent);
                }else{

                    // Fallback for every other name: the info screen is started with just the
                    // name. The branches below add the URL extra and tracking for the known pages.
                    intent = new Intent(mContext, ActivityAppInformation.class);
                    intent.putExtra("appinfoname",rowName);

                    if(rowName.equalsIgnoreCase("Contact Us")){
                        intent.putExtra("appinfourl", WionNewsLiveApiUrl.getAboutUsUrl());
                        ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Contact Us", "Menu ActivitySetting", "Contact Us");
                    }else if(rowName.equalsIgnoreCase("Terms of use")){
                        intent.putExtra("appinfourl", WionNewsLiveApiUrl.getTermsOfUseUrl());
                        ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Terms Of Use", "Menu ActivitySetting", "Terms of use");
                    }else if(rowName.equalsIgnoreCase("Privacy Policy")){
                        intent.putExtra("appinfourl", WionNewsLiveApiUrl.getPrivacyPolicyUrl());
                        ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Privacy Policy", "Menu ActivitySetting", "Privacy Policy");
                    }else if(rowName.equalsIgnoreCase("LOGIN")){
                        // Replaces the info intent with a login intent and starts it here, which
                        // is why the check below skips a second start for LOGIN.
                        intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }else if(rowName.equalsIgnoreCase("Logout")){
                        // Logout starts no activity; the host activity's logout call is all that
                        // runs.
                        mContext.logoutAPICall();
                    }

                    // Starts the info intent for every fallback name except LOGIN and Logout,
                    // including names that received no URL extra.
                    if(!rowName.equalsIgnoreCase("LOGIN") && !rowName.equalsIgnoreCase("Logout")){
                        mContext.startActivity(intent);
                    }

                }
            }
        });


    }

}
