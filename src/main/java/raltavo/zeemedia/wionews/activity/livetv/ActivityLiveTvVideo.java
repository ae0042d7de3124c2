/*
 * Plays a live TV stream and shows a horizontal list of related videos, with Chromecast support.
 * onCreate picks a layout, queues a cache clear on a single background thread, requests the live
 * TV feed and sets up casting. The feed response saves the first item's thumbnail and fills the
 * video list, then starts the token request. The token response appends the token to the channel's
 * streaming URL and makes that the only entry in videoList, which onApplicationConnected hands to
 * the cast helper. onResume and onPause register and remove the cast helper as a session listener,
 * and onDestroy cancels pending handler work, stops the executor and releases the media player.
 */
package raltavo.zeemedia.wionews.activity.livetv;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.new_adapter.HorizontalRecyclerAdapter;
import raltavo.zeemedia.wionews.castpack.utilspack.ChromeCastHelper;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.LiveTVTokenModel;
import raltavo.zeemedia.wionews.model.LiveTvDetailModel;
import raltavo.zeemedia.wionews.model.LiveTvModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.OnAudioFocusChangeListenerImpl;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.view.CirclePageIndicator;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ActivityLiveTvVideo extends BaseActivity implements Constants {
    private final String TAG = "ActivityLiveTvVideo-->>";
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    private FrameLayout playerFrameLayout;
    private ConstraintLayout topLayout;
    private View includedView;
    private View mainHeaderView;
    private RecyclerView horizontalRecycler;
    private ZeeNewsTextView headerText, newsTitleTxt;
    private ImageView nextImg;

    private ViewGroup.LayoutParams originalContainerLayoutParams;

    private LiveTVVideoScrollAdapter videoScrollAdapter;

    private ChromeCastHelper chromeCastHelper;
    private MenuItem mediaRouteMenuItem;

    public ChromeCastHelper.PlaybackState mPlaybackState;

    /**
     * Holds at most one entry, the live stream built in onResponse, because it is cleared before
     * each add; this list is what gets sent to the cast device.
     */
    private ArrayList<CommonNewsModel> videoList;

    /**
     * Same set object as the application-wide videoIdSet, so clearing it here clears it for the
     * whole app.
     */
    private HashSet<String> videoIdSet;

    /**
     * Single-thread pool, so queued cache clears run one at a time in the order they were
     * submitted.
     */
    private ExecutorService executorService;

    private LiveTVTimingAdapter adapterNew;
    /**
     * Shared with adapterNew by reference, so entries appended in setUpPlayTimingAdapter change
     * the adapter's item count directly.
     */
    private ArrayList<Integer> viewTypeList;

    private String liveTVToken;
    /**
     * Stays null until a token response arrives, and onApplicationConnected checks it before it
     * starts casting.
     */
    private String finalLiveTvUrl;
    /**
     * Copied from the first live TV item in the feed; the token request is sent only after the
     * feed is handled, so this is set first when the feed has it.
     */
    private String thumnail;

    static {
        // ACCEPT_ORIGINAL_SERVER keeps a cookie only when its domain matches the host that sent
        // it.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * True until the first createImaPlayer call, so the pre-roll tag and mid-roll timer are set up
     * only for the first play in this activity.
     */
    private boolean comeforHome = true;
    private RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Created with the activity and released in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    public ActivityLiveTvVideo() {
        viewTypeList = new ArrayList<Integer>();
        videoList = new ArrayList<CommonNewsModel>(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every id that initViews and setHeaderToolBar look up, or those
        // lookups return null and the next call on them throws.
        if (Util.checkPlayServices(this))
            setContentView(R.layout.activity_live_tv);
        else
            setContentView(R.layout.activity_livetv_video_new);

        executorService = Executors.newFixedThreadPool(1);
        // The executor must exist before onRestart and onResume queue further RunnableImpl tasks
        // on it.
        executorService.execute(new RunnableImpl());
        initViews();
        Util.stopMusicPlayingLiveTV(this);
        OnAudioFocusChangeListenerImpl audioFocusChangeListener = new OnAudioFocusChangeListenerImpl(getApplicationContext());
        // Stops other app audio before the stream starts so the two do not overlap.
        Util.stopBGMusic(getApplicationContext(), audioFocusChangeListener);
        trackScreenView(Util.getConcatString("Live Tv", "", ""));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Starts in portrait; only performBackAction switches the orientation back after a
        // landscape change.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setHeaderToolBar(getString(R.string.live_tv_txt), false);

        // Starts the request chain: feed response, then token request, then the stream URL is
        // built.
        liveTvUrlRequest();

        initChromeCast();

        // Assigned after initChromeCast, so onApplicationDisconnected checks this for null before
        // clearing it.
        videoIdSet = WionNewsApplication.getInstance().videoIdSet;
    }

    /**
     * Does nothing when the channel has no token URL, and then finalLiveTvUrl is never built; the
     * reply comes back to onResponse under LIVE_TOKEN_API_REQUEST_CODE.
     */
    public void callLiveTVTokenApi(boolean showProgress) {
        String liveTokenUrl = WionNewsApplication.getInstance().myChannel.getLivetv_token_url();
        if (liveTokenUrl != null) {
            AppLog.e(TAG, "callLiveTVTokenApi: " + "LIVE_TOKEN_API_REQUEST_CODE :: " + LIVE_TOKEN_API_REQUEST_CODE + " :: liveTokenUrl :: " + liveTokenUrl);
            executeGetRequest(liveTokenUrl, LIVE_TOKEN_API_REQUEST_CODE, showProgress);
        }
    }

    private void initViews() {
        AppLog.e(TAG, "initViews: ");
        includedView = findViewById(R.id.includedView);

        topLayout = (ConstraintLayout) includedView.findViewById(R.id.topLayout);
        horizontalRecycler = (RecyclerView) includedView.findViewById(R.id.horizontalRecycler);
        newsTitleTxt = (ZeeNewsTextView) includedView.findViewById(R.id.newsTitleTxt);
        nextImg = (ImageView) includedView.findViewById(R.id.nextImg);

        // The list area stays hidden until paintUi, onErrorResponse or playVideoPlayer shows it
        // again.
        includedView.setVisibility(View.GONE);
        newsTitleTxt.setText(getString(R.string.more_videos_txt));
        nextImg.setVisibility(View.GONE);

        int p13dp = (int) getResources().getDimension(R.dimen.margin_13dp);
        horizontalRecycler.setPadding(0, p13dp, 0, 0);
        newsTitleTxt.setTypeface(newsTitleTxt.getTypeface(), Typeface.BOLD);
        // This call replaces the typeface set on the line above and keeps the bold style.
        newsTitleTxt.setTypeface(WionNewsApplication.getInstance().rRtypeFace, Typeface.BOLD);
        newsTitleTxt.setVisibility(View.GONE);

        playerFrameLayout = (FrameLayout) findViewById(R.id.playerFrameLayout);

        mainHeaderView = findViewById(R.id.included);
    }

    /**
     * If the channel has no live TV URL, no request is sent, so neither the feed nor the token
     * request happens.
     */
    public void liveTvUrlRequest() {
        AppLog.e(TAG, "liveTvUrlRequest: comeforHome :: " + comeforHome);
        String livetvurl = WionNewsApplication.getInstance().myChannel.getLiveTVUrl();

        if (livetvurl != null)
            callLiveTVApi(livetvurl, LIVE_TV_REQUEST_CODE, true);
    }

    /**
     * The two request codes are checked separately, one after the other. Any exception is logged
     * and swallowed, and true is always returned.
     */
    @Override
    public boolean onResponse(int requestCode, String actionUrl, JSONObject response) {
        // Hides the progress indicator before parsing, so it is cleared even when parsing throws.
        stopBusy();

        try {
            if (requestCode == LIVE_TOKEN_API_REQUEST_CODE && response != null) {
                AppLog.e(TAG, "onResponse: " + "LIVE_TOKEN_API_REQUEST_CODE :: " + requestCode + " :: url :: " + actionUrl);
                LiveTVTokenModel tokenResponse = gson.fromJson(response.toString(), LiveTVTokenModel.class);
                if (tokenResponse != null && tokenResponse.getVideo_token() != null) {
                    liveTVToken = tokenResponse.getVideo_token();
                    AppLog.e(TAG, "onResponse: liveTVToken :: " + liveTVToken);
                    if (WionNewsApplication.getInstance().myChannel.getLivetv_streaming_url() != null) {
                        // The token is appended to the end of the streaming URL as is; a base
                        // ending in "token=" and a token "abc" give a URL ending in "token=abc".
                        finalLiveTvUrl = WionNewsApplication.getInstance().myChannel.getLivetv_streaming_url() + liveTVToken;

                        CommonNewsModel commonNewsModel = new CommonNewsModel();
                        commonNewsModel.setVideourl(finalLiveTvUrl);
                        // An empty string is used when the feed had no thumbnail, so the cast
                        // entry never gets a null thumbnail.
                        commonNewsModel.setThumbnail_url(thumnail != null ? thumnail : "");
                        commonNewsModel.setTitle("LiveTV");
                        commonNewsModel.setSection("");

                        // Clearing first means a repeated token response replaces the entry
                        // instead of adding a second one.
                        videoList.clear();
                        videoList.add(commonNewsModel);
                    }
                }
            }

            if (requestCode == LIVE_TV_REQUEST_CODE && response != null) {
                AppLog.e(TAG, "onResponse: " + "LIVE_TV_REQUEST_CODE :: " + requestCode + " :: url :: " + actionUrl);
                LiveTvModel liveTvModel = gson.fromJson(response.toString(), LiveTvModel.class);

                if (liveTvModel != null) {
                    // Only the first live TV item is used for the thumbnail; an empty or missing
                    // list leaves thumnail unchanged.
                    if (liveTvModel.getLiveTV() != null && liveTvModel.getLiveTV().size() > 0) {
                        LiveTvDetailModel liveTvDetailModel = liveTvModel.getLiveTV().get(0);
                        thumnail = liveTvDetailModel.getThumbnail_url();
                    }
                    paintUi(liveTvModel);
                }

                // Sent after paintUi inside the same try block, so an exception while painting
                // skips the token request. It also runs when the parsed model is null.
                callLiveTVTokenApi(false);
            }

        } catch (Exception e) {
            AppLog.e(TAG, "onResponse: ", e);
        }
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String actionUrl, VolleyError error) {
        super.onErrorResponse(requestCode, actionUrl, error);
        AppLog.e(TAG, "onErrorResponse: ", error);
        // The list area is shown even after a failed request, so the screen does not stay blank.
        includedView.setVisibility(View.VISIBLE);
        newsTitleTxt.setVisibility(View.VISIBLE);
    }

    public void callLiveTVApi(String liveTVUrl, int requestCode, boolean showProgress) {
        AppLog.e(TAG, "callLiveTVApi: " + "LIVE_TV_REQUEST_CODE :: " + LIVE_TV_REQUEST_CODE + " :: liveTVUrl :: " + liveTVUrl);
        executeGetRequest(liveTVUrl, requestCode, showProgress);
    }

    public void updateUIAsOrientation() {
        AppLog.e(TAG, "updateUIAsOrientation: ");
    }

    @Override
    public int getRequestedOrientation() {
        AppLog.e(TAG, "getRequestedOrientation: ");
        return super.getRequestedOrientation();
    }

    /**
     * If a scroll adapter already exists it is refreshed; otherwise the horizontal list is rebuilt
     * from the feed's videos. The list area is shown either way.
     */
    private void paintUi(final LiveTvModel liveTvModel) {
        AppLog.e(TAG, "paintUi: ");
        ArrayList<LiveTvDetailModel> liveTVModelArrayList = liveTvModel.getLiveTV();

        if (liveTVModelArrayList != null && liveTVModelArrayList.size() > 0)
            liveTVModelArrayList.get(0).getUrl();

        if (videoScrollAdapter != null)
            videoScrollAdapter.notifyDataSetChanged();
        else if (liveTvModel.getVideos() != null && liveTvModel.getVideos().size() > 0)
            parseVideos(liveTvModel.getVideos(), includedView);
        includedView.setVisibility(View.VISIBLE);
        newsTitleTxt.setVisibility(View.VISIBLE);
    }

    /**
     * YouTube entries are filtered out first, so the horizontal list can be shorter than the feed.
     * The videoList parameter hides the field of the same name.
     */
    private void parseVideos(ArrayList<CommonNewsModel> videoList, View horizontalRecyclerView) {
        ArrayList<CommonNewsModel> modelArrayList = Util.removeYoutubeFromCommonNewsModelList(videoList);
        HorizontalRecyclerAdapter horizontalRecyclerAdapter = new HorizontalRecyclerAdapter(modelArrayList);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(ActivityLiveTvVideo.this, LinearLayoutManager.HORIZONTAL, false);
        horizontalRecycler.setLayoutManager(horizontalLayoutManager);
        horizontalRecycler.setAdapter(horizontalRecyclerAdapter);
        horizontalRecycler.setHasFixedSize(true);
    }

    public void upDateVideoCardUI(LiveTvModel liveTvModel, View viewPager) {
        AppLog.e(TAG, "upDateVideoCardUI: ");
        // The filtered list is written back into the model so that LiveTVVideoScrollAdapter, which
        // receives the model, sees only non-YouTube videos.
        ArrayList<CommonNewsModel> videoList = Util.removeYoutubeFromCommonNewsModelList(liveTvModel.getVideos());
        liveTvModel.setVideos(videoList);

        final ViewPager videoScrollpager = (ViewPager) viewPager.findViewById(R.id.videoScrollpager);
        final CirclePageIndicator circlePageIndicator = (CirclePageIndicator) viewPager.findViewById(R.id.pagerIndicater);
        circlePageIndicator.setVisibility(View.GONE);
        ImageView topHeaderLine = (ImageView) viewPager.findViewById(R.id.headerLine);
        topHeaderLine.setVisibility(View.GONE);

        // The indicator and header line are hidden before this check, so they stay hidden even
        // when there are no videos.
        if (videoList == null) return;
        videoScrollAdapter = new LiveTVVideoScrollAdapter(ActivityLiveTvVideo.this, liveTvModel);
        videoScrollpager.setAdapter(videoScrollAdapter);
        // Setting the offscreen limit to the video count keeps every page alive; with 5 videos all
        // 5 pages stay in memory.
        videoScrollpager.setOffscreenPageLimit(videoList.size());
        setViewPagerParam(videoScrollpager, false);

        videoScrollpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last two pages move the padding to the left edge
                if (position == videoScrollpager.getChildCount() - 1 || position == videoScrollpager.getChildCount() - 2)
                    setViewPagerParam(videoScrollpager, true);
                else
                    setViewPagerParam(videoScrollpager, false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Builds new layout params on each call: the height comes from PAGER_TAB_SIZE and there is a
     * six dp margin on every side except the right. The padding P goes on the right (0,0,P,0)
     * normally, and on the left (P,0,0,0) when pagerRightEdge is true.
     */
    private void setViewPagerParam(ViewPager videoScrollpager, boolean pagerRightEdge) {
        FrameLayout.LayoutParams relParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        int pagerSize = WionNewsApplication.getInstance().PAGER_TAB_SIZE;
        relParams.height = pagerSize;
        int sixdp = (int) getResources().getDimension(R.dimen.six_dp);
        relParams.setMargins(sixdp, sixdp, 0, sixdp);
        int pagerTabPadding = WionNewsApplication.getInstance().PAGER_TAB_PADDING;
        if (pagerRightEdge)
            videoScrollpager.setPadding(pagerTabPadding, 0, 0, 0);
        else
            videoScrollpager.setPadding(0, 0, pagerTabPadding, 0);

        videoScrollpager.setBackgroundResource(R.color.gray_light);
        videoScrollpager.setLayoutParams(relParams);
    }

    /**
     * Does nothing if the URL or the player frame is null; otherwise it shows the player and the
     * list before handing off to createImaPlayer.
     */
    public void playVideoPlayer(String videoPlayUrl) {
        AppLog.e(TAG, "playVideoPlayer: " + "videoUrl :: " + videoPlayUrl);
        if (videoPlayUrl != null && playerFrameLayout != null) {
            playerFrameLayout.setVisibility(View.VISIBLE);
            includedView.setVisibility(View.VISIBLE);
            newsTitleTxt.setVisibility(View.VISIBLE);
            createImaPlayer(videoPlayUrl);
        }
    }

    public void createImaPlayer(String videoPlayUrl) {
        AppLog.e(TAG, "createImaPlayer: final livetv videoPlayUrl :: " + videoPlayUrl);
        String adTagUrl = null;
        // The first call builds the pre-roll tag and, when the mid-roll time is not zero,
        // schedules the mid-roll. Clearing the flag stops later calls from doing this again.
        if (comeforHome) {
            adTagUrl = WionNewsLiveApiUrl.preRollLiveTv();

            if (WionNewsLiveApiUrl.getMidRollTime() != 0) {
                customMidRollAdRequest();
            }
            comeforHome = false;
        }
        AppLog.e(TAG, "AdTagUrl::" + adTagUrl);
        // Clears any previous player views from the frame and marks live TV as playing in the
        // application state.
        playerFrameLayout.removeAllViews();
        WionNewsApplication.getInstance().isliveTvPlay = true;
    }

    private void customMidRollAdRequest() {
        AppLog.e(TAG, "customMidRollAdRequest: ");
        // Runs on the activity's handler after getMidRollTime milliseconds. onDestroy removes all
        // handler callbacks, so a pending mid-roll does not fire after the activity is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WionNewsLiveApiUrl.midRollLiveTvUrl();
            }
        }, WionNewsLiveApiUrl.getMidRollTime());
    }

    private void setUpPlayTimingAdapter(ArrayList<CommonNewsModel> videoArrayList) {
        AppLog.e(TAG, "setUpPlayTimingAdapter: ");
        // Six entries are added on every call, so the adapter's item count goes 6, 12, 18 on
        // repeated calls. videoArrayList is only passed in when the adapter is first created.
        viewTypeList.add(1);
        viewTypeList.add(1);
        viewTypeList.add(1);
        viewTypeList.add(1);
        viewTypeList.add(1);
        viewTypeList.add(1);

        if (adapterNew != null)
            adapterNew.notifyDataSetChanged();
        else {
            adapterNew = new LiveTVTimingAdapter(viewTypeList, videoArrayList);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.cast_menu, menu);

        // If the cast button cannot be set up, the error is logged and the menu is still shown,
        // leaving mediaRouteMenuItem unset.
        try {
            mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(
                    getApplicationContext(),
                    menu,
                    R.id.castBtn
            );
        } catch (RuntimeException e) {
            AppLog.e(TAG, "initGoogleCast: RuntimeException :: ", e);
        } catch (Exception e) {
            AppLog.e(TAG, "initGoogleCast: Exception :: ", e);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item is reported as handled without any action.
        return true;
    }

    /**
     * Shows a back arrow; the close icon is visible only when isSearch is true, and tapping it
     * finishes the activity. A non-null title is shown in upper case.
     */
    @Override
    public void setHeaderToolBar(String headerText, boolean isSearch) {
        View view = findViewById(R.id.included);
        final ZeeNewsTextView headerTextView = (ZeeNewsTextView) view.findViewById(R.id.headerText);
        ImageView leftHeaderIcon = (ImageView) view.findViewById(R.id.leftHeaderIcon);
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));
        leftHeaderIcon.setVisibility(View.VISIBLE);

        final ImageView rightHeaderIcon = (ImageView) view.findViewById(R.id.rightHeaderIcon);
        rightHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.cross_white));
        rightHeaderIcon.setVisibility(View.GONE);
        if (isSearch)
            rightHeaderIcon.setVisibility(View.VISIBLE);
        else
            rightHeaderIcon.setVisibility(View.GONE);

        rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (headerText != null)
            headerTextView.setText(headerText.toUpperCase());
        setupActionBar(view);
    }

    private void setupActionBar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // An empty toolbar title means only the custom header text is shown.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
    }

    private void initChromeCast() {
        // Uses the shared helper instance and turns on autoplay so loaded media starts playing on
        // the cast device.
        chromeCastHelper = ChromeCastHelper.getInstance();
        chromeCastHelper.initGoogleCast(this, mediaRouteMenuItem);
        chromeCastHelper.setAutoPlay(true);
    }

    /**
     * Casting starts only after the token response has built finalLiveTvUrl; it loads the
     * single-entry videoList from index 0. Refreshing the menu updates the cast button state.
     */
    public void onApplicationConnected(CastSession castSession) {
        chromeCastHelper.setCastSession(castSession);
        AppLog.e(TAG, "onApplicationConnected: isAplicationConnectedToCast :: " + true + " :: finalLiveTvUrl :: " + finalLiveTvUrl);
        if (!videoList.isEmpty())
            AppLog.e(TAG, "onApplicationConnected: title :: " + videoList.get(0).getTitle());
        if (finalLiveTvUrl != null)
            chromeCastHelper.loadRemoteMedia(this, 0, null, videoList, videoIdSet);
        invalidateOptionsMenu();
    }

    public void onApplicationDisconnected() {
        invalidateOptionsMenu();
        // Clears the application-wide set of video ids, since this field points to the same
        // object.
        if (videoIdSet != null)
            videoIdSet.clear();
    }

    public void playAgainVideo() {
        AppLog.e(TAG, "playAgainVideo: ");
    }

    public void playImaPlayer() {
        AppLog.e(TAG, "playImaPlayer: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppLog.e(TAG, "onRestart: ");
        // A restart followed by onResume queues two cache clears, and they run one after the other
        // on the single thread.
        executorService.execute(new RunnableImpl());
    }

    /**
     * Registers the cast helper as session and cast-state listener before super.onResume; onPause
     * removes the session listener.
     */
    @Override
    protected void onResume() {
        AppLog.e(TAG, "onResume: ");
        executorService.execute(new RunnableImpl());
        CastContext mCastContext = chromeCastHelper.getCastContext();

        if (mCastContext != null && mCastContext.getSessionManager() != null) {
            SessionManager mSessionManager = mCastContext.getSessionManager();
            mSessionManager.addSessionManagerListener(chromeCastHelper, CastSession.class);
            mCastContext.addCastStateListener(chromeCastHelper);
            if (mSessionManager != null) {
                Session currentCastSession = mSessionManager.getCurrentSession();
                if (currentCastSession != null) {
                    AppLog.e(TAG, "onResume: isChromeCastConnected :: " + currentCastSession.isConnected());
                }
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.e(TAG, "onPause: ");
        CastContext mCastContext = chromeCastHelper.getCastContext();
        if (mCastContext != null && mCastContext.getSessionManager() != null) {
            SessionManager mSessionManager = mCastContext.getSessionManager();
            mSessionManager.removeSessionManagerListener(chromeCastHelper, CastSession.class);
            if (mSessionManager != null) {
                Session currentCastSession = mSessionManager.getCurrentSession();
                if (currentCastSession != null) {
                    AppLog.e(TAG, "onPause: isChromeCastConnected :: " + currentCastSession.isConnected());
                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.e(TAG, "onStop: ");

        pauseImaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.e(TAG, "onDestroy: ");
        // Passing null removes every pending callback and message, including a scheduled mid-roll.
        handler.removeCallbacksAndMessages(null);
        // shutdown lets already queued cache clears finish but accepts no new tasks.
        executorService.shutdown();
        mediaPlayer.release();
    }

    private void pauseImaPlayer() {
        AppLog.e(TAG, "pauseImaPlayer: ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the player frame is set to the full display size in pixels; a 1920 by 1080
        // display gives a frame 1920 wide and 1080 high.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppLog.e(TAG, "onConfigurationChanged: ORIENTATION_LANDSCAPE ");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            if (playerFrameLayout != null) {
                // Set the layout dimens
                ViewGroup.LayoutParams layoutParams = playerFrameLayout.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                playerFrameLayout.setLayoutParams(layoutParams);
            }

        }
    }

    @Override
    public void performBackAction(View view) {
        try {
            // In landscape, back only returns to portrait and restores the player layout. In
            // portrait it does the normal back action, deletes the app's request queue and plays
            // the slide animation. Any exception is logged instead of being thrown.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                playerFrameLayout.setLayoutParams(originalContainerLayoutParams);
            } else {
                super.performBackAction(view);
                WionNewsApplication.getInstance().deleteRequestQueue();
                int enter_from_right = R.anim.slide_in_left;
                int exit_to_right = R.anim.slide_out_right;
                overridePendingTransition(enter_from_right, exit_to_right);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "performBackAction: ", e);
        }

    }

    // Clears the app cache off the main thread
    class RunnableImpl implements Runnable {
        /**
         * Runs on the executor's single thread and uses the application context, so it does not
         * hold onto the view hierarchy.
         */
        @Override
        public void run() {
            Util.deleteCache(getApplicationContext());
        }
    }
}
