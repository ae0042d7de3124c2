/*
 * Runs a full-screen live TV player for one channel and surrounds it with configured banner ads,
 * picture-in-picture support and lifecycle-driven pause, resume and teardown. onCreate reads the
 * channel name and waits for the channel configuration if it has not been read yet; then
 * setAdsAfterApiHits creates the shared PlayerManager, attaches banners and forwards player events
 * to the VidExoPlayerAccess listener. Rotation, PIP entry and exit, back presses and leaving the
 * app each re-read the channel's ChannelModel through getAllStreamParameters to decide which
 * banners to show and whether a floating player may open. The static player and PIP flag are
 * shared by every instance of the activity, so each exit path releases the player and nulls the
 * field for the next instance.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.Util;
import com.evvolin.livemidroll.callbacks.VidExoPlayerAccess;
import com.evvolin.livemidroll.callbacks.VidExoPlayerCallBack;
import com.evvolin.livemidroll.floatingPlayer.FloatingEvvolinPlayer;
import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManager;
import com.evvolin.livemidroll.evvolinPlayerManager.EvvolinStatusInit;
import com.evvolin.model.ChannelModel;
import com.evvolin.networkcheck.Monitor;
import com.evvolin.networkcheck.EvvolinNetworkManager;
import com.evvolin.screen_handler.ScreenReceiver;

public class LiveTVFullScreenActivity extends AppCompatActivity {

    private static final String TAG = LiveTVFullScreenActivity.class.getSimpleName() + "PD--";
    /**
     * Static, so one PlayerManager outlives a single activity instance and is reused by
     * setAdsAfterApiHits when it is already non-null; every exit path releases it and sets it back
     * to null.
     */
    private static PlayerManager player = null;
    private PlayerView playerView;
    private ProgressBar progressBarFullScreen;
    private ConstraintLayout parentPlayerView;
    private TextView textViewNetwork;
    /**
     * True while the player is shown in landscape full screen; onBackPressed reads it to leave
     * full screen instead of closing the activity.
     */
    private boolean isInLandscape = false;
    private String channelName = null;
    private String packageName;
    private VidExoPlayerAccess.VidExoPlayerAccessListener vidExoPlayerAccessListener;
    /**
     * Static and set true on entering PIP; leaving PIP does not clear it, only onResume (on the
     * PIP branch) and onCreate do, so it stays true in between and onConfigurationChanged and
     * onStop read it that way.
     */
    private static boolean isInPIPMode = false;
    private RelativeLayout mAdViewTop;
    private RelativeLayout mAdViewBottom;
    private RelativeLayout mAdViewBottomLandscape;
    private AdView adViewTop;
    private AdView adViewBottom;
    private AdView adViewBottomLandscape;
    /**
     * Becomes true once ads and player are set up; after that the network listener no longer shows
     * the offline message.
     */
    private boolean isConfigLoaded;


    /**
     * The access listener is notified before super.onCreate, so it hears about creation before any
     * view exists; the static PIP flag is reset because a new instance starts outside PIP.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "onCreate");
        isInPIPMode = false;
        isInLandscape = false;
        isConfigLoaded = false;
        VidExoPlayerAccess vidExoPlayerAccess = VidExoPlayerAccess.getVidExoPlayerAccess();
        vidExoPlayerAccessListener = vidExoPlayerAccess.getVidExoPlayerAccessListener();
        if (vidExoPlayerAccessListener != null) {
            vidExoPlayerAccessListener.onCreateLiveTVFullScreenActivity();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tvfull_screen);
        playerView = findViewById(R.id.vid_player_view_fullscreen);
        parentPlayerView = findViewById(R.id.constraintLayout);
        textViewNetwork = findViewById(R.id.textViewNetwork);

        // Before configuration loads, a lost connection shows the offline text and a regained one
        // hides it; setAdsAfterApiHits stops this monitor once loading is done.
        EvvolinNetworkManager.from(this).monitor(new Monitor.ConnectivityListener() {
            @Override
            public void onConnectivityChanged(int type, boolean isConnected, boolean isFast) {
                if (isConnected) {
                    textViewNetwork.setVisibility(View.GONE);
                }
                // Once configuration has loaded, a disconnect no longer brings the message back,
                // while a reconnect can still hide it.
                if (!isConfigLoaded) {
                    if (!isConnected) {
                        textViewNetwork.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        progressBarFullScreen = findViewById(R.id.progressBarFullScreen);
        // Tints the spinner grey by multiplying its drawable colours with an opaque grey.
        progressBarFullScreen.getIndeterminateDrawable().setColorFilter(0xFF808080, android.graphics.PorterDuff.Mode.MULTIPLY);
        if (progressBarFullScreen != null)
            progressBarFullScreen.setVisibility(View.GONE);
        Intent receivedIntent = getIntent();
        // Both extras may be absent, giving null; channelName is the key for every ChannelModel
        // lookup, and packageName is used only for the PIP permission check in onUserLeaveHint.
        channelName = receivedIntent.getStringExtra("channelName");
        packageName = receivedIntent.getStringExtra("packageName");
        Log.d(TAG, "channelName: " + channelName);
        // The three banner views are always created so the teardown code in onDestroy and
        // onBackPressed can disable them even when no banner was configured.
        adViewTop = new AdView(this);
        adViewBottom = new AdView(this);
        adViewBottomLandscape = new AdView(this);
        mAdViewBottom = findViewById(R.id.adViewBottom);
        mAdViewTop = findViewById(R.id.adViewTop);
        mAdViewBottomLandscape = findViewById(R.id.adViewLandscape);
        // Marks the shared player as live for other code reading EvvolinConstants; teardown sets
        // it back to true.
        EvvolinConstants.isPlayerReleased = false;
        // Checks if configuration completed or not
        if (!EvvolinConstants.isConfigReadingCompleted) {
            if (progressBarFullScreen != null)
                progressBarFullScreen.setVisibility(View.VISIBLE);
            // When config has not been read, it is fetched first and the listener runs
            // setAdsAfterApiHits once loading completes, unless the activity was destroyed by
            // then. When it was already read, ads and player are set up at once.
            EvvolinStatusInit.callingConfig(this, channelName, true);
            // Captured so the load callback can check whether this instance has been destroyed
            // before touching its views.
            LiveTVFullScreenActivity liveTVFullScreenActivity = LiveTVFullScreenActivity.this;
            EvvolinStatusInit.setEvvolinLoadListener(() -> {
                if (!liveTVFullScreenActivity.isDestroyed())
                    liveTVFullScreenActivity.setAdsAfterApiHits();
            });
        } else {
            setAdsAfterApiHits();
        }

    }

    /**
     * Sets up player, banners and event forwarding after configuration is ready, whether called
     * directly from onCreate or from the config load listener.
     */
    private void setAdsAfterApiHits() {
        try {
            // Flagged before anything else so the network listener stops showing the offline text
            // even if later steps throw.
            isConfigLoaded = true;
            EvvolinNetworkManager.from(this).stop();
            textViewNetwork.setVisibility(View.GONE);
            // Reuses a player kept from an earlier instance, so a channel already playing
            // continues rather than being built again.
            if (player == null) {
                player = new PlayerManager(this, playerView, channelName);
            }

            if (progressBarFullScreen != null)
                progressBarFullScreen.setVisibility(View.GONE);

            //Adding Ads

            if (getAllStreamParameters(channelName) != null) {
                // Banners are only set up when a ChannelModel exists for this channel; otherwise
                // the player runs without ads.
                MobileAds.initialize(this, getAllStreamParameters(channelName).getAppId());
                // Each banner is attached only when its display flag is on and its ad unit id is
                // non-null and non-empty; the same three-way test decides visibility in
                // onConfigurationChanged and onPictureInPictureModeChanged.
                if (getAllStreamParameters(channelName).getLivetvTopBannerDisplay()) {
                    if (getAllStreamParameters(channelName).getLivetvTopBannerIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvTopBannerIdAdmob().isEmpty()) {
                        adViewTop.setAdUnitId(getAllStreamParameters(channelName).getLivetvTopBannerIdAdmob());
                        mAdViewTop.addView(adViewTop);
                        loadBannerTop();
                        // The banner container is handed to the player so it can control it as
                        // well, as it does for the other two banners.
                        player.getTopAdView(mAdViewTop);
                    }
                }
                if (getAllStreamParameters(channelName).getLivetvBottomBannerDisplay()) {
                    if (getAllStreamParameters(channelName).getLivetvBottomBannerIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvBottomBannerIdAdmob().isEmpty()) {
                        adViewBottom.setAdUnitId(getAllStreamParameters(channelName).getLivetvBottomBannerIdAdmob());
                        mAdViewBottom.addView(adViewBottom);
                        loadBannerBottom();
                        player.getBottomAdView(mAdViewBottom);
                    }
                }
                if (getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerDisplay()) {
                    if (getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerIdAdmob().isEmpty()) {
                        adViewBottomLandscape.setAdUnitId(getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerIdAdmob());
                        mAdViewBottomLandscape.addView(adViewBottomLandscape);
                        loadBannerLandscape();
                        // The landscape banner loads at once but stays hidden until
                        // onConfigurationChanged reports landscape.
                        mAdViewBottomLandscape.setVisibility(View.GONE);
                        player.getLandscapeAdView(mAdViewBottomLandscape);
                    }
                }
            }


            // Forward player events to the access listener
            player.setExoPlayerCallBack(new VidExoPlayerCallBack() {
                // Most player events are forwarded to the access listener only when one was
                // registered in onCreate; a null listener drops them.
                @Override
                public void onLandScape() {
                    Log.d(TAG, "onLandScape");
                    if (vidExoPlayerAccessListener != null)
                        vidExoPlayerAccessListener.onLandScape();
                }

                @Override
                public void onPortrait() {
                    Log.d(TAG, "onPortrait");
                    if (vidExoPlayerAccessListener != null)
                        vidExoPlayerAccessListener.onPortrait();
                }

                // Mid-roll, player-mode change, casting and pre-roll skip events are received but
                // not acted on.
                @Override
                public void onMidRollAdCompleted() {

                }

                @Override
                public void onMidRollAdStarted() {

                }

                @Override
                public void onMidRollAdSkipped() {

                }

                @Override
                public void onPlayerPause() {
                    if (vidExoPlayerAccessListener != null)
                        vidExoPlayerAccessListener.onPlayerPause();
                }

                @Override
                public void onPlayerPlay() {
                    if (vidExoPlayerAccessListener != null)
                        vidExoPlayerAccessListener.onPlayerPlay();
                }

                @Override
                public void onPlayerStateChanged(boolean b, String s) {
                    if (vidExoPlayerAccessListener != null)
                        vidExoPlayerAccessListener.onPlayerStateChanged(b, s);
                }

                @Override
                public void onLoadingChanged(boolean b) {
                    if (vidExoPlayerAccessListener != null)
                        vidExoPlayerAccessListener.onLoadingChanged(b);
                }


                @Override
                public void onChangingPlayerMode(boolean b) {

                }

                @Override
                public void onCastingStarted() {

                }

                @Override
                public void onCastingEnded() {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    if (vidExoPlayerAccessListener != null)
                        vidExoPlayerAccessListener.onPlayerError(error);
                }

                @Override
                public void onError(Exception error) {
                    if (vidExoPlayerAccessListener != null)
                        vidExoPlayerAccessListener.onError(error);
                }

                @Override
                public void onPreRollAdStarted() {
                    if (vidExoPlayerAccessListener != null)
                        vidExoPlayerAccessListener.onPreRollAdStarted();
                }

                @Override
                public void onPreRollAdCompleted() {
                    if (vidExoPlayerAccessListener != null)
                        vidExoPlayerAccessListener.onPreRollAdCompleted();
                }

                @Override
                public void onPreRollAdSkipped() {

                }


            });
        } catch (Exception e) {
            // Any exception stops the remaining setup, so a failure while adding banners also
            // skips registering the player callback.
            e.printStackTrace();
        }
    }

    //banner ads starts
    private void loadBannerTop() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Get the ad size with screen orientation
        AdSize adSize = getAdSize();

        // Set the ad size for the ad view.
        adViewTop.setAdSize(adSize);


        // Start loading the ad.
        adViewTop.loadAd(adRequest);
    }

    /**
     * Same steps as the top banner: size the view for the current screen width, then start a
     * request with default targeting.
     */
    private void loadBannerBottom() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Get the ad size with screen orientation
        AdSize adSize = getAdSize();

        // Set the ad size for the ad view.
        adViewBottom.setAdSize(adSize);


        // Start loading the ad.
        adViewBottom.loadAd(adRequest);
    }

    /**
     * Loaded together with the portrait banners; its container stays GONE until
     * onConfigurationChanged shows it in landscape.
     */
    private void loadBannerLandscape() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Get the ad size with screen orientation
        AdSize adSize = getAdSize();

        // Set the ad size for the ad view.
        adViewBottomLandscape.setAdSize(adSize);


        // Start loading the ad.
        adViewBottomLandscape.loadAd(adRequest);
    }

    /**
     * Computes the anchored adaptive banner size from the display width in density-independent
     * pixels for the orientation in effect when called.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts pixels to dp; for example 1080 px at density 3.0 gives a 360 dp wide banner,
        // with any fraction truncated.
        int adWidth = (int) (adWidthPixels / density);

        // Return the ad size with screen orientation
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
//banner ads ends

    public void releasePlayerFromLiveTVFullScreenActivity() {
        // Called from outside the activity; does nothing when no player exists, and otherwise
        // releases it, closes the task on API 21 and newer, stops network monitoring and clears
        // the shared reference.
        Log.d(TAG, "releasePlayerFromLiveTVFullScreenActivity " + player);
        if (player != null) {
            Log.d(TAG, "releasePlayerFromLiveTVFullScreenActivity release");
            player.release();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            }
            EvvolinNetworkManager.from(this).stop();
            player = null;
        }
    }

    /**
     * Reports whether a player instance currently exists; it does not check the window's PIP
     * state.
     */
    public boolean isPlayerInPIP() {
        if (player != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches the existing player to another channel without recreating the activity; the stored
     * channelName is not updated, so later ad lookups still use the first channel.
     */
    public void changeChannelFromLiveTVFullScreenActivity(String updatedChannel) {
        Log.d(TAG, "changeChannelFromLiveTVFullScreenActivity " + player);
        if (player != null) {
            Log.d(TAG, "changeChannelFromLiveTVFullScreenActivity inside");
            player.startWithNewChannel(updatedChannel);
        }
    }

    /**
     * Lets outside code show a message in the PIP window; the player handles the message and its
     * release.
     */
    public void showMessageInPipFromLiveTVFullScreenActivity(String message) {
        Log.d(TAG, "showMessageInPipFromLiveTVFullScreenActivity " + player);
        if (player != null) {
            player.showErrorAndReleaseInPIP(message);
            Log.d(TAG, "showMessageInPipFromLiveTVFullScreenActivity inside");
        }
    }

    /**
     * Lets outside code pause playback; ignored when no player exists.
     */
    public void pausePlayerFromLiveTVFullScreenActivity() {
        Log.d(TAG, "pausePlayerFromLiveTVFullScreenActivity");
        if (player != null) {
            player.pausePlayer();
        }
    }

    /**
     * Immersive sticky mode hides bars until the user swipes, and they hide again on their own
     * afterwards.
     */
    private void hideSystemUI() {
        // Enables sticky immersive mode.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // Set the content to appear under the status bar so that the
                        // content doesn't resize when it hides and shows.
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Clears the full-screen and immersive flags, keeping only stable layout so the content size
     * does not jump.
     */
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Handles rotation itself: landscape hides system bars and portrait banners and may show the
     * landscape banner, portrait does the reverse; both are skipped while the static PIP flag is
     * set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isInPIPMode) {
                // Below API 24 PIP does not exist, so the short-circuit avoids calling
                // isInPictureInPictureMode there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInPictureInPictureMode()) {
                    if (getAllStreamParameters(channelName) != null) {
                        if (getAllStreamParameters(channelName).getEnableWebView()) {
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
                            // With the web view enabled the player area takes 86% of the display
                            // height; for example a 1080 px tall display gives 1080 * 0.86 =
                            // 928.8, truncated to 928 px.
                            params.height = (int) (Util.getDisplayMetrics(this).heightPixels * 0.86);
                            parentPlayerView.setLayoutParams(params);
                            parentPlayerView.setMaxHeight((int) (Util.getDisplayMetrics(this).heightPixels * 0.86));
                        }
                    }
                    hideSystemUI();
                    if (player != null) {
                        // The player is told it is in landscape so its own full-screen state
                        // matches the rotation.
                        player.isInLandscape(true, true);
                    }
                    isInLandscape = true;
                    // Shows the landscape banner only when it is configured and hides it in every
                    // other case, including a missing ChannelModel.
                    if (mAdViewBottomLandscape != null) {
                        if (getAllStreamParameters(channelName) != null) {
                            if (getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerDisplay()) {
                                if (getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerIdAdmob().isEmpty()) {
                                    if (player != null) {
                                        player.getLandscapeAdView(mAdViewBottomLandscape);
                                    }
                                    mAdViewBottomLandscape.setVisibility(View.VISIBLE);
                                } else {
                                    mAdViewBottomLandscape.setVisibility(View.GONE);
                                }
                            } else {
                                mAdViewBottomLandscape.setVisibility(View.GONE);
                            }
                        } else {
                            mAdViewBottomLandscape.setVisibility(View.GONE);
                        }
                    }
                    // Portrait banners are always hidden in landscape, whether or not they were
                    // configured.
                    if (mAdViewBottom != null) {
                        mAdViewBottom.setVisibility(View.GONE);
                    }
                    if (mAdViewTop != null) {
                        mAdViewTop.setVisibility(View.GONE);
                    }

                } else {
                    Log.d(TAG, "PIP Mode");
                }

            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, only configured banners are made visible again; unconfigured ones keep
            // their current visibility.
            if (!isInPIPMode) {
                showSystemUI();
                if (player != null) {
                    player.isInLandscape(false, true);
                }
                isInLandscape = false;
                if (mAdViewBottomLandscape != null) {
                    mAdViewBottomLandscape.setVisibility(View.GONE);
                }
                if (mAdViewBottom != null) {
                    if (getAllStreamParameters(channelName) != null) {
                        if (getAllStreamParameters(channelName).getLivetvBottomBannerDisplay()) {
                            if (getAllStreamParameters(channelName).getLivetvBottomBannerIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvBottomBannerIdAdmob().isEmpty()) {
                                mAdViewBottom.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
                if (mAdViewTop != null) {
                    if (getAllStreamParameters(channelName) != null) {
                        if (getAllStreamParameters(channelName).getLivetvTopBannerDisplay()) {
                            if (getAllStreamParameters(channelName).getLivetvTopBannerIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvTopBannerIdAdmob().isEmpty()) {

                                mAdViewTop.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * When PIP is allowed and supported, returning from PIP only clears the flag and leaves the
     * player as it is; otherwise the player is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The PIP branch needs a player, PIP permission for the given package name, the PIP system
        // feature and API 24 or newer; if any fails, the else branch resumes any existing player.
        if (player != null && player.hasPIPModePermission(this, "com.example.exoplayerdemo") && this.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "onResume+ PIP mode");
            if (!isInPIPMode) {
                player.resumePlayer();
            } else {
                isInPIPMode = false;
            }
        } else {
            if (player != null) {
                player.resumePlayer();
            }
        }

        if (vidExoPlayerAccessListener != null)
            vidExoPlayerAccessListener.onResumeLiveTVFullScreenActivity();
    }

    /**
     * On the PIP branch, pausing is skipped while the window is in PIP so video keeps playing in
     * the small window; on the other branch any existing player is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.hasPIPModePermission(this, "com.example.exoplayerdemo") && this.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "onPause+ PIP mode");
            // isInPictureInPictureMode exists only from API 24, which the enclosing condition
            // ensures.
            boolean isInPip = isInPictureInPictureMode();
            if (!isInPip) {
                player.pausePlayer();
            }
        } else {
            Log.d(TAG, "onPause+ PIP mode else");
            if (player != null) {
                player.pausePlayer();
            }
        }


        if (vidExoPlayerAccessListener != null)
            vidExoPlayerAccessListener.onPauseLiveTVFullScreenActivity();


    }

    /**
     * The work runs 1.5 seconds later, even if the activity is destroyed meanwhile, so it
     * re-checks the static player for null.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Checked after a delay so the screen state receiver has updated
        Handler h = new Handler();
        h.postDelayed(() -> {
            Log.d(TAG, "wasScreenOn " + ScreenReceiver.wasScreenOn);
            // With the screen on and the PIP flag set, a stop is treated as the PIP window being
            // closed, so the player is released and the task removed.
            if (ScreenReceiver.wasScreenOn) {
                // Screen is on: a stopped PIP window means the user closed it
                if (player != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (isInPIPMode) {
                            Log.d(TAG, "onStop isInPIPMode");
                            player.release();
                            player = null;
                            finishAndRemoveTask();
                        }
                    }
                }
            } else {
                // Screen is off: pause playback
                if (player != null && PlayerManager.isVideoPlaying) {
                    // With the screen off, playback is paused only when PlayerManager reports a
                    // video playing.
                    player.pausePlayer();
                }
            }
        }, 1500);


    }

    /**
     * Notifies the access listener first, then detaches all banners, marks the player released and
     * releases the shared player so the next instance starts fresh.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        if (vidExoPlayerAccessListener != null)
            vidExoPlayerAccessListener.onDestroyLiveTVFullScreenActivity();
        // Disabling and removing the banner views is safe even if they were never added, since
        // they are always created in onCreate.
        adViewTop.setEnabled(false);
        adViewBottom.setEnabled(false);
        adViewBottomLandscape.setEnabled(false);
        mAdViewBottom.removeAllViews();
        mAdViewTop.removeAllViews();
        mAdViewBottomLandscape.removeAllViews();
        EvvolinConstants.isPlayerReleased = true;
        if (player != null) {
            player.release();
            player = null;
        }
        // Removing the task also drops this activity from the recent apps list on API 21 and
        // newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }
        EvvolinNetworkManager.from(this).stop();
        super.onDestroy();
    }

    /**
     * Back first leaves landscape full screen; otherwise it opens a floating player when PIP is
     * enabled and permitted, and in every other case tears everything down like onDestroy and
     * closes the activity.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // In landscape with a player, back only closes full-screen mode and is consumed; the
        // activity stays open.
        if (isInLandscape) {
            if (player != null) {
                player.closeFullScreenMode(this, playerView, playerView.getOverlayFrameLayout());
                isInLandscape = false;
                return;
            }
        }
        // A floating player is only considered once configuration has been read and this channel
        // has a ChannelModel.
        if (player != null && EvvolinConstants.isConfigReadingCompleted && getAllStreamParameters(channelName) != null) {
            if (getAllStreamParameters(channelName).getEnablePip()) {
                if (player.hasPIPModePermission(this, getPackageName()) && this.getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    // The activity is not finished here; super.onBackPressed is skipped so
                    // playback moves to the floating player.
                    new FloatingEvvolinPlayer(this);
                } else {
                    // Without PIP permission or the system feature, the activity is closed after
                    // the same teardown as onDestroy.
                    adViewTop.setEnabled(false);
                    adViewBottom.setEnabled(false);
                    adViewBottomLandscape.setEnabled(false);
                    mAdViewBottom.removeAllViews();
                    mAdViewTop.removeAllViews();
                    mAdViewBottomLandscape.removeAllViews();
                    EvvolinConstants.isPlayerReleased = true;
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    }
                    EvvolinNetworkManager.from(this).stop();
                    super.onBackPressed();
                }
            } else {
                // PIP disabled for this channel: same teardown and close.
                adViewTop.setEnabled(false);
                adViewBottom.setEnabled(false);
                adViewBottomLandscape.setEnabled(false);
                mAdViewBottom.removeAllViews();
                mAdViewTop.removeAllViews();
                mAdViewBottomLandscape.removeAllViews();
                EvvolinConstants.isPlayerReleased = true;
                if (player != null) {
                    player.release();
                    player = null;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }
                EvvolinNetworkManager.from(this).stop();
                super.onBackPressed();
            }
        } else {
            // No player, configuration not read or no ChannelModel: same teardown and close.
            adViewTop.setEnabled(false);
            adViewBottom.setEnabled(false);
            adViewBottomLandscape.setEnabled(false);
            mAdViewBottom.removeAllViews();
            mAdViewTop.removeAllViews();
            mAdViewBottomLandscape.removeAllViews();
            EvvolinConstants.isPlayerReleased = true;
            if (player != null) {
                player.release();
                player = null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            }
            EvvolinNetworkManager.from(this).stop();
            super.onBackPressed();
        }

    }

    /**
     * Called when the user leaves the app, for example with the home button; if PIP is enabled and
     * permitted, full screen is closed first and then the floating player starts.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (player != null && EvvolinConstants.isConfigReadingCompleted && getAllStreamParameters(channelName) != null) {
            if (getAllStreamParameters(channelName).getEnablePip()) {
                // Uses the package name from the launching intent, which is null when that extra
                // was absent.
                if (player.hasPIPModePermission(this, packageName) && this.getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    player.closeFullScreenMode(this, playerView, playerView.getOverlayFrameLayout());
                    new FloatingEvvolinPlayer(this);
                }
            }
        }
    }

    /**
     * Detaches configured banners on entering PIP and re-attaches them on leaving, then tells the
     * player its new mode; nothing happens when no player exists.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        try {
            if (player != null) {
                if (isInPictureInPictureMode) {
                    Log.d(TAG, "isInPIPMode " + isInPictureInPictureMode);
                    // Set only on entry; onResume clears it later, so onConfigurationChanged and
                    // onStop still see PIP after the window expands.
                    isInPIPMode = true;
                    if (getAllStreamParameters(channelName) != null) {
                        if (getAllStreamParameters(channelName).getLivetvTopBannerDisplay()) {
                            if (getAllStreamParameters(channelName).getLivetvTopBannerIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvTopBannerIdAdmob().isEmpty()) {
                                try {
                                    // Each banner is disabled and detached separately, so a
                                    // failure on one does not stop the others.
                                    adViewTop.setEnabled(false);
                                    mAdViewTop.removeView(adViewTop);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (getAllStreamParameters(channelName) != null) {
                        if (getAllStreamParameters(channelName).getLivetvBottomBannerDisplay()) {
                            if (getAllStreamParameters(channelName).getLivetvBottomBannerIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvBottomBannerIdAdmob().isEmpty()) {
                                try {
                                    adViewBottom.setEnabled(false);
                                    mAdViewBottom.removeView(adViewBottom);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (getAllStreamParameters(channelName) != null) {
                        if (getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerDisplay()) {
                            if (getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerIdAdmob().isEmpty()) {
                                try {
                                    adViewBottomLandscape.setEnabled(false);
                                    mAdViewBottomLandscape.removeView(adViewBottomLandscape);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Told after the banners are handled so the player can adapt its own controls
                    // to the small window.
                    player.isPlayerInPipMode(true);
                } else {
                    Log.d(TAG, "isInPIPMode " + isInPictureInPictureMode);
                    // Only banners that pass the same configuration test used at setup are
                    // re-attached, matching what was removed on entry.
                    if (getAllStreamParameters(channelName) != null) {
                        if (getAllStreamParameters(channelName).getLivetvTopBannerDisplay()) {
                            if (getAllStreamParameters(channelName).getLivetvTopBannerIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvTopBannerIdAdmob().isEmpty()) {
                                try {
                                    // addView throws if the banner still has a parent; the catch
                                    // detaches it and adds it again before it is re-enabled.
                                    mAdViewTop.addView(adViewTop);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mAdViewTop.removeView(adViewTop);
                                    mAdViewTop.addView(adViewTop);
                                }
                                adViewTop.setEnabled(true);
                            }
                        }
                    }
                    if (getAllStreamParameters(channelName) != null) {
                        if (getAllStreamParameters(channelName).getLivetvBottomBannerDisplay()) {
                            if (getAllStreamParameters(channelName).getLivetvBottomBannerIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvBottomBannerIdAdmob().isEmpty()) {
                                try {
                                    mAdViewBottom.addView(adViewBottom);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mAdViewBottom.removeView(adViewBottom);
                                    mAdViewBottom.addView(adViewBottom);
                                }
                                adViewBottom.setEnabled(true);
                            }
                        }
                    }
                    if (getAllStreamParameters(channelName) != null) {
                        if (getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerDisplay()) {
                            if (getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerIdAdmob() != null && !getAllStreamParameters(channelName).getLivetvBottomLandscapeBannerIdAdmob().isEmpty()) {
                                try {
                                    mAdViewBottomLandscape.addView(adViewBottomLandscape);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mAdViewBottomLandscape.removeView(adViewBottomLandscape);
                                    mAdViewBottomLandscape.addView(adViewBottomLandscape);
                                }
                                adViewBottomLandscape.setEnabled(true);
                            }
                        }
                    }

                    // Restores the player's normal layout after the banners are back; the PIP flag
                    // stays set until onResume.
                    player.isPlayerInPipMode(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the ChannelModel stored in EvvolinConstants.newChannelMap for the given channel
     * name, or null when there is no entry or the lookup throws.
     */
    private ChannelModel getAllStreamParameters(String contentToPlay) {
        ChannelModel model = null;
        try {
                model = EvvolinConstants.newChannelMap.get(contentToPlay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

}
