/*
 * Central place for endpoint constants, request keys and URL lookups. Most getters read the
 * current Channels object, myChannel, from the application singleton and return one of its URLs,
 * or null when the channel or that field is missing. getAndroid, getConfigAndroid and
 * getTopicUrlAccordingLanguage read the parsed configResponse instead. These lookups give useful
 * values only after the application has stored the config, so callers must handle null from the
 * URL getters. The ad getters read the channel's vast block and turn any exception into null or
 * zero. The class is abstract and has only static members, so it is used without instances.
 */
package raltavo.zeemedia.wionews.utillity;

import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.config.Android;
import raltavo.zeemedia.wionews.model.config.Channels;
import raltavo.zeemedia.wionews.model.config.ConfigRequest;

import java.util.ArrayList;

public abstract class WionNewsLiveApiUrl {

    private static final String TAG = "WionNewsLiveApiUrl-->>";

    public static final String REGION_URL = "https://www.media-app.example/region.json";
    public final static String LOCAL_HOST_IP_ADDRESS =  "";
    public final static String SEARCH_PREFIX = "";
    public final static String SEARCH_POSTFIX = "/_search?q=";
    public final static String LOGIN_URL =  "";
    public final static String JSON_FOLDER_PATH =   "/test/json/json/";
    public static boolean test = true;


    public final static String HOME_URL = "home.json";

    public final static String FROM_COUNT_KEY = "from_count";
    public final static String TO_COUNT_KEY = "to_count";
    public final static String TIME_ZONE = "time_zone";
    public final static String EMAIL = "email";
    public final static String COMMENT = "comment";


    public static final String FILMY_MONKEY_PATH = "filmymonkey";

    public static final String GET_CONFIG = "getConfig";
    public static final String GET_SECTIONS = "/getSectionsRS";
    public static final String BUDGET_PATH = "/budget";
    public static final String INDEX_PATH = "/index";
    public static final String PHOTOS = "/photos";
    public static final String PHOTOS_GALLERY = "/photo-gallery";

    public static final String IMAGE_GALLERY_PATH = "/getPhotoGalleries";
    public static final String BETA_CONFIG_URL ="https://cdn.media-app.example/betaapi/channel/channelGetConfig.json";
    public static final String LIVE_CONFIG_URL = "https://cdn.media-app.example/liveapi/channel/channelGetConfig.json";
    public static final String SECRET_KEY = "secret_key";
    public static final String API_KEY = "api_key";
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String NAME = "name";
    public static final String ARTICLE_ID = "article_id";
    public static final String HOST = "host";
    public static final String TAGS = "tags";
    public static final String LIST = "list";
    public static final String POSTS = "posts";
    public static final String URL = "url";

    /**
     * Only spaces are encoded, as %20, and other reserved characters pass through unchanged. For
     * "india news" the result is SEARCH_PREFIX followed by "/_search?q=india%20news". A null
     * argument throws NullPointerException.
     */
    public static String getSearchUrl(String searchText) {
        searchText = searchText.replace(" ","%20");
        return SEARCH_PREFIX + SEARCH_POSTFIX + searchText;
    }

    public static String getVideoUrlRequest(String newsId) {
        return "";
    }

    public static String getRelatedVideoListRequest(String newsId) {
        return String.format("", newsId);
    }


    /**
     * POINTING_SERVER_CONFIG selects the config source: 1 gives LIVE_CONFIG_URL, 2 gives
     * BETA_CONFIG_URL, and any other value falls through to null, which callers must check before
     * building a request.
     */
    public static String getConfigUrl() {
        int appServerPointing = WionNewsApplication.getInstance().POINTING_SERVER_CONFIG;
        switch (appServerPointing) {
            case 1:
                return LIVE_CONFIG_URL;
            case 2:
                return BETA_CONFIG_URL;
        }
        return null;
    }

    /**
     * Returns the Android block of the splash image config, checking one level at a time so a
     * missing response or splash config gives null instead of an exception.
     */
    public static Android getAndroid(){
        ConfigRequest configResponse = WionNewsApplication.getInstance().configResponse;

        if(configResponse == null){
            return null;
        }

        if(configResponse.getSplashImageConfig() == null){
            return null;
        }

        Android android =configResponse.getSplashImageConfig().getAndroid();

        return android;
    }


