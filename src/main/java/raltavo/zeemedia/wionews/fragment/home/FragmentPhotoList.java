/*
 * Shows a paged, pull-to-refresh photo gallery list with ad rows in a RecyclerView. Pages are
 * fetched from a URL given in the arguments or, when offline, taken from the Realm copy of the
 * last page that loaded. newInstance packs the arguments, onAttach reads them, and
 * onActivityCreated seeds the lists, attaches the adapter and makes the first request. Responses
 * and cached JSON go through gsonParsing, which drops the load-more row, rebuilds the list on
 * pull-to-refresh and appends the parsed photos. onLoadMore bumps currentPage and adds a progress
 * row, so newsList, viewTypeList and adapter notifications must change together.
 */
package raltavo.zeemedia.wionews.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.new_adapter.FragmentPhotoListAdapter;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonSectionNewsModel;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.realmModel.RealmPhotoGalleryModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;
import raltavo.zeemedia.wionews.view.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FragmentPhotoList extends BaseFragment implements OnLoadMoreListener {

    private final String TAG = "FragmentPhotoList-->>";
    /**
     * Created in onActivityCreated and used without null checks in most of gsonParsing and in
     * onLoadMore, which therefore must not run earlier.
     */
    private FragmentPhotoListAdapter adapter;

    /**
     * Fragment.instantiate builds the fragment through its no-argument constructor and sets this
     * bundle as its arguments, so the values survive recreation by the framework.
     */
    public static Fragment newInstance(Context context
                , String s3Url
            , String photoUrl
            , String sectionName
            , int fragmentPosition) {
        Bundle data = new Bundle();
        // onAttach reads position, SECTION_URL and SECTION_NAME. SECTION_URL, taken from photoUrl,
        // becomes the base for every page request.
        data.putInt("position", fragmentPosition);
        data.putString("SECTION_S3_URL", s3Url);
        data.putString("SECTION_URL", photoUrl);
        data.putString("SECTION_NAME", sectionName);
        Fragment fragment = Fragment.instantiate(context, FragmentPhotoList.class.getName(), data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asks the host to show an interstitial each time the view is built; this is skipped if
        // mActivity is not yet set.
        if (mActivity != null)
            mActivity.displayInterestialAdsByRemoteConfig();
        View view = inflater.inflate(R.layout.fragment_photo_list, container, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any BaseActivity host is accepted, and another context type throws ClassCastException.
        // The lists and ad map are recreated on every attach, so content starts empty.
        mActivity = (BaseActivity) context;
        viewTypeList = new ArrayList<>();
        newsList = new ArrayList<>();
        adViewMap = new HashMap<>();
        if (getArguments() != null) {
            fragmentPosition = getArguments().getInt("position");
            sectionUrl = getArguments().getString("SECTION_URL");
            sectionName = getArguments().getString("SECTION_NAME");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipRefreshLayout = view.findViewById(R.id.swipRefreshLayout);
        swipRefreshLayout.setOnRefreshListener(this);
        swipRefreshLayout.setRefreshing(false);
        recycleView = view.findViewById(R.id.photoVideoListRecycler);

        View adsParentLayout = view.findViewById(R.id.bottomAdsLayout);
        adsLayout = adsParentLayout.findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.GONE);
        RatingUtils.checkAndSetAppActivityRate(mActivity, 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Seeds both lists through Util before data arrives; gsonParsing repeats this after a
        // pull-to-refresh clears them.
        Util.addFirstLastAdView(viewTypeList, newsList);

        // The sticky banner loads only when the application, its channel config and the ad unit id
        // are all present.
        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().myChannel != null
                && WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50() != null) {
            AdsUtil.load320X50BannerAds(mActivity, this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50(), 320, 50, -500);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(mActivity, RecyclerView.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);
        adapter = new FragmentPhotoListAdapter(viewTypeList, newsList, recycleView, this);
        recycleView.setAdapter(adapter);
        // The adapter's load-more callback goes to onLoadMore.
        adapter.setOnLoadMoreListener(this);
        adapter.setLoaded(false);

        // The first request passes isProgress false, unlike refresh and load-more. When offline,
        // the last cached page is parsed instead, and nothing shows if none was saved. There is no
        // try here, so exceptions from either branch propagate.
        if (Util.isNetworkAvailables(mActivity))
            photoGalleryNewsReq(sectionUrl, PHOTO_GALLERY_REQUEST_CODE, false);
        else {
            RealmPhotoGalleryModel photoGalleryListData = RealmController.getInstance().getPhotoGalleryListData();
            if (photoGalleryListData != null)
                gsonParsing(photoGalleryListData.getJson());
        }
    }

    public void photoGalleryNewsReq(String photoUrl, int requestType, boolean isProgress) {
        // For example, base URL "base" and currentPage 1 give "base?page=1".
        String url = photoUrl +
                "?page=" + currentPage;

        AppLog.e(TAG, "photoGalleryNewsReq: requestCode:: " + requestType + "  -->> url -->> " + url);
        executeGetRequest(url, requestType, isProgress);
    }

    @Override
    public boolean onResponse(int requestCode, String response, JSONObject jsonObject) {
        // stopBusy runs for every response code.
        stopBusy();

        // PHOTO_GALLERY_REQUEST_CODE is the only request code used here. Unlike latest news, every
        // page is cached, so offline shows whichever page loaded last.
        if (requestCode == PHOTO_GALLERY_REQUEST_CODE && jsonObject != null) {
            gsonParsing(jsonObject.toString());

            RealmPhotoGalleryModel photoGalleryModel = new RealmPhotoGalleryModel();
            // url stores the response string argument as passed in. json holds the full body that
            // onActivityCreated re-parses offline.
            photoGalleryModel.setUrl(response);
            photoGalleryModel.setJson(jsonObject.toString());
            RealmController.getInstance().setPhotoGalleryListData(photoGalleryModel);
        }
        return true;
    }

    public void gsonParsing(String jsonResponse) {
        AppLog.e(TAG, "gsonParsing: ");
        // Nothing changes when parsing yields null or photos is missing or empty. The list,
        // including any progress row from onLoadMore, then stays as it was.
        CommonSectionNewsModel response = gson.fromJson(jsonResponse, CommonSectionNewsModel.class);
        if (response != null && response.getPhotos() != null && response.getPhotos().size() > 0) {
            try {
                // Read in a separate try so that a failure still lets the photos be appended.
                totalPage = response.getTotalpage();
                threshold = response.getThreshold();
            } catch (Exception e) {
                AppLog.e(TAG, "gsonParsing: ", e);
            }

            // remove the load-more progress row
            if (!mIsShowProgressbar) {
                // mIsShowProgressbar is false only after onLoadMore's runnable ran, so the last
                // entry is its view type 0 row. For example, with 8 entries, index 7 is removed
                // and position 7 is notified.
                viewTypeList.remove(viewTypeList.size() - 1);
                adapter.notifyItemRemoved(viewTypeList.size());
                adapter.setLoaded(false);
            }

            // Refresh replaces everything: the lists are cleared, the adapter is told of the
            // removal, and the lists are re-seeded before the new photos are appended below. The
            // spinner must still be refreshing for this branch to run.
            if (isPullToRefresh && swipRefreshLayout.isRefreshing()) {
                int count = newsList.size();
                newsList.clear();
                if (adapter != null)
                    adapter.notifyItemRangeRemoved(0, count);
                viewTypeList.clear();
                isPullToRefresh = false;
                swipRefreshLayout.setRefreshing(false);

                Util.addFirstLastAdView(viewTypeList, newsList);
                adapter.notifyItemRangeInserted(0, newsList.size());
            }
            // start records the first new position. setupShowsList appends to both lists and
            // returns the adCounter kept for the next page. For example, 6 entries before and 16
            // after notify an insert at 6 of count 10.
            int start = newsList.size();
            adCounter = Util.setupShowsList(this
                    , response.getPhotos()
                    , newsList
                    , viewTypeList
                    , adCounter);
            adapter.notifyItemRangeInserted(start, newsList.size() - start);
            // Resets the flag that onLoadMore set, allowing the next load-more.
            adapter.setLoaded(false);

            AppLog.e(TAG, "gsonParsing:  :: fragmentPosition :: " + this.fragmentPosition + " :: sectionName :: " + this.sectionName);
            AppLog.e(TAG, "gsonParsing: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
            AppLog.e(TAG, "gsonParsing: mIsShowProgressbar :: " + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh);
        }
    }

    @Override
    public void onRefresh() {
        // BaseFragment's handler runs first. currentPage is not reset here, so the request asks
        // for whatever page is current.
        super.onRefresh();

        AppLog.e(TAG, "onRefresh: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
        photoGalleryNewsReq(sectionUrl, PHOTO_GALLERY_REQUEST_CODE, true);
    }

    @Override
    public void onLoadMore() {
        AppLog.e(TAG, "onLoadMore: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
        // Set even when no page remains; only gsonParsing sets it back to false.
        adapter.setLoaded(true);

        // Pages are zero-based. totalPage 3 allows loads while currentPage is 0 or 1, fetching
        // pages 1 and 2; at currentPage 2 the test fails.
        if (totalPage - 1 > currentPage) {
            currentPage++;
            // View type 0 is the progress row that gsonParsing removes from the end.
            viewTypeList.add(0);
            // Posting moves the notify and the request to a later main-thread pass, so the adapter
            // does not change while RecyclerView may be in a scroll or layout callback.
            recycleView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemInserted(viewTypeList.size() - 1);
                    // Cleared before the request so that gsonParsing removes the row just added.
                    mIsShowProgressbar = false;

                    photoGalleryNewsReq(sectionUrl, PHOTO_GALLERY_REQUEST_CODE, true);
                }
            });

        }

    }
}
