/*
 * Binds one entry of the latest-news list (title, large image and time label) and opens the detail
 * screen with filtered lists when the row is tapped. The constructor looks up the views and hides
 * the bottom line. upDateUi reads the item at position from the list it is given and installs the
 * tap handler.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class LatestNewsHolder extends RecyclerView.ViewHolder implements Constants {
    private final String TAG = "LatestNewsHolder";

    public ZeeNewsTextView newsTitleTxt, timeTxt, countryText;
    public ImageView timeImg, dividerImage, summaryIcon, thumbNailImage;
    private ConstraintLayout topLayout;
    private View bottomLineView;


    public LatestNewsHolder(View itemView) {
        super(itemView);
        newsTitleTxt = (ZeeNewsTextView) itemView.findViewById(R.id.newsTitleTxt);
        timeImg = (ImageView) itemView.findViewById(R.id.timeImg);
        timeTxt = (ZeeNewsTextView) itemView.findViewById(R.id.timeTxt);
        thumbNailImage = (ImageView) itemView.findViewById(R.id.thumbNailImage);
        topLayout = (ConstraintLayout) itemView.findViewById(R.id.topLayout);
        bottomLineView = itemView.findViewById(R.id.bottomLineView);
        // Hidden once when the holder is created; no bind method shows it again.
        bottomLineView.setVisibility(View.GONE);
    }

    /**
     * position must be a valid index into lateastNewsArrayList, otherwise get throws before
     * anything is bound.
     */
    public void upDateUi(final ArrayList<CommonNewsModel> lateastNewsArrayList, final LatestNewsHolder holder, final BaseActivity mBaseActivity, final int position) {
        final CommonNewsModel commonNewsModel = lateastNewsArrayList.get(position);
        DataLoaderHelper.setStringValue(holder.newsTitleTxt, commonNewsModel.getTitle());
        GlideController.displayFeaturedBigImage(mBaseActivity, commonNewsModel.getThumbnail_url(), holder.thumbNailImage);

        DataLoaderHelper.loadTimeImageText(timeTxt, timeImg, commonNewsModel, true);
        // A tap uses the position captured at bind time for the lookups and for the detail screen,
        // while the current adapter position is only logged. Two lists are built from the full
        // list and passed along: one filtered by news type and one from Util.filterList. Any
        // exception is logged instead of opening the screen.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final int adapterPosition = LatestNewsHolder.this.getAdapterPosition();
                    AppLog.e(TAG, "onClick: getAdapterPosition() :: " + adapterPosition);
                    AppLog.e(TAG, "onClick: news_type :: " + commonNewsModel.getNews_type() + " :: position :: " + position);
                    ArrayList<CommonNewsModel> filterList = mBaseActivity.getFilterList(Util.nullToConvertString(commonNewsModel.getNews_type()), lateastNewsArrayList, position);
                    ArrayList<CommonNewsModel> tempLatestList = Util.filterList(lateastNewsArrayList, position);
                    mBaseActivity.openAllDetailNews(mBaseActivity, commonNewsModel, "LatestNews", filterList, position, "Latest ", commonNewsModel.getSection(), position, tempLatestList);
                } catch (Exception e) {
                    AppLog.e(TAG, "onClick: Exception :: ", e);
                }
            }
        });

    }
}
