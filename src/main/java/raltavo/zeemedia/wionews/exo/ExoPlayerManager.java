/*
 * Wraps one ExoPlayer instance for an activity's video area. It builds the player and its track
 * selector, then plays a stream either directly as HLS or wrapped in an IMA ads source, and runs a
 * quality picker, a full-screen toggle and a media session around that player. The entry methods
 * onCreate and onCreateForLiveBlogActivity each rebuild the player through initExoPlayerFactory,
 * pass a media source to performPlayAction, and only then wire the controller's buttons, which are
 * looked up in the view stored during that rebuild. Player events are forwarded to an optional
 * ExoPlayerCallBack. The string selectedBitrate is shared by the quality dialog and the
 * track-change listener to tell Auto apart from a manual choice. Hosts pair onPause and onResume
 * with their lifecycle and call release to free the player, ads loader and media session.
 */
package raltavo.zeemedia.wionews.exo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector.BitRateAdapter;
import com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector.DefaultTrackNameProvider;
import com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector.Track;

import java.util.ArrayList;
import java.util.Objects;

public class ExoPlayerManager {
    private final String TAG = "ExoPlayerManager-->>";
    /**
     * Bundle keys read by both entry methods when a saved state is passed in; their values replace
     * the resume position and the content URL argument.
     */
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String CONTENT_URL = "contentUrl";

    private SimpleExoPlayer player;
    private PlayerView simpleExoPlayerView;
    private PlayerView pPlayerView;

    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    private FrameLayout mFullScreenDialog;
    /**
     * -1 means no saved position. performPlayAction seeks only when the value differs from -1.
     * onPause and the saved bundle set it, and release resets it.
     */
    private long mResumePosition = -1;
    /**
     * True while the full-screen layout is applied; the full-screen button's listener uses it to
     * choose between opening and closing.
     */
    private boolean mExoPlayerFullscreen = false;
    /**
     * When true, initFullScreenButton hides the duration, position and time bar. It is read only
     * at button setup, so it must be set before onCreate to take effect.
     */
    private boolean isLiveMediaAction;
    /**
     * Set by the first LOG ad event so the content-only HLS source is prepared just once. Only
     * setLiveMediaAction clears it, so the rest of this instance's ad events are ignored until
     * then.
     */
    private boolean isLoadedPreventFromMultipleCall = false;
    private ImaAdsLoader adsLoader;

    private ExoPlayerCallBack exoPlayerCallBack;
    private PlayerEventListener playerEventListener;

    /**
     * Built once in the constructor. buildMediaSource reads DASH and SmoothStreaming manifests
     * through the manifest factory and loads segments, HLS and progressive media through the media
     * factory.
     */
    private DataSource.Factory manifestDataSourceFactory;
    private DataSource.Factory mediaDataSourceFactory;

    private MediaSessionCompat mediaSession;
    private MediaSessionConnector mediaSessionConnector;
    private DefaultTrackNameProvider trackNameProvider;
    /**
     * Used both as the renderer index and as the track group index inside the override, so the
     * quality picker only ever addresses renderer 0 and its first group.
     */
    private static final int RENDER_INDEX_VIDEO = 0;
    /**
     * Rebuilt with each player in initExoPlayerFactory. It feeds the ad media factory and the
     * content-only HLS source prepared on the LOG ad event.
     */
    private DefaultDataSourceFactory dataSourceFactory;
    private DefaultBandwidthMeter defaultBandwidthMeter;

    // quality tracks
    private AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory;
    /**
     * Recreated for each new player. The quality dialog reads its mapped tracks and writes
     * overrides to it, so it must belong to the current player.
     */
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private AdaptiveTrackSelection.Factory adaptiveTrackSelection;
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private TrackGroupArray trackGroupArray;
    private DefaultTrackSelector.SelectionOverride override;
    private DefaultTrackSelector.Parameters parameters;
    /**
     * "-1" means Auto, "" means a manual pick waiting for onTracksChanged, and a digit string is
     * the chosen format's index within the video group.
     */
    String selectedBitrate = "-1";

    View mResolutionButton;

