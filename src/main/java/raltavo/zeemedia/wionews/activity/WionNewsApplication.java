package raltavo.zeemedia.wionews.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lornenia.buildingV1.LorneNia;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.exo.ExoPlayerManager;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.config.Channels;
import raltavo.zeemedia.wionews.model.config.ConfigRequest;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.model.newsdetailmodel.GalleryImages;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmModel.ConfigRealmModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.AssetsUtility;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionFireBaseUtils;

/**
 * The application: one instance per process, reached through getInstance(). It starts the
 * libraries and modules, holds the loaded config and the chosen channel, the Volley queue, and the
 * values that screens hand each other.
 */
public class WionNewsApplication extends MultiDexApplication {

    private static final String TAG = "WionNewsApplication-->>";
    private static final String LORNENIA_PROPERTY_ID = "WION";
    // placeholder: no analytics account is used here
    private static final String GA_TRACKING_ID = "UA-00000000-0";

    private static WionNewsApplication instance;

    // 1 points at the live config, 2 at beta (WionNewsLiveApiUrl.getConfigUrl)
    public int POINTING_SERVER_CONFIG = 1;
    public int MY_SOCKET_TIMEOUT_MS = 30000;

    public ConfigRequest configResponse;
    public Channels myChannel;
    private ArrayList<Sections> sectionList;

    public Typeface droidTypeFace, rRtypeFace, rRtypeFaceExtraBold;

    // Article font sizes, stored under "textSize"
    public int SMALL_TEXT_SIZE = 16, MEDIUM_TEXT_SIZE = 19, LARGE_TEXT_SIZE = 22;

    // Pixel heights and paddings of the home cards, from the device width
    public int PAGER_TAB_SIZE, PAGER_TAB_SIZE_NEW, PAGER_TAB_PADDING, PAGER_TAB_PADDING_NEW,
            OPINION_PAGER_SIZE, CRICKET_PAGER_SIZE, ELECTION_PAGER_SIZE;
    public int deviceWidth, deviceHeight;
    // 1 on a phone, 0 on a tablet
    public int isMobile;

    public int INTERESTITAL_ADS_COUNT = 1;
    public int comeFrom;

    public int defaultIconBig = R.drawable.featured_big_place_holder, defaultIconSmall = R.drawable.featured_small_place_holder,
            featured_big_place_holder = R.drawable.featured_big_place_holder, featured_small_place_holder = R.drawable.featured_small_place_holder,
            shows_place_holder = R.drawable.shows_place_holder, trending_place_holder = R.drawable.trending_place_holder,
            citizenJournlistIcon = R.drawable.citizen_journalist_icon_english, smallChannelIcon = R.drawable.app_icon;

    public boolean isComeForSodyo, isShows, isliveTvPlay, videoPlayInFullScreenMode;
    public String modeOfPush, sodyoNewsLanguage, sodyoTrendingNews;

    public SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ArrayList<CommonNewsModel> photoDetailList, showsList, summaryArrayList, videoPlayList;
    public CommonNewsModel summaryCmodel;
    public ArrayList<GalleryImages> singlePhotoDetailGalleryList;
    public HashSet<String> videoIdSet = new HashSet<>();

    public ExoPlayerManager exoPlayer;
    public YouTubePlayer youTubePlayer;
    public RecyclerView.ViewHolder lastViewHolder;

    // The article pager's list when it isn't handed over in the intent (ArticleSlideActivity)
    public static ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<>();
    public static int commonNewsAdsCount;

    private RequestQueue requestQueue;
    private Tracker tracker;
    private FirebaseAnalytics firebaseAnalytics;

    public static WionNewsApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        ActivityLifecycleCallback.register(this);
        super.onCreate();
        instance = this;
        WionFireBaseUtils.init(this);
        RealmController.getInstance().initRealm(this);
        getConfigData(true, null);
        LorneNia.getInstance().init(this, LORNENIA_PROPERTY_ID);

        droidTypeFace = Typeface.createFromAsset(getAssets(), "notoSansDevanagari_regular.ttf");
        rRtypeFace = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        rRtypeFaceExtraBold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        setDeviceSizes();
    }

    private void setDeviceSizes() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        deviceWidth = metrics.widthPixels;
        deviceHeight = metrics.heightPixels;
        isMobile = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density < 600 ? 1 : 0;
        // A card shows a 16:9 image over a text block; the "NEW" cards are a little narrower.
        int padding = (int) Util.convertDpToPixel(24, this);
        PAGER_TAB_PADDING = padding;
        PAGER_TAB_PADDING_NEW = padding * 2;
        PAGER_TAB_SIZE = (deviceWidth - 2 * PAGER_TAB_PADDING) * 9 / 16 + (int) Util.convertDpToPixel(90, this);
        PAGER_TAB_SIZE_NEW = (deviceWidth - 2 * PAGER_TAB_PADDING_NEW) * 9 / 16 + (int) Util.convertDpToPixel(90, this);
        OPINION_PAGER_SIZE = (int) Util.convertDpToPixel(220, this);
        CRICKET_PAGER_SIZE = (int) Util.convertDpToPixel(180, this);
        ELECTION_PAGER_SIZE = (int) Util.convertDpToPixel(260, this);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }

    /**
     * Cancels what this app queued; the queue itself stays for later requests.
     */
    public void deleteRequestQueue() {
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }
    }

    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID);
        }
        return tracker;
    }

    public synchronized FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    public ArrayList<Sections> getSectionList() {
        return sectionList;
    }

    public void setSectionList(ArrayList<Sections> sectionList) {
        this.sectionList = sectionList;
    }

    /**
     * Keeps the config as it came from the server, the one row of ConfigRealmModel.
     */
    public void saveConfigDatabase(String configJson) {
        ConfigRealmModel model = new ConfigRealmModel();
        model.setJson(configJson);
        RealmController.getInstance().setConfigData(model);
    }

    /**
     * Parses the config. With no json it takes the saved one, and with none saved the config
     * bundled in the assets. When isSetChannel is true the current channel is set from it.
     */
    public void getConfigData(boolean isSetChannel, String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            ConfigRealmModel saved = RealmController.getInstance().getConfigData();
            if (saved != null) {
                configJson = saved.getJson();
            }
        }
        if (TextUtils.isEmpty(configJson)) {
            JSONObject bundled = AssetsUtility.loadConfigJSONFromAsset(this, POINTING_SERVER_CONFIG);
            configJson = bundled != null ? bundled.toString() : null;
        }
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        try {
            configResponse = new Gson().fromJson(configJson, ConfigRequest.class);
        } catch (Exception e) {
            AppLog.e(TAG, "getConfigData: ", e);
            return;
        }
        if (isSetChannel) {
            setCurrentChanel(ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", this));
        }
    }

    /**
     * Picks the config's channel of that language. Until a language is chosen (SelectChannel),
     * the config's first channel is used and its language is stored as the current one.
     */
    public void setCurrentChanel(String languageName) {
        if (configResponse == null || configResponse.getChannels() == null || configResponse.getChannels().isEmpty()) {
            return;
        }
        for (Channels channel : configResponse.getChannels()) {
            if (languageName != null && languageName.equalsIgnoreCase(channel.getLanguageName())) {
                myChannel = channel;
                return;
            }
        }
        if (TextUtils.isEmpty(ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", this))) {
            myChannel = configResponse.getChannels().get(0);
            ZeeNewsPreferenceManager.putString("CURRENT_LANGUAGE", myChannel.getLanguageName(), this);
        }
    }
}
