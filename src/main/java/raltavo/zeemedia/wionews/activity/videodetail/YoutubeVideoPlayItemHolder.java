/*
 * Binds one video news item into a RecyclerView row and plays its YouTube clip in place. upDateUi
 * fills the title, thumbnail and favourite icon and wires the tap and touch listeners. Tapping the
 * play icon, thumbnail or title runs playVideoPlayer, which reports tracking to the hosting
 * ActivityVideoDetail2 and calls createYoutubePlayer to initialise the embedded YouTubePlayerView.
 * On success the player is kept both on this holder and on the application object, where
 * removeAllValues later releases it and brings the thumbnail back. removeAllValues reads the
 * activity field, which only playVideoPlayer sets, so playback must have been started at least
 * once before it is called.
 */
package raltavo.zeemedia.wionews.activity.videodetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.listener.InitializedListener;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.CustomLinearLayoutManager;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

/**
 * Implementing Constants and Constants.GAEvent puts their constants in scope here without
 * qualification.
 */
public class YoutubeVideoPlayItemHolder extends RecyclerView.ViewHolder implements Constants, Constants.GAEvent {

    private final String TAG = "YoutubeVideoPlayItemHolder";
    public ImageView playIcon, youTubeThumbnailView, favIcon, transprentImage, shareImageView, commentsImageView ;
    public ZeeNewsTextView newsTitle;
    public LinearLayout sharelayout, favLayout, commentLayout;
    /**
     * headerView and customGridLayoutManager come from the constructor and are replaced on each
     * playVideoPlayer call; the play listener passes the current values back in.
     */
    View headerView;
    RecyclerView recyclerView;
    public YouTubePlayerView youTubePlayerView;
    /**
     * Stays null until YouTube initialisation succeeds for this holder.
     */
    public YouTubePlayer youtubePlayer;
    /**
     * Assigned only in playVideoPlayer, and removeAllValues dereferences it.
     */
    Activity activity;
    CustomLinearLayoutManager customGridLayoutManager;
    ZeeNewsTextView shareTextView, favTextView, commentTextView;

    /**
     * Every child view is looked up once here, so binding and the listeners do no further lookups;
     * headerView, the layout manager and recyclerView are only stored.
     */
    public YoutubeVideoPlayItemHolder(View view, View headerView, CustomLinearLayoutManager customGridLayoutManager,
                                      RecyclerView recyclerView) {
        super(view);
        this.headerView = headerView;
        this.recyclerView = recyclerView;
        this.customGridLayoutManager = customGridLayoutManager;
        newsTitle = (ZeeNewsTextView) view.findViewById(R.id.newsTitleTxt);
        youTubePlayerView = (YouTubePlayerView) view.findViewById(R.id.youTubePlayerView);
        favLayout = (LinearLayout) view.findViewById(R.id.favLayout);
        sharelayout = (LinearLayout) view.findViewById(R.id.sharelayout);
        commentLayout = (LinearLayout) view.findViewById(R.id.commentLayout);

        playIcon = (ImageView) view.findViewById(R.id.playIcon);
        youTubeThumbnailView = (ImageView) view.findViewById(R.id.youTubeThumbnailView);
        favIcon = (ImageView) view.findViewById(R.id.favIcon);
        transprentImage = (ImageView) view.findViewById(R.id.transprentImage);
        shareImageView = (ImageView) view.findViewById(R.id.shareImageView);
        commentsImageView = (ImageView) view.findViewById(R.id.commentsImageView);
        favTextView = (ZeeNewsTextView) view.findViewById(R.id.favTextView);
        shareTextView = (ZeeNewsTextView) view.findViewById(R.id.shareTextView);
        commentTextView = (ZeeNewsTextView) view.findViewById(R.id.commentTextView);
    }

    /**
     * Binds the model at viewPositon to the given holder, which need not be this instance;
     * viewPositon must be a valid index into the list, or get throws.
     */
    public void upDateUi(Activity activity, ArrayList<CommonNewsModel> commonNewsModels, YoutubeVideoPlayItemHolder youtubeVideoPlayItemHolder,
                         int viewPositon) {
        setTextUpdateUi(youtubeVideoPlayItemHolder, commonNewsModels.get(viewPositon), activity);
    }

