/*
 * Shows one show's video list, loaded page by page from the show URL, with pull-to-refresh,
 * load-more and a 320x50 sticky banner ad at the bottom. onAttach reads the show model from the
 * fragment arguments. onActivityCreated seeds the lists, wires the adapter and requests page
 * currentPage. Each response passes through onResponse to parseVideosListData, which appends items
 * through Util.setupShowsList and notifies the affected adapter ranges. The paging and mode flags
 * (currentPage, totalPage, mIsShowProgressbar, isPullToRefresh, adCounter) are inherited from
 * BaseFragment. They decide whether a parse removes a loader row, replaces the list or just
 * appends.
 */
package raltavo.zeemedia.wionews.activity.shows;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.new_adapter.FragmentShowsAdapter;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonSectionNewsModel;
import raltavo.zeemedia.wionews.model.tvshowsmodel.TvShowsData;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.listener.OnAdsLoadedListener;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FragmentShows extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, OnAdsLoadedListener {

    private FragmentShowsAdapter adapter;
    private final String TAG = "FragmentShows-->>";
    private boolean isComeFromShowItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts require the host to be ActivityShows; any other host throws
        // ClassCastException.
        mActivity = (BaseActivity) context;
        // New list objects are made on every attach. They must exist before onActivityCreated
        // seeds them and hands them to the adapter.
        viewTypeList = new ArrayList<>();
        newsList = new ArrayList<>();
        adViewMap = new HashMap<>();

        ActivityShows activityShows = (ActivityShows) context;
        isComeFromShowItem = activityShows.getIntent().getBooleanExtra("IS_COME_FROM_HOME", false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentPosition = bundle.getInt("position");
            TvShowsData tvShowsData = bundle.getParcelable("TV_SHOW_MODEL");
            // If the model or its URL is missing, sectionUrl and sectionName keep their inherited
            // values, and later requests are built from those.
            if (tvShowsData != null && tvShowsData.getShowUrl() != null) {
                sectionUrl = tvShowsData.getShowUrl();
                sectionName = tvShowsData.getShowName();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    /*Show interestial ads*/
        if (mActivity != null) {
            // Asks the host activity to show its interstitial ad each time this view is created.
            mActivity.displayInterestialAdsByRemoteConfig();
        }
        return inflater.inflate(R.layout.fragment_shows, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipRefreshLayout = view.findViewById(R.id.swipRefreshLayout);
        swipRefreshLayout.setOnRefreshListener(this);
        recycleView = view.findViewById(R.id.showsRecycler);

        View bottomAdsInclude = view.findViewById(R.id.bottomAdsLayout);
        adsLayout = bottomAdsInclude.findViewById(R.id.adsLayout);
        // Hidden until onAdLoadSuccess puts a banner into it.
        adsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Seeds viewTypeList and newsList before the adapter is built. The adapter keeps these
        // same list objects, which later code changes in place and then notifies.
        Util.addFirstLastAdView(viewTypeList, newsList);

        // This fragment is the listener, so the result comes back through onAdLoadSuccess or
        // onAdFailed.
        AdsUtil.loadBannerAds(mActivity, this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50(), 320, 50, -500);

        recycleView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        adapter = new FragmentShowsAdapter(viewTypeList, newsList, recycleView, this);
        recycleView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        // onLoadMore sets this flag to true and each parse sets it back to false.
        adapter.setLoaded(false);

        if (Util.isNetworkAvailables(mActivity)) {
            // The first page is requested with the load-more flag set to false.
            callShowsApi(sectionUrl, TV_SHOWS_HOME_ITEM_REQUEST_CODE, false);
        } else {
            Util.showInternetDialog(mActivity);
        }
    }

    /**
     * Appends the page number to the URL: "…/show" with currentPage 0 becomes "…/show?page=0".
     */
    private void callShowsApi(String showUrl, int tvShowsHomeItemRequestCode, boolean shouldHitLoadMoreApi) {
        String url = showUrl + "?page=" + currentPage;
        AppLog.e(TAG, "callShowsApi: url :: " + url + " :: TV_SHOWS_HOME_ITEM_REQUEST_CODE :: " + tvShowsHomeItemRequestCode);
        executeGetRequest(url, tvShowsHomeItemRequestCode, shouldHitLoadMoreApi);
    }

    @Override
    public boolean onResponse(int requestCode, String strRequestMsg, JSONObject jsonObject) {
        // stopBusy runs for every response, before the request code is checked.
        stopBusy();
        if (requestCode == TV_SHOWS_HOME_ITEM_REQUEST_CODE && jsonObject != null) {
            AppLog.e(TAG, "onResponse: TV_SHOWS_HOME_ITEM_REQUEST_CODE :: " + requestCode + " :: url :: " + strRequestMsg);
            parseVideosListData(jsonObject.toString());
        }
        return true;
    }

    public void parseVideosListData(String jsonObject) {
        AppLog.e(TAG, "parseVideosListData: ");
        CommonSectionNewsModel commonSectionNewsModel = gson.fromJson(jsonObject, CommonSectionNewsModel.class);
        if (commonSectionNewsModel != null) {
            // A missing or empty video list leaves the news items and the paging state as they were.
            if (commonSectionNewsModel.getVideos() != null && commonSectionNewsModel.getVideos().size() > 0) {
                try {
                    // Paging limits come from each response. The try block keeps a failing getter
                    // from stopping the rest of the parse.
                    totalPage = commonSectionNewsModel.getTotalpage();
                    threshold = commonSectionNewsModel.getThreshold();

                } catch (Exception e) {
                    AppLog.e(TAG, "gsonParsing: ", e);
                }

                /*wen its refreshing from pull to refresh so we clear view type list and news
                 * list object and  modify adapter*/
                if (!mIsShowProgressbar) {
                    // Removes the loader row that onLoadMore appended, which is the case where
                    // onLoadMore set mIsShowProgressbar to false. The index notified is the new
                    // size, which was the old last index: with 11 rows, row 10 is removed and 10
                    // is notified.
                    viewTypeList.remove(viewTypeList.size() - 1);
                    adapter.notifyItemRemoved(viewTypeList.size());
                    adapter.setLoaded(false);
                }
                // For a refresh, old items are cleared and the lists are seeded again before this
                // page is appended below.
                if (isPullToRefresh) {
                    if (swipRefreshLayout.isRefreshing()) {
                        int size = newsList.size();
                        newsList.clear();
                        if (adapter != null) {
                            adapter.notifyItemRangeRemoved(0, size);
                        }
                        viewTypeList.clear();
                        isPullToRefresh = false;
                        swipRefreshLayout.setRefreshing(false);
                        Util.addFirstLastAdView(viewTypeList, newsList);
                        adapter.notifyItemRangeInserted(0, newsList.size());
                    }
                }

                // With 5 items before and 10 added, the adapter is told about a range of 10
                // starting at 5. adCounter goes in and comes back, so its count carries over
                // between pages; onRefresh resets it to 0.
                int oldNewsListSize = newsList.size();
                adCounter = Util.setupShowsList(FragmentShows.this, commonSectionNewsModel.getVideos(), newsList, viewTypeList, adCounter);
                adapter.notifyItemRangeInserted(oldNewsListSize, newsList.size() - oldNewsListSize);
                adapter.setLoaded(false);

                AppLog.e(TAG, "parseVideosListData: " + " :: pageIndex :: " + fragmentPosition + " :: showName :: " + sectionName);
                AppLog.e(TAG, "parseVideosListData: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
                AppLog.e(TAG, "parseVideosListData: " + "mIsShowProgressbar :: " + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh);
            } else {
                // Even an empty page removes the loader row and stops the refresh spinner, so
                // neither is left showing.
                if (!mIsShowProgressbar) {
                    viewTypeList.remove(viewTypeList.size() - 1);
                    adapter.notifyItemRemoved(viewTypeList.size());
                    adapter.setLoaded(false);
                }
                if (isPullToRefresh) {
                    isPullToRefresh = false;
                    swipRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Starts again from page 0. mIsShowProgressbar is set to true so the parse does not remove
        // a loader row, and isPullToRefresh makes it clear the old items.
        currentPage = 0;
        adCounter = 0;
        isPullToRefresh = true;
        mIsShowProgressbar = true;
        swipRefreshLayout.setRefreshing(true);
        AppLog.e(TAG, "onRefresh: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
        AppLog.e(TAG, "onRefresh: " + "mIsShowProgressbar :: " + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh);
        callShowsApi(sectionUrl, TV_SHOWS_HOME_ITEM_REQUEST_CODE, false);
    }


    @Override
    public void onLoadMore() {
        AppLog.e(TAG, "onLoadMore: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
        AppLog.e(TAG, "onLoadMore: " + "mIsShowProgressbar :: " + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh);
        adapter.setLoaded(true);
        // Only loads a page that exists. With totalPage 3 and currentPage 1, page 2 is requested;
        // at currentPage 2, 2 > 2 is false and nothing is requested.
        if (totalPage - 1 > currentPage) {
            // Append a loader row before requesting the next page
            currentPage++;
            viewTypeList.add(Integer.valueOf(0));
            // The notify and the request are posted so they run after the current RecyclerView
            // callback, where changes to the list structure are not allowed.
            recycleView.post(new Runnable() {
                public void run() {
                    adapter.notifyItemInserted(viewTypeList.size() - 1);
                    // Setting this to false tells the parse to remove the loader row added just
                    // before.
                    mIsShowProgressbar = false;
                    callShowsApi(sectionUrl, TV_SHOWS_HOME_ITEM_REQUEST_CODE, true);
                }
            });
        }
    }


    @Override
    public void onAdLoadSuccess(boolean success, int pos, PublisherAdView publisherAdView) {
        AppLog.e(TAG, "onAdLoadSuccess: isLoaded :: " + success + " :: position :: " + pos);
        try {
            // Clears the container first, so a new banner replaces the previous one instead of
            // stacking on it. The success argument is only logged.
            adsLayout.removeAllViews();
            adsLayout.addView(publisherAdView);
            adsLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLog.e(TAG, "onAdLoadSuccess: Exception :: ", e);
        }
    }

    @Override
    public void onAdFailed(int pos, PublisherAdView publisherAdView, String adUnitId) {
        // A failure is only logged; adsLayout keeps whatever state it already had.
        AppLog.e(TAG, "onAdFailed: position :: " + pos + " :: adUnitId :: " + adUnitId);
    }
}
