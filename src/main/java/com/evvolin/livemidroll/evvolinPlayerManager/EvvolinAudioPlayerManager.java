/*
 * Plays one channel's live audio stream through a static ExoPlayer that every instance shares, and
 * looks the channel's settings up in EvvolinConstants.newChannelMap. The constructor waits for the
 * channel config if it is not yet read. A Volley GET then fetches a token and builds the final
 * stream URL, and initializeExoplayer creates the player (optionally behind an interstitial
 * preroll), a media session, an audio-focus request and the notification receiver. A connectivity
 * monitor tears playback down with releaseOnError when the connection drops and reruns the token
 * fetch when it returns. Meanwhile the player's state listener and the notification broadcast
 * receiver keep the static isPlaying flag and the play or pause notification in step.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.notification.NotificationHandler;
import com.evvolin.livemidroll.notification.OnClearFromRecentService;
import com.evvolin.livemidroll.notification.PlayPauseNotificationCallback;
import com.evvolin.model.ChannelModel;
import com.evvolin.model.TokenAuthApiModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;

public class EvvolinAudioPlayerManager implements PlayPauseNotificationCallback {

    private static final String TAG = EvvolinAudioPlayerManager.class.getSimpleName() + "PD--";
    private PlayerView playerView;
    private ProgressBar progressBar;
    private MediaSessionCompat mediaSession;
    private AudioManager audioManager;
    private TextView dynamicTextView;
    /**
     * Starts true and is set false by the disconnect branch of the network monitor, so the next
     * connected callback knows it must reload. showError also reads it to choose between the
     * network and player error messages.
     */
    private boolean isInternetAvailable = true;
    private DataSource.Factory dataSourceFactory;
    private InterstitialAd mInterstitialAd;
    private AudioManager.OnAudioFocusChangeListener audioRequestFocus;
    private boolean isAdAlreadyPlayed = false;
    /**
     * One-shot guard for initializeExoplayer, so a second token response cannot build a second
     * player. Only release() and releaseOnError() reset it, and only when a player existed at that
     * moment.
     */
    private boolean isAlreadyInitialized = false;
    private NotificationManager mNotificationManager;
    /**
     * Static, so it is shared across instances. Set when the notification is removed so the state
     * listener stops reposting a paused notification, and cleared once playback reaches READY with
     * playWhenReady.
     */
    private static boolean onNotificationRemoved = false;
    private ImageView gifImageView;
    private MediaRouteButton mediaRouteButton;
    private RelativeLayout controlView;
    private TextView dynamicAudioTextView;
    /**
     * Boxed but unboxed directly in several if tests, so callers must pass a non-null value.
     */
    private Boolean isAudioOnly;
    private RequestQueue queue;
    private Context context;
    /**
     * Static and shared by every instance in the process. initializeExoplayer releases whatever
     * player is here before building its own, and the focus loop compares against it to know when
     * to stop.
     */
    private static SimpleExoPlayer exoPlayer;
    private String channelName;
    /**
     * Instance flag, distinct from the static isPlaying. The non-interstitial start path uses it
     * to choose playWhenReady, and the constructor sets it true so the first load starts playing.
     */
    private boolean isAudioPlaying;
    private ImaAdsLoader adsLoader;
    /**
     * Tracks whether broadcastReceiver is registered, so initializeExoplayer registers it and
     * starts the service at most once between release() calls.
     */
    private boolean isReceiverRegistered = false;
    /**
     * Static flag read by the notification receiver to decide the toggle direction and returned by
     * isAudioPlaying(). The state listener, release paths and ad callbacks keep it current.
     */
    private static boolean isPlaying = false;

    /**
     * Stores the views and channel, shows the spinner in audio-only mode and starts loading. It
     * also installs a network monitor that stays active for the lifetime of the manager.
     */
    public EvvolinAudioPlayerManager(Context context, PlayerView playerView, String channelName, Boolean isAudioOnly) {
        Log.d(TAG, "EvvolinAudioPlayerManager");
        this.context = context;
        this.playerView = playerView;
        this.channelName = channelName;
        this.isAudioOnly = isAudioOnly;
        isAlreadyInitialized = false;
        isAudioPlaying = true;
        // Only audio-only mode gets the loading spinner; in other modes progressBar stays null and
        // every later spinner update is skipped by its null check.
        if (isAudioOnly) {
            showLoading(playerView, context);
        }
        // When config is not marked as read, readConfig is called and a load listener registered,
        // and the stream starts from that listener. Otherwise the same check and start run at
        // once.
        if (!EvvolinConstants.isConfigReadingCompleted) {
            EvvolinStatusInit.readConfig(context, channelName, true);
            EvvolinStatusInit.setEvvolinLoadListener(() -> {
                Log.d(TAG + "PD", "call initPlayerManager after setEvvolinLoadListener.");
                // The channel must be in newChannelMap and have a non-empty audio URL; if either
                // is missing, nothing is loaded and no error is shown here.
                if (getStreamParameters(channelName) != null && getStreamParameters(channelName).getLivetvAudioUrl() != null && !getStreamParameters(channelName).getLivetvAudioUrl().isEmpty()) {
                    hideExtraViews();
                    getLiveTvUrlUsingToken(false);
                }
            });
        } else {
            Log.d(TAG + "PD", "call initPlayerManager from else.");

            if (getStreamParameters(channelName) != null && getStreamParameters(channelName).getLivetvAudioUrl() != null && !getStreamParameters(channelName).getLivetvAudioUrl().isEmpty()) {
                hideExtraViews();
                // Passing false lets the first load show the interstitial preroll when it is
                // configured.
                getLiveTvUrlUsingToken(false);
            }
        }
        // The callback does nothing while PlayerManager.isVideoPlaying is true, unless this
        // manager is audio-only, so it stays clear of video playback.
        EvvolinNetworkManager.from(context).monitor((connectionType, isConnected, isRoaming) -> {
            try {
                if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                    if (isConnected) {
                        if (mediaRouteButton != null) {
                            mediaRouteButton.setVisibility(View.GONE);
                        }
                        if (dynamicTextView != null) {
                            dynamicTextView.setVisibility(View.GONE);
                        }
                        if (gifImageView != null) {
                            gifImageView.setVisibility(View.VISIBLE);
                        }
                        // Reload runs only on a transition from offline to online. A connected
                        // callback while isInternetAvailable is already true changes visibility
                        // but refetches nothing.
                        if (!isInternetAvailable) {
                            isInternetAvailable = true;
                            // Same config-or-wait split as the constructor. Both branches pass
                            // true, so a reconnect never shows the interstitial preroll.
                            if (!EvvolinConstants.isConfigReadingCompleted) {
                                EvvolinStatusInit.readConfig(context, channelName, true);
                                EvvolinStatusInit.setEvvolinLoadListener(() -> {
                                    try {
                                        if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                                            if (mediaRouteButton != null) {
                                                mediaRouteButton.setVisibility(View.GONE);
                                            }
                                            getLiveTvUrlUsingToken(true);
                                            Log.d(TAG + "PD", "call onConnectivityChanged after setEvvolinLoadListener.");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                });
                            } else {
                                try {
                                    if (!PlayerManager.isVideoPlaying || isAudioOnly) {
                                        if (mediaRouteButton != null) {
                                            mediaRouteButton.setVisibility(View.GONE);
                                        }
                                        Log.d(TAG + "PD", "call onConnectivityChanged from else.");
                                        getLiveTvUrlUsingToken(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Clearing the flag first matters: showError below reads it to pick the
                        // network error message, and the next connected callback reads it to
                        // trigger a reload.
                        isInternetAvailable = false;
                        releaseOnError();
                        if (mediaRouteButton != null) {
                            mediaRouteButton.setVisibility(View.GONE);
                        }
                        // An existing error view is just shown again with whatever text it had.
                        // Only when none exists does showError build one, now with the network
                        // message.
                        if (dynamicTextView != null) {
                            dynamicTextView.setVisibility(View.VISIBLE);
                        } else {
                            showError(context, playerView);
                        }
                        if (gifImageView != null) {
                            gifImageView.setVisibility(View.GONE);
                            // The GIF view and its caption are removed and nulled so that showGif
                            // rebuilds them on the next load.
                            playerView.removeView(gifImageView);
                            gifImageView = null;
                            playerView.removeView(dynamicAudioTextView);
                            dynamicAudioTextView = null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Fetches the token API for the channel, stores the resulting stream URL on the channel model
     * and then calls initializeExoplayer. The queue is created lazily on the first call and reused
     * afterwards.
     */
    private void getLiveTvUrlUsingToken(boolean isReconnect) {
        try {
            if (queue == null) queue = Volley.newRequestQueue(context);
            if (getStreamParameters(channelName) != null) {
                // Volley delivers both the response and error callbacks on the main thread, which
                // is why they may touch views and create the player directly.
                StringRequest stringRequest = new StringRequest(Request.Method.GET, getStreamParameters(channelName).getTokenAuthApi(),
                        response -> {
                            try {
                                if (getStreamParameters(channelName) != null) {
                                    // tokenKey selects how the stream URL is formed. "hls" uses
                                    // the hls field of the JSON response as the whole URL.
                                    // "video_token" appends the videoToken field to the audio URL,
                                    // so an audio URL ending in "?token=" plus a token "abc" gives
                                    // "...?token=abc". Any other key ignores the response and uses
                                    // the plain audio URL.
                                    if (getStreamParameters(channelName).getTokenKey().equalsIgnoreCase("hls")) {
                                        getStreamParameters(channelName).setLivetvAudioTokenUrl(new Gson().fromJson(response, TokenAuthApiModel.class).getHls());
                                    } else if (getStreamParameters(channelName).getTokenKey().equalsIgnoreCase("video_token")) {
                                        getStreamParameters(channelName).setLivetvAudioTokenUrl(getStreamParameters(channelName).getLivetvAudioUrl() + new Gson().fromJson(response, TokenAuthApiModel.class).getVideoToken());
                                    } else {
                                        getStreamParameters(channelName).setLivetvAudioTokenUrl(getStreamParameters(channelName).getLivetvAudioUrl());
                                    }
                                    // isReconnect only decides, inside initializeExoplayer,
                                    // whether the interstitial preroll may run.
                                    if (isReconnect) {
                                        initializeExoplayer(true);
                                    } else {
                                        initializeExoplayer(false);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        },
                        error -> {
                            // A failed token request shows the error overlay and builds no player;
                            // the overlay's tap handler can retry.
                            showError(context, playerView);
                            Log.e(TAG, "Error while getting LiveTv url.");
                        });
                queue.add(stringRequest);
            }
        } catch (Exception e) {
            // Exceptions thrown while building or queuing the request go to analytics under the
            // label doHttpCallToPollingUrl.
            EvvolinAnalytics.getEvvolinAnalytics().sendExceptionGAEvent(channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1L);
            Log.d(TAG, "doHttpCallToPollingUrl: " + e);
        }

    }

    /**
     * Builds the whole playback stack once per initialization. In order it sets up ads, the media
     * source, the player, the media session and focus, the views, the state listener and the
     * notification receiver, and finally starts a 3-second focus loop.
     */
    private void initializeExoplayer(boolean isReconnect) {
        try {
            Log.d(TAG, "initializeExoplayer Audio");
            if (getStreamParameters(channelName) != null && context != null && playerView != null) {
                // The flag is set before any of the work below. So if a later step throws, such as
                // an unsupported stream type, further calls return here until a release resets the
                // flag.
                if (isAlreadyInitialized) return;
                isAlreadyInitialized = true;
                EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channelName);
                MobileAds.initialize(context, getStreamParameters(channelName).getAppId());
                mInterstitialAd = new InterstitialAd(context);
                // The interstitial is loaded only when the channel enables audio preroll. Its
                // listener is attached further down by preRollInterstitialAdsListener.
                if (getStreamParameters(channelName).getAudioInterstitialPreroll()) {
                    mInterstitialAd.setAdUnitId(getStreamParameters(channelName).getAudioPrerollInterstitialIdAdmob());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer Audio"));
                // Uses the token URL stored by getLiveTvUrlUsingToken, so this method must run
                // after that response has set it.
                MediaSource audioSource = buildMediaSource(Uri.parse(getStreamParameters(channelName).getLivetvAudioTokenUrl()), dataSourceFactory);
                // Any loader left from an earlier initialization is released before it is
                // replaced.
                if (adsLoader != null) adsLoader.release();
                adsLoader = new ImaAdsLoader(context, Uri.parse(getStreamParameters(channelName).getPrerollAdtag()));
                DefaultTrackSelector.Parameters trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(context).build();
                DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(context);
                defaultTrackSelector.setParameters(trackSelectorParameters);
                // Releases the shared static player, which may belong to another instance, before
                // this instance creates its own.
                if (exoPlayer != null) {
                    exoPlayer.release();
                    exoPlayer = null;
                }
                exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(defaultTrackSelector).build();
                playerView.setPlayer(exoPlayer);
                adsLoader.setPlayer(exoPlayer);
                AdsMediaSource mediaSource = new AdsMediaSource(audioSource, new com.google.android.exoplayer2.upstream.DataSpec(Uri.parse(getStreamParameters(channelName).getPrerollAdtag())), channelName, new com.google.android.exoplayer2.source.DefaultMediaSourceFactory(dataSourceFactory), adsLoader, playerView);
                // The interstitial path applies only in audio-only mode, with preroll enabled, on
                // a first load. In that path the player is not prepared here; the ad listener
                // prepares it when the ad closes, fails or is clicked. Every other case prepares
                // and starts at once.
                if (isAudioOnly && getStreamParameters(channelName).getAudioInterstitialPreroll() && !isReconnect) {
                    preRollInterstitialAdsListener(exoPlayer, audioSource);

                } else {
                    exoPlayer.prepare(audioSource);
                    if (isAudioPlaying) exoPlayer.setPlayWhenReady(true);
                    else exoPlayer.setPlayWhenReady(false);
                }

                // The first focus request also stores audioManager, which the focus loop below
                // needs to be non-null.
                AudioFocusManagerForPip(context);
                if (isAudioOnly) {
                    showGif();
                }
                // The connector exposes the player to system media controls through this session;
                // release paths release the session.
                mediaSession = new MediaSessionCompat(context, "com.evvolin.audio");
                MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
                mediaSessionConnector.setPlayer(exoPlayer);
                mediaSession.setActive(true);
                // Only sets isPlaying to true; a player that starts paused leaves it unchanged.
                if (exoPlayer.getPlayWhenReady()) {
                    isPlaying = true;
                }
                hideExtraViews();
                // The listener is attached to the newly built player, so a previous player's
                // listener goes away with that player.
                handlePlayerEventListener(context, playerView);
                // The receiver is registered and the service started only while the receiver is
                // not registered. releaseOnError() leaves the receiver registered, so a reload
                // after it does not register again. Only release() unregisters it.
                if (!isReceiverRegistered) {
                    NotificationHandler notificationHandler = new NotificationHandler(context, mNotificationManager, channelName, true);
                    try {
                        context.registerReceiver(broadcastReceiver, new IntentFilter("LiveTV_Audio"));
                        isReceiverRegistered = true;
                        context.startService(new Intent(context, OnClearFromRecentService.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "registerReceiver: " + e);
                        releaseOnError();
                    }
                }
                // Captures this initialization's player so the loop can tell when the static field
                // no longer points at it.
                final SimpleExoPlayer loopPlayer = exoPlayer;
                // new Handler() binds to the looper of the calling thread, the main thread when
                // this runs from the Volley response.
                Handler audioPostHandler = new Handler();
                audioPostHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (exoPlayer != null && context != null) {
                                // Every 3 seconds while playWhenReady is set, focus is requested
                                // again, which also pauses playback if a call has started.
                                // Example: a call begins mid-stream, and within about 3 seconds
                                // the next tick sees MODE_IN_CALL and pauses.
                                if (exoPlayer.getPlayWhenReady()) {
                                    if (audioManager != null) {
                                        AudioFocusManagerForPip(context);
                                    }
                                }
                            }
                            if (exoPlayer != null && exoPlayer == loopPlayer) {
                                // The loop reschedules only while the static player is the one it
                                // started with. Once release() or releaseOnError() nulls it, or a
                                // new player replaces it, the loop stops at its next tick.
                                audioPostHandler.postDelayed(this, 3000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the ExoPlayer source type from the URI. A path ending in .m3u8 gives HLS, and plain
     * files such as .mp3 give a progressive source. DASH or SmoothStreaming URLs reach the default
     * branch and throw IllegalStateException.
     */
    static MediaSource buildMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        @C.ContentType int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Looks the channel up in the static map on every call, so each caller sees the current entry.
     * Returns null when the channel is not configured, which is why callers check the result
     * first.
     */
    private ChannelModel getStreamParameters(String channelName) {
        return EvvolinConstants.newChannelMap.get(channelName);
    }

    /**
     * Listens to IMA ad events. A started ad hides the spinner and the GIF; completion or a
     * content-resume request restores the GIF, marks audio as playing and posts the playing
     * notification.
     */
    private void preRollListener(ImaAdsLoader adsLoader) {
        adsLoader.getAdsLoader().addAdsLoadedListener(adsManagerLoadedEvent -> adsManagerLoadedEvent.getAdsManager().addAdEventListener(adEvent -> {
            switch (adEvent.getType()) {
                case LOG:
                    Log.d(TAG, "Preroll log error msg:" + adEvent.getAdData().toString());
                    break;
                case STARTED:
                    try {
                        isAdAlreadyPlayed = true;
                        if (progressBar != null) progressBar.setVisibility(View.GONE);
                        if (gifImageView != null) {
                            gifImageView.setVisibility(View.GONE);
                            // dynamicAudioTextView is non-null whenever gifImageView is, because
                            // showGif creates both together and the disconnect path removes both
                            // together.
                            dynamicAudioTextView.setVisibility(View.GONE);
                        }
                        Log.d(TAG, "PREROLL ADSTARTED");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case COMPLETED:
                case ALL_ADS_COMPLETED:
                case CONTENT_RESUME_REQUESTED:
                    try {
                        if (gifImageView != null) {
                            gifImageView.setVisibility(View.VISIBLE);
                            dynamicAudioTextView.setVisibility(View.VISIBLE);
                        }
                        isAdAlreadyPlayed = true;
                        isPlaying = true;
                        onLiveTVAudioPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }));
    }

    /**
     * This resets state only when a player exists. It always unregisters the notification
     * receiver. releaseOnError() does the same without unregistering, for use where a reload
     * follows.
     */
    public void release() {
        Log.d(TAG, "release");
        try {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (mediaSession != null) {
                mediaSession.release();
            }
            if (audioManager != null) audioManager.abandonAudioFocus(audioRequestFocus);
            if (exoPlayer != null) {
                exoPlayer.release();
                isAlreadyInitialized = false;
                // mNotificationManager is set in initializeExoplayer. With a player present, this
                // clears every notification the app has posted, not only the audio one.
                mNotificationManager.cancelAll();
                if (dynamicTextView != null) dynamicTextView.setVisibility(View.GONE);
                exoPlayer = null;
                isPlaying = false;
            }
            if (adsLoader != null) {
                adsLoader.release();
                adsLoader = null;
            }
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. The inner catch absorbs that, so calling release() twice is harmless,
            // and the flag stays true only if unregistering failed.
            try {
                if (broadcastReceiver != null) {
                    context.unregisterReceiver(broadcastReceiver);
                    isReceiverRegistered = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "unregisterReceiver: " + e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down the player, session and focus like release(), but keeps the ads loader and the
     * receiver registration. Callers are the disconnect handler, the error-retry tap and a failed
     * receiver registration, each of which may be followed by a reload.
     */
    public void releaseOnError() {
        Log.d(TAG, "release");
        try {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (mediaSession != null) {
                mediaSession.release();
            }
            if (audioManager != null) audioManager.abandonAudioFocus(audioRequestFocus);
            if (exoPlayer != null) {
                exoPlayer.release();
                isAlreadyInitialized = false;
                mNotificationManager.cancelAll();
                if (dynamicTextView != null) dynamicTextView.setVisibility(View.GONE);
                exoPlayer = null;
                isPlaying = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAudioResume() {
        try {
            // Resumes only an existing player; before the first initialization, or after a
            // release, this does nothing.
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the player position at the moment playback reaches READY with playWhenReady.
     */
    private long playerPositionFirstTime = 0;
    private PlayerControlView playerAudioControlViewFull = null;

    /**
     * Handles "LiveTV_Audio" broadcasts, which carry the action in the "action_name_vid_zee"
     * extra. An intent without extras throws inside the try and is ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String action = intent.getExtras().getString("action_name_vid_zee");
                if (action == null) return;
                if (action.equals(EvvolinConstants.PLAY_ACTION)) {
                    // Toggles according to the static isPlaying. When playing, it posts the paused
                    // notification and stops; otherwise it posts the playing notification and
                    // resumes. The state listener then updates isPlaying from the player's new
                    // state.
                    if (isPlaying) {
                        isAudioPlaying = true;
                        onLiveTVAudioPause();
                        if (exoPlayer != null) exoPlayer.setPlayWhenReady(false);
                    } else {
                        isAudioPlaying = false;
                        onLiveTVAudioPlay();
                        if (exoPlayer != null) exoPlayer.setPlayWhenReady(true);
                    }

                } else if (action.equals(EvvolinConstants.REMOVE_ACTION)) {
                    // Removal stops playback and clears notifications. onNotificationRemoved keeps
                    // the state listener from reposting the paused notification that this pause
                    // triggers.
                    isPlaying = false;
                    onNotificationRemoved = true;
                    if (exoPlayer != null) exoPlayer.setPlayWhenReady(false);
                    mNotificationManager.cancelAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * In audio-only mode, adapts the custom controller to audio: it hides fullscreen, cast and
     * audio icons, paints the background black and keeps the controller visible. Every lookup
     * assumes the custom_controller layout; a missing id throws, and the remaining steps are
     * skipped.
     */
    private void hideExtraViews() {
        try {
            if (isAudioOnly) {
                controlView = playerView.findViewById(R.id.custom_controller);
                Log.d(TAG, "inside initFullScreenButton - 1 controlView: " + controlView);
                ImageView fullScreenToggleButton = controlView.findViewById(R.id.exo_fullscreen_icon);
                mediaRouteButton = controlView.findViewById(R.id.exo_cast_icon);
                ImageView audioOnlyView = controlView.findViewById(R.id.audio_player_icon);
                mediaRouteButton.setVisibility(View.GONE);
                fullScreenToggleButton.setVisibility(View.GONE);
                audioOnlyView.setVisibility(View.GONE);
                controlView.setBackgroundColor(Color.BLACK);
                playerView.setControllerHideOnTouch(false);
                playerView.showController();
                playerView.setUseController(true);
                // Keep the controller permanently shown in audio-only mode
                playerView.setControllerVisibilityListener(visibility -> {
                    if (visibility != View.VISIBLE) {
                        playerView.showController();
                        playerView.setUseController(true);
                    }
                });
                // Duration, time bar and position are made INVISIBLE rather than GONE, so they
                // keep their space in the controller layout.
                TextView tv_duration = controlView.findViewById(R.id.exo_duration);
                DefaultTimeBar tv_progress = controlView.findViewById(R.id.exo_progress);
                TextView tv_position = controlView.findViewById(R.id.exo_position);
                tv_duration.setVisibility(View.INVISIBLE);
                tv_progress.setVisibility(View.INVISIBLE);
                tv_position.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The player passed in is the one from the initialization that set this up. Each callback
     * prepares that player: on close or failure it plays at once, on a click it prepares paused. A
     * failure also hides the spinner, because no ad will cover it.
     */
    private void preRollInterstitialAdsListener(SimpleExoPlayer exoPlayer, MediaSource mediaSource) {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    try {
                        if (exoPlayer != null) {
                            exoPlayer.prepare(mediaSource);
                            exoPlayer.setPlayWhenReady(true);
                        }
                        if (isAudioOnly) {
                            showGif();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    try {
                        if (exoPlayer != null) {
                            exoPlayer.prepare(mediaSource);
                            exoPlayer.setPlayWhenReady(true);
                        }
                        if (isAudioOnly) {
                            showGif();
                        }
                        if (progressBar != null) progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClicked() {
                    try {
                        if (exoPlayer != null) {
                            exoPlayer.prepare(mediaSource);
                            exoPlayer.setPlayWhenReady(false);
                        }
                        if (isAudioOnly) {
                            showGif();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded() {
                    try {
                        // The ad is shown only if the channel still enables preroll and the mode
                        // is audio-only; otherwise the loaded ad stays unused and the player stays
                        // unprepared.
                        if (getStreamParameters(channelName) != null && getStreamParameters(channelName).getAudioInterstitialPreroll()) {
                            if (isAudioOnly) {
                                mInterstitialAd.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdOpened() {
                }
            });
        }
    }

    /**
     * Attaches a listener to the current static player. It drives the spinner and caption from
     * playback state, keeps the play flags and notification in step, and reports errors to
     * analytics and the error overlay.
     */
    private void handlePlayerEventListener(Context context, PlayerView playerView) {
        if (exoPlayer != null) {
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Log.d(TAG, "onLoadingChanged: isLoading :: " + isLoading);
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                    Log.d(TAG, "inside onPositionDiscontinuity and isLivePlaying: ");
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Log.d(TAG, "inside onPlayerStateChanged playWhenReady: " + playWhenReady + " playbackState: " + playbackState);
                    try {
                        // IDLE and BUFFERING show the spinner, READY hides it and sets the
                        // audio-only caption, and ENDED releases the player.
                        if (playbackState == Player.STATE_IDLE) {
                            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                        } else if (playbackState == Player.STATE_BUFFERING) {
                            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

                        } else if (playbackState == Player.STATE_READY) {
                            if (isAudioOnly) {
                                if (dynamicAudioTextView != null) {
                                    dynamicAudioTextView.setText("Audio Live");
                                }
                            }
                            if (progressBar != null) progressBar.setVisibility(View.GONE);

                        } else if (playbackState == Player.STATE_ENDED) {
                            if (exoPlayer != null) exoPlayer.release();
                        }
                        if (playbackState == Player.STATE_READY && progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Only playWhenReady together with READY counts as playing, and it posts
                        // the playing notification and an analytics event. Any other pair, for
                        // example buffering with playWhenReady true, clears both flags and posts
                        // the paused notification, unless the notification was removed by the
                        // user.
                        if (playWhenReady && playbackState == Player.STATE_READY) {
                            isPlaying = true;
                            onNotificationRemoved = false;
                            isAudioPlaying = true;
                            onLiveTVAudioPlay();
                            EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - AUDIO", "audio play", "", 1L);
                            if (exoPlayer != null)
                                playerPositionFirstTime = exoPlayer.getCurrentPosition();
                        } else {
                            isPlaying = false;
                            isAudioPlaying = false;
                            if (!onNotificationRemoved)
                                onLiveTVAudioPause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    try {
                        Log.d(TAG, "error.type: " + error.type + " with message: " + error.getMessage());
                        // The analytics value is the numeric error type. Only source and renderer
                        // errors show the error overlay; unexpected, remote and other errors are
                        // logged only.
                        EvvolinAnalytics.getEvvolinAnalytics().sendGAEvent(channelName + " - AUDIO", "audio error", error.getMessage(), (long) error.type);
                        switch (error.type) {
                            case ExoPlaybackException.TYPE_SOURCE:
                                Log.d(TAG, "TYPE_SOURCE: " + error.getSourceException().getMessage());
                                showError(context, playerView);
                                break;
                            case ExoPlaybackException.TYPE_RENDERER:
                                Log.d(TAG, "TYPE_RENDERER: " + error.getRendererException().getMessage());
                                showError(context, playerView);
                                break;
                            case ExoPlaybackException.TYPE_UNEXPECTED:
                                Log.d(TAG, "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                                break;
                            case ExoPlaybackException.TYPE_REMOTE:
                                Log.d(TAG, "TYPE_REMOTE: " + error.getLocalizedMessage());
                                break;
                            default:
                                Log.d(TAG, "Some Error with Player " + error.getMessage());
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSeekProcessed() {
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                }
            });
        }
    }

    /**
     * Returns the static isPlaying, not the instance field of the same name, so it reflects the
     * shared player state.
     */
    boolean isAudioPlaying() {
        return isPlaying;
    }

    /**
     * Posts the playing notification, titled with the channel's chromecastTitle when that is
     * non-empty and with the channel name otherwise. The handler object is not kept; only its
     * construction is performed.
     */
    @Override
    public void onLiveTVAudioPlay() {
        String channelName1 = "";
        if (getStreamParameters(channelName) != null && !getStreamParameters(channelName).getChromecastTitle().isEmpty())
            channelName1 = getStreamParameters(channelName).getChromecastTitle();
        else channelName1 = channelName;
        NotificationHandler notificationHandler = new NotificationHandler(context, mNotificationManager, channelName1, true);
    }

    /**
     * Same title rule as onLiveTVAudioPlay, but constructs the handler with false, the paused
     * form.
     */
    @Override
    public void onLiveTVAudioPause() {
        String channelName1 = "";
        if (getStreamParameters(channelName) != null && !getStreamParameters(channelName).getChromecastTitle().isEmpty())
            channelName1 = getStreamParameters(channelName).getChromecastTitle();
        else channelName1 = channelName;
        NotificationHandler notificationHandler = new NotificationHandler(context, mNotificationManager, channelName1, false);
    }

    /**
     * Builds the spinner once, as a 120 by 120 pixel view centred in a RelativeLayout added to the
     * player view, with elevation 32 on API 21 and later. Later calls only make it visible again.
     */
    private void showLoading(PlayerView playerView, Context context) {
        if (context != null) {
            try {
                if (progressBar == null) {
                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        progressBar.setElevation(32);
                    }
                    progressBar.getIndeterminateDrawable().setColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY);
                    progressBar.setPadding(4, 4, 4, 4);
                    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(120, 120);
                    parms.addRule(RelativeLayout.CENTER_IN_PARENT);
                    relativeLayout.addView(progressBar, parms);
                    playerView.addView(relativeLayout);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a full-size black overlay with white text once and reuses it afterwards. Offline it
     * shows the channel's network message, online the player message with a retry tap, and a fixed
     * fallback when the channel is not configured.
     */
    private void showError(Context context, PlayerView playerView) {
        Log.d(TAG, "inside showError");
        try {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (dynamicTextView == null) {
                dynamicTextView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                dynamicTextView.setLayoutParams(layoutParams);
                dynamicTextView.setElevation(48f);
                dynamicTextView.setPadding(4, 4, 4, 4);
                dynamicTextView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
                dynamicTextView.setTextColor(context.getResources().getColor(android.R.color.white));
                dynamicTextView.setGravity(Gravity.CENTER);
                playerView.addView(dynamicTextView);
            } else {
                dynamicTextView.setVisibility(View.VISIBLE);
            }
            if (getStreamParameters(channelName) != null) {
                if (!isInternetAvailable) {
                    // The network message gets no click handler here, but a handler added during
                    // an earlier online error stays attached to the reused view.
                    dynamicTextView.setText(getStreamParameters(channelName).getNetworkErrorMessage());
                } else {
                    dynamicTextView.setText(getStreamParameters(channelName).getPlayerErrorMessage());
                    // Tapping the error message retries loading the stream
                    dynamicTextView.setOnClickListener(channel -> {
                        try {
                            dynamicTextView.setVisibility(View.GONE);
                            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                            // releaseOnError resets isAlreadyInitialized when a player exists, so
                            // the next token response can build a new one. Passing true skips the
                            // interstitial preroll.
                            releaseOnError();
                            getLiveTvUrlUsingToken(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            } else {
                dynamicTextView.setText("Some error occurs!! Please try again");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the audio-only artwork and its caption once and only shows them again on later calls.
     * The disconnect path removes and nulls both, so the next load rebuilds them.
     */
    private void showGif() {
        try {
            if (context != null && playerView != null) {
                if (gifImageView == null) {
                    gifImageView = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    gifImageView.setLayoutParams(layoutParams);
                    if (Build.VERSION.SDK_INT >= 21) {
                        gifImageView.setElevation(48f);
                    }
                    layoutParams.gravity = Gravity.CENTER;
                    // The bottom margin follows the controller height minus 16. A controller
                    // measured at 120 pixels gives 104, while a controller not yet laid out
                    // reports 0 and gives -16. Without a controller view the margin is 54.
                    if (controlView != null)
                        layoutParams.setMargins(0, 72, 0, controlView.getHeight() - 16);
                    else layoutParams.setMargins(0, 72, 0, 54);

                    gifImageView.setPadding(0, 0, 0, 16);
                    gifImageView.setBackgroundColor(Color.BLACK);
                    gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    gifImageView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
                    playerView.addView(gifImageView);
                    // getIdentifier returns 0 when no drawable named ic_audio_only exists in the
                    // app package.
                    int drawableResourceId = context.getResources().getIdentifier("ic_audio_only", "drawable", context.getPackageName());
                    Glide.with(context).load(drawableResourceId).into(gifImageView);

                    dynamicAudioTextView = new TextView(context);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 72);
                    dynamicAudioTextView.setLayoutParams(layoutParams1);

                    dynamicAudioTextView.setPadding(4, 4, 4, 4);
                    dynamicAudioTextView.setBackgroundColor(context.getResources().getColor(android.R.color.black));
                    dynamicAudioTextView.setTextColor(context.getResources().getColor(android.R.color.white));
                    dynamicAudioTextView.setGravity(Gravity.CENTER);
                    dynamicAudioTextView.setTextSize(16);
                    // The state listener replaces this text with "Audio Live" once the player
                    // reaches READY.
                    dynamicAudioTextView.setText("Loading...");
                    playerView.addView(dynamicAudioTextView);

                } else {
                    gifImageView.setVisibility(View.VISIBLE);
                    dynamicAudioTextView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the picture-in-picture app op is allowed. API 26 and later checks the
     * op, passing tag where checkOpNoThrow expects a package name. On API 24 and 25 mode keeps its
     * initial 0, which equals MODE_ALLOWED, so it returns true. Below 24 it returns false.
     */
    public Boolean hasPIPModePermission(Context context, String tag) {
        Boolean isPipPermissionNotAvailable = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AppOpsManager appOps = (AppOpsManager)
                        context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = 0;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                            android.os.Process.myUid(), tag);
                isPipPermissionNotAvailable = mode == AppOpsManager.MODE_ALLOWED;
            } else {
                isPipPermissionNotAvailable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPipPermissionNotAvailable;
    }

    /**
     * Playback is paused when the phone is in a call, in communication mode or ringing. Transient
     * exclusive focus is then requested on the music stream. Every call requests focus with the
     * same listener.
     */
    private void AudioFocusManagerForPip(Context context) {
        try {
            // Fetched from the application context on every call and stored in the field, which
            // release paths use to abandon focus.
            audioManager = (AudioManager) context.getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                try {
                    int phoneState = audioManager.getMode();
                    if (AudioManager.MODE_IN_CALL == phoneState) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }

                    } else if (AudioManager.MODE_IN_COMMUNICATION == phoneState) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    } else if (AudioManager.MODE_RINGTONE == phoneState) {
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    }

                    // Request audio focus for playback
                    if (audioRequestFocus == null) audioRequestFocus = new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(final int focusChange) {
                            try {
                                switch (focusChange) {
                                    case AudioManager.AUDIOFOCUS_GAIN:
                                        if (exoPlayer != null) {
                                            exoPlayer.setPlayWhenReady(true);
                                        }
                                        audioRequestFocus = this;
                                        break;
                                    // A permanent loss abandons focus and pauses. The 3-second
                                    // loop requests focus again only while playWhenReady is still
                                    // set, so after this pause it makes no further requests.
                                    case AudioManager.AUDIOFOCUS_LOSS:
                                        if (audioManager != null) {
                                            audioManager.abandonAudioFocus(this);
                                        }
                                        audioRequestFocus = this;
                                        if (exoPlayer != null) {
                                            exoPlayer.setPlayWhenReady(false);
                                        }
                                        break;
                                    // A transient loss only keeps the listener and does not pause,
                                    // while a duckable transient loss below does pause; a later
                                    // gain resumes playback in both cases.
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                        audioRequestFocus = this;
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                        audioRequestFocus = this;
                                        if (exoPlayer != null) {
                                            exoPlayer.setPlayWhenReady(false);
                                        }
                                        break;
                                    default:
                                        Log.d(TAG, "default");
                                        audioRequestFocus = this;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // Uses the stream-based requestAudioFocus form with an exclusive transient
                    // hint; the result code is not checked, so playback is not blocked if the
                    // request is refused.
                    audioManager.requestAudioFocus(audioRequestFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