    /**
     * Follows the same null-safe path as getAndroid but goes through the general config section,
     * so the two methods can return different Android blocks.
     */
    public static Android getConfigAndroid(){
        ConfigRequest configResponse = WionNewsApplication.getInstance().configResponse;

        if(configResponse == null){
            return null;
        }

        if(configResponse.getConfig() == null){
            return null;
        }

        Android android =configResponse.getConfig().getAndroid();

        return android;

    }

    /**
     * Most channel getters below follow this pattern: null when the application has no channel yet
     * or the channel lacks the field, and the field as stored otherwise.
     */
    public static String getTvShowUrl() {
        Channels channel = WionNewsApplication.getInstance().myChannel;
        if (channel != null && channel.getTvShowUrl() != null) {
            return channel.getTvShowUrl();
        }
        return null;
    }

    public static String getHomeSectionUrl() {
        Channels channel = WionNewsApplication.getInstance().myChannel;
        if (channel != null && channel.getSectionUrl() != null) {
            return channel.getSectionUrl();
        }
        return null;
    }

    public static String getHomeScreenUrl() {
        Channels channel = WionNewsApplication.getInstance().myChannel;
        if (channel != null && channel.getTabOrdering() != null) {
            // Home uses the first entry of the tab ordering, read as a TabOrdering. An empty list
            // throws IndexOutOfBoundsException here.
            return channel.getTabOrdering().get(0).getTabUrl();
        }
        return null;
    }

    public static String getBriefUrl() {
        Channels channel = WionNewsApplication.getInstance().myChannel;
        if (channel != null && channel.getBriefNewsUrl() != null) {
            return channel.getBriefNewsUrl();
        }
        return null;
    }

    public static String getlatestNewsUrl() {
        Channels channel = WionNewsApplication.getInstance().myChannel;
        if (channel != null && channel.getLatestNewsUrl() != null) {
            return channel.getLatestNewsUrl();
        }
        return null;
    }


    public static String getPhotoGalleryNewsUrl() {
        Channels channel = WionNewsApplication.getInstance().myChannel;
        if (channel != null && channel.getPhotoSectionUrl() != null) {
            return channel.getPhotoSectionUrl();
        }
        return null;
    }

    public static String getAboutUsUrl() {
        Channels channel = WionNewsApplication.getInstance().myChannel;
        if (channel != null && channel.getContactUsUrl() != null) {
            return channel.getContactUsUrl();
        }
        return null;
    }

    public static String getTermsOfUseUrl() {
        Channels channel = WionNewsApplication.getInstance().myChannel;
        if (channel != null && channel.getDisclaimerUrl() != null) {
            return channel.getDisclaimerUrl();
        }
        return null;
    }

    public static String getPrivacyPolicyUrl() {
        Channels channel = WionNewsApplication.getInstance().myChannel;
        if (channel != null && channel.getPrivacyPolicyUrl() != null) {
            return channel.getPrivacyPolicyUrl();
        }
        return null;
    }

    /**
     * This no-argument overload returns the channel's configured search URL, while
     * getSearchUrl(String) builds a query URL from the constants above.
     */
    public static String getSearchUrl() {
        Channels channel = WionNewsApplication.getInstance().myChannel;
        if (channel != null && channel.getSearchUrl() != null) {
            return channel.getSearchUrl();
        }
        return null;
    }

    public static String getCampaignUrl() {
        Channels channel = WionNewsApplication.getInstance().myChannel;
        if (channel != null && channel.getCampaignUrl() != null) {
            return channel.getCampaignUrl();
        }
        return null;
    }

    /**
     * Unlike the other getters, this also tolerates a null application instance. Every occurrence
     * of the literal text news_id in the channel's topic post template is replaced, e.g.
     * "posts/news_id.json" with storyId "42" becomes "posts/42.json"; a null storyId gives null.
     */
    public static String getStoryS3Url(String storyId) {
        Channels channel = null;
        if(WionNewsApplication.getInstance() !=null) {
            channel = WionNewsApplication.getInstance().myChannel;
        }
        if (channel != null && channel.getTopic_post_url() != null && storyId!=null) {
            return channel.getTopic_post_url().replace("news_id", storyId);
        }
        return null;
    }

