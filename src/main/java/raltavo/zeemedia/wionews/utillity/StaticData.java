/*
 * Builds the flat row lists that the menu and settings, notification settings and offline-reading
 * screens render, by appending new model objects to a list the caller owns. The menu path is a
 * chain: setLanguageRow adds the "My Sections" heading and calls setSelectionRow, which adds one
 * row per section and then calls setStaticData for the fixed rows, so one entry call yields the
 * whole menu in that order. Nothing here clears a list, so passing a list that already holds rows
 * leaves duplicates. rowType tags each row: 1 for the sections heading, 2 for section, channel and
 * category rows, 3 for group headings, and 4, 6 or 9 for the other entries.
 */
package raltavo.zeemedia.wionews.utillity;

import android.content.Context;
import android.util.Log;

import raltavo.zeemedia.wionews.model.MenuAndSettingModel;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.model.notification.NotificationSetting;
import raltavo.zeemedia.wionews.model.notification.NotificationSettingModel;
import raltavo.zeemedia.wionews.model.readoffline.ReadOffLineModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Holds the application's default menu, setting and notification data.
 */
public class StaticData implements Constants.MenuConstant, Constants.NotificationConstant, Constants.ReadOffLineConstant {
    private static final String TAG = "StaticData-->>";


    /**
     * Entry point for the complete menu: the heading with uniqId 6, then the section rows, then
     * the fixed rows. With three sections and the IPL flag off, the list grows by 1 + 3 + 14 = 18
     * rows; with the flag on, it grows by 19.
     */
    public static void setLanguageRow(ArrayList<MenuAndSettingModel> arrayList,
                                      HashSet<Sections> sectionsArrayList, Context context) {
        MenuAndSettingModel menuModel = new MenuAndSettingModel();
        menuModel.setRowName("My Sections");
        menuModel.setRowType(1);
        menuModel.setRowSelect(false);
        menuModel.setUniqId(6);
        arrayList.add(menuModel);
        setSelectionRow(arrayList, sectionsArrayList, context);
    }


    /**
     * Adds one row per section and then the fixed rows, so it can be called directly when no
     * heading is wanted.
     */
    public static void setSelectionRow(ArrayList<MenuAndSettingModel> arrayList,
                                       HashSet<Sections> sectionsArrayList, Context context) {
        Log.e(TAG, "setSelectionRow: ");


        // HashSet gives no defined iteration order, so section rows may not follow the order in
        // which sections were added; Sections elements that are equal by their own equals appear
        // only once.
        for (Sections row : sectionsArrayList) {
            MenuAndSettingModel menuModel = new MenuAndSettingModel();
            // Underscores become spaces for display, e.g. "Science_Tech" becomes "Science Tech"; a
            // null title throws NullPointerException here.
            menuModel.setRowName(row.getTitle().replace("_", " "));
            menuModel.setRowType(2);
            // Every section row gets uniqId 7, so the name and URLs, not uniqId, tell one section
            // row from another.
            menuModel.setUniqId(7);
            menuModel.setNews_type(row.getNews_type());
            menuModel.setSection_url(row.getSection_url());
            menuModel.setSection_s3_url(row.getSection_s3_url());
            menuModel.setThumbnail_url(row.getThumbnail_url());
            // The selection state is copied from the section, so each row shows the choice stored
            // on its section.
            menuModel.setRowSelect(row.isRowSelect());
            menuModel.setSection_s3_url(row.getSection_s3_url());
            arrayList.add(menuModel);
        }

        setStaticData(arrayList, context);
    }


    /**
     * This function will set the default rows of the settings menu.
     *
     * @param arrayList list the rows are added to
     * @param context   context used to read the login token
     */

