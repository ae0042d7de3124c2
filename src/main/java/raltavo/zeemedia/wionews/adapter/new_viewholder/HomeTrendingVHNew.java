/*
 * Binds a trending card into a horizontal RecyclerView through TrendingRecycleViewAdapter. The
 * bold title view is found directly on the item view, not inside a firstLayout header. The section
 * name is made null-safe and upper-cased before selectCardTitle sets the title. YouTube items are
 * removed before the list reaches the adapter, and empty data clears the recycler's adapter.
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
import raltavo.zeemedia.wionews.adapter.new_adapter.TrendingRecycleViewAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.TrendingCardModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

import static raltavo.zeemedia.wionews.utillity.Util.getCommonNewsListFromTrendingList;
import static raltavo.zeemedia.wionews.utillity.Util.nullToConvertString;
import static raltavo.zeemedia.wionews.utillity.Util.removeYoutubeFromCommonNewsModelList;
import static raltavo.zeemedia.wionews.utillity.Util.selectCardTitle;

public class HomeTrendingVHNew extends RecyclerView.ViewHolder {

    private final String TAG = "HomeTrendingVH-->>";
    private RecyclerView horizontalRecycler;
    private ZeeNewsTextView newsTitleTxt;
    private ImageView  nextImg;
    private RelativeLayout topHeaderLayout;
    private int cardType;

    private HomeTrendingVH.NextIconListener nextIconListener;

    public void setNextIconListener(HomeTrendingVH.NextIconListener nextIconListener) {
        this.nextIconListener = nextIconListener;
    }

    /**
     * Only the recycler and the title are looked up here, so the item layout needs neither
     * firstLayout nor topHeaderLayout nor nextImg, and those fields stay null.
     */
    public HomeTrendingVHNew(@NonNull View itemView, int cardType) {
        super(itemView);
        this.cardType = cardType;
        horizontalRecycler =   itemView.findViewById(R.id.horizontalRecycler);
        newsTitleTxt =  itemView.findViewById(R.id.newsTitleTxt);
        newsTitleTxt.setTypeface(newsTitleTxt.getTypeface(), Typeface.BOLD);

    }


    public void bindHomeTrendingVHNew(BaseActivity baseActivity, int index, ArrayList<TrendingCardModel> trendingCardModels, String sectionName) {

        // getAdapterPosition is NO_POSITION (-1) if the holder is bound while a layout is still
        // pending.
        AppLog.e(TAG,"bindHomeTrendingVH: sectionName :: "+sectionName +" :: position :: "+getAdapterPosition());

        sectionName = nullToConvertString(sectionName);
        sectionName = sectionName.toUpperCase();
        selectCardTitle(baseActivity, index,  newsTitleTxt, sectionName);

        // With null or empty data the adapter from an earlier bind is cleared.
        if (trendingCardModels != null && trendingCardModels.size() > 0) {
            ArrayList<CommonNewsModel> commonNewsList = getCommonNewsListFromTrendingList(trendingCardModels);
            ArrayList<CommonNewsModel> youtubeRemovedList = removeYoutubeFromCommonNewsModelList(commonNewsList);
            // A new adapter on each bind, because the holder may be reused for a different card
            // index and list.
            TrendingRecycleViewAdapter adapter = new TrendingRecycleViewAdapter(index, youtubeRemovedList, sectionName);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false);
            horizontalRecycler.setLayoutManager(linearLayoutManager);
            horizontalRecycler.setAdapter(adapter);
            horizontalRecycler.setHasFixedSize(true);
        } else {
            horizontalRecycler.setAdapter(null);
        }

    }

}
