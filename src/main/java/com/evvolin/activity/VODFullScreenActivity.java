/*
 * Plays a list of VOD items full screen and surrounds the player with up to three AdMob banners,
 * whose display flags and ad unit IDs come from the channel's entry in
 * EvvolinConstants.newChannelMap. onCreate reads the channel name, package name and VOD list from
 * the intent, then either waits for the config loader or goes straight to setAdsAfterApiHits,
 * which builds the VODPlayerManager and attaches the enabled banners. The player manager sits in a
 * static field that the public change/next/ready methods also use, and it is released on destroy,
 * on back press outside landscape, or on a delayed stop while in picture-in-picture. Orientation
 * and picture-in-picture callbacks swap between the portrait top/bottom banners and the landscape
 * banner and toggle the system bars.
 */
package com.evvolin.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.floatingPlayer.FloatingEvvolinPlayer;
import com.evvolin.livemidroll.evvolinPlayerManager.VODPlayerManager;
import com.evvolin.livemidroll.evvolinPlayerManager.EvvolinStatusInit;
import com.evvolin.model.ChannelModel;
import com.evvolin.model.VODModel;
import com.evvolin.networkcheck.Monitor;
import com.evvolin.networkcheck.EvvolinNetworkManager;
import com.evvolin.screen_handler.ScreenReceiver;

import java.util.ArrayList;

public class VODFullScreenActivity extends FragmentActivity{
    private static final String TAG = VODFullScreenActivity.class.getSimpleName()+"PD--";

    private PlayerView playerView;
    /**
     * Static, so it is shared across instances and reachable from the public control methods; it
     * stays null until the config is loaded and a non-null VOD list arrived, and is set back to
     * null after every release.
     */
    private static VODPlayerManager vodPlayerManager = null;
    /**
     * Static picture-in-picture flag, set true in onPictureInPictureModeChanged and cleared only
     * by the next qualifying onResume; onConfigurationChanged and onStop read it to skip layout
     * changes or to tear down.
     */
    private static boolean isInPIPMode = false;

    private ArrayList<VODModel> listOfVOD;
    private String channelName;
    private String packageName;

    /**
     * Set by onConfigurationChanged; onBackPressed uses it to leave full-screen mode instead of
     * finishing.
     */
    private boolean isInLandscape = false;

    /**
     * The three banner views are created in onCreate but only added to their containers when the
     * channel config enables them.
     */
    private AdView adViewTop;
    private AdView adViewBottom;

    private AdView adViewBottomLandscape;
    private RelativeLayout mAdViewTop;
    private RelativeLayout mAdViewBottom;
    private RelativeLayout mAdViewBottomLandscape;
    private AdRequest adRequest;

    /**
     * Becomes true in setAdsAfterApiHits; from then on the connectivity listener no longer touches
     * the offline label.
     */
    private boolean isConfigLoaded;

