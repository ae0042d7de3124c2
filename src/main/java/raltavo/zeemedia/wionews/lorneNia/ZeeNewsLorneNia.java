/*
 * Turns app actions into LorneNia SDK events. Article and screen views from the tracker methods
 * all funnel into pageLoadEvent, which fills a LoadEvent with referrer type, origin, medium and
 * index, plus the application's current language. Registration, opt-in, opt-out and subscription
 * events instead take the CURRENT_LANGUAGE and fireBaseToken preferences. Topic subscriptions
 * depend on notification settings that saveoffLine stores in Realm as JSON and
 * getNotificationModel reads back, so settings must be saved before subscriptionEventForPiStat can
 * send anything. addLorneNiaScreenTrackerEvent only places referral values on an Intent.
 */
package raltavo.zeemedia.wionews.lorneNia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lornenia.buildingV1.LorneNia;
import com.lornenia.buildingV1.models.Event;
import com.lornenia.buildingV1.models.LoadEvent;

import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.notification.NotificationSetting;
import raltavo.zeemedia.wionews.model.notification.NotificationSettingModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmModel.RealmNotificationOffLineModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;

import java.util.ArrayList;

/**
 * Static helpers that build LorneNia events, all tagged with property id "WION", plus the referrer
 * string values those events carry.
 */
public class ZeeNewsLorneNia implements Constants {
    /**
     * Keys for intent extras. The content id, origin and medium keys are the three written by
     * addLorneNiaScreenTrackerEvent.
     */
    public static final String REFFER_ORIGIN_INTENT_KEY = "refferOrigin";
    public static final String REFFER_CONTENT_ID = "refferContentID";
    public static final String REFFER_MEDIUM_INTENT_KEY = "refferMedium";
    public static final String REFFER_INDEXING_INTENT_KEY = "refferIndexing";
    public static final String IS_COME_FOR_PUSH = "isComeForPush";
    /**
     * Topic suffix, appended after the lowercased channel and the topic name in
     * subscriptionEventForPiStat.
     */
    public static final String ANDROID = "Android";
    /**
     * Sentinel meaning "no position". pageLoadEvent leaves the referrer index unset when it
     * receives -1.
     */
    public static final int REFFER_NON_INDEX = -1;
    private static final String TAG = "ZeeNewsLorneNia-->>";

    /**
     * Without a push medium, type becomes the referrer medium and misc the origin, and the index
     * is kept. With a push medium, the event is a lorneNia "pushNotification" referral: misc, type
     * and the index are ignored, and isPushRefferMedium becomes the medium.
     */
    public static void newsTracker(String articleId, String misc, String type, int refferMediumIndex, String isPushRefferMedium) {
        if (TextUtils.isEmpty(isPushRefferMedium)) {
            pageLoadEvent(articleId, null, "Internal", misc, type, refferMediumIndex);
        } else {
            pageLoadEvent(articleId, null, "lorneNia", "pushNotification", isPushRefferMedium, REFFER_NON_INDEX);
        }

    }

    /**
     * Reports a screen view under referrer type Internal. Here type is sent as the referrer
     * origin, and no url, medium or index is set.
     */
    public static void normalScreenTracker(String pageLoadFor, String type) {
        pageLoadEvent(pageLoadFor, null, "Internal", type, null, REFFER_NON_INDEX);
    }

    /**
     * Same as normalScreenTracker, except that misc becomes the referrer medium. The argument
     * order maps type to pageLoadEvent's misc (origin) and misc to its misc2 (medium).
     */
    public static void screenTracker(String pageLoadFor, String type, String misc) {
        pageLoadEvent(pageLoadFor, null, "Internal", type, misc, REFFER_NON_INDEX);
    }