    public static void setStaticData(ArrayList<MenuAndSettingModel> arrayList, Context context) {
        // set the personalize Model
        MenuAndSettingModel personalizeModel = new MenuAndSettingModel();
        personalizeModel.setRowName("Personalize");
        personalizeModel.setRowType(3);
        arrayList.add(personalizeModel);


        // set notification model
        MenuAndSettingModel notificationModel = new MenuAndSettingModel();
        notificationModel.setRowName("Notification");
        notificationModel.setRowType(4);
        arrayList.add(notificationModel);

        // Text Size is the only row given type 6.
        MenuAndSettingModel textSizeModel = new MenuAndSettingModel();
        textSizeModel.setRowName("Text Size");
        textSizeModel.setRowType(6);
        arrayList.add(textSizeModel);

        // set My Favourite model
        MenuAndSettingModel myFavouriteModel = new MenuAndSettingModel();
        myFavouriteModel.setRowName("My Favourite");
        myFavouriteModel.setRowType(4);
        arrayList.add(myFavouriteModel);

        //show ipl card

        if(WionFireBaseUtils.getIsIplSwitchOnOffMode()){
            // The flag is read from Remote Config each time the menu is built, so this row follows
            // whichever config values are active at that moment.
            MenuAndSettingModel ipl_notification = new MenuAndSettingModel();
            ipl_notification.setRowName("IPL Notification");
            ipl_notification.setRowType(9);
            arrayList.add(ipl_notification);
        }


        // set Support title Model
        MenuAndSettingModel supportTitleModel = new MenuAndSettingModel();
        supportTitleModel.setRowName("Support");
        supportTitleModel.setRowType(3);
        arrayList.add(supportTitleModel);

        // share by App
        MenuAndSettingModel shareByAppModel = new MenuAndSettingModel();
        shareByAppModel.setRowName("SHARE THIS APP");
        shareByAppModel.setRowType(4);
        arrayList.add(shareByAppModel);

        // rate
        MenuAndSettingModel rateModel = new MenuAndSettingModel();
        rateModel.setRowName("RATE THIS APP");
        rateModel.setRowType(4);
        arrayList.add(rateModel);

        // FeedBack
        MenuAndSettingModel feedBackModel = new MenuAndSettingModel();
        feedBackModel.setRowName("FEEDBACK");
        feedBackModel.setRowType(4);
        arrayList.add(feedBackModel);

        // Login / Logout
        MenuAndSettingModel LoginModel = new MenuAndSettingModel();
        // The label depends only on whether a token is stored: any non-null value gives LOGOUT,
        // and a missing one gives LOGIN.
        String loginToken = ZeeNewsPreferenceManager.getString("login_token", context);
        if (loginToken != null) {
            LoginModel.setRowName("LOGOUT");
        } else {
            LoginModel.setRowName("LOGIN");
        }

        LoginModel.setRowType(4);
        arrayList.add(LoginModel);


        // set App Information title Model
        MenuAndSettingModel AppInformationTitleModel = new MenuAndSettingModel();
        AppInformationTitleModel.setRowName("App Information");
        AppInformationTitleModel.setRowType(3);
        arrayList.add(AppInformationTitleModel);


        // set Contact Us Model
        MenuAndSettingModel aboutusModel = new MenuAndSettingModel();
        aboutusModel.setRowName("Contact Us");
        aboutusModel.setRowType(4);
        arrayList.add(aboutusModel);

        // set Terms of Use  Model
        MenuAndSettingModel TermsofUseModel = new MenuAndSettingModel();
        TermsofUseModel.setRowName("Terms of use");
        TermsofUseModel.setRowType(4);
        arrayList.add(TermsofUseModel);


        // set Privacy Policy  Model
        MenuAndSettingModel PrivacyPolicyModel = new MenuAndSettingModel();
        PrivacyPolicyModel.setRowName("Privacy Policy");
        PrivacyPolicyModel.setRowType(4);
        arrayList.add(PrivacyPolicyModel);


        //set version
        MenuAndSettingModel versionModel = new MenuAndSettingModel();
        // Only the label is set; no version number is attached to this row here.
        versionModel.setRowName("VERSION");
        versionModel.setRowType(4);
        arrayList.add(versionModel);

    }


    /**
     * This function will set the default notification channel rows.
     *
     * @param notificationSettingRow list the rows are added to
     * @param lang                   channel language of the rows
     */

    public static NotificationSetting setNotificationStaticData(ArrayList<NotificationSettingModel> notificationSettingRow, String lang) {
        // Each of the six topics becomes a type 2 row with id 13, the given language and its
        // switch on, appended after any rows already in the list.
        String[] channels = {"Breakingnews", "Dailybrief", "News", "Sports", "Businessupdates", "Entertainment"};

        for (String data : channels) {
            AppLog.e(TAG, "setNotificationStaticData: notification Channel :: " + data);
            NotificationSettingModel notificationSetting = new NotificationSettingModel();
            //set row title
            notificationSetting.setTopicName(data);
            //set row type
            notificationSetting.setRowType(2);
            //set uniques id and url
            notificationSetting.setUniqueIdOrUrl(13);
            notificationSetting.setChannelLanguage(lang);
            //set notifcation switch off/on
            notificationSetting.setNotificationOn(true);
            //arraylist All Row
            notificationSettingRow.add(notificationSetting);

        }

        // The list passed in, now six rows longer, is handed to the returned NotificationSetting.
        NotificationSetting notificationSetting = new NotificationSetting();
        notificationSetting.setArrayList(notificationSettingRow);
        return notificationSetting;
    }


    public static void getOffLineReadData(ArrayList<ReadOffLineModel> arrayList) {

        // Twelve categories, each added as a type 2 row with offline reading switched on by
        // default.
        String[] itemlist = new String[]{"INDIA", "STATES", "WORLD", "BUSINESS", "SPORTS", "CRICKET", "TECHNOLOGY", "SCIENCE & ENVIRONMENT", "ENTERTAINMENT", "LIFESTYLE", "HEALTH", "BLOGS"};
        for (String data : itemlist) {
            ReadOffLineModel readModel = new ReadOffLineModel();
            readModel.setRowName(data);
            readModel.setRowType(2);
            readModel.setReadOffline(true);
            arrayList.add(readModel);

        }

    }


}