    /**
     * The try block turns any exception while walking channel, vast and android into null, so
     * callers get either the configured pre-roll URL or null.
     */
    public static String preRollLiveTv() {
        try {
            Channels channel = WionNewsApplication.getInstance().myChannel;
            if (channel == null && channel.getVast() == null) {
                return null;
            }

            if (channel.getVast().getAndroid() != null && channel.getVast().getAndroid().getPreroll_livetv_url() != null) {
                return channel.getVast().getAndroid().getPreroll_livetv_url();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Same walk as preRollLiveTv, returning the mid-roll URL for live TV.
     */
    public static String midRollLiveTvUrl() {
        try {
            Channels channel = WionNewsApplication.getInstance().myChannel;
            if (channel == null && channel.getVast() == null) {
                return null;
            }

            if (channel.getVast().getAndroid() != null && channel.getVast().getAndroid().getMidroll_livetv_url() != null) {
                return channel.getVast().getAndroid().getMidroll_livetv_url();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }


    /**
     * Same walk, returning the pre-roll URL for videos.
     */
    public static String preRollVideo() {
        try {
            Channels channel = WionNewsApplication.getInstance().myChannel;
            if (channel == null && channel.getVast() == null) {
                return null;
            }

            if (channel.getVast().getAndroid() != null && channel.getVast().getAndroid().getPreroll_videos_url() != null) {
                return channel.getVast().getAndroid().getPreroll_videos_url();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Same walk for the video mid-roll URL, and here too any exception ends in null.
     */
    public static String midRollVideo() {
        try {
            Channels channel = WionNewsApplication.getInstance().myChannel;
            if (channel.getVast() == null && channel.getVast() == null) {
                return null;
            }

            if (channel.getVast().getAndroid() != null && channel.getVast().getAndroid().getMidroll_videos_url() != null) {
                return channel.getVast().getAndroid().getMidroll_videos_url();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }


    /**
     * A configured value of 2 gives 120000. A zero value, a missing android block or any exception
     * gives 0, so 0 stands for every case without a usable time.
     */
    public static int getMidRollTime() {
        try {
            Channels channel = WionNewsApplication.getInstance().myChannel;
            if (channel.getVast() == null && channel.getVast() == null) {
                return 0;
            }

            // configured in minutes, returned in milliseconds
            if (channel.getVast().getAndroid() != null && channel.getVast().getAndroid().getMidroll_time_min() != 0) {
                return channel.getVast().getAndroid().getMidroll_time_min() * 60000;
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    public static String getTrendingNewsUrl() {
        Channels channel = WionNewsApplication.getInstance().myChannel;
        if (channel != null && channel.getTrendingNewsUrl()!=null) {
            return  channel.getTrendingNewsUrl();
        }
        return null;
    }

    /**
     * Scans the config's channels in order and stops at the first whose language name matches
     * ignoring case, e.g. "english" matches "English". In that channel's topic post template,
     * news_id is replaced by storyId, and as a side effect its trending news URL is stored in the
     * application's sodyoTrendingNews. No match returns null and leaves sodyoTrendingNews
     * unchanged; a missing configResponse also returns null.
     */
    public static String getTopicUrlAccordingLanguage(String language,String storyId){
       ConfigRequest configResponse = WionNewsApplication.getInstance().configResponse;
        if(configResponse == null)
            return null;
        ArrayList<Channels> channels = configResponse.getChannels();
        String articalUrl = null;
        for(int i =0; i < channels.size();i++){
            if(channels.get(i).getLanguageName().equalsIgnoreCase(language)){
                articalUrl = channels.get(i).getTopic_post_url();
                articalUrl = articalUrl.replace("news_id",storyId);
                Channels channel = channels.get(i);
                WionNewsApplication.getInstance().sodyoTrendingNews = channel.getTrendingNewsUrl();
                break;
            }
        }
        return articalUrl;
    }
}