    /**
     * Strings for the referrer medium field. pageLoadEvent forwards whichever string it is given
     * unchanged, so the spelling and spacing here are exactly what an event carries.
     */
    public interface RefferMedium {
        String MENU_ICON = "Menu Icon";
        String LATEST_NEWS = "Latest News";
        String BREAKING_NEWS = "Breaking News";
        String FEATURED_NEWS = "Featured News";
        String ONCLICK_WEB_URL = "Web Link";
        String RELATED_NEWS = "Related News";
        String RELATED_NEWS_CARD = "Related News Card";
        String COMMENT_ICON = "Comment Icon";
        String SUMMARY_ICON = "Summary Icon";
        String MENU_SECTION_LIST = "Menu Section";
        String HOME_SECTION_NAME = "Home Section Name";
        String TRENDING_NEWS = "Trending News";
        String MORE_NEWS = "More News";
        String NOTIFICATION_ROW = "Notification Row";
        String SELECT_CHANNEL_ROW = "Select Channel Row";
        String SETTING_ROW = "ActivitySetting Row";
        String CLICK_SECTION_NAME = "Section Name";
        String PI_STASH = "lorneNia";
        String BOOKMARK_LIST = "Bookmark List";
        String SEARCH_ICON = "Search Icon";
        String CHANGE_MY_SECTION_LIST = "Change Section List";
        String LEFT_MENU = "Left Menu";
        String RIGHT_MENU = "Right Menu";
        String CAMPION_ROW = "Campation Row";
        String CAMPION_ICON = "Campation Icon";
        String HOME_HEADER = "Home Header";
        String CHANGE_LANGUAGE_ROW = "Channel Language";
        String FEED_BACK_ROW = "Feedback Row";
        String SEARCH_LIST = "Search List";
        String PHOTO_GALERY = "Photo Gallery";
        String CLICK_PHOTOS_LIST = "Photos Listing";
        String GALLERY_DETAIL = "Gallery Detail";
        String GALLERY_IMAGE = "Gallery Image";
        String CLICK_VIDEO_LIST = "Video Listing";
        String VIDEO = "Video";
        String ONCLICK_ELECTION_CARD = "Election Card";
        String NOTIFICATION_HUB = "Notification Hub Arrow";
        String NOTIFICATION_HUB_LIST = "Notification Hub List";
        String COOKIES_POLICY = "Cookie Policy";
        String CONTACT_US = "Contact Us";
        String PRIVACY_POLICY = "Privacy Policy";
        String FILMY_MONKEY = "Filmy Monkey";
        String TERMS_OF_USE = "Terms of use";
        String SODYO_SCANNER = "Sodyo Scanner";
        String ONCLICK_CRICKET_CARD = "Cricket Card";
        String ENGAGE = "Engage";
        String SHAM_DIGEST = "Sham Digest";
        String LIVE_TV_ROW = "Live Tv Row";
        String READ_OFFLINE_ROW = "Read Offline Row";
        String USER_LANUCH = "Direct";
        String NEWS = "News";
        String BLOG = "Blog";
        String VIDEO_CARD = "Video Card";
        String PHOTO_GALLERY_CARD = "Photo Gallery Card";

    }

    /**
     * Referrer types. INTERNAL and LORNENIA hold the same strings that the tracker methods above
     * pass as literals.
     */
    public interface RefferType {
        String INTERNAL = "Internal";
        String DIRECT = "Direct";
        String SEARCH = "Search";
        String LORNENIA = "lorneNia";
        String SOCIAL = "Social";
    }

    /**
     * Referrer origin labels. Several end in a trailing space, which stays part of the value. Some
     * pairs share one value, for example PHOTO_GALLERY_LIST and PHOTO_GALLERY_List, or
     * MENU_SECTION and PI_STATS_MENU_SETTING, so an event cannot show which constant produced it.
     */
    public interface RefferOrigin {

        /**
         * Same string that newsTracker uses as the origin for push referrals.
         */
        String PUSH_NOTIFICATION = "pushNotification";

        String FAVOURITS = "Favourites ";
        String PI_STATS_ARTICLE_DETAIL = "Article Detail";
        String PI_STATS_HOME_NEWS = "Home ";
        String PI_STATS_LATEST_NEWS = "Latest ";
        String PI_STATS_PHOTOS_NEWS = "Photos ";
        String PI_STATS_BRIEF_NEWS = "Brief ";
        String PI_STATS_SECTION_NEWS = "Section Listing";
        String PI_STATS_SPLASH = "ActivitySplash";
        String PI_STATS_HOME_SUMMARY = "Home Summary";
        String PI_STATS_SETTING = "ActivitySetting";
        String PI_STATS_SELECT_CHANNEL = "Select Language";
        String PI_STATS_PRIVACY_POLICY = "Privacy Policy";
        String PI_STATS_TERMS_OF_USE = "Terms Of Use";
        String PI_STATS_CONTACT_US = "Contact Us";
        String PI_STATS_FEED_BACK = "FeedBack";
        String PI_STATS_LIVE_TV = "Live Tv";

