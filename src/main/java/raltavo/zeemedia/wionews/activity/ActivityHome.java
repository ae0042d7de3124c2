/*
 * Builds and runs the home screen: a scrollable tab bar and a pager whose pages are config tabs
 * from the channel data followed by section tabs, taken from a static header JSON, a cached
 * section list or a network request keyed by the current language name. Launch intents are routed
 * on create and on each new intent, opening a notification hub, live TV, a story detail or a web
 * view for push notifications and deep links. On create a flag from WionFireBaseUtils picks an
 * auto-start or doze-mode prompt. On resume a consent banner may appear, leading to a
 * cookie-policy WebView whose link taps go to app screens. setCustomToolBar must run before
 * anything touches liveTVlayout, and setIntent must precede notification routing in onNewIntent.
 */
package raltavo.zeemedia.wionews.activity;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.clevertap.WionCleverTap;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.TabNameModel;
import raltavo.zeemedia.wionews.model.config.Channels;
import raltavo.zeemedia.wionews.model.menuselection.MySection;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.model.notification.NotificationSetting;
import raltavo.zeemedia.wionews.net.NewtWorkCall;
import raltavo.zeemedia.wionews.pageradapter.TabsPagerAdapter;
import raltavo.zeemedia.wionews.permission.PermissionUtils;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.ModeColor;
import raltavo.zeemedia.wionews.prefs.MultipleLanguageVarable;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.StaticData;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionFireBaseUtils;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.view.CustomViewPager;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * onResponse and onErrorResponse override hooks that receive the results of the executeGetRequest
 * call made in callSectionApi, matched by request type.
 */
public class ActivityHome extends BaseActivity implements Constants.SelectChannelConstant, Constants.SodyoConstant {
    private final String TAG = "ActivityHome-->>";
    public CustomViewPager viewPager;
    private LinearLayout liveTVlayout;
    /**
     * Campaign id copied from the intent each time notification routing runs; passed on to the
     * hub, live TV and detail screens.
     */
    private String campaginId;
    private TabsPagerAdapter mAdapter;
    private TabLayout tabLayout;
    /**
     * While true, rebuilding the tabs also re-runs notification routing, and tab selections are
     * remembered in lastPagerPosition.
     */
    private boolean swipRefresh = true;
    /**
     * While true, a non-empty cached static header takes priority over the cached or fetched
     * section list.
     */
    private boolean isStaticHeader = true;
    private String currentLanguageName;
    private ZeeNewsTextView headerText;
    private int currentScrollingHomeAdapterPosition;
    /**
     * Page index restored after the tabs are rebuilt, so a rebuild keeps the user on the same
     * index.
     */
    private int lastPagerPosition;
    private ArrayList<TabNameModel> tabArraylist;
    /**
     * Set to 2 on create and on each routing pass, to 0 when a story detail is opened from a
     * notification, and incremented on every pause.
     */
    private int totalNotificationCounterShow;
    private ImageView zoom;
    /**
     * Holds the last value passed to setLiveTvBtnVisibility.
     */
    private boolean shouldShowLiveTV = true;
    private String currentScrollingHomeAdapterSectionName;
    private SwipeRefreshLayout swipRefreshLayout;
    /**
     * Set to this at the end of onCreate and passed to the rating check in onResume, which runs
     * later in the lifecycle.
     */
    BaseActivity baseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Marks the user as logged in every time the home screen is created.
        ZeeNewsPreferenceManager.putBoolean("isLogin", true, this);
        AppLog.e(TAG, "onCreate: <div class=\"clear linkAdd\"></div>");
        Log.e(TAG, "onCreate: \".linkAdd a{ color: yellow;text-decoration: none;}\" + \"\\n\"");
        // Clears the isComeForSodyo flag on the application; onStart and onResume clear it again.
        if (WionNewsApplication.getInstance() != null) {
            WionNewsApplication.getInstance().isComeForSodyo = false;
        }

