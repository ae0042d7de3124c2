/*
 * Plays the videos of vodList one after another in the given PlayerView, building a new
 * SimpleExoPlayer for the video at currentIndex each time init runs. The constructor starts
 * network monitoring, shows the spinner, builds the cast player and then calls init(true), so only
 * the first video can get a preroll. When a video ends, the player listener calls playNext, which
 * moves the index on and calls init(false). The fields currentIndex, resumePosition,
 * playerIsPaused, isCasting and isInternetAvailable are shared by the network, cast and player
 * callbacks and decide which video init builds, where it starts and whether it plays. release() is
 * meant to be the last call.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.evvolinExoCast.DefaultMediaItemConverter;
import com.evvolin.livemidroll.evvolinExoCast.MediaItem;
import com.evvolin.model.ChannelModel;
import com.evvolin.model.VODModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;

import java.util.ArrayList;

/**
 * Plays a list of videos in order in a PlayerView, the way PlayerManager plays a live channel:
 * a preroll from the channel's preroll tag before the first video, the next video when one ends,
 * reload after a lost connection, full screen, picture-in-picture and casting. The channel name
 * keys the settings in EvvolinConstants.newChannelMap; a channel without settings still plays,
 * without ads and casting.
 */
public class VODPlayerManager implements SessionAvailabilityListener {

    private static final String TAG = VODPlayerManager.class.getSimpleName() + "PD--";

    /**
     * Shared like PlayerManager.castPlayer: only one cast player may listen on the shared
     * CastContext, so each of the two managers releases the other's before building its own.
     */
    public static CastPlayer vodCastPlayer;

    /**
     * The activity given to the constructor; it is null until then if that constructor skipped its
     * body, and null again after release(), so the public methods and callbacks check it.
     */
    private Context context;
    private PlayerView playerView;
    private String channelName;
    private ArrayList<VODModel> vodList;
    /**
     * Index into vodList of the video being played. It goes up only in playNext and goes back to 0
     * only in changeWithNewVOD.
     */
    private int currentIndex = 0;
    /**
     * Position in milliseconds where the next init should seek. It is set when the connection is
     * lost or when the error message is tapped, and init puts it back to 0 once it has sought.
     */
    private long resumePosition = 0;

    /**
     * Replaced on every init and set to null by releasePlayer, so any method using it must check
     * for null first.
     */
    private SimpleExoPlayer player;
    /**
     * Not null only while a player built with a preroll is alive.
     */
    private ImaAdsLoader adsLoader;
    private MediaSessionCompat mediaSession;
    private CastContext mCastContext;

    /**
     * The views below are created lazily or handed in by the host, so each of them can still be
     * null.
     */
    private ImageView mFullScreenIcon;
    private ProgressBar progressBar;
    private TextView dynamicTextView;
    private TextView dynamicCastingTextView;
    private RelativeLayout mAdViewTop = null;
    private RelativeLayout mAdViewBottom = null;
    private RelativeLayout mAdViewLandscape = null;

    /**
     * True between openFullscreen and closeFullScreenMode; the full screen button uses it to
     * choose which of the two to call.
     */
    private boolean mExoPlayerFullscreen = false;
    private boolean playerIsPaused = false;
    /**
     * Starts as true, so the first connected event after construction does not rebuild the player;
     * only a connected event after a recorded loss does.
     */
    private boolean isInternetAvailable = true;
    /**
     * True from onCastSessionAvailable until onCastSessionUnavailable. While it is set, init
     * builds the local player paused.
     */
    private boolean isCasting = false;