        String PHOTO_GALLERY_LIST = "Photo Gallery List";
        String PHOTO_GALLERY_List = "Photo Gallery List";
        String BRIEF = "Brief";
        String LATEST = "Latest ";
        String HOME_SUMMARY = "Home Summary";
        String HOME = "Home";
        String VIDEO_List = "Video List";
        String ZEE_NEWS_LINK = "Zee News Link";
        String RELATED_NEWS = "Related News";
        String NOTIFICATION_HUB = "Notification Hub";
        String MENU_SECTION = "Menu ActivitySetting";
        String PI_STATS_PHOTOS_DETAIL = "Photo Detail";
        String PI_STATS_PHOTOS_GALLERY_DETAIL = "Photo Gallery Detail";
        String PI_STATS_SINGLE_PHOTOS_DETAIL = "Photo Gallery Landscape";
        String PI_STATS_SECTION_PHOTOS = "Photo Section Listing";
        String PI_STATS_SECTION_VIDEOS = "Video Section Listing";
        String PI_STATS_VIDEO_DETAIL = "Video Detail";
        String PI_STATS_PHOTOS_GALLERY = "Photo Gallery";
        String PI_STATS_WEB_VIEW = "Web View";
        String PI_STATS_READ_OFFLINE = "Read Offline";
        String PI_STATS_SEARCH = "Search";
        String PI_STATS_MY_FAVOURITE = "My Favourite";
        String PI_STATS_CAMPAIGN_SCREEN = "Campaign Screen";
        String PI_STATS_MENU_SETTING = "Menu ActivitySetting";
        String PI_STATS_NOTIFICATION_SETTING = "Notification ActivitySetting";
        String PI_STATS_NOTIFICATION_HUB = "Notification Hub";
        String PI_STATS_FACEBOOK_COMMENT = "Facebook Comment";


    }

    /**
     * Screen names, many identical to RefferOrigin entries. PI_STATS_PHOTOS_DETAIL here is "Photo
     * Gallery Detail", whereas RefferOrigin's constant of that name is "Photo Detail".
     */
    public interface LorneNiaScreen {
        String PI_STATS_HOME_NEWS = "Home ";
        String PI_STATS_HOME_SUMMARY = "Home Summary";
        String PI_STATS_LATEST_NEWS = "Latest ";
        String PI_STATS_PHOTOS_NEWS = "Photos ";
        String PI_STATS_BRIEF_NEWS = "Brief ";
        String PI_STATS_MY_FAVOURITE = "My Favourite";
        String PI_STATS_NOTIFICATION_HUB = "Notification Hub";
        String PI_STATS_SECTION_NEWS = "Section Listing";
        String PI_STATS_SECTION_PHOTOS = "Photo Section Listing";
        String PI_STATS_SECTION_VIDEOS = "Video Section Listing";
        String PI_STATS_ARTICLE_DETAIL = "Article Detail";
        String PI_STATS_VIDEO_DETAIL = "Video Detail";
        String PI_STATS_PHOTOS_DETAIL = "Photo Gallery Detail";
        String PI_STATS_SPLASH = "ActivitySplash";
        String PI_STATS_SETTING = "ActivitySetting";
        String PI_STATS_WEB_VIEW = "Web View";
        String PI_STATS_READ_OFFLINE = "Read Offline";
        String PI_STATS_SEARCH = "Search";
        String PI_STATS_LIVE_TV = "Live Tv";
        String PI_STATS_CAMPAIGN_SCREEN = "Campaign Screen";
        String PI_STATS_NOTIFICATION_SETTING = "Notification ActivitySetting";
        String PI_STATS_PRIVACY_POLICY = "Privacy Policy";
        String PI_STATS_TERMS_OF_USE = "Terms Of Use";
        String PI_STATS_CONTACT_US = "Contact Us";
        String PI_STATS_FEED_BACK = "FeedBack";
        String PI_STATS_SINGLE_PHOTOS_DETAIL = "Photo Gallery Landscape";
        String PI_STATS_SELECT_CHANNEL = "Select Language";
        String PI_STATS_MENU_SETTING = "Menu ActivitySetting";
        String PI_STATS_FACEBOOK_COMMENT = "Facebook Comment";
        String PI_STATS_CITIZEN_JOURNLIST = "Citizen Journlist";


    }

