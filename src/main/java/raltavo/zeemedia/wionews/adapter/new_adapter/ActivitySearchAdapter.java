/*
 * Feeds the search results RecyclerView, where each code in viewTypeList makes one row: 1 is a
 * story bound from searchNewsList at the same index and 0 a load-more spinner. A scroll listener
 * from the constructor calls the registered OnLoadMoreListener once the last row is visible,
 * unless setLoaded(true) has paused it. Taps on a story come back to onFeaturedNewsItemViewClick,
 * which filters the results and opens the detail screen through the hosting BaseActivity.
 */
package raltavo.zeemedia.wionews.adapter.new_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.FeaturedNewsHolder;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.new_viewholder.MoreProgressVH;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result list. viewTypeList sets the rows (1 news, 0 progress), and searchNewsList
 * supplies the news at matching positions.
 */
public class ActivitySearchAdapter extends RecyclerView.Adapter implements FeaturedNewsHolder.OnFeaturedNewsClickListener {

    private final String TAG = "ActivitySearchAdapter";

    private List<Integer> viewTypeList;
    private ArrayList<CommonNewsModel> searchNewsList;
    /**
     * onCreateViewHolder sets this from the parent's context; the constructor does not. Binding
     * and clicks therefore need a holder to have been created first, and the cast requires the
     * host to be a BaseActivity.
     */
    private BaseActivity baseActivity;

    //  Pagination
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoaded;
    /**
     * With visibleThreshold at 1 and 10 rows, last visible position 9 gives 10 <= 10 and loads,
     * while 8 gives 10 <= 9 and does not. A request therefore waits until the final row shows.
     */
    private int lastVisibleItem, totalItemCount, visibleThreshold = 1;


    public ActivitySearchAdapter(List<Integer> viewTypeList, ArrayList<CommonNewsModel> searchNewsList, RecyclerView recyclerView) {
        this.viewTypeList = viewTypeList;
        this.searchNewsList = searchNewsList;

        // Load More for LinearLayoutManager
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // The manager is read once, so one that is set after construction, or one of another
            // kind, gets no pagination listener.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Load more when scrolled within the threshold of the last item
                    if (!isLoaded && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            // This runs on every scroll event while the last row is visible and
                            // isLoaded is false.
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Codes other than 1 and 0 leave holder null.
        RecyclerView.ViewHolder holder = null;

        baseActivity = (BaseActivity) parent.getContext();
        switch (viewType) {
            case 1: // more news
                // Search rows reuse the section more-news layout and FeaturedNewsHolder.
                View vMFN = LayoutInflater.from(baseActivity).inflate(R.layout.section_more_news_view_new, parent, false);
                holder = new FeaturedNewsHolder(vMFN);
                break;

            case 0: // load-more progress
                View vMP = LayoutInflater.from(baseActivity).inflate(R.layout.more_progress_item, parent, false);
                holder = new MoreProgressVH(vMP);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows past the end of searchNewsList, such as a trailing progress row, are not bound.
        if (position >= searchNewsList.size()) {
            return;
        }

        CommonNewsModel newsModel = searchNewsList.get(position);

        switch (holder.getItemViewType()) {

            case 1:
                FeaturedNewsHolder featuredNewsHolder = (FeaturedNewsHolder) holder;
                // The regular binder gets baseActivity, this adapter as click listener, and the
                // whole result list.
                featuredNewsHolder.onBindViewFeaturedNews(newsModel.getNews_type(),
                        baseActivity,
                        featuredNewsHolder,
                        position,
                        newsModel,
                        this,
                        searchNewsList
                );
                break;

            case 0:
                ((MoreProgressVH) holder).progressBar.setIndeterminate(true);
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        return viewTypeList.get(position);
    }

    @Override
    public int getItemCount() {
        // The row count comes from viewTypeList, so a spinner row can extend it past the end of
        // searchNewsList.
        return viewTypeList.size();
    }

    //  Pagination
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded(boolean loaded) {
        // True stops the scroll listener from calling onLoadMore, and false re-enables it.
        isLoaded = loaded;
    }

    @Override
    public void onFeaturedNewsItemViewClick(String featuredMenu, FeaturedNewsHolder vh, CommonNewsModel cnm, int position, ArrayList<CommonNewsModel> newsArrayList) {
        // The tapped item's news type filters the results from the tapped position, and nothing
        // opens when that gives null or an empty list. The result is filtered again from index 0.
        // Unlike the section adapter, the holder's list goes to openAllDetailNews unfiltered,
        // along with the position twice and the labels SectionNews and Home.
        ArrayList<CommonNewsModel> fList = baseActivity.getFilterList(cnm.getNews_type(), searchNewsList, position);
        if ((fList != null) && (fList.size() > 0)) {
            ArrayList<CommonNewsModel> news = baseActivity.getFilterList(cnm.getNews_type(), fList, 0);
            baseActivity.openAllDetailNews(baseActivity, cnm, "SectionNews", news, position, "Home", cnm.getSection(), position, newsArrayList);
        }
    }
}
