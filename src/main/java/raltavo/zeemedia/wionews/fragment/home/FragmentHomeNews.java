/*
 * Builds the home news feed screen. It fetches the home JSON and the reader's section selection,
 * then lays the configured sections out as typed cards with ad rows in one shared list that a
 * RecyclerView shows. When there is no network, it rebuilds the feed from a locally stored copy
 * instead. Requests chain through onResponse by request code: a home response fills the feed and
 * asks for sections with code 15, that response stores sections and asks for config with code 1,
 * and a section-selection response stores the menu and then asks for the home feed. A cricket
 * scorecard card above the feed is polled on a handler while its match is live, a refresh button
 * updates it on demand, and a bottom sticky banner is loaded on its own.
 */
package raltavo.zeemedia.wionews.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.reflect.TypeToken;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WebViewActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.new_adapter.FragmentHomeNewsAdapter;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.config.Channels;
import raltavo.zeemedia.wionews.model.home.BreakingNewsModel;
import raltavo.zeemedia.wionews.model.home.CricketCard;
import raltavo.zeemedia.wionews.model.home.CustomHomeModel;
import raltavo.zeemedia.wionews.model.home.ElectionCard;
import raltavo.zeemedia.wionews.model.home.OpinionModal;
import raltavo.zeemedia.wionews.model.home.PhotoGalleryCard;
import raltavo.zeemedia.wionews.model.home.ShowsCard;
import raltavo.zeemedia.wionews.model.home.TrendingCardModel;
import raltavo.zeemedia.wionews.model.home.VideoCard;
import raltavo.zeemedia.wionews.model.ipl.IplCricketModel;
import raltavo.zeemedia.wionews.model.menuselection.MySection;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.FragmentHomeNewsDataSetupUtil;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionFireBaseUtils;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.utillity.listener.OnAdsLoadedListener;
import raltavo.zeemedia.wionews.view.CustomLinearLayoutManager;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as the swipe-refresh listener for its own layout and as the ad callback target, receiving
 * banner results through onAdLoadSuccess and onAdFailed and in-feed counter updates through
 * setIntermediateAdsCounter.
 */
public class FragmentHomeNews extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnAdsLoadedListener {

    private final String TAG = "FragmentHomeNews-->>";
    /**
     * Gson cannot recover an element type from a raw ArrayList, so each card kind gets its own
     * TypeToken-derived Type. These are rebuilt on every initFieldsAndCallApi call and passed to
     * the setup helper for the matching section.
     */
    private Type listType;
    private Type listTypeTrending;
    private Type listTypeShows;
    private Type listTypeVideoCard;
    private Type listTypePhotoGalleryCard;
    private Type listTypeBreakingNews;
    private Type listTypeElection;
    private Type listTypeCricketCard;
    private Type listTypeOpinionCard;
    private JSONObject homeJsonObject;
    private Channels myChannel;
    private FragmentHomeNewsAdapter fragmentHomeNewsAdapter;
    /**
     * Feed rows in display order. The same list object is given to the adapter and the setup
     * helper, so it is cleared and refilled in place and only change notifications follow, never a
     * replacement list.
     */
    private ArrayList<CustomHomeModel> arrListCustomHome;
    ActivityHome mActivityHome;
    private String[] testDevicesIds;
    /**
     * Sections the reader selected, in stored order; setListInMyCustomIndexing consumes them front
     * to back through the position cursor.
     */
    private ArrayList<Sections> mySectionIndexList;

