/*
 * Shows a vertical list of videos taken from the application's shared play list and starts the
 * first one automatically. It also relays playback, cast-queue and orientation events between the
 * list's view holders and the player kept on WionNewsApplication. onCreate picks a layout, reads
 * the intent extras and builds the header. It then binds the list directly, or first downloads the
 * story JSON through MyAsyncTask when the first item has no video URL; implementJsonObj then
 * rebuilds the list from that story. Public setters record the playing holder, its player frame,
 * that frame's original layout params and a landscape position, which onConfigurationChanged and
 * performBackAction later read. Lifecycle callbacks pause, resume and release the shared player.
 */
package raltavo.zeemedia.wionews.activity.videodetail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.castpack.utilspack.ChromeCastHelper;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.MultipleLanguageVarable;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.utillity.AppExceptionHelper;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.OnAudioFocusChangeListenerImpl;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.CustomLinearLayoutManager;
import raltavo.zeemedia.wionews.view.PlayAddToQueueDialog;

import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVideoDetail2 extends BaseActivity implements Constants.GAEvent {

    private static final String TAG = "ActivityVideoDetail2 $$-->> ";
    /**
     * Overlay image that the scroll listener hides only when the last list item is fully visible
     * and shows again otherwise.
     */
    ImageView topTrcLayout;
    /**
     * Referral values copied from the intent and passed on to ZeeNewsLorneNia.newsTracker with
     * every tracked story.
     */
    String refferOrigin, refferMedium;
    /**
     * Holds -1 when the launching intent has no "refferIndexing" extra.
     */
    int refferIndex;
    String campaignId;
    public boolean playVideo;
    /**
     * Starts as an empty list, but fetchVideoUrlsSetupRecycler may make it the very same object as
     * the application's videoPlayList, so changes made here can show there too.
     */
    ArrayList<CommonNewsModel> videoList;
    RecyclerView videoDetailRecycler;
    public VideoPlayListAdapter adapter;
    public int viewPosition;
    View headerView, lastVisibleView;
    String headerTitle;
    /**
     * Main-thread handler used to delay the first playback by 200 ms after the adapter is
     * attached.
     */
    public Handler handler = new Handler();
    /**
     * Holds the "brief" extra; when it equals "brief" in any letter case, the first story's URL is
     * flagged as true in preferences.
     */
    String comeFrom;
    /**
     * Starts from the "position" extra (0 if absent), but playFirstVideo overwrites it with the
     * first played item's adapter position plus one.
     */
    int newspos;
    /**
     * Created only in setMySectionVideoReycler, so it is null until the list has been bound; the
     * scroll listener, setScrollRecycler and notifyAdpterOnReturnFromLandscape all depend on it.
     */
    CustomLinearLayoutManager customGridLayoutManager;
    LinearLayoutManager layoutManager;

    Type listType;
    /**
     * Refreshed on every scroll state change and read only for logging in playAgainVideo.
     */
    private int firstCompletelyVisibleItemPosition;
    /**
     * The application's set of video ids already sent to the cast queue; onAddToQueueSelected
     * checks it to refuse duplicates.
     */
    private HashSet<String> videoIdSet;
    private ArrayList<MediaQueueItem> mediaQueueItemList;
    private MenuItem mediaRouteMenuItem;
    private ChromeCastHelper chromeCastHelper;
    /**
     * Layout params that performBackAction puts back on the player frame when leaving landscape.
     */
    private ViewGroup.LayoutParams originalContainerLayoutParams;
    private PlayAddToQueueDialog queueDialog;
    private String currentPlayVideoUrl;
    public ChromeCastHelper.PlaybackState mPlaybackState;

    /**
     * Index into videoList that onPlaySelected and onAddToQueueSelected act on; it stays 0 until
     * setImaPlayerStartCast sets it.
     */
    private int adapterPlayingPosition;
    /**
     * Set by setImaPlayerStartCast or setScrolledAdapterState; performBackAction calls
     * onReturnFromFullscreen on it in landscape.
     */
    private VideoPlayItemHolder videoPlayItemHolder;
    private int scrolledAdapterPosition;
    private String currentRemoteQueueVideoId;
    private YouTubePlayerSupportFragment youTubePlayerSupportFragment;
    /**
     * Frame that holds the player; onConfigurationChanged stretches it to the full display on wide
     * landscape screens.
     */
    private FrameLayout playerFrameLayout;
    /**
     * Adapter position that setScrollRecycler brings into view after a rotation to landscape.
     */
    private int landscapeAdapterPosition;
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    private ImageView thumbIconExoPlayer;
    private ImageView playIconExoPlayer;

    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * A plain BaseActivity built with new rather than launched by the system; this class uses it
     * only to reach trackScreenView.
     */
    BaseActivity baseActivity = new BaseActivity();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the application-wide live TV flag, because this screen plays on-demand videos.
        WionNewsApplication.getInstance().isliveTvPlay = false;

        // The choice of layout depends on whether Google Play services are usable on the device.
        if (Util.checkPlayServices(this))
            setContentView(R.layout.activity_video_detail);
        else
            setContentView(R.layout.activity_video_detail2);
        displayInterestialAdsByRemoteConfig();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The screen starts locked to portrait; landscape is only reached through an explicit
        // orientation request, which triggers onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Stops other audio before any video starts, so the two do not play at once.
        Util.stopMusicPlaying4(this);
        OnAudioFocusChangeListenerImpl audioFocusChangeListener = new OnAudioFocusChangeListenerImpl(getApplicationContext());
        Util.stopBGMusic(getApplicationContext(),audioFocusChangeListener);
        changeWindowStatuBarColor();

        // Must run before fetchVideoUrlsSetupRecycler, because setMySectionVideoReycler reads
        // comeFrom, which is set here.
        fetchIntentValues();
        headerView = findViewById(R.id.included);
        videoDetailRecycler = (RecyclerView) findViewById(R.id.videoDetailRecycler);
        topTrcLayout = (ImageView) findViewById(R.id.topTrcLayout);
        videoList = new ArrayList<>();
        mediaQueueItemList = new ArrayList<>();

        listType = new TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();

        // The "shows" flag picks the shows title; otherwise the localized videos title is used,
        // unless the screen was opened for Sodyo with a language set.
        if (WionNewsApplication.getInstance() != null ? WionNewsApplication.getInstance().isShows : false) {
            headerTitle = getString(R.string.shows_txt);
        } else {
            headerTitle = MultipleLanguageVarable.getInstance().videos_text;
            if (WionNewsApplication.getInstance().isComeForSodyo && WionNewsApplication.getInstance().sodyoNewsLanguage != null) {
                headerTitle = Util.getSodyoNewsVideoHeader();
            }
        }
        setHeaderToolBarPhotoVideoDetails(headerTitle, false, false);

        fetchVideoUrlsSetupRecycler();
        setupOnScrollReyclerListener();
        // mediaRouteMenuItem is only assigned in onCreateOptionsMenu, so whatever value it holds
        // at this point is what initGoogleCast receives.
        initChromeCast();
        queueDialog = new PlayAddToQueueDialog(this);
        // Shares the application's set by reference, so ids queued here are visible to the rest of
        // the app.
        videoIdSet = WionNewsApplication.getInstance().videoIdSet;
        RatingUtils.checkAndSetAppActivityRate(this, 1);
    }

    /**
     * If the list is null or empty nothing is bound and no video plays; if its first item has a
     * video URL the list is bound at once; otherwise that item's story is fetched first.
     */
    private void fetchVideoUrlsSetupRecycler() {
        if (WionNewsApplication.getInstance().videoPlayList != null) {
            videoList = WionNewsApplication.getInstance().videoPlayList;
        }
        if (videoList != null && videoList.size() > 0) {
            // Without a video URL the story details must be downloaded first
            if (TextUtils.isEmpty(videoList.get(0).getVideourl())) {
                CommonNewsModel commonNewsModel = videoList.get(0);
                // Only the first item's story URL is fetched; implementJsonObj later replaces the
                // whole list with that single story.
                new MyAsyncTask().execute(commonNewsModel.getStory_s3_url());
            } else {
                setMySectionVideoReycler();
            }

        } else if (!TextUtils.isEmpty(campaignId)) {
        }
    }

    private void initChromeCast() {
        chromeCastHelper = ChromeCastHelper.getInstance();
        // Auto-play is switched on right after initialization, so the helper is configured before
        // any cast action is taken.
        chromeCastHelper.initGoogleCast(this, mediaRouteMenuItem);
        chromeCastHelper.setAutoPlay(true);
    }

    /**
     * All extras are optional: missing strings stay null, "refferIndexing" falls back to -1 and
     * "position" to 0.
     */
    private void fetchIntentValues() {

        Intent intent = getIntent();

        refferMedium = intent.getStringExtra("refferMedium");
        refferOrigin = intent.getStringExtra("refferOrigin");
        refferIndex = intent.getIntExtra("refferIndexing", -1);
        campaignId = intent.getStringExtra("campaignId");
        comeFrom = intent.getStringExtra("brief");
        newspos = intent.getIntExtra("position", 0);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the Resources configuration rather than newConfig; in portrait the current adapter
        // row is rebound and scrolling is re-enabled.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            notifyAdpterOnReturnFromLandscape();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the navigation bar is hidden before the player is resized.
            hideSystemUI();
            try {
                // Only screens at least 750 dp wide get the player frame stretched to the full
                // display size in pixels; narrower ones just scroll the list.
                if (newConfig.screenWidthDp >= 750) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

                    if (playerFrameLayout != null) {
                        ViewGroup.LayoutParams layoutParams = playerFrameLayout.getLayoutParams();
                        layoutParams.height = height;
                        layoutParams.width = width;
                        playerFrameLayout.setLayoutParams(layoutParams);
                    }

                    setScrollRecycler();
                } else
                    setScrollRecycler();
            } catch (Exception e) {
                AppLog.e(TAG, "onConfigurationChanged: ", e);
            }
        }
    }

    /**
     * Brings landscapeAdapterPosition into view; for the last item a plain scrollToPosition is
     * enough. Otherwise the item's top edge is read in window coordinates and the list is scrolled
     * by that amount, so an item whose top is at y = 420 moves up 420 px. Scrolling is then locked
     * until notifyAdpterOnReturnFromLandscape unlocks it.
     */
    private void setScrollRecycler() {
        int x = 0, y = 0;
        if (landscapeAdapterPosition == videoDetailRecycler.getAdapter().getItemCount() - 1) {
            videoDetailRecycler.scrollToPosition(landscapeAdapterPosition);
        } else {
            videoDetailRecycler.scrollToPosition(landscapeAdapterPosition);
            View view = customGridLayoutManager.findViewByPosition(landscapeAdapterPosition);
            int[] loc = new int[2];
            view.getLocationInWindow(loc);
            x = loc[0];
            y = loc[1];

            videoDetailRecycler.scrollBy(0, y);
            customGridLayoutManager.setScrollEnabled(false);
        }
        AppLog.e(TAG, "setScrollRecycler: x :: " + x + " :: y :: " + y);
    }

    private void changeWindowStatuBarColor() {
        // Status bar colors can only be set from API 21 (Lollipop) on, so older devices keep the
        // default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
    }

    /**
     * Sends the story id together with the referral and campaign values read from the launching
     * intent.
     */
    public void lorneNiaNewsTracker(String storyId) {
        ZeeNewsLorneNia.newsTracker(storyId, refferOrigin, refferMedium, refferIndex, campaignId);
    }

    /**
     * Replaces videoList with the list returned by Util.removeYoutubeFromCommonNewsModelList and
     * rebuilds the adapter and layout manager. Clearing the recycled view pool first keeps holders
     * from an earlier binding, such as the one before the story download, from being reused.
     */
    private void setMySectionVideoReycler() {
        videoList = Util.removeYoutubeFromCommonNewsModelList(videoList);
        videoDetailRecycler.getRecycledViewPool().clear();
        customGridLayoutManager = new CustomLinearLayoutManager(this);
        adapter = new VideoPlayListAdapter(videoList, this, headerView, customGridLayoutManager, videoDetailRecycler);
        videoDetailRecycler.setHasFixedSize(true);
        videoDetailRecycler.setAdapter(adapter);
        videoDetailRecycler.setLayoutManager(customGridLayoutManager);
        // The 200 ms delay gives the RecyclerView time to lay out its children, because
        // playFirstVideo reads the first attached child.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playFirstVideo();
            }
        }, 200);

        // An empty list makes get(0) throw; the exception is caught and printed, and the setup
        // done above stays in place.
        try {
            CommonNewsModel commonNewsModel = videoList.get(0);
            // Flags the story URL as true in preferences only when the screen was opened from a
            // brief and the story has an S3 URL.
            if ("brief".equalsIgnoreCase(comeFrom) && commonNewsModel.getStory_s3_url() != null) {
                ZeeNewsPreferenceManager.putBoolean(commonNewsModel.getStory_s3_url(), true, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void trackevent(String action, String lable) {
        if (baseActivity == null) {
            baseActivity = new BaseActivity();
        }
    }

    public void GaScreenTracker(String screenName, String screenClass) {
        if (baseActivity == null) {
            baseActivity = new BaseActivity();
        }
        // Joins "Video Detail:" plus the screen name with the screen class through
        // Util.getConcatString, then reports the result as a screen view.
        String sc = Util.getConcatString("Video Detail:" + screenName, screenClass, "");
        baseActivity.trackScreenView(sc);
    }

    // Downloads the story JSON from the given URL
    class MyAsyncTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread with the body text, or with null on any failure;
         * implementJsonObj ignores null.
         */
        protected void onPostExecute(String jsonObj) {


            implementJsonObj(jsonObj);

        }

        /**
         * Uses only the first URL passed in. Only an HTTP 200 response returns the body; any other
         * status returns null. Exceptions, including a bad or null URL, are logged and return
         * null. The connection is disconnected on every path.
         */
        @Override
        protected String doInBackground(String... urls) {
            HttpURLConnection urlConnection = null;
            try {

                URL url = new URL(urls[0]);

                urlConnection = (HttpURLConnection) url.openConnection();
                // Caching is turned off so each request fetches the current story JSON from the
                // server.
                urlConnection.setUseCaches(false);
                urlConnection.connect();

                if (urlConnection.getResponseCode() == 200) {
                    String jsonResp = Util.getStringFromInputStream(urlConnection.getInputStream());
                    urlConnection.disconnect();
                    return jsonResp;
                } else {
                    urlConnection.disconnect();
                    return null;
                }

            } catch (Exception e) {
                AppLog.e("lorneNiaScreenTracker=", e.toString());
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;


        }
    }

    /**
     * Expects an object with a "videoDetail" member, which Gson maps into a CommonNewsModel; for
     * example, {"videoDetail":{...}} becomes a one-item list that is then rebound. A missing key
     * or malformed JSON throws JSONException, which is logged, and the list is left unchanged.
     */
    private void implementJsonObj(String jsonObj) {

        CommonNewsModel commonNewsModel;

        try {

            // A null body or one of at most one character is skipped, so no list is rebound and
            // nothing plays.
            if (jsonObj != null && jsonObj.length() > 1) {

                JSONObject jsonObject = new JSONObject(jsonObj);
                jsonObject = jsonObject.getJSONObject("videoDetail");

                Gson gson = new Gson();
                commonNewsModel = gson.fromJson(jsonObject.toString(), CommonNewsModel.class);
                // videoList may still be the application's videoPlayList at this point, so
                // clearing it also empties that shared list before the single fetched story is
                // added.
                videoList.clear();
                videoList.add(commonNewsModel);
                setMySectionVideoReycler();
            }
        } catch (JSONException e) {
            AppLog.e(TAG, "implementJsonObj: JSONException:: ", e);
        }
    }

    public void setViewPosition(int viewPosition) {
        this.viewPosition = viewPosition;
    }

    /**
     * Plays whatever holder is attached first, which is not necessarily adapter position 0.
     * Util.stopLastPlayer is called on it first, and newspos becomes the 1-based position. Any
     * holder that is not a VideoPlayItemHolder is treated as a YouTube holder. Any exception goes
     * to AppExceptionHelper, so no playback starts.
     */
    private void playFirstVideo() {
        try {

            RecyclerView.ViewHolder viewholder = videoDetailRecycler.getChildViewHolder(videoDetailRecycler.getChildAt(0));
            Util.stopLastPlayer(viewholder);
            int position = viewholder.getAdapterPosition();

            newspos = position + 1;

            if (position < videoList.size()) {
                if (viewholder instanceof VideoPlayItemHolder) {
                    ((VideoPlayItemHolder) viewholder)
                            .playVideoPlayer((VideoPlayItemHolder) viewholder,
                                    videoList.get(position),
                                    ActivityVideoDetail2.this,
                                    position,
                                    headerView,
                                    customGridLayoutManager,
                                    videoDetailRecycler);
                } else {
                    ((YoutubeVideoPlayItemHolder) viewholder)
                            .playVideoPlayer((YoutubeVideoPlayItemHolder) viewholder,
                                    videoList.get(position),
                                    ActivityVideoDetail2.this,
                                    position,
                                    headerView,
                                    customGridLayoutManager);
                }
            }
        } catch (Exception e) {
            AppExceptionHelper.handleException(TAG, e);
        }
    }

    /**
     * The application keeps a single lastViewHolder slot. The holder stored there has its values
     * removed before the new one replaces it, so only one holder keeps player state at a time.
     * With no application instance nothing is stopped or recorded.
     */
    public void stopLastPlayer(RecyclerView.ViewHolder lastPosition) {

        if (WionNewsApplication.getInstance() != null){
            if(WionNewsApplication.getInstance().lastViewHolder != null){
                if (WionNewsApplication.getInstance().lastViewHolder instanceof VideoPlayItemHolder) {
                    ((VideoPlayItemHolder) WionNewsApplication.getInstance().lastViewHolder).removeAllValues();
                } else {
                    ((YoutubeVideoPlayItemHolder) WionNewsApplication.getInstance().lastViewHolder).removeAllValues();
                }
            }

            WionNewsApplication.getInstance().lastViewHolder = lastPosition;
        }

    }

    /**
     * Runs on scroll state changes only, not on every scrolled pixel. It handles the overlay of
     * the first fully visible item and the top overlay.
     */
    private void setupOnScrollReyclerListener() {
        videoDetailRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {


                int lastCompletelyVisibleItemPosition;

                if (lastVisibleView != null) {
                    ImageView transprentImage = ((ImageView) lastVisibleView.findViewById(R.id.transprentImage));
                    if (transprentImage != null)
                        transprentImage.setVisibility(View.VISIBLE);
                }

                int firstVisiblePosition = customGridLayoutManager.findFirstCompletelyVisibleItemPosition();

                RecyclerView.ViewHolder viewHolder = videoDetailRecycler.findViewHolderForLayoutPosition(firstVisiblePosition);

                // The transparent image covering a fully visible native-player item is hidden only
                // while its window is visible.
                if (viewHolder != null && viewHolder instanceof VideoPlayItemHolder) {
                    VideoPlayItemHolder videoPlayItemHolder = (VideoPlayItemHolder) viewHolder;
                    if (videoPlayItemHolder.transprentImage.getWindowVisibility() == View.VISIBLE) {
                        videoPlayItemHolder.transprentImage.setVisibility(View.GONE);
                    }

                } else if (viewHolder != null && viewHolder instanceof YoutubeVideoPlayItemHolder) {
                }

                // Hide the top overlay once the last item is fully visible
                lastCompletelyVisibleItemPosition = customGridLayoutManager.findLastCompletelyVisibleItemPosition() + 1;
                if (recyclerView.getAdapter().getItemCount() == lastCompletelyVisibleItemPosition) {
                    topTrcLayout.setVisibility(View.GONE);
                } else {
                    topTrcLayout.setVisibility(View.VISIBLE);
                }


                firstCompletelyVisibleItemPosition = customGridLayoutManager.findFirstCompletelyVisibleItemPosition();

            }
        });
    }

    /**
     * Cast button setup errors are logged rather than thrown, so the menu is still shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.cast_menu, menu);
        try {
            mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.castBtn);
        } catch (RuntimeException e) {
            AppLog.e(TAG, "initGoogleCast: RuntimeException :: ", e);
        } catch (Exception e) {
            AppLog.e(TAG, "initGoogleCast: Exception :: ", e);
        }
        return true;
    }

    /**
     * Every menu item is reported as handled, and the superclass handling is never run.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * The back arrow is always shown. The close icon is shown only when showRightIcon is true and
     * finishes the activity when tapped. A null title leaves the current header text unchanged;
     * otherwise the title is uppercased before HTML parsing.
     */
    @Override
    public void setHeaderToolBar(String title, boolean showRightIcon) {

        ImageView leftHeaderIcon, rightHeaderIcon;
        TextView headerText;
        View headerView = findViewById(R.id.included);
        headerText = (TextView) headerView.findViewById(R.id.headerText);
        headerText.setTypeface(WionNewsApplication.getInstance().rRtypeFace, Typeface.NORMAL);

        leftHeaderIcon = (ImageView) headerView.findViewById(R.id.leftHeaderIcon);
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));
        leftHeaderIcon.setVisibility(View.VISIBLE);

        rightHeaderIcon = (ImageView) headerView.findViewById(R.id.rightHeaderIcon);
        rightHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.cross_white));

        rightHeaderIcon.setVisibility(View.GONE);

        if (showRightIcon) {

            rightHeaderIcon.setVisibility(View.VISIBLE);

        } else {

            rightHeaderIcon.setVisibility(View.GONE);
        }

        rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        if (title != null) {
            headerText.setText(Html.fromHtml(title.toUpperCase()));
        }
        setupActionBar(headerView);
    }

    /**
     * The toolbar's own title is blanked, so only the custom header text is shown.
     */
    private void setupActionBar(View headerView) {
        Toolbar toolbar = (Toolbar) headerView.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
    }

    public void setCurrentPlayVideoUrl(String currentPlayVideoUrl) {
        this.currentPlayVideoUrl = currentPlayVideoUrl;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.e(TAG, "onPause: ");
        // Pausing here and again in onStop keeps the shared player from playing while the screen
        // is hidden; onResume resumes it.
        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().exoPlayer != null) {
            Log.d("ActivityVideo2-New", "going to onPause ---- pause");
            WionNewsApplication.getInstance().exoPlayer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().exoPlayer != null) {
            Log.d("ActivityVideo2-New", "going to play");
            WionNewsApplication.getInstance().exoPlayer.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.e(TAG, "onStop: ");
        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().exoPlayer != null) {
            Log.d("ActivityVideo2-New", "going to onStart ----pause");
            WionNewsApplication.getInstance().exoPlayer.onPause();
        }
    }

    public void resetPreviousVideoUrl() {
        currentPlayVideoUrl = null;
    }

    /**
     * Records the holder and position that the later cast choice (play or add to queue) applies
     * to.
     */
    public void setImaPlayerStartCast(VideoPlayItemHolder videoPlayItemHolder, int adapterPlayingPosition) {
        this.videoPlayItemHolder = videoPlayItemHolder;
        this.adapterPlayingPosition = adapterPlayingPosition;
    }

    /**
     * While the player is in full screen, back only leaves full screen and the screen stays open.
     * Otherwise the normal back runs, the request queue is deleted and a slide animation is
     * applied. With no application instance back does nothing, and any exception is printed.
     */
    @Override
    public void onBackPressed() {

        try {

            if(WionNewsApplication.getInstance() != null){
                // Leave full screen first instead of closing the screen
                if(WionNewsApplication.getInstance().videoPlayInFullScreenMode){
                    WionNewsApplication.getInstance().exoPlayer.setFullScreenMode(false);
                    WionNewsApplication.getInstance().exoPlayer.setFullScreenOffButton();
                    WionNewsApplication.getInstance().videoPlayInFullScreenMode = false;
                }else{
                    super.onBackPressed();
                    WionNewsApplication.getInstance().deleteRequestQueue();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }


    }

    public void onApplicationConnected(CastSession castSession) {
    }

    public void onApplicationDisconnected() {
    }

    /**
     * Closes the dialog, remembers the URL of the item at adapterPlayingPosition, and asks the
     * cast helper to play that item, passing the current remote queue id.
     */
    public void onPlaySelected() {
        queueDialog.cancel();
        currentPlayVideoUrl = videoList.get(adapterPlayingPosition).getVideourl();
        chromeCastHelper.loadRemoteMedia(this, adapterPlayingPosition, currentRemoteQueueVideoId, videoList, videoIdSet);
    }

    /**
     * Clears the remembered URL. If the item's id is already in videoIdSet a toast is shown
     * instead of queueing it again. A null set does nothing.
     */
    public void onAddToQueueSelected() {
        queueDialog.cancel();
        currentPlayVideoUrl = null;
        if (videoIdSet != null) {
            if (videoIdSet.contains(videoList.get(adapterPlayingPosition).getId())) {
                Util.showToast(this, "Already added to queue");
            } else {
                chromeCastHelper.loadVideoToQueue(this, adapterPlayingPosition, videoList, videoIdSet);
            }
        }
    }

    /**
     * Resumes the shared player if it exists; the logged positions are not used otherwise.
     */
    public void playAgainVideo() {
        AppLog.e(TAG, "playAgainVideo: firstCompletelyVisibleItemPosition :: " + firstCompletelyVisibleItemPosition + " :: adapterPlayingPosition :: " + adapterPlayingPosition);
        if(WionNewsApplication.getInstance().exoPlayer != null){
            WionNewsApplication.getInstance().exoPlayer.onResume();
        }
    }

    /**
     * Stores the scrolled holder and its index; the holder also becomes the one performBackAction
     * restores.
     */
    public void setScrolledAdapterState(VideoPlayItemHolder videoPlayItemHolder, int scrollIndex) {
        this.videoPlayItemHolder = videoPlayItemHolder;
        this.scrolledAdapterPosition = scrollIndex;
    }

    public void setCurrentRemoteQueueVideoId(String currentRemoteQueueVideoId) {
        this.currentRemoteQueueVideoId = currentRemoteQueueVideoId;
    }

    public YouTubePlayerSupportFragment getYouTubePlayerSupportFragment() {
        AppLog.e(TAG, "getYouTubePlayerSupportFragment: " + youTubePlayerSupportFragment);
        return youTubePlayerSupportFragment;
    }

    public void setplayerFrameLayout(FrameLayout playerFrameLayout) {
        this.playerFrameLayout = playerFrameLayout;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Hides the navigation bar in sticky immersive mode, so a swipe shows the system bars only for
     * a moment.
     */
    private void hideSystemUI() {
        AppLog.e(TAG, "hideSystemUI: ");
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void setOriginalContainerLayoutParams(ViewGroup.LayoutParams layoutParams) {
        originalContainerLayoutParams = layoutParams;
    }

    public void setLandscapeAdapterPosition(int adapterPosition) {
        landscapeAdapterPosition = adapterPosition;
    }

    /**
     * Rebinds the row at adapter.currentPosition by announcing a removal and an insertion at that
     * index; -1 means no row is current. It also unlocks the scrolling that setScrollRecycler
     * locked. A single-item list is skipped, because with landscapeAdapterPosition 0
     * setScrollRecycler takes the branch that never locks scrolling.
     */
    private void notifyAdpterOnReturnFromLandscape() {
        try {
            if (videoList.size() != 1) {
                if (adapter.currentPosition > -1) {
                    adapter.notifyItemRemoved(adapter.currentPosition);
                    adapter.notifyItemInserted(adapter.currentPosition);
                }
                customGridLayoutManager.setScrollEnabled(true);
            }
        } catch (NullPointerException npe) {
            AppLog.e(TAG, "onConfigurationChanged: ", npe);
        } catch (Exception e) {
            AppLog.e(TAG, "onConfigurationChanged: ", e);
        }
    }

    /**
     * In landscape, back returns the holder from full screen, requests portrait, shows the system
     * UI and restores the frame's saved layout params. In portrait it behaves like onBackPressed's
     * normal path. Failures, such as a holder not yet set, are logged.
     */
    @Override
    public void performBackAction(View view) {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                videoPlayItemHolder.onReturnFromFullscreen();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                playerFrameLayout.setLayoutParams(originalContainerLayoutParams);
            } else {
                super.performBackAction(view);
                WionNewsApplication.getInstance().deleteRequestQueue();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "performBackAction: ", e);
        }
    }

    /**
     * Releases the shared player and sets it to null, so the next screen creates a fresh one.
     * lastViewHolder is cleared so stopLastPlayer never acts on a holder from this destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppLog.e(TAG, "onDestroy: ");
        if (WionNewsApplication.getInstance() != null) {
            if (WionNewsApplication.getInstance().exoPlayer != null) {
                Log.d("ActivityVideo2-New", "going to ondestroy ---- release");
                WionNewsApplication.getInstance().exoPlayer.release();
                WionNewsApplication.getInstance().exoPlayer = null;
            }
            WionNewsApplication.getInstance().lastViewHolder = null;
        }

    }
}