    private ProgressBar progressBarVODFullScreen;
    private TextView textViewVODNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_vodfull_screen);

        Intent intent =   getIntent();
        this.channelName = intent.getStringExtra("channelName");
        this.packageName = intent.getStringExtra("packageName");
        // May be null, in which case no player manager is ever created and the public control
        // methods do nothing.
        this.listOfVOD =  intent.getParcelableArrayListExtra("vodList");

        playerView = findViewById(R.id.vod_player_view_fullscreen);
        progressBarVODFullScreen = findViewById(R.id.progressBarVODFullScreen);

        // Tints the indeterminate spinner grey with MULTIPLY, then hides it until the config has
        // to be fetched.
        progressBarVODFullScreen.getIndeterminateDrawable().setColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY);
        if(progressBarVODFullScreen !=null)
            progressBarVODFullScreen.setVisibility(View.GONE);

        textViewVODNetwork =  findViewById(R.id.textViewVODNetwork);

      EvvolinNetworkManager evvolinNetworkManager = EvvolinNetworkManager.from(this);

        // While the config is still loading, the offline label is shown whenever connectivity
        // drops and hidden when it returns; setAdsAfterApiHits stops this monitor.
        evvolinNetworkManager.monitor(new Monitor.ConnectivityListener() {
            @Override
            public void onConnectivityChanged(int networkType, boolean isConnectedOrConnecting, boolean nativeConnectivityEvent) {
                if(!isConfigLoaded) {
                    if (isConnectedOrConnecting)
                        textViewVODNetwork.setVisibility(View.GONE);
                    else
                        textViewVODNetwork.setVisibility(View.VISIBLE);
                }
            }
        });

        adViewTop = new  AdView (this);
        adViewBottom =new  AdView (this);
        adViewBottomLandscape =new  AdView (this);

        mAdViewBottom =  findViewById(R.id.vod_adViewBottom);
        mAdViewTop =  findViewById(R.id.vod_adViewTop);
        mAdViewBottomLandscape =  findViewById(R.id.vod_adViewLandscape);

        adRequest = new AdRequest.Builder().build();
        // Cleared here and set to true again by onDestroy and by a finishing back press.
        EvvolinConstants.isPlayerReleased = false;

        // Without a finished config, the spinner is shown and a config request is made for this
        // channel; the load listener runs setAdsAfterApiHits only if the activity has not been
        // destroyed meanwhile, because the callback can arrive after the user has left.
        if (!EvvolinConstants.isConfigReadingCompleted) {
            // showLoader
            if(progressBarVODFullScreen !=null)
                progressBarVODFullScreen.setVisibility(View.VISIBLE);
            EvvolinStatusInit.callingConfig(this, channelName,true);
            EvvolinStatusInit.setEvvolinLoadListener(() -> {
                if (!isDestroyed())
                    setAdsAfterApiHits();
            });

        }else {
            setAdsAfterApiHits();
        }
    }

    /**
     * Runs once the config is available: it creates the player first so each enabled banner
     * container can be handed to it afterwards, hides the spinner, initialises MobileAds with the
     * channel's app ID and attaches each banner whose flag and ID allow it.
     */
    private void setAdsAfterApiHits(){
        isConfigLoaded = true;
       EvvolinNetworkManager evvolinNetworkManager = EvvolinNetworkManager.from(this);
        evvolinNetworkManager.stop();
        if(listOfVOD !=null)
            vodPlayerManager = new VODPlayerManager(this, channelName, playerView, listOfVOD);
        if(progressBarVODFullScreen !=null)
            progressBarVODFullScreen.setVisibility(View.GONE);
        // A missing channel entry skips MobileAds initialisation and leaves every banner container
        // empty.
        if(getAllStreamParameters(channelName) !=null) {
            MobileAds.initialize(this, getAllStreamParameters(channelName).getAppId());

            // A banner is attached only when its display flag is true and its ad unit ID is
            // neither null nor empty; the same three-part test gates the bottom and landscape
            // banners.
            if (getAllStreamParameters(channelName).getVodTopBannerDisplay()
                    && getAllStreamParameters(channelName).getVodTopBannerIdAdmob() != null
                    && !getAllStreamParameters(channelName).getVodTopBannerIdAdmob().isEmpty()) {
                adViewTop.setAdUnitId(getAllStreamParameters(channelName).getVodTopBannerIdAdmob());
                mAdViewTop.addView(adViewTop);
                loadBannerTop();
                // Passes the container to the manager, which is skipped when no VOD list was
                // supplied.
                if (vodPlayerManager != null)
                    vodPlayerManager .getTopAdView(mAdViewTop);
            }
            if (getAllStreamParameters(channelName).getVodBottomBannerDisplay()
                    && getAllStreamParameters(channelName).getVodBottomBannerIdAdmob() != null
                    && !getAllStreamParameters(channelName).getVodBottomBannerIdAdmob().isEmpty()) {
                adViewBottom.setAdUnitId(getAllStreamParameters(channelName).getVodBottomBannerIdAdmob());
                mAdViewBottom.addView(adViewBottom);
                loadBannerBottom();
                if (vodPlayerManager != null)
                    vodPlayerManager .getBottomAdView(mAdViewBottom);
            }

            if (getAllStreamParameters(channelName).getVodBottomLandscapeBannerDisplay()
                    && getAllStreamParameters(channelName).getVodBottomLandscapeBannerIdAdmob() != null
                    && !getAllStreamParameters(channelName).getVodBottomLandscapeBannerIdAdmob().isEmpty()) {
                adViewBottomLandscape.setAdUnitId(getAllStreamParameters(channelName).getVodBottomLandscapeBannerIdAdmob());
                mAdViewBottomLandscape.addView(adViewBottomLandscape);
                loadBannerLandscape();
                // The landscape banner loads now but stays hidden until onConfigurationChanged
                // reports landscape.
                mAdViewBottomLandscape.setVisibility(View.GONE);
                if (vodPlayerManager != null)
                    vodPlayerManager .getLandscapeAdView(mAdViewBottomLandscape);
            }
        }
    }

    private void loadBannerTop() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // The size is computed at load time, so it matches the orientation the screen had when the
        // banner was loaded.
        AdSize adSize = getAdSize();
        adViewTop.setAdSize(adSize);

        // Start loading the ad in the background.
        adViewTop.loadAd(adRequest);
    }

    private void loadBannerBottom() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adViewBottom.setAdSize(adSize);

        // Start loading the ad in the background.
        adViewBottom.loadAd(adRequest);
    }

    private void loadBannerLandscape() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adViewBottomLandscape.setAdSize(adSize);

        // Start loading the ad in the background.
        adViewBottomLandscape.loadAd(adRequest);
    }

    /**
     * Converts the display width to dp by dividing pixels by density, truncating; for example 1080
     * px at density 2.625 gives 411.43, so 411 dp, and asks for an anchored adaptive banner of
     * that width in the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Stores the new channel and list, then asks the manager to switch to them with a false flag;
     * when no manager exists only the fields change and nothing starts playing.
     */
    public void changeVideoFromVODFullScreenActivity(String channelName, ArrayList<VODModel> listOfVOD){
        this.listOfVOD = listOfVOD;
        this.channelName = channelName;
        Log.d(TAG, "changeVideoFromVODFullScreenActivity "+vodPlayerManager);
        if(vodPlayerManager !=null){
            vodPlayerManager.changeWithNewVOD(channelName,listOfVOD,false);
            Log.d(TAG, "changeVideoFromVODFullScreenActivity inside");
        }

    }

    /**
     * Returns the manager's resetPlayer result, or false when no player exists.
     */
    public boolean isPlayerReadyForNewVideo(){
        Log.d(TAG, "isPlayerReadyForNewVideo "+vodPlayerManager);
        if(vodPlayerManager !=null) {
            Log.d(TAG, "isPlayerReadyForNewVideo inside");
            return vodPlayerManager.resetPlayer();
        }
        return false;
    }


    /**
     * Advances the existing player to its next item; without a manager the call has no effect.
     */
    public void playNextVideoFromVODFullScreenActivity(){
        Log.d(TAG, "playNextVideoFromVODFullScreenActivity "+vodPlayerManager);
        if(vodPlayerManager !=null){
            Log.d(TAG, "playNextVideoFromVODFullScreenActivity inside");
            vodPlayerManager.playNextFromOutside();
        }
    }

    /**
     * Returns null when the channel has no entry or when the lookup throws, for example when
     * newChannelMap itself is null, so every caller checks for null first.
     */
    private ChannelModel getAllStreamParameters(String channelName) {
        try{
          return   EvvolinConstants.newChannelMap.get(channelName);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Both branches skip while in picture-in-picture, so resizing into the small window does
        // not show banners or change system bars.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isInPIPMode){

            isInLandscape = true;
            hideSystemUI();

            // ad view show-hide
            if (mAdViewBottomLandscape != null) {
                // Shows the landscape banner only when the config enables it; top and bottom
                // banners are always hidden in landscape.
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getVodBottomLandscapeBannerDisplay()
                        && getAllStreamParameters(channelName).getVodBottomLandscapeBannerIdAdmob() != null
                        && !getAllStreamParameters(channelName).getVodBottomLandscapeBannerIdAdmob().isEmpty()) {

                    mAdViewBottomLandscape.setVisibility(View.VISIBLE);
                }else {
                    mAdViewBottomLandscape.setVisibility(View.GONE);
                }
            }
            if (mAdViewBottom != null)
                mAdViewBottom.setVisibility(View.GONE);

            if (mAdViewTop != null)
                mAdViewTop.setVisibility(View.GONE);

        }else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT  && !isInPIPMode) {

            // In portrait the landscape banner is always hidden, while top and bottom are made
            // visible only when enabled; a disabled one keeps whatever visibility it already had.
            showSystemUI();
            isInLandscape = false;

            if (mAdViewBottomLandscape != null)
                mAdViewBottomLandscape.setVisibility(View.GONE);

            if (mAdViewBottom != null) {
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getVodBottomBannerDisplay()
                        && getAllStreamParameters(channelName).getVodBottomBannerIdAdmob() != null
                        && !getAllStreamParameters(channelName).getVodBottomBannerIdAdmob().isEmpty()) {
                    mAdViewBottom.setVisibility(View.VISIBLE);
                }
            }

            if (mAdViewTop != null) {

                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getVodTopBannerDisplay()
                        && getAllStreamParameters(channelName).getVodTopBannerIdAdmob() != null
                        && !getAllStreamParameters(channelName).getVodTopBannerIdAdmob().isEmpty()) {
                    mAdViewTop.setVisibility(View.VISIBLE);
                }
            }

        }
    }


    // This snippet hides the system bars.
    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // This snippet shows the system bars, keeping only the stable layout flag.
    private void showSystemUI() {
        // Drops the fullscreen, layout-fullscreen and immersive flags set by hideSystemUI so the
        // bars come back.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // When picture-in-picture is permitted and supported on API 24 or later, the first resume
        // after picture-in-picture only clears isInPIPMode instead of resuming; in every other
        // case the player resumes.
        if (vodPlayerManager !=null && vodPlayerManager.hasPIPModePermission(this, this.getPackageName())
                && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG,"onResume+ PIP mode");
            if (!isInPIPMode)
                vodPlayerManager.resumePlayer();
            else
                isInPIPMode = false;
        } else {
            if (vodPlayerManager != null)
                vodPlayerManager.resumePlayer();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // player pause
        if (vodPlayerManager !=null && vodPlayerManager.hasPIPModePermission(this, this.getPackageName())
                && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG,"onPause+ PIP mode");
            // With picture-in-picture available, playback keeps running while the activity is in
            // that mode and pauses only otherwise.
            if (!isInPictureInPictureMode())
                vodPlayerManager.pausePlayer();
        } else {
            Log.d(TAG,"onPause+ PIP mode else");
            if (vodPlayerManager != null)
                vodPlayerManager.pausePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG,"onStop");

        // After 1.5 seconds: if ScreenReceiver reports the screen on and the activity was in
        // picture-in-picture, the player is released and the task removed, which ends playback
        // when the small window is closed; if the screen is off, the player is just paused.
        new Handler().postDelayed(() -> {
            if (ScreenReceiver.wasScreenOn) {
                if (vodPlayerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPIPMode) {
                    Log.d(TAG,"onStop isInPIPMode");
                    vodPlayerManager.release();
                    vodPlayerManager = null;
                    finishAndRemoveTask();
                }
            } else {
                if (vodPlayerManager != null)
                    vodPlayerManager.pausePlayer();
            }
        }, 1500);

    }

    @Override
    public void onDestroy() {
        Log.d(TAG,"onDestroy");

        // Marks the player as released before tearing down the manager, the task and the network
        // monitor.
        EvvolinConstants.isPlayerReleased = true;

        if (vodPlayerManager != null) {
            vodPlayerManager.release();
            vodPlayerManager = null;
        }
        // finishAndRemoveTask exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
        }
        EvvolinNetworkManager evvolinNetworkManager = EvvolinNetworkManager.from(this);
        evvolinNetworkManager.stop();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        Log.d(TAG,"onBackPressed");
        // In landscape, back only asks the manager to leave full-screen mode and keeps the
        // activity; otherwise it performs the same teardown as onDestroy before finishing.
        if(isInLandscape){
            if (vodPlayerManager != null)
                vodPlayerManager.closeFullScreenMode(this,playerView,playerView.getOverlayFrameLayout());
           isInLandscape = false;
        }else{
            EvvolinConstants.isPlayerReleased = true;

            if (vodPlayerManager != null) {
                vodPlayerManager.release();
                vodPlayerManager = null;
            }
            if (Build.VERSION.SDK_INT >= 21) {
                finishAndRemoveTask();
            }
            EvvolinNetworkManager evvolinNetworkManager = EvvolinNetworkManager.from(this);
            evvolinNetworkManager.stop();

            super.onBackPressed();

        }
    }


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Switches to the floating player only when a player exists, the config is complete, the
        // channel enables picture-in-picture, the manager grants permission for the package name
        // from the intent, and the device supports picture-in-picture.
        if(vodPlayerManager !=null && EvvolinConstants.isConfigReadingCompleted
                && getAllStreamParameters(channelName) !=null && getAllStreamParameters(channelName).getEnablePip()&& vodPlayerManager.hasPIPModePermission(this,
                packageName) && this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)){
            // Leaves full-screen mode first, then builds a FloatingEvvolinPlayer with this
            // activity.
            vodPlayerManager.closeFullScreenMode(this,playerView,playerView.getOverlayFrameLayout());
            FloatingEvvolinPlayer fab = new FloatingEvvolinPlayer(this);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Entering picture-in-picture hides the controller and all three banners, tells the
        // manager and resumes playback; leaving restores the controller and shows top and bottom
        // banners unconditionally, while isInPIPMode is cleared later by onResume.
        if(vodPlayerManager!=null) {
            if (isInPictureInPictureMode) {
                isInPIPMode = true;
                playerView.setUseController(false);
                mAdViewBottom.setVisibility( View.GONE);
                mAdViewTop.setVisibility( View.GONE);
                mAdViewBottomLandscape.setVisibility( View.GONE);
                vodPlayerManager.PlayerInPipMode(true);
                if(vodPlayerManager!=null)
                    vodPlayerManager.resumePlayer();
            }else{
                vodPlayerManager.PlayerInPipMode(false);
                playerView.setUseController(true);
                mAdViewBottom.setVisibility( View.VISIBLE);
                mAdViewTop.setVisibility( View.VISIBLE);
            }
        }
    }
}
