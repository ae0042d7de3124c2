/*
 * Lists either the videos or the photos of one section and pages through that section's API as the
 * user scrolls. onCreate creates the shared lists inherited from BaseActivity, reads the section
 * type, name and URL from the intent, then attaches one of two adapters to the RecyclerView. It
 * requests the first page. Each response goes from onResponse through gsonParse to parseVideos or
 * parsePhotos, which append the items and notify the active adapter. The adapter's load-more
 * callback adds a placeholder row and requests the next page. Pull-to-refresh reuses the same
 * request code, and the parse step then clears and reseeds the lists.
 */
package raltavo.zeemedia.wionews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.adapter.new_adapter.ActivityMenuPhotoListAdapter;
import raltavo.zeemedia.wionews.adapter.new_adapter.ActivityMenuVideoListAdapter;
import raltavo.zeemedia.wionews.model.CommonSectionNewsModel;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;
import raltavo.zeemedia.wionews.view.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements OnLoadMoreListener so that the adapter built in setupVideoPhotoAdapter can call
 * onLoadMore. The paging state it uses (currentPage, totalPage, mIsShowProgressbar,
 * isPullToRefresh) comes from BaseActivity.
 */
public class ActivityMenuVideoPhotosList extends BaseActivity implements OnLoadMoreListener {

    private final String TAG = "ActivityMenuVideoPhotosList-->>";

