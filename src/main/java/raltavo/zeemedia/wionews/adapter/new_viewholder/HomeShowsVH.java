/*
 * Binds the shows card. Each ShowsCard is copied into a CommonNewsModel, YouTube items are
 * dropped, and the result feeds a horizontal HomeShowsAdapter. The card index is fixed at
 * construction and is used both for choosing the title and for the adapter. Tapping the header
 * opens the shows screen through the activity, but that click listener is attached only when there
 * is data.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.new_adapter.HomeShowsAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.ShowsCard;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

import static raltavo.zeemedia.wionews.utillity.Util.removeYoutubeFromCommonNewsModelList;
import static raltavo.zeemedia.wionews.utillity.Util.selectCardTitle;

public class HomeShowsVH extends RecyclerView.ViewHolder {

    private final String TAG = "HomeShowsVH-->>";
    private RelativeLayout topHeaderLayout;
    private RecyclerView horizontalRecycler;
    private ZeeNewsTextView newsTitleTxt;
    private ImageView nextImg;
    /**
     * Set once per holder; each bind reuses it instead of taking an index argument.
     */
    private int cardIndex;

    public HomeShowsVH(@NonNull View itemView, int cardIndex) {
        super(itemView);
        this.cardIndex = cardIndex;
        horizontalRecycler =   itemView.findViewById(R.id.horizontalRecycler);
        View firstLayout = itemView.findViewById(R.id.firstLayout);
        topHeaderLayout = firstLayout.findViewById(R.id.topHeaderLayout);
        newsTitleTxt =  firstLayout.findViewById(R.id.newsTitleTxt);
        nextImg =  firstLayout.findViewById(R.id.nextImg);
    }

    public void bindHomeShowsVH(final BaseActivity baseActivity, String sectionName, ArrayList<ShowsCard> results) {

        // sectionName reaches selectCardTitle unchanged, without the null-to-string and
        // upper-casing the other home holders apply.
        selectCardTitle(baseActivity,cardIndex,newsTitleTxt,sectionName);

        if (results != null && results.size() > 0) {
            //Convert Shows card model to CommonNewsModel.
            ArrayList<CommonNewsModel> showsList = new ArrayList<>(results.size());

            // Only the seven show fields are copied; every other field stays as a new
            // CommonNewsModel sets it.
            for (int i = 0; i < results.size(); i++) {
                CommonNewsModel commonNewsModel = new CommonNewsModel();
                commonNewsModel.setShowId(results.get(i).getShowId());
                commonNewsModel.setShowThumbUrl(results.get(i).getShowThumbUrl());
                commonNewsModel.setShowName(results.get(i).getShowName());
                commonNewsModel.setShowUrl(results.get(i).getShowUrl());
                commonNewsModel.setNews_type(results.get(i).getNews_type());
                commonNewsModel.setEpisodes_count(results.get(i).getEpisodes_count());
                commonNewsModel.setShow_s3_url(results.get(i).getShow_s3_url());
                showsList.add(commonNewsModel);
            }

            // Filtering comes after conversion because the helper takes a CommonNewsModel list;
            // the adapter sees only the filtered result.
            showsList = removeYoutubeFromCommonNewsModelList(showsList);

            HomeShowsAdapter showHorizontalAdapter = new HomeShowsAdapter(cardIndex,showsList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false);
            horizontalRecycler.setLayoutManager(linearLayoutManager);
            horizontalRecycler.setAdapter(showHorizontalAdapter);
            // Replaced on each bind that has data. With null or empty data, a listener from an
            // earlier bind stays on the reused header.
            topHeaderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppLog.e(TAG,"onClick: getAdapterPosition() :: "+ getAdapterPosition() );
                        baseActivity.openActivityShows(baseActivity);
                    } catch (Exception e) {
                        AppLog.e(TAG,"onClick: ",e);
                    }
                }
            });
        }
    }
}
