/*
 * Binds one home-feed card. The card has a header with a bold title and a header layout. Its body
 * is either a horizontal RecyclerView or a vertical stack of inflated opinion rows. Every bind
 * method makes the section name null-safe and upper-cased, sets the title through selectCardTitle,
 * and converts its card models to CommonNewsModel. All but the photo bind also drop YouTube items.
 * With data present, each method passes the header layout and list to the NextIconListener. So
 * setNextIconListener must be called before binding, or that call throws a NullPointerException.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.new_adapter.HorizontalRecyclerAdapter;
import raltavo.zeemedia.wionews.adapter.new_adapter.PhotoHomeHorizontalAdapter;
import raltavo.zeemedia.wionews.adapter.new_adapter.VideoHomeHorizontalAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.OpinionModal;
import raltavo.zeemedia.wionews.model.home.PhotoGalleryCard;
import raltavo.zeemedia.wionews.model.home.VideoCard;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

import static raltavo.zeemedia.wionews.utillity.Util.getCommonNewsListFromOpinionList;
import static raltavo.zeemedia.wionews.utillity.Util.getCommonNewsListFromPhotoList;
import static raltavo.zeemedia.wionews.utillity.Util.getCommonNewsListFromVideoList;
import static raltavo.zeemedia.wionews.utillity.Util.nullToConvertString;
import static raltavo.zeemedia.wionews.utillity.Util.removeYoutubeFromCommonNewsModelList;
import static raltavo.zeemedia.wionews.utillity.Util.selectCardTitle;

public class HomeOpinionVH extends RecyclerView.ViewHolder {

    /**
     * The tag text matches HomeTrendingVH, so log lines from both holders carry the same prefix.
     */
    private final String TAG = "HomeTrendingVH-->>";
    private RecyclerView horizontalRecycler;
    private ZeeNewsTextView newsTitleTxt;
    private ImageView  nextImg;
    private RelativeLayout topHeaderLayout;
    private int cardType;
    /**
     * Container that bindHomeOpinionVH fills with one inflated row per opinion; the other bind
     * methods never touch it.
     */
    LinearLayout viewItemLayout ;

    /**
     * Typed with the interface nested in HomeTrendingVH, so a listener of that type can be given
     * to either holder.
     */
    private HomeTrendingVH.NextIconListener nextIconListener;

    public void setNextIconListener(HomeTrendingVH.NextIconListener nextIconListener) {
        this.nextIconListener = nextIconListener;
    }

    /**
     * Header views are looked up inside firstLayout, so the item layout must contain firstLayout
     * or the nested lookups throw. Passing the current typeface to setTypeface keeps its family
     * and only adds bold.
     */
    public HomeOpinionVH(@NonNull View itemView, int cardType) {
        super(itemView);
        this.cardType = cardType;
        horizontalRecycler =   itemView.findViewById(R.id.horizontalRecycler);
        viewItemLayout = itemView.findViewById(R.id.viewItemLayout);
        View firstLayout = itemView.findViewById(R.id.firstLayout);
        topHeaderLayout = firstLayout.findViewById(R.id.topHeaderLayout);
        newsTitleTxt =  firstLayout.findViewById(R.id.newsTitleTxt);
        nextImg =  firstLayout.findViewById(R.id.nextImg);
        newsTitleTxt.setTypeface(newsTitleTxt.getTypeface(), Typeface.BOLD);

    }



    /**
     * Builds a new HorizontalRecyclerAdapter on each bind because holders are reused across cards.
     * The adapter gets the YouTube-filtered list, while the listener gets the unfiltered one. Null
     * or empty data leaves the recycler and header as an earlier bind set them.
     */
    public void bindHomeGeneralNewsVH(BaseActivity baseActivity, int index, String sectionName, ArrayList<CommonNewsModel> commonNewsList) {
        sectionName = nullToConvertString(sectionName);
        sectionName = sectionName.toUpperCase();
        selectCardTitle(baseActivity, index,  newsTitleTxt, sectionName);

        if (commonNewsList != null && commonNewsList.size() > 0) {
            ArrayList<CommonNewsModel> youtubeRemovedList = removeYoutubeFromCommonNewsModelList(commonNewsList);
            HorizontalRecyclerAdapter adapter = new HorizontalRecyclerAdapter(index, youtubeRemovedList, sectionName);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false);
            horizontalRecycler.setLayoutManager(linearLayoutManager);
            horizontalRecycler.setAdapter(adapter);
            // Tells RecyclerView its own size does not depend on adapter contents, so item changes
            // need not relayout the recycler itself.
            horizontalRecycler.setHasFixedSize(true);
            // getAdapterPosition is this holder's position in the outer adapter right now;
            // RecyclerView returns NO_POSITION (-1) while a layout is pending.
            nextIconListener.onNextIconClicked(baseActivity, topHeaderLayout, index, sectionName, commonNewsList, getAdapterPosition());
        }

    }


    /**
     * Builds the opinion card as plain views in viewItemLayout rather than in the horizontal
     * recycler. The header title is always the fixed text OPINIONS & BLOGS, whatever sectionName
     * holds.
     */
    public void bindHomeOpinionVH(BaseActivity baseActivity, int position, ArrayList<OpinionModal> opinionModals, String sectionName) {

        AppLog.e(TAG,"bindHomeTrendingVH: sectionName :: "+sectionName +" :: position :: "+getAdapterPosition());

        sectionName = nullToConvertString(sectionName);
        sectionName = sectionName.toUpperCase();
        selectCardTitle(baseActivity, position,  newsTitleTxt, "OPINIONS & BLOGS");

        // A non-empty list clears and rebuilds the rows. Clearing is needed because holders
        // are recycled, so new rows would otherwise be appended after the old ones. With null or
        // empty data, rows from an earlier bind are only cleared.
        if (opinionModals != null && opinionModals.size() > 0) {
            final ArrayList<CommonNewsModel> commonNewsList = getCommonNewsListFromOpinionList(opinionModals);
            ArrayList<CommonNewsModel> youtubeRemovedList = removeYoutubeFromCommonNewsModelList(commonNewsList);

            //Remove views from parent layout.
            viewItemLayout.removeAllViews();

            for (int i = 0 ;  i < youtubeRemovedList.size() ; i ++){
                // Inflating with a null parent gives a detached row. Its root's layout_ attributes
                // are ignored, and addView supplies the parent's default layout params instead.
                View opinionItemView = LayoutInflater.from(baseActivity).inflate(R.layout.opinion_recycle_row_item,null);
                // This local is the row's own title view and shadows the header field of the same
                // name inside the loop.
                ZeeNewsTextView newsTitleTxt = opinionItemView.findViewById(R.id.newsTitleTxt);
                ZeeNewsTextView countTxt = opinionItemView.findViewById(R.id.countTxt);
                View sepratorBottom = opinionItemView.findViewById(R.id.sepratorBottom);
                newsTitleTxt.setText(commonNewsList.get(i).getTitle());
                // Rows are numbered from 1: the first row shows 1, the third shows 3.
                countTxt.setText((i+1)+"");

                // The bottom separator is hidden only when i equals the last index of
                // commonNewsList. With four items, rows 1 to 3 show a separator and row 4 does
                // not.
                if (i==commonNewsList.size()-1){
                    sepratorBottom.setVisibility(View.GONE);
                }else {
                    sepratorBottom.setVisibility(View.VISIBLE);
                }

                // Copied into a variable that is never reassigned, so the anonymous listener can
                // capture it; the loop variable i changes on every pass.
                int finalI = i;
                opinionItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CommonNewsModel commonNewsModel = commonNewsList.get(finalI);
                            AppLog.e(TAG,"onClick: news_type :: "+ commonNewsModel.getNews_type()+ " :: position :: "+ finalI);
                            // Opens the detail screen with the whole converted list and the tapped
                            // index. Any exception is caught and logged, so a bad item does not
                            // crash the tap.
                            baseActivity.filterNewsTypeOpenDetailActivity(commonNewsModel, commonNewsList, finalI);
                        } catch (Exception e) {
                            AppLog.e(TAG,"onClick: ",e);
                        }
                    }
                });
                viewItemLayout.addView(opinionItemView);

            }

            // The listener also receives the fixed title rather than sectionName.
            nextIconListener.onNextIconClicked(baseActivity, topHeaderLayout, position, "OPINIONS & BLOGS", commonNewsList, getAdapterPosition());

        } else {
            viewItemLayout.removeAllViews();
        }
    }


    /**
     * Same flow as the general bind, but with PhotoHomeHorizontalAdapter and no YouTube filtering,
     * so the adapter and the listener get the same converted list.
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
            // Reassigning the variable means both the adapter and the listener see the filtered
            // list, unlike the general bind.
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
     * Callback that receives the activity, header layout, card index, section title, item list and
     * the holder's adapter position; its signature matches HomeTrendingVH.NextIconListener.
     */
    public interface NextIconListener {
        void onNextIconClicked(BaseActivity baseActivity, RelativeLayout topHeaderLayout, int index, String sectionName, ArrayList<CommonNewsModel> commonNewsList, int position);
    }
}
