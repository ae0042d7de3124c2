/*
 * Binds one video-gallery row with an HTML-decoded title, a time icon and text filled by
 * DataLoaderHelper, and a Glide thumbnail, then sets a tap handler that opens the detail screen
 * through the activity. The activity supplies the filtered list and the navigation call, and
 * whether it is an ActivityFav decides the source label. Binding errors are caught and printed.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityFav;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class VideoGalleryItemViewHolder extends RecyclerView.ViewHolder implements Constants {

    private final String TAG = "VideoGalleryItemViewHolder-->>";
    private ImageView thumbNailImage, timeImg;
    private ZeeNewsTextView newsTitleTxt, timeTxt;
    private ConstraintLayout topLayout;
    private View bottomLineView;

    public VideoGalleryItemViewHolder(View itemView) {
        super(itemView);
        thumbNailImage = (ImageView) itemView.findViewById(R.id.thumbNailImage);
        newsTitleTxt = (ZeeNewsTextView) itemView.findViewById(R.id.newsTitleTxt);
        timeImg = (ImageView) itemView.findViewById(R.id.timeImg);
        timeTxt = (ZeeNewsTextView) itemView.findViewById(R.id.timeTxt);
        topLayout = (ConstraintLayout) itemView.findViewById(R.id.topLayout);
        bottomLineView=itemView.findViewById(R.id.bottomLineView);
        // The bottom divider is hidden at construction and is not touched again when binding.
        bottomLineView.setVisibility(View.GONE);
    }

    /**
     * The title and time go to this instance's views, while the image and click handler go to the
     * holder argument, so callers must pass this same holder.
     */
    public void upDateUI(
            final VideoGalleryItemViewHolder holder, final ArrayList<CommonNewsModel> newsArrayLIst, final BaseActivity mActivity, final int position) {
        // Only binding is inside the try, so failures in the click handler are not caught here.
        try {

            final CommonNewsModel commonNewsModel = newsArrayLIst.get(position);
            newsTitleTxt.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getTitle())));
            DataLoaderHelper.loadTimeImageText(timeTxt, timeImg, commonNewsModel, true);
            GlideController.displayFeaturedBigImage(mActivity, commonNewsModel.getThumbnail_url(), holder.thumbNailImage);

            holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLog.e(TAG, "onClick: ");
                    // The activity builds the detail list from the tapped item's type, the whole
                    // list and the position.
                    ArrayList<CommonNewsModel> arrNewsModel = mActivity.getFilterList(Util.nullToConvertString(commonNewsModel.getNews_type()), newsArrayLIst, position);

                    // ActivityFav sends My Favourite and any other activity sends Menu
                    // ActivitySetting; Video Listing is sent in both cases.
                    if (mActivity instanceof ActivityFav)
                        mActivity.openAllDetailNews(mActivity, commonNewsModel, "VideoGallery", arrNewsModel, position, "My Favourite", "Video Listing", position, newsArrayLIst);

                    else
                        mActivity.openAllDetailNews(mActivity, commonNewsModel, "VideoGallery", arrNewsModel, position, "Menu ActivitySetting", "Video Listing", position, newsArrayLIst);


                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
