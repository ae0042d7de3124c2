/*
 * Keeps references to the views of the video item in use: upDateNextVideoValue copies them from a
 * VideoPlayItemHolder, and removeAllValues returns those views to their idle look, with the player
 * frame hidden and the thumbnail and play icon shown.
 */
package raltavo.zeemedia.wionews.utillity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import raltavo.zeemedia.wionews.activity.videodetail.VideoPlayItemHolder;
import raltavo.zeemedia.wionews.view.CustomLinearLayoutManager;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

/**
 * Holds the views of the video player item.
 */

public class VideoPlayer {
    View view;
    CustomLinearLayoutManager recyclerView;
    FrameLayout playerFrameLayout;
    ImageView thumbIcon, playIcon;
    ZeeNewsTextView newsTitle;
    public LinearLayout favLayout, sharelayout, commentLayout;

    static VideoPlayer _instance = null;

    /**
     * Replaces the player frame, icons, action layouts and title with the holder's views; view and
     * recyclerView are left as they were.
     */
    private void upDateNextVideoValue(VideoPlayItemHolder videoPlayItemHolder) {
        playerFrameLayout = videoPlayItemHolder.playerFrameLayout;
        thumbIcon = videoPlayItemHolder.thumbIcon;
        playIcon = videoPlayItemHolder.playIcon;
        favLayout = videoPlayItemHolder.favLayout;
        sharelayout = videoPlayItemHolder.sharelayout;
        commentLayout = videoPlayItemHolder.commentLayout;
        newsTitle = videoPlayItemHolder.newsTitle;
    }

    /**
     * Each view is checked for null, so this can run before any holder has been bound.
     */
    private void removeAllValues() {
        if (playerFrameLayout != null)
            playerFrameLayout.setVisibility(View.GONE);

        if (thumbIcon != null)
            thumbIcon.setVisibility(View.VISIBLE);

        if (playIcon != null)
            playIcon.setVisibility(View.VISIBLE);
    }


}
