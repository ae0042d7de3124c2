/*
 * Shows a horizontal-style list of news rows, each with a thumbnail, a title and an optional tag,
 * all taken from commonNewsModelList by position. Tapping a row sends the model, the whole list
 * and its position to the hosting BaseActivity, which was captured when the holder was created.
 * The row holder is a non-static inner class, so its click handler reads the adapter's current
 * list and activity.
 */
package raltavo.zeemedia.wionews.adapter.new_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class HomeHeaderListAdapter extends RecyclerView.Adapter<HomeHeaderListAdapter.ItemRowHolder> {

    private final String TAG = "HomeHeaderListAdapter-->>";
    private BaseActivity baseActivity;
    private ArrayList<CommonNewsModel> commonNewsModelList;

    /**
     * The list is stored as given, so later changes to it show up after the adapter is notified.
     */
    public HomeHeaderListAdapter(ArrayList<CommonNewsModel> commonNewsModelList) {
        this.commonNewsModelList = commonNewsModelList;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Needs a BaseActivity host; the same instance is used for image loading and for opening
        // details on click.
        baseActivity = (BaseActivity) viewGroup.getContext();
        View itemView = LayoutInflater.from(baseActivity).inflate(R.layout.section_more_news_view_new, viewGroup, false);
        return new ItemRowHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {
        // Bound holders are never reused, so each bind fills a freshly created holder and no
        // earlier row's content carries over.
        holder.setIsRecyclable(false);

        GlideController.displayFeaturedSmallImage(baseActivity, commonNewsModelList.get(position).getThumbnail_url(), holder.thumbNailImage);
        DataLoaderHelper.setStringValue(holder.newsTitleTxt, commonNewsModelList.get(position).getTitle());

        // The tag is shown only for a non-null, non-empty value; otherwise it is removed from
        // layout with GONE.
        if (holder.newsTag != null) {
            if (commonNewsModelList.get(position).getTag() != null && commonNewsModelList.get(position).getTag().length() > 0) {
                holder.newsTag.setText(commonNewsModelList.get(position).getTag());
                holder.newsTag.setVisibility(View.VISIBLE);
            } else {
                holder.newsTag.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return commonNewsModelList.size();
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {


        private ImageView thumbNailImage, timeImg;
        private ZeeNewsTextView newsTag, newsTitleTxt, timeTxt;

        public ItemRowHolder(View view2) {
            super(view2);
            thumbNailImage = (ImageView) view2.findViewById(R.id.thumbNailImage);
            timeImg = (ImageView) view2.findViewById(R.id.timeImg);
            newsTag = (ZeeNewsTextView) view2.findViewById(R.id.newsTag);
            newsTitleTxt = (ZeeNewsTextView) view2.findViewById(R.id.newsTitle);
            timeTxt = (ZeeNewsTextView) view2.findViewById(R.id.timeTxt);

            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Read at click time so that rows shifted by later changes still open the
                        // model at their current position.
                        int position = getAdapterPosition();
                        CommonNewsModel commonNewsModel = commonNewsModelList.get(position);
                        AppLog.e(TAG, "onClick: news_type :: " + commonNewsModel.getNews_type() + " :: position :: " + position);
                        baseActivity.filterNewsTypeOpenDetailActivity(commonNewsModel, commonNewsModelList, position);
                    } catch (Exception e) {
                        AppLog.e(TAG, "onHeaderListItemClickListener :: onClick: ", e);
                    }
                }
            });
        }
    }
}
