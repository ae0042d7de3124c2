/*
 * Binds one show episode row: a Glide thumbnail, the episode title and a formatted duration, with
 * the bottom divider hidden. Clicking the row marks the application as being in shows mode,
 * converts the whole episode list to the shared news-list form and asks the activity to open the
 * detail screen at the row's current adapter position.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.utillity.helper.TimeFormatHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class ShowsListRowVH extends RecyclerView.ViewHolder {
    private final String TAG = "ShowsListRowVH-->>";

    private BaseActivity baseActivity;
    private ImageView thumbNailImage, timeImg;
    private ZeeNewsTextView timeTxt, newsTitleTxt;

    public ShowsListRowVH(View itemView) {
        super(itemView);

        //Initializing Views
        timeImg = (ImageView) itemView.findViewById(R.id.timeImg);
        thumbNailImage = (ImageView) itemView.findViewById(R.id.thumbNailImage);
        timeTxt = (ZeeNewsTextView) itemView.findViewById(R.id.timeTxt);
        newsTitleTxt = (ZeeNewsTextView) itemView.findViewById(R.id.newsTitleTxt);
        // The divider is hidden once at creation, and bind never shows it again.
        View bottomLineView = itemView.findViewById(R.id.bottomLineView);
        bottomLineView.setVisibility(View.GONE);
    }

    public void bindTVShowVideo(BaseActivity baseActivity, ShowsListRowVH holder, ArrayList<CommonNewsModel> commonNewsList, int position) {
        // Precondition: position must be a valid index into commonNewsList, or get throws
        // IndexOutOfBoundsException.
        CommonNewsModel mNewsModel = commonNewsList.get(position);
        GlideController.displayFeaturedBigImage(baseActivity, mNewsModel.getImgUrl(), thumbNailImage);
        DataLoaderHelper.setStringValue(newsTitleTxt, mNewsModel.getEpisodeTitle());
        DataLoaderHelper.setStringValue(timeTxt, TimeFormatHelper.getFormatedDuration(mNewsModel.getDuration()));

        // Item Click Listener
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLog.e(TAG, "onClick: ");
                // Set before the try block, so the flag stays true even if opening the detail
                // screen fails.
                WionNewsApplication.getInstance().isShows = true;
                try {
                    // Read at click time rather than taken from the bind position, so the index
                    // reflects insertions or removals since binding. It is NO_POSITION (-1) if the
                    // holder is no longer attached to the adapter. mNewsModel, by contrast, is the
                    // model captured at bind time.
                    int adapterPosition = getAdapterPosition();
                    ArrayList<CommonNewsModel> mTempList = Util.convertShowsListToCommonNewsList(commonNewsList);
                    AppLog.e(TAG, "onClick: news_type :: " + mNewsModel.getNews_type() + " :: position :: " + adapterPosition);
                    baseActivity.filterNewsTypeOpenDetailActivity(mNewsModel, mTempList, adapterPosition);
                } catch (Exception e) {
                    AppLog.e(TAG, "onHeaderListItemClickListener :: onClick: ", e);
                }
            }
        });
    }
}
