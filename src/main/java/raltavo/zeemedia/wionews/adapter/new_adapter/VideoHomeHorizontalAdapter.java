/*
 * Fills a horizontal row per news item with a thumbnail, a title and a time icon/text pair, using
 * the horizontal_recycler_row_item layout. The hosting context is cast to BaseActivity at row
 * creation. Binding uses that activity to load images. A tap sends the item, the whole list and
 * its position to the activity's filterNewsTypeOpenDetailActivity.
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

public class VideoHomeHorizontalAdapter extends RecyclerView.Adapter<VideoHomeHorizontalAdapter.VideoItemVH> {

    private final String TAG = "VideoHomeHorizontalAdapter-->>";
    /**
     * Held by reference. getItemCount and every bind read it, so bound positions must be valid
     * indexes into it.
     */
    private ArrayList<CommonNewsModel> commonNewsList;
    private BaseActivity baseActivity;

    public VideoHomeHorizontalAdapter(ArrayList<CommonNewsModel> newsModelArrayList) {
        this.commonNewsList = newsModelArrayList;
    }

    @NonNull
    @Override
    public VideoItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The RecyclerView's context must be a BaseActivity, or this cast throws
        // ClassCastException before any row exists.
        baseActivity = (BaseActivity) parent.getContext();
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_recycler_row_item, parent, false);
        return new VideoHomeHorizontalAdapter.VideoItemVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoItemVH holder, int position) {
        // Keeping this holder out of the recycled pool means its image and listener are never
        // reused for another item's position.
        holder.setIsRecyclable(false);

        /*** Load Image with Glide Class ***/
        GlideController.displayTrendingImage(baseActivity, commonNewsList.get(position).getThumbnail_url(), holder.thumbNailImage);

        DataLoaderHelper.setStringValue(holder.newsTitleTxt, commonNewsList.get(position).getTitle());

        // Time text and icon are both filled from the whole model in one call, rather than from a
        // single field read here.
        DataLoaderHelper.loadTimeImageText(holder.timeTxt, holder.timeImg, commonNewsList.get(position), true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // position is the value captured at bind time; the try block logs and swallows
                    // any failure, including an out-of-range index.
                    CommonNewsModel commonNewsModel = commonNewsList.get(position);
                    AppLog.e(TAG, "onClick: news_type :: " + commonNewsModel.getNews_type() + " :: position :: " + position);

                    baseActivity.filterNewsTypeOpenDetailActivity(commonNewsModel, commonNewsList, position);

                } catch (Exception e) {
                    AppLog.e(TAG, "onClick: ", e);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null; an empty list gives zero rows.
        return commonNewsList.size();
    }

    class VideoItemVH extends RecyclerView.ViewHolder {

        private ImageView thumbNailImage, timeImg;
        private ZeeNewsTextView newsTitleTxt, timeTxt;

        public VideoItemVH(@NonNull View itemView) {
            super(itemView);

            thumbNailImage = itemView.findViewById(R.id.thumbNailImage);
            timeImg = itemView.findViewById(R.id.timeImg);
            newsTitleTxt = itemView.findViewById(R.id.newsTitleTxt);
            timeTxt = itemView.findViewById(R.id.timeTxt);
        }
    }
}
