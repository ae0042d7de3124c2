/*
 * Lists favourite stories in a RecyclerView using FeaturedNewsHolder rows. The adapter passes
 * itself into every bind as the click listener, so taps come back to onFeaturedNewsItemViewClick.
 * That method builds a list of stories of the same type through the activity and opens detail news
 * only if that list is not empty.
 */
package raltavo.zeemedia.wionews.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.FeaturedNewsHolder;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;

import java.util.ArrayList;

public class FavNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FeaturedNewsHolder.OnFeaturedNewsClickListener {
    private ArrayList<CommonNewsModel> favNewsArrayList;
    private BaseActivity mActivity;

    public FavNewsAdapter(ArrayList<CommonNewsModel> newsArrayList, BaseActivity mActivity) {
        this.favNewsArrayList = newsArrayList;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_more_news_view_new, viewGroup, false);
        return new FeaturedNewsHolder(view);
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView never reuses a
     * holder from one position at another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        final CommonNewsModel commonModel = favNewsArrayList.get(pos);
        ((FeaturedNewsHolder) viewHolder).onBindViewFeaturedNews(commonModel.getNews_type(), mActivity, (FeaturedNewsHolder) viewHolder, pos, commonModel,FavNewsAdapter.this,favNewsArrayList);
    }

    @Override
    public int getItemCount() {
        return favNewsArrayList.size();
    }

    @Override
    public void onFeaturedNewsItemViewClick(String newsCategory, FeaturedNewsHolder holder, CommonNewsModel currentNews, int position, ArrayList<CommonNewsModel> allNews) {
        // Filters twice through the activity: first from the tapped position in the full list,
        // then again from index 0 of that result. If the first pass is null or empty, nothing
        // opens.
        ArrayList<CommonNewsModel> arrTempList = mActivity.getFilterList(currentNews.getNews_type(), favNewsArrayList, position);
        if (arrTempList != null && arrTempList.size() > 0) {
            arrTempList = mActivity.getFilterList(currentNews.getNews_type(), arrTempList, 0);
            mActivity.openAllDetailNews(mActivity, currentNews, "SectionNews", arrTempList, position, "Home", currentNews.getSection(), position, allNews);
        }
    }
}