    /**
     * Home layout entries from the channel config; an entry beginning with "section" is a slot for
     * the next selected section.
     */
    private ArrayList<String> configIndexingList;
    /**
     * Resolved layout that fillDataToArray walks: config entries merged with the selected
     * sections.
     */
    private ArrayList<Sections> myCustomIndexing;
    /**
     * Cursor into mySectionIndexList, reset to zero only in setHomeInfoAfterHomeResponse before
     * the merge runs.
     */
    private int position;
    private View framView;
    /**
     * Each addIntermediateAdView call receives this value and returns the next one; it starts at
     * 0, but onRefresh resets it to 1.
     */
    private int adCounter = 0;        // intermediate AdCounter for Position
    /**
     * Set through setIntermediateAdsCounter and passed into every later addIntermediateAdView
     * call.
     */
    private int intermediateAdsCounter = 0;
    private boolean isShow = true;
    private ArrayList<LinearLayout> arrAdView = new ArrayList<>();
    private HashMap<Integer, FrameLayout> layoutHashMap = new HashMap<>();
    private int[] adPosition;
    ImageView teamFirstFlagImg, teamSecondFlagImg, shareIplImg, refreshIplImg;
    TextView teamfirstScore, fullScoreCardTV, seriesShortTtileTV, liveCommenataryTV, teamSecondScore, teamfirstOvers, teamSecondOvers, teamLiveStatus, teamdotStatus;
    ZeeNewsTextView resultOrTossInfo;
    View homePageIplView;
    /**
     * Text kept from the latest scorecard update for the share button, which reads these fields
     * when tapped, not when its listener is set.
     */
    String firstInningsShare = "", secondInningsShare = "", titleShare = "";
    /**
     * True while a manual scorecard refresh is in flight; it blocks further taps and stops that
     * response or error from scheduling a poll.
     */
    boolean isRefrshPress = false;
    /**
     * A single pending poll at most, because callWithHandler removes the runnable before posting
     * it again.
     */
    private final Handler iplHandler = new Handler();
    private final Runnable iplPollRunnable = new Runnable() {
        // Do something after x secs.
        @Override
        public void run() {
            // Polls reuse the first fetch's request code and dialog flag, so onResponse handles
            // them exactly like the initial request.
            callIplScorecardApi(IPL_CRICKET_SCORE_REQUEST_CODE, true);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be ActivityHome; any other activity throws ClassCastException here. The
        // same context is also kept as BaseActivity for the inherited helpers.
        mActivityHome = (ActivityHome) context;
        mActivity = (BaseActivity) context;
        // Collections are created at attach time, before any view exists, so the adapter built in
        // onActivityCreated can take this list.
        arrListCustomHome = new ArrayList<>();
        mySectionIndexList = new ArrayList<>();
        configIndexingList = new ArrayList<>();
        myCustomIndexing = new ArrayList<>();
        adViewMap = new HashMap<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().myChannel != null) {
            // One-element array holding the channel's native ad value; it stays null when the
            // application or its channel is not ready.
            testDevicesIds = new String[]{WionNewsApplication.getInstance().myChannel.getHomePageNativeStandard()};
        }
        if (mActivity != null) {
            // Asks the host to show its interstitial according to its own remote settings each
            // time this view is created.
            mActivity.displayInterestialAdsByRemoteConfig();
        }
        // Re-enables swiping on the host pager whenever this page builds its view.
        mActivityHome.viewPager.setCanScroll(true);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        framView = view;
        recycleView = view.findViewById(R.id.recyclerView);
        swipRefreshLayout = view.findViewById(R.id.swipRefreshLayout);
        // The spinner starts off; onRefresh turns it on, and the home response branch or the
        // offline load turns it off.
        swipRefreshLayout.setOnRefreshListener(this); /* swipe */
        swipRefreshLayout.setRefreshing(false);    /* swipe */

        // Google Bottom Sticky Banner ads
        View bottomAdMovableLayout = view.findViewById(R.id.bottomAdsLayout);
        // The sticky banner container stays hidden until onAdLoadSuccess puts an ad in it, so a
        // failed load leaves no empty strip.
        adsLayout = bottomAdMovableLayout.findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.GONE);

