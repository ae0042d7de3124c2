/*
 * Builds the shows screen, with one tab and one pager page for each TV show. The show list comes
 * from one of two places. If the intent sets IS_COME_FROM_HOME, it is copied from the list cached
 * on the application object. Otherwise it is requested over the network and parsed in onResponse.
 * Both paths end in setupTabLayoutWithViewPager, which rebuilds the tabs, attaches the pager
 * adapter, syncs tabs and pages both ways and opens lastPagerPosition. onDestroy clears the
 * application's isShows flag.
 */
package raltavo.zeemedia.wionews.activity.shows;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.tvshowsmodel.TVShowsResModel;
import raltavo.zeemedia.wionews.model.tvshowsmodel.TvShowsData;
import raltavo.zeemedia.wionews.pageradapter.ShowsPagerAdapter;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.view.CustomViewPager;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityShows extends BaseActivity {

    private final String TAG = "ActivityShows-->>";
    private ShowsPagerAdapter showsPagerAdapter;
    private CustomViewPager customViewPager;
    /**
     * Page to open once the pager is set up. It starts from the intent's "position" extra, default
     * 0, and tab selection changes it only while swipRefresh is true.
     */
    private int lastPagerPosition;
    private TabLayout tab_layout;
    /**
     * Set from the IS_COME_FROM_HOME extra. When true, the cached application list is used and no
     * network request is made.
     */
    public boolean isComeFromShowItem;
    /**
     * While true, every tab selection is also saved into lastPagerPosition.
     */
    public boolean swipRefresh;
    private SwipeRefreshLayout swipRefreshLayout;
    private ZeeNewsTextView headerText;
    public boolean shouldShowLiveTV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intiUI();
    }

    private void intiUI() {
        // The layout has to be set before findViews, or every lookup there returns null.
        setContentView(R.layout.activity_shows);
        findViews();
        // Passing false keeps the close icon hidden on this screen.
        setHeaderToolBar(getString(R.string.shows_txt), false);
        // Runs before the branch below, because that branch reads isComeFromShowItem, which is set
        // here.
        filterIntentValues();

        if (Util.isNetworkAvailables(getApplicationContext())) {
            /*click on the show item we set last position according to selected show item and
             * and set data from application to render*/
            if (isComeFromShowItem) {
                fetchDatafromApplicationAndSetup();
            } else {
                // TV_SHOWS_REQUEST_CODE is the request code that onResponse checks for. Pass the
                // same code in both places, or the show list is never parsed.
                callTvShowsApi(WionNewsLiveApiUrl.getTvShowUrl(), TV_SHOWS_REQUEST_CODE);
            }
        } else {
            // With no network, a dialog is shown and no tabs or pages are built.
            Util.showInternetDialog(getApplicationContext());
        }
    }

    /**
     * Converts each cached CommonNewsModel into a TvShowsData by copying its id, name, thumb URL
     * and show URL. Both data paths then hand setupTabLayoutWithViewPager the same type. A null or
     * empty cached list builds nothing.
     */
    private void fetchDatafromApplicationAndSetup() {
        ArrayList<CommonNewsModel> fromWhichList = WionNewsApplication.getInstance().showsList;
        if (fromWhichList != null && fromWhichList.size() > 0) {
            TVShowsResModel tvShowsResModel = new TVShowsResModel();
            List<TvShowsData> list = new ArrayList<>();
            for (int i = 0; i < fromWhichList.size(); i++) {
                TvShowsData tvShowsData = new TvShowsData();
                tvShowsData.setShowId(fromWhichList.get(i).getShowId());
                tvShowsData.setShowName(fromWhichList.get(i).getShowName());
                tvShowsData.setShowThumbUrl(fromWhichList.get(i).getShowThumbUrl());
                tvShowsData.setShowUrl(fromWhichList.get(i).getShowUrl());
                list.add(tvShowsData);
            }
            setupTabLayoutWithViewPager(list);
        }
    }

    /**
     * Reads both launch extras. A missing extra falls back to false or 0.
     */
    private void filterIntentValues() {
        Intent intent = getIntent();
        isComeFromShowItem = intent.getBooleanExtra("IS_COME_FROM_HOME", false);
        lastPagerPosition = intent.getIntExtra("position", 0);
    }

    private void findViews() {
        customViewPager = findViewById(R.id.customViewPager);
        tab_layout = findViewById(R.id.tab_layout);
        swipRefreshLayout = findViewById(R.id.swipRefreshLayout);
    }

    /**
     * Fills the shared header include. The back icon is always shown, and the close icon only when
     * isComeFromOtherScreen is true; tapping close finishes the activity. Text is upper-cased, so
     * "Shows" becomes "SHOWS". Null text leaves the layout's own header text.
     */
    @Override
    public void setHeaderToolBar(String customText, boolean isComeFromOtherScreen) {
        AppLog.e(TAG, "setHeaderToolBar: " + "headingText :: " + customText);
        // Toolbar set
        View include = findViewById(R.id.included);
        TextView headerText = include.findViewById(R.id.headerText);

        ImageView leftHeaderIcon = include.findViewById(R.id.leftHeaderIcon);
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_icon));
        leftHeaderIcon.setVisibility(View.VISIBLE);

        ImageView rightHeaderIcon = include.findViewById(R.id.rightHeaderIcon);
        rightHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.cross_white));
        // Hidden here first, then the branch below sets the final visibility.
        rightHeaderIcon.setVisibility(View.GONE);

        if (isComeFromOtherScreen) {
            rightHeaderIcon.setVisibility(View.VISIBLE);
        } else {
            rightHeaderIcon.setVisibility(View.GONE);
        }

        rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (customText != null) {
            headerText.setText(customText.toUpperCase());
        }
    }

    /**
     * Logs the request, then hands it to the base class's executeGetRequest. The request code goes
     * with the request so onResponse can tell which call answered.
     */
    private void callTvShowsApi(String tv_shows_url, int tvShowsRequestCode) {
        AppLog.e(TAG, "callTvShowsApi: tvShowsRequestCode :: " + tvShowsRequestCode + " :: tv_shows_url :: " + tv_shows_url);
        executeGetRequest(tv_shows_url, tvShowsRequestCode);
    }

    @Override
    public boolean onResponse(int requestCode, String strRequestMsg, JSONObject jsonObject) {
        if (requestCode == TV_SHOWS_REQUEST_CODE && jsonObject != null) {
            AppLog.e(TAG, "onResponse: TV_SHOWS_REQUEST_CODE :: " + requestCode + " :: url :: " + strRequestMsg);
            parseTvShowsResponseData(jsonObject);
            // stopBusy runs only for a successful TV shows response with a body. Errors are left to
            // the base class.
            stopBusy();
        }
        // Returns true for every request code, including the ones it ignores.
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String reqUrl, VolleyError volleyError) {
        super.onErrorResponse(requestCode, reqUrl, volleyError);
    }

    private void parseTvShowsResponseData(JSONObject jsonObject) {
        // The gson instance is not declared in this class. The JSONObject is turned back into a
        // string for Gson. If the data list is null, no tabs are built.
        TVShowsResModel tvShowsResModel = gson.fromJson(jsonObject.toString(), TVShowsResModel.class);
        if (tvShowsResModel.getTvShowsData() != null) {
            setupTabLayoutWithViewPager(tvShowsResModel.getTvShowsData());
        }
    }

    /**
     * Clears the old tabs first so a repeated call does not duplicate them. The adapter gets the
     * same list, so tab i matches page i. For example, three shows give three tabs with
     * upper-cased names and three pages.
     */
    private void setupTabLayoutWithViewPager(List<TvShowsData> showsNameList) {
        tab_layout.removeAllTabs();
        try {
            for (TvShowsData showsModel : showsNameList) {
                // A null show name gives an empty tab title. Any exception here makes the catch skip
                // the remaining tabs, the adapter and the listeners, but the lines after the catch still run.
                String showsName = showsModel.getShowName() == null ? "" : showsModel.getShowName().toUpperCase();
                tab_layout.addTab(tab_layout.newTab().setText(showsName));
            }
            tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);
            // Scrollable mode lets many show tabs fit by scrolling sideways.
            tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);

            showsPagerAdapter = new ShowsPagerAdapter(getSupportFragmentManager(), showsNameList, this);
            customViewPager.setAdapter(showsPagerAdapter);
            // Syncs the pager to the tabs; the listener added below syncs the tabs to the pager.
            customViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));

            tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    /*Hear we have used custom view pager to set currentItem*/
                    if (customViewPager == null)
                        return;
                    /*Only for pull to refresh set new selected tab position*/
                    if (swipRefresh) {
                        lastPagerPosition = tab.getPosition();
                    }
                    // The tab index maps straight to a pager page index.
                    customViewPager.setCurrentItem(tab.getPosition());
                    String tabSectionName = (String) tab.getText();
                    AppLog.e(TAG, "onTabSelected:-" + tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    AppLog.e(TAG, "onTabUnselected:-" + tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    AppLog.e(TAG, "onTabReselected:-" + tab.getPosition());
                }
            });
        } catch (Exception e) {
            AppLog.e(TAG, "setupTabLayoutWithViewPager: ", e);
        }

        // Keeps one page on each side of the current page alive.
        customViewPager.setOffscreenPageLimit(1);
        implementTrackScreen("HOME");
        // Set after the adapter is attached. A "position" of 2, for example, opens the third show.
        customViewPager.setCurrentItem(lastPagerPosition);
        tab_layout.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    /**
     * Runs the base back action, then calls deleteRequestQueue on the application, then plays the
     * slide-out transition. Any exception is logged and ignored.
     */
    @Override
    public void performBackAction(View view) {
        AppLog.e(TAG, "performBackAction: ");
        try {
            super.performBackAction(view);
            WionNewsApplication.getInstance().deleteRequestQueue();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } catch (Exception ex) {
            AppLog.e(TAG, "performBackAction: ", ex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the application-wide isShows flag when this screen is destroyed.
        WionNewsApplication.getInstance().isShows = false;
    }
}
