/*
 * Plays a live TV channel in a player box sized to 32% of the screen height, with a horizontal
 * strip of more videos below it. The channel id comes from a stored region or a region request, so
 * startPlayer runs either from onCreate or from the region response callbacks. Resume, pause,
 * stop, back and leave-hint each choose between pausing, releasing or floating the player,
 * depending on picture-in-picture support. A static isInPIPMode flag carries picture-in-picture
 * state between these callbacks. Each resume requests the live TV feed again, and its reply fills
 * the video strip through paintUi.
 */
package raltavo.zeemedia.wionews.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.exoplayer2.ui.PlayerView;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.floatingPlayer.FloatingEvvolinPlayer;
import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManager;
import com.evvolin.networkcheck.EvvolinNetworkManager;
import com.evvolin.screen_handler.ScreenReceiver;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.livetv.LiveTVVideoScrollAdapter;
import raltavo.zeemedia.wionews.adapter.new_adapter.HorizontalRecyclerAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.LiveTvDetailModel;
import raltavo.zeemedia.wionews.model.LiveTvModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.CirclePageIndicator;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityLiveTvVideoNew extends BaseActivity {
  View videoPagerLayout;
  private PlayerManager player;
  private ConstraintLayout parentPlayerView;
  /**
   * The tag is the simple class name with "PD--" appended, giving "ActivityLiveTvVideoNewPD--".
   */
  private static final String TAG = ActivityLiveTvVideoNew.class.getSimpleName() + "PD--";
  private PlayerView playerView;
  Context mContext;
  private RecyclerView horizontalRecycler;
  private LiveTVVideoScrollAdapter videoScrollAdapter;
  private ZeeNewsTextView newsTitleTxt;
  private ImageView nextImg;
  private LinearLayout firstLL;
  View view;
  private View includedView;
  /**
   * Static, so the value belongs to the class rather than one screen instance. It is set in
   * onPictureInPictureModeChanged, cleared by the next onResume, and read by onStop and
   * onConfigurationChanged.
   */
  private static boolean isInPIPMode = false;

  /**
   * Set only when the landscape branch of onConfigurationChanged goes full screen. onBackPressed
   * reads it to leave full screen instead of leaving the screen.
   */
  private boolean isInLandscape = false;

  /**
   * This is the channel used when the region request fails, because onErrorResponse calls
   * startPlayer without changing it.
   */
  String channelName = "zeewion";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live_tv_video_new);
    mContext = this;
    displayInterestialAdsByRemoteConfig();
    // With a stored region the player starts at once. Otherwise the region request fetches it, and
    // the player starts from onResponse or onErrorResponse.
    if (ZeeNewsPreferenceManager.getString("region", mContext) != null) {
      channelName = Util.getEvvolinLiveTVChannelId(ZeeNewsPreferenceManager.getString("region", mContext));
      startPlayer();
    } else {
      executeGetRequest("https://www.news-portal.example/region.json", REGION_REQUEST_CODE);
    }


    // startPlayer looks up its own views, so it does not depend on this lookup. findViews hides
    // includedView and firstLL, and the next two lines make them visible again.
    findViews();
    firstLL.setVisibility(View.VISIBLE);
    includedView.setVisibility(View.VISIBLE);


  }
  boolean comeforHome = true;
  private void startPlayer(){
    // A region reply that arrives after the screen has closed starts no player.
    if (isDestroyed()) {
      return;
    }
    playerView = findViewById(R.id.vid_player_view);
    player = new PlayerManager(this, playerView, channelName);
    parentPlayerView = findViewById(R.id.constraintLayout);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentPlayerView.getLayoutParams();
    // Height is 0.32 of the screen height in pixels, truncated by the int cast; a 2000 px screen
    // gives 640. The same value is set as the maximum height so the layout cannot grow past it.
    params.height = (int) (com.evvolin.livemidroll.Util.getDisplayMetrics(ActivityLiveTvVideoNew.this).heightPixels * 0.32);
    parentPlayerView.setLayoutParams(params);
    parentPlayerView.setMaxHeight((int) (com.evvolin.livemidroll.Util.getDisplayMetrics(ActivityLiveTvVideoNew.this).heightPixels * 0.32));

    if (player != null) {
      // Starts the player in its portrait state. The second argument is false in every call here.
      player.isInLandscape(false, false);
    }
  }
  /**
   * This function is used to initialize the view .
   */
  private void findViews() {
    AppLog.e(TAG, "findViews: ");

    // includedView must be found first because the other views are looked up inside it rather than
    // in the whole window.
    includedView = findViewById(R.id.includedView);
    horizontalRecycler = includedView.findViewById(R.id.horizontalRecycler);
    newsTitleTxt = includedView.findViewById(R.id.newsTitleTxt);
    nextImg = includedView.findViewById(R.id.nextImg);
    includedView.setVisibility(View.GONE);
    newsTitleTxt.setText(getString(R.string.more_videos_txt));
    nextImg.setVisibility(View.GONE);
    horizontalRecycler.setPadding(0, (int) getResources().getDimension(R.dimen.margin_13dp), 0, 0);
    newsTitleTxt.setTypeface(newsTitleTxt.getTypeface(), Typeface.BOLD);
    // This replaces the typeface set on the line above with the application's shared typeface,
    // still in bold.
    newsTitleTxt.setTypeface(WionNewsApplication.getInstance().rRtypeFace, Typeface.BOLD);
    newsTitleTxt.setVisibility(View.GONE);
    firstLL = includedView.findViewById(R.id.firstLayout);
    firstLL.setVisibility(View.GONE);
  }

  @Override
  protected void onResume() {
    super.onResume();
    try {
      // The picture-in-picture path needs a player, PlayerManager's permission check, the system
      // feature and API 24 or later. When returning from picture-in-picture, the player is not
      // resumed here; the flag is cleared so the next resume does resume it.
      if (player != null && player.hasPIPModePermission(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Log.d(TAG, "onResume+ PIP mode");
        if (!ActivityLiveTvVideoNew.isInPIPMode) {
          player.resumePlayer();
        } else {
          ActivityLiveTvVideoNew.isInPIPMode = false;
        }
      } else {
        if (player != null) {
          player.resumePlayer();
        }
      }
      // Runs on every resume, even while the player is still waiting for the region reply. Any
      // exception in this block is caught and printed rather than thrown.
      liveTvUrlRequest();
      String eventTrackingName = Util.getConcatString("Live Tv","","");
      trackScreenView(eventTrackingName);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  protected void onPause() {
    super.onPause();
    if (player != null && player.hasPIPModePermission(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Log.d(TAG, "onPause+ PIP mode");
      // In picture-in-picture the activity is paused but still on screen, so playback is paused
      // only outside that mode.
      if (!isInPictureInPictureMode()) {
        player.pausePlayer();
      }
    } else {
      Log.d(TAG, "onPause+ PIP mode else");
      if (player != null) {
        player.pausePlayer();
      }
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    Log.d(TAG, "onStop");
    // The check runs 1500 ms after onStop on a Handler bound to the calling thread's looper. If
    // the screen was still on and the screen had been in picture-in-picture, the player is
    // released, nulled so later callbacks skip it, and the task removed. If the screen went off, a
    // playing video is paused instead.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "wasScreenOn " + ScreenReceiver.wasScreenOn);
        if (ScreenReceiver.wasScreenOn) {
          if (player != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInPIPMode) {
              Log.d(TAG, "onStop isInPIPMode");
              player.release();
              player = null;
              finishAndRemoveTask();
            }
          }
        } else {
          if (player != null && PlayerManager.isVideoPlaying) {
            player.pausePlayer();
          }
        }
      }
    }, 1500);
  }

  @Override
  public void onDestroy() {
    Log.d(TAG, "onDestroy");
    // The library flag is set before the release. On API 21 and later, finishAndRemoveTask also
    // removes the task from the recents list.
    EvvolinConstants.isPlayerReleased = true;
    if (player != null) {
      player.release();
    }
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      finishAndRemoveTask();
    }
    EvvolinNetworkManager.from(this).stop();
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    Log.d(TAG, "onBackPressed");
    // In landscape, the first back press only closes full screen and keeps the activity open.
    if (isInLandscape) {
      player.closeFullScreenMode(this, playerView, playerView.getOverlayFrameLayout());
      isInLandscape = false;
    } else {
      if (player != null && player.hasPIPModePermission(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
        // With picture-in-picture support, if no running task has ActivityHome as its base, home
        // is started and this screen finishes. Otherwise a FloatingEvvolinPlayer is built from
        // this activity, the activity is not finished, and the instance is not stored.
        if(!isActivityRunning(ActivityHome.class)){
          startHomeActivity(this,null,false);
          finish();
        }else{
          FloatingEvvolinPlayer floatingEvvolinPlayer = new FloatingEvvolinPlayer(this);
        }
      } else {
        // Without picture-in-picture, this runs the same teardown as onDestroy before the default
        // back handling.
        EvvolinConstants.isPlayerReleased = true;
        if (player != null) {
          player.release();
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          finishAndRemoveTask();
        }
        EvvolinNetworkManager.from(this).stop();
        super.onBackPressed();
      }
    }
  }

  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    // Full screen is closed before the floating player is built, so it starts from the portrait
    // layout.
    if (player != null && player.hasPIPModePermission(this, getPackageName()) && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
      player.closeFullScreenMode(this, playerView, playerView.getOverlayFrameLayout());
      FloatingEvvolinPlayer floatingEvvolinPlayer = new FloatingEvvolinPlayer(this);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Before startPlayer has run, for example while the region request is pending, there is no
    // player box to resize, so the change is ignored.
    if (parentPlayerView == null) {
      return;
    }
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isInPIPMode) {
      // The system can already report picture-in-picture before onPictureInPictureModeChanged has
      // set the static flag. In that case the box only wraps its content, and full screen is not
      // entered.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
        Log.d(TAG, "PIP Mode");
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) parentPlayerView.getLayoutParams();
        params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        parentPlayerView.setLayoutParams(params2);
      } else {
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) parentPlayerView.getLayoutParams();
        // Full screen sets both the height and the maximum height to the whole display height,
        // then hides the system bars.
        params1.height = mContext.getResources().getDisplayMetrics().heightPixels;
        parentPlayerView.setLayoutParams(params1);
        parentPlayerView.setMaxHeight(mContext.getResources().getDisplayMetrics().heightPixels);
        hideSystemUI();
        isInLandscape = true;
        if (player != null) {
          player.isInLandscape(true, false);
        }
      }
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isInPIPMode) {
      // Returning to portrait restores the 32% box and the status bar.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentPlayerView.getLayoutParams();
      params.height = (int) (com.evvolin.livemidroll.Util.getDisplayMetrics(ActivityLiveTvVideoNew.this).heightPixels * 0.32);
      parentPlayerView.setLayoutParams(params);
      parentPlayerView.setMaxHeight((int) (com.evvolin.livemidroll.Util.getDisplayMetrics(ActivityLiveTvVideoNew.this).heightPixels * 0.32));
      showSystemUI();
      if (player != null) {
        player.isInLandscape(false, false);
      }
      isInLandscape = false;
    }
  }

  private void hideSystemUI() {
    View decorView = getWindow().getDecorView();
    // Immersive full screen, hiding the status bar.
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
  }

  private void showSystemUI() {
    View decorView = getWindow().getDecorView();
    // Show the status bar.
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
  }

  @Override
  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    if (isInPictureInPictureMode) {
      // Entering picture-in-picture makes the box fill its parent, so the video fills the small
      // window. It also sets the static flag that onResume later clears.
      RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) parentPlayerView.getLayoutParams();
      params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
      parentPlayerView.setLayoutParams(params1);
      isInPIPMode = true;
      player.isPlayerInPipMode(true);
    } else {
      if (player != null) {
        player.isPlayerInPipMode(false);
      }
      // Leaving picture-in-picture restores the same 32% portrait height that startPlayer sets.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentPlayerView.getLayoutParams();
      params.height = (int) (com.evvolin.livemidroll.Util.getDisplayMetrics(ActivityLiveTvVideoNew.this).heightPixels * 0.32);
      parentPlayerView.setLayoutParams(params);
      parentPlayerView.setMaxHeight((int) (com.evvolin.livemidroll.Util.getDisplayMetrics(ActivityLiveTvVideoNew.this).heightPixels * 0.32));
    }
  }
  public void liveTvUrlRequest(){
    if (WionNewsApplication.getInstance() != null) {
      // The URL comes from the application's current channel object. When the URL is null, no
      // request is made and the strip stays as it is.
      String liveTVUrl = WionNewsApplication.getInstance().myChannel.getLiveTVUrl();
      AppLog.e(TAG, "liveTvUrlRequest: comeforHome :: "+comeforHome+" :: liveTVUrl :: "+liveTVUrl);
      if (liveTVUrl != null) {
        mySelectionRequest(liveTVUrl, LIVE_TV_REQUEST_CODE, true);
      }
    }
  }

  public void mySelectionRequest(String url, int requestCode, boolean shouldCache) {
    AppLog.e(TAG, "mySelectionRequest: requestCode :: "+requestCode+" :: url :: "+url);
    executeGetRequest(url, requestCode, shouldCache);
  }



  @Override
  public boolean onResponse(int requestCode, String url, JSONObject jsonObject) {
    try {
      stopBusy();
      // LIVE_TV_REQUEST_CODE is the live TV list and REGION_REQUEST_CODE is the region lookup.
      if (requestCode == LIVE_TV_REQUEST_CODE && jsonObject != null) {
        AppLog.e(TAG, "onResponse: LIVE_TV_REQUEST_CODE :: "+requestCode+" :: url :: "+url);
        // The base class's gson parses the whole reply into LiveTvModel.
        LiveTvModel data = gson.fromJson(jsonObject.toString(), LiveTvModel.class);
        if (data != null) {
          paintUi(data);
        }
      }else if(requestCode==REGION_REQUEST_CODE) {
        // A reply that is null or has no "region" key starts no player. Only onErrorResponse falls
        // back to the default channel.
        if (jsonObject != null && jsonObject.has("region")) {
           String region_code  = jsonObject.getString("region");
          channelName = Util.getEvvolinLiveTVChannelId(region_code);
          startPlayer();
          // The region is stored after the player starts, so the next onCreate takes the
          // stored-region path and skips the request.
          ZeeNewsPreferenceManager.putString("region", region_code, this);
        }
        System.out.println("REGION_REQUEST_CODE 1: " + jsonObject);
      }
    } catch (Exception e) {
      AppLog.e(TAG, "onResponse: ", e);
    }
    // Returns true even when parsing threw and was caught above.
    return true;
  }

  @Override
  public void onErrorResponse(int requestCode, String url, VolleyError error) {
    super.onErrorResponse(requestCode, url, error);
    AppLog.e(TAG, "onErrorResponse: ", error);
    if (requestCode == REGION_REQUEST_CODE){
      // A failed region lookup still starts the player, using the default channelName.
      startPlayer();
    }
    AppLog.e(TAG, "onErrorResponse: requestCode :: "+requestCode+" :: error.getMessage :: "+error.getMessage());
  }

  private void paintUi(LiveTvModel liveTvModel) {
    AppLog.e(TAG, "paintUi: ");
    ArrayList<LiveTvDetailModel> liveTvDetailModelArrayList = liveTvModel.getLiveTV();
    if(liveTvDetailModelArrayList!=null && liveTvDetailModelArrayList.size()>0){
      LiveTvDetailModel liveTvDetailModel = liveTvDetailModelArrayList.get(0);
      liveTvDetailModel.getUrl();
    }
    // After the card adapter exists, a new reply only refreshes it. Otherwise the horizontal strip
    // is built, but only when the video list is non-empty.
    if(videoScrollAdapter!=null){
      videoScrollAdapter.notifyDataSetChanged();
    }else if(liveTvModel.getVideos()!=null && liveTvModel.getVideos().size()>0){
      ArrayList<CommonNewsModel> videoList = liveTvModel.getVideos();
      parseVideos(videoList, includedView);
    }
    // The strip and its title are shown even when no video list arrived.
    includedView.setVisibility(View.VISIBLE);
    newsTitleTxt.setVisibility(View.VISIBLE);

  }

  private void parseVideos(ArrayList<CommonNewsModel> videos, View includedView) {
    // YouTube entries are filtered out before the adapter gets the list.
    videos = Util.removeYoutubeFromCommonNewsModelList(videos);
    HorizontalRecyclerAdapter videoAdapter = new HorizontalRecyclerAdapter(videos);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    horizontalRecycler.setLayoutManager(mLayoutManager);
    horizontalRecycler.setAdapter(videoAdapter);
    horizontalRecycler.setHasFixedSize(true);

  }

  public void upDateVideoCardUI(LiveTvModel liveTvModel, View view) {
    AppLog.e(TAG, "upDateVideoCardUI: ");
    // The filtered list is written back into the model, so LiveTVVideoScrollAdapter sees the list
    // without YouTube entries.
    ArrayList<CommonNewsModel> models = liveTvModel.getVideos();
    models = Util.removeYoutubeFromCommonNewsModelList(models);
    liveTvModel.setVideos(models);
    ViewPager videoScrollpager = view.findViewById(R.id.videoScrollpager);
    CirclePageIndicator pagerIndicater = view.findViewById(R.id.pagerIndicater);
    pagerIndicater.setVisibility(View.GONE);
    ImageView headerLine =  view.findViewById(R.id.headerLine);
    headerLine.setVisibility(View.GONE);

    // A null list returns after the indicator and header are hidden, leaving any previous adapter
    // in place.
    if (models == null) {
      return;
    } else videoScrollAdapter = new LiveTVVideoScrollAdapter(ActivityLiveTvVideoNew.this,liveTvModel);

    videoScrollpager.setAdapter(videoScrollAdapter);
    // The offscreen limit equals the page count, so every page stays built; for example, eight
    // videos keep eight pages alive.
    videoScrollpager.setOffscreenPageLimit(models.size());

    setViewPagerParam(videoScrollpager, false);

    videoScrollpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      public void onPageScrollStateChanged(int arg0) {

      }

      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageSelected(int position) {
        // The last two pages get the padding on the left instead of the right
        if ((position == videoScrollpager.getChildCount() - 1) || (position == videoScrollpager.getChildCount() - 2)) {
          setViewPagerParam(videoScrollpager, true);
        } else {
          setViewPagerParam(videoScrollpager, false);
        }
      }

    });
  }

  /**
   * Builds new layout params on each call: the height comes from PAGER_TAB_SIZE, and there is a
   * six_dp margin on every side except the right. When b is true, the padding goes on the left;
   * when false, on the right.
   */
  private void setViewPagerParam(ViewPager videoScrollpager, boolean b) {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.height = WionNewsApplication.getInstance().PAGER_TAB_SIZE;
    int six_dp = (int) getResources().getDimension(R.dimen.six_dp);
    params.setMargins(six_dp, six_dp, 0, six_dp);
    int paddingInPixels = WionNewsApplication.getInstance().PAGER_TAB_PADDING;
    if (b) {
      videoScrollpager.setPadding(paddingInPixels, 0, 0, 0);
    } else {
      videoScrollpager.setPadding(0, 0, paddingInPixels, 0);
    }
    videoScrollpager.setBackgroundResource(R.color.gray_light);
    videoScrollpager.setLayoutParams(params);
  }
  protected Boolean isActivityRunning(Class activityClass)
  {
    ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);

    // Checks the base activity of each running task against the class's canonical name, ignoring
    // case, and returns true at the first match.
    for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(Integer.MAX_VALUE))
    {
      if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
        return true;
    }

    return false;
  }
}