        homePageIplView = view.findViewById(R.id.homePageIplView);
        // Scorecard views are looked up inside the card layout, not the whole fragment view. They
        // must be bound before any scorecard response arrives, and the first request is sent only
        // later from fillDataToArray.
        initIplScoreCardView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().myChannel != null) {
            // Requests a 320x50 banner for the sticky slot; the outcome comes back to this
            // fragment through onAdLoadSuccess or onAdFailed.
            AdsUtil.load320X50BannerAds(mActivity, this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_HP_Sticky_320x50(), 320, 50, -500);
        }

        recycleView.setLayoutManager(new CustomLinearLayoutManager(mActivity));
        // Drops cached row views so rows of an old view type are not reused for new data.
        recycleView.getRecycledViewPool().clear();
        // The adapter wraps arrListCustomHome itself, so later refills need only notify calls.
        fragmentHomeNewsAdapter = new FragmentHomeNewsAdapter(this, arrListCustomHome, recycleView);
        recycleView.setHasFixedSize(false);

        recycleView.post(new Runnable() {
            @Override
            public void run() {
                // Attaching is deferred to a later pass of the view's message queue, so
                // initFieldsAndCallApi below runs first, with the adapter created but not yet set.
                recycleView.setAdapter(fragmentHomeNewsAdapter);
            }
        });
        initFieldsAndCallApi(true);
    }


    /**
     * Chooses the data source. With network and no stored menu list for the current language, it
     * fetches the section selection first with code 2; with a stored list it goes straight to the
     * home feed with code 9. Without network it rebuilds the feed from local storage and ends any
     * pull-to-refresh.
     */
    private void initFieldsAndCallApi(boolean isDialogNeedToBeProcessed) {
        listType = new TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        listTypeVideoCard = new TypeToken<ArrayList<VideoCard>>() {
        }.getType();
        listTypePhotoGalleryCard = new TypeToken<ArrayList<PhotoGalleryCard>>() {
        }.getType();
        listTypeBreakingNews = new TypeToken<ArrayList<BreakingNewsModel>>() {
        }.getType();
        listTypeElection = new TypeToken<ArrayList<ElectionCard>>() {
        }.getType();
        listTypeTrending = new TypeToken<ArrayList<TrendingCardModel>>() {
        }.getType();
        listTypeShows = new TypeToken<ArrayList<ShowsCard>>() {
        }.getType();
        listTypeCricketCard = new TypeToken<ArrayList<CricketCard>>() {
        }.getType();
        listTypeOpinionCard = new TypeToken<ArrayList<OpinionModal>>() {
        }.getType();

        // myChannel keeps its previous value when the application or its channel is missing; later
        // code uses it without checking for null.
        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().myChannel != null) {
            myChannel = WionNewsApplication.getInstance().myChannel;
        }

        if (Util.isNetworkAvailables(mActivity)) {
            String languageCode = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", getActivity());
            // The menu list is keyed by the stored language code plus "menuList"; null means no
            // selection has been saved for that language.
            String menuList = ZeeNewsPreferenceManager.getString(languageCode + "menuList", getActivity());
            if (menuList == null) {
                int requestCode = 2;
                boolean isProgressBar = false;
                checkSectionUrl(requestCode, isProgressBar);

            } else {
                String homeScreenUrl = WionNewsLiveApiUrl.getHomeScreenUrl();
                int reqCod = 9;
                // When the home URL is null, no request is sent.
                if (homeScreenUrl != null) {
                    callHomeApi(homeScreenUrl, reqCod, isDialogNeedToBeProcessed);
                }
            }
        } else {
            // The helper receives this fragment and the feed list, and its return value replaces
            // homeJsonObject.
            homeJsonObject = FragmentHomeNewsDataSetupUtil.getDataFromRealmDataBase(this, arrListCustomHome);
            // Only the offline path ends the spinner here; online, the home response branch ends
            // it.
            if (isPullToRefresh) {
                isPullToRefresh = false;
                swipRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void callHomeApi(String url, int homeScreenRequestCode, boolean isDialogNeedToBeProcessed) {
        AppLog.e(TAG, "callHomeApi: homeScreenRequestCode:: " + homeScreenRequestCode + " -->> homeScreenUrl -->> " + url);
        // executeGetRequest is inherited; the result arrives in onResponse or onErrorResponse with
        // the same request code and URL.
        executeGetRequest(url, homeScreenRequestCode, isDialogNeedToBeProcessed);
    }

    // Index is split into 2 Part other data Attached as "String Type section"
    private void setListInMyCustomIndexing() {
        // Walks the config entries in order. Example: config ["featuredNews", "section",
        // "trending", "section"] with one selected section A gives [featuredNews, A, trending].
        // The second "section" is dropped because position already equals the list size.
        for (String indexingItem : configIndexingList) {
            Sections sections = null;
            if (indexingItem.startsWith("section")) {
                if (position < mySectionIndexList.size()) {
                    sections = mySectionIndexList.get(position);
                    position++;
                }
            } else {
                // Other entries become synthetic sections whose title and news type are both the
                // entry text, so fillDataToArray looks up that key in the home JSON and dispatches
                // on the same string.
                sections = new Sections();
                sections.setTitle(indexingItem);
                sections.setNews_type(indexingItem);
            }
            if (sections != null) {
                myCustomIndexing.add(sections);
            }
        }
    }

    // My Selection OffLine indexing Will Get Here..
    private ArrayList<Sections> getSelectionArray(String menuList) {
        // Appends to the mySectionIndexList field and returns that same list, so callers must
        // clear it first or entries repeat. A null menu list returns the field unchanged.
        if (menuList != null) {
            MySection mySection = gson.fromJson(menuList, MySection.class);
            ArrayList<Sections> sectionsArrayList = mySection.getSections();
            for (Sections sections : sectionsArrayList) {
                // Only rows marked selected are kept, in their stored order.
                if (sections.isRowSelect()) {
                    mySectionIndexList.add(sections);
                }
            }
        }
        return mySectionIndexList;
    }

    private void getConfigRequest(int code, boolean isDialogNeedToBeProcessed) {
        // Only the section-save branch sends this, with code 1; the code 1 branch of onResponse
        // stores the response in the application's config database.
        executeGetRequest(WionNewsLiveApiUrl.getConfigUrl(), code, isDialogNeedToBeProcessed);

    }

    /**
     * Calls the section API with the given url and request code.
     */
    public void callSectionApi(String url, int sectionRequestCode, boolean isDialogNeedToBeProcessed) {
        AppLog.e(TAG, "callSectionApi: requestCode:: " + sectionRequestCode + " -->> url -->> " + url);
        executeGetRequest(url, sectionRequestCode, isDialogNeedToBeProcessed);
    }

    // Uses the home section URL when available, otherwise the channel's section URL
    public void checkSectionUrl(int requestCode, boolean isDialogNeedToBeProcessed) {
        String sectionUrl = WionNewsLiveApiUrl.getHomeSectionUrl();
        if (sectionUrl != null) {
            AppLog.e(TAG, "checkSectionUrl: requestCode -->> " + requestCode + " -->> sectionUrl -->> " + sectionUrl);
            callSectionApi(sectionUrl, requestCode, isDialogNeedToBeProcessed);
        } else {
            AppLog.e(TAG, "checkSectionUrl: requestCode -->> " + requestCode + " -->> sectionUrl -->> " + sectionUrl);
            String languageCode = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", getActivity());
            if (WionNewsApplication.getInstance() != null) {
                // Without a home section URL, the application's current channel is set from the
                // stored language code. The request then uses the section URL of this fragment's
                // myChannel field.
                WionNewsApplication.getInstance().setCurrentChanel(languageCode);
            }
            executeGetRequest(myChannel.getSectionUrl(), requestCode, isDialogNeedToBeProcessed);
        }
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        // Dispatches on the request code. Every branch needs a non-null response; anything else,
        // including a null response, falls through to the last branch, which only stops the busy
        // state.
        if (requestCode == HOME_SCREEN_REQUEST_CODE && response != null) {   // HOME_SCREEN_REQUEST_URL
            AppLog.e(TAG, "onResponse: HOME_SCREEN_REQUEST_CODE:: " + requestCode + " -->> url -->>" + url);
            try {
                stopBusy();
                // The banner is reloaded only when a pull-to-refresh is still spinning.
                if (isPullToRefresh && swipRefreshLayout.isRefreshing()) {
                    isPullToRefresh = false;
                    swipRefreshLayout.setRefreshing(false);
                    if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().myChannel != null && WionNewsApplication.getInstance().myChannel.getWionews_AOS_HP_Sticky_320x50() != null) {
                        AdsUtil.load320X50BannerAds(mActivity, this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_HP_Sticky_320x50(), 320, 50, -500);
                    }
                }
                // The feed is built before the raw JSON is cached, so an exception while building
                // skips both caching and the follow-up section request and lands in the catch.
                setHomeInfoAfterHomeResponse(response);
                FragmentHomeNewsDataSetupUtil.setDataInRealmDataBase(url, response.toString());
                int sectionCode = 15;
                // Code 15 leads to the branch below, which stores section data and then fetches
                // config.
                checkSectionUrl(sectionCode, true);
            } catch (Exception e) {
                stopBusy();
                AppLog.e(TAG, "onResponse: HOME_SCREEN_REQUEST_CODE :: ", e);
            }
        } else if (requestCode == SECTION_REQUEST && response != null) { // My Selection Response
            AppLog.e(TAG, "onResponse: MY_SELECTION_REQUEST:: " + requestCode + " -->> url -->>" + url);
            stopBusy();
            // Section data is saved before parsing; menu selection and section list go to
            // preferences only when parsing yields a section list.
            FragmentHomeNewsDataSetupUtil.setMySelectionDataInRealmDataBase(url, response);
            MySection mySection = gson.fromJson(response.toString(), MySection.class);
            if (mySection != null && mySection.getSections() != null) {
                // The key uses the channel language name, the same key
                // setHomeInfoAfterHomeResponse reads the menu list with.
                ZeeNewsPreferenceManager.putMenuSelection(myChannel.getLanguageName() + "menuList", mySection, getActivity());
                ZeeNewsPreferenceManager.putSectionList(myChannel.getLanguageName() + "sectionList", response.toString(), getActivity());
                Util.setFristTimeReadOffLineTrue(mySection.getSections(), mActivity);
            }
            String sectionUrl = WionNewsLiveApiUrl.getHomeScreenUrl();
            if (sectionUrl != null) {
                // Once the selection is stored, the home feed is requested with the home code, so
                // the first branch runs next and sees the new selection.
                callSectionApi(sectionUrl, HOME_SCREEN_REQUEST_CODE, false);
            }

        } else if (requestCode == 15 && response != null) { // GET ALL ARTIKCLE SECTION BASIS OFFLINE SAVING

            stopBusy();
            FragmentHomeNewsDataSetupUtil.setMySelectionDataInRealmDataBase(url, response);
            MySection mySection = gson.fromJson(response.toString(), MySection.class);
            // Section data is updated from the parsed response; while online, the current feed
            // list is then saved for offline use.
            FragmentHomeNewsDataSetupUtil.upDateMySectionDataVp(mActivity, myChannel, mySection);
            if (Util.isNetworkAvailables(mActivity)) {
                FragmentHomeNewsDataSetupUtil.homeNewsOffLineSaving(mActivity, arrListCustomHome);
            }
            // The raw response is also stored as this language's static header, and config is
            // fetched last with code 1, which ends the chain.
            ZeeNewsPreferenceManager.putString(myChannel.getLanguageName() + "keyStaticHeader", response.toString(), mActivity);
            getConfigRequest(1, false);

        } else if (requestCode == 1 && response != null) {
            stopBusy();
            if (WionNewsApplication.getInstance() != null) {
                WionNewsApplication.getInstance().saveConfigDatabase(response.toString());
            }
        } else if (requestCode == IPL_CRICKET_SCORE_REQUEST_CODE && response != null) { // IPL SCORECARD RESPONSE
            stopBusy();
            // The view can be gone by the time a poll returns; returning here also stops polling,
            // since nothing is rescheduled.
            if (getView() == null) {
                return true;
            }
            // The card becomes visible only after a scorecard response; checkAndAddIpl hides it
            // when the card is disabled.
            homePageIplView.setVisibility(View.VISIBLE);
            IplCricketModel iplCricketModel = gson.fromJson(response.toString(), IplCricketModel.class);
            setIplCardData(iplCricketModel);
            // Polling continues only while the match is live. A manual refresh response just
            // clears the flag, and a poll already queued stays queued.
            if (iplCricketModel.isIs_live()) {
                if (isRefrshPress) {
                    isRefrshPress = false;
                } else {
                    callWithHandler();
                }
            }

        } else {
            stopBusy();
        }
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        // The base class handles the error first; only the scorecard code gets extra handling
        // here.
        super.onErrorResponse(requestCode, url, error);
        // A failed scorecard fetch ends a manual refresh like a response does; otherwise it
        // schedules the next poll, so one error does not stop polling.
        if (requestCode == IPL_CRICKET_SCORE_REQUEST_CODE) {
            stopBusy();
            if (isRefrshPress) {
                isRefrshPress = false;
            } else if (getView() != null) {
                callWithHandler();
            }
        }
    }

    /**
     * Resets all layout state, rebuilds the section order from config and the stored menu
     * selection, then fills the feed. Clearing mySectionIndexList first matters because
     * getSelectionArray appends to it.
     */
    public void setHomeInfoAfterHomeResponse(JSONObject jsonObject) {
        position = 0;
        arrListCustomHome.clear();
        configIndexingList.clear();
        mySectionIndexList.clear();
        myCustomIndexing.clear();
        homeJsonObject = jsonObject;
        // Config order decides the feed order; selected sections only fill its "section" slots.
        configIndexingList.addAll(myChannel.getHomeNewsIndexing());
        mySectionIndexList = getSelectionArray(ZeeNewsPreferenceManager.getString(myChannel.getLanguageName() + "menuList", mActivity));
        setListInMyCustomIndexing();
        fillDataToArray(homeJsonObject);
    }

    /**
     * Rebuilds arrListCustomHome from the home JSON in layout order. A full adapter refresh is
     * posted 100 ms later on the activity handler, so it runs after the synchronous filling below
     * has finished.
     */
    private void fillDataToArray(JSONObject jsonObject) {
        adPosition = null;
        if (arrListCustomHome != null) {
            arrListCustomHome.clear();
            if (fragmentHomeNewsAdapter != null && recycleView != null) {
                recycleView.getRecycledViewPool().clear();
                mActivity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragmentHomeNewsAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }
        }
        // The first and last ad rows are added only when the reader has selected sections.
        if (mySectionIndexList.size() > 0) {
            FragmentHomeNewsDataSetupUtil.addFirstLastAdView(this, true, mySectionIndexList, arrListCustomHome);
        }


        //Ipl Card Added
        checkAndAddIpl();
        for (int i = 0; i < myCustomIndexing.size(); i++) {
            Sections sections = myCustomIndexing.get(i);
            // A section is built only when its title is a key in the home JSON; otherwise it is
            // skipped without a row.
            if (jsonObject.has(sections.getTitle())) {
                try {
                    int value = -1;
                    // Maps the news type to a card kind; unknown types keep -1 and add nothing.
                    // Example: a section whose news type is "videos" gives 3 and is built with the
                    // video card type.
                    switch (sections.getNews_type()) {
                        case "featuredNews":
                            value = 0;
                            break;
                        case "trending":
                            value = 1;
                            break;
                        case "shows":
                            value = 2;
                            break;
                        case "videos":
                            value = 3;
                            break;
                        case "photogallery":
                            value = 4;
                            break;
                        case "news":
                            value = 5;
                            break;
                        case "Opinions_Blogs":
                            value = 6;
                            break;
                        case "electionCard":
                            value = 7;
                            break;
                        case "cricketCard":
                            value = 8;
                            break;
                        case "special_card1":
                            value = 9;
                            break;
                        default:
                    }

                    switch (value) {
                        case 0:
                            // Each builder appends its rows, then addIntermediateAdView is called
                            // with the current counters, and its return value becomes adCounter
                            // for the next section.
                            FragmentHomeNewsDataSetupUtil.setFeatureNewsView(this, sections, arrListCustomHome, homeJsonObject, listType);
                            adCounter = FragmentHomeNewsDataSetupUtil.addIntermediateAdView(this, adCounter, intermediateAdsCounter, mySectionIndexList, arrListCustomHome, false);
                            break;
                        case 1:
                            FragmentHomeNewsDataSetupUtil.setTrendingNewsView(sections, arrListCustomHome, homeJsonObject, listTypeTrending);
                            setAdapter(arrListCustomHome, arrListCustomHome.size());
                            adCounter = FragmentHomeNewsDataSetupUtil.addIntermediateAdView(this, adCounter, intermediateAdsCounter, mySectionIndexList, arrListCustomHome, false);
                            break;
                        case 2:
                            FragmentHomeNewsDataSetupUtil.setShowsCardView(sections, arrListCustomHome, homeJsonObject, listTypeShows);
                            setAdapter(arrListCustomHome, arrListCustomHome.size());
                            adCounter = FragmentHomeNewsDataSetupUtil.addIntermediateAdView(this, adCounter, intermediateAdsCounter, mySectionIndexList, arrListCustomHome, false);
                            break;
                        case 3:
                            FragmentHomeNewsDataSetupUtil.setVideoView(sections, arrListCustomHome, homeJsonObject, listTypeVideoCard);
                            setAdapter(arrListCustomHome, arrListCustomHome.size());
                            adCounter = FragmentHomeNewsDataSetupUtil.addIntermediateAdView(this, adCounter, intermediateAdsCounter, mySectionIndexList, arrListCustomHome, false);
                            break;
                        case 4:
                            FragmentHomeNewsDataSetupUtil.setPhotoGalleryView(sections, arrListCustomHome, homeJsonObject, listTypePhotoGalleryCard);
                            setAdapter(arrListCustomHome, arrListCustomHome.size());
                            adCounter = FragmentHomeNewsDataSetupUtil.addIntermediateAdView(this, adCounter, intermediateAdsCounter, mySectionIndexList, arrListCustomHome, false);
                            break;
                        case 5:
                            FragmentHomeNewsDataSetupUtil.setNewsView(this, sections, arrListCustomHome, homeJsonObject, listType);
                            setAdapter(arrListCustomHome, arrListCustomHome.size());
                            adCounter = FragmentHomeNewsDataSetupUtil.addIntermediateAdView(this, adCounter, intermediateAdsCounter, mySectionIndexList, arrListCustomHome, false);
                            break;
                        case 6:
                            // Opinion sections are the only kind not followed by an
                            // addIntermediateAdView call.
                            FragmentHomeNewsDataSetupUtil.setOpinionView(sections, arrListCustomHome, homeJsonObject, listTypeOpinionCard);
                            setAdapter(arrListCustomHome, arrListCustomHome.size());
                            break;
                        case 7:
                            FragmentHomeNewsDataSetupUtil.setElectionView(sections, arrListCustomHome, homeJsonObject, listTypeElection);
                            setAdapter(arrListCustomHome, arrListCustomHome.size());
                            adCounter = FragmentHomeNewsDataSetupUtil.addIntermediateAdView(this, adCounter, intermediateAdsCounter, mySectionIndexList, arrListCustomHome, false);
                            break;
                        case 8:
                            FragmentHomeNewsDataSetupUtil.setCricketCardView(sections, arrListCustomHome, homeJsonObject, listTypeCricketCard);
                            setAdapter(arrListCustomHome, arrListCustomHome.size());
                            adCounter = FragmentHomeNewsDataSetupUtil.addIntermediateAdView(this, adCounter, intermediateAdsCounter, mySectionIndexList, arrListCustomHome, false);
                            break;
                        case 9:
                            // special_card1 reuses the election builder and election element type.
                            FragmentHomeNewsDataSetupUtil.setElectionView(sections, arrListCustomHome, homeJsonObject, listTypeElection);
                            setAdapter(arrListCustomHome, arrListCustomHome.size());
                            adCounter = FragmentHomeNewsDataSetupUtil.addIntermediateAdView(this, adCounter, intermediateAdsCounter, mySectionIndexList, arrListCustomHome, false);
                            break;
                        default:
                    }

                } catch (Exception e) {
                    // A failure in one section is logged and the loop moves on, so one bad block
                    // does not empty the rest of the feed.
                    AppLog.e(TAG, "fillDataToArray: ", e);
                }
            }
        }

        // Reads the last item when the list holds at least one entry. If it does
        // not already end with view type 20, a closing ad is added and the whole list is
        // refreshed.
        int listSize = arrListCustomHome.size() - 1;
        if (listSize >= 0 && arrListCustomHome.get(listSize).getViewType() != 20) {
            // The closing ad call passes fixed counters 1 and 0 with the last flag set, not the
            // running values, and its return value is ignored.
            FragmentHomeNewsDataSetupUtil.addIntermediateAdView(this, 1, 0, mySectionIndexList, arrListCustomHome, true);
            setAdapter(arrListCustomHome, -1);
        }
    }

    /**
     * Position -1 means a full refresh that first clears recycled views; any other value notifies
     * only that one position.
     */
    public void setAdapter(ArrayList<CustomHomeModel> listCustomDataModels, int position) {
        if (position == -1) {
            recycleView.getRecycledViewPool().clear();
            fragmentHomeNewsAdapter.notifyDataSetChanged();
        } else {
            fragmentHomeNewsAdapter.notifyItemChanged(position);
        }

    }


    @Override
    public void onRefresh() {
        // This flag tells the offline path or the home response branch to stop the spinner.
        isPullToRefresh = true;   /* for swiping refresh */
        mySectionIndexList.clear();
        myCustomIndexing.clear();
        configIndexingList.clear();
        // Ad counters restart for the new fill, with adCounter at 1 rather than its initial 0.
        // position is not reset here; setHomeInfoAfterHomeResponse does that.
        adCounter = 1;
        intermediateAdsCounter = 0;
        // Empties the inherited adViewMap so the next fill starts without entries from the
        // previous feed.
        adViewMap.clear();
        swipRefreshLayout.setRefreshing(true);
        initFieldsAndCallApi(true);
    }

    @Override
    public void onAdLoadSuccess(boolean isSuccess, int adId, PublisherAdView nativeExpressAdView) {
        AppLog.e(TAG, "onAdLoadSuccess: isLoaded :: " + isSuccess + " :: position :: " + adId);
        try {
            // Earlier ads are removed before the new one is added, so the slot holds one banner at
            // a time. Exceptions here are caught and ignored.
            adsLayout.removeAllViews();
            adsLayout.addView(nativeExpressAdView);
            adsLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    @Override
    public void onAdFailed(int errorCode, PublisherAdView nativeExpressAdView, String adUnitId) {
        // Failures are only logged; the slot stays hidden if no ad ever loaded.
        AppLog.e(TAG, "onAdFailed: position :: " + errorCode + " :: adUnitId :: " + adUnitId);
    }

    @Override
    public void setIntermediateAdsCounter(int intermediateAdsCounter) {
        // Listener callback; the stored value goes into later addIntermediateAdView calls.
        this.intermediateAdsCounter = intermediateAdsCounter;
    }

    private void initIplScoreCardView() {
        teamFirstFlagImg = homePageIplView.findViewById(R.id.teamFirstFlagImg);
        teamSecondFlagImg = homePageIplView.findViewById(R.id.teamSecondFlagImg);
        shareIplImg = homePageIplView.findViewById(R.id.shareIplImg);
        refreshIplImg = homePageIplView.findViewById(R.id.refreshIplImg);
        teamfirstScore = homePageIplView.findViewById(R.id.teamfirstScore);
        teamSecondScore = homePageIplView.findViewById(R.id.teamSecondScore);
        teamfirstOvers = homePageIplView.findViewById(R.id.teamfirstOvers);
        teamSecondOvers = homePageIplView.findViewById(R.id.teamSecondOvers);
        teamLiveStatus = homePageIplView.findViewById(R.id.teamLiveStatus);
        fullScoreCardTV = homePageIplView.findViewById(R.id.fullScoreCardTV);
        liveCommenataryTV = homePageIplView.findViewById(R.id.liveCommenataryTV);
        seriesShortTtileTV = homePageIplView.findViewById(R.id.seriesShortTtileTV);
        resultOrTossInfo = homePageIplView.findViewById(R.id.resultOrTossInfo);
        teamdotStatus = homePageIplView.findViewById(R.id.teamdotStatus);
    }

    private void checkAndAddIpl() {
        // When the card is disabled, it is hidden and no request is sent, so polling never starts.
        if (WionFireBaseUtils.isHomePageIplCardEnable()) {
            callIplScorecardApi(IPL_CRICKET_SCORE_REQUEST_CODE, true);
        } else {
            homePageIplView.setVisibility(View.GONE);
        }
    }

    private void callWithHandler() {
        // Removing first keeps at most one poll pending. The delay is the configured update time
        // times 1000; for example, 30 gives 30000 ms.
        iplHandler.removeCallbacks(iplPollRunnable);
        iplHandler.postDelayed(iplPollRunnable, WionFireBaseUtils.getIplCardUpdateTime() * 1000);
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending poll so no scorecard request starts after the view is gone.
        iplHandler.removeCallbacks(iplPollRunnable);
        super.onDestroyView();
    }

    private void callIplScorecardApi(int scoreCardRequestCode, boolean isDialogNeedToBeProcessed) {
        // Fixed scorecard endpoint; the response or error comes back under the scorecard request
        // code.
        executeGetRequest("https://scoreapi.newsapp.example/v1/ipl-2020-live-match.json", scoreCardRequestCode, isDialogNeedToBeProcessed);
    }

    /**
     * Fills the card from one parsed scorecard. Score rows change only when at least one innings
     * exists, while status text and click handlers are set whenever the model is non-null.
     */
    private void setIplCardData(IplCricketModel iplCricketModel) {
        if (iplCricketModel != null) {
            if (iplCricketModel.getInnings() != null && iplCricketModel.getInnings().size() > 0) {
                if (iplCricketModel.getTeam1_flag() != null) {
                    GlideController.displayThumbnailRoundedImage(mActivity, iplCricketModel.getTeam1_flag(), teamFirstFlagImg);
                }
                if (iplCricketModel.getTeam2_flag() != null)
                    GlideController.displayThumbnailRoundedImage(mActivity, iplCricketModel.getTeam2_flag(), teamSecondFlagImg);

                // Values shown for a team that has not batted yet.
                String firstTeamRuns = "0", firstTeamWickets = "0", firstTeamOvers = "0.0";
                String secondTeamRuns = "0", secondTeamWickets = "0", secondTeamOvers = "0.0";
                int loopers = 0;
                if (iplCricketModel.getInnings().size() > 0) {
                    // Rows are assigned by the first entry's id. Example: innings [id "2": 150/3
                    // in 18.2, id "1": 180/5 in 20.0] put 180/5 in the first row and 150/3 in the
                    // second. If the first entry's id is "1", entries keep their order, and
                    // loopers records which row entry 0 took.
                    if (iplCricketModel.getInnings().get(0).getInning_id().equals("1")) {
                        firstTeamRuns = iplCricketModel.getInnings().get(0).getRun();
                        firstTeamWickets = iplCricketModel.getInnings().get(0).getWicket();
                        firstTeamOvers = iplCricketModel.getInnings().get(0).getOver();
                        loopers = 1;
                    } else {
                        secondTeamRuns = iplCricketModel.getInnings().get(0).getRun();
                        secondTeamWickets = iplCricketModel.getInnings().get(0).getWicket();
                        secondTeamOvers = iplCricketModel.getInnings().get(0).getOver();
                    }
                }
                if (iplCricketModel.getInnings().size() > 1) {
                    if (loopers == 0) {
                        firstTeamRuns = iplCricketModel.getInnings().get(1).getRun();
                        firstTeamWickets = iplCricketModel.getInnings().get(1).getWicket();
                        firstTeamOvers = iplCricketModel.getInnings().get(1).getOver();
                    } else {
                        secondTeamRuns = iplCricketModel.getInnings().get(1).getRun();
                        secondTeamWickets = iplCricketModel.getInnings().get(1).getWicket();
                        secondTeamOvers = iplCricketModel.getInnings().get(1).getOver();
                    }
                }

                // Example with 145 runs and 6 wickets: the text is "145/6", with size 1.5 on
                // "145/" (runs length plus one), gray on "6" and bold on "145".
                String firstTeamScore = firstTeamRuns + "/" + firstTeamWickets;
                Spannable spannable1 = new SpannableString(firstTeamScore);
                spannable1.setSpan(new RelativeSizeSpan(1.5f), 0, firstTeamRuns.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ipl_gray)), firstTeamRuns.length() + 1, firstTeamScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable1.setSpan(new StyleSpan(Typeface.BOLD), 0, firstTeamRuns.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                teamfirstScore.setText(spannable1);
                teamfirstOvers.setText(firstTeamOvers + " Overs");
                // Share form of the same data, for example "145-6 - 18.2".
                firstInningsShare = firstTeamRuns + "-" + firstTeamWickets + " - " + firstTeamOvers;

                String secondTeamScore = secondTeamRuns + "/" + secondTeamWickets;
                Spannable spannable2 = new SpannableString(secondTeamScore);
                spannable2.setSpan(new RelativeSizeSpan(1.5f), 0, secondTeamRuns.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ipl_gray)), secondTeamRuns.length() + 1, secondTeamScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable2.setSpan(new StyleSpan(Typeface.BOLD), 0, secondTeamRuns.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                teamSecondScore.setText(spannable2);
                teamSecondOvers.setText(secondTeamOvers + " Overs");
                secondInningsShare = secondTeamRuns + "-" + secondTeamWickets + " - " + secondTeamOvers;
            }

            if (iplCricketModel.getSeries_short_title() != null) {
                seriesShortTtileTV.setText(iplCricketModel.getSeries_short_title());
            }

            // Live: indicators and refresh button shown, text is the toss, else the series title.
            // Otherwise: they are hidden, text is the result, else the toss, else the series
            // title. If every candidate is empty, the text and titleShare keep their previous
            // values.
            if (iplCricketModel.isIs_live()) {
                teamLiveStatus.setVisibility(View.VISIBLE);
                teamdotStatus.setVisibility(View.VISIBLE);
                refreshIplImg.setVisibility(View.VISIBLE);
                if (iplCricketModel.getToss() != null && !TextUtils.isEmpty(iplCricketModel.getToss())) {
                    titleShare = iplCricketModel.getToss();
                    resultOrTossInfo.setText(iplCricketModel.getToss());
                } else if (iplCricketModel.getSeries_short_title() != null && !TextUtils.isEmpty(iplCricketModel.getSeries_short_title())) {
                    titleShare = iplCricketModel.getSeries_short_title();
                    resultOrTossInfo.setText(iplCricketModel.getSeries_short_title());
                }
            } else {
                teamLiveStatus.setVisibility(View.GONE);
                teamdotStatus.setVisibility(View.GONE);
                refreshIplImg.setVisibility(View.GONE);
                if (iplCricketModel.getResult() != null && !TextUtils.isEmpty(iplCricketModel.getResult())) {
                    titleShare = iplCricketModel.getResult();
                    resultOrTossInfo.setText(iplCricketModel.getResult());
                } else if (iplCricketModel.getToss() != null && !TextUtils.isEmpty(iplCricketModel.getToss())) {
                    titleShare = iplCricketModel.getToss();
                    resultOrTossInfo.setText(iplCricketModel.getToss());
                } else if (iplCricketModel.getSeries_short_title() != null && !TextUtils.isEmpty(iplCricketModel.getSeries_short_title())) {
                    titleShare = iplCricketModel.getSeries_short_title();
                    resultOrTossInfo.setText(iplCricketModel.getSeries_short_title());
                }
            }

            // Listeners are replaced on each update, so they always act on the latest model.
            // "?fromapp=yes" is appended to the URL before it opens in the web view.
            fullScoreCardTV.setOnClickListener(view -> {
                if (iplCricketModel.getFullscorecard_url() != null) {
                    fullscoreIntent(iplCricketModel.getFullscorecard_url() + "?fromapp=yes");
                }
            });

            liveCommenataryTV.setOnClickListener(view -> {
                if (iplCricketModel.getCommentary_url() != null) {
                    commentryIntent(iplCricketModel.getCommentary_url() + "?fromapp=yes");
                }
            });

            // Share reads titleShare and both innings strings at tap time.
            shareIplImg.setOnClickListener(view -> {
                Util.shareIplScore(mActivity, iplCricketModel, titleShare, firstInningsShare, secondInningsShare);
            });

            refreshIplImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Further taps are ignored until the manual refresh response or error clears
                    // the flag.
                    if (!isRefrshPress) {
                        isRefrshPress = true;
                        // The manual refresh sends the dialog flag as false, while polls send
                        // true.
                        callIplScorecardApi(IPL_CRICKET_SCORE_REQUEST_CODE, false);
                    }
                }
            });
        }
    }

    /**
     * Opens the commentary URL in WebViewActivity under "extra_url", with the "webview_is_ipl_key"
     * extra set to true.
     */
    private void commentryIntent(String commentryURL) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("extra_url", commentryURL);
        intent.putExtra("webview_is_ipl_key", true);
        mActivity.startActivity(intent);
    }

    /**
     * Builds the same intent as commentryIntent; only the URL passed in differs.
     */
    private void fullscoreIntent(String fullscoreURL) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("extra_url", fullscoreURL);
        intent.putExtra("webview_is_ipl_key", true);
        mActivity.startActivity(intent);
    }

}
