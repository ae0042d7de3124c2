/*
 * Drives the shows list, turning a parallel list of integer view types into show rows, a trending
 * block, ad banners and a loading row, with commonNewsList holding the models at the same
 * positions. A scroll listener added in the constructor calls the OnLoadMoreListener when the last
 * visible row comes within three rows of the end, but only while isLoaded is false. The hosting
 * BaseActivity is captured when holders are created and handed to the show and trending rows when
 * they are bound. getTotalItemCount exposes the row count that the scroll listener last saw.
 */
package raltavo.zeemedia.wionews.adapter.new_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.shows.FragmentShows;
import raltavo.zeemedia.wionews.adapter.new_viewholder.MoreProgressVH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ShowsAds300X250VH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ShowsAds320X50VH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ShowsListRowVH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ShowsTrendingVH;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw Adapter type, so onBindViewHolder casts each holder by its view type.
 */
public class FragmentShowsAdapter extends RecyclerView.Adapter {

    private final String TAG = "FragmentShowsAdapter-->>";
    private BaseActivity baseActivity;
    /**
     * Its size is the row count and each value chooses the holder, so entries must be 0, 1, 3, 19
     * or 20.
     */
    private List<Integer> viewTypelist;
    /**
     * Read by the show rows as a whole list and by ad rows at their own position.
     */
    private ArrayList<CommonNewsModel> commonNewsList;
    /**
     * Both stay 0 until the first scroll event, and forever if the layout manager is not linear.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Default false lets load-more fire; setLoaded(true) stops further calls.
     */
    private boolean isLoaded;
    private OnLoadMoreListener onLoadMoreListener;
    private FragmentShows fragmentShows;

    public FragmentShowsAdapter(final List<Integer> viewTypelist, ArrayList<CommonNewsModel> commonNewsList, RecyclerView recyclerView, final FragmentShows fragmentShows) {
        this.viewTypelist = viewTypelist;
        this.commonNewsList = commonNewsList;
        this.fragmentShows = fragmentShows;
        // Without a LinearLayoutManager set before construction, no scroll listener is added and
        // load-more never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 15 rows, a last visible row of 12 gives 15 <= 15 and fires. Each
                    // further scroll event fires again while this holds and isLoaded is false.
                    if (!isLoaded && totalItemCount <= (lastVisibleItem + 3)) {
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
        // The cast needs a BaseActivity host, and this value is passed to show and trending rows
        // on bind.
        baseActivity = (BaseActivity) parent.getContext();

        // view types: 0 progress, 1 item, 3 trending, 19 ad 320x50, 20 ad 300x250
        switch (viewType) {
            // Show rows inflate the home_news_header layout into a ShowsListRowVH.
            case 1:
                View v1 = LayoutInflater.from(baseActivity).inflate(R.layout.home_news_header, parent, false);
                vh = new ShowsListRowVH(v1);
                break;

            case 0:
                View v2 = LayoutInflater.from(baseActivity).inflate(R.layout.more_progress_item, parent, false);
                vh = new MoreProgressVH(v2);
                break;

            case 3:
                View v3 = LayoutInflater.from(baseActivity).inflate(R.layout.home_news_trending_vh, parent, false);
                vh = new ShowsTrendingVH(v3);
                break;


            // Any type not listed leaves vh null.
            case 20:
                vh = new ShowsAds300X250VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_300_x_250_layout, parent, false));
                break;

            case 19:
                vh = new ShowsAds320X50VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_320_x_50_layout, parent, false));
                break;

        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:

                AppLog.e(TAG, "onBindViewHolder: VIEW_TYPE_ITEM :: position :: " + position + " :: SIZE :: " + commonNewsList.size());
                ShowsListRowVH showsListRowVH = (ShowsListRowVH) holder;
                // The holder receives the full list and the position, so it picks its own model.
                showsListRowVH.bindTVShowVideo(baseActivity, showsListRowVH, commonNewsList, position);
                break;

            case 0:
                AppLog.e(TAG, "onBindViewHolder: VIEW_TYPE_PROGRESS :: position :: " + position + " :: SIZE :: " + commonNewsList.size());
                MoreProgressVH moreProgressVH = (MoreProgressVH) holder;
                moreProgressVH.progressBar.setIndeterminate(true);
                break;

            case 3:
                AppLog.e(TAG, "onBindViewHolder: HOME_NEWS_TRENDING :: position :: " + position + " :: SIZE :: " + commonNewsList.size());
                ((ShowsTrendingVH) holder).bindShowsTrendingVH(baseActivity, 3, null, "My Trending News");
                break;

            case 20:
                AppLog.e(TAG, "onBindViewHolder: ADS_300_X_250_VIEW  :: position :: " + position + " :: SIZE :: " + commonNewsList.size());
                ShowsAds300X250VH showsAds300X250VH = (ShowsAds300X250VH) holder;
                // commonNewsList needs an element at each ad position, or get throws
                // IndexOutOfBoundsException.
                showsAds300X250VH.bindShowsAds300X250VH(fragmentShows, position, commonNewsList.get(position));
                break;

            case 19:
                AppLog.e(TAG, "onBindViewHolder: ADS_320_X_50_VIEW :: position :: " + position + " :: SIZE :: " + commonNewsList.size());
                ShowsAds320X50VH showsAds320X50VH = (ShowsAds320X50VH) holder;
                showsAds320X50VH.bindShowsAds320X50VH(fragmentShows, position, commonNewsList.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView passes this value to onCreateViewHolder and later returns it from
        // holder.getItemViewType().
        return viewTypelist.get(position);
    }

    @Override
    public int getItemCount() {
        return viewTypelist.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Returns the count recorded at the last scroll event, not the current getItemCount(), and
     * returns 0 before any scroll.
     */
    public int getTotalItemCount() {
        return totalItemCount;
    }


}
