/*
 * Binds one news item of a section list into a row with its title, large thumbnail and time label,
 * and turns a tap on the row into a call that opens the detail screen. The constructor looks up
 * the views once. The bind call fills them from the item at the given position and installs a
 * click listener. That listener reads the adapter position at tap time and picks a screen label
 * from the type of the hosting activity.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityFav;
import raltavo.zeemedia.wionews.activity.ActivityMenuAllSectionNews;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class CommonSectionVH extends RecyclerView.ViewHolder {

    private ConstraintLayout topLayout;
    public ZeeNewsTextView newsTitleTxt,countryText,timeTxt;
    public ImageView timeImg,thumbNailImage,summaryIcon,dividerImage;

    private View bottomLineView;

    public CommonSectionVH(View itemView) {
        super(itemView);

        newsTitleTxt = itemView.findViewById(R.id.newsTitleTxt);
        timeImg = itemView.findViewById(R.id.timeImg);
        timeTxt = itemView.findViewById(R.id.timeTxt);
        thumbNailImage = itemView.findViewById(R.id.thumbNailImage);

        topLayout = itemView.findViewById(R.id.topLayout);

        // The bottom divider is hidden once, when the holder is created; binding never touches it,
        // so rows from this holder show no divider.
        bottomLineView = itemView.findViewById(R.id.bottomLineView);
        bottomLineView.setVisibility(View.GONE);
    }

    /**
     * The item is read from the list right away, while the whole list is kept for the click
     * handler, which filters it and passes it on to the detail call.
     */
    public void bindCommonSectionVH(final BaseActivity baseActivity, final ArrayList<CommonNewsModel> commonNewsModelList, int position) {
        final CommonNewsModel commonNewsModel = commonNewsModelList.get(position);
        DataLoaderHelper.setStringValue(newsTitleTxt, commonNewsModel.getTitle());
        GlideController.displayFeaturedBigImage(baseActivity, commonNewsModel.getThumbnail_url(), thumbNailImage);
        DataLoaderHelper.loadTimeImageText(timeTxt, timeImg, commonNewsModel, true);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getAdapterPosition is read at tap time instead of reusing the bind position, so
                // it follows moves in the adapter after binding. A null news type is turned into a
                // string before the activity filters the list by it.
                ArrayList<CommonNewsModel> filterList = baseActivity.getFilterList(Util.nullToConvertString(commonNewsModel.getNews_type()), commonNewsModelList, getAdapterPosition());
                // The three branches differ only in the screen label. A favourites host is checked
                // first, then the section listing, and any other activity is reported as the home
                // screen.
                if (baseActivity instanceof ActivityFav) {
                    baseActivity.openAllDetailNews(baseActivity, commonNewsModel, "SectionNews", filterList, getAdapterPosition(), "Favourites ", commonNewsModel.getSection(),getAdapterPosition(), commonNewsModelList);
                } else if (baseActivity instanceof ActivityMenuAllSectionNews) {
                    baseActivity.openAllDetailNews(baseActivity, commonNewsModel, "SectionNews", filterList, getAdapterPosition(), "Section Listing", commonNewsModel.getSection(),getAdapterPosition(), commonNewsModelList);
                } else {
                    baseActivity.openAllDetailNews(baseActivity, commonNewsModel, "SectionNews", filterList, getAdapterPosition(), "Home", commonNewsModel.getSection(),getAdapterPosition(), commonNewsModelList);
                }

            }
        });

    }
}
