/*
 * Drives a live HLS channel inside a host PlayerView, from loading the channel configuration
 * through preroll, midroll breaks, casting, audio-only mode and teardown. The constructor waits
 * for the configuration, then either opens the channel's web page in a WebView or calls
 * initPlayerManager, which sets up casting, interstitials and the IMA preroll loader and, after an
 * optional token fetch, calls init to build the ExoPlayer. Once content is ready, a handler polls
 * a URL every few seconds; the replies "s=ad_s" and "s=ad_e" start and end a midroll break that
 * swaps the player onto an ads source and back to live. Callbacks share state: the static player,
 * cast player and host callback, EvvolinConstants.isPlayerReleased, and guard flags such as
 * initPlayerManagerCalled and initCalled, which the reset paths clear before each rebuild. The
 * host drives the rest through resumePlayer, pausePlayer, isPlayerInPipMode, isInLandscape,
 * startWithNewChannel and release.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.RemotePlaybackClient;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.gson.Gson;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.analytics.EvvolinAnalytics;
import com.evvolin.livemidroll.callbacks.VidExoPlayerCallBack;
import com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector.BitRateAdapter;
import com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector.DefaultTrackNameProvider;
import com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector.Track;
import com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector.TrackNameProvider;
import com.evvolin.livemidroll.qualitySwitch.EvvolinPreferenceHelper;
import com.evvolin.livemidroll.evvolinExoCast.DefaultMediaItemConverter;
import com.evvolin.livemidroll.evvolinExoCast.MediaItem;
import com.evvolin.model.ChannelModel;
import com.evvolin.model.TokenAuthApiModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;
import com.evvolin.screen_handler.UpdateServices;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is itself the cast player's event listener and session availability listener, and init
 * also adds it to the local player, but the handling of local playback events lives in the
 * anonymous listener built by handlePlayerEventListener. Almost all work is started from callbacks
 * (network monitor, Volley replies, IMA ad events, AdMob listeners, cast session changes), so the
 * many boolean fields below are the shared state that stops those callbacks from starting the same
 * setup twice or acting after release.
 */
public class PlayerManager implements Player.EventListener, SessionAvailabilityListener {
    /**
     * Static, so the callback given to setExoPlayerCallBack on any instance is the one every
     * PlayerManager reports to; each use checks it for null first, so with no callback set, events
     * are only logged.
     */
    private static VidExoPlayerCallBack vidExoPlayerCallBack;
    static final String TAG = PlayerManager.class.getSimpleName() + "PD--";
    /**
     * Renderer index used to read track groups for the quality menu and to set or clear the video
     * selection override, so the quality logic reads and overrides tracks of the renderer at index
     * 0.
     */
    private static final int RENDER_INDEX_VIDEO = 0;
    /**
     * MIME type set on the MediaItem sent to the cast receiver in onCastSessionAvailable, which
     * casts the same HLS playlist URL the local player uses.
     */
    private static final String MIME_TYPE_HLS = MimeTypes.APPLICATION_M3U8;
    /**
     * Layout params of the web view, kept so PiP and orientation changes can resize it directly;
     * null until showWebView runs, and each resize method checks for that.
     */
    private RelativeLayout.LayoutParams webViewParams;
    /**
     * Loader for the midroll being fetched; preFetchMidroll replaces it for every ad, and the
     * paths that end a break release it and set it to null.
     */
    private ImaAdsLoader midrollImaAdsLoader;
    /**
     * Ads manager of the most recently loaded midroll, used to discardAdBreak when a VMAP break
     * ends early, because VMAP breaks play inside a source whose content is the live stream.
     */
    private AdsManager imaAdsManager;
    private PlayerView playerView;
    private RelativeLayout controlView;
    private ImageView mFullScreenIcon;
    private ImageView mVideoPlayerIcon;
    private ImageView mAudioPlayerIcon;
    private MediaRouteButton mExoCastIcon;
    /**
     * Shared loading spinner, created once by showLoading and afterwards only shown or hidden;
     * places that change its visibility also set showBufferring to match.
     */
    ProgressBar progressBar;
    /**
     * Volley queue created lazily on first use and shared by the token request and by midroll
     * polling.
     */
    private RequestQueue queue;
    /**
     * Plain live source; init, resumeContent and resumeAfterPreRollFail each build a new one from
     * the channel's token URL before preparing the player.
     */
    private HlsMediaSource contentMediaSource = null;
    /**
     * Live source wrapped with ads: init builds it with the preroll tag, preFetchMidroll replaces
     * it with one for the next midroll tag, and playMidroll prepares whatever it holds at that
     * moment.
     */
    private MediaSource mediaSourceWithAds = null;
    /**
     * Preroll IMA loader, created in initPlayerManager with the channel's preroll tag or an empty
     * URI when ads are off, bound to the player in init and released by the teardown paths.
     */
    private ImaAdsLoader adsLoader;
    private HlsMediaSource.Factory mediaSourceFactory;
    private DataSource.Factory dataSourceFactory;
    /**
     * Track selection state. init and resetTrackSelector build a fresh selector with default
     * parameters for each new player, so a manual quality choice is not carried over; it is
     * reapplied from preferences through updateButtonVisibility.
     */
    private DefaultTrackSelector.ParametersBuilder builder = null;
    private FrameLayout mFullScreenButton;
    private DefaultTrackSelector.Parameters parameters;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private DefaultTrackSelector trackSelector = null;
    /**
     * Track groups cached by processQualityTracks and read by applySelection when it builds the
     * override, so a quality row can only be applied after the track list has been built.
     */
    private TrackGroupArray trackGroupArray;
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    /**
     * Override created by applySelection for a manual quality pick; row index 1 of the list
     * becomes track 0 of group 0.
     */
    private DefaultTrackSelector.SelectionOverride override;
    /**
     * Polling state: pollingStarted keeps a second polling loop from starting while one runs, and
     * stopPolling removes every pending tick from pollhandler and clears the flag.
     */
    private Handler pollhandler;
    private boolean pollingStarted = false;
    /**
     * Static, so the player created by one instance is the one every instance sees; release,
     * releaseInternally and resetOnCasting set it to null, and resumeContent and
     * resumeAfterPreRollFail build a new one when they find it null.
     */
    private static SimpleExoPlayer player = null;
    /**
     * One-element array recording whether a play has been reported to the host since the last
     * pause; handlePlayerEventListener replaces it, and the play and pause reports flip it so each
     * change is reported once.
     */
    private boolean[] playerPlayed;
    /**
     * Kept so handlePlayerEventListener can remove the previously added listener before adding a
     * new one.
     */
    private Player.EventListener playerEventListener;
    /**
     * False until content, not an ad, first reaches the ready state after a prepare; the
     * listener's first-play work runs only while it is false, and the preroll's
     * CONTENT_RESUME_REQUESTED clears it again.
     */
    private boolean isLivePlayEventPassed;
    /**
     * False while a midroll break holds the player; processResponse ends a break on "s=ad_e" only
     * when this is false, and the 3-second loop in init only hides the spinner while it is true.
     */
    private boolean isLivePlaying = true;
    private boolean isCastPlayed = false;
    /**
     * midrollStarted blocks a second break while one runs and gates polling restarts;
     * midrollforBarc stops the listener from reporting play and pause from the start of a break
     * until resumeContent clears it.
     */
    boolean midrollStarted = false;
    private boolean midrollforBarc = false;
    private boolean isBarcStreamStart = false;
    /**
     * noOfAds counts the midroll ads tried in the current break against the channel's maximum;
     * midAdIndex is the next position in the midroll tag list and wraps to 0 after the last tag.
     */
    private int noOfAds = 0;
    private int midAdIndex = 0;
    private TextView midrollLoadingTextView = null;
    private TextView dynamicTextView = null;
    private TextView dynamicCastingTextView = null;
    private String channelName;
    Boolean cachePromo = false;
    Boolean allAdsCompleted = false;
    /**
     * True once setupWebView has run; closeFullScreenMode does nothing while it is set, leaving
     * full screen for web content to the ChromeClient.
     */
    private Boolean isInWebView = false;
    /**
     * disableAds and disablePreroll both keep the preroll tag out of the loader and keep the
     * ready-state handler from starting midroll polling; disablePreroll is set on 2G networks by
     * stopAdsWhenSlowNetwork.
     */
    private Boolean disableAds = false;
    private Boolean disablePreroll = false;
    /**
     * Static flag set when switching from audio back to video; while it is true, init prepares the
     * live source without the preroll wrapper and reports play straight away.
     */
    private static boolean fromAudioToVideo = false;
    /**
     * Makes the "play" analytics event go out once per init; init and playVideoFromAudio set it
     * back to false.
     */
    private boolean isPlayedFirstTime;
    /**
     * Guards so initPlayerManager and init run their main work once; playVideoFromAudio, the
     * reconnect path, onCastSessionUnavailable, resetOnCasting and releaseInternally clear them
     * before a rebuild.
     */
    private boolean initPlayerManagerCalled = false;
    private boolean initCalled = false;
    /**
     * Last network state reported by the monitor; showError uses it to pick the network or player
     * error text, and a tap on the error view retries only while it is true.
     */
    private boolean isInternetAvailable = true;
    /**
     * True while init's player is in use; resetOnCasting and releaseInternally clear it, and the
     * midroll ALL_ADS_COMPLETED handler moves on to the next ad only while it is true.
     */
    private boolean playerInView = false;
    /**
     * Milliseconds removed from or added to the playback position by getPlayerPlayedDuration,
     * whose result decides whether the exit interstitial is shown on release.
     */
    private long preRollDuration = 0;
    private long beforeMidRollDuration = 0;
    /**
     * Ad containers handed in by the host; entering full screen shows the landscape one and hides
     * the others, and leaving full screen reverses that.
     */
    private RelativeLayout mAdViewTop = null;
    private RelativeLayout mAdViewBottom = null;
    private RelativeLayout mAdViewLandscape = null;
    private Boolean mExoPlayerFullscreen = false;
    /**
     * Playback position in milliseconds when content first became ready; getPlayerPlayedDuration
     * subtracts it so time before the first ready state does not count.
     */
    private long playerPositionFirstTime = 0;
    private ImageView exoPlayCast;
    private ImageView exoPauseCast;
    private LinearLayout mPlayPauseLayout;
    /**
     * Set by pausePlayer and cleared by resumePlayer or the first reported play; rebuild paths
     * check it to pause the new player at once and to hold back midroll polling.
     */
    private boolean playerIsPaused = false;
    /**
     * Set by the host through isPlayerInPipMode; while true, polling does not start, an "s=ad_s"
     * reply is ignored and interstitials are not shown.
     */
    private boolean isInPIPMode = false;
    /**
     * Records whether the spinner is meant to be showing; the 3-second loop in init only hides a
     * visible spinner when this is false.
     */
    boolean showBufferring = false;
    private ImageView gifImageView;
    private TextView dynamicAudioTextView;
    /**
     * Preroll ads manager from the preroll loader's loaded event, kept so entering PiP can discard
     * a running preroll break.
     */
    private AdsManager prerollImaAdsManager = null;

    private EvvolinAudioPlayerManager audioPlayerManager = null;
    /**
     * Quality choice: "-1" means Auto. A manual pick sets it to "", after which onTracksChanged
     * stores the selected format's id; processQualityTracks marks the row whose track index, as a
     * string, equals it.
     */
    String selectedBitrate = "-1";
    /**
     * Maps each row of the quality list to the index applySelection expects: 0 for an Auto row,
     * otherwise track index plus one.
     */
    ArrayList<Integer> positionShown;
    private TrackNameProvider trackNameProvider;
    private boolean containDuplicate = false;
    private TextView transparentTextView;
    /**
     * Media session created by each init and bound to the player through a MediaSessionConnector;
     * the teardown paths release it.
     */
    private MediaSessionCompat mediaSession;
    /**
     * Audio manager and the single focus listener reused for every focus request. pausePlayer
     * abandons focus and sets audioManager to null, which also stops the 3-second loop in init
     * from requesting focus again.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioRequestFocus;
    private Context context;
    private boolean isInLandscape;
    /**
     * True while the web view shows a full-screen custom view; isPlayerInPipMode reads it to pick
     * the web view height after leaving PiP.
     */
    private boolean webViewInLandscape;
    private WebView webView;
    ImageView mStreamQualityIcon;
    /**
     * mInterstitialAd is the exit interstitial shown on release; mInterstitialPreRollAd replaces a
     * failed IMA preroll when the channel enables it.
     */
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialPreRollAd;
    /**
     * Set when an ad is clicked so hasPIPModePermission returns false; resumePlayer clears it.
     */
    private boolean disablePip;
    private CastContext mCastContext;
    /**
     * False means the saved quality choice still has to be applied to the current tracks;
     * updateButtonVisibility applies it when playback next starts and sets this back to true.
     */
    private boolean isContainingQuality;
    /**
     * Public and static, shared by all instances; releaseCastingPlayer releases it and sets it to
     * null before initPlayerManager creates a new one.
     */
    public static CastPlayer castPlayer;
    private MediaRouteSelector mSelector;
    private EvvolinPreferenceHelper preferenceHelper;
    private MediaSource cacheMediaSource;

    private DefaultMediaItemConverter mediaItemConverter;
    /**
     * Static record of the last remote-playback route reported to mediaRouterCallback.
     */
    private static MediaRouter.RouteInfo mRoute;
    private RemotePlaybackClient remotePlaybackClient;
    /**
     * Public, static mode flag: true for video, false while the audio-only player is in use; the
     * network monitor, config listener, PiP and resume paths return early or hide video controls
     * when it is false.
     */
    public static boolean isVideoPlaying = true;
    private MediaRouter mediaRouter;


