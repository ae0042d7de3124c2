/*
 * Binds one non-YouTube row of the video detail list (title, thumbnail, and favourite, share and
 * comment buttons) and plays its video inline when the play icon, thumbnail or title is tapped. A
 * tap runs the play icon's listener: it asks the activity to stop the previous row, records this
 * holder as the application's lastViewHolder, then goes through playVideoPlayer and
 * createExoPlayer. These attach an ExoPlayerManager to this row's frame and PlayerView and publish
 * it on the application. The manager's orientation callbacks switch full screen by hiding this
 * row's controls and the shared header and locking the shared layout manager's scrolling.
 * removeAllValues puts the row back to its thumbnail state and releases whichever player the
 * application holds.
 */
package raltavo.zeemedia.wionews.activity.videodetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.exo.ExoPlayerCallBack;
import raltavo.zeemedia.wionews.exo.ExoPlayerManager;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.view.CustomLinearLayoutManager;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

/**
 * Implements the constants interfaces only to reach their constants without qualification.
 */
public class VideoPlayItemHolder extends RecyclerView.ViewHolder implements Constants, Constants.GAEvent {
    private final String TAG = "VideoPlayItemHolder-->>";
    public FrameLayout playerFrameLayout;
    public ExoPlayerManager exoPlayer;
    PlayerView player_view;
    public LinearLayout favLayout, sharelayout, commentLayout;
    private LinearLayout favCommentLayout;
    public ZeeNewsTextView newsTitle;
    public ImageView playIcon,thumbIcon,favIcon,transprentImage,shareImageView,commentsImageView;
    ZeeNewsTextView  favTextView,shareTextView,commentTextView;
    View headerView;
    CustomLinearLayoutManager customGridLayoutManager;
    RecyclerView recyclerView;
    private View bottomLineView;
    /**
     * Set true once createExoPlayer has attached a player; this class never sets it back to false.
     */
    boolean exoPlayerManagerIsPlay;
    private ActivityVideoDetail2 activityVideoDetail2;
    private ArrayList<CommonNewsModel> videoList;

    private boolean disableAds;
    public String preMidRoll = "";

    /**
     * The header view, layout manager and recycler view are kept because the full-screen handlers
     * hide the header, lock scrolling and scroll to this row.
     */
    public VideoPlayItemHolder(View itemView, View headerView, CustomLinearLayoutManager customGridLayoutManager, RecyclerView recyclerView) {
        super(itemView);
        this.headerView = headerView;
        this.customGridLayoutManager = customGridLayoutManager;
        this.recyclerView = recyclerView;

        bottomLineView = itemView.findViewById(R.id.bottomLineView);
        favCommentLayout = (LinearLayout) itemView.findViewById(R.id.favCommentLayout);
        newsTitle = (ZeeNewsTextView) itemView.findViewById(R.id.newsTitle);
        playerFrameLayout = (FrameLayout) itemView.findViewById(R.id.playerFrameLayout);
        player_view = (PlayerView) itemView.findViewById(R.id.player_view);
        favLayout = (LinearLayout) itemView.findViewById(R.id.favLayout);
        sharelayout = (LinearLayout) itemView.findViewById(R.id.sharelayout);
        commentLayout = (LinearLayout) itemView.findViewById(R.id.commentLayout);
        playIcon = (ImageView) itemView.findViewById(R.id.playIcon);
        thumbIcon = (ImageView) itemView.findViewById(R.id.thumbIcon);

        favIcon= (ImageView) itemView.findViewById(R.id.favIcon);
        transprentImage= (ImageView) itemView.findViewById(R.id.transprentImage);
        shareImageView = (ImageView) itemView.findViewById(R.id.shareImageView);
        commentsImageView = (ImageView) itemView.findViewById(R.id.commentsImageView);
        favTextView = (ZeeNewsTextView) itemView.findViewById(R.id.favTextView);
        shareTextView = (ZeeNewsTextView) itemView.findViewById(R.id.shareTextView);
        commentTextView = (ZeeNewsTextView) itemView.findViewById(R.id.commentTextView);
        // The item view's context must be an ActivityVideoDetail2, or this cast throws
        // ClassCastException when the holder is built.
        activityVideoDetail2 = (ActivityVideoDetail2) ((Activity) itemView.getContext());
    }

