/*
 * Adapter for a section's news feed. Each row's view type comes from viewTypeList and its content
 * from newsList at the same index, so the two lists are read in parallel. A scroll listener asks
 * the registered OnLoadMoreListener for more data as the user nears the end, until setLoaded(true)
 * stops it. Tapping a featured news row filters the stories through the host activity and opens
 * the detail screen with the filtered and de-duplicated lists.
 */
package raltavo.zeemedia.wionews.adapter.new_adapter;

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
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentCommonSectionAdapter extends RecyclerView.Adapter implements FeaturedNewsHolder.OnFeaturedNewsClickListener {

    private final String TAG = "CommonSectionAdapterNew-->>";
    /**
     * Set from the parent's context each time a holder is created, so it is null until the first
     * onCreateViewHolder call; binding and click handling depend on it.
     */
    private BaseActivity baseActivity;

    private BaseFragment baseFragment;
    private ArrayList<CommonNewsModel> newsList;
    /**
     * Drives getItemCount and getItemViewType; newsList may hold fewer entries, and
     * onBindViewHolder skips the rows it lacks.
     */
    private List<Integer> viewTypeList;
    /**
     * While true, scrolling never calls onLoadMore.
     */
    private boolean isLoaded;
    private int totalItemCount;
    private int lastVisibleItem;
    private OnLoadMoreListener onLoadMoreListener;
    public FragmentCommonSectionAdapter(List<Integer> viewTypeList, ArrayList<CommonNewsModel> newsList, final RecyclerView recyclerView, BaseFragment baseFragment) {
        this.viewTypeList = viewTypeList;
        this.newsList = newsList;
        this.baseFragment = baseFragment;


        // The listener is only installed for linear layouts; with any other layout manager
        // onLoadMore is never triggered.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example: with 20 items and the last visible position at 17, 20 <= 17 + 3, so
                    // onLoadMore fires; it fires again on every later scroll event until
                    // setLoaded(true) is called.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // load more once the last visible item is within 3 of the end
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
        RecyclerView.ViewHolder viewHolder = null;
        // The parent's context must be a BaseActivity or this cast throws.
        this.baseActivity = (BaseActivity) parent.getContext();
        // Types 1 and 2 both build a FeaturedNewsHolder but inflate different layouts; any other
        // type leaves viewHolder null.
        switch (viewType) {
            case 0:
                View loadingView = LayoutInflater.from(baseActivity).inflate(R.layout.more_progress_item, parent, false);
                viewHolder = new MoreProgressVH(loadingView);
                break;
            case 1:
                //normal-more category type
                View normalCard = LayoutInflater.from(baseActivity).inflate(R.layout.section_more_news_view_new, parent, false);
                viewHolder = new FeaturedNewsHolder(normalCard);
                break;
            case 2:
                View normalCard2 = LayoutInflater.from(baseActivity).inflate(R.layout.section_top_news_view_new, parent, false);
                viewHolder = new FeaturedNewsHolder(normalCard2);
                break;
            case 19:
                viewHolder = new ShowsAds320X50VH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ads_320_x_50_layout, parent, false));
                break;
            case 20:
                viewHolder = new ShowsAds300X250VH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ads_300_x_250_layout, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Positions past the end of newsList, which exist when viewTypeList is longer, are left
        // unbound.
        if (position >= newsList.size())
            return;
        CommonNewsModel commonNewsModel = newsList.get(position);

        // Switches on the holder's own type, so each cast matches the holder that
        // onCreateViewHolder built for it.
        switch (holder.getItemViewType()) {
            case 0:
                ((MoreProgressVH) holder).progressBar.setIndeterminate(true);
                break;
            case 2:
                AppLog.e(TAG, "onBindViewHolder: case Constants.MAIN_NEWS_TYPE_CONSTANS.SECTION_NEWS_TOP:");
                FeaturedNewsHolder newsHolder = (FeaturedNewsHolder) holder;
                // Passing this adapter lets the holder report taps through
                // onFeaturedNewsItemViewClick.
                newsHolder.onBindViewTopFeaturedNews(commonNewsModel.getNews_type(), baseActivity, newsHolder, position, commonNewsModel, FragmentCommonSectionAdapter.this, newsList);
                break;
            case 1:
                AppLog.e(TAG, "onBindViewHolder: case Constants.MAIN_NEWS_TYPE_CONSTANS.VIEW_TYPE_ITEM:");
                FeaturedNewsHolder holder1 = (FeaturedNewsHolder) holder;
                holder1.onBindViewFeaturedNews(commonNewsModel.getNews_type(), baseActivity, holder1, position, commonNewsModel, FragmentCommonSectionAdapter.this, newsList);
                break;
            case 19:
                AppLog.e(TAG, "onBindViewHolder: ADS_320_X_50_VIEW :: position :: " + position + " :: SIZE :: " + newsList.size());
                ((ShowsAds320X50VH) holder).bindShowsAds320X50VH(baseFragment, position, newsList.get(position));
                break;
            case 20:
                AppLog.e(TAG, "onBindViewHolder: ADS_300_X_250_VIEW :: position :: " + position + " :: SIZE :: " + newsList.size());
                ((ShowsAds300X250VH) holder).bindShowsAds300X250VH(baseFragment, position, newsList.get(position));
                break;


        }
    }


    @Override
    public int getItemViewType(int position) {
        return viewTypeList.get(position);
    }

    @Override
    public int getItemCount() {
        return viewTypeList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * True stops the scroll listener from calling onLoadMore; false lets it fire again.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }


    @Override
    public void onFeaturedNewsItemViewClick(String newsType, FeaturedNewsHolder holder, CommonNewsModel commonNewsModel, int itemPosition, ArrayList<CommonNewsModel> list) {
        //start activity
        ArrayList<CommonNewsModel> newsList = baseActivity.getFilterList(commonNewsModel.getNews_type(), this.newsList, itemPosition);

        // Nothing opens if this first filter returns null or an empty list.
        if (newsList != null && newsList.size() > 0) {
            //Filter on the basis of newType
            newsList = baseActivity.getFilterList(commonNewsModel.getNews_type(), newsList, 0);

            //Filter on the basis of duplicates news
            ArrayList<CommonNewsModel> compareList = Util.filterList(list, itemPosition);
            //Open Details Activity
            baseActivity.openAllDetailNews(baseActivity, commonNewsModel, "SectionNews", newsList, itemPosition, "Home", commonNewsModel.getSection(), itemPosition, compareList);
        }

    }

}
