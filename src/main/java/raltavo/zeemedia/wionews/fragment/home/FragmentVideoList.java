/*
 * Shows a paged, pull-to-refresh list of videos for one section, with ad rows mixed in and a
 * sticky banner ad. onAttach reads the arguments, onActivityCreated wires the RecyclerView and
 * adapter and asks for the first page, and onResponse hands the JSON to gsonParsing, which appends
 * rows. viewTypeList and newsList are handed to the adapter and edited here in step, each edit
 * followed by the matching notify call. onLoadMore appends a loader row and requests the next
 * page, and gsonParsing removes that row when mIsShowProgressbar is false; during a swipe refresh
 * gsonParsing rebuilds both lists instead.
 */
package raltavo.zeemedia.wionews.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.new_adapter.FragmentVideoListAdapter;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonSectionNewsModel;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;
import raltavo.zeemedia.wionews.view.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FragmentVideoList extends BaseFragment implements OnLoadMoreListener {

    private final String TAG = "FragmentVideoList-->>";


    private FragmentVideoListAdapter adapter;


    public FragmentVideoList() {
        // Required empty public constructor
    }

    /**
     * Packs the section values into the argument bundle, which onAttach reads back, so they return
     * when the framework re-creates the fragment through the empty constructor.
     */
    public static Fragment newInstance(Context context, String s3, String url, String name, int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        bundle.putString("SECTION_S3_URL", s3);
        bundle.putString("SECTION_URL", url);
        bundle.putString("SECTION_NAME", name);
        return Fragment.instantiate(context, FragmentVideoList.class.getName(), bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws ClassCastException. The lists and ad
        // map are recreated on every attach, so a re-attached fragment starts with no rows.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An interstitial ad is shown according to remote config each time the view is built.
        if (mActivity != null) {
            mActivity.displayInterestialAdsByRemoteConfig();
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_photo_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipRefreshLayout = view.findViewById(R.id.swipRefreshLayout);
        // This fragment is the refresh listener, so a swipe calls onRefresh below.
        swipRefreshLayout.setOnRefreshListener(this);
        swipRefreshLayout.setRefreshing(false);
        recycleView = view.findViewById(R.id.photoVideoListRecycler);
        adsLayout = view.findViewById(R.id.bottomAdsLayout).findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.GONE);
        RatingUtils.checkAndSetAppActivityRate(mActivity, 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Seeds the lists with the first and last ad entries before the adapter is built, so its
        // first bind already sees them.
        Util.addFirstLastAdView(viewTypeList, newsList);
        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().myChannel != null) {
            // The sticky 320x50 banner is requested only when the application instance, its
            // channel config and the ad unit id are all non-null.
            if (WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50() != null) {
                AdsUtil.load320X50BannerAds(mActivity, this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50(), 320, 50, -500);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManagerWrapper(mActivity, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        // The adapter is given these list objects; gsonParsing edits them in place and then calls
        // the notify methods.
        adapter = new FragmentVideoListAdapter(viewTypeList, newsList, recycleView, this);
        recycleView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        adapter.setLoaded(false);
        // Without a network only the dialog appears and no first page is requested.
        if (Util.isNetworkAvailables(mActivity)) {
            videoListNewsReq(sectionUrl, VIDEO_LIST_REQUEST_CODE, true);
        } else {
            Util.showInternetDialog(mActivity);
        }
    }


    public void videoListNewsReq(String url, int requestCode, boolean isShowBusy) {
        // Adds the page number as the query, e.g. currentPage 2 gives url?page=2.
        String new_Url = url + "?page=" + currentPage;
        AppLog.e(TAG, "videoListNewsReq: requestCode:: " + requestCode + "  -->> url -->> " + new_Url);
        executeGetRequest(new_Url, requestCode, isShowBusy);
    }


    @Override
    public boolean onResponse(int requestCode, String url, JSONObject object) {
        AppLog.e(TAG, "onResponse: VIDEO_LIST_REQUEST_CODE:: " + requestCode + "  -->> url -->> " + url);
        // The busy indicator is stopped for every request code, and a null body leaves the list
        // unchanged.
        stopBusy();
        // Only VIDEO_LIST_REQUEST_CODE is parsed. stopBusy still runs for any code.
        if (requestCode == VIDEO_LIST_REQUEST_CODE) {
            if (object != null) {
                String mResponse = object.toString();
                gsonParsing(mResponse);
            }
        }

        return true;
    }


    public void gsonParsing(String mResponse) {
        AppLog.e(TAG, "gsonParsing: ");
        CommonSectionNewsModel commonSectionNewsModel = gson.fromJson(mResponse, CommonSectionNewsModel.class);
        if (commonSectionNewsModel != null) {
            if (commonSectionNewsModel.getVideos() != null) {
                // Rows change only when the page has at least one video; an empty page leaves the
                // rows, any loader row and the refresh spinner as they are.
                if (commonSectionNewsModel.getVideos().size() > 0) {
                    // A failure reading the page count or threshold is logged and the previous
                    // values are kept.
                    try {
                        totalPage = commonSectionNewsModel.getTotalpage();
                        threshold = commonSectionNewsModel.getThreshold();
                    } catch (Exception e) {
                        AppLog.e(TAG, "gsonParsing: ", e);
                    }

                    // With a load-more pending, the last view-type entry is the loader row from
                    // onLoadMore; removing it and notifying its old index, e.g. 11 entries so
                    // index 10, keeps the adapter in step.
                    if (!mIsShowProgressbar) {
                        viewTypeList.remove(viewTypeList.size() - 1);
                        adapter.notifyItemRemoved(viewTypeList.size());
                        adapter.setLoaded(false);
                    }
                    // Runs only for a swipe refresh that is still spinning: both lists are cleared
                    // and reseeded with the ad entries, so the new page replaces the old rows
                    // instead of following them.
                    if (isPullToRefresh && swipRefreshLayout.isRefreshing()) {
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
                    // size is taken before appending so the notice covers only new rows: 10 before
                    // and 16 after gives notifyItemRangeInserted(10, 6). adCounter is passed in
                    // and returned so ad placement carries across pages.
                    int size = newsList.size();
                    adCounter = Util.setupShowsList(FragmentVideoList.this, commonSectionNewsModel.getVideos(), newsList, viewTypeList, adCounter);
                    adapter.notifyItemRangeInserted(size, newsList.size() - size);
                    adapter.setLoaded(false);


                    AppLog.e(TAG, "gsonParsing:  :: fragmentPosition :: " + fragmentPosition + " :: sectionName :: " + sectionName);
                    AppLog.e(TAG, "gsonParsing: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
                    AppLog.e(TAG, "gsonParsing: mIsShowProgressbar :: " + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh);
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        AppLog.e(TAG, "onRefresh: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
        // Requests the current page with a busy indicator; gsonParsing replaces the rows only
        // while isPullToRefresh is true and the spinner is showing.
        videoListNewsReq(sectionUrl, VIDEO_LIST_REQUEST_CODE,true);
    }

    @Override
    public void onLoadMore() {
        AppLog.e(TAG, "onLoadMore: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
        AppLog.e(TAG, "onLoadMore: mIsShowProgressbar :: " + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh);
        // Set before the page check, so it stays true once no page is left.
        adapter.setLoaded(true);
        // Loads only while currentPage is below totalPage - 1: with totalPage 5, currentPage 3
        // moves to 4, and at 4 no request is made.
        if ((totalPage - 1) > currentPage) {
            currentPage = currentPage + 1;
            // View type 0 is appended as the trailing loader row that gsonParsing later removes.
            viewTypeList.add(0);
            // Posting runs the insert notice and request after the current RecyclerView scroll or
            // layout pass, during which RecyclerView rejects structural change notices.
            recycleView.post(new Runnable() {
                public void run() {
                    adapter.notifyItemInserted(viewTypeList.size() - 1);
                    mIsShowProgressbar = false;
                    videoListNewsReq(sectionUrl, VIDEO_LIST_REQUEST_CODE, true);
                }
            });
        }
    }


}