    /**
     * Reads the item at position from videoArrayList, so position must be a valid index, and keeps
     * the list and activity for later calls. It then reports this holder and its adapter position
     * to the activity, and that runs after the views are filled.
     */
    public void upDateUi(ActivityVideoDetail2 activityVideoDetail2, ArrayList<CommonNewsModel> videoArrayList, VideoPlayItemHolder itemHolder, int position) {
        this.activityVideoDetail2 = activityVideoDetail2;
        videoList = videoArrayList;
        CommonNewsModel cModel = videoArrayList.get(position);
        setTextUpdateUi(itemHolder, cModel, activityVideoDetail2);
        activityVideoDetail2.setScrolledAdapterState(itemHolder, getAdapterPosition());
    }

    /**
     * Listeners here use itemHolder's views, while setButtonEffect and setupFavouriteComment use
     * this holder's fields; the adapter passes the holder itself, so both refer to the same views.
     */
    private void setTextUpdateUi(final VideoPlayItemHolder itemHolder, final CommonNewsModel cModel, final ActivityVideoDetail2 activityVideoDetail2) {
        itemHolder.favLayout.setVisibility(View.VISIBLE);
        itemHolder.sharelayout.setVisibility(View.VISIBLE);
            itemHolder.commentLayout.setVisibility(View.GONE);
            itemHolder.newsTitle.setVisibility(View.VISIBLE);
            // Resets every icon and label to its default look first, so setFavIcon then only has
            // to pick filled or empty for this item.
            setupFavouriteComment(activityVideoDetail2);
            // Sets a default image before Glide loads the real thumbnail into the same view.
            Util.setDefaultIcon(itemHolder.thumbIcon, false);

            setFavIcon(itemHolder, cModel, activityVideoDetail2);
            // A null title becomes a string through nullToConvertString before Html.fromHtml turns
            // any markup into styled text.
            itemHolder.newsTitle.setText(Html.fromHtml(Util.nullToConvertString(cModel.getTitle())));
            GlideController.displayFeaturedBigImage(activityVideoDetail2, cModel.getThumbnail_url(), itemHolder.thumbIcon);

            itemHolder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityVideoDetail2.trackevent("Play", null);
                    // The previous row is stopped before this holder is recorded as the
                    // application's last view holder, so the activity still sees the old one when
                    // it stops it.
                    activityVideoDetail2.stopLastPlayer(itemHolder);
                    WionNewsApplication.getInstance().lastViewHolder = itemHolder;

                    // With a null video URL the tap only tracks the event and stops the previous
                    // row, and the thumbnail stays visible.
                    if (cModel.getVideourl() != null) {
                        itemHolder.thumbIcon.setVisibility(View.GONE);
                        itemHolder.player_view.setVisibility(View.VISIBLE);
                        // The 0 becomes the activity's viewPosition in playVideoPlayer.
                        itemHolder.playVideoPlayer(itemHolder, cModel, activityVideoDetail2, 0,headerView,customGridLayoutManager,recyclerView);
                    }
                }
            });

            // Tapping the thumbnail or the title behaves like tapping the play icon
            itemHolder.thumbIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemHolder.playIcon.performClick();
                }
            });

            itemHolder.newsTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemHolder.playIcon.performClick();
                }
            });

            setButtonEffect(itemHolder, activityVideoDetail2, cModel);
    }

    /**
     * Touch listeners are used instead of click listeners so the pressed look can be drawn.
     * ACTION_DOWN paints white, and returning true there is what lets the later UP, CANCEL or
     * SCROLL event arrive. UP or SCROLL runs the action; CANCEL only restores the look.
     */
    private void setButtonEffect(final VideoPlayItemHolder itemHolder, final Activity ctx, final CommonNewsModel cModel) {
        favLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    favIcon.setImageResource(R.drawable.favourite_white_icon);
                    favTextView.setTextColor(ctx.getResources().getColor(R.color.white));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_SCROLL) {
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        setFavIcon(itemHolder, cModel, ctx);
                    } else if (ZeeNewsPreferenceManager.getBooolean(cModel.getId(), ctx) == false) {
                        ZeeNewsPreferenceManager.putBoolean(cModel.getId(), true, ctx);
                        Util.saveNewsBookMark(cModel);
                        setFavIcon(itemHolder, cModel, ctx);
                        Util.showAddBookMarkToast(ctx);
                    } else {
                        Util.showRemoveBookMarkToast(ctx);
                        RealmController.getInstance().removeFavData(cModel.getId());
                        ZeeNewsPreferenceManager.putBoolean(cModel.getId(), false, ctx);
                        setFavIcon(itemHolder, cModel, ctx);
                    }
                    // Runs after UP, CANCEL and SCROLL alike, putting the label back to the header
                    // colour that the DOWN event changed to white.
                    favTextView.setTextColor(ctx.getResources().getColor(R.color.red_header_color));
                }
                // Every event is consumed, so no ordinary click listener on this layout would
                // fire.
                return true;
            }
        });

        sharelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    shareTextView.setTextColor(ctx.getResources().getColor(R.color.white));
                    shareImageView.setImageResource(R.drawable.share_white_icon);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_SCROLL) {
                    // A cancelled touch or an empty website URL skips sharing, but the colours
                    // below are still restored.
                    if (event.getAction() != MotionEvent.ACTION_CANCEL && !TextUtils.isEmpty(cModel.getWebsiteurl()))
                        Util.shareUrl(ctx, cModel.getWebsiteurl(), cModel.getTitle());
                    shareTextView.setTextColor(ctx.getResources().getColor(R.color.red_header_color));
                    shareImageView.setImageResource(R.drawable.share_yellow_icon);
                }
                return true;
            }
        });

        commentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    commentTextView.setTextColor(ctx.getResources().getColor(R.color.white));
                    commentsImageView.setImageResource(R.drawable.comment_white_icon);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_SCROLL) {
                    if (event.getAction() != MotionEvent.ACTION_CANCEL)
                        new BaseActivity().openCommentActivity(ctx, cModel.getWebsiteurl(), "Photo Gallery List");
                    commentTextView.setTextColor(ctx.getResources().getColor(R.color.red_header_color));
                    commentsImageView.setImageResource(R.drawable.comment_photo_details);

                }
                return true;
            }
        });
    }

    /**
     * Filled icon when the item id's preference flag is true, empty icon otherwise.
     */
    private void setFavIcon(VideoPlayItemHolder itemHolder, CommonNewsModel cModel, Context ctx) {
        if (ZeeNewsPreferenceManager.getBooolean(cModel.getId(), ctx) == true) {
            itemHolder.favIcon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.fav_yellow_fill_icon));
        } else {
            itemHolder.favIcon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.fav_yellow_empty_icon));
        }
    }

    /**
     * Overwrites the header, layout manager and recycler view kept by the constructor, so the
     * full-screen handlers act on the ones passed here. ctx must be an ActivityVideoDetail2 for
     * the cast below.
     */
    public void playVideoPlayer(final VideoPlayItemHolder itemHolders, final CommonNewsModel model, final Activity ctx, int i, View headerView, final CustomLinearLayoutManager customGridLayoutManager, RecyclerView recyclerView) {
        Util.showInternetDialog(ctx);
        this.headerView = headerView;
        this.customGridLayoutManager = customGridLayoutManager;
        this.recyclerView = recyclerView;
        ActivityVideoDetail2 activityVideoDetail2 = (ActivityVideoDetail2) ctx;
        // Both trackers run before the URL check, so they fire even when no player is created.
        activityVideoDetail2.lorneNiaNewsTracker(model.getId());
        activityVideoDetail2.GaScreenTracker(model.getId(), model.getSection());
        if (newsTitle != null) {
            // The title turns white while the row plays; removeAllValues sets it back to
            // gray_dark.
            newsTitle.setTextColor(Color.WHITE);
        }
        // Playback needs both a video URL and the frame layout; if either is missing, only the
        // tracking and title colour above take effect.
        if (model.getVideourl() != null && playerFrameLayout != null) {
            activityVideoDetail2.viewPosition = i;
            Uri videoUri = Uri.parse(model.getVideourl());
            playerFrameLayout.setVisibility(View.VISIBLE);
            player_view.setVisibility(View.VISIBLE);
            String vdourl = model.getVideourl();
            boolean isPlayerReadyWhenAttached = true;
            createExoPlayer(vdourl, ctx, isPlayerReadyWhenAttached);
        }
    }

    /**
     * Reuses the current manager if there is one and creates a new one otherwise. createExoPlayer
     * releases the manager without clearing the field, so the same object is reused and then set
     * up again by onCreate. The callback is replaced on every call.
     */
    private void setExoPlayerManagerInstance(final Activity activity2) {
        Log.i(TAG, "setExoPlayerManagerInstance: ");
        if (exoPlayer == null) {
            exoPlayer = new ExoPlayerManager(activity2);
        }
        exoPlayer.setLiveMediaAction(false);
        exoPlayer.setExoPlayerCallBack(new ExoPlayerCallBack() {
            @Override
            public void onLandScape() {
                Log.i(TAG, "onLandScape: ");
                onGoToFullscreen();
            }

            @Override
            public void onPortrait() {
                Log.i(TAG, "onPortrait: ");
                onReturnFromFullscreen();
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "onError: ", e);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Each state is only logged; the buffering state is logged only when no network is
                // available.
                switch (playbackState) {
                    case Player.STATE_IDLE: {
                        Log.i(TAG, "onPlayerStateChanged: Player.STATE_IDLE :: " + Player.STATE_IDLE);
                        break;
                    }
                    case Player.STATE_BUFFERING: {
                        if (Util.isNetworkAvailables(activity2.getApplicationContext())==false) {
                            Log.i(TAG, "onPlayerStateChanged: Player.STATE_BUFFERING :: " + Player.STATE_BUFFERING);
                        }
                        break;
                    }
                    case Player.STATE_READY: {
                        Log.i(TAG, "onPlayerStateChanged: Player.STATE_READY :: " + Player.STATE_READY);
                        break;
                    }
                    case Player.STATE_ENDED: {
                        Log.i(TAG, "onPlayerStateChanged: Player.STATE_ENDED :: " + Player.STATE_ENDED);
                        break;
                    }
                }
            }


            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.i(TAG, "onLoadingChanged: isLoading :: " + isLoading);
                if (exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_BUFFERING) {
                    if (isLoading) {
                        if (Util.isNetworkAvailables(activity2.getApplicationContext())==false) {
                        }
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                Log.e(TAG, "onPlayerError: ", e);
                if (Util.isNetworkAvailables(activity2.getApplicationContext())==false) {
                }
            }

        });
    }

    /**
     * Private and never assigned in this class, so it stays 0 and each new player seeks to the
     * start.
     */
    private long currentposition;

    /**
     * Takes the pre-roll ad URL from WionNewsLiveApiUrl, releases any current player, and prepares
     * a manager for this row's frame and PlayerView. It then seeks to currentposition, turns on
     * full-screen mode and stores the manager on the application so removeAllValues can release it
     * later.
     */
    private void createExoPlayer(String source, Activity activity, boolean playWhenReady) {
        String videoAdUrl = WionNewsLiveApiUrl.preRollVideo();
        if (exoPlayer != null)
            exoPlayer.release();

        setExoPlayerManagerInstance(activity);


        if (exoPlayer != null) {
            // onCreate is given the media source, the ad URL and the views; the seek and
            // full-screen setup come after it, on the player it sets up.
            exoPlayer.onCreate(activity, source, videoAdUrl, playerFrameLayout, player_view, null, playWhenReady, null);
            exoPlayer.getPlayer().seekTo(currentposition);
            exoPlayer.setFullScreenMode(true);

            exoPlayerManagerIsPlay = true;
            if (WionNewsApplication.getInstance() != null)
                WionNewsApplication.getInstance().exoPlayer = exoPlayer;
        }
    }

    Handler handlerNew;


    /**
     * Drops every pending callback and message on the old handler and installs a new Handler in
     * its place.
     */
    private void removeAllCallback() {
        Runtime.getRuntime().gc();
        if (handlerNew != null) {
            handlerNew.removeCallbacksAndMessages(null);
            handlerNew.removeCallbacks(null);
        }

        handlerNew = null;

        handlerNew = new Handler();
    }

    /**
     * Returns the row to its idle state: player views gone, thumbnail and play icon shown, title
     * gray. It releases the application's current player, which is the last one created by any
     * holder, and does not clear this holder's own exoPlayer field.
     */
    public void removeAllValues() {
        if (playerFrameLayout != null) {
            playerFrameLayout.setVisibility(View.GONE);
            player_view.setVisibility(View.GONE);
        }

        if (thumbIcon != null)
            thumbIcon.setVisibility(View.VISIBLE);

        if (playIcon != null)
            playIcon.setVisibility(View.VISIBLE);

        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().exoPlayer != null) {
            WionNewsApplication.getInstance().exoPlayer.release();
            WionNewsApplication.getInstance().exoPlayer = null;
        }

        if (newsTitle != null && activityVideoDetail2 != null) {
            newsTitle.setTextColor(activityVideoDetail2.getResources().getColor(R.color.gray_dark));
        }
    }

    /**
     * Hides this row's buttons and title and the shared header, turns off list scrolling, scrolls
     * to this row, and sets the window to full screen.
     */
    public  void onGoToFullscreen(){
        ((ActivityVideoDetail2)sharelayout.getContext()).trackevent("Video_Fullscreen",null);
        sharelayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        favLayout.setVisibility(View.GONE);
        newsTitle.setVisibility(View.GONE );
        headerView.setVisibility(View.GONE);
        customGridLayoutManager.setScrollEnabled(false);

        // The adapter position can be NO_POSITION (-1) if the holder is no longer bound, and that
        // value is passed to scrollToPosition unchanged.
        int pos = this.getAdapterPosition();

        recyclerView.scrollToPosition(pos);

        // Uses the activity stored by the constructor or by upDateUi.
        final Activity act = (Activity) activityVideoDetail2;
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Reverses onGoToFullscreen. The comment layout stays hidden, matching setTextUpdateUi.
     */
    public  void onReturnFromFullscreen(){
        AppLog.e(TAG, "onReturnFromFullscreen: ");
        final Activity act = (Activity) activityVideoDetail2;
        act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharelayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
        favLayout.setVisibility(View.VISIBLE);
        newsTitle.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        customGridLayoutManager.setScrollEnabled(true);
    }


    private void scrollByOffset() {
    }





    public void createImaPlayer(String url, Activity activity) {
    }

    /**
     * Sets every icon to its default image and every label to the header colour, with caps turned
     * off by Util.setTextCaps.
     */
    private void setupFavouriteComment(Context ctx) {
        favIcon.setImageResource(R.drawable.fav_yellow_empty_icon);
        commentsImageView.setImageResource(R.drawable.comment_yellow_icon);
        shareImageView.setImageResource(R.drawable.share_yellow_icon);

        favTextView.setTextColor(ContextCompat.getColor(ctx, R.color.red_header_color));
        favTextView.setText(ctx.getString(R.string.favourite_text));
        shareTextView.setTextColor(ContextCompat.getColor(ctx, R.color.red_header_color));
        commentTextView.setTextColor(ContextCompat.getColor(ctx, R.color.red_header_color));

        Util.setTextCaps(favTextView, false);
        Util.setTextCaps(shareTextView, false);
        Util.setTextCaps(commentTextView, false);
    }
}
