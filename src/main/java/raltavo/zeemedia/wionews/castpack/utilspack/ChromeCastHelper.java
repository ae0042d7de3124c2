/*
 * Drives Google Cast playback for two video screens through one shared instance. initGoogleCast
 * must run first: it remembers the calling activity, registers a cast-state listener on the shared
 * CastContext and picks up any current CastSession, which loadRemoteMedia and loadVideoToQueue
 * need. Those two turn a CommonNewsModel list entry into Cast media tagged with a VIDEO_ID
 * metadata key. They also attach a listener that copies the receiver's playback state into the
 * activity, and add the entry's ID to the caller's played set. Session and cast-state callbacks
 * forward connect, disconnect and replay events to the remembered activity by its concrete type.
 */
package raltavo.zeemedia.wionews.castpack.utilspack;

import android.app.Activity;
import android.net.Uri;
import android.view.MenuItem;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;

import raltavo.zeemedia.wionews.activity.livetv.ActivityLiveTvVideo;
import raltavo.zeemedia.wionews.activity.videodetail.ActivityVideoDetail2;
import raltavo.zeemedia.wionews.castpack.ChromeCastUtility;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Its own listener methods act on whichever activity initGoogleCast stored last; an activity of
 * neither handled type gets only log lines.
 */
public class ChromeCastHelper implements SessionManagerListener<CastSession>, CastStateListener {

    private final String TAG = "ChromeCastHelper-->>";

    /**
     * Every caller shares the one instance held by SingletonHelper, so the activity, session and
     * listener fields carry over from one screen to the next.
     */
    public static ChromeCastHelper getInstance() {
        return ChromeCastHelper.SingletonHelper.INSTANCE;
    }

    @Override
    public void onCastStateChanged(int newState) {
        // Only NOT_CONNECTED does more than log: the stored screen is told to play its video again
        // locally with playAgainVideo.
        switch (newState) {
            case CastState.NOT_CONNECTED:
                if (activity instanceof ActivityVideoDetail2) {
                    ((ActivityVideoDetail2) activity).playAgainVideo();
                } else if (activity instanceof ActivityLiveTvVideo) {
                    ((ActivityLiveTvVideo) activity).playAgainVideo();
                }
                AppLog.e(TAG, "onCastStateChanged: NOT_CONNECTED :: " + newState);
                break;

            case CastState.NO_DEVICES_AVAILABLE:
                AppLog.e(TAG, "onCastStateChanged: NO_DEVICES_AVAILABLE :: " + newState);
                break;

            case CastState.CONNECTING:
                AppLog.e(TAG, "onCastStateChanged: CONNECTING :: " + newState);
                break;
            case CastState.CONNECTED:
                AppLog.e(TAG, "onCastStateChanged: CONNECTED :: " + newState);
                break;

        }
    }

    /**
     * Values written into a screen's mPlaybackState by the remote media listener set up in
     * setRemoteMediaClient_Listener.
     */
    public enum PlaybackState {PLAYING, PAUSED, BUFFERING, IDLE}


    /**
     * The holder class is initialised, and INSTANCE created, the first time getInstance reads it.
     */
    static class SingletonHelper {
        static ChromeCastHelper INSTANCE = new ChromeCastHelper();
    }

    /**
     * Last activity handed to initGoogleCast; every callback dispatches on its type, and it stays
     * referenced until the next call replaces it.
     */
    private Activity activity;
    private CastContext mCastContext;
    /**
     * Null until initGoogleCast finds a current session or setCastSession is called; while null,
     * both load methods return without sending anything.
     */
    private CastSession mCastSession;
    /**
     * Kept so the next initGoogleCast call can unregister it before adding a fresh one, leaving
     * one such listener of this helper on the context.
     */
    private CastStateListener mCastStateListener;
    /**
     * Passed into ChromeCastUtility.showIntroductoryOverlay and replaced by what it returns, so an
     * earlier overlay is removed before a new one is built.
     */
    private IntroductoryOverlay mIntroductoryOverlay;
    private SessionManagerListener<CastSession> mSessionManagerListener;