    /**
     * Compared case-insensitively with "photogallery", "video" and "videos". A null or unmatched
     * value creates no adapter and sets no layout manager.
     */
    private String newsType;
    private String screenTitleOrSessionName;
    private ActivityMenuVideoListAdapter videoAdapter;
    private ActivityMenuPhotoListAdapter photoAdapter;
    /**
     * Chooses both the parse path and the next-page path. It stays false unless the type is video
     * or videos, so any other type takes the photo path.
     */
    private boolean isVideo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_photo_list);
        // These must exist before setupVideoPhotoAdapter hands them to the adapter. The parse
        // methods later change them and then notify that adapter.
        viewTypeList = new ArrayList();
        newsList = new ArrayList();
        adViewMap = new HashMap<>();
        displayInterestialAdsByRemoteConfig();

        // initViews must run before setupVideoPhotoAdapter because it sets recycleView.
        // filterIntentValues must run before the header and the request, which read the section
        // name and sectionUrl.
        initViews();
        filterIntentValues();
        setHeaderToolBarBackMenu(screenTitleOrSessionName, this);
        final String screenTitle = "Video Section Listing";
        // Photo listings are tracked under the same "Video Section Listing" prefix, joined with
        // the section name.
        trackScreenView(Util.getConcatString(screenTitle, screenTitleOrSessionName, ""));
        setupVideoPhotoAdapter();
        // Without a network only a toast appears, and the list keeps just the seed entries added
        // in setupVideoPhotoAdapter.
        if (Util.isNetworkAvailables(this)) {
            callPhotoVideoSetionApi(sectionUrl, MY_SELECTION_NEWS_LISTING_REQUEST_CODE, false);
        } else {
            showToastMessge("Internet connection not available");
        }
    }

    private void initViews() {
        swipRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipRefreshLayout);
        swipRefreshLayout.setOnRefreshListener(this);
        recycleView = (RecyclerView) findViewById(R.id.videoPhotoRecycler);

        //Ads Layout Call
        adsLayout = (FrameLayout) findViewById(R.id.bottomAdsLayout).findViewById(R.id.adsLayout);
        // The banner container starts hidden.
        adsLayout.setVisibility(View.GONE);
    }

    private void filterIntentValues() {
        newsType = getIntent().getStringExtra("keyNewsType");
        screenTitleOrSessionName = getIntent().getStringExtra("SECTION_NAME");
        sectionUrl = getIntent().getStringExtra("SECTION_URL");
    }

    private void setupVideoPhotoAdapter() {
        // The lists are seeded before any adapter sees them. The same call reseeds them after a
        // refresh clears them.
        Util.addFirstLastAdView(viewTypeList, newsList);
        if(null != WionNewsApplication.getInstance())
            AdsUtil.load320X50BannerAds(this, this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50(), 320, 50, -500);

        if (null != newsType) {
            recycleView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));
            if (newsType.equalsIgnoreCase("photogallery")) {
                isVideo = false;
                photoAdapter = new ActivityMenuPhotoListAdapter(viewTypeList, newsList, recycleView, this);
                recycleView.setAdapter(photoAdapter);
                photoAdapter.setOnLoadMoreListener(this);
                // The next-page methods set this flag to true when a load starts, and each
                // response sets it back to false.
                photoAdapter.setLoaded(false);
            } else if (newsType.equalsIgnoreCase("video") || newsType.equalsIgnoreCase("videos")) {
                isVideo = true;
                videoAdapter = new ActivityMenuVideoListAdapter(viewTypeList, newsList, recycleView, this);
                recycleView.setAdapter(videoAdapter);
                videoAdapter.setOnLoadMoreListener(this);
                videoAdapter.setLoaded(false);
            }
        }
    }

    /**
     * Requests the current page of the VIDEO and PHOTO section API.
     */
    private void callPhotoVideoSetionApi(String url, int requestCode, boolean isShowProgress) {
        // Only the local copy of url gets the page parameter, so sectionUrl itself never builds up
        // repeated parameters. For example, currentPage 2 turns ".../videos" into
        // ".../videos?page=2".
        url += "?page=" + currentPage;
        AppLog.e(TAG, "callPhotoVideoSetionApi: MY_SELECTION_NEWS_LISTING_REQUEST_CODE :: " + requestCode + " :: url :: " + url);
        executeGetRequest(url, requestCode, isShowProgress);
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        // The busy state is cleared for every request code. The method returns true even when the
        // response is ignored.
        stopBusy();
        if (requestCode == MY_SELECTION_NEWS_LISTING_REQUEST_CODE && null != response) {
            AppLog.e(TAG, "onResponse: MY_SELECTION_NEWS_LISTING_REQUEST_CODE :: " + requestCode + " :: url :: " + url);
            gsonParse(response.toString());
        }
        return true;
    }

    private void gsonParse(String response) {
        AppLog.e(TAG, "gsonParsing: ");

        CommonSectionNewsModel commonSectionNewsModel = gson.fromJson(response, CommonSectionNewsModel.class);
        // The same flag that chose the adapter decides which list of the model is read, so
        // responses always reach the adapter that was created.
        if (isVideo) {
            parseVideos(commonSectionNewsModel);
        } else {
            parsePhotos(commonSectionNewsModel);
        }
    }

    private void parseVideos(CommonSectionNewsModel commonSectionNewsModel) {
        // A missing or empty video list leaves the list untouched, apart from dropping the
        // placeholder of a load-more and clearing the loading state.
        if (null != commonSectionNewsModel && null != commonSectionNewsModel.getVideos() && commonSectionNewsModel.getVideos().size() > 0) {
            // If a getter throws, the error is logged and the earlier totalPage and threshold are
            // kept.
            try {
                totalPage = commonSectionNewsModel.getTotalpage();
                threshold = commonSectionNewsModel.getThreshold();
            } catch (Exception e) {
                AppLog.e(TAG, "parseVideos: ", e);
            }

            // mIsShowProgressbar is false only after a next-page request, which appended a
            // placeholder as the last viewTypeList entry. After the removal, size() equals the old
            // index: with 11 entries the placeholder sits at 10, the size drops to 10, and
            // position 10 is reported removed.
            if (!mIsShowProgressbar) {
                //Remove null object so that progressbar can not display or being hide
                viewTypeList.remove(viewTypeList.size() - 1);
                videoAdapter.notifyItemRemoved(viewTypeList.size());
                videoAdapter.setLoaded(false);
            }

            // The placeholder is removed before this step, so a refresh that arrives during a
            // load-more still clears the lists and reseeds them.
            if (isPullToRefresh && swipRefreshLayout.isRefreshing()) {
                //Clear the existing list on pull-to-refresh
                newsList.clear();
                viewTypeList.clear();
                isPullToRefresh = false;
                swipRefreshLayout.setRefreshing(false);
                Util.addFirstLastAdView(viewTypeList, newsList);
            }

            // adCounter goes in and is replaced by the returned value, so the count carries from
            // page to page and is not reset on refresh.
            adCounter = Util.setupShowsList(this, commonSectionNewsModel.getVideos(), newsList, viewTypeList, adCounter);
            videoAdapter.notifyDataSetChanged();
            videoAdapter.setLoaded(false);
            AppLog.e(TAG, "parseVideos: screenTitleOrSessionName :: " + screenTitleOrSessionName);
            AppLog.e(TAG, "parseVideos: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
            AppLog.e(TAG, "parseVideos: mIsShowProgressbar :: " + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh);
        } else if (!mIsShowProgressbar) {
            viewTypeList.remove(viewTypeList.size() - 1);
            videoAdapter.notifyItemRemoved(viewTypeList.size());
            videoAdapter.setLoaded(false);
        }
    }

    /**
     * Mirrors parseVideos, using getPhotos and photoAdapter.
     */
    private void parsePhotos(CommonSectionNewsModel commonSectionNewsModel) {
        if (null != commonSectionNewsModel && null != commonSectionNewsModel.getPhotos() && commonSectionNewsModel.getPhotos().size() > 0) {
            try {
                totalPage = commonSectionNewsModel.getTotalpage();
                threshold = commonSectionNewsModel.getThreshold();
            } catch (Exception e) {
                AppLog.e(TAG, "parsePhotos: ", e);
            }

            if (!mIsShowProgressbar) {
                //Remove null object so that progressbar can not display or being hide
                viewTypeList.remove(viewTypeList.size() - 1);
                photoAdapter.notifyItemRemoved(viewTypeList.size());
                photoAdapter.setLoaded(false);
            }

            if (isPullToRefresh && swipRefreshLayout.isRefreshing()) {
                //Clear the existing list on pull-to-refresh
                newsList.clear();
                viewTypeList.clear();
                isPullToRefresh = false;
                swipRefreshLayout.setRefreshing(false);
                Util.addFirstLastAdView(viewTypeList, newsList);
            }
            adCounter = Util.setupShowsList(this, commonSectionNewsModel.getPhotos(), newsList, viewTypeList, adCounter);
            photoAdapter.notifyDataSetChanged();
            photoAdapter.setLoaded(false);

            AppLog.e(TAG, "parseVideos: screenTitleOrSessionName :: " + screenTitleOrSessionName);
            AppLog.e(TAG, "parsePhotos: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
            AppLog.e(TAG, "parsePhotos: mIsShowProgressbar :: " + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh);
        } else if (!mIsShowProgressbar) {
            viewTypeList.remove(viewTypeList.size() - 1);
            photoAdapter.notifyItemRemoved(viewTypeList.size());
            photoAdapter.setLoaded(false);
        }
    }

    @Override
    public void onRefresh() {
        // The request uses currentPage as it stands after super.onRefresh runs.
        super.onRefresh();
        AppLog.e(TAG, "onRefresh: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
        // This reuses MY_SELECTION_NEWS_LISTING_REQUEST_CODE, so the response goes through the
        // same parse path that clears the list.
        callPhotoVideoSetionApi(sectionUrl, MY_SELECTION_NEWS_LISTING_REQUEST_CODE, true);
    }

    /**
     * Called by the active adapter.
     */
    @Override
    public void onLoadMore() {
        AppLog.e(TAG, "onLoadMore: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
        AppLog.e(TAG, "onLoadMore: mIsShowProgressbar :: " + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh);
        if (isVideo) {
            callVideosNextPage();
        } else {
            callPhotosNextPage();
        }
    }

    private void callVideosNextPage() {
        AppLog.e(TAG, "callVideosNextPage: ");
        videoAdapter.setLoaded(true);
        // The highest page requested is totalPage - 1. With totalPage 5, currentPage 3 passes and
        // loads page 4, and currentPage 4 stops. Once the check fails, nothing here sets the
        // loaded flag back to false.
        if (totalPage - 1 > currentPage) {
            currentPage++;
            // The placeholder goes into viewTypeList only. newsList is not changed, and the parse
            // step removes the placeholder.
            viewTypeList.add(0); //For empty null item
            // Posting runs the notify and the request after the current call stack. If onLoadMore
            // fired from a scroll callback, the insert is therefore not reported while
            // RecyclerView is scrolling or laying out.
            recycleView.post(new Runnable() {
                @Override
                public void run() {
                    videoAdapter.notifyItemInserted(viewTypeList.size() - 1);
                    // This is cleared before the request so that the response path knows to remove
                    // the placeholder.
                    mIsShowProgressbar = false;
                    callPhotoVideoSetionApi(sectionUrl, MY_SELECTION_NEWS_LISTING_REQUEST_CODE, true);
                }
            });
        }
    }

    /**
     * Same flow as callVideosNextPage, using photoAdapter.
     */
    private void callPhotosNextPage() {
        AppLog.e(TAG, "callPhotosNextPage: ");
        photoAdapter.setLoaded(true);
        if (totalPage - 1 > currentPage) {
            currentPage++;
            viewTypeList.add(0); //For empty null item
            recycleView.post(new Runnable() {
                @Override
                public void run() {
                    photoAdapter.notifyItemInserted(viewTypeList.size() - 1);
                    mIsShowProgressbar = false;
                    callPhotoVideoSetionApi(sectionUrl, MY_SELECTION_NEWS_LISTING_REQUEST_CODE, true);
                }
            });
        }
    }

}
