/*
 * Binds a featured news item into a header row: large thumbnail, title, an optional tag, a badge
 * for one particular source, and a tap that hands the item to the activity. The click listener
 * captures the full list and the position passed to bind. Any exception thrown while opening is
 * logged rather than propagated.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class HomeHeaderVH extends RecyclerView.ViewHolder {

    private final String TAG = "HomeHeaderVH-->>";
    private ZeeNewsTextView newsTitleTxt,newsTag;
    private ImageView thumbNailImage,timeImg;

    private View bottomLineView;

    private ZeeNewsTextView timeText;


    private LinearLayout viaTimeLayout;
    private ImageView viaTextImage;

    public HomeHeaderVH(View itemView) {
        super(itemView);

        thumbNailImage = itemView.findViewById(R.id.thumbNailImage);
        newsTag = itemView.findViewById(R.id.newsTag);
        newsTitleTxt = itemView.findViewById(R.id.newsTitleTxt);

        timeImg = itemView.findViewById(R.id.timeImg);

        timeText = itemView.findViewById(R.id.timeTxt);
        bottomLineView = itemView.findViewById(R.id.bottomLineView);
        // Unlike the section row, this holder shows its bottom divider, set once at creation.
        bottomLineView.setVisibility(View.VISIBLE);

        viaTimeLayout = itemView.findViewById(R.id.viaTimeLayout);
        viaTextImage = itemView.findViewById(R.id.viaTextImage);


    }

    public void bindHomeHeaderVH(final BaseActivity baseActivity, final HomeHeaderVH homeHeaderVH, String from, final CommonNewsModel commonNewsModel, final ArrayList<CommonNewsModel> commonNewsModelList, final int adapterPosititon) {
        GlideController.displayFeaturedBigImage(baseActivity, commonNewsModel.getThumbnail_url(), thumbNailImage);
        DataLoaderHelper.setStringValue(newsTitleTxt, commonNewsModel.getTitle());
        // findViewById returns null when the inflated layout has no view with that id, so the tag
        // is only touched when the layout includes it. A null or empty tag hides the view instead
        // of leaving an earlier item's tag.
        if (newsTag != null) {
            if (commonNewsModel.getTag() != null && commonNewsModel.getTag().length() > 0) {
                newsTag.setText(commonNewsModel.getTag());
                newsTag.setVisibility(View.VISIBLE);
            } else {
                newsTag.setVisibility(View.GONE);
            }
        }

         itemView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 try {
                     AppLog.e(TAG, "onClick: news_type :: " + commonNewsModel.getNews_type() + " :: position :: " + adapterPosititon + " :: sectionName :: " + commonNewsModel.getSection());
                     // The position used is the one given to bind, not one read at tap time.
                     baseActivity.filterNewsTypeOpenDetailActivity(commonNewsModel, commonNewsModelList, adapterPosititon);
                 } catch (Exception e) {
                     AppLog.e(TAG, "HomeHeaderVH :: onClick: ", e);
                 }

             }
         });
        // The badge is shown only for a case-insensitive match on the exact source name. When the
        // source is null, the layout is hidden.
        if (commonNewsModel!= null && commonNewsModel.getSource() != null){
            Log.e("NEWYORk","HOME: >"+commonNewsModel.getSource());
            // The badge uses a fixed drawable. Every other source hides the layout, which also
            // clears a badge left by an earlier bind of a reused holder.
            if (commonNewsModel.getSource().equalsIgnoreCase("The New York Times")){
                viaTimeLayout.setVisibility(View.VISIBLE);
                viaTextImage.setImageResource(R.drawable.newyorktime_white);
            }else {
                viaTimeLayout.setVisibility(View.GONE);
            }

        } else {
            viaTimeLayout.setVisibility(View.GONE);
        }
    }



}
