/*
 * Shows one news section as a paged RecyclerView list mixed with ad rows, loading each page over
 * the network and appending it as it arrives. newInstance packs the section arguments into a
 * Bundle, and onAttach reads them back and creates the shared lists, so onAttach must run before
 * any other method here. onActivityCreated builds the adapter and asks for the first page. Each
 * reply goes through onResponse to gsonParsing, which adds the parsed rows to newsList and
 * viewTypeList. onLoadMore and onRefresh reuse the same request path for later pages and for
 * reloads.
 */
package raltavo.zeemedia.wionews.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.new_adapter.FragmentCommonSectionAdapter;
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

public class SubSectionFragment extends BaseFragment implements OnLoadMoreListener {

    private final String TAG = "MenuSectionCommonFragment-->>";
    private FragmentCommonSectionAdapter adapterNew;


    /**
     * Empty public constructor, needed because Fragment.instantiate and the system create the
     * fragment by reflection.
     */
    public SubSectionFragment() {

    }

    /**
     * Bundle keys here must match those read in onAttach; the S3 slug is stored but onAttach does
     * not read it back.
     */
    public static Fragment newInstance(Context context, String sectionControllerS3Slug, String url, String name, int position) {
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("SECTION_S3_URL", sectionControllerS3Slug);
        b.putString("SECTION_URL", url);
        b.putString("SECTION_NAME", name);
        return Fragment.instantiate(context, SubSectionFragment.class.getName(), b);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = (BaseActivity) context;
        viewTypeList = new ArrayList<>();
        newsList = new ArrayList<>();
        adViewMap = new HashMap<>();
        // getArguments() is null when the fragment is not built through newInstance, which would
        // throw here.
        fragmentPosition = getArguments().getInt("position");
        sectionUrl = getArguments().getString("SECTION_URL");
        sectionName = getArguments().getString("SECTION_NAME");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mActivity != null) {
            mActivity.displayInterestialAdsByRemoteConfig();
        }
        return inflater.inflate(R.layout.sub_section_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.e(TAG, "onViewCreated: ");
        swipRefreshLayout = view.findViewById(R.id.swipRefreshLayout);
        swipRefreshLayout.setOnRefreshListener(this);
        swipRefreshLayout.setRefreshing(false);
        recycleView = view.findViewById(R.id.briefRecycleView);
        // The ad container is found inside the bottom ads layout and starts hidden.
        adsLayout = view.findViewById(R.id.bottomAdsLayout).findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.GONE);
        RatingUtils.checkAndSetAppActivityRate(mActivity, 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first and last ad rows are added before the adapter receives the lists, so they are
        // present from the first layout.
        Util.addFirstLastAdView(viewTypeList, newsList);
        // The banner is requested only when the application, its channel config and the sticky ad
        // unit are all non-null.
        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().myChannel != null && WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50() != null) {
            AdsUtil.load320X50BannerAds(mActivity, this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50(), 320, 50, -500);
        }
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mActivity, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);
        adapterNew = new FragmentCommonSectionAdapter(viewTypeList, newsList, recycleView, this);
        recycleView.setAdapter(adapterNew);
        adapterNew.setOnLoadMoreListener(this);
        // The loading flag starts false; onLoadMore sets it true while a page is being fetched,
        // and gsonParsing clears it.
        adapterNew.setLoaded(false);
        AppLog.e(TAG, "onActivityCreated: fragmentPosition :: " + fragmentPosition + " :: sectionName :: " + sectionName);
        // The first request uses currentPage as it stands and is not marked as background loading.
        menuSectionRequestCode(sectionUrl, MY_SECTION_NEWS_REQUEST_CODE, false);
    }

    /**
     * USE : This method use to get MY_Section_NEWS List.
     */
    public void menuSectionRequestCode(String requestPath, int requestCode, boolean IsbackgrutondLoading) {
        // The page is appended with '&', so requestPath must already carry a query string; for
        // example "...?id=7" with currentPage 2 becomes "...?id=7&page=2".
        String url = requestPath + "&page=" + currentPage;
        AppLog.e(TAG, "menuSectionRequestCode: " + "requestCode:: " + requestCode + "  -->> url -->> " + url);
        if (Util.isNetworkAvailables(mActivity)) {
            executeGetRequest(url, requestCode, IsbackgrutondLoading);
        } else {
            Util.showInternetDialog(mActivity);
        }
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        AppLog.e(TAG, "onResponse: :: sectionName :: " + sectionName + " :: MY_SECTION_NEWS_REQUEST_CODE :: " + requestCode + "  -->> url -->> " + url);
        stopBusy();
        // stopBusy runs for every reply, but only a non-null reply to the section request code is
        // parsed.
        if (requestCode == MY_SECTION_NEWS_REQUEST_CODE && response != null) {
            gsonParsing(response.toString());
        }
        return false;
    }

    public void gsonParsing(String response) {
        CommonSectionNewsModel commonSectionNewsModel = gson.fromJson(response, CommonSectionNewsModel.class);
        // A reply with no news leaves the lists and the adapter unchanged.
        if (commonSectionNewsModel != null && commonSectionNewsModel.getNews() != null && commonSectionNewsModel.getNews().size() > 0) {
            // If either getter throws, the error is logged and the earlier totalPage and threshold
            // are kept.
            try {
                totalPage = commonSectionNewsModel.getTotalpage();
                threshold = commonSectionNewsModel.getThreshold();
            } catch (Exception e) {
                AppLog.e(TAG, "gsonParsing: ", e);
            }
            // mIsShowProgressbar is false only after onLoadMore has added a placeholder row at the
            // end. After the removal, the size equals the removed index; for example, 11 rows
            // become 10 and position 10 is reported.
            if (!mIsShowProgressbar) {
                viewTypeList.remove(viewTypeList.size() - 1);
                adapterNew.notifyItemRemoved(viewTypeList.size());
                adapterNew.setLoaded(false);
            }
            // The reload path runs only while isPullToRefresh is set and the spinner is still
            // showing. It empties both lists and adds the ad rows back before the new page is
            // appended.
            if (isPullToRefresh && swipRefreshLayout.isRefreshing()) {
                int size = newsList.size();
                newsList.clear();
                if (adapterNew != null) {
                    adapterNew.notifyItemRangeRemoved(0, size);
                }
                viewTypeList.clear();
                isPullToRefresh = false;
                swipRefreshLayout.setRefreshing(false);
                Util.addFirstLastAdView(viewTypeList, newsList);
                adapterNew.notifyItemRangeInserted(0, newsList.size());
            }

            // lastIndex keeps the old size so that only the new rows are announced. For example,
            // 12 rows growing to 22 reports 10 rows inserted at 12. adCounter is carried over to
            // the next page.
            int lastIndex = newsList.size();
            adCounter = Util.setupShowsList(this, commonSectionNewsModel.getNews(), newsList, viewTypeList, adCounter);

            adapterNew.notifyItemRangeInserted(lastIndex, newsList.size() - lastIndex);

            adapterNew.setLoaded(false);
        }
    }

    @Override
    public void onLoadMore() {
        AppLog.e(TAG, "onLoadMore: currentPage :: " + currentPage + " :: mIsShowProgressbar :: " + mIsShowProgressbar + " :: fragmentPosition :: " + fragmentPosition);
        // Set before the page check, so the adapter does not trigger again while a page is in
        // flight.
        adapterNew.setLoaded(true);
        // Example: with totalPage 5, currentPage 3 gives 4 > 3 and page 4 is requested. At
        // currentPage 4 the test fails and nothing more loads.
        if (totalPage - 1 > currentPage) {
            currentPage += 1;
            // progress row placeholder
            viewTypeList.add(0);
            // The notify and the request are posted to run after the current RecyclerView pass,
            // because adapter changes made during a scroll callback are not allowed.
            recycleView.post(new Runnable() {
                @Override
                public void run() {
                    adapterNew.notifyItemInserted(viewTypeList.size() - 1);
                    // This tells gsonParsing to remove the placeholder row before adding the new
                    // page.
                    mIsShowProgressbar = false;
                    menuSectionRequestCode(sectionUrl, MY_SECTION_NEWS_REQUEST_CODE, true);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        AppLog.e(TAG, "onRefresh: currentPage :: " + currentPage + " :: mIsShowProgressbar :: " + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh + " :: fragmentPosition :: " + fragmentPosition);
        // Requests the section again, using currentPage as it is after super.onRefresh.
        menuSectionRequestCode(sectionUrl, MY_SECTION_NEWS_REQUEST_CODE, false);
    }


}
