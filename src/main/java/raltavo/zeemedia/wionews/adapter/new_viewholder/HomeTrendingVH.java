/*
 * Binds a home-feed card with a bold header title and a single RecyclerView body. Four bind
 * methods fill it: general news as a vertical list, and trending, photo and video items as
 * horizontal lists. Each method makes the section name null-safe and upper-cased, sets the title
 * with selectCardTitle, and converts its models to CommonNewsModel. All but the photo bind remove
 * YouTube items. Except for the trending bind, each then passes the header layout and list to
 * NextIconListener, which is declared here and reused by other holders. So setNextIconListener
 * must come before those binds.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.new_adapter.HorizontalRecyclerAdapter;
import raltavo.zeemedia.wionews.adapter.new_adapter.PhotoHomeHorizontalAdapter;
import raltavo.zeemedia.wionews.adapter.new_adapter.VerticleRecyclerAdapter;
import raltavo.zeemedia.wionews.adapter.new_adapter.VideoHomeHorizontalAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.PhotoGalleryCard;
import raltavo.zeemedia.wionews.model.home.TrendingCardModel;
import raltavo.zeemedia.wionews.model.home.VideoCard;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

import static raltavo.zeemedia.wionews.utillity.Util.getCommonNewsListFromPhotoList;
import static raltavo.zeemedia.wionews.utillity.Util.getCommonNewsListFromTrendingList;
import static raltavo.zeemedia.wionews.utillity.Util.getCommonNewsListFromVideoList;
import static raltavo.zeemedia.wionews.utillity.Util.nullToConvertString;
import static raltavo.zeemedia.wionews.utillity.Util.removeYoutubeFromCommonNewsModelList;
import static raltavo.zeemedia.wionews.utillity.Util.selectCardTitle;

public class HomeTrendingVH extends RecyclerView.ViewHolder {

    private final String TAG = "HomeTrendingVH-->>";
    private RecyclerView horizontalRecycler;
    private ZeeNewsTextView newsTitleTxt;
    private ImageView  nextImg;
    private RelativeLayout topHeaderLayout;
    private int cardType;

    /**
     * Set through setNextIconListener; the general, photo and video binds call it without a null
     * check.
     */
    private NextIconListener nextIconListener;

    public void setNextIconListener(NextIconListener nextIconListener) {
        this.nextIconListener = nextIconListener;
    }

    /**
     * Header views come from inside firstLayout, so that view must exist in the item layout.
     * Passing the current typeface to setTypeface keeps its family and adds bold.
     */
    public HomeTrendingVH(@NonNull View itemView, int cardType) {
        super(itemView);
        this.cardType = cardType;
        horizontalRecycler =   itemView.findViewById(R.id.horizontalRecycler);
        View firstLayout = itemView.findViewById(R.id.firstLayout);
        topHeaderLayout = firstLayout.findViewById(R.id.topHeaderLayout);
        newsTitleTxt =  firstLayout.findViewById(R.id.newsTitleTxt);
        nextImg =  firstLayout.findViewById(R.id.nextImg);
        newsTitleTxt.setTypeface(newsTitleTxt.getTypeface(), Typeface.BOLD);

    }



    /**
     * Unlike the same-named method in HomeOpinionVH, this one uses VerticleRecyclerAdapter with a
     * VERTICAL layout manager, so the recycler held as horizontalRecycler scrolls vertically here.
     * The adapter gets the YouTube-filtered list, and the listener gets the unfiltered one.
     */
    public void bindHomeGeneralNewsVH(BaseActivity baseActivity, int index, String sectionName, ArrayList<CommonNewsModel> commonNewsList) {
        sectionName = nullToConvertString(sectionName);
        sectionName = sectionName.toUpperCase();
        selectCardTitle(baseActivity, index,  newsTitleTxt, sectionName);

        if (commonNewsList != null && commonNewsList.size() > 0) {
            ArrayList<CommonNewsModel> youtubeRemovedList = removeYoutubeFromCommonNewsModelList(commonNewsList);
            VerticleRecyclerAdapter adapter = new VerticleRecyclerAdapter(index, youtubeRemovedList, sectionName);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
            horizontalRecycler.setLayoutManager(linearLayoutManager);
            horizontalRecycler.setAdapter(adapter);
            horizontalRecycler.setHasFixedSize(true);
            nextIconListener.onNextIconClicked(baseActivity, topHeaderLayout, index, sectionName, commonNewsList, getAdapterPosition());
        }

    }


    /**
     * The trending bind never calls NextIconListener, so this path gives the header no callback.
     */
    public void bindHomeTrendingVH(BaseActivity baseActivity, int index, ArrayList<TrendingCardModel> trendingCardModels, String sectionName) {

        AppLog.e(TAG,"bindHomeTrendingVH: sectionName :: "+sectionName +" :: position :: "+getAdapterPosition());

        // Hides the next arrow; none of the other bind methods here set it back to visible.
        nextImg.setVisibility(View.GONE);
        sectionName = nullToConvertString(sectionName);
        sectionName = sectionName.toUpperCase();
        selectCardTitle(baseActivity, index,  newsTitleTxt, sectionName);

        // With null or empty data, the recycler keeps whatever adapter an earlier bind set.
        if (trendingCardModels != null && trendingCardModels.size() > 0) {
            ArrayList<CommonNewsModel> commonNewsList = getCommonNewsListFromTrendingList(trendingCardModels);
            ArrayList<CommonNewsModel> youtubeRemovedList = removeYoutubeFromCommonNewsModelList(commonNewsList);
            HorizontalRecyclerAdapter adapter = new HorizontalRecyclerAdapter(index, youtubeRemovedList, sectionName);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false);
            horizontalRecycler.setLayoutManager(linearLayoutManager);
            horizontalRecycler.setAdapter(adapter);
            horizontalRecycler.setHasFixedSize(true);
        }

    }


    /**
     * Photos skip the YouTube filter, so the adapter and the listener share the converted list.
     */
    public void bindHomePhotoNewsVH(BaseActivity baseActivity, int index, String sectionName, ArrayList<PhotoGalleryCard> photoCards) {
        sectionName = nullToConvertString(sectionName);
        sectionName = sectionName.toUpperCase();
        selectCardTitle(baseActivity, index,  newsTitleTxt, sectionName);

        if (photoCards != null && photoCards.size() > 0) {
            ArrayList<CommonNewsModel> commonNewsList = getCommonNewsListFromPhotoList(photoCards);
            PhotoHomeHorizontalAdapter adapter = new PhotoHomeHorizontalAdapter(commonNewsList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false);
            horizontalRecycler.setLayoutManager(linearLayoutManager);
            horizontalRecycler.setAdapter(adapter);
            horizontalRecycler.setHasFixedSize(true);
            nextIconListener.onNextIconClicked(baseActivity, topHeaderLayout, index, sectionName, commonNewsList, getAdapterPosition());
        }

    }


    public void bindHomeVideoNewsVH(BaseActivity baseActivity, int index, String sectionName, ArrayList<VideoCard> videoCards) {
        sectionName = nullToConvertString(sectionName);
        sectionName = sectionName.toUpperCase();
        selectCardTitle(baseActivity, index,  newsTitleTxt, sectionName);

        if (videoCards != null && videoCards.size() > 0) {
            ArrayList<CommonNewsModel> commonNewsList = getCommonNewsListFromVideoList(videoCards);
            // Reassigned, so both the adapter and the listener receive the filtered list.
            commonNewsList = removeYoutubeFromCommonNewsModelList(commonNewsList);
            VideoHomeHorizontalAdapter adapter = new VideoHomeHorizontalAdapter(commonNewsList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false);
            horizontalRecycler.setLayoutManager(linearLayoutManager);
            horizontalRecycler.setAdapter(adapter);
            horizontalRecycler.setHasFixedSize(true);

            nextIconListener.onNextIconClicked(baseActivity, topHeaderLayout, index, sectionName, commonNewsList, getAdapterPosition());
        }

    }



    /**
     * Callback handed the header layout along with the card's index, title, items and the holder's
     * adapter position. HomeOpinionVH and HomeTrendingVHNew also hold listeners of this type.
     */
    public interface NextIconListener {
        void onNextIconClicked(BaseActivity baseActivity, RelativeLayout topHeaderLayout, int index, String sectionName, ArrayList<CommonNewsModel> commonNewsList, int position);
    }
}