    /**
     * mediaRouteMenuItem is the cast button the introductory overlay points at. Any exception is
     * logged and swallowed, and whatever fields were set before it stay as they are.
     */
    public void initGoogleCast(final Activity activity, final MenuItem mediaRouteMenuItem) {
        this.activity = activity;
        try {
            AppLog.e(TAG, "initGoogleCast: ");
            // Removing the old listener first keeps repeated calls, one per screen, from stacking
            // listeners that each hold an older activity and menu item.
            if (mCastContext != null && mCastStateListener != null) {
                mCastContext.removeCastStateListener(mCastStateListener);
            }
            mCastStateListener = new CastStateListener() {
                @Override
                public void onCastStateChanged(int newState) {
                    AppLog.e(TAG, "onCastStateChanged: newState -->> " + newState);
                    // Any state other than NO_DEVICES_AVAILABLE leads to the overlay being
                    // offered; the builder's single-time setting limits how often it actually
                    // appears.
                    if (newState != CastState.NO_DEVICES_AVAILABLE) {
                        mIntroductoryOverlay = ChromeCastUtility.showIntroductoryOverlay(activity, mIntroductoryOverlay, mediaRouteMenuItem);
                    }
                    if (newState == CastState.NO_DEVICES_AVAILABLE) {
                        AppLog.e(TAG, "onCastStateChanged: NO_DEVICES_AVAILABLE -->> " + newState);
                    }
                }
            };
            mCastContext = CastContext.getSharedInstance(activity);
            AppLog.e(TAG, "onCreate: mCastContext -->> " + mCastContext);
            // From here on the context reports state changes to the listener built above.
            mCastContext.addCastStateListener(mCastStateListener);

            mCastContext = CastContext.getSharedInstance(activity);
            SessionManager sessionManager = mCastContext.getSessionManager();
            if (mCastContext != null && sessionManager != null) {
                // Picks up a session that is already running, so the load methods can reach the
                // receiver at once; a null result leaves mCastSession null.
                setCastSession(sessionManager.getCurrentCastSession());
            }
        } catch (RuntimeException e) {
            AppLog.e(TAG, "initGoogleCast: RuntimeException :: ", e);
        } catch (Exception e) {
            AppLog.e(TAG, "initGoogleCast: Exception :: ", e);
        }
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        AppLog.e(TAG, "onSessionEnded: error -->> " + error);
        if (activity != null && activity instanceof ActivityVideoDetail2) {
            ((ActivityVideoDetail2) activity).onApplicationDisconnected();
        } else if (activity != null && activity instanceof ActivityLiveTvVideo) {
            ((ActivityLiveTvVideo) activity).onApplicationDisconnected();
        }
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        AppLog.e(TAG, "onSessionResumed: wasSuspended -->> " + wasSuspended);
        if (session != null) {
            try {
                // The VIDEO_ID read chains several calls that can return null when nothing is
                // loaded; the catch turns that into a log line so the screen is still notified
                // below.
                AppLog.e(TAG, "onSessionEnded: current playing video id :: " + session.getRemoteMediaClient().getCurrentItem().getMedia().getMetadata().getString("VIDEO_ID"));
            } catch (Exception e) {
                AppLog.e(TAG, "onSessionResumed: ", e);
            }
        }
        // The session is handed to the screen but not stored in mCastSession here.
        if (activity != null && activity instanceof ActivityVideoDetail2) {
            ((ActivityVideoDetail2) activity).onApplicationConnected(session);
        } else if (activity != null && activity instanceof ActivityLiveTvVideo) {
            ((ActivityLiveTvVideo) activity).onApplicationConnected(session);
        }
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
        AppLog.e(TAG, "onSessionResumeFailed: error -->> " + error);
        if (activity != null && activity instanceof ActivityVideoDetail2) {
            ((ActivityVideoDetail2) activity).onApplicationDisconnected();
        } else if (activity != null && activity instanceof ActivityLiveTvVideo) {
            ((ActivityLiveTvVideo) activity).onApplicationDisconnected();
        }
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        AppLog.e(TAG, "onSessionStarted: sessionId -->> " + sessionId);
        if (session != null) {
            try {
                AppLog.e(TAG, "onSessionStarted: current playing video id :: " + session.getRemoteMediaClient().getCurrentItem().getMedia().getMetadata().getString("VIDEO_ID"));
            } catch (Exception e) {
                AppLog.e(TAG, "onSessionStarted: ", e);
            }
        }
        // Same hand-over as onSessionResumed: the screen receives the new session directly.
        if (activity != null && activity instanceof ActivityVideoDetail2) {
            ((ActivityVideoDetail2) activity).onApplicationConnected(session);
        } else if (activity != null && activity instanceof ActivityLiveTvVideo) {
            ((ActivityLiveTvVideo) activity).onApplicationConnected(session);
        }
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
        AppLog.e(TAG, "onSessionStartFailed: error -->> " + error);
        if (activity != null && activity instanceof ActivityVideoDetail2) {
            ((ActivityVideoDetail2) activity).onApplicationDisconnected();
        } else if (activity != null && activity instanceof ActivityLiveTvVideo) {
            ((ActivityLiveTvVideo) activity).onApplicationDisconnected();
        }
    }

