/*
 * Shows a section's news, fetched from a URL passed in the intent, either as a paged list mixed
 * with ads or, when the response has sub-sections, as tabs over a pager. onCreate reads the
 * intent, builds the header and the list adapter, then requests the first page. onResponse passes
 * the JSON to gsonParse, which chooses between the tab layout and the list. onLoadMore adds a
 * loader row and asks for the next page; gsonParse or the offline branch removes that row later.
 * The lists, paging counters and several views are BaseActivity fields that these methods share.
 */
package raltavo.zeemedia.wionews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.adapter.new_adapter.ActivityMenuCommonSectionAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.CommonSectionNewsModel;
import raltavo.zeemedia.wionews.pageradapter.MenuSectionTapPager;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;
import raltavo.zeemedia.wionews.view.LinearLayoutManagerWrapper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ActivityMenuAllSectionNews extends BaseActivity implements OnLoadMoreListener {
    private final String TAG = "ActivityMenuAllSectionNews-->>";
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Title from the "keyTitle" extra, which may be null; it is used for the header, screen
     * tracking and as the prefix of the tracking labels.
     */
    private String screenTitleOrSessionName;
    private ActivityMenuCommonSectionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_all_section_news);
        // These base-class lists and the ad map must exist before addFirstLastAdView and the
        // adapter below use them.
        viewTypeList = new ArrayList<>();
        newsList = new ArrayList<>();
        adViewMap = new HashMap<>();
        displayInterestialAdsByRemoteConfig();

        // initViews must run before the recycler is configured, and filterIntentValues before the
        // title is used for tracking and the header.
        initViews();
        filterIntentValues();

        // pi-Stats
        trackScreenView(Util.getConcatString("Section Listing", screenTitleOrSessionName, ""));

        setHeaderToolBar(screenTitleOrSessionName);
        // Seeds the list with its leading and trailing ad entries; the refresh path in gsonParse
        // repeats this after clearing the lists.
        Util.addFirstLastAdView(viewTypeList, newsList);
        if (WionNewsApplication.getInstance() != null) {
            AdsUtil.load320X50BannerAds(this, this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50(), 320, 50, -500);
        }
        recycleView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ActivityMenuCommonSectionAdapter(viewTypeList, newsList, recycleView, this);
        recycleView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        // The loaded flag is set to true in onLoadMore and set back to false once a page, an empty
        // reply or an offline attempt has been handled.
        adapter.setLoaded(false);

        // Without a "keyUrl" extra no request is made and the list holds only its ad entries.
        if (sectionUrl != null)
            callRightMenuSectionApi(sectionUrl, MY_SELECTION_NEWS_LISTING_REQUEST_CODE, false);
    }

    private void filterIntentValues() {
        sectionUrl = getIntent().getStringExtra("keyUrl");
        screenTitleOrSessionName = getIntent().getStringExtra("keyTitle");
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        swipRefreshLayout = findViewById(R.id.swipRefreshLayout);
        swipRefreshLayout.setOnRefreshListener(this);
        recycleView = findViewById(R.id.rightMenuSectionRecycler);

        View frameNativeAds = findViewById(R.id.bottomAdsLayout);
        adsLayout = frameNativeAds.findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.GONE);
    }

    /**
     * The back arrow only gets an image here, while the hamburger icon opens the menu screen.
     */
    private void setHeaderToolBar(String screenTitleOrSessionName) {
        View toolbarHeader = findViewById(R.id.included);
        ZeeNewsTextView headerText = toolbarHeader.findViewById(R.id.headerText);

        ImageView leftHeaderIcon = toolbarHeader.findViewById(R.id.leftHeaderIcon);
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));
        leftHeaderIcon.setVisibility(View.VISIBLE);

        ImageView rightHeaderIcon = toolbarHeader.findViewById(R.id.rightHeaderIcon);
        rightHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.hamburger));
        rightHeaderIcon.setVisibility(View.VISIBLE);
        rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityMenuAllSectionNews.this, ActivityMenuAndSetting.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse a menu activity already in the task
                // and finish the ones above it, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Menu ActivitySetting", "Menu ActivitySetting", "Campation Icon");
                startActivity(intent);
            }
        });

        // With no title, the header text stays as the layout defines it.
        if (screenTitleOrSessionName != null)
            headerText.setText(screenTitleOrSessionName.toUpperCase());
    }

    /**
     * The URL is expected to carry a query string already, because the page number is appended
     * with "&". For example, "…?id=7" with currentPage 2 becomes "…?id=7&page=2".
     */
    private void callRightMenuSectionApi(String url, int requestCode, boolean isShowProgressbar) {
        url = url + "&page=" + currentPage;
        AppLog.e(TAG, "callRightMenuSectionApi: url :: " + url);
        if (Util.isNetworkAvailables(this))
            executeGetRequest(url, requestCode, isShowProgressbar);
        else Util.showInternetDialog(this);
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject jsonObject) {
        stopBusy();
        // MY_SELECTION_NEWS_LISTING_REQUEST_CODE is the request code passed by every call to
        // callRightMenuSectionApi.
        if (requestCode == MY_SELECTION_NEWS_LISTING_REQUEST_CODE && jsonObject != null) {
            AppLog.e(TAG, "onResponse: MY_SELECTION_NEWS_LISTING_REQUEST_CODE :: " + requestCode + " :: url :: " + url);
            gsonParse(jsonObject.toString());
        }
        return true;
    }

    private void gsonParse(String jsonObject) {
        AppLog.e(TAG, "gsonParse: ");
        // gson is a base-class field.
        final CommonSectionNewsModel commonSectionNewsModel = gson.fromJson(jsonObject, CommonSectionNewsModel.class);
        // A missing or empty news list leaves every view as it was, apart from dropping the
        // trailing row of a load-more; the busy state is stopped.
        if (commonSectionNewsModel != null && commonSectionNewsModel.getNews() != null && commonSectionNewsModel.getNews().size() > 0) {
            final ArrayList<CommonNewsModel> subSections = commonSectionNewsModel.getSub_sections();
            // With sub-sections, the activity's own list is hidden and the tabs and pager take
            // over; the first sub-section is tracked here because it is the page shown first.
            if (subSections != null && subSections.size() > 0) {
                // SubSection Available
                setTabOnTabLayout(subSections);
                // pi-Stats
                lorneNiaLoadevent(subSections.get(0).getTitle());
                viewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                swipRefreshLayout.setVisibility(View.GONE);
                adsLayout.setVisibility(View.GONE);
            } else {
                //  Show Data without SubSection
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                swipRefreshLayout.setVisibility(View.VISIBLE);
                // An exception from these getters is logged, and parsing goes on with whatever
                // paging values are set at that point.
                try {
                    totalPage = commonSectionNewsModel.getTotalpage();
                    threshold = commonSectionNewsModel.getThreshold();
                } catch (Exception e) {
                    AppLog.e(TAG, "gsonParsing: ", e);
                }
                // A false mIsShowProgressbar marks a pending load-more, so the loader row that
                // onLoadMore appended is removed before the new items are added.
                if (!mIsShowProgressbar) {
                    viewTypeList.remove(viewTypeList.size() - 1);
                    adapter.notifyItemRemoved(viewTypeList.size());
                    adapter.setLoaded(false);
                }
                // A refresh replaces the list instead of appending: both lists are cleared and the
                // ad entries seeded again before the new page goes in.
                if (isPullToRefresh && swipRefreshLayout.isRefreshing()) {
                    newsList.clear();
                    viewTypeList.clear();
                    isPullToRefresh = false;
                    swipRefreshLayout.setRefreshing(false);
                    Util.addFirstLastAdView(viewTypeList, newsList);
                }
                // Util.setupShowsList fills newsList and viewTypeList from the response; its
                // returned counter is stored so the next page starts from it.
                adCounter = Util.setupShowsList(this, commonSectionNewsModel.getNews(), newsList, viewTypeList, adCounter);
                adapter.notifyDataSetChanged();
                adapter.setLoaded(false);
            }
            AppLog.e(TAG, "gsonParse: " + ":: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
            AppLog.e(TAG, "gsonParse: mIsShowProgressbar :: " + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh);
        } else if (!mIsShowProgressbar) {
            removeLoaderRow();
        }
    }

    /**
     * Assumes the last row is the loader added by onLoadMore. After the removal, the new size
     * equals the old last index: 11 rows means index 10 is removed and position 10 is notified.
     */
    private void removeLoaderRow() {
        viewTypeList.remove(viewTypeList.size() - 1);
        adapter.notifyItemRemoved(viewTypeList.size());
        adapter.setLoaded(false);
    }

    private void setTabOnTabLayout(ArrayList<CommonNewsModel> subSections) {
        AppLog.e(TAG, "setTabOnTabLayout: ");
        // Tabs are added in sub-section order, so tab i corresponds to subSections.get(i).
        for (final CommonNewsModel model : subSections) {
            tabLayout.addTab(tabLayout.newTab().setText(model.getTitle()));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // This listener moves the tab indicator when the pager is swiped; the tab-selected
        // listener below does the reverse, which keeps the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        createAdapterSetViewPAger(subSections);
    }

    private void createAdapterSetViewPAger(final ArrayList<CommonNewsModel> subSections) {
        AppLog.e(TAG, "createAdapterSetViewPAger: ");
        if (subSections != null && subSections.size() > 0) {
            MenuSectionTapPager pagerAdapter = new MenuSectionTapPager(this, getSupportFragmentManager(), subSections);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position is used directly as an index into subSections, matching the tab
                    // order built in setTabOnTabLayout.
                    CommonNewsModel model = subSections.get(position);
                    lorneNiaLoadevent(model.getTitle());
                    trackScreenView(Util.getConcatString("Section Listing", model.getTitle(), ""));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            viewPager.setCurrentItem(0);
            // Keeps up to two pages on each side of the current one alive instead of rebuilding
            // them on each swipe.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    private void lorneNiaLoadevent(String title) {
        AppLog.e(TAG, "lorneNiaLoadevent: title :: " + title);
        // The label joins the section and sub-section titles, so "World" and "Asia" give
        // "World_Asia"; a null section title appears as "null".
        ZeeNewsLorneNia.screenTracker("Section Listing", "Section Listing", screenTitleOrSessionName + "_" + title);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        AppLog.e(TAG, "onRefresh: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
        // Requests the same section URL again with the current page counter and the progress flag
        // set to true.
        callRightMenuSectionApi(sectionUrl, MY_SELECTION_NEWS_LISTING_REQUEST_CODE, true);
    }

    @Override
    public void onLoadMore() {
        AppLog.e(TAG, "onLoadMore: :: totalpage :: " + totalPage + " :: currentPage :: " + currentPage);
        AppLog.e(TAG, "onLoadMore: mIsShowProgressbar :: " + mIsShowProgressbar + " :: isPullToRefresh :: " + isPullToRefresh);
        // This is set even when no page is left, and only gsonParse or the offline branch set it
        // back to false.
        adapter.setLoaded(true);
        // Pages advance up to totalPage - 1. With totalPage 5, a currentPage of 3 moves to 4, and
        // at 4 nothing more is requested.
        if (totalPage - 1 > currentPage) {
            currentPage = currentPage + 1;
            // 0 is appended as the loader row's view type, with no matching news entry;
            // removeLoaderRow drops it later.
            viewTypeList.add(0);
            // The insert notice and the request are posted so the adapter is not changed inside a
            // RecyclerView scroll callback, which RecyclerView does not allow.
            recycleView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemInserted(viewTypeList.size() - 1);
                    // Clearing this flag tells gsonParse that the response belongs to a load-more,
                    // whose loader row must be removed.
                    mIsShowProgressbar = false;
                    if (Util.isNetworkAvailables(ActivityMenuAllSectionNews.this)) {
                        callRightMenuSectionApi(sectionUrl, MY_SELECTION_NEWS_LISTING_REQUEST_CODE, true);
                    } else {
                        Util.showInternetDialog(ActivityMenuAllSectionNews.this);
                        // When offline, the page increment and the loader row are undone, so a
                        // later scroll retries the same page.
                        currentPage = currentPage - 1;
                        removeLoaderRow();
                    }
                }
            });
        }
    }
}
