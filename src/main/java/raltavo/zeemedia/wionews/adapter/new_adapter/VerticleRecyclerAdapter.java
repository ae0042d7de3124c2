/*
 * Binds a list of news items to rows inflated from section_more_news_view_new, showing each item's
 * thumbnail, its title and, when present, its tag. The hosting context is cast to BaseActivity
 * when a row is created. That activity is then used both for Glide image loading and for routing
 * taps. A tap passes the tapped item, the whole list and its position to
 * filterNewsTypeOpenDetailActivity.
 */
package raltavo.zeemedia.wionews.adapter.new_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class VerticleRecyclerAdapter extends RecyclerView.Adapter<VerticleRecyclerAdapter.HorizontalItemVH> {

    private final String TAG = "HorizontalRecyclerAdapter-->>";
    /**
     * Held by reference, not copied. Item count, every bind and every click read from it, so each
     * bound position must stay within this list's size.
     */
    protected ArrayList<CommonNewsModel> commonNewsModelList;
    private BaseActivity baseActivity;
    private String sectionName;
    /**
     * cardIndex and sectionName are set only by the three-argument constructor; the one-argument
     * form leaves them at 0 and null.
     */
    private int cardIndex;

    public VerticleRecyclerAdapter(int cardIndex, ArrayList<CommonNewsModel> commonNewsModelsList, String sectionName) {
        this.cardIndex = cardIndex;
        this.commonNewsModelList = commonNewsModelsList;
        this.sectionName = sectionName;
    }

    public VerticleRecyclerAdapter(ArrayList<CommonNewsModel> commonNewsModelsList) {
        this.commonNewsModelList = commonNewsModelsList;
    }

    @NonNull
    @Override
    public HorizontalItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every RecyclerView using this adapter must have a BaseActivity as its context; any other
        // context makes this cast throw ClassCastException.
        baseActivity = (BaseActivity) parent.getContext();
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_more_news_view_new, parent, false);
        return new HorizontalItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalItemVH holder, int position) {
        // A non-recyclable holder is not handed to a different position, so its image load and
        // click listener stay tied to the item bound here.
        holder.setIsRecyclable(false);
        /*** Load Image with Glide Class ***/
        GlideController.displayTrendingImage(baseActivity, commonNewsModelList.get(position).getThumbnail_url(), holder.thumbNailImage);

        DataLoaderHelper.setStringValue(holder.newsTitleTxt, commonNewsModelList.get(position).getTitle());

        // The tag is shown only when it is non-null and non-empty. Both branches set visibility
        // explicitly, so GONE removes the tag's space for untagged items and no earlier state
        // carries over.
        if (commonNewsModelList.get(position).getTag() != null && commonNewsModelList.get(position).getTag().length() > 0) {
            holder.newsTag.setText(commonNewsModelList.get(position).getTag());
            holder.newsTag.setVisibility(View.VISIBLE);
        } else {
            holder.newsTag.setVisibility(View.GONE);
        }

        // The listener uses the position captured at bind time, not the holder's current adapter
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Any exception from the lookup or from the activity's navigation is logged and
                // swallowed, so a failed tap leaves the list running.
                try {
                    CommonNewsModel commonNewsModel = commonNewsModelList.get(position);
                    AppLog.e(TAG, "onClick: news_type :: " + commonNewsModel.getNews_type() + " :: position :: " + position);

                    baseActivity.filterNewsTypeOpenDetailActivity(commonNewsModel, commonNewsModelList, position);

                } catch (Exception e) {
                    AppLog.e(TAG, "onClick: ", e);
                }
            }
        });
    }

    /*** Custom Method For Selecting The Time Image View ***/
    private void selectSmallImage(int _news_type, ImageView imageView) {
        switch (_news_type) {
            case 4:
                imageView.setImageResource(R.drawable.camera_icon);
                break;
            case 3:
            case 6:
            case 7: {
                imageView.setImageResource(R.drawable.small_play_icon);
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list makes this throw, so callers must pass a list, even an empty one.
        return commonNewsModelList.size();
    }

    class HorizontalItemVH extends RecyclerView.ViewHolder {

        // Thumbnail View
        private ImageView thumbNailImage;

        // BottomView
        private ImageView timeImg;
        private ZeeNewsTextView timeAgoTV, newsTitleTxt;

        // Header View
        private ZeeNewsTextView newsTag;
        private ZeeNewsTextView timeTxt;

        public HorizontalItemVH(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once per holder, so binds do not search the row's hierarchy
            // again.
            thumbNailImage = itemView.findViewById(R.id.thumbNailImage);
            timeImg = itemView.findViewById(R.id.timeImg);
            timeAgoTV = itemView.findViewById(R.id.timeAgoTV);
            newsTitleTxt = itemView.findViewById(R.id.newsTitle);
            newsTag = itemView.findViewById(R.id.newsTag);
            timeTxt = itemView.findViewById(R.id.timeTxt);

        }

    }


}
