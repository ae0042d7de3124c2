/*
 * Feeds a RecyclerView of section news in which a parallel list of integer codes picks each row's
 * layout: 2 is a top featured story, 1 a further story, 0 a load-more spinner, and 20 and 19 ad
 * slots. Story rows read their data from newsList at the same index, so the code list and the news
 * list are matched by position. A scroll listener attached in the constructor asks the registered
 * OnLoadMoreListener for more rows near the end, unless setLoaded(true) has been called. Taps on
 * story rows come back through onFeaturedNewsItemViewClick, which filters the list and opens the
 * detail screen through the hosting BaseActivity.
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
import raltavo.zeemedia.wionews.activity.ActivityMenuAllSectionNews;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ActivityAds300X250VH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ActivityAds320X50VH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.MoreProgressVH;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityMenuCommonSectionAdapter extends RecyclerView.Adapter implements FeaturedNewsHolder.OnFeaturedNewsClickListener {

    private final String TAG = "ActivityMenuCommonSectionAdapter-->>";
    private ActivityMenuAllSectionNews activityMenuAllSectionNews;
    private ArrayList<CommonNewsModel> newsList;
    /**
     * The constructor does not set this; onCreateViewHolder takes it from the parent's context.
     * Binding and click handling therefore need a holder to have been created first, and the cast
     * there requires the host to be a BaseActivity.
     */
    private BaseActivity baseActivity;
    /**
     * Holds one code per row and its size is the item count, so it may hold more rows than
     * newsList, such as a trailing spinner.
     */
    private List<Integer> viewTypeList;

    //  Pagination
    private int lastVisibleItem, totalItemCount;
    /**
     * While true, scrolling near the end does not call onLoadMoreListener.
     */
    private boolean isLoaded;
    private OnLoadMoreListener onLoadMoreListener;

    public ActivityMenuCommonSectionAdapter(List<Integer> viewTypeList, ArrayList<CommonNewsModel> newsList, RecyclerView recyclerView, ActivityMenuAllSectionNews activityMenuAllSectionNews) {
        this.viewTypeList = viewTypeList;
        this.newsList = newsList;
        this.activityMenuAllSectionNews = activityMenuAllSectionNews;

        // The layout manager is read only once, here. If it is not a LinearLayoutManager at
        // construction time, no scroll listener is added and onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // With 20 rows, a last visible position of 17 gives 20 <= 20 and requests
                    // more, while 16 gives 20 <= 19 and does not. Each further scroll event inside
                    // that range calls the listener again until isLoaded is set to true.
                    if (!isLoaded && totalItemCount <= (lastVisibleItem + 3)) {
                        if (onLoadMoreListener != null) {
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
        // A code other than 0, 1, 2, 19 or 20 leaves holder null.
        RecyclerView.ViewHolder holder = null;
        baseActivity = (BaseActivity) parent.getContext();
        switch (viewType) {
            case 2: // top news
                // Codes 2 and 1 share FeaturedNewsHolder but inflate different layouts, and
                // onBindViewHolder then chooses the matching top or regular binder.
                View vTFN = LayoutInflater.from(baseActivity).inflate(R.layout.section_top_news_view_new, parent, false);
                holder = new FeaturedNewsHolder(vTFN);
                break;

            case 1: // more news
                View vMFN = LayoutInflater.from(baseActivity).inflate(R.layout.section_more_news_view_new, parent, false);
                holder = new FeaturedNewsHolder(vMFN);
                break;

            case 0: // load-more progress
                View vMP = LayoutInflater.from(baseActivity).inflate(R.layout.more_progress_item, parent, false);
                holder = new MoreProgressVH(vMP);
                break;

            case 20: // 300x250 ad
                View vA300X250 = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_300_x_250_layout, parent, false);
                holder = new ActivityAds300X250VH(vA300X250);
                break;

            case 19: // 320x50 ad
                View vA320X50 = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_320_x_50_layout, parent, false);
                holder = new ActivityAds320X50VH(vA320X50);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Spinner and ad rows are bound only when newsList also has an element at their index.
        // Without this check, the lookup below would throw IndexOutOfBoundsException for rows past
        // the end of newsList.
        if (position >= newsList.size()) {
            return;
        }

        CommonNewsModel cnm = newsList.get(position);
        switch (holder.getItemViewType()) {

            case 2:
                FeaturedNewsHolder fTopS = (FeaturedNewsHolder) holder;
                // The top-story binder receives baseActivity, whereas the regular binder below
                // receives the ActivityMenuAllSectionNews from the constructor. Both get this
                // adapter as click listener and the whole list.
                fTopS.onBindViewTopFeaturedNews(cnm.getNews_type(),
                        baseActivity,
                        fTopS,
                        position,
                        cnm,
                        this,
                        newsList);
                break;

            case 1:
                FeaturedNewsHolder fHM = (FeaturedNewsHolder) holder;
                fHM.onBindViewFeaturedNews(cnm.getNews_type(),
                        activityMenuAllSectionNews,
                        fHM,
                        position,
                        cnm,
                        this,
                        newsList);
                break;

            case 0:
                ((MoreProgressVH) holder).progressBar.setIndeterminate(true);
                break;

            case 20:
                // Logs the ad position against the news list size at error level, then hands the
                // activity and the row position to the ad holder.
                AppLog.e(TAG, "onBindViewHolder: ADS_300_X_250_VIEW :: position :: " + position + " :: SIZE :: " + newsList.size());
                ((ActivityAds300X250VH) holder).bindActivityAds300X250VH(activityMenuAllSectionNews, position);
                break;

            case 19:
                AppLog.e(TAG, "onBindViewHolder: ADS_320_X_50_VIEW :: position :: " + position + " :: SIZE :: " + newsList.size());
                ((ActivityAds320X50VH) holder).bindActivityAds320X50VH(activityMenuAllSectionNews, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeList.get(position);
    }

    @Override
    public int getItemCount() {
        // The row count follows viewTypeList, not newsList, so new rows must be appended to
        // viewTypeList before the adapter is notified.
        return viewTypeList.size();
    }

    //  Pagination
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * True stops the scroll listener from calling onLoadMore, and false lets it ask again.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    @Override
    public void onFeaturedNewsItemViewClick(String featuredMenu, FeaturedNewsHolder vh, CommonNewsModel cnm, int position, ArrayList<CommonNewsModel> newsArrayList) {
        // The tapped item's news type filters the full list from the tapped position, and nothing
        // opens when that gives null or an empty list. The result is filtered again from index 0,
        // and the holder's list goes through Util.filterList with the same position.
        // openAllDetailNews then receives both lists, the position twice, and the fixed labels
        // SectionNews and Home.
        ArrayList<CommonNewsModel> fList = baseActivity.getFilterList(cnm.getNews_type(), newsList, position);
        if ((fList != null) && (fList.size() > 0)) {
            ArrayList<CommonNewsModel> news = baseActivity.getFilterList(cnm.getNews_type(), fList, 0);
            ArrayList<CommonNewsModel> newsL = Util.filterList(newsArrayList, position);
            baseActivity.openAllDetailNews(baseActivity, cnm, "SectionNews", news, position, "Home", cnm.getSection(), position, newsL);
        }
    }
}