    @Override
    public void onSessionStarting(CastSession session) {
        try {
            // A null session makes this line throw; the catch confines that to a stack trace.
            AppLog.e(TAG, "onSessionStarting: session.getApplicationStatus() -->> " + session.getApplicationStatus());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSessionEnding(CastSession session) {
        try {
            AppLog.e(TAG, "onSessionEnding: session.getApplicationStatus() -->> " + session.getApplicationStatus());
        } catch (Exception e) {
            AppLog.e(TAG, "onSessionEnding: ", e);
        }
        // Reads the ID while the session still exists, so ActivityVideoDetail2 learns which queued
        // video the receiver was on; live TV screens get only the log line.
        try {
            if (session != null) {
                String currentId = session.getRemoteMediaClient().getCurrentItem().getMedia().getMetadata().getString("VIDEO_ID");
                if (activity instanceof ActivityVideoDetail2) {
                    ((ActivityVideoDetail2) activity).setCurrentRemoteQueueVideoId(currentId);
                }
                AppLog.e(TAG, "onSessionEnded: current playing video id :: " + currentId);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "onSessionEnded: ", e);
        }
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
        try {
            AppLog.e(TAG, "onSessionResuming: sessionId -->> " + sessionId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
        try {
            AppLog.e(TAG, "onSessionSuspended: reason -->> " + reason);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches only log, so the outcome of a load or append request never reaches the screen
     * through this path.
     */
    public void setPendingResultListener(PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult, Activity activity) {
        // ResolvingResultCallbacks tries to resolve resolvable failures through the activity with
        // request code 101, so onUnresolvableFailure sees only the rest.
        pendingResult.setResultCallback(new ResolvingResultCallbacks<Result>(activity, 101) {
            @Override
            public void onSuccess(Result result) {
                try {
                    AppLog.e(TAG, "onSuccess: result.getStatus().getStatusMessage() -->> " + result.getStatus().getStatusMessage());
                } catch (NullPointerException e) {
                    AppLog.e(TAG, "onSuccess: ", e);
                } catch (Exception e) {
                    AppLog.e(TAG, "onSuccess: ", e);
                }
            }

            @Override
            public void onUnresolvableFailure(Status status) {
                try {
                    AppLog.e(TAG, "onUnresolvableFailure: status.getStatusCode() :: " + status.getStatusCode());
                    AppLog.e(TAG, "onUnresolvableFailure: status.getStatusMessage() -->> " + status.getStatusMessage());
                } catch (NullPointerException e) {
                    AppLog.e(TAG, "onUnresolvableFailure: ", e);
                } catch (Exception e) {
                    AppLog.e(TAG, "onUnresolvableFailure: ", e);
                }
            }
        });
    }

    private RemoteMediaClient mListenerClient;
    private RemoteMediaClient.Listener mRemoteMediaClientListener;

    /**
     * At most one listener of this helper stays attached: the one from the previous call is
     * removed from the client it was added to, even when a different client is passed now.
     */
    public void setRemoteMediaClient_Listener(final Activity activity, RemoteMediaClient client) {
        if (mListenerClient != null && mRemoteMediaClientListener != null) {
            mListenerClient.removeListener(mRemoteMediaClientListener);
        }
        mListenerClient = client;
        mRemoteMediaClientListener = new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                AppLog.e(TAG, "remoteMediaClient :: onStatusUpdated: ");
                // Each status update sets the screen's state to what the receiver reports.
                PlaybackState state = client.isPlaying() ? PlaybackState.PLAYING : client.isPaused() ? PlaybackState.PAUSED
                        : client.isBuffering() ? PlaybackState.BUFFERING : PlaybackState.IDLE;
                // Only the two handled screen types receive the state; for any other activity it
                // is computed and dropped.
                if (activity instanceof ActivityVideoDetail2) {
                    ((ActivityVideoDetail2) activity).mPlaybackState = state;
                } else if (activity instanceof ActivityLiveTvVideo) {
                    ((ActivityLiveTvVideo) activity).mPlaybackState = state;
                }

            }

            @Override
            public void onMetadataUpdated() {
                AppLog.e(TAG, "onMetadataUpdated: ");
            }

            @Override
            public void onQueueStatusUpdated() {
                AppLog.e(TAG, "onQueueStatusUpdated: ");
            }

            @Override
            public void onPreloadStatusUpdated() {
                AppLog.e(TAG, "onPreloadStatusUpdated: ");
            }

            @Override
            public void onSendingRemoteMediaRequest() {
                AppLog.e(TAG, "onSendingRemoteMediaRequest: ");
            }

            @Override
            public void onAdBreakStatusUpdated() {
                AppLog.e(TAG, "onAdBreakStatusUpdated: ");
            }
        };
        client.addListener(mRemoteMediaClientListener);
    }


    public void setRemoteMediaClient_ParseAdsInfoCallback(final Activity activity, RemoteMediaClient client) {
        // The receiver's status is never treated as an ad: the playing-ad check always answers
        // false and no ad breaks are reported.
        client.setParseAdsInfoCallback(new RemoteMediaClient.ParseAdsInfoCallback() {
            @Override
            public boolean parseIsPlayingAdFromMediaStatus(MediaStatus mediaStatus) {
                AppLog.e(TAG, " loadRemoteMedia :: parseIsPlayingAdFromMediaStatus: ");
                return false;
            }

            @Override
            public List<AdBreakInfo> parseAdBreaksFromMediaStatus(MediaStatus mediaStatus) {
                AppLog.e(TAG, "loadRemoteMedia :: parseAdBreaksFromMediaStatus: ");
                return null;
            }
        });
    }

    /**
     * Reads the entry at adapterPlayingPosition, so the position must lie inside the list or get
     * throws IndexOutOfBoundsException.
     */
    public MediaInfo buildMediaInfo(int adapterPlayingPosition, ArrayList<CommonNewsModel> contentlistCloned, String videoId) {
        AppLog.e(TAG, "buildMediaInfo: position :: " + adapterPlayingPosition);
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        String id = contentlistCloned.get(adapterPlayingPosition).getId();
        String video_url = contentlistCloned.get(adapterPlayingPosition).getVideourl();
        String title = contentlistCloned.get(adapterPlayingPosition).getTitle();
        String thumbnail_url = contentlistCloned.get(adapterPlayingPosition).getThumbnail_url();
        String section = contentlistCloned.get(adapterPlayingPosition).getSection();

        // Each missing field is replaced by an empty string, so the metadata, Uri and builder
        // calls below always get a non-null value.
        if (id == null) {
            id = "";
        }
        if (video_url == null) {
            video_url = "";
        }
        if (title == null) {
            title = "";
        }
        if (thumbnail_url == null) {
            thumbnail_url = "";
        }
        if (section == null) {
            section = "";
        }

        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, section);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        movieMetadata.addImage(new WebImage(Uri.parse(thumbnail_url)));
        // VIDEO_ID is the custom key the session callbacks read back to learn which entry the
        // receiver is playing.
        movieMetadata.putString("VIDEO_ID", id);
        // Every entry is described as a buffered MP4 stream, whatever its URL points to.
        return new MediaInfo.Builder(video_url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4")
                .setMetadata(movieMetadata)
                .build();

    }

    /**
     * Builds the same metadata and MediaInfo as buildMediaInfo, then wraps it as a queue item.
     */
    public MediaQueueItem getMediaQueItem(int adapterPlayingPosition, ArrayList<CommonNewsModel> contentlistCloned) {
        AppLog.e(TAG, "getMediaQueItem: " + adapterPlayingPosition);
        String id = contentlistCloned.get(adapterPlayingPosition).getId();
        String video_url = contentlistCloned.get(adapterPlayingPosition).getVideourl();
        String title = contentlistCloned.get(adapterPlayingPosition).getTitle();
        String thumbnail_url = contentlistCloned.get(adapterPlayingPosition).getThumbnail_url();
        String section = contentlistCloned.get(adapterPlayingPosition).getSection();

        if (id == null) {
            id = "";
        }
        if (video_url == null) {
            video_url = "";
        }
        if (title == null) {
            title = "";
        }
        if (thumbnail_url == null) {
            thumbnail_url = "";
        }
        if (section == null) {
            section = "";
        }

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, section);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        movieMetadata.addImage(new WebImage(Uri.parse(thumbnail_url)));
        movieMetadata.putString("VIDEO_ID", id);

        MediaInfo mediaInfo = new MediaInfo.Builder(video_url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4")
                .setMetadata(movieMetadata)
                .build();

        // Autoplay lets the receiver move on to this item when the previous one finishes; the
        // preload time asks it to start fetching the item 30 seconds before that end.
        return new MediaQueueItem.Builder(mediaInfo)
                .setAutoplay(true)
                .setPreloadTime(30)
                .build();
    }


    /**
     * With no stored session or no remote client it returns at once, leaving
     * chromeCast_videoPlayedList untouched.
     */
    public void loadRemoteMedia(Activity activity, int adapterPlayingPosition, String videoId, ArrayList<CommonNewsModel> contentlistCloned, HashSet<String> chromeCast_videoPlayedList) {
        AppLog.e(TAG, "loadRemoteMedia: autoPlay :: " + autoPlay + " :: position :: " + adapterPlayingPosition);
        if (mCastSession == null) {
            return;
        }

        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        // Attached before the load request so the first status updates of this load already reach
        // the screen.
        setRemoteMediaClient_ParseAdsInfoCallback(activity, remoteMediaClient);
        setRemoteMediaClient_Listener(activity, remoteMediaClient);

        // Playback starts from position 0; whether it starts at once follows autoPlay, which stays
        // false until setAutoPlay is called.
        MediaLoadOptions mediaLoadOptions = new MediaLoadOptions.Builder().setAutoplay(autoPlay).setPlayPosition(0).build();
        PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult = remoteMediaClient.load(buildMediaInfo(adapterPlayingPosition, contentlistCloned, videoId), mediaLoadOptions);
        setPendingResultListener(pendingResult, activity);

        // The ID is recorded as soon as the request is sent, before the receiver reports success
        // or failure.
        chromeCast_videoPlayedList.add(contentlistCloned.get(adapterPlayingPosition).getId());
    }

    /**
     * Unlike loadRemoteMedia, this appends to the receiver's queue instead of replacing what
     * plays, and the item's own autoplay is always true, so autoPlay only shows up in the log
     * here.
     */
    public void loadVideoToQueue(Activity activity, int adapterPlayingPosition, ArrayList<CommonNewsModel> contentlistCloned, HashSet<String> chromeCast_videoPlayedList) {
        AppLog.e(TAG, "loadVideoToQueue: isAutoPlay :: " + autoPlay + " :: adapterPlayingPosition :: " + adapterPlayingPosition);
        if (mCastSession == null) {
            return;
        }

        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }

        setRemoteMediaClient_ParseAdsInfoCallback(activity, remoteMediaClient);
        setRemoteMediaClient_Listener(activity, remoteMediaClient);

        // No custom data is sent with the append.
        PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult = remoteMediaClient.queueAppendItem(getMediaQueItem(adapterPlayingPosition, contentlistCloned), null);
        setPendingResultListener(pendingResult, activity);
        chromeCast_videoPlayedList.add(contentlistCloned.get(adapterPlayingPosition).getId());
    }


    public CastSession getCastSession() {
        return mCastSession;
    }

    /**
     * Overwrites the session initGoogleCast found; passing null makes both load methods do
     * nothing.
     */
    public void setCastSession(CastSession mCastSession) {
        this.mCastSession = mCastSession;
    }

    public CastContext getCastContext() {
        return mCastContext;
    }

    /**
     * Defaults to false; read only when loadRemoteMedia builds its load options.
     */
    private boolean autoPlay;

    public void setAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
    }
}