        trackScreenView(Util.getConcatString("Home ", "", ""));
        // Must be read before the tab bar is built, because the cached menu and static header keys
        // are prefixed with this language name.
        this.currentLanguageName = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", this);
        swipRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipRefreshLayout);

        // Runs only while IS_CLEVERTAP_PREF_SET is false; this class never writes it. A deep-link
        // launch or a missing notification model goes through setNotificationLangDataPref, which
        // seeds notification data before subscribing; otherwise only the subscription event is
        // sent, tagged update.
        if (!ZeeNewsPreferenceManager.getBooolean("IS_CLEVERTAP_PREF_SET", getApplicationContext())) {
            // need to call clevertap subscribeEvent from this point in OFF-LINE case
            if (getIntent().getBooleanExtra("isFromDeeplink", false) || ZeeNewsLorneNia.getNotificationModel() == null) {
                setNotificationLangDataPref(currentLanguageName, "deeplink");
            } else {
                WionCleverTap.subscriptionEventForCleverTap(currentLanguageName, getApplicationContext(), "update");
            }
        }
        // Must run before setLiveTvBtnVisibility, which dereferences liveTVlayout, and before any
        // tabs exist, since tab selection is ignored while liveTVlayout is null.
        setCustomToolBar();
        this.totalNotificationCounterShow = 2;
        setHeaderMultipleTabBar();
        // Exactly one of the auto-start prompt or the doze-mode prompt is attempted on each
        // create.
        showDozeModeDialogRequired();
        setLiveTvBtnVisibility(true);
        // Runs after tab setup has started, so a deep link opens its screen on top of the home
        // screen.
        checkDeeplinking();
        baseActivity = this;
    }

    /**
     * Shows the auto-start prompt unless IS_AUTO_START_DIALOG_SHOWN_COMPLETED is set. It appears
     * when it was never shown, or when the user chose later and at least three days have passed,
     * as checked by AutoStartCounterReached.
     */
    private void callAutoStartDialog() {
        boolean isAutoStartCompleted = ZeeNewsPreferenceManager.getBooolean("IS_AUTO_START_DIALOG_SHOWN_COMPLETED", ActivityHome.this);
        if (!isAutoStartCompleted) {
            boolean autoStartShown = ZeeNewsPreferenceManager.getBooolean("IS_AUTOSTART_SHOWN", ActivityHome.this);
            if (!autoStartShown || (ZeeNewsPreferenceManager.getBooolean("AUTO_START_FOR_LATER_TIME", ActivityHome.this) && AutoStartCounterReached())) {

                try {
                    Intent intent = new Intent();
                    // The manufacturer string, compared ignoring case, picks a vendor settings
                    // screen by fixed package and class names; any other manufacturer leaves the
                    // intent without a component.
                    String manufacturer = Build.MANUFACTURER;

                    if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                    } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                    } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                    } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                    } else if ("vivo".equalsIgnoreCase(manufacturer))
                        intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));

                    // The dialog opens only when some activity resolves the intent, so a device
                    // without the vendor screen gets no prompt. Any exception in this block is
                    // logged and swallowed.
                    if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                        Util.enableAutostartDialog(ActivityHome.this, intent);
                    }
                } catch (Exception e) {
                    Log.e("exc", String.valueOf(e));
                }
            }
        }
    }

    /**
     * Returns true when at least three days have passed since the time stored under
     * AUTO_START_LATER_COUNT.
     */
    private boolean AutoStartCounterReached() {
        Date date = new Date();
        long laterClickTime = ZeeNewsPreferenceManager.getLong("AUTO_START_LATER_COUNT", ActivityHome.this);
        // Three days in milliseconds: 1000 * 60 * 60 * 24 * 3 = 259,200,000, which still fits in
        // an int before it widens to long.
        final long AutoStartNoShowTimeInterval = 1000 * 60 * 60 * 24 * 3;
        long dateTime = date.getTime();

        // Example: stored time T and now T + 2 days gives 172,800,000, below 259,200,000, so
        // false; at T + 3 days the result is true.
        if (dateTime - laterClickTime >= AutoStartNoShowTimeInterval)
            return true;
        else return false;
    }

    /**
     * Prepares notification state for a language: default icon, current channel on the
     * application, cleared stored values, and finally the subscription event tagged with deepLink.
     */
    private void setNotificationLangDataPref(String language, String deepLink) {
        Util.setDefaultIconValue(language);
        if (WionNewsApplication.getInstance() != null) {
            WionNewsApplication.getInstance().setCurrentChanel(language);
        }

        removeStoreValues();
        NotificationSetting model = ZeeNewsLorneNia.getNotificationModel();
        // When there is no notification model or its list is null or empty, static settings built
        // for english are saved through saveoffLine before the subscription event is sent.
        if (model == null || model.getArrayList() == null || model.getArrayList().size() <= 0) {
            ZeeNewsLorneNia.saveoffLine(StaticData.setNotificationStaticData(new ArrayList<>(), "english"));
        }
        WionCleverTap.subscriptionEventForCleverTap(language, getApplicationContext(), deepLink);
    }

    private void showDozeModeDialogRequired() {
        boolean isAutoStartEnable = WionFireBaseUtils.isAutoStartEnabled();
        if (isAutoStartEnable) {
            callAutoStartDialog();
        } else {
            showDozeModeDialogRequireddialog();
        }
    }

    private void showDozeModeDialogRequireddialog() {
        // This flag lives in the Lornenia preference store, not in ZeeNewsPreferenceManager.
        boolean isAlreadyAutoStartManagerDialogDisplay = LorneniaPreferenceManager.getBooolean("isAlreadyAutoStartManagerDialogDisplay", this);
        // Util.turnOffDozeMode runs only while this flag is false.
        if (!isAlreadyAutoStartManagerDialogDisplay) {
            Util.turnOffDozeMode(ActivityHome.this);
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the attached base context, so it must follow
        // super.attachBaseContext.
        MultiDex.install(this);
    }

    /**
     * Chooses the section source in order: the static header JSON when isStaticHeader is set and
     * the entry is non-empty, then a network request when no menuList entry exists, else the
     * cached menuList JSON. The cached paths publish the sections to the application and build the
     * tabs at once; the network path builds them in onResponse or onErrorResponse.
     */
    private void setHeaderMultipleTabBar() {
        String json_section_list = ZeeNewsPreferenceManager.getString(currentLanguageName + "menuList", this);
        String jsonStaticMenu = ZeeNewsPreferenceManager.getString(currentLanguageName + "keyStaticHeader", this);
        if (isStaticHeader && !TextUtils.isEmpty(jsonStaticMenu)) {
            MySection model = gson.fromJson(jsonStaticMenu, MySection.class);
            if (model != null && WionNewsApplication.getInstance() != null) {
                WionNewsApplication.getInstance().setSectionList(model.getSections());
            }
            setSectionNameHtTab(prepareTabsFromSectionList(model));
        } else if (json_section_list == null) {
            // SECTION_REQUEST must match the checks in onResponse and onErrorResponse.
            callSectionApi(WionNewsLiveApiUrl.getHomeSectionUrl(), SECTION_REQUEST, true);
        } else {
            // If the stored string is empty rather than null it reaches this branch; Gson returns
            // null for empty input, and prepareTabsFromSectionList then yields no section tabs.
            MySection model = gson.fromJson(json_section_list, MySection.class);
            if (model != null && WionNewsApplication.getInstance() != null) {
                WionNewsApplication.getInstance().setSectionList(model.getSections());
            }
            setSectionNameHtTab(prepareTabsFromSectionList(model));
        }
    }

    /**
     * Rebuilds the tab bar and pager from scratch: config tabs first, then the given section tabs,
     * with each tab index matching the adapter page index.
     */
    private void setSectionNameHtTab(ArrayList<TabNameModel> sectionList) {
        viewPager = null;
        mAdapter = null;
        // Initilization
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        this.tabArraylist = new ArrayList<>();

        // Each rebuild, including one triggered by a section response, re-checks the current
        // intent for a notification launch.
        if (swipRefresh) {
            launchNotificationDetailIfRequired_forground();
        }

        addTabsFromConfig(tabArraylist);

        // Example: two config tabs and five sections give seven tabs, with the sections at indexes
        // 2 to 6.
        tabArraylist.addAll(sectionList);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Old tabs are removed so that repeated rebuilds do not duplicate them.
        tabLayout.removeAllTabs();
        for (TabNameModel model : tabArraylist) {
            // Every tab needs a non-null name; it is shown in upper case.
            String modelName = model.getTabName().toUpperCase();
            tabLayout.addTab(tabLayout.newTab().setText(modelName));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The adapter receives the same list used for the tabs, which keeps titles and pages
        // aligned.
        mAdapter = new TabsPagerAdapter(getSupportFragmentManager(), tabArraylist, this);
        viewPager.setAdapter(mAdapter);

        // Keeps the tab indicator in step with swipes; the tab listener below moves the pager when
        // a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selections are ignored until both viewPager and the toolbar's liveTVlayout
                // exist.
                if (viewPager != null && liveTVlayout != null) {
                    if (swipRefresh) {
                        lastPagerPosition = tab.getPosition();
                    }
                    viewPager.setCurrentItem(tab.getPosition());
                    // The cast holds because every tab was created with String text above; the
                    // name feeds screen tracking.
                    String tabName = (String) tab.getText();
                    if (tabName != null)
                        implementTrackScreen(tabName);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.setOffscreenPageLimit(0);
        // Restores the last remembered page after a rebuild; ViewPager clamps an index beyond the
        // new page count.
        viewPager.setCurrentItem(lastPagerPosition);
        // This later call replaces the GRAVITY_FILL set above, so the tabs end up centered.
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    /**
     * Appends one tab per entry of the channel config's tab ordering held on the application,
     * copying the layout as the UI type, the tab URL as the S3 URL, and the name. Nothing is added
     * when the application, the channel or the ordering is null.
     */
    private void addTabsFromConfig(ArrayList<TabNameModel> tabArraylist) {
        Channels channelData = null;
        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().myChannel != null) {
            channelData = WionNewsApplication.getInstance().myChannel;
        }

        if (channelData != null && channelData.getTabOrdering() != null) {
            for (int i = 0; i < channelData.getTabOrdering().size(); i++) {
                TabNameModel tabNameModel = new TabNameModel();
                tabNameModel.setUiType(channelData.getTabOrdering().get(i).getLayout());
                tabNameModel.setSection_s3_url(channelData.getTabOrdering().get(i).getTabUrl());
                tabNameModel.setTabName(channelData.getTabOrdering().get(i).getTabName());
                tabArraylist.add(tabNameModel);
            }
        }
    }

    /**
     * Appends the fixed HOME, BRIEF and LATEST tabs with localized names. BRIEF is left out for
     * Tamil, compared ignoring case, so Tamil gets two tabs and every other language three.
     */
    private void setCommonTabName(ArrayList<TabNameModel> tabArraylist) {
        TabNameModel tabNameModel = new TabNameModel();
        tabNameModel.setTabName(MultipleLanguageVarable.getInstance().homeTabName);
        tabNameModel.setUiType("HOME");
        tabArraylist.add(tabNameModel);

        if (!"Tamil".equalsIgnoreCase(currentLanguageName)) {
            TabNameModel tabBriefModel = new TabNameModel();
            tabBriefModel.setTabName(MultipleLanguageVarable.getInstance().briefTabName);
            tabBriefModel.setUiType("BRIEF");
            tabArraylist.add(tabBriefModel);
        }

        TabNameModel latestTabNameModel = new TabNameModel();
        latestTabNameModel.setTabName(MultipleLanguageVarable.getInstance().latestTabName);
        latestTabNameModel.setUiType("LATEST");
        tabArraylist.add(latestTabNameModel);
    }

    /**
     * Logs the request and delegates to the inherited executeGetRequest; the reply comes back
     * through onResponse or onErrorResponse with the same requestCode.
     */
    public void callSectionApi(String sectionUrl, int requestCode, boolean needToShowLoader) {
        AppLog.e(TAG, "callSectionApi: requestCode:: " + requestCode + "  -->> url -->> " + sectionUrl);
        executeGetRequest(sectionUrl, requestCode, needToShowLoader);
    }


    @Override
    public boolean onResponse(int requestType, String url, JSONObject jsonResponse) {
        // Only section replies with a body are handled; other request types and null bodies fall
        // through to return true.
        if (requestType == SECTION_REQUEST && jsonResponse != null) {
            AppLog.e(TAG, "onResponse: SECTION_REQUEST :: " + requestType + " :: url :: " + url);
            MySection sectionListResponseModel = gson.fromJson(jsonResponse.toString(), MySection.class);
            // When the model has a section list, both it and the raw JSON are stored under
            // language-prefixed keys. The "menuList" entry is what setHeaderMultipleTabBar reads
            // on the next launch.
            if (sectionListResponseModel != null && sectionListResponseModel.getSections() != null) {
                ZeeNewsPreferenceManager.putMenuSelection(currentLanguageName + "menuList", sectionListResponseModel, this);
                ZeeNewsPreferenceManager.putSectionList(currentLanguageName + "sectionList", jsonResponse.toString(), this);
            }
            // A parsed model without sections still rebuilds the tabs, giving config tabs only,
            // and is not cached.
            if (sectionListResponseModel != null) {
                if (WionNewsApplication.getInstance() != null)
                    WionNewsApplication.getInstance().setSectionList(sectionListResponseModel.getSections());
                setSectionNameHtTab(prepareTabsFromSectionList(sectionListResponseModel));
            }
            if (sectionListResponseModel != null && sectionListResponseModel.getSections() != null) {
                // Util.setFristTimeReadOffLineTrue runs only when the section list is present.
                Util.setFristTimeReadOffLineTrue(sectionListResponseModel.getSections(), this);
            }

        }
        return true;
    }

    @Override
    public void onErrorResponse(int requestType, String error_message, VolleyError volleyError) {
        // A failed section request still builds the tab bar with config tabs only, so the pager
        // still gets an adapter.
        if (requestType == SECTION_REQUEST) {
            setSectionNameHtTab(prepareTabsFromSectionList(null));
        }
    }

    /**
     * Binds the header views inside the included layout. liveTVlayout starts hidden here, and
     * onCreate then shows it through setLiveTvBtnVisibility(true).
     */
    private void setCustomToolBar() {
        View inclulded = findViewById(R.id.included);
        headerText = (ZeeNewsTextView) inclulded.findViewById(R.id.headerText);

        ImageView leftHeaderIcon = (ImageView) inclulded.findViewById(R.id.leftHeaderIcon);

        liveTVlayout = (LinearLayout) inclulded.findViewById(R.id.liveTVlayout);
        liveTVlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens live TV tagged as coming from the Home live TV row, without a campaign id.
                openLiveTVActivity(false, "Home", "Live Tv Row", null);
            }
        });
        liveTVlayout.setVisibility(View.GONE);

        ImageView rightHeaderIcon = (ImageView) inclulded.findViewById(R.id.rightHeaderIcon);
        rightHeaderIcon.setVisibility(View.VISIBLE);
        rightHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.hamburger));

        rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Util.preventTwoClick receives the tapped view before the menu screen starts; the
                // intent carries a LorneNia screen tracker event.
                Util.preventTwoClick(view);
                Intent intent = new Intent(ActivityHome.this, ActivityMenuAndSetting.class);
                ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Menu ActivitySetting", "Home", "Menu Icon");
                startActivity(intent);
            }
        });
    }

    /**
     * Stores the flag and toggles the live TV button. setCustomToolBar must have run first, or
     * liveTVlayout is null.
     */
    public void setLiveTvBtnVisibility(boolean val) {
        this.shouldShowLiveTV = val;
        if (val)
            liveTVlayout.setVisibility(View.VISIBLE);
        else
            liveTVlayout.setVisibility(View.GONE);
    }

    /**
     * Routes a notification launch using the current intent's extras. Returns false when
     * isLanuchNotificationHome is set, and true otherwise, even when nothing was opened.
     */
    private boolean launchNotificationDetailIfRequired_forground() {
        boolean isLanuchNotificationHome;
        boolean isLaunchNotification = getIntent().getBooleanExtra("KEY_IS_LAUNCH_NOTIFICATION", false);
        boolean isLaunchNotificationCenter = getIntent().getBooleanExtra("isLaunchNotificationCenter", false);
        isLanuchNotificationHome = getIntent().getBooleanExtra("isLanuchNotificationHome", false);
        boolean isLaunchNotificationLiveTV = getIntent().getBooleanExtra("isLaunchLiveTV", false);
        String campaignId = getIntent().getStringExtra("KEY_CAMPAIGNID");
        // Stored on the field so the hub, live TV and detail calls below use it.
        this.campaginId = campaignId;

        // Reset on every pass; the story-detail branch lowers it to 0.
        totalNotificationCounterShow = 2;

        if (isLanuchNotificationHome) {
            return false;
        }

        // Only KEY_IS_LAUNCH_NOTIFICATION launches are routed, and comeFrom on the application is
        // set to 4 before anything opens.
        if (isLaunchNotification) {
            if (WionNewsApplication.getInstance() != null) {
                WionNewsApplication.getInstance().comeFrom = 4;
            }

            if (isLanuchNotificationHome) {
                return false;
            }
            if (isLaunchNotification) {
                // Priority is notification center, then live TV, then story detail. Live TV opens
                // only for a campaign id with non-blank text; a blank id opens nothing.
                if (isLaunchNotificationCenter) {
                    openNotificationHubActivity(true, "pushNotification", "pushNotification", campaginId);
                } else if (isLaunchNotificationLiveTV) {
                    if (campaginId != null && campaginId.trim().length() > 0) {
                        openLiveTVActivity(true, "pushNotification", "pushNotification", campaginId);
                    }
                } else {
                    totalNotificationCounterShow = 0;
                    // Builds a single-story model from the extras (story URL, type, id, video URL,
                    // title, thumbnail) and opens it as a one-item list; the -1 indexes are passed
                    // as given.
                    CommonNewsModel model = new CommonNewsModel();
                    Intent intent = getIntent();
                    String newsType = intent.getStringExtra("KEY_NEWS_TYPE");
                    model.setStory_s3_url(intent.getStringExtra("KEY_FULLPOST_URL"));
                    model.setNews_type(newsType);
                    model.setId(intent.getStringExtra("storyId"));
                    model.setCampaignId(campaginId);
                    model.setVideourl(intent.getStringExtra("videourl"));
                    model.setTitle(intent.getStringExtra("title"));
                    model.setThumbnail_url(intent.getStringExtra("KEY_IMAGE_URL"));

                    if (TextUtils.isEmpty(campaginId)) model.setCampaignId(campaginId);
                    ArrayList<CommonNewsModel> newsArrayList = new ArrayList<>();
                    newsArrayList.add(model);
                    openAllDetailNews(this, model, "Notification", newsArrayList, -1, "pushNotification", campaginId, -1, newsList);
                }
            }
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears isComeForSodyo again each time the screen becomes visible.
        if (WionNewsApplication.getInstance() != null)
            WionNewsApplication.getInstance().isComeForSodyo = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the consent banner reappears whenever KEY_TREMS_OF_USE has been
        // stored as false.
        impleMentGdprView();
        if (WionNewsApplication.getInstance() != null)
            WionNewsApplication.getInstance().isComeForSodyo = false;
        // Releases any player held on the application object and clears the reference, so no
        // playback carries over onto the home screen.
        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().exoPlayer != null) {
            WionNewsApplication.getInstance().exoPlayer.release();
            WionNewsApplication.getInstance().exoPlayer = null;
        }
        // The rating check uses baseActivity, which is set in onCreate.
        RatingUtils.checkForRating(baseActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counts pauses; the field comment lists the other writers.
        totalNotificationCounterShow++;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first: routing reads getIntent, which would otherwise still return
        // the intent that created the activity.
        this.setIntent(intent);
        //for notification launch
        launchNotificationDetailIfRequired_forground();
    }

    /**
     * Maps sections to tabs one to one, keeping their order. A null argument, or a model without a
     * section list, gives an empty list.
     */
    public ArrayList<TabNameModel> prepareTabsFromSectionList(MySection sectionList) {
        ArrayList<TabNameModel> tabNameModelList = new ArrayList<>();
        if (sectionList == null || sectionList.getSections() == null) {
            return tabNameModelList;
        }

        // Example: sections titled World and Sport give two tabs in that order, each taking its
        // news type as the UI type along with its S3 URL, section URL and sub-sections.
        for (Sections model : sectionList.getSections()) {
            TabNameModel tabNameModel = new TabNameModel();
            tabNameModel.setTabName(model.getTitle());
            tabNameModel.setUiType(model.getNews_type());
            tabNameModel.setSection_s3_url(model.getSection_s3_url());
            tabNameModel.setSectionUrl(model.getSection_url());
            tabNameModel.setSub_sections(model.getSub_sections());
            tabNameModelList.add(tabNameModel);
        }
        return tabNameModelList;
    }

    /**
     * Shows the consent banner only while KEY_TREMS_OF_USE is false. The flag is written true as
     * soon as the banner appears, so the banner shows once even if it is ignored; only the cookie
     * view's cross icon writes the flag back to false.
     */
    private void impleMentGdprView() {
        View gdprView = findViewById(R.id.gdprView);
        View cookiesPolicy = findViewById(R.id.cookiesPolicy);
        boolean isShown = ZeeNewsPreferenceManager.getBooolean("KEY_TREMS_OF_USE", this);
        if (isShown) {
            gdprView.setVisibility(View.GONE);
        } else {
            gdprView.setVisibility(View.VISIBLE);
            ZeeNewsPreferenceManager.putBoolean("KEY_TREMS_OF_USE", true, this);
            ZeeNewsTextView thisLinkText = (ZeeNewsTextView) gdprView.findViewById(R.id.thisLinkText);
            ZeeNewsTextView close = (ZeeNewsTextView) gdprView.findViewById(R.id.closeButton);
            thisLinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gdprView.setVisibility(View.GONE);
                    // Open cookies view
                    showCookiesPolicyView(gdprView, cookiesPolicy);
                    ZeeNewsPreferenceManager.putBoolean("KEY_TREMS_OF_USE", true, ActivityHome.this);

                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gdprView.setVisibility(View.GONE);
                    ZeeNewsPreferenceManager.putBoolean("KEY_TREMS_OF_USE", true, ActivityHome.this);
                }
            });
        }
    }


    /**
     * Loads a fixed cookie-policy HTML fragment into the WebView, wires the agree and cross
     * controls, and then makes the policy view visible.
     */
    private void showCookiesPolicyView(View gdprView, View cookiesPolicyView) {
        WebView webView = cookiesPolicyView.findViewById(R.id.webViewhome);
        ZeeNewsTextView iAgreeTextView = (ZeeNewsTextView) cookiesPolicyView.findViewById(R.id.iAgreeTextView);
        ImageView crossIcon = (ImageView) cookiesPolicyView.findViewById(R.id.crossIcon);
        String cookiesHtml = "\t\n" +
                "<div id=\"myModal\" class=\"modal\">\n" +
                "        <!-- Modal content -->\n" +
                "        <div class=\"modal-content\">\n" +
                "          <div class=\"modal-header\"><strong><h2>Cookie Policy</strong></h2></div>\n" +
                "          <div class=\"modal-body\">\n" +
                "            <p>news.example understands that your privacy is important to you and we  are committed for being transparent about the technologies we use.&nbsp; This  cookie policy explains how and why cookies and other similar technologies may  be stored on and accessed from your device when you use or visit news.example  websites that posts a link to this Policy (collectively, “the sites”). This  cookie policy should be read together with our&nbsp;<a href=\"http://news.example/privacy-policy\">Privacy Policy</a>.</p>\n" +
                "            <p><strong>By continuing to browse or  use our sites, you agree that we can store and access cookies and other  tracking technologies as described in this policy.</strong> </p>\n" +
                "            <h2>What are Cookies and Other Tracking  Technologies? </h2>\n" +
                "            <p>A cookie  is a small text file that can be stored on and accessed from your device when  you visit one of our sites, to the extent you agree.&nbsp; The other tracking  technologies work similarly to cookies and place small data files on your  devices or monitor your website activity to enable us to collect information  about how you use our sites. This allows our sites to recognize your device  from those of other users on our sites. The information provided below about  cookies also applies to these other tracking technologies.</p>\n" +
                "            <h2>\n" +
                "            <br>\n" +
                "            How do our sites use Cookies and Other Tracking Technologies? </h2>\n" +
                "            <p>news.example  use cookies and other technologies to store information in your web browser or  on your mobile phone, tablet, computer, or other devices (collectively  \"devices\") that allow us to store and receive certain pieces of  information whenever you use or interact with our news.example applications  and sites. Such cookies and other technologies helps us to identify you and  your interests, to remember your preferences and to track use of news.example  We also use cookies and other tracking technologies to control access to  certain content on our sites, protect the sites, and to process any requests  that you make to us. <br>\n" +
                "              We also  use cookies to administer our sites and for research purposes, news.example  also has contracted with third-party service providers to track and analyse  statistical usage and volume information from our site users. These third-party  service providers use persistent Cookies to help us improve user experience,  manage our site content, and analyse how users navigate and utilize the sites.\n" +
                "            </p>\n" +
                "            <h2>First and Third-party Cookies</h2>\n" +
                "            <h2>First party cookies </h2>\n" +
                "            <p>These are those cookies that belong to us and which we place on your  device or are those set by a website that is being visited by the user at the  time (e.g., cookies placed by&nbsp;news.example)</p>\n" +
                "            <h2>Third-party cookies </h2>\n" +
                "            <p>Some  features used on this website may involve a cookie being sent to your computer  by a third party. For example, if you view or listen to any embedded audio or  video content you may be sent cookies from the site where the embedded content  is hosted. Likewise, if you share any content on this website through social  networks (for example by clicking a Facebook “like” button or a “Tweet” button)  you may be sent cookies from these websites. We do not control the setting of  these cookies so please check the websites of these third parties for more  information about their cookies and how to manage them. </p>\n" +
                "            <h1>We use the following types of cookies:</h1>\n" +
                "            <p><strong>Persistent Cookies</strong><br>\n" +
                "              We use  persistent cookies to improve your experience of using the sites. This includes  recording your acceptance of our cookie policy to remove the cookie message  which first appears when you visit our site.<br>\n" +
                "              <strong>Session Cookies</strong>&nbsp;<br>\n" +
                "              Session  cookies are temporary and deleted from your machine when your web browser  closes. We use session cookies to help us track internet usage as described  above.<strong></strong><br>\n" +
                "              You may  refuse to accept browser Cookies by activating the appropriate setting on your  browser. However, if you select this setting you may be unable to access  certain parts of the sites. Unless you have adjusted your browser setting so that  it will refuse cookies, our system will check if cookies can be captured when  you direct your browser to our sites.<br>\n" +
                "              The data collected by the sites and/or through Cookies that may be  placed on your computer will not be kept for longer than is necessary to fulfil  the purposes mentioned above. In any event, such information will be kept in  our database until we get explicit consent from you to remove all the stored  cookies.\n" +
                "            </p>\n" +
                "            <h2>We categorize cookies as follows:</h2>\n" +
                "            <h2>Essential Cookies </h2>\n" +
                "            <p>These cookie are essential to our site in  order to enable you to move around it and to use its features. Without these  essential cookies we may not be able to provide certain services or features  and our site will not perform as smoothly for you as we would like. These  cookies, for example, let us recognize that you have created an account and  have logged in/out to access site content. They also include Cookies that  enable us to remember your previous actions within the same browsing session  and secure our sites.</p>\n" +
                "            <h2>Analytical/Performance Cookies </h2>\n" +
                "            <p>These cookies are used by us or by our  third-party service providers to analyse how the sites are used and how they  are performing. For example, these cookies track what content are most  frequently visited, your viewing history and from what locations our visitors  come from. If you subscribe to a newsletter or otherwise register with the  Sites, these cookies may be correlated to you.</p>\n" +
                "            <h2>Functionality Cookies </h2>\n" +
                "            <p>These cookies let us operate the sites in  accordance with the choices you make. These cookies permit us to \"remember  you” in-between visits. For instance, we will recognize your user name and  remember how you customized the sites and services, for example by adjusting  text size, fonts, languages and other parts of web pages that are alterable,  and provide you with the same customizations during future visits.</p>\n" +
                "            <h2>Advertising Cookies </h2>\n" +
                "            <p>These cookies collect information about your activities on our sites as  well as other sites to provide you targeted advertising. We may also allow our  third-party service providers to use cookies on the sites for the same purposes  identified above, including collecting information about your online activities  over time and across different websites. The third-party service providers that  generate these cookies, such as, social media platforms, have their own privacy  policies, and may use their cookies to target advertisement to you on other  websites, based on your visit to our sites.</p>\n" +
                "            <h2>How do I refuse or withdraw my consent to the use of  Cookies? </h2>\n" +
                "            <p>If you  do not want cookies to be dropped on your device, you can adjust the setting of  your Internet browser to reject the setting of all or some cookies and to alert  you when a cookie is placed on your device. For further information about how  to do so, please refer to your browser ‘help’ / ‘tool’ or ‘edit’ section for  cookie settings w.r.t your browser that may be Google Chrome, Safari, Mozilla  Firefox etc.<br>\n" +
                "              Please  note that if your browser setting is already setup to block all cookies  (including strictly necessary Cookies) you may not be able to access or use all  or parts or functionalities of our sites.<br>\n" +
                "              If you  want to remove previously-stored cookies, you can manually delete the cookies  at any time from your browser settings. However, this will not prevent the  sites from placing further cookies on your device unless and until you adjust  your Internet browser setting as described above.<br>\n" +
                "              For more  information on the development of user-profiles and the use of  targeting/advertising Cookies, please see&nbsp;<a href=\"http://www.youronlinechoices.eu/\">www.youronlinechoices.eu</a>&nbsp;if you are located in Europe or&nbsp;<a href=\"http://www.aboutads.info/choices\">www.aboutads.info/choices</a>&nbsp;if in the United States.\n" +
                "            </p>\n" +
                "            <h2>Contact us </h2>\n" +
                "            <p>If you  have any other questions about our Cookie Policy, please contact us at:<br>\n" +
                "              If  you require any information or clarification regarding the use of your personal  information or this privacy policy or grievances with respect to use of your  personal information, please email us at response@news.example.\n" +
                "            </p>\n" +
                "          </div>\n" +
                "        </div>\n" +
                "      </div>";
        // Text size falls back to 0 when the application instance is missing. Line height converts
        // a pixel dimension to dp by dividing by density, so 48 px at density 2.0 gives 24. Theme
        // and background colors come from ModeColor.
        Util.loadDataOnWebviewWithUrl(webView, cookiesHtml, WionNewsApplication.getInstance() != null ? WionNewsApplication.getInstance().SMALL_TEXT_SIZE : 0, (int) (getResources().getDimension(R.dimen.news_detail_line_height) / getResources().getDisplayMetrics().density), ModeColor.getInstance(this).theme, ModeColor.getInstance(this).bgColor);
        // The custom client keeps link taps in the policy from loading inside this WebView.
        webView.setWebViewClient(new MyWebViewClient());

        iAgreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing hides both views and keeps the flag true.
                cookiesPolicyView.setVisibility(View.GONE);
                gdprView.setVisibility(View.GONE);
                ZeeNewsPreferenceManager.putBoolean("KEY_TREMS_OF_USE", true, ActivityHome.this);
            }
        });

        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross hides both views but stores false, so the banner shows again on the
                // next resume.
                cookiesPolicyView.setVisibility(View.GONE);
                gdprView.setVisibility(View.GONE);
                ZeeNewsPreferenceManager.putBoolean("KEY_TREMS_OF_USE", false, ActivityHome.this);
            }
        });

        cookiesPolicyView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends link taps from the cookie policy to app screens instead of loading them in place;
     * returning true tells the WebView the load is handled.
     */
    public class MyWebViewClient extends WebViewClient {

        /**
         * The system calls this WebResourceRequest overload only on API 24 and later, which
         * matches the TargetApi annotation.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Context context = view.getContext();
            // Any URL containing privacy-policy opens the in-app information screen with the app's
            // own privacy policy URL, not the tapped link.
            if (url != null && url.contains("privacy-policy")) {
                Intent intent = new Intent(context, ActivityAppInformation.class);
                intent.putExtra("appinfoname", "Privacy Policy");
                intent.putExtra("appinfourl", WionNewsLiveApiUrl.getPrivacyPolicyUrl());
                AppLog.e(TAG, "shouldOverrideUrlLoading: cookie policy url :: " + WionNewsLiveApiUrl.getPrivacyPolicyUrl());
                ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Privacy Policy", "Home", "Cookie Policy");
                startActivity(intent);
            } else {
                // Every other link opens in the app's web view screen titled Cookie Policy.
                if (context != null) {
                    openZeeNewsWebView(context, url, "Cookie Policy", false);
                }
            }
            return true;
        }
    }

    /**
     * -------------------------------- DEEPLINKING START-------------------------------
     */

    public void checkDeeplinking() {
        // Does nothing without a deeplinking extra. When Util.getStoryS3Url maps the link to a
        // content URL, NewtWorkCall fetches the story, and the callback opens it as a one-item
        // detail list, or falls back to the web view when no model comes back. Without a content
        // URL the link opens straight in the web view.
        final String deeplinkingUrl = getIntent().getStringExtra("deeplinking");
        if (deeplinkingUrl == null) return;
        String contentUrl = Util.getStoryS3Url(deeplinkingUrl, this);
        if (contentUrl != null) {
            new NewtWorkCall(new NewtWorkCall.NetworkCallListner() {
                @Override
                public CommonNewsModel getNewsDetail(CommonNewsModel model) {
                    if (model != null) {
                        ArrayList<CommonNewsModel> newsModelList = new ArrayList<>();
                        newsModelList.add(model);
                        openAllDetailNews(ActivityHome.this, model, "FavouriteNews", newsModelList, 0, "WEB_VIEW", model.getSection(), 0, newsList);
                    } else {
                        openZeeNewsWebView(ActivityHome.this, deeplinkingUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false));
                    }
                    return null;
                }
            }).execute(contentUrl);
        } else if (deeplinkingUrl != null) {
            openZeeNewsWebView(ActivityHome.this, deeplinkingUrl, "deeplinking", getIntent().getBooleanExtra("webview_is_ipl_key", false));
        }
    }

    private void performPermission() {
        // Requests READ_PHONE_STATE with request code 1000; never-ask-again denials are only
        // logged, and completion does nothing.
        PermissionUtils.getInstance().checkPermission(this, getRequiredPermissionOnHome(), 1000, new PermissionUtils.PermissionResultCallback() {
            @Override
            public void onNeverAskAgain(ArrayList<String> permissions, ArrayList<String> neverAskPermissionList) {
                Log.w(TAG, "onNeverAskAgain: You have picked never ask permission :: " + neverAskPermissionList);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private ArrayList<String> getRequiredPermissionOnHome() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(android.Manifest.permission.READ_PHONE_STATE);
        return permissions;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to PermissionUtils, which issued the request in performPermission.
        PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation is cleared only when zoom is non-null.
        if (zoom != null) {
            zoom.clearAnimation();
        }
    }
}
