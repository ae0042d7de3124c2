/*
 * Feeds a RecyclerView of latest news from two parallel lists: viewTypeList decides how many rows
 * exist and which layout each row uses, while lateastNewsArrayList supplies the data bound at the
 * same index. News rows go to FeaturedNewsHolder, which calls back into
 * onFeaturedNewsItemViewClick to open the detail screen. Ad rows go to ad holders that receive the
 * hosting fragment. A scroll listener installed in the constructor asks the OnLoadMoreListener for
 * more rows near the end of the list, and the caller switches that off and on through setLoaded.
 */
package raltavo.zeemedia.wionews.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.FeaturedNewsHolder;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.new_viewholder.MoreProgressVH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ShowsAds300X250VH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ShowsAds320X50VH;
import raltavo.zeemedia.wionews.fragment.home.FragmentLatestNews;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LatestNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FeaturedNewsHolder.OnFeaturedNewsClickListener {

    private final String TAG = "LatestNewsAdapter";

    private OnLoadMoreListener onLoadMoreListener;

    private ArrayList<CommonNewsModel> lateastNewsArrayList;
    /**
     * One entry per row: its size is the item count and each value is that row's view type, so it
     * must stay aligned index for index with the news list.
     */
    private List<Integer> viewTypeList;
    private BaseActivity baseActivity;
    private FragmentLatestNews fragmentLatestNews;

    private int totalItemCount;
    private int lastVisibleItem;


    /**
     * Starts false, so load-more is active from the first scroll; while true, scrolling never
     * calls onLoadMore.
     */
    private boolean isLoaded;

    public LatestNewsAdapter(List<Integer> viewTypeList, ArrayList<CommonNewsModel> lateastNewsArrayList, RecyclerView mRecyclerView, FragmentLatestNews fragmentLatestNews) {
        this.lateastNewsArrayList = lateastNewsArrayList;
        this.viewTypeList = viewTypeList;
        this.fragmentLatestNews = fragmentLatestNews;
        // Paging is wired only when the RecyclerView already has a LinearLayoutManager at
        // construction time; any other layout manager, or none, leaves load-more off for the
        // adapter's lifetime.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Example: with 20 rows and the last visible item at position 17, 20 <= 17 + 3
                    // holds and onLoadMore fires. It fires again on every further scroll event
                    // until setLoaded(true) is called.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();

                    // Request more items once the last visible item is within 3 of the end
                    if (!isLoaded
                            && totalItemCount <= (lastVisibleItem + 3)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();

                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view;
        // The context is kept for binding and for click handling, so both rely on at least one
        // holder having been created first.
        baseActivity = (BaseActivity) parent.getContext();
        switch (viewType) {
            case 0: // loading
                view = LayoutInflater.from(baseActivity).inflate(R.layout.more_progress_item, parent, false);
                vh = new MoreProgressVH(view);
                break;
            // Types 2 and 1 share FeaturedNewsHolder but inflate different layouts, and each is
            // bound by a different method below.
            case 2: // top section news
                view = LayoutInflater.from(baseActivity).inflate(R.layout.section_top_news_view_new, parent, false);
                vh = new FeaturedNewsHolder(view);
                break;
            case 1: // news item
                view = LayoutInflater.from(baseActivity).inflate(R.layout.section_more_news_view_new, parent, false);
                vh = new FeaturedNewsHolder(view);
                break;
            case 19: // 320x50 ad
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_320_x_50_layout, parent, false);
                vh = new ShowsAds320X50VH(view);
                break;
            case 20: // 300x250 ad
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_300_x_250_layout, parent, false);
                vh = new ShowsAds300X250VH(view);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // viewTypeList sets the row count, so a position past the end of the news list is left
        // unbound rather than read out of range.
        if (position >= lateastNewsArrayList.size()) {
            return;
        }

        CommonNewsModel mCommonNewsModel = lateastNewsArrayList.get(position);
        switch (holder.getItemViewType()) {
            case 0:
                AppLog.e(TAG, "onBindViewHolder: VIEW_TYPE_PROGRESS: position :: " + position + " :: listSize :: " + lateastNewsArrayList.size());
                ((MoreProgressVH) holder).progressBar.setIndeterminate(true);
                break;
            case 2:
                AppLog.e(TAG, "onBindViewHolder: case Constants.MAIN_NEWS_TYPE_CONSTANS.SECTION_NEWS_TOP:");
                ((FeaturedNewsHolder) holder).onBindViewTopFeaturedNews(mCommonNewsModel.getNews_type(), baseActivity, (FeaturedNewsHolder) holder, position, mCommonNewsModel, this, lateastNewsArrayList);

                break;
            case 1:
                AppLog.e(TAG, "onBindViewHolder: case Constants.MAIN_NEWS_TYPE_CONSTANS.VIEW_TYPE_ITEM:");
                ((FeaturedNewsHolder) holder).onBindViewFeaturedNews(mCommonNewsModel.getNews_type(), baseActivity, (FeaturedNewsHolder) holder, position, mCommonNewsModel, this, lateastNewsArrayList);
                break;
            case 19:
                AppLog.e(TAG, "onBindViewHolder: ADS_320_X_50_VIEW :: position :: " + position + " :: listSize :: " + lateastNewsArrayList.size());
                ((ShowsAds320X50VH) holder).bindShowsAds320X50VH(fragmentLatestNews, position, lateastNewsArrayList.get(position));
                break;
            case 20:
                AppLog.e(TAG, "onBindViewHolder: ADS_300_X_250_VIEW :: position :: " + position + " :: listSize :: " + lateastNewsArrayList.size());
                ((ShowsAds300X250VH) holder).bindShowsAds300X250VH(fragmentLatestNews, position, lateastNewsArrayList.get(position));
                break;

        }

    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeList.get(position);
    }

    /**
     * The count comes from viewTypeList, not from the news list, which is why binding checks the
     * news list's size.
     */
    @Override
    public int getItemCount() {
        return viewTypeList.size();
    }


    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    @Override
    public void onFeaturedNewsItemViewClick(String type, FeaturedNewsHolder holder, CommonNewsModel mCommonNewsModel, int curent_position, ArrayList<CommonNewsModel> mainList) {
        // getFilterList narrows the adapter's own news list by the tapped row's news type and
        // position, and Util.filterList derives a second list from the same position, which is
        // passed on as the complete list.
        ArrayList<CommonNewsModel> filterList = baseActivity.getFilterList(mCommonNewsModel.getNews_type(), lateastNewsArrayList, curent_position);
        ArrayList<CommonNewsModel> completeArrayList = Util.filterList(lateastNewsArrayList, curent_position);
        // The detail screen opens only when the filtered list is non-null and non-empty; otherwise
        // the tap does nothing. The list is filtered again from index 0, and the tapped position
        // is passed as both position and index, while the mainList argument is not used.
        if (filterList != null) {
            if (filterList.size() > 0) {
                ArrayList<CommonNewsModel> mList = baseActivity.getFilterList(mCommonNewsModel.getNews_type(), filterList, 0);
                baseActivity.openAllDetailNews(baseActivity, mCommonNewsModel, "SectionNews", mList, curent_position, "Home", mCommonNewsModel.getSection(), curent_position, completeArrayList);
            }
        }
    }
}