    /**
     * The action rows and title are forced visible before they are filled, so a reused row shows
     * them whatever state it was left in.
     */
    private void setTextUpdateUi(final YoutubeVideoPlayItemHolder itemHolder, final CommonNewsModel cModel, final Activity ctx) {
        itemHolder.favLayout.setVisibility(View.VISIBLE);
        itemHolder.sharelayout.setVisibility(View.VISIBLE);
        itemHolder.commentLayout.setVisibility(View.VISIBLE);
        itemHolder.newsTitle.setVisibility(View.VISIBLE);
        setFavIcon(itemHolder, cModel, ctx);
        itemHolder.newsTitle.setText(Html.fromHtml(Util.nullToConvertString(cModel.getTitle())));
        GlideController.displayFeaturedBigImage(ctx, cModel.getThumbnail_url(), itemHolder.youTubeThumbnailView);
        // ctx is cast to ActivityVideoDetail2 outside any try, so the host must be that class.
        // Tracking runs on every tap, but the thumbnail is hidden and playback starts only when
        // the video URL is non-null, always with position 0.
        itemHolder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityVideoDetail2) ctx).trackevent("Play", null);
                Util.stopLastPlayer(itemHolder);
                if (cModel.getVideourl() != null) {
                    itemHolder.youTubeThumbnailView.setVisibility(View.GONE);
                    itemHolder.playVideoPlayer(itemHolder, cModel, ctx, 0, headerView, customGridLayoutManager);
                }
            }
        });
        // The thumbnail and title both delegate to performClick, so all three views share one
        // path, including the tracking call.
        itemHolder.youTubeThumbnailView.setOnClickListener(new View.OnClickListener() {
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
        setButtonEffect(itemHolder, ctx, cModel);
    }

    private void setButtonEffect(final YoutubeVideoPlayItemHolder itemHolder, final Activity ctx, final CommonNewsModel cModel) {
        // These touch listeners return true and consume the whole gesture. The colours reset on
        // release, scroll or cancel, and the action runs only on release.
        itemHolder.favLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            itemHolder.favTextView.setTextColor(ctx.getResources().getColor(R.color.white));
                    } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL || event.getAction() == MotionEvent.ACTION_CANCEL){
                        itemHolder.favTextView.setTextColor(ctx.getResources().getColor(R.color.white_60_optical));
                        if (event.getAction() != MotionEvent.ACTION_UP) return true;
                        // Bookmark state is a preference boolean keyed by the item id. For
                        // example, the first release on an unbookmarked item stores true, saves it
                        // through Util, shows the filled icon and the add toast; the next release
                        // removes the Realm row, stores false and restores the outline icon.
                        if (!ZeeNewsPreferenceManager.getBooolean(cModel.getId(), ctx)) {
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
                    }
                } catch (NullPointerException e) {
                    AppLog.e(TAG, "onTouch: NullPointerException :: ", e);
                } catch (Exception e) {
                    AppLog.e(TAG, "onTouch: Exception :: ", e);
                }
                return true;
            }
        });

        itemHolder.sharelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    itemHolder.shareTextView.setTextColor(ctx.getResources().getColor(R.color.white));
                    itemHolder.shareImageView.setImageResource(R.drawable.share_white_icon);
                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL || event.getAction() == MotionEvent.ACTION_CANCEL){
                    itemHolder.shareTextView.setTextColor(ctx.getResources().getColor(R.color.white_60_optical));
                    itemHolder.shareImageView.setImageResource(R.drawable.share_gray_icon);
                    // Sharing needs a non-empty website URL; with an empty one a release only
                    // resets the colours and icon.
                    if (event.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(cModel.getWebsiteurl())) {
                        Util.shareUrl(ctx, cModel.getWebsiteurl(), cModel.getTitle());
                    }

                }
                return true;
            }
        });

        itemHolder.commentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    itemHolder.commentTextView.setTextColor(ctx.getResources().getColor(R.color.white));
                    itemHolder.commentsImageView.setImageResource(R.drawable.comment_white_icon);

                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL || event.getAction() == MotionEvent.ACTION_CANCEL){
                    itemHolder.commentTextView.setTextColor(ctx.getResources().getColor(R.color.white_60_optical));
                    itemHolder.commentsImageView.setImageResource(R.drawable.comment_gray_icon);
                    // Unlike share, the comment screen opens on every release, even when the
                    // website URL is empty.
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        new BaseActivity().openCommentActivity(ctx, cModel.getWebsiteurl(), "Video Detail");
                }
                return true;
            }
        });
    }

    /**
     * The icon follows the preference flag alone, not the Realm bookmark store, so the touch
     * handler writes both to keep them in step.
     */
    private void setFavIcon(YoutubeVideoPlayItemHolder itemHolder, CommonNewsModel cModel, Context ctx) {
        if (ZeeNewsPreferenceManager.getBooolean(cModel.getId(), ctx)) {
            itemHolder.favIcon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.fav_fill_gray_icon));

        } else {
            itemHolder.favIcon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.favourite_gray_icon));

        }

    }
    /**
     * Any exception here, including a failed cast of ctx, is printed and swallowed, so a tap never
     * crashes through this method.
     */
    public void playVideoPlayer(YoutubeVideoPlayItemHolder itemHolder, CommonNewsModel cModel, Activity ctx,
                                int currentVisibleItem, View headerView, CustomLinearLayoutManager customGridLayoutManager
    ) {
        try {
            Util.showInternetDialog(ctx);
            this.headerView = headerView;
            this.customGridLayoutManager = customGridLayoutManager;
            this.activity = ctx;

            ((ActivityVideoDetail2) ctx).lorneNiaNewsTracker(cModel.getId());
            ((ActivityVideoDetail2) ctx).GaScreenTracker(cModel.getId(), cModel.getSection());

            if (newsTitle != null) {
                newsTitle.setTextColor(Color.WHITE);
            }
            // Both a video URL and a player view are required; without them only tracking and the
            // title colour change. currentVisibleItem is recorded as the activity's viewPosition
            // before playback starts.
            if (cModel.getVideourl() != null && youTubePlayerView != null) {

                ((ActivityVideoDetail2) ctx).viewPosition = currentVisibleItem;

                String url = cModel.getVideourl();
                Uri.parse(cModel.getVideourl());
                youTubePlayerView.setVisibility(View.VISIBLE);
                createYoutubePlayer(url, ctx, currentVisibleItem);


            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void createYoutubePlayer(final String url, final Activity ctx, final int currentVisibleItem) {

        // YouTube initialisation reports its result through the listener rather than returning it,
        // and currentVisibleItem is handed to the InitializedListener constructor.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", new InitializedListener(currentVisibleItem) {
            @Override
            public void InitializationSuccess(int position, YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wason) {
                // Both references are stored before the wason check, so removeAllValues can
                // release the player even when no video was loaded.
                YoutubeVideoPlayItemHolder.this.youtubePlayer = youTubePlayer;
                WionNewsApplication.getInstance().youTubePlayer = youTubePlayer;
                // When the flag is true, nothing is loaded, and no state listener is
                // attached.
                if (!wason) {
                    YoutubeVideoPlayItemHolder.this.youTubePlayerView.setVisibility(View.VISIBLE);
                    Log.i("DATA", "position " + position);
                    Log.i("DATA", "provider " + provider);
                    Log.i("DATA", "youTubePlayer " + youTubePlayer);
                    // The model's video URL value is passed straight to loadVideo, which in this
                    // API takes a video id.
                    youTubePlayer.loadVideo(url);
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onLoaded(String s) {
                            // Playback starts as soon as loading reports done; the other callbacks
                            // do nothing.
                            youTubePlayer.play();
                        }

                        @Override
                        public void onAdStarted() {

                        }

                        @Override
                        public void onVideoStarted() {

                        }

                        @Override
                        public void onVideoEnded() {

                        }

                        @Override
                        public void onError(YouTubePlayer.ErrorReason errorReason) {

                        }
                    });
                }
            }

            @Override
            public void InitializationFailure(int position, YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
                Log.i("DATA", "Error YouTubePlayerView");
                Log.i("DATA", "InitializationFailure " + error);

            }
        });

    }


    /**
     * Returns the row to its thumbnail state and releases the application-wide player, which
     * another holder may have created. Nulling it afterwards makes a second call skip the release.
     * The title colour reset reads activity, so it needs playVideoPlayer to have run first.
     */
    public void removeAllValues() {
        if (youTubePlayerView != null) {
            youTubePlayerView.setVisibility(View.GONE);
        }
        if (youTubeThumbnailView != null) {
            youTubeThumbnailView.setVisibility(View.VISIBLE);
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
        }
        if (WionNewsApplication.getInstance().youTubePlayer != null) {
            WionNewsApplication.getInstance().youTubePlayer.release();
            WionNewsApplication.getInstance().youTubePlayer = null;
        }
        if (newsTitle != null) {
            newsTitle.setTextColor(activity.getResources().getColor(R.color.gray_dark));
        }
    }
}
