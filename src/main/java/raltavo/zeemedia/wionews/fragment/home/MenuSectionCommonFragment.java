/*
 * Shows one menu section either as a paged, pull-to-refresh news list or, when the section has
 * sub-sections, as a row of tabs over a ViewPager of child pages. onAttach reads the arguments and
 * onActivityCreated picks the mode from the parceled TabNameModel. In list mode
 * menuSectionRequestCode, onResponse and gsonParsing fetch pages and append them to viewTypeList
 * and newsList, which the adapter also holds; onLoadMore adds a loader row that gsonParsing
 * removes, and a swipe refresh makes gsonParsing rebuild both lists. In tab mode, listeners keep
 * the tab row and the pager on the same index, and setTabCustomLayout restyles each tab as it is
 * selected or unselected.
 */
package raltavo.zeemedia.wionews.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.SectionSubTapPager;
import raltavo.zeemedia.wionews.adapter.new_adapter.FragmentCommonSectionAdapter;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonSectionNewsModel;
import raltavo.zeemedia.wionews.model.TabNameModel;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.utillity.AdsUtil;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;
import raltavo.zeemedia.wionews.view.CustomViewPager;
import raltavo.zeemedia.wionews.view.LinearLayoutManagerWrapper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class MenuSectionCommonFragment extends BaseFragment implements OnLoadMoreListener {

    private final String TAG = "MenuSectionCommonFragment-->>";


    /**
     * Assigned only in list mode, so it stays null while tabs are shown.
     */
    private FragmentCommonSectionAdapter adapterNew;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Held so onCreateView can reach the home activity's pager.
     */
    public ActivityHome mActivityHome;
    /**
     * Title of the parent section, used as the first tab's label and to check whether that tab is
     * already in the list.
     */
    private String tabName;

    public MenuSectionCommonFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the section URL and the parceled tab model; onActivityCreated reads TAB_NAME_MODEL to
     * choose between tab and list mode.
     */
    public static Fragment newInstance(Context context, String s3, String url, TabNameModel obj, int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        bundle.putString("SECTION_S3_URL", s3);
        bundle.putString("SECTION_URL", url);
        bundle.putParcelable("TAB_NAME_MODEL", obj);
        return Fragment.instantiate(context, MenuSectionCommonFragment.class.getName(), bundle);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be both a BaseActivity and an ActivityHome, otherwise one of these casts
        // throws ClassCastException.
        mActivity = (BaseActivity) context;
        mActivityHome = (ActivityHome) context;
        // Fresh lists on every attach, so a re-attached fragment starts with no rows.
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
        if (mActivity != null) {
            mActivity.displayInterestialAdsByRemoteConfig();
        }
        // Turns off swiping on the home activity's pager each time this view is built.
        mActivityHome.viewPager.setCanScroll(false);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_common_section, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.e(TAG, "onViewCreated: ");
        swipRefreshLayout = view.findViewById(R.id.swipRefreshLayout);
        swipRefreshLayout.setOnRefreshListener(this);
        swipRefreshLayout.setRefreshing(false);
        recycleView = view.findViewById(R.id.briefRecycleView);
        tabLayout = view.findViewById(R.id.tab_layout);
        // The cast requires the viewPager view in fragment_common_section to be a CustomViewPager.
        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        adsLayout = view.findViewById(R.id.bottomAdsLayout).findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.GONE);
        RatingUtils.checkAndSetAppActivityRate(mActivity, 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ad entries are seeded even in tab mode, where the list is not shown.
        Util.addFirstLastAdView(viewTypeList, newsList);
        if (WionNewsApplication.getInstance() != null && WionNewsApplication.getInstance().myChannel != null) {
            if (WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50() != null) {
                AdsUtil.load320X50BannerAds(mActivity, this, WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_Sticky_320x50(), 320, 50, -500);
            }
        }

        if (getArguments() != null) {

            sectionUrl = getArguments().getString("SECTION_URL");
            TabNameModel obj = getArguments().getParcelable("TAB_NAME_MODEL");

            // Tab mode needs a non-null model with at least one sub-section; any other case falls
            // back to the list.
            if (obj != null && obj.getSub_sections() != null && obj.getSub_sections().size() > 0) {
                // top tab with view pager
                tabName = obj.getTabName();

                ArrayList<Sections> sub_sections = obj.getSub_sections();

                // Only one mode is visible: the list and refresh layout are hidden while tabs and
                // pager show, and the reverse in the else branch.
                recycleView.setVisibility(View.GONE);
                swipRefreshLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);

                implementSubSectionList(sub_sections);
            } else {
                // normal bottom recyclerview fragment
                viewPager.setVisibility(View.GONE);
                recycleView.setVisibility(View.VISIBLE);
                swipRefreshLayout.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManagerWrapper(mActivity, LinearLayoutManager.VERTICAL, false);
                recycleView.setLayoutManager(linearLayoutManager);
                adapterNew = new FragmentCommonSectionAdapter(viewTypeList, newsList, recycleView, this);
                recycleView.setAdapter(adapterNew);
                adapterNew.setOnLoadMoreListener(this);
                adapterNew.setLoaded(false);
                AppLog.e(TAG, "onActivityCreated: fragmentPosition :: " + fragmentPosition + " :: sectionName :: " + sectionName);
                // The first page is requested without a busy indicator; the network check happens
                // inside menuSectionRequestCode.
                menuSectionRequestCode(sectionUrl, MY_SECTION_NEWS_REQUEST_CODE, false);

            }
        }
    }


    //****************************** MENU SELECTION NEWS LISTING *****************************************//

    public void menuSectionRequestCode(String Url, int requestCode, boolean isShowBusy) {
        // The page is joined with '&', so sectionUrl is expected to carry a query string already;
        // e.g. currentPage 3 adds &page=3. Without a network only the dialog is shown.
        String new_Url = Url + "&page=" + currentPage;
        AppLog.e(TAG, "menuSectionRequestCode: requestCode:: " + requestCode + "  -->> url -->> " + new_Url);
        if (Util.isNetworkAvailables(mActivity)) {
            executeGetRequest(new_Url, requestCode, isShowBusy);
        } else {
            Util.showInternetDialog(mActivity);
        }
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        AppLog.e(TAG, "onResponse: :: sectionName :: " + sectionName + " :: MY_SECTION_NEWS_REQUEST_CODE :: " + requestCode + "  -->> url -->> " + url);
        // The busy indicator stops for every request code, and a null body is ignored.
        stopBusy();
        // Only MY_SECTION_NEWS_REQUEST_CODE is parsed.
        if (requestCode == MY_SECTION_NEWS_REQUEST_CODE) {
            if (response != null) {
                String mResponse = response.toString();
                gsonParsing(mResponse);
            }
        }
        return false;
    }

    public void gsonParsing(String mResponse) {
        CommonSectionNewsModel commonSectionNewsModel = gson.fromJson(mResponse, CommonSectionNewsModel.class);
        if (commonSectionNewsModel != null) {
            if (commonSectionNewsModel.getNews() != null) {
                // Rows change only when the page holds at least one news item; an empty page
                // leaves the rows, any loader row and the spinner as they are.
                if (commonSectionNewsModel.getNews().size() > 0) {
                    // A failure reading the page count or threshold is logged and the earlier
                    // values stay.
                    try {
                        totalPage = commonSectionNewsModel.getTotalpage();
                        threshold = commonSectionNewsModel.getThreshold();
                    } catch (Exception e) {
                        AppLog.e(TAG, "gsonParsing: ", e);
                    }

                    // With a load-more pending, the trailing loader row from onLoadMore is
                    // removed; for 11 entries, index 10 goes and notifyItemRemoved(10) reports it.
                    if (!mIsShowProgressbar) {
                        viewTypeList.remove(viewTypeList.size() - 1);
                        adapterNew.notifyItemRemoved(viewTypeList.size());
                        adapterNew.setLoaded(false);
                    }
                    // A swipe refresh still spinning replaces the rows: both lists are cleared and
                    // reseeded with the ad entries, and the new page is appended after them.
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
                    // The size before appending bounds the notice: 8 rows before and 14 after
                    // gives notifyItemRangeInserted(8, 6). adCounter carries ad placement over to
                    // the next page.
                    int size = newsList.size();
                    adCounter = Util.setupShowsList(MenuSectionCommonFragment.this, commonSectionNewsModel.getNews(), newsList, viewTypeList, adCounter);
                    adapterNew.notifyItemRangeInserted(size, newsList.size() - size);
                    adapterNew.setLoaded(false);

                }
            }
        }
    }


    @Override
    public void onLoadMore() {
        AppLog.e(TAG, "onLoadMore: currentPage :: " + currentPage + " :: mIsShowProgressbar :: " + mIsShowProgressbar + " :: fragmentPosition :: " + fragmentPosition);
        // Set before the page check, so it stays true once the last page is reached.
        adapterNew.setLoaded(true);
        // Advances only while currentPage is below totalPage - 1: with totalPage 3, currentPage 1
        // moves to 2, and at 2 it stops.
        if ((totalPage - 1) > currentPage) {
            currentPage = currentPage + 1;
            // View type 0 is the loader row that gsonParsing removes once mIsShowProgressbar is
            // false.
            viewTypeList.add(0);
            // Posting defers the insert notice and request until after the current RecyclerView
            // pass, during which structural notices are rejected.
            recycleView.post(new Runnable() {
                public void run() {
                    adapterNew.notifyItemInserted(viewTypeList.size() - 1);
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
        // Refetches the current page with no busy indicator, leaving the refresh spinner as the
        // only progress sign.
        menuSectionRequestCode(sectionUrl, MY_SECTION_NEWS_REQUEST_CODE, false);
    }

    //**** sub tab links list methods :: start
    private void implementSubSectionList(ArrayList<Sections> sub_sections) {
        // A null or empty list adds no tabs.
        if (sub_sections != null && sub_sections.size() > 0) {
            setTabOnTabLayout(sub_sections);
        }
    }

    // to set tab name on tab layout
    private void setTabOnTabLayout(ArrayList<Sections> sub_sections) {
        // To Add home tab in sub tab list
        Sections sectionsTab = new Sections();
        sectionsTab.setSection_url(sectionUrl);
        sectionsTab.setTitle(tabName);
        // The parent-section tab goes first unless the first sub-section's title equals tabName
        // ignoring case; e.g. tabName "World" and a first title "world" add nothing. The list is
        // changed in place, so the pager gets the same entries as the tabs.
        if (!tabName.equalsIgnoreCase(sub_sections.get(0).getTitle()))
            sub_sections.add(0, sectionsTab);

        // Tabs are added in list order, so tab i matches pager page i.
        for (Sections section : sub_sections) {
            tabLayout.addTab(tabLayout.newTab().setText(section.getTitle()));
        }
        setCustomTab();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Pager swipes move the tab indicator; the tab-to-pager direction is wired in
        // createAdapterSetViewPAger.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        createAdapterSetViewPAger(sub_sections);
    }

    // for custom view of tab layout
    private void setCustomTab() {
        // Replaces each tab's default view with sub_tab_layout, carrying its text over in sentence
        // case, e.g. "WORLD NEWS" becomes "World news"; a title must be non-empty for substring(0,
        // 1).
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i) != null) {
                View tabView = LayoutInflater.from(mActivity).inflate(R.layout.sub_tab_layout, null);
                ZeeNewsTextView tabTextView = tabView.findViewById(R.id.tabNameTV);
                tabTextView.setText(Objects.requireNonNull(tabLayout.getTabAt(i)).getText());

                String text = tabTextView.getText().toString();
                tabTextView.setText(text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase());

                tabTextView.setTextColor(mActivity.getResources().getColor(R.color.black));
                tabTextView.setTypeface(WionNewsApplication.getInstance().rRtypeFaceExtraBold);

                Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabView);
            }

        }
    }


    // set tab data on pagers
    private void createAdapterSetViewPAger(final ArrayList<Sections> subSections) {
        // Child pages use getChildFragmentManager, so they belong to this fragment, not the
        // activity.
        SectionSubTapPager pager = new SectionSubTapPager(mActivity, getChildFragmentManager(), subSections);
        viewPager.setAdapter(pager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Styles the tab as selected when the page changes by swipe; requireNonNull throws
                // if no tab exists at that index.
                setTabCustomLayout(true, Objects.requireNonNull(tabLayout.getTabAt(i)));

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Tab taps move the pager and swap selected and unselected styles; reselecting does
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // assigning view pager on tab showing
                viewPager.setCurrentItem(tab.getPosition());
                setTabCustomLayout(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabCustomLayout(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // TabLayout selected the first tab when it was added, before this listener existed, so tab
        // 0 is styled by hand here.
        viewPager.setCurrentItem(0);
        setTabCustomLayout(true, Objects.requireNonNull(tabLayout.getTabAt(0)));
        // The final gravity is CENTER, which replaces the FILL set in setTabOnTabLayout.
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    // for custom view to show on click and on reclick
    private void setTabCustomLayout(boolean isSelected, TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            ZeeNewsTextView tabTextView = view.findViewById(R.id.tabNameTV);
            LinearLayout subTabLL = view.findViewById(R.id.tabLL);
            // Selected tabs get the selected background and all caps; the text colour is black in
            // both branches.
            if (isSelected) {
                subTabLL.setBackground(mActivity.getDrawable(R.drawable.sub_tab_selected_bg));
                tabTextView.setTextColor(mActivity.getResources().getColor(R.color.black));
                tabTextView.setAllCaps(true);
            } else {
                subTabLL.setBackground(mActivity.getDrawable(R.drawable.sub_tab_unselected_bg));
                tabTextView.setTextColor(mActivity.getResources().getColor(R.color.black));
                tabTextView.setAllCaps(false);

                // Unselected tabs turn caps off and rewrite the text in sentence case, e.g.
                // "POLITICS" becomes "Politics".
                String text = tabTextView.getText().toString();
                tabTextView.setText(text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase());

            }
            // The typeface is reapplied each time, and the same view is set back on the tab.
            tabTextView.setTypeface(WionNewsApplication.getInstance().rRtypeFaceExtraBold);
            tab.setCustomView(view);
        }
    }

    // sub tab links list methods :: end


}