    /**
     * Looks up the quality icon inside the given controller. If the layout has no such view, no
     * listener is set and the picker can't be opened. Each tap rebuilds the list from the tracks
     * current at that moment.
     */
    void setUpQualityButton(PlayerControlView mainController,
                                    Context context) {
        // set up button icon view
        // set listener to view
        View view = mainController
                .findViewById(R.id.stream_quality_icon);
        mResolutionButton = view;
        if (mResolutionButton != null)
            mResolutionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processQualityTracks(context);

                }
            });



    }

    /**
     * Reads renderer 0's mapped track groups and builds one row per format, each group's rows
     * preceded by an Auto row, marking as selected the row that matches selectedBitrate. It then
     * opens the dialog. Any exception is printed and no dialog appears, for example when
     * getCurrentMappedTrackInfo is still null because no tracks have been selected yet.
     */
    void processQualityTracks(Context context){
        try {
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

            trackGroupArray = mappedTrackInfo.getTrackGroups(RENDER_INDEX_VIDEO);
            parameters = trackSelector.getParameters();
            final ArrayList<String> streamTrackList = new ArrayList<>();
            final ArrayList<Track> availTracks = new ArrayList<>();
            for (int i = 0; i < trackGroupArray.length; i++) {
                TrackGroup group = trackGroupArray.get(i);
                // The Auto row carries track index 0, but applySelection recognises it by its list
                // position 0, not by this index.
                Track auto = new Track(RENDER_INDEX_VIDEO, 0, "Auto");
                if ("-1".equals(selectedBitrate)) {
                    auto.setSelected(true);
                } else {
                    auto.setSelected(false);
                }
                availTracks.add(auto);
                for (int j = 0; j < group.length; j++) {
                    Track eaAvailTrack = new Track(RENDER_INDEX_VIDEO, j, trackNameProvider
                            .getTrackName(group.getFormat(j)));
                    // Compares j as a string with selectedBitrate. For example, "2" marks the
                    // third format row, "" marks no row, and "-1" marks only Auto.
                    if (String.valueOf(j).equals(selectedBitrate)) {
                        eaAvailTrack.setSelected(true);
                    } else {
                        eaAvailTrack.setSelected(false);
                    }
                    // Converts bits per second to kbps by integer division, so 2,500,000 gives
                    // 2500. A format with no known bitrate (-1) gives 0.
                    eaAvailTrack.setBitrate(group.getFormat(j).bitrate / 1000);
                    // A height of 720 becomes "720p".
                    eaAvailTrack.setResolution(group.getFormat(j).height + "p");
                    availTracks.add(eaAvailTrack);
                    streamTrackList.add(trackNameProvider.getTrackName(group.getFormat(j)));
                }
            }
            // The adapter receives only availTracks; streamTrackList is passed along but is not
            // given to the adapter.
            showAlert(streamTrackList, context, availTracks);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-width dialog anchored to the bottom of the screen that lists availTracks. A tap
     * applies the selection by its list position and then dismisses the dialog.
     */
    void showAlert(ArrayList<String> streamTrackList, Context context, ArrayList<Track> availTracks){
        final Dialog dialog = new Dialog(context,R.style.DialogThemeBitrate);
        dialog.setContentView(R.layout.bit_rate_dialog);
        dialog.setTitle("Title...");

        ListView lv = (ListView) dialog.findViewById(R.id.list_rate);
        BitRateAdapter adapter =new BitRateAdapter(context, availTracks);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int d, long l) {
                applySelection(d,availTracks);
                dialog.dismiss();
            }
        });

        dialog.show();

        Window window = dialog.getWindow();
        // MATCH_PARENT width spans the screen while the height wraps the list; the BOTTOM gravity
        // set below pins the window to the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

    }
    /**
     * Position 0 restores Auto. Any other position p selects format p-1 of the video group. For
     * example, tapping the third row (position 2) asks for format index 1, and if selectedBitrate
     * is already "1" the method returns without touching the selector.
     */
    private void applySelection(int position,ArrayList<Track> availTracks){
        if (position == 0) {
            // Clears the video override so the player returns to adaptive selection.
            selectedBitrate = "-1";
            trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides(RENDER_INDEX_VIDEO));
            return;
        } else {
            int eaPos = position - 1;
            if (String.valueOf(eaPos).equals(selectedBitrate)) {
                return;
            }
            // Cleared instead of set to the index, so onTracksChanged, which skips only while the
            // value is "-1", replaces it with the selected format's index.
            selectedBitrate = "";
            override = new DefaultTrackSelector.SelectionOverride(RENDER_INDEX_VIDEO, eaPos);
        }
        // Clears any earlier override before setting the new one. Each setParameters call builds
        // on the selector's current parameters, so other settings are kept.
        trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides(RENDER_INDEX_VIDEO));
        // The override is built against the trackGroupArray captured when the dialog was filled,
        // and it selects group 0 with the single track eaPos.
        trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(RENDER_INDEX_VIDEO, trackGroupArray, override));

    }

    /**
     * Both factories send a user agent built from the app name. Only the media factory is given a
     * bandwidth meter.
     */
    public ExoPlayerManager(Context context) {
        manifestDataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getString(R.string.app_name)));
        mediaDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)), new DefaultBandwidthMeter());
    }

    /**
     * Init player for live blog activity
     *
     * @param activity
     * @param contentUrl
     * @param exoFrameLayout
     * @param pPlayerView
     * @param savedInstanceState
     */
    public void onCreateForLiveBlogActivity(Activity activity, String contentUrl, FrameLayout exoFrameLayout, PlayerView pPlayerView, Bundle savedInstanceState) {
        // Plays contentUrl as HLS with no ads and always starts when ready. No quality button is
        // wired on this path, so trackNameProvider is not set here.
        try {
            // Returns silently, without calling the error callback, when any required argument is
            // missing or the URL is empty.
            if (activity == null || contentUrl == null || contentUrl.isEmpty() || exoFrameLayout == null || pPlayerView == null)
                return;

            this.pPlayerView = pPlayerView;

            if (savedInstanceState != null) {
                mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
                contentUrl = savedInstanceState.getString(CONTENT_URL);
            }

            initExoPlayerFactory(activity, pPlayerView);
            HlsMediaSource mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(Uri.parse(contentUrl));
            performPlayAction(mediaSource, true);
            // Must come after initExoPlayerFactory, because initFullScreenButton finds the
            // controller through simpleExoPlayerView, which is assigned there.
            initFullScreenButton(activity, pPlayerView, exoFrameLayout);
            initFullScreenDialog(activity);
        } catch (Exception exception) {
            setErrorCallBack(exception);
        }
    }

    /**
     * Ad-enabled entry point. The player is built first, then the content is wrapped with ads and
     * prepared, and then the quality and full-screen buttons are wired. Errors from these steps go
     * to setErrorCallBack.
     */
    public void onCreate(Context context,String contentUrl,String adUrl, FrameLayout exoFrameLayout,
                         PlayerView pPlayerView, Bundle savedInstanceState,boolean isPlayWhenReady,View astonController) {
        Log.e(TAG, "onCreate: adContentUrl :: " + adUrl);
        if (context == null || contentUrl == null || contentUrl.isEmpty() || exoFrameLayout == null || pPlayerView == null)
            return;

        try {
            this.pPlayerView = pPlayerView;
            if (savedInstanceState != null) {
                mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
                contentUrl = savedInstanceState.getString(CONTENT_URL);
            }
            // The provider must exist before the quality dialog can name tracks.
            trackNameProvider = new DefaultTrackNameProvider(context.getResources());
            // initExoPlayerFactory runs as the argument, so the new player and view are in place
            // before the ads source is built.
            setMediaSourceWithAds(context, initExoPlayerFactory(context, pPlayerView), contentUrl, adUrl, pPlayerView, isPlayWhenReady);
            // The cast assumes the exo_controller view is a PlayerControlView. A
            // ClassCastException lands in the catch below and goes to the callback.
            setUpQualityButton((PlayerControlView) simpleExoPlayerView.findViewById(R.id.exo_controller), context);
            initFullScreenButton(context, pPlayerView, exoFrameLayout);
            initFullScreenDialog(context);
        } catch (Exception exception) {
            setErrorCallBack(exception);
        }
    }

    /**
     * Keeps the aston view visible exactly when the controller is hidden. The tag stores the last
     * seen controller visibility, so aston changes only when that visibility actually changes, not
     * on every layout pass. With a null aston, only the tag is updated.
     */
    void setupAstonBand(PlayerControlView playerControlView, View aston) {
        playerControlView.setTag(playerControlView.getVisibility());
        playerControlView.getViewTreeObserver().
                addOnGlobalLayoutListener(() -> {
                    int currentVisibility = playerControlView.getVisibility();
                    // Works because the tag was stored as an autoboxed Integer just before the
                    // listener was added.
                    int previousVisibility = (int) playerControlView.getTag();
                    if (previousVisibility != currentVisibility) {
                        playerControlView.setTag(playerControlView.getVisibility());
                        if(aston != null) {
                            if (playerControlView.getVisibility() == View.VISIBLE) {
                                aston.setVisibility(View.GONE);
                            } else {
                                aston.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the track selector and player on every call, releasing the previous player. The
     * player returned is the one stored in this.player and attached to the view.
     */
    private SimpleExoPlayer initExoPlayerFactory(Context context, PlayerView playerView) {
        adaptiveTrackSelection = new AdaptiveTrackSelection.Factory();
        adaptiveTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();

        // A new selector for each call; the quality picker then reads and overrides this one.
        trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);


        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        trackSelector.setParameters(trackSelectorParameters);

        // Frees the old ads loader and the old player before the new one is built, so two players
        // don't play at once.
        releaseAdsLoader();
        if (this.player != null)
            this.player.release();
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        // The session is tagged with the package name, bound to the new player through the
        // connector and activated.
        mediaSession = new MediaSessionCompat(context, context.getPackageName());
        mediaSessionConnector = new MediaSessionConnector(mediaSession);
        // The connector receives the player that is stored in this.player below.
        mediaSessionConnector.setPlayer(player, null);
        mediaSession.setActive(true);

        defaultBandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context,
                        context.getString(R.string.app_name)), defaultBandwidthMeter);

        // The assignment stores the new player in the field and attaches it to the view in one
        // step.
        playerView.setPlayer(this.player = player);
        simpleExoPlayerView = playerView;
        simpleExoPlayerView.setUseController(true);
        simpleExoPlayerView.showController();

        return player;
    }

    /**
     * Create the ImaAdsLoader Instance
     *
     * @param context
     * @param adContentUrl
     * @return
     */
    private ImaAdsLoader getImaAdsLoader(Context context, String adContentUrl) {
        // With a null or empty tag URL, the loader is built from an empty Uri.
        // setMediaSourceWithAds always fills in a tag first, so on that path the empty case does
        // not arise.
        Log.e(TAG, "getImaAdsLoader: adContentUrl :: " + adContentUrl);
        if (adContentUrl != null && !adContentUrl.isEmpty())
            return new ImaAdsLoader(context, Uri.parse(adContentUrl));
        else
            return new ImaAdsLoader(context, Uri.parse(""));
    }

    /**
     * Create the MediaSource Instance
     *
     * @param context
     * @param contentUrl
     * @param adContentUrl
     */
    private void setMediaSourceWithAds(Context context, SimpleExoPlayer player, String contentUrl, String adContentUrl, PlayerView playerView, boolean isPlayWhenReady) {
        // The content source is built by its inferred type and wrapped in an AdsMediaSource that
        // uses the ads loader and the player view. performPlayAction then prepares it. Ad events
        // come back through the callback manager below, and any exception is only logged, so
        // nothing plays and no callback runs.
        try {
            // The fixed tag is used only when no adContentUrl argument is given.
            if (adContentUrl == null || adContentUrl.isEmpty())
            adContentUrl = "https://pubads.g.doubleclick.net/gampad/live/ads?iu=[ad_unit_placeholder]&description_url=[placeholder]&env=vp&impl=s&correlator=&tfcd=0&npa=0&gdfp_req=1&output=vast&sz=640x480&unviewed_position_start=1";
            // Throws IllegalStateException for a type buildMediaSource doesn't handle; the outer
            // catch logs it.
            MediaSource contentMediaSource = buildMediaSource(Uri.parse(contentUrl), null, null);
            adsLoader = getImaAdsLoader(context, adContentUrl).setEventListenerCallBackToManager(new ImaAdsLoaderEventCallBackManager(context, contentUrl, adContentUrl, playerView) {
                @Override
                public void onAdEvent(AdEvent adEvent, Context context, String contentUrl, String adContentUrl, PlayerView playerView) {
                    try {
                        Log.i(TAG, "onAdEvent MANAGER: " + adEvent);
                        // Once the flag is set, every later ad event is ignored until
                        // setLiveMediaAction clears it.
                        if (!isLoadedPreventFromMultipleCall)
                            switch (adEvent.getType()) {
                                // The first LOG event re-prepares the player with the content
                                // alone, always treated as HLS whatever its inferred type,
                                // replacing the ads source. The original play-when-ready value is
                                // kept.
                                case LOG:
                                    isLoadedPreventFromMultipleCall = true;
                                    HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                                            .createMediaSource(Uri.parse(contentUrl));
                                    performPlayAction(mediaSource, isPlayWhenReady);
                                    break;
                                default:
                                    break;
                            }
                    } catch (Exception exception) {
                        Log.e(TAG, "onAdEvent: setMediaSourceWithAds: ", exception);
                    }
                }

                @Override
                public void onAdLoadError(String message, AdError adError, Context context, String contentUrl, String adContentUrl, PlayerView playerView) {
                    Log.i(TAG, "onAdLoadError message " + message);
                    Log.i(TAG, "onAdLoadError error " + adError);
                }
            });
            // The loader is given the player before the ads source is prepared.
            adsLoader.setPlayer(this.player);
            // The ad tag URL serves as both the DataSpec and the ads id. The
            // DefaultMediaSourceFactory built on dataSourceFactory creates the ad media.
            AdsMediaSource mediaSourceWithAds = new AdsMediaSource(contentMediaSource, new DataSpec(Uri.parse(adContentUrl)), adContentUrl, new DefaultMediaSourceFactory(dataSourceFactory), adsLoader, playerView);
            performPlayAction(mediaSourceWithAds, isPlayWhenReady);
        } catch (Exception exception) {
            Log.e(TAG, "setMediaSourceWithAds: ", exception);
        }
    }

    // Public Method For Access ExoPlayer Instance
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * It will trigger playing streaming & ads
     *
     * @param mediaSourceWithAds
     * @param isPlayWhenReady
     */
    private void performPlayAction(MediaSource mediaSourceWithAds, boolean isPlayWhenReady) {
        Log.e(TAG, "performPlayAction: isPlayWhenReady :: " + isPlayWhenReady);
        // Does nothing after release, when player is null.
        if (mediaSourceWithAds != null && this.player != null) {
            this.player.prepare(mediaSourceWithAds);
            this.player.setPlayWhenReady(isPlayWhenReady);
            // The old listener is removed first because this method can run several times per
            // player (the ad path calls it twice), and each run would otherwise add a duplicate
            // listener.
            if (playerEventListener != null)
                this.player.removeListener(playerEventListener);
            playerEventListener = new PlayerEventListener(TAG) {
                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Log.e(TAG, "onLoadingChanged: isLoading :: " + isLoading);
                    if (getExoPlayerCallBack() != null)
                        getExoPlayerCallBack().onLoadingChanged(isLoading);
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Log.e(TAG, "onPlayerStateChanged: playWhenReady :: " + playWhenReady + " :: playbackState :: " + playbackState);
                    if (getExoPlayerCallBack() != null)
                        getExoPlayerCallBack().onPlayerStateChanged(playWhenReady, playbackState);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.e(TAG, "onPlayerError: ", error);
                    if (getExoPlayerCallBack() != null)
                        getExoPlayerCallBack().onPlayerError(error);
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    super.onTracksChanged(trackGroups, trackSelections);
                    try {
                        // Records the chosen format's index only after a manual pick. While on Auto
                        // the marker stays "-1".
                        if (!selectedBitrate.equals("-1") && trackSelections.length > 0) {
                            selectedBitrate = String.valueOf(((ExoTrackSelection) Objects.requireNonNull(trackSelections.get(0))).getSelectedIndexInTrackGroup());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            this.player.addListener(playerEventListener);
            // The seek comes after prepare, so the restored position applies to the source just
            // set.
            if (mResumePosition != -1)
                this.player.seekTo(mResumePosition);
        }
    }

    /**
     * Util.inferContentType works from the URI: .mpd gives DASH, .m3u8 HLS, .ism or .isml
     * SmoothStreaming, and anything else OTHER, which plays as progressive media. The handler and
     * listener are used only for the OTHER case, and callers here pass null.
     */
    private MediaSource buildMediaSource(Uri uri, Handler handler, MediaSourceEventListener mediaSourcesEventListener) {
        int type = Util.inferContentType(uri);
        Log.e(TAG, "type " + type);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        manifestDataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        manifestDataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri, handler,
                        mediaSourcesEventListener);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Without a callback, the error is only printed.
     */
    private void setErrorCallBack(Exception e) {
        if (getExoPlayerCallBack() != null)
            getExoPlayerCallBack().onError(e);
        else
            e.printStackTrace();
    }

    /**
     * Return player playback state
     *
     * @return
     */
    public int getPlaybackState() {
        // -1 lies outside the Player.STATE_* values 1 to 4 and signals that there is no player.
        if (this.player != null)
            return this.player.getPlaybackState();
        else
            return -1;
    }

    /**
     * Runs only when a loader exists. After releasing it, the method empties the overlay frame of
     * pPlayerView, the view passed to AdsMediaSource; a failure there is only logged.
     */
    private void releaseAdsLoader() {
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
            try {
                if (pPlayerView != null)
                    pPlayerView.getOverlayFrameLayout().removeAllViews();
            } catch (Exception exception) {
                Log.e(TAG, "releaseAdsLoader: ", exception);
            }
        }
    }

    /**
     * The order is ads loader, then player, then session. Clearing the callback means later errors
     * are printed instead of delivered. pPlayerView and trackSelector are kept.
     */
    public void release() {
        releaseAdsLoader();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
            mediaSession = null;
        }
        simpleExoPlayerView = null;
        mFullScreenIcon = null;
        mFullScreenDialog = null;
        mResumePosition = -1;
        mExoPlayerFullscreen = false;
        isLiveMediaAction = false;
        exoPlayerCallBack = null;
    }

    /**
     * Always sets play-when-ready, whatever state the player was in before onPause.
     */
    public void onResume() {
        if (player != null) {
            if (simpleExoPlayerView != null)
                simpleExoPlayerView.setUseController(true);
            player.setPlayWhenReady(true);
        }
    }

    public boolean isPlayingAd() {
        return player != null ? player.isPlayingAd() : false;
    }

    public boolean isPlay() {
        return player != null ? player.getPlayWhenReady() : false;
    }

    public void onPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            // getContentPosition leaves out ad time. The stored value is used the next time
            // performPlayAction prepares a source, not by onResume.
            if (player != null)
                mResumePosition = player.getContentPosition();
        }
    }

    private int getDeviceHeight(Activity activity) {
        // Pixel height from the app utility's display metrics for this activity.
        return raltavo.zeemedia.wionews.utillity.Util.getDisplayMetrics(activity).heightPixels;
    }

    private boolean isLiveMediaAction() {
        return isLiveMediaAction;
    }

    public void setLiveMediaAction(boolean liveMediaAction) {
        isLiveMediaAction = liveMediaAction;
        // Also re-arms the once-only switch so the next ads session can swap to content on its
        // first LOG event.
        isLoadedPreventFromMultipleCall = false;
    }

    /**
     * Simulates a tap, so it runs the same toggle: it closes while full screen is on, and
     * otherwise opens only if the player is set to play.
     */
    public void setFullScreenOffButton() {
        if (mFullScreenButton != null)
            mFullScreenButton.performClick();
    }

    /**
     * Empty body; the call in initFullScreenButton has no effect.
     */
    public void setFullScreenMode(boolean fullScreenMode) {
    }

    private void initFullScreenButton(Context context, PlayerView pPlayerView, FrameLayout exoFrameLayout) {

        try {
            // Needs simpleExoPlayerView from initExoPlayerFactory. A null view or controller
            // throws into the catch and reaches the callback.
            PlayerControlView controlView = simpleExoPlayerView.findViewById(R.id.exo_controller);
            mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
            TextView exoDuration = controlView.findViewById(R.id.exo_duration);
            DefaultTimeBar exoProgress = controlView.findViewById(R.id.exo_progress);
            TextView exoPosition = controlView.findViewById(R.id.exo_position);
            mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_frameLayout);
            if (isLiveMediaAction()) {
                if (exoDuration != null)
                    exoDuration.setVisibility(View.INVISIBLE);
                if (exoProgress != null)
                    exoProgress.setVisibility(View.INVISIBLE);
                if (exoPosition != null)
                    exoPosition.setVisibility(View.INVISIBLE);
            } else {
                if (exoDuration != null)
                    exoDuration.setVisibility(View.VISIBLE);
                if (exoProgress != null)
                    exoProgress.setVisibility(View.VISIBLE);
                if (exoPosition != null)
                    exoPosition.setVisibility(View.VISIBLE);
            }
            if (mFullScreenButton != null) {
                mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening requires play-when-ready to be true, so a tap while paused does
                        // nothing.
                        if (!mExoPlayerFullscreen) {
                            if (isPlay())
                                openFullscreenDialog(context, exoFrameLayout);
                        } else {
                            closeFullscreenDialog(context, pPlayerView, exoFrameLayout);
                        }
                    }
                });
            }
            setFullScreenMode(true);
            // Provide button icon
            if (mFullScreenIcon != null)
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_full_screen));
        } catch (Exception e) {
            setErrorCallBack(e);
        }
    }

    private void initFullScreenDialog(Context context) {

        // A frame filling its parent from the top, kept in mFullScreenDialog; release drops the
        // reference.
        mFullScreenDialog = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        if (mFullScreenDialog != null)
            mFullScreenDialog.setLayoutParams(params);
    }

    private void openFullscreenDialog(Context context, FrameLayout exoFrameLayout) {
        try {
            // The context must be an Activity; otherwise the ClassCastException goes to the
            // callback.
            Activity activity = (Activity) context;
            // Rotates and notifies onLandScape only from portrait; in landscape the layout is
            // simply enlarged.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (getExoPlayerCallBack() != null)
                    getExoPlayerCallBack().onLandScape();
            }
            if (simpleExoPlayerView != null) {
                // The casts assume both views sit in FrameLayout parents. Each is sized to full
                // width and to the device height in pixels.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) simpleExoPlayerView
                        .getLayoutParams();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = getDeviceHeight(activity);
                simpleExoPlayerView.setLayoutParams(layoutParams);
            }
            if (exoFrameLayout != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) exoFrameLayout
                        .getLayoutParams();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = getDeviceHeight(activity);
                exoFrameLayout.setLayoutParams(layoutParams);
                exoFrameLayout.setVisibility(View.VISIBLE);
            }
            if (activity.getActionBar() != null)
                activity.getActionBar().hide();
            if (mFullScreenIcon != null)
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_action_return_from_full_screen));
            mExoPlayerFullscreen = true;
            setFullscreen(true, activity);
            // App-wide flag that other code can read to learn that video is in full screen.
            WionNewsApplication.getInstance().videoPlayInFullScreenMode = true;
        } catch (Exception exception) {
            setErrorCallBack(exception);
        }
    }

    private void setFullscreen(boolean fullscreen, Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        if (fullscreen) {
            // OR sets only the full-screen bit, and AND with its complement clears only that bit,
            // leaving the other window flags as they were.
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        activity.getWindow().setAttributes(attributes);
    }

    private void closeFullscreenDialog(Context context, PlayerView simpleExoPlayerView, FrameLayout exoFrameLayout) {
        try {
            // Always forces portrait and notifies onPortrait, resizes both views through the app
            // utility, shows the action bar and restores the enter-full-screen icon. Unlike
            // opening, a failure here is only logged.
            Activity activity = (Activity) context;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if(getExoPlayerCallBack() != null)
                getExoPlayerCallBack().onPortrait();
            // Falls back to the passed view when the field is null, for example after release.
            if (this.simpleExoPlayerView == null) this.simpleExoPlayerView = simpleExoPlayerView;
            raltavo.zeemedia.wionews.utillity.Util.setPlayerHeightWidth169Ratio(this.simpleExoPlayerView);
            raltavo.zeemedia.wionews.utillity.Util.setPlayerHeightWidth169Ratio(exoFrameLayout);
            if (activity.getActionBar() != null)
                activity.getActionBar().show();
            mExoPlayerFullscreen = false;
            if (mFullScreenIcon != null)
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_action_full_screen));
            setFullscreen(false, activity);
            WionNewsApplication.getInstance().videoPlayInFullScreenMode = false;
        } catch (Exception exception) {
            Log.e(TAG, "closeFullscreenDialog: ", exception);
        }
    }

    /**
     * Every event forward checks this for null, so events are simply dropped when no callback is
     * set.
     */
    private synchronized ExoPlayerCallBack getExoPlayerCallBack() {
        return exoPlayerCallBack;
    }

    /**
     * Set this before playback starts to receive events from the first prepare; release clears it.
     */
    public void setExoPlayerCallBack(ExoPlayerCallBack exoPlayerCallBack) {
        this.exoPlayerCallBack = exoPlayerCallBack;
    }
}
