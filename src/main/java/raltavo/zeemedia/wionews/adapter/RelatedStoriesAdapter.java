/*
 * Shows related stories in a RecyclerView and hands each row's binding to
 * RelatedStoriesNewsHolder, passing this adapter in as the holder's click listener. A click
 * filters the related list around the tapped position with Util.filterRelatedList and opens the
 * article detail screen through the BaseActivity.
 */
package raltavo.zeemedia.wionews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.RelatedStoriesNewsHolder;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.Util;

import java.util.ArrayList;

public class RelatedStoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RelatedStoriesNewsHolder.OnRelatedStoriesNewsClickListener {

    private ArrayList<CommonNewsModel> newsArrayLIst;
    /**
     * Holds only the most recently created holder, because each onCreateViewHolder call overwrites
     * it.
     */
    private RelatedStoriesNewsHolder holder;
    private BaseActivity mActivity;
    /**
     * Fixed at the list size when the adapter is built, so later changes to the list do not change
     * the row count.
     */
    private int mItemCount;

    public RelatedStoriesAdapter(ArrayList<CommonNewsModel> newsArrayLIst, BaseActivity mActivity) {
        this.newsArrayLIst = newsArrayLIst;
        this.mActivity = mActivity;
        mItemCount = newsArrayLIst.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_stories_adapter_layout, parent, false);
        holder = new RelatedStoriesNewsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonNewsModel commonNewsModel = newsArrayLIst.get(position);
        RelatedStoriesNewsHolder relatedStoriesNewsHolder = (RelatedStoriesNewsHolder) holder;
        relatedStoriesNewsHolder.onBindViewFeaturedNews(commonNewsModel.getNews_type(), mActivity, relatedStoriesNewsHolder, position, commonNewsModel, this, newsArrayLIst);
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    @Override
    public void onRelatedNewsItemViewClick(String news_type, RelatedStoriesNewsHolder relatedStoriesNewsHolder, CommonNewsModel commonNewsModel, int relatedStoryPosition, ArrayList<CommonNewsModel> relatedStoriesNewsArrayLIst) {
        // The detail screen receives both the full list and the filtered innerList, along with the
        // tapped position.
        ArrayList<CommonNewsModel> innerList = Util.filterRelatedList(relatedStoriesNewsArrayLIst, relatedStoryPosition);
        mActivity.openNewsDetailActivityFromRelated(mActivity, commonNewsModel, "article", relatedStoriesNewsArrayLIst, relatedStoryPosition, "Home", commonNewsModel.getSection(), relatedStoryPosition, innerList);
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView reuses holders only
     * within a type, so a holder is not reused for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;

    }
}