    /**
     * Stores the views, resets per-instance and shared flags, starts the network monitor and shows
     * the spinner, then starts playback at once when configuration is already read, or from the
     * config load listener otherwise. A channel whose configuration enables web view goes to
     * setupWebView instead of initPlayerManager. Nothing happens when context or playerView is
     * null, and exceptions are sent to analytics and logged instead of reaching the host.
     */
    public PlayerManager(Context context,PlayerView playerView, String channel) {
        try {
            if(context!=null&&playerView!=null) {
                channelName = channel;
                this.context = context;
                this.playerView = playerView;
                isInPIPMode = false;
                playerIsPaused = false;
                disablePip = false;
                // Cleared because release sets this shared flag, and the config listener, token
                // replies and interstitial callbacks all stop when they find it true.
                EvvolinConstants.isPlayerReleased = false;
                isContainingQuality = true;
                isVideoPlaying = true;
                EvvolinPreferenceHelper.getEvvolinPrefs(context);
                // Starts the network monitor before anything loads, so a connection lost during
                // setup already marks isInternetAvailable false and shows the error view.
                autoPlayOnInternetConnection();

                // Show loading progress before the config is read.
                showLoading(playerView, context);

                // Without configuration getAllStreamParameters returns nothing for the channel, so
                // the configuration is requested and the choice between web view and player waits
                // for the load listener.
                if(!EvvolinConstants.isConfigReadingCompleted) {
                    EvvolinStatusInit.callingConfig(context,channel,true);
                    // The listener also checks isVideoPlaying, so a configuration that arrives
                    // after a switch to audio mode does not start video.
                    EvvolinStatusInit.setEvvolinLoadListener(() -> {
                        // A config that arrives after release starts nothing.
                        if(isVideoPlaying && !EvvolinConstants.isPlayerReleased) {
                            Log.d(TAG + "PD", "call initPlayerManager after setEvvolinLoadListener.");

                            // The channel's configuration chooses the mode: with web view enabled
                            // a page is loaded in a WebView and no player is built.
                            if (getAllStreamParameters(channelName)!=null&&getAllStreamParameters(channelName).getEnableWebView()) {
                                setupWebView(this.playerView, this.context);
                            } else {
                                initPlayerManager(this.playerView, this.context, channelName);
                            }
                        }
                    });
                } else {
                    if(isVideoPlaying) {
                        Log.d(TAG + "PD", "call initPlayerManager from else.");
                        if (getAllStreamParameters(channelName)!=null&&getAllStreamParameters(channelName).getEnableWebView()) {
                            setupWebView(this.playerView, this.context);
                        } else {
                            initPlayerManager(this.playerView, this.context, channelName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "PlayerManager", e.getLocalizedMessage(), 1L);
            Log.e(TAG, ""+e);
        }
    }

    /**
     * Sets up casting, ads and analytics, then loads the live stream.
     */
    private void initPlayerManager(PlayerView playerView, Context context, String channel) {
        Log.d(TAG + "PD", "inside initPlayerManager");

        try {
            // All setup is skipped when the channel has no configuration or a view is missing; the
            // exception handler sends any failure to analytics.
            if(getAllStreamParameters(channel)!=null&&context!=null&&playerView!=null) {
                isVideoPlaying = true;
                isInternetAvailable = true;
                EvvolinConstants.isPlayerReleased = false;

                try{
                    // Started inside its own try, so failing to start the service does not stop
                    // player setup.
                    this.context.startService(new Intent(this.context, UpdateServices.class));
                } catch (Exception e ){
                    e.printStackTrace();
                }

                // A cast player left by the VOD manager, and this class's static one from an
                // earlier instance, are released before a new CastPlayer is made from the shared
                // CastContext.
                if(VODPlayerManager.vodCastPlayer != null){
                    VODPlayerManager.vodCastPlayer.release();
                }

                releaseCastingPlayer();

                mCastContext = CastContext.getSharedInstance(this.context);

                // The cast player reports session start and end to onCastSessionAvailable and
                // onCastSessionUnavailable through this object.
                castPlayer = new CastPlayer(mCastContext);
                castPlayer.addListener(this);
                castPlayer.setSessionAvailabilityListener(this);
                mediaRouter = MediaRouter.getInstance(this.context);
                // Selects routes that support remote playback; initFullScreenButton gives the same
                // selector to the cast button.
                mSelector = new MediaRouteSelector.Builder()
                        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                        .build();
                mediaItemConverter = new DefaultMediaItemConverter();
                showLoading(this.playerView, this.context);

                Log.d(TAG, "isConfigReadingCompleted: "+EvvolinConstants.isConfigReadingCompleted);

                autoPlayOnInternetConnection();
                // Requests active route discovery so cast devices can be found while this manager
                // runs; release and releaseCastingPlayer remove the callback.
                mediaRouter.addCallback(mSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);

                // Sets the stream-start flag when the channel enables the BARC integration.
                if (getAllStreamParameters(channel) != null && getAllStreamParameters(channel).getEnableBarcIntegration()) {
                    Log.d(TAG,"inside BARC");
                    onBarcStartStreamIsCalled();
                }

                // Initialize the Mobile Ads SDK.
                if (getAllStreamParameters(channel) != null) {
                    // The Mobile Ads SDK is started before either interstitial below is created or
                    // loaded.
                    MobileAds.initialize(context, getAllStreamParameters(channel).getAppId());
                }

                // Create the interstitial ads.
                mInterstitialAd = new InterstitialAd(context);
                // Both interstitials are created on every call, before the guard below.
                mInterstitialPreRollAd = new InterstitialAd(context);
                // Everything above runs on each call; the rest runs once until
                // initPlayerManagerCalled is cleared by playVideoFromAudio or by the reconnect
                // path in autoPlayOnInternetConnection.
                if(initPlayerManagerCalled){
                    Log.d(TAG+"PD","returning from initPlayerManager since initPlayerManagerCalled is true");
                    return;
                } else {
                    // With the configuration still missing it is read again and the guard flag
                    // stays unset, so a later call can complete the setup.
                    if (!EvvolinConstants.isConfigReadingCompleted) {
                        EvvolinStatusInit.readConfig(context, channelName, true);
                        return;
                    }

                    initPlayerManagerCalled = true;
                }

                // need to Stop ads for slow network
                stopAdsWhenSlowNetwork(channel);

                // Initialize Evvolin Analytics
                EvvolinAnalytics.getEvvolinAnalytics().initAnalytics(context, channel);

                // Create the preroll ImaAdsLoader.
                if (!disableAds && !disablePreroll){
                    // stopAdsWhenSlowNetwork has already run above, so a 2G network has set
                    // disablePreroll in time for this check. With ads off the loader is still
                    // created, with an empty URI, so later calls on adsLoader have an object to
                    // act on.
                    adsLoader  = new ImaAdsLoader(context, Uri.parse(getAllStreamParameters(channel).getPrerollAdtag()));
                } else {
                    adsLoader  = new ImaAdsLoader(context, Uri.parse(""));
                }

                // Data source factory for the stream
                dataSourceFactory = new DefaultDataSourceFactory(context,
                        Util.getUserAgent(context, "Evvolin Library"));

                // check to load Interstitial preroll
                if (   getAllStreamParameters(channel) != null
                        &&getAllStreamParameters(channel).getLivetvInterstitialPreroll()
                        && getAllStreamParameters(channel).getLivetvPrerollInterstitialIdAdmob() != null
                        && !getAllStreamParameters(channel).getLivetvPrerollInterstitialIdAdmob().isEmpty()) {

                    // The preroll interstitial is requested now so it can already be loaded if the
                    // IMA preroll fails later; preRollInterstitialAdsListener decides whether to
                    // show it.
                    mInterstitialPreRollAd.setAdUnitId(getAllStreamParameters(channel).getLivetvPrerollInterstitialIdAdmob());

                    // Create ad request.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialPreRollAd.loadAd(adRequest);
                }

                // check to load Interstitial ads
                if (   getAllStreamParameters(channel) != null
                        &&getAllStreamParameters(channel).getLivetvInterstitialBack()
                        && getAllStreamParameters(channel).getLivetvInterstitialIdAdmob() != null
                        && !getAllStreamParameters(channel).getLivetvInterstitialIdAdmob().isEmpty()) {

                    // The exit interstitial is requested now; release shows it once enough content
                    // has played.
                    mInterstitialAd.setAdUnitId(getAllStreamParameters(channel).getLivetvInterstitialIdAdmob());

                    // Create ad request.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }

                // check if token is needed else load from simple url
                if ((getAllStreamParameters(channel) != null && getAllStreamParameters(channel).getTokenAuthEnabled())) {
                    // Token channels fetch the playable URL first and call init from the reply;
                    // other channels copy the plain live URL into the token URL field, so every
                    // later step reads the same field.
                    getLiveTvUrlUsingToken(context, playerView, channel, true, false);
                } else {
                    getAllStreamParameters(channel).setLivetvTokenUrl(getAllStreamParameters(channel).getLivetvUrl());
                    init(context, playerView, channel, true);
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "initPlayerManager", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Fetches the channel's token API with Volley and stores the resulting playable URL in the
     * channel configuration. The token key picks the rule: "hls" uses the reply's hls field as the
     * whole URL, "video_token" appends the reply's token to the live URL (a base ending in "?t="
     * with token "abc" gives "...?t=abc"), any other key keeps the live URL. isFailedToPlay then
     * chooses resumeAfterPreRollFail, a retry without preroll, or init with keepPreRoll. A failed
     * request shows the error view.
     */
    private void getLiveTvUrlUsingToken(Context context, PlayerView playerView, String channel, boolean keepPreRoll, boolean isFailedToPlay) {
        try {
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }

            if(getAllStreamParameters(channel)!=null) {
                StringRequest GET = new StringRequest(Request.Method.GET,
                        getAllStreamParameters(channel).getTokenAuthApi(),
                        response -> {
                            try {
                                // A reply that arrives after release starts nothing.
                                if (getAllStreamParameters(channel) == null || EvvolinConstants.isPlayerReleased) {
                                    return;
                                }
                                // The key is compared without regard to case, so "HLS" and "hls"
                                // take the same branch.
                                if (getAllStreamParameters(channel).getTokenKey().equalsIgnoreCase("hls")) {
                                    TokenAuthApiModel model =
                                            new Gson().fromJson(response, TokenAuthApiModel.class);
                                    getAllStreamParameters(channel).setLivetvTokenUrl(model.getHls());
                                } else if (getAllStreamParameters(channel).getTokenKey().equalsIgnoreCase("video_token")) {
                                    TokenAuthApiModel model =
                                            new Gson().fromJson(response, TokenAuthApiModel.class);
                                    getAllStreamParameters(channel).setLivetvTokenUrl(getAllStreamParameters(channel).getLivetvUrl() + model.getVideoToken());
                                } else {
                                    getAllStreamParameters(channel).setLivetvTokenUrl(getAllStreamParameters(channel).getLivetvUrl());
                                }
                                if (isFailedToPlay) {
                                    resumeAfterPreRollFail(context, channel);
                                } else {
                                    init(context, playerView, channel, keepPreRoll);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, error -> {
                    showError(context, playerView, channel, "Error while loading LiveTV");
                    Log.e(TAG, "Error while getting LiveTv url.");
                });
                queue.add(GET);
            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1L);
            Log.d(TAG, "doHttpCallToPollingUrl: " + e);
        }
    }

    /**
     * Create instance of SimpleExoPlayer and receive event for both HLS and static player
     */
    private void init(Context context, PlayerView playerView, String channel, boolean keepPreRoll) {
        try {
            if(getAllStreamParameters(channel)!=null) {
                channelName = channel;
                // Audio focus is requested before the guard, so even a repeated call checks the
                // phone's call state and pauses during a call.
                AudioFocusManagerForPip(context);

                // Only the first call after initCalled is cleared builds a player; the reset paths
                // clear it before each rebuild.
                if(initCalled){
                    Log.d(TAG+"PD","returning from initCalled since initCalled is " + initCalled);
                    return;
                } else {
                    initCalled = true;
                    isPlayedFirstTime = false;
                    // Hides leftovers from audio mode and tells the host the player is in video
                    // mode.
                    try {
                        if (gifImageView != null) {
                            gifImageView.setVisibility(View.GONE);
                        }

                        if (dynamicAudioTextView != null) {
                            dynamicAudioTextView.setVisibility(View.GONE);
                        }
                        if (getExoPlayerCallBack() != null) {
                            getExoPlayerCallBack().onChangingPlayerMode(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG + "PD", "inside init");
                playerInView = true;
                if (!EvvolinConstants.isConfigReadingCompleted) {
                    Log.d(TAG + "PD", "returning from init since player is not ready.");
                    return;
                }

                // A new selector with default parameters for each new player; a saved quality is
                // applied again later through updateButtonVisibility.
                builder = new DefaultTrackSelector.ParametersBuilder(context);
                trackSelectorParameters = builder.build();
                trackSelector = new DefaultTrackSelector(context);
                trackSelector.setParameters(trackSelectorParameters);

                // The static field may still hold a player from a previous instance or session, so
                // it is released before being replaced.
                if (player != null) {
                    player.release();
                }
                player =  new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector)
                        .build();
                playerView.setPlayer(player);

                // The IMA loader must be given the player before the ads media source that uses it
                // is prepared.
                adsLoader.setPlayer(player);

                // only for live tv url.
                mediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
                contentMediaSource = mediaSourceFactory.createMediaSource(Uri.parse(getAllStreamParameters(channel).getLivetvTokenUrl()));
                // Wraps the live source with the preroll tag; the channel name is passed as the
                // ads id.
                mediaSourceWithAds = new AdsMediaSource(contentMediaSource, new com.google.android.exoplayer2.upstream.DataSpec(Uri.parse(getAllStreamParameters(channel).getPrerollAdtag())), channel, new com.google.android.exoplayer2.source.DefaultMediaSourceFactory(dataSourceFactory), adsLoader, playerView);

                // The live source is prepared without preroll when the tag is empty, after an
                // audio-to-video switch, or when the caller passes keepPreRoll false. Reconnects,
                // channel switches and the end of casting pass false, so a preroll plays only on
                // the first start from initPlayerManager.
                if ((getAllStreamParameters(channel) != null && getAllStreamParameters(channel).getPrerollAdtag().isEmpty()) || fromAudioToVideo || !keepPreRoll) {
                    player.prepare(contentMediaSource);
                } else {
                    player.prepare(mediaSourceWithAds);
                }
                player.setPlayWhenReady(true);
                player.addListener(this);

                // A host pause that arrived during setup is applied to the new player.
                if (playerIsPaused) {
                    pausePlayer();
                }

                isLivePlayEventPassed = false;
                isLivePlaying = true;

                // Connects the player to a media session so system media controls can drive it.
                mediaSession = new MediaSessionCompat(context, "com.evvolin.livemidroll");
                MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
                mediaSessionConnector.setPlayer(player);
                mediaSession.setActive(true);

                // Attaches the event listener and creates a new playerPlayed array, which the next
                // lines write to, so this call must come first.
                handlePlayerEventListener(context, playerView, player,channel);

                // After an audio-to-video switch there is no preroll to wait for, so play is
                // reported at once.
                if (fromAudioToVideo && playerPlayed != null) {
                    onBarcPlayIsCalled();
                    playerPlayed[0] = true;
                }

                // Also stores this player in the static field and shows the spinner until the
                // preroll starts or fails.
                prerollAdsListener(player, context, channel);

                Log.d(TAG, "playerView: " + this.playerView);
                // Controller views are bound once a player exists; the full-screen click handler
                // only opens full screen when that player is non-null.
                initFullScreenButton(context, playerView, playerView.getOverlayFrameLayout(), player);
                initFullScreenDialog(context);
                if (transparentTextView != null) {
                    transparentTextView.setVisibility(View.VISIBLE);
                }

                // Runs every 3 seconds: hides a visible spinner once the live stream plays with no
                // buffering reported, requests audio focus again while playing, and refreshes the
                // audio-mode label. It reposts itself while a video or audio player exists.
                Handler audioPostHandler = new Handler();
                audioPostHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(progressBar!=null&&progressBar.getVisibility()==View.VISIBLE){
                                if(player!=null&&player.getPlayWhenReady()&&isLivePlaying &&isInternetAvailable && !showBufferring){
                                    progressBar.setVisibility(View.GONE);
                                    showBufferring = false;
                                }
                            }

                            if (player != null && player.getPlayWhenReady() && audioManager != null) {
                                AudioFocusManagerForPip(context);
                            }
                            if (audioPlayerManager != null && !isVideoPlaying) {
                                if (audioPlayerManager.isAudioPlaying()) {
                                    setDynamicAudioTextView(context, true);
                                } else {
                                    setDynamicAudioTextView(context, false);
                                }
                            }

                            if (player != null || audioPlayerManager != null) {
                                audioPostHandler.postDelayed(this, 3000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3000);
            }

        } catch (Exception e) {
            Log.e(TAG, "exception from init with message: " + e.getMessage());
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "init", e.getLocalizedMessage(), 1L);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * Registers the network monitor callback. On connect it hides the error view and, only if the
     * last state was offline, rebuilds playback: with no configuration it reads the configuration
     * and runs initPlayerManager from the load listener; otherwise it releases the player and goes
     * through the token fetch or init with keepPreRoll false, so no preroll plays again. On
     * disconnect it releases the player and shows the network error. Nothing happens in audio mode
     * or without views.
     */
    private void autoPlayOnInternetConnection() {
        EvvolinNetworkManager.from(context).monitor((networkType, connected, reconnected) -> {
                            try {
                                if (context != null && playerView != null && isVideoPlaying) {
                                    if (connected) {
                                        if (dynamicTextView != null) {
                                            dynamicTextView.setVisibility(View.GONE);
                                        }
                                        if (!isInternetAvailable) {
                                            isInternetAvailable = true;
                                            if (!EvvolinConstants.isConfigReadingCompleted) {
                                                EvvolinStatusInit.readConfig(context, channelName, true);

                                                EvvolinStatusInit.setEvvolinLoadListener(() -> {
                                                    Log.d(TAG + "PD", "call initPlayerManager -> EvvolinNetworkManager");
                                                    if (isVideoPlaying){
                                                        if (!getAllStreamParameters(channelName).getEnableWebView()) {
                                                            if (progressBar != null) {
                                                                progressBar.setVisibility(View.VISIBLE);
                                                                showBufferring = true;
                                                            }
                                                            releaseInternally();
                                                            // Cleared so initPlayerManager runs its full setup
                                                            // again instead of returning at its guard.
                                                            initPlayerManagerCalled = false;
                                                            if (!EvvolinConstants.isPlayerReleased) {
                                                                initPlayerManager(playerView, context, channelName);
                                                            }
                                                            hideMidrollLoading();
                                                        }
                                                    }
                                                    if (!isVideoPlaying) {
                                                        if (mExoCastIcon != null) {
                                                            mExoCastIcon.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                            } else {
                                                try {
                                                    if (isVideoPlaying) {
                                                        if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getEnableWebView()) {
                                                            Log.d(TAG + "PD", "call initPlayerManager from else.");
                                                            if (progressBar != null) {
                                                                progressBar.setVisibility(View.VISIBLE);
                                                                showBufferring = true;
                                                            }
                                                            releaseInternally();
                                                            initCalled = false;
                                                            if (getAllStreamParameters(channelName) != null) {
                                                                if (!EvvolinConstants.isPlayerReleased) {
                                                                    if (getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                                                                        getLiveTvUrlUsingToken(context, playerView, channelName, false, false);
                                                                    } else {
                                                                        getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                                                                        init(context, playerView, channelName, false);
                                                                    }
                                                                }
                                                            }
                                                            hideMidrollLoading();
                                                        }
                                                    }
                                                    if (!isVideoPlaying) {
                                                        if (mExoCastIcon != null) {
                                                            mExoCastIcon.setVisibility(View.GONE);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        // Marked offline first, so showError picks the network
                                        // error text and the next connect callback rebuilds
                                        // playback.
                                        isInternetAvailable = false;
                                        releaseInternally();
                                        showError(context, playerView,channelName, "");

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                );
    }

    /**
     * Copies the selector's current parameters into trackSelectorParameters; release calls it
     * before the selector is dropped.
     */
    private void updateTrackSelectorParameters() {
        try {
            if (trackSelector != null) {
                trackSelectorParameters = trackSelector.getParameters();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the custom controller views and their click handlers.
     */
    private void initFullScreenButton(Context context, PlayerView playerView, FrameLayout frameLayout, SimpleExoPlayer player) {
        try {
            Log.d(TAG, "inside initFullScreenButton: "+ this.playerView);
            this.playerView = playerView;
            // The layout must contain the view with id custom_controller; if it is missing the
            // lookups below throw, and the exception goes to analytics and to the host through
            // setErrorCallBack.
            controlView = playerView.findViewById(R.id.custom_controller);
            Log.d(TAG, "inside initFullScreenButton - 1 controlView: "+ controlView);

            mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
            mPlayPauseLayout = controlView.findViewById(R.id.playPause);

            // Translucent black backing behind the controls.
            controlView.setBackgroundColor(Color.parseColor("#66000000"));
            // Controls hide 3 seconds after being shown and do not hide on touch.
            playerView.setControllerShowTimeoutMs(3000);
            playerView.setControllerHideOnTouch(false);

            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getIsVmap()) {
                addTransparentView(playerView, context);
            }

            // Cast play and pause buttons start hidden; onCastSessionAvailable shows them in place
            // of the normal play/pause layout.
            exoPlayCast = controlView.findViewById(R.id.play_cast);
            exoPlayCast.setVisibility(View.GONE);
            exoPauseCast = controlView.findViewById(R.id.pause_cast);
            exoPauseCast.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                controlView.setElevation(48.0f);
            }

            // With casting off the field is set to null, so every later cast-button update is
            // skipped by its null check.
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableCastPlayer()) {
                mExoCastIcon = controlView.findViewById(R.id.exo_cast_icon);
                mExoCastIcon.setVisibility(View.VISIBLE);
                mExoCastIcon.setRouteSelector(mSelector);
            } else {
                mExoCastIcon = controlView.findViewById(R.id.exo_cast_icon);
                mExoCastIcon.setVisibility(View.GONE);
                mExoCastIcon = null;
            }

            // The quality button shows only when the channel enables settings; tapping it builds
            // the track list and opens the quality dialog.
            mStreamQualityIcon = controlView.findViewById(R.id.stream_quality_icon);
            if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableSettings()) {
                mStreamQualityIcon.setVisibility(View.VISIBLE);
            } else {
                mStreamQualityIcon.setVisibility(View.GONE);
            }

            mAudioPlayerIcon = controlView.findViewById(R.id.audio_player_icon);
            mVideoPlayerIcon = controlView.findViewById(R.id.video_player_icon);

            TextView duration = controlView.findViewById(R.id.exo_duration);
            DefaultTimeBar progress = controlView.findViewById(R.id.exo_progress);
            TextView position = controlView.findViewById(R.id.exo_position);
            mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_frameLayout);


            duration.setVisibility(TextView.INVISIBLE);
            progress.setVisibility(DefaultTimeBar.INVISIBLE);
            position.setVisibility(TextView.INVISIBLE);


            mStreamQualityIcon.setOnClickListener(v -> {
                processQualityTracks(context, true);
            });

            // The audio-mode button shows unless the channel turns audio off; the two mode buttons
            // swap visibility on every switch.
            if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getAudioOnPlayer()) {
                mAudioPlayerIcon.setVisibility(View.GONE);
            } else {
                mAudioPlayerIcon.setVisibility(View.VISIBLE);
            }

            mAudioPlayerIcon.setOnClickListener(v -> {
                changePlayerMode(true);
                EvvolinAnalytics
                        .getEvvolinAnalytics()
                        .sendGAEvent(channelName + " - LIVE", "video to audio play", "", 1);
            });

            mVideoPlayerIcon.setOnClickListener(v -> {
                changePlayerMode(false);
                EvvolinAnalytics
                        .getEvvolinAnalytics()
                        .sendGAEvent(channelName + " - LIVE", "audio to video play", "", 1);
            });

            // One button toggles full screen based on mExoPlayerFullscreen; opening needs the
            // player passed to this method, closing does not.
            mFullScreenButton.setOnClickListener(v -> {
                if (!mExoPlayerFullscreen) {
                    if(player!=null) {
                        openFullscreenDialog(context, frameLayout);
                    }
                } else {
                    closeFullScreenMode(context, this.playerView, frameLayout);
                }
            });

        } catch (Exception e) {
            Log.e(TAG,"Exception in initFullScreenButton with message: "+ e.getMessage());
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "initFullScreenButton", e.getLocalizedMessage(), 1L);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * Public entry for switching modes; each target method does nothing when that mode is already
     * active, judged by isVideoPlaying.
     */
    public void changePlayerMode(boolean playAudio) {
        if (playAudio) {
            playAudioFromVideo(context);
        } else {
            playVideoFromAudio(context);
        }
    }

    /**
     * Leaves audio-only mode. fromAudioToVideo is set first so init skips the preroll;
     * resetOnCasting then releases the audio player, ads loader and any video player, and
     * initPlayerManager rebuilds video. The placeholder image and audio label are removed and set
     * to null, so the next switch to audio creates them again.
     */
    private void playVideoFromAudio(Context context) {
        try {
            if(!isVideoPlaying) {
                Log.d(TAG, "inside playVideoFromAudio");
                fromAudioToVideo = true;
                isVideoPlaying = true;

                resetOnCasting();

                if (mAudioPlayerIcon != null) {
                    mAudioPlayerIcon.setVisibility(View.VISIBLE);
                }

                if (mFullScreenIcon != null) {
                    mFullScreenIcon.setVisibility(View.VISIBLE);
                }

                if (mVideoPlayerIcon != null) {
                    mVideoPlayerIcon.setVisibility(View.GONE);
                }

                if (gifImageView != null) {
                    gifImageView.setVisibility(View.GONE);
                }

                if (dynamicAudioTextView != null) {
                    dynamicAudioTextView.setVisibility(View.GONE);
                }
                // Cleared so initPlayerManager runs its full setup again.
                initPlayerManagerCalled = false;
                initPlayerManager(this.playerView, context, channelName);

                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onChangingPlayerMode(true);
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    showBufferring = false;
                }

                try {
                    if (playerView != null) {
                        playerView.removeView(gifImageView);
                    }
                    gifImageView = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (playerView != null) {
                        playerView.removeView(dynamicAudioTextView);
                    }
                    dynamicAudioTextView = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Restores the 3-second controller timeout that audio mode had set to 0.
                if (playerView != null) {
                    playerView.setControllerShowTimeoutMs(3000);
                    playerView.showController();
                }
                isPlayedFirstTime = false;

                if (mStreamQualityIcon != null && getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableSettings()) {
                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enters audio-only mode: clears isVideoPlaying first, stops the video player, shows the
     * placeholder image and label, leaves full screen, swaps the mode buttons and hides cast and
     * quality buttons. resetOnCasting then releases the player, ads and polling before a new
     * EvvolinAudioPlayerManager takes over the view.
     */
    private void playAudioFromVideo(Context context) {
        try {
            if (isVideoPlaying) {
                Log.d(TAG, "inside playAudioFromVideo");
                isVideoPlaying = false;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    showBufferring = false;
                }
                hideMidrollLoading();
                if (dynamicTextView != null) {
                    dynamicTextView.setVisibility(View.GONE);
                }
                try {
                    if (playerView != null) {
                        playerView.removeView(transparentTextView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (playerView != null) {
                    playerView.setControllerHideOnTouch(false);
                    controlView.setBackgroundColor(Color.BLACK);
                    mFullScreenIcon.setVisibility(View.GONE);
                }

                // Stopped here so video sound ends before the audio player starts; resetOnCasting
                // below releases it.
                if (player != null) {
                    player.stop(true);
                }
                showGif(context);
                setDynamicAudioTextView(context, false);

                closeFullScreenMode(this.context, playerView, playerView.getOverlayFrameLayout());
                onBarcEndStreamIsCalled();

                if (mVideoPlayerIcon != null) {
                    mVideoPlayerIcon.setVisibility(View.VISIBLE);
                }

                if (mAudioPlayerIcon != null) {
                    mAudioPlayerIcon.setVisibility(View.GONE);
                }

                if (mExoCastIcon != null) {
                    mExoCastIcon.setVisibility(View.GONE);
                }

                if (mStreamQualityIcon != null) {
                    mStreamQualityIcon.setVisibility(View.GONE);
                }

                resetOnCasting();

                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onChangingPlayerMode(false);
                }

                audioPlayerManager = new EvvolinAudioPlayerManager(context, playerView, channelName, false);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFullScreenDialog(Context context) {

        try {
            Log.d(TAG, "inside initFullScreenDialog");
            FrameLayout mFullScreenDialog = new FrameLayout(context);
            mFullScreenDialog.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enters full screen. In portrait (orientation 1) it requests landscape and, when a host
     * callback is set, swaps the top and bottom ad views for the landscape one. The player view
     * and overlay then get full width and either the full device height or 86% of it when a
     * landscape ad view exists; a 1080-pixel height gives (int) 928.8 = 928.
     */
    private void openFullscreenDialog(Context context, FrameLayout frameLayout) {
        try {
            Log.d(TAG, "inside openFullscreenDialog");
            Activity a = (Activity) context;
            if (a.getResources().getConfiguration().orientation == 1) {
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onLandScape();
                    if(mAdViewLandscape!=null){
                        mAdViewLandscape.setVisibility(View.VISIBLE);
                    }
                    if(mAdViewBottom!=null){
                        mAdViewBottom.setVisibility(View.GONE);
                    }
                    if(mAdViewTop!=null){
                        mAdViewTop.setVisibility(View.GONE);
                    }
                }
            }

            if (playerView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                if(mAdViewLandscape!=null){
                    params.height = (int) (getDeviceHeight(a)*0.86);
                } else {
                    params.height = getDeviceHeight(a);
                }
                playerView.setLayoutParams(params);
            }

            if (frameLayout != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                if(mAdViewLandscape!=null){
                    params.height = (int) (getDeviceHeight(a)*0.86);
                } else {
                    params.height = getDeviceHeight(a);
                }
                frameLayout.setLayoutParams(params);
                frameLayout.setVisibility(View.VISIBLE);
            }

            if (a.getActionBar() != null) {
                a.getActionBar().hide();
            }

            Log.d(TAG, "mFullScreenIcon: "+ mFullScreenIcon);
            if (mFullScreenIcon != null) {
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(a, R.drawable.ic_fullscreen_exit));
            }
            // Set before the window flag, so the full-screen button's next tap closes instead of
            // opening again.
            mExoPlayerFullscreen = true;
            setFullscreen(true, a);
        } catch (Exception e) {
            Log.e(TAG, "Exception in openFullscreenDialog with message: "+ e.getMessage());
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "openFullscreenDialog", e.getLocalizedMessage(), 1L);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * Leaves full screen: in landscape (orientation 2) it requests portrait and restores the
     * portrait ad views when a host callback is set, then resizes the player view and overlay
     * through the Util helper, restores system UI and the action bar, and sets the
     * enter-full-screen icon. It does nothing in web view mode or before the controller views are
     * bound.
     */
    public void closeFullScreenMode(Context context, PlayerView playerView, FrameLayout frameLayout) {
        try {
            if (!isInWebView && mFullScreenIcon != null) {
                Log.d(TAG, "inside closeFullscreenDialog");
                Activity a = (Activity) context;
                if (a.getResources().getConfiguration().orientation == 2) {
                    a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onPortrait();
                        // Falls back to the passed view when this instance has none.
                        if(this.playerView==null){
                            this.playerView = playerView;
                        }
                        if(mAdViewLandscape!=null){
                            this.playerView.setPadding(0,0,0,0);
                            mAdViewLandscape.setVisibility(View.GONE);
                        }
                        if(mAdViewBottom!=null){
                            mAdViewBottom.setVisibility(View.VISIBLE);
                        }
                        if(mAdViewTop!=null){
                            mAdViewTop.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if(this.playerView==null){
                    this.playerView = playerView;
                }
                com.evvolin.livemidroll.Util.setPlayerHeightWidth169RatioFullWidth(this.playerView);
                com.evvolin.livemidroll.Util.setPlayerHeightWidth169RatioFullWidth(frameLayout);
                ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (a.getActionBar() != null) {
                    a.getActionBar().show();
                }
                mExoPlayerFullscreen = false;
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(a, R.drawable.ic_fullscreen));
                setFullscreen(false, a);
            }
        } catch (Exception e) {
            Log.e(TAG,"Exception in closeFullscreenDialog with message: "+ e.getMessage());
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "closeFullscreenDialog", e.getLocalizedMessage(), 1L);
            setErrorCallBack(e);
            e.printStackTrace();
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit of the window attributes, leaving other flags as
     * they are.
     */
    static void setFullscreen(boolean fullscreen, Activity a) {
        try {
            Log.d(TAG, "inside setFullscreen");
            WindowManager.LayoutParams attrs = a.getWindow().getAttributes();
            if (fullscreen)
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            else
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            a.getWindow().setAttributes(attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls the midroll URL every 3 seconds, starting after the given delay.
     */
    private void startPollingForMidroll(final SimpleExoPlayer exoPlayer, String url, long pollingDelay) {
        // Skipped in PiP, where it stops polling instead. Each tick sends one request and
        // reschedules itself, so with a 15000 ms delay requests go out at 15, 18, 21 seconds and
        // so on until stopPolling clears the handler. pollingStarted is set first so the
        // listener's ready checks do not start a second loop.
        try {
            if (!isInPIPMode && context != null) {
                Log.d(TAG, "Inside startPollingForMidroll");

                pollingStarted = true;
                if (queue == null) {
                    queue = Volley.newRequestQueue(context);
                }
                // Starting Polling Handler
                pollhandler = new Handler();
                pollhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doHttpCallToPollingUrl(exoPlayer, url, queue);
                        pollhandler.postDelayed(this, 3000);
                    }
                }, pollingDelay);
            } else {
                stopPolling();
            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "startPollingForMidroll", e.getLocalizedMessage(), 1L);
            Log.e(TAG, " " + e.getMessage());
        }
    }

    /**
     * The url argument is the channel key passed on from startPollingForMidroll: it looks up the
     * configuration, and the request goes to that channel's polling URL. Failed requests are only
     * logged, so the next tick simply tries again.
     */
    private void doHttpCallToPollingUrl(SimpleExoPlayer exoPlayer, String url, RequestQueue queue) {
        try {
            if(getAllStreamParameters(url)!=null) {
                StringRequest GET = new StringRequest(Request.Method.GET,
                        getAllStreamParameters(url).getPollingUrl(),
                        response -> {
                            processResponse(response, exoPlayer, url);
                        }, error -> {
                    Log.e(TAG, "Error while reading Polling API url.");
                });

                queue.add(GET);
            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "doHttpCallToPollingUrl", e.getLocalizedMessage(), 1L);
            Log.d(TAG, "doHttpCallToPollingUrl: " + e);
        }
    }

    /**
     * Acts on the trimmed polling reply. "s=ad_s" starts a break when none runs and PiP is off,
     * resetting the ad counter and tag index; "s=ad_e" ends a break. Any other reply is ignored,
     * and repeated "s=ad_s" replies during a break change nothing.
     */
    private void processResponse(String res, final SimpleExoPlayer exoPlayer, String url) {
        try {
            if (!midrollStarted && res.trim().equals("s=ad_s") && !isInPIPMode) {
                Log.d(TAG, "Start midroll ads");
                midrollStarted = true;
                midrollforBarc = true;
                isLivePlaying = false;
                midAdIndex = 0;
                noOfAds = 0;
                startMidroll(exoPlayer, url);
            } else if (res.trim().equals("s=ad_e")) {
                midrollStarted = false;
                // Only a break that took over the player is ended; an "s=ad_e" while live plays
                // just clears midrollStarted.
                if (!isLivePlaying) {

                    if(getAllStreamParameters(url)!=null) {
                        showMidrollLoadingMessage(playerView, context, getAllStreamParameters(url).getMidrollResumingMessage());
                        // The counter is set to the maximum, so a playNext still pending from an
                        // ad event goes straight to resuming content instead of loading another
                        // ad.
                        noOfAds = getAllStreamParameters(url).getMaxMidrollAds();
                    }
                    if (midrollImaAdsLoader != null) {
                        midrollImaAdsLoader.release();
                        midrollImaAdsLoader = null;
                    }
                    Log.d(TAG, "Resuming content");
                    hideMidrollLoading();
                    // Cleared so the saved quality choice is applied again once live plays.
                    isContainingQuality = false;
                    // VMAP breaks play inside a source whose content is the live stream, so
                    // discarding the break returns to live; other breaks need the live source
                    // prepared again.
                    if (getAllStreamParameters(url) != null && getAllStreamParameters(url).getIsVmap()) {
                        if (imaAdsManager != null) {
                            imaAdsManager.discardAdBreak();
                        }
                    } else {
                        resumeContent(exoPlayer, url);
                    }

                    // Prepares the next break's ad now, so the next "s=ad_s" starts from a loader
                    // that has already requested ads.
                    preFetchMidroll(exoPlayer, url);

                    isLivePlaying = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a break: clears allAdsCompleted, prefetches the first ad, shows the loading message,
     * and after 1 second adds a listener that logs player state and errors, then calls
     * playMidroll. The delayed step is skipped if the player passed in is null.
     */
    private void startMidroll(final SimpleExoPlayer exoPlayer, String url) {
        try {
            allAdsCompleted = false;
            Log.d(TAG, "inside startMidroll");

            preFetchMidroll(exoPlayer, url);

            if(getAllStreamParameters(url)!=null) {
                showMidrollLoadingMessage(playerView, context, getAllStreamParameters(url).getMidrollLoadingMessage());
            }

            new Handler().postDelayed(() -> {
                if (exoPlayer != null) {
                    exoPlayer.addListener(new Player.EventListener() {
                        @Override
                        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                            Log.d(TAG, "Midroll onPlayerStateChanged: " + playbackState+ "playWhenReady: "+ playWhenReady);
                        }

                        @Override
                        public void onPlayerError(ExoPlaybackException e) {
                            Log.d(TAG, "Midroll Player error: " + e.getMessage());
                        }
                    });
                    playMidroll(exoPlayer, url);
                }
            }, 1000);
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "startMidroll", e.getLocalizedMessage(), 1L);
            Log.e(TAG, " " + e.getMessage());
        }
    }

    /**
     * Plays one midroll ad: reports a pause if play had been reported, prefetches a fresh ad, then
     * prepares the current ads source with a transparent shutter and, for non-VMAP breaks, hidden
     * controls. For non-VMAP breaks an empty tag at midAdIndex resumes content instead; that index
     * has already been advanced by preFetchMidroll. Missing ads source or views only remove the
     * loading message.
     */
    private void playMidroll(final SimpleExoPlayer exoPlayer, String url) {

        Log.d(TAG, "inside playMidroll");
        try {

            // playerPlayed is created by handlePlayerEventListener, so this runs only after a
            // player has been set up by init or a resume path.
            if (playerPlayed[0]) {
                onBarcPauseIsCalled();
                playerPlayed[0] = false;
            }

            preFetchMidroll(exoPlayer, url);
            // resume if midroll is empty and not VMAP
            if (getAllStreamParameters(url) != null && !getAllStreamParameters(url).getIsVmap() && getAllStreamParameters(url).getMidrollAdtag().get(midAdIndex).isEmpty()) {
                resumeContent(exoPlayer, url);
            } else {
                if (mediaSourceWithAds != null && exoPlayer != null && playerView != null) {

                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        showBufferring = true;
                    }

                    playerView.setShutterBackgroundColor(Color.TRANSPARENT);

                    exoPlayer.prepare(mediaSourceWithAds);
                    exoPlayer.setPlayWhenReady(true);
                    if (getAllStreamParameters(url) != null && !getAllStreamParameters(url).getIsVmap()) {
                        playerView.hideController();
                    }
                } else {
                    hideMidrollLoading();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new IMA loader and ads source for the next midroll and wires its events. The tag is
     * the VMAP tag, or the next entry of the midroll list: with three tags and midAdIndex 2 it
     * takes tag 2 and sets the index to (2 + 1) % 3 = 0. Loader errors and IMA LOG events count as
     * a failed ad and go to playNext.
     */
    private void preFetchMidroll(final SimpleExoPlayer exoPlayer, String url) {

        Log.d(TAG, "inside preFetchMidroll");
        try {
            String midrollAdTag = "";

            if (getAllStreamParameters(url) != null && getAllStreamParameters(url).getIsVmap()) {
                midrollAdTag = getAllStreamParameters(url).getVmapAdtag();
            } else if (getAllStreamParameters(url) != null) {

                midrollAdTag = getAllStreamParameters(url).getMidrollAdtag().get(midAdIndex);
                midAdIndex = (++midAdIndex) % (getAllStreamParameters(url).getMidrollAdtag().size());
            }

            if (context != null) {
                // requestAds starts fetching now, before playMidroll prepares the source.
                midrollImaAdsLoader = new ImaAdsLoader(context, Uri.parse(midrollAdTag));
                midrollImaAdsLoader.setPlayer(exoPlayer);
                midrollImaAdsLoader.requestAds(playerView);
            }

            MediaSource contentMediaSource;
            if (getAllStreamParameters(url) != null && getAllStreamParameters(url).getIsVmap()) {
                contentMediaSource = mediaSourceFactory.createMediaSource(Uri.parse(getAllStreamParameters(url).getLivetvTokenUrl()));
            } else {
                try {
                    // Non-VMAP ads play over the channel's blank URL when one is set; an empty
                    // blank URL, or an exception while reading it, falls back to the live URL.
                    if (!(getAllStreamParameters(url).getBlankUrl().isEmpty())) {
                        contentMediaSource = mediaSourceFactory.createMediaSource(Uri.parse(getAllStreamParameters(url).getBlankUrl()));
                    } else {
                        contentMediaSource = mediaSourceFactory.createMediaSource(Uri.parse(getAllStreamParameters(url).getLivetvTokenUrl()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    contentMediaSource = mediaSourceFactory.createMediaSource(Uri.parse(getAllStreamParameters(url).getLivetvTokenUrl()));
                }
            }
            MediaSource finalContentMediaSource = contentMediaSource;
            mediaSourceWithAds = new AdsMediaSource(finalContentMediaSource, new com.google.android.exoplayer2.upstream.DataSpec(Uri.parse(midrollAdTag)), midrollAdTag, new com.google.android.exoplayer2.source.DefaultMediaSourceFactory(dataSourceFactory), midrollImaAdsLoader, playerView);

            AdsLoader adsLoader = midrollImaAdsLoader.getAdsLoader();
            adsLoader.addAdErrorListener(adErrorEvent -> {
                EvvolinAnalytics
                        .getEvvolinAnalytics()
                        .sendGAEvent(url + " - LIVE", "midroll ad request", "", 1);
                Log.d(TAG, "Midroll Ad Error Event: " + adErrorEvent.getError().getErrorCode());
                playNext(exoPlayer, url);
            });

            // Per-loader flag, false between an ad's STARTED and its COMPLETED or SKIPPED.
            final boolean[] adFinished = {true};

            adsLoader.addAdsLoadedListener(adsLoadedEvent -> {
                imaAdsManager = adsLoadedEvent.getAdsManager();
                imaAdsManager.addAdEventListener(adEvent -> {

                    // AD_PROGRESS events are left out of the log because IMA sends them repeatedly
                    // during each ad.
                    if (!adEvent.getType().toString().contains("AD_PROGRESS")) {
                        Log.d(TAG, "Midroll AdEvent: " + adEvent.getType().toString());
                    }
                    switch (adEvent.getType()) {
                        // An IMA LOG event is treated as a failed ad: it counts toward the break
                        // and playNext decides what follows.
                        case LOG:
                            EvvolinAnalytics
                                    .getEvvolinAnalytics()
                                    .sendGAEvent(url + " - LIVE", "midroll ad request", "", 1);
                            Log.d(TAG, "Midroll log error msg:" + adEvent.getAdData().toString());
                            playNext(exoPlayer, url);
                            break;
                        // First frame of an ad: the loading message, spinner and overlay go, the
                        // host is told a midroll started and that content paused, and request and
                        // impression events are sent.
                        case STARTED:
                            try {
                                Log.d(TAG, "MIDROLL ADSTARTED");

                                hideMidrollLoading();
                                if(progressBar!= null){
                                    progressBar.setVisibility(View.GONE);
                                    showBufferring=false;
                                }
                                try {
                                    playerView.removeView(transparentTextView);
                                    transparentTextView = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (getAllStreamParameters(url) != null && !getAllStreamParameters(url).getMidrollLoadingMessage().isEmpty()) {
                                    playerView.removeView(midrollLoadingTextView);
                                }
                                if (getExoPlayerCallBack() != null) {
                                    getExoPlayerCallBack().onMidRollAdStarted();
                                    getExoPlayerCallBack().onPlayerPause();
                                }
                                try {
                                    if (getAllStreamParameters(url) != null && adEvent.getAd() != null) {
                                        if (getAllStreamParameters(url).getIsVmap()) {
                                            onBarcStartAdIsCalled(adEvent.getAd().getAdId(), adEvent.getAd().getDuration(), adEvent.getAd().getTitle(), adEvent.getAd().getAdId(), "MidRoll", getAllStreamParameters(url).getVmapAdtag());
                                        } else {
                                            onBarcStartAdIsCalled(adEvent.getAd().getAdId(), adEvent.getAd().getDuration(), adEvent.getAd().getTitle(), adEvent.getAd().getAdId(), "MidRoll", getAllStreamParameters(url).getMidrollAdtag().get(midAdIndex));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                adFinished[0] = false;
                                EvvolinAnalytics
                                        .getEvvolinAnalytics()
                                        .sendGAEvent(url + " - LIVE", "midroll ad request", "", 1);
                                EvvolinAnalytics
                                        .getEvvolinAnalytics()
                                        .sendGAEvent(url + " - LIVE", "midroll ad impression", "", 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        // For non-VMAP breaks the loading message comes back after each ad and
                        // stays until the next ad starts or the break ends.
                        case COMPLETED:
                            try {
                                adFinished[0] = true;
                                playerPlayed[0] = false;
                                try {
                                    if (progressBar != null && getAllStreamParameters(url) != null && getAllStreamParameters(url).getIsVmap()) {
                                        progressBar.setVisibility(View.GONE);
                                        showBufferring = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Log.d(TAG, "Midroll Complete");
                                if (getExoPlayerCallBack() != null) {
                                    getExoPlayerCallBack().onMidRollAdCompleted();
                                }
                                try {
                                    if (getAllStreamParameters(url) != null && adEvent.getAd() != null) {
                                        if (getAllStreamParameters(url).getIsVmap()) {
                                            onBarcEndAdIsCalled(adEvent.getAd().getAdId(), adEvent.getAd().getDuration(), adEvent.getAd().getTitle(), adEvent.getAd().getAdId(), "MidRoll", getAllStreamParameters(url).getVmapAdtag());
                                        } else {
                                            onBarcEndAdIsCalled(adEvent.getAd().getAdId(), adEvent.getAd().getDuration(), adEvent.getAd().getTitle(), adEvent.getAd().getAdId(), "MidRoll", getAllStreamParameters(url).getMidrollAdtag().get(midAdIndex));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (getAllStreamParameters(url) != null && !getAllStreamParameters(url).getIsVmap()) {
                                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(url).getMidrollLoadingMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SKIPPED:
                            try {
                                playerPlayed[0] = false;
                                Log.d(TAG, "MIDROLL SKIPPED");
                                adFinished[0] = true;
                                if (getExoPlayerCallBack() != null) {
                                    getExoPlayerCallBack().onMidRollAdSkipped();
                                }
                                try {
                                    if (getAllStreamParameters(url) != null && adEvent.getAd() != null) {
                                        if (getAllStreamParameters(url).getIsVmap()) {
                                            onBarcEndAdIsCalled(adEvent.getAd().getAdId(), adEvent.getAd().getDuration(), adEvent.getAd().getTitle(), adEvent.getAd().getAdId(), "MidRoll", getAllStreamParameters(url).getVmapAdtag());
                                        } else {
                                            onBarcEndAdIsCalled(adEvent.getAd().getAdId(), adEvent.getAd().getDuration(), adEvent.getAd().getTitle(), adEvent.getAd().getAdId(), "MidRoll", getAllStreamParameters(url).getMidrollAdtag().get(midAdIndex));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // IMA hands control back to content, so play is reported to the host.
                        case CONTENT_RESUME_REQUESTED:
                            try {
                                Log.d(TAG, "After midroll CONTENT_RESUME_REQUESTED");
                                if (getExoPlayerCallBack() != null) {
                                    getExoPlayerCallBack().onPlayerPlay();
                                }
                                playerPlayed[0] = false;
                                if (getAllStreamParameters(url) != null && getAllStreamParameters(url).getIsVmap()) {
                                    addTransparentView(playerView, context);
                                }
                                try {
                                    if (getAllStreamParameters(url) != null && adEvent.getAd() != null) {
                                        if (getAllStreamParameters(url).getIsVmap()) {
                                            onBarcEndAdIsCalled(adEvent.getAd().getAdId(), adEvent.getAd().getDuration(), adEvent.getAd().getTitle(), adEvent.getAd().getAdId(), "MidRoll", getAllStreamParameters(url).getVmapAdtag());
                                        } else {
                                            onBarcEndAdIsCalled(adEvent.getAd().getAdId(), adEvent.getAd().getDuration(), adEvent.getAd().getTitle(), adEvent.getAd().getAdId(), "MidRoll", getAllStreamParameters(url).getMidrollAdtag().get(midAdIndex));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Moves on through playNext only while the local player is in view;
                        // allAdsCompleted is set either way.
                        case ALL_ADS_COMPLETED:
                            try {
                                Log.d(TAG, "Midroll All ads completed");
                                if (playerInView) {
                                    playNext(exoPlayer, url);
                                }
                                allAdsCompleted = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // A tap on the ad resumes a paused ad.
                        case TAPPED:
                            try {
                                if (exoPlayer != null && !exoPlayer.getPlayWhenReady()) {
                                    exoPlayer.setPlayWhenReady(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        // A click-through pauses the player and blocks PiP until resumePlayer
                        // clears disablePip.
                        case CLICKED:
                            try {
                                Log.d(TAG, "CLICKED");
                                if (exoPlayer != null) {
                                    exoPlayer.setPlayWhenReady(false);
                                }
                                disablePip = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Shows the spinner while IMA switches from content to the ad.
                        case CONTENT_PAUSE_REQUESTED:
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                                showBufferring = true;
                            }
                            break;
                    }

                });
            });
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "preFetchMidroll", e.getLocalizedMessage(), 1L);
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Counts the ad that ended or failed and picks what follows. Non-VMAP: with a maximum of 2,
     * the first ad makes noOfAds 1 < 2, so another plays; the second makes 2, so the loader is
     * released, the resuming message shown and the live source prepared. A VMAP break is discarded
     * instead, which returns to its wrapped live content.
     */
    private void playNext(SimpleExoPlayer exoPlayer, String url) {
        try {
            Log.d(TAG, "inside PlayNext");
            noOfAds++;
            if (getAllStreamParameters(url) != null && !getAllStreamParameters(url).getIsVmap()) {
                if (noOfAds < getAllStreamParameters(url).getMaxMidrollAds()) {
                    playMidroll(exoPlayer, url);
                } else {
                    if (midrollImaAdsLoader != null) {
                        midrollImaAdsLoader.release();
                        midrollImaAdsLoader = null;
                    }
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(url).getMidrollResumingMessage());
                    isContainingQuality = false;

                    resumeContent(exoPlayer, url);
                }
            } else {
                if (midrollImaAdsLoader != null) {
                    midrollImaAdsLoader.release();
                    midrollImaAdsLoader = null;
                }
                if (imaAdsManager != null) {
                    imaAdsManager.discardAdBreak();
                }
                if (getAllStreamParameters(url) != null) {
                    showMidrollLoadingMessage(playerView, context, getAllStreamParameters(url).getMidrollResumingMessage());
                }
                isContainingQuality = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the channel's configuration in the shared map; returns null for an unknown channel
     * or when the lookup throws, which is why almost every caller checks for null first.
     */
    static ChannelModel getAllStreamParameters(String channelName) {
        try {
            return EvvolinConstants.newChannelMap.get(channelName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On 2G both preroll and midroll are turned off; on 3G only midroll. The midroll switch is
     * written into the shared channel configuration, so it stays set for that channel for later
     * sessions in the process, while disablePreroll belongs to this instance.
     */
    private void stopAdsWhenSlowNetwork(String channelName) {
        try {
            String networkType = EvvolinStatusInit.getNetworkType();
            Log.d(TAG, "networkType: " + networkType);

            if(getAllStreamParameters(channelName)!=null) {
                if (networkType.equalsIgnoreCase("2G")) {
                    disablePreroll = true;
                    getAllStreamParameters(channelName).setDisableMidrollAdtags(true);
                } else if (networkType.equalsIgnoreCase("3G")) {
                    getAllStreamParameters(channelName).setDisableMidrollAdtags(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static synchronized VidExoPlayerCallBack getExoPlayerCallBack() {
        return vidExoPlayerCallBack;
    }

    public void setExoPlayerCallBack(VidExoPlayerCallBack vidExoPlayerCallBack) {
        PlayerManager.vidExoPlayerCallBack = vidExoPlayerCallBack;
    }

    /**
     * Attaches the listener that turns local player events into host callbacks, analytics, spinner
     * changes and midroll polling. playerPlayed is replaced with a fresh false flag, so the first
     * ready state after each attach reports play again.
     */
    private void handlePlayerEventListener(final Context context, final PlayerView playerView, final SimpleExoPlayer exoPlayer, String channelName) {
        Log.d(TAG, "inside handlePlayerEventListener");
        playerPlayed = new boolean[]{false};

        // A reused player still has the listener added before, so that one is removed first.
        if (playerEventListener != null) {
            exoPlayer.removeListener(playerEventListener);
        }
        exoPlayer.addListener(playerEventListener = new Player.EventListener() {

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Once playback runs the spinner goes and, with settings enabled, the quality
                // button appears and a pending quality choice is applied.
                Log.d(TAG, "inside onPlayerStateChanged "+ isPlaying);
                if (isPlaying) {
                    if (mStreamQualityIcon != null && getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableSettings()) {
                        mStreamQualityIcon.setVisibility(View.VISIBLE);
                        mStreamQualityIcon.setEnabled(true);
                        updateButtonVisibility();
                    }
                    if(progressBar!=null) {
                        progressBar.setVisibility(View.GONE);
                        showBufferring = false;
                    }
                }
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                try {
                    // While Auto is chosen or a break runs the stored choice stays unchanged;
                    // after a manual pick it records the id of the format the selector chose.
                    if (!selectedBitrate.equals("-1") && !midrollStarted) {
                        selectedBitrate = ((com.google.android.exoplayer2.trackselection.ExoTrackSelection) trackSelections.get(0)).getSelectedFormat().id;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                try {
                    Log.d(TAG, "onLoadingChanged: isLoading :: " + isLoading);
                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onLoadingChanged(isLoading);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                try {
                    Log.d(TAG, "inside onPlayerStateChanged: " + playbackState);
                    if (getExoPlayerCallBack() != null) {
                        try {
                            String stateString = "";
                            // Maps the state to the string the host callback takes; buffering also
                            // shows the spinner.
                            if (playbackState == Player.STATE_IDLE) {
                                stateString = "STATE_IDLE";
                            } else if (playbackState == Player.STATE_BUFFERING) {
                                stateString = "STATE_BUFFERING";
                                if(progressBar!= null){
                                    progressBar.setVisibility(View.VISIBLE);
                                    showBufferring=true;
                                }
                            } else if (playbackState == Player.STATE_READY) {
                                if (mStreamQualityIcon != null && getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableSettings()) {
                                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                                    mStreamQualityIcon.setEnabled(true);
                                }
                                stateString = "STATE_READY";
                            } else if (playbackState == Player.STATE_ENDED) {
                                stateString = "STATE_ENDED";
                            }
                            getExoPlayerCallBack().onPlayerStateChanged(playWhenReady, stateString);
                            // Play is reported once when ready with playWhenReady; a pause is
                            // reported only after a reported play and before release. During a
                            // break neither is sent, because the ad events report them.
                            if (playWhenReady && playbackState == Player.STATE_READY) {
                                showBufferring = false;
                                if (getExoPlayerCallBack() != null) {
                                    if(!playerPlayed[0] && !midrollforBarc){
                                        getExoPlayerCallBack().onPlayerPlay();
                                        onBarcPlayIsCalled();
                                        playerPlayed[0] = true;
                                        playerIsPaused = false;
                                    }
                                }
                            } else if (playWhenReady) {
                                // Playing but not ready yet, as while buffering: audio focus is
                                // requested again.
                                AudioFocusManagerForPip(context);
                            } else if(getExoPlayerCallBack() != null && !EvvolinConstants.isPlayerReleased && playerPlayed[0] && !midrollforBarc){
                                getExoPlayerCallBack().onPlayerPause();
                                onBarcPauseIsCalled();
                                playerPlayed[0] = false;
                            }
                        } catch (Exception e) {
                            EvvolinAnalytics
                                    .getEvvolinAnalytics()
                                    .sendExceptionGAEvent(channelName, "onPlayerStateChanged", e.getLocalizedMessage(), 1L);
                            Log.d(TAG, "onPlayerStateChanged: " + e);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The second part handles content only; while an ad plays, isPlayingAd skips it.
                try {
                    if (exoPlayer == null) {
                        resumeAfterPreRollFail(context, channelName);
                    } else {
                        // First ready state of content after a prepare: the play event goes out
                        // once per init, the controller is enabled and shown, the start position
                        // is stored for the played-time sum, and the cast button is set up and
                        // shown when devices are found.
                        if (!exoPlayer.isPlayingAd()) {
                            try {
                                // For Live Play Event
                                if (!isLivePlayEventPassed && playbackState == Player.STATE_READY) {

                                    if(!isPlayedFirstTime) {
                                        EvvolinAnalytics
                                                .getEvvolinAnalytics()
                                                .sendGAEvent(channelName + " - LIVE", "play", "", 1);
                                        isPlayedFirstTime = true;
                                    }
                                    Log.d(TAG, "LiveTV Play");
                                    isLivePlayEventPassed = true;
                                    playerView.setUseController(true);

                                    playerPositionFirstTime = exoPlayer.getCurrentPosition();

                                    AudioFocusManagerForPip(context);
                                    if (progressBar != null ) {
                                        progressBar.setVisibility(View.GONE);
                                        showBufferring = false;
                                    }
                                    playerView.showController();

                                    if (mExoCastIcon != null) {
                                        Log.d(TAG, "LiveTV Play mExoCastIcon");
                                        CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);

                                        if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                            mExoCastIcon.setVisibility(View.VISIBLE);
                                            Log.d(TAG, "LiveTV Play mExoCastIcon" + mCastContext.getCastState());

                                        }

                                        // Adds a cast state listener that shows the button
                                        // whenever a state with devices is reported.
                                        mCastContext.addCastStateListener(state -> {
                                            if (state != CastState.NO_DEVICES_AVAILABLE) {
                                                if (mExoCastIcon != null) {
                                                    mExoCastIcon.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    }
                                }

                                // Midroll polling starts 15 seconds after the ready state unless
                                // ads are off, a break runs, polling already runs, the host paused
                                // playback or the channel disables midroll tags.
                                if (playbackState == Player.STATE_READY) {
                                    // Poll for Midroll ads
                                    if (!disablePreroll && !disableAds && !midrollStarted && getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getDisableMidrollAdtags() && !pollingStarted && !playerIsPaused) {
                                        // Player is ready to play, wait for 15 seconds before starting polling for midroll ad
                                        startPollingForMidroll(exoPlayer, channelName, 15000);
                                    }
                                }
                            } catch (Exception e) {
                                EvvolinAnalytics
                                        .getEvvolinAnalytics()
                                        .sendExceptionGAEvent(channelName, "onPlayerStateChanged", e.getLocalizedMessage(), 1L);
                                Log.e(TAG, "onPlayerStateChanged: " + e);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A discontinuity also arrives when the preroll hands over to content, where the state
            // can stay ready without a new ready event, so the first-play work is repeated here
            // behind the same isLivePlayEventPassed check, followed by the polling start.
            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d(TAG, "inside onPositionDiscontinuity and isLivePlaying: " + isLivePlaying);
                try {
                    if (exoPlayer == null) {
                        resumeAfterPreRollFail(context, channelName);
                    } else {
                        if (!exoPlayer.isPlayingAd()) {
                            // For Live Play Event
                            if (!isLivePlayEventPassed) {

                                if(progressBar!= null ){
                                    progressBar.setVisibility(View.GONE);
                                    showBufferring=false;
                                }

                                if(!isPlayedFirstTime) {
                                    EvvolinAnalytics
                                            .getEvvolinAnalytics()
                                            .sendGAEvent(channelName + " - LIVE", "play", "", 1);
                                    isPlayedFirstTime = true;
                                }
                                Log.d(TAG, "LiveTV Play");
                                isLivePlayEventPassed = true;
                                playerView.setUseController(true);

                                AudioFocusManagerForPip(context);

                                playerView.showController();
                                if (mExoCastIcon != null) {
                                    CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                                    if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                                        mExoCastIcon.setVisibility(View.VISIBLE);
                                    }

                                    mCastContext.addCastStateListener(state -> {
                                        if (state != CastState.NO_DEVICES_AVAILABLE) {
                                            if (mExoCastIcon != null) {
                                                mExoCastIcon.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                }
                            }
                            // Poll for Midroll ads
                            if (!midrollStarted && !disableAds && getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getDisableMidrollAdtags() && !pollingStarted && !playerIsPaused) {
                                // Player is ready to play, wait for 15 seconds before starting polling for midroll ad
                                startPollingForMidroll(exoPlayer, channelName, 15000);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            // Every error is reported to the host and to analytics, and logged by type.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                try {
                    Log.d(TAG, "error.type: " + error.type + " with message: " + error.getMessage());

                    if (getExoPlayerCallBack() != null) {
                        getExoPlayerCallBack().onPlayerError(error);
                    }

                    EvvolinAnalytics
                            .getEvvolinAnalytics()
                            .sendGAEvent(channelName + " - LIVE", "error", error.getMessage(), error.type);

                    switch (error.type) {
                        case ExoPlaybackException.TYPE_SOURCE:
                            Log.d(TAG, "TYPE_SOURCE: " + error.getSourceException().getMessage());
                            break;

                        case ExoPlaybackException.TYPE_RENDERER:
                            Log.d(TAG, "TYPE_RENDERER: " + error.getRendererException().getMessage());
                            break;

                        case ExoPlaybackException.TYPE_UNEXPECTED:
                            Log.d(TAG, "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                            break;

                        case ExoPlaybackException.TYPE_REMOTE:
                            Log.d(TAG, "TYPE_REMOTE: " + error.getLocalizedMessage());
                            break;
                        default:
                            Log.d(TAG, "Some Error with Player " + error.getMessage());
                    }

                    // Reload the stream on source errors, otherwise show the error.
                    if (error.type == ExoPlaybackException.TYPE_SOURCE && getAllStreamParameters(channelName) != null && context != null) {
                        // Source errors, such as a failed playlist or segment load, rebuild the
                        // stream through resumeLiveAfterLoading; other types show the error view,
                        // where a tap retries.
                        resumeLiveAfterLoading(context);
                    } else {
                        showError(context, playerView, channelName, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

            }

            @Override
            public void onSeekProcessed() {


            }
        });
    }

    /**
     * Sends the exception to the host's onError when a callback is set; otherwise it is only
     * printed.
     */
    private void setErrorCallBack(Exception e) {
        if (getExoPlayerCallBack() != null) {
            getExoPlayerCallBack().onError(e);
        } else {
            e.printStackTrace();
        }
    }

    /**
     * Wires the preroll IMA loader's events and stores the given player in the static field. A
     * loader error or IMA LOG event falls back to the preroll interstitial when the channel
     * enables it, and otherwise plays live straight away through resumeAfterPreRollFail.
     */
    private void prerollAdsListener(SimpleExoPlayer player, Context context, String channel) {
        try {
            Log.d(TAG, "inside prerollAdsListener");
            AdsLoader adsLoader = this.adsLoader.getAdsLoader();

            PlayerManager.player = player;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                showBufferring = true;
            }
            adsLoader.addAdErrorListener(adErrorEvent -> {
                EvvolinAnalytics
                        .getEvvolinAnalytics()
                        .sendGAEvent(channel + " - LIVE", "preroll ad request", "", 1);

                try {
                    isContainingQuality = false;
                    Log.d(TAG, "Preroll Ad Error Event: " + adErrorEvent.getError().getErrorCode());
                    if (getAllStreamParameters(channel) != null && getAllStreamParameters(channel).getLivetvInterstitialPreroll()) {
                        preRollInterstitialAdsListener(context, channel);
                    } else {
                        resumeAfterPreRollFail(context, channel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // False from an ad's STARTED until its COMPLETED or SKIPPED, so
            // CONTENT_RESUME_REQUESTED reports the ad's end only when neither of those did.
            final boolean[] adFinished = {true};

            adsLoader.addAdsLoadedListener(adsLoadedEvent -> {
                try {
                    prerollImaAdsManager = adsLoadedEvent.getAdsManager();
                    prerollImaAdsManager.addAdEventListener(adEvent -> {

                        Log.d(TAG, "Preroll AdEvent: " + adEvent.getType().toString());
                        switch (adEvent.getType()) {
                            case LOG:
                                try {
                                    isContainingQuality = false;
                                    EvvolinAnalytics
                                            .getEvvolinAnalytics()
                                            .sendGAEvent(channel + " - LIVE", "preroll ad request", "", 1);

                                    Log.d(TAG, "Preroll log error msg:" + adEvent.getAdData().toString());
                                    if (getAllStreamParameters(channel) != null && getAllStreamParameters(channel).getLivetvInterstitialPreroll()) {
                                        preRollInterstitialAdsListener(context, channel);
                                    } else {
                                        resumeAfterPreRollFail(context, channel);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case STARTED:
                                try {
                                    if (getExoPlayerCallBack() != null) {
                                        getExoPlayerCallBack().onPreRollAdStarted();
                                    }
                                    try {
                                        if (getAllStreamParameters(channel) != null && adEvent.getAd() != null) {
                                            onBarcStartAdIsCalled(adEvent.getAd().getAdId(), adEvent.getAd().getDuration(), adEvent.getAd().getTitle(), adEvent.getAd().getAdId(), "PreRoll", getAllStreamParameters(channel).getPrerollAdtag());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.GONE);
                                        showBufferring = false;
                                    }
                                    try {
                                        playerView.removeView(transparentTextView);
                                        transparentTextView = null;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Reset when the ad starts; CONTENT_RESUME_REQUESTED measures
                                    // it from the player.
                                    preRollDuration = 0;
                                    Log.d(TAG, "PREROLL ADSTARTED");
                                    EvvolinAnalytics
                                            .getEvvolinAnalytics()
                                            .sendGAEvent(channel + " - LIVE", "preroll ad request", "", 1);
                                    EvvolinAnalytics
                                            .getEvvolinAnalytics()
                                            .sendGAEvent(channel + " - LIVE", "preroll ad impression", "", 1);
                                    adFinished[0] = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case COMPLETED:
                                try {
                                    adFinished[0] = true;
                                    if (getExoPlayerCallBack() != null) {
                                        getExoPlayerCallBack().onPreRollAdCompleted();
                                    }
                                    try {
                                        if (getAllStreamParameters(channel) != null && adEvent.getAd() != null) {
                                            onBarcEndAdIsCalled(adEvent.getAd().getAdId(), adEvent.getAd().getDuration(), adEvent.getAd().getTitle(), adEvent.getAd().getAdId(), "PreRoll", getAllStreamParameters(channel).getPrerollAdtag());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case SKIPPED:
                                try {
                                    adFinished[0] = true;
                                    if (getExoPlayerCallBack() != null) {
                                        getExoPlayerCallBack().onPreRollAdSkipped();
                                    }
                                    try {
                                        if (getAllStreamParameters(channel) != null && adEvent.getAd() != null) {
                                            onBarcEndAdIsCalled(adEvent.getAd().getAdId(), adEvent.getAd().getDuration(), adEvent.getAd().getTitle(), adEvent.getAd().getAdId(), "PreRoll", getAllStreamParameters(channel).getPrerollAdtag());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            // IMA returns to content: first-play handling is re-armed for the live
                            // stream, time spent in the preroll is stored so
                            // getPlayerPlayedDuration leaves it out, the spinner shows until live
                            // is ready, and play is reported.
                            case CONTENT_RESUME_REQUESTED:
                                try {
                                    isLivePlayEventPassed = false;
                                    isContainingQuality = false;

                                    if (getAllStreamParameters(channel) != null && getAllStreamParameters(channel).getIsVmap()) {
                                        addTransparentView(playerView, context);
                                    }

                                    if (player != null) {
                                        preRollDuration = getPlayerPlayedDuration(player);
                                    }

                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        showBufferring = true;
                                    }

                                    try {
                                        if (getAllStreamParameters(channel) != null && adEvent.getAd() != null && !adFinished[0]) {
                                            onBarcEndAdIsCalled(adEvent.getAd().getAdId(), adEvent.getAd().getDuration(), adEvent.getAd().getTitle(), adEvent.getAd().getAdId(), "PreRoll", getAllStreamParameters(channel).getPrerollAdtag());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    onBarcPlayIsCalled();
                                    playerPlayed[0] = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case TAPPED:
                                try {
                                    if (player != null && !player.getPlayWhenReady()) {
                                        player.setPlayWhenReady(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case CLICKED:
                                try {
                                    if (player != null) {
                                        player.setPlayWhenReady(false);
                                    }
                                    disablePip = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            // Only the flag is cleared here; the spinner is hidden when content
                            // starts playing.
                            case ALL_ADS_COMPLETED:

                                showBufferring = false;
                                break;

                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces a failed IMA preroll with the interstitial requested in initPlayerManager. The
     * player and polling stop first; a loaded ad is shown, or in PiP live resumes instead. A
     * failed load or a closed ad starts live through resumeAfterPreRollFail, unless the player has
     * been released.
     */
    private void preRollInterstitialAdsListener(Context context, String channel) {
        Log.d(TAG, "inside preRollInterstitialAdsListener");

        try {
            if (player != null) {
                player.stop(true);
            }
            stopPolling();

            // Set by onAdLoaded, so the check after the listener can tell whether the handoff
            // already started the ad.
            final boolean[] isInterstitialAdLoaded = {false};
            mInterstitialPreRollAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    try {
                        Log.d(TAG, "onAdFailedToLoad: "+ loadAdError);
                        if (!EvvolinConstants.isPlayerReleased) {
                            resumeAfterPreRollFail(context, channel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user has done with the ad.
                    try {
                        if (!EvvolinConstants.isPlayerReleased) {
                            resumeAfterPreRollFail(context, channel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when user has left the app.
                }

                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "inside preRollInterstitial onAdLoaded");
                    try {
                        isInterstitialAdLoaded[0] = true;
                        if (mInterstitialPreRollAd != null && !isInPIPMode) {
                            if (player != null) {
                                // Play is reported before the ad is shown if it had not been
                                // reported yet.
                                if (!playerPlayed[0]) {
                                    onBarcPlayIsCalled();
                                    playerPlayed[0] = true;
                                }
                                player.setPlayWhenReady(false);
                            }
                            mInterstitialPreRollAd.show();

                        } else {
                            if (!EvvolinConstants.isPlayerReleased) {
                                resumeAfterPreRollFail(context, channel);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The interstitial was requested at init. One that has loaded already gets no new
            // onAdLoaded, so it is handed to the listener here; one still loading reports to the
            // listener later. Content resumes now only when no interstitial is coming.
            if (mInterstitialPreRollAd.isLoaded()) {
                mInterstitialPreRollAd.getAdListener().onAdLoaded();
            }
            if (!isInterstitialAdLoaded[0] && !mInterstitialPreRollAd.isLoading() && !EvvolinConstants.isPlayerReleased) {
                // no interstitial loaded
                Log.d(TAG, "no preRollInterstitial");
                resumeAfterPreRollFail(context, channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves playback to a cast device when a session starts in video mode: loads the live token
     * URL on the cast player at the local player's position, swaps the play/pause controls for
     * cast ones, overlays a "Playing on" bar with the device name and hides the full-screen, audio
     * and quality buttons, then tells the host. The position is read before resetOnCasting
     * releases the local player. In audio mode only the cast button is hidden.
     */
    @Override
    public void onCastSessionAvailable() {
        try {
            if (isVideoPlaying && getAllStreamParameters(channelName) != null) {
                playerView.setUseController(true);
                playerView.showController();

                // Set by the cast button's click listener; checked at the end of this method for
                // the cast play event.
                boolean[] castPlayedFlag = {false};
                if (mExoCastIcon != null) {
                    mExoCastIcon.setOnClickListener(v -> {
                        EvvolinAnalytics
                                .getEvvolinAnalytics()
                                .sendGAEvent(channelName + " - LIVE", "cast clicked", "", 1);
                        castPlayedFlag[0] = true;
                    });

                    CastButtonFactory.setUpMediaRouteButton(context, mExoCastIcon);
                    if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                        mExoCastIcon.setVisibility(View.VISIBLE);
                    }

                    mCastContext.addCastStateListener(state -> {
                        if (state != CastState.NO_DEVICES_AVAILABLE) {
                            if (mExoCastIcon != null) {
                                mExoCastIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                MediaItem mediaItem = new MediaItem.Builder()
                        .setUri(Uri.parse(getAllStreamParameters(channelName).getLivetvTokenUrl()))
                        .setTitle(getAllStreamParameters(channelName).getChromecastTitle())
                        .setMimeType(MIME_TYPE_HLS)
                        .build();

                MediaQueueItem[] mediaQueueItems = {new MediaQueueItem.Builder(mediaItemConverter.toMediaQueueItem(mediaItem)).build()};
                long position;
                if (player != null) {
                    position = player.getCurrentPosition();
                } else {
                    position = 0;
                }

                // One item, start index 0, start position from the local player, no repeat.
                castPlayer.loadItems(mediaQueueItems, 0, position, Player.REPEAT_MODE_OFF);

                mPlayPauseLayout.setVisibility(View.GONE);
                exoPauseCast.setVisibility(View.VISIBLE);
                exoPlayCast.setVisibility(View.GONE);

                exoPlayCast.setOnClickListener(v -> {
                    exoPauseCast.setVisibility(View.VISIBLE);
                    exoPlayCast.setVisibility(View.GONE);

                    castPlayer.setPlayWhenReady(true);
                });

                exoPauseCast.setOnClickListener(v -> {
                    exoPauseCast.setVisibility(View.GONE);
                    exoPlayCast.setVisibility(View.VISIBLE);

                    castPlayer.setPlayWhenReady(false);
                });

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    showBufferring = false;
                }

                dynamicCastingTextView = new TextView(context);
                // A 72-pixel high bar across the player view.
                LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 72);
                dynamicCastingTextView.setLayoutParams(linearLayoutParam);
                dynamicCastingTextView.setPadding(4, 4, 4, 4);
                dynamicCastingTextView.setBackgroundColor(Color.BLACK);
                dynamicCastingTextView.setTextColor(Color.WHITE);
                dynamicCastingTextView.setGravity(Gravity.CENTER);

                CastSession castSession = mCastContext.getSessionManager().getCurrentCastSession();
                dynamicCastingTextView.setText("Playing on " + castSession.getCastDevice().getFriendlyName());
                hideMidrollLoading();
                resetOnCasting();

                playerView.addView(dynamicCastingTextView);
                if (playerView.isControllerVisible()) {
                    playerView.showController();
                }

                dynamicCastingTextView.setOnClickListener(v -> {
                    playerView.showController();
                });

                mFullScreenButton.setVisibility(View.GONE);

                mAudioPlayerIcon.setVisibility(View.GONE);

                mStreamQualityIcon.setVisibility(View.GONE);

                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onCastingStarted();
                }

                if (castPlayedFlag[0]) {
                    EvvolinAnalytics
                            .getEvvolinAnalytics()
                            .sendGAEvent(channelName + " - LIVE", "cast play", "", 1);
                    castPlayedFlag[0] = false;
                    isCastPlayed = true;
                }
            } else {
                if (mExoCastIcon != null) {
                    mExoCastIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "onCastSessionAvailable", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Returns to local playback when casting ends: restores the controls hidden on cast start,
     * clears initCalled and rebuilds the player through the token fetch or init with keepPreRoll
     * false, reports play, reapplies a host pause, then reports casting ended. After release, with
     * context null, it only releases the cast player.
     */
    @Override
    public void onCastSessionUnavailable() {
        try {

            if (context != null) {

                if (isCastPlayed) {
                    EvvolinAnalytics
                            .getEvvolinAnalytics()
                            .sendGAEvent(channelName + " - LIVE", "cast play end", "", 1);
                    isCastPlayed = false;
                }

                mPlayPauseLayout.setVisibility(View.VISIBLE);

                mFullScreenButton.setVisibility(View.VISIBLE);

                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getAudioOnPlayer()) {
                    mAudioPlayerIcon.setVisibility(View.VISIBLE);
                }

                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableSettings()) {
                    mStreamQualityIcon.setVisibility(View.VISIBLE);
                } else {
                    mStreamQualityIcon.setVisibility(View.GONE);
                }

                showBufferring = true;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    showBufferring = true;
                }
                initCalled = false;
                if (getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                    getLiveTvUrlUsingToken(context, playerView, channelName, false, false);
                } else {
                    getAllStreamParameters(channelName).setLivetvTokenUrl(getAllStreamParameters(channelName).getLivetvUrl());
                    init(context, playerView, channelName, false);
                }

                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onPlayerPlay();
                    onBarcStartStreamIsCalled();
                    onBarcPlayIsCalled();
                }

                if (playerIsPaused) {
                    pausePlayer();
                }

                if (getExoPlayerCallBack() != null) {
                    getExoPlayerCallBack().onCastingEnded();
                }

                if(dynamicCastingTextView!=null){
                    dynamicCastingTextView.setVisibility(View.GONE);
                }
            } else {
                releaseCastingPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the player to live after a break or PiP: builds a new player when none is given,
     * prepares a fresh live source, shows the controller, starts playback and reports play if
     * needed. midrollforBarc is cleared first so play and pause reports resume. Does nothing after
     * release.
     */
    final void resumeContent(SimpleExoPlayer exoPlayer, String url) {
        try {
            if (getAllStreamParameters(url) != null && context != null&&!EvvolinConstants.isPlayerReleased) {
                midrollforBarc = false;
                if (exoPlayer == null) {
                    resetTrackSelector();
                    exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
                    resetDataSourceFactory();
                    // The HLS factory is built from dataSourceFactory, so the data source factory
                    // is reset before it.
                    resetMediaSourceFactory();

                    player = exoPlayer;
                    playerView.setPlayer(exoPlayer);
                }

                Log.d(TAG, "inside resumeContent");

                contentMediaSource = mediaSourceFactory.createMediaSource(Uri.parse(getAllStreamParameters(url).getLivetvTokenUrl()));

                try {
                    exoPlayer.prepare(contentMediaSource);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                playerView.setPlayer(exoPlayer);
                playerView.setControllerAutoShow(true);
                playerView.setUseController(true);
                playerView.showController();
                exoPlayer.setPlayWhenReady(true);
                isLivePlaying = true;
                // The resuming message goes with the break, so it does not cover live content.
                hideMidrollLoading();

                if (getAllStreamParameters(url) != null && getAllStreamParameters(url).getIsVmap()) {
                    addTransparentView(playerView, context);
                }

                if(progressBar!= null){
                    progressBar.setVisibility(View.GONE);
                    showBufferring=false;
                }
                // A host pause is kept even after a break ends.
                if (playerIsPaused) {
                    pausePlayer();
                }

                if (playerPlayed != null && !playerPlayed[0]) {
                    onBarcPlayIsCalled();
                    playerPlayed[0] = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the plain live stream without preroll, reusing the static player or building a new
     * one, and starts midroll polling after 15 seconds. Used when a preroll fails, after the
     * preroll interstitial, on a source-error retry and after a token refresh with isFailedToPlay.
     * The spinner shows even when it then returns because the channel is unknown or the player was
     * released.
     */
    private void resumeAfterPreRollFail(Context context, String channel) {
        Log.d(TAG, "inside resumeAfterPreRollFail");

        try {
            if (progressBar != null) {
                Log.d(TAG, "inside resumeAfterPreRollFail progressBar");
                progressBar.setVisibility(View.VISIBLE);
                showBufferring = true;
            }

            if (getAllStreamParameters(channel) != null && context != null&&!EvvolinConstants.isPlayerReleased) {
                SimpleExoPlayer exoPlayer;
                if (player == null) {
                    resetTrackSelector();
                    exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
                    resetDataSourceFactory();
                    resetMediaSourceFactory();

                    player = exoPlayer;
                    playerView.setPlayer(exoPlayer);
                } else {
                    exoPlayer = player;
                }

                contentMediaSource = mediaSourceFactory.createMediaSource(Uri.parse(getAllStreamParameters(channel).getLivetvTokenUrl()));
                exoPlayer.prepare(contentMediaSource);
                exoPlayer.setPlayWhenReady(true);
                if (getAllStreamParameters(channel) != null && !getAllStreamParameters(channel).getDisableMidrollAdtags() && !pollingStarted && !playerIsPaused) {
                    // Player is ready to play, wait for 15 seconds before starting polling for midroll ad
                    startPollingForMidroll(exoPlayer, channel, 15000);
                }
                isLivePlaying = true;
                isLivePlayEventPassed = false;
                // The event listener is attached again because a new player may have been built
                // above. A reused player swaps its old listener for this one.
                handlePlayerEventListener(context, playerView, exoPlayer, channel);

                if (getAllStreamParameters(channel) != null && getAllStreamParameters(channel).getIsVmap()) {
                    addTransparentView(playerView, context);
                }
                if (playerIsPaused) {
                    pausePlayer();
                }
                if (playerPlayed != null && !playerPlayed[0]) {
                    onBarcPlayIsCalled();
                    playerPlayed[0] = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void resetDataSourceFactory() {
        try {
            if (context != null) {
                dataSourceFactory = new DefaultDataSourceFactory(context,
                        Util.getUserAgent(context, "Evvolin Library"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fresh selector with default parameters for a player being built here rather than in init.
     */
    private void resetTrackSelector() {
        try {
            if (context != null) {
                builder = new DefaultTrackSelector.ParametersBuilder(context);
                trackSelectorParameters = builder.build();
                trackSelector = new DefaultTrackSelector(context);
                trackSelector.setParameters(trackSelectorParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads dataSourceFactory, so it is called after resetDataSourceFactory when both change.
     */
    private void resetMediaSourceFactory() {
        try {
            mediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds playback after a source error: releases the player, then either refreshes the token
     * with isFailedToPlay true, so the reply goes to resumeAfterPreRollFail rather than init, or
     * starts live directly. Web view channels are only released.
     */
    private void resumeLiveAfterLoading(Context context) {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                showBufferring = true;
            }
            hideMidrollLoading();
            if(playerView!=null) {
                playerView.setShutterBackgroundColor(Color.TRANSPARENT);
            }
            releaseInternally();
            if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getEnableWebView()) {
                if (getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                    getLiveTvUrlUsingToken(context, playerView, channelName, false, true);
                } else {
                    resumeAfterPreRollFail(context, channelName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pass the channel name in this function when you want to play a new channel.
     */

    public void startWithNewChannel(String channel) {

        try {
            Log.d(TAG, "startWithNewChannel " + playerView);
            if (context != null && playerView != null) {

                // The new name is stored first; callbacks and later calls look the channel up
                // through channelName.
                channelName = channel;

                isContainingQuality = false;

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    showBufferring = true;
                }

                hideMidrollLoading();

                if (dynamicCastingTextView != null) {
                    dynamicCastingTextView.setVisibility(View.GONE);
                }

                if (dynamicTextView != null) {
                    dynamicTextView.setVisibility(View.GONE);
                }


                // Java precedence reads this as player != null || (castPlayer != null &&
                // castPlayer is set to play).
                if (player != null || castPlayer != null && castPlayer.getPlayWhenReady()) {
                    Log.d(TAG, "startWithNewChannel player != null");
                    if(mCastContext!= null) {
                        // Ends any cast session, then resetOnCasting releases the local player and
                        // ads and clears initCalled, so init below builds a new player.
                        mCastContext.getSessionManager().endCurrentSession(true);
                    }
                    resetOnCasting();
                    // keepPreRoll is false, so a channel switch plays no preroll.
                    if (getAllStreamParameters(channel) != null && !getAllStreamParameters(channel).getEnableWebView()) {
                        if (getAllStreamParameters(channel).getTokenAuthEnabled()) {

                            getLiveTvUrlUsingToken(context, playerView, channel, false, false);
                        } else {
                            getAllStreamParameters(channel).setLivetvTokenUrl(getAllStreamParameters(channel).getLivetvUrl());
                            init(context, playerView, channel, false);
                        }
                        onBarcStartStreamIsCalled();
                    } else {
                        releaseInternally();
                        if(getAllStreamParameters(channel)!=null&&getAllStreamParameters(channel).getEnableWebView()) {
                            if(webView!= null){
                                webView.destroy();
                            }
                            setupWebView(playerView, context);
                        }
                    }

                } else {
                    // With no video or casting player: an existing audio player means audio mode,
                    // so a new audio player is made for the channel; otherwise a web view channel
                    // gets a fresh web view.
                    if (audioPlayerManager != null) {
                        releaseInternally();
                        audioPlayerManager = new EvvolinAudioPlayerManager(context, playerView, channel, false);
                    } else if(getAllStreamParameters(channel)!=null&&getAllStreamParameters(channel).getEnableWebView()) {
                        if(webView!= null){
                            webView.destroy();
                        }
                        setupWebView(playerView, context);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the player without releasing it, clears initCalled so a later init builds a new
     * player, and overlays a new text view with the message.
     */
    public void showErrorAndReleaseInPIP(String message) {
        Log.d(TAG, "inside releaseInternally");
        initCalled = false;
        if (player != null) {
            player.stop(true);
            stopPolling();
        }
        showErrorInPip(context, playerView, message);
        stopPolling();
    }

    /**
     * Final teardown called by the host. isPlayerReleased is set first so token replies,
     * interstitial callbacks and the config listener arriving later do nothing. An exit
     * interstitial is shown in web view mode whenever loaded, and in player mode only after enough
     * content has played: a 30-second setting needs getPlayerPlayedDuration to return at least
     * 30000 ms. context is set to null last, so later context-gated calls do nothing.
     */
    public void release() {
        Log.d(TAG, "inside release");

        try {
            if (context != null) {
                EvvolinConstants.isPlayerReleased = true;
                initCalled = false;
                updateTrackSelectorParameters();
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(audioRequestFocus);
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    showBufferring = false;
                }

                try {
                    if (mInterstitialAd != null && getAllStreamParameters(channelName) != null && getAllStreamParameters(channelName).getEnableWebView() && !isInPIPMode) {
                        if (mInterstitialAd.isLoaded()) {
                            Log.d(TAG, "mInterstitialAd");
                            mInterstitialAd.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (player != null) {
                    onBarcEndStreamIsCalled();
                    try {
                        if (mInterstitialAd != null && !isInPIPMode && mInterstitialAd.isLoaded() && getAllStreamParameters(channelName) != null) {
                            long timePlayerPlayed = getPlayerPlayedDuration(player);
                            if (timePlayerPlayed >= getAllStreamParameters(channelName).getVideoplayDurationForInterstitalInSecs() * 1000) {
                                Log.d(TAG, "inside release getTimePlayerPlayed" + getPlayerPlayedDuration(player));
                                mInterstitialAd.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    player.stop(true);
                    beforeMidRollDuration = 0;
                    preRollDuration = 0;
                    if (adsLoader != null) {
                        adsLoader.release();
                    }

                    player.release();
                    player = null;
                    trackSelector = null;
                }

                stopPolling();
                if (mediaRouter != null) {
                    mediaRouter.removeCallback(mediaRouterCallback);
                }
                if (mediaSession != null) {
                    mediaSession.release();
                }
                if (audioPlayerManager != null) {
                    audioPlayerManager.release();
                    audioPlayerManager = null;
                }
                if (adsLoader != null) {
                    adsLoader.setPlayer(null);
                    adsLoader.release();
                }
                if (context != null) {
                    context = null;
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "release", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }


    /**
     * Drops local playback before another output takes over (cast session, mode switch or new
     * channel): stops polling, marks the stream ended, stops and releases the player, releases the
     * media session, a running midroll loader, the audio player and the preroll loader, and clears
     * the init guard and the quality flag.
     */
    private void resetOnCasting() {
        try {
            playerInView = false;
            initCalled = false;
            isContainingQuality = false;

            stopPolling();
            onBarcEndStreamIsCalled();
            Log.d(TAG, "inside reset");
            if (player != null) {
                player.stop(true);
                player.release();
                player = null;
            }

            if (mediaSession != null) {
                mediaSession.release();
            }

            hideMidrollLoading();

            if (midrollStarted && midrollImaAdsLoader != null) {
                midrollImaAdsLoader.release();
                midrollStarted = false;
            }

            if (audioPlayerManager != null) {
                audioPlayerManager.release();
                audioPlayerManager = null;
            }

            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same teardown as resetOnCasting except that the player is released without a stop call and
     * the stream is not marked ended; used before rebuilds after network and source errors and on
     * channel switches.
     */
    private void releaseInternally() {
        try {
            Log.d(TAG, "inside releaseInternally");
            stopPolling();

            playerInView = false;
            initCalled = false;
            isContainingQuality = false;

            if (player != null) {
                player.release();
                player = null;
            }

            if (mediaSession != null) {
                mediaSession.release();
            }

            if (audioPlayerManager != null) {
                audioPlayerManager.release();
                audioPlayerManager = null;
            }

            hideMidrollLoading();

            if (midrollStarted && midrollImaAdsLoader != null) {
                midrollImaAdsLoader.release();
                midrollStarted = false;
            }

            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the static cast player, removes the route callback and ends the current cast
     * session, then clears both fields so initPlayerManager builds new ones.
     */
    private void releaseCastingPlayer() {
        try {
            if (castPlayer != null) {
                if (mediaRouter != null) {
                    mediaRouter.removeCallback(mediaRouterCallback);
                }
                castPlayer.release();
                if(mCastContext != null) {
                    mCastContext.getSessionManager().endCurrentSession(true);
                }
                castPlayer = null;
                mCastContext = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * manage player resumed depending on different state.
     */
    public void resumePlayer() {
        // Host resume. In video mode it clears the pause and PiP block, restarts the network
        // monitor that pausePlayer stopped, resumes the view and player and requests audio focus.
        // If a break was under way when paused, polling restarts after 100 ms so the break's end
        // is seen soon; otherwise seekToDefaultPosition jumps to the live edge rather than the
        // paused position. In audio mode the audio player resumes.
        try {
            if (isVideoPlaying) {
                playerIsPaused = false;
                disablePip = false;
                if (player != null && context != null && playerView != null) {
                    autoPlayOnInternetConnection();
                    playerView.onResume();
                    player.setPlayWhenReady(true);

                    AudioFocusManagerForPip(context);
                    if (midrollStarted && getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getDisableMidrollAdtags() && !pollingStarted) {
                        startPollingForMidroll(player, channelName, 100);
                    } else {
                        player.seekToDefaultPosition();
                    }
                }
            } else {
                if (audioPlayerManager != null) {
                    audioPlayerManager.onAudioResume();
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "resumePlayer", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Host pause in video mode: records the pause, pauses view and player, stops the network
     * monitor and polling, and gives up audio focus unless in PiP. audioManager is set to null, so
     * the 3-second loop in init stops requesting focus until AudioFocusManagerForPip runs again.
     */
    public void pausePlayer() {
        try {
            if (isVideoPlaying) {
                playerIsPaused = true;
                if (player != null && context != null && playerView != null) {
                    playerView.onPause();
                    player.setPlayWhenReady(false);
                    EvvolinNetworkManager.from(context).stop();
                    stopPolling();
                    if (audioManager != null && !isInPIPMode) {
                        audioManager.abandonAudioFocus(audioRequestFocus);
                        audioManager = null;
                    }
                }
            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "pausePlayer", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }


    /**
     * removeCallbacksAndMessages(null) drops every pending tick on the polling handler; the flag
     * is reset only when a handler exists.
     */
    private void stopPolling() {
        try {
            Log.d(TAG, "inside stopPolling");
            if (this.pollingStarted) {
                if (pollhandler != null) {
                    pollhandler.removeCallbacksAndMessages(null);
                    pollingStarted = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Top and Bottom Ads
    public void getTopAdView(RelativeLayout mAdViewTop) {
        // Stores the host's container; the full-screen methods show or hide it.
        this.mAdViewTop = mAdViewTop;
    }

    public void getBottomAdView(RelativeLayout mAdViewBottom) {
        // Stores the host's container; the full-screen methods show or hide it.
        this.mAdViewBottom = mAdViewBottom;
    }

    public void getLandscapeAdView(RelativeLayout mAdViewLandscape) {
        // Stores the landscape container; when set, full screen leaves 14% of the height for it.
        this.mAdViewLandscape = mAdViewLandscape;
    }

    /**
     * Host report of PiP changes. Entering PiP hides controls, discards a running preroll, ends a
     * running midroll break at once by resuming live, stopping the player first for VMAP, and
     * stops polling. Leaving PiP restarts polling after 15 seconds unless paused and enables the
     * controller. The web view fills the window in PiP, otherwise returns to 86% of the height in
     * full screen or 32% in portrait: 2000 pixels give 1720 or 640.
     */
    public void isPlayerInPipMode(Boolean pipMode) {
        try {
            isInPIPMode = pipMode;
            if (context != null&&playerView!=null) {

                if (player != null) {
                    if (isInPIPMode && getAllStreamParameters(channelName) != null) {
                        if(isVideoPlaying) {
                            playerView.setUseController(false);
                        }
                        hideMidrollLoading();
                        if (prerollImaAdsManager != null) {
                            prerollImaAdsManager.discardAdBreak();
                        }
                        if (midrollStarted && !isLivePlaying) {
                            showMidrollLoadingMessage(playerView, context, getAllStreamParameters(channelName).getMidrollResumingMessage());
                            // Counter set to the maximum so a late playNext resumes content
                            // instead of loading another ad.
                            noOfAds = getAllStreamParameters(channelName).getMaxMidrollAds();
                            if (midrollImaAdsLoader != null) {
                                midrollImaAdsLoader.release();
                                midrollImaAdsLoader = null;
                            }
                            Log.d(TAG, "Resuming content");
                            if (getAllStreamParameters(channelName).getIsVmap()) {
                                if (imaAdsManager != null) {
                                    imaAdsManager.discardAdBreak();
                                }
                                if (player != null) {
                                    player.stop(true);
                                }
                                resumeContent(player, channelName);
                            } else {
                                resumeContent(player, channelName);
                            }

                            midrollStarted = false;
                        }
                        stopPolling();
                    } else if (!isInPIPMode) {
                        if (getAllStreamParameters(channelName) != null && !getAllStreamParameters(channelName).getDisableMidrollAdtags() && !pollingStarted && !playerIsPaused) {
                            // Player is ready to play, wait for 15 seconds before starting polling for midroll ad
                            startPollingForMidroll(player, channelName, 15000);
                        }
                        if(isVideoPlaying) {
                            playerView.setUseController(true);
                        }
                    }
                }

                if (audioPlayerManager != null && mExoCastIcon != null && !isVideoPlaying) {
                    mExoCastIcon.setVisibility(View.GONE);
                }

                if (isInPIPMode) {
                    if (webViewParams != null) {
                        webViewParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        webViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    }
                } else {
                    if (webViewParams != null) {
                        if (webViewInLandscape) {
                            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.86);
                            hideSystemUI();
                        } else {
                            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.32);
                        }
                        webViewParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    }
                }

            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "isPlayerInPipMode", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Builds a new full-size black text view with the message on each call and stops polling;
     * unlike showError it keeps no reference and adds no tap handler.
     */
    private void showErrorInPip(Context context, PlayerView playerView, String msg) {
        Log.d(TAG, "inside showErrorInPip");

        if(progressBar!= null ){
            progressBar.setVisibility(View.GONE);
            showBufferring=false;
        }

        TextView dynamicTextView = new TextView(context);
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dynamicTextView.setLayoutParams(linearLayoutParam);
        dynamicTextView.setPadding(4, 4, 4, 4);
        dynamicTextView.setBackgroundColor(Color.BLACK);
        dynamicTextView.setTextColor(Color.WHITE);
        dynamicTextView.setGravity(Gravity.CENTER);
        dynamicTextView.setText(msg);
        stopPolling();
        playerView.addView(dynamicTextView);
    }

    /**
     * Shows a full-size black overlay with the message, creating it on first use and reusing it
     * until hideMidrollLoading removes it; a null or empty message leaves the view unchanged.
     */
    private void showMidrollLoadingMessage(PlayerView playerView, Context context, String msg) {
        try {
            Log.d(TAG, "inside showMidrollLoading.");

            if (msg != null && !msg.isEmpty()) {

                if (midrollLoadingTextView == null) {
                    midrollLoadingTextView = new TextView(context);
                    LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    midrollLoadingTextView.setLayoutParams(linearLayoutParam);
                    midrollLoadingTextView.setTextColor(Color.WHITE);
                    midrollLoadingTextView.setBackgroundColor(Color.BLACK);
                    midrollLoadingTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    midrollLoadingTextView.setPadding(4, 4, 16, 4);
                    midrollLoadingTextView.setGravity(Gravity.CENTER);
                    midrollLoadingTextView.setText(msg);
                    midrollLoadingTextView.setTextSize(16);
                    playerView.addView(midrollLoadingTextView);
                    midrollLoadingTextView.setVisibility(View.VISIBLE);
                } else {
                    midrollLoadingTextView.setVisibility(View.VISIBLE);
                    midrollLoadingTextView.setText(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes the overlay and sets the field to null, so the next message builds a fresh view.
     */
    final void hideMidrollLoading() {
        try {
            Log.d(TAG, "inside hideMidrollLoading");
            if (midrollLoadingTextView != null) {
                playerView.removeView(midrollLoadingTextView);
                midrollLoadingTextView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This function is used to show loading progress.
     * this progress is required, to show progress before the assets are downloaded,
     * during the play of content, content switch.
     */
    private void showLoading(PlayerView playerView, Context context) {
        Log.d(TAG, "inside showLoading");
        try {
            // Added once: a 144 by 144 pixel spinner centred in a new RelativeLayout on top of the
            // player view, tinted grey; later calls only make it visible again.
            if (progressBar == null) {
                RelativeLayout frame = new RelativeLayout(context);
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressBar.setElevation(32.0f);
                }
                progressBar.getIndeterminateDrawable().setColorFilter(0xff808080, PorterDuff.Mode.MULTIPLY);
                progressBar.setPadding(4, 4, 4, 4);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(144, 144);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                frame.addView(progressBar, params);
                playerView.addView(frame);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            showBufferring = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This method take care of listing the error and let the exoplayer callback know about it.
     */
    private void showError(Context context, PlayerView playerView, String channelName, String msg) {

        // Hides the spinner and overlay, shows the shared error view, reports a pause, picks the
        // text and arms tap-to-retry, then stops polling.
        Log.d(TAG, "inside showError");
        try {
            if(progressBar!= null ){
                progressBar.setVisibility(View.GONE);
                showBufferring=false;
            }
            if (transparentTextView != null) {
                transparentTextView.setVisibility(View.GONE);
            }


            if(context!=null) {
                try {
                    // The error view is created once and reused for every later error.
                    if (dynamicTextView == null) {
                        dynamicTextView = new TextView(context);
                        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        dynamicTextView.setLayoutParams(linearLayoutParam);
                        dynamicTextView.setElevation((float) 48);
                        dynamicTextView.setPadding(4, 4, 4, 4);
                        dynamicTextView.setBackgroundColor(Color.BLACK);
                        dynamicTextView.setTextColor(Color.WHITE);
                        dynamicTextView.setGravity(Gravity.CENTER);
                        dynamicTextView.setVisibility(View.VISIBLE);
                        playerView.addView(dynamicTextView);

                    } else {
                        dynamicTextView.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if (getExoPlayerCallBack() != null) {
                getExoPlayerCallBack().onPlayerPause();
            }

            if (playerPlayed != null && playerPlayed[0]) {
                onBarcPauseIsCalled();
                playerPlayed[0] = false;
            }

            if(dynamicTextView!=null) {

                // An empty message picks the text: the channel's network message when offline,
                // else its player message; without a configuration, fixed fallback texts.
                if (msg.isEmpty()) {

                    if (!isInternetAvailable && getAllStreamParameters(channelName) != null) {
                        dynamicTextView.setText(getAllStreamParameters(channelName).getNetworkErrorMessage());
                    } else if (getAllStreamParameters(channelName) != null) {
                        dynamicTextView.setText(getAllStreamParameters(channelName).getPlayerErrorMessage());

                    } else if (!isInternetAvailable) {
                        dynamicTextView.setText("Check Internet Connection!!");
                    } else {
                        dynamicTextView.setText("Some issue occurs!!");
                    }
                } else {
                    dynamicTextView.setText(msg);
                }

                // Tapping retries while online: hides the view, releases the player and restarts
                // through the token fetch, whose reply goes to resumeAfterPreRollFail, or
                // directly; offline it shows a toast.
                dynamicTextView.setOnClickListener(v -> {

                    try {
                        if (isInternetAvailable) {
                            if (getAllStreamParameters(channelName) != null && context != null) {
                                dynamicTextView.setVisibility(View.GONE);
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    showBufferring = true;
                                }
                                hideMidrollLoading();
                                releaseInternally();
                                if (!(getAllStreamParameters(channelName).getEnableWebView())) {
                                    if (getAllStreamParameters(channelName).getTokenAuthEnabled()) {
                                        getLiveTvUrlUsingToken(context, playerView, channelName, false, true);
                                    } else {
                                        resumeAfterPreRollFail(context, channelName);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(context, "Check Network Connection!!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            stopPolling();

        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(this.channelName, "showError", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }

    }

    /**
     * Adds the audio-mode placeholder image once, then only shows it again. Above API 23 it fills
     * the view with a bottom margin of the controller height minus 16; otherwise its height is 32%
     * of the device height minus the controller height plus 16, so 2000 pixels and a 200-pixel
     * controller give 640 - 200 + 16 = 456. The drawable is chosen by the host's package name and
     * loaded by resource name through Glide.
     */
    private void showGif(Context context) {
        try {
            if (gifImageView == null) {
                gifImageView = new ImageView(context);
                if (Build.VERSION.SDK_INT > 23) {
                    LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    gifImageView.setLayoutParams(linearLayoutParam);
                    linearLayoutParam.gravity = Gravity.CENTER_VERTICAL;
                    linearLayoutParam.setMargins(0, 16, 0, controlView.getHeight() - 16);
                } else {
                    LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (getDeviceHeight((Activity) context) * 0.32 - controlView.getHeight() + 16));
                    gifImageView.setLayoutParams(linearLayoutParam);
                    linearLayoutParam.setMargins(0, 16, 0, controlView.getHeight() - 16);
                    linearLayoutParam.gravity = Gravity.CENTER_VERTICAL;
                }


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    gifImageView.setElevation(24.0f);
                }

                gifImageView.setPadding(0, 64, 0, 16);
                gifImageView.setBackgroundColor(Color.BLACK);

                gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                gifImageView.setBackgroundColor(Color.BLACK);
                playerView.addView(gifImageView);

                if (context.getPackageName().contains("com.example.appalpha")) {
                    Glide.with(context)
                            .load(context.getResources().getIdentifier("evvolin_notification_wion_icon", "drawable", context.getPackageName()))
                            .into(gifImageView);
                } else if(context.getPackageName().contains("com.example.appbeta")) {
                    Glide.with(context)
                            .load(context.getResources().getIdentifier("evvolin_notification_icon_zeebiz", "drawable", context.getPackageName()))
                            .into(gifImageView);
                } else if (context.getPackageName().contains("com.example.appgamma")) {
                    Glide.with(context)
                            .load(context.getResources().getIdentifier("evvolin_notification_icon_zee_hindustan", "drawable", context.getPackageName()))
                            .into(gifImageView);
                } else {
                    Glide.with(context)
                            .load(context.getResources().getIdentifier("evvolin_notification_icon_zee_news", "drawable", context.getPackageName()))
                            .into(gifImageView);
                }


            } else {
                gifImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the audio-mode label, "Live Audio" when audio plays and empty text otherwise, and
     * hides it in video mode. A controller timeout of 0 keeps the controls on screen in audio
     * mode.
     */
    private void setDynamicAudioTextView(Context context, boolean isVisable) {
        try {

            if(dynamicAudioTextView==null) {
                dynamicAudioTextView = new TextView(context);
                LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dynamicAudioTextView.setLayoutParams(linearLayoutParam);
                dynamicAudioTextView.setElevation((float) 48);
                dynamicAudioTextView.setPadding(4, 4, 4, 4);
                dynamicAudioTextView.setBackgroundColor(Color.BLACK);
                dynamicAudioTextView.setTextColor(Color.WHITE);
                dynamicAudioTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                dynamicAudioTextView.setText("Live Audio");
                dynamicAudioTextView.setTextSize(16);
                playerView.addView(dynamicAudioTextView);
            } else {
                dynamicAudioTextView.setVisibility(View.VISIBLE);
            }


            if(!isVisable){
                dynamicAudioTextView.setText("");
            } else {
                dynamicAudioTextView.setText("Live Audio");
            }

            if(isVideoPlaying){
                dynamicAudioTextView.setVisibility(View.GONE);
            }

            playerView.setControllerShowTimeoutMs(0);
            playerView.showController();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Reads the screen height in pixels through the Util helper; the full-screen and web view
     * sizes are fractions of it.
     */
    private int getDeviceHeight(Activity a) {
        DisplayMetrics displayMetrics = com.evvolin.livemidroll.Util.getDisplayMetrics(a);
        int height = displayMetrics.heightPixels;
        return height;
    }


    /**
     * Returns false after an ad click or below Android N. From Android O the picture-in-picture
     * app op for the given package decides; on Android N and N_MR1 it returns true. An exception
     * also returns false.
     */
    public Boolean hasPIPModePermission(Context context, String PackageName) {

        try {
            if(disablePip){
                return false;
            }
            // Check both the SDK version and the picture-in-picture app op
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), PackageName);
                    return mode == AppOpsManager.MODE_ALLOWED;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Estimates content time played in milliseconds. ms is the position minus the period's offset
     * in its window, and the result is beforeMidRollDuration + ms - playerPositionFirstTime -
     * preRollDuration; ms 120000, first position 5000 and preroll 15000 give 100000. If negative,
     * the first position is left out; if still negative, ms clamped at 0 plus
     * beforeMidRollDuration is returned. An exception gives 0.
     */
    private long getPlayerPlayedDuration(SimpleExoPlayer exoPlayer) {

        try {
            Timeline.Period period = new Timeline.Period();

            long ms = exoPlayer.getCurrentPosition();

            Timeline currentTimeline = exoPlayer.getCurrentTimeline();

            if (!currentTimeline.isEmpty()) {
                ms -= currentTimeline.getPeriod(exoPlayer.getCurrentPeriodIndex(), period).getPositionInWindowMs();
            }

            if(playerPositionFirstTime == 0 ){
                playerPositionFirstTime = exoPlayer.getCurrentPosition();
            }

            Log.d(TAG, "finalPlayDuration separate " + ms + ", " + beforeMidRollDuration + ", " + playerPositionFirstTime + ", " + preRollDuration);

            long finalPlayDuration = (beforeMidRollDuration + ms - playerPositionFirstTime - preRollDuration);

            Log.d(TAG, "finalPlayDuration " + finalPlayDuration);
            if (finalPlayDuration >= 0) {
                Log.d(TAG, "finalPlayDuration " + finalPlayDuration);
                return finalPlayDuration;
            } else {
                finalPlayDuration = (beforeMidRollDuration + ms - preRollDuration);

                Log.d(TAG, "finalPlayDuration " + finalPlayDuration);
                if (finalPlayDuration >= 0) {
                    return finalPlayDuration;
                } else {
                    Log.d(TAG, "finalPlayDuration " + ms + beforeMidRollDuration);
                    if (ms < 0) {
                        ms = 0;
                    }
                    return (ms + beforeMidRollDuration);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }


    // media router section
    private final MediaRouter.Callback mediaRouterCallback = new MediaRouter.Callback() {
        // Remembers a selected remote-playback route; on unselect, a remote playback client that
        // exists is released before the route is recorded.
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.d(TAG, "onRouteSelected: route=" + route);
            try {
                if (route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                    mRoute = route;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            Log.d(TAG, "onRouteUnselected: route=" + route);
            try {
                if (route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
                    if (mRoute != null && remotePlaybackClient != null) {
                        // end the session if there's an active one
                        remotePlaybackClient.release();
                        remotePlaybackClient = null;
                    }
                    mRoute = route;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Applies the saved quality once per reset: rebuilds and breaks clear isContainingQuality, and
     * this sets it back after applying.
     */
    final void updateButtonVisibility() {
        if (!isContainingQuality) {
            processQualityTracks(context, false);
            isContainingQuality = true;
        }
    }

    private void setVideoQualitySelector(Context context, boolean isActive) {
        Log.d(TAG, "inside setVideoQualitySelector");
    }

    /**
     * Builds the quality list from the video renderer's track groups: an Auto row per group, then
     * one row per distinct track name, with bitrate in kbps (2500000 becomes 2500) and height as
     * resolution. Names "720p", "720p", "480p" give rows Auto, 720p, 480p and positionShown [0, 1,
     * 3]. With displyAlert the dialog opens; otherwise the saved resolution is applied to the
     * first row whose resolution contains it, or row 0 when none does.
     */
    void processQualityTracks(Context context, boolean displyAlert) {
        try {
            Log.d(TAG,"inside processQualityTracks");
            positionShown = new ArrayList<>();
            positionShown.clear();
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            trackGroupArray = mappedTrackInfo.getTrackGroups(RENDER_INDEX_VIDEO);
            parameters = trackSelector.getParameters();
            trackNameProvider = new DefaultTrackNameProvider(context.getResources());
            List<String> stringListBit = new ArrayList<>();
            ArrayList<Track> trackList = new ArrayList<>();

            for (int i = 0; i < trackGroupArray.length; i++) {
                TrackGroup trackGroup = trackGroupArray.get(i);
                Track track = new Track(0, 0, "Auto");
                if ("-1".equals(selectedBitrate)) {
                    track.setSelected(true);
                } else track.setSelected(false);

                trackList.add(track);
                positionShown.add(0);

                for (int j = 0; j < trackGroup.length; j++) {
                    Track singleTrack = new Track(0, j, trackNameProvider.getTrackName(trackGroup.getFormat(j)));

                    // A name already in the list, including "Auto", is skipped, so each name
                    // appears once.
                    containDuplicate = false;
                    for (int k = 0; k < trackList.size(); k++) {
                        if (trackList.get(k).getName().equals(singleTrack.getName())) {
                            containDuplicate = true;
                        }
                    }
                    if (!containDuplicate) {
                        positionShown.add(j + 1);
                        if (String.valueOf(j).equals(selectedBitrate)) {
                            singleTrack.setSelected(true);
                        } else singleTrack.setSelected(false);

                        singleTrack.setBitrate(trackGroup.getFormat(j).bitrate / 1000);
                        singleTrack.setResolution(trackGroup.getFormat(j).height + "p");
                        trackList.add(singleTrack);
                        stringListBit.add(trackNameProvider.getTrackName(trackGroup.getFormat(j)));
                    }
                }
            }

            if (displyAlert) {
                showAlert(context, trackList);

            } else {
                // A stored value containing "no_data_found" counts as nothing saved, and the
                // selector keeps its defaults.
                String selectedValue = EvvolinPreferenceHelper.retrieveString(context, "selected_val");
                boolean containsData = true;

                if (selectedValue.contains("no_data_found")) {
                    containsData = false;
                } else {
                    containsData = true;
                }

                if (containsData) {
                    for (int i = 0; i < trackList.size(); i++) {
                        if (trackList.get(i).getResolution() != null && trackList.get(i).getResolution().contains(selectedValue)) {
                            applySelection(i, trackList);
                            break;
                        } else {
                            if (i == trackList.size() - 1)
                                applySelection(0, trackList);
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the quality rows in a full-width dialog at the bottom of the screen; a tap maps the
     * row through positionShown to the index for applySelection, falls back to Auto if that lookup
     * fails, then closes the dialog.
     */
    void showAlert(Context context, ArrayList<Track> trackList) {
        try {
            final Dialog cDialog = new Dialog(context, R.style.DialogThemeBitrate);
            cDialog.setContentView(R.layout.bit_rate_dialog);
            cDialog.setTitle("Title...");
            ListView listView = cDialog.findViewById(R.id.list_rate);


            BitRateAdapter bitRateAdapter = new BitRateAdapter(context, trackList);
            listView.setAdapter(bitRateAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                try {

                    int index = positionShown.get(position);
                    applySelection(index, trackList);

                } catch (Exception e) {
                    e.printStackTrace();
                    applySelection(0, trackList);
                }
                cDialog.dismiss();
            });


            cDialog.show();

            Window window = cDialog.getWindow();
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;

            window.setAttributes(wlp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applySelection(int index, ArrayList<Track> trackList) {
        Log.d(TAG,"inside applySelection");
        try {
            // Saves the row's resolution so the next rebuild can apply it again through
            // updateButtonVisibility.
            EvvolinPreferenceHelper.insertString(context, "selected_val", trackList.get(index).getResolution());

            // Index 0 is the Auto row: it resets selectedBitrate to "-1" and clears the video
            // override, so every track adapts again. Any other index selects track index - 1 of
            // group 0.
            if (index == 0) {
                selectedBitrate = "-1";
                trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides(RENDER_INDEX_VIDEO));
                return;
            } else {
                // Picking the track that is already selected returns without touching the
                // selector.
                if (!String.valueOf(index - 1).equals(selectedBitrate)) {
                    selectedBitrate = "";
                    override = new DefaultTrackSelector.SelectionOverride(0, index - 1);
                } else return;
            }
            trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides(index)
                    .setSelectionOverride(RENDER_INDEX_VIDEO, trackGroupArray, override));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onBarcStartStreamIsCalled() {
        isBarcStreamStart = true;
    }

    private void onBarcEndStreamIsCalled() {
        isBarcStreamStart = false;
    }

    /**
     * Web view mode: starts analytics and the Mobile Ads SDK, loads the exit interstitial, then
     * adds a web view for the channel's page with JavaScript, file access and app cache on, a
     * client that hides the spinner when a page finishes, and a chrome client for full-screen
     * video. isInWebView then makes closeFullScreenMode do nothing.
     */
    private void setupWebView(PlayerView playerView, Context context) {
        try {
            if (getAllStreamParameters(channelName) != null) {
                // Initialize Evvolin Analytics
                EvvolinAnalytics
                        .getEvvolinAnalytics()
                        .initAnalytics(context, channelName);

                // Initialize the Mobile Ads SDK.
                MobileAds.initialize(context, getAllStreamParameters(channelName).getAppId());
                mInterstitialAd = new InterstitialAd(context);
                // check to load Interstitial ads
                if (    getAllStreamParameters(channelName).getLivetvInterstitialBack()
                        && getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob() != null
                        && !getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob().isEmpty()) {

                    mInterstitialAd.setAdUnitId(getAllStreamParameters(channelName).getLivetvInterstitialIdAdmob());

                    // Create ad request.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }

                Log.d(TAG,"inside setupWebView " + channelName);
                if (context != null) {
                    webView = showWebView(playerView, context);
                }
                webView.loadUrl(getAllStreamParameters(channelName).getWebViewUrl());
                showLoading(playerView, context);
                webView.setWebViewClient(new myWebClient(playerView, context));

                webView.setWebChromeClient(new ChromeClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setAppCacheEnabled(true);
                isInWebView = true;
            }
        } catch (Exception e) {
            EvvolinAnalytics
                    .getEvvolinAnalytics()
                    .sendExceptionGAEvent(channelName, "setupWebView", e.getLocalizedMessage(), 1L);
            e.printStackTrace();
        }
    }

    /**
     * Landscape opens full screen and sets the web view to the full device height (mode 2);
     * portrait closes full screen and sets it to 32% (mode 0).
     */
    public void isInLandscape(boolean isInLandscape, boolean isFromManualChange) {
        try {
            this.isInLandscape = isInLandscape;
            if (playerView != null && context != null) {
                if (isFromManualChange) {
                    if (isInLandscape) {
                        openFullscreenDialog(context, playerView.getOverlayFrameLayout());
                        setWViewHeight(2);
                    } else {
                        closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());
                        setWViewHeight(0);
                    }
                } else {
                    if (isInLandscape) {
                        openFullscreenDialog(context, playerView.getOverlayFrameLayout());
                        setWViewHeight(2);
                    } else {
                        closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());
                        setWViewHeight(0);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 0 gives 32% of the device height, 1 gives 86%, any other value the full height: 2000
     * pixels give 640, 1720 or 2000. Does nothing before a web view exists.
     */
    private void setWViewHeight(int mode) {
        try {
            if (webViewParams != null) {
                if (mode == 0) {
                    webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.32);
                } else if (mode == 1) {
                    webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.86);
                } else {
                    webViewParams.height = getDeviceHeight((Activity) context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a web view, centered in a new layout, to the player view.
     */
    private WebView showWebView(PlayerView playerView, Context context) {
        // The web view starts at wrap-content width and 32% of the device height, and
        // webViewInLandscape is reset.
        Log.d(TAG, "inside showWebView");
        RelativeLayout relativeLayout = new RelativeLayout(context);
        WebView webView = new WebView(context);
        webView.setVisibility(View.VISIBLE);
        webViewInLandscape = false;

        webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (getDeviceHeight((Activity) this.context) * 0.32));

        webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        relativeLayout.addView(webView, webViewParams);
        playerView.addView(relativeLayout);

        return webView;
    }

    private void hideSystemUI() {
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    /**
     * Keeps page loads under control: http and https links open outside the app through
     * ACTION_VIEW, other URLs load their path in the same view, and the spinner hides when a page
     * finishes.
     */
    class myWebClient extends WebViewClient {
        PlayerView playerView;
        Context context;

        private myWebClient(PlayerView playerView, Context context) {
            super();
            this.context = context;
            this.playerView = playerView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        showBufferring = false;
                    }
                    if (request.getUrl().getPath() != null && (request.getUrl().toString().startsWith("http://") || request.getUrl().toString().startsWith("https://"))) {
                        Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        view.getContext().startActivity(openUrl);
                    } else {
                        view.loadUrl(request.getUrl().getPath());
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            // Returning true tells the WebView the URL was handled here, so it does not load it
            // itself; below Lollipop the request is dropped.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                showBufferring = false;
            }
            Log.d(TAG, "inside onPageFinished");
        }
    }


    /**
     * Handles full-screen HTML video: onShowCustomView puts the video view over the window, saves
     * the system UI flags and orientation, hides the system bars and opens full screen;
     * onHideCustomView restores each of these and closes full screen.
     */
    private class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        ChromeClient() {
        }

        /**
         * No poster is supplied until a custom view is showing.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(context.getApplicationContext().getResources(), 2130837573);
        }

        @Override
        public void onHideCustomView() {

            ((FrameLayout) ((Activity) context).getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            ((Activity) context).setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
            showSystemUI();
            closeFullScreenMode(context, playerView, playerView.getOverlayFrameLayout());
            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.86);
            webViewInLandscape = false;
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // A second show request while a view is showing hides the current one instead.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            this.mOriginalSystemUiVisibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = ((Activity) context).getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) ((Activity) context).getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
            hideSystemUI();
            openFullscreenDialog(context, playerView.getOverlayFrameLayout());
            webViewParams.height = (int) (getDeviceHeight((Activity) context) * 0.32);
            webViewInLandscape = true;
        }

        void hideSystemUI() {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        private void showSystemUI() {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Gets the audio manager, pauses while a call, communication or ringtone mode is active, then
     * requests focus with the one shared listener. The listener resumes on focus gain, abandons
     * focus and pauses on permanent loss, keeps playing on a transient loss and pauses on a loss
     * that allows ducking.
     */
    private void AudioFocusManagerForPip(Context context) {
        if (null != context) {
            try {
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if (null != audioManager) {
                    int mode = audioManager.getMode();
                    try {
                        // Pause while a call or ringtone is active
                        if (AudioManager.MODE_IN_CALL == mode) {
                            pausePlayer();
                        } else if (AudioManager.MODE_IN_COMMUNICATION == mode) {
                            pausePlayer();
                        } else if (AudioManager.MODE_RINGTONE == mode) {
                            pausePlayer();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Focus is requested as transient and allowing ducking, on the music stream,
                    // and it is requested again on every call to this method, with the same listener.
                    if (audioRequestFocus == null) audioRequestFocus = new AudioManager.OnAudioFocusChangeListener() {
                                                                @Override
                                                                public void onAudioFocusChange(int focusChange) {
                                                                    try {
                                                                        switch (focusChange) {
                                                                            case AudioManager.AUDIOFOCUS_GAIN:
                                                                                // resume playback
                                                                                if (player != null && audioManager != null) {
                                                                                    resumePlayer();
                                                                                }
                                                                                audioRequestFocus = this;
                                                                                break;

                                                                            // Permanent loss: focus is abandoned here, so it
                                                                            // returns only when something calls
                                                                            // AudioFocusManagerForPip again.
                                                                            case AudioManager.AUDIOFOCUS_LOSS:
                                                                                // Lost focus for an unbounded amount of time: abandon focus and pause
                                                                                if (audioManager != null) {
                                                                                    audioManager.abandonAudioFocus(this);
                                                                                }
                                                                                audioRequestFocus = this;

                                                                                if (player != null) {
                                                                                    pausePlayer();
                                                                                }

                                                                                break;

                                                                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                                                                audioRequestFocus = this;
                                                                                break;

                                                                            // A loss that allows ducking still pauses the player
                                                                            // instead of lowering its volume.
                                                                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                                                                audioRequestFocus = this;
                                                                                if (player != null) {
                                                                                    pausePlayer();
                                                                                }
                                                                                break;

                                                                            default:
                                                                                audioRequestFocus = this;
                                                                                break;
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            };
                    audioManager.requestAudioFocus(audioRequestFocus,
                            AudioManager.STREAM_MUSIC,       // Use the music stream.
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                }
            } catch (Exception e) {
                EvvolinAnalytics
                        .getEvvolinAnalytics()
                        .sendExceptionGAEvent(channelName, "AudioFocusManagerForPip", e.getLocalizedMessage(), 1L);
                e.printStackTrace();
            }
        }
    }

    private void addTransparentView(PlayerView playerView, Context context) {
    }

    private void onBarcStartAdIsCalled(String AdId, double length, String AdTitle, String AdSystem, String adContext, String TagUrl) {
    }

    private void onBarcEndAdIsCalled(String AdId, double length, String AdTitle, String AdSystem, String adContext, String TagUrl) {
    }

    private void onBarcPlayIsCalled() {
    }

    private void onBarcPauseIsCalled() {
    }
}
