/*
 * Keeps references to the views of the YouTube video item in use: upDateNextVideoValue copies them
 * from a YoutubeVideoPlayItemHolder, and removeAllValues puts them back in their idle state, with
 * the player hidden and the thumbnail and play icon shown.
 */
package raltavo.zeemedia.wionews.utillity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubePlayerView;

import raltavo.zeemedia.wionews.activity.videodetail.YoutubeVideoPlayItemHolder;
import raltavo.zeemedia.wionews.view.CustomLinearLayoutManager;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

/**
 * Holds the views of the youtube video player item.
 */

public class ZeeNewsYoutubePlayer {

    View view;
    CustomLinearLayoutManager recyclerView;
    YouTubePlayerView youTubePlayerView;
    ImageView youTubeThumbnailView, playIcon;
    ZeeNewsTextView newsTitle;
    public LinearLayout favLayout, sharelayout, commentLayout;

    static ZeeNewsYoutubePlayer _instance = null;



    /**
     * The null checks let this run before any holder is bound; each view that is present is reset.
     */
    private void removeAllValues() {
        if (youTubePlayerView != null)
            youTubePlayerView.setVisibility(View.GONE);

        if (youTubeThumbnailView != null)
            youTubeThumbnailView.setVisibility(View.VISIBLE);

        if (playIcon != null)
            playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the thumbnail, play icon, action layouts and title from the holder;
     * youTubePlayerView, view and recyclerView keep their previous values.
     */
    private void upDateNextVideoValue(YoutubeVideoPlayItemHolder youtubeVideoPlayItemHolder) {
        youTubeThumbnailView = youtubeVideoPlayItemHolder.youTubeThumbnailView;
        playIcon = youtubeVideoPlayItemHolder.playIcon;
        favLayout = youtubeVideoPlayItemHolder.favLayout;
        sharelayout = youtubeVideoPlayItemHolder.sharelayout;
        commentLayout = youtubeVideoPlayItemHolder.commentLayout;
        newsTitle = youtubeVideoPlayItemHolder.newsTitle;
    }

}
