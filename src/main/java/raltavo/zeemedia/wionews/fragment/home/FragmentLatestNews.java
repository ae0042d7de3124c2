/*
 * Shows a paged, pull-to-refresh list of news stories with ad rows in a RecyclerView. Each page
 * comes from the network or, when offline, from a Realm-cached copy of the first page. onAttach
 * reads the base URL from the arguments, and onActivityCreated seeds the lists, attaches the
 * adapter and requests currentPage. Successful responses and the cached JSON both go through
 * gsonParse, which drops the load-more row, rebuilds the list on pull-to-refresh and appends the
 * parsed stories. onLoadMore advances currentPage and adds a progress row, so newsList,
 * viewTypeList and the adapter notifications must always change together.
 */
package raltavo.zeemedia.wionews.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.home.LatestNewsAdapter;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonSectionNewsModel;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.realmModel.RealmLatestNewsModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;
import raltavo.zeemedia.wionews.view.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FragmentLatestNews extends BaseFragment implements OnLoadMoreListener {

    private final String TAG = "FragmentLatestNews-->>";

    /**
     * Created in onActivityCreated and used without a null check in most of gsonParse and in
     * onLoadMore, so those must not run before it exists.
     */
    private LatestNewsAdapter latestNewsAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means only an ActivityHome can host this fragment; any other context throws
        // ClassCastException. The lists and ad map are recreated on each attach, so a re-attached
        // fragment starts empty.
        mActivity = (ActivityHome) context;

        newsList = new ArrayList<>();
        viewTypeList = new ArrayList<>();
        adViewMap = new HashMap<>();
        // SECTION_S3_URL becomes the base for every page request built in callLatestNewsApi.
        if (getArguments() != null) {
            sectionName = getArguments().getString("SECTION_NAME");
            fragmentPosition = getArguments().getInt("position");
            sectionUrl = getArguments().getString("SECTION_S3_URL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asks the host to show an interstitial each time the view is built; this is skipped if
        // onAttach has not yet set mActivity.
        if (mActivity != null)
            mActivity.displayInterestialAdsByRemoteConfig();
        View view = inflater.inflate(R.layout.fragment_latest_news, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipRefreshLayout = view.findViewById(R.id.swipRefreshLayout);
        swipRefreshLayout.setOnRefreshListener(this);
        swipRefreshLayout.setRefreshing(false);
        recycleView = view.findViewById(R.id.videoPhotoRecycler);

        View adsParentLayout = view.findViewById(R.id.bottomAdsLayout);
        adsLayout = adsParentLayout.findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.GONE);
        RatingUtils.checkAndSetAppActivityRate(mActivity, 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Seeds both lists through Util before any stories arrive; gsonParse makes the same call
        // after a pull-to-refresh clears them, so the list always starts from this state.
        Util.addFirstLastAdView(viewTypeList, newsList);

        // The sticky 320x50 banner loads only when the application, its channel config and the ad
        // unit id are all present.
        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().myChannel != null
                && WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50() != null) {
            AdsUtil.load320X50BannerAds(mActivity, this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50(), 320, 50, -500);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(mActivity, RecyclerView.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);
        latestNewsAdapter = new LatestNewsAdapter(viewTypeList, newsList, recycleView, this);
        recycleView.setAdapter(latestNewsAdapter);
        // The adapter's load-more callback is routed to onLoadMore.
        latestNewsAdapter.setOnLoadMoreListener(this);
        latestNewsAdapter.setLoaded(false);

        try {
            // When online, this fetches the current page, and onResponse caches it only if it is
            // page 0. When offline, it renders the cached page-0 JSON, or nothing if none was
            // saved. Exceptions from either path are logged, not rethrown.
            if (Util.isNetworkAvailables(mActivity)) {
                AppLog.e(TAG, "onActivityCreated: sectionUrl :: " + sectionUrl);
                callLatestNewsApi(sectionUrl, LATEST_NEWS_REQUEST_CODE, true);
            } else {
                RealmLatestNewsModel realmLatestNewsModel = RealmController.getInstance().getlatestNewsData();
                if (realmLatestNewsModel != null)
                    gsonParse(realmLatestNewsModel.getJson());
            }
        } catch (Exception e) {
            AppLog.e(TAG, "onActivityCreated: ", e);
        }
    }


    private void callLatestNewsApi(String sectionS3Url, int requestType, boolean isProgress) {

        // The page is chosen by a query parameter: with base URL "base" and currentPage 2 the
        // request is "base?page=2".
        String url = sectionS3Url +
                "?page=" + currentPage;

        AppLog.e(TAG, "callLatestNewsApi: fragmentPosition :: " + this.fragmentPosition + " :: sectionName :: " + this.sectionName);
        AppLog.e(TAG, "callLatestNewsApi: requestCode:: " + requestType + "  -->> url -->> " + url);
        executeGetRequest(url, requestType, isProgress);
    }


    @Override
    public boolean onResponse(int requestCode, String response, JSONObject jsonObject) {
        // stopBusy runs for every response, including request codes this fragment does not handle.
        stopBusy();

        // LATEST_NEWS_REQUEST_CODE is the only request code this fragment issues. Other codes still
        // return true.
        if (requestCode == LATEST_NEWS_REQUEST_CODE && jsonObject != null) {
            gsonParse(jsonObject.toString());
            // only the first page is cached for offline use
            if (currentPage < 1) {
                RealmLatestNewsModel realmLatestNewsModel = new RealmLatestNewsModel();
                // The url field stores the response string argument as passed in. The json field
                // holds the full body that onActivityCreated re-parses offline.
                realmLatestNewsModel.setUrl(response);
                realmLatestNewsModel.setJson(jsonObject.toString());
                RealmController.getInstance().setLatestNewData(realmLatestNewsModel);
            }
        }
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String response, VolleyError error) {
        // The base class handles the error first. The logging is wrapped because Volley leaves
        // error.networkResponse null when no HTTP response arrived, such as on a timeout, and
        // reading statusCode would then throw.
        super.onErrorResponse(requestCode, response, error);

        try {
            AppLog.e(TAG, "onErrorResponse: requestCode :: " + requestCode + " :: url :: " + response);
            AppLog.e(TAG, "onErrorResponse: error.networkResponse.statusCode :: " + error.networkResponse.statusCode);
            AppLog.e(TAG, "onErrorResponse: msg :: " + error.getMessage());
            AppLog.e(TAG, "onErrorResponse: ", error);
        } catch (Exception ex) {
            AppLog.e(TAG, "onErrorResponse: ", ex);
        }
    }

    private void gsonParse(String jsonResponse) {
        // Nothing changes when parsing yields null or latestnews is missing or empty. In that case
        // the list stays as it was, including any progress row added by onLoadMore.
        CommonSectionNewsModel response = gson.fromJson(jsonResponse, CommonSectionNewsModel.class);
        if (response != null && response.getLatestnews() != null && response.getLatestnews().size() > 0) {

            try {
                // These are read in their own try so that a failure still lets the stories be
                // shown; a field not yet assigned keeps its previous value.
                totalPage = response.getTotalpage();
                threshold = response.getThreshold();
            } catch (Exception e) {
                AppLog.e(TAG, "gsonParsing: ", e);
            }

            // remove the load-more progress row
            if (!mIsShowProgressbar) {
                // mIsShowProgressbar is false only after onLoadMore's posted runnable ran, so the
                // last entry is the view type 0 row it appended. For example, with 12 entries,
                // index 11 is removed and position 11 is notified.
                viewTypeList.remove(viewTypeList.size() - 1);
                latestNewsAdapter.notifyItemRemoved(viewTypeList.size());
                latestNewsAdapter.setLoaded(false);
            }

            // A pull-to-refresh reply replaces the whole list: both lists are cleared, re-seeded,
            // and then the new stories are appended below. The spinner must still be refreshing
            // for this branch to run.
            if (isPullToRefresh && swipRefreshLayout.isRefreshing()) {
                int count = newsList.size();
                newsList.clear();
                if (latestNewsAdapter != null)
                    latestNewsAdapter.notifyItemRangeRemoved(0, count);
                viewTypeList.clear();
                isPullToRefresh = false;
                swipRefreshLayout.setRefreshing(false);

                Util.addFirstLastAdView(viewTypeList, newsList);
                latestNewsAdapter.notifyItemRangeInserted(0, newsList.size());
            }
            // start is the first new position. setupShowsList appends to both lists and returns
            // the adCounter kept for the next page's call. For example, 10 rows before and 20
            // after notify an insert at 10 of count 10.
            int start = newsList.size();
            adCounter = Util.setupShowsList(this
                    , response.getLatestnews()
                    , newsList
                    , viewTypeList
                    , adCounter);
            latestNewsAdapter.notifyItemRangeInserted(start, newsList.size() - start);
            // Resets the flag that onLoadMore set to true, so the next load-more can fire.
            latestNewsAdapter.setLoaded(false);
        }
    }

    private void setLatestNewsList() {
        Util.getSectionNameOfSubsection(getActivity(), newsList);
    }

    @Override
    public void onRefresh() {
        // BaseFragment's handler runs first. currentPage is not reset in this class, so the
        // request is for whatever page is current.
        super.onRefresh();

        callLatestNewsApi(sectionUrl, LATEST_NEWS_REQUEST_CODE, true);
    }

    @Override
    public void onLoadMore() {
        AppLog.e(TAG, "onLoadMore: mIsShowProgressbar :: "+mIsShowProgressbar+" :: isPullToRefresh :: "+isPullToRefresh);
        AppLog.e(TAG, "onLoadMore: latestNewsList.size() :: " + newsList.size());
        // setLoaded(true) runs even when no page is left, and only gsonParse sets it back to
        // false.
        latestNewsAdapter.setLoaded(true);

        // Pages are zero-based. With totalPage 5 and currentPage 3, 4 > 3 holds, so page 4 is
        // fetched; at currentPage 4 the test fails and loading stops.
        if (totalPage - 1 > currentPage) {
            currentPage++;
            // Appends view type 0 as the progress row, which gsonParse later removes from the end.
            viewTypeList.add(0);
            // Posting defers the notify and the request to a later main-thread pass. This keeps
            // the adapter from changing while RecyclerView may be inside a scroll or layout
            // callback, which it rejects.
            recycleView.post(new Runnable() {
                @Override
                public void run() {
                    latestNewsAdapter.notifyItemInserted(viewTypeList.size() - 1);
                    // Cleared before the request so that gsonParse knows a progress row sits at
                    // the end.
                    mIsShowProgressbar = false;

                    callLatestNewsApi(sectionUrl, LATEST_NEWS_REQUEST_CODE, true);
                }
            });

        }
    }
}