    /**
     * Single sink for every page-load event in this class: it builds a LoadEvent tagged WION and
     * hands it to the LorneNia singleton. misc is the referrer origin and misc2 the referrer
     * medium. Optional fields are set only when present, so an empty string is treated like null
     * and leaves its field unset.
     */
    public static void pageLoadEvent(String pageLoadFor, String urlLoadFor, String type, String misc, String misc2, int refferMediumIndex) {
        // Logs every argument, nulls included, before any of the filtering below.
        Log.d("lorneNiaScreenTracker=", "|||ID:" + pageLoadFor + "|LH-U:" + urlLoadFor + "|RT:" + type + "|RO:" + misc + "|R-M:" + misc2 + "|IND:" + refferMediumIndex);
        LoadEvent event = new LoadEvent();
        event.setPropertyId("WION");
        event.setContentId(pageLoadFor);
        if (!TextUtils.isEmpty(urlLoadFor))
            event.setUrl(urlLoadFor);
        // Referrer type is set unconditionally, even when null.
        event.setReferrerType(type);
        if (!TextUtils.isEmpty(misc))
            event.setReferrerOrigin(misc);
        if (!TextUtils.isEmpty(misc2))
            event.setReferrerMedium(misc2);
        // The index travels as a string, so 3 becomes "3". The value -1, equal to
        // REFFER_NON_INDEX, suppresses it.
        if (refferMediumIndex != -1)
            event.setReferrerIndex("" + refferMediumIndex);
        // Language comes from the application's current channel rather than from preferences. It
        // is skipped when no channel is loaded or its language name is empty.
        if (WionNewsApplication.getInstance().myChannel != null && !TextUtils.isEmpty(WionNewsApplication.getInstance().myChannel.getLanguageName()))
            event.setLanguage(WionNewsApplication.getInstance().myChannel.getLanguageName());
        LorneNia.getInstance().pageLoadEvent(event);
    }


    /**
     * Registers this install. The language comes from the CURRENT_LANGUAGE preference and is set
     * only when non-empty; the stored fireBaseToken becomes the registration id. Unlike the
     * broadcast receiver, no subscription event is sent here.
     */
    public static void registrationEventForPiStat(Context context) {
        AppLog.e(TAG, "registrationEventForPiStat: ");
        String channel = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", context);
        Event event = new Event();
        event.setPropertyId("WION");
        if (!TextUtils.isEmpty(channel))
            event.setLanguage(channel);
        event.setRegistrationId(ZeeNewsPreferenceManager.getString("fireBaseToken", context));
        LorneNia.getInstance().registrationEvent(event);

    }

    /**
     * Builds the same payload as lorneniaOptOutEvent; only the LorneNia call differs.
     */
    public static void lorneniaOptInEvent(ArrayList<String> arrayListSubscribe, ArrayList<String> arrayListUnSubscribe, Context context) {

        AppLog.e(TAG, "lorneniaOptInEvent: ");

        Event event = getEvent(arrayListSubscribe, arrayListUnSubscribe, context);

        LorneNia.getInstance().optInEvent(event);

    }

    /**
     * Opt-out counterpart of lorneniaOptInEvent; both take their payload from getEvent.
     */
    public static void lorneniaOptOutEvent(ArrayList<String> arrayListSubscribe, ArrayList<String> arrayListUnSubscribe, Context context) {

        AppLog.e(TAG, "lorneniaOptOutEvent: ");

        Event event = getEvent(arrayListSubscribe, arrayListUnSubscribe, context);

        LorneNia.getInstance().optOutEvent(event);

    }

    /**
     * Shared payload builder for opt-in and opt-out. Unlike registrationEventForPiStat, it sets
     * the language from CURRENT_LANGUAGE unconditionally, even when that value is empty.
     */
    private static Event getEvent(ArrayList<String> arrayListSubscribe, ArrayList<String> arrayListUnSubscribe, Context context) {
        AppLog.e(TAG, "getEvent: ");

        String channel = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", context);

        Event event = new Event();

        event.setPropertyId("WION");
        event.setLanguage(channel);
        event.setRegistrationId(ZeeNewsPreferenceManager.getString("fireBaseToken", context));

        // A null or empty list leaves that side of the event unset rather than attaching an empty
        // list.
        if (arrayListSubscribe != null && arrayListSubscribe.size() > 0) {
            event.setTopicArrayListForSubscribe(arrayListSubscribe);
        }

        if (arrayListUnSubscribe != null && arrayListUnSubscribe.size() > 0) {
            event.setTopicArrayListForUnsubscribe(arrayListUnSubscribe);
        }

        return event;
    }