    /**
     * If activity or playerView is null, nothing is set and every field stays null. The methods
     * that check context then do nothing.
     */
    public VODPlayerManager(Activity activity, String channel, PlayerView playerView, ArrayList<VODModel> vodList) {
        try {
            if (activity != null && playerView != null) {
                this.context = activity;
                this.playerView = playerView;
                this.channelName = channel;
                this.vodList = vodList;
                EvvolinConstants.isPlayerReleased = false;

                // The order matters: context and playerView are assigned before showLoading, which
                // adds views to playerView, and initCastPlayer runs before init, because init's
                // initFullScreenButton shows the cast button only when vodCastPlayer already
                // exists.
                autoPlayOnInternetConnection();
                showLoading();

                // Analytics is set up only for a channel that has settings in the channel map.
                if (PlayerManager.getAllStreamParameters(channelName) != null) {
                    EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channelName);
                }
                initCastPlayer();
                init(true);
            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "VODPlayerManager", e.getLocalizedMessage(), 1L);
            Log.e(TAG, "" + e);
        }
    }

    /**
     * Builds a new player for the current video. The preroll plays only when asked for and when
     * the channel has a preroll tag; a position kept from a lost connection is resumed.
     */
    private void init(boolean keepPreRoll) {
        try {
            // Returns before anything is released, so with an empty or null list, or after
            // release(), the current player is left as it is.
            if (context == null || vodList == null || vodList.isEmpty()) {
                return;
            }
            // Releases the old player, ads loader and media session first, so that only one of
            // each exists. The old listener is removed too, so an end event from the discarded
            // player cannot call playNext.
            releasePlayer();

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
            player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
            playerView.setPlayer(player);

            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "Evvolin Library"));
            // HLS and progressive sources are supported; any other type throws, and the error shows.
            MediaSource contentMediaSource = EvvolinAudioPlayerManager.buildMediaSource(
                    Uri.parse(vodList.get(currentIndex).getVideoUrl()), dataSourceFactory);

            // A channel without settings, or without a preroll tag, takes the content-only branch
            // below.
            ChannelModel channel = PlayerManager.getAllStreamParameters(channelName);
            if (keepPreRoll && channel != null && channel.getPrerollAdtag() != null && !channel.getPrerollAdtag().isEmpty()) {
                adsLoader = new ImaAdsLoader(context, Uri.parse(channel.getPrerollAdtag()));
                // The loader has to be attached to the player before the AdsMediaSource is
                // prepared.
                adsLoader.setPlayer(player);
                // The tag string is given twice: once as the URI of the ad DataSpec and once as
                // the next argument. The ad UI is drawn over playerView.
                player.prepare(new AdsMediaSource(contentMediaSource, new DataSpec(Uri.parse(channel.getPrerollAdtag())),
                        channel.getPrerollAdtag(), new DefaultMediaSourceFactory(dataSourceFactory), adsLoader, playerView));
            } else {
                player.prepare(contentMediaSource);
            }
            // The seek comes after prepare and before playback starts. For example, a connection
            // lost at 95000 ms gives resumePosition 95000; init seeks there and then clears the
            // value, so a later rebuild starts from 0.
            if (resumePosition > 0) {
                player.seekTo(resumePosition);
                resumePosition = 0;
            }
            // While casting, the player is built paused. For example, when playNext runs during a
            // cast session, the local player is prepared but silent and the new video goes to the
            // cast device instead.
            player.setPlayWhenReady(!playerIsPaused && !isCasting);
            player.addListener(playerEventListener);

            // Each init makes a new session and connects it to the new player; releasePlayer
            // releases it.
            mediaSession = new MediaSessionCompat(context, "com.evvolin.vod");
            MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
            mediaSessionConnector.setPlayer(player);
            mediaSession.setActive(true);

            // Binds the controller buttons again for every new player, so the cast button's
            // visibility follows whether vodCastPlayer exists at this moment.
            initFullScreenButton(context, playerView, playerView.getOverlayFrameLayout());
        } catch (Exception e) {
            Log.e(TAG, "exception from init with message: " + e.getMessage());
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "init", e.getLocalizedMessage(), 1L);
            showError();
        }
    }

    /**
     * Drives the spinner, the error message and the move to the next video from the player's
     * state. It is removed in releasePlayer before that player is released.
     */
    private final Player.EventListener playerEventListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            try {
                Log.d(TAG, "inside onPlayerStateChanged: " + playbackState);
                // Buffering shows the spinner. Ready hides both the spinner and any error message
                // left from an earlier failure.
                if (playbackState == Player.STATE_BUFFERING) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else if (playbackState == Player.STATE_READY) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (dynamicTextView != null) {
                        dynamicTextView.setVisibility(View.GONE);
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    EvvolinAnalytics
                            .getEvvolinAnalytics()
                            .sendGAEvent(channelName + " - VOD", "completed", "", 1);
                    // On the last video playNext does nothing, so the player stays in its ended
                    // state.
                    playNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            try {
                Log.d(TAG, "error.type: " + error.type + " with message: " + error.getMessage());
                EvvolinAnalytics
                        .getEvvolinAnalytics()
                        .sendGAEvent(channelName + " - VOD", "error", error.getMessage(), error.type);
                showError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Moves on to the next video of the list, without a preroll. After the last video the player
     * stays on its end.
     */
    private void playNext() {
        // Moves on only when another video follows. For example, with three videos and
        // currentIndex 2, nothing happens. An empty list gives 0 < -1, which is false, so nothing
        // happens either.
        if (vodList != null && currentIndex < vodList.size() - 1) {
            currentIndex++;
            resumePosition = 0;
            showLoading();
            // Videos after the first never get a preroll.
            init(false);
            // During a cast session the new video is also loaded onto the cast device, starting
            // from the local player's position.
            if (isCasting) {
                onCastSessionAvailable();
            }
        }
    }

    /**
     * Lets the host skip to the next video; on the last video this does nothing.
     */
    public void playNextFromOutside() {
        try {
            playNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list and plays it from its first video.
     */
    public void changeWithNewVOD(String channel, ArrayList<VODModel> vodList, boolean keepPreRoll) {
        try {
            if (context != null && playerView != null) {
                this.channelName = channel;
                this.vodList = vodList;
                // Index and position are reset so the new list starts at its first video, from
                // position 0.
                currentIndex = 0;
                resumePosition = 0;
                if (dynamicTextView != null) {
                    dynamicTextView.setVisibility(View.GONE);
                }
                showLoading();
                // Unlike playNext, the caller decides whether this list gets a preroll.
                init(keepPreRoll);
                if (isCasting) {
                    onCastSessionAvailable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the current video so that a new one can be given. True when there was a player to
     * stop.
     */
    public boolean resetPlayer() {
        try {
            if (context != null && player != null) {
                // The player object is kept but cleared of its media. A later changeWithNewVOD or
                // a retry builds a new one, starting from 0 because resumePosition is cleared.
                player.stop(true);
                resumePosition = 0;
                showLoading();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void pausePlayer() {
        try {
            // The flag is set even when there is no player yet, so the next init builds its player
            // paused.
            playerIsPaused = true;
            if (player != null && context != null && playerView != null) {
                playerView.onPause();
                player.setPlayWhenReady(false);
                // Pausing stops network monitoring, so a reconnect while paused does not reload.
                EvvolinNetworkManager.from(context).stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumePlayer() {
        try {
            // Cleared before the checks, so a player built later plays unless casting.
            playerIsPaused = false;
            if (player != null && context != null && playerView != null) {
                // Starts network monitoring again after pausePlayer stopped it.
                autoPlayOnInternetConnection();
                playerView.onResume();
                // Local playback stays paused while a cast session is active.
                player.setPlayWhenReady(!isCasting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        Log.d(TAG, "inside release");
        try {
            if (context != null) {
                // The player and its helpers go first; the cast player is released only if this
                // manager built one, which mCastContext shows.
                releasePlayer();
                if (mCastContext != null && vodCastPlayer != null) {
                    // The listener is detached before the release, so no session callback reaches
                    // this manager afterwards. The static field is cleared so that neither manager
                    // releases this cast player a second time.
                    vodCastPlayer.setSessionAvailabilityListener(null);
                    vodCastPlayer.release();
                    vodCastPlayer = null;
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // context is cleared last; the cast and network callbacks do nothing after this.
                context = null;
            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "release", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Releases only what init built. Views, flags and the cast player are left alone, so a later
     * init can reuse them.
     */
    private void releasePlayer() {
        try {
            if (player != null) {
                // The listener is removed before the release, so events from the dying player are
                // not handled.
                player.removeListener(playerEventListener);
                player.release();
                player = null;
            }
            if (adsLoader != null) {
                // The ads loader is detached from the player before it is released.
                adsLoader.setPlayer(null);
                adsLoader.release();
                adsLoader = null;
            }
            if (mediaSession != null) {
                mediaSession.release();
                mediaSession = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In picture-in-picture mode the controller is turned off, so the small window shows only the
     * video.
     */
    public void PlayerInPipMode(boolean pipMode) {
        try {
            if (playerView != null) {
                playerView.setUseController(!pipMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Top and Bottom Ads
    public void getTopAdView(RelativeLayout mAdViewTop) {
        this.mAdViewTop = mAdViewTop;
    }

    public void getBottomAdView(RelativeLayout mAdViewBottom) {
        this.mAdViewBottom = mAdViewBottom;
    }

    public void getLandscapeAdView(RelativeLayout mAdViewLandscape) {
        this.mAdViewLandscape = mAdViewLandscape;
    }

    /**
     * From API 26 the picture-in-picture app op decides; on API 24 and 25 the answer is true, and
     * below API 24 false.
     */
    public boolean hasPIPModePermission(Activity activity, String packageName) {
        // Below API 24 the method skips to the final false.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
                    // Checks the app op for this app's own uid and the given package, without
                    // throwing when it is denied.
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), packageName);
                    return mode == AppOpsManager.MODE_ALLOWED;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Binds the controller's full screen and cast buttons; the live-only buttons are hidden.
     */
    private void initFullScreenButton(Context context, PlayerView playerView, FrameLayout frameLayout) {
        try {
            // The player view must contain R.id.custom_controller. Without it the lookups throw,
            // the exception is logged, and no button is bound.
            RelativeLayout controlView = playerView.findViewById(R.id.custom_controller);
            mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
            FrameLayout fullScreenButton = controlView.findViewById(R.id.exo_fullscreen_frameLayout);
            // Hides the audio, video and quality buttons, which this player does not use.
            for (int id : new int[]{R.id.audio_player_icon, R.id.video_player_icon, R.id.stream_quality_icon}) {
                View liveOnly = controlView.findViewById(id);
                if (liveOnly != null) {
                    liveOnly.setVisibility(View.GONE);
                }
            }
            MediaRouteButton castIcon = controlView.findViewById(R.id.exo_cast_icon);
            // The cast button is set up only when a cast player exists, which is why the
            // constructor builds the cast player before init.
            if (vodCastPlayer != null && castIcon != null) {
                CastButtonFactory.setUpMediaRouteButton(context, castIcon);
                castIcon.setVisibility(View.VISIBLE);
            } else if (castIcon != null) {
                castIcon.setVisibility(View.GONE);
            }
            // The lambda uses the context passed to this method, which init gives as the activity;
            // closeFullScreenMode casts it to Activity.
            fullScreenButton.setOnClickListener(v -> {
                if (!mExoPlayerFullscreen) {
                    openFullscreen(context, frameLayout);
                } else {
                    closeFullScreenMode((Activity) context, this.playerView, frameLayout);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Exception in initFullScreenButton with message: " + e.getMessage());
        }
    }

    private void openFullscreen(Context context, FrameLayout frameLayout) {
        try {
            // Throws ClassCastException when the context is not an Activity. The exception is
            // caught below and the flag stays false.
            Activity a = (Activity) context;
            // Orientation 1 is portrait: landscape is requested and the landscape banner takes
            // the place of the portrait ones.
            if (a.getResources().getConfiguration().orientation == 1) {
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (mAdViewLandscape != null) {
                    mAdViewLandscape.setVisibility(View.VISIBLE);
                }
                if (mAdViewBottom != null) {
                    mAdViewBottom.setVisibility(View.GONE);
                }
                if (mAdViewTop != null) {
                    mAdViewTop.setVisibility(View.GONE);
                }
            }
            // With a landscape banner the player keeps 86% of the screen height for itself.
            int height = com.evvolin.livemidroll.Util.getDisplayMetrics(a).heightPixels;
            if (mAdViewLandscape != null) {
                height = (int) (height * 0.86);
            }
            // Both the player view and its overlay frame get the full width and the computed
            // height. The cast to FrameLayout.LayoutParams needs each view's parent to be a
            // FrameLayout; otherwise it throws and the rest of this method is skipped.
            for (View view : new View[]{playerView, frameLayout}) {
                if (view != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = height;
                    view.setLayoutParams(params);
                }
            }
            if (mFullScreenIcon != null) {
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(a, R.drawable.ic_fullscreen_exit));
            }
            // The flag and the icon are updated only after the resize has worked.
            mExoPlayerFullscreen = true;
            PlayerManager.setFullscreen(true, a);
        } catch (Exception e) {
            Log.e(TAG, "Exception in openFullscreen with message: " + e.getMessage());
        }
    }

    /**
     * Public, so the host can also leave full screen, for example on back, with the views it
     * holds.
     */
    public void closeFullScreenMode(Activity a, PlayerView playerView, FrameLayout frameLayout) {
        try {
            // Orientation 2 is landscape: portrait is requested and the portrait banners return.
            if (a.getResources().getConfiguration().orientation == 2) {
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (mAdViewLandscape != null) {
                    mAdViewLandscape.setVisibility(View.GONE);
                }
                if (mAdViewBottom != null) {
                    mAdViewBottom.setVisibility(View.VISIBLE);
                }
                if (mAdViewTop != null) {
                    mAdViewTop.setVisibility(View.VISIBLE);
                }
            }
            // Both views get back their 16:9 full-width size.
            com.evvolin.livemidroll.Util.setPlayerHeightWidth169RatioFullWidth(playerView);
            com.evvolin.livemidroll.Util.setPlayerHeightWidth169RatioFullWidth(frameLayout);
            // Resets the system UI flags to layout-stable only, which clears any other flags that
            // were set.
            a.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            mExoPlayerFullscreen = false;
            if (mFullScreenIcon != null) {
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(a, R.drawable.ic_fullscreen));
            }
            PlayerManager.setFullscreen(false, a);
        } catch (Exception e) {
            Log.e(TAG, "Exception in closeFullScreenMode with message: " + e.getMessage());
        }
    }

    /**
     * A lost connection keeps the position, releases the player and shows the network message;
     * the first connected event after that rebuilds the player at the kept position.
     */
    private void autoPlayOnInternetConnection() {
        // The callback reads the fields when an event arrives, not when it is registered, so it
        // sees whatever player, list and flags exist at that time.
        EvvolinNetworkManager.from(context).monitor((networkType, connected, isFast) -> {
            try {
                if (context == null || playerView == null) {
                    return;
                }
                if (connected) {
                    // Several connected events in a row rebuild the player only once.
                    if (!isInternetAvailable) {
                        isInternetAvailable = true;
                        if (dynamicTextView != null) {
                            dynamicTextView.setVisibility(View.GONE);
                        }
                        showLoading();
                        // A rebuild after reconnecting has no preroll and seeks to the position
                        // kept when the connection was lost.
                        init(false);
                    }
                } else {
                    // On the first disconnected event the position is read from the live player.
                    // Later disconnected events find player null and keep that first position.
                    isInternetAvailable = false;
                    if (player != null) {
                        resumePosition = player.getCurrentPosition();
                    }
                    releasePlayer();
                    showError();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds this manager's cast player when the channel enables casting.
     */
    private void initCastPlayer() {
        try {
            // Casting is set up only when the channel has settings and enables the cast player.
            if (PlayerManager.getAllStreamParameters(channelName) != null && PlayerManager.getAllStreamParameters(channelName).getEnableCastPlayer()) {
                // PlayerManager's cast player and any older one of this manager are released
                // first, because both would listen on the one shared CastContext.
                if (PlayerManager.castPlayer != null) {
                    PlayerManager.castPlayer.release();
                }
                if (vodCastPlayer != null) {
                    vodCastPlayer.release();
                }
                // If the shared cast context cannot be obtained, the exception is logged,
                // vodCastPlayer is not replaced, and init hides the cast button when it is null.
                mCastContext = CastContext.getSharedInstance(context);
                vodCastPlayer = new CastPlayer(mCastContext);
                vodCastPlayer.setSessionAvailabilityListener(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "Cast is not available: " + e);
        }
    }

    /**
     * Sends the current video to the cast device, from the local position, and pauses the local
     * player.
     */
    @Override
    public void onCastSessionAvailable() {
        try {
            // Does nothing after release(), without a list, or when this manager has no cast
            // player.
            if (context == null || vodList == null || vodList.isEmpty() || vodCastPlayer == null) {
                return;
            }
            VODModel vod = vodList.get(currentIndex);
            Uri uri = Uri.parse(vod.getVideoUrl());
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(uri)
                    .setTitle(vod.getTitle())
                    .setMimeType(Util.inferContentType(uri) == C.TYPE_HLS ? MimeTypes.APPLICATION_M3U8 : MimeTypes.VIDEO_MP4)
                    .build();
            MediaQueueItem[] mediaQueueItems = {new DefaultMediaItemConverter().toMediaQueueItem(mediaItem)};
            // The cast starts where the local player is. Without a player, for example after a
            // lost connection, it starts at 0.
            long position = player != null ? player.getCurrentPosition() : 0;
            // The queue holds only the current video, starts at index 0 and does not repeat; the
            // next video is sent by playNext or changeWithNewVOD.
            vodCastPlayer.loadItems(mediaQueueItems, 0, position, Player.REPEAT_MODE_OFF);
            isCasting = true;
            if (player != null) {
                // The local player is only paused, so onCastSessionUnavailable can resume it.
                player.setPlayWhenReady(false);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // The label is built once, 72 px tall across the player. Tapping it shows the
            // controller, where the cast button is.
            if (dynamicCastingTextView == null) {
                dynamicCastingTextView = new TextView(context);
                dynamicCastingTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 72));
                dynamicCastingTextView.setPadding(4, 4, 4, 4);
                dynamicCastingTextView.setBackgroundColor(Color.BLACK);
                dynamicCastingTextView.setTextColor(Color.WHITE);
                dynamicCastingTextView.setGravity(Gravity.CENTER);
                dynamicCastingTextView.setOnClickListener(v -> playerView.showController());
                playerView.addView(dynamicCastingTextView);
            }
            CastSession castSession = mCastContext.getSessionManager().getCurrentCastSession();
            dynamicCastingTextView.setText("Playing on " + castSession.getCastDevice().getFriendlyName());
            dynamicCastingTextView.setVisibility(View.VISIBLE);
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendGAEvent(channelName + " - VOD", "cast play", "", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Local playback takes over again where it was paused.
     */
    @Override
    public void onCastSessionUnavailable() {
        try {
            // Cleared first, so a player that init builds from now on plays again.
            isCasting = false;
            if (dynamicCastingTextView != null) {
                dynamicCastingTextView.setVisibility(View.GONE);
            }
            if (context != null && player != null) {
                // Local playback resumes where it was paused when casting began, unless the host
                // has paused the player.
                player.setPlayWhenReady(!playerIsPaused);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The spinner is built once, 144 by 144 px and centred, and later calls only show it again.
     */
    private void showLoading() {
        try {
            // The null check keeps a single spinner; it is added in its own RelativeLayout so that
            // it can be centred over the player view.
            if (progressBar == null) {
                RelativeLayout frame = new RelativeLayout(context);
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                progressBar.setIndeterminate(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressBar.setElevation(32.0f);
                }
                // Tints the indeterminate drawable grey.
                progressBar.getIndeterminateDrawable().setColorFilter(0xff808080, PorterDuff.Mode.MULTIPLY);
                progressBar.setPadding(4, 4, 4, 4);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(144, 144);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                frame.addView(progressBar, params);
                playerView.addView(frame);
            }
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the channel's network or player message, or a built-in text for a channel without
     * settings. Tapping it retries when online.
     */
    private void showError() {
        try {
            // Does nothing after release(), since the views would be built on a cleared context.
            if (context == null || playerView == null) {
                return;
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Built once and then reused. It fills the player view, and its elevation of 48 keeps
            // it above the spinner's 32.
            if (dynamicTextView == null) {
                dynamicTextView = new TextView(context);
                dynamicTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                dynamicTextView.setElevation((float) 48);
                dynamicTextView.setPadding(4, 4, 4, 4);
                dynamicTextView.setBackgroundColor(Color.BLACK);
                dynamicTextView.setTextColor(Color.WHITE);
                dynamicTextView.setGravity(Gravity.CENTER);
                playerView.addView(dynamicTextView);
            }
            dynamicTextView.setVisibility(View.VISIBLE);

            ChannelModel channel = PlayerManager.getAllStreamParameters(channelName);
            if (channel != null) {
                // The message depends on isInternetAvailable: after a lost connection the network
                // message is shown, otherwise the player error message.
                dynamicTextView.setText(isInternetAvailable ? channel.getPlayerErrorMessage() : channel.getNetworkErrorMessage());
            } else {
                dynamicTextView.setText(isInternetAvailable ? "Some issue occurs!!" : "Check Internet Connection!!");
            }

            // The listener is set again on each call. When online, a tap keeps the current
            // position, if there is a player, and rebuilds without a preroll. When offline, a tap
            // shows only a toast, since the reconnect event handles the rebuild.
            dynamicTextView.setOnClickListener(v -> {
                try {
                    if (isInternetAvailable) {
                        dynamicTextView.setVisibility(View.GONE);
                        showLoading();
                        if (player != null) {
                            resumePosition = player.getCurrentPosition();
                        }
                        init(false);
                    } else {
                        Toast.makeText(context, "Check Network Connection!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