    /**
     * Sends one subscription event for currentChannel, based on the per-topic switches stored by
     * saveoffLine. Each topic is the lowercased channel, then the topic name, then Android. For
     * example, channel English with topic Sports gives englishSportsAndroid.
     */
    public static void subscriptionEventForPiStat(String previousChannel, String currentChannel, Context context) {

        AppLog.e(TAG, "subscriptionEventForPiStat: currentChannel :: " + currentChannel+" :: previousChannel :: "+previousChannel);

        // When no settings are stored, getNotificationModel returns null and the loop throws. A
        // null currentChannel throws at toLowerCase. In both cases the catch prints the stack
        // trace and no event is sent.
        try {

            NotificationSetting notificationModel = getNotificationModel();

            Event event = new Event();
            event.setPropertyId("WION");
            event.setLanguage(currentChannel);
            event.setRegistrationId(ZeeNewsPreferenceManager.getString("fireBaseToken", context));

            ArrayList<String> arrayListTopicSubscribe = new ArrayList<>();
            ArrayList<String> arrayListTopicUnsubscribe = new ArrayList<>();

            for (NotificationSettingModel model : notificationModel.getArrayList()) {

                // Topics switched on are subscribed, and topics switched off are collected for a
                // possible unsubscribe.
                if (model.isNotificationOn())
                    arrayListTopicSubscribe.add(currentChannel.toLowerCase() + model.getTopicName() + ANDROID);
                else
                    arrayListTopicUnsubscribe.add(currentChannel.toLowerCase() + model.getTopicName() + ANDROID);
            }

            event.setTopicArrayListForSubscribe(arrayListTopicSubscribe);

            // The unsubscribe side has three cases. With a null previousChannel, the current
            // channel's switched-off topics are sent. With a non-empty previousChannel, the branch
            // below replaces them. With an empty but non-null previousChannel, no unsubscribe list
            // is set at all.
            if(previousChannel == null)
                event.setTopicArrayListForUnsubscribe(arrayListTopicUnsubscribe);

            if (!TextUtils.isEmpty(previousChannel)) {
                ArrayList<String> unsubArraylist = new ArrayList<>();

                for (NotificationSettingModel model : notificationModel.getArrayList()) {
                    // Only topics that are on are dropped from the old channel, matching those
                    // subscribed under the new one. For example, previous Hindi and current
                    // English with Sports on give subscribe englishSportsAndroid and unsubscribe
                    // hindiSportsAndroid.
                    if (model.isNotificationOn())
                        unsubArraylist.add(previousChannel.toLowerCase() + model.getTopicName() + ANDROID);
                }

                event.setTopicArrayListForUnsubscribe(unsubArraylist);
            }

            LorneNia.getInstance().subscriptionEvent(event);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists the whole settings object as one Gson JSON string inside a Realm record, which is
     * the form getNotificationModel parses back.
     */
    public static void saveoffLine(NotificationSetting notificationSetting) {
        Gson gson = new Gson();
        String json = gson.toJson(notificationSetting);
        RealmNotificationOffLineModel offLineModel = new RealmNotificationOffLineModel();
        offLineModel.setNotificationOffLineData(json);
        RealmController.getInstance().SaveNotificationOffLine(offLineModel);
    }

    /**
     * Reads the stored Realm record and parses its JSON back with Gson. Returns null when there is
     * no record or the record holds no JSON.
     */
    public static NotificationSetting getNotificationModel() {

        AppLog.e(TAG, "getNotificationModel: ");

        Gson gson = new Gson();
        RealmNotificationOffLineModel notificationOffLine = RealmController.getInstance().getNotificationOffLine();
        if (notificationOffLine != null && notificationOffLine.getNotificationOffLineData() != null) {
            NotificationSetting notificationSetting = gson.fromJson(notificationOffLine.getNotificationOffLineData(), NotificationSetting.class);

            AppLog.e(TAG, "getNotificationModel: ");
            return notificationSetting;
        }

        return null;
    }


    /**
     * Writes the content id, origin and medium as intent extras under the REFFER_ keys. No
     * LorneNia event is sent here.
     */
    public static void addLorneNiaScreenTrackerEvent(Intent intent, String pageLoadFor, String refferOrigin, String refferMedium) {
        AppLog.e(TAG, "addLorneNiaScreenTrackerEvent: ");
        intent.putExtra(REFFER_CONTENT_ID, pageLoadFor);
        intent.putExtra(REFFER_ORIGIN_INTENT_KEY, refferOrigin);
        intent.putExtra(REFFER_MEDIUM_INTENT_KEY, refferMedium);

    }
}
